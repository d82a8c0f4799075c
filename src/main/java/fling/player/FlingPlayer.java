package fling.player;

import com.amazon.whisperplay.fling.media.service.a_2;
import com.amazon.whisperplay.fling.media.service.c_2;
import com.amazon.whisperplay.fling.media.service.d_2;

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

    public PlayerFuture<d_2> getStatus();

    public PlayerFuture<Boolean> isMimeTypeSupported(String mimeType);

    public PlayerFuture<Void> pause();

    public PlayerFuture<Void> play();

    public PlayerFuture<Void> stop();

    /**
     * The mode value decides how milliseconds is read by the player.
     */
    public PlayerFuture<Void> seek(a_2.a_3 mode, long milliseconds);

    /**
     * With autoPlay false the source loads and waits for play().
     */
    public PlayerFuture<Void> setMediaSource(String url, String mimeType, boolean autoPlay, boolean loop);

    public PlayerFuture<Void> setPlayerStyle(String style);

    public PlayerFuture<Void> addStatusListener(a_2.b_2 listener);

    public PlayerFuture<Void> removeStatusListener(a_2.b_2 listener);

    /**
     * Sets how often status listeners get position updates, in milliseconds.
     */
    public PlayerFuture<Void> setPositionUpdateInterval(long milliseconds);

    public PlayerFuture<Void> sendCommand(String command);

    public PlayerFuture<c_2> getMediaInfo();

    // This interface defines an interface which allows sync and async usages
    public static interface PlayerFuture<T> extends Future<T> {

        public void getAsync(FutureCallback<T> callback);
    }

    public static interface FutureCallback<T> {

        public void futureIsNow(Future<T> future);
    }
}
