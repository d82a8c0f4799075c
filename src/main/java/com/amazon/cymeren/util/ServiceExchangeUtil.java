/*
 * Sends this device's registered services to a remote device's device manager. exchangeServices
 * checks its inputs and maps the channel to an explorer id. It builds a DeviceServices from the
 * local registrar through getLocalDeviceServices, then calls exchangeDeviceServices with a
 * 10-second connect timeout. It returns true only when that remote call completes without a
 * TException, and false for every rejected input or failed lookup.
 */
package com.amazon.cymeren.util;

import annotations.ParameterMethodMarker;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceService;
import com.amazon.cymeren.service.DeviceServices;
import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.service.ServiceDescription;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.apache.thrift.TException;

public class ServiceExchangeUtil {
    /**
     * 10 seconds, or 10000 ms, which is cast to int when passed to connect.
     */
    private static final long SERVICE_EXCHANGE_TIMEOUT = TimeUnit.SECONDS.toMillis(10);

    public static boolean exchangeServices(@ParameterMethodMarker Device remoteDevice, @ParameterMethodMarker String channel) {
        if (remoteDevice == null || StringUtils.isEmpty(channel)) {
            return false;
        }
        // A channel that maps to no explorer id makes the exchange fail early with false.
        String explorerId = TransportUtil.getExplorerIdByTransportId(channel);
        if (StringUtils.isEmpty(explorerId)) {
            return false;
        }
        // Null here covers an empty registry, an unknown local device or a failed registrar call.
        DeviceServices localServices = getLocalDeviceServices();
        if (localServices == null) {
            return false;
        }
        ServiceDescription mDeviceMgrDesc = CymeRenUtil.getDeviceManagerServiceDescription();
        Connection connection = new Connection(remoteDevice, mDeviceMgrDesc, new DeviceService.DeviceServiceClient.ClientFactory());
        // A TException closes the connection and returns false; other throwables are rethrown
        // after closing.
        try {
            ((DeviceService.DeviceServiceIface) connection.connect((int) SERVICE_EXCHANGE_TIMEOUT)).exchangeDeviceServices(localServices, explorerId);
            connection.close();
            return true;
        } catch (TException e) {
            connection.close();
            return false;
        } catch (Throwable th) {
            connection.close();
            throw th;
        }
    }

    /**
     * Returns null when the registrar lists no local services, has no device for the local UUID,
     * or throws a TException. In all cases the registrar connection is closed before leaving.
     */
    @ParameterMethodMarker
    private static DeviceServices getLocalDeviceServices() {
        Connection connection = null;
        try {
            connection = CymeRenUtil.getRegistrarConnection();
            RegistrarService.Iface registrar = (RegistrarService.Iface) connection.getClient();
            List services = registrar.getLocalRegisteredServices();
            if (services == null || services.isEmpty()) {
                if (connection != null) {
                    connection.close();
                }
                return null;
            }
            Device localDevice = registrar.getDevice(CymeRenUtil.getLocalDeviceUUID());
            if (localDevice == null) {
                if (connection != null) {
                    connection.close();
                }
                return null;
            }
            // This pairs the local device with every service the registrar lists for it.
            DeviceServices devServices = new DeviceServices(localDevice, services);
            if (connection != null) {
                connection.close();
            }
            return devServices;
        } catch (TException e) {
            if (connection != null) {
                connection.close();
            }
            return null;
        } catch (Throwable th) {
            if (connection != null) {
                connection.close();
            }
            throw th;
        }
    }
}
