package com.amazon.cymeren.services.event;

import com.amazon.cymeren.util.WpLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class provides utility methods to auto renew subscription objects.
 * The subscriptionId and the expiration time are used to schedule the renewal of the subscription.
 */
public class SubscriptionRenewer {

    private static final String TAG = "SubscriptionRenewer";

    /**
     * Renewal is scheduled this many milliseconds before expiry, so an expiry of 5000 schedules at
     * 4000.
     */
    protected static final long RENEWAL_THRESHOLD_TIME_IN_MILLIS = 1 * 1000L;
    protected String subscriptionId;
    protected long expirationTimeInMillis;
    protected Timer autoRenewalTimer;

    /**
     * The autoRenewal flag is not used here; starting renewal is left to subclasses or a later
     * autoRenew call.
     */
    public SubscriptionRenewer(String subscriptionId, long expirationTimeInMillis,
                               boolean autoRenewal) {
        this.subscriptionId = subscriptionId;
        this.expirationTimeInMillis = expirationTimeInMillis;
    }

    /**
     * Start an auto renewal task for this subscription.
     * Any existing tasks are cancelled before a new one is scheduled.
     * Client code can call this method to re-fetch a subscription task after
     * cancelling it.
     */
    public synchronized void autoRenew() {
        WpLog.info(TAG, "Starting auto renewal for :" + subscriptionId);
        // Cancelling first keeps at most one timer per renewer, so repeated calls never stack
        // renewals.
        cancelAutoRenewal();
        TimerTask task = getAutoRenewalTask();
        // expirationTimeInMillis is used as a delay relative to now. Zero or a negative value
        // cannot be scheduled.
        if (task != null && expirationTimeInMillis > 0) {
            autoRenewalTimer = new Timer();
            // Try to renew the subscription just before expiration.
            autoRenewalTimer.schedule(task, expirationTimeInMillis > RENEWAL_THRESHOLD_TIME_IN_MILLIS ? expirationTimeInMillis - RENEWAL_THRESHOLD_TIME_IN_MILLIS : expirationTimeInMillis);
        } else {
            WpLog.warning(TAG, "Either Auto Renewal Task not set ["+task+"] or expiration time is not valid "
                        + expirationTimeInMillis + ". Cannot auto-renew");
        }
    }

    /**
     * Cancels a pending auto renewal task for this subscription.
     */
    public synchronized void cancelAutoRenewal() {
        if (autoRenewalTimer != null) {
            // Timer.cancel also stops the timer's thread; a cancelled Timer cannot be reused, so a
            // new one is made on the next autoRenew.
            autoRenewalTimer.cancel();
            autoRenewalTimer = null;
        }
    }

    /**
     * Returns the task used for auto renewal; subclasses override this. No task by default.
     */
    public TimerTask getAutoRenewalTask() {
        return null;
    }
}
