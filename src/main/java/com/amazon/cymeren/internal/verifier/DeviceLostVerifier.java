/*
 * Keeps a DelayQueue of lost-confirmation tasks, one chain per (uuid, channel). The found verifier
 * adds a task through addNewTask after a failed probe. The dispatcher thread takes each task once
 * its delay has expired, and a failed retry calls addNextTask with the task's successor. "cloud"
 * channels are never retried. Queue changes go through synchronized methods, and the blocking take
 * in getNextTask stays unsynchronized so it does not lock out writers. clear drops every pending
 * task, and clear(channel) or removeTask drops matching ones.
 */
package com.amazon.cymeren.internal.verifier;

import com.amazon.cymeren.internal.DiscoveryManager;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.util.TaskExecutor;
import com.amazon.cymeren.util.WpLog;

import androidx.annotation.GuardedBy;

import java.util.Iterator;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.TimeUnit;

public class DeviceLostVerifier implements DeviceVerifier {

    private static final String TAG = "DeviceLostVerifier";

    /**
     * Passed to the executor's initialize call in start.
     */
    private static final int MAX_CONFIRM_LOST_EXECUTOR_THREADS = 1;

    private static final long TIMEOUT_BEFORE_FORCE = TimeUnit.SECONDS.toMillis(2);

    private static final long TOTAL_TIMEOUT = TimeUnit.SECONDS.toMillis(5);

    /**
     * Default interval given to each new PendingLostTask: 60,000 ms.
     */
    private static final long CONFIRMATION_INTERVAL_IN_MILLIS = TimeUnit.MINUTES.toMillis(1);

    private final TaskExecutor executor;

    private final DiscoveryManager discoveryManager;

    private final long minDevicecLostInterval;

    /**
     * A DelayQueue hands out a task only after its delay has expired, so the dispatcher sleeps
     * between retries without polling.
     */
    @GuardedBy("this")
    private final DelayQueue<PendingLostTask> devicesToConfirmLost;

    @GuardedBy("this")
    private DeviceLostTaskDispatcher dispatcher;

    public DeviceLostVerifier(DiscoveryManager discoveryManager) {
        this(discoveryManager, CONFIRMATION_INTERVAL_IN_MILLIS);
    }

    DeviceLostVerifier(DiscoveryManager discoveryManager, long minDevicecLostInterval) {
        this.discoveryManager = discoveryManager;
        this.minDevicecLostInterval = minDevicecLostInterval;
        devicesToConfirmLost = new DelayQueue<PendingLostTask>();
        executor = new TaskExecutor(TAG);
    }

    /**
     * Only "cloud" returns false. A cloud pair still has its old task removed in addNewTask, but
     * gets no new one.
     */
    private boolean shouldRetryToRecoverDevice(String channel) {
        if ("cloud".equals(channel)) {
            return false;
        }

        return true;
    }

    /**
     * Linear scan of the queue, including tasks whose delay has not yet expired.
     */
    private boolean hasExistingTask(String uuid, String channel) {
        for (PendingLostTask task : devicesToConfirmLost) {
            if (task.isSameTask(uuid, channel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get next confirmation task.
     *
     * @return the next confirmation task
     */
    public PendingLostTask getNextTask() {
        PendingLostTask task = null;
        try {
            task = devicesToConfirmLost.take();
        } catch (InterruptedException e) {
            WpLog.debug(TAG, "Interrupted while waiting for next task");
        }
        return task;
    }

    /**
     * Returns null when the device is not disabled, has no routes, or has no route for the given
     * channel. In each case the caller drops the task.
     */
    public Device getDisabledDevice(String uuid, String channel) {
        Device device = discoveryManager.getDisabledDevice(uuid);
        if (device == null || device.getRoutesSize() == 0
                || !device.getRoutes().containsKey(channel)) {
            return null;
        }
        return device;
    }

    /**
     * Add a new device lost confirmation task.
     *
     * @param uuid the uuid to check
     * @param channel the channel key to check
     */
    public synchronized void addNewTask(String uuid, String channel) {
        removeTask(uuid, channel);

        if (!shouldRetryToRecoverDevice(channel)) {
            return;
        }

        PendingLostTask task = new PendingLostTask(minDevicecLostInterval, uuid, channel);
        devicesToConfirmLost.add(task);
    }

    /**
     * Add next lost confirmation task.
     *
     * @param currentTask current confirmation task
     */
    public synchronized void addNextTask(PendingLostTask currentTask) {
        PendingLostTask nextTask = currentTask.getNextTask();
        if (nextTask == null || hasExistingTask(nextTask.getUuid(), nextTask.getChannel())) {
            return;
        }

        devicesToConfirmLost.add(nextTask);
    }

    @Override
    public synchronized void start() {
        executor.initialize(MAX_CONFIRM_LOST_EXECUTOR_THREADS);

        DeviceLostTaskDispatcher dispatcher = new DeviceLostTaskDispatcher(this, discoveryManager,
                executor);
        this.dispatcher = dispatcher;
        dispatcher.start();
    }

    @Override
    public synchronized void stop() {
        // Interrupting the dispatcher wakes its take. The join waits at most 5 s, and an
        // interrupted caller restores its own flag.
        if (dispatcher != null) {
            dispatcher.interrupt();
            try {
                dispatcher.join(TOTAL_TIMEOUT);
            } catch (InterruptedException e) {
                WpLog.warning(TAG, "Interrupted while waiting for dispatcher to quit");
                Thread.currentThread().interrupt();
            }
        }
        executor.shutDown(TIMEOUT_BEFORE_FORCE, TOTAL_TIMEOUT);
    }

    /**
     * Empties the queue, which breaks every retry chain. A task already running can still call
     * addNextTask afterwards.
     */
    @Override
    public synchronized void clear() {
        devicesToConfirmLost.clear();
    }

    @Override
    public synchronized void clear(String channel) {
        Iterator<PendingLostTask> iter = devicesToConfirmLost.iterator();
        while (iter.hasNext()) {
            PendingLostTask task = iter.next();
            if (channel.equals(task.getChannel())) {
                iter.remove();
            }
        }
    }

    /**
     * Remove the specified task.
     *
     * @param uuid the uuid to remove
     * @param channel the channel to remove
     */
    public synchronized void removeTask(String uuid, String channel) {
        Iterator<PendingLostTask> iter = devicesToConfirmLost.iterator();
        while (iter.hasNext()) {
            PendingLostTask task = iter.next();
            if (task.isSameTask(uuid, channel)) {
                iter.remove();
            }
        }
    }

    synchronized int getSize() {
        return devicesToConfirmLost.size();
    }
}
