/*
 * Keeps one process-wide RemoteConfigurationManager and its ConfigSync, both created by
 * initializeConfiguration; startSync relies on that call having created the ConfigSync, while
 * getConfiguration and onNetworkEvent fall back to "{}" or do nothing. Listeners added through
 * getConfiguration get each modified configuration as a JSON string through configurationUpdated,
 * which ConfigSync calls. getValue is a static helper that reads one string from a two-level JSON
 * text keyed by scope name and then key.
 */
package com.amazon.cymeren.rcm;

import android.content.Context;

import com.amazon.cymeren.platform.RemoteSettings;
import com.amazon.cymeren.util.NetworkStateSnapshot;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.WpLog;
import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemoteConfig {
    private static final String APP_CONFIG_ID = "YOUR_APP_CONFIG_ID";
    private static final String TAG = "b";
    private static final String NULL_CONFIGURATION = "NULL";
    public static final String ATTRIBUTE_SSO_TYPE = "sso_type";
    public static final String ATTRIBUTE_DEVICE_ID = "device_id";
    public static final String ATTRIBUTE_ANDROID_VERSION = "android_version";
    public static final String ATTRIBUTE_WP_VERSION = "wp_version";
    private RemoteConfigurationManager mManager = null;
    private ConfigSync mSyncOperation;
    private final List<ConfigListener> listeners = new LinkedList<ConfigListener>();

    public interface ConfigListener {
        void onConfigurationUpdated(String newConfiguration);
    }

    public static RemoteConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns def when defaults is null, when the scope entry is missing or JSON null, or when
     * parsing or lookup throws (a missing key makes getString throw, which is caught and logged as
     * an error). A stored value matching NULL_CONFIGURATION gives null, not def. Example: defaults
     * {"A":{"k":"NULL"}}, scope A, key k gives null.
     */
    public static String getValue(String defaults, RemoteSettings.Scope scope, String key, String def) {
        String result = def;
        String logMessage = "getValue(): ns=" + scope.name() + " key=" + key + " def=" + def + " val=";
        try {
            if (defaults != null) {
                JSONObject configuration = new JSONObject(defaults);
                if (configuration.isNull(scope.name())) {
                    logMessage += "<cannot find>";
                    WpLog.debug(TAG, logMessage);
                } else {
                    String val = configuration.getJSONObject(scope.name()).getString(key);
                    logMessage += val;
                    result = StringUtils.sameString(val, NULL_CONFIGURATION) ? null : val;
                    WpLog.debug(TAG, logMessage);
                }
            } else {
                logMessage += "<null config>";
                WpLog.debug(TAG, logMessage);
            }
        } catch (Exception e) {
            logMessage += "<exception> " + e.getMessage();
            WpLog.error(TAG, logMessage);
        }
        return result;
    }


    /**
     * Only the first successful creation of the manager takes effect; later calls just log, so
     * their attrs and periodicSync are ignored. Exceptions inside are logged, not rethrown, and a
     * later call tries again only if mManager is still null.
     */
    public synchronized void initializeConfiguration(Context context, Map<String,String> attrs, boolean periodicSync) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (mManager != null) {
            WpLog.info(TAG, "RemoteConfigurationManager available");
        } else {
            WpLog.info(TAG, "RemoteConfigurationManager unavailable. Requesting createOrGet()");
            try {
                // The default configuration is empty, and ConfigSync counts an empty configuration
                // as never synced, so it syncs at once when periodic and again on each connected
                // network event.
                JSONObject defaultConfiguration = new JSONObject();

                // create configuration with application default settings. Use a unique application ID
                mManager = RemoteConfigurationManager
                        .forAppId(context, APP_CONFIG_ID)
                        .withDefaultConfiguration(defaultConfiguration)
                        .createOrGet();

                // Add attributes
                for (String key: attrs.keySet()) {
                    mManager.openAttributes().addAttribute(key, attrs.get(key));
                }

                WpLog.debug(TAG, "configuration attributes: " + mManager.openAttributes().getAllAttributes().toString());

                // Create instance to synchronize the configuration
                mSyncOperation = new ConfigSync(mManager, context, periodicSync);

            } catch (Exception e) {
                WpLog.error(TAG, "Unable to initialize configuration manager: ", e);
            }
        }
    }

    /**
     * Neither synchronized nor null-checked: calling this before initializeConfiguration has
     * created mSyncOperation throws NullPointerException. The listener replaces the previous one
     * held by ConfigSync and is told after every finished sync, failed ones included, apart from
     * the listeners list.
     */
    public void startSync(ConfigListener listener) {
        mSyncOperation.sync(listener);
    }

    public synchronized void onNetworkEvent(NetworkStateSnapshot snapshot) {
        // Network events that arrive before initialization are dropped.
        if (mSyncOperation != null) {
            mSyncOperation.onNetworkEvent(snapshot);
        }
    }

    /**
     * The listener is added once, as judged by equals, and stays registered even when reading the
     * configuration fails. Any exception, including a null manager before initialization, returns
     * "{}".
     */
    public String getConfiguration(ConfigListener listener) {

        if (listener != null) {
            synchronized (listeners) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }

        try {
            String configurationJSON = mManager.openConfiguration().getAsJsonString();

            WpLog.debug(TAG, " getConfiguration(): " + configurationJSON);
            return configurationJSON;
        } catch (Exception e) {
            WpLog.error(TAG, "Exception obtaining value from remote settings: " + e);
            return "{}";
        }
    }

    public void deregisterListener(ConfigListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void configurationUpdated(String newConfiguration) {
        synchronized (listeners) {
            // Iterating a copy lets a listener deregister itself during its callback, but the lock
            // is still held, so other threads' register and deregister calls wait until every
            // callback returns.
            for (ConfigListener listener : new LinkedList<ConfigListener>(listeners)) {
                listener.onConfigurationUpdated(newConfiguration);
            }
        }
    }

    // Private constructor and instance accessor for singleton behavior
    private static class InstanceHolder {
        /**
         * The holder class creates the single instance on the first getInstance call, and JVM
         * class initialization makes that creation thread-safe.
         */
        private static final RemoteConfig INSTANCE = new RemoteConfig();
    }

    private RemoteConfig() {
        // Not publicly constructable
    }
}
