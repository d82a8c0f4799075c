package com.amazon.cymeren.jmdns;

import java.util.EventListener;

/**
 * Listen for a service types.
 * 
 */
public interface ServiceTypeListener extends EventListener {
	/**
	 * A new service type was discovered.
	 * 
	 * @param event
	 *            service event holding the service type
	 */
	void serviceTypeAdded(ServiceEvent event);

	/**
	 * A new service subtype was discovered.
	 * 
	 * @param event
	 *            service event holding the service subtype
	 */
	void subTypeForServiceTypeAdded(ServiceEvent event);

}
