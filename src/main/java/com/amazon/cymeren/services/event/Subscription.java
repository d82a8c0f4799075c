/*
 * Wraps a SubscriptionReply together with the publishing device, the publisher and a
 * SubscriptionRenewer2, and exposes the reply's id, expiry, result, reason and subscribed
 * properties keyed by Property.key. Renewal control is delegated to the renewer, and cancel()
 * stops renewal before asking PropertySubscriberUtil.cancelSubscription to cancel on the device.
 * Equality and hashing use only subscription id, publisher sid and device uuid, which
 * SubscriptionManager relies on to skip duplicates.
 */
package com.amazon.cymeren.services.event;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.event.Property;
import com.amazon.cymeren.service.event.SubscriptionReply;
import com.amazon.cymeren.service.event.SubscriptionResult;
import com.amazon.cymeren.service.event.SubscriptionReason;
import com.amazon.cymeren.service.event.SubscriptionStatus;
import com.amazon.cymeren.util.CymeRenUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Property subscription object. This is returned as a handle to the caller to manage the
 * subscription before it expires.
 */
public class Subscription {

    /**
     * Never null after construction, since the constructor throws on a null reply.
     */
    private SubscriptionReply reply;
    private SubscriptionRenewer2 subscriptionRenewer;
    private Device publishingDevice;
    private ServiceDescription publisher;
    /**
     * Built once from the reply; it is not refreshed when the subscription is renewed.
     */
    private Map<String, Property> propertyMap;

    public Subscription(SubscriptionReply reply, SubscriptionRenewer2 subscriptionRenewer, Device publishingDevice, ServiceDescription publisher) {
        if (reply != null) {
            this.reply = reply;
            // A given renewer is kept as is. Without one, a renewer created with autoRenewal false
            // is built when a device is known. If both are null, the renewer stays null until
            // autoRenew creates one.
            if (subscriptionRenewer != null) {
                this.subscriptionRenewer = subscriptionRenewer;
            } else if (publishingDevice != null) {
                this.subscriptionRenewer = new SubscriptionRenewer2(reply.subscriptionId,
                        reply.expirationTimeInMillis, publishingDevice, false);
            }
            this.publishingDevice = publishingDevice;
            this.publisher = publisher;
            this.propertyMap = new HashMap<String, Property>();
            // A null or empty property list leaves an empty map. If two properties share a key,
            // the later one wins.
            if (null != reply.subscribedProperties && reply.subscribedProperties.size() > 0) {
                for (Property property : reply.subscribedProperties) {
                    propertyMap.put(property.key, property);
                }
            }
        } else {
            throw new IllegalArgumentException("Subscription object could not be created. Subscription Reply cannot be null.");
        }
    }

    public String getId() {
        return reply.subscriptionId;
    }

    public long getExpirationTimeInMillis() {
        return reply.expirationTimeInMillis;
    }

    public SubscriptionResult getSubscriptionResult() {
        return reply.result;
    }

    public SubscriptionReason getSubscriptionResultReason() {
        return reply.reason;
    }

    /**
     * The internal map itself is returned, so caller changes show up in hasProperty and
     * getProperty.
     */
    public Map<String, Property> getProperties() {
        return propertyMap;
    }

    public boolean hasProperty(String propertyKey) {
        return propertyMap.containsKey(propertyKey);
    }

    public Property getProperty(String propertyKey) {
        return propertyMap.get(propertyKey);
    }

    /**
     * Enable auto-renewal of the Subscription
     */
    public void autoRenew() {
        // A renewer is created lazily with autoRenewal true. An existing one, such as the
        // constructor's non-auto renewer, is asked to start renewing instead.
        if (subscriptionRenewer == null) {
            subscriptionRenewer = new SubscriptionRenewer2(reply.subscriptionId,
                    reply.expirationTimeInMillis, publishingDevice, true);
        } else {
            subscriptionRenewer.autoRenew();
        }
    }

    /**
     * Cancel auto renewal of the Subscription. This Subscription would remain active until the next
     * expiration time.
     */
    public void cancelAutoRenewal() {
        if (subscriptionRenewer != null) {
            subscriptionRenewer.cancelAutoRenewal();
        }
    }

    /**
     * Cancel subscription and the auto-renewal task (if running)
     */
    public SubscriptionStatus cancel() {
        // Local renewal is stopped before the remote cancel is sent. The returned status is
        // UNSUCCESSFUL when the device cannot be reached.
        this.cancelAutoRenewal();
        return PropertySubscriberUtil.cancelSubscription(this.publishingDevice, reply.subscriptionId);
    }

    public ServiceDescription getPublisher() {
        return publisher;
    }

    public Device getPublishingDevice() {
        return publishingDevice;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof Subscription) {
            Subscription other = (Subscription) object;
            // Two handles are equal when subscription id, publisher sid and device uuid all match,
            // whatever their replies or renewers hold.
            return other.getId().equals(this.getId())
                    && other.getPublisher().getSid().equals(this.getPublisher().getSid())
                    && other.getPublishingDevice().getUuid().equals(this.getPublishingDevice().getUuid());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashing uses the same three values as equals, and a null contributes 0, so null
        // publisher or device still hash.
        String id = this.getId();
        String publisherSid = (this.getPublisher() == null ? null : this.getPublisher().getSid());
        String deviceUuid = (this.getPublishingDevice() == null ? null : this.getPublishingDevice().getUuid());
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((publisherSid == null) ? 0 : publisherSid.hashCode());
        result = prime * result + ((deviceUuid == null) ? 0 : deviceUuid.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return reply + " : " + CymeRenUtil.printDeviceUuid(publishingDevice) + " : " + publisher;
    }
}
