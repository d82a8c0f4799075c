package com.amazon.cymeren.platform;

import auth.DeviceAuthRecord;

import java.util.Map;

/**
 * Keyed store of service records that is started and stopped explicitly.
 */
public interface ServiceRecordStore {
    /**
     * Starts the record store.
     */
    void start();

    /**
     * Stops the record store.
     */
    void stop();

    /**
     * Inserts a new service record into the store.
     *
     * @param key The key that can be used to get the record.
     * @param r   The service record.
     */
    boolean addRecord(String key, DeviceAuthRecord r);

    /**
     * Replaces the record for an existing key.
     *
     * @param key The key of the record.
     * @param r   The new record.
     */
    boolean replaceRecord(String key, DeviceAuthRecord r);

    /**
     * Removes a record from the store.
     *
     * @param key The key of the record.
     */
    boolean removeRecord(String key);

    /**
     * Gets all the entries currently stored.
     *
     * @return A Map containing all the entries from the store, with their keys as key, and service
     * records as value.
     */
    Map<String, DeviceAuthRecord> getAllEntries();

    /**
     * Checks whether the record store is started.
     */
    boolean isStarted();
}
