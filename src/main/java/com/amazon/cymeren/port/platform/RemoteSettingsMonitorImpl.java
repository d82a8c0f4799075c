/*
 * Keeps a list of (scope, key, listener) registrations. When a complete remote config JSON string
 * arrives, it looks up each registered key under its scope's name and posts the value to that
 * listener via ThreadUtils.postToWPThread. getValue reads the current value through RemoteConfig
 * from the platform manager's settings and can register its listener for later updates. The
 * registration list is guarded by synchronizing on the list itself, and listeners run later,
 * outside that lock. The class also parses the service id list used by the
 * one-connection-per-remote-device policy.
 */
package com.amazon.cymeren.port.platform;

import android.util.JsonReader;

import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.platform.RemoteSettings;
import com.amazon.cymeren.rcm.RemoteConfig;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.WpLog;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteSettingsMonitorImpl implements RemoteSettings {
    private static final String TAG = "RemoteSettingsMonitorImpl";
    /**
     * Built from Object's identity hash, which this class does not override, so log lines from
     * separate instances can be told apart.
     */
    private final String prefix = Integer.toString(hashCode()) + " ";

    private List<MonitoredRequest> monitoredRequests = new LinkedList<MonitoredRequest>();

    @Override
    public void onRemoteSettingsUpdated(final String config) {
        WpLog.info(TAG, prefix + "onRemoteSettingsUpdated() start");
        try {
            // A parse error throws and stops all notification; a registered key absent from the
            // config is skipped without affecting the remaining requests in the list.
            final JSONObject json = new JSONObject(config);
            // Holding the lock while iterating keeps concurrent register or deregister calls from
            // modifying the list mid-loop.
            synchronized (monitoredRequests) {
                for (final MonitoredRequest request : monitoredRequests) {
                    final String value;
                    try {
                        // Expects the shape {"<scope name>": {"<key>": "<value>"}}. A missing
                        // scope object or key throws JSONException, which skips only this request.
                        value = json.getJSONObject(request.namespace.name())
                                .getString(request.key);
                    } catch (JSONException e) {
                        WpLog.error(TAG, prefix + "onRemoteSettingsUpdated() missing value for key="
                                + request.key, e);
                        continue;
                    }

                    //send notification
                    ThreadUtils.postToWPThread("RemoteSettingsMonitorImpl_OnVal", new Runnable() {
                        @Override
                        public void run() {
                            request.listener.onValueRetrieved(request.namespace, request.key, value);
                        }
                    });
                }
            }
            WpLog.info(TAG, prefix + "onRemoteSettingsUpdated() end");
        } catch (Exception e) {
            // Also catches a config string that is not valid JSON, in which case no listener is
            // notified.
            WpLog.error(TAG, prefix + "onRemoteSettingsUpdated() exception: ", e);
        }
    }

    @Override
    public String getValue(Scope namespace, String key, String defaultValue, ValueListener listener) {
        // A null listener makes this a plain read with no registration.
        if (listener != null) {
            registerListener(namespace, key, listener);
        }
        // The returned value comes from the platform manager's current remote settings, not from
        // the last config passed to onRemoteSettingsUpdated.
        return RemoteConfig.getValue(
                PlatformManager2.getPlatformManager().getRemoteSettings(),
                namespace, key, defaultValue);
    }

    @Override
    public void registerListener(Scope namespace, String key, ValueListener listener) {
        MonitoredRequest request = new MonitoredRequest(namespace, key, listener);
        synchronized (monitoredRequests) {
            // Equal requests (same listener and namespace object, equal key) are stored once, so
            // registering the same triple twice still notifies only once.
            if (!monitoredRequests.contains(request)) {
                monitoredRequests.add(request);
            }
        }
    }

    @Override
    public void deregisterListener(Scope namespace, String key, ValueListener listener) {
        MonitoredRequest request = new MonitoredRequest(namespace, key, listener);
        synchronized (monitoredRequests) {
            // remove matches by equals, so a freshly built request with the same triple removes
            // the registered one.
            monitoredRequests.remove(request);
        }
    }

    @Override
    public Set<String> parseConnectionPolicyOnePerRemoteDevice(String value) {
        final Set<String> connectionPolicyOnePerRemoteDeviceServiceIds =
                new HashSet<String>();
        // This default set is returned only when parsing fails. A null or empty value returns an
        // empty set instead.
        connectionPolicyOnePerRemoteDeviceServiceIds.add("amzn.aiv.messaging");

        final Set<String> serviceIds = new HashSet<String>();
        if (!StringUtils.isEmpty(value)) {
            JsonReader reader = null;
            try {
                reader = new JsonReader(new StringReader(value));
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    // "serviceIds" is the only accepted name. Example: {"serviceIds":["a","b"]}
                    // gives {"a","b"}, while {"other":1} throws here and returns
                    // {"amzn.aiv.messaging"}.
                    if (name.equals("serviceIds")) {
                        reader.beginArray();
                        while (reader.hasNext()) {
                            String id = reader.nextString();
                            serviceIds.add(id);
                        }
                        reader.endArray();
                    } else {
                        throw new IllegalArgumentException("Unknown JSON name=" + name);
                    }
                }
            } catch (Exception e) {
                WpLog.error(TAG,
                        prefix + "CONNECTION_POLICY_ONE_PER_REMOTE_DEVICE parse error on value="
                                + value,
                        e);
                return connectionPolicyOnePerRemoteDeviceServiceIds;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        //close exception ignored.
                    }
                }
            }

        }
        return serviceIds;
    }

    /**
     * Identifies one registration. Listener and namespace are compared by reference and key by
     * value.
     */
    private class MonitoredRequest {
        private final Scope namespace;
        private final String key;
        private final ValueListener listener;

        public MonitoredRequest(Scope namespace, String key, ValueListener listener) {
            this.namespace = namespace;
            this.key = key;
            this.listener = listener;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            MonitoredRequest that = (MonitoredRequest) o;

            if (listener != that.listener) {
                return false;
            }
            if (!key.equals(that.key)) {
                return false;
            }
            if (namespace != that.namespace) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Combines the same three fields that equals compares, so equal requests hash alike. A
            // null namespace, key or listener throws NullPointerException here or in equals.
            int result = namespace.hashCode();
            result = 31 * result + key.hashCode();
            result = 31 * result + listener.hashCode();
            return result;
        }
    }
}
