/*
 * Base of device controllers. It holds the device, a public options field set after construction,
 * a controller type and a sync component made lazily. Extensions subclass it and forward to an
 * inner controller, so in a chain the type and sync live in the innermost controller.
 */
package tv.belsario.model.controllers.devices.base;

import android.util.Log;

import options.ControllerOptions;
import tv.belsario.core.Event;
import tv.belsario.model.controllers.services.sync.base.SyncComponent;
import tv.belsario.model.controllers.services.sync.implementations.SyncImplementation;
import tv.belsario.model.controllers.services.sync.implementations.googlecast.GoogleCastSyncImplementation;
import tv.belsario.model.types.devices.DeviceInstance;

/** Controls one device. */
public abstract class DeviceController {
    private static final String TAG = "DeviceController";

    public final DeviceInstance device;
    public ControllerOptions options;
    private ControllerType controllerType;
    private SyncComponent syncComponent;

    protected DeviceController(DeviceInstance device) {
        this.device = device;
    }

    public void setControllerType(ControllerType controllerType) {
        this.controllerType = controllerType;
    }

    public ControllerType getControllerType() {
        return controllerType;
    }

    /**
     * Syncs playback with the device, chosen from the options: the Cast session on a Chromecast, the
     * app when there is one, else none.
     */
    public SyncComponent getSyncComponent() {
        // Chosen once: the first call with options set fixes the component. With no options, or on
        // a non-Chromecast type with no target app, it stays null and is tried again on the next
        // call. Example: CHROMECAST gives Cast sync even when the target app id is null.
        if (syncComponent == null && options != null) {
            if (options.controllerType == ControllerType.CHROMECAST) {
                syncComponent = new GoogleCastSyncImplementation();
            } else if (options.targetAppId != null) {
                syncComponent = new SyncImplementation();
            }
        }
        return syncComponent;
    }

    public void handleEvent(Event event, long elapsedTime) {
        // The default handling only logs. It reads device.name, so the device must not be null.
        Log.v(TAG, "event " + event + " after " + elapsedTime + " ms on " + device.name);
    }
}
