package com.amazonaws.mobileconnectors.remoteconfiguration;

import org.json.JSONObject;

/**
 * Stand-in for the remote-configuration client's configuration (see RemoteConfigurationManager).
 */
public interface Configuration {
    JSONObject getAsJsonObject();

    String getAsJsonString();
}
