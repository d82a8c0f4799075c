/*
 * Mutable bean holding a video's stream URL, protocol and DRM settings. Its enums carry the
 * lowercase names sent to the receiver app. Callers set fields one at a time, and the getters
 * return whatever was set, unchecked.
 */
package tv.belsario.api;

/** Where and how a video is streamed: its URL, the protocol the screen plays and its DRM. */
public class VideoStreamInfo {
    /** Streaming protocol; the value is the name the receiver app is sent. */
    public enum ScreenProtocol {
        /**
         * getValue, not name(), gives the text the receiver is sent: SMOOTH_STREAMING sends
         * "smooth", not "SMOOTH_STREAMING".
         */
        HLS("hls"), DASH("dash"), SMOOTH_STREAMING("smooth"), PROGRESSIVE("progressive");

        private final String value;

        ScreenProtocol(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** DRM scheme; the value is the name the receiver app is sent. */
    public enum DRM {
        NONE("none"), WIDEVINE("widevine"), PLAYREADY("playready");

        private final String value;

        DRM(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private String videoURL;
    /**
     * No default, so getScreenProtocol returns null until it is set.
     */
    private ScreenProtocol screenProtocol;
    /**
     * Defaults to NONE, so an unset scheme reads as none rather than null. The license URL and
     * custom data stay null until they are set.
     */
    private DRM drm = DRM.NONE;
    private String drmLicenseURL;
    private String drmCustomData;

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public ScreenProtocol getScreenProtocol() {
        return screenProtocol;
    }

    public void setScreenProtocol(ScreenProtocol screenProtocol) {
        this.screenProtocol = screenProtocol;
    }

    public DRM getDRM() {
        return drm;
    }

    public void setDRM(DRM drm) {
        this.drm = drm;
    }

    public String getDrmLicenseURL() {
        return drmLicenseURL;
    }

    public void setDrmLicenseURL(String drmLicenseURL) {
        this.drmLicenseURL = drmLicenseURL;
    }

    public String getDrmCustomData() {
        return drmCustomData;
    }

    public void setDrmCustomData(String drmCustomData) {
        this.drmCustomData = drmCustomData;
    }
}
