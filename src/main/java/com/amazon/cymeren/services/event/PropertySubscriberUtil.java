/*
 * Static helpers that subscribe to, renew and cancel property-update subscriptions by calling the
 * subscription manager service on a publishing device over a Thrift connection. The subscribe
 * overloads all end in the list-based overload. The activity-id variants put a combined sid on a
 * copy of the publisher, the single-property variants wrap the info in a one-element list, and the
 * all-properties variants pass one info keyed "com.amzn.cymeren.ALL_AVAILABLE_PROPERTIES". Each
 * remote call opens its own Connection to the service built by
 * getPropertySubscriptionManagerDescription and closes it in finally. RemoteError and TException
 * are logged and turned into a default reply or status, not rethrown. Subscribe results come back
 * wrapped in a Subscription handle.
 */
package com.amazon.cymeren.services.event;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.Visibility;
import com.amazon.cymeren.service.event.PropertySubscriptionInfo;
import com.amazon.cymeren.service.event.SubscriptionReply;
import com.amazon.cymeren.service.event.SubscriptionService;
import com.amazon.cymeren.service.event.SubscriptionStatus;
import com.amazon.cymeren.service.event.SubscriptionResult;
import com.amazon.cymeren.service.event.SubscriptionReason;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.Validator;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import org.apache.thrift.TException;

import errors.RemoteError;

import java.util.ArrayList;
import java.util.List;

/*
 * Class : PropertySubscriberUtil
 * This class provides utility methods to subscribe to property updates
 * of Services. The basic flow of operation involves the following
 * steps.
 *
 * 1. Call subscribeToAllProperties to subscribe for all property updates
 * of the Publisher.
 * 2. The above method will return a Subscription object, which is useful
 * for managing the subscription.
 */
public class PropertySubscriberUtil {
    private static final String TAG = "WPEN.PropertySubscriberUtil";

    /**
     * Subscribe for the property updates of a Publisher.
     */
    public static Subscription subscribe(final DeviceCallback callback,
            final Device publishingDevice, final ServiceDescription publisher,
            final List<PropertySubscriptionInfo> propertySubsInfo, boolean setUpAutoRenewalOnSuccess) {
        WpLog.debug(TAG, "Subscribing to publisher :" + publisher + ": callback :"
                + CymeRenUtil.printDeviceCallback(callback) + ": publisher Device :"
                + CymeRenUtil.printDeviceUuid(publishingDevice) + ": properties :" + propertySubsInfo);
        // The reply starts as NO_PROPERTIES_SUBSCRIBED, so the invalid-parameter path and the
        // connection-failure path report that nothing was subscribed unless a remote reply
        // replaces this object.
        SubscriptionReply subReply = new SubscriptionReply();
        subReply.setResult(SubscriptionResult.NO_PROPERTIES_SUBSCRIBED);
        // All four inputs are checked before any connection is opened. If any check fails, the
        // handle is returned with no renewer passed in, but the Subscription constructor still
        // builds a non-auto SubscriptionRenewer2 when publishingDevice is non-null.
        if (!Validator.isDeviceValid(publishingDevice) || !Validator.isPublisherValid(publisher)
                || !Validator.arePropertiesInfoValid(propertySubsInfo) || !Validator.isCallbackValid(callback)) {
            WpLog.error(TAG, "subscribe: Invalid parameter(s). All Params : Device :"
                    + CymeRenUtil.printDeviceUuid(publishingDevice) + ": Publisher :" + publisher
                    + ": Properties Info :" + propertySubsInfo + ": callback :"
                    + CymeRenUtil.printDeviceCallback(callback));
            subReply.setReason(SubscriptionReason.INVALID_PARAMS);
            return new Subscription(subReply, null, publishingDevice, publisher);
        }

        // The connection targets the subscription manager service on the publishing device, not
        // the publisher itself; the publisher is only named in the remote request.
        Connection<SubscriptionService.Iface, SubscriptionService.Client> conn =
                                   new Connection<SubscriptionService.Iface, SubscriptionService.Client>(publishingDevice,
                           getPropertySubscriptionManagerDescription(),
                           new SubscriptionService.Client.ClientFactory());
        try {
            SubscriptionService.Iface subscriptionService = conn.connect();
            // On success the remote reply replaces the local default entirely, so result, reason,
            // subscription id, expiry and subscribed properties all come from the device.
            subReply = subscriptionService.subscribeListener(publisher, callback,
                    propertySubsInfo);
        } catch (RemoteError e) {
            WpLog.error(TAG, "Failed to subscribe callback, reason=" + e.getType());
            // Failures keep the NO_PROPERTIES_SUBSCRIBED result and add DEVICE_UNREACHABLE. The
            // reply then has no subscription id, so the returned handle's getId gives whatever
            // SubscriptionReply leaves unset.
            subReply.setReason(SubscriptionReason.DEVICE_UNREACHABLE);
        } catch (TException e) {
            WpLog.error(TAG, "Failed to subscribe callback", e);
            subReply.setReason(SubscriptionReason.DEVICE_UNREACHABLE);
        } finally {
            // Runs on every path, including when connect itself throws, so no connection outlives
            // this call.
            conn.close();
        }
        // result and reason are null-guarded because a reply from the device may leave either one
        // unset.
        WpLog.info(TAG, "Obtained Subscription reply :"
                + subReply + ": result :" + (subReply.result == null ? null : subReply.result.getValue())
                + ": reason :" + (subReply.reason == null ? null : subReply.reason.getValue()));

        SubscriptionRenewer2 subscriptionRenewer = null;
        // Auto-renewal is attached only when the caller asked for it and the reply reports both
        // ALL_PROPERTIES_SUBSCRIBED and ALL_PROPERTIES_AVAILABLE. Calling equals on the constants
        // also copes with a null result or reason. For example, ALL_PROPERTIES_SUBSCRIBED with any
        // other reason gets no renewer here, so the constructor creates a non-auto one.
        if (setUpAutoRenewalOnSuccess && SubscriptionResult.ALL_PROPERTIES_SUBSCRIBED.equals(subReply.result)
                && SubscriptionReason.ALL_PROPERTIES_AVAILABLE.equals(subReply.reason)) {
            WpLog.info(TAG, "Settting up subscription manager automatically");
            subscriptionRenewer = new SubscriptionRenewer2(subReply.subscriptionId, subReply.expirationTimeInMillis,
                    publishingDevice, true);
        }
        return new Subscription(subReply, subscriptionRenewer, publishingDevice, publisher);
    }

    /**
     * Subscribes for the property updates with an activity Id. The publisher's sid is combined
     * with the activityId before subscribing.
     */
    public static Subscription subscribe(final DeviceCallback callback,
            final Device publishingDevice, final ServiceDescription publisher,
            final String activityId, final List<PropertySubscriptionInfo> propertySubsInfo, boolean setUpAutoRenewalOnSuccess) {
        // The publisher is checked here because its sid is read before delegating. An invalid
        // publisher returns INVALID_PARAMS without looking at activityId or the other arguments.
        if (!Validator.isPublisherValid(publisher)) {
            WpLog.error(TAG, "subscribe: Invalid Publisher :" + publisher);
            SubscriptionReply reply = new SubscriptionReply();
            reply.setResult(SubscriptionResult.NO_PROPERTIES_SUBSCRIBED);
            reply.setReason(SubscriptionReason.INVALID_PARAMS);
            return new Subscription(reply, null, publishingDevice, publisher);
        }
        // The copy keeps the caller's publisher unchanged. Only the copy carries the combined sid,
        // and the returned Subscription holds the copy, so later matches by sid use the combined
        // value.
        ServiceDescription serviceToSubscribeTo = new ServiceDescription(publisher);
        serviceToSubscribeTo.sid = CymeRenUtil.getWPENId(serviceToSubscribeTo.sid, activityId);
        return subscribe(callback, publishingDevice, serviceToSubscribeTo, propertySubsInfo, setUpAutoRenewalOnSuccess);
    }

    /**
     * Convenience method to subscribe for a single Property update.
     */
    public static Subscription subscribe(final DeviceCallback callback,
            final Device publishingDevice, final ServiceDescription publisher,
            final PropertySubscriptionInfo propertySubsInfo, boolean setUpAutoRenewalOnSuccess) {
        // A null info is still added, and the list overload then leaves it to
        // Validator.arePropertiesInfoValid to accept or reject the list.
        List<PropertySubscriptionInfo> propertySubsInfoList =
                new ArrayList<PropertySubscriptionInfo>();
        propertySubsInfoList.add(propertySubsInfo);
        return subscribe(callback, publishingDevice, publisher, propertySubsInfoList, setUpAutoRenewalOnSuccess);
    }

    /**
     * Convenience method to subscribe for a single Property update with an activity Id.
     */
    public static Subscription subscribe(final DeviceCallback callback,
            final Device publishingDevice, final ServiceDescription publisher,
            final String activityId, final PropertySubscriptionInfo propertySubsInfo, boolean setUpAutoRenewalOnSuccess) {
        // This repeats the publisher check of the list variant because the sid is read here too,
        // then delegates to the single-property overload without activityId.
        if (!Validator.isPublisherValid(publisher)) {
            WpLog.error(TAG, "subscribe: Invalid Publisher :" + publisher);
            SubscriptionReply reply = new SubscriptionReply();
            reply.setResult(SubscriptionResult.NO_PROPERTIES_SUBSCRIBED);
            reply.setReason(SubscriptionReason.INVALID_PARAMS);
            return new Subscription(reply, null, publishingDevice, publisher);
        }
        ServiceDescription serviceToSubscribeTo = new ServiceDescription(publisher);
        serviceToSubscribeTo.sid = CymeRenUtil.getWPENId(serviceToSubscribeTo.sid, activityId);
        return subscribe(callback, publishingDevice, serviceToSubscribeTo, propertySubsInfo, setUpAutoRenewalOnSuccess);
    }

    /**
     * Convenience method to subscribe for all property updates.
     */
    public static Subscription subscribeToAllProperties(final DeviceCallback callback,
            final Device publishingDevice, final ServiceDescription publisher, boolean setUpAutoRenewalOnSuccess) {
        // Subscribing to everything is expressed as one property info with a fixed key, so the
        // remote service, not this class, expands it into actual properties.
        return subscribe(callback, publishingDevice, publisher,
                new PropertySubscriptionInfo("com.amzn.cymeren.ALL_AVAILABLE_PROPERTIES"),
                setUpAutoRenewalOnSuccess);
    }
    /**
     * Convenience method to subscribe for all property updates with an activity Id.
     */
    public static Subscription subscribeToAllProperties(final DeviceCallback callback,
            final Device publishingDevice, final ServiceDescription publisher,
            final String activityId, boolean autoStartManualRenewal) {
        // The last flag is forwarded as setUpAutoRenewalOnSuccess, so it behaves exactly like that
        // parameter in the other overloads.
        return subscribe(callback, publishingDevice, publisher, activityId,
                new PropertySubscriptionInfo("com.amzn.cymeren.ALL_AVAILABLE_PROPERTIES"),
                autoStartManualRenewal);
    }

    /**
     * Renews an existing subscription. Returns null if the renewal could not be performed.
     */
    public static SubscriptionReply renewSubscription(
            final Device publishingDevice, final String subscriptionId) {
        // null stands for "no reply": it is returned when connecting or the remote call fails, so
        // callers must null-check. The inputs are not validated before connecting.
        SubscriptionReply subscriptionReply = null;
        Connection<SubscriptionService.Iface, SubscriptionService.Client> conn =
                                   new Connection<SubscriptionService.Iface, SubscriptionService.Client>(publishingDevice,
                           getPropertySubscriptionManagerDescription(),
                           new SubscriptionService.Client.ClientFactory());
        try {
            SubscriptionService.Iface subscriptionService = conn.connect();
            // Only the reply is returned; no Subscription or renewer is updated with the new
            // expiry here.
            subscriptionReply = subscriptionService.renewSubscription(subscriptionId);
        } catch (RemoteError e) {
            WpLog.error(TAG, "Failed to subscription, reason=" + e.getType());
        } catch (TException e) {
            WpLog.error(TAG, "Failed to review subscription", e);
        } finally {
            conn.close();
        }
        return subscriptionReply;
    }

    /**
     * Cancels/de-registers a subscription. The Subscription class's cancel() method also
     * stops its auto-renewal.
     */
    public static SubscriptionStatus cancelSubscription(
            final Device publishingDevice, final String subscriptionId) {
        // UNSUCCESSFUL is returned unchanged when the device cannot be reached or the remote call
        // fails.
        SubscriptionStatus subscriptionStatus = SubscriptionStatus.UNSUCCESSFUL;
        Connection<SubscriptionService.Iface, SubscriptionService.Client> conn =
                                   new Connection<SubscriptionService.Iface, SubscriptionService.Client>(publishingDevice,
                           getPropertySubscriptionManagerDescription(),
                           new SubscriptionService.Client.ClientFactory());
        try {
            SubscriptionService.Iface subscriptionService = conn.connect();
            subscriptionStatus = subscriptionService.cancelSubscription(subscriptionId);
        } catch (RemoteError e) {
            WpLog.error(TAG, "Failed to cancel subscription, reason=" + e.getType());
        } catch (TException e) {
            WpLog.error(TAG, "Failed to cancel subscription", e);
        } finally {
            conn.close();
        }
        return subscriptionStatus;
    }

    /**
     * A new description is built on each call, so callers that change the returned object cannot
     * affect later connections. It names the manager service by its fixed sid with access level
     * Visibility.ALL.
     */
    public static ServiceDescription getPropertySubscriptionManagerDescription() {
        ServiceDescription propertySubscriptionService = new ServiceDescription();
        propertySubscriptionService.sid = "amzn.wpen.sub";
        propertySubscriptionService.accessLevel = Visibility.ALL.getValue();
        return propertySubscriptionService;
    }
}
