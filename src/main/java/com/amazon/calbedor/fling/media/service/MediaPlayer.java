package com.amazon.calbedor.fling.media.service;

import java.io.IOException;

/**
 * Player contract exposed to remote callers; most calls throw IOException when the player cannot
 * carry them out.
 */
public interface MediaPlayer {
    public static enum SeekMode {
        Absolute,
        Relative
    };

    public static interface StatusListener {
        public void onStatusChange(PlayerStatus status, long position);
    }

    public void addStatusListener(StatusListener l);
    public void removeStatusListener(StatusListener l);

    /**
     * The metadata is the sender's JSON string; playInBackground is the sender's request to keep
     * playing in the background.
     */
    public void setMediaSource(String source, String metadataJson,  boolean startAutomatically, boolean playInBackground) throws IOException;
    public MediaInfo getMediaInfo() throws IOException;

    /**
     * With Absolute the position is measured from the start of the media; with Relative it is an
     * offset from the current position.
     */
    public void seek(SeekMode mode, long position_ms) throws IOException;
    public long getPosition() throws IOException;
    public long getDuration() throws IOException;

    public void play() throws IOException;
    public void pause() throws IOException;
    public void stop() throws IOException;

    public void setPlayerStyle(String style);

    public double getVolume() throws IOException;
    /**
     * The value is a volume percentage, as the parameter name gives; no range is checked in this
     * interface.
     */
    public void setVolume(double volumePercent) throws IOException;

    public boolean isMute() throws IOException;
    public void setMute(boolean muted) throws IOException;
    
    /**
     * Gets the current status of the player.
     * @return the player status object
     * @throws IOException 
     */
    public PlayerStatus getStatus() throws IOException;
    /**
     * Interval in milliseconds between position updates delivered to status listeners.
     */
    public void setPositionUpdateInterval(long millisec) throws IOException;
    public boolean isMimeTypeSupported(String mimeType) throws IOException;
    
    public void sendCommand(String command) throws IOException;
}
