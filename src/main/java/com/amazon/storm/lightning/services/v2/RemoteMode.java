/*
 * Maps each remote mode to a fixed integer code from 0 to 2, with lookups by code or by exact
 * constant name.
 */
package com.amazon.storm.lightning.services.v2;

public enum RemoteMode {
	Unknown(0), MouseMode(1), SoftRemote(2);

	private final int value;

	private RemoteMode(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Codes outside 0..2, such as 3, return null rather than throwing.
	 */
	public static RemoteMode findByValue(int value) {
		switch (value) {
		case 0:
			return Unknown;
		case 1:
			return MouseMode;
		case 2:
			return SoftRemote;
		default:
			return null;
		}
	}

	/**
	 * Matching is exact and case-sensitive: "mousemode" returns null.
	 */
	public static RemoteMode findByName(String name) {
		if ("Unknown".equals(name)) {
			return Unknown;
		}
		if ("MouseMode".equals(name)) {
			return MouseMode;
		}
		if ("SoftRemote".equals(name)) {
			return SoftRemote;
		}
		return null;
	}

}
