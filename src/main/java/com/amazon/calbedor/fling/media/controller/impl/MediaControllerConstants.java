package com.amazon.calbedor.fling.media.controller.impl;

/**
 * Constant holder only; the version string is exposed to this package and subclasses.
 */
public class MediaControllerConstants {

    /** The version of the Media Controller */
    protected static final String VERSION = "1.6.3";

}
