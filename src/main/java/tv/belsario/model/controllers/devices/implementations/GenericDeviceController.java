/*
 * Concrete controller with no overrides, so it uses the base logging, type and sync choice.
 */
package tv.belsario.model.controllers.devices.implementations;

import tv.belsario.model.controllers.devices.base.DeviceController;
import tv.belsario.model.types.devices.DeviceInstance;

/** The controller for any device type. */
public class GenericDeviceController extends DeviceController {
    public GenericDeviceController(DeviceInstance device) {
        super(device);
    }
}
