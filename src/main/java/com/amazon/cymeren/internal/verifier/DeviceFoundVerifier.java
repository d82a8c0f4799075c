/*
 * Decides which remote devices get a reachability probe on each of their channels, and how often.
 * setDevicesToVerify turns a device list into unique (uuid, channel) pairs and replaces the
 * blocking queue with them. The dispatcher thread takes pairs one by one and calls needVerify.
 * needVerify consults a map from pair to RecheckTimer, so a pair is probed the first time it is
 * seen and again only after verificationInterval has passed since its record was created.
 * purgeOldDevices and removeRecord delete records so those pairs become eligible again. Queue and
 * map changes go through synchronized methods, except the blocking take in acquireNextDevice.
 */
package com.amazon.cymeren.internal.verifier;

import com.amazon.cymeren.internal.DiscoveryManager;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.Route;
import com.amazon.cymeren.util.TaskExecutor;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import androidx.annotation.GuardedBy;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DeviceFoundVerifier implements DeviceVerifier {

    private static final String TAG = "DeviceFoundVerifier";

    /**
     * This value is passed to the executor's initialize call in start.
     */
    private static final int MAX_EXECUTOR_THREADS = 6;

    private static final long EXECUTOR_STOP_TIMEOUT = TimeUnit.SECONDS.toMillis(2);

    private static final long EXECUTOR_TOTAL_TIMEOUT = TimeUnit.SECONDS.toMillis(5);

    /**
     * Default minimum gap between probes of the same pair: 30,000 ms.
     */
    private static final long VERIFY_INTERVAL = TimeUnit.SECONDS.toMillis(30);

    private final TaskExecutor verifyExecutor;

    /**
     * Holds the pairs still waiting for the dispatcher. It is replaced as a whole by each
     * setDevicesToVerify call.
     */
    @GuardedBy("this")
    private final BlockingQueue<DeviceChannelPair> devicesToVerify = new LinkedBlockingQueue<DeviceChannelPair>();

    /**
     * Each entry's timer is stamped with the time the pair was first recorded. A missing entry
     * means the pair is treated as never verified.
     */
    @GuardedBy("this")
    private final Map<DeviceChannelPair, RecheckTimer> verifierRecordMap = new ConcurrentHashMap<DeviceChannelPair, RecheckTimer>();

    @GuardedBy("this")
    private Thread dispatcher;

    private final DeviceLostVerifier deviceLostVerifier;

    private final DiscoveryManager discoveryManager;

    private final long verificationInterval;

    public DeviceFoundVerifier(DiscoveryManager discoveryManager,
            DeviceLostVerifier deviceLostVerifier) {
        this(discoveryManager, deviceLostVerifier, VERIFY_INTERVAL);
    }

    /**
     * The interval is handed to every RecheckTimer created in addRecord. RecheckTimer rejects
     * negative values when the first record is added.
     */
    DeviceFoundVerifier(DiscoveryManager discoveryManager, DeviceLostVerifier deviceLostVerifier,
            long verificationInterval) {
        this.verificationInterval = verificationInterval;
        this.discoveryManager = discoveryManager;
        this.deviceLostVerifier = deviceLostVerifier;
        verifyExecutor = new TaskExecutor(TAG);
    }

    /**
     * Uses the entry iterator's remove, so entries can be dropped during the scan.
     */
    private void clearVerifierRecordMapByChannel(String channel) {
        Iterator<Map.Entry<DeviceChannelPair, RecheckTimer>> iter = verifierRecordMap.entrySet()
                .iterator();
        while (iter.hasNext()) {
            Map.Entry<DeviceChannelPair, RecheckTimer> entry = iter.next();
            if (channel.equals(entry.getKey().getChannel())) {
                iter.remove();
            }
        }
    }

    private void clearDevicesToVerifyByChannel(String channel) {
        Iterator<DeviceChannelPair> iter = devicesToVerify.iterator();
        while (iter.hasNext()) {
            DeviceChannelPair pair = iter.next();
            if (channel.equals(pair.getChannel())) {
                iter.remove();
            }
        }
    }

    /**
     * Local devices and devices without routes produce nothing. Otherwise each route key becomes a
     * channel. For example, a device with routes "inet", "wfd" and "cloud" gives the two pairs
     * (uuid, inet) and (uuid, cloud). The Set collapses duplicate pairs from repeated devices.
     */
    private Set<DeviceChannelPair> convertToUuidChannelPairs(List<Device> devicesToVerify) {
        final Set<DeviceChannelPair> result = new HashSet<DeviceChannelPair>();
        for (Device device : devicesToVerify) {
            if (CymeRenUtil.isLocalDevice(device)) {
                continue;
            }

            if (device.getRoutesSize() == 0) {
                continue;
            }

            final Map<String, Route> routeMap = device.getRoutes();
            for (String channel : routeMap.keySet()) {
                if (!isApplicableChannel(channel)) {
                    continue;
                }
                result.add(new DeviceChannelPair(device.getUuid(), channel));
            }
        }

        return result;
    }

    /**
     * Whether devices on this channel get verified.
     * 
     * @param channel the channel to check
     * @return whether the channel is applicable
     */
    private boolean isApplicableChannel(String channel) {
        // Only the "wfd" channel is excluded; every other channel name, including unknown ones, is
        // verified.
        return !"wfd".equals(channel);
    }

    @Override
    public synchronized void start() {
        // Every start builds and starts a fresh dispatcher thread over the same queue and
        // executor.
        verifyExecutor.initialize(MAX_EXECUTOR_THREADS);

        DeviceFoundTaskDispatcher dispatcher = new DeviceFoundTaskDispatcher(this,
                deviceLostVerifier, verifyExecutor, discoveryManager);
        this.dispatcher = dispatcher;
        dispatcher.start();
    }

    @Override
    public synchronized void stop() {
        // The interrupt wakes the dispatcher from its blocking take. The join waits at most 5 s.
        // If this thread is interrupted while waiting, it restores its own interrupt flag.
        if (dispatcher != null) {
            dispatcher.interrupt();
            try {
                dispatcher.join(EXECUTOR_TOTAL_TIMEOUT);
            } catch (InterruptedException e) {
                WpLog.warning(TAG, "Interrupted while waiting for dispatcher to quit");
                Thread.currentThread().interrupt();
            }
        }

        // The executor gets 2 s before a forced stop and 5 s overall; these arguments are taken
        // from the constant names.
        verifyExecutor.shutDown(EXECUTOR_STOP_TIMEOUT, EXECUTOR_TOTAL_TIMEOUT);
    }

    @Override
    public synchronized void clear() {
        devicesToVerify.clear();
        verifierRecordMap.clear();
    }

    @Override
    public synchronized void clear(String transport) {
        clearDevicesToVerifyByChannel(transport);
        clearVerifierRecordMapByChannel(transport);
    }

    /**
     * A null list is ignored and leaves the current queue in place. Otherwise pairs from the
     * previous list that were not yet taken are discarded, not merged.
     */
    public synchronized void setDevicesToVerify(List<Device> devices) {
        if (devices == null) {
            return;
        }

        Set<DeviceChannelPair> deviceChannelPairs = convertToUuidChannelPairs(devices);

        devicesToVerify.clear();
        devicesToVerify.addAll(deviceChannelPairs);
    }

    /**
     * To purge old devices records which is not changed for a long time.
     */
    public synchronized void purgeOldDevices() {
        Iterator<Map.Entry<DeviceChannelPair, RecheckTimer>> it = verifierRecordMap.entrySet()
                .iterator();
        while (it.hasNext()) {
            Map.Entry<DeviceChannelPair, RecheckTimer> entry = it.next();
            RecheckTimer verifyRecord = entry.getValue();
            if (verifyRecord.needRecheck()) {
                it.remove();
            }
        }
    }

    /**
     * Acquire next device chennel pair to check.
     * 
     * @return the device channel pair to check
     */
    public DeviceChannelPair acquireNextDevice() {
        DeviceChannelPair uuidChannelPair = null;
        try {
            uuidChannelPair = devicesToVerify.take();
        } catch (InterruptedException e) {
            WpLog.debug(TAG, "Interrupted while waiting for next task");
        }
        return uuidChannelPair;
    }

    /*
     * Check if need to verify device reachability.
     */
    public synchronized boolean needVerify(DeviceChannelPair uuidChannelPair) {
        RecheckTimer verifyRecord = verifierRecordMap.get(uuidChannelPair);
        if (verifyRecord == null) {
            addRecord(uuidChannelPair);
            return true;
        } else {
            return verifyRecord.needRecheck();
        }
    }

    /*
     * Removing this record for this device and channel to allow it for verification again.
     */
    public synchronized void removeRecord(String uuid, String channel) {
        DeviceChannelPair uuidChannelPair = new DeviceChannelPair(uuid, channel);
        verifierRecordMap.remove(uuidChannelPair);
    }

    int getSize() {
        return devicesToVerify.size();
    }

    int getRecordSize() {
        return verifierRecordMap.size();
    }

    /**
     * Overwrites any existing record for the pair with a timer stamped at the current time.
     */
    void addRecord(DeviceChannelPair pair) {
        verifierRecordMap.put(pair, new RecheckTimer(verificationInterval));
    }
}
