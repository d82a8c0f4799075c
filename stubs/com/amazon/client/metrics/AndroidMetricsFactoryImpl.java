package com.amazon.client.metrics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the vendor metrics client, which can't be had: recording an event writes it to the
 * log instead of sending it to a metrics service.
 */
public class AndroidMetricsFactoryImpl implements MetricsFactory {
    private static final String TAG = "MetricsFactory";
    private static AndroidMetricsFactoryImpl instance;

    public static synchronized MetricsFactory getInstance(Context context) {
        if (instance == null) {
            instance = new AndroidMetricsFactoryImpl();
        }
        return instance;
    }

    @Override
    public MetricEvent createConcurrentMetricEvent(String program, String source) {
        return new MetricEvent(program, source);
    }

    @Override
    public void record(MetricEvent event) {
        Log.i(TAG, "Recorded " + event);
    }
}
