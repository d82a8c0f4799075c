package com.amazon.cymeren.devicepicker.android;

import com.amazon.cymeren.service.Device;

import java.util.List;

/**
 * Represent a collection of DeviceData.
 * 
 */
public interface DeviceDataSource {

	/**
	 * Notify the observers to refresh themselves when data has changed.
	 */
	public void notifyChanged();
	
	/**
	 * Get a list of devices showing in the UI.
	 * @return a collection of devices.
	 */
	public List<Device> getDevices();
	
	/**
	 * Add observer to be notified when data is changed.
	 * @param observer DeviceDataSourceObserver
	 */
	public void addObserver(DeviceDataSourceObserver observer);

	/**
	 * Remove an observer added by addObserver.
	 * @param observer DeviceDataSourceObserver
	 */
	public default void removeObserver(DeviceDataSourceObserver observer) {
	}
}
