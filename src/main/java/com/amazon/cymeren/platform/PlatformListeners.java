/*
 * Declares the callback interfaces that EventManager matches by type. Each interface groups the
 * events that belong together, so a listener picks its events by choosing which interfaces to
 * implement.
 */
package com.amazon.cymeren.platform;

import com.amazon.cymeren.util.NetworkStateSnapshot;

/**
 * Listeners for platform events. A listener registers with
 * {@link PlatformManager2#registerListener(PlatformListener)} and receives the events of each
 * sub-interface it implements.
 */
public class PlatformListeners {

    /**
     * Marker for everything that can register for platform events.
     */
    public interface PlatformListener {
    }

    /**
     * Implementers must provide both callbacks, which are delivered by sendOnStartedEvent and
     * sendOnStoppingEvent respectively.
     */
    public interface StartStopListener extends PlatformListener {
        void onStarted();

        void onStopping();
    }

    public interface NetworkListener extends PlatformListener {
        void onNetworkEvent(NetworkStateSnapshot networkStateSnapshot);
    }

    /**
     * Paired like StartStopListener: onSleep and onWakeUp both come to any registered implementer.
     */
    public interface SleepListener extends PlatformListener {
        void onSleep();

        void onWakeUp();
    }

    public interface SystemTimeListener extends PlatformListener {
        void handleSystemTimeChange();
    }

    public interface CertificateChangeListener extends PlatformListener {
        void certificateChanged();
    }

    public interface AccountChangeListener extends PlatformListener {
        void accountChanged();
    }

    public interface NameChangeListener extends PlatformListener {
        void nameChanged();
    }
}
