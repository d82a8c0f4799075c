/*
 * Mutable holder of one video's id, live flag, title, image, cue points and metadata, plus a
 * stream info object it owns. The one-letter getters and the named setters read and write the same
 * fields.
 */
package tv.belsario.core;

import org.json.JSONArray;

import tv.belsario.api.VideoMetadata;
import tv.belsario.api.VideoStreamInfo;

/**
 * A video the app plays on a screen. The short accessor names are the ones its callers use.
 */
public class VideoInfo {
    private String id;
    private boolean live;
    private String title;
    private String imageUrl;
    private JSONArray cuePoints;
    private VideoMetadata metadata;
    /**
     * Final and created with the object, so g() never returns null. Callers change the stream by
     * changing this object, not by replacing it.
     */
    private final VideoStreamInfo streamInfo = new VideoStreamInfo();

    /** The id. */
    public String d() {
        return id;
    }

    /** Sets the id. */
    public void a(String id) {
        // Overloaded with a(boolean): a String argument sets the id, while a boolean argument sets
        // live.
        this.id = id;
    }

    /** Whether the video is live. */
    public boolean k() {
        return live;
    }

    /** Sets whether the video is live. */
    public void a(boolean live) {
        this.live = live;
    }

    /** The stream info; never null. */
    public VideoStreamInfo g() {
        return streamInfo;
    }

    /** The title. */
    public String i() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The metadata. */
    public VideoMetadata f() {
        return metadata;
    }

    public void setMetadata(VideoMetadata metadata) {
        this.metadata = metadata;
    }

    /** The image URL. */
    public String e() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** The cue points (ad break positions). */
    public JSONArray c() {
        return cuePoints;
    }

    public void setCuePoints(JSONArray cuePoints) {
        this.cuePoints = cuePoints;
    }

    @Override
    public String toString() {
        // The URL is read from the stream info, so it prints null until setVideoURL is called.
        return "VideoInfo{id=" + id + ", url=" + streamInfo.getVideoURL() + ", live=" + live + ", title=" + title + "}";
    }
}
