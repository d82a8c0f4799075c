package app.calbedor;

import android.content.Context;

/**
 * Controls CalbeDor lifecycle listeners, teardown timing, mobile connectivity and shutdown.
 */
public interface LifecycleManager {
    /**
     * Registers a listener that receives CalbeDor lifecycle callbacks.
     */
    void addListener(Context context, LifecycleListener listener);

    /**
     * Unregisters a listener so it no longer receives callbacks.
     */
    void removeListener(LifecycleListener listener);

    /**
     * Sets the delay before the CalbeDor core modules are torn down.
     * @param delay Delay to tear down the CalbeDor core modules.
     */
    void setTearDownDelay(long delay);

    /**
     * Turns mobile connections on or off.
     *
     * @param mobileConnectionAllowed specified whether mobile connection is allowed.
     */
    void setMobileConnectionAllowed(Context context, boolean mobileConnectionAllowed);

    /**
     * <p>Shut down the CalbeDor service.</p>
     */
    void shutDown();
}
