package com.amazon.cymeren.android.util;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceType;
import com.amazon.cymeren.util.EncryptionUtil;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.WpLog;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Enumeration;

/**
 * Methods for determining the device type or hardware
 */
public class DeviceUtil {
    private static String TAG = "DeviceUtil";

    /**
     * Wi-Fi P2P device names are capped at this many characters; longer names are cut to 29
     * characters plus "...", so the result is exactly 32.
     */
    private static final short MAX_P2P_DEVICE_NAME_LEN = 32;

    private static final String[] TABLET_DEVICES = {"soho", "apollo", "thor",
            "ariel", "full_ariel", "saturn", "thebes","ford"};
    private static final String[] PHONE_DEVICES = {"kodiak"};
    private static final String[] DUKE_PHONE_DEVICES = {"kodiak"};

    private static final int ACCOUNT_HINT_LENGTH = 12;

    /**
     * System property that names the local address to use instead of the first wlan or eth IPv4
     * address of the device.
     */
    public static final String LOCAL_ADDRESS_PROPERTY = "cymeren.inet.address";

    /**
     * Get a device ip address: the one the {@link #LOCAL_ADDRESS_PROPERTY} setting names, else the
     * first wlan or eth IPv4 address.
     *
     * @return the  local ip address.
     */
    public static String getLocalWlanOrEthernetIPAddress() {
        String address = System.getProperty(LOCAL_ADDRESS_PROPERTY);
        return StringUtils.isEmpty(address) ? getLocalIPAddress("(?i)(wlan|eth).*") : address;
    }

    /**
     * Returns the first non-loopback, non-link-local IPv4 address on an interface whose name
     * matches the pattern, or null if none is found or the lookup fails. Interfaces are taken in
     * the order the platform lists them.
     */
    private static String getLocalIPAddress(String interfacePattern) {
        try {
            // getNetworkInterfaces() can return null when no interface exists, which makes
            // hasMoreElements() throw; the NullPointerException catch below turns that case into a
            // null result.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                String intfName = intf.getName();
                if (!StringUtils.isEmpty(intfName) && intfName.matches(
                    interfacePattern)) {
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // IPv6 and link-local addresses such as 169.254.x.x are skipped, so an
                        // interface holding only those yields nothing and the scan moves on.
                        if (!inetAddress.isLoopbackAddress() &&
                            !inetAddress.isLinkLocalAddress() &&
                            inetAddress instanceof Inet4Address) {
                            WpLog.debug(TAG, "ip address=" + inetAddress.getHostAddress());
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            WpLog.error(TAG, "getLocalIPAddress() failed", e);
        }

        return null;
    }

    /**
     * Gets mac address in a format such as 00:1a:8a:29:bd:41.
     *
     * @param macBytes optional hardware address (MAC address) encoded into a byte array. if null, then {@code null} will be returned.
     * @return lowercase hexadecimal digits separated by {@code :}. eg. 00:1a:8a:11:22:33 MAC adress
     */
    public static String getMacAddress(byte[] macBytes) {
        // Each byte becomes two lowercase hex digits joined by ':'; for example {0x00, 0x1a,
        // (byte) 0x8a} gives "00:1a:8a". An empty array gives "".
        if (macBytes == null) {
            return null;
        }
        StringBuilder macSb = new StringBuilder();
        for (byte b : macBytes) {
            if (macSb.length() > 0) {
                macSb.append(':');
            }
            macSb.append(String.format("%02x", b));

        }

        return macSb.toString();
    }

    /**
     * Returns null for null or empty input. Leading whitespace yields an empty first element,
     * because split keeps a leading empty string.
     */
    public static String[] breakLineBySpace(String sentence) {
        if (StringUtils.isEmpty(sentence)) {
            return null;
        }

        return sentence.split("\\s+"); // + treats a run of whitespace as one separator
    }

    /**
     * Sets device name. Lower level implemention is not public so, reflection API is used.
     *
     * @param name
     *            new P2P name for the Android device
     */
    public static void setP2pDeviceName(Context context, String name) {
        try {
            WifiP2pManager mManager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);

            // getMethod throws NoSuchMethodException rather than returning null when setDeviceName
            // is absent; the catch below logs that and leaves the name unchanged.
            Method setDeviceNameMethod = mManager.getClass().getMethod("setDeviceName", WifiP2pManager.Channel.class,
                String.class, WifiP2pManager.ActionListener.class);

            if (setDeviceNameMethod != null) {
                // The channel is bound to the main looper and no listener is passed, so the rename
                // is fire-and-forget and its success is never reported.
                WifiP2pManager.Channel mChannel = mManager.initialize(context, context.getMainLooper(), null);

                // chop the string to 32 characters if it is 32 or longer
                if(name.length() < MAX_P2P_DEVICE_NAME_LEN) {
                    setDeviceNameMethod.invoke(mManager, mChannel, name, null);
                } else {
                    // For example, a 40-character name becomes its first 29 characters plus "...".
                    // A name of exactly 32 characters is also shortened.
                    name = name.substring(0, MAX_P2P_DEVICE_NAME_LEN-3) + "...";
                    setDeviceNameMethod.invoke(mManager, mChannel, name, null);
                }

            }
        } catch (Exception e) {
            WpLog.error(TAG, "Cannot set device name", e);
        }
    }

    /** Is the device which runs on this jar a tablet?
     * @deprecated and should not be used.
     */
    @Deprecated
    public static boolean isTabletDevice() {
        return isDeviceType(TABLET_DEVICES);
    }

    /** Is the device which runs on this jar a phone?
     * @deprecated and should not be used.
     */
    @Deprecated
    public static boolean isPhoneDevice() {
        return isDeviceType(PHONE_DEVICES);
    }

    /** Is the device which runs on this jar a dukephone?
     * @deprecated and should not be used.
     */
    @Deprecated
    public static boolean isDukePhoneDevice() {
        return isDeviceType(DUKE_PHONE_DEVICES);
    }

    /**
     * This compares exact, case-sensitive strings against Build.DEVICE.
     */
    private static boolean isDeviceType(String[] deviceList) {
        return Arrays.asList(deviceList).contains(Build.DEVICE);
    }

    /**
     * Get an account hint for a user account name. This is an oneway hash of
     * the account name trimmed to 12 characters.
     *
     * @param account
     *            The user account name
     * @return A hash of the user account
     */
    public static String getAccountHint(String account) {
        if (StringUtils.isEmpty(account)) {
            return null;
        }

        // The hash is cut to at most 12 characters; a shorter hash is returned whole. For example,
        // a 64-character hash yields its first 12 characters.
        String accountHash = EncryptionUtil.oneWayHash(account);
        int accountHashTrimLength = ACCOUNT_HINT_LENGTH;
        if (accountHash.length() <= ACCOUNT_HINT_LENGTH) {
            accountHashTrimLength = accountHash.length();
        }

        return accountHash.substring(0, accountHashTrimLength);
    }

    /** Is the device a Kindle Tablet device
     * @param device The device
     * @return true if the device is a Kindle Tablet device. */
    public static boolean isKindleTablet(@NonNull Device device) {
        // These checks compare only the device type value, so any device reporting that type
        // matches.
        return DeviceType.KINDLE_TABLET.getValue() == device.getDeviceType();
    }

    /** Is the device a Fire Phone
     * @param device The device
     * @return true if the device is a Fire Phone. */
    public static boolean isFirePhone(@NonNull Device device) {
        return DeviceType.PHONE.getValue() == device.getDeviceType();
    }

    /** Is the device a Fire TV stick
     * @param device The device
     * @return true if the device is a Fire TV stick. */
    public static boolean isFireTVStick(@NonNull Device device) {
        return DeviceType.STREAMING_STICK.getValue() == device.getDeviceType();
    }

    /** Is the device a Fire TV
     * @param device The device
     * @return true if the device is a Fire TV. */
    public static boolean isFireTV(@NonNull Device device) {
        return DeviceType.SET_TOP_BOX.getValue() == device.getDeviceType();
    }
}
