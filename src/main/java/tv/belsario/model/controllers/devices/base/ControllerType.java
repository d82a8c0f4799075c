/*
 * Maps each controller kind to the controller class to build and the extension to wrap around it.
 * Kinds using the default constructor get a GenericDeviceController wrapped by a
 * ConnectionExtension.
 */
package tv.belsario.model.controllers.devices.base;

import tv.belsario.model.controllers.devices.extensions.DeviceExtension;
import tv.belsario.model.controllers.devices.extensions.connection.ConnectionExtension;
import tv.belsario.model.controllers.devices.implementations.GenericDeviceController;

/** Kinds of device controller: the controller class and the app connection strategy around it. */
public enum ControllerType {
    /**
     * UNKNOWN has neither class and BAD_DEVICE gets a bare GenericDeviceController, so code that
     * reads controllerClass or connectionStrategyClass must handle null.
     */
    ANDROID, UNKNOWN(null, null), BAD_DEVICE(GenericDeviceController.class, null), TEST_DEVICE, CHROMECAST,
    TEST_DEVICE_WITH_NO_APP_INSTALL, TEST_DEVICE_WITH_PAIRING_NO_APP_INSTALL, TEST_DEVICE_PAIRING, WAN_DEVICE,
    WIFI_DEVICE, APPLETV, ROKU, FIRETV, LG_NETCAST, LG_WEBOS, LG_WEBOS__FULL_APP, VIZIO_SMARTCAST, VIZIO,
    SONYTV_2014, SONY_BDP, SAMSUNGTV_SMART, SAMSUNGTV_TIZEN, XBOX_ONE;

    public final Class<? extends DeviceController> controllerClass;
    /** Null for a bare controller. */
    public final Class<? extends DeviceExtension> connectionStrategyClass;

    ControllerType() {
        this(GenericDeviceController.class, ConnectionExtension.class);
    }

    ControllerType(Class<? extends DeviceController> controllerClass,
            Class<? extends DeviceExtension> connectionStrategyClass) {
        this.controllerClass = controllerClass;
        this.connectionStrategyClass = connectionStrategyClass;
    }
}
