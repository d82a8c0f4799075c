/*
 * Base of the connection strategies. It forwards every call to its inner controller and keeps an
 * enabled flag, which is false until setEnabled(true).
 */
package tv.belsario.model.controllers.devices.extensions.connection;

import tv.belsario.model.controllers.devices.base.DeviceController;
import tv.belsario.model.controllers.devices.extensions.DeviceExtension;

/** Connects the device's app; the base of every connection strategy. */
public class ConnectionExtension extends DeviceExtension {
    private boolean enabled;

    public ConnectionExtension(DeviceController inner) {
        super(inner);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
