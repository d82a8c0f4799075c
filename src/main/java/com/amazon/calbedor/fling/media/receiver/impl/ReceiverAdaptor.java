/*
 * Binds to the CymeRen platform and, on the first connect, serves the registered player through
 * one ProxyPlayerService hosted on a shared server. initialize stores the caller's listener and
 * context, then binds a forwarding listener. When the platform connects, that listener first
 * notifies the caller, whose handler can call setReceiver, and then builds and starts the server
 * from the stored id and player. The executor hands service work to that server's threads, and
 * teardown stops the server on a worker thread and unbinds.
 */
package com.amazon.calbedor.fling.media.receiver.impl;

import android.content.Context;
import android.util.Log;

import com.amazon.cymeren.services.android.CymeRenPlatform;
import com.amazon.cymeren.services.android.CymeRenPlatformListener;
import com.amazon.cymeren.services.DefaultService;
import com.amazon.cymeren.services.Service2;
import com.amazon.cymeren.services.CymeRenServer;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.ThreadUtils;

import com.amazon.calbedor.fling.media.service.MediaPlayer;

import org.apache.thrift.transport.TTransportException;

/**
 * Static holder that binds the service to the CymeRen platform and runs one proxy player
 * service on a shared server; all state is process-wide, so only one receiver is served at a time.
 */
public class ReceiverAdaptor {
	private static final String TAG = "WPReceiverAdaptor";
	private static CymeRenPlatformListener mSubListener = null;
	private static String mServiceId;
	private static MediaPlayer mProxyReceiver;
    private static CymeRenServer mServiceHandler;
    private final static int MAX_SERVER_THREADS = 8;
    private static Context mContext;

    private static final CymeRenPlatformListener mListener = new CymeRenPlatformListener() {
        public void onConnected() {
            // The caller is notified before initAdapter runs, so it can supply the id and player
            // through setReceiver, which initAdapter reads.
            if(mSubListener != null) {
            	mSubListener.onConnected();
            }
            // Builds the server only when none exists, so a repeated connect reuses the running
            // one.
            if(mServiceHandler == null)
                initAdapter();
        }
        public void onDisconnected() {
            if(mSubListener != null) {
            	mSubListener.onDisconnected();
            }
        }
        public void onConnectFailed(int error) {
            if(mSubListener != null) {
            	mSubListener.onConnectFailed(error);
            }
        }
        public void onDisconnectFailed(int error) {
            if(mSubListener != null) {
            	mSubListener.onDisconnectFailed(error);
            }
        }
    };

    private static DefaultService.ServiceExecutor mExecutor = new DefaultService.ServiceExecutor() {
        @Override
        public void execute(Runnable runnable) throws TTransportException {
            // Work is rejected with a transport error whenever no server exists, for example
            // before the first connect or after shutdown.
            if (mServiceHandler != null) {
                mServiceHandler.execute(runnable);
            }
            else {
                throw new TTransportException("Service not started!");
            }
        }

        @Override
        public void shutdown() {
            if (mServiceHandler != null) {
                mServiceHandler = null;
            }
        }
    };

    public static final void initialize(Context context, CymeRenPlatformListener listener) {
    	mSubListener = listener;
    	mContext = context;
        CymeRenPlatform.bind(context, mListener);
    }
    
    public static final void setReceiver(String id, MediaPlayer proxyReceiver) {
    	mServiceId = id;
    	mProxyReceiver = proxyReceiver;
    }

    public static final void teardown() {
        shutdownAdapter();
        CymeRenPlatform.unbind(mListener);
    }

    private static final void initAdapter() {
        Service2[] serviceHandlers = new Service2[] {
               	new ProxyPlayerService(mContext, mServiceId, mProxyReceiver)
        };
        
        // Only a DefaultService can take the executor, which routes its calls onto the server's
        // thread pool.
        if(serviceHandlers[0] instanceof DefaultService) {
            ((DefaultService) serviceHandlers[0]).setExecutor(mExecutor);
        }

        mServiceHandler = CymeRenUtil.createDefaultServer(serviceHandlers, MAX_SERVER_THREADS);

        // start runs on a worker thread, so the connect callback returns at once; a start failure
        // is only logged, and the server reference stays set.
        ThreadUtils.runInWorker(new Runnable() {
            public void run() {
                try {
                    Log.d(TAG, "Starting callback handlers");
                    mServiceHandler.start();
                }
                catch(Exception e) {
                    Log.e(TAG, "Exception: ", e);
                }
            }
        });
    }
    
    private static void shutdownAdapter(){
        // Stopping is queued on a worker thread, so teardown unbinds without waiting for the
        // server to stop.
        ThreadUtils.runInWorker(new Runnable() {
            public void run() {
                // The server only exists once the platform has connected.
                if (mServiceHandler != null) {
                    mServiceHandler.stop();
                    mServiceHandler = null;
                }
            }
        });
    }
}
