package com.amazonaws.mobileconnectors.remoteconfiguration;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the remote-configuration client, whose service belongs to the product's maker and
 * can't be had. It keeps one configuration per app id, starting from the default one, and the
 * app's attributes. A sync reads the configuration from the local JSON file that the system
 * property {@value #FILE_PROPERTY} names, the stand-in for the service, and reports it modified
 * when it differs from the one kept, unmodified otherwise (also when no file is set).
 */
public class RemoteConfigurationManager {
    public static final String FILE_PROPERTY = "cymeren.remoteconfig.file";

    private static final Map<String, RemoteConfigurationManager> managers = new HashMap<>();

    private final Attributes attributes = new Attributes();
    private volatile JsonConfiguration configuration;

    private RemoteConfigurationManager(JSONObject defaultConfiguration) {
        this.configuration = new JsonConfiguration(defaultConfiguration.toString());
    }

    public static Builder forAppId(Context context, String appId) {
        return new Builder(appId);
    }

    public Attributes openAttributes() {
        return attributes;
    }

    public Configuration openConfiguration() {
        return configuration;
    }

    public void sync(ConfigurationSyncCallback callback) {
        String file = System.getProperty(FILE_PROPERTY);
        if (file == null) {
            callback.onConfigurationUnmodified(configuration);
            return;
        }
        String json;
        try {
            json = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).toString();
        } catch (IOException | JSONException e) {
            callback.onFailure(e);
            return;
        }
        if (json.equals(configuration.json)) {
            callback.onConfigurationUnmodified(configuration);
        } else {
            configuration = new JsonConfiguration(json);
            callback.onConfigurationModified(configuration);
        }
    }

    public static class Builder {
        private final String appId;
        private JSONObject defaultConfiguration = new JSONObject();

        Builder(String appId) {
            this.appId = appId;
        }

        public Builder withDefaultConfiguration(JSONObject defaultConfiguration) {
            this.defaultConfiguration = defaultConfiguration;
            return this;
        }

        public RemoteConfigurationManager createOrGet() {
            synchronized (managers) {
                return managers.computeIfAbsent(appId, id -> new RemoteConfigurationManager(defaultConfiguration));
            }
        }
    }

    private static class JsonConfiguration implements Configuration {
        private final String json;

        JsonConfiguration(String json) {
            this.json = json;
        }

        @Override
        public JSONObject getAsJsonObject() {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getAsJsonString() {
            return json;
        }
    }
}
