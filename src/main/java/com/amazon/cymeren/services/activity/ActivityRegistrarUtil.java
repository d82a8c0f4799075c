package com.amazon.cymeren.services.activity;

import errors.RemoteError;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.Visibility;
import com.amazon.cymeren.service.activity.ActivityAccessType;
import com.amazon.cymeren.service.activity.ActivityRegistrarSubscription;
import com.amazon.cymeren.service.activity.ActivityResult;
import com.amazon.cymeren.service.activity.ActivityReturnCode;
import com.amazon.cymeren.service.activity.ActivityService2;
import com.amazon.cymeren.service.activity.ActivityServiceType;
import com.amazon.cymeren.service.activity.BasicActivityKey;
import com.amazon.cymeren.service.activity.WPActivity;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.Validator;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import java.util.List;

import org.apache.thrift.TException;

/**
 * This class is used for (De)registering Activities, Updating the subscribers
 * for any changes to the given Activities and Querying for given Activities.
 * 
 */
public class ActivityRegistrarUtil {

    /**
     * Holder idiom: the instance is created only on the first call to getInstance(), and class
     * initialization makes that creation happen once across threads.
     */
    private static class SingletonHolder {
        public static final ActivityRegistrarUtil INSTANCE = new ActivityRegistrarUtil();
    }

    private static final String TAG = "ActivityRegistrarUtil";



    /**
     * Gets the singleton instance of this class.
     * 
     * @return the singleton instance of this class.
     */
    public static ActivityRegistrarUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ActivityRegistrarUtil() {
    }

    /**
     * @return Activity Registrar Service with the lowest supported access
     *         level,i.e, local.
     */
    public ServiceDescription getActivityRegistrarServiceDescription() {
        // A fresh description is built on every call, so callers may modify the returned object
        // without affecting other connections.
        ServiceDescription activityRegistrarService = new ServiceDescription();
        activityRegistrarService.sid = "amzn.act.reg";
        activityRegistrarService.friendlyName = "ActivityRegistrar";
        // Local visibility is the lowest access level, so the connection targets the registrar on
        // this device.
        activityRegistrarService.accessLevel = Visibility.LOCAL.getValue();
        short version = (short) 1;
        // Version and minimum supported version are both 1, so only a registrar that accepts
        // version 1 matches.
        activityRegistrarService.setVersion(version);
        activityRegistrarService.setMinSupportedVersion(version);
        return activityRegistrarService;
    }

    /**
     * Registers the given WPActivity of a local device.
     * 
     * @param activity
     */
    public void registerActivity(WPActivity activity) {
        // Only the START perf mark is logged here; no matching END is logged in this class for
        // Activity_Added_E2E.
        WpLog.perf(TAG, "Activity_Added_E2E", "Perf Logging", WpLog.LogHandler.PerfIndicator.START);
        // The flag passed is false; the resolved local device becomes the activity's source, not
        // the subscriber.
        Device localDevice = CymeRenUtil.getLocalDevice(false);
        registerActivity(localDevice, activity);
    }

    /**
     * Registers the given BasicActivityKey of a local device as type DAC.
     * 
     * @param activityKey
     */
    public void registerActivity(BasicActivityKey activityKey) {
        // Keys registered without a service type are always given type DAC.
        WPActivity activity = new WPActivity(activityKey,
                ActivityServiceType.DAC);
        registerActivity(activity);
    }

    /**
     * 
     * @param sourceDevice
     *            NOTE: This specifies the origin of the Activity and not the
     *            subscription.
     * @param activity
     *            Maps between the Activity Key for this activity and other
     *            properties
     */
    public void registerActivity(final Device sourceDevice,
            final WPActivity activity) {
        // Held outside the try so the finally block can close it even when connect() throws.
        Connection<ActivityService2.Iface, ActivityService2.Client> conn = null;
        try {
            conn = new Connection<ActivityService2.Iface, ActivityService2.Client>(
                    getActivityRegistrarServiceDescription(),
                    new ActivityService2.Client.Factory());

            // RemoteError is caught before TException; the order matters if RemoteError is a
            // subtype, since the broader catch would otherwise take it first.
            ActivityService2.Iface client = conn.connect();
            client.registerActivity(sourceDevice, activity);
        } catch (RemoteError e) {
            // Failures are logged and swallowed, so callers get no signal that registration did
            // not happen.
            WpLog.error(TAG,
                    "Connection to Activity Registrar failed when registering Activity, reason"
                            + e.getType());
        } catch (TException e) {
            WpLog.error(TAG, "Exception when registering an activity: "
                    + activity, e);
        } finally {
            // Null when the Connection constructor itself threw; close() is only called on a
            // created connection.
            if (conn != null) {
                conn.close();
            }

        }
    }

    /**
     * Deregister the given WPActivity for a local device
     * 
     * @param activityKey
     */
    public void deregisterActivity(final BasicActivityKey activityKey) {
        // As with registration, only the START mark is logged for Activity_Removed_E2E.
        WpLog.perf(TAG, "Activity_Removed_E2E", "Perf Logging", WpLog.LogHandler.PerfIndicator.START);

        Device localDevice = CymeRenUtil.getLocalDevice(false);
        this.deregisterActivity(localDevice, activityKey);
    }

    /**
     * Deregisters the given WPActivity of the given device.
     * 
     * @param sourceDevice
     *            the device on which the activity is located.
     * @param activityKey
     */
    public void deregisterActivity(final Device sourceDevice,
            final BasicActivityKey activityKey) {
        Connection<ActivityService2.Iface, ActivityService2.Client> conn = null;

        try {
            conn = new Connection<ActivityService2.Iface, ActivityService2.Client>(
                    getActivityRegistrarServiceDescription(),
                    new ActivityService2.Client.Factory());
            ActivityService2.Iface client = conn.connect();
            // Deregistration is by key and source device, so the same key registered from another
            // device is a separate entry.
            client.deregisterActivity(sourceDevice, activityKey);
        } catch (RemoteError e) {
            // Errors are logged only; the method returns normally whether or not the activity was
            // removed.
            WpLog.error(
                    TAG,
                    "Connection to Activity Registrar failed when deregistering Activity. Reason :"
                            + e.getType());
        } catch (TException e) {
            WpLog.error(TAG, "Exception when deregistering an activity: "
                    + activityKey, e);
        } finally {
            if (conn != null) {
                conn.close();
            }

        }
    }

    /**
     * <p>
     * Get all activities registered through the Activity Registrar Service on
     * all connected devices.
     * </p>
     * 
     * @param deviceCallback
     * @see #subscribeToChanges(DeviceCallback, boolean)
     * 
     * @return list of devices, or null on failure
     */
    public List<Device> searchActivities(final DeviceCallback deviceCallback) {
        // The callback is validated before any connection is opened; an invalid one falls through
        // to the IllegalArgumentException at the end.
        if (Validator.isCallbackValid(deviceCallback)) {
            WpLog.perf(TAG, "SearchActivitiesOnAllDevices", "Perf Logging", WpLog.LogHandler.PerfIndicator.START);
            Connection<ActivityService2.Iface, ActivityService2.Client> conn = null;
            try {
                conn = new Connection<ActivityService2.Iface, ActivityService2.Client>(
                        getActivityRegistrarServiceDescription(),
                        new ActivityService2.Client.Factory());
                ActivityService2.Iface client = conn.connect();
                // Returning inside try still runs finally, so the connection is closed and the END
                // perf mark is logged on success too.
                return client.searchActivities(deviceCallback);
            } catch (RemoteError e) {
                WpLog.error(
                        TAG,
                        "Failed to conneto to activity registrar, reason="
                                + e.getType());
            } catch (TException e) {
                WpLog.error(
                        TAG,
                        "Exception when searching for activities: CB :"
                                + CymeRenUtil.printDeviceCallback(deviceCallback),
                        e);
            } finally {
                if (conn != null) {
                    conn.close();
                }
                // END is logged on every path after a valid callback, including failures, so
                // timings include failed searches.
                WpLog.perf(
                        TAG,
                        "SearchActivitiesOnAllDevices", "Perf Logging", WpLog.LogHandler.PerfIndicator.END);
            }

            // Reached only when a RemoteError or TException was caught.
            return null;
        }
        throw new IllegalArgumentException(
                "Both device and callback service needs to be present in the callback: "
                        + CymeRenUtil
                                .printDeviceCallback(deviceCallback));
    }

    /**
     * Subscribes to changes of the activities for the given callback.
     * 
     * @param deviceCallback
     *            Device callback to be notified of the changes.
     * @param autoRenew
     *            whether to automatically renew the subscription if the first
     *            call was a success
     * @return Activity subscription result, or null on failure
     */
    public ActivitySubscription subscribeToChanges(
            final DeviceCallback deviceCallback, final boolean autoRenew) {
        ActivitySubscription activitySubscription = null;
        // An empty branch: a valid callback continues past the if, and an invalid one throws
        // before any connection is made.
        if (Validator.isCallbackValid(deviceCallback)) {

        } else {
            throw new IllegalArgumentException(
                    "Both device and callback service needs to be present in the callback: "
                            + CymeRenUtil
                                    .printDeviceCallback(deviceCallback));
        }

        Connection<ActivityService2.Iface, ActivityService2.Client> conn = null;
        try {
            conn = new Connection<ActivityService2.Iface, ActivityService2.Client>(
                    getActivityRegistrarServiceDescription(),
                    new ActivityService2.Client.Factory());
            ActivityService2.Iface client = conn.connect();
            // The reply's returnCode may be null, and the log line guards against that.
            ActivityRegistrarSubscription subscriptionReply = client
                    .subscribeToChanges(deviceCallback);

            WpLog.info(TAG,
                    "Subscription reply :" + subscriptionReply + ": code :"
                            + (subscriptionReply.returnCode != null
                                    ? subscriptionReply.returnCode.getValue()
                                    : null));
            // Renewal is enabled only if the caller asked for it and the registrar returned
            // SUCCESS; a failed first subscription never auto-renews.
            boolean renewOnSuccess = autoRenew
                    && ActivityReturnCode.SUCCESS
                            .equals(subscriptionReply.returnCode);
            // A null reply from the client would throw NullPointerException here and in the log
            // above, outside the TException catch.
            activitySubscription = new ActivitySubscription(subscriptionReply,
                    renewOnSuccess, deviceCallback);
        } catch (TException e) {
            WpLog.error(
                    TAG,
                    "Exception when subscribing to changes: CB :"
                            + CymeRenUtil
                                    .printDeviceCallback(deviceCallback),
                    e);
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
        // Null means the call failed with a TException; a non-success reply still yields an
        // object, with renewal off.
        return activitySubscription;
    }

    /**
     * Renews the subscriptions of the given device callback.
     * 
     * @param deviceCallback
     * @return result of renewal, or null on failure
     */
    public ActivityRegistrarSubscription renewSubscriptions(
            DeviceCallback deviceCallback) {
        // Same rule as subscribing: both device and callback service must be present, or no
        // connection is attempted.
        if (Validator.isCallbackValid(deviceCallback)) {
        } else {
            throw new IllegalArgumentException(
                    "Both device and callback service needs to be present in the callback: "
                            + CymeRenUtil
                                    .printDeviceCallback(deviceCallback));
        }

        Connection<ActivityService2.Iface, ActivityService2.Client> conn = null;
        try {
            conn = new Connection<ActivityService2.Iface, ActivityService2.Client>(
                    getActivityRegistrarServiceDescription(),
                    new ActivityService2.Client.Factory());
            ActivityService2.Iface client = conn.connect();
            ActivityRegistrarSubscription result = client
                    .renewSubscriptions(deviceCallback);

            WpLog.info(TAG, "Subscription reply for renewal :" + result);
            // The finally block closes the connection after the result is captured and before the
            // caller receives it.
            return result;
        } catch (RemoteError e) {
            WpLog.error(
                    TAG,
                    "Connection to Registrar failed when renewing subscriptions, reason="
                            + e.getType());
        } catch (TException e) {
            WpLog.error(
                    TAG,
                    "Exception when renewing subscriptions : CB :"
                            + CymeRenUtil
                                    .printDeviceCallback(deviceCallback),
                    e);
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
        // Null signals a connection or transport failure, as opposed to a reply carrying a failure
        // code.
        return null;
    }

    /**
     * This function removes all the subscriptions associated with the specified
     * device callback.
     * 
     * @param cb
     *            device callback
     */
    public void cancelSubscriptions(DeviceCallback cb) {
        if (Validator.isCallbackValid(cb)) {
        } else {
            throw new IllegalArgumentException(
                    "Both device and callback service needs to be present in the callback: "
                            + CymeRenUtil.printDeviceCallback(cb));
        }

        Connection<ActivityService2.Iface, ActivityService2.Client> conn = null;
        try {
            conn = new Connection<ActivityService2.Iface, ActivityService2.Client>(
                    getActivityRegistrarServiceDescription(),
                    new ActivityService2.Client.Factory());
            ActivityService2.Iface client = conn.connect();
            // Removes every subscription for this callback, not just one; failures are only
            // logged.
            client.cancelSubscriptions(cb);
        } catch (RemoteError e) {
            WpLog.error(TAG,
                    "Failed to make connection to activity registrar, reason="
                            + e.getType());
        } catch (TException e) {
            WpLog.error(
                    TAG,
                    "Exception when cancelling subscriptions : CB :"
                            + CymeRenUtil.printDeviceCallback(cb), e);
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * Changes the activity's access level for an activity of the local device.
     * 
     * @param origin
     *            the origin of the request.
     * @param activityKey
     *            BasicActivityKey of the activity.
     * @param accessLevel
     *            the activity's new access level.
     * @return the result of the change, or null if the connection failed
     * @throws TException
     *             if the call fails
     */
    public ActivityResult changeActivityAccessLevel(Device origin,
            BasicActivityKey activityKey, ActivityAccessType accessLevel)
            throws TException {
        // The origin is passed through unchanged; only the source device defaults to the local
        // one.
        Device localDevice = CymeRenUtil.getLocalDevice(false);
        return this.changeActivityAccessLevel(origin, localDevice, activityKey,
                accessLevel);
    }

    /**
     * Changes the activity's access level.
     * 
     * @param origin
     *            the origin of the request.
     * @param sourceDevice
     *            the device on which the Activity registered
     * @param activityKey
     *            BasicActivityKey of the activity.
     * @param accessLevel
     *            the activity's new access level.
     * @return the result of the change, or null if the connection failed
     * @throws TException
     *             if the call fails
     */
    public ActivityResult changeActivityAccessLevel(Device origin,
            Device sourceDevice, BasicActivityKey activityKey,
            ActivityAccessType accessLevel) throws TException {
        // Stays null when a RemoteError is caught; any other TException propagates to the caller
        // after the connection is closed.
        ActivityResult result = null;
        Connection<ActivityService2.Iface, ActivityService2.Client> conn = null;
        try {
            conn = new Connection<ActivityService2.Iface, ActivityService2.Client>(
                    getActivityRegistrarServiceDescription(),
                    new ActivityService2.Client.Factory());
            ActivityService2.Iface client = conn.connect();
            // The change request carries both the requesting origin and the device that owns the
            // activity.
            result = client.changeActivityAccessLevel(origin, sourceDevice,
                    activityKey, accessLevel);
        } catch (RemoteError e) {
            WpLog.error(TAG,
                    "Failed to make connection to activity registrar, reason="
                            + e.getType());
        } finally {
            if (conn != null) {
                conn.close();
            }
        }

        return result;
    }
}
