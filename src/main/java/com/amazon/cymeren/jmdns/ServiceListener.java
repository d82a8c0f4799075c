package com.amazon.cymeren.jmdns;

import java.util.EventListener;

/**
 * Listen for service changes.
 * 
 */
public interface ServiceListener extends EventListener {
	/**
	 * A service has been added.
	 * 
	 * @param event
	 *            the service event
	 */
	void serviceAdded(ServiceEvent event);

	/**
	 * A service has been removed.
	 * 
	 * @param event
	 *            the service event
	 */
	void serviceRemoved(ServiceEvent event);

	/**
	 * A service has been resolved.
	 * 
	 * @param event
	 *            the service event
	 */
	void serviceResolved(ServiceEvent event);

}
