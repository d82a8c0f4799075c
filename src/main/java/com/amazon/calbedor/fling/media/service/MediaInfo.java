/*
 * Holds the three strings a player reports about its media, set once in the constructor with no
 * setters and returned exactly as given, null included.
 */
package com.amazon.calbedor.fling.media.service;

/**
 * Media information reported by the player: source, metadata and extra.
 */
public class MediaInfo {
    
    private String mSource;
    private String mMetadata;
    private String mExtra;
    
    public MediaInfo(String source, String metadata, String extra) {
        mSource = source;
        mMetadata = metadata;
        mExtra = extra;
    }
    
    public String getSource() {
        return mSource;
    }
    
    public String getMetadata()
    {
        return mMetadata;
    }

    public String getExtra()
    {
        return mExtra;
    }
}
