/*
 * String constants naming media metadata keys; each value is the literal key text, for example src
 * for the track source and noreplay for the no-replay flag.
 */
package com.amazon.calbedor.fling.provider;

public class MediaKeys {
	public static final String KEY_TYPE = "type";
	public static final String KEY_DESCRIPTION = "description";
	public static final String KEY_TRACKS = "tracks";
	public static final String KEY_TRACK_SOURCE = "src";
	public static final String KEY_TRACK_KIND = "kind";
	public static final String KEY_TRACK_SOURCE_LANGUAGE = "srclang";
	public static final String KEY_TRACK_LABEL = "label";
	public static final String KEY_NO_REPLAY = "noreplay";
}
