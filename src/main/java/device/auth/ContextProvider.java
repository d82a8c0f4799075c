package device.auth;

import android.content.Context;

import com.amazon.cymeren.platform.PlatformFeature;

/**
 * A platform feature that provides the Android {@link Context}.
 */
public interface ContextProvider extends PlatformFeature {

    /**
     * Returns the Android context that backs this platform feature.
     */
    Context getAndroidContext();
}
