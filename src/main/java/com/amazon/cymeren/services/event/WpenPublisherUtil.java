package com.amazon.cymeren.services.event;

import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.Visibility;
import com.amazon.cymeren.service.event.EventService2;
import com.amazon.cymeren.service.event.Property;
import com.amazon.cymeren.service.event.SubscriptionStatus;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.Validator;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;
import errors.RemoteError;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;

public class WpenPublisherUtil {

    /**
     * This is the log tag shared by every method here. Its spelling differs from the class name.
     */
    private static final String TAG = "WPENPublisherUtil";

    /**
     * Get the service description for Property Broker service.
     *
     * @return the service description of the Property Broker service.
     */
    public static ServiceDescription getPropertyBrokerServiceDescription() {
        // Only sid and accessLevel are set. LOCAL visibility limits the broker lookup to the local
        // device.
        ServiceDescription serviceDescription = new ServiceDescription();
        serviceDescription.sid = "amzn.wpen.brok";
        serviceDescription.accessLevel = Visibility.LOCAL.getValue();
        return serviceDescription;
    }

    /**
     * Send property has changed notification to Property Broker, with the local device as source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param property                    The target property
     * @return The SubscriptionStatus that tells that the property change notification has been successfully sent to the target property or not
     */
    public static SubscriptionStatus propertyChanged(ServiceDescription publisherServiceDescription, Property property) {
        // Passing false to getLocalDevice is the same choice used for the source device in every
        // local-device overload in this class.
        return propertyChanged(publisherServiceDescription, property, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Send property has changed notification to Property Broker, on behalf of the given source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param property                    The target property
     * @param middlewareDevice            The source device passed to Property Broker
     * @return The SubscriptionStatus that tells that the property change notification has been successfully sent to the target property or not
     */
    public static SubscriptionStatus propertyChanged(ServiceDescription publisherServiceDescription, Property property, Device middlewareDevice) {
        // This is a one-element list, so the broker receives a batch of size 1. A null property is
        // not rejected here; it is left to Validator.arePropertiesValid.
        List<Property> propertyList = new ArrayList<>(1);
        propertyList.add(property);
        return propertiesChanged(publisherServiceDescription, propertyList, middlewareDevice);
    }

    /**
     * Send property has changed notification to Property Broker, with the local device as source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param activityId                  The activity identifier combined with the publisher's sid
     * @param property                    The target property
     * @return The SubscriptionStatus that tells that the property change notification has been successfully sent to the target property or not
     */
    public static SubscriptionStatus propertyChanged(ServiceDescription publisherServiceDescription, final String activityId, Property property) {
        return propertyChanged(publisherServiceDescription, activityId, property, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Send property has changed notification to Property Broker, on behalf of the given source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param activityId                  The activity identifier combined with the publisher's sid
     * @param property                    The target property
     * @param middlewareDevice            The source device passed to Property Broker
     * @return The SubscriptionStatus that tells that the property change notification has been successfully sent to the target property or not
     */
    public static SubscriptionStatus propertyChanged(ServiceDescription publisherServiceDescription, final String activityId, Property property, Device middlewareDevice) {
        // The publisher is validated before the copy and sid rewrite because the copy constructor
        // and the sid field access need a usable description. The three-argument overload checks
        // the publisher again after the rewrite, this time together with the device and the
        // properties.
        if (!Validator.isPublisherValid(publisherServiceDescription)) {
            WpLog.error(TAG, "propertyChanged: Invalid Publisher :" + publisherServiceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
        // Copies the caller's description before rewriting sid, so the object the caller passed in
        // keeps its original sid. Without the copy, every activity-scoped call would permanently
        // change the caller's publisher identity.
        publisherServiceDescription = new ServiceDescription(publisherServiceDescription);
        // The broker sees the publisher under the combined id from getWPENId, not the bare sid.
        // Calls for the same publisher with different activityId values therefore address
        // different registrations.
        publisherServiceDescription.sid = CymeRenUtil.getWPENId(publisherServiceDescription.sid, activityId);
        List<Property> propertyList = new ArrayList<>(1);
        propertyList.add(property);
        return propertiesChanged(publisherServiceDescription, propertyList, middlewareDevice);
    }

    /**
     * Send property has changed notification to Property Broker, with the local device as source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param propertyList                The target properties
     * @return The SubscriptionStatus that tells that the property change notification has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus propertiesChanged(ServiceDescription publisherServiceDescription, List<Property> propertyList) {
        return propertiesChanged(publisherServiceDescription, propertyList, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Send property has changed notification to Property Broker, on behalf of the given source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param propertyList                The target properties
     * @param middlewareDevice            The source device passed to Property Broker
     * @return The SubscriptionStatus that tells that the property change notification has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus propertiesChanged(ServiceDescription publisherServiceDescription, List<Property> propertyList, Device middlewareDevice) {
        // All three inputs are checked before any connection is opened, so invalid input never
        // reaches the broker. This failure is logged at debug level, while the activity-scoped
        // overloads log an invalid publisher at error level.
        if (!Validator.isDeviceValid(middlewareDevice) ||
                !Validator.isPublisherValid(publisherServiceDescription) ||
                !Validator.arePropertiesValid(propertyList)) {
            WpLog.debug(TAG, "publisherPropertiesChanged: Invalid parameter(s). All Params : Device :" +
                    CymeRenUtil.printDeviceUuid(middlewareDevice) + ": Publisher :" +
                    publisherServiceDescription + ": Properties :" + propertyList);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }

        // A new connection to the broker is opened for each call; none is kept between calls. The
        // broker is looked up by the description built in getPropertyBrokerServiceDescription.
        Connection<EventService2.EventHandler, EventService2.EventClient> connection = new Connection<>(getPropertyBrokerServiceDescription(), new EventService2.EventClient.ClientFactory());
        try {
            EventService2.EventHandler propertyBrokerHandler = connection.connect();
            // On success the broker's own status is returned unchanged. This method does not
            // reinterpret it.
            return propertyBrokerHandler.publisherPropertiesChanged(publisherServiceDescription, propertyList, middlewareDevice);
        } catch (RemoteError re) {
            WpLog.error(TAG, "Connection failed when connecting to Property Broker when updating properties, reason=" + re.getType());
        } catch (TException e) {
            WpLog.error(TAG, "Exception when connecting to Property Broker to update properties, service=" + publisherServiceDescription.sid);
        } finally {
            // The connection is closed on every path, including the successful return inside the
            // try block. This keeps each per-call connection from being left open.
            connection.close();
        }
        // Reached only when a RemoteError or TException was caught and logged. Transport and
        // remote failures are reported as UNSUCCESSFUL, which keeps them apart from
        // UNSUCCESSFUL_INVALID_PARAMS, the result for rejected input.
        return SubscriptionStatus.UNSUCCESSFUL;
    }

    /**
     * Send property has changed notification to Property Broker, with the local device as source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param activityId                  The activity identifier combined with the publisher's sid
     * @param propertyList                The target properties
     * @return The SubscriptionStatus that tells that the property change notification has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus propertiesChanged(ServiceDescription publisherServiceDescription, final String activityId, List<Property> propertyList) {
        return propertiesChanged(publisherServiceDescription, activityId, propertyList, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Send property has changed notification to Property Broker, on behalf of the given source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param activityId                  The activity identifier combined with the publisher's sid
     * @param propertyList                The target properties
     * @param middlewareDevice            The source device passed to Property Broker
     * @return The SubscriptionStatus that tells that the property change notification has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus propertiesChanged(ServiceDescription publisherServiceDescription, final String activityId, List<Property> propertyList, Device middlewareDevice) {
        if (!Validator.isPublisherValid(publisherServiceDescription)) {
            WpLog.error(TAG, "propertiesChanged: Invalid Publisher :" + publisherServiceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
        // This is the same copy-then-rewrite step as in the single-property variant. The caller's
        // description keeps its own sid, and only the copy carries the activity-scoped id.
        publisherServiceDescription = new ServiceDescription(publisherServiceDescription);
        publisherServiceDescription.sid = CymeRenUtil.getWPENId(publisherServiceDescription.sid, activityId);
        return propertiesChanged(publisherServiceDescription, propertyList, middlewareDevice);
    }

    /**
     * Ask Property Broker to remove all registered properties for the target service, with the local device as source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @return The SubscriptionStatus that tells that the remove all registered properties request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus deregisterAllProperties(ServiceDescription publisherServiceDescription) {
        return deregisterAllProperties(publisherServiceDescription, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Ask Property Broker to remove all registered properties for the target service, on behalf of the given source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param middlewareDevice            The source device passed to Property Broker
     * @return The SubscriptionStatus that tells that the remove all registered properties request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus deregisterAllProperties(ServiceDescription publisherServiceDescription, Device middlewareDevice) {
        if (!Validator.isDeviceValid(middlewareDevice) ||
                !Validator.isPublisherValid(publisherServiceDescription)) {
            WpLog.error(TAG, "registerProperties: Invalid parameter(s). All Params : Device :" +
                    CymeRenUtil.printDeviceUuid(middlewareDevice) + ": Publisher :" +
                    publisherServiceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }

        Connection<EventService2.EventHandler, EventService2.EventClient> connection = new Connection<>(getPropertyBrokerServiceDescription(), new EventService2.EventClient.ClientFactory());

        try {
            EventService2.EventHandler propertyBrokerHandler = connection.connect();
            return propertyBrokerHandler.deregisterAllProperties(publisherServiceDescription, middlewareDevice);
        } catch (RemoteError re) {
            WpLog.error(TAG, "Connection failed when deregister properties from service, service=" + publisherServiceDescription.sid + ", reason=" + re.getType());
        } catch (TException e) {
            WpLog.error(TAG, "Failed to deregister properties from service, service=" + publisherServiceDescription.sid);
        } finally {
            connection.close();
        }
        return SubscriptionStatus.UNSUCCESSFUL;
    }

    /**
     * Ask Property Broker to remove all registered properties for the target service, with the local device as source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param activityId                  The activity identifier combined with the publisher's sid
     * @return The SubscriptionStatus that tells that the remove all registered properties request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus deregisterAllProperties(ServiceDescription publisherServiceDescription, final String activityId) {
        return deregisterAllProperties(publisherServiceDescription, activityId, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Ask Property Broker to remove all registered properties for the target service, on behalf of the given source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param activityId                  The activity identifier combined with the publisher's sid
     * @param middlewareDevice            The source device passed to Property Broker
     * @return The SubscriptionStatus that tells that the remove all registered properties request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus deregisterAllProperties(ServiceDescription publisherServiceDescription, final String activityId, Device middlewareDevice) {
        if (!Validator.isPublisherValid(publisherServiceDescription)) {
            WpLog.error(TAG, "deregisterAllProperties: Invalid Publisher :" + publisherServiceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }

        // Deregistration with an activityId removes only the properties registered under the
        // combined id. A registration made without an activityId sits under the bare sid and is
        // left alone.
        publisherServiceDescription = new ServiceDescription(publisherServiceDescription);
        publisherServiceDescription.sid = CymeRenUtil.getWPENId(publisherServiceDescription.sid, activityId);
        return deregisterAllProperties(publisherServiceDescription, middlewareDevice);
    }

    /**
     * Register a property with given name for the target service to Property Broker, with the local device as source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param propertyName                The target property name
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerPropertyWithName(ServiceDescription publisherServiceDescription, String propertyName) {
        return registerPropertyWithName(publisherServiceDescription, propertyName, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Register a property with given name for the target service to Property Broker, on behalf of the given source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param propertyName                The target property name
     * @param middlewareDevice            The source device passed to Property Broker
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerPropertyWithName(ServiceDescription publisherServiceDescription, String propertyName, Device middlewareDevice) {
        // The null check happens here, before the name is wrapped in a list. This is needed
        // because registerPropertiesWithName does not skip null names: a null would become a
        // Property with a null name and would only be caught later, if at all, by
        // Validator.arePropertiesValid.
        if (propertyName == null) {
            WpLog.warning(TAG, "Property Name cannot be null");
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
        List<String> propertyNameList = new ArrayList<>(1);
        propertyNameList.add(propertyName);
        return registerPropertiesWithName(publisherServiceDescription, propertyNameList, middlewareDevice);
    }

    /**
     * Register a property with given name for the target service to Property Broker, with the local device as source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param activityId                  The activity identifier combined with the publisher's sid
     * @param propertyName                The target property name
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerPropertyWithName(ServiceDescription publisherServiceDescription, final String activityId, String propertyName) {
        return registerPropertyWithName(publisherServiceDescription, activityId, propertyName, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Register a property with given name for the target service to Property Broker, on behalf of the given source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param activityId                  The activity identifier combined with the publisher's sid
     * @param propertyName                The target property name
     * @param middlewareDevice            The source device passed to Property Broker
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerPropertyWithName(ServiceDescription publisherServiceDescription, final String activityId, String propertyName, Device middlewareDevice) {
        if (!Validator.isPublisherValid(publisherServiceDescription)) {
            WpLog.error(TAG, "registerPropertyWithName: Invalid Publisher :" + publisherServiceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
        publisherServiceDescription = new ServiceDescription(publisherServiceDescription);
        publisherServiceDescription.sid = CymeRenUtil.getWPENId(publisherServiceDescription.sid, activityId);
        // Delegates with the rewritten copy. The null-name check in the three-argument overload
        // runs only after the publisher has already been validated here.
        return registerPropertyWithName(publisherServiceDescription, propertyName, middlewareDevice);
    }

    /**
     * Register properties with given names for the target service to Property Broker, with the local device as source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param propertyNames               The target property names
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerPropertiesWithName(ServiceDescription publisherServiceDescription, List<String> propertyNames) {
        return registerPropertiesWithName(publisherServiceDescription, propertyNames, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Register properties with given names for the target service to Property Broker, on behalf of the given source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param propertyNames               The target property names
     * @param middlewareDevice            The source device passed to Property Broker
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerPropertiesWithName(ServiceDescription publisherServiceDescription, List<String> propertyNames, Device middlewareDevice) {
        List<Property> propertyList = new ArrayList<>();
        // A null list is rejected. An empty list, however, passes through as an empty property
        // list, and whether it is accepted is then decided by Validator.arePropertiesValid.
        if (propertyNames == null) {
            WpLog.warning(TAG, "Property Names are null");
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
        // Each name becomes a Property with a null value, so registration by name announces the
        // property without a value. Null entries are not filtered out here. This differs from
        // registerExtendedPropertiesWithName, which skips them.
        for (String name : propertyNames) {
            propertyList.add(new Property(name, null));
        }
        return registerProperties(publisherServiceDescription, propertyList, middlewareDevice);
    }

    /**
     * Register properties with given names for the target service to Property Broker, with the local device as source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param activityId                  The activity identifier combined with the publisher's sid
     * @param propertyNames               The target property names
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerPropertiesWithName(ServiceDescription publisherServiceDescription, final String activityId, List<String> propertyNames) {
        return registerPropertiesWithName(publisherServiceDescription, activityId, propertyNames, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Register properties with given names for the target service to Property Broker, on behalf of the given source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param activityId                  The activity identifier combined with the publisher's sid
     * @param propertyNames               The target property names
     * @param middlewareDevice            The source device passed to Property Broker
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerPropertiesWithName(ServiceDescription publisherServiceDescription, final String activityId, List<String> propertyNames, Device middlewareDevice) {
        if (!Validator.isPublisherValid(publisherServiceDescription)) {
            WpLog.error(TAG, "registerPropertiesWithName: Invalid Publisher :" + publisherServiceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
        publisherServiceDescription = new ServiceDescription(publisherServiceDescription);
        publisherServiceDescription.sid = CymeRenUtil.getWPENId(publisherServiceDescription.sid, activityId);
        return registerPropertiesWithName(publisherServiceDescription, propertyNames, middlewareDevice);
    }

    /**
     * Register properties for the target service to Property Broker, with the local device as source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param propertyList                The target properties
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerProperties(ServiceDescription publisherServiceDescription, List<Property> propertyList) {
        return registerProperties(publisherServiceDescription, propertyList, CymeRenUtil.getLocalDevice(false));
    }


    /**
     * Register properties for the target service to Property Broker, on behalf of the given source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param propertyList                The target properties
     * @param middlewareDevice            The source device passed to Property Broker
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerProperties(ServiceDescription publisherServiceDescription, List<Property> propertyList, Device middlewareDevice) {
        if (!Validator.isDeviceValid(middlewareDevice) ||
                !Validator.isPublisherValid(publisherServiceDescription) ||
                !Validator.arePropertiesValid(propertyList)) {
            WpLog.debug(TAG, "registerProperties: Invalid parameter(s). All Params : Device :" +
                    CymeRenUtil.printDeviceUuid(middlewareDevice) + ": Publisher :" +
                    publisherServiceDescription + ": Properties :" + propertyList);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }

        Connection<EventService2.EventHandler, EventService2.EventClient> connection = new Connection<>(getPropertyBrokerServiceDescription(), new EventService2.EventClient.ClientFactory());

        try {
            EventService2.EventHandler propertyBrokerHandler = connection.connect();
            return propertyBrokerHandler.registerProperties(publisherServiceDescription, propertyList, middlewareDevice);
        } catch (RemoteError re) {
            WpLog.error(TAG, "Connection failed when register properties from service, service=" + publisherServiceDescription.sid + ", reason=" + re.getType());
        } catch (TException e) {
            WpLog.error(TAG, "Failed to register properties from service, service=" + publisherServiceDescription.sid);
        } finally {
            connection.close();
        }
        return SubscriptionStatus.UNSUCCESSFUL;
    }

    /**
     * Register properties for the target service to Property Broker, with the local device as source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param activityId                  The activity identifier combined with the publisher's sid
     * @param propertyList                The target properties
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerProperties(ServiceDescription publisherServiceDescription, final String activityId, List<Property> propertyList) {
        return registerProperties(publisherServiceDescription, activityId, propertyList, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Register properties for the target service to Property Broker, on behalf of the given source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param activityId                  The activity identifier combined with the publisher's sid
     * @param propertyList                The target properties
     * @param middlewareDevice            The source device passed to Property Broker
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerProperties(ServiceDescription publisherServiceDescription, final String activityId, List<Property> propertyList, Device middlewareDevice) {
        if (!Validator.isPublisherValid(publisherServiceDescription)) {
            WpLog.error(TAG, "registerProperties: Invalid Publisher :" + publisherServiceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
        publisherServiceDescription = new ServiceDescription(publisherServiceDescription);
        publisherServiceDescription.sid = CymeRenUtil.getWPENId(publisherServiceDescription.sid, activityId);
        return registerProperties(publisherServiceDescription, propertyList, middlewareDevice);
    }

    /**
     * Register property for the target service to Property Broker, with the local device as source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param property                    The target property
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target property or not
     */
    public static SubscriptionStatus registerProperty(ServiceDescription publisherServiceDescription, Property property) {
        return registerProperty(publisherServiceDescription, property, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Register property for the target service to Property Broker, on behalf of the given source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param property                    The target property
     * @param middlewareDevice            The source device passed to Property Broker
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target property or not
     */
    public static SubscriptionStatus registerProperty(ServiceDescription publisherServiceDescription, Property property, Device middlewareDevice) {
        // Unlike the other single-item wrappers, this one does not check whether property is null.
        // A null element is passed on to Validator.arePropertiesValid in registerProperties.
        List<Property> propertyList = new ArrayList<>();
        propertyList.add(property);
        return registerProperties(publisherServiceDescription, propertyList, middlewareDevice);
    }

    /**
     * Register property for the target service to Property Broker, with the local device as source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param activityId                  The activity identifier combined with the publisher's sid
     * @param property                    The target property
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target property or not
     */
    public static SubscriptionStatus registerProperty(ServiceDescription publisherServiceDescription, final String activityId, Property property) {
        return registerProperty(publisherServiceDescription, activityId, property, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Register property for the target service to Property Broker, on behalf of the given source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param activityId                  The activity identifier combined with the publisher's sid
     * @param property                    The target property
     * @param middlewareDevice            The source device passed to Property Broker
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target property or not
     */
    public static SubscriptionStatus registerProperty(ServiceDescription publisherServiceDescription, final String activityId, Property property, Device middlewareDevice) {
        if (!Validator.isPublisherValid(publisherServiceDescription)) {
            WpLog.error(TAG, "registerProperty: Invalid Publisher :" + publisherServiceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
        publisherServiceDescription = new ServiceDescription(publisherServiceDescription);
        publisherServiceDescription.sid = CymeRenUtil.getWPENId(publisherServiceDescription.sid, activityId);
        // The single property is wrapped only after the sid rewrite. It then goes straight to the
        // three-argument registerProperties, which validates the device and the list.
        List<Property> propertyList = new ArrayList<>(1);
        propertyList.add(property);
        return registerProperties(publisherServiceDescription, propertyList, middlewareDevice);
    }

    /**
     * Register properties for the target service to Property Broker, with the local device as source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param propertyList                The target properties
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerExtendedProperties(ServiceDescription publisherServiceDescription, List<Property> propertyList) {
        return registerExtendedProperties(publisherServiceDescription, propertyList, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Register properties for the target service to Property Broker, on behalf of the given source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param propertyList                The target properties
     * @param middlewareDevice            The source device passed to Property Broker
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerExtendedProperties(ServiceDescription publisherServiceDescription, List<Property> propertyList, Device middlewareDevice) {
        if (!Validator.isDeviceValid(middlewareDevice) ||
                !Validator.isPublisherValid(publisherServiceDescription) ||
                !Validator.arePropertiesValid(propertyList)) {
            WpLog.debug(TAG, "registerProperties: Invalid parameter(s). All Params : Device :" +
                    CymeRenUtil.printDeviceUuid(middlewareDevice) + ": Publisher :" +
                    publisherServiceDescription + ": Properties :" + propertyList);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }

        Connection<EventService2.EventHandler, EventService2.EventClient> connection = new Connection<>(getPropertyBrokerServiceDescription(), new EventService2.EventClient.ClientFactory());

        try {
            EventService2.EventHandler propertyBrokerHandler = connection.connect();
            // This uses the broker's extended registration call. Validation, connection handling
            // and failure mapping are the same as in registerProperties.
            return propertyBrokerHandler.registerExtendedProperties(publisherServiceDescription, propertyList, middlewareDevice);
        } catch (RemoteError re) {
            WpLog.error(TAG, "Connection failed when register properties from service, service=" + publisherServiceDescription.sid + ", reason=" + re.getType());
        } catch (TException e) {
            WpLog.error(TAG, "Failed to register properties from service, service=" + publisherServiceDescription.sid);
        } finally {
            connection.close();
        }
        return SubscriptionStatus.UNSUCCESSFUL;
    }

    /**
     * Register properties for the target service to Property Broker, with the local device as source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param activityId                  The activity identifier combined with the publisher's sid
     * @param propertyList                The target properties
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerExtendedProperties(ServiceDescription publisherServiceDescription, final String activityId, List<Property> propertyList) {
        return registerExtendedProperties(publisherServiceDescription, activityId, propertyList, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Register properties for the target service to Property Broker, on behalf of the given source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param activityId                  The activity identifier combined with the publisher's sid
     * @param propertyList                The target properties
     * @param middlewareDevice            The source device passed to Property Broker
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerExtendedProperties(ServiceDescription publisherServiceDescription, final String activityId, List<Property> propertyList, Device middlewareDevice) {
        if (!Validator.isPublisherValid(publisherServiceDescription)) {
            WpLog.error(TAG, "registerExtendedProperties: Invalid Publisher :" + publisherServiceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
        publisherServiceDescription = new ServiceDescription(publisherServiceDescription);
        publisherServiceDescription.sid = CymeRenUtil.getWPENId(publisherServiceDescription.sid, activityId);
        return registerExtendedProperties(publisherServiceDescription, propertyList, middlewareDevice);
    }

    /**
     * Register property for the target service to Property Broker, with the local device as source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param activityId                  The activity identifier combined with the publisher's sid
     * @param property                    The target property
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target property or not
     */
    public static SubscriptionStatus registerExtendedProperty(ServiceDescription publisherServiceDescription, final String activityId, Property property) {
        return registerExtendedProperty(publisherServiceDescription, activityId, property, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Register property for the target service to Property Broker, on behalf of the given source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param activityId                  The activity identifier combined with the publisher's sid
     * @param property                    The target property
     * @param middlewareDevice            The source device passed to Property Broker
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target property or not
     */
    public static SubscriptionStatus registerExtendedProperty(ServiceDescription publisherServiceDescription, final String activityId, Property property, Device middlewareDevice) {
        if (!Validator.isPublisherValid(publisherServiceDescription)) {
            WpLog.error(TAG, "registerExtendedProperty: Invalid Publisher :" + publisherServiceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
        publisherServiceDescription = new ServiceDescription(publisherServiceDescription);
        publisherServiceDescription.sid = CymeRenUtil.getWPENId(publisherServiceDescription.sid, activityId);
        // This is the single-property path for extended registration. It uses the same copy and
        // rewrite of sid as registerProperty but calls registerExtendedProperties.
        List<Property> propertyList = new ArrayList<>(1);
        propertyList.add(property);
        return registerExtendedProperties(publisherServiceDescription, propertyList, middlewareDevice);
    }

    /**
     * Register a property with given name for the target service to Property Broker, with the local device as source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param propertyName                The target property name
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerExtendedPropertyWithName(ServiceDescription publisherServiceDescription, String propertyName) {
        return registerExtendedPropertyWithName(publisherServiceDescription, propertyName, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Register a property with given name for the target service to Property Broker, on behalf of the given source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param propertyName                The target property name
     * @param middlewareDevice            The source device passed to Property Broker
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerExtendedPropertyWithName(ServiceDescription publisherServiceDescription, String propertyName, Device middlewareDevice) {
        if (propertyName == null) {
            WpLog.warning(TAG, "Property Name cannot be null");
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
        List<String> propertyNameList = new ArrayList<>(1);
        propertyNameList.add(propertyName);
        return registerExtendedPropertiesWithName(publisherServiceDescription, propertyNameList, middlewareDevice);
    }

    /**
     * Register a property with given name for the target service to Property Broker, with the local device as source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param activityId                  The activity identifier combined with the publisher's sid
     * @param propertyName                The target property name
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerExtendedPropertyWithName(ServiceDescription publisherServiceDescription, final String activityId, String propertyName) {
        return registerExtendedPropertyWithName(publisherServiceDescription, activityId, propertyName, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Register a property with given name for the target service to Property Broker, on behalf of the given source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param activityId                  The activity identifier combined with the publisher's sid
     * @param propertyName                The target property name
     * @param middlewareDevice            The source device passed to Property Broker
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerExtendedPropertyWithName(ServiceDescription publisherServiceDescription, final String activityId, String propertyName, Device middlewareDevice) {
        if (!Validator.isPublisherValid(publisherServiceDescription)) {
            WpLog.error(TAG, "registerExtendedPropertyWithName: Invalid Publisher :" + publisherServiceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
        publisherServiceDescription = new ServiceDescription(publisherServiceDescription);
        publisherServiceDescription.sid = CymeRenUtil.getWPENId(publisherServiceDescription.sid, activityId);
        return registerExtendedPropertyWithName(publisherServiceDescription, propertyName, middlewareDevice);
    }

    /**
     * Register properties with given names for the target service to Property Broker, with the local device as source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param propertyNames               The target property names
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerExtendedPropertiesWithName(ServiceDescription publisherServiceDescription, List<String> propertyNames) {
        return registerExtendedPropertiesWithName(publisherServiceDescription, propertyNames, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Register properties with given names for the target service to Property Broker, on behalf of the given source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param propertyNames               The target property names
     * @param middlewareDevice            The source device passed to Property Broker
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerExtendedPropertiesWithName(ServiceDescription publisherServiceDescription, List<String> propertyNames, Device middlewareDevice) {
        List<Property> propertyList = new ArrayList<>();
        // propertyList is allocated before this null check, so on a null input it is simply
        // discarded.
        if (propertyNames == null) {
            WpLog.warning(TAG, "Property Names are null");
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
        // Null names are dropped silently, so a list such as ["a", null, "b"] registers two
        // properties. If every entry is null, an empty list is passed on to validation.
        for (String name : propertyNames) {
            if (name == null) {
                continue;
            }
            propertyList.add(new Property(name, null));
        }
        return registerExtendedProperties(publisherServiceDescription, propertyList, middlewareDevice);
    }

    /**
     * Register properties with given names for the target service to Property Broker, with the local device as source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param activityId                  The activity identifier combined with the publisher's sid
     * @param propertyNames               The target property names
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerExtendedPropertiesWithName(ServiceDescription publisherServiceDescription, final String activityId, List<String> propertyNames) {
        return registerExtendedPropertiesWithName(publisherServiceDescription, activityId, propertyNames, CymeRenUtil.getLocalDevice(false));
    }

    /**
     * Register properties with given names for the target service to Property Broker, on behalf of the given source device.
     *
     * @param publisherServiceDescription The publisher's service description
     * @param activityId                  The activity identifier combined with the publisher's sid
     * @param propertyNames               The target property names
     * @param middlewareDevice            The source device passed to Property Broker
     * @return The SubscriptionStatus that tells that the register property request has been successfully sent to the target properties or not
     */
    public static SubscriptionStatus registerExtendedPropertiesWithName(ServiceDescription publisherServiceDescription, final String activityId, List<String> propertyNames, Device middlewareDevice) {
        if (!Validator.isPublisherValid(publisherServiceDescription)) {
            WpLog.error(TAG, "registerExtendedPropertiesWithName: Invalid Publisher :" + publisherServiceDescription);
            return SubscriptionStatus.UNSUCCESSFUL_INVALID_PARAMS;
        }
        publisherServiceDescription = new ServiceDescription(publisherServiceDescription);
        publisherServiceDescription.sid = CymeRenUtil.getWPENId(publisherServiceDescription.sid, activityId);
        return registerExtendedPropertiesWithName(publisherServiceDescription, propertyNames, middlewareDevice);
    }
}
