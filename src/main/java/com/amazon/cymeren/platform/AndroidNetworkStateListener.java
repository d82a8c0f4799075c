package com.amazon.cymeren.platform;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import com.amazon.cymeren.port.android.listener.NetworkStateChangeListener;

/**
 * This component listens for network events that may change the WiFi connection status.
 */
public class AndroidNetworkStateListener extends NetworkStateChangeListener {

	/**
	 * Handed on by the constructor; this class does not use it itself.
	 */
	private GenericAndroidPlatform platform;

	public static final String TAG = "GenericAndroidNetworkStateChangeListener";

	public AndroidNetworkStateListener(Context context, Handler handler,
                                       GenericAndroidPlatform platform) {
		super(context, handler);
		this.platform = platform;
	}


	/**
	 * Listens for both the app's own mobile-connection broadcast and system connectivity changes,
	 * so either one triggers a network state recheck.
	 */
	@Override
	public IntentFilter getIntentFilter() {
		IntentFilter filter = new IntentFilter();

		// The android intent filter that states when the mobile setting changed. The event sends
		// an extra parameter to indicate whether mobile connection is allowed.
		filter.addAction("com.amazon.calbedor.intent.mobile");

		// The android intent filter for network connectivity events.
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		return filter;
	}
}
