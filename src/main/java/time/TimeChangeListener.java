/*
 * Broadcast receiver that passes clock and time-zone changes on to the platform manager. The
 * caller must register it with the filter from getIntentFilter, as the receiver does not register
 * itself.
 */
package time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.util.WpLog;

/**
 * Tells the platform when the system clock or time zone changes.
 */
public class TimeChangeListener extends BroadcastReceiver {
    private static final String TAG = "TimeChangeListener";

    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WpLog.info(TAG, "Time changed: " + intent.getAction());
        PlatformManager2 pm = PlatformManager2.getPlatformManager();
        // The platform manager may not exist yet. A change that comes then is logged and dropped.
        if (pm != null) {
            pm.onTimeChange();
        }
    }
}
