/*
 * Writes each log level to standard output as a "Level: tag:msg" line, and prints any attached
 * throwable's stack trace after that line through Throwable.printStackTrace. Perf lines carry a
 * sub-tag, metrics are discarded and no metric holder is ever created.
 */
package com.amazon.cymeren.util;

public class ConsoleLogger implements WpLog.LogHandler {
    @Override
    public void error(String tag, String msg, Throwable tr) {
        System.out.println("Error: " + tag + ":" + msg);
        if (tr != null) {
            tr.printStackTrace();
        }
    }

    @Override
    public void warning(String tag, String msg, Throwable tr) {
        System.out.println("Warn: " + tag + ":" + msg);
        if (tr != null) {
            tr.printStackTrace();
        }
    }

    @Override
    public void info(String tag, String msg, Throwable tr) {
        System.out.println("Info: " + tag + ":" + msg);
        if (tr != null) {
            tr.printStackTrace();
        }
    }

    @Override
    public void debug(String tag, String msg, Throwable tr) {
        System.out.println("Debug: " + tag + ":" + msg);
        if (tr != null) {
            tr.printStackTrace();
        }
    }

    @Override
    public void perf(String tag, String perfSubTag, String msg, PerfIndicator indicator) {
        // The indicator argument is not printed, and unlike the other levels there is no space
        // after the colon.
        System.out.println("Perf:" + tag + ":" + perfSubTag + ":" + msg);
    }

    @Override
    public void metric(MetricEventHolder holder, String metricName, MetricType metric, double counterValue) {
    }

    @Override
    public MetricEventHolder createMetricEventHolder() {
        // Callers always receive null here, so they get no holder to pass back into metric.
        return null;
    }
}
