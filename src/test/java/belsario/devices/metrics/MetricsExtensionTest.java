/*
 * Builds a controller through ControllerSelector and passes it one event. The event must be logged
 * both by the controller and by the metrics extension around it.
 */
package belsario.devices.metrics;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.devicefactory.ControllerSelector;
import tv.belsario.core.Event;
import tv.belsario.model.controllers.devices.base.DeviceController;
import tv.belsario.model.types.devices.DeviceInstance;
import tv.belsario.model.types.devices.DeviceType;

@RunWith(RobolectricTestRunner.class)
public class MetricsExtensionTest {
    @Test
    public void eventOnTheSelectedControllerReachesTheControllerAndIsRecorded() {
        // The config is set on the shared enum constant, and the finally block clears it so other
        // tests still see an unconfigured ROKU.
        DeviceType.ROKU.setConfig(new tv.belsario.config.api.ScreenDeviceConfig(), null);
        try {
            DeviceController chain = ControllerSelector.selectController(
                    new DeviceInstance("tv", DeviceType.ROKU, new HashMap<>(), true));
            chain.handleEvent(new Event("connected"), 5);
        } finally {
            DeviceType.ROKU.setConfig(null, null);
        }
        // The controller's log line holds the event name, the delay of 5 passed above and the
        // device name "tv". The metrics line holds only the event name.
        assertEquals("event connected after 5 ms on tv", ShadowLog.getLogsForTag("DeviceController").get(0).msg);
        assertEquals("event connected", ShadowLog.getLogsForTag("Metrics").get(0).msg);
    }
}
