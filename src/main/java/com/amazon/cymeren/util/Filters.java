/*
 * Preconfigured DescriptionFilter subclasses whose constructors set the sid, or the sid and the
 * device, through the inherited setters.
 */
package com.amazon.cymeren.util;

import com.amazon.cymeren.service.DescriptionFilter;
import com.amazon.cymeren.service.Device;

/**
 * Ready-made description filters by service id and device.
 */
public class Filters {

    public static class SidDeviceFilter extends DescriptionFilter {
        public SidDeviceFilter(String sid, Device device) {
            setSid(sid);
            setDevice(device);
        }
    }

    /**
     * Sets no device, so the device criterion keeps whatever DescriptionFilter starts with.
     */
    public static class SidFilter extends DescriptionFilter {
        public SidFilter(String sid) {
            setSid(sid);
        }
    }
}
