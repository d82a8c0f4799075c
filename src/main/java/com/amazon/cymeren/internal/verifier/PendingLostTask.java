/*
 * Represents a delayed confirmation for one uuid and channel pair, shaped as a
 * java.util.concurrent Delayed. The ripe time is fixed at construction as now plus the base
 * interval times a multiplier, and compareTo and getDelay both read it. getNextTask builds a
 * follow-up with the multiplier doubled, so a chain runs at 1x, 2x and 4x the interval, then ends
 * with null.
 */
package com.amazon.cymeren.internal.verifier;

import com.amazon.cymeren.util.StringUtils;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class PendingLostTask implements Delayed {
    private final long ripeTime;
    private final String uuid;
    private final String channel;
    private final int delayMultiplier;
    /**
     * Kept unscaled so each follow-up scales from the base rather than from an already multiplied
     * delay.
     */
    private final long minConfirmationInterval;

    // Upper bound for the delay multiplier; it doubles with each follow-up task
    private static final int MAX_MULTIPLIER = 4;

    public PendingLostTask(long confirmationInterval, String uuid, String channel) {
        this(confirmationInterval, 1, uuid, channel);
    }

    PendingLostTask(long confirmationInterval, int delayMultiplier, String uuid, String channel) {
        if (confirmationInterval < 0) {
            throw new IllegalArgumentException("Invalid confirm interval, interval=" + confirmationInterval);
        }

        // Only the upper bound is checked; a multiplier of zero or below passes and gives a ripe
        // time at or before now.
        if (!isValidDelayMutiplier(delayMultiplier)) {
            throw new IllegalArgumentException("Input multiply factor exceeds maximum allowed multiple factor, factor=" + delayMultiplier);
        }

        if(StringUtils.isEmpty(uuid)) {
            throw new IllegalArgumentException("Invalid input uuid, uuid=" + uuid);
        }

        if(StringUtils.isEmpty(channel)) {
            throw new IllegalArgumentException("Invalid input channel, channel=" + channel);
        }

        // With an interval of 1000 ms and a multiplier of 2, the task ripens 2000 ms after
        // creation.
        this.ripeTime = System.currentTimeMillis() + confirmationInterval * delayMultiplier;
        this.delayMultiplier = delayMultiplier;
        this.minConfirmationInterval = confirmationInterval;
        this.uuid = uuid;
        this.channel = channel;
    }

    private boolean isValidDelayMutiplier(int delayMultiplier) {
        return delayMultiplier <= MAX_MULTIPLIER;
    }

    @Override
    public int compareTo(Delayed delayed) {
        // Ordering is defined only against other PendingLostTask instances; any other Delayed
        // throws.
        if(!(delayed instanceof PendingLostTask)) {
            throw new UnsupportedOperationException();
        }
        PendingLostTask task = (PendingLostTask) delayed;
        return Long.valueOf(this.ripeTime).compareTo(task.getRipeTime());
    }

    @Override
    public long getDelay(TimeUnit unit) {
        // Goes negative once the ripe time has passed.
        return unit.convert(ripeTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    public long getRipeTime() {
        return this.ripeTime;
    }

    public PendingLostTask getNextTask() {
        // From 4 this gives 8, which is over MAX_MULTIPLIER, so the chain ends; a new task's delay
        // counts from this call, not from the old ripe time.
        int nextDelayMultiplier = this.delayMultiplier * 2;

        if(!isValidDelayMutiplier(nextDelayMultiplier)) {
            return null;
        }

        return new PendingLostTask(this.minConfirmationInterval, nextDelayMultiplier, this.uuid, this.channel);
    }

    public int getDelayMultiplier() {
        return this.delayMultiplier;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getChannel() {
        return this.channel;
    }

    public boolean isSameDevice(String uuid) {
        return this.uuid.equals(uuid);
    }

    public boolean isSameTask(String uuid, String channel) {
        return this.uuid.equals(uuid) && this.channel.equals(channel);
    }
}
