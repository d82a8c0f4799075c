/*
 * Extension over an app chain that overrides nothing, so type, sync and events all go to the chain
 * it wraps.
 */
package tv.belsario.model.controllers.devices.proxy;

import tv.belsario.model.controllers.devices.base.DeviceController;
import tv.belsario.model.controllers.devices.extensions.DeviceExtension;

/** Talks to the applets of a receiver app through the app's chain. */
public class AppletDeviceClient extends DeviceExtension {
    public AppletDeviceClient(DeviceController appChain) {
        super(appChain);
    }
}
