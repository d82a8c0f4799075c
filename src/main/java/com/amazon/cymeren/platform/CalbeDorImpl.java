/*
 * Runs one process-wide lifecycle for the CalbeDor SDK: listeners are reference counted, the first
 * one added starts the platform bind, and removing the last one schedules a delayed tear-down.
 * State goes from STOPPED to STARTING on a successful CymeRenPlatform.bind, to STARTED in
 * onServiceDiscoveryReady, back to STARTING on disconnect, and to STOPPED in the shut-down task; a
 * failed bind leaves UNRECOVERABLE_ERROR until a shut-down. Work is posted as Runnables to the WP
 * thread through ThreadUtils, and transitions happen under stateLock. platformListener feeds
 * platform callbacks into the ready, not-ready and forced shut-down paths.
 */
package com.amazon.cymeren.platform;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.GuardedBy;
import annotations.ParameterMarker;

import app.calbedor.EndpointException;
import app.calbedor.LifecycleListener;
import app.calbedor.LifecycleManager;
import app.calbedor.ServiceException;
import app.calbedor.ServiceIdentity;

import com.amazon.cymeren.impl.ConnectionManager;
import com.amazon.cymeren.platform.feature.AccountSpecifier;
import com.amazon.cymeren.services.android.CymeRenPlatform;
import com.amazon.cymeren.services.android.CymeRenPlatformListener;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.WpLog;
import com.amazon.calbedor.discovery.DiscoveryService;
import com.amazon.calbedor.hosting.ServiceHost;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Every caller shares the instance from getInstance, since the constructor is private.
 */
public class CalbeDorImpl implements LifecycleManager {
    private static final String TAG = "CalbeDorImpl";

    /**
     * Delay in milliseconds before tear-down once the last listener leaves; 10 seconds converts to
     * 10000, and setTearDownDelay can replace it with any value of 0 or more.
     */
    private long DELAY_SHUT_DOWN_TIME = TimeUnit.MILLISECONDS.convert(10, TimeUnit.SECONDS);

    /**
     * INSTANCE is built only when this holder is first touched, which is the first getInstance
     * call, and JVM class initialization makes that construction happen once.
     */
    private static class InstanceHolder {
        private static final CalbeDorImpl INSTANCE = new CalbeDorImpl();

        public static CalbeDorImpl getInstance() {
            return INSTANCE;
        }
    }

    /**
     * CalbeDor States to be used in state machine.
     */
    enum CalbeDorState {
        STOPPED("STOPPED"), // Default state. Either platform always not used or
        // CalbeDor has just been shut down.
        STARTING("STARTING"), // Platform is used. Waiting for it to be ready.
        STARTED("STARTED"), // Platform is ready and meeting tasks can be tried.
        UNRECOVERABLE_ERROR("UNRECOVERABLE_ERROR"); // Either platform cannot be
        // initialized or it is down.
        // Starting CalbeDor is not
        // possible.

        private final String name;

        CalbeDorState(String calbeDorState) {
            this.name = calbeDorState;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private enum LifecycleEvent {
        onCreate, onReady, onNotReady, onDestroy,
    }

    /**
     * Read without the lock by PlatformReadyTask and isReady, hence volatile; every write shown
     * happens inside synchronized(stateLock).
     */
    @GuardedBy("stateLock")
    private volatile CalbeDorState currentState = CalbeDorState.STOPPED;

    private Object stateLock = new Object();

    /**
     * Created by StartCalbeDorTask when null and set back to null by ShutDownTask, so discovery()
     * returns null before the first start and after each shut-down.
     */
    private DiscoveryManagerImpl discovery;

    /**
     * Created when null and shut down by ShutDownTask but kept, so later starts reuse the same
     * instance.
     */
    private HostingManagerImpl hosting;

    /**
     * Built on the first start and never cleared, so about() stays non-null after any start.
     */
    private DeviceInfo about;

    /**
     * Context from the latest addListener call; StartCalbeDorTask hands it to
     * CymeRenPlatform.bind.
     */
    private Context context;

    /**
     * All registered listeners; a non-forced shut-down is skipped while it is non-empty,
     * addIfAbsent rejects duplicates, and loops in posted runnables walk a copy-on-write snapshot
     * taken when the loop starts.
     */
    private CopyOnWriteArrayList<LifecycleListener> wpListenerList = new CopyOnWriteArrayList<LifecycleListener>();

    /**
     * Listeners that have been sent onReady; removal and shut-down use it to decide who also needs
     * onNotReady.
     */
    private Set<LifecycleListener> onReadyListeners = Collections
            .synchronizedSet(new HashSet<LifecycleListener>());

    private ExecutorService mLifecycleCallbackThread = ThreadUtils
            .newSingleThreadExecutor("WPLifecycle");

    /**
     * Starts only from STOPPED: STARTED or STARTING just log, and UNRECOVERABLE_ERROR is refused,
     * so after a failed bind nothing starts again until a shut-down resets the state.
     */
    class StartCalbeDorTask implements Runnable {
        @Override
        public void run() {
            synchronized (stateLock) {
                if (currentState != CalbeDorState.STARTED
                        && currentState != CalbeDorState.STARTING) {
                    if (currentState != CalbeDorState.STOPPED) {
                        WpLog.warning(TAG,
                                "CalbeDor is not stopped. Cannot start CalbeDor.");
                        return;
                    }
                    // Build whichever components are missing; discovery is rebuilt each cycle
                    // because shut-down clears it, while hosting and about are reused.
                    if (discovery == null) {
                        discovery = new DiscoveryManagerImpl(CalbeDorImpl.this);
                    }
                    if (hosting == null) {
                        hosting = new HostingManagerImpl();
                    }
                    if (about == null) {
                        about = new DeviceInfo(CalbeDorImpl.this);
                    }
                    WpLog.debug(TAG, "start with platformListener:" + platformListener + ";"
                            + this);
                    // A true result only means binding began; the state stays STARTING until
                    // onServiceDiscoveryReady marks it STARTED.
                    if (CymeRenPlatform.bind(context, platformListener)) {
                        // Started successfully.
                        currentState = CalbeDorState.STARTING;
                    } else {
                        // CalbeDor cannot be started.
                        currentState = CalbeDorState.UNRECOVERABLE_ERROR;
                        // Every registered listener gets onDestroy with this exception, but
                        // refCount and the list are left as they are, so with refCount already
                        // above 0 a later add posts no new start.
                        invokeListeners(wpListenerList, LifecycleEvent.onDestroy,
                                new ServiceException("Cannot start CalbeDor"));
                    }
                } else {
                    WpLog.debug(TAG, "CalbeDor already started");
                }
            }
        }
    }

    private final Runnable delayedShutDownRunnable = new DelayedShutDownTask();

    /**
     * Requests a non-forced shut-down, so if a listener was added during the delay the
     * ShutDownTask finds the list non-empty and leaves the platform running.
     */
    private class DelayedShutDownTask implements Runnable {
        @Override
        public void run() {
            WpLog.debug(TAG, "running delayed shut down...");
            shutDown(false, null);
        }
    }

    /**
     * With the default delay the tear-down is attempted 10000 ms after refCount reaches 0.
     */
    private void scheduleShutDown(long delayTime) {
        ThreadUtils.postDelayedToWPThread("CalbeDorImpldelayShutDn", delayedShutDownRunnable,
                delayTime);
        WpLog.debug(TAG, String.format("scheduled shut down with delay %d", delayTime));
    }

    /**
     * forceStop false defers to any remaining listener, and destroyException is what listeners
     * receive in onDestroy.
     */
    private class ShutDownTask implements Runnable {
        private final boolean forceStop;
        private final Exception destroyException;

        ShutDownTask(boolean forceStop, Exception destroyException) {
            this.forceStop = forceStop;
            this.destroyException = destroyException;
        }

        @Override
        public void run() {
            synchronized (stateLock) {
                if (currentState == CalbeDorState.STOPPED) {
                    WpLog.debug(TAG, "CalbeDor already stopped");
                    return;
                }
                if (!forceStop) {
                    if (!wpListenerList.isEmpty()) {
                        WpLog.debug(TAG, "There is LifecycleListener, skip shut down");
                        return;
                    }
                }
                WpLog.debug(TAG, "shutDown");

                // Reset reference count
                refCount = 0;
                // Remove all listeners
                invokeListeners(new HashSet<LifecycleListener>(onReadyListeners),
                        LifecycleEvent.onNotReady, null);
                // Copies were passed above because invokeListeners only posts work; clearing the
                // live collections right away would otherwise leave the posted loops with nobody
                // to notify.
                onReadyListeners.clear();
                invokeListeners(new ArrayList<LifecycleListener>(wpListenerList),
                        LifecycleEvent.onDestroy, destroyException);
                wpListenerList.clear();

                // Shutdown discovery
                if (discovery != null) {
                    discovery.shutDown();
                    discovery = null;
                }

                // Shutdown hosting
                if (hosting != null) {
                    hosting.shutDown();
                }

                // Shutdown the connection manager.
                ConnectionManager.getInstance().shutDown();

                // Shutdown platform
                WpLog.debug(TAG, "shutDown with platformListener:" + platformListener + ";" + this);
                CymeRenPlatform.unbind(platformListener);
                // STOPPED is set last, so ready, not-ready and discovery-ready callbacks that
                // arrive afterwards see it and are ignored.
                currentState = CalbeDorState.STOPPED;
            }
        }
    }

    /**
     * Returns null when PlatformManager2 reports the feature unsupported, so callers must check
     * for null.
     */
    private <T extends PlatformFeature> T getComponent(@ParameterMarker Class<T> composenetClass) {
        if (PlatformManager2.getPlatformManager().isFeatureSupported(composenetClass)) {
            return PlatformManager2.getPlatformManager().getFeature(composenetClass);
        } else {
            return null;
        }
    }

    private void onPlatformReady() {
        WpLog.debug(TAG, "onPlatformReady");
        ThreadUtils.postToWPThread("CalbeDorImpl_rdy", new PlatformReadyTask());
    }

    /**
     * Starts the connection manager and tells discovery the platform is up, without changing the
     * state, which becomes STARTED only in onServiceDiscoveryReady.
     */
    private class PlatformReadyTask implements Runnable {
        @Override
        public void run() {
            if (currentState == CalbeDorState.STOPPED) {
                // We've got a late callback after platform is unbounded.
                WpLog.warning(TAG, "Platform ready after WP shut down. Ignoring...");
                return;
            }
            // Start the connection manager.
            ConnectionManager.getInstance().start();
            if (discovery != null) {
                WpLog.debug(TAG, "invoking Discovery onPlatformReady");
                discovery.onPlatformReady();
            }
        }
    }

    private void onPlatformNotReady() {
        WpLog.debug(TAG, "onPlatformNotReady");
        ThreadUtils.postToWPThread("CalbeDorImpl_notRdy", new PlatformNotReadyTask());
    }

    /**
     * Drops back to STARTING under the lock, so isReady turns false at once, then tells discovery
     * and hosting before the external listeners.
     */
    private class PlatformNotReadyTask implements Runnable {
        @Override
        public void run() {
            synchronized (stateLock) {
                if (currentState == CalbeDorState.STOPPED) {
                    // We've got a late callback after platform is unbounded.
                    WpLog.warning(TAG, "Platform not ready after WP shut down. Ignoring...");
                    return;
                }
                // Any state other than STOPPED, UNRECOVERABLE_ERROR included, becomes STARTING
                // here.
                currentState = CalbeDorState.STARTING;
            }
            if (discovery != null) {
                discovery.onPlatformNotReady();
            }
            if (hosting != null) {
                hosting.onPlatformNotReady();
            }
            // external notification should always happen last
            invokeListeners(wpListenerList, LifecycleEvent.onNotReady, null);
        }
    }

    /**
     * The posted runnable walks the collection when it runs, not when posted, which is why callers
     * that clear a collection right after pass a copy.
     */
    private void invokeListeners(final Collection<LifecycleListener> listeners,
            final LifecycleEvent callbackFunction, final Exception destroyException) {
        ThreadUtils.postToWPThread("CalbeDorImpl_invkLsn", new Runnable() {
            @Override
            public void run() {
                WpLog.debug(
                        TAG,
                        String.format("invokeListeners: callback function: %s, Listeners: %s",
                                callbackFunction, listeners));
                // invokeListener's catch keeps one failing listener from stopping the rest of the
                // loop.
                for (LifecycleListener listener : listeners) {
                    invokeListener(listener, callbackFunction, destroyException);
                }
            }
        });
    }

    /**
     * Runs a single listener's callback on mLifecycleCallbackThread rather than the WP thread.
     */
    private void invokeListenerAsync(final LifecycleListener wpListener,
            final LifecycleEvent callbackFunction, final Exception e) {
        mLifecycleCallbackThread.execute(new Runnable() {
            @Override
            public void run() {
                invokeListener(wpListener, callbackFunction, e);
            }
        });
    }

    private void invokeListener(final LifecycleListener wpListener,
            final LifecycleEvent callbackFunction, final Exception e) {
        WpLog.debug(
                TAG,
                String.format("invokeListener: callback function: %s, Listener: %s",
                        callbackFunction, wpListener));
        try {
            switch (callbackFunction) {
                case onReady:
                    // Recorded before the call, so a listener whose onReady throws still counts as
                    // ready and later gets onNotReady.
                    onReadyListeners.add(wpListener);
                    wpListener.onReady();
                    break;
                case onNotReady:
                    wpListener.onNotReady();
                    break;
                case onCreate:
                    wpListener.onCreate();
                    break;
                case onDestroy:
                    wpListener.onDestroy(e);
                    break;
            }
        } catch (Exception ex) {
            WpLog.error(TAG, "LifecycleListener error", ex);
        }
    }

    /**
     * The lifecycle manager for the CalbeDor SDK.
     *
     * @return Lifecycle_manager instance.
     */
    public static CalbeDorImpl getInstance() {
        return InstanceHolder.getInstance();
    }

    private CalbeDorImpl() {
    }

    /**
     * Throws at once on null arguments, then defers registration to the WP thread; the context is
     * overwritten on every call, so the last one supplied is used by the next bind.
     */
    @Override
    public void addListener(@ParameterMarker final Context context,
            @ParameterMarker final LifecycleListener wpListener) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        if (wpListener == null) {
            throw new IllegalArgumentException("LifecycleListener cannot be null");
        }
        // Attempt to set the context
        this.context = context;
        ThreadUtils.postToWPThread("CalbeDorImpl_addLsn", new AddListenerTask(wpListener));
    }

    /**
     * A listener that joins while STARTED has missed the shared ready broadcast, so it is sent
     * onCreate then onReady on the callback executor.
     */
    private class AddListenerTask implements Runnable {
        private final LifecycleListener calbeDorListener;

        AddListenerTask(LifecycleListener calbeDorListener) {
            this.calbeDorListener = calbeDorListener;
        }

        @Override
        public void run() {
            // A duplicate add returns here before refCount changes, so the count stays one per
            // distinct listener.
            if (!wpListenerList.addIfAbsent(calbeDorListener)) {
                WpLog.warning(TAG, "Listener is already added.");
                return;
            }
            synchronized (stateLock) {
                refCount++;
                WpLog.debug(TAG, "addListener, refCount:" + refCount);
                // Example: the first listener moves refCount from 0 to 1, arms firstReady and
                // posts a start; a second moves it to 2 and only joins.
                if (refCount == 1) {
                    firstReady = true;
                    ThreadUtils.postToWPThread("CalbeDorImpl_start", new StartCalbeDorTask());
                }
                // Before STARTED nothing is sent here; the listener is already in wpListenerList,
                // so onServiceDiscoveryReady will reach it.
                if (currentState == CalbeDorState.STARTED) {
                    invokeListenerAsync(calbeDorListener, LifecycleEvent.onCreate, null);
                    invokeListenerAsync(calbeDorListener, LifecycleEvent.onReady, null);
                }
            }
        }
    }

    /**
     * Sends onNotReady only to a listener that had been sent onReady, then onDestroy with no
     * exception, and decrements refCount.
     */
    private class RemoveListenerTask implements Runnable {
        private final LifecycleListener calbeDorListener;

        RemoveListenerTask(LifecycleListener calbeDorListener) {
            this.calbeDorListener = calbeDorListener;
        }

        @Override
        public void run() {
            // An unknown or already removed listener returns here, so refCount is never
            // decremented twice for one listener.
            if (!wpListenerList.remove(calbeDorListener)) {
                WpLog.warning(TAG, "Listener has never been added.");
                return;
            }

            if (onReadyListeners.remove(calbeDorListener)) {
                invokeListenerAsync(calbeDorListener, LifecycleEvent.onNotReady, null);
            }
            invokeListenerAsync(calbeDorListener, LifecycleEvent.onDestroy, null);
            synchronized (stateLock) {
                refCount--;
                WpLog.debug(TAG, String.format("removeListener, refCount:%d", refCount));
                // Example: with two listeners, removing both takes refCount from 2 to 1 to 0, and
                // only the second removal schedules the delayed shut-down.
                if (refCount == 0) {
                    // Schedule delayed shut down
                    scheduleShutDown(DELAY_SHUT_DOWN_TIME);
                }
            }
        }
    }

    @Override
    public void removeListener(@ParameterMarker final LifecycleListener wpListener) {
        ThreadUtils.postToWPThread("CalbeDorImpl_remLsn", new RemoveListenerTask(wpListener));
    }

    /**
     * Zero is accepted; only shut-downs scheduled after this call use the new value.
     */
    @Override
    public void setTearDownDelay(final long milliseconds) {
        if (milliseconds < 0) {
            throw new IllegalArgumentException("Tear down delay value should be 0 or larger");
        }

        DELAY_SHUT_DOWN_TIME = milliseconds;
        WpLog.debug(TAG, String.format("new tear down delay set to %d", milliseconds));
    }

    /**
     * Broadcasts the setting as an intent limited to the caller's own package, using the action
     * that AndroidNetworkStateListener filters on, with the flag in a boolean extra.
     */
    @Override
    public void setMobileConnectionAllowed(@ParameterMarker final Context context,
            final boolean isMobileConnectionAllowed) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        WpLog.info(TAG, "isMobileConnectionAllowed set to " + isMobileConnectionAllowed + " "
                + context.getPackageName());
        final Intent intent = new Intent("com.amazon.calbedor.intent.mobile");
        intent.putExtra("com.amazon.calbedor.intent.mobile.extra", isMobileConnectionAllowed);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Forced: tears down even while listeners are registered, and they receive onDestroy with a
     * null exception.
     */
    @Override
    public void shutDown() {
        shutDown(true, null);
    }

    void shutDown(boolean forceStop, Exception destroyException) {
        ThreadUtils.postToWPThread("CalbeDorImpl_shutDn", new ShutDownTask(forceStop,
                destroyException));
    }

    /**
     * Discovery service interface for discovering local and remote services.
     *
     * @return {@link DiscoveryService} instance, valid only after CalbeDor onReady callback.
     * @see LifecycleListener
     */
    public DiscoveryService discovery() {
        return discovery;
    }

    /**
     * Hosting services interface for publishing and removing local services.
     *
     * @return {@link ServiceHost} instance, valid only after CalbeDor onReady callback.
     * @see LifecycleListener
     */
    public ServiceHost hosting() {
        return hosting;
    }

    /**
     * Device information of local CalbeDor device.
     *
     * @return {@link ServiceIdentity} instance.
     */
    public ServiceIdentity about() {
        return about;
    }

    /**
     * Set properties for the CalbeDor platform
     *
     * @param properties Properties to set include:
     *                   <p>
     *                   ACCOUNT: a specific account name
     *                   <p>
     *                   DEVICE_NAME: a specific device name
     *                   <p>
     *                   ENABLE_DEBUG_LOGS: print debug logs to logcat if true
     */
    public void setProperties(@ParameterMarker Map<String, String> properties) {
        if (properties == null) {
            throw new IllegalArgumentException("Properties map cannot be null");
        }
        AccountSpecifier component = null;
        // Account fields are set only when ACCOUNT or DEVICE_NAME is present and the
        // AccountSpecifier feature is supported; a missing key leaves its field null, and an
        // unsupported feature skips this step.
        if ((properties.containsKey("ACCOUNT") || properties
                .containsKey("DEVICE_NAME"))
                && (component = getComponent(AccountSpecifier.class)) != null) {
            AccountSpecifier.AccountFields fields = new AccountSpecifier.AccountFields();
            fields.account = properties.get("ACCOUNT");
            fields.deviceName = properties.get("DEVICE_NAME");
            component.setAccountFields(fields);
        }
        if (properties.containsKey("ENABLE_DEBUG_LOGS")) {
            // Case-insensitive match against "true": for example "TRUE" turns debug logs on, while
            // "yes" or "1" turn them off.
            if (properties.get("ENABLE_DEBUG_LOGS").toLowerCase()
                    .equals(String.valueOf(true))) {
                WpLog.turnOnDebugLogs();
            } else {
                WpLog.turnOffDebugLogs();
            }
        }
    }

    /**
     * Check if CalbeDor is ready or not before calling any CalbeDor functions. If CalbeDor
     * is not ready when calling any tasks, it would lead to EndpointException.
     *
     * @throws EndpointException If CalbeDor is not ready.
     */
    public void checkWPReady() throws EndpointException {
        if (isReady()) {
            return;
        } else {
            throw new EndpointException();
        }
    }

    /**
     * Checks for whether the Platform is Ready for Service Discovery.
     *
     * @return whether or not you may use the Service Discovery methods
     */
    public boolean isReady() {
        // Only STARTED counts; STARTING, STOPPED and UNRECOVERABLE_ERROR all report not ready,
        // which checkWPReady turns into EndpointException.
        return currentState == CalbeDorState.STARTED;
    }

    /**
     * Marks the platform STARTED and notifies every registered listener, unless a late call
     * arrives after shut-down.
     */
    public void onServiceDiscoveryReady() {
        WpLog.debug(TAG, "onServiceDiscoveryReady");
        synchronized (stateLock) {
            if (currentState == CalbeDorState.STOPPED) {
                // We've got a late callback after platform is unbounded.
                WpLog.warning(TAG, "Platform ready after WP shut down. Ignoring...");
                return;
            }
            currentState = CalbeDorState.STARTED;
            // Example: add A, connect, and ready sends A onCreate then onReady; after a disconnect
            // and reconnect, A gets only onReady, since firstReady is set again only when refCount
            // goes from 0 to 1.
            if (firstReady) {
                invokeListeners(wpListenerList, LifecycleEvent.onCreate, null);
                firstReady = false;
            }
            // external notification should always happen last
            invokeListeners(wpListenerList, LifecycleEvent.onReady, null);
        }
    }

    /**
     * Count of distinct registered listeners; ShutDownTask resets it to 0 along with the list.
     */
    @GuardedBy("stateLock")
    private int refCount = 0;

    /**
     * True from the add that takes refCount from 0 to 1 until the next onServiceDiscoveryReady has
     * sent onCreate.
     */
    @GuardedBy("stateLock")
    private volatile boolean firstReady = false;

    /**
     * Bridges platform binding callbacks into this class; the int error codes are not used.
     */
    private final CymeRenPlatformListener platformListener = new CymeRenPlatformListener() {
        @Override
        public void onConnected() {
            WpLog.info(TAG, "onConnected");
            onPlatformReady();
        }

        @Override
        public void onDisconnected() {
            WpLog.info(TAG, "onDisconnected");
            onPlatformNotReady();
        }

        @Override
        public void onConnectFailed(int error) {
            WpLog.info(TAG, "onConnectFailed");
            // A failed connect forces the shut-down, so registered listeners are destroyed too and
            // receive this exception.
            shutDown(true, new ServiceException("Cannot start CalbeDor"));
        }

        @Override
        public void onDisconnectFailed(int error) {
            WpLog.info(TAG, "onDisconnectFailed");
            // A failed disconnect is handled the same way as a disconnect.
            onPlatformNotReady();
        }
    };
}
