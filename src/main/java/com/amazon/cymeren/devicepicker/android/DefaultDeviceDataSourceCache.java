package com.amazon.cymeren.devicepicker.android;

import androidx.annotation.GuardedBy;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.WpLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cache for Default Data source of devices.
 * It caches the sids per data source which can then be shared by all the views.
 */
public class DefaultDeviceDataSourceCache {
    private static final String TAG = "DefaultDeviceDataSourceCache";
    /**
     * Keyed by the sid list, with null standing for "no filter"; both getDataSource and
     * removeDataSource lock on this map.
     */
    @GuardedBy("dataSourceMap")
    private static Map<List<String>, RefCountedDataSource> dataSourceMap = new HashMap<List<String>, RefCountedDataSource>();

    private static class RefCountedDataSource {
        private DefaultDeviceDataSource defaultDeviceDataSource = null;
        private int refCount = 0;

        private RefCountedDataSource(List<String> sids) {
            this.defaultDeviceDataSource = new DefaultDeviceDataSource(sids);
        }

        private synchronized void incrementRefCount() {
            ++refCount;
            WpLog.debug(TAG, "incrementRefCount: sid " + defaultDeviceDataSource.getServiceIds() + " new refCount " + refCount);
        }

        private synchronized void decrementRefCount() {
            --refCount;
            WpLog.debug(TAG, "decrementRefCount: sid " + defaultDeviceDataSource.getServiceIds() + " new refCount " + refCount);
        }

        private synchronized boolean isInUse() {
            return (refCount > 0);
        }

        /**
         * tearDown is handed to a worker thread, so removeDataSource does not wait for it while
         * holding the map lock.
         */
        private void tearDownDataSource() {
            ThreadUtils.runInWorker("DefaultDeviceDataSourceCache_tearDn", new Runnable() {
                @Override
                public void run() {
                    defaultDeviceDataSource.tearDown();
                }
            });
        }
    }

    /**
     * Get the instance of {@code DefaultDeviceDataSource} for the given list of service ids.
     * It uses reference counting to maintain instance of {@code DefaultDeviceDataSource} across
     * multiple UI elements using it.
     * @param sids List of Service Ids to get the {@code DefaultDeviceDataSource} for.
     */
    public static DefaultDeviceDataSource getDataSource(List<String> sids) {
        WpLog.debug(TAG, "getDataSource: dataSourceMap instance:" + dataSourceMap);
        DefaultDeviceDataSource defaultDeviceDataSource = null;

        // An empty list is turned into null so that empty and null requests share one cached data
        // source.
        if (sids != null && sids.isEmpty()) {
            sids = null;
        }

        synchronized (dataSourceMap) {
            RefCountedDataSource refCountedDataSource = dataSourceMap.get(sids);
            if (refCountedDataSource == null) {
                WpLog.debug(TAG, "getDataSource: creating new data source:" + sids);
                // A new data source is not set up here; the caller must call setUp on it.
                refCountedDataSource = new RefCountedDataSource(sids);
                dataSourceMap.put(sids, refCountedDataSource);
            }

            // Every call increments the count, so each getDataSource must be matched by one
            // removeDataSource.
            refCountedDataSource.incrementRefCount();
            defaultDeviceDataSource = refCountedDataSource.defaultDeviceDataSource;
        }

        return defaultDeviceDataSource;
    }

    /**
     * Remove the given instance of {@code DefaultDeviceDataSource} from the internal map.
     * {@code DefaultDeviceDataSource} shall be removed if its not used by any of the UI elements.
     * It uses reference counting to determine it.
     * @param defaultDeviceDataSource instance of DefaultDeviceDataSource.
     */
    public static void removeDataSource(DefaultDeviceDataSource defaultDeviceDataSource) {
        if (defaultDeviceDataSource == null) {
            return;
        }

        RefCountedDataSource refCountedDataSource;
        // The key is rebuilt from the instance's own filter, so it matches the key used when the
        // instance was created.
        List<String> sids = defaultDeviceDataSource.getServiceIds();

        synchronized (dataSourceMap) {
            refCountedDataSource = dataSourceMap.get(sids);
            if (refCountedDataSource == null) {
                return;
            }

            refCountedDataSource.decrementRefCount();
            // When the count reaches zero the entry leaves the map before teardown, so a later
            // getDataSource with the same sids builds a fresh instance.
            if (!refCountedDataSource.isInUse()) {
                dataSourceMap.remove(sids);
                refCountedDataSource.tearDownDataSource();
            }
            WpLog.debug(TAG, "removeDataSource: after remove dataSourceMap instance:" + dataSourceMap);
        }
    }
}
