package com.amazon.client.metrics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the vendor metrics client's event: the counters recorded for one program and source.
 */
public class MetricEvent {
    private final String program;
    private final String source;
    private final Map<String, Double> counters = new LinkedHashMap<>();

    MetricEvent(String program, String source) {
        this.program = program;
        this.source = source;
    }

    public synchronized void addCounter(String name, double value) {
        counters.merge(name, value, Double::sum);
    }

    @Override
    public synchronized String toString() {
        return program + "/" + source + " " + counters;
    }
}
