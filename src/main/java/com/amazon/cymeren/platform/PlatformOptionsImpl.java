/*
 * Android base for platform initializers. init stores the construction context and its Android
 * context and activates plug-ins, and it has to run first because createPlatform and the channel
 * and explorer factories read those fields. The class builds a GenericAndroidPlatform, returns
 * true for every capability flag, and fills channel maps with built-in providers followed by
 * plug-in channels. It also builds explorers: a JmdnsExplorer plus one IncomingConnectionExplorer
 * per external channel the platform manager already holds.
 */
package com.amazon.cymeren.platform;

import android.content.Context;

import com.amazon.cymeren.core.android.explorers.JmdnsExplorer;
import com.amazon.cymeren.core.platform.PlatformCoreManager;
import com.amazon.cymeren.core.platform.PlatformFactory;
import com.amazon.cymeren.core.platform.SystemService;
import com.amazon.cymeren.internal.DiscoveryExplorer;
import com.amazon.cymeren.internal.IncomingConnectionExplorer;
import com.amazon.cymeren.port.android.transport.InetTransportProvider;
import com.amazon.cymeren.port.platform.PlatformInitializerAndroidBase;
import com.amazon.cymeren.transport.CacheTransportProvider;
import com.amazon.cymeren.transport.ExternalTransport;
import com.amazon.cymeren.transport.InternalTransport;
import com.amazon.cymeren.transport.memory.MemoryTransportProvider;
import com.amazon.cymeren.transport.udp.UdpTransportFactory;
import com.amazon.cymeren.util.WpLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class PlatformOptionsImpl extends PlatformInitializerAndroidBase implements PlatformFactory<GenericAndroidPlatform> {
    private static final String TAG = "PlatformOptionsImpl";
    protected Context androidContext;
    private PlatformContext wpContext;

    /**
     * Stores the service under its description's sid, replacing any earlier one with the same sid,
     * then initializes it with the stored Android context.
     */
    private void addAndInitializeService(Map<String, SystemService> services, SystemService system) {
        services.put(system.getDescription().getSid(), system);
        system.initialize(this.androidContext);
    }

    /**
     * androidContext is set before activatePlugIns because that call is passed it.
     */
    protected void init(PlatformContext constructionContext) {
        this.wpContext = constructionContext;
        this.androidContext = constructionContext.androidContext;
        activatePlugIns(this.androidContext);
    }

    @Override
    public GenericAndroidPlatform createPlatform() {
        GenericAndroidPlatform platform = new GenericAndroidPlatform();
        // The platform is initialized with the context stored by init.
        platform.initialize(this.wpContext);
        return platform;
    }

    @Override
    public void createFeatures() {
        loadPluginFeatures();
    }

    @Override
    public boolean canSleep() {
        return true;
    }

    @Override
    public boolean canSearchHousehold() {
        return true;
    }

    @Override
    public boolean isTCommEnabled() {
        return true;
    }

    @Override
    public boolean tcommWakeupEnabled() {
        return true;
    }

    @Override
    public boolean cloudLocalExplorerEnabled() {
        return true;
    }

    @Override
    public boolean isCloudTransportEnabled() {
        return true;
    }

    @Override
    public boolean mdnsExplorerEnabled() {
        return true;
    }

    @Override
    public Map<String, InternalTransport> createInternalChannels(GenericAndroidPlatform androidPlatform) {
        // CacheTransportProvider and MemoryTransportProvider are added before any plug-in
        // channels.
        Map<String, InternalTransport> channels = new ConcurrentHashMap();
        addInternalChannel(channels, new CacheTransportProvider());
        WpLog.info(TAG, "Added memory channel as internal channel");
        addInternalChannel(channels, new MemoryTransportProvider());
        createInternalPluginChannels(channels);
        return channels;
    }

    @Override
    public Map<String, ExternalTransport> createExternalChannels(GenericAndroidPlatform androidPlatform) {
        Map<String, ExternalTransport> channels = new ConcurrentHashMap();
        // The inet provider needs both the Android context and the created platform's connection
        // settings, so the platform must exist before this runs.
        addExternalChannel(channels, new InetTransportProvider(this.androidContext, androidPlatform.getInetConnectionSettings()));
        addExternalChannel(channels, new UdpTransportFactory());
        createExternalPluginChannels(channels);
        return channels;
    }

    @Override
    public String gatewayConnectionConfiguration() {
        return "connectionFollowsAccount";
    }

    @Override
    public PlatformManager2 getNonInitializedPlatformManager() {
        // Returns a new, uninitialized manager on each call.
        return new PlatformCoreManager();
    }

    /**
     * Stores the explorer under its identifier, replacing one with the same id; no further setup
     * is done here.
     */
    protected void addAndInitializeExplorer(Map<String, DiscoveryExplorer> explorers, DiscoveryExplorer explorer) {
        explorers.put(explorer.getExplorerIdentifier(), explorer);
    }

    @Override
    public Map<String, DiscoveryExplorer> createExplorers() {
        Map<String, DiscoveryExplorer> explorers = new HashMap();
        addAndInitializeExplorer(explorers, new JmdnsExplorer(this.androidContext));
        // Only external channels already registered with the platform manager get an
        // incoming-connection explorer, and channels for which create returns null are skipped.
        for (ExternalTransport channel : PlatformManager2.getPlatformManager().getAllExternalChannels()) {
            DiscoveryExplorer incomingConnectionExplorer = IncomingConnectionExplorer.create(channel.getCommunicationChannelId());
            if (incomingConnectionExplorer != null) {
                addAndInitializeExplorer(explorers, incomingConnectionExplorer);
            }
        }
        return explorers;
    }

    @Override
    public String getDefaultInternalChannel() {
        // Name of the internal channel used by default.
        return "memory";
    }

    @Override
    public String getBuildDevice() {
        // Fixed build device name reported for every instance.
        return "AOSP";
    }
}
