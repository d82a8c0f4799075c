package app.devicefactory;

import tv.belsario.api.BelsarioContext;
import tv.belsario.model.controllers.devices.base.DeviceController;
import tv.belsario.model.types.devices.DeviceInstance;

/**
 * Picks which factory builds a device controller, driven by a runtime flag in the BelsarioContext.
 */
public class ControllerSelector
{

    /**
     * Creates a controller for the given device instance.
     */
    public static DeviceController selectController(DeviceInstance deviceInstance)
    {
        DeviceController controller = null;

        BelsarioContext ctx = BelsarioContext.getInstance();
        // The flag is read on every call, so toggling it affects only controllers created
        // afterwards.
        if (ctx.isNewControllerEnabled()) {
            // create using the new device controller factory
            controller = DeviceControllerFactory.create(deviceInstance);
        }
        else {
            // create using the old way
            controller = ControllerCreator.createController(deviceInstance);
        }
        
        // May be null, because the old creator returns null for disallowed or unconfigured
        // devices.
        return controller;
    }

}
