/*
 * Identifier strings and the default position update interval for the media player service.
 */
package com.amazon.cymeren.service.fling.media;

public class ThinMediaConstants {
    public static final String THIN_MEDIA_FRIENDLY_IDENTIFIER = "AmazonSimpleMediaPlayer";
    public static final String THIN_MEDIA_SERVICE_IDENTIFIER = "amzn.thin.pl";
    /**
     * 3000 ms is three seconds.
     */
    public static final long DEFAULT_POSITION_UPDATE_INTERVAL_MS = 3000L;
}
