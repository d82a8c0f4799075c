/*
 * Abstract media service that takes Thrift control calls (play, pause, stop, next, previous, seek)
 * and passes each one to a single registered MediaServiceListener, logging a debug line first.
 * When no listener has been set, each command is logged as an error and dropped, and no exception
 * is thrown. processMessage maps an integer key from MediaServiceConstants onto these same
 * methods, so a command has the same effect whether it arrives as a typed call or as a keyed
 * message. setMediaServiceListener must be called before any command has an effect.
 */
package com.amazon.cymeren.media;

import com.amazon.cymeren.mediaservice.MediaService;
import com.amazon.cymeren.mediaservice.MediaServiceConstants;
import com.amazon.cymeren.services.DefaultService;
import com.amazon.cymeren.util.WpLog;

import org.apache.thrift.TException;

import java.util.Map;

/**
 * The BaseMediaService is a basic Calbedor service implementation, implementing MediaService interface
 * <p>To handle the control commands, a {@link MediaServiceListener} should be set for this service.
 *
 */
public abstract class BaseMediaService extends DefaultService implements MediaService.Iface {
    private static final String TAG = "BaseMediaService";

    /**
     * Stays null until a non-null listener is registered; every command checks it and only logs
     * when it is still null.
     */
    private MediaServiceListener mHandler;

    protected BaseMediaService(String sid) {
        super(sid);
    }

    /**
     * Set a MediaServiceListener to handle the media service control commands
     *
     * @param listener the MediaServiceListener to register
     */
    public void setMediaServiceListener(MediaServiceListener listener) {
        // A null argument is only logged, so a listener registered earlier is kept rather than
        // cleared.
        if (listener != null) {
            mHandler = listener;
        } else {
            WpLog.error(TAG, "BaseMediaServiceListener is null");
        }
    }

    @Override
    public void play() throws TException {
        WpLog.debug(TAG, "play");
        if (mHandler != null) {
            mHandler.onPlay();
        } else {
            WpLog.error(TAG, "BaseMediaServiceListener is null");
        }
    }

    @Override
    public void pause() throws TException {
        WpLog.debug(TAG, "pause");
        if (mHandler != null) {
            mHandler.onPause();
        } else {
            WpLog.error(TAG, "BaseMediaServiceListener is null");
        }
    }

    @Override
    public void stop() throws TException {
        WpLog.debug(TAG, "stop");
        if (mHandler != null) {
            mHandler.onStop();
        } else {
            WpLog.error(TAG, "BaseMediaServiceListener is null");
        }
    }

    @Override
    public void nextMedia() throws TException {
        WpLog.debug(TAG, "nextMedia");
        if (mHandler != null) {
            mHandler.onNext();
        } else {
            WpLog.error(TAG, "BaseMediaServiceListener is null");
        }
    }

    @Override
    public void previousMedia() throws TException {
        WpLog.debug(TAG, "prevMedia");
        if (mHandler != null) {
            mHandler.onPrev();
        } else {
            WpLog.error(TAG, "BaseMediaServiceListener is null");
        }
    }

    @Override
    public void seekTo(long timestamp) throws TException {
        WpLog.debug(TAG, "seekTo");
        if (mHandler != null) {
            mHandler.onSeekTo(timestamp);
        } else {
            WpLog.error(TAG, "BaseMediaServiceListener is null");
        }
    }

    /**
     * Keys that match no constant do nothing beyond the debug log, and metadata is read only for
     * TYPE_SEEKTO.
     */
    @Override
    public void processMessage(int key, Map<String, String> metadata) throws TException {
        WpLog.debug(TAG, "processMessage, type=" + key);
        if (key == MediaServiceConstants.TYPE_PLAY) {
            play();
        } else if (key == MediaServiceConstants.TYPE_PAUSE) {
            pause();
        } else if (key == MediaServiceConstants.TYPE_STOP) {
            stop();
        } else if (key == MediaServiceConstants.TYPE_PREV) {
            previousMedia();
        } else if (key == MediaServiceConstants.TYPE_NEXT) {
            nextMedia();
        } else if (key == MediaServiceConstants.TYPE_SEEKTO) {
            // The seek is skipped when metadata is null or lacks CURRENT_POSITION. For example,
            // {"current_position": "15000"} parses to 15000 and calls seekTo(15000). A value such
            // as "abc", or a null value under the key, makes Long.parseLong throw
            // NumberFormatException, which is only logged.
            if (metadata != null && metadata.containsKey(MediaServiceConstants.CURRENT_POSITION)) {
                String timestampStr = metadata.get(MediaServiceConstants.CURRENT_POSITION);
                try {
                    long timestamp = Long.parseLong(timestampStr);
                    seekTo(timestamp);
                } catch (NumberFormatException e) {
                    WpLog.error(TAG, "Can't seek to timestamp=" + timestampStr, e);
                }
            }
        }
    }
}
