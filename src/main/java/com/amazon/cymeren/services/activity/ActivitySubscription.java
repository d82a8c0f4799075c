package com.amazon.cymeren.services.activity;

import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.activity.ActivityRegistrarSubscription;

/**
 * This class denotes an active subscription for which auto renewals can be
 * enabled or cancelled if required.
 * 
 */
public class ActivitySubscription {

    private ActivityRegistrarSubscription reply;
    private SubscriptionRenewer subscriptionRenewer;
    private DeviceCallback callback;

    public ActivitySubscription(ActivityRegistrarSubscription reply,
            boolean autoRenewal, DeviceCallback callback) {
        this.reply = reply;
        // The renewer is always created here, with a null first argument, and runs with auto
        // renewal only when autoRenewal is true; a null reply throws.
        this.subscriptionRenewer = new SubscriptionRenewer(null,
                reply.expirationTimeInMillis, callback, autoRenewal);
        this.callback = callback;
    }

    /**
     * Start automatic renewals.
     */
    public void autoRenew() {
        // The constructor always sets the renewer, so this branch runs only if the field was
        // cleared elsewhere; it starts with renewal on.
        if (subscriptionRenewer == null) {
            this.subscriptionRenewer = new SubscriptionRenewer(null,
                    reply.expirationTimeInMillis, callback, true);
        } else {
            subscriptionRenewer.autoRenew();
        }
    }

    /**
     * Cancel automatic renewals
     */
    public void cancelAutoRenewal() {
        if (subscriptionRenewer != null) {
            subscriptionRenewer.cancelAutoRenewal();
        }
    }

    /**
     * Stops automatic renewals and cancels all the subscriptions of the
     * callback.
     */
    public void cancel() {
        // Local renewals are stopped before the remote cancel, so the renewer cannot re-subscribe
        // the callback afterwards.
        cancelAutoRenewal();
        // The cancel covers every subscription of this callback, including ones made through other
        // ActivitySubscription objects sharing it.
        ActivityRegistrarUtil.getInstance().cancelSubscriptions(callback);
    }

    /**
     * Returns the callback associated with this subscription.
     * 
     * @return callback associated
     */
    public DeviceCallback getCallback() {
        return this.callback;
    }
}
