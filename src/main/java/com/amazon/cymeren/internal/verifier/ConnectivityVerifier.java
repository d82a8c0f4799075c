/*
 * Coordinates two verifiers that share one DiscoveryManager. The found verifier probes remote
 * devices per channel and hands failures to the lost verifier. The lost verifier keeps retrying
 * those devices and reports them found again on success. start must come before checkConnectivity,
 * which otherwise throws. Each checkConnectivity call replaces the pending device list, expires
 * stale verification records and drops every pending recovery task. clear(transport) removes one
 * channel's entries from both verifiers, and stop shuts down both background dispatchers.
 */
package com.amazon.cymeren.internal.verifier;

import com.amazon.cymeren.internal.DiscoveryManager;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.WpLog;

import java.util.List;

/**
 * Checks device reachability per channel.
 * <p>
 * Devices that cannot be reached on a channel are reported lost on that channel and are then
 * rechecked periodically. A device that becomes reachable again is reported found.
 * </p>
 */
public class ConnectivityVerifier {
    private static final String TAG = "ConnectivityVerifier";

    private DeviceLostVerifier deviceLostVerifier;

    private DeviceFoundVerifier deviceFoundVerifier;

    private volatile boolean started;

    /**
     * The lost verifier is built first because the found verifier needs it as the target for
     * devices that fail their probe.
     */
    public ConnectivityVerifier(final DiscoveryManager discoveryManager) {
        final DeviceLostVerifier lostDeviceChecker = new DeviceLostVerifier(discoveryManager);
        final DeviceFoundVerifier reachableDeviceChecker = new DeviceFoundVerifier(discoveryManager,
                lostDeviceChecker);

        init(discoveryManager, reachableDeviceChecker, lostDeviceChecker);
    }

    /**
     * Lets code in this package supply its own verifier pair instead of the default wiring.
     */
    ConnectivityVerifier(final DiscoveryManager discoveryManager,
            final DeviceFoundVerifier reachableDeviceChecker,
            final DeviceLostVerifier lostDeviceChecker) {
        init(discoveryManager, reachableDeviceChecker, lostDeviceChecker);
    }

    private void init(final DiscoveryManager discoveryManager,
            final DeviceFoundVerifier reachableDeviceChecker,
            final DeviceLostVerifier lostDeviceChecker) {
        deviceFoundVerifier = reachableDeviceChecker;
        deviceLostVerifier = lostDeviceChecker;

        started = false;
    }

    /**
     * Queues the given devices for a reachability check.
     * 
     * @param devicesToVerify devices to verify
     */
    public boolean checkConnectivity(List<Device> devicesToVerify) {
        // Without this check, pairs could be queued while no dispatcher is running to consume
        // them.
        if (!started) {
            throw new IllegalStateException("Can't check devices before validator is started");
        }

        // A null or empty list is rejected with false before any state changes, so existing queues
        // and records are kept.
        if (devicesToVerify == null || devicesToVerify.isEmpty()) {
            WpLog.info(TAG, "No devices to verifiy, return");
            return false;
        }

        // The new list replaces the queue first. Then records whose interval has passed are
        // purged, so those pairs count as unseen and get probed again when the dispatcher reaches
        // them.
        deviceFoundVerifier.setDevicesToVerify(devicesToVerify);
        deviceFoundVerifier.purgeOldDevices();

        // always clear the ones that are pending for recovery
        deviceLostVerifier.clear();

        return true;
    }

    public void stop() {
        if (!started) {
            WpLog.warning(TAG, "Already stopped, don't stop again");
            return;
        }

        // The flag is cleared before shutdown, so checkConnectivity starts throwing while the
        // dispatchers are still being joined.
        started = false;
        deviceLostVerifier.stop();
        deviceFoundVerifier.stop();
    }

    public void start() {
        if (started) {
            WpLog.warning(TAG, "Already started, don't start again");
            return;
        }

        // The lost verifier starts first; found-verification tasks feed failed devices into it.
        // The flag is set only after both verifiers are running.
        deviceLostVerifier.start();
        deviceFoundVerifier.start();
        started = true;
    }

    public void clear(String transport) {
        // Null and empty transports are both rejected, because both verifiers compare stored
        // channels against this value.
        if (StringUtils.isEmpty(transport)) {
            throw new IllegalArgumentException("Invalid transport id=" + transport);
        }

        deviceLostVerifier.clear(transport);
        deviceFoundVerifier.clear(transport);
    }

    boolean isStarted() {
        return started;
    }

    /**
     * Counts the (device, channel) pairs that currently hold a verification record, not the pairs
     * waiting in the queue.
     */
    int getVerifiedDeviceCount() {
        return deviceFoundVerifier.getRecordSize();
    }
}
