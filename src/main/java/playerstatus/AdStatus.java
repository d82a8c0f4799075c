/*
 * Plain mutable holder of an ad's playback state, filled field by field. toString prints every
 * field for logs.
 */
package playerstatus;

/** Status of the ad playing on the receiver, with the ad's quartile and companion banner. */
public class AdStatus {
    public String id;
    public PlayerState state;
    public int duration;
    public int position;
    public int quartile;
    public String companionImageUrl;
    public String companionClickUrl;

    @Override
    public String toString() {
        // A null string prints as "null", so a status that is only partly filled still logs.
        return "AdStatus{id=" + id + ", state=" + state + ", duration=" + duration + ", position=" + position
                + ", quartile=" + quartile + ", companionImageUrl=" + companionImageUrl
                + ", companionClickUrl=" + companionClickUrl + "}";
    }
}
