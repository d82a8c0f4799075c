/*
 * Four input sources with integer values 0 to 3. findByValue maps a value back to its constant,
 * and findByName matches the exact, case-sensitive constant name. Both return null when nothing
 * matches, such as value 5, the name "dpad" or a null name.
 */
package com.amazon.storm.lightning.services.v2;

public enum InputSource {
    JOYSTICK_1(0),
    JOYSTICK_2(1),
    DPAD(2),
    TOUCHPAD(3);
    
    private final int value;

    public static InputSource findByValue(int value) {
        switch (value) {
            case 0:
                return JOYSTICK_1;
            case 1:
                return JOYSTICK_2;
            case 2:
                return DPAD;
            case 3:
                return TOUCHPAD;
            default:
                return null;
        }
    }

    public static InputSource findByName(String name) {
        if ("JOYSTICK_1".equals(name)) {
            return JOYSTICK_1;
        }
        if ("JOYSTICK_2".equals(name)) {
            return JOYSTICK_2;
        }
        if ("DPAD".equals(name)) {
            return DPAD;
        }
        if ("TOUCHPAD".equals(name)) {
            return TOUCHPAD;
        }
        return null;
    }

    private InputSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
