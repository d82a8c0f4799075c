package com.amazon.cymeren.util;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.event.Property;
import com.amazon.cymeren.service.event.PropertySubscriptionInfo;
import java.util.List;

/**
 * Structural checks on incoming request objects; only required identifiers and routes are checked.
 */
public class Validator {

    /**
     * validates @param callback
     *
     * @return true if @param callback has all required fields in the correct format, false
     *     otherwise
     */
    public static boolean isCallbackValid(DeviceCallback callback) {

        String UUID = null;
        if (callback != null && callback.getDevice() != null) {
            UUID = callback.device.uuid;

            if (StringUtils.isEmpty(UUID)) {
                return false;
            }
        } else {
            return false;
        }

        // The registry lookup runs before the callbackService check, even when that check will
        // fail.
        Device registeredDevice = CymeRenUtil.getDevice(UUID);

        // A callback can be reached when its device is local, carries its own routes, or matches a
        // registered device that has routes.
        return callback.callbackService != null
                && (CymeRenUtil.isLocalDevice(callback.device)
                        || (callback.device.routes != null && !callback.device.routes.isEmpty())
                        || (registeredDevice != null
                                && registeredDevice.routes != null
                                && !registeredDevice.routes.isEmpty()));
    }

    /**
     * validates @param device
     *
     * @return true if @param device has all required fields in the correct format, false otherwise
     */
    public static boolean isDeviceValid(Device device) {
        if (device == null || StringUtils.isEmpty(device.getUuid())) return false;
        return true;
    }

    /**
     * validates @param service
     *
     * @return true if @param service has all required fields in the correct format, false
     *     otherwise
     */
    public static boolean isPublisherValid(ServiceDescription service) {
        return (service != null && !StringUtils.isEmpty(service.getSid()));
    }

    /**
     * validates @param property
     *
     * @return true if @param property has all required fields in the correct format, false otherwise
     */
    public static boolean isPropertyValid(Property property) {
        return (property != null && !StringUtils.isEmpty(property.getKey()));
    }

    /**
     * validates @param properties
     *
     * @return true if @param properties has all required fields in the correct format, false
     *     otherwise
     */
    public static boolean arePropertiesValid(List<Property> properties) {
        // A null or empty list is invalid, and a single bad element fails the whole list.
        if (properties == null || properties.size() == 0) {
            return false;
        }

        for (Property property : properties) {
            if (!isPropertyValid(property)) {
                return false;
            }
        }
        return true;
    }

    /**
     * validates @param propertiesInfo
     *
     * @return true if @param propertiesInfo has all required fields in the correct format, false
     *     otherwise
     */
    public static boolean arePropertiesInfoValid(List<PropertySubscriptionInfo> propertiesInfo) {
        // Same rule as arePropertiesValid: a null or empty list and any invalid element all fail.
        if (propertiesInfo == null || propertiesInfo.size() == 0) return false;

        for (PropertySubscriptionInfo propInfo : propertiesInfo) {
            if (!isPropertiesInfoValid(propInfo)) {
                return false;
            }
        }
        return true;
    }

    /**
     * validates @param propertyInfo
     *
     * @return true if @param propertyInfo has all required fields in the correct format, false
     *     otherwise
     */
    public static boolean isPropertiesInfoValid(PropertySubscriptionInfo propertyInfo) {
        return (propertyInfo != null && !StringUtils.isEmpty(propertyInfo.key));
    }
}
