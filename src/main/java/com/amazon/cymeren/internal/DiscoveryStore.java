package com.amazon.cymeren.internal;

import com.amazon.cymeren.core.platform.HashServicesPlatform;
import com.amazon.cymeren.core.platform.PlatformCoreManager;
import com.amazon.cymeren.platform.HashServicesProvider;
import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceServices;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.util.EncryptionUtil;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Cache of discovered devices and their services. Also stores snapshot hashes
 * of service lists through the platform's hash services provider.
 */
public class DiscoveryStore {
    private static final String TAG = "DiscoveryStore";
    private static final int HASH_LENGTH = 10;
    private static final int DEFAULT_HASH_CACHE_SIZE = 2000;
    private static final int DEFAULT_DEVICE_CACHE_SIZE = 300;
    /**
     * Purges run every 12 hours, which is 43,200,000 ms; the product fits in an int before
     * widening to long.
     */
    private static final long DEFAULT_PURGE_INTERVAL = 12 * 60 * 60 * 1000; // 12 hours
    private static final long INVALID_ID = -1;
    private static ServiceComparator serviceComparator = new ServiceComparator();
    private final int maxHashCacheSize;
    private final int maxDeviceCacheSize;
    private volatile long purgeInterval;
    // device services records keyed by device uuid
    private final Map<String, DeviceServicesRecord> deviceServicesMap;

    /**
     * constructor
     *
     * @param maxDeviceCacheSize size of the local device cache. When it is exceeded, disabled
     *                           entries are discarded on the next purge.
     * @param maxHashCacheSize   size limit passed to the hash database purge.
     * @param purgeInterval      the time between purges of the cache and the hash database
     *
     */
    public DiscoveryStore(int maxDeviceCacheSize, int maxHashCacheSize,
                          long purgeInterval) {
        this.maxDeviceCacheSize = maxDeviceCacheSize;
        this.maxHashCacheSize = maxHashCacheSize;
        this.purgeInterval = purgeInterval;
        // The cache size is only the initial HashMap capacity, not a hard cap; entries over the
        // limit are dropped only by the periodic purge, and only if disabled.
        deviceServicesMap = new HashMap<String, DeviceServicesRecord>(maxDeviceCacheSize);
        // The local device record is created up front so that the lookups of local public services
        // always find a record.
        deviceServicesMap.put(CymeRenUtil.getLocalDeviceUUID(),
                new DeviceServicesRecord(CymeRenUtil.getLocalDevice(true)));
        ThreadUtils.postDelayedToWPThread("DiscoveryStore_purge", new Runnable() {
            @Override
            public void run() {
                // Setting purgeInterval to 0 in cleanUp stops the periodic task on its next run:
                // throwing from the runnable cancels the repeating task instead of purging.
                if (DiscoveryStore.this.purgeInterval != 0) {
                    purgeDisabledEntries();
                    purgeDatabase();
                } else {
                    throw new RuntimeException("cancel");
                }
            }
        }, purgeInterval, purgeInterval);
    }

    /**
     * Purge the DB to remove excess/older entries
     */
    private void purgeDatabase() {
        PlatformManager2 pm = PlatformCoreManager.getPlatformManager();
        if (pm != null) {
            // This assumes getFeature never returns null for HashServicesPlatform; only the
            // platform manager and the provider are null-checked.
            HashServicesProvider hspp = pm.getFeature(HashServicesPlatform.class)
                    .getHashServicesProvider();
            if (hspp != null) {
                hspp.countAndPurge(maxHashCacheSize);
            }
        }
    }

    public DiscoveryStore() {
        this(DEFAULT_DEVICE_CACHE_SIZE, DEFAULT_HASH_CACHE_SIZE,
                DEFAULT_PURGE_INTERVAL);
    }

    /**
     * Returns a list of services exposed by the device. If remote device do not
     * have enough access level to be exposed to the whole service list, then we
     * filter out services that are not accessible.
     *
     * @param services   the service list exported by the remote device
     * @param remoteDevice the remote device
     * @return the service list exported by the remote device
     * filtered by the access level of remote device
     */
    public static List<ServiceDescription> getExposedServices(
            List<ServiceDescription> services, Device remoteDevice) {
        if (services == null) {
            return null;
        }
        List<ServiceDescription> exposedServices = new ArrayList<ServiceDescription>();
        // The auth level is computed once per device and applied to every service in the list.
        int remoteDeviceAuthenticationLevel = CymeRenUtil
                .getHintedAuthLevel(remoteDevice);

        for (ServiceDescription service : services) {
            boolean isExposed = CymeRenUtil.isServiceWithinAccessLevel(
                    service, remoteDeviceAuthenticationLevel);
            if (isExposed) {
                exposedServices.add(service);
            }
        }
        return exposedServices;
    }

    /**
     * Add device-hashed (remote) services pair into table.
     *
     * @param deviceId the remote's deviceId
     * @param services the remote's public services
     */
    public static void addToHashServiceMap(String deviceId,
                                           List<ServiceDescription> services) {
        // Empty or null input is only logged, not rejected; it falls through and is saved under
        // the hash of the empty string.
        if (services == null || services.isEmpty()) {
            WpLog.warning(TAG, "services is in valid, don't save to database");
        }
        String hash = getSnapshotHash(services);
        if (StringUtils.isEmpty(hash)) {
            WpLog.error(TAG, "services are not empty, but snapshot hash is empty");
            return;
        }

        WpLog.debug(TAG, String.format("Adding hash %s for services from device %s", hash, deviceId));
        // A missing platform manager or provider also yields INVALID_ID, so this error is logged
        // in that case too.
        long id = saveHashServicesToDB(hash, services);
        if (id == INVALID_ID) {
            WpLog.error(TAG, "Fail to save hash services pair into database");
        }
    }

    /**
     * Save hash-services pair into DB.
     *
     * @param hash     the hash of the services snapshot
     * @param services the services snapshot
     * @return the id returned by the provider, or INVALID_ID if there is no provider
     */
    private static long saveHashServicesToDB(String hash, List<ServiceDescription> services) {
        PlatformManager2 pm = PlatformCoreManager.getPlatformManager();
        if (pm != null) {
            HashServicesProvider hspp = pm.getFeature(HashServicesPlatform.class)
                    .getHashServicesProvider();
            if (hspp != null) {
                return hspp.addHashServices(hash, services);
            } else {
                WpLog.debug(TAG, "hash service provider doesn't exist");
            }
        }
        return INVALID_ID;
    }

    /**
     * Compute snapshot hash
     *
     * @param services services to compute hash with
     * @return snapshot's hash, if services is null or empty, return hash of "".
     */
    public static String getSnapshotHash(List<ServiceDescription> services) {
        if (services == null || services.isEmpty()) {
            return EncryptionUtil.oneWayHash("");
        }
        // Sorting by sid mutates the caller's list, and it makes the hash independent of the order
        // in which services arrived.
        sortServices(services);

        // The hash depends on services.toString(), so any change to ServiceDescription's string
        // form changes every snapshot hash.
        String originalHash = EncryptionUtil.oneWayHash(services.toString());
        int hashLength = originalHash.length();
        // The hash is cut to at most 10 characters; shorter hashes are kept whole.
        hashLength = hashLength > HASH_LENGTH ? HASH_LENGTH : hashLength;

        // The empty-list branch returns the full, untruncated hash, unlike this path.
        return originalHash.substring(0, hashLength);
    }

    /**
     * Sort service list by sid.
     *
     * @param services the list to sort in place
     */
    public static void sortServices(List<ServiceDescription> services) {
        if (services == null) {
            WpLog.error(TAG, "Invalid input null services, can't sort");
            return;
        }
        Collections.sort(services, serviceComparator);
    }

    /**
     * Removes cache entries for devices that are no longer enabled, once the cache is over its size limit
     */
    public synchronized void purgeDisabledEntries() {
        // Nothing is purged until the map holds more than maxDeviceCacheSize records, and enabled
        // records are never removed, so the map can stay above the limit.
        if (deviceServicesMap.size() > maxDeviceCacheSize) {
            Set<Entry<String, DeviceServicesRecord>> entries = this.deviceServicesMap
                    .entrySet();
            Iterator<Entry<String, DeviceServicesRecord>> it = entries.iterator();
            while (it.hasNext()) {
                Entry<String, DeviceServicesRecord> e = it.next();
                DeviceServicesRecord dsr = e.getValue();
                if (dsr != null && !dsr.isEnabled()) {
                    // Removal goes through the iterator so the entry set is not modified while
                    // being iterated.
                    it.remove();
                }
            }
        }
    }

    /**
     * remove all of the device services records from the DiscoveryStore
     */
    public synchronized void clear() {
        deviceServicesMap.clear();
    }

    /**
     * remove all of the external devices from the DiscoveryStore.
     */
    public synchronized void clearExternalDevices() {
        String localDeviceUUID = CymeRenUtil.getLocalDeviceUUID();
        // The local record is removed before clearing and put back afterwards, so clearing
        // external devices keeps the local device.
        DeviceServicesRecord local = deviceServicesMap.remove(localDeviceUUID);
        deviceServicesMap.clear();
        deviceServicesMap.put(localDeviceUUID, local);
    }

    /**
     * Add a service to the record of its device, creating the record if the device is not known yet.
     *
     * @param service service information to be added
     * @param device  parent device of the service in discovery process
     * @return false if the service id is empty; true if a new record was created;
     * otherwise the result of updating the existing record.
     */
    public synchronized boolean addOrUpdateService(ServiceDescription service, Device device) {
        String uuid = device.getUuid();
        DeviceServicesRecord record;

        // Services with an empty sid are rejected before any record is created for their device.
        if (StringUtils.isEmpty(service.getSid())) {
            WpLog.warning(TAG, "Empty service id from " + uuid + " is not supported");
            return false;
        }

        if (deviceServicesMap.containsKey(uuid)) {
            record = deviceServicesMap.get(uuid);
            // The record is not re-created here, so the device passed in does not replace the
            // cached one on this path.
            return record.updateService(service);
        } else {
            record = new DeviceServicesRecord(device, service);
            deviceServicesMap.put(uuid, record);
            return true;
        }
    }

    /**
     * Update the cached information for a device, creating its record if the device is not known yet.
     *
     * @param explorer          discovery explorer which discovered the remote device
     * @param remoteDevice The remote device that is stored in cache.
     * @return true if a new record was created or the record reported a change.
     */
    public synchronized boolean addOrUpdateDevice(DiscoveryExplorer explorer, Device remoteDevice) {
        String uuid = remoteDevice.getUuid();
        boolean hasChanges = false;
        DeviceServicesRecord deviceServicesRecord;
        deviceServicesRecord = deviceServicesMap.get(uuid);
        if (deviceServicesRecord == null) {
            deviceServicesRecord = new DeviceServicesRecord(remoteDevice);
            deviceServicesMap.put(uuid, deviceServicesRecord);
            hasChanges = true;
        }

        // A non-short-circuit | is used so updateDevice always runs, even when a new record was
        // just created.
        hasChanges = deviceServicesRecord.updateDevice(explorer, remoteDevice)
                | hasChanges;
        return hasChanges;
    }

    /**
     * Removes a service from the record of a device.
     *
     * @param deviceUuid         remote device uuid
     * @param serviceId remote service id
     * @return true if the service was removed.
     */
    public synchronized boolean removeService(String deviceUuid, String serviceId) {
        DeviceServicesRecord record = getDeviceServicesRecord(deviceUuid);
        // An unknown device uuid makes record null here, so false is returned.
        if (record == null) {
            return false;
        }
        return record.removeService(serviceId);
    }

    /**
     * Removes the explorer's route to a device.
     *
     * @param explorer    discovery explorer that handled the removal
     * @param mergedDevice the device to remove
     *            
     * @return the result of the removal from the record,
     *         false if it wasn't in the cache
     */
    public synchronized boolean removeDevice(DiscoveryExplorer explorer, Device mergedDevice) {
        boolean ret = false;
        String uuid = mergedDevice.getUuid();
        if (deviceServicesMap.containsKey(uuid)) {
            DeviceServicesRecord deviceServicesRecord;
            deviceServicesRecord = deviceServicesMap.get(uuid);
            ret = deviceServicesRecord.removeDevice(explorer);
        }
        return ret;
    }

    /**
     * @param deviceUuid remote device uuid
     * @return the Device and Service information for the given device.
     */
    public synchronized DeviceServicesRecord getDeviceServicesRecord(String deviceUuid) {
        DeviceServicesRecord deviceServicesRecord = deviceServicesMap.get(deviceUuid);
        return deviceServicesRecord;
    }

    /**
     * @param deviceUuid remote device uuid
     * @return a list of all of the services of the given device, empty if the device is unknown
     */
    public synchronized List<ServiceDescription> getServices(String deviceUuid) {
        DeviceServicesRecord deviceServicesRecord = getDeviceServicesRecord(deviceUuid);
        if (deviceServicesRecord != null) {
            return deviceServicesRecord.getServices();
        }
        return Collections.emptyList();
    }

    /**
     * @param dsrEntry map entry of the device services record
     * @return returns a enabled device with its map key.
     */
    public synchronized Device getEnabledDevice(
            Entry<String, DeviceServicesRecord> dsrEntry) {
        return getDevice(dsrEntry, true);
    }

    /**
     * get the device by device uuid
     *
     * @param uuid device uuid
     * @param enabledDevice only return the device when its record is enabled
     * @return the device, or null if it is not found
     */
    public synchronized Device getDevice(String uuid, boolean enabledDevice) {
        if (StringUtils.isEmpty(uuid)) {
            return null;
        }

        // The local device is always answered from CymeRenUtil and never from its cache
        // record, so the enabled check is skipped for it.
        if (uuid.equals(CymeRenUtil.getLocalDeviceUUID())) {
            return CymeRenUtil.getLocalDevice(true);
        }

        DeviceServicesRecord dsr = getDeviceServicesRecord(uuid);
        if (dsr == null) {
            return null;
        }

        // When enabled devices are requested, a disabled record yields null before the record is
        // asked for its device.
        if (enabledDevice && !dsr.isEnabled()) {
            return null;
        }

        return dsr.getDevice(enabledDevice);
    }

    /**
     * Get every cached device with all of its explorer routes, together with its services.
     *
     * @return one entry per device services record
     */
    public synchronized List<DeviceServices> getDevicesAndAllExplorerRoutes() {
        List<DeviceServices> result = new ArrayList<DeviceServices>();
        for (DeviceServicesRecord dsr : deviceServicesMap.values()) {
            result.add(new DeviceServices(dsr.getDeviceAndAllExplorerRoutes(), dsr.getServices()));
        }
        return result;
    }

    /**
     * get the disabled device by device uuid
     *
     * @param uuid device uuid
     * @return the disabled device, or null if it is not found
     */
    public synchronized Device getDisabledDevice(String uuid) {
        if (StringUtils.isEmpty(uuid)) {
            return null;
        }

        DeviceServicesRecord dsr = getDeviceServicesRecord(uuid);
        if (dsr != null) {
            return dsr.getDisabledDevice();
        } else {
            return null;
        }
    }

    /**
     *
     * @param dsrEntry map entry of the device services record
     * @param enabledDevice only return the device when the entry record is enabled
     * @return returns a device with its map key.
     */
    public synchronized Device getDevice(Entry<String, DeviceServicesRecord> dsrEntry,
            boolean enabledDevice) {
        if (dsrEntry == null) {
            return null;
        }
        String key = dsrEntry.getKey();
        DeviceServicesRecord dsr = dsrEntry.getValue();
        if (StringUtils.isEmpty(key) || dsr == null) {
            return null;
        }

        // The local device is matched by map key, not by the record's contents.
        if (CymeRenUtil.getLocalDeviceUUID().equals(key)) {
            return CymeRenUtil.getLocalDevice(true);
        }

        if (enabledDevice && !dsr.isEnabled()) {
            return null;
        }

        return dsr.getDevice(enabledDevice);
    }

    /**
     * Return a list of all of the devices. The devices are filtered by
     * whether they are disabled.
     *
     * @param enabledDevice only return enabled devices
     * @return the devices found
     */
    public synchronized List<Device> getDevices(boolean enabledDevice) {
        List<Device> result = new ArrayList<Device>(deviceServicesMap.size());
        for (Entry<String, DeviceServicesRecord> dsr : deviceServicesMap.entrySet()) {
            Device d = getDevice(dsr, enabledDevice);
            if (d != null) {
                result.add(d);
            }
        }
        return result;
    }

    /**
     * This overload returns only enabled devices.
     */
    public synchronized List<Device> getDevices(String serviceId) {
        return getDevices(serviceId, true);
    }

    /**
     * Returns a list of devices that matching the service ID.
     *
     * @param serviceId     remote service id to identify the service.
     * @param enabledDevice only return enabled devices
     * @return a list of devices matched the given service id.
     * an empty list is returned if none was found.
     */
    public synchronized List<Device> getDevices(String serviceId, boolean enabledDevice) {
        List<Device> result = new ArrayList<Device>();
        for (Entry<String, DeviceServicesRecord> record : deviceServicesMap.entrySet()) {
            // The map key is passed as the uuid so the local device can be recognised by key.
            Device device = getDevice(record.getValue(), record.getKey(), serviceId,
                    enabledDevice);
            if (device != null) {
                result.add(device);
            }
        }

        return result;
    }

    /**
     *Returns a list of devices that exposed the given service ID.
     *
     * @param serviceId     -serviceId to find exported devices for.
     * @param enabledDevice -only enabled devices.
     * @return List<Device>
     */
    public synchronized List<Device> getDevicesWithExposedService(String serviceId, boolean enabledDevice) {
        List<Device> result = new ArrayList<Device>();
        for (Entry<String, DeviceServicesRecord> deviceServicesRecordEntry : deviceServicesMap.entrySet()) {
            DeviceServicesRecord deviceServicesRecord = deviceServicesRecordEntry.getValue();
            Device device = deviceServicesRecord.getDevice(enabledDevice);
            if (device != null) {
                ServiceDescription serviceDescription;

                // An empty service id matches every device with a device result; otherwise the
                // device must have the service and the service must be within the device's hinted
                // auth level.
                if (StringUtils.isEmpty(serviceId) || ((serviceDescription = deviceServicesRecord.getService(enabledDevice, serviceId)) != null &&
                        CymeRenUtil.isServiceWithinAccessLevel(serviceDescription, CymeRenUtil.getHintedAuthLevel(device)))) {
                    result.add(device);
                }
            }
        }

        return result;
    }


    /**
     * Used to get a device for a given service ID and device ID.
     *
     * @param uuid          device uuid
     * @param serviceId     service id
     * @param enabledDevice only return enabled devices
     * @return device corresponding to the given object if found, else null
     */
    public synchronized Device getDevice(String uuid, String serviceId,
                                         boolean enabledDevice) {
        DeviceServicesRecord dsr = getDeviceServicesRecord(uuid);
        return getDevice(dsr, uuid, serviceId, enabledDevice);
    }

    /**
     * Used to get a device for given service ID and device ID from dsr
     *
     * @param dsr           record object
     * @param uuid          device uuid
     * @param serviceId     service id
     * @param enabledDevice only return enabled devices
     * @return device corresponding to the object
     */
    public synchronized Device getDevice(DeviceServicesRecord dsr, String uuid,
                                         String serviceId, boolean enabledDevice) {
        // A record without the service excludes the device, and this check comes before the
        // local-device shortcut.
        if (dsr == null || !dsr.hasService(serviceId)) {
            return null;
        }

        if (CymeRenUtil.isLocalDevice(uuid)) {
            return CymeRenUtil.getLocalDevice(true);
        }

        return dsr.getDevice(enabledDevice);
    }

    /**
     * Get the given service on the device if the device record is enabled.
     *
     * @param deviceUuid device UUID
     * @param serviceId  remote identify service id
     * @return service information if it is found or null
     */
    public synchronized ServiceDescription getEnabledService(String deviceUuid,
                                                             String serviceId) {
        DeviceServicesRecord dsr = getDeviceServicesRecord(deviceUuid);
        if (dsr != null && dsr.isEnabled()) {
            return dsr.getService(serviceId);
        }

        return null;
    }

    /**
     * Returns a list of the public services registered for the local device.
     *
     * @return list of public services registered for the local device
     */
    public synchronized List<ServiceDescription> getPublicServicesOnLocalDevice() {
        DeviceServicesRecord localDeviceServicesRecord = getDeviceServicesRecord(CymeRenUtil
                .getLocalDeviceUUID());
        // This relies on the local record created in the constructor; after clear() the record is
        // gone and this call throws.
        return localDeviceServicesRecord.getPublicServices(true);
    }

    /**
     * Get all services discovered by this DiscoveryStore. The list is organized by Device. So each
     * enabled device has a list of services that are discovered.
     *
     * @return services discovered.
     */
    public synchronized List<DeviceServices> getAllDeviceServices() {
        List<DeviceServices> services = new ArrayList<DeviceServices>();
        for (Entry<String, DeviceServicesRecord> dsrEntry : deviceServicesMap.entrySet()) {
            Device device = getEnabledDevice(dsrEntry);
            if (device != null) {
                DeviceServicesRecord dsr = dsrEntry.getValue();
                List<ServiceDescription> serviceDescriptionList = dsr.getServices();
                DeviceServices deviceServices = new DeviceServices(device,
                        serviceDescriptionList);
                services.add(deviceServices);
            }
        }
        return services;
    }

    /**
     * Get all services discovered by this DiscoveryStore and are shared over the authentication
     * level access.
     *
     * @return services discovered.
     */
    public synchronized List<DeviceServices> getAllExposedDeviceServices() {

        List<DeviceServices> services = new ArrayList<DeviceServices>();
        for (Entry<String, DeviceServicesRecord> dsrEntry : deviceServicesMap.entrySet()) {
            Device device = getEnabledDevice(dsrEntry);
            if (device != null) {
                DeviceServicesRecord dsr = dsrEntry.getValue();
                List<ServiceDescription> serviceDescriptionList = dsr.getServices();
                // Services are filtered using the auth level hinted for each device itself.
                List<ServiceDescription> exposedServices = getExposedServices(
                        serviceDescriptionList, device);
                DeviceServices deviceServices = new DeviceServices(device,
                        exposedServices);
                services.add(deviceServices);
            }
        }
        return services;
    }

    /**
     * Query HashServicesProvider for services associated with the hash
     *
     * @param hash the snapshot hash to look up
     * @return a List representing the services associated with the hash ; an
     * empty list in the case of an empty hash or an empty database
     */
    public List<ServiceDescription> getServicesByHash(String hash) {
        if (StringUtils.isEmpty(hash)) {
            // An empty hash returns an empty list without consulting the provider.
            return Collections.emptyList();
        }
        PlatformManager2 pm = PlatformCoreManager.getPlatformManager();
        if (pm != null) {
            HashServicesProvider hspp = pm.getFeature(HashServicesPlatform.class)
                    .getHashServicesProvider();
            if (hspp != null) {
                List<ServiceDescription> list = hspp.getServicesByHash(hash);
                if (list != null) {
                    return list;
                }
            }
        }
        return Collections.emptyList();
    }

    /**
     * @param hash the snapshot hash to look up
     * @return boolean indicating if the DB has any entry for the hash
     */
    public boolean hasHash(String hash) {
        PlatformManager2 pm = PlatformCoreManager.getPlatformManager();
        if (pm != null) {
            HashServicesProvider hspp = pm.getFeature(HashServicesPlatform.class).getHashServicesProvider();
            if (hspp != null) {
                return hspp.hasHash(hash);
            } else {
                WpLog.debug(TAG, "hash service provider doesn't exist");
            }
        }
        return false;
    }

    /**
     * Add local device's public services to the hash service map, the service are
     * sorted by sid before added
     *
     * @return list of services added to the HashServicesProvider
     */
    public List<ServiceDescription> addSelfToHashServiceMap() {
        Device local = CymeRenUtil.getLocalDevice(false);
        List<ServiceDescription> services = getPublicServicesOnLocalDevice();
        // The list passed in is sorted in place by getSnapshotHash, so the returned services are
        // in sid order.
        addToHashServiceMap(local.getUuid(), services);
        return services;
    }

    /**
     * Compute local device's public snapshot hash.
     *
     * @return local service collection's hash.
     */
    public synchronized String getLocalSnapshotHash() {
        // Computing the hash sorts the local public services list it is given.
        return getSnapshotHash(getPublicServicesOnLocalDevice());
    }

    /**
     * Remove the given {@link DiscoveryExplorer}'s route from every device record
     *
     * @param explorer the explorer whose devices are disabled
     */
    public synchronized void disableAllDevices(DiscoveryExplorer explorer) {
        for (Entry<String, DeviceServicesRecord> dsrEntry : deviceServicesMap
                .entrySet()) {
            DeviceServicesRecord dsr = dsrEntry.getValue();
            if (dsr != null) {
                // A record whose route for this explorer is removed may become disabled and then
                // fall under the next purge.
                dsr.removeDevice(explorer);
            }
        }
    }

    /**
     * Perform the clean up.
     */
    public void cleanUp() {
        // Cancels the periodic purge task on its next run
        purgeInterval = 0;
    }

    public static class ServiceComparator implements
            Comparator<ServiceDescription> {
        public int compare(ServiceDescription lhs, ServiceDescription rhs) {
            // Services with a null sid make this comparison throw.
            return lhs.getSid().compareTo(rhs.getSid());
        }
    }
}
