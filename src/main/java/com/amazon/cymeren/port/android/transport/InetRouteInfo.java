/*
 * Pairs an internet Route with its URI form and converts in whichever direction the constructor is
 * given, using RouteUtil. When built from a route, the URI is derived from the route together with
 * the current Wi-Fi SSID.
 */
package com.amazon.cymeren.port.android.transport;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.amazon.cymeren.service.Route;
import com.amazon.cymeren.util.RouteUtil;

public class InetRouteInfo {
    private final Route inetRoute;
    private final String inetUri;
    private final Context context;

    public InetRouteInfo(Route inetRoute, Context context) {
        this.inetRoute = inetRoute;
        this.context = context;
        // getSsid needs the context, so context must be assigned first. The SSID is read only
        // once, so later network changes do not update the URI.
        inetUri = RouteUtil.buildInetUri(inetRoute, getSsid());
    }

    public InetRouteInfo(String uri, Context context) {
        inetUri = uri;
        this.context = context;
        inetRoute = RouteUtil.convertUriToInetRoute(uri);
    }

    /**
     * Get the inet route from the uri
     *
     * @return inet route
     */
    public Route getRoute() {
        return inetRoute;
    }

    /**
     * Get the uri for the route
     *
     * @return the uri of the inet route
     */
    public String getUri() {
        return inetUri;
    }

    public String getSsid() {
        // Queries the Wi-Fi service on every call, so the result can differ from the SSID captured
        // in the URI. It returns null when no connection info is available.
        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            return wifiInfo.getSSID();
        } else {
            return null;
        }
    }
}
