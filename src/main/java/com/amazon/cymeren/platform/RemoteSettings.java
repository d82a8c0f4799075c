package com.amazon.cymeren.platform;

import java.util.Set;

/**
 * Provide remote values, a group of name-values that handle runtime changes to default behavior,
 * values, and setttings.
 */
public interface RemoteSettings {
    /**
     * Indicate the scope in which a value lies.
     */
    public enum Scope {
        /**
         * Scope tells which level a value belongs to: the app only, the whole device, or the
         * default.
         */
        AppLocal, DeviceGlobal, Default
    };

    /**
     * Setting key for the services bound to a single connection per remote device.
     * 
     * {@code {"serviceIds": [<fully-qualified service id>, ...]}}
     * 
     */
    public static final String SETTING_CALBEDOR_CONNECTION_POLICY_ONE_PER_REMOTE_DEVICE = "calbedor.conn_policy_one_per_remote_device";
    /**
     * This value is used when no remote setting is present. It is JSON with a single "serviceIds"
     * array of service ids.
     */
    public static final String SETTING_CALBEDOR_CONNECTION_POLICY_ONE_PER_REMOTE_DEVICE_DEFAULT = "{\"serviceIds\": [\"amzn.aiv.messaging\"]}";

    /**
     * Updates the current remote settings with new remote settings.
     * 
     * @param newRemoteSettings The new remote settings to set instead, as a JSON formatted string
     */
    public void onRemoteSettingsUpdated(String newRemoteSettings);

    /**
     * Get a value and provide an asynchronous callback if provided.
     * 
     * @param scope The scope for the remote value.
     * @param key The key for the value to return.
     * @param defaultValue a default value in case none can be found on the remote settings
     * @param listener A listener to call when status changes for this value
     * @return the remote value associated with the key, or defaultValue if none can be found.
     * @see ValueListener
     */
    public String getValue(Scope scope, String key, String defaultValue, ValueListener listener);

    /**
     * Register as a listener for the value.
     * 
     * @param scope The scope for the remote value.
     * @param key The key for which to register updates.
     * @param listener the listener to register for the remote value
     * 
     */
    void registerListener(RemoteSettings.Scope scope, String key, RemoteSettings.ValueListener listener);

    /**
     * Deregister a listener for the value previously registered.
     * 
     * @param scope The scope for the remote value.
     * @param key The key for which to deregister from future updates.
     * @param listener the listener to deregister for the remote value
     */
    void deregisterListener(RemoteSettings.Scope scope, String key, RemoteSettings.ValueListener listener);

    /**
     * Parse the connection policy. See
     * {@code SETTING_CALBEDOR_CONNECTION_POLICY_ONE_PER_REMOTE_DEVICE} for details.
     * 
     * @return the set of service ids bound to a single connection per remote device
     */
    public Set<String> parseConnectionPolicyOnePerRemoteDevice(String blob);

    /**
     * This callback delivers values as JSON strings together with the scope and key they belong
     * to.
     */
    public interface ValueListener {
        /**
         * Called when a change occurs to a value that has a listener registered
         * 
         * @param scope The scope for which the value is called back
         * @param key The key that was changed
         * @param json The updated value in JSON format.
         */
        void onValueRetrieved(Scope scope, String key, String json);

    }
}
