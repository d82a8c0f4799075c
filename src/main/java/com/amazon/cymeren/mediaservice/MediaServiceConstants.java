package com.amazon.cymeren.mediaservice;

public class MediaServiceConstants {
    // metadata keys
    public static final String STATUS = "status";
    /**
     * Read by processMessage as the seek target for TYPE_SEEKTO; the value must parse as a long,
     * for example "15000".
     */
    public static final String CURRENT_POSITION = "current_position";
    public static final String SHOW_PREV_NEXT_BUTTONS = "show_prev_next_buttons";

    // title of the media item to be shown on controller.
    public static final String TITLE = "title";

    // artist of the media item to be shown on controller.
    public static final String ARTIST = "artist";

    // length of the media item
    public static final String DURATION = "duration";

    // text uri for image to show in controller.
    public static final String IMAGE_URI = "image_uri";

    public static final String IMAGE_RAW = "image_raw";

    public static final String ID = "id";

    // values of STATUS
    public static final String PLAYING = "playing";
    /**
     * PLAYING, PAUSED and BUFFERING are the values expected under the STATUS key.
     */
    public static final String PAUSED = "paused";
    public static final String BUFFERING = "buffering";

    // these are simple commands the controller sends to the server
    public static final int TYPE_PLAY = 1;
    /**
     * These values are compared with the key passed to processMessage, so each must stay distinct;
     * changing one also changes what a controller has to send.
     */
    public static final int TYPE_PAUSE = 2;
    public static final int TYPE_STOP = 3;
    public static final int TYPE_PREV = 4;
    public static final int TYPE_NEXT = 5;
    public static final int TYPE_SEEKTO = 6;

}
