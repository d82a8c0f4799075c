package com.amazon.cymeren.devicepicker.android;

import android.content.Context;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.util.WpLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * This class is the helper class for the DeviceListArrayAdapter.java.
 */
public class DeviceListArrayAdapterHelper implements DeviceDataSourceObserver {
    private static final String TAG = "DeviceListArrayAdapterHelper";

    /**
     * The view object that consists the devicelist.
     */
    private final DeviceListArrayAdapter adapter;

    /**
     * The device data source used to discover devices.
     */
    private DefaultDeviceDataSource defaultDS;

    /**
     * The additional other data sources set by the user.
     */
    private final List<DeviceDataSource> otherDS;

    /**
     * Whether we should show the local device in the devicelist.
     */
    private boolean showLocalDevice = false;

    /**
     * Whether the setUp() method was called. If so, newly created
     * defaultDS instances are set up right away.
     */
    volatile private boolean isSetupCalled = false;

    /**
     * The context argument is not kept.
     */
    DeviceListArrayAdapterHelper(Context context, DeviceListArrayAdapter adapter) {
        this.adapter = adapter;
        this.otherDS = new ArrayList<DeviceDataSource>();
    }

    /**
     * The customized filter set by the user.
     */
    private DeviceFilter customFilter;
    
    /**
     * The list of transports that needs to be used for device discovery
     */
    private Set<String> transportIds;

    /**
     * Stops observing before releasing to the cache so a shared data source no longer feeds this
     * adapter.
     */
    private synchronized void tearDownDefaultDataSource() {
        WpLog.debug(TAG, "tearDownDefaultDataSource - clean up old defaultDS");
        if (this.defaultDS != null) {
            this.defaultDS.removeObserver(this);
            DefaultDeviceDataSourceCache.removeDataSource(this.defaultDS);
            this.defaultDS = null;
        }
    }

    private synchronized void setUpDefaultDataSource(List<String> serviceIds) {
        WpLog.debug(TAG, "setUpDefaultDataSource - set up new defaultDS");

        // May return an instance shared through the cache for the same service ids.
        this.defaultDS = DefaultDeviceDataSourceCache
                .getDataSource(serviceIds);

        this.defaultDS.addObserver(this);
        this.defaultDS.showLocalDevice(this.showLocalDevice);
        this.defaultDS.setTransports(transportIds);
        // Started only if setUp already ran; otherwise setUp starts it later, so order of setUp
        // and setServiceIds does not matter.
        if(isSetupCalled)
        {
        	this.defaultDS.setUp();
        }
        this.defaultDS.setServiceIds(serviceIds);
    }

    /**
     * Filter the received Devices with the customized filter set by the user and add them to the
     * adapter on the UI thread. Only those Devices which fulfill the following conditions are added
     * to the adapter:
     * <ul>
     * <li><b>Not present in adapter</b> - The Device should not be already present in the adapter.
     * </li>
     * <li><b>Accepted by the custom filter</b> - If a customized filter is set, it should return
     * true on isApplicable().</li>
     * </ul>
     * 
     * @param devices
     *            The updated list of Devices discovered by the data source.
     */
    private void filterAndAddToAdapter(final List<Device> devices) {
        WpLog.debug(TAG, "filterAndAddToAdapter - received device count:"
                + devices.size());
        ResourceUtil.runOnUIThread(new Runnable() {
            private boolean shouldAddDevice(Device device) {
                // Skips devices already listed, so repeated updates from a source add no
                // duplicates.
                return adapter.getPosition(device) < 0
                        && (customFilter == null || customFilter.isApplicable(device))
                        ;
            }

            @Override
            public void run() {
                WpLog.perf(TAG, "DevicePicker_CustomFilter", "Perf Logging",
                           WpLog.LogHandler.PerfIndicator.START);
                for (Device device : devices) {
                    if (shouldAddDevice(device)) {
                        adapter.add(device);
                    }
                }
                WpLog.perf(TAG, "DevicePicker_CustomFilter", "Perf Logging",
                           WpLog.LogHandler.PerfIndicator.END);

                // Sorts after every batch, so the comparator runs on each update.
                adapter.sort();
                adapter.notifyDataSetChanged();
                WpLog.perf(TAG, "DevicePicker_AddToDialog", "Perf Logging",
                        WpLog.LogHandler.PerfIndicator.END);

            }
        });
    }
    
    /**
     * Only affects data sources created afterwards; a current defaultDS keeps its transports.
     */
    public final synchronized void setTransports(Set<String> transportIds) {
        WpLog.debug(TAG, "setUp");
        this.transportIds = transportIds;
    }

    /**
     * Set a customised filter to filter the discovered devices.
     * 
     * @param filter
     *            The customized device filter set by the user.
     */
    public void setCustomFilter(DeviceFilter filter) {
        WpLog.debug(TAG, "setCustomFilter");
        this.customFilter = filter;
    }

    /**
     * Sets up the adapter at startup.
     */
    public synchronized void setUp() {
        WpLog.debug(TAG, "setUp");
        if (this.defaultDS != null) {
            this.defaultDS.setUp();
        }
        isSetupCalled = true;
    }

    /**
     * Clean up code when the view is detached from the window. The task done
     * here is not necessary so it can be called at later times to ensure UI
     * experience is not hampered.
     */
    public void onDetachFromWindow() {
        WpLog.debug(TAG, "onDetach");
    }

    /**
     * Clean up code when the adapter is no longer used such as being replaced
     * by another adapter.
     */
    public synchronized void tearDown() {
        WpLog.debug(TAG, "tearDown");
        tearDownDefaultDataSource();
        isSetupCalled = false;
    }

    /**
     * Add a device data source.
     * 
     * @param dataSource The DeviceDataSource to be added.
     */
    public void addDataSource(DeviceDataSource dataSource) {
        WpLog.debug(TAG, "addDataSource");
        // A source already added is ignored, so it is not observed twice.
        if (!otherDS.contains(dataSource)) {
            dataSource.addObserver(this);
            this.otherDS.add(dataSource);
            // If the dataSource has some devices initially, add them to the adapter
            filterAndAddToAdapter(dataSource.getDevices());
        }
    }

    /**
     * Remove all dataSources.
     */
    public void removeAllDataSource() {
        // Sources stop being observed and are dropped from the list, so they deliver no more devices.
        for (DeviceDataSource dataSource : this.otherDS) {
            dataSource.removeObserver(this);
        }
        this.otherDS.clear();
        this.adapter.clear();
    }

    /**
     * Set the local device filter option.
     * 
     * @param value Whether to show the local device.
     */
    public synchronized void showLocalDevice(boolean value) {
        // Always kept here for default sources created later; a current default source also
        // receives it directly.
        this.showLocalDevice = value;
        if (this.defaultDS != null) {
            this.defaultDS.showLocalDevice(value);
        }
    }

    /**
     * Set the service ids to filter the devices by.
     * 
     * @param serviceIds
     *            The list of service ids to filter the devices by.
     */
    public synchronized void setServiceIds(List<String> serviceIds) {
        WpLog.debug(TAG, "setServiceIds : " + serviceIds);
        // Same ids keep the current source and just refresh it, avoiding a new observer
        // registration.
        if (this.defaultDS != null && this.defaultDS.isSameServiceIds(serviceIds)) {
            WpLog.debug(TAG, "setServiceIds - reusing same defaultDS as sids are the same");
            this.defaultDS.refreshDeviceDataList();
        } else {
            tearDownDefaultDataSource();
            setUpDefaultDataSource(serviceIds);
        }
    }

    @Override
    public void update(DeviceDataSource dataSource) {
        WpLog.debug(TAG, "update");
        filterAndAddToAdapter(dataSource.getDevices());
    }

    @Override
    public void deviceAdded(DeviceDataSource dataSource, final Device device) {
        WpLog.debug(TAG, "deviceAdded");
        List<Device> devices = new ArrayList<Device>();
        devices.add(device);
        filterAndAddToAdapter(devices);
    }

    @Override
    public void deviceRemoved(DeviceDataSource dataSource, final Device device) {
        ResourceUtil.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                WpLog.debug(TAG, "deviceRemoved");
                adapter.remove(device);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Null until setServiceIds has created a default source.
     */
    public synchronized String getDevicePrimarySid(String uuid) {
        if (this.defaultDS != null) {
            return this.defaultDS.getDevicePrimarySid(uuid);
        }
        return null;
    }
}
