/*
 * Runs as a background thread that takes due lost-confirmation tasks from the lost verifier and
 * hands each one to the shared executor. Each task looks up the disabled device and probes it on
 * the task's channel with a 30 s timeout. On success it reports the device found to each explorer
 * for that channel. On failure it asks the verifier to schedule the follow-up task. If the device
 * is no longer disabled on that channel, the pending task is removed.
 */
package com.amazon.cymeren.internal.verifier;

import com.amazon.cymeren.internal.DiscoveryExplorer;
import com.amazon.cymeren.internal.DiscoveryManager;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.util.TaskExecutor;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

public class DeviceLostTaskDispatcher extends Thread {

    private static final String TAG = "DeviceLostTaskDispatcher";

    /**
     * 30,000 ms per attempt, longer than the 15 s or 20 s used for the first probe in the found
     * dispatcher.
     */
    private static final int DEFAULT_CONFIRMATION_CONNECTION_TIMEOUT = 30 * 1000;

    private final DeviceLostVerifier deviceLostVerifier;

    private final TaskExecutor executor;

    private final DiscoveryManager discoveryManager;

    public DeviceLostTaskDispatcher(DeviceLostVerifier deviceLostVerifier,
            DiscoveryManager discoveryManager, TaskExecutor executor) {
        super(ThreadUtils.getWPGroup(), TAG);
        this.deviceLostVerifier = deviceLostVerifier;
        this.discoveryManager = discoveryManager;
        this.executor = executor;
    }

    /**
     * Calls deviceFound once per explorer registered for the channel, in the order the manager
     * returns them.
     */
    private void triggerDeviceCallback(Device device, String channel) {
        for (DiscoveryExplorer explorer : discoveryManager.getExplorersByTransport(channel)) {
            discoveryManager.deviceFound(explorer, device);
        }
    }

    @Override
    public void run() {
        PendingLostTask task;
        // getNextTask blocks until a task's delay has expired and returns null on interrupt, which
        // ends the thread.
        while (!Thread.currentThread().isInterrupted() && (task = deviceLostVerifier.getNextTask()) != null) {
            // A task taken while the executor is not initialized is dropped and no follow-up is
            // scheduled.
            if (executor.isInitialized()) {
                executor.execute(new LostConfirmationTask(task));
            }
        }
    }

    boolean connectToDevice(Device device, String transport) {
        return CymeRenUtil.checkConnectivity(device, transport,
            DEFAULT_CONFIRMATION_CONNECTION_TIMEOUT);
    }

    private class LostConfirmationTask extends TaskExecutor.ExecutorTask {

        private final PendingLostTask confirmationTask;

        public LostConfirmationTask(PendingLostTask confirmationTask) {
            this.confirmationTask = confirmationTask;
        }

        @Override
        protected void doRun() {
            String uuid = confirmationTask.getUuid();
            String channel = confirmationTask.getChannel();
            // Returns null unless the manager still holds this device as disabled with a route for
            // this channel.
            Device device = deviceLostVerifier.getDisabledDevice(uuid, channel);
            if (device == null) {
                deviceLostVerifier.removeTask(uuid, channel);
                return;
            }

            boolean success = connectToDevice(device, channel);
            WpLog.debug(
                    TAG,
                    "device=" + CymeRenUtil.printDeviceUuidAndRoutes(device) + ", channel="
                            + channel + ", success=" + success);
            // After a success nothing is re-queued, so the retry chain for this pair ends here.
            if (success) {
                // reenable device
                triggerDeviceCallback(device, channel);
            } else {
                // add next task
                deviceLostVerifier.addNextTask(confirmationTask);
            }
        }
    }
}
