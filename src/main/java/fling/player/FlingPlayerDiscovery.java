package fling.player;

import android.content.Context;

import com.amazon.calbedor.fling.media.controller.impl.CalbeDorControllerAdapter;

/**
 * FlingPlayerDiscovery wraps the discovery calls of the player controller.
 */
public class FlingPlayerDiscovery {

    /**
     * Handed unchanged to the player controller on each start call.
     */
    private Context mContext;

    public interface DiscoveryListener {
        void playerDiscovered(FlingPlayer player);
        void playerLost(FlingPlayer player);
        void discoveryFailure();
    }

    public FlingPlayerDiscovery(Context context){
        this.mContext = context;
    }

    /**
     * Start discovery of a specific types of players
     */
    public void start(String platform, DiscoveryListener listener) {
        CalbeDorControllerAdapter.initialize(mContext, platform, listener);
    }

    /**
     * Start discovery of all players
     */
    public void start(DiscoveryListener listener) {
        CalbeDorControllerAdapter.initialize(mContext, listener);
    }

    /**
     * Stop discovery
     */
    public void stop() {
        CalbeDorControllerAdapter.teardown();
    }
}
