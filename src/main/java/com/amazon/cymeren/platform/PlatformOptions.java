/*
 * Contract for a platform initializer: fixed capability flags, creation of the platform object,
 * and creation of its internal and external channel maps keyed by name. It also covers the default
 * internal channel name, the plug-in store, remote settings and typed feature lookup. T is the
 * platform manager type, and both channel factories receive the created platform.
 */
package com.amazon.cymeren.platform;

import com.amazon.cymeren.transport.ExternalTransport;
import com.amazon.cymeren.transport.InternalTransport;

import java.util.Map;

public interface PlatformOptions<T extends PlatformManager<?>> {
    boolean canSearchHousehold();

    boolean canSleep();

    T createPlatform();

    Map<String, ExternalTransport> createExternalChannels(T t);

    Map<String, InternalTransport> createInternalChannels(T t);

    void createFeatures();

    String gatewayConnectionConfiguration();

    <F extends PlatformFeature> F getFeature(Class<F> cls);

    String getDefaultInternalChannel();

    PlatformManager2 getNonInitializedPlatformManager();

    PluginStore getPlugInStore();

    RemoteSettings getRemoteSettingsMonitor();

    boolean cloudLocalExplorerEnabled();

    boolean isCloudTransportEnabled();

    boolean isTCommEnabled();

    boolean mdnsExplorerEnabled();

    boolean tcommWakeupEnabled();

    <F extends PlatformFeature> boolean supportsFeature(Class<F> cls);
}
