/*
 * Exposes a local MediaPlayer as a remote MediaService: each incoming call is forwarded to mProxy,
 * and its IllegalArgumentException, IllegalStateException or any other exception becomes a
 * SimplePlayerException with ILLEGAL_ARGUMENT, ILLEGAL_STATE or UNKNOWN. Status flows the other
 * way. When no player listener is installed, addStatusCallback installs one, and that listener
 * sends each status change to every registered DeviceCallback as a task on the executor,
 * converting state and condition to the wire enums. A failure count per callback, guarded by
 * mCallbackCountUpdateLock, drops a callback after more than ten unreachable errors with no
 * success in between. setMediaSource also records client metrics from a JSON string, and both play
 * and setMediaSource ask HDMI to turn the TV on.
 */
package com.amazon.calbedor.fling.media.receiver.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.amazon.android.service.hdmi.AmazonHdmiServiceManager;
import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.cymeren.service.fling.media.MediaService;
import com.amazon.cymeren.service.fling.media.PlayerState;
import com.amazon.cymeren.service.fling.media.PlayerStatusService;
import com.amazon.cymeren.service.fling.media.SeekMode;
import com.amazon.cymeren.service.fling.media.SimplePlayerErrorCode;
import com.amazon.cymeren.service.fling.media.SimplePlayerException;
import com.amazon.cymeren.service.fling.media.SimplePlayerMediaInfo;
import com.amazon.cymeren.service.fling.media.SimplePlayerStatus;
import com.amazon.cymeren.service.fling.media.StreamQualityStatus;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.services.DefaultService;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.Connection.ConnectionHandler;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.calbedor.fling.media.service.MediaInfo;
import com.amazon.calbedor.fling.media.service.MediaPlayer;
import com.amazon.calbedor.fling.media.service.MediaPlayer.StatusListener;
import com.amazon.calbedor.fling.media.service.PlayerStatus;

import annotations.ParameterMarker;
import errors.RemoteError;
import fling.properties.PropertyStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import com.amazon.whisperplay.thrift.TServiceClient;
import com.amazon.whisperplay.thrift.TServiceClientFactory;
import org.apache.thrift.transport.TTransportException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private; built with a context, a service id handed to DefaultService, and the player
 * that all MediaService work is delegated to.
 */
class ProxyPlayerService extends DefaultService implements MediaService.Iface {
    private static final String TAG = "ProxyPlayerService";

    /**
     * Max number of failed attempts to connect to a client callback. If this number is exceeded the
     * callback is removed and the service will no longer attempt to communicate with the client.
     */
    private static final int MAX_CALLBACK_FAILURE_COUNT = 10;

    /**
     * Target of every forwarded call and the source of the status events that mListener relays.
     */
    private final MediaPlayer mProxy;

    /**
     * Builds PlayerStatusService clients, which the status listener uses to push updates back to
     * each remote callback.
     */
    private final PlayerStatusService.Client.ClientFactory mFactory = new PlayerStatusService.Client.ClientFactory();

    /**
     * The player listener shared by all status callbacks; null means none is installed. It is set
     * by addStatusCallback and cleared by removeStatusCallback once the registry holds no status
     * callbacks.
     */
    private MediaPlayer.StatusListener       mListener;

    /**
     * Guards mCallbackCountMap. Each queued notification task also holds it for its whole
     * connect-and-notify run, so map updates in add and remove wait for a delivery already in
     * progress.
     */
    private Object mCallbackCountUpdateLock = new Object();
    /**
     * Map between callbacks and number of failed attempts to connect to them
     */
    private Map<DeviceCallback, Integer> mCallbackCountMap = new HashMap<DeviceCallback, Integer>();

    /**
     * Context used for metrics and for the HDMI system service.
     */
    private Context mContext;

    /**
     * Records counters through the metrics factory; a fresh instance is made at each use, and each
     * one fetches the factory from the context.
     */
    private class MetricsClient {
        private static final String TAG = "MetricsClient";
        private static final String PROGRAM_NAME = "AmazonFling";
        private static final String SOURCE_NAME = "AmazonFlingMetrics";
        private static final String METRICS_VALUE_UNKNOWN = "Unknown";
        private static final String METRICS_CLIENT_MANUFACTURER_NAME = "Manufacturer";
        private static final String METRICS_CLIENT_MODEL_NAME = "DeviceModel";
        private static final String METRICS_CLIENT_PACKAGE_NAME = "PackageName";
        private static final String METRICS_CLIENT_OPERATION_SYSTEM_VERSION = "OSVersion";
        private static final String METRICS_CLIENT_USER_ID = "Uuid";

        private final MetricsFactory mMetricsFactory;

        private MetricsClient(Context mContext) {
            mMetricsFactory = AndroidMetricsFactoryImpl.getInstance(mContext);
        }

        /**
         * Parses additionalInfo as JSON and reads six keys, each falling back to Unknown when
         * absent. A null string records and stores nothing. An invalid string fails in the
         * constructor before any key is read, so all six stay Unknown but are still counted and
         * stored. For example, {"Manufacturer":"Big Co"} yields the counter Manufacturer:_Big_Co,
         * with Unknown for the other four counted fields.
         */
        private void collectFlingMetrics(String additionalInfo){
            String manufacturer = METRICS_VALUE_UNKNOWN;
            String deviceModel = METRICS_VALUE_UNKNOWN;
            String operationSystemVersion = METRICS_VALUE_UNKNOWN;
            String packageName= METRICS_VALUE_UNKNOWN;
            String flingSDKVersion = METRICS_VALUE_UNKNOWN;
            String userId = METRICS_VALUE_UNKNOWN;

            if(additionalInfo != null){
                try {
                    JSONObject jsonObject = new JSONObject(additionalInfo);
                    manufacturer = jsonObject.optString(
                            METRICS_CLIENT_MANUFACTURER_NAME, METRICS_VALUE_UNKNOWN);
                    deviceModel = jsonObject.optString(
                            METRICS_CLIENT_MODEL_NAME, METRICS_VALUE_UNKNOWN);
                    operationSystemVersion = jsonObject.optString(
                            METRICS_CLIENT_OPERATION_SYSTEM_VERSION, METRICS_VALUE_UNKNOWN);
                    packageName = jsonObject.optString(
                            METRICS_CLIENT_PACKAGE_NAME, METRICS_VALUE_UNKNOWN);
                    flingSDKVersion = jsonObject.optString(
                            "FlingSDKVersion", METRICS_VALUE_UNKNOWN);
                    userId = jsonObject.optString(
                            METRICS_CLIENT_USER_ID, METRICS_VALUE_UNKNOWN);
                } catch (JSONException e) {
                    Log.d(TAG, "Exception with writing FlingEvent");
                }

                // Five counters are recorded, one per attribute; the user id is stored below but
                // never counted.
                increaseEventCounterAndRecord(METRICS_CLIENT_MANUFACTURER_NAME + ": " + manufacturer);
                increaseEventCounterAndRecord(METRICS_CLIENT_MODEL_NAME + ": " + deviceModel);
                increaseEventCounterAndRecord(METRICS_CLIENT_OPERATION_SYSTEM_VERSION + ": " + operationSystemVersion);
                increaseEventCounterAndRecord(METRICS_CLIENT_PACKAGE_NAME + ": " + packageName);
                increaseEventCounterAndRecord("FlingSDKVersion" + ": " + flingSDKVersion);

                // All six values are written to PropertyStore under the attribute names, Unknown
                // defaults included.
                PropertyStore.setProperty(METRICS_CLIENT_MANUFACTURER_NAME, manufacturer);
                PropertyStore.setProperty(METRICS_CLIENT_MODEL_NAME, deviceModel);
                PropertyStore.setProperty(METRICS_CLIENT_OPERATION_SYSTEM_VERSION, operationSystemVersion);
                PropertyStore.setProperty(METRICS_CLIENT_PACKAGE_NAME, packageName);
                PropertyStore.setProperty("FlingSDKVersion", flingSDKVersion);
                PropertyStore.setProperty(METRICS_CLIENT_USER_ID, userId);
            }
        }

        /**
         * Records one event holding a single counter of 1.0 named after the given string;
         * addStatusCallback also uses it for DeviceType keys. If the factory lookup returned null,
         * it only logs.
         */
        private void increaseEventCounterAndRecord(final String value) {
            if(mMetricsFactory == null){
                Log.e(TAG, "Unable to set up event factory");
                return;
            }
            MetricEvent event = mMetricsFactory.createConcurrentMetricEvent(PROGRAM_NAME, SOURCE_NAME);

            // replace any special characters in the key
            String key = value.replaceAll("\\s|,", "_");
            // After the replacement above, "OSVersion: 9, beta" becomes the key
            // "OSVersion:_9__beta".
            event.addCounter(key, 1.0);

            mMetricsFactory.record(event);
            Log.d(TAG, "M-Event flushed");
        }
    }


    /**
     * Converts the player's condition to the wire StreamQualityStatus; any condition not listed
     * reports GOOD.
     */
    private StreamQualityStatus convertMediaCond(PlayerStatus.StatusCondition status) {
    	switch(status) {
    	case ErrorContent:
    	    return StreamQualityStatus.ERROR_CONTENT;
    	case WarningContent:
    	    return StreamQualityStatus.WARN_CONTENT;
    	case WarningBandwidth:
    	    return StreamQualityStatus.WARN_BANDWIDTH;
    	case ErrorChannel:
    	    return StreamQualityStatus.ERROR_CHANNEL;
    	case ErrorUnknown:
    	    return StreamQualityStatus.ERROR_UNKNOWN;
    	default:
    	    return StreamQualityStatus.GOOD;
    	}
    }

    /**
     * Converts each known playback state to its wire counterpart, with Finished becoming DONE; any
     * unlisted value also reports ERROR.
     */
    private PlayerState convertMediaState(PlayerStatus.PlaybackState state) {
    	switch(state) {
    	case NoSource:
    	    return PlayerState.NO_MEDIA;
    	case PreparingMedia:
                return PlayerState.PREPARING_MEDIA;
    	case ReadyToPlay:
    	    return PlayerState.READY_TO_PLAY;
    	case Playing:
    	    return PlayerState.PLAYING;
    	case Paused:
    	    return PlayerState.PAUSED;
    	case Seeking:
    	    return PlayerState.SEEKING;
    	case Finished:
    	    return PlayerState.DONE;
    	case Error:
    	    return PlayerState.ERROR;
    	default:
    	    return PlayerState.ERROR;
    	}
    }

    /**
     * The uuid goes to DefaultService; the context is kept for metrics and the HDMI lookup.
     */
    ProxyPlayerService(Context context, String uuid, MediaPlayer player) {
        super(uuid);
        mContext = context;
        mProxy = player;
    }

    /**
     * Looks up the HDMI system service by its string name and asks it to turn the TV on; when the
     * lookup returns null, it only logs a warning. The lint suppression is there because the name
     * is not a platform constant.
     */
    @SuppressLint("WrongConstant")
    private void turnOnTVIfSupported() {
        AmazonHdmiServiceManager hdmiServiceManager = (AmazonHdmiServiceManager) mContext.getSystemService("AmazonHdmiService");
        if(hdmiServiceManager != null) {
            hdmiServiceManager.turnTvOn();
        } else {
            Log.w(TAG, "Could not turn on TV using CEC OTP");
        }
    }

    /*
     * @see com.amazon.cymeren.services.DefaultService#getProcessorImpl()
     */
    @Override
    public Object getProcessorImpl() {
        // Returning this makes the service itself the handler for incoming calls.
        return this;
    }

    /*
     * @see com.amazon.cymeren.services.DefaultService#createProcessor()
     */
    @Override
    public TProcessor createProcessor() {
        // The generated processor dispatches each incoming Thrift request to the matching Iface
        // method of this object.
        return new MediaService.Processor<ProxyPlayerService>(this);
    }

    /*
     * @see com.amazon.cymeren.services.DefaultService#getCallbackInterfaces()
     */
    @Override
    protected Class<?>[] getCallbackInterfaces() {
        // Status callbacks are registered and looked up under this same StatusListener.class key
        // in add, remove and the listener's fan-out.
        return new Class<?>[] { StatusListener.class };
    }

    /**
     * Any failure in the player call, whatever its type, becomes UNKNOWN carrying the original
     * message.
     */
    @Override
    public double getVolume() throws SimplePlayerException, TException {
        try {
            return mProxy.getVolume();
        } catch( Exception ex ) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN, ex.getMessage());
        }
    }

    /**
     * A value the player rejects with IllegalArgumentException maps to ILLEGAL_ARGUMENT; the
     * specific catch has to come before the generic one.
     */
    @Override
    public void setVolume(double volume) throws SimplePlayerException,
            TException {
        try {
            mProxy.setVolume(volume);
        } catch(IllegalArgumentException ex) {
        	throw new SimplePlayerException(SimplePlayerErrorCode.ILLEGAL_ARGUMENT, ex.getMessage());
        } catch( Exception ex ) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN, ex.getMessage());
        }
    }

    @Override
    public boolean isMute() throws SimplePlayerException, TException {
        try {
            return mProxy.isMute();
        } catch( Exception ex ) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN, ex.getMessage());
        }
    }

    @Override
    public void setMute(boolean isMute) throws SimplePlayerException,
            TException {
        try {
            mProxy.setMute(isMute);
        } catch( Exception ex ) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN, ex.getMessage());
        }
    }

    /**
     * Calls the player rejects for its current state surface as ILLEGAL_STATE; everything else
     * surfaces as UNKNOWN.
     */
    @Override
    public long getPosition() throws SimplePlayerException, TException {
        try {
            return mProxy.getPosition();
        } catch(IllegalStateException ex) {
        	throw new SimplePlayerException(SimplePlayerErrorCode.ILLEGAL_STATE, ex.getMessage());
		} catch( Exception ex ) {
		    throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN, ex.getMessage());
		}   	
    }

    @Override
    public long getDuration() throws SimplePlayerException, TException {
        try {
            return mProxy.getDuration();
        } catch(IllegalStateException ex) {
        	throw new SimplePlayerException(SimplePlayerErrorCode.ILLEGAL_STATE, ex.getMessage());
		} catch( Exception ex ) {
		    throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN, ex.getMessage());
		}
    }

    /**
     * State and condition are always converted. Mute and volume are copied only when the player
     * marked them as set, so otherwise the result leaves them untouched.
     */
    @Override
    public SimplePlayerStatus getStatus() throws SimplePlayerException,
            TException {
        try {
            PlayerStatus status = mProxy.getStatus();
            SimplePlayerStatus ss = new SimplePlayerStatus(convertMediaState(status.getState()),
                    						   				convertMediaCond(status.getCondition()));
            if (status.isMuteSet()) {
                ss.setMute(status.isMute());
            }
            if (status.isVolumeSet()) {
                ss.setVolume(status.getVolume());
            }
            return ss;
        } catch( Exception ex ) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN, ex.getMessage());
        }
    }

    @Override
    public boolean isMimeTypeSupported(String mimeType)
            throws SimplePlayerException, TException {
        try {
            return mProxy.isMimeTypeSupported(mimeType);
        } catch( Exception ex ) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN, ex.getMessage());
        }
    }

    @Override
    public void pause() throws SimplePlayerException, TException {
        try {
            mProxy.pause();
        } catch(IllegalStateException ex) {
        	throw new SimplePlayerException(SimplePlayerErrorCode.ILLEGAL_STATE, ex.getMessage());
        } catch( Exception ex ) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN, ex.getMessage());
        }
    }

    /**
     * HDMI is asked to turn the TV on only after play returns normally. An exception from the HDMI
     * call itself would still be reported as UNKNOWN, even though playback already started.
     */
    @Override
    public void play() throws SimplePlayerException, TException {
        try {
            mProxy.play();
            turnOnTVIfSupported();
        } catch(IllegalStateException ex) {
        	throw new SimplePlayerException(SimplePlayerErrorCode.ILLEGAL_STATE, ex.getMessage());
        } catch( Exception ex ) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN, ex.getMessage());
        }
    }

    @Override
    public void stop() throws SimplePlayerException, TException {
        try {
            mProxy.stop();
        } catch(IllegalStateException ex) {
        	throw new SimplePlayerException(SimplePlayerErrorCode.ILLEGAL_STATE, ex.getMessage());
        } catch( Exception ex ) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN, ex.getMessage());
        }
    }

    /**
     * ABSOLUTE maps to Absolute, and any other mode, null included, maps to Relative; the position
     * passes through unchanged.
     */
    @Override
    public void seek(SeekMode mode, long position)
            throws SimplePlayerException, TException {
        try {
            mProxy.seek((mode == SeekMode.ABSOLUTE) ? MediaPlayer.SeekMode.Absolute
                    : MediaPlayer.SeekMode.Relative, position);
        } catch(IllegalArgumentException ex) {
       	throw new SimplePlayerException(SimplePlayerErrorCode.ILLEGAL_ARGUMENT, ex.getMessage());
    	} catch(IllegalStateException ex) {
        	throw new SimplePlayerException(SimplePlayerErrorCode.ILLEGAL_STATE, ex.getMessage());
    	} catch( Exception ex ) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN, ex.getMessage());
        }
    }

    /**
     * Metrics are collected first, then the source is set, then the TV is turned on. Metrics are
     * therefore recorded even when the player rejects the source, and additionalInfo is used only
     * for metrics, never passed to the player.
     */
    @Override
    public void setMediaSource(String source, String metadata,
            					boolean autoPlay, boolean playInBg, String additionalInfo) throws SimplePlayerException,
            																				TException {
        try {
            new MetricsClient(mContext).collectFlingMetrics(additionalInfo);
            mProxy.setMediaSource(source, metadata, autoPlay, playInBg);
            turnOnTVIfSupported();
        } catch(IllegalArgumentException ex) {
        	throw new SimplePlayerException(SimplePlayerErrorCode.ILLEGAL_ARGUMENT, ex.getMessage());
    	} catch(IllegalStateException ex) {
        	throw new SimplePlayerException(SimplePlayerErrorCode.ILLEGAL_STATE, ex.getMessage());
    	} catch( Exception ex ) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN, ex.getMessage());
        }
    }

    @Override
    public void setPlayerStyle(String style) throws SimplePlayerException,
            TException {
        try {
            mProxy.setPlayerStyle(style);
        } catch(IllegalArgumentException ex) {
        	throw new SimplePlayerException(SimplePlayerErrorCode.ILLEGAL_ARGUMENT, ex.getMessage());
    	} catch(IllegalStateException ex) {
        	throw new SimplePlayerException(SimplePlayerErrorCode.ILLEGAL_STATE, ex.getMessage());
    	} catch( Exception ex ) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN, ex.getMessage());
        }
    }

    /**
     * A callback already in the count map returns at once, so a duplicate add neither resets its
     * failure count nor records metrics again. A new callback starts at zero failures, may record
     * a DeviceType counter, gets the shared player listener if none is installed, and is then
     * added to the registry.
     */
    @Override
    public void addStatusCallback(DeviceCallback cb) {
        synchronized (mCallbackCountUpdateLock) {
            if (mCallbackCountMap.containsKey(cb)) {
                Log.d(TAG, "addStatusCallback - already included. cb=" + cb.toString());
                return;
            } else {
                Log.d(TAG, "addStatusCallback - mCallbackCountMap added. cb=" + cb.toString());
                mCallbackCountMap.put(cb, 0); // add number of calls
            }
        }

        // A counter shaped DeviceType:<sid>:<manufacturer>:<model> is recorded when the device has
        // extended info and either no capabilities or capabilities lacking a FlingSDKVersion
        // entry.
        if (cb.device.getExInfo() != null) {
            MetricsClient metricsClient = new MetricsClient(mContext);
            if(cb.device.getExInfo().getCapabilities() != null) {
                if (cb.device.getExInfo().getCapabilities().getEntries().get("FlingSDKVersion") == null) {
                    metricsClient.increaseEventCounterAndRecord(
                            "DeviceType" + ":" + description.getSid() + ":" +
                                    cb.device.getExInfo().getManufacturer() + ":" +
                                    cb.device.getExInfo().model
                    );
                }
            } else {
                metricsClient.increaseEventCounterAndRecord(
                        "DeviceType" + ":" + description.getSid() + ":" +
                                cb.device.getExInfo().getManufacturer() + ":" +
                                cb.device.getExInfo().model
                );
            }
        }
        // Built only when none is installed, so later registrations reuse the existing player
        // listener.
        if (mListener == null) {
            mListener = new StatusListener() {
                
                @Override
                public void onStatusChange(final PlayerStatus status, final long position) {
                    Log.d(TAG, "status change - invoking callbacks");
                    invokeCallback(StatusListener.class, mFactory, 
                            new ConnectionHandler<PlayerStatusService.StatusListener>() {
                                @Override
                                public void connectSuccess(
                                        final PlayerStatusService.StatusListener client)
                                        throws TException {
                                    Log.d(TAG, "calling client status change callback");
                                    // Each task builds its own wire status from the captured
                                    // PlayerStatus, using the same conversion and set-checks as
                                    // getStatus.
                                    SimplePlayerStatus ss = new SimplePlayerStatus(convertMediaState(status.getState()),
                                            convertMediaCond(status.getCondition()));
                                    if (status.isMuteSet()) {
                                        ss.setMute(status.isMute());
                                    }
                                    if (status.isVolumeSet()) {
                                        ss.setVolume(status.getVolume());
                                    }

                                    // Sends this device's uuid with the status and the position
                                    // captured when the change was reported.
                                    client.onStatusChanged(
                                            CymeRenUtil.getLocalDevice(false).getUuid(),
                                            ss,
                                            position);
                                }
    
                                @Override
                                public void connectFail(final int reason)
                                        throws TException {
                                    Log.e(TAG, "Error calling status callback");
                                }
    
                            }
                    );
                }
            };
            // From here on the player reports changes to this single listener, whatever the number
            // of callbacks.
            mProxy.addStatusListener(mListener);

        }
        // The count-map entry already exists when the callback joins the registry, so a task that
        // finds it registered also finds its count.
        addListener(StatusListener.class, cb);
        
    }

    @Override
    public void removeStatusCallback(DeviceCallback cb) {
        // The callback leaves the registry before the count map, so a task already queued for it
        // sees it is missing from the registry and returns early.
        removeListener(StatusListener.class, cb);

        // Removing a callback that was never added leaves the map unchanged.
        synchronized (mCallbackCountUpdateLock) {
                mCallbackCountMap.remove(cb);
            Log.d(TAG, "removeStatusCallback - removed. cb=" + cb.toString());
        }

        // Once no status callbacks remain, the player listener is detached and cleared, so the
        // next addStatusCallback installs a fresh one.
        Set<DeviceCallback> callbacks = deviceCallbackRegistry.getDeviceCallbacks(StatusListener.class);

        if (callbacks == null || callbacks.isEmpty()) {
            mProxy.removeStatusListener(mListener);
            Log.d(TAG, "removeStatusCallback - call player to remove listener.");
            mListener = null;
        }
    }

    @Override
    public void setPositionUpdateInterval(long period)
            throws SimplePlayerException, TException {
        try {
            mProxy.setPositionUpdateInterval(period);
        } catch( Exception ex ) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN, ex.getMessage());
        }
    }

    @Override
    public void sendCommand(String command) throws SimplePlayerException,
            TException {
        try {
            // Commands the player rejects map to ILLEGAL_ARGUMENT or ILLEGAL_STATE by exception
            // type, and all other failures to UNKNOWN.
            mProxy.sendCommand(command);
        } catch(IllegalArgumentException ex) {
        	throw new SimplePlayerException(SimplePlayerErrorCode.ILLEGAL_ARGUMENT, ex.getMessage());
        } catch(IllegalStateException ex) {
            throw new SimplePlayerException(SimplePlayerErrorCode.ILLEGAL_STATE, ex.getMessage());
        } catch( Exception ex ) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN, ex.getMessage());
        }
    }


    @Override
    public SimplePlayerMediaInfo getMediaInfo() throws SimplePlayerException, TException {
        try {
            // A null MediaInfo fails at the first getter and is reported as UNKNOWN, like any
            // other failure.
            MediaInfo mediaInfo = mProxy.getMediaInfo();
            return new SimplePlayerMediaInfo(mediaInfo.getSource(), mediaInfo.getMetadata(), mediaInfo.getExtra());
        } catch (Exception ex) {
            throw  new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN, ex.getMessage());
        }
    }


    /**
     * Creates the executor when there is none, reads the registry set for callbackInterface once,
     * and queues one delivery task per callback. Being synchronized, it runs one fan-out at a
     * time, but delivery happens later on the executor.
     */
    @Override
    protected synchronized <N, T extends TServiceClient> void invokeCallback(@ParameterMarker
         final Class<?> callbackInterface, @ParameterMarker final
         TServiceClientFactory<T> conectionFactory, @ParameterMarker
         final ConnectionHandler<N> handler){
        if(executor == null)
            initExecutor();
        // Callbacks added after this read miss the current event; callbacks removed before their
        // task runs are skipped by the task's own check.
        final Set<DeviceCallback> callbacks = deviceCallbackRegistry.
                getDeviceCallbacks(callbackInterface);

        Log.d(TAG, "Invoke callback, number of callbacks=" + callbacks.size());

        for (final DeviceCallback deviceCallback: callbacks) {
            invokeCallbackForFlingDevice(callbackInterface, deviceCallback,
                    conectionFactory, handler);
        }
    }

    /**
     * Queues a single delivery to one callback. Every task holds mCallbackCountUpdateLock while it
     * connects and notifies, so deliveries run one at a time and callback add and remove wait for
     * them.
     */
    final protected <N, T extends TServiceClient> void invokeCallbackForFlingDevice(
            @ParameterMarker final Class<?> callbackInterface,
            @ParameterMarker final DeviceCallback cb,
            @ParameterMarker final TServiceClientFactory<T> conectionFactory,
            @ParameterMarker final ConnectionHandler<N> handler){
        if(executor == null){
            initExecutor();
        }
        try{
            this.executor.execute(new Runnable(){
                @Override
                public void run(){
                    synchronized(mCallbackCountUpdateLock) {
                        // Skip when either the registry or the count map no longer holds the
                        // callback.
                        if (!deviceCallbackRegistry.hasDeviceCallback(callbackInterface, cb) ||
                                !mCallbackCountMap.containsKey(cb)) {
                            // device callback has been removed
                            return;
                        }

                        // A new connection is opened for each delivery and closed in the finally
                        // block on every path.
                        Connection<N, T> connection = new Connection<N, T>(
                                cb, conectionFactory);
                        try{
                            N client = connection.connect();
                            handler.connectSuccess(client);
                            // A success resets the count, so only failures with no success in
                            // between add up.
                            mCallbackCountMap.put(cb, 0);  // reset number of failures
                        } catch(RemoteError e){
                            Log.e(TAG, "Exception, when attempting to connect to callback:"
                                    + CymeRenUtil.getFormattedDeviceCallback(cb)
                                    + ", reason=" + e.getType()
                                    + ", message=" + e.getMessage());

                            // Only these three unreachable-callback errors are counted; other
                            // RemoteError types, transport errors and handler exceptions are just
                            // logged. For example, the eleventh counted failure in a row brings
                            // the count to 11, which exceeds 10, so the callback is dropped.
                            if(e.getType() == RemoteError.CALLBACK_NOT_OPEN ||
                                    e.getType() == RemoteError.REMOTE_SERVICE_NOT_FOUND ||
                                    e.getType() == RemoteError.ERROR_NO_ROUTE_TO_DEVICE) {
                                mCallbackCountMap.put(cb, mCallbackCountMap.get(cb) + 1);
                                if (mCallbackCountMap.get(cb) > MAX_CALLBACK_FAILURE_COUNT) {
                                    Log.e(TAG, "Remove callback from deviceCallbackRegistry.");
                                    // The callback is dropped from both the registry and the map,
                                    // so any later queued task for it returns at the entry check.
                                    deviceCallbackRegistry.removeDeviceCallback(callbackInterface, cb);
                                    mCallbackCountMap.remove(cb);
                                }
                            }
                        } catch(TTransportException e){
                            Log.e(TAG, "Exception, when attempting to connect to " +
                                    "callback:" + CymeRenUtil.getFormattedDeviceCallback(cb) +
                                    ", reason=" + e.getType() +
                                    ", message=" + e.getMessage());
                        } catch(Exception e){
                            Log.e(TAG, "Failed to notify listener", e);
                        } finally{
                            connection.close();
                        }
                    }
                }
            });
        } catch(TTransportException e){
            // When the executor refuses the task, the event is lost for this one callback after
            // logging, and its failure count stays unchanged.
            Log.e(TAG, "executor failed: " + e.getMessage());
        }
    }
}
