package com.amazon.cymeren.util;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.Dictionary;
import com.amazon.cymeren.service.ExtendedInfo;
import com.amazon.cymeren.service.Route;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that merge a newly discovered Device into a stored one in place, look devices up
 * in a list, and read or write capability entries in the device's extended info.
 */
public class DeviceUtil {

    private static final String TAG = "WPDeviceUtil";

    /** Capability key telling whether a token exchange is required. */
    public static final String REQUIRE_TOKEN_EXCHANGE = "requireTokenExchange";

    /**
     * Method to update old device with updated properties and extended info.
     *
     * @param oldDevice old device object that will be updated
     * @param newDevice new device object with new properties
     * @return true if the update caused a change
     */
    public static boolean updateDeviceInfo(Device oldDevice, Device newDevice) {
        // A null on either side is reported as "no change" and nothing is touched.
        if (oldDevice == null || newDevice == null) {
            return false;
        }

        // Each field is compared with StringUtils.sameString before it is set, so the result is
        // true only when at least one value really differs.
        boolean hasChanged = false;
        String newDeviceName = newDevice.getFriendlyName();
        if (!StringUtils.sameString(oldDevice.getFriendlyName(), newDeviceName)) {
            oldDevice.setFriendlyName(newDeviceName);
            hasChanged = true;
        }
        String newDeviceAccHint = newDevice.getAccountHint();
        if (!StringUtils.sameString(oldDevice.getAccountHint(), newDeviceAccHint)) {
            oldDevice.setAccountHint(newDeviceAccHint);
            hasChanged = true;
        }
        String newDeviceFamHint = newDevice.getFamilyHint();
        if (!StringUtils.sameString(oldDevice.getFamilyHint(), newDeviceFamHint)) {
            oldDevice.setFamilyHint(newDeviceFamHint);
            hasChanged = true;
        }
        if (oldDevice.getDeviceType() != newDevice.getDeviceType()) {
            oldDevice.setDeviceType(newDevice.getDeviceType());
            hasChanged = true;
        }

        // Uses |= rather than || so the extended info is always merged, even when a basic field
        // already changed.
        hasChanged |= updateDeviceExtendedInfo(oldDevice, newDevice);

        return hasChanged;
    }

    /**
     * A null new ExInfo keeps the old one. A null old ExInfo takes the new object by reference, so
     * later changes through either device show up in both.
     */
    private static boolean updateDeviceExtendedInfo(Device oldDevice, Device newDevice) {
        if (newDevice.getExInfo() == null) {
            WpLog.debug(TAG, "updateDeviceExtendedInfo: new ExInfo is null, keeping old.");
            return false;
        }

        if (oldDevice.getExInfo() == null) {
            WpLog.debug(TAG, "updateDeviceExtendedInfo: old ExInfo is null, replacing with new.");
            oldDevice.setExInfo(newDevice.getExInfo());
            return true;
        }

        boolean hasChanged = false;
        ExtendedInfo oldDeviceExInfo = oldDevice.getExInfo();
        ExtendedInfo newDeviceExInfo = newDevice.getExInfo();

        // Unlike route fields, a null new value here overwrites a non-null old one, because
        // sameString treats null and non-null as different.
        String newDeviceClassMajor = newDeviceExInfo.getDeviceClassMajor();
        if (!StringUtils.sameString(oldDeviceExInfo.getDeviceClassMajor(), newDeviceClassMajor)) {
            oldDeviceExInfo.setDeviceClassMajor(newDeviceClassMajor);
            hasChanged = true;
        }

        String newDeviceClassMinor = newDeviceExInfo.getDeviceClassMinor();
        if (!StringUtils.sameString(oldDeviceExInfo.getDeviceClassMinor(), newDeviceClassMinor)) {
            oldDeviceExInfo.setDeviceClassMinor(newDeviceClassMinor);
            hasChanged = true;
        }

        String newDeviceManufacturer = newDeviceExInfo.getManufacturer();
        if (!StringUtils.sameString(oldDeviceExInfo.getManufacturer(), newDeviceManufacturer)) {
            oldDeviceExInfo.setManufacturer(newDeviceManufacturer);
            hasChanged = true;
        }

        String newDeviceModel = newDeviceExInfo.getModel();
        if (!StringUtils.sameString(oldDeviceExInfo.getModel(), newDeviceModel)) {
            oldDeviceExInfo.setModel(newDeviceModel);
            hasChanged = true;
        }

        String newDeviceOSMajor = newDeviceExInfo.getOSMajor();
        if (!StringUtils.sameString(oldDeviceExInfo.getOSMajor(), newDeviceOSMajor)) {
            oldDeviceExInfo.setOSMajor(newDeviceOSMajor);
            hasChanged = true;
        }

        String newDeviceOSMinor = newDeviceExInfo.getOSMinor();
        if (!StringUtils.sameString(oldDeviceExInfo.getOSMinor(), newDeviceOSMinor)) {
            oldDeviceExInfo.setOSMinor(newDeviceOSMinor);
            hasChanged = true;
        }
        hasChanged |= updateDeviceCapabilities(oldDeviceExInfo, newDeviceExInfo);

        return hasChanged;
    }

    /**
     * Capabilities merge additively: new keys are added and changed values overwritten, but keys
     * missing from the new dictionary are never removed.
     */
    private static boolean updateDeviceCapabilities(
            ExtendedInfo oldDeviceExInfo, ExtendedInfo newDeviceExInfo) {
        boolean hasChanged = false;

        Dictionary newDeviceCapabilities = newDeviceExInfo.getCapabilities();
        Map<String, String> newDeviceCapabilitiesEntries = null;
        if (newDeviceCapabilities != null) {
            newDeviceCapabilitiesEntries = newDeviceCapabilities.getEntries();
        }

        // An absent or empty new dictionary leaves the old capabilities as they are and reports no
        // change.
        if (newDeviceCapabilitiesEntries == null || newDeviceCapabilitiesEntries.isEmpty()) {
            WpLog.debug(
                    TAG,
                    "updateDeviceExtendedInfoCapabilities: new dictionary is empty, keeping old.");
            return hasChanged;
        }

        Dictionary oldDeviceDictionary = oldDeviceExInfo.getCapabilities();
        Map<String, String> oldDeviceDictionaryMap = null;
        if (oldDeviceDictionary != null) {
            oldDeviceDictionaryMap = oldDeviceDictionary.getEntries();
        }

        // When the old map is absent or empty, the new Dictionary object is assigned by reference
        // instead of copied entry by entry.
        if (oldDeviceDictionaryMap == null || oldDeviceDictionaryMap.isEmpty()) {
            WpLog.debug(
                    TAG,
                    "updateDeviceExtendedInfoCapabilities: old dictionary is empty, replacing with new.");
            oldDeviceExInfo.setCapabilities(newDeviceCapabilities);
            return true;
        }

        for (String key : newDeviceCapabilitiesEntries.keySet()) {
            String value = newDeviceCapabilitiesEntries.get(key);
            String oldValue = oldDeviceDictionaryMap.get(key);
            // Values that sameString treats as equal are skipped, so only real differences set
            // hasChanged and get logged.
            if (StringUtils.sameString(oldValue, value)) {
                continue;
            }

            // update key
            oldDeviceDictionary.putToEntries(key, value);
            WpLog.debug(
                    TAG,
                    "updateDeviceExtendedInfoCapabilities: updating value for key="
                            + key
                            + " from="
                            + oldValue
                            + " to="
                            + value);
            hasChanged = true;
        }
        return hasChanged;
    }

    /**
     * Method to update device routes.
     *
     * @param oldDevice old device object that will be updated
     * @param newDevice new device object with the route that needs to be applied
     * @param transportId transport id of the route
     * @param addRoute true to update or add the route, false to remove it from the old device
     * @return true if the update caused a change
     */
    public static boolean updateDeviceRoutes(
            Device oldDevice, Device newDevice, String transportId, boolean addRoute) {
        // The old device's routes are keyed by transportId. When adding, a route already present
        // is merged field by field, and a missing one is inserted as a deep copy so the two
        // devices do not share it.
        boolean hasChanged = false;
        if (oldDevice.getRoutes() != null && oldDevice.getRoutes().containsKey(transportId)) {
            // Here newDevice must have a routes map, because get is called on it without a null
            // check.
            if (addRoute) {
                return updateRoute(
                        oldDevice.getRoutes().get(transportId),
                        newDevice.getRoutes().get(transportId));
            }
            // Removing reports a change only if the key was present; removing an absent route
            // returns false.
            oldDevice.getRoutes().remove(transportId);
            hasChanged = true;
        } else if (addRoute) {
            Route newRoute = newDevice.getRoutes().get(transportId);
            if (newRoute != null) {
                oldDevice.putToRoutes(transportId, newRoute.deepCopy());
                hasChanged = true;
            }
        }
        return hasChanged;
    }

    /**
     * Null or absent address fields in newRoute never erase existing values, but both ports are
     * always copied when they differ.
     */
    public static boolean updateRoute(Route oldRoute, Route newRoute) {
        boolean hasChanged = false;
        if (newRoute == null || oldRoute == null) {
            WpLog.debug(TAG, "Routes are not complete.");
            return false;
        }
        String newIpv4 = newRoute.getIpv4();
        if (newIpv4 != null && !newIpv4.equals(oldRoute.getIpv4())) {
            oldRoute.setIpv4(newRoute.getIpv4());
            hasChanged = true;
        }
        String newIpv6 = newRoute.getIpv6();
        if (newIpv6 != null && !newIpv6.equals(oldRoute.getIpv6())) {
            oldRoute.setIpv6(newRoute.getIpv6());
            hasChanged = true;
        }
        String newHwAddr = newRoute.getHardwareAddr();
        if (newHwAddr != null && !newHwAddr.equals(oldRoute.getHardwareAddr())) {
            oldRoute.setHardwareAddr(newRoute.getHardwareAddr());
            hasChanged = true;
        }
        if (newRoute.getUnsecurePort() != oldRoute.getUnsecurePort()) {
            oldRoute.setUnsecurePort(newRoute.getUnsecurePort());
            hasChanged = true;
        }
        if (newRoute.getSecurePort() != oldRoute.getSecurePort()) {
            oldRoute.setSecurePort(newRoute.getSecurePort());
            hasChanged = true;
        }
        // An empty new URI is treated like null and leaves the old URI in place.
        if (!StringUtils.isEmpty(newRoute.getUri())
                && !newRoute.getUri().equals(oldRoute.getUri())) {
            oldRoute.setUri(newRoute.getUri());
            hasChanged = true;
        }
        return hasChanged;
    }

    /**
     * Helper method that Iterates through devices in devList, and returns the Device that has a
     * route with matching hardware address.
     *
     * @return returns null if no device found with the macAddr
     */
    public static Device findDeviceByMacAddr(List<Device> devList, String macAddr) {
        // devList must not be null; only an empty list or an empty address short-circuits to null.
        if (StringUtils.isEmpty(macAddr) || devList.size() == 0) {
            return null;
        }

        for (Device dev : devList) {
            if (dev.getRoutes() != null && !dev.getRoutes().isEmpty()) {
                for (Route devRoute : dev.getRoutes().values()) {
                    // The comparison ignores case, so "AA:BB" matches "aa:bb". The first device
                    // with any matching route wins.
                    if (devRoute != null && macAddr.equalsIgnoreCase(devRoute.getHardwareAddr())) {
                        return dev;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Helper method that Iterates through devices in devList, and returns the Device that has a
     * cdsId matching cdsId.
     *
     * @return null if no device was found with the provided cdsId
     */
    public static Device findDeviceByCdsId(List<Device> devList, String cdsId) {
        // devList must not be null. The first device whose cdsId matches, ignoring case, is
        // returned.
        if (StringUtils.isEmpty(cdsId) || devList.size() == 0) {
            return null;
        }

        for (Device dev : devList) {
            if (StringUtils.isEmpty(dev.getCdsId())) {
                continue;
            }
            if (cdsId.equalsIgnoreCase(dev.getCdsId())) {
                WpLog.debug(
                        TAG,
                        "Found CdsId in list:" + CymeRenUtil.printDeviceUuid(dev));
                return dev;
            }
        }
        return null;
    }

    /**
     * Helper method to get REQUIRE_TOKEN_EXCHANGE capabilities.
     *
     * @param device device to query
     * @return whether a token exchange is required, true if the capability is missing or empty
     */
    public static boolean requireTokenExchange(final Device device) {
        if (device == null) {
            throw new IllegalArgumentException("Device object cannot be null.");
        }

        // defaults to true when no value is present
        Boolean requireTokenExchange = true;
        // Missing ExInfo, capabilities or entries all fall back to the default of true.
        if (!device.isSetExInfo()
                || !device.getExInfo().isSetCapabilities()
                || device.getExInfo().getCapabilities().getEntries() == null) {
            WpLog.debug(
                    TAG,
                    "requireTokenExchange: no device capabilities, returning "
                            + requireTokenExchange
                            + " for :"
                            + CymeRenUtil.getFormattedDeviceUuid(device));
            return requireTokenExchange;
        }

        String requireTokenExchangeClaim =
                device.getExInfo().getCapabilities().getEntries().get(REQUIRE_TOKEN_EXCHANGE);

        // Boolean.valueOf gives true only for "true" in any case, so any other non-empty value,
        // such as "yes", yields false.
        if (!StringUtils.isEmpty(requireTokenExchangeClaim)) {
            requireTokenExchange = Boolean.valueOf(requireTokenExchangeClaim);
            WpLog.debug(
                    TAG,
                    "requireTokenExchange returning:"
                            + CymeRenUtil.getFormattedDeviceUuid(device)
                            + ":"
                            + requireTokenExchangeClaim);
        } else {
            WpLog.debug(
                    TAG,
                    "requireTokenExchange: empty value for require token exchange capabilities, returning "
                            + requireTokenExchange
                            + " for :"
                            + CymeRenUtil.getFormattedDeviceUuid(device));
        }

        return requireTokenExchange;
    }

    /**
     * Checks whether two addresses differ by exactly one bit in a single hex character.
     *
     * @param macAddress address of a device discovered
     * @param targetMacAddress mac address to verify
     * @return true if differ by one bit, else false
     */
    public static boolean diffByOneBit(String macAddress, String targetMacAddress) {
        // Compares address strings, not bytes; the byte overload below handles a single differing
        // digit.
        return compareP2pDeviceAndIfaceAddress(macAddress, targetMacAddress);
    }

    /**
     * Returns whether two addresses are identical in all characters except one hex character,
     * and that character differs by exactly one bit.
     *
     * @param address Device Address
     * @param targetAddress Target device address for comparison
     * @return true if the 2 addresses are only 1 bit different, else false
     */
    public static boolean compareP2pDeviceAndIfaceAddress(String address, String targetAddress) {

        // Assumes both addresses are the same length. A longer address makes charAt on
        // targetAddress throw, and extra characters in targetAddress are ignored.
        if (StringUtils.isEmpty(address) || StringUtils.isEmpty(targetAddress)) {
            return false;
        }

        int numerousDifferences = 0;
        int index = 0;
        for (int i = 0; i < address.length(); i++) {

            // Stops at the second differing position. Exactly one differing character must be a
            // hex digit, or parseByte throws NumberFormatException.
            if (address.charAt(i) != targetAddress.charAt(i)) {
                numerousDifferences++;
                if (numerousDifferences > 1) {
                    return false;
                }
                index = i;
            }
        }
        if (numerousDifferences == 1) {
            Byte mac = Byte.parseByte(String.valueOf(address.charAt(index)), 16);
            Byte targetMac = Byte.parseByte(String.valueOf(targetAddress.charAt(index)), 16);
            // Example: in "...:a2" and "...:a6" only the digits 2 and 6 differ; 2 ^ 6 = 4 is a
            // single bit, so the result is true.
            return diffByOneBit(mac, targetMac);
        }
        return false;
    }

    /**
     * Helper method to check if two bytes are different by 1 bit.
     *
     * @param macAddress mac address byte-1
     * @param targetMacAddress mac address byte-2
     * @return true if 2 bytes are different by only one bit, otherwise false.
     */
    public static boolean diffByOneBit(byte macAddress, byte targetMacAddress) {
        // XOR keeps only the differing bits, and exactly one set bit means a one-bit difference;
        // for example, 0x3 ^ 0x1 = 0x2 gives true.
        byte elem = 0;

        if (macAddress == targetMacAddress) {
            return false;
        }
        elem = (byte) (macAddress ^ targetMacAddress);
        int count = 0;
        for (int i = 0; i < 8; ++i) {
            if ((elem & 1 << i) != 0) {
                count++;
                if (count > 1) {
                    break;
                }
            }
        }
        return count == 1;
    }

    /**
     * Helper function for adding capabilities key value to {@link Device}. If key value already
     * exist it will be updated and old value will be returned.
     *
     * @param device to insert capability key value.
     * @param key that will be inserted
     * @param value that will be inserted
     * @return null if value was not present otherwise old value.
     */
    public static String putCapabilitiesValue(Device device, String key, String value) {
        // A null value removes the key, so the map never holds null values; the removed value, or
        // null, is returned.
        if (key == null) {
            throw new IllegalArgumentException("key is null");
        }
        // if value is null then remove key from capabilities to
        // be consistent with key,value map
        if (value == null) {
            // get existing map and remove key
            ExtendedInfo extendedInfo = device.getExInfo();
            if (extendedInfo != null) {
                Dictionary capabilities = extendedInfo.getCapabilities();
                if (capabilities != null) {
                    Map<String, String> capabilitiesMap = capabilities.getEntries();
                    if (capabilitiesMap != null) {
                        return capabilitiesMap.remove(key);
                    }
                }
            }
            // for one of steps it was null already
            return null;
        }

        // Any missing ExtendedInfo, Dictionary or entries map is created and attached, so after
        // this call the device always has a capabilities map.
        ExtendedInfo extendedInfo = device.getExInfo();
        if (extendedInfo == null) {
            extendedInfo = new ExtendedInfo();
            device.setExInfo(extendedInfo);
        }

        Dictionary capabilities = extendedInfo.getCapabilities();
        if (capabilities == null) {
            capabilities = new Dictionary();
            extendedInfo.setCapabilities(capabilities);
        }

        Map<String, String> capabilitiesMap = capabilities.getEntries();
        if (capabilitiesMap == null) {
            capabilitiesMap = new HashMap<String, String>();
            capabilities.setEntries(capabilitiesMap);
        }

        return capabilitiesMap.put(key, value);
    }

    /**
     * Helper function to get capabilities value for a key.
     *
     * @param device to get value from
     * @param key key for which value will be read
     * @return current value for specified key.
     */
    public static String getCapabilitiesValue(Device device, String key) {
        // A missing ExtendedInfo, capabilities or entries map all yield null, just like an absent
        // key.
        if (key == null) {
            throw new IllegalArgumentException("key is null");
        }

        ExtendedInfo extendedInfo = device.getExInfo();
        if (extendedInfo != null) {
            Dictionary capabilities = extendedInfo.getCapabilities();
            if (capabilities != null) {
                Map<String, String> capabilitiesMap = capabilities.getEntries();
                if (capabilitiesMap != null) {
                    return capabilitiesMap.get(key);
                }
            }
        }
        return null;
    }
}
