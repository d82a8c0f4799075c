/*
 * Subscription renewer that also keeps the device publishing the subscription and supplies a timer
 * task that asks this device to renew the subscription, keeps any positive expiration time it gets
 * back and then calls autoRenew again.
 */
package com.amazon.cymeren.services.event;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.event.SubscriptionReply;

import java.util.TimerTask;

public class SubscriptionRenewer2 extends SubscriptionRenewer {
    private static final String TAG = "WPEN.SubscriptionRenewer";
    private Device publishingDevice;

    public SubscriptionRenewer2(String subscriptionId, long expirationTimeInMillis, Device publishingDevice, boolean autoRenewal) {
        super(subscriptionId, expirationTimeInMillis, autoRenewal);
        // The device is stored before autoRenew runs, so a renewal task built by
        // getAutoRenewalTask finds it set.
        this.publishingDevice = publishingDevice;
        if (autoRenewal) {
            autoRenew();
        }
    }

    public Device getPublishingDevice() {
        return this.publishingDevice;
    }

    @Override
    public TimerTask getAutoRenewalTask() {
        return new TimerTask() {
            @Override
            public void run() {
                SubscriptionReply subscriptionReply;
                long renewedExpiration;
                // Only take over the new expiration time when the publisher returned a valid one
                if (!((subscriptionReply = PropertySubscriberUtil.renewSubscription(SubscriptionRenewer2.this.publishingDevice, SubscriptionRenewer2.this.subscriptionId)) == null || (renewedExpiration = subscriptionReply.expirationTimeInMillis) <= 0)) {
                    SubscriptionRenewer2.this.expirationTimeInMillis = renewedExpiration;
                }
                // Runs after every attempt, including failed ones, where the previous expiration
                // time is kept.
                SubscriptionRenewer2.this.autoRenew();
            }
        };
    }
}
