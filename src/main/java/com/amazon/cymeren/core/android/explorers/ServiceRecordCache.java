/*
 * Holds AvahiServiceRecords keyed by their full service name, with every method synchronized on
 * the cache so reads and updates from different threads do not interleave. Lookup by name is a
 * direct map access, while lookup by sid and uuid scans every record.
 */
package com.amazon.cymeren.core.android.explorers;

import com.amazon.cymeren.util.StringUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ServiceRecordCache {
    private Map<String, AvahiServiceRecord> mServiceDeviceMap;

    public ServiceRecordCache() {
        mServiceDeviceMap = new HashMap<String, AvahiServiceRecord>();
    }

    public synchronized boolean containsService(String serviceName) {
        return mServiceDeviceMap.containsKey(serviceName);
    }

    public synchronized AvahiServiceRecord getRecord(String serviceName) {
        return mServiceDeviceMap.get(serviceName);
    }

    /**
     * Null or empty sid or uuid returns null; otherwise the scan returns the first match in
     * HashMap iteration order, which is unspecified when several records share sid and uuid but
     * differ in hash or sequence.
     */
    public synchronized AvahiServiceRecord getRecordByUuid(String sid, String uuid) {
        if (StringUtils.isEmpty(uuid) || StringUtils.isEmpty(sid)) {
            return null;
        }

        AvahiServiceRecord result = null;
        Collection<AvahiServiceRecord> records = mServiceDeviceMap.values();
        for (AvahiServiceRecord record : records) {
            if (uuid.equals(record.getUuid()) && sid.equals(record.getSid())) {
                result = record;
                break;
            }
        }

        return result;
    }

    public synchronized AvahiServiceRecord getMatchingRecord(AvahiServiceRecord record) {
        if (record == null) {
            return null;
        }

        return getRecordByUuid(record.getSid(), record.getUuid());
    }

    /**
     * Removes under the old name before putting under the new one, so when both names are equal
     * newRecord is what remains.
     */
    public synchronized void updateMatchingRecord(AvahiServiceRecord oldRecord, AvahiServiceRecord newRecord) {
        mServiceDeviceMap.remove(oldRecord.getAvahiServiceName());
        mServiceDeviceMap.put(newRecord.getAvahiServiceName(), newRecord);
    }

    public synchronized void addRecord(AvahiServiceRecord record) {
        // A record whose service name is already present replaces the earlier one.
        mServiceDeviceMap.put(record.getAvahiServiceName(), record);
    }

    public synchronized AvahiServiceRecord removeRecord(String serviceName) {
        return mServiceDeviceMap.remove(serviceName);
    }

    public synchronized void clear() {
        mServiceDeviceMap.clear();
    }
}
