package fling.player;

import com.amazon.calbedor.fling.media.service.MediaInfo;
import com.amazon.calbedor.fling.media.service.MediaPlayer;
import com.amazon.calbedor.fling.media.service.PlayerStatus;

import java.util.concurrent.Future;

/**
 * FlingPlayer represents a remote player to the API user. The calls return a future that can be
 * waited on or completed asynchronously through {@link PlayerFuture#getAsync(FutureCallback)}.
 */
public interface FlingPlayer {

    public String getName();

    public String getUniqueIdentifier();

    public PlayerFuture<Double> getVolume();

    public PlayerFuture<Void> setVolume(double volume);

    public PlayerFuture<Boolean> isMute();

    public PlayerFuture<Void> setMute(boolean mute);

    public PlayerFuture<Long> getPosition();

    public PlayerFuture<Long> getDuration();

    public PlayerFuture<PlayerStatus> getStatus();

    public PlayerFuture<Boolean> isMimeTypeSupported(String mimeType);

    public PlayerFuture<Void> pause();

    public PlayerFuture<Void> play();

    public PlayerFuture<Void> stop();

    /**
     * The mode value decides how milliseconds is read by the player.
     */
    public PlayerFuture<Void> seek(MediaPlayer.SeekMode mode, long milliseconds);

    /**
     * With autoPlay false the source loads and waits for play(). The metadata is a JSON string that
     * the player receives with the source.
     */
    public PlayerFuture<Void> setMediaSource(String url, String metadataJson, boolean autoPlay, boolean playInBackground);

    public PlayerFuture<Void> setPlayerStyle(String style);

    public PlayerFuture<Void> addStatusListener(MediaPlayer.StatusListener listener);

    public PlayerFuture<Void> removeStatusListener(MediaPlayer.StatusListener listener);

    /**
     * Sets how often status listeners get position updates, in milliseconds.
     */
    public PlayerFuture<Void> setPositionUpdateInterval(long milliseconds);

    public PlayerFuture<Void> sendCommand(String command);

    public PlayerFuture<MediaInfo> getMediaInfo();

    // This interface defines an interface which allows sync and async usages
    public static interface PlayerFuture<T> extends Future<T> {

        public void getAsync(FutureCallback<T> callback);
    }

    public static interface FutureCallback<T> {

        public void futureIsNow(Future<T> future);
    }
}
