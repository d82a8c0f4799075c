package remoteconfig;

import com.amazonaws.mobileconnectors.remoteconfiguration.Configuration;

/**
 * Representation of an App's Configuration.
 */
public interface ConfigurationEntry {

    /**
     * Represents the default configuration this entry.
     */
    public static final int ORIGIN_DEFAULT = 1;

    /**
     * Represents the configuration is in the original synced state.
     */
    public static final int ORIGIN_SYNCED = 2;

    /**
     * Represents the configuration has been overwritten and requires synching.
     */
    public static final int ORIGIN_OVERWRITTEN = 3;

    /**
     * This is the business logic object that the client will interact with.
     *
     * @return The configuration.
     */
    public Configuration getConfiguration();

    /**
     * Returns the Application Configuration's ID (not the Entity Tag).
     *
     * @return The Application Configuration Id.
     */
    public String getAppConfigurationId();

    /**
     * Returns the Entity Tag.
     *
     * @return The Entity Tag.
     */
    public String getEntityTag();

    /**
     * Returns the {@link ConfigurationEntry} Origin.
     *
     * @return the Origin.
     */
    public int getOrigin();

    /**
     * Indicates if this Configuration requires synchronize.
     *
     * @return true if requires Synching, false if synched.
     */
    public boolean isUpdate();
}
