/*
 * Snapshot of a player's playback state and condition, fixed at construction, plus optional mute
 * and volume values that can be filled in afterwards.
 */
package com.amazon.calbedor.fling.media.service;

public class PlayerStatus {
    public static enum PlaybackState {
        NoSource,
        PreparingMedia,
        ReadyToPlay,
        Playing,
        Paused,
        Seeking,
        Finished,
        Error
    }
    
    public static enum StatusCondition {
        Good,
        WarningContent,
        WarningBandwidth,
        ErrorContent,
        ErrorChannel,
        ErrorUnknown
    }
    
    private PlaybackState mState;
    private StatusCondition mCondition;
    private boolean mMute;
    /**
     * Each flag records whether its setter was ever called, so a reader can tell an explicit false
     * or 0.0 from a value never supplied; nothing resets them.
     */
    private boolean mMuteSet = false;
    private double mVolume;
    private boolean mVolumeSet = false;
    
    public PlayerStatus(PlaybackState state, StatusCondition condition) {
        mState = state;
        mCondition = condition;
    }

    public PlaybackState getState() {
        return mState;
    }
    
    public StatusCondition getCondition() {
        return mCondition;
    }

    public void setMute(boolean mute) {
        mMute = mute;
        mMuteSet = true;
    }

    public void setVolume(double volume) {
        mVolume = volume;
        mVolumeSet = true;
    }

    public boolean isMute() {
        return mMute;
    }

    /**
     * Returns 0.0 when setVolume was never called, so check isVolumeSet first.
     */
    public double getVolume() {
        return mVolume;
    }

    public boolean isMuteSet() {
        return mMuteSet;
    }

    public boolean isVolumeSet() {
        return mVolumeSet;
    }
}
