package com.amazon.cymeren.rcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.amazon.cymeren.util.NetworkStateSnapshot;
import com.amazon.cymeren.util.WpLog;
import com.amazonaws.mobileconnectors.remoteconfiguration.Configuration;
import com.amazonaws.mobileconnectors.remoteconfiguration.ConfigurationSyncCallback;
import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Synchronize RemoteConfiguration
 */
public class ConfigSync {
    private static final String TAG = "a";

    // Preference key holding the time of the next expected sync
    public static final String KEY_NEXT_EXPECTED_SYNC_MILLIS = "nextExpectedSyncMillis";

    // Divisor applied to the sync interval after a failed sync, so the retry happens sooner
    public static final String KEY_SYNC_FAILED_INTERVAL_DIVISOR = "configSyncFailedIntervalDivisor";
    public static final int DEFAULT_SYNC_FAILED_INTERVAL_DIVISOR = 3;

    // Minimum sync interval if not otherwise configured
    public static final String KEY_SYNC_MIN_INTERVAL_MILLIS = "configSyncMinIntervalMillis";
    public static final long DEFAULT_SYNC_MIN_INTERVAL_MILLIS =
            TimeUnit.MILLISECONDS.convert(12, TimeUnit.HOURS);

    // Maximum sync interval if not otherwise configured
    public static final String KEY_SYNC_MAX_INTERVAL_MILLIS = "configSyncMaxIntervalMillis";
    public static final long DEFAULT_SYNC_MAX_INTERVAL_MILLIS =
            TimeUnit.MILLISECONDS.convert(36, TimeUnit.HOURS);

    private Context mContext;                   // Context for the remote config service
    private RemoteConfigurationManager mManager;  // Remote configuration provider

    private long minSyncInterval;
    private long maxSyncInterval;
    private int syncIntervalDivisor;

    private boolean isSyncFinished;
    private boolean anySyncSucceeded;
    private boolean mPeriodicSync;

    // Timer and scheduled task:
    private Timer mTimer;
    private TimerTask mScheduledSyncTask;
    private RemoteConfig.ConfigListener listener;

    public ConfigSync(RemoteConfigurationManager manager, Context context, boolean periodicSync) {
        this.mManager = manager;
        mContext = context;
        mPeriodicSync = periodicSync;
        isSyncFinished = true;
        anySyncSucceeded = false;
        // Interval settings come from the configuration already stored locally, so values fetched
        // by a later sync take effect only when a new instance is built.
        JSONObject opened = manager.openConfiguration().getAsJsonObject();

        minSyncInterval = opened.optLong(KEY_SYNC_MIN_INTERVAL_MILLIS, DEFAULT_SYNC_MIN_INTERVAL_MILLIS);
        maxSyncInterval = opened.optLong(KEY_SYNC_MAX_INTERVAL_MILLIS, DEFAULT_SYNC_MAX_INTERVAL_MILLIS);
        syncIntervalDivisor = opened.optInt(KEY_SYNC_FAILED_INTERVAL_DIVISOR, DEFAULT_SYNC_FAILED_INTERVAL_DIVISOR);

        // If configured for periodic synchronization, schedule it:
        if (mPeriodicSync) {

            // Check if this is a new configuration (no previous sync success) or the expected time to sync is NOW
            // In either case, start sync operation, which will reschedule itself
            long nextExpectedSync;
            // The preference defaults to 0, so a missing stored time counts as already due and
            // syncs at once instead of waiting a full interval.
            if (!hasAnySyncSucceeded() || ((nextExpectedSync = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext())
                    .getLong(KEY_NEXT_EXPECTED_SYNC_MILLIS, 0)) <= System.currentTimeMillis())) {
                startSync();
            } else {  // schedule next sync for remaining sync time
                // Here the stored time is known to be in the future, so the delay is positive; it
                // resumes the schedule across restarts rather than starting a fresh random
                // interval.
                scheduleNextSync(nextExpectedSync - System.currentTimeMillis());
            }
        }
    }

    // Check if the RCM is in it's a default state - never synchronized with a server
    private boolean hasAnySyncSucceeded() {
        // Once true the flag never resets, so the configuration is only re-read while no sync has
        // been seen.
        if (!anySyncSucceeded) {
            JSONObject jsonObject = mManager.openConfiguration().getAsJsonObject();
            // A missing or empty configuration means no sync has succeeded yet
            if (jsonObject != null && jsonObject.length() > 0) {
                anySyncSucceeded = true;
            }
        }
        return anySyncSucceeded;
    }

    private synchronized void startSync() {
        // Only one sync may be in flight; later requests are dropped, not queued, until a callback
        // calls registerLastSyncTime.
        if (!isSyncFinished) {
            WpLog.info(TAG, "Last sync operation is not finished yet.");
            return;
        }

        // while syncing, make sure next sync frequency is determined
        // by registerLastSyncTime later correctly
        unScheduleNextSync();
        isSyncFinished = false;

        WpLog.info(TAG, "Start sync");
        mManager.sync(
                // Async callback handler
                new ConfigurationSyncCallback() {
                    @Override
                    public void onConfigurationModified(final Configuration configuration) {
                        WpLog.info(TAG, "Sync successful. Received a modified configuration");
                        WpLog.debug(TAG, "New configuration:\n" + configuration.getAsJsonString());
                        registerLastSyncTime(true);
                        RemoteConfig.getInstance().configurationUpdated(configuration.getAsJsonString());
                    }

                    @Override
                    public void onConfigurationUnmodified(final Configuration configuration) {
                        WpLog.info(TAG, "Sync successful. Received an unmodified configuration");
                        registerLastSyncTime(true);
                    }

                    @Override
                    public void onThrottle(final long waitPeriod) {
                        WpLog.warning(TAG, "Sync was throttled. Request ignored after exceeding frequency limit");
                        registerLastSyncTime(false);
                    }

                    @Override
                    public void onFailure(final Exception exception) {
                        WpLog.warning(TAG, "Synchronization failed", exception);
                        registerLastSyncTime(false);
                    }
                });
    }

    // Schedule the next sync
    private void scheduleNextSync(long nextSyncTimeInterval) {

        WpLog.debug(TAG, "scheduleNextSync() time interval: " + nextSyncTimeInterval);

        // Create timer if not already available
        if (mTimer == null) {
            // One Timer is kept for the object's lifetime; tasks are cancelled and replaced, never
            // the timer.
            mTimer = new Timer();
        }

        // Cancel any previously scheduled sync task
        unScheduleNextSync();

        // Create a task to run a sync operation at the configured interval
        mScheduledSyncTask = new TimerTask() {
            @Override
            public void run() {
                startSync();
            }
        };

        // Run the sync once after the given delay
        mTimer.schedule(mScheduledSyncTask, nextSyncTimeInterval);
    }

    private void unScheduleNextSync() {
        if (mScheduledSyncTask != null) {
            mScheduledSyncTask.cancel();
        }
    }

    // Record the end of a sync operation and work out when the next one is due
    private void registerLastSyncTime(boolean success) {
        // Cleared first so a sync can start again even if writing the preferences or notifying the
        // listener throws.
        isSyncFinished = true;
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(mContext.getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();

        // time interval until next sync
        long
                nextSyncTimeInterval = minSyncInterval
                + (long) ((maxSyncInterval - minSyncInterval) * new Random().nextDouble());

        // If the last synchronization failed, make the next one earlier by "syncIntervalDivisor":
        if (!success) {
            // With the default divisor 3, a 24h interval becomes 8h. A configured divisor of 0
            // would throw ArithmeticException here.
            nextSyncTimeInterval /= syncIntervalDivisor;
        }

        // Store the time of the next expected sync
        editor.putLong(KEY_NEXT_EXPECTED_SYNC_MILLIS,
                System.currentTimeMillis() + nextSyncTimeInterval);
        editor.commit();

        // Schedule the next synchronization:
        // after a success only when syncing periodically, after a failure always
        if (mPeriodicSync || !success) {
            scheduleNextSync(nextSyncTimeInterval);
        }

        // Notify the listener registered through sync()
        if (listener != null) {
            // Called after every outcome, including throttle and failure, so the listener always
            // receives the current stored configuration, which may be unchanged.
            listener.onConfigurationUpdated(mManager.openConfiguration().getAsJsonString());
        }

    }

    public synchronized void onNetworkEvent(NetworkStateSnapshot snapshot) {

        if (!hasAnySyncSucceeded() && snapshot.isWifiOrEthernetOrMobileConnected()) {
            // No sync has succeeded yet, so trigger the sync operation now
            if (mScheduledSyncTask != null) mScheduledSyncTask.cancel();
            startSync();
        }
    }

    public synchronized void sync(final RemoteConfig.ConfigListener listener) {
        // Replaces any earlier listener; only the latest one is notified by registerLastSyncTime.
        this.listener = listener;
        startSync();
    }
}
