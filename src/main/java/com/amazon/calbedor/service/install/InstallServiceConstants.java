package com.amazon.calbedor.service.install;

public class InstallServiceConstants {

	/**
	 * This is the unique identifier of the whisperlinking apps installation
	 * service (SID).
	 */
	public final static String INSTALL_SERVICE_ID = "amzn.wp.install";

	/**
	 * Sentinel meaning the package is absent; compare by content, not by identity.
	 */
	public final static String PACKAGE_NOT_INSTALLED = "";
}
