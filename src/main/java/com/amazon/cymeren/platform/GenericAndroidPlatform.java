/*
 * Adapts the cymeren core to a plain Android host. initialize builds the feature registry, the
 * persisted local Device, the account handler, the hash provider and the startable services read
 * from the app's manifest metadata, then requests remote configuration. start and stop drive the
 * lifecycle: they restart auth data storage if needed, rebuild a dedicated HandlerThread on which
 * the network-state and time-change receivers run, hand the parsed services to the registrar, and
 * post hash provider start or stop to the WP thread. initialize must run first, since ctx,
 * localDevice, platformFeatures and appConfig stay null until it does.
 */
package com.amazon.cymeren.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import annotations.MetaAnnotations;
import device.auth.ContextProvider;
import com.amazon.cymeren.core.platform.AuthAccountPlatform;
import com.amazon.cymeren.core.platform.HashServicesPlatform;
import com.amazon.cymeren.core.platform.PlatformCoreManager;
import com.amazon.cymeren.internal.RegistrarService;
import com.amazon.cymeren.platform.feature.AccountHandler;
import com.amazon.cymeren.platform.feature.AccountSpecifier;
import com.amazon.cymeren.platform.feature.AmazonAppVerifier;
import com.amazon.cymeren.platform.feature.PermissiveAppVerifier;
import com.amazon.cymeren.port.android.listener.NetworkStateChangeListener;
import com.amazon.cymeren.rcm.RemoteConfig;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.Dictionary;
import com.amazon.cymeren.service.ExtendedInfo;
import com.amazon.cymeren.service.Route;
import com.amazon.cymeren.transport.ExternalTransport;
import com.amazon.cymeren.transport.TransportManager;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.WpLog;
import hash.HashServicesImpl;
import identity.DeviceIdentity;
import app.inet.InetSettings;
import org.apache.thrift.transport.TTransportException;
import cymeren.services.CymerenConfigParser;
import time.TimeChangeListener;

import java.util.HashMap;
import java.util.Map;

@MetaAnnotations.MethodTypeMarker
public class GenericAndroidPlatform implements PlatformManager<PlatformContext>,
        ContextProvider {
    /**
     * MAJOR_TYPE and MINOR_TYPE become the first two fields of the local device's ExtendedInfo in
     * setupLocalDevice; GENERIC_ANDROID_SSO_TYPE is sent as "sso_type" in the remote configuration
     * request.
     */
    public static final String MAJOR_TYPE = "Computer";
    public static final String MINOR_TYPE = "Android";
    public static final String GENERIC_ANDROID_SSO_TYPE = "AOSP";
    private static final String TAG = "GenericAndroidPlatform";
    private static final String DEFAULT_APP_ID = "com.amzn.wp.default";
    /**
     * Name of the private SharedPreferences file that keeps the device UUID under the key UUID, so
     * the same identifier survives process restarts.
     */
    private static final String WP_UUID_FILE = "CymeRenUUIDFile";
    private static final String UUID = "uuid";
    private Context ctx;
    private Device localDevice;
    private Handler handler;
    private HandlerThread handlerThread;
    private NetworkStateChangeListener networkStateChangeListener;
    protected TimeChangeListener timeChangeListener;
    /**
     * Feature registry keyed by interface class; the map instance comes from the logger and is
     * filled by setLogHandler and initialize, while getFeature and supportsFeature only read it.
     */
    private Map<Class<? extends PlatformFeature>, PlatformFeature> platformFeatures;
    private AccountHandler accountHandler;
    private HashServicesImpl hashProvider;
    /**
     * Latest remote configuration JSON; set in initRemoteConfiguration and replaced by
     * RemoteConfigListener only when a different non-null value arrives.
     */
    private String remoteSettings;
    /**
     * Holds the services and dial services parsed from the app's XML; it is null until initialize
     * runs, so start depends on initialize having been called.
     */
    private CymerenConfigParser appConfig = null;

    @Override
    public String getAppId() {
        // Before initialize sets ctx, the fixed default id is returned instead of the package
        // name.
        if (ctx != null) {
            return ctx.getPackageName();
        } else {
            return DEFAULT_APP_ID;
        }
    }

    /**
     * Reuses the feature map owned by the logger rather than creating one, then registers the hash
     * services feature and a permissive app verifier into it.
     */
    private void setLogHandler(CymeRenLogger logHandler) {
        WpLog.setLogHandler(logHandler);
        platformFeatures = logHandler.getFeatures();
        // The anonymous provider reads hashProvider at call time, so it returns null until
        // initialize has created the HashServicesImpl.
        platformFeatures.put(HashServicesPlatform.class, new HashServicesPlatform() {
            @Override
            public HashServicesProvider getHashServicesProvider() {
                return hashProvider;
            }
        });
        platformFeatures.put(AmazonAppVerifier.class, new PermissiveAppVerifier());
    }

    @Override
    public void initialize(PlatformContext platformContext) {
        ctx = platformContext.androidContext;
        // This is done first, so it can set up the logger
        setLogHandler(new CymeRenLogger(ctx));
        WpLog.info(TAG, "Initializing.");
        // setupLocalDevice reads ctx through getAndroidContext, and the AccountHandler below
        // receives localDevice, so this call must follow the ctx assignment and precede the
        // account handler.
        setupLocalDevice();
        accountHandler = new AccountHandler(ctx, localDevice);
        // One AccountHandler instance serves both the auth-account and the account-specifier
        // features.
        platformFeatures.put(AuthAccountPlatform.class, accountHandler);
        platformFeatures.put(AccountSpecifier.class, accountHandler);
        platformFeatures.put(ContextProvider.class, this);
        // Storage is started here already; start() only starts it again when isStarted reports
        // false.
        accountHandler.getAuthDataStorageProvider().start();
        hashProvider = new HashServicesImpl(ctx);
        appConfig = new CymerenConfigParser(ctx, new PlatformDescriptionFactory());

        // Reads the services this host can launch from the application's "calbedor" XML
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            // The "calbedor" metadata value is read as an int resource id of an XML resource;
            // without the key, appConfig keeps no services and nothing is hosted.
            if (ai.metaData != null && ai.metaData.containsKey("calbedor")) {
                Resources res = pm.getResourcesForApplication(ai);
                XmlResourceParser parser = res.getXml(ai.metaData.getInt("calbedor"));
                appConfig.processConfigs(parser, ai.packageName);

                WpLog.debug(TAG, "Found " + appConfig.services.size() + " services, and "
                        + appConfig.dialServices.size()
                        + " dial services in " + ai.packageName + " xml");
            } else {
                WpLog.info(TAG, "No Calbedor XML, will not be hosting any services");
            }
        } catch (Exception e) {
            // Error looking up service descriptions. Log the exception
            WpLog.error(TAG,
                    "Error parsing Application XML file. No services will be hosted", e);
        }
        // Runs last because the request metadata includes the local device UUID set up above.
        initRemoteConfiguration();
        WpLog.info(TAG, "Initialized.");
    }

    /**
     * put ChannelId and dynamic info of communication channel into local device
     */
    public void updateDirtyLocalDevice() {
        // Only discoverable channels contribute; each non-null Route is put under its channel's
        // communication id, and a channel whose lookup throws TTransportException is logged and
        // skipped while the loop continues.
        ExternalTransport[] channels = TransportManager.getTransportManager()
                .getExternalChannels();
        // With no external channels the local device is left unchanged and only an error is
        // logged.
        if (channels == null || channels.length == 0) {
            WpLog.error(TAG, "No external channel is available");
            return;
        }
        for (ExternalTransport channel : channels) {
            if (channel.isDiscoverable()) {
                try {
                    Route r = channel.getLocalConnInfo();
                    if (r != null) {
                        localDevice.putToRoutes(channel.getCommunicationChannelId(), r);
                    }
                } catch (TTransportException e) {
                    WpLog.warning(TAG, "Couldn't add route for channel: "
                            + channel.getCommunicationChannelId() + ". Reason :"
                            + e.getMessage());
                }
            }
        }
    }

    @Override
    public Device getLocalDevice(boolean dynamic) {
        // Locking on localDevice serialises the route refresh and the copy, so concurrent callers
        // each get a new Device built after one full refresh rather than the shared instance; the
        // dynamic flag is not used.
        synchronized (localDevice) {
            updateDirtyLocalDevice();
            return new Device(localDevice);
        }
    }

    @Override
    public String getRemoteSettings() {
        return remoteSettings;
    }

    @Override
    public boolean isLocalDevice(Device d) {
        // Matching is by UUID alone: a null device or one without a UUID is never reported as
        // local.
        return d != null && d.uuid != null && d.uuid.equals(localDevice.uuid);
    }

    private void setupLocalDevice() {
        boolean bNewUUID = false;
        // set UUID file if not exists
        SharedPreferences sharedpref = getAndroidContext().getSharedPreferences(
                WP_UUID_FILE,
                Context.MODE_PRIVATE);

        String deviceUuid = sharedpref.getString(UUID, null);
        // A stored UUID is reused; only on first run is one derived from DeviceIdentity and
        // written with commit(), which is synchronous, so it is persisted before the device is
        // built.
        if (deviceUuid == null) {
            bNewUUID = true;
            deviceUuid = DeviceIdentity.getDevicePlusAppId(ctx);

            SharedPreferences.Editor editor = sharedpref.edit();
            editor.putString(UUID, deviceUuid);
            editor.commit();
        }
        WpLog.info(TAG, "setupLocalDevice() UUID=" + deviceUuid + " isNew=" + bNewUUID);

        // The friendly name starts empty and routes start as an empty map that
        // updateDirtyLocalDevice fills later.
        localDevice = new Device("", deviceUuid, 0);
        localDevice.setRoutes(new HashMap<>());

        // Describes the host with the fixed major and minor types plus the build's manufacturer,
        // model, release and incremental version, with a capabilities dictionary at version 1.
        ExtendedInfo exInfo = new ExtendedInfo(MAJOR_TYPE, MINOR_TYPE,
                android.os.Build.MANUFACTURER,
                android.os.Build.MODEL,
                android.os.Build.VERSION.RELEASE, android.os.Build.VERSION.INCREMENTAL);
        Dictionary capabilities = new Dictionary();
        capabilities.setVersion((short) 1);
        exInfo.setCapabilities(capabilities);
        localDevice.setExInfo(exInfo);
    }

    private void initRemoteConfiguration() {
        // Request metadata for remote configuration: the SSO type, the persisted device UUID, the
        // Android release and a fixed wp version string.
        Map<String, String> requestMetadata = new HashMap<>();
        requestMetadata.put("sso_type", GENERIC_ANDROID_SSO_TYPE);
        requestMetadata.put("device_id", getLocalDeviceUUID());
        requestMetadata.put("android_version", android.os.Build.VERSION.RELEASE);
        requestMetadata.put("wp_version", "2.6.262118.03");
        RemoteConfig.getInstance().initializeConfiguration(ctx, requestMetadata, true);
        WpLog.debug(TAG, "initRemoteConfiguration().");
        // The listener passed here receives later updates; the value returned now becomes the
        // initial remoteSettings.
        remoteSettings = RemoteConfig.getInstance().getConfiguration(new RemoteConfigListener());
    }

    @Override
    public void start() {
        WpLog.debug(TAG, "Starting.");
        AuthAccountPlatform authAccountProvider = getFeature(AuthAccountPlatform.class);
        // Avoids starting storage twice when start directly follows initialize, while still
        // restarting it after a stop.
        if (!authAccountProvider.getAuthDataStorageProvider().isStarted()) {
            authAccountProvider.getAuthDataStorageProvider().start();
        }
        if (ctx != null) {
            // unregister the receivers bound to the already running handler, then quit it
            tearDownNetworkChangeListener();
            tearDownTimeChangeListener();
            quitOldHandlerThread();
            // A fresh HandlerThread is created on every start, so both receivers deliver
            // broadcasts on its looper instead of the main thread.
            handler = createHandler();
            setUpNetworkChangeListener(handler);
            setUpTimeChangeListener(handler);
        }

        // Services parsed during initialize are handed to the registrar on every start.
        RegistrarService registrarService = PlatformCoreManager.getPlatformManager().getRegistrar();
        registrarService.addStartableServices(appConfig.services, appConfig.dialServices);
        // hashProvider.start runs on the WP thread rather than on the caller's thread.
        ThreadUtils.postToWPThread(TAG + "_hashStart", new Runnable() {
            @Override
            public void run() {
                hashProvider.start();
            }
        });
        WpLog.debug(TAG, "Started.");
    }

    @Override
    public void stop() {
        AuthAccountPlatform authAccountProvider = getFeature(AuthAccountPlatform.class);
        authAccountProvider.getAuthDataStorageProvider().stop();
        WpLog.debug(TAG, "Stopping.");
        // Without ctx no receivers or handler thread were created, so teardown is skipped.
        if (ctx != null) {
            tearDownNetworkChangeListener();
            tearDownTimeChangeListener();
            quitOldHandlerThread();
        }
        ThreadUtils.postToWPThread(TAG + "_hashStop", new Runnable() {
            @Override
            public void run() {
                hashProvider.stop();
            }
        });
        WpLog.debug(TAG, "Stopped.");
    }

    @Override
    public void waitForStart() {
    }

    @Override
    public String getLocalDeviceUUID() {
        return localDevice.uuid;
    }

    @Override
    public String getLocalDeviceFriendlyName() {
        return localDevice.friendlyName;
    }

    @Override
    public String getLocalDeviceType() {
        return null;
    }

    @Override
    public <F extends PlatformFeature> boolean supportsFeature(Class<F> featureClass) {
        return platformFeatures.containsKey(featureClass);
    }

    @Override
    public <F extends PlatformFeature> F getFeature(Class<F> featureClass) {
        // Returns null for a class never registered; the cast is unchecked, so it relies on each
        // key being mapped to an instance of that class, as setLogHandler and initialize do.
        return (F) platformFeatures.get(featureClass);
    }

    @Override
    public Context getAndroidContext() {
        return ctx;
    }

    private void setUpNetworkChangeListener(Handler handler) {
        WpLog.debug(TAG, "Seting up network state change listener, listner=" + networkStateChangeListener);
        // Registers only when no listener exists; start tears the previous one down first, so each
        // start leaves exactly one registered.
        if (networkStateChangeListener == null) {
            networkStateChangeListener = new AndroidNetworkStateListener(ctx, handler, this);
            try {
                WpLog.info(TAG, "Registering network state change listener, listener=" + networkStateChangeListener);
                // From Android 14 a context-registered receiver for non-system broadcasts must
                // declare an export flag, so the five-argument overload is used there and the
                // older four-argument one below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    int flags = Context.RECEIVER_EXPORTED;
                    WpLog.info(TAG, "Registering with RECEIVER_EXPORTED flag");
                    ctx.registerReceiver(networkStateChangeListener, networkStateChangeListener.getIntentFilter(), null, handler, flags);
                } else {
                    WpLog.info(TAG, "Registering in legacy way");
                    ctx.registerReceiver(networkStateChangeListener, networkStateChangeListener.getIntentFilter(), null, handler);
                }

            } catch (Exception e) {
                // The field is reset so a later start tries registration again, and the failure is
                // rethrown unchecked, aborting start.
                networkStateChangeListener = null;
                throw new RuntimeException("Starting NetworkStateChangeListener failed", e);
            }
        }
    }

    private void setUpTimeChangeListener(Handler handler) {
        // Same pattern as the network listener: register once, and on failure clear the field and
        // abort with a RuntimeException.
        if (timeChangeListener == null) {
            timeChangeListener = new TimeChangeListener();
            try {
                ctx.registerReceiver(timeChangeListener, timeChangeListener.getIntentFilter(), null, handler);
            } catch (Exception e) {
                timeChangeListener = null;
                throw new RuntimeException("Starting timeChangeListener failed");
            }
        }
    }

    /**
     * Sets both the handlerThread and handler fields as well as returning the handler.
     */
    private Handler createHandler() {
        handlerThread = createAndStartNewHandlerThread();
        handler = new Handler(handlerThread.getLooper());
        return handler;
    }

    private HandlerThread createAndStartNewHandlerThread() {
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        return handlerThread;
    }

    private void quitOldHandlerThread() {
        if (handlerThread != null) {
            // quit ends the looper without handling queued messages, and nulling the field makes a
            // repeated call a no-op.
            handlerThread.quit();
            handlerThread.interrupt();
            handlerThread = null;
        }
    }

    private void tearDownNetworkChangeListener() {
        WpLog.info(TAG, "Tearing down network state change listener, listner=" + networkStateChangeListener);
        if (networkStateChangeListener != null) {
            deregisterReceiverSafely(ctx, networkStateChangeListener);
            networkStateChangeListener = null;
        }
    }

    private void tearDownTimeChangeListener() {
        WpLog.info(TAG, "Tearing down time change listener");
        if (timeChangeListener != null) {
            deregisterReceiverSafely(ctx, timeChangeListener);
            timeChangeListener = null;
        }
    }

    /**
     * Returns false instead of throwing when input is null or unregisterReceiver fails, for
     * example for a receiver that is not registered, so teardown never aborts start or stop.
     */
    private boolean deregisterReceiverSafely(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            WpLog.debug(TAG, "Fail to deregister receiver due to invalid input, context=" + context + ", receiver=" + receiver);
            return false;
        }

        try {
            context.unregisterReceiver(receiver);
            return true;
        } catch (Exception e) {
            WpLog.warning(TAG, "Could not deregister receiver", e);
            return false;
        }
    }

    private class RemoteConfigListener implements RemoteConfig.ConfigListener {
        @Override
        public void onConfigurationUpdated(String configurationJsonString) {
            WpLog.info(TAG, "onConfigurationUpdated().");
            // Null or unchanged JSON is ignored, so repeated identical updates never reach the
            // remote settings monitor.
            if (configurationJsonString != null
                    && !configurationJsonString.equals(remoteSettings)) {
                remoteSettings = configurationJsonString;
                PlatformManager2.getPlatformManager().getRemoteSettingsMonitor().onRemoteSettingsUpdated(configurationJsonString);
            }
        }
    }

    public InetSettings getInetConnectionSettings() {
        return new InetSettings() {
            @Override
            public int getReadTimeOut() {
                // 180 * 60 * 1000 = 10,800,000 ms, a three-hour read timeout.
                return 180 * 60 * 1000;
            }
        };
    }

}
