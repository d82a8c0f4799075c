/*
 * Static logging facade that forwards error, warning, info, debug, perf and metric calls to one
 * replaceable LogHandler kept in a volatile field, and drops every call while that field is null.
 * The default handler writes "tag - msg" lines, with any stack trace appended, to the jdk logger
 * named "CymeRen", and ignores perf and metric calls. Perf calls also pass a perfLogOff switch,
 * and metric calls are filtered by name before reaching the handler. Its constants are shared
 * metric names, prefixes and format strings that callers combine with String.format.
 */
package com.amazon.cymeren.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Logger;

/**
 * Wraps logging through a replaceable LogHandler; the default one writes to the jdk logger.
 * To turn on debug logs call WpLog.turnOnDebugLogs
 */
public class WpLog {

    /**
     * Tag for WpLog's own info messages about handler changes and the perf and debug switches.
     */
    private static final String LOG_TAG = "WPLOG";

    /**
     * Starts true, so perf() forwards nothing until turnOnPerfLogs runs; volatile so perf() on any
     * thread sees a switch made on another without taking the lock.
     */
    private static volatile boolean perfLogOff = true;
    public static final String DEFAULT_LOG_MSG = "Perf Logging";
    /**
     * Set by turnOnDebugLogs and turnOffDebugLogs; debug() below forwards whether or not it is
     * set, so it only matters to code that reads it.
     */
    public static volatile boolean debugLogsEnabled = false;

    // Values related to Metrics
    public static final String ACTIVITY_VIEW_PLAY = "ACTIVITY_VIEW_PLAY_";
    public static final String ACTIVITY_VIEW_PAUSE = "ACTIVITY_VIEW_PAUSE_";
    public static final String ACTIVITY_VIEW_PREVIOUS = "ACTIVITY_VIEW_PREVIOUS_";

    public static final String ACTIVITY_VIEW_NEXT = "ACTIVITY_VIEW_NEXT_";
    public static final String ACTIVITY_VIEW_SECOND_SCREEN = "ACTIVITY_VIEW_SECOND_SCREEN_";

    /** @deprecated This name should not be used for any future metrics. */
    @Deprecated
    public static final String ACTIVITY_VIEW_ACTIVITIES = "ACTIVITY_VIEW_ACTIVITIES_";

    /**
     * Names ending in an underscore are prefixes meant to have more text appended, while names
     * without one are complete metric names.
     */
    public static final String CONNECTION_ATTEMPTS = "CONNECTION_ATTEMPTS_";
    public static final String CONNECTION_SUCCESS = "CONNECTION_SUCCESS_";
    public static final String CONNECTION_FAILURE = "CONNECTION_FAILURE_";
    public static final String CONNECTION_FAIL_OVER = "CONNECTION_FAIL_OVER_";
    public static final String CLIENT_WPTE_ERROR_CODE = "CLIENT_WPTE_ERROR_CODE_";
    
    /**
     * Declared as Object although it holds a String, so any String-typed use needs a cast or
     * toString().
     */
    public static final Object CLIENT_TWPOCTRANSPORT_ERROR = "CLIENT_TWPOCTRANSPORT_ERROR_";

    public static final String SERVICE_LAUNCH_TIMED_OUT = "SERVICE_LAUNCH_TIMED_OUT_";
  
    public static final String ROUTER_ACCEPT = "ROUTER_ACCEPT_";
    public static final String ROUTER_TTE_ERROR_CODE = "ROUTER_TTE_ERROR_CODE_";
    public static final String CODE_SERVICE_NOT_PRESENT = "SERVICE_NOT_PRESENT";
    public static final String CODE_CALLBACK_NOT_PRESENT = "CALLBACK_NOT_PRESENT";
    public static final String ROUTER_WPTE_ERROR_CODE = "ROUTER_WPTE_ERROR_CODE_";
    public static final String SERVER_START_FAILURE = "SERVER_START_FAILURE_";
    public static final String ONE_PER_REMOTE_DEVICE = "ONE_PER_REMOTE_DEVICE_";

    public static final String TOKEN_VALIDATION_RESULT = "TOKEN_VALIDATION_RESULT_";

    public static final String CORE_START_FAILURE = "CORE_START_FAILURE";
    public static final String CORE_STOP_SELF_CHECKED = "CORE_STOP_SELF_CHECKED";
    public static final String CORE_STOP_SELF_KILLED = "CORE_STOP_SELF_KILLED";
    public static final String PLATFORM_START_FAILURE = "PLATFORM_START_FAILURE_";
    public static final String JMDNS_START_FAILURE = "JMDNS_START_FAILURE";
    public static final String JMDNS_STOP_FAILURE = "JMDNS_STOP_FAILURE";
    public static final String MALFORMED_ANNOUNCEMENT_FORMAT = "MALFORMED_ANNOUNCEMENT_FORMAT";
    public static final String MALFORMED_DEVICE_SERVICES = "MALFORMED_DEVICE_SERVICES";
    public static final String REGISTRATION_FAILURE = "REGISTRATION_FAILURE";

    public static final String CLOUD_ANNOUNCEMENT_FAILURE = "CLOUD_ANNOUNCEMENT_FAILURE";

    public static final String DEVICE_OUTPUT_NULL = "DEVICE_OUTPUT_NULL";

    public static final String DPDISCOVERY_COMMUNICATION_FAILURE = "DPDISCOVERY_COMMUNICATION_FAILURE";
    public static final String DPDISCOVERY_UPDATE_ATTEMPT = "DPDISCOVERY_UPDATE_ATTEMPT";
    public static final String DPDISCOVERY_UPDATE_SUCCESS = "DPDISCOVERY_UPDATE_SUCCESS";
    public static final String DPDISCOVERY_UPDATE_FAILURE = "DPDISCOVERY_UPDATE_FAILURE";
    public static final String DPDISCOVERY_REGISTRATION_ATTEMPT = "DPDISCOVERY_REGISTRATION_ATTEMPT";
    public static final String DPDISCOVERY_REGISTRATION_SUCCESS = "DPDISCOVERY_REGISTRATION_SUCCESS";
    public static final String DPDISCOVERY_REGISTRATION_FAILURE = "DPDISCOVERY_REGISTRATION_FAILURE";
    public static final String DPDISCOVERY_GETDEVICES_ATTEMPT = "DPDISCOVERY_GETDEVICES_ATTEMPT";
    public static final String DPDISCOVERY_GETDEVICES_SUCCESS = "DPDISCOVERY_GETDEVICES_SUCCESS";
    public static final String DPDISCOVERY_GETDEVICES_FAILURE = "DPDISCOVERY_GETDEVICES_FAILURE";

    public static final String RSM_REQUEST_TIMED_OUT = "RSM_REQUEST_TIMED_OUT";
    public static final String RSM_SETTINGS_CACHE_BUSY = "RSM_SETTINGS_CACHE_BUSY";
    public static final String RSM_SETTINGS_CACHE_EXCEPTION = "RSM_SETTINGS_CACHE_EXCEPTION";

    public static final String DEVICE_FROM_CONNECTION_NULL = "DEVICE_FROM_CONNECTION_NULL";
    public static final String DEVICE_FROM_CONNECTION_NO_UUID = "DEVICE_FROM_CONNECTION_NO_UUID";
    public static final String DEVICE_FROM_CONNECTION_NO_ROUTES = "DEVICE_FROM_CONNECTION_NO_ROUTES";
    public static final String DEVICE_FROM_CONNECTION_MULTIPLE_ROUTES = "DEVICE_FROM_CONNECTION_MULTIPLE_ROUTES";

    public static final String CONNECTION_SETUP_TIME = "CONNECTION_SETUP_TIME_";

    public static final String DPDISCOVERY_UPDATE_STATUS_TIME = "DPDISCOVERY_UPDATE_STATUS_TIME";
    public static final String SERVER_CONNECTION_SETUP_TIME = "SERVER_CONNECTION_SETUP_TIME_";

    public static final String SERVER_METHOD_CALL_PROCESSING_TIME = "SERVER_METHOD_CALL_PROCESSING_TIME_";

    public static final String CORE_START_TIME = "CORE_START_TIME";
    public static final String PLATFORM_START_TIME = "PLATFORM_START_TIME_";
    public static final String SERVICE_LAUNCH_TIME = "SERVICE_LAUNCH_TIME_";

    public static final String CYMEREN_MAIN_THREAD_TASK_TIME_TO_RUN = "CYMEREN_MAIN_THREAD_TASK_TIME_TO_RUN_";
    public static final String CYMEREN_THREADPOOL_TASK_TIME_TO_RUN = "CYMEREN_THREADPOOL_TASK_TIME_TO_RUN_";

    public static final String INET_DISCOVERY = "INET_DISCOVERY_";
    public static final String INET_EXPLORERS = "INET_EXPLORERS_";

    public static final String AUTH2_DEVICE_CACHE_MISS_COUNT = "AUTH2_DEVICE_CACHE_MISS_COUNT";
    public static final String AUTH2_DEVICE_CACHE_HIT_COUNT = "AUTH2_DEVICE_CACHE_HIT_COUNT";
    public static final String AUTH2_FORCED_UPDATE_COUNT = "AUTH2_FORCED_UPDATE_COUNT";
    public static final String AUTH2_CACHED_ITEM_TIMEOUT = "AUTH2_CACHED_ITEM_TIMEOUT";
    public static final String AUTH2_AUTH_FAIL_COUNT = "AUTH2_AUTH_FAIL_COUNT";

    public static final String DIAL_LAUNCH_APP_COUNT = "DIAL_LAUNCH_APP_COUNT_";
    public static final String DIAL_STOP_APP_COUNT = "DIAL_STOP_APP_COUNT_";

    /** For error counting */
    public static final String METRIC_NAME_WITH_ERROR_CODE_FORMAT = "%s%d_%s_%s";
    /**
     * For example, String.format with ROUTER_TTE_ERROR_CODE, "X", "a", "b" gives
     * "ROUTER_TTE_ERROR_CODE_X_a_b"; the %d variant above takes an integer second argument, so 5
     * gives "ROUTER_TTE_ERROR_CODE_5_a_b". The prefix's own underscore makes the separator.
     */
    public static final String METRIC_NAME_ERROR_FORMAT = "%s%s_%s_%s";
    /**
     * For example, CONNECTION_SUCCESS, "a", "b" gives "CONNECTION_SUCCESS_a_b".
     */
    public static final String METRIC_NAME_FORMAT = "%s%s_%s";

    /**
     * The default handler sends to the jdk "CymeRen" logger. Debug maps to FINE, which the jdk
     * hides by default. Perf and metric do nothing.
     */
    private static volatile LogHandler handler = new LogHandler() {

        // Without a throwable the result is just "tag - msg"; with one, the header and a newline
        // go straight into the StringWriter, and the trace is printed after it through a
        // PrintWriter on the same writer.
        private String format(String tag, String msg, Throwable th) {
            if (th != null) {
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                writer.write(tag);
                writer.write(" - ");
                writer.write(msg);
                writer.write("\n");
                th.printStackTrace(printWriter);
                // Flushing before toString makes sure everything printed through printWriter is in
                // the buffer.
                printWriter.flush();
                return writer.toString();
            }

            return tag + " - " + msg;
        }

        @Override
        public void error(String tag, String msg, Throwable th) {
            // The logger is looked up by name on each call; the jdk LogManager returns the same
            // named logger each time.
            Logger.getLogger("CymeRen").severe(format(tag, msg, th));
        }

        @Override
        public void warning(String tag, String msg, Throwable th) {
            Logger.getLogger("CymeRen").warning(format(tag, msg, th));
        }

        @Override
        public void info(String tag, String msg, Throwable th) {
            Logger.getLogger("CymeRen").info(format(tag, msg, th));
        }

        @Override
        public void debug(String tag, String msg, Throwable th) {
            Logger.getLogger("CymeRen").fine(format(tag, msg, th));
        }

        @Override
        public void perf(String tag, String subTag, String message, PerfIndicator indicator) {
            // No-op
        }

        @Override
        public MetricEventHolder createMetricEventHolder() {
            // Callers of WpLog.createMetricEventHolder therefore get null under the default
            // handler, and metric() passes that null back unchanged.
            return null;
        }

        @Override
        public void metric(MetricEventHolder holder, String tag, MetricType type, double value) {
            // No-op
        }
    };

    /**
     * This interface defines a handler for managing logs in the same format as WpLog. By default
     * CymeRen will log to the jdk logger if it is set up, a custom logger needs to be provided
     * for LogHandler and set with {@link WpLog#setLogHandler(LogHandler)}
     */
    public interface LogHandler {
        /**
         * The throwable may be null, since the two-argument WpLog methods pass null;
         * implementations must accept that.
         */
        void error(String tag, String msg, Throwable th);

        void warning(String tag, String msg, Throwable th);

        void info(String tag, String msg, Throwable th);

        void debug(String tag, String msg, Throwable th);

        /**
         * Called only while perf logging is switched on and a handler is set.
         */
        void perf(String tag, String subTag, String message, PerfIndicator indicator);

        MetricEventHolder createMetricEventHolder();

        void metric(MetricEventHolder holder, String tag, MetricType type, double value);

        public enum PerfIndicator {
            /**
             * toString returns this text, which matches the constant's name.
             */
            START("START"),
            END("END");

            private final String text;

            private PerfIndicator(final String text) {
                this.text = text;
            }

            @Override
            public String toString() {
                return text;
            }
        }

        /**
         * WpLog.metric passes these values through unchanged; what each one does is up to the
         * handler.
         */
        public static enum MetricType {
            COUNTER,
            START_TIMER,
            STOP_TIMER,
            REMOVE_TIMER,
            ADD_TIMER,
            RECORD,
        }

        /**
         * Marker type with no members: a handler hands out its own holder from
         * createMetricEventHolder and gets the same object back in metric, where it can cast it to
         * its own class.
         */
        public interface MetricEventHolder {
        }
    }

    // Cannot be instantiated
    private WpLog() {
    }

    /**
     * Set the {@link LogHandler} used by the {@link WpLog}, replacing the previous one. By
     * default wplog uses the jdk logger. This can be customised by a custom log handler.
     * 
     * @param handler The new LogHandler to be used for WPLOG; null turns logging off
     * @return {@link LogHandler} Instance of the old handler
     */
    public static LogHandler setLogHandler(LogHandler handler) {
        LogHandler oldHandler = WpLog.handler;
        // The announcement below runs after the swap, so it goes to the new handler, and with null
        // it is dropped.
        WpLog.handler = handler;
        info(LOG_TAG, "New log handler set is :" + handler);
        return oldHandler;
    }

    public static synchronized void turnOnPerfLogs() {
        // Logged before the flag changes, through whatever handler is current.
        info(LOG_TAG, "Turning on the perf logs.");
        perfLogOff = false;
    }

    public static synchronized void turnOffPerfLogs() {
        // Unlike turning on, this step logs nothing.
        perfLogOff = true;
    }

    public static void error(String tag, String msg, Throwable th) {
        // A null handler means logging is off, so the call is silently dropped; warning, info,
        // debug and metric follow the same pattern.
        if (handler != null) {
            handler.error(tag, msg, th);
        }
    }

    public static void error(String tag, String msg) {
        // Two-argument forms pass a null throwable, so the default handler prints a plain "tag -
        // msg" line.
        error(tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable th) {
        if (handler != null) {
            handler.debug(tag, msg, th);
        }
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void warning(String tag, String msg) {
        warning(tag, msg, null);
    }

    public static void warning(String tag, String msg, Throwable th) {
        if (handler != null) {
            handler.warning(tag, msg, th);
        }
    }

    public static void info(String tag, String msg) {
        info(tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable th) {
        if (handler != null) {
            handler.info(tag, msg, th);
        }
    }

    public static void perf(String tag, String subTag, String message, LogHandler.PerfIndicator indicator) {
        // Checked before the handler, so nothing reaches even a custom handler while perf logging
        // is off.
        if (perfLogOff) {
            return;
        }
        if (handler != null) {
            handler.perf(tag, subTag, message, indicator);
        }
    }

    public static synchronized void turnOnDebugLogs() {
        info(LOG_TAG, "Turning on debug logs");
        debugLogsEnabled = true;
    }

    public static synchronized void turnOffDebugLogs() {
        // Announced through info rather than debug, so the message appears whichever way the flag
        // stands.
        info(LOG_TAG, "Turning off debug logs");
        debugLogsEnabled = false;
    }

    public static LogHandler.MetricEventHolder createMetricEventHolder() {
        // With no handler this returns null, the same as the default handler does.
        if (handler != null) {
            return handler.createMetricEventHolder();
        }
        return null;
    }

    public static void metric(LogHandler.MetricEventHolder holder, String metricName, LogHandler.MetricType type, double value) {
        // Null or empty names and any name containing "amzn.reg" are dropped before the handler
        // sees them; for example, "x.amzn.reg.y" never reaches it, while "CONNECTION_SUCCESS_a"
        // does.
        if (metricName == null || metricName.length() == 0 || metricName.contains("amzn.reg")) {
            return;
        }
        if (handler != null) {
            handler.metric(holder, metricName, type, value);
        }
    }

}
