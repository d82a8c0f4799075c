/*
 * Adds metrics recording to a controller chain. As a DeviceExtension wrapping another controller,
 * it passes each event to the wrapped layer first, then records it with Metrics.
 */
package belsario.devices.metrics;

import tv.belsario.core.Event;
import tv.belsario.metrics.Metrics;
import tv.belsario.model.controllers.devices.base.DeviceController;
import tv.belsario.model.controllers.devices.extensions.DeviceExtension;

public class MetricsExtension extends DeviceExtension {

    public MetricsExtension(DeviceController deviceController) {
        super(deviceController);
    }

    @Override
    public void handleEvent(Event event, long elapsedTime) {
        super.handleEvent(event, elapsedTime);
        Metrics.record(event);
    }


}
