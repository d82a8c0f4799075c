/*
 * Supplies the Bluetooth transport and discovery explorer to the core as a map from interface
 * class to implementation. The factories are lazy: nothing Bluetooth-related is built until
 * createFactories or createExplorers is called. Each of those calls builds a new instance.
 */
package com.amazon.cymeren.plugin.config;

import android.content.Context;

import com.amazon.cymeren.core.android.explorers.AndroidBluetoothExplorer;
import com.amazon.cymeren.internal.DiscoveryExplorer;
import com.amazon.cymeren.internal.ExplorerFactory;
import com.amazon.cymeren.port.android.transport.BluetoothSocketFactory;
import com.amazon.cymeren.transport.TransportChannel;
import com.amazon.cymeren.transport.TransportFactoryProvider;
import com.amazon.cymeren.util.WpLog;

import java.util.HashMap;
import java.util.Map;

import plugin.PlugIn;

/**
 * The core's extended plug-in, loaded by name at start-up: the Bluetooth "bt" channel and its
 * explorer. A device without a Bluetooth adapter gets neither.
 */
public class CoreExtendedWpConfig implements PlugIn<Void> {
    private static final String TAG = "CoreExtendedWpConfig";

    @Override
    public Map<Class<?>, Object> initPlugin(final Context context) {
        // A new map is built on every initPlugin call. Each key is the interface its value
        // implements, and both values keep the given context.
        Map<Class<?>, Object> factories = new HashMap<Class<?>, Object>();
        factories.put(TransportFactoryProvider.class, new TransportFactoryProvider() {
            @Override
            public TransportChannel[] createFactories() {
                try {
                    // A failing BluetoothSocketFactory constructor yields null rather than an
                    // empty array, so a caller must treat null as having no channel.
                    return new TransportChannel[] { new BluetoothSocketFactory(context) };
                } catch (InstantiationException e) {
                    WpLog.info(TAG, "No bt channel: " + e.getMessage());
                    return null;
                }
            }
        });
        factories.put(ExplorerFactory.class, new ExplorerFactory() {
            @Override
            public DiscoveryExplorer[] createExplorers() {
                try {
                    // Only unchecked failures from the explorer's constructor are caught. They are
                    // logged at info level and turned into a null result.
                    return new DiscoveryExplorer[] { new AndroidBluetoothExplorer() };
                } catch (RuntimeException e) {
                    WpLog.info(TAG, "No bt explorer: " + e.getMessage());
                    return null;
                }
            }
        });
        return factories;
    }
}
