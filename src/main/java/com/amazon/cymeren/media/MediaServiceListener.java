package com.amazon.cymeren.media;

/**
 * Callbacks are invoked by BaseMediaService on the thread that handles the incoming command; none
 * of them returns a result to the controller.
 */
public interface MediaServiceListener {

    /**
     * called when media server received a play command. should play media content from the current position
     */
    public void onPlay();

    /**
     * called when media server received a pause command. should pause media.
     */
    public void onPause();

    /**
     * called when media server received a stop command. should stop media playback.
     */
    public void onStop();

    /**
     * called when media server received a next command. should play next media content in the session.
     */
    public void onNext();

    /**
     * called when media server received a previous command. should play previous media content in the session.
     */
    public void onPrev();

    /**
     * called when media server received a seek command. should seek to the specified timestamp and play from there.
     */
    public void onSeekTo(long timestamp);
}
