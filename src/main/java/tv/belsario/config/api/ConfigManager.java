/*
 * Singleton created with the class. getInstance always returns that one instance, which holds no
 * state.
 */
package tv.belsario.config.api;

/**
 * The app's settings manager, read by the local and developer debug layout sources.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }
}
