/*
 * Controller extension that forwards events and type calls down the chain it wraps, but takes its
 * sync component from a separate original controller.
 */
package metrics;

import tv.belsario.model.controllers.devices.base.DeviceController;
import tv.belsario.model.controllers.devices.base.SyncAwareController;
import tv.belsario.model.controllers.devices.extensions.DeviceExtension;
import tv.belsario.model.controllers.services.sync.base.SyncComponent;

/** Sends events to the chain, with its metrics, and sync to the original controller. */
public class MetricsSyncController extends DeviceExtension implements SyncAwareController {
    private final DeviceController original;

    public MetricsSyncController(DeviceController chain, DeviceController original) {
        super(chain);
        this.original = original;
    }

    @Override
    public SyncComponent getSyncComponent() {
        // Sync skips the chain: it always comes from the original controller, even where a
        // controller in the chain would choose a different component.
        return original.getSyncComponent();
    }
}
