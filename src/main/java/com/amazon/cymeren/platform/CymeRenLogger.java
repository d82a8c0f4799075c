package com.amazon.cymeren.platform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.amazon.cymeren.util.WpLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Uses Android's Log class to output log messages. Debug messages are off by
 * default unless the Debug flag is set in the application manifest or debug
 * logs have been turned on.
 */
public class CymeRenLogger implements WpLog.LogHandler {

    /** Tag to be used with Android's log system. */
    public static final String TAG = "CymeRen";

    /** Indicates whether the app was compiled in debug mode. */
    private final boolean isDebuggable;

    /**
     * Reads the debuggable flag once; a change to debug mode later needs a new logger.
     */
    public CymeRenLogger(Context context) {
        isDebuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void error(String tag, String message, Throwable t) {
        Log.e(TAG, String.format("%s - %s", tag, message), t);
    }

    @Override
    public void warning(String tag, String message, Throwable t) {
        Log.w(TAG, String.format("%s - %s", tag, message), t);
    }

    @Override
    public void info(String tag, String message, Throwable t) {
        Log.i(TAG, String.format("%s - %s", tag, message), t);
    }

    @Override
    public void debug(String tag, String message, Throwable t) {
        // Debug output is shown when the app is debuggable or when debug logs were enabled at
        // runtime, for example through ENABLE_DEBUG_LOGS.
        if (isDebuggable || WpLog.debugLogsEnabled) {
            Log.d(TAG, String.format("%s - %s", tag, message), t);
        }
    }

    @Override
    public void perf(String tag, String perfSubTag, String msg, WpLog.LogHandler.PerfIndicator indicator) {
        // not implemented
    }

    @Override
    public WpLog.LogHandler.MetricEventHolder createMetricEventHolder() {
        // not implemented
        return null;
    }

    @Override
    public void metric(WpLog.LogHandler.MetricEventHolder holder, String metricName,
                       WpLog.LogHandler.MetricType metric, double counterValue) {
    }

    /**
     * Always returns a new empty map; this logger provides no platform features.
     */
    public Map<Class<? extends PlatformFeature>, PlatformFeature> getFeatures() {
        return new HashMap<Class<? extends PlatformFeature>, PlatformFeature>();
    }
}
