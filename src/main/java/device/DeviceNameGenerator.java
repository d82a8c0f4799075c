/*
 * Picks a default device name: the platform model string when it is non-empty, otherwise the
 * caller's minor class value unchanged.
 */
package device;

import android.os.Build;

import com.amazon.cymeren.util.StringUtils;

/**
 * The friendly name a device has until the user gives it one.
 */
public class DeviceNameGenerator {

    /**
     * The device's model name, or its minor class when the model is not known.
     */
    public static String generateDeviceName(String deviceClassMinor) {
        if (!StringUtils.isEmpty(Build.MODEL)) {
            return Build.MODEL;
        }
        return deviceClassMinor;
    }
}
