package com.amazon.cymeren.devicepicker.android;

import com.amazon.cymeren.service.Device;

/**
 * A Device with its hash and equals methods overridden so it is differentiated based on the 
 * uuid alone. Useful for maintaining a Map of devices where they need not be treated as 
 * equal based on other attributes.
 */
public final class DeviceIdentity extends Device {

    private Device device;
    
    public DeviceIdentity(Device device) {
        super(device);
        this.device = device;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null 
                || !(obj instanceof DeviceIdentity)) {
            return false;
        }
        
        Device otherDevice = ((DeviceIdentity) obj).getDevice();
        // Equality rests on the uuid alone, so two wrappers with different names or routes for the
        // same device compare equal. A null uuid on this side throws NullPointerException.
        return this.device.getUuid().equals(otherDevice.getUuid());
    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals: hashing the uuid only keeps equal identities in the
        // same map bucket.
        return this.device.getUuid().hashCode();
    }

    /**
     * @return the device
     */
    public Device getDevice() {
        return device;
    }
}
