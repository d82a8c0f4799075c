/*
 * Static helpers that connect explorers and a DiscoveryHandler to remote devices. A service
 * exchange opens a direct connection to a remote device's device manager service. It sends the
 * local device and its registered services, and returns the remote DeviceServices or null.
 * exchangeDeviceServices wraps that exchange in retries and reports deviceFound, serviceLost,
 * serviceFound or deviceLost to the handler. servicesFoundWithHash reports the same events from
 * services stored under a hash, without connecting. disableDiscoveredDevices reports known devices
 * as lost, and canConnectDeviceManager only probes whether a connection opens.
 */
package app.cymeren.discovery;

import com.amazon.cymeren.core.platform.PlatformCoreManager;
import com.amazon.cymeren.internal.DiscoveryExplorer;
import com.amazon.cymeren.internal.DiscoveryHandler;
import com.amazon.cymeren.internal.DiscoveryStore;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceService;
import com.amazon.cymeren.service.DeviceServices;
import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.service.Route;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.ConnectionOptions;
import com.amazon.cymeren.util.StringUtils;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;
import org.apache.thrift.TException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiscoveryUtil {
    private static final String TAG = "DiscoveryUtil";
    /**
     * Upper bound on exchange attempts in exchangeDeviceServices, and each attempt opens a new
     * connection. With 3, a device gets at most three exchanges before deviceLost is reported.
     */
    private static final int MAX_RETRIES = 3;

    /**
     * Wraps a bare route in a placeholder Device whose only route is stored under transportId, so
     * an exchange can run before the remote device is known; returns true only when the remote
     * side answered.
     */
    public static boolean exchangeServices(String transportId, Route route, DiscoveryExplorer discoveryExplorer) {
        Device device = new Device();
        device.setFriendlyName("remoteDevice");
        device.putToRoutes(transportId, route);
        return exchangeServices(transportId, device, discoveryExplorer);
    }

    /**
     * Uses the same placeholder device as the boolean form, but returns the remote DeviceServices,
     * or null on failure.
     */
    public static DeviceServices exchangeServicesAndGetUuid(String transportId, Route route, DiscoveryExplorer discoveryExplorer) {
        Device device = new Device();
        device.setFriendlyName("remoteDevice");
        device.putToRoutes(transportId, route);
        return exchangeServicesAndGetDeviceServices(transportId, device, discoveryExplorer);
    }

    /**
     * Both the success and the failure path close the connection and log the END perf mark in
     * finally. Any exception becomes a null return, which callers treat as a failed exchange.
     */
    public static DeviceServices exchangeServicesAndGetDeviceServices(String transportId,
            Device device,
            DiscoveryExplorer discoveryExplorer) {
        WpLog.perf(TAG, "ExchangeServices_" + discoveryExplorer.getExplorerIdentifier(), "Perf Logging", WpLog.LogHandler.PerfIndicator.START);
        Connection connection = null;
        try {
            connection = CymeRenUtil.getDeviceManagerServiceConnection(device, transportId);
            // The direct route is looked up under the explorer's transport identifier, while the
            // route kept on the result is looked up under transportId.
            ConnectionOptions options = new ConnectionOptions.Builder()
                    .communicationChannels("FILTERED_CHANNELS")
                    .directConnectionRoute(
                            device.getRoutes().get(
                                    discoveryExplorer.getTransportIdentifier())).build();
            DeviceService.DeviceServiceIface service = (DeviceService.DeviceServiceIface) connection
                    .connect(options);
            Device localDevice = CymeRenUtil.getLocalDevice(false);

            // The cloud route of the local device is not sent to the remote device.
            Map<String, Route> routes = localDevice.getRoutes();
            // When there is no cloud route, the local device is sent with all of its routes
            // unchanged.
            if (routes.containsKey("cloud")) {
                WpLog.debug(TAG, "Stripping Tcomm Route");
                routes.remove("cloud");
                localDevice.setRoutes(routes);
            } else {
                WpLog.debug(TAG, "No Tcomm Route to Strip");
            }

            // One call sends the local device together with the registrar's locally registered
            // services, and passes the explorer identifier alongside.
            DeviceServices remoteDevice = service.exchangeDeviceServices(new DeviceServices(
                    localDevice,
                    PlatformCoreManager.getPlatformManager().getRegistrar()
                            .getLocalRegisteredServices()), discoveryExplorer.getExplorerIdentifier());
            if (remoteDevice != null) {
                // Routes reported by the remote side are dropped and replaced by just the route
                // used to reach it. For example, a reply listing inet and cloud routes ends up
                // holding only the route under transportId.
                remoteDevice.getDevice().setRoutes(null);
                remoteDevice.getDevice().putToRoutes(transportId,
                        device.getRoutes().get(transportId));
            }
            return remoteDevice;

        } catch (Exception e) {
            WpLog.error(TAG, "Failed to obtain device information for :" + device.getUuid()
                    + ". Adding to failed devices list", e);
        } finally {
            if (connection != null) {
                connection.close();
            }
            WpLog.perf(TAG, "ExchangeServices_" + discoveryExplorer.getExplorerIdentifier(), "Perf Logging", WpLog.LogHandler.PerfIndicator.END);
        }

        return null;
    }

    public static boolean exchangeServices(String transportId, Device device, DiscoveryExplorer discoveryExplorer) {
        return (exchangeServicesAndGetDeviceServices(transportId, device, discoveryExplorer) != null);
    }

    /**
     * Reports serviceLost for each old service that is missing from the new list, then
     * serviceFound for every new service, unchanged ones included. For example, old {A,B} and new
     * {B,C} give lost A, then found B and found C. A null list counts as empty, and the set means
     * an old service listed twice is reported lost once.
     */
    public static void diffServices(DiscoveryHandler discoveryHandler,
            DiscoveryExplorer discoveryExplorer, Device device, List<ServiceDescription> oldServices,
            List<ServiceDescription> newServices) {
        Set<ServiceDescription> toRemove = new HashSet<ServiceDescription>();
        if (oldServices != null && !oldServices.isEmpty()) {
            toRemove.addAll(oldServices);
            if (newServices != null && !newServices.isEmpty()) {
                toRemove.removeAll(newServices);
            }
            WpLog.debug(TAG, "toRemove size=" + toRemove.size());
            for (ServiceDescription sd : toRemove) {
                discoveryHandler.serviceLost(discoveryExplorer, sd, device);
            }
        }

        if (newServices != null && !newServices.isEmpty()) {
            for (ServiceDescription sd : newServices) {
                discoveryHandler.serviceFound(discoveryExplorer, sd, device);
            }
        }
    }

    /**
     * Reports every known remote device that has a route of this explorer as lost.
     */
    public static void disableDiscoveredDevices(DiscoveryExplorer discoveryExplorer,
            DiscoveryHandler discoveryHandler,
            RegistrarService.Iface registrar) {
        // If the registrar throws, this stays null and is handled below as no known devices.
        List<Device> devicesInTheRegistry = null;
        try {
            devicesInTheRegistry = registrar.getKnownDevices(null);

        } catch (Exception e) {
            WpLog.error(TAG, "Exception when getting known devices from registrar",
                    e);
        }

        if (devicesInTheRegistry == null || devicesInTheRegistry.isEmpty()) {
            WpLog.debug(TAG, "No known devices present. Not handling devices lost.");
            return;
        }

        for (Device knownDevice : devicesInTheRegistry) {
            // The local device is skipped, and which route counts depends on the explorer
            // identifier.
            if (!CymeRenUtil.isLocalDevice(knownDevice) && hasSpecificRoute(knownDevice, discoveryExplorer.getExplorerIdentifier())) {
                discoveryHandler.deviceLost(discoveryExplorer, knownDevice);
            }

        }
    }

    /**
     * Only the "mdns" and "tcomm" identifiers map to a route check; any other identifier gives
     * false, so no device is reported lost for it.
     */
    private static boolean hasSpecificRoute(Device device, String explorerId) {
        if ("mdns".equals(explorerId)) {
            return hasInetRoute(device);
        }

        if ("tcomm".equals(explorerId)) {
            return hasTCommRoute(device);
        }

        return false;
    }

    public static boolean hasInetRoute(Device device) {
        return (device != null) && (device.getRoutes() != null)
                && device.getRoutes().containsKey("inet");
    }

    /**
     * A cloud route counts only when its URI is non-empty.
     */
    public static boolean hasTCommRoute(Device device) {
        return (device != null) && (device.getRoutes() != null)
                && device.getRoutes().containsKey("cloud")
                && !StringUtils.isEmpty(device.getRoutes().get("cloud").getUri());
    }

    /**
     * deviceFound is reported before any connection is made. Old services are read once, before
     * the retries, so the diff compares against the state from before this call. On success the
     * services are stored and diffed; after MAX_RETRIES failed attempts deviceLost is reported and
     * null is returned.
     */
    public static DeviceServices exchangeDeviceServices(Device device,
            DiscoveryHandler discoveryHandler,
            String transportId, DiscoveryExplorer discoveryExplorer, DiscoveryStore dicoveryStore) {

        discoveryHandler.deviceFound(discoveryExplorer, device);
        List<ServiceDescription> oldServices = dicoveryStore.getServices(device.getUuid());

        for (int retry = 0; retry < MAX_RETRIES; retry++) {
            WpLog.debug(TAG, "Exchange services Attempt: " + retry);
            DeviceServices remoteDevice = DiscoveryUtil.exchangeServicesAndGetDeviceServices(
                    transportId, device, discoveryExplorer);
            if (remoteDevice != null) {
                // The services are stored through a static DiscoveryStore call under the device
                // uuid, not through the dicoveryStore argument, and this happens before the
                // handler is notified.
                DiscoveryStore.addToHashServiceMap(device.getUuid(), remoteDevice.getServices());
                diffServices(discoveryHandler, discoveryExplorer, device,
                        oldServices, remoteDevice.getServices());
                remoteDevice.getDevice().getUuid();
                WpLog.info(TAG,
                        String.format(
                                "Succeed in exchanging services. Remote device: %s; Remote Service: %s",
                                CymeRenUtil.getFormattedDeviceUuid(device), remoteDevice.getServices()));
                return remoteDevice;
            }
        }

        WpLog.info(TAG,
                String.format("Failed in exchanging services. Remote device: %s", CymeRenUtil.getFormattedDeviceUuid(device)));
        discoveryHandler.deviceLost(discoveryExplorer, device);
        return null;
    }

    /**
     * Reports services from the list stored under a hash, without contacting the device. If the
     * hash is unknown, it returns null without calling the handler. If the stored services match,
     * it falls through to notifyDeviceUpdated; otherwise it reports deviceFound, serviceLost for
     * dropped services, and serviceFound for every hashed service.
     */
    public static DeviceServices servicesFoundWithHash(Device device, String hash, DiscoveryStore store, DiscoveryHandler discoveryHandler,
            DiscoveryExplorer discoveryExplorer, boolean shouldForceNotify) {
        List<ServiceDescription> serviceHashes = store
                .getServicesByHash(hash);
        if (serviceHashes.isEmpty()) {
            WpLog.warning(TAG, "Service hash not present in database for Device: " + CymeRenUtil.getFormattedDeviceUuid(device));
            return null;
        }
        List<ServiceDescription> oldServices = store.getServices(device.getUuid());
        DiscoveryStore.sortServices(oldServices);
        // List equality depends on order, and only oldServices is sorted here, so a match needs
        // serviceHashes to be in that same order.
        if (oldServices.equals(serviceHashes)) {
            notifyDeviceUpdated(device, store, discoveryHandler, discoveryExplorer, shouldForceNotify);
        } else {
            discoveryHandler.deviceFound(discoveryExplorer, device);
            Set<ServiceDescription> toRemove = new HashSet<ServiceDescription>();
            // previously contain services
            if (!oldServices.isEmpty()) {
                toRemove.addAll(oldServices);
                toRemove.removeAll(serviceHashes);
                WpLog.debug(TAG, "Remove Service Size: " + toRemove.size());
                for (ServiceDescription oldSerivce : toRemove) {
                    discoveryHandler.serviceLost(discoveryExplorer, oldSerivce, device);
                }
            }
            // Discovered services from hash
            for (ServiceDescription servicesFound : serviceHashes) {
                discoveryHandler.serviceFound(discoveryExplorer, servicesFound, device);
            }
        }
        // Both branches return the device paired with the hashed services.
        return new DeviceServices(device, serviceHashes);
    }

    /**
     * The return value of deviceFound decides whether stored services are reported again, and
     * shouldNotifyRegardlessChanges forces the report. The device uuid is returned on both paths.
     */
    public static String notifyDeviceUpdated(Device discoveredDevice, DiscoveryStore store, DiscoveryHandler discoveryHandler,
            DiscoveryExplorer discoveryExplorer, boolean shouldNotifyRegardlessChanges) {

        boolean isUpdated = discoveryHandler.deviceFound(discoveryExplorer, discoveredDevice);
        if (!isUpdated && !shouldNotifyRegardlessChanges) {
            // Nothing updated, no need to do further actions.
            WpLog.info(TAG, "Device found did not have new information. Skipping service found update for :" + discoveredDevice.getUuid());
            return discoveredDevice.getUuid();
        }
        // We potentially already know about this device. Report all services.
        List<ServiceDescription> serviceDescriptions = store
                .getServices(discoveredDevice.getUuid());
        WpLog.info(TAG, "Device found with known services. Services Count: " + serviceDescriptions.size());
        // Every stored service is reported as found again, and no serviceLost is sent from here.
        for (ServiceDescription serviceDescription : serviceDescriptions) {
            discoveryHandler.serviceFound(discoveryExplorer, serviceDescription, discoveredDevice);
        }

        return discoveredDevice.getUuid();
    }

    /**
     * Probes reachability over one transport only: connectionTimeout bounds the connect and
     * socketTimeout sets the read timeout. It returns true when a non-null interface comes back
     * and false on TException, and the connection is closed either way.
     */
    public static boolean canConnectDeviceManager(Device device, String transportIdentifier, int connectionTimeout, int socketTimeout) {
        ServiceDescription connectedDeviceServiceDesc = CymeRenUtil.getDeviceManagerServiceDescription();

        List<String> transports = new ArrayList<String>();
        transports.add(transportIdentifier);

        Connection<DeviceService.DeviceServiceIface, DeviceService.DeviceServiceClient> connection = new Connection<>(device,
                connectedDeviceServiceDesc, new DeviceService.DeviceServiceClient.ClientFactory(), transports, false);
        ConnectionOptions options = new ConnectionOptions.Builder()
                .communicationChannels("FILTERED_CHANNELS")
                .directConnectionRoute(
                        device.getRoutes().get(
                                transportIdentifier))
                .readTimeout(socketTimeout).build();
        try {
            DeviceService.DeviceServiceIface deviceServiceIface = connection.connect(options,
                    connectionTimeout);
            return (deviceServiceIface != null);
        } catch (TException e) {
            return false;
        } finally {
            connection.close();
        }
    }
}
