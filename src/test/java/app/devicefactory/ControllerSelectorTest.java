/*
 * Checks which controller ControllerSelector builds for a device, and which extensions wrap it.
 * The result depends on static state: the new-controller flag in BelsarioContext and the config
 * each DeviceType holds. Each test sets that state, and reset() restores it afterwards. The
 * wrapper order is compared by walking getInner() from the outermost object to the bare
 * controller.
 */
package app.devicefactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import belsario.devices.metrics.MetricsExtension;
import tv.belsario.api.BelsarioContext;
import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.config.api.TargetAppType;
import tv.belsario.model.controllers.devices.base.ControllerType;
import tv.belsario.model.controllers.devices.base.DeviceController;
import tv.belsario.model.controllers.devices.extensions.DeviceExtension;
import tv.belsario.model.controllers.devices.extensions.connection.ConnectionExtension;
import tv.belsario.model.controllers.devices.extensions.disconnection.DisconnectionExtension;
import tv.belsario.model.controllers.devices.implementations.GenericDeviceController;
import tv.belsario.model.controllers.devices.proxy.AppletDeviceClient;
import tv.belsario.model.types.devices.DeviceInstance;
import tv.belsario.model.types.devices.DeviceType;

@RunWith(RobolectricTestRunner.class)
public class ControllerSelectorTest {
    /**
     * The flag and the type configs live in shared singletons and enum constants. Without this
     * reset, a config set in one test would change which controller a later test gets.
     */
    @After
    public void reset() {
        BelsarioContext.getInstance().setNewControllerEnabled(false);
        for (DeviceType type : DeviceType.values()) {
            type.setConfig(null, null);
        }
    }

    /**
     * The config is stored on the enum constant, not on the returned instance, so it applies to
     * every device of that type until it is cleared. The device gets an empty service map and true
     * as its last argument.
     */
    static DeviceInstance device(DeviceType type, String appType, TargetAppType target, String appId) {
        ScreenDeviceConfig config = new ScreenDeviceConfig();
        config.mAppType = appType;
        config.mTargetAppType = target;
        type.setConfig(config, appId);
        return new DeviceInstance("tv", type, new HashMap<>(), true);
    }

    private static List<Class<?>> chain(DeviceController c) {
        List<Class<?>> classes = new ArrayList<>();
        // Stops at the first object that is not a DeviceExtension. A chain of Metrics → Connection
        // → Generic therefore gives three classes, outermost first.
        for (; c instanceof DeviceExtension; c = ((DeviceExtension) c).getInner()) {
            classes.add(c.getClass());
        }
        // Adds the innermost controller, which the loop does not add.
        classes.add(c.getClass());
        return classes;
    }

    private static void assertSelected(ControllerType type, List<Class<?>> chain, DeviceInstance device) {
        DeviceController c = ControllerSelector.selectController(device);
        assertEquals(type, c.getControllerType());
        assertEquals(chain, chain(c));
    }

    @Test
    public void controllerHasTheMappedTypeAndTheExtensionsItsConfigAsksFor() {
        // With no app type or target set, the wrappers differ only by device type. This one gets
        // metrics and connection but no disconnection extension.
        assertSelected(ControllerType.ROKU, List.of(MetricsExtension.class, ConnectionExtension.class,
                GenericDeviceController.class), device(DeviceType.ROKU, null, null, null));
        assertSelected(ControllerType.CHROMECAST, List.of(MetricsExtension.class, ConnectionExtension.class,
                DisconnectionExtension.class, GenericDeviceController.class),
                device(DeviceType.SONY_ANDROID_TV, null, null, null));
        // A receiver-with-applets target puts an AppletDeviceClient inside the outer extensions,
        // and it is wrapped again by its own connection and disconnection extensions.
        assertSelected(ControllerType.LG_WEBOS__FULL_APP, List.of(MetricsExtension.class,
                ConnectionExtension.class, DisconnectionExtension.class, AppletDeviceClient.class,
                ConnectionExtension.class, DisconnectionExtension.class, GenericDeviceController.class),
                device(DeviceType.LG_WEBOS, "Full", TargetAppType.RECEIVER_WITH_APPLETS, "receiver"));
        // This type gets the bare controller with no extensions, even under the old creator.
        assertSelected(ControllerType.BAD_DEVICE, List.of(GenericDeviceController.class),
                device(DeviceType.BAD_DEVICE, null, null, null));
    }

    @Test
    public void newFactoryGivesABareControllerOfTheMappedType() {
        // With the flag on, each result is a GenericDeviceController with no wrappers, and only
        // the controller type varies.
        BelsarioContext.getInstance().setNewControllerEnabled(true);
        // App type "full" in lower case still selects the full-app controller type.
        assertSelected(ControllerType.LG_WEBOS__FULL_APP, List.of(GenericDeviceController.class),
                device(DeviceType.LG_WEBOS, "full", null, null));
        // Clearing the config drops the full-app variant, so the same device type maps to the
        // plain LG_WEBOS controller type.
        DeviceType.LG_WEBOS.setConfig(null, null);
        assertSelected(ControllerType.LG_WEBOS, List.of(GenericDeviceController.class),
                new DeviceInstance("tv", DeviceType.LG_WEBOS, new HashMap<>(), true));
        // Under the new factory an UNKNOWN device still gets a controller, unlike the old creator
        // below.
        assertSelected(ControllerType.UNKNOWN, List.of(GenericDeviceController.class),
                device(DeviceType.UNKNOWN, null, null, null));
    }

    @Test
    public void oldCreatorGivesNoControllerForAnUnknownRefusedOrUnconfiguredDevice() {
        assertNull(ControllerSelector.selectController(device(DeviceType.UNKNOWN, null, null, null)));
        // Configures ROKU and discards the device, so the next two calls differ from a valid
        // device only in a null service map or a false flag.
        device(DeviceType.ROKU, null, null, null);
        assertNull(ControllerSelector.selectController(new DeviceInstance("tv", DeviceType.ROKU, null, true)));
        assertNull(ControllerSelector.selectController(new DeviceInstance("tv", DeviceType.ROKU, new HashMap<>(), false)));
        DeviceType.ROKU.setConfig(null, null);
        // A valid map and flag, but no config for the type, still give null.
        assertNull(ControllerSelector.selectController(new DeviceInstance("tv", DeviceType.ROKU, new HashMap<>(), true)));
    }
}
