/*
 * Playback states a receiver reports. A state matches only when its upper-cased text equals one of
 * these names.
 */
package playerstatus;

/**
 * State of a player on the receiver. The names are the fling player's playback states upper-cased,
 * as the JSON mapper upper-cases the state it reads before looking it up.
 */
public enum PlayerState {
    NOSOURCE,
    PREPARINGMEDIA,
    READYTOPLAY,
    PLAYING,
    PAUSED,
    SEEKING,
    FINISHED,
    ERROR
}
