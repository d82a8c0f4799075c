/*
 * Hosts system services, keyed by service id, in one server named SystemServices. Callers can look
 * services up and start or stop the server. Both constructors fill the map first and then call
 * init, which copies the map's values into the server's service list.
 */
package com.amazon.cymeren.core.platform;

import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.services.CymeRenServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TException;

public class SystemServiceHost {
    private Map<String, SystemService> mServices;
    private CymeRenServer mServer;

    public SystemServiceHost(SystemService[] services, int maxThreads, RegistrarService.Iface registrar) {
        this.mServices = new HashMap();
        for (SystemService service : services) {
            // Services sharing an id replace earlier ones, so only the last one is kept and
            // served.
            this.mServices.put(service.getSystemServiceDescription().getSid(), service);
        }
        init(maxThreads, registrar);
    }

    public SystemServiceHost(Map<String, SystemService> services, int maxThreads, RegistrarService.Iface registrar) {
        // The caller's map is kept as given, so later changes to it show in exists and getService
        // but not in the server's copied list.
        this.mServices = services;
        init(maxThreads, registrar);
    }

    protected void init(int maxThreads, RegistrarService.Iface registrar) {
        this.mServer = new StaticRegistrarServer(new CymeRenServer.ServerBuilder(new ArrayList(this.mServices.values())).maxWorkerThreads(maxThreads).name("SystemServices"), registrar);
    }

    public boolean exists(String sid) {
        return this.mServices.containsKey(sid);
    }

    public SystemService getService(String sid) {
        return (SystemService) this.mServices.get(sid);
    }

    public void start() throws TException {
        this.mServer.start();
    }

    public void stop() {
        this.mServer.stop();
    }
}
