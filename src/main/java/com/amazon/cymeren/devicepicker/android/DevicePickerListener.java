package com.amazon.cymeren.devicepicker.android;

import android.view.View;

import com.amazon.cymeren.service.Device;

import java.util.List;

/**
 * Interface implemented by clients of the device picker view.
 */
public interface DevicePickerListener {
    /**
     * Notifies client that a device has been selected from the list.
     * 
     * @param parent
     *            devicepicker view parent container
     * @param device
     *            selected device.
     * @param serviceId
     *            selected service associated with the device.
     */
    public void onDeviceSelected(View parent, Device device, String serviceId);

    /**
     * Notifies client that a device previously selected from the list has been
     * deselected.
     * 
     * @param parent
     *            DevicePicker view parent container
     * @param device
     *            unselected device.
     * @param serviceId
     *            unselected service.
     */
    public void onDeviceUnselected(View parent, Device device, String serviceId);

    /**
     * Notifies client that the device dialog has been closed.
     * 
     * @param parent
     *            DevicePicker view parent container
     * @param devices
     *            devices marked as selected when the dialog closed.
     * @param serviceIds
     *            services marked as selected when the dialog closed.
     */
    public void onDeviceDialogClose(View parent, List<Device> devices, List<String> serviceIds);

    /**
     * Notifies client that device availability changed
     * 
     * @param parent
     *            DevicePicker view parent container
     * @param isAvailable
     *            true if the device picker has available devices
     */
    public void onDeviceAvailabilityChanged(View parent, boolean isAvailable);
    
    /**
     * Called on the listener with the picker's parent view. Only the interface declares it here,
     * and no code in this picker calls it, so implementations must not rely on it being fired by
     * the picker.
     */
    public void onPlayNow(View parent);
}
