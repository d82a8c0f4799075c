/*
 * Lists the kinds of state event, each carrying a fixed int code that getValue returns.
 * findByValue maps a code back and findByName maps an exact constant name back; both fall back to
 * Unknown rather than returning null, so callers always get a usable constant.
 */
package com.amazon.storm.lightning.services.v2;

import android.text.TextUtils;

/**
 * Types of events which can occur.
 */
public enum StateEventType {
    /**
     * Code 0 is also what any unmatched lookup returns.
     */
    Unknown(0),
    ServerIsReady(1),
    Tutorial(2),
    KeyboardShow(3),
    KeyboardHide(4),
    MouseModeOn(5),
    MouseModeOff(6),
    InactivityTimeOut(7),
    Heartbeat(8),
    PinShow(9),
    PinDismiss(10),
    Volume(11);
    
    private final int value;

    private StateEventType(int value) {
        this.value = value;
    }

    /**
     * Codes 1 to 11 map one-to-one; everything else, such as 0, -1 or 12, lands in the default and
     * gives Unknown.
     */
    public static StateEventType findByValue(int value) {
        switch (value) {
            case 1:
                return ServerIsReady;
            case 2:
                return Tutorial;
            case 3:
                return KeyboardShow;
            case 4:
                return KeyboardHide;
            case 5:
                return MouseModeOn;
            case 6:
                return MouseModeOff;
            case 7:
                return InactivityTimeOut;
            case 8:
                return Heartbeat;
            case 9:
                return PinShow;
            case 10:
                return PinDismiss;
            case 11:
                return Volume;
            default:
                return Unknown;
        }
    }

    public int getValue() {
        return this.value;
    }

    public static StateEventType findByName(String name) {
        // Null and the empty string both return here, which also keeps a null name away from the
        // string switch, where it would throw NullPointerException.
        if (TextUtils.isEmpty(name)) {
            return Unknown;
        }

        // Matching is exact and case-sensitive, so "heartbeat" gives Unknown; the name "Unknown"
        // has no case of its own and reaches the default with the same result.
        switch(name) {
            case "Heartbeat":
                return StateEventType.Heartbeat;
            case "MouseModeOn":
                return StateEventType.MouseModeOn;
            case "PinDismiss":
                return StateEventType.PinDismiss;
            case "Volume":
                return StateEventType.Volume;
            case "InactivityTimeOut":
                return StateEventType.InactivityTimeOut;
            case "MouseModeOff":
                return StateEventType.MouseModeOff;
            case "ServerIsReady":
                return StateEventType.ServerIsReady;
            case "Tutorial":
                return StateEventType.Tutorial;
            case "KeyboardHide":
                return StateEventType.KeyboardHide;
            case "KeyboardShow":
                return StateEventType.KeyboardShow;
            case "PinShow":
                return StateEventType.PinShow;
            default:
                return StateEventType.Unknown;
        }
    }

}
