/*
 * Loads a fixed list of plugin configuration classes into a plugin store, then reads factories
 * from that store. FeatureCreator factories fill a per-instance map of platform features, and
 * TransportFactoryProvider factories supply internal and external transport channels. Factories
 * only appear in the store after activatePlugIns has run, so it must come before
 * loadPluginFeatures and the two channel-creating methods. The store is static and shared by every
 * instance, while the feature map and remote settings monitor belong to each instance. Feature
 * lookups are plain map lookups keyed by the exact feature class.
 */
package com.amazon.cymeren.port.platform;

import android.content.Context;

import com.amazon.cymeren.platform.FeatureCreator;
import com.amazon.cymeren.platform.PlatformFeature;
import com.amazon.cymeren.platform.PluginStore;
import com.amazon.cymeren.platform.RemoteSettings;
import com.amazon.cymeren.transport.ExternalTransport;
import com.amazon.cymeren.transport.InternalTransport;
import com.amazon.cymeren.transport.TransportChannel;
import com.amazon.cymeren.transport.TransportFactoryProvider;
import com.amazon.cymeren.util.WpLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plugin.PlugIn;

/**
 * Base class containing platform specific initialization logic.
 */
public class PlatformInitializerAndroidBase {

    private static final String TAG = "PlatformInitializerAndroidBase";
    private static final String PLUGIN_PACKAGE = "com.amazon.cymeren.plugin.config.";

    /**
     * Static, so factories added through one instance's activatePlugIns are visible to every
     * instance of this class.
     */
    protected static PluginStore mPlugIns = new PluginStore();
    /**
     * Empty until loadPluginFeatures runs, so before that supportsFeature returns false and
     * getFeature returns null for every class.
     */
    protected Map<Class<? extends PlatformFeature>, PlatformFeature> mDynamicFeatures = new HashMap<Class<? extends PlatformFeature>, PlatformFeature>();
    private RemoteSettings remoteSettingsMonitor = new RemoteSettingsMonitorImpl();

    private <F extends PlatformFeature> boolean isDynamicFeatureSupported(Class<F> featureClazz) {
        return mDynamicFeatures.containsKey(featureClazz);
    }

    public PluginStore getPlugInStore() {
        return mPlugIns;
    }

    /**
     * Only features placed in the dynamic map by plugin creators count as supported.
     */
    public <F extends PlatformFeature> boolean supportsFeature(Class<F> featureClass) {
        return isDynamicFeatureSupported(featureClass);
    }

    public <F extends PlatformFeature> F getFeature(Class<F> featureClass) {
        PlatformFeature feature = mDynamicFeatures.get(featureClass);
        // The cast is unchecked: it relies on each creator storing, under a class key, an instance
        // of that class. An unregistered class gives null.
        return (F) feature;
    }

    protected void loadPluginFeatures() {
        List<FeatureCreator> providers = mPlugIns.getFactories(FeatureCreator.class);
        // A null list means there is nothing to create, and the feature map is left unchanged.
        if (providers != null) {
            for (FeatureCreator provider : providers) {
                // Each creator writes straight into the shared feature map, in the order the store
                // returns the creators.
                provider.createFeatures(mDynamicFeatures);
            }
        }
    }

    protected void addInternalChannel(Map<String, InternalTransport> channels,
            InternalTransport newChannel) {
        // Keyed by channel id, so a later channel with the same id replaces an earlier one.
        channels.put(newChannel.getCommunicationChannelId(), newChannel);
    }

    protected void addExternalChannel(Map<String, ExternalTransport> channels,
            ExternalTransport newChannel) {
        // Any exception from reading the id or inserting is logged and only this channel is
        // skipped, so the caller's loop goes on with the rest.
        try {
            channels.put(newChannel.getCommunicationChannelId(), newChannel);
        } catch (Exception e) {
            WpLog.warning(TAG,
                    "Failed to load external transport: " + newChannel + "message=" + e.getMessage());
        }
    }

    /**
     * Create the dynamic plugin channels.
     */
    protected void createInternalPluginChannels(Map<String, InternalTransport> channels) {
        List<TransportFactoryProvider> factoryProviders = mPlugIns.getFactories(
                TransportFactoryProvider.class);
        if (factoryProviders != null) {
            for (TransportFactoryProvider factoryProvider : factoryProviders) {
                // createFactories is called again on each pass, so the internal and external
                // passes each get their own set of factories from every provider.
                TransportChannel[] factories = factoryProvider.createFactories();
                if (factories != null) {
                    for (TransportChannel channelFactory : factories) {
                        // Factories that are not InternalTransport are ignored here and picked up,
                        // if external, by createExternalPluginChannels.
                        if (channelFactory instanceof InternalTransport) {
                            addInternalChannel(channels, (InternalTransport) channelFactory);
                        }
                    }
                }
            }
        }
    }

    /**
     * Create the dynamic plugin channels.
     */
    protected void createExternalPluginChannels(Map<String, ExternalTransport> channels) {
        List<TransportFactoryProvider> factoryProviders = mPlugIns.getFactories(
                TransportFactoryProvider.class);
        if (factoryProviders != null) {
            for (TransportFactoryProvider factoryProvider : factoryProviders) {
                // dynamic plugins could include both internal and external transports.
                // Only return external transports here.
                TransportChannel[] factories = factoryProvider.createFactories();
                if (factories != null) {
                    for (TransportChannel channelFactory : factories) {
                        if (channelFactory instanceof ExternalTransport) {
                            addExternalChannel(channels, (ExternalTransport) channelFactory);
                        }
                    }
                }
            }
        }
    }

    protected void activatePlugIns(Context androidContext) {
        // Fills the shared store that loadPluginFeatures and the channel methods later read.
        PluginResolver.activatePlugins(androidContext, mPlugIns);
    }

    public RemoteSettings getRemoteSettingsMonitor() {
        return remoteSettingsMonitor;
    }

    static class PluginResolver {
        private static final String TAG = "PluginResolver";

        /**
         * Loaded in this order, so factories reach the store in this order.
         */
        private static final List<String> plugins = Arrays.asList(
                "com.amazon.cymeren.plugin.config.CloudTransportConfig",
                "com.amazon.cymeren.plugin.config.SecurityConfig",
                "com.amazon.cymeren.plugin.config.CloudExplorerConfig",
                "com.amazon.cymeren.plugin.config.CoreExtendedWpConfig",
                "com.amazon.cymeren.plugin.config.CoreSecurityConfig");

        static void activatePlugins(Context androidContext, PluginStore mPlugIns) {
            WpLog.debug(TAG, "ENTER Activate Plugins");

            // Plugins receive the application context, not the caller's context.
            loadPlugins(androidContext.getApplicationContext(), plugins, mPlugIns);

            WpLog.debug(TAG, "EXIT Activate Plugins");
        }

        /**
         * Load each class and extract the factories.
         */
        private static void loadPlugins(Context ctx, List<String> classNames, PluginStore store) {
            for (String clsName : classNames) {
                try {
                    WpLog.debug(TAG, "Loading class:" + clsName);
                    Class clss = null;

                    // The first two configs are resolved with Class.forName, which uses this
                    // class's loader. Every other config goes through the application context's
                    // class loader.
                    if (clsName.equals(PLUGIN_PACKAGE + "CloudTransportConfig")
                            || clsName.equals(PLUGIN_PACKAGE + "SecurityConfig")) {
                        clss = Class.forName(clsName);
                    } else {
                        clss = ctx.getClassLoader().loadClass(clsName);
                    }

                    // Needs an accessible no-argument constructor. Otherwise
                    // InstantiationException or IllegalAccessException is caught below and the
                    // loop moves on.
                    Object instance = clss.newInstance();
                    if (instance instanceof PlugIn) {
                        PlugIn<?> plugin = ((PlugIn<?>) instance);
                        Map<Class<?>, Object> factories = plugin.initPlugin(ctx);
                        store.addFactories(factories);
                        WpLog.debug(TAG, clsName + " Loaded and configured");
                    } else {
                        WpLog.error(TAG, "Not a Plug In:" + clsName);
                        // Caught by the generic catch below and only logged, so a non-plugin class
                        // does not stop the remaining classes from loading.
                        throw new RuntimeException("Not a Plugin:" + clsName);
                    }
                } catch (ClassNotFoundException clnf) {
                    // A missing plugin class is logged at info level and skipped, not treated as
                    // an error.
                    WpLog.info(TAG, "Plugin ClassNotFoundException; ignore; class=" + clsName);
                } catch (InstantiationException inst) {
                    WpLog.error(TAG, "Cannot create plugin.", inst);
                } catch (IllegalAccessException e) {
                    WpLog.error(TAG, "Exception loading plugin.", e);
                } catch (Exception ex) {
                    WpLog.error(TAG, "Exception configuring plugin.", ex);
                }
            }
        }

    }
}
