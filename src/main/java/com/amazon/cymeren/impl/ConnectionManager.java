/*
 * Process-wide singleton that tracks open connections, forwards platform time and account events
 * to them, and runs a periodic idle check. start registers it for platform callbacks.
 * startTracking adds a connection and, for one with an idle timeout, starts a fixed-rate timer
 * whose task calls checkAndAutoClose on each tracked connection. stopTracking cancels the timer
 * once the set is empty. accountChanged sends AUTHENTICATION_LOST to every tracked connection.
 * shutDown deregisters, stops the timer, closes a copy of the set and then clears it.
 */
package com.amazon.cymeren.impl;

import androidx.annotation.GuardedBy;
import annotations.ParameterMarker;
import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.thrift.CymeRenConnection;
import com.amazon.cymeren.util.WpLog;
import com.amazon.cymeren.platform.PlatformListeners.AccountChangeListener;
import com.amazon.cymeren.platform.PlatformListeners.SystemTimeListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class ConnectionManager
        implements SystemTimeListener, AccountChangeListener {
    private static final String TAG = "ConnectionManager";
    /**
     * 120000 ms is two minutes, used both as the first delay and as the period of the idle check.
     */
    private static final int DEFAULT_SCHEDULE_TIME_IN_MILLIS = 120000;
    /**
     * Single calls on the synchronized set are atomic, but iterating it still needs its monitor.
     * That is why the code below either locks it or copies it first.
     */
    private final Set<CymeRenConnection> managedConnections = Collections.synchronizedSet(new HashSet<CymeRenConnection>());
    private final Object timerLock = new Object();
    /**
     * The timer is created lazily and set back to null on cancel, because a cancelled
     * java.util.Timer cannot schedule new tasks.
     */
    @GuardedBy("timerLock")
    private Timer timer;
    private int checkFrequency = DEFAULT_SCHEDULE_TIME_IN_MILLIS;

    /**
     * Holder idiom: the JVM creates INSTANCE once, when InstanceHolder is first loaded on the
     * first call here.
     */
    public static ConnectionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ConnectionManager() {
    }

    private void closeAuthenticatedConnections() {
        Set<CymeRenConnection> copy;
        synchronized (managedConnections) {
            // Connections are notified outside the lock, from a copy, so a callback that adds or
            // removes tracked connections does not cause a ConcurrentModificationException.
            copy = new HashSet(managedConnections);
        }
        // A failing connection is logged, and the rest are still notified.
        for (CymeRenConnection connection : copy) {
            try {
                connection.onEvent(CymeRenConnection.ConnectionEvent.AUTHENTICATION_LOST);
            } catch (Exception e) {
                WpLog.error(TAG, "Error closing all authenticated connections.", e);
            }
        }
    }

    private void setUpTimer() {
        synchronized (timerLock) {
            if (timer == null) {
                Timer timer = this.timer = new Timer();
                // The first run comes checkFrequency ms after scheduling and then repeats every
                // checkFrequency ms. While the timer exists, later idle-timeout connections reuse
                // it.
                timer.scheduleAtFixedRate(new CloseConnectionTask(), checkFrequency, checkFrequency);
                WpLog.debug(TAG, "scheduled timer to run every " + checkFrequency);
            }
        }
    }

    private void cancelTimer() {
        synchronized (timerLock) {
            Timer timer = this.timer;
            if (timer != null) {
                timer.cancel();
                this.timer = null;
                WpLog.debug(TAG, "canceled timer");
            }
        }
    }

    private void closeAllConnections(Set<CymeRenConnection> keySet) {
        // Here keySet is shutDown's private HashSet copy, so this lock does not block other
        // threads that use managedConnections.
        synchronized (keySet) {
            for (CymeRenConnection connection : keySet) {
                try {
                    connection.close();
                } catch (Exception e) {
                    WpLog.warning(TAG, "Error closing all connections", e);
                }
            }
        }
    }

    public void start() {
        PlatformManager2.getPlatformManager().registerListener(this);
    }

    public void shutDown() {
        PlatformManager2.getPlatformManager().deregisterListener(this);
        // Cancelling first stops further idle-check runs. Timer.cancel does not interrupt a run
        // that is already in progress.
        cancelTimer();
        Set<CymeRenConnection> keySet = new HashSet(managedConnections);
        closeAllConnections(keySet);
        managedConnections.clear();
    }

    public void startTracking(@ParameterMarker CymeRenConnection connection) {
        managedConnections.add(connection);
        // A connection without an idle timeout is tracked but does not start the timer.
        if (connection.hasIdleTimeout()) {
            setUpTimer();
        }
    }

    public void stopTracking(@ParameterMarker CymeRenConnection connection) {
        managedConnections.remove(connection);
        // The timer stops only when no connections at all remain, not when the last idle-timeout
        // connection leaves.
        if (managedConnections.isEmpty()) {
            cancelTimer();
        }
    }

    @Override
    public void handleSystemTimeChange() {
        WpLog.debug(TAG, "Sytem time changed");
        // The live set is iterated under its lock instead of through a copy.
        // handleSystemTimeChange therefore must not add or remove tracked connections on this
        // thread, or the loop throws ConcurrentModificationException.
        synchronized (managedConnections) {
            for (CymeRenConnection connection : managedConnections) {
                connection.handleSystemTimeChange();
            }
        }
    }

    @Override
    public void accountChanged() {
        WpLog.debug(TAG, "accountChanged() closeAuthenticatedConnections");
        closeAuthenticatedConnections();
    }

    private static class InstanceHolder {
        private static final ConnectionManager INSTANCE = new ConnectionManager();
    }

    /**
     * Runs on the Timer's background thread. It iterates a copy so that checkAndAutoClose can
     * change the tracked set without breaking the loop.
     */
    private class CloseConnectionTask extends TimerTask {
        private CloseConnectionTask() {
        }

        @Override
        public void run() {
            Set<CymeRenConnection> copy;
            synchronized (managedConnections) {
                copy = new HashSet(managedConnections);
            }
            for (CymeRenConnection connection : copy) {
                connection.checkAndAutoClose();
            }
            // The live set is logged after the checks, so it shows any removals made during them.
            WpLog.debug(TAG, "CloseConnectionTask completed: new set =" + managedConnections);
        }
    }
}
