package app.calbedor;

import com.amazon.cymeren.platform.c0_2;

/**
 * <p>Entry points to the CalbeDor services.</p>
 */
public class CalbeDor {

    /**
     * Private constructor, because the class only offers static entry points.
     */
    private CalbeDor() {
    }
    /**
     * @return An implementation of LifecycleManager.
     */
    public static LifecycleManager lifecycle() {
        // Every entry point reads the same c0_2 singleton, so they all share one state.
        return c0_2.getInstance();
    }

    /**
     * @return The discovery service.
     */
    public static com.amazon.calbedor.discovery.b_2 discovery() {
        return c0_2.getInstance().discovery();
    }

    /**
     * @return The hosting service.
     */
    public static com.amazon.calbedor.hosting.b_2 hosting() {
        return c0_2.getInstance().hosting();
    }

    /**
     * @return An implementation of ServiceIdentity.
     */
    public static ServiceIdentity about() {
        return c0_2.getInstance().about();
    }
}
