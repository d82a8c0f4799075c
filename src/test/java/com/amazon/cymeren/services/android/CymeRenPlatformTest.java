/*
 * Checks that a platform whose first bind was undone before its start could run is started by a
 * later bind, and that the later bind gets onConnected. The platform thread is first blocked on a
 * latch, so the first bind and its unbind both happen while their work is still waiting behind
 * that task. Releasing the latch lets that work run, and a marker posted afterwards is awaited so
 * the second bind begins on a quiet thread.
 */
package com.amazon.cymeren.services.android;

import static org.junit.Assert.assertTrue;

import com.amazon.cymeren.android.util.DeviceUtil;
import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.util.ThreadUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.PlatformRun;

@RunWith(RobolectricTestRunner.class)
public class CymeRenPlatformTest {
    /** A platform listener that counts down {@code connected} at onConnected. */
    private static CymeRenPlatformListener listener(CountDownLatch connected) {
        // Only onConnected counts down the given latch; the other callbacks do nothing.
        return new CymeRenPlatformListener() {
            public void onConnected() { connected.countDown(); }
            public void onDisconnected() { }
            public void onConnectFailed(int errorCode) { }
            public void onDisconnectFailed(int errorCode) { }
        };
    }

    @Test
    public void aPlatformUnboundWhileStartingIsStartedAgainByTheNextBind() throws Exception {
        // Sets the local address to loopback before the Ethernet connection is brought up.
        System.setProperty(DeviceUtil.LOCAL_ADDRESS_PROPERTY, "127.0.0.1");
        PlatformRun.connectEthernet();
        // The start waits on the platform thread until the only listener has unbound again.
        CountDownLatch held = new CountDownLatch(1);
        ThreadUtils.postToWPThread(() -> {
            try {
                // Keeps the platform thread busy until held counts down, so the work that bind and
                // unbind post waits behind this task.
                held.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        CymeRenPlatformListener first = listener(new CountDownLatch(1));
        CymeRenPlatform.bind(RuntimeEnvironment.getApplication(), first);
        // The unbind happens right away, while the start requested by bind is still held back.
        CymeRenPlatform.unbind(first);
        held.countDown();
        CountDownLatch startAndStopRun = new CountDownLatch(1);
        // This marker is posted after the held start and stop, and the await waits for it to run,
        // so the second bind begins only after that earlier work has been taken up.
        ThreadUtils.postToWPThread(startAndStopRun::countDown);
        assertTrue(startAndStopRun.await(60, TimeUnit.SECONDS));

        CountDownLatch connected = new CountDownLatch(1);
        CymeRenPlatformListener second = listener(connected);
        CymeRenPlatform.bind(RuntimeEnvironment.getApplication(), second);
        try {
            assertTrue("platform not connected", connected.await(60, TimeUnit.SECONDS));
            // Being connected is not enough on its own; the platform must not have been left
            // stopped by the first unbind.
            assertTrue("connected to a stopped platform", PlatformManager2.getPlatformManager().isStarted());
        } finally {
            // Unbinding in finally keeps a failed assertion from leaving the platform bound.
            CymeRenPlatform.unbind(second);
        }
    }
}
