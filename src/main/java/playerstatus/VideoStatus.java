/*
 * Plain mutable holder of a receiver video's state, times, volume and capabilities.
 */
package playerstatus;

/** Status of the video playing on the receiver; times are in the receiver's units. */
public class VideoStatus {
    public String id;
    public PlayerState state;
    public int duration;
    public int position;
    public double volume;
    public long capabilities;
}
