package com.amazon.cymeren.core.platform;

import com.amazon.cymeren.service.RegistrarService;

public interface PluginServiceFactory {
    /**
     * Creates services to be hosted locally by the platform, or null if there are none.
     */
	public SystemServiceHost createServices(RegistrarService.Iface registrar);
}
