/*
 * Hosts a minimal media player for the second platform to serve. run builds the PlayerService
 * subclass with Robolectric and calls its onCreate directly, and the service supplies a
 * SmallPlayer under the thin media service id. SmallPlayer keeps source, metadata, position and
 * playback state in fields and pushes a fresh status to every registered listener each time its
 * state is set.
 */
package fling.player;

import android.content.Intent;
import android.os.IBinder;

import com.amazon.calbedor.fling.media.service.MediaInfo;
import com.amazon.calbedor.fling.media.service.MediaPlayer;
import com.amazon.calbedor.fling.media.service.PlayerService;
import com.amazon.calbedor.fling.media.service.PlayerStatus;
import com.amazon.cymeren.service.fling.media.ThinMediaConstants;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An app that receives flings, hosted by a second platform (start.SecondPlatform): its PlayerService
 * serves a small in-memory MediaPlayer.
 */
public class PlayerApp implements Runnable {

    @Override
    public void run() {
        // Runs on a platform thread, not the main one the controller's create() asks for.
        Robolectric.buildService(AppPlayerService.class).get().onCreate();
    }

    public static class AppPlayerService extends PlayerService {
        @Override
        public MediaPlayer createServiceImplementation() {
            // A new player on each call; no state is shared between instances.
            return new SmallPlayer();
        }

        @Override
        public String getPlayerId() {
            // The player is published under the thin media service identifier.
            return ThinMediaConstants.THIN_MEDIA_SERVICE_IDENTIFIER;
        }

        @Override
        public IBinder onBind(Intent intent) {
            // Returns null, so no Android client can bind to this service.
            return null;
        }
    }

    /** Keeps the source, state and position it is given and tells its listeners of each change. */
    static class SmallPlayer implements MediaPlayer {
        /**
         * Copy-on-write lets a listener be added or removed while set is iterating on another
         * thread, without a ConcurrentModificationException.
         */
        private final List<StatusListener> listeners = new CopyOnWriteArrayList<>();
        private PlayerStatus.PlaybackState state = PlayerStatus.PlaybackState.NoSource;
        private String source;
        private String metadata;
        private long position;

        /**
         * Every state change, even to the same state, sends each listener a new status together
         * with the current position.
         */
        private void set(PlayerStatus.PlaybackState s) {
            state = s;
            for (StatusListener l : listeners) {
                l.onStatusChange(getStatus(), position);
            }
        }

        public void addStatusListener(StatusListener l) { listeners.add(l); }
        public void removeStatusListener(StatusListener l) { listeners.remove(l); }

        public void setMediaSource(String source, String metadataJson, boolean autoPlay, boolean playInBackground) {
            this.source = source;
            this.metadata = metadataJson;
            // A new source starts at position 0. It is ReadyToPlay when autoPlay is false and
            // Playing otherwise.
            position = 0;
            set(autoPlay ? PlayerStatus.PlaybackState.Playing : PlayerStatus.PlaybackState.ReadyToPlay);
        }

        public MediaInfo getMediaInfo() { return new MediaInfo(source, metadata, null); }

        public void seek(SeekMode mode, long ms) {
            // Absolute sets the position and any other mode adds to it: from 5000, a relative seek
            // of 1000 gives 6000. No status is sent.
            position = mode == SeekMode.Absolute ? ms : position + ms;
        }

        public long getPosition() { return position; }
        /**
         * Fixed at 60000 ms whatever the source.
         */
        public long getDuration() { return 60000; }

        public void play() {
            // Only a missing source blocks play: after setMediaSource, play always succeeds.
            if (source == null) {
                throw new IllegalStateException("no source");
            }
            set(PlayerStatus.PlaybackState.Playing);
        }

        /**
         * pause and stop change the state without checking for a source.
         */
        public void pause() { set(PlayerStatus.PlaybackState.Paused); }
        public void stop() { set(PlayerStatus.PlaybackState.Finished); }
        public void setPlayerStyle(String style) { }
        public double getVolume() { return 1; }
        public void setVolume(double volumePercent) { }
        public boolean isMute() { return false; }
        public void setMute(boolean muted) { }
        public PlayerStatus getStatus() { return new PlayerStatus(state, PlayerStatus.StatusCondition.Good); }
        public void setPositionUpdateInterval(long millisec) { }
        public boolean isMimeTypeSupported(String mimeType) { return true; }
        public void sendCommand(String command) { }
    }
}
