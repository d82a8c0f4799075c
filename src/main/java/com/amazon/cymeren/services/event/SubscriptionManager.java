/*
 * Keeps an in-memory list of Subscription handles without duplicates (by Subscription.equals) and
 * looks them up by device uuid and publisher sid. Every public method is synchronized on the
 * manager, so list changes and iteration from different threads do not interleave. Unmanaging only
 * stops local auto-renewal and drops entries, while cancelAll also cancels each subscription on
 * its device.
 */
package com.amazon.cymeren.services.event;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.WpLog;

import java.util.ArrayList;
import java.util.List;

/**
 * A manager for event Subscription objects. In short, it maintains active Subscription objects and
 * provides a way to retrieve/cancel/modify them.
 */
public class SubscriptionManager {

    private static final String TAG = "SubscriptionManager";
    /**
     * Insertion order is kept, so lookups return the earliest managed match.
     */
    private List<Subscription> subscriptions;

    public SubscriptionManager() {
        subscriptions = new ArrayList<Subscription>();
    }

    public synchronized void manage(Subscription subscriptionToManage) {
        WpLog.debug(TAG, "Managing subscription=" + subscriptionToManage);
        // A null handle or empty id is rejected so every managed entry has an id for equals to
        // compare.
        if (subscriptionToManage == null || StringUtils.isEmpty(subscriptionToManage.getId())) {
            throw new IllegalArgumentException("Malformed subscription : Subscription ID is not present :" + subscriptionToManage);
        }
        // contains uses Subscription.equals, so a second handle with the same id, sid and uuid is
        // ignored and the first one stays managed.
        if (!subscriptions.contains(subscriptionToManage)) {
            this.subscriptions.add(subscriptionToManage);
        }
    }

    public synchronized void unmanageSubscriptions(Device publishingDevice, ServiceDescription publisher) {
        WpLog.debug(TAG, "this=" + this);
        // Null arguments make this a no-op rather than an error.
        if (publishingDevice == null || publisher == null) {
            return;
        }
        // Matches are collected first and removed after the loop, because removing inside the
        // for-each loop would throw ConcurrentModificationException.
        List<Subscription> subscriptionsToUnmanage = new ArrayList<Subscription>();
        for (Subscription subscription : subscriptions) {
            String deviceUuid = publishingDevice.uuid;
            String serviceUuid = publisher.sid;
            if (deviceUuid != null && deviceUuid.equals(subscription.getPublishingDevice().uuid)
                    && serviceUuid != null && serviceUuid.equals(subscription.getPublisher().sid)) {
                // Only auto-renewal stops; no remote cancel is sent, so the subscription stays
                // active on the device until it expires.
                subscription.cancelAutoRenewal();
                subscriptionsToUnmanage.add(subscription);
            }
        }
        WpLog.debug(TAG, "#subscriptions to remove" + subscriptionsToUnmanage.size());
        subscriptions.removeAll(subscriptionsToUnmanage);
    }

    /**
     * Every subscription is cancelled remotely and then dropped from the list, so cancelled
     * entries are no longer managed.
     */
    public synchronized void cancelAll() {
        WpLog.debug(TAG, "this=" + this);
        // Each cancel's status is ignored, and the list is cleared even when some remote cancels
        // fail.
        for (Subscription subscription : subscriptions) {
            subscription.cancel();
        }
        subscriptions.clear();
    }

    public synchronized Subscription getSubscription(Device publishingDevice, ServiceDescription publisher, String property) {
        WpLog.debug(TAG, "this=" + this);
        if (publishingDevice == null || publisher == null) {
            return null;
        }
        for (Subscription subscription : subscriptions) {
            String deviceUuid = publishingDevice.uuid;
            String serviceUuid = publisher.sid;
            if (deviceUuid != null && serviceUuid != null && deviceUuid.equals(subscription.getPublishingDevice().uuid)
                    && serviceUuid.equals(subscription.getPublisher().sid)) {
                // A null property matches any subscription for the device and publisher; otherwise
                // the first match that includes that property key is returned.
                if (property == null || subscription.hasProperty(property)) {
                    return subscription;
                }
            }
        }
        return null;
    }

    public synchronized Subscription getSubscription(Device publishingDevice, ServiceDescription publisher) {
        WpLog.debug(TAG, "this=" + this);
        // Passing a null property returns the first subscription for this device and publisher;
        // the nested synchronized call reenters the same lock.
        Subscription subscription = getSubscription(publishingDevice, publisher, null);
        return subscription;
    }

    public synchronized boolean isSubscribed(Device publishingDevice, ServiceDescription publisher) {
        WpLog.debug(TAG, "this=" + this);
        // A null device is answered with false before the list is scanned.
        if (publishingDevice == null) {
            WpLog.info("WPEN.SubscriptionsManager", "Null device - isSubscribed");
            return false;
        }
        WpLog.debug("WPEN.SubscriptionsManager", "Device uuid=" + publishingDevice.uuid + ", Publiher=" + publisher.sid);
        for (Subscription subscription : subscriptions) {
            String deviceUuid = publishingDevice.uuid;
            String serviceUuid = publisher.sid;
            WpLog.debug("WPEN.SubscriptionsManager", "Subscription : Device uuid=" + subscription.getPublishingDevice().uuid + ", sid="+subscription.getPublisher().sid);
            // A match needs both the device uuid and the publisher sid to be non-null and equal;
            // the subscribed properties are not checked.
            if (deviceUuid != null && serviceUuid != null && deviceUuid.equals(subscription.getPublishingDevice().uuid)
                    && serviceUuid.equals(subscription.getPublisher().sid)) {
                return true;
            }
        }
        return false;
    }
}
