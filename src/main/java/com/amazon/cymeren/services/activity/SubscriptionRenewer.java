/*
 * Keeps an Activity Registrar subscription alive by renewing it on a timer. The constructor stores
 * the device callback, then starts auto-renewal when asked. Each run of the timer task asks
 * ActivityRegistrarUtil to renew, trying a few times in a row. A good reply moves the inherited
 * expiration time and schedules the next run. A run with no reply counts a failed cycle and
 * schedules again until the cycle limit is hit, then stops.
 */
package com.amazon.cymeren.services.activity;

import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.activity.ActivityRegistrarSubscription;
import com.amazon.cymeren.util.WpLog;

import java.util.TimerTask;

public class SubscriptionRenewer
        extends com.amazon.cymeren.services.event.SubscriptionRenewer {
    private static final String TAG = "Activity.SubscriptionRenewer";
    private static final int MAX_RENEWAL_CYCLE_FAILURES = 3;
    private static final int MAX_IMMEDIATE_RETRIES = 3;

    private DeviceCallback callback;

    public SubscriptionRenewer(
            String subscriptionId,
            long expirationTimeInMillis,
            DeviceCallback callback,
            boolean autoRenewal) {
        super(subscriptionId, expirationTimeInMillis, autoRenewal);
        // The callback is set before autoRenew so that the first scheduled task already renews
        // with it.
        this.callback = callback;
        if (autoRenewal) {
            autoRenew();
        }
    }

    public DeviceCallback getCallback() {
        return callback;
    }

    @Override
    public TimerTask getAutoRenewalTask() {

        return new TimerTask() {
            // Counts failed cycles across runs of this task object. A successful run never resets
            // it.
            private int numRenewalRetries = 0;

            @Override
            public void run() {
                ActivityRegistrarSubscription r = null;
                int numRetries = 0;
                // This stops at the first non-null reply. A null then a reply makes two calls, and
                // three nulls use up all immediate retries.
                while (numRetries < MAX_IMMEDIATE_RETRIES && r == null) {
                    r = ActivityRegistrarUtil.getInstance().renewSubscriptions(callback);
                    numRetries++;
                }

                if (r == null) {
                    // The pre-increment gives 1 and 2 on the first two failed cycles, which
                    // reschedule. The third failed cycle gives 3, which logs an error and
                    // schedules nothing.
                    if (++numRenewalRetries < MAX_RENEWAL_CYCLE_FAILURES) {
                        WpLog.warning(TAG,
                                "Could not get a subscription reply back from Activity Registrar." +
                                        " #Retries completed :" + numRenewalRetries);
                        autoRenew();
                    } else {
                        WpLog.error(TAG, "Exceeded maximum number of renewal retries. Stopping " +
                                "auto renewal.");
                    }
                    return;
                }

                long expirationTime = r.expirationTimeInMillis;
                // A reply with a non-positive expiration keeps the old expiration, but renewal is
                // still rescheduled.
                if (expirationTime > 0) {
                    expirationTimeInMillis = expirationTime;
                }
                autoRenew();
            }
        };
    }

}
