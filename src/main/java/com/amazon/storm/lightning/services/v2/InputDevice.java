/*
 * Names four input devices, each tied to the InputSource of the same name. findByInputSource
 * reverses that link by comparing numeric values, trying the constants in declaration order. It
 * returns null for a null or unmatched source; for example, InputSource.DPAD (value 2) gives DPAD.
 */
package com.amazon.storm.lightning.services.v2;

public enum InputDevice {
    JOYSTICK_1(InputSource.JOYSTICK_1),
    JOYSTICK_2(InputSource.JOYSTICK_2),
    DPAD(InputSource.DPAD),
    TOUCHPAD(InputSource.TOUCHPAD);
    
    private InputSource inputSource;

    public static InputDevice findByInputSource(InputSource inputSource) {
        if (inputSource != null) {
            if (JOYSTICK_1.getInputSource().getValue() == inputSource.getValue()) {
                return JOYSTICK_1;
            }
            if (JOYSTICK_2.getInputSource().getValue() == inputSource.getValue()) {
                return JOYSTICK_2;
            }
            if (DPAD.getInputSource().getValue() == inputSource.getValue()) {
                return DPAD;
            }
            if (TOUCHPAD.getInputSource().getValue() == inputSource.getValue()) {
                return TOUCHPAD;
            }
        }
        return null;
    }

    private InputDevice(InputSource inputSource) {
        this.inputSource = inputSource;
    }

    public InputSource getInputSource() {
        return this.inputSource;
    }
}
