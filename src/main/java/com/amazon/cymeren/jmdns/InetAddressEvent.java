package com.amazon.cymeren.jmdns;

import java.net.InetAddress;
import java.util.EventObject;

/**
 * Fired when an IP address is added or removed after JmDns is started.
 */
public abstract class InetAddressEvent extends EventObject {

	/**
	 * Fixed so serialized events stay readable as long as the fields don't change.
	 */
	private static final long serialVersionUID = -8630033521752540987L;

	/**
	 * @param source
	 *            the info source
	 */
	protected InetAddressEvent(Object source) {
		// EventObject rejects a null source with IllegalArgumentException.
		super(source);
	}

	/**
	 * Get the InetAddress of this event.
	 * 
	 * @return Ip Address.
	 */
	public abstract InetAddress getInetAddress();

	/**
	 * DNS object associated with this event.
	 * 
	 * @return DNS that originated or handling this event.
	 */
	public abstract Jmdns getDNS();
}
