package com.amazon.cymeren.jmdns;

import java.util.EventObject;

/**
 * Fired when a new service is added or removed after JmDNS is started. <br/>
 * <br/>
 * The ServiceEvent represent only the <i>name</i> of the service. In order to
 * get the <i>address</i>, <i>port</i> etc. of the service you have to get an
 * instance of <code>JmdnsServiceInfo</code>.
 */
public abstract class ServiceEvent extends EventObject implements Cloneable {
	/**
	 * Fixed so serialized events stay readable as long as the fields don't change.
	 */
	private static final long serialVersionUID = -8558445644541006271L;

	/**
	 * @param source
	 *            the DNS associated with the service infos
	 */
	public ServiceEvent(Object source) {
		super(source);
	}

	/**
	 * Fully qualified service type name, such as <code>_http._tcp.local.</code>
	 * .
	 * 
	 * @return service type
	 */
	public abstract String getType();

	/**
	 * Unqualified service name. <br/>
	 * Example if the <code>fully qualified name</code> is
	 * <code>foobar._http._tcp.local.</code> this method will return only <code>foobar</code>
	 * .
	 * 
	 * @return service name
	 */
	public abstract String getName();

	/**
	 * Get service information. If the information is unresolved, it may return
	 * null.
	 * 
	 * @return service info
	 */
	public abstract JmdnsServiceInfo getInfo();

	/**
	 * DNS object associated with this ServiceEvent.
	 * 
	 * @return DNS that originated or handling this event.
	 */
	public abstract Jmdns getDNS();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ServiceEvent clone() {
		try {
			// This is a shallow copy, so the source and any info are shared with the original. The
			// class implements Cloneable, so the catch branch is not expected to run.
			return (ServiceEvent) super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
