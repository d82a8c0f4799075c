package plugin;

import android.content.Context;

import java.util.Map;

/**
 * A platform plug-in, loaded by class name at start-up.
 *
 * @param <T> the kind of the plug-in's configuration
 */
public interface PlugIn<T> {

    /**
     * Sets the plug-in up and returns its factories, each keyed by the factory type it serves.
     */
    Map<Class<?>, Object> initPlugin(Context context);
}
