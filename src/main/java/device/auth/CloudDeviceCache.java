/*
 * Declares a cache of per-device data keyed by uuid, covering serial number, device type and
 * cached data. It is filled from single updates or record lists and reset per account. A
 * Callable<Boolean> update function can be registered, and forceUpdate returns a Future<Boolean>.
 * Getters take an optional refresh flag.
 */
package device.auth;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public interface CloudDeviceCache {
    String getDataForCloudCache();
    void updateDeviceInfo(String uuid, String cachedData, String dsn, String type);
    void updateDeviceInfo(List<DeviceRecord> records);
    String getValidCachedDataFor(String uuid);
    String getDeviceSerialNumberFor(String uuid);
    String getDeviceSerialNumberFor(String uuid, boolean refresh);
    String getDeviceTypeFor(String uuid);
    String getDeviceTypeFor(String uuid, boolean refresh);
    void clearOrLoadLocalCache(String accountId);
    void setForceUpdateFunction(Callable<Boolean> updateFunction);
    Future<Boolean> forceUpdate();

    public interface DeviceRecord {
        String DSN_VALUE_THAT_INDICATES_REMOVE = "";

        String getUuid();

        String getDsn();

        String getType();

        String getCachedData();
    }

    public static enum ConnectionState {
        ONLINE,
        OFFLINE,
        IDLE
    }
}
