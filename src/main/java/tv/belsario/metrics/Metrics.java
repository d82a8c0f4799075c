/*
 * Records an event by writing its name to the Android info log; nothing is stored or sent
 * anywhere.
 */
package tv.belsario.metrics;

import android.util.Log;

import tv.belsario.core.Event;

/** The app's metrics sink. */
public class Metrics {
    private static final String TAG = "Metrics";

    public static void record(Event event) {
        Log.i(TAG, "event " + event);
    }
}
