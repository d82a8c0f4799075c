/*
 * Maps the four touch phases to fixed integer codes 0 to 3, with lookups by code or by exact
 * constant name that return null on no match.
 */
package com.amazon.storm.lightning.services.v2;

public enum TouchType {
	TOUCH_UP(0), TOUCH_DOWN(1), TOUCH_MOVE(2), TOUCH_DOWN_UP(3);

	private final int value;

	private TouchType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Code 3 gives TOUCH_DOWN_UP; any code outside 0..3, such as -1 or 4, gives null.
	 */
	public static TouchType findByValue(int value) {
		switch (value) {
		case 0:
			return TOUCH_UP;
		case 1:
			return TOUCH_DOWN;
		case 2:
			return TOUCH_MOVE;
		case 3:
			return TOUCH_DOWN_UP;
		default:
			return null;
		}
	}

	/**
	 * Matching is exact and case-sensitive, so "touch_up" or null both return null.
	 */
	public static TouchType findByName(String name) {
		if ("TOUCH_UP".equals(name)) {
			return TOUCH_UP;
		}
		if ("TOUCH_DOWN".equals(name)) {
			return TOUCH_DOWN;
		}
		if ("TOUCH_MOVE".equals(name)) {
			return TOUCH_MOVE;
		}
		if ("TOUCH_DOWN_UP".equals(name)) {
			return TOUCH_DOWN_UP;
		}
		return null;
	}
}
