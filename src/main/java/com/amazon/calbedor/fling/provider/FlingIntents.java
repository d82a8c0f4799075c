package com.amazon.calbedor.fling.provider;

/**
 * Intent actions and extras used to carry player calls to the receiving app; the strings must
 * match on both sides.
 */
public class FlingIntents {
    public static final String ACTION_MUTE = "fling.media.intent.action.MUTE"; 
    public static final String ACTION_UNMUTE = "fling.media.intent.action.UNMUTE";
    public static final String ACTION_GET_IS_MUTE = "fling.media.intent.action.GET_IS_MUTE";
    public static final String ACTION_GET_MEDIA_INFO = "fling.media.intent.action.GET_MEDIA_INFO";
    /**
     * The last three actions repeat "ACTION_" inside their string value; the exact text must be
     * kept or receivers will not match.
     */
    public static final String ACTION_SEND_COMMAND = "fling.media.intent.action.ACTION_SEND_COMMAND";
    public static final String ACTION_SET_PLAYER_STYLE = "fling.media.intent.action.ACTION_SET_PLAYER_STYLE";
    public static final String ACTION_GET_IS_MIME_TYPE_SUPPORTED = "fling.media.intent.action.ACTION_GET_IS_MIME_TYPE_SUPPORTED";

    /**
     * Extra used for getIsMute return value
     */
    public static final String EXTRA_IS_MUTE = "fling.media.intent.extra.IS_MUTE";

    /**
     * Extra used for send command 
     */
    public static final String EXTRA_COMMAND = "fling.media.intent.extra.COMMAND";
    
    /**
     * Extra used for set player style
     */
    public static final String EXTRA_STYLE_JSON = "fling.media.intent.extra.STYLE_JSON";

    /**
     * Extra used for is mime type supported
     */
    public static final String EXTRA_MIME_TYPE = "fling.media.intent.extra.MIME_TYPE";
    /**
     * Extra used for is mime type supported return
     */
    public static final String EXTRA_IS_MIME_TYPE_SUPPORTED = "fling.media.intent.extra.IS_MIME_TYPE_SUPPORTED";
    
    /**
     * Extra used for get media info return
     */
    public static final String EXTRA_SOURCE = "fling.media.intent.extra.SOURCE";
    
    /**
     * Extra used for get media info return
     */
    public static final String EXTRA_EXTRA_MEDIA_INFO = "fling.media.intent.extra.EXTRA_MEDIA_INFO";
}
