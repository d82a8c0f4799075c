/*
 * Holds one service description together with whether it is a system service, whether it is local,
 * and its current ServiceStatus. The constructors default the status to STOPPED and the flags to
 * false. The setters change fields one at a time and do not re-apply the constructor's
 * system-implies-local rule. updateService replaces the description only when it differs, and
 * reports whether it did.
 */
package com.amazon.cymeren.internal;

import com.amazon.cymeren.service.ServiceDescription;

public class ServiceRecord {

    private static final String TAG = "ServiceRecord";

    private ServiceDescription service;

    private boolean systemService;

    private ServiceStatus status;

    private boolean local;

    public ServiceRecord(ServiceDescription service, boolean systemService, boolean local,
            ServiceStatus status) {
        this.service = service;
        this.systemService = systemService;
        // Because of this branch, new ServiceRecord(svc, true, false) still ends up local.
        // setLocal and setSystemService can later break that pairing.
        if (systemService) {
            // System services are always local
            this.local = true;
        } else {
            this.local = local;
        }

        this.status = status;
    }

    public ServiceRecord(ServiceDescription service, boolean systemService, boolean local) {
        this(service, systemService, local, ServiceStatus.STOPPED);
    }

    public ServiceRecord(ServiceDescription service) {
        this(service, false, false, ServiceStatus.STOPPED);
    }

    public ServiceDescription getService() {
        return service;
    }

    public void setService(ServiceDescription service) {
        this.service = service;
    }

    public boolean isSystemService() {
        return systemService;
    }

    public void setSystemService(boolean systemService) {
        this.systemService = systemService;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public ServiceStatus getStatus() {
        return this.status;
    }

    public void setStatus(ServiceStatus status) {
        this.status = status;
    }

    /**
     * Returns true when the stored description was null or not equal to updateSvc, after storing
     * updateSvc. An equal description leaves the record untouched and returns false, so callers
     * can use the result to decide whether to announce.
     */
    public boolean updateService(ServiceDescription updateSvc) {
        if (service == null || !service.equals(updateSvc)) {
            service = updateSvc;
            return true;
        }

        return false;
    }
}
