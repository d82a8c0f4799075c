package com.amazon.cymeren.jmdns;

import java.util.EventListener;

/**
 * Listen for InetAddress changes.
 * 
 */
public interface InetAddressListener extends EventListener {
	/**
	 * An InetAddress was added.
	 * 
	 * @param event
	 *            the InetAddress event.
	 */
	void inetAddressAdded(InetAddressEvent event);

	/**
	 * An InetAddress was removed.
	 * 
	 * @param event
	 *            the InetAddress event.
	 */
	void inetAddressRemoved(InetAddressEvent event);
}
