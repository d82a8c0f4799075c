package app.calbedor;

import com.amazon.cymeren.platform.CalbeDorImpl;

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
        // Every entry point reads the same CalbeDorImpl singleton, so they all share one state.
        return CalbeDorImpl.getInstance();
    }

    /**
     * @return The discovery service.
     */
    public static com.amazon.calbedor.discovery.DiscoveryService discovery() {
        return CalbeDorImpl.getInstance().discovery();
    }

    /**
     * @return The hosting service.
     */
    public static com.amazon.calbedor.hosting.ServiceHost hosting() {
        return CalbeDorImpl.getInstance().hosting();
    }

    /**
     * @return An implementation of ServiceIdentity.
     */
    public static ServiceIdentity about() {
        return CalbeDorImpl.getInstance().about();
    }
}
