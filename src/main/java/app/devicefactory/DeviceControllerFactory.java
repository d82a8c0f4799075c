package app.devicefactory;

import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.model.controllers.devices.base.ControllerType;
import tv.belsario.model.controllers.devices.base.DeviceController;
import tv.belsario.model.controllers.devices.implementations.GenericDeviceController;
import tv.belsario.model.types.devices.DeviceInstance;

public class DeviceControllerFactory {
    /**
     * Wraps the device in a GenericDeviceController and attaches a device config, preferring the screen
     * config variant when the device provides one.
     */
    public static DeviceController create(DeviceInstance device) {
        GenericDeviceController controller = new GenericDeviceController(device);

        ControllerType deviceConfig;
        ScreenDeviceConfig screenConfig = device.getType().getConfig();

        // A null screen config falls back to mapping by device type alone, so every device still
        // gets a config.
        if (screenConfig != null) {
            deviceConfig = DeviceTypeMapper.mapDeviceTypeWithConfig(device,
                    screenConfig);
        } else {
            deviceConfig = DeviceTypeMapper.mapDeviceType(device);
        }
        controller.setControllerType(deviceConfig);

        return controller;
    }
}
