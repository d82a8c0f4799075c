/*
 * Immutable wrapper of one description string. The constructor accepts any value, null included.
 */
package tv.belsario.api;

/** Descriptive metadata of a video. */
public class VideoMetadata {
    private final String description;

    public VideoMetadata(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
