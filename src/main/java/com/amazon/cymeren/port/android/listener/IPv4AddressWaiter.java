/*
 * Polls once a second until a local WLAN or Ethernet address is reported, then runs the completion
 * callback once and returns null.
 */
package com.amazon.cymeren.port.android.listener;

import com.amazon.cymeren.android.util.DeviceUtil;
import com.amazon.cymeren.util.StringUtils;

import java.util.concurrent.Callable;

/**
 * {@link Callable} task to check for IPv4 address availability periodically
 */
public class IPv4AddressWaiter implements Callable<Object> {
    private static String TAG = "IPv4AddressWaiter";
    private static int REPEAT_INTERVAL_MILLIS = 1 * 1000;

    private Runnable completion;

    public IPv4AddressWaiter(Runnable aCompletion) {
        completion = aCompletion;
    }

    @Override
    public Object call() throws Exception {
        // The first check happens at once, so the completion runs without delay if an address
        // already exists. A Future.cancel(true) interrupts the sleep, which ends call with an
        // InterruptedException before the completion runs.
        boolean ipPresent = checkIfIPAvailable();
        while (!ipPresent) {
            Thread.sleep(REPEAT_INTERVAL_MILLIS);
            ipPresent = checkIfIPAvailable();
        }
        completion.run();
        return null;
    }

    private boolean checkIfIPAvailable() {
        String ipAddress = DeviceUtil.getLocalWlanOrEthernetIPAddress();
        // An empty result counts as no address.
        return (!StringUtils.isEmpty(ipAddress));
    }
}
