/*
 * Runs as a background thread that drains the found verifier's queue of (uuid, channel) pairs. For
 * each pair it resolves the device and asks whether it is due for verification. If so, it submits
 * a probe task to the shared executor. A failed probe removes the pair's record, queues a
 * lost-confirmation task with the lost verifier and reports the device lost to every explorer on
 * that channel. The loop ends on interrupt or when acquireNextDevice returns null.
 */
package com.amazon.cymeren.internal.verifier;

import com.amazon.cymeren.internal.DiscoveryExplorer;
import com.amazon.cymeren.internal.DiscoveryManager;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.TaskExecutor;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import org.apache.thrift.TException;

public class DeviceFoundTaskDispatcher extends Thread {

    private static final String TAG = "DeviceFoundTaskDispatcher";

    /**
     * The probe timeout is 15,000 ms for every channel except "cloud", which gets 20,000 ms (see
     * getConnectionTimeout).
     */
    private static final int DEFAULT_CONNECTION_TIMEOUT = 15 * 1000;

    private static final int TCOMM_CONNECTION_TIMEOUT = 20 * 1000;

    private final DeviceFoundVerifier deviceFoundVerifier;

    private final DeviceLostVerifier deviceLostVerifier;

    private final TaskExecutor executor;

    private final DiscoveryManager discoveryManager;

    public DeviceFoundTaskDispatcher(DeviceFoundVerifier devicesToVerifConfirmFound,
            DeviceLostVerifier devicesToConfirmLost, TaskExecutor executor,
            DiscoveryManager discoveryManager) {
        super(ThreadUtils.getWPGroup(), TAG);
        this.deviceFoundVerifier = devicesToVerifConfirmFound;
        this.deviceLostVerifier = devicesToConfirmLost;
        this.executor = executor;
        this.discoveryManager = discoveryManager;
    }

    /**
     * Reports the device lost once for each explorer registered for the channel. If no explorer
     * serves it, nothing is reported.
     */
    private void triggerDeviceCallback(Device device, String channel) {
        for (DiscoveryExplorer explorer : discoveryManager.getExplorersByTransport(channel)) {
            discoveryManager.deviceLost(explorer, device);
        }
    }

    private int getConnectionTimeout(String transport) {
        if ("cloud".equals(transport)) {
            return TCOMM_CONNECTION_TIMEOUT;
        } else {
            return DEFAULT_CONNECTION_TIMEOUT;
        }
    }

    @Override
    public void run() {
        DeviceChannelPair uuidChannelPair;

        // acquireNextDevice blocks on the queue and returns null when interrupted. Either check
        // therefore stops the thread after stop() interrupts it.
        while (!Thread.currentThread().isInterrupted()
                && ((uuidChannelPair = deviceFoundVerifier.acquireNextDevice()) != null)) {

            Device device = null;
            String uuid = uuidChannelPair.getUuid();
            try {
                // When the lookup throws, the failure is only logged. The device stays null and
                // the pair is skipped below.
                device = discoveryManager.getDevice(uuid);
            } catch (TException e) {
                WpLog.debug(TAG, "Can't get device with uuid, uuid=" + uuid);
            }

            // needVerify has a side effect: for a pair never seen before, it stores a record and
            // returns true. Unknown devices are skipped before that call, so they get no record.
            if (device == null || !deviceFoundVerifier.needVerify(uuidChannelPair)) {
                continue;
            }

            // When the executor is not initialized, the pair has already been taken off the queue,
            // so it is dropped without a probe.
            if (executor.isInitialized()) {
                executor.execute(new DeviceFoundTask(device, uuidChannelPair.getChannel()));
            }
        }
    }

    /**
     * Blocks for up to the channel's timeout and returns whether the device answered on that
     * transport.
     */
    boolean connectToDevice(Device device, String transport) {
        return CymeRenUtil.checkConnectivity(device, transport, getConnectionTimeout(transport));
    }

    private class DeviceFoundTask extends TaskExecutor.ExecutorTask {

        private final Device device;

        private final String channel;

        public DeviceFoundTask(Device device, String channel) {
            this.device = device;
            this.channel = channel;
        }

        @Override
        protected void doRun() {
            // The probe runs on an executor thread, so up to the executor's thread limit of
            // devices can be checked at once.
            boolean success = connectToDevice(device, channel);
            WpLog.debug(
                    TAG,
                    "device=" + CymeRenUtil.getFormattedDeviceUuid(device) + ", channel="
                            + channel + ", success=" + success);

            final String uuid = device.getUuid();
            // The record is removed first so that a later list can probe this pair again at once.
            // The lost verifier then takes over retries before listeners are told.
            if (!success) {
                deviceFoundVerifier.removeRecord(uuid, channel);

                // Start devicelost confirmation task
                deviceLostVerifier.addNewTask(uuid, channel);

                // report the device lost on this channel
                triggerDeviceCallback(device, channel);
            }
        }
    }
}
