package app.devicefactory;

import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.model.controllers.devices.implementations.n_2;

public class DeviceControllerFactory {
    /**
     * Wraps the device in an n_2 controller and attaches a device config, preferring the screen
     * config variant when the device provides one.
     */
    public static tv.belsario.model.controllers.devices.base.b_2 create(tv.belsario.model.types.devices.b_2 device) {
        n_2 controller = new n_2(device);

        tv.belsario.model.controllers.devices.base.c_2 deviceConfig;
        ScreenDeviceConfig screenConfig = device.c().b();

        // A null screen config falls back to mapping by device type alone, so every device still
        // gets a config.
        if (screenConfig != null) {
            deviceConfig = DeviceTypeMapper.mapDeviceTypeWithConfig(device,
                    screenConfig);
        } else {
            deviceConfig = DeviceTypeMapper.mapDeviceType(device);
        }
        controller.a(deviceConfig);

        return controller;
    }
}
