/*
 * Declares a store mapping a hash string to a list of service descriptions: hashes are added with
 * their services, looked up, tested for presence and deleted, and the module has start and stop
 * calls, which GenericAndroidPlatform posts to the WP thread while exposing the provider through
 * its HashServicesPlatform feature.
 */
package com.amazon.cymeren.platform;

import com.amazon.cymeren.service.ServiceDescription;

import java.util.List;

/**
 * Provides access to Hash information for services.
 */
public interface HashServicesProvider {

	/**
	 * Associates a hash with the given service descriptions
	 */
	public long addHashServices(String hash,
			List<ServiceDescription> services);

	/**
	 * Returns a list of service descriptions for which the hash value was
	 * created.
	 */
	public List<ServiceDescription> getServicesByHash(String hash);

	/**
	 * Tells whether the given hash is known.
	 */
	public boolean hasHash(String oldMD5Hash);

	/**
	 * starts the hashservice module
	 */
	public void start();
	
	/**
	 * stops the hashservice module.
	 */
	public void stop();

	public void countAndPurge(int index);

	/**
	 * Unregister a hash.
	 */
	public int deleteHashServices(String md5Hash);
}
