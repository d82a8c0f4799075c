package com.amazon.calbedor.fling.media.service;

import android.app.Service;

import com.amazon.cymeren.services.android.CymeRenPlatformListener;
import com.amazon.calbedor.fling.media.receiver.impl.ReceiverAdaptor;

/**
 * Android service that connects to CymeRen on create and disconnects on destroy; subclasses
 * supply the player and its identifier.
 */
public abstract class PlayerService extends Service {
    private MediaPlayer mServiceImpl;
    
    /**
     * Forwards platform events to the overridable hooks below, so subclasses need not implement
     * the listener.
     */
    private final CymeRenPlatformListener mListener = new CymeRenPlatformListener() {
        @Override
        public void onConnected() {
        	onConnectedToCalbedor();
        }
        
        @Override
        public void onDisconnected() {
        	onDisconnectedFromCalbedor();
        }
        
        @Override
        public void onConnectFailed(int errorCode) {
        	onCalbedorConnectFailed(errorCode);
        }
        
        @Override
        public void onDisconnectFailed(int errorCode) {
        	onCalbedorDisconnectFailed(errorCode);
        }
    };
    
    /**
     * Creates the service implementation object.  This method is called the first time the service
     * connects to calbedor.
     * @return the player service representing the actual player which is registered as a fling service.
     */
    public abstract MediaPlayer createServiceImplementation();
    /**
     * Returns the player service identifier.
     * @return the player service identifier the receiver is registered with.
     */
    public abstract String getPlayerId();
    
    @Override
    public void onCreate() {
    	super.onCreate();
        // Binding starts here; the player is not created until the platform reports a connection.
        ReceiverAdaptor.initialize(this, mListener);
    }
    
    @Override
    public void onDestroy() {
        // Teardown runs before the superclass so the server is being stopped while the service is
        // still alive.
        ReceiverAdaptor.teardown();
        super.onDestroy();
    }

    /**
     * This method can be used to override the default handling of the onConnected notification.
     * The default behavior is to call createServiceImplementation() if needed and register the receiver.
     */
    protected void onConnectedToCalbedor() {
        // Synchronized so that overlapping connect callbacks cannot create the implementation
        // twice.
        synchronized(this) {
            if(mServiceImpl == null) {
                mServiceImpl = createServiceImplementation();
            }
            // Must run before the adaptor builds its server on first connect; an override that
            // skips this leaves the server with a null player.
            ReceiverAdaptor.setReceiver(getPlayerId(), mServiceImpl);
        }
    }

    /**
     * This method can be used to override the default handling of the onDisconnected notification.
     * The default implementation does nothing.
     */
    protected void onDisconnectedFromCalbedor() {
    }

    /**
     * This method can be used to override the default handling of the onConnectFailed notification.
     * The default implementation does nothing.
     * @param errorCode the error that occurred.
     */
    protected void onCalbedorConnectFailed(int errorCode) {
    }

    /**
     * This method can be used to override the default handling of the onDisconnectFailed notification.
     * The default implementation does nothing.
     * @param errorCode the error that occurred.
     */
    protected void onCalbedorDisconnectFailed(int errorCode) {
    }
}
