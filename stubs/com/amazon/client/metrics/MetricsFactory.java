package com.amazon.client.metrics;

/**
 * Stand-in for the vendor metrics client, which can't be had: makes metric events and records them.
 */
public interface MetricsFactory {
    MetricEvent createConcurrentMetricEvent(String program, String source);

    void record(MetricEvent event);
}
