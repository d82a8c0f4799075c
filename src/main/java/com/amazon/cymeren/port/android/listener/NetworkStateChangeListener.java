/*
 * Receives connectivity, mobile-permission and Bluetooth broadcasts and folds them into a mutable
 * NetworkStateSnapshot. It posts copies of that snapshot to a Handler, whose thread forwards them
 * to the platform manager and remote config. onReceive first records the value carried by the
 * broadcast, then handleConnectionChanges picks network or Bluetooth handling. Network handling
 * tracks the last active network type and posts a disconnected state when that network is lost.
 * For Wi-Fi or Ethernet, it waits for IPv4AddressWaiter to see an address before posting the
 * connected state. The deprecated no-argument constructor needs start() before any broadcast is
 * handled, since posting uses the handler.
 */
package com.amazon.cymeren.port.android.listener;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;

import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.rcm.RemoteConfig;
import com.amazon.cymeren.util.NetworkStateSnapshot;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.WpLog;

import java.util.concurrent.Future;

/**
 * Provides Network changes to {@link PlatformManager2} via a registered
 * {@link BroadcastReceiver} and the Handler provided to it.
 */
public class NetworkStateChangeListener extends BroadcastReceiver {

    private static final String TAG = "NetworkStateChangeListener";
    // network type used when no usable network is known
    private static final int TYPE_NONE = 8;
    /**
     * The live state, changed by the setters. Each post sends a copy, so later changes do not
     * alter a snapshot already queued.
     */
    protected NetworkStateSnapshot networkStateSnapshot;

    private Handler handler;
    private boolean networkConnectivity = false;
    /**
     * True only for the no-argument constructor. start and stop do nothing otherwise.
     */
    private volatile boolean createNewHandler = false;
    private HandlerThread handlerThread;
    /**
     * The network type currently reported as connected, or TYPE_NONE when none is.
     */
    private int lastKnownActiveNetwork = TYPE_NONE;

    // waiter thread
    private Future<Object> waiterTask = null;

    /**
     * Posts an initial state right away: the current active type, Bluetooth off and mobile not
     * allowed. So an active mobile network is first reported as not connected until a
     * mobile-permission broadcast allows it.
     */
    public NetworkStateChangeListener(Context ctx, Handler h) {
        if (h != null) {
            handler = h;
            createNewHandler = false;
            networkStateSnapshot = new NetworkStateSnapshot();
            lastKnownActiveNetwork = getConnectivityType(ctx);
            setNetworkState(lastKnownActiveNetwork);
            setIsBluetoothConnected(BluetoothAdapter.STATE_OFF);
            setIsMobileConnectionAllowed(false);
            postConnectivityChange(new NetworkStateSnapshot(networkStateSnapshot));
        } else {
            throw new IllegalArgumentException("Input handler is null");
        }
    }

    /**
     * Creates a listener that manages its own handler thread, started by
     * {@link #start()} and stopped by {@link #stop()}.
     * @deprecated
     */
    @Deprecated
    public NetworkStateChangeListener() {
        createNewHandler = true;
        networkStateSnapshot = new NetworkStateSnapshot();
    }

    private void handleBluetoothStateChanges(Context ctx) {
        postConnectivityChange(new NetworkStateSnapshot(networkStateSnapshot));
    }

    /**
     * Compares the last known network with the active one and posts only on a change. A loss posts
     * the cleared state first, and a new connected network is posted after it.
     */
    private void handleNetworkStateChanges(Context ctx) {
        ConnectivityManager mgr = null;

        // The flag comes from the last connectivity broadcast. A mobile-permission broadcast
        // leaves it as it was.
        if (getNetworkConnectivity()) {
            mgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mgr == null) {
                WpLog.error(TAG, "No connectivity manager found on platform");
            }
        }

        // if network is connected then verify if network is connected using its type
        if (getNetworkConnectivity() && mgr != null) {
            // For example, if Wi-Fi was last known and is still connected, nothing is posted and
            // the method returns.
            boolean isConnectedLastActiveNetwork = isNetworkConnected(lastKnownActiveNetwork, mgr);
            WpLog.debug(TAG, "lastActiveNetwork, " + lastKnownActiveNetwork + ", is connected? " + isConnectedLastActiveNetwork);

            if (!isConnectedLastActiveNetwork) {
                // The cleared state is posted only once per loss. The pending waiter is cancelled
                // so it cannot post a connected state after the network is gone.
                if (lastKnownActiveNetwork != TYPE_NONE) {
                    // post change to remove old info
                    lastKnownActiveNetwork = TYPE_NONE;
                    setNetworkState(lastKnownActiveNetwork);

                    if (waiterTask != null) {
                        waiterTask.cancel(true);
                        waiterTask = null;
                    }
                    postConnectivityChange(new NetworkStateSnapshot(networkStateSnapshot));
                }
                NetworkInfo networkInfo = mgr.getActiveNetworkInfo();
                // With no active network, the state stays cleared and lastKnownActiveNetwork stays
                // TYPE_NONE.
                if (networkInfo != null) {
                    WpLog.debug(TAG, "currActiveNetwork: " + networkInfo.getType() + " " + networkInfo.getTypeName());
                    if (isNetworkConnected(networkInfo.getType(), mgr)) {
                        // post change for registered network
                        WpLog.debug(TAG, "currActiveNetwork: " + networkInfo.getType() + " " + networkInfo.getTypeName() + " is connected");
                        lastKnownActiveNetwork = networkInfo.getType();
                        setNetworkState(lastKnownActiveNetwork);

                        // Wi-Fi and Ethernet are reported only once an address exists. An allowed
                        // mobile network is posted at once.
                        if (networkStateSnapshot.isWifiOrEthernetConnected()) {
                            // wait in the background until an IPv4 address is available, then post the change
                            waiterTask = ThreadUtils.submitToWorker(TAG, new IPv4AddressWaiter(new Runnable() {
                                @Override
                                public void run() {
                                    WpLog.info(TAG, "IPv4 address availability confirmed - posting connectivity change");
                                    // post change for registered network, to re-instate network info
                                    postConnectivityChange(new NetworkStateSnapshot(networkStateSnapshot));
                                 }
                            }));
                        } else {
                            // post change for registered network, to re-instate network info
                            postConnectivityChange(new NetworkStateSnapshot(networkStateSnapshot));
                        }
                    }
                }
            }
            // Returning here keeps the newly recorded type, skipping the reset at the end.
            return;
        } else if (lastKnownActiveNetwork == ConnectivityManager.TYPE_ETHERNET
                || lastKnownActiveNetwork == ConnectivityManager.TYPE_WIFI
                || (networkStateSnapshot.isMobileConnectionAllowed() && lastKnownActiveNetwork == ConnectivityManager.TYPE_MOBILE)) {

            // if last known network type is ethernet, wifi or allowed mobile and we don't have connectivity then update references and post the change
            setNetworkState(TYPE_NONE);

            // The waiter is cancelled here so that a delayed connected post cannot follow this
            // disconnected one.
            if (waiterTask != null) {
                waiterTask.cancel(true);
                waiterTask = null;
            }
            postConnectivityChange(new NetworkStateSnapshot(networkStateSnapshot));
        }

        // Reached when there is no connectivity or no ConnectivityManager. The disconnected post
        // above happens only if the previous type counted as connected, so a last type of mobile
        // while mobile is disallowed posts nothing.
        lastKnownActiveNetwork = TYPE_NONE;
        WpLog.debug(TAG, "No connectivity, returning");
    }

    /**
     * Mobile counts only while allowed. Any other type, such as Bluetooth, is never treated as
     * connected.
     */
    private boolean isNetworkConnected(int networkType, ConnectivityManager mgr) {
        if (networkType == ConnectivityManager.TYPE_WIFI
                || networkType == ConnectivityManager.TYPE_ETHERNET
                || (networkType == ConnectivityManager.TYPE_MOBILE && networkStateSnapshot.isMobileConnectionAllowed())) {
            NetworkInfo netInfo = mgr.getNetworkInfo(networkType);
            return (netInfo != null) && netInfo.isConnected();
        }
        return false;
    }

    /**
     * quit stops the thread's looper, and the interrupt is sent to the thread as well.
     */
    private void stopOldHandlerThread() {
        // stop previous handler thread, if using internal handlerThread
        if (handlerThread != null) {
            int threadId = handlerThread.getThreadId();
            handlerThread.quit();
            handlerThread.interrupt();
            handlerThread = null;
            WpLog.info(TAG, "stopped handlerThread, threadid: " + threadId);
        }
    }

    private void createHandler() {
        handlerThread = new HandlerThread("NetworkStateChangeHandler");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Derives both flags from one type. For example, TYPE_MOBILE with mobile allowed gives
     * wifiOrEthernetConnected false and wifiOrEthernetOrMobileConnected true. TYPE_NONE clears
     * both.
     */
    private void setNetworkState(int networkType) {
        // Assigning to the wiFiEthernetConnected, if Wi-FI or Ethernet connected.
        if (networkType == ConnectivityManager.TYPE_WIFI || networkType == ConnectivityManager.TYPE_ETHERNET) {
            networkStateSnapshot.setWifiOrEthernetConnected(true);
        } else {
            networkStateSnapshot.setWifiOrEthernetConnected(false);
        }
        if (networkType == ConnectivityManager.TYPE_WIFI || networkType == ConnectivityManager.TYPE_ETHERNET
                || (networkType == ConnectivityManager.TYPE_MOBILE && networkStateSnapshot.isMobileConnectionAllowed()))  {
            networkStateSnapshot.setWifiOrEthernetOrMobileConnected(true);
        } else {
            networkStateSnapshot.setWifiOrEthernetOrMobileConnected(false);
        }
    }

    /**
     * Starts the internal handler thread, if this listener manages its own handler.
     * @deprecated
     */
    @Deprecated
    public void start() {
        // Calling start again replaces any earlier internal thread.
        if (createNewHandler) {
            stopOldHandlerThread();
            createHandler();
            WpLog.info(TAG, "started handlerThread, threadid: " + handlerThread.getThreadId());
        }
    }

    /**
     * Stops the internal handler thread, if this listener manages its own handler.
     * @deprecated
     */
    @Deprecated
    public void stop() {
        if (createNewHandler) {
            stopOldHandlerThread();
            // After stop, the handler is null until start runs again.
            handler = null;
            WpLog.info(TAG, "handler is unset");
        }
    }

    /**
     * Matches the three actions that onReceive and handleConnectionChanges handle.
     */
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.amazon.calbedor.intent.mobile");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return filter;
    }

    /**
     * Handles connectivity, mobile-permission and Bluetooth state change intents.
     */
    @Override
    public void onReceive(final Context ctx, Intent intent) {
        String action = intent.getAction();
        WpLog.info(TAG, "onReceive intent : " + action);

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // A missing EXTRA_NO_CONNECTIVITY is read as connected.
            setNetworkConnectivity(!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        } else if ("com.amazon.calbedor.intent.mobile".equals(action)) {
            // The mobile-permission broadcast also leads to network handling, which recomputes the
            // snapshot flags under the new permission.
            setIsMobileConnectionAllowed(intent.getBooleanExtra("com.amazon.calbedor.intent.mobile.extra", false));
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // A missing state extra is read as -1, which setIsBluetoothConnected treats as off.
            setIsBluetoothConnected(intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE, -1));
        }
        handleConnectionChanges(ctx, action);
    }

    protected void handleConnectionChanges(final Context ctx, String action) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) ||
                "com.amazon.calbedor.intent.mobile".equals(action)) {
            handleNetworkStateChanges(ctx);
        } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            handleBluetoothStateChanges(ctx);
        }
    }

    protected void postConnectivityChange(final NetworkStateSnapshot currentNetworkStateSnapshot) {
        // Delivery runs on the handler's thread, so onReceive never calls the platform manager
        // directly.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setConnectivity(currentNetworkStateSnapshot);
            }
        });
    }

    /**
     * synchronized keeps two deliveries from overlapping, so the platform manager and remote
     * config receive each snapshot in the same order.
     */
    protected synchronized void setConnectivity(NetworkStateSnapshot currentNetworkStateSnapshot) {
        WpLog.debug(TAG, networkStateSnapshot.toString());
        PlatformManager2.getPlatformManager().onNetworkEvent(currentNetworkStateSnapshot);
        RemoteConfig.getInstance().onNetworkEvent(currentNetworkStateSnapshot);
    }

    protected void setIsBluetoothConnected(int state) {
        if (state == BluetoothAdapter.STATE_ON) {
            networkStateSnapshot.setBluetoothConnected(true);
        } else {
            networkStateSnapshot.setBluetoothConnected(false);
        }
    }

    protected void setIsMobileConnectionAllowed(boolean isAllowed) {
        WpLog.info(TAG, "setIsMobileConnectionAllowed " + isAllowed);
        networkStateSnapshot.setMobileConnectionAllowed(isAllowed);
    }

    protected boolean getNetworkConnectivity() {
        return networkConnectivity;
    }

    protected void setNetworkConnectivity(boolean networkConnectivity) {
        this.networkConnectivity = networkConnectivity;
    }

    /**
     * Returns the raw type of the active network, or TYPE_NONE when the context, the manager or
     * the active network is missing. Types other than Wi-Fi, Ethernet or allowed mobile are kept
     * but count as not connected in setNetworkState.
     */
    protected int getConnectivityType(Context ctx) {
        if (ctx == null) {
            return TYPE_NONE;
        }

        ConnectivityManager mgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr == null) {
            WpLog.error(TAG, "isWifiOrEthernetConnected: returning false: No connectivity manager found");
            return TYPE_NONE;
        }

        NetworkInfo active = mgr.getActiveNetworkInfo();
        if (active == null) {
            WpLog.debug(TAG, "isWifiOrEthernetConnected: returning false: No active network");
            return TYPE_NONE;
        }

        int activeNetworkType = active.getType();
        WpLog.debug(TAG, "isWifiOrEthernetConnected: current active network: " + activeNetworkType);

        return activeNetworkType;
    }
}
