/*
 * Serves device and service queries over Thrift, answering with the local device and the
 * registrar's locally registered services, and feeds remote advertisements into the discovery
 * manager. exchangeDeviceServices checks its input, hands the remote list to remoteServicesFound
 * on a worker thread, and replies at once with the local list. remoteServicesFound rejects
 * internal-only service ids, looks up the explorer by id, and then reports the device followed by
 * each of its services. remoteServicesLost follows the same path but reports only service losses.
 * The user-listener methods do nothing.
 */
package com.amazon.cymeren.internal;

import com.amazon.cymeren.core.platform.PlatformCoreManager;
import com.amazon.cymeren.core.platform.SystemService;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.DeviceService;
import com.amazon.cymeren.service.DeviceServices;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.service.UserInfo;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.ThreadUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles discovery callbacks from explorers and exchanges service lists with remote devices.
 */
public class DeviceManagerService extends SystemService
        implements DeviceService.DeviceServiceIface {
    private static final String TAG = "DeviceManagerService";

    /**
     * Target of every found and lost event; also resolves explorer ids to explorers.
     */
    private final DiscoveryManager discoveryManager;

    public DeviceManagerService(DiscoveryManager discoveryManager) {
        WpLog.info(TAG, "DeviceManagerService instantiating");
        this.discoveryManager = discoveryManager;
    }

    @Override
    public void onServerStart() {}

    @Override
    public void onServerStop() {}

    @Override
    public TProcessor createProcessor() {
        // The processor wraps this instance, so incoming Thrift calls are dispatched to the
        // methods below.
        return new DeviceService.DeviceServiceProcessor<>(this);
    }

    @Override
    public Device getFullDeviceInfo() throws TException {
        // Passes true, whereas the service-list replies below pass false; getDeviceServicesBySid
        // pairs its result with this variant.
        return CymeRenUtil.getLocalDevice(true);
    }

    @Override
    public void registerUserListener(DeviceCallback listener, boolean returnUserInfo) throws TException {}

    @Override
    public void deregisterUserListener(DeviceCallback listener) throws TException {}

    @Override
    public UserInfo getCurrentUserInfo(boolean returnUserinfo) throws TException {
        // Returns null for every call, whatever the flag.
        return null;
    }

    @Override
    public Object getProcessorImpl() {
        return this;
    }

    @Override
    public ServiceDescription getLocalService(String sid) throws TException {
        // An empty sid returns null without reading the registrar.
        if (StringUtils.isEmpty(sid)) {
            return null;
        }
        // Linear scan over a fresh registrar read; if two services share a sid, the first one
        // wins.
        List<ServiceDescription> services = getLocalServices();
        for (ServiceDescription service : services) {
            if (sid.equals(service.getSid())) {
                return service;
            }
        }
        return null;
    }

    @Override
    public DeviceServices exchangeDeviceServices(final DeviceServices deviceServices, final String explorerId)
            throws TException {
        // Validation runs on the caller's thread, so bad input fails the call before any work is
        // queued.
        if (deviceServices == null || deviceServices.getDevice() == null
                || deviceServices.getServices() == null) {
            throw new TException("Illegal Arguments. Device/Services cannot be null :" + deviceServices);
        }
        // Discovery work runs off the calling thread; any TException it throws is only logged and
        // never reaches the remote caller.
        ThreadUtils.runInWorker("DeviceManagerService_SvcExchng", new Runnable() {
            @Override
            public void run() {
                try {
                    remoteServicesFound(deviceServices.getDevice(), deviceServices.getServices(),
                            explorerId);
                } catch (TException ex) {
                    WpLog.error(TAG, "Exception when adding services from device :"
                            + CymeRenUtil.printDeviceUuid(deviceServices.getDevice()), ex);
                }
            }
        });
        // The reply is built from local state at call time, so it can go back before the remote
        // services have been added.
        return new DeviceServices(CymeRenUtil.getLocalDevice(false), getLocalServices());
    }

    @Override
    public DeviceServices getDeviceServices() throws TException {
        return new DeviceServices(CymeRenUtil.getLocalDevice(false), getLocalServices());
    }

    @Override
    public DeviceServices getDeviceServicesBySid(String sid) throws TException {
        List<ServiceDescription> sds = new ArrayList<ServiceDescription>();
        // For an unknown sid the list stays empty, but the device info is still returned, e.g. an
        // unmatched sid gives (device, []).
        ServiceDescription sd = getLocalService(sid);
        if (sd != null) {
            sds.add(sd);
        }
        return new DeviceServices(getFullDeviceInfo(), sds);
    }

    @Override
    public void remoteServicesFound(Device device, List<ServiceDescription> sds,
                                    String explorerId) throws TException {
        if (sds == null || explorerId == null || device == null) {
            throw new TException("None of the arguments can be null");
        }
        // An empty list is only logged; the device is still reported to the discovery manager
        // below.
        if(sds.isEmpty()){
            WpLog.debug(TAG, "Number of services advertised device :" + CymeRenUtil.printDeviceUuid(device) + " is empty");
        }
        // Every sid is checked before the discovery manager is touched, so one internal sid
        // rejects the whole batch, e.g. [A, internal] throws and A is not added either.
        for (ServiceDescription sd : sds) {
            String sid = sd.getSid();
            for (String internalSids : CymeRenUtil.WP_INTERNAL_ONLY_SERVICES) {
                if (StringUtils.sameString(sid, internalSids)) {
                    WpLog.error(TAG, "Internal service :" + sid
                            + " tries to be registered as a remote service, which is illegal.");
                    throw new TException("Internal service cannot be registered as remote service");
                }
            }
        }

        // An unknown explorer id is logged and ignored rather than thrown back to the caller.
        DiscoveryExplorer explorer = discoveryManager.getExplorerById(explorerId);
        if (explorer == null) {
            WpLog.error(TAG, "Explorer with Id :" + explorerId + ", could not be found");
            return;
        }

        // The device is reported before its services so that serviceFound sees a known device.
        discoveryManager.deviceFound(explorer, device);
        for (ServiceDescription sd : sds) {
            discoveryManager.serviceFound(explorer, sd, device);
        }
    }

    @Override
    public void remoteServicesLost(Device device, List<ServiceDescription> sds, String explorerId)
            throws TException {
        if (sds == null || explorerId == null || device == null) {
            throw new TException("None of the arguments can be null");
        }
        if(sds.isEmpty()){
            WpLog.debug(TAG, "Number of services advertised device :" + CymeRenUtil.printDeviceUuid(device) + " is 0");
        }

        // No internal-sid check is done here, and no device-lost event is sent; only per-service
        // losses are reported.
        DiscoveryExplorer explorer = discoveryManager.getExplorerById(explorerId);
        if (explorer == null) {
            WpLog.error(TAG, "Explorer with Id :" + explorerId + ", could not be found");
            return;
        }
        for (ServiceDescription sd : sds) {
            discoveryManager.serviceLost(explorer, sd, device);
        }
    }

    @Override
    public DeviceCallback getDataExporterFor(String dataProvider) {
        // Pairs the local device with the registrar's exporter for the given provider.
        return new DeviceCallback(CymeRenUtil.getLocalDevice(false),
                RegistrarStore.getRegistrarStore().getDataExporterFor(dataProvider));
    }

    @Override
    public ServiceDescription getSystemServiceDescription() {
        return CymeRenUtil.getDeviceManagerServiceDescription();
    }

    private List<ServiceDescription> getLocalServices() throws TException {
        // All local-service replies read through this call, so they reflect the registrar's state
        // at that moment.
        return PlatformCoreManager.getPlatformManager().getRegistrar().getLocalRegisteredServices();
    }
}
