/*
 * Immutable options of one controller: the controller type, plus the target app id taken from the
 * device's type.
 */
package options;

import tv.belsario.model.controllers.devices.base.ControllerType;
import tv.belsario.model.types.devices.DeviceInstance;

/** Options of one device controller. */
public class ControllerOptions {
    public final ControllerType controllerType;
    /** Id of the app the controller talks to, or null if the device runs none of ours. */
    public final String targetAppId;

    private ControllerOptions(ControllerType controllerType, String targetAppId) {
        this.controllerType = controllerType;
        this.targetAppId = targetAppId;
    }

    public static ControllerOptions build(DeviceInstance deviceInstance, ControllerType controllerType) {
        // The target app id is copied from the device type when build runs, so a later setConfig
        // on that type leaves these options unchanged.
        return new ControllerOptions(controllerType, deviceInstance.getType().targetAppId);
    }
}
