/*
 * Extension with no behaviour of its own; every call goes to the inner controller.
 */
package tv.belsario.model.controllers.devices.extensions.disconnection;

import tv.belsario.model.controllers.devices.base.DeviceController;
import tv.belsario.model.controllers.devices.extensions.DeviceExtension;

/** Closes the receiver app on disconnect. */
public class DisconnectionExtension extends DeviceExtension {
    public DisconnectionExtension(DeviceController inner) {
        super(inner);
    }
}
