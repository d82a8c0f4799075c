package com.amazon.cymeren.android.util;

import android.util.Log;

import com.amazon.cymeren.service.Route;
import com.amazon.cymeren.util.StringUtils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;

/**
 * <code>RouteUtil</code> When discovering devices on a network, and these devices can be located
 * on Network Interface Cards that can be excluded.
 */
public class RouteUtil {

    private static final String TAG = "CymeRen - RouteUtil";
    /**
     * This is the same pattern DeviceUtil uses to choose a local address: case-insensitive names
     * starting with wlan or eth.
     */
    public static final String ALLOWED_NIC_NAME_PATTERN = "(?i)(wlan|eth).*";

    /**
     * If a network interface is in the allowed list of interfaces
     *
     * @param ifname the network interface name to check
     * @return true if the network interface is allowed, false otherwise
     */
    public static boolean supportInterface(String ifname) {
        if (!StringUtils.isEmpty(ifname) && ifname.matches(ALLOWED_NIC_NAME_PATTERN)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates a route object that can be used to create a new connection
     *
     * @param ip is the ipv4 or ipv6 address. This ip is directly used to create the route, without
     *           any additional NIC check.
     */
    public static Route createRoute(String ip) {
        return createRoute(null, ip);
    }

    /**
     * Creates a route object that can be used to create a new connection
     *
     * @param macAddr is the hardware address, and should be calculated when host is found on the
     *                network.
     */
    public static Route createRouteWithMacAddr(String macAddr) {
        return createRoute(macAddr, null);
    }

    /**
     * Creates a new route object.
     *
     * @param macAddr hardware mac address for the route
     * @param ipaddr  ipaddr address, MAC can be null if IP is specified
     * @return created route object, or null if neither address is given
     */
    public static Route createRoute(String macAddr, String ipaddr) {
        String ipv4 = null;
        String ipv6 = null;
        try {
            // getByName(null) resolves to the loopback address, which is why ipaddr is checked for
            // null before use. A host name rather than a literal may trigger a DNS lookup here.
            InetAddress inetAddr = InetAddress.getByName(ipaddr);

            if (ipaddr != null) {
                if (inetAddr instanceof Inet4Address) {
                    ipv4 = ipaddr;
                } else if (inetAddr instanceof Inet6Address) {
                    ipv6 = ipaddr;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception setting ipv4 or ipv6 address", e);
        }

        // Returns null only when no usable address exists. An empty MAC string counts as absent,
        // but it is still stored if an IP address is present.
        if (StringUtils.isEmpty(ipv4) && StringUtils.isEmpty(ipv6) && StringUtils.isEmpty(macAddr)) {
            return null;
        }

        Route tmpRoute = new Route();
        tmpRoute.setHardwareAddr(macAddr);
        tmpRoute.setIpv4(ipv4);
        tmpRoute.setIpv6(ipv6);

        return tmpRoute;
    }

}
