/*
 * Relays Android's system Bluetooth broadcasts to registered listeners and caches the enabled and
 * connected state they report. The constructor fails unless a default adapter exists and reports
 * an address. start() registers one receiver for six broadcast actions on the given context, and
 * stop() unregisters it, so events flow only between those calls. The receiver decodes each
 * broadcast and calls a private synchronized dispatcher, which updates a cached flag where
 * relevant and notifies every listener in registration order. Both flags start false and change
 * only when a matching broadcast arrives, so they do not reflect adapter state from before
 * start().
 */
package com.amazon.cymeren.port.android.transport;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.amazon.cymeren.util.UtilException;

import java.util.ArrayList;


public class BluetoothManager {

    /**
     * Standard interface for receiving device specific events.
     */
    public interface BluetoothListener {
        void connected(boolean connected, BluetoothDevice dev);
        void deviceFound(BluetoothDevice dev);
        void discoveryStarted();
        void discoveryStopped();
        void discoverableFinished();
        void setEnabled(boolean enabled);
    }

    /**
     * Listeners in registration order; duplicates are kept, so a listener registered twice is
     * notified twice. Every add, remove and dispatch holds this object's lock, so the list never
     * changes during iteration.
     */
    private ArrayList<BluetoothListener> listeners;
    /**
     * Non-null exactly while started; start() and stop() test it to avoid double registration and
     * double unregistration.
     */
    private BroadcastReceiver receiver;
    private BluetoothAdapter mBtAdapter;
    /**
     * Updated only from broadcasts, never by querying the adapter.
     */
    private boolean isEnabled;
    private boolean isConnected;
    private Context ctx;

    /**
     * Any exception here, including the deliberate NullPointerException when the adapter or its
     * address is missing, becomes a UtilException, so a constructed manager always holds a
     * non-null adapter.
     */
    public BluetoothManager(Context ctx) throws UtilException {
        try {
            mBtAdapter = BluetoothAdapter.getDefaultAdapter();
            listeners = new ArrayList<BluetoothListener>();

            isEnabled = false;
            isConnected = false;
            this.ctx = ctx;

            if ((mBtAdapter != null) && (mBtAdapter.getAddress() != null)) {
                return;
            }

            throw new NullPointerException();

        } catch (Exception e) {
            throw new UtilException("Bluetooth not supported on this device.");
        }
    }

    private synchronized void deviceSetEnabled(boolean enabled) {
        isEnabled = enabled;

        // Listeners run while the lock is held, so a slow listener delays registration calls and
        // other dispatches made from other threads.
        for (BluetoothListener l : listeners) {
            l.setEnabled(enabled);
        }
    }

    /**
     * On disconnect the receiver passes a null device, so listeners must accept null when
     * connected is false.
     */
    private synchronized void deviceConnected(boolean enabled, BluetoothDevice device) {
        isConnected = enabled;

        for (BluetoothListener l : listeners) {
            l.connected(enabled, device);
        }
    }

    private synchronized void discoverFinished() {
        for (BluetoothListener l : listeners) {
            l.discoveryStopped();
        }
    }

    private synchronized void discoverStart() {
        for (BluetoothListener l : listeners) {
            l.discoveryStarted();
        }
    }

    private synchronized void discoverableFinished() {
        for (BluetoothListener l : listeners) {
            l.discoverableFinished();
        }
    }

    private synchronized void deviceFound(BluetoothDevice dev) {
        for (BluetoothListener l : listeners) {
            l.deviceFound(dev);
        }
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return mBtAdapter;
    }

    /**
     * Register a listener for bluetooth events
     * @param listener the listener to register
     */
    public synchronized void registerListener(BluetoothListener listener) {
        listeners.add(listener);
    }

    /**
     * Deregister a listener for bluetooth events
     * @param listener the listener to deregister
     */
    public synchronized void deregisterListener(BluetoothListener listener) {
        // ArrayList removes only the first matching entry; removing a listener that was never
        // registered has no effect.
        listeners.remove(listener);
    }

    /**
     * Activate this object. Allows the broadcast receiver to start
     */
    public synchronized void start() {
        if (receiver != null) return; //Already active

        receiver = new BluetoothStateReceiver();
        IntentFilter intents = new IntentFilter();
        intents.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        intents.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intents.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intents.addAction(BluetoothDevice.ACTION_FOUND);
        intents.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        intents.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered on the context passed to the constructor; stop() unregisters from that same
        // context.
        ctx.registerReceiver(receiver, intents);
    }

    /**
     * Deactivate this object. Unregisters the broadcast receiver
     */
    public synchronized void stop() {
        if (receiver != null) {
            ctx.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * @return if there is a bluetooth device connected.
     */
    public synchronized boolean isConnected() {
        return isConnected;
    }

    /**
     * @return if Bluetooth is enabled
     */
    public synchronized boolean isEnabled() {
        return isEnabled;
    }

    /**
     * @return if Bluetooth is currently searching for devices
     */
    public synchronized boolean isSearching() {
        // Asks the adapter directly, unlike isConnected and isEnabled, which return cached flags.
        return mBtAdapter.isDiscovering();
    }

    /**
     * @return if the device is discoverable
     */
    public synchronized boolean isDiscoverable() {
        // True only for connectable-and-discoverable mode; connectable-only counts as not
        // discoverable.
        return (mBtAdapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
    }

    /**
     * Asks the system to show the discoverable prompt for 300 seconds. NEW_TASK lets the request
     * start from a non-activity context such as an application context. The outcome is not
     * returned here; discoverableFinished later signals when that mode ends.
     */
    public void setDiscoverable() {
        Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
        discoverableIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(discoverableIntent);
    }

    /**
     * Internal receiver type
     */
    private class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // A missing state extra reads as -1, and any state other than connected or
                // disconnected, such as connecting, is ignored.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);
                if (state == BluetoothAdapter.STATE_CONNECTED) {
                    deviceConnected(true, (BluetoothDevice) intent
                            .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
                } else if (state == BluetoothAdapter.STATE_DISCONNECTED) {
                    deviceConnected(false, null);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                discoverFinished();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                discoverStart();
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                deviceFound((BluetoothDevice) intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
            } else if (BluetoothAdapter.ACTION_SCAN_MODE_CHANGED.equals(action)) {
                int mode = intent.getIntExtra(BluetoothAdapter.EXTRA_SCAN_MODE, -1);
                int prev_mode = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_SCAN_MODE, -1);

                // Fires only on a transition out of connectable-discoverable: a change from
                // discoverable to connectable triggers it, while none to connectable or
                // discoverable to discoverable does not.
                if ((prev_mode == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) && (mode != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE)) {
                    discoverableFinished();
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int cur = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);

                // Transitional states such as turning on or turning off are ignored, so the flag
                // changes only once the adapter is fully on or fully off.
                if (cur == BluetoothAdapter.STATE_OFF) {
                    // Turned off
                    deviceSetEnabled(false);
                } else if (cur == BluetoothAdapter.STATE_ON) {
                    // Turned on
                    deviceSetEnabled(true);
                }
            }
        }
    }
}
