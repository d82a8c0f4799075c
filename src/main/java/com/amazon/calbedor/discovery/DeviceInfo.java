/*
 * Read-only view of a discovered device: its identifiers, names, network address, discovery state
 * as an int, and its service configurations.
 */
package com.amazon.calbedor.discovery;

import com.amazon.calbedor.hosting.ServiceConfig;

import java.util.List;

public interface DeviceInfo {

    String getUuid();

    int getDiscoveryState();

    public String getSsid();

    public String getTCommDeviceSerial();

    String getDeviceAmazonType();

    String getDeviceFriendlyName();

    String getIPv4Address();

    List<ServiceConfig> getServices();
}
