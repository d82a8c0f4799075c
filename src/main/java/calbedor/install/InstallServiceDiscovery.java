package calbedor.install;

import android.content.Context;

import com.amazon.calbedor.install.impl.InstallAdapter;

/**
 * Helper class for discovering devices that support the
 * {@link InstallService} interface.
 */
public class InstallServiceDiscovery {
    
    private Context mContext;

    /**
     * The context is kept as given and handed on to the discovery start, so it must remain valid
     * for as long as discovery runs.
     */
    public InstallServiceDiscovery(Context context) {
        mContext = context;
    }
    
    /**
     * Starts discovering
     */
    public void start(final DiscoveryListener listener) {
        // Every call goes through the static InstallAdapter entry point, so discovery state is shared
        // across all instances of this helper.
        InstallAdapter.initialize(mContext, listener);
    }
    
    /** 
     * Stops discovering
     */
    public void stop() {
        // Teardown is static as well, so stopping any instance stops discovery started through any
        // other.
        InstallAdapter.teardown();
    }
    
    /**
     * Listener interface
     */
    public interface DiscoveryListener {
        
        /**
         * Reports a new InstallService device discovery
         */
        void installServiceDiscovered(final InstallService service);
        
        /**
         * Reports a InstallService device is lost
         */
        void installServiceLost(final InstallService service);
        
        /**
         * Reports a discovery failure
         */
        void discoveryFailure();
    }
}
