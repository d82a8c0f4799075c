package com.amazon.cymeren.devicepicker.android;

import com.amazon.cymeren.service.Device;

/**
 * Observer to be notified when important changes happen internal to DeviceDataSource.
 * 
 */
public interface DeviceDataSourceObserver {
	/**
	 * Call back when data in the data source has changed. It indicates a numerous events may have happened.
	 * @param data Data Source notifying 
	 */
	void update(DeviceDataSource data);
	
	/**
	 * Call back when a device has been added to the collection in the data source.
	 * @param data Data Source notifying
	 * @param device added
	 */
	void deviceAdded(DeviceDataSource data, Device device);
	
	/**
	 * Call when a device has been removed from the collection in the data source.
	 * @param data Data Source notifying
	 * @param device removed.
	 */
	void deviceRemoved(DeviceDataSource data, Device device);
}
