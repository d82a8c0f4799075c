package com.amazon.cymeren.devicepicker.android;

import annotations.ParameterMarker;
import com.amazon.cymeren.service.Device;

/**
 * Interface that client uses to specify custom device filtering logic.
 */
public interface DeviceFilter {
    /**
     * checks if a device should be displayed in the DevicePickerView's list.
     * 
     * @param device
     *            device to be filtered.
     * @return <code>true</code> if the device should be included in the
     *         DevicePickerView, otherwise <code>false</code>.
     */
    boolean isApplicable(@ParameterMarker Device device);
}
