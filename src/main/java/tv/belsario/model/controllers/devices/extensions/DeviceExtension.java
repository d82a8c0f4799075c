/*
 * Decorator base. An extension takes its inner controller's device and forwards type, sync and
 * events to it, so a chain acts as its innermost controller except where a subclass overrides a
 * method.
 */
package tv.belsario.model.controllers.devices.extensions;

import tv.belsario.core.Event;
import tv.belsario.model.controllers.devices.base.ControllerType;
import tv.belsario.model.controllers.devices.base.DeviceController;
import tv.belsario.model.controllers.services.sync.base.SyncComponent;

/** Wraps a controller and forwards to it. */
public abstract class DeviceExtension extends DeviceController {
    private final DeviceController inner;

    protected DeviceExtension(DeviceController inner) {
        // Reads inner.device, so inner must not be null.
        super(inner.device);
        this.inner = inner;
    }

    public DeviceController getInner() {
        return inner;
    }

    @Override
    public void setControllerType(ControllerType controllerType) {
        inner.setControllerType(controllerType);
    }

    @Override
    public ControllerType getControllerType() {
        return inner.getControllerType();
    }

    @Override
    public SyncComponent getSyncComponent() {
        // Forwards, so options set only on the extension's own field never affect sync; only the
        // inner controller's options count.
        return inner.getSyncComponent();
    }

    @Override
    public void handleEvent(Event event, long elapsedTime) {
        inner.handleEvent(event, elapsedTime);
    }
}
