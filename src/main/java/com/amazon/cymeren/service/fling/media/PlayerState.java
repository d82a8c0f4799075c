/*
 * Fixed set of media player states, encoded as Thrift enumeration values 0 through 7. Each state
 * is one shared instance made by the private constructor. getValue gives the integer written on
 * the wire, and findByValue and findByName turn an integer or an exact name back into that same
 * instance.
 */
package com.amazon.cymeren.service.fling.media;

import java.io.Serializable;

import org.apache.thrift.TEnum;

/**
 * The private constructor means the only instances are the eight constants below, so states
 * returned by the lookups can be compared by reference.
 */
public class PlayerState implements TEnum, Serializable {
    public static final PlayerState NO_MEDIA = new PlayerState(0);
    public static final PlayerState PREPARING_MEDIA = new PlayerState(1);
    public static final PlayerState READY_TO_PLAY = new PlayerState(2);
    public static final PlayerState PLAYING = new PlayerState(3);
    public static final PlayerState PAUSED = new PlayerState(4);
    public static final PlayerState SEEKING = new PlayerState(5);
    public static final PlayerState DONE = new PlayerState(6);
    public static final PlayerState ERROR = new PlayerState(7);
    private final int value;

    private PlayerState(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    /**
     * Maps a decoded integer back to its constant. Anything outside 0 to 7, such as 8 or -1,
     * yields null, so callers must handle an unknown state.
     */
    public static PlayerState findByValue(int value) {
        switch (value) {
            case 0:
                return NO_MEDIA;
            case 1:
                return PREPARING_MEDIA;
            case 2:
                return READY_TO_PLAY;
            case 3:
                return PLAYING;
            case 4:
                return PAUSED;
            case 5:
                return SEEKING;
            case 6:
                return DONE;
            case 7:
                return ERROR;
            default:
                return null;
        }
    }

    /**
     * Matching is exact and case-sensitive, so "playing" returns null. The literal is the receiver
     * of equals, so a null name returns null instead of throwing.
     */
    public static PlayerState findByName(String name) {
        if ("NO_MEDIA".equals(name)) {
            return NO_MEDIA;
        }
        if ("PREPARING_MEDIA".equals(name)) {
            return PREPARING_MEDIA;
        }
        if ("READY_TO_PLAY".equals(name)) {
            return READY_TO_PLAY;
        }
        if ("PLAYING".equals(name)) {
            return PLAYING;
        }
        if ("PAUSED".equals(name)) {
            return PAUSED;
        }
        if ("SEEKING".equals(name)) {
            return SEEKING;
        }
        if ("DONE".equals(name)) {
            return DONE;
        }
        if ("ERROR".equals(name)) {
            return ERROR;
        }
        return null;
    }
}
