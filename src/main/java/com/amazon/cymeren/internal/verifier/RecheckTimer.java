package com.amazon.cymeren.internal.verifier;

/**
 * Recheck timer for device or channel reachability.
 */
public class RecheckTimer {
    private final long minExecutionInterval;
    private long lastExecutionTime;

    public RecheckTimer(long minExecutionInterval) {
        // Zero is allowed, meaning any positive elapsed time triggers a recheck.
        if (minExecutionInterval < 0) {
            throw new IllegalArgumentException("Invalid timestamp=" + minExecutionInterval);
        }

        this.minExecutionInterval = minExecutionInterval;
        lastExecutionTime = System.currentTimeMillis();
    }

    /**
     * Check the record and determine if need to recheck.
     * 
     * @return true if need to re-check
     */
    public synchronized boolean needRecheck() {
        long current = System.currentTimeMillis();
        // If the clock moved backwards, the base time is reset to now and a recheck is reported.
        // Example: last=1000, now=900 gives true, and last becomes 900.
        boolean timeWentBack = current - lastExecutionTime < 0;
        if (timeWentBack) {
            lastExecutionTime = current;
        }
        // The comparison is strict. With interval 30000, exactly 30000 ms elapsed returns false
        // and 30001 returns true.
        return timeWentBack || (current - lastExecutionTime) > minExecutionInterval;
    }

    /**
     * Sets the last execution time.
     * 
     * @param lastExecTime last execute time
     */
    synchronized void setLastExecutionTime(long lastExecTime) {
        lastExecutionTime = lastExecTime;
    }
}
