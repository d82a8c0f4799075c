/*
 * A process-wide singleton that shares one platform manager among every bound listener, keeping a
 * STOPPED, STARTING or RUNNING state under lifeCycleLock. Binding the first listener while stopped
 * moves to STARTING and posts a start task to the WP thread; that task makes up to MAX_RETRIES
 * attempts and then tells all listeners whether it connected or failed. Binding while running
 * posts onConnected to just the new listener. Unbinding the last listener moves to STOPPED and
 * posts a stop. Listener callbacks are never called directly: they are posted to the WP thread and
 * sent to whatever listeners are in the set when they run.
 */
package com.amazon.cymeren.services.android;

import android.content.Context;

import annotations.MetaAnnotations;
import androidx.annotation.GuardedBy;

import com.amazon.cymeren.platform.PlatformContext;
import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.WpLog;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

@MetaAnnotations.MethodTypeAltMarker
public class CymeRenPlatform {
    private static final String TAG = "CymeRenPlatform";
    /**
     * These event codes pick which listener method CallbackRunnable calls.
     */
    private static final int onConnected = 1;
    private static final int onDisconnected = 2;
    private static final int onConnectFailed = 3;
    private static final int onDisconnectFailed = 4;
    /**
     * This is the number of start attempts, not the number of retries after the first one.
     */
    private final int MAX_RETRIES = 3;
    /**
     * A copy-on-write set lets the WP thread go through listeners while bind and unbind change the
     * set, without a ConcurrentModificationException.
     */
    private final Set<CymeRenPlatformListener> listenerSet;
    /**
     * Each bind overwrites this, and it is used only in log lines.
     */
    private String applicationName = "";
    private Object lifeCycleLock = new Object();
    @GuardedBy("lifecycleLock")
    private AndroidPlatformState platformState = AndroidPlatformState.STOPPED;
    /**
     * One callback is shared by every PlatformContext built in bindSdk.
     */
    private PlatformContext.LifecycleCallback platformListener;

    private CymeRenPlatform() {
        this.listenerSet = new CopyOnWriteArraySet<>();


        this.platformListener = new PlatformContext.LifecycleCallback() {
            // An abnormal start or stop only tells listeners; it leaves platformState unchanged.
            public void abnormalStart() {
                WpLog.info(CymeRenPlatform.TAG, "on cymeren core abnormal start");
                synchronized (CymeRenPlatform.this.lifeCycleLock) {
                    try {
                        CymeRenPlatform.this.invokeCallbackOnAllListeners(onConnected, CymeRenPlatformListener.NO_ERROR);
                    } catch (Exception e) {
                        WpLog.error(CymeRenPlatform.TAG, "CymeRenPlatformListener error", e);
                    }
                }
            }

            public void abnormalStop() {
                synchronized (CymeRenPlatform.this.lifeCycleLock) {
                    WpLog.info(CymeRenPlatform.TAG, "on cymeren core abnormal stop");
                    try {
                        CymeRenPlatform.this.invokeCallbackOnAllListeners(onDisconnected, CymeRenPlatformListener.NO_ERROR);
                    } catch (Exception e) {
                        WpLog.error(CymeRenPlatform.TAG, "CymeRenPlatformListener error", e);
                    }
                }
            }
        };
    }



    /**
     * The application context is passed on, so the singleton never keeps the caller's Activity or
     * Service context.
     */
    public static boolean bind(Context context, CymeRenPlatformListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        if (listener == null) {
            throw new IllegalArgumentException("CymeRenPlatformListener cannot be null");
        }
        return InstanceHolder.getInstance().bindSdk(context.getApplicationContext(), listener);
    }

    /**
     * An IllegalArgumentException is thrown if the listener is null or not bound.
     */
    public static boolean unbind(CymeRenPlatformListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("CymeRenPlatformListener cannot be null");
        }
        return InstanceHolder.getInstance().unbindSdk(listener);
    }

    private boolean unbindSdk(CymeRenPlatformListener listener) {
        synchronized (this.lifeCycleLock) {
            boolean result = false;
            WpLog.info(TAG, "unbindSdk: app=" + this.applicationName);
            // This check is outside the try, so an unknown listener throws to the caller instead
            // of returning false.
            if (!this.listenerSet.contains(listener)) {
                throw new IllegalArgumentException("Given listener is not currently bound to CalbeDor.");
            }
            try {
                this.listenerSet.remove(listener);
                // If the last listener leaves during STARTING, the state becomes STOPPED. The
                // start task checks for this before it moves to RUNNING, so it sends no
                // onConnected.
                if (this.platformState == AndroidPlatformState.STOPPED) {
                    WpLog.debug(TAG, "unbindSdk: already stopped");
                } else if (this.listenerSet.isEmpty()) {
                    WpLog.debug(TAG, "unbindSdk: stopping platform");

                    // The state is set before the stop is posted, so the next bind sees STOPPED
                    // and starts again.
                    this.platformState = AndroidPlatformState.STOPPED;
                    stopPlatformManagerAsync();
                }
                result = true;
            } catch (Exception e2) {
                WpLog.error(TAG, "unbindSdk: Failed to stop platform.", e2);
            }
            WpLog.info(TAG, "unbindSdk: done, result=" + result);

            return result;
        }
    }

    private boolean bindSdk(Context context, CymeRenPlatformListener listener) {
        synchronized (this.lifeCycleLock) {
            boolean result = false;

            this.applicationName = context.getPackageName();

            WpLog.info(TAG, "bindSdk: app=" + this.applicationName);
            // A new context is built on every bind. It matters only on the STOPPED path, and even
            // then only when no platform manager exists yet.
            final PlatformContext ctx = new PlatformContext(context);
            ctx.lifecycleCallback = this.platformListener;
            try {
                // Binding the same listener twice keeps one entry, but in RUNNING it still posts
                // another onConnected to that listener.
                if (!this.listenerSet.contains(listener)) {
                    this.listenerSet.add(listener);
                }
                switch (this.platformState) {
                    case STOPPED:
                        WpLog.debug(TAG, "bindSdk: starting platform");
                        startPlatformManagerAsync(ctx);
                        result = true;
                        break;
                    case RUNNING:
                        WpLog.debug(TAG, "bindSdk: already started");

                        // The broadcast already happened, so a listener that binds late gets its
                        // own onConnected.
                        invokeOnConnectedCallbackOnListener(listener);
                        result = true;
                        break;
                    // The listener is already in the set, so it will get the result broadcast from
                    // the start task in progress.
                    case STARTING:
                        WpLog.debug(TAG, "bindSdk: already is starting");
                        result = true;
                        break;
                    default:
                        WpLog.error(TAG, "bindSdk: unrecognized platform state:" + this.platformState);
                }
            } catch (Exception e2) {
                WpLog.error(TAG, "bindSdk: error initializing PlatformManager.", e2);
                this.platformState = AndroidPlatformState.STOPPED;
                result = false;
            }
            WpLog.info(TAG, "bindSdk: done, result=" + result);

            return result;
        }
    }



    /**
     * STARTING is set at once, under the caller's lock, so binds made before the posted task runs
     * take the STARTING branch instead of starting twice.
     */
    private void startPlatformManagerAsync(final PlatformContext ctx) {
        this.platformState = AndroidPlatformState.STARTING;
        ThreadUtils.postToWPThread("CymeRenPlatform_start", new Runnable() {
            public void run() {
                WpLog.createMetricEventHolder();

                CymeRenPlatform.this.initializeWPPlatform(ctx);

                int numRetries = 0;
                // Failing twice and then succeeding leads to RUNNING and onConnected. Three
                // failures lead to STOPPED and onConnectFailed with PLATFORM_START_FAILED.
                while (numRetries < MAX_RETRIES) {
                    numRetries++;
                    try {
                        PlatformManager2.getPlatformManager().start();

                        synchronized (CymeRenPlatform.this.lifeCycleLock) {
                            // Success returns either way, but it moves to RUNNING only if nobody
                            // unbound or reset the state during startup.
                            if (CymeRenPlatform.this.platformState == AndroidPlatformState.STARTING) {
                                CymeRenPlatform.this.platformState = AndroidPlatformState.RUNNING;
                                CymeRenPlatform.this.invokeCallbackOnAllListeners(onConnected, CymeRenPlatformListener.NO_ERROR);
                            }
                        }
                        return;
                    } catch (Exception e2) {
                        WpLog.error(CymeRenPlatform.TAG, "Could not start Platform Manager on retry: " + numRetries, e2);

                        if (numRetries >= MAX_RETRIES) {
                            synchronized (CymeRenPlatform.this.lifeCycleLock) {
                                // After the last failed attempt the state is forced to STOPPED,
                                // whatever it is at that point.
                                CymeRenPlatform.this.platformState = AndroidPlatformState.STOPPED;
                                CymeRenPlatform.this.invokeCallbackOnAllListeners(onConnectFailed, CymeRenPlatformListener.PLATFORM_START_FAILED);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Only the first caller initializes the manager; later calls reuse the one that exists.
     */
    private void initializeWPPlatform(PlatformContext ctx) {
        if (PlatformManager2.getPlatformManager() == null) {
            PlatformManager2.initialize(ctx);
        }
    }

    /**
     * No state changes here; unbindSdk has already set STOPPED.
     */
    private void stopPlatformManagerAsync() {
        ThreadUtils.postToWPThread("CymeRenPlatform_stop", new Runnable() {
            public void run() {
                PlatformManager2.getPlatformManager().stop();
            }
        });
    }

    /**
     * This locks the instance monitor, not lifeCycleLock. It only queues a dispatch, built from
     * the event and error code at this moment.
     */
    private synchronized void invokeCallbackOnAllListeners(int eventType, int errorCode) {
        ThreadUtils.postToWPThread("CymeRenPlatform_callbk", new CallbackRunnable(eventType, errorCode));
    }

    /**
     * This is the single-listener form, used for a listener that binds after the platform is
     * already running.
     */
    private synchronized void invokeOnConnectedCallbackOnListener(final CymeRenPlatformListener listener) {
        ThreadUtils.postToWPThread("CymeRenPlatform_cnct", new Runnable() {
            public void run() {
                listener.onConnected();
            }
        });
    }

    enum AndroidPlatformState {
        STOPPED,
        STARTING,
        RUNNING;

        AndroidPlatformState() {
        }
    }

    /**
     * The holder-class idiom creates the singleton lazily, and class loading makes that creation
     * thread-safe.
     */
    private static class InstanceHolder {
        private static final CymeRenPlatform INSTANCE = new CymeRenPlatform();


        public static CymeRenPlatform getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The listener set is read when the runnable runs, not when it is posted. A listener that
     * binds or unbinds in between is included or left out accordingly.
     */
    private class CallbackRunnable
            implements Runnable {
        private final int eventType;
        private final int errorCode;

        public CallbackRunnable(int eventType, int errorCode) {
            this.eventType = eventType;
            this.errorCode = errorCode;
        }





        private void invokeCallbackOnAllListeners() {
            for (CymeRenPlatformListener listener : CymeRenPlatform.this.listenerSet) {
                // Each listener is wrapped on its own, so one that throws does not stop the others
                // from being notified.
                try {
                    // An event code that matches no case does nothing.
                    switch (this.eventType) {
                        case onConnected:
                            listener.onConnected();
                            break;
                        case onDisconnected:
                            listener.onDisconnected();
                            break;
                        case onConnectFailed:
                            listener.onConnectFailed(this.errorCode);
                            break;
                        case onDisconnectFailed:
                            listener.onDisconnectFailed(this.errorCode);
                    }
                } catch (Exception e) {
                    WpLog.error(CymeRenPlatform.TAG, "CymeRenPlatformListener error", e);
                }
            }
        }

        public void run() {
            invokeCallbackOnAllListeners();
        }
    }
}
