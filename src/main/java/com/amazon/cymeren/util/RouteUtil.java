/*
 * Converts between a Route and a colon-delimited URI of the form
 * prefix:ssid:<ssid>:mac:<mac>:ipv4:<addr>:unsec:<port>:sec:<port>. buildInetUri writes that URI,
 * convertUriToInetRoute parses it back and getSsidFromUri reads only the SSID. Parsing alternates
 * a field name and a value through getNextField. escape and unescape protect colons and
 * backslashes inside the SSID and MAC values.
 */
package com.amazon.cymeren.util;

import com.amazon.cymeren.service.Route;

public class RouteUtil {
    private static final String TAG = "RouteUtil";

    private static final String INET_ROUTE_URI_PREFIX = "uri:urn:inet-endpoint";
    private static final char URI_DELIMITER = ':';
    private static final String URI_FIELD_SSID = "ssid";
    private static final String URI_FIELD_MAC = "mac";
    private static final String URI_FIELD_IPV4 = "ipv4";
    private static final String URI_FIELD_UNSEC_PORT = "unsec";
    private static final String URI_FIELD_SEC_PORT = "sec";

    public static String getSsidFromUri(String route) {
        if (route == null || !route.startsWith(INET_ROUTE_URI_PREFIX)) {
            WpLog.debug(TAG, "Inet uri is null or has invalid prefix");
            return null;
        }
        // Skips the prefix and its colon; each round then consumes a name, a value and the
        // delimiter after each. Example: for prefix:ssid:home, pos starts at "ssid", moves 5 to
        // "home", then 5 more past the end.
        int pos = INET_ROUTE_URI_PREFIX.length() + 1;
        while (pos < route.length()) {
            String field = getNextField(route, pos);
            pos += field.length() + 1;
            String value = getNextField(route, pos);
            pos += value.length() + 1;
            if (field.equals(URI_FIELD_SSID)) {
                return unescape(value);
            }
        }
        return null;
    }

    public static String buildInetUri(Route inetRoute, String localSsid) {
        // Needs ipv4 and at least one port that is both set and zero or more.
        if (inetRoute == null || !inetRoute.isSetIpv4() ||
                (!(inetRoute.isSetUnsecurePort() && inetRoute.getUnsecurePort() >= 0) &&
                        !(inetRoute.isSetSecurePort() && inetRoute.getSecurePort() >= 0))) {
            WpLog.info(TAG, "Incomplete or null inet route");
            return null;
        }
        // Escaping before the check keeps null as null, so a null or an empty SSID both return
        // null.
        localSsid = escape(localSsid);
        if (StringUtils.isEmpty(localSsid)) {
            WpLog.info(TAG, "Invalid local SSID");
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(INET_ROUTE_URI_PREFIX).append(URI_DELIMITER);
        builder.append(URI_FIELD_SSID).append(URI_DELIMITER).append(localSsid).append(URI_DELIMITER);
        String hardwareAddr = escape(inetRoute.getHardwareAddr());
        builder.append(URI_FIELD_MAC).append(URI_DELIMITER).append(hardwareAddr).append(URI_DELIMITER);
        builder.append(URI_FIELD_IPV4).append(URI_DELIMITER).append(inetRoute.getIpv4()).append(URI_DELIMITER);
        builder.append(URI_FIELD_UNSEC_PORT).append(URI_DELIMITER).append(inetRoute.getUnsecurePort()).append(URI_DELIMITER);
        builder.append(URI_FIELD_SEC_PORT).append(URI_DELIMITER).append(inetRoute.getSecurePort());
        WpLog.debug(TAG, "Created uri for local inet route");
        return builder.toString();
    }

    /**
     * Returns null unless mac, ipv4, an ssid field and at least one port above zero are all
     * present. The SSID value itself is not stored on the Route, and unknown fields are skipped. A
     * port of 0 passes buildInetUri but is not read back here.
     */
    public static Route convertUriToInetRoute(String uri) {
        if (uri == null || !uri.startsWith(INET_ROUTE_URI_PREFIX)) {
            WpLog.debug(TAG, "Inet uri is null or has invalid prefix");
            return null;
        }
        Route route = new Route();
        route.setUri(uri);
        int pos = INET_ROUTE_URI_PREFIX.length() + 1;
        boolean ssidFound = false;
        while (pos < uri.length()) {
            String field = getNextField(uri, pos);
            pos += field.length() + 1;
            String value = getNextField(uri, pos);
            pos += value.length() + 1;
            if (field.equals(URI_FIELD_SSID)) {
                ssidFound = true;
            } else if (field.equals(URI_FIELD_MAC)) {
                route.setHardwareAddr(unescape(value));
            } else if (field.equals(URI_FIELD_IPV4)) {
                route.setIpv4(value);
            } else if (field.equals(URI_FIELD_UNSEC_PORT)) {
                // A non-numeric value makes Integer.valueOf throw NumberFormatException out of
                // this method.
                int port = Integer.valueOf(value);
                if (port > 0) {
                    route.setUnsecurePort(port);
                }
            } else if (field.equals(URI_FIELD_SEC_PORT)) {
                int port = Integer.valueOf(value);
                if (port > 0) {
                    route.setSecurePort(port);
                }
            } else {
                WpLog.debug(TAG, "Unknown field");
            }
        }
        if (!route.isSetHardwareAddr() || !route.isSetIpv4() || !ssidFound ||
                (!route.isSetUnsecurePort() && !route.isSetSecurePort())) {
            WpLog.debug(TAG, "Incomplete inet route");
            return null;
        }
        return route;
    }

    /**
     * Backslashes are doubled before colons are prefixed; in the other order, the backslashes
     * added for colons would be doubled too. Example: a:b\c becomes a\:b\\c.
     */
    private static String escape(String str) {
        if (str == null) {
            return null;
        }
        str = str.replaceAll("\\" + '\\', "\\" + '\\' + "\\" + '\\');
        return str.replaceAll("\\" + URI_DELIMITER, "\\" + '\\' + URI_DELIMITER);
    }

    private static String unescape(String str) {
        if (str == null) {
            return null;
        }
        str = str.replaceAll("\\" + '\\' + "\\" + '\\', "\\" + '\\');
        return str.replaceAll("\\" + '\\' + URI_DELIMITER, "" + URI_DELIMITER);
    }

    /**
     * Returns the still-escaped text from pos up to the next delimiter or the end. A backslash
     * skips the character after it, so an escaped colon stays inside the field. Callers advance by
     * the field's length plus one. Returns null when pos is at or past the end.
     */
    private static String getNextField(String str, int pos) {
        if (str == null || pos >= str.length()) {
            return null;
        }
        int i;
        for (i = pos; i < str.length(); ) {
            char c = str.charAt(i);
            if (c == URI_DELIMITER) {
                break;
            } else if (c == '\\') {
                i += 2;
            } else {
                i++;
            }
        }
        return str.substring(pos, i);
    }

}
