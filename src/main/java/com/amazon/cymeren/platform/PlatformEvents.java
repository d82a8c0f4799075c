/*
 * Fans platform events out to listeners by type. Each public send method passes the listener
 * interface, a name for logging and the callback to a shared private send. That method walks the
 * registered set and calls only the listeners that implement the interface. Delivery runs
 * synchronously on the caller's thread, one listener after another.
 */
package com.amazon.cymeren.platform;

import com.amazon.cymeren.platform.PlatformListeners.AccountChangeListener;
import com.amazon.cymeren.platform.PlatformListeners.CertificateChangeListener;
import com.amazon.cymeren.platform.PlatformListeners.NameChangeListener;
import com.amazon.cymeren.platform.PlatformListeners.NetworkListener;
import com.amazon.cymeren.platform.PlatformListeners.PlatformListener;
import com.amazon.cymeren.platform.PlatformListeners.SleepListener;
import com.amazon.cymeren.platform.PlatformListeners.StartStopListener;
import com.amazon.cymeren.platform.PlatformListeners.SystemTimeListener;
import com.amazon.cymeren.util.NetworkStateSnapshot;
import com.amazon.cymeren.util.WpLog;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Platform events and their delivery to the registered {@link PlatformListener}s.
 */
public class PlatformEvents {

    /**
     * Keeps the registered listeners and sends each event to those implementing the matching
     * listener interface. A listener that throws does not stop delivery to the others.
     */
    public static class EventManager {
        private static final String TAG = "EventManager";
        /**
         * This is a copy-on-write set, so registering the same listener twice keeps a single
         * entry. Listeners are visited in registration order. Because delivery iterates over a
         * snapshot, a listener may register or deregister listeners, itself included, during an
         * event without changing who receives that event.
         */
        private final Set<PlatformListener> mListeners = new CopyOnWriteArraySet<>();

        public void registerListener(PlatformListener listener) {
            mListeners.add(listener);
        }

        public void deregisterListener(PlatformListener listener) {
            mListeners.remove(listener);
        }

        private interface Event<L> {
            void send(L listener);
        }

        /**
         * A listener that implements several interfaces, for example both StartStopListener and
         * SleepListener, is matched separately for each event type. Only Exception is caught, so
         * an Error thrown by a listener ends delivery of that event and reaches the caller.
         */
        private <L> void send(Class<L> type, String name, Event<L> event) {
            for (PlatformListener listener : mListeners) {
                if (type.isInstance(listener)) {
                    try {
                        event.send(type.cast(listener));
                    } catch (Exception e) {
                        WpLog.error(TAG, "Listener failed on " + name + ": " + listener, e);
                    }
                }
            }
        }

        public void sendOnStartedEvent() {
            send(StartStopListener.class, "started", StartStopListener::onStarted);
        }

        public void sendOnStoppingEvent() {
            send(StartStopListener.class, "stopping", StartStopListener::onStopping);
        }

        public void sendOnNetworkEvent(final NetworkStateSnapshot networkStateSnapshot) {
            // Every NetworkListener in one delivery receives the same snapshot reference.
            send(NetworkListener.class, "network", l -> l.onNetworkEvent(networkStateSnapshot));
        }

        public void sendOnSleepEvent() {
            send(SleepListener.class, "sleep", SleepListener::onSleep);
        }

        public void sendOnWakeUpEvent() {
            send(SleepListener.class, "wakeUp", SleepListener::onWakeUp);
        }

        public void sendSystemTimeChangedEvent() {
            send(SystemTimeListener.class, "timeChanged", SystemTimeListener::handleSystemTimeChange);
        }

        public void sendCertificateChangedEvent() {
            send(CertificateChangeListener.class, "certificateChanged",
                    CertificateChangeListener::certificateChanged);
        }

        public void sendAccountChangedEvent() {
            send(AccountChangeListener.class, "accountChanged", AccountChangeListener::accountChanged);
        }

        public void sendNameChangedEvent() {
            send(NameChangeListener.class, "nameChanged", NameChangeListener::nameChanged);
        }
    }
}
