package com.amazon.android.service.hdmi;

import android.util.Log;

/**
 * Plain stand-in for the device's HDMI system service ("AmazonHdmiService"), which only the
 * device has: asking it to turn the TV on is logged.
 */
public class AmazonHdmiServiceManager {
    private static final String TAG = "AmazonHdmiService";

    public void turnTvOn() {
        Log.i(TAG, "Turn TV on");
    }
}
