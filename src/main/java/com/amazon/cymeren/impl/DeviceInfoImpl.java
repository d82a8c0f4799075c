/*
 * Adapts a discovered Device, or a DeviceServices that wraps one, to the DeviceInfo interface,
 * working out every value once in the constructors. The Device constructor builds a route bitmask
 * and takes the SSID from the "tclocal" route. It reads the serial and device type from the
 * capability entries and picks an IPv4 address: "mdns" before "tclocal", with an IPv4-mapped IPv6
 * address as the fallback. The DeviceServices constructor runs that first and then turns each
 * service description into an advertised ServiceConfig. Only tcommDeviceSerial can change after
 * construction.
 */
package com.amazon.cymeren.impl;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceServices;
import com.amazon.cymeren.service.Dictionary;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.util.RouteUtil;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.WpLog;
import com.amazon.calbedor.discovery.DeviceInfo;
import com.amazon.calbedor.hosting.ServiceConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*** DeviceInfo impl object */
public class DeviceInfoImpl implements DeviceInfo {
    private static final String TAG = "DeviceInfoImpl";
    /**
     * Starts as the shared empty list, so getServices returns an empty list, not null, when no
     * services were supplied.
     */
    private List<ServiceConfig> services = Collections.emptyList();
    private String uuid;
    /**
     * Bit flags set from route keys: mdns = 1, cloud = 2, tclocal = 4. For example, mdns and
     * tclocal together give 5.
     */
    private int discoveryState;
    private String ssid;
    private String tcommDeviceSerial;
    private String deviceAmazonType;
    private String deviceFriendlyName;
    private String ipv4Address;

    public DeviceInfoImpl(DeviceServices deviceServices) {
        // The delegated constructor runs first, so all device fields are set before the services
        // are converted.
        this(deviceServices.getDevice());
        if (deviceServices.getServices() != null) {
            // getServicesSize is used only as the starting capacity; entries come from iterating
            // getServices.
            services = new ArrayList<>(deviceServices.getServicesSize());
            for (ServiceDescription service : deviceServices.getServices()) {
                ServiceConfig.Builder serviceConfigBuilder = new ServiceConfig.Builder();
                serviceConfigBuilder.setServiceIdentifier(service.getSid())
                        .setVersion(service.getVersion())
                        .setApplicationData(service.getAppData()).setIsAdvertised(true);
                // Security is set only when the service's numeric security equals
                // AUTHENTICATED_EXTERNAL_ENCRYPTION's value; any other value leaves the builder's
                // default.
                ServiceConfig.Security security = ServiceConfig.Security.AUTHENTICATED_EXTERNAL_ENCRYPTION;
                if ((security.getValue() == service.getSecurity())) {
                    serviceConfigBuilder.setSecurity(security);
                }
                services.add(serviceConfigBuilder.build());
            }
        }
    }

    public DeviceInfoImpl(Device device) {
        uuid = device.getUuid();
        // getRoutes() is dereferenced with no null check, so a Device passed here must have a
        // route map.
        if (device.getRoutes().containsKey("mdns")) {
            discoveryState |= 1;
        }
        if (device.getRoutes().containsKey("tclocal")) {
            discoveryState |= 4;
            ssid = RouteUtil.getSsidFromUri(device.getRoutes()
                    .get("tclocal").getUri());
        }
        if (device.getRoutes().containsKey("cloud")) {
            discoveryState |= 2;
        }
        deviceFriendlyName = device.getFriendlyName();
        // Any missing layer (extended info, capabilities or entries) leaves the serial and device
        // type null.
        if (device.getExInfo() != null) {
            Dictionary dict = device.getExInfo().getCapabilities();
            if (dict != null) {
                Map<String, String> entries = dict.getEntries();
                if (entries != null) {
                    tcommDeviceSerial = entries.get("tcommDeviceSerial");
                    deviceAmazonType = entries.get("dev.amazon.device.type");
                }
            }
        }

        // mdns takes priority: when both routes exist, the mdns IPv4 is used even if it is empty,
        // and tclocal's is not consulted.
        if (device.getRoutes().containsKey("mdns")) {
            ipv4Address = device.getRoutes().get("mdns").getIpv4();
        } else if (device.getRoutes().containsKey("tclocal")) {
            ipv4Address = device.getRoutes().get("tclocal").getIpv4();
        }
        if (StringUtils.isEmpty(ipv4Address)) {
            String ipv6Address = "";
            // The fallback reads IPv6 from the same preferred route. An mdns route with no
            // addresses therefore does not fall through to tclocal.
            if (device.getRoutes().containsKey("mdns")) {
                ipv6Address = device.getRoutes().get("mdns").getIpv6();
            } else if (device.getRoutes().containsKey("tclocal")) {
                ipv6Address = device.getRoutes().get("tclocal").getIpv6();
            }
            if (!StringUtils.isEmpty(ipv6Address)) {
                final Pattern ipV4MappedPattern = Pattern.compile("^::[fF]{4}:((?:[0-9]{1,3}\\.){3}[0-9]{1,3})$"); // ::FFFF:ipv4
                Matcher ipv4mappedMatcher = ipV4MappedPattern.matcher(ipv6Address);
                if (ipv4mappedMatcher.matches() && ipv4mappedMatcher.groupCount() == 1) {
                    String groupIPv4 = ipv4mappedMatcher.group(1);
                    ipv4Address = groupIPv4.toString();
                    WpLog.debug(TAG, "IPv4 address was mapped to IPv6");
                } else {
                    // ipv4Address keeps whatever value the route gave it, null or empty.
                    WpLog.warning(TAG, "IPv6 address available, but not in mapped IPv4 format");
                }
            } else {
                WpLog.warning(TAG, "IPv4 address is not available");
            }
        }
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public int getDiscoveryState() {
        return discoveryState;
    }

    @Override
    public String getSsid() {
        return ssid;
    }

    @Override
    public String getTCommDeviceSerial() {
        return tcommDeviceSerial;
    }

    /**
     * Replaces the serial read from the capability entries.
     */
    public void setTCommDeviceSerial(String dsn) {
        tcommDeviceSerial = dsn;
    }

    @Override
    public String getDeviceAmazonType() {
        return deviceAmazonType;
    }

    @Override
    public String getDeviceFriendlyName() {
        return deviceFriendlyName;
    }

    @Override
    public String getIPv4Address() {
        return ipv4Address;
    }

    @Override
    public List<ServiceConfig> getServices() {
        return services;
    }
}
