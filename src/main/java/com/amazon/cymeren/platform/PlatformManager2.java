package com.amazon.cymeren.platform;

import annotations.ParameterMarker;
import annotations.ParameterMethodMarker;
import com.amazon.cymeren.platform.PlatformEvents.EventManager;
import com.amazon.cymeren.platform.PlatformListeners.PlatformListener;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.transport.ExternalTransport;
import com.amazon.cymeren.transport.InternalTransport;
import com.amazon.cymeren.util.NetworkStateSnapshot;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import java.lang.reflect.InvocationTargetException;
import java.security.InvalidParameterException;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide holder for the single platform; initialize() may succeed only once per process, and
 * later callers reach it through getPlatformManager().
 */
public class PlatformManager2 {

    private static final String TAG = "PlatformManager";

    private static final String DEFAULT_CONFIG_NAME = "com.amazon.cymeren.platform.PlatformInitializerImpl";
    private static final String PLATFORM_LOAD_FAILED_ERROR = "Could not load default Cymeren SDK Implementation.";
    protected EventManager mEventManager = new EventManager();
    protected boolean mCanSleep = true;
    protected boolean mCanSearchHousehold = false;
    protected Map<String, InternalTransport> mInternalChannels;
    protected Map<String, ExternalTransport> mExternalChannels;
    protected PlatformManager<? extends PlatformContext2> mPlatformImpl;
    protected static PlatformManager2 mPlatformManager;
    /**
     * The start counter is static, so it is shared by every caller in the process, not kept per
     * instance.
     */
    protected static AtomicInteger mStartCounter = new AtomicInteger(); // Keeps count of start
                                                                        // requests.
                                                                        // For every start request,
                                                                        // counter
                                                                        // increases by 1. For every
                                                                        // stop
                                                                        // request, it decreases by
                                                                        // 1. If counter is 0, that
                                                                        // means
                                                                        // no components are using
                                                                        // the platform object, so
                                                                        // it can be stopped.
    private static final int FIRST_TIME_START = 1; // Platform start counter must be 1 on first
                                                   // start.
    private PlatformOptions<? extends PlatformManager<?>> mConfig;
    /**
     * Volatile so isStarted() can read it without taking the lock that start() and stop() hold
     * while writing it.
     */
    private volatile boolean mStarted;

    /**
     * These empty maps are only placeholders; doInitialization() replaces both with the maps the
     * options create.
     */
    public PlatformManager2() {
        mInternalChannels = new ConcurrentHashMap<>();
        mExternalChannels = new ConcurrentHashMap<>();
    }

    /**
     * Initialize Cymeren with the provided platform object. Fails if the platform is
     * already initialized.
     * 
     * @param platformObject
     * @return
     */
    public synchronized static PlatformManager2 initialize(PlatformContext2 platformObject)
            throws IllegalArgumentException {
        PlatformOptions<? extends PlatformManager<?>> config;
        try {
            Class<?>[] classes = {
                    PlatformContext2.class
            };
            // The options class is loaded by name and must have a public constructor taking a
            // PlatformContext2. Every reflection or cast failure is rethrown as
            // IllegalArgumentException.
            config = (PlatformOptions<? extends PlatformManager<?>>) (Class
                    .forName(DEFAULT_CONFIG_NAME)
                    .getDeclaredConstructor(classes).newInstance(platformObject));
        } catch (InstantiationException e) {
            throw new IllegalArgumentException(PLATFORM_LOAD_FAILED_ERROR, e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(PLATFORM_LOAD_FAILED_ERROR, e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(PLATFORM_LOAD_FAILED_ERROR, e);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(PLATFORM_LOAD_FAILED_ERROR, e);
        } catch (SecurityException e) {
            throw new IllegalArgumentException(PLATFORM_LOAD_FAILED_ERROR, e);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(PLATFORM_LOAD_FAILED_ERROR, e);
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException(PLATFORM_LOAD_FAILED_ERROR, e);
        }
        // The returned options must hand back a PlatformManager2 from
        // getNonInitializedPlatformManager(), or the cast in the private overload fails.
        return (PlatformManager2) PlatformManager2.initialize(config);
    }

    /**
     * Initialize Cymeren with the provided platform options. Fails if the platform is
     * already initialized.
     * 
     * @param config
     * @return
     */
    private synchronized static PlatformManager2 initialize(
            PlatformOptions<? extends PlatformManager<?>> config) throws IllegalArgumentException {
        // A second call throws InvalidParameterException, not the IllegalArgumentException
        // declared, so callers catching only the declared type will miss it.
        if (mPlatformManager == null) {
            mPlatformManager = (PlatformManager2) config.getNonInitializedPlatformManager();
            mPlatformManager.doInitialization(config);
        } else {
            throw new InvalidParameterException(
                    "Platform already initialized!!");
        }
        return mPlatformManager;
    }

    /**
     * @return returns the PlatformManager object. Use for all PlatformManager functionality
     */
    public synchronized static PlatformManager2 getPlatform() {
        return getPlatformManager();
    }

    /**
     * @return returns the PlatformManager object. Use for all PlatformManager functionality
     */
    public synchronized static PlatformManager2 getPlatformManager() {
        // This is null until initialize() has run.
        return mPlatformManager;
    }

    /**
     * Order matters: the features are created before the platform, and the channel maps are built
     * from the platform that was just created.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected <T extends PlatformManager<?>> void doInitialization(PlatformOptions<T> config) {
        mConfig = config;
        config.createFeatures();
        PlatformManager platform = config.createPlatform();
        mPlatformImpl = platform;
        mCanSleep = config.canSleep();
        mCanSearchHousehold = config.canSearchHousehold();
        mInternalChannels = ((PlatformOptions) config).createInternalChannels(platform);
        mExternalChannels = ((PlatformOptions) config).createExternalChannels(platform);
    }

    /**
     * Check if this feature is supported
     * 
     * @param featureClazz
     * @return
     */
    @SuppressWarnings("unchecked")
    public synchronized <F extends PlatformFeature> boolean isFeatureSupported(
            Class<F> featureClazz) {
        // The platform implementation is checked first; the options are only a fallback. The
        // result is false before initialization, when both fields are null.
        return mPlatformImpl != null && mPlatformImpl.supportsFeature(featureClazz)
                || mConfig != null && mConfig.supportsFeature(featureClazz);
    }

    /**
     * Get this feature supported by this platform
     * 
     * @param featureClazz
     * @return feature
     * @throws PlatformException if not supported
     */
    public synchronized <F extends PlatformFeature> F getFeature(Class<F> featureClazz)
            throws PlatformException {
        // A feature the implementation supports takes precedence over one the options also offer.
        if (mPlatformImpl != null && mPlatformImpl.supportsFeature(featureClazz)) {
            return mPlatformImpl.getFeature(featureClazz);
        }

        if (mConfig != null && mConfig.supportsFeature(featureClazz)) {
            return mConfig.getFeature(featureClazz);
        }

        // This is also reached before initialization, when both sources are null.
        throw new PlatformException();
    }

    /**
     * Start this platform. Starts the platform implementation and all its channels.
     * 
     * @throws Exception
     */
    public void start() throws Exception {
        // waitForStart() runs outside the lock, so a slow platform does not block stop() or other
        // synchronized calls while this waits.
        WpLog.info(TAG, "Starting; waiting on platform.waitForStart().");
        // Block until the platform has started
        mPlatformImpl.waitForStart();

        synchronized (PlatformManager2.this) {
            // Only the call that raises the counter from 0 to 1 starts anything. For example, a
            // second start() sees 2 and returns with the platform already running.
            final int counter = mStartCounter.incrementAndGet();
            if (counter > FIRST_TIME_START) {
                WpLog.info(TAG, "Start request ignored; already started, counter=" + counter);
                return;
            }

            // Start the platform and all its channel factories
            WpLog.info(TAG, "Starting platform; counter=" + counter);
            mPlatformImpl.start();

            WpLog.debug(TAG, "Starting channel factories.");
            // Start the internal channels first.
            for (InternalTransport channel : mInternalChannels.values()) {
                // Internal channels start before the consumer is initialized, and external
                // channels only after it.
                channel.start();
            }

            WpLog.debug(TAG, "Start; initializing consumer.");
            cymerenConsumerInit();

            // Start the external channels next.
            for (ExternalTransport channel : mExternalChannels.values()) {
                channel.start();
            }

            // The flag is set and the started event sent only after every channel has started. If
            // a channel throws, the counter stays raised and mStarted stays false.
            mStarted = true;
            mEventManager.sendOnStartedEvent();
            WpLog.info(TAG, "Started.");
        }
    }

    /**
     * Hook for initializing the Cymeren consumer.
     */
    protected void cymerenConsumerInit() {
        CymeRenUtil.cymerenConsumerInit(getAppId());
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * Stop this platform. Stops all channels and the platform implementation once stop was
     * requested as many times as start.
     */
    public synchronized void stop() {
        // Stopping events are sent and mStarted is cleared on every call, even when the counter
        // shows other users still hold the platform.
        WpLog.metric(null, null, WpLog.LogHandler.MetricType.RECORD, 0.0);

        WpLog.info(TAG, "Stopping.");

        // Send stopping event
        mEventManager.sendOnStoppingEvent();

        mStarted = false;

        // Only stop if stop was requested as many times as start
        int counter = mStartCounter.decrementAndGet();
        WpLog.info(TAG, "Stopping platform manager, counter=" + counter);
        // Teardown runs only when the counter reaches exactly 0. For example, with starts=2 the
        // first stop() leaves 1 and returns.
        if (counter >= 1) {
            WpLog.info(TAG, "Stop aborted; other components are using the platform object; counter="
                    + counter);
            return;
        } else if (counter < 0) {
            mStartCounter.incrementAndGet();
            WpLog.info(TAG, "Stop request ignored; already stopped.");
            return;
        }

        // Stop all external transports first
        for (ExternalTransport channel : mExternalChannels.values()) {
            channel.stop();
        }

        for (InternalTransport channel : mInternalChannels.values()) {
            channel.stop();
        }

        mPlatformImpl.stop();

        WpLog.info(TAG, "Stopped.");
    }

    /**
     * External channels are told about the change before listeners receive the event. This method
     * is not synchronized.
     */
    public void onNetworkEvent(NetworkStateSnapshot networkStateSnapshot) {
        WpLog.info(TAG, "onNetworkEvent " + networkStateSnapshot.toString());
        for (ExternalTransport channel : mExternalChannels.values()) {
            channel.onNetworkEvent(networkStateSnapshot);
        }

        mEventManager.sendOnNetworkEvent(networkStateSnapshot);

        if (networkStateSnapshot.isWifiOrEthernetConnected()) {
            WpLog.metric(null, null, WpLog.LogHandler.MetricType.RECORD, 0.0);
        }
    }

    public void sleep() {
        WpLog.metric(null, null, WpLog.LogHandler.MetricType.RECORD, 0.0);

        // The same mCanSleep flag gates both sleep() and wakeUp().
        if (!canPlatformSleep()) {
            WpLog.info(TAG, "Platform can't go to sleep mode nor wake up, skip");
            return;
        }

        mEventManager.sendOnSleepEvent();
    }

    public void wakeUp() {
        WpLog.metric(null, null, WpLog.LogHandler.MetricType.RECORD, 0.0);

        if (!canPlatformSleep()) {
            WpLog.info(TAG, "Platform can't go to sleep mode nor wakeup, skip");
            return;
        }

        mEventManager.sendOnWakeUpEvent();
    }

    public void onTimeChange() {
        mEventManager.sendSystemTimeChangedEvent();
    }

    public void registerListener(PlatformListener listener) {
        mEventManager.registerListener(listener);
    }

    public void deregisterListener(PlatformListener listener) {
        mEventManager.deregisterListener(listener);
    }

    public PluginStore getPluginStore() {
        // This throws NullPointerException before initialization, as do the other getters that
        // read mConfig or mPlatformImpl.
        return mConfig.getPlugInStore();
    }

    /**
     * Get the external channel associated with the channel id. This cannot be null
     * 
     * @param id
     */
    public ExternalTransport getExternalChannel(@ParameterMethodMarker String id) {
        // Null and empty ids both return null with a warning instead of looking up the map.
        if (StringUtils.isEmpty(id)) {
            WpLog.warning(TAG,
                    "Input channel id is null, can't query external channel");
            return null;
        }
        return mExternalChannels.get(id);
    }

    /**
     * Get the internal channel to use to connect to as a client. This cannot be null. When trying
     * to determine the appropriate internal channel to connect with, please check
     * the {@link #getInternalChannel(ServiceDescription, String)} first.
     * 
     * @see PlatformManager2#getInternalChannel(ServiceDescription, String)
     * @param id
     */
    @Deprecated
    public InternalTransport getInternalChannel(@ParameterMethodMarker String id) {
        if (StringUtils.isEmpty(id)) {
            WpLog.warning(TAG,
                    "Input channel id is null, can't query internal channel");
            return null;
        }
        return mInternalChannels.get(id);
    }

    /**
     * Returns the internal channel with the given id. The service description is currently not
     * used.
     * 
     * @param description
     * @param id
     * @return
     */
    public InternalTransport getInternalChannel(ServiceDescription description, String id) {
        // There is no empty-id check here. ConcurrentHashMap.get throws NullPointerException on a
        // null id.
        return mInternalChannels.get(id);
    }

    /**
     * Get all internal channels
     */
    public Collection<InternalTransport> getAllInternalChannels() {
        // This returns a live view of the map, not a copy.
        return mInternalChannels.values();
    }

    /**
     * Get all external channels
     */
    public Collection<ExternalTransport> getAllExternalChannels() {
        return mExternalChannels.values();
    }

    public void removeExternalChannel(String channel) {
        // Get the factory and stop the associated channels
        ExternalTransport factory = mExternalChannels.remove(channel);
        if (factory == null) {
            WpLog.debug(TAG,
                    "Could not get factory for channel :" + channel);
            return;
        }
        WpLog.debug(TAG,
                "Stopping channel :" + channel + " and removing");
        factory.stop();
    }

    /**
     * Checks if the input device represents this device.
     * 
     * @param d
     * @return true if the input device represents this device.
     */
    public boolean isLocalDevice(Device d) {
        return mPlatformImpl.isLocalDevice(d);
    }

    /**
     * Get the local device for this platform
     * 
     * @param fullInfo whether to generate a {@code Device} object with all the additional
     *            information that is attached to it.
     * @return local {@code Device}
     */
    public @ParameterMarker Device getLocalDevice(boolean fullInfo) {
        return mPlatformImpl.getLocalDevice(fullInfo);
    }

    /**
     * @return the remote settings provided by the platform implementation.
     */
    public String getRemoteSettings() {
        return mPlatformImpl.getRemoteSettings();
    }

    /**
     * @return the Uuid of the local device associated with the platform
     */
    public String getLocalDeviceUUID() {
        return mPlatformImpl.getLocalDeviceUUID();
    }

    /**
     * @return the friendly name for the local device.
     */
    public String getLocalDeviceFriendlyName() {
        return mPlatformImpl.getLocalDeviceFriendlyName();
    }

    public String getLocalDeviceType() {
        return mPlatformImpl.getLocalDeviceType();
    }

    /**
     * @return the appId of thrift consumer associated with the platform
     */
    public String getAppId() {
        return mPlatformImpl.getAppId();
    }

    public boolean canPlatformSleep() {
        return mCanSleep;
    }

    public boolean canSearchHousehold() {
        return mCanSearchHousehold;
    }

    public long getWakeLockTimeOut() {
        // Fixed at 5000 ms, whatever the platform implementation says.
        return 5000; // default WakeLock timeout 5 seconds
    }

    public boolean isDeviceWakeupEnabled() {
        return mConfig.tcommWakeupEnabled();
    }

    public boolean isTCommEnabled() {
        return mConfig.isTCommEnabled();
    }

    public boolean isCloudLocalExplorerEnabled() {
        return mConfig.cloudLocalExplorerEnabled();
    }

    public String getGatewayConnectionConfiguration() {
        return mConfig.gatewayConnectionConfiguration();
    }

    public boolean isCloudTransportEnabled() {
        return mConfig.isCloudTransportEnabled();
    }

    public boolean isMdnsExplorerEnabled() {
        return mConfig.mdnsExplorerEnabled();
    }

    public String getDefaultInternalChannel() {
        return mConfig.getDefaultInternalChannel();
    }
    /**
     * @return the remote settings monitor of the platform options
     */
    public RemoteSettings getRemoteSettingsMonitor() {
        return mConfig.getRemoteSettingsMonitor();
    }

    /**
     * Posts a certificate changed event to the WP thread.
     */
    public void certificateChanged() {
        WpLog.debug(TAG, "Received certificate Changed - posting to WP Thread");
        // Each change event is delivered on the WP thread, not the caller's thread. The caller
        // returns once the event is posted.
        ThreadUtils.postToWPThread(TAG + "_certChanged", new Runnable() {
            @Override
            public void run() {
                mEventManager.sendCertificateChangedEvent();
            }
        });
    }

    /**
     * Posts an account changed event to the WP thread.
     */
    public void accountChanged() {
        WpLog.debug(TAG, "Received account Changed - posting to WP Thread");
        ThreadUtils.postToWPThread(TAG + "_acctChanged", new Runnable() {
            @Override
            public void run() {
                mEventManager.sendAccountChangedEvent();
            }
        });
    }

    /**
     * Posts a name changed event to the WP thread.
     */
    public void nameChanged() {
        WpLog.debug(TAG, "Received name Changed - posting to WP Thread");
        ThreadUtils.postToWPThread(TAG + "_nameChanged", new Runnable() {
            @Override
            public void run() {
                mEventManager.sendNameChangedEvent();
            }
        });
    }
}
