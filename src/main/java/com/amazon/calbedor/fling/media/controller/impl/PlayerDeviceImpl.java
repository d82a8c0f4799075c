/*
 * Wraps one remote media device behind the FlingPlayer interface. Each operation becomes a
 * ConnectedCallback handed to callService, which runs it on a one-thread executor: it opens a
 * fresh connection, makes the remote call and closes the connection. Results and failures come
 * back as CallbackFuture objects, which callers can either wait on or give a callback. Status
 * pushes arrive through statusChange, which converts the remote status with convertStatus and
 * passes it to the listeners added by addStatusListener. A listener map in
 * CalbeDorControllerAdapter, keyed by device UUID, lets several instances for one device put their
 * listeners on the instance recorded there.
 */
package com.amazon.calbedor.fling.media.controller.impl;

import android.util.Log;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.fling.media.MediaService;
import com.amazon.cymeren.service.fling.media.SeekMode;
import com.amazon.cymeren.service.fling.media.PlayerState;
import com.amazon.cymeren.service.fling.media.SimplePlayerErrorCode;
import com.amazon.cymeren.service.fling.media.SimplePlayerException;
import com.amazon.cymeren.service.fling.media.SimplePlayerMediaInfo;
import com.amazon.cymeren.service.fling.media.SimplePlayerStatus;
import com.amazon.cymeren.service.fling.media.StreamQualityStatus;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.calbedor.fling.media.service.MediaInfo;
import com.amazon.calbedor.fling.media.service.MediaPlayer;
import com.amazon.calbedor.fling.media.service.MediaPlayer.StatusListener;
import com.amazon.calbedor.fling.media.service.PlayerStatus;
import com.amazon.calbedor.fling.media.service.PlayerStatus.PlaybackState;
import com.amazon.calbedor.fling.media.service.PlayerStatus.StatusCondition;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.thrift.TException;
import org.json.JSONException;
import org.json.JSONObject;

import fling.player.FlingPlayer;

/**
 * Remote media player backed by one CymeRen Device. Every remote call runs on a private
 * single-thread executor, so calls made through one instance reach the device one at a time, in
 * the order they were submitted.
 */
class PlayerDeviceImpl implements FlingPlayer {
    private static final String TAG = "PlayerDeviceImpl";

    /**
     * Executor through which every remote call runs; it is created in the constructor and is shut
     * down only from its own finalize.
     */
    private ExecutorService mExecServ;
    /**
     * Remote device whose UUID is the identity used by equals, hashCode and the listener map; it
     * is also passed to the adapter to obtain connections.
     */
    private Device mWPDevice;
    /**
     * Copy-on-write so that statusChange can iterate while listeners are added or removed from
     * other threads; each loop sees a snapshot taken when it starts.
     */
    private List <StatusListener> mListeners =
            new CopyOnWriteArrayList<StatusListener>();
    /* Keys of the client metrics added to the mediaInfo content delivered to the service */
    private static final String METRICS_CLIENT_MANUFACTURER_NAME = "Manufacturer";
    private static final String METRICS_CLIENT_MODEL_NAME = "DeviceModel";
    private static final String METRICS_CLIENT_PACKAGE_NAME = "PackageName";
    private static final String METRICS_CLIENT_OPERATION_SYSTEM_VERSION = "OSVersion";
    private static final String METRICS_CLIENT_USER_ID = "Uuid";

    /**
     * The executor is created here, but its worker thread only starts when the first call is
     * submitted.
     */
    PlayerDeviceImpl(final Device device) {
        mWPDevice = device;
        mExecServ = new SingleThreadExecutor();
    }

    @Override
    public boolean equals(final Object obj) {
        // Equality covers any FlingPlayer, not only this class: two players are equal when their
        // identifiers (here the device UUID) match. hashCode uses the same string, so the two stay
        // consistent in hash collections.
        if (obj instanceof FlingPlayer) {
            return this.getUniqueIdentifier().equals(((FlingPlayer)obj).getUniqueIdentifier());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.getUniqueIdentifier().hashCode();
    }

    @Override
    public String toString() {
        return mWPDevice.getFriendlyName() + " (" + mWPDevice.getUuid() + ")";
    }

    @Override
    public String getName() {
        return mWPDevice.getFriendlyName();
    }

    @Override
    public String getUniqueIdentifier() {
        return mWPDevice.getUuid();
    }

    @Override
    public PlayerFuture<Double> getVolume() {
        // Like every remote getter, this returns at once; the value is read on the executor thread
        // and is only available through the returned future.
        return callService(new ConnectedCallback<Double>() {
            public Double connected(final MediaService.Iface client) throws
                    SimplePlayerException, TException {
                return client.getVolume();
            }
        }, "Cannot get Volume from media device");
    }

    @Override
    public PlayerFuture<Void> setVolume(final double volume) {
        return callService(new ConnectedCallback<Void>() {
            public Void connected(final MediaService.Iface client) throws
                    SimplePlayerException, TException {
                client.setVolume(volume);
                return null;
            }
        }, "Cannot set Volume on media device");
    }

    @Override
    public PlayerFuture<Boolean> isMute() {
        return callService(new ConnectedCallback<Boolean>() {
            public Boolean connected(final MediaService.Iface client) throws
                    SimplePlayerException, TException {
                return client.isMute();
            }
        }, "Cannot get Mute from media device");
    }

    @Override
    public PlayerFuture<Void> setMute(final boolean mute) {
        return callService(new ConnectedCallback<Void>() {
            public Void connected(final MediaService.Iface client) throws
                    SimplePlayerException, TException {
                client.setMute(mute);
                return null;
            }
        }, "Cannot set Mute on media device");
    }

    @Override
    public PlayerFuture<Long> getPosition() {
        return callService(new ConnectedCallback<Long>() {
            public Long connected(final MediaService.Iface client) throws
                    SimplePlayerException, TException {
                return client.getPosition();
            }
        }, "Cannot get Position from media device");
    }

    @Override
    public PlayerFuture<Long> getDuration() {
        return callService(new ConnectedCallback<Long>() {
            public Long connected(final MediaService.Iface client) throws
                    SimplePlayerException, TException {
                return client.getDuration();
            }
        }, "Cannot get Duration from media device");
    }

    @Override
    public PlayerFuture<PlayerStatus> getStatus() {
        return callService(new ConnectedCallback<PlayerStatus>() {
            public PlayerStatus connected(final MediaService.Iface client)
                    throws SimplePlayerException, TException {
                SimplePlayerStatus status = client.getStatus();
                // Converted on the executor thread, so callers receive the library's PlayerStatus
                // rather than the remote SimplePlayerStatus.
                return convertStatus(status);
            }
        }, "Cannot get Status from media device");
    }

    @Override
    public PlayerFuture<Boolean> isMimeTypeSupported(final String mimeType) {
        // A null type is rejected with an exception on the caller's thread, before anything is
        // queued, rather than as a failed future.
        if (mimeType != null)
            return callService(
                    new ConnectedCallback<Boolean>() {
                        public Boolean connected(final MediaService.Iface client)
                                throws SimplePlayerException, TException {
                            return (client.isMimeTypeSupported(mimeType));
                        }
                    },
                    "Cannot determine if MimeType is supported on media device");
        else
            throw new NullPointerException("mimeType is null");

    }

    @Override
    public PlayerFuture<Void> pause() {
        return callService(new ConnectedCallback<Void>() {
            @Override
            public Void connected(final MediaService.Iface client) throws
                    SimplePlayerException, TException {
                client.pause();
                return null;
            }
        }, "Cannot pause media device");
    }

    @Override
    public PlayerFuture<Void> play() {
        return callService(new ConnectedCallback<Void>() {
            @Override
            public Void connected(final MediaService.Iface client) throws
                    SimplePlayerException, TException {
                client.play();
                return null;
            }
        }, "Cannot play media device");
    }

    @Override
    public PlayerFuture<Void> stop() {
        return callService(new ConnectedCallback<Void>() {
            @Override
            public Void connected(final MediaService.Iface client) throws
                    SimplePlayerException, TException {
                client.stop();
                return null;
            }
        }, "Cannot stop media device");
    }

    @Override
    public PlayerFuture<Void> seek(final MediaPlayer.SeekMode mode,
                                   final long posInMsec) {
        return callService(new ConnectedCallback<Void>() {
            @Override
            public Void connected(final MediaService.Iface client) throws
                    SimplePlayerException, TException {
                SeekMode seekMode;
                // Only Absolute maps to ABSOLUTE; every other mode, including null, is sent as
                // RELATIVE.
                if (mode == MediaPlayer.SeekMode.Absolute) {
                    seekMode = SeekMode.ABSOLUTE;
                } else {
                    seekMode = SeekMode.RELATIVE;
                }
                client.seek(seekMode, posInMsec);
                return null;
            }
        }, "Cannot seek on media device");
    }

    @Override
    public PlayerFuture<Void> setMediaSource(final String mediaLoc,
            final String metadataJson, final boolean autoPlay,
            final boolean playInBackground) {
        if (mediaLoc != null)
            return callService(new ConnectedCallback<Void>() {
                @Override
                public Void connected(final MediaService.Iface client)
                        throws SimplePlayerException, TException {
                        // The JSON sent as the last argument carries only client details; its keys
                        // are the METRICS_* constants plus the SDK version string.
                        JSONObject mediaInfo = new JSONObject();
                        // client metrics sent as the mediaInfo json
                        try {
                            mediaInfo.put(METRICS_CLIENT_MANUFACTURER_NAME, android.os.Build.MANUFACTURER);
                            mediaInfo.put(METRICS_CLIENT_MODEL_NAME, android.os.Build.MODEL);
                            mediaInfo.put(METRICS_CLIENT_OPERATION_SYSTEM_VERSION, "Android-"+android.os.Build.VERSION.RELEASE);
                            mediaInfo.put(METRICS_CLIENT_PACKAGE_NAME, "Android-"+ CalbeDorControllerAdapter.getClientPackageName());
                            mediaInfo.put("FlingSDKVersion", "Android-1.6.3");
                            mediaInfo.put(METRICS_CLIENT_USER_ID, CymeRenUtil.getLocalDeviceUUID());
                        } catch(JSONException e) {
                            Log.e(TAG,"setMediaSource info error");
                        }
                        // metadataJson is passed through unchanged and may be null; only mediaLoc
                        // is checked.
                        client.setMediaSource(mediaLoc, metadataJson,
                                autoPlay, playInBackground, mediaInfo.toString());
                    return null;
                }
            }, "Cannot set Url on media device");
        else
            throw new NullPointerException("mediaLoc is null");
    }

    @Override
    public PlayerFuture<Void> setPlayerStyle(final String styleJson) {
        if (styleJson != null)
            return callService(new ConnectedCallback<Void>() {
                @Override
                public Void connected(final MediaService.Iface client)
                        throws SimplePlayerException, TException {
                        client.setPlayerStyle(styleJson);
                    return null;
                }
            }, "Cannot set style data on media device");
        else
            throw new NullPointerException("styleJson is null");
    }

    @Override
    public PlayerFuture<Void> addStatusListener(final StatusListener statusListener) {
        // The result chooses the path: a non-null callback is registered remotely on the executor
        // below, while null takes the local branch.
        final DeviceCallback cb = CalbeDorControllerAdapter.registerHandlerForDevice(mWPDevice);
        Log.d(TAG,"addStatusListener - cb:"+cb);
        if (cb != null) {
            return callService(new ConnectedCallback<Void>() {
                @Override
                public Void connected(final MediaService.Iface client)
                        throws SimplePlayerException, TException {
                    Log.d(TAG,"addStatusListener - connected, calling client"+client);
                    // The remote registration comes first; if it throws, neither the map entry nor
                    // the listener is added, and the future fails with an IOException.
                    client.addStatusCallback(cb);
                    // Records this instance under the device UUID; that entry is the wrapper that
                    // later add and remove calls look up.
                    CalbeDorControllerAdapter.getListenerMap().put(mWPDevice.getUuid(), PlayerDeviceImpl.this);
                    // Runs on the executor thread, while removeStatusListener, a later
                    // addStatusListener and statusChange touch the same copy-on-write list from
                    // other threads.
                    mListeners.add(statusListener);
                    Log.d(TAG,"addStatusListener - returning");
                    return null;
                }
            }, "Cannot add StatusListener");
        } else {
            Log.d(TAG,"addStatusListener - skipping call");
            // The device's handler is already registered, so the listener joins the wrapper
            // registered for it, which statusChange reaches; with no wrapper (no handler) it is
            // not added. A future that has already completed is returned, so callers can still
            // wait on it.
            PlayerDeviceImpl registered = CalbeDorControllerAdapter.getListenerMap().get(mWPDevice.getUuid());
            if (registered != null) {
                registered.mListeners.add(statusListener);
            }
            // A no-op task with a null result; running it at once makes isDone true, so get
            // returns null and getAsync calls back straight away.
            CallbackFuture future = new CallbackFuture<Void>(new Runnable() {
                @Override
                public void run() {
                    //nothing to do here
                }
            }, null) ;
            future.run();
            return future;
        }
    }

    /**
     * The listener is removed at once from the wrapper registered for the device (this one if
     * none is). The remote callback is dropped only when that wrapper's last listener goes and a
     * handler exists. In every other case an already-completed future is returned.
     */
    @Override
    public PlayerFuture<Void> removeStatusListener(final StatusListener listener) {
        // Looks up the recorded wrapper first, so the listener is removed from the same list
        // addStatusListener put it on; removing a listener that is absent changes nothing.
        PlayerDeviceImpl registered = CalbeDorControllerAdapter.getListenerMap().get(mWPDevice.getUuid());
        List<StatusListener> listeners = registered != null ? registered.mListeners : mListeners;
        listeners.remove(listener);
        // Read before the emptiness check, but used only when the list has become empty.
        final DeviceCallback cb = CalbeDorControllerAdapter.getHandler();
        if (listeners.isEmpty()) {
            if (cb != null) {
                // The local unregistration happens at once on the calling thread, while the remote
                // removeStatusCallback is only queued behind any pending calls.
                CalbeDorControllerAdapter.unregisterHandlerForDevice(mWPDevice);
                return callService(new ConnectedCallback<Void>() {
                    @Override
                    public Void connected(final MediaService.Iface client)
                            throws SimplePlayerException, TException {
                        Log.d(TAG,"removeStatusListener - connected, calling client"+client);
                        client.removeStatusCallback(cb);
                        Log.d(TAG,"removeStatusListener - returning");
                        return null;
                    }
                }, "Cannot remove StatusListener");
            } else {
                Log.d(TAG,"removeStatusListener - skipping call");
                CallbackFuture future = new CallbackFuture<Void>(new Runnable() {
                    @Override
                    public void run() {
                        //nothing to do here
                    }
                }, null) ;
                future.run();
                return future;
            }
        } else {
            CallbackFuture future = new CallbackFuture<Void>(new Runnable() {
                @Override
                public void run() {
                    //nothing to do here
                }
            }, null) ;
            future.run();
            return future;
        }
    }

    @Override
    public PlayerFuture<Void> setPositionUpdateInterval(final long freqMs) {
        return callService(new ConnectedCallback<Void>() {
            @Override
            public Void connected(final MediaService.Iface client) throws
                    SimplePlayerException, TException {
                // The interval sent is never below one second: for example, 250 is sent as 1000,
                // while 5000 is sent unchanged.
                if (freqMs < sDefaultUpdateInterval)
                        client.setPositionUpdateInterval(sDefaultUpdateInterval);
                else
                    client.setPositionUpdateInterval(freqMs);
                return null;
            }
        }, "Error setting update interval");
    }

    @Override
    public PlayerFuture<Void> sendCommand(final String command) {
        return callService(new ConnectedCallback<Void>() {
            @Override
            public Void connected(final MediaService.Iface client) throws
                    SimplePlayerException, TException {
                client.sendCommand(command);
                return null;
            }
        }, "Error sending command");
    }

    @Override
    public PlayerFuture<MediaInfo> getMediaInfo() {
        return callService(new ConnectedCallback<MediaInfo>() {
            @Override
            public MediaInfo connected(final MediaService.Iface client) throws
                    SimplePlayerException, TException {
                SimplePlayerMediaInfo mediaInfo = client.getMediaInfo();
                // Only source, metadata and extra are copied into the library's MediaInfo.
                return new MediaInfo(mediaInfo.getSource(),
                                     mediaInfo.getMetadata(),
                                     mediaInfo.getExtra());
            }
        }, "Cannot get Media info from media device");
    }

    /**
     * Floor in milliseconds used by setPositionUpdateInterval.
     */
    private static final long sDefaultUpdateInterval = 1000;

    /**
     * Body of one remote operation; it declares Exception so that any failure, not only a remote
     * one, reaches the error handling in callService.
     */
    private interface ConnectedCallback<T> {
        public T connected(MediaService.Iface client) throws SimplePlayerException, Exception;
    }

    /**
     * Queues the operation and returns at once. On the executor thread it gets a connection for
     * the device, connects, runs the callback and always closes the connection, so no connection
     * is kept between calls. Remote ILLEGAL_ARGUMENT and ILLEGAL_STATE errors become
     * IllegalArgumentException and IllegalStateException; every other failure becomes an
     * IOException carrying errorMessage. Callers see these wrapped in ExecutionException from get.
     */
    private <T> FlingPlayer.PlayerFuture<T> callService(final ConnectedCallback<T> next, final String errorMessage) {
        Future<T> future = mExecServ.submit(new Callable<T>() {
            @Override
            public T call() throws IOException
                   {
                Connection connection = CalbeDorControllerAdapter.getConnection(mWPDevice);
                Log.d(TAG, "callService.run() - connection=" + connection);
                try {
                    MediaService.Iface client = (MediaService.Iface) connection.connect();
                    Log.d(TAG, "callService.run() - client=" + client);
                    return next.connected(client);
                } catch (SimplePlayerException e) {
                    Log.e(TAG, "SimplePlayerException: ", e);
                    if (e.getError() == SimplePlayerErrorCode.ILLEGAL_ARGUMENT) {
                        throw new IllegalArgumentException(e.getMessage());
                    }
                    else if (e.getError() == SimplePlayerErrorCode.ILLEGAL_STATE)
                    {
                        throw new IllegalStateException(e.getMessage());
                    }
                    
                    throw new IOException(errorMessage, e);
                } catch (Exception e) {
                    Log.e(TAG, "Exception: ", e);
                    throw new IOException(errorMessage, e);
                } finally {
                    connection.close();
                }
            }
        });
        // The cast holds because submit builds its task through SingleThreadExecutor.newTaskFor,
        // which returns a CallbackFuture in both overloads.
        return (FlingPlayer.PlayerFuture<T>)future;
    }

    /**
     * At most one thread and an unbounded queue give first-in, first-out execution. With a core
     * size of 0 and zero keep-alive, the worker exits as soon as the queue is empty, and a new one
     * is started on the next submit.
     */
    private class SingleThreadExecutor extends ThreadPoolExecutor {
        public SingleThreadExecutor() {
            super(0, 1, 0L, TimeUnit.MILLISECONDS,
                  new LinkedBlockingQueue<Runnable>());
        }

        @Override
        public void finalize() {
            // Shutting down lets queued calls finish but accepts no new ones.
            this.shutdown();
        }

        @Override
        protected <T> RunnableFuture<T> newTaskFor(Callable<T> task) {
            // Both overrides make every submitted task a CallbackFuture, which is what the cast in
            // callService relies on.
            return new CallbackFuture<T>(task);
        }

        @Override
        protected <T> RunnableFuture<T> newTaskFor(Runnable task, T value) {
            return new CallbackFuture<T>(task, value);
        }
    }

    /**
     * FutureTask that also supports one completion callback. done and getAsync share the lock, so
     * a callback is either run at once by getAsync or stored before done reads it. Only one
     * callback is kept, and a later getAsync before completion replaces the earlier one. The
     * callback runs on the thread that completes the task, or on the caller's thread if the task
     * is already done.
     */
    private class CallbackFuture<T> extends FutureTask<T> implements FlingPlayer.PlayerFuture<T> {
        private FlingPlayer.FutureCallback<T> mListener;

        public CallbackFuture (Runnable r, T result) {
            super(r, result);
        }

        public CallbackFuture (Callable<T> r) {
            super(r);
        }

        @Override
        protected synchronized void done () {
            FlingPlayer.FutureCallback mL = mListener;
            if (mL != null)
                 mL.futureIsNow(this);
        }

        @Override
        public synchronized void getAsync(FutureCallback<T> callback) {
            if (this.isDone()) {
                callback.futureIsNow(this);
            } else {
                mListener = callback;
            }
        }
    }

    /**
     * Each listener gets its own converted status, and the position is passed through unchanged;
     * an exception from one listener is logged and the rest are still called.
     */
    final void statusChange(SimplePlayerStatus status, long position) {
        for (StatusListener listener : mListeners) {
            try {
                listener.onStatusChange(convertStatus(status), position);
            } catch (Exception e) {
                Log.e(TAG,"Error calling status listener",e);
            }
        }
    }

    /**
     * Maps the remote state and stream condition one to one; any other state becomes Error, and
     * any other condition, including none, becomes Good. Mute and volume are copied only when the
     * remote status has them set, and are otherwise left at PlayerStatus's own values.
     */
    private com.amazon.calbedor.fling.media.service.PlayerStatus
            convertStatus(SimplePlayerStatus status) {
        PlayerState playerState = status.getState();
        PlaybackState playbackState;

        if (playerState == PlayerState.NO_MEDIA) {
            playbackState = PlaybackState.NoSource;
        } else if (playerState == PlayerState.PREPARING_MEDIA) {
            playbackState = PlaybackState.PreparingMedia;
        } else if (playerState == PlayerState.READY_TO_PLAY) {
            playbackState = PlaybackState.ReadyToPlay;
        } else if (playerState == PlayerState.PLAYING) {
            playbackState = PlaybackState.Playing;
        } else if (playerState == PlayerState.PAUSED) {
            playbackState = PlaybackState.Paused;
        } else if (playerState == PlayerState.SEEKING) {
            playbackState = PlaybackState.Seeking;
        } else if (playerState == PlayerState.DONE) {
            playbackState = PlaybackState.Finished;
        } else { // anything else
            playbackState = PlaybackState.Error;
        }

        StatusCondition condition;
        StreamQualityStatus aCondition = status.getCondition();
        if (aCondition == StreamQualityStatus.ERROR_CHANNEL) {
            condition = StatusCondition.ErrorChannel;
        } else if (aCondition == StreamQualityStatus.ERROR_CONTENT) {
            condition = StatusCondition.ErrorContent;
        } else if (aCondition == StreamQualityStatus.WARN_CONTENT) {
            condition = StatusCondition.WarningContent;
        } else if (aCondition == StreamQualityStatus.WARN_BANDWIDTH) {
            condition = StatusCondition.WarningBandwidth;
        } else if (aCondition == StreamQualityStatus.ERROR_UNKNOWN) {
            condition = StatusCondition.ErrorUnknown;
        } else {
            condition = StatusCondition.Good;
        }

        PlayerStatus playerStatus = new PlayerStatus(playbackState, condition);
        if (status.isSetMute()) {
            playerStatus.setMute(status.isMute());
        }
        if (status.isSetVolume()) {
            playerStatus.setVolume(status.getVolume());
        }
        return playerStatus;
    }
}
