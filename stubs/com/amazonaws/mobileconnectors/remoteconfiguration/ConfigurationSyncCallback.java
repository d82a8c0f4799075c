package com.amazonaws.mobileconnectors.remoteconfiguration;

/**
 * Stand-in for the remote-configuration client's sync callback (see RemoteConfigurationManager).
 */
public interface ConfigurationSyncCallback {
    void onConfigurationModified(Configuration configuration);

    void onConfigurationUnmodified(Configuration configuration);

    void onThrottle(long waitPeriod);

    void onFailure(Exception exception);
}
