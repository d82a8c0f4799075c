/*
 * Builds a layered device controller for a DeviceInstance. It checks the instance, maps its type
 * and screen config to a ControllerType, then uses reflection to build the controller class and
 * the connection-strategy extension that the type names. When the controller's sync component
 * resolves to a sync implementation, a DisconnectionExtension is placed between the controller and
 * the connection extension. Receiver-with-applets target apps add an AppletDeviceClient over that
 * chain, with its own connection extension, and the first one is disabled. The result is then
 * wrapped for metrics; if the type has no strategy, the bare controller is returned, and any
 * failure returns null.
 */
package app.devicefactory;

import java.lang.reflect.Constructor;

import belsario.devices.metrics.MetricsExtension;
import metrics.MetricsSyncController;
import options.ControllerOptions;
import tv.belsario.config.api.ConfigHelper;
import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.config.api.TargetAppType;
import tv.belsario.model.controllers.devices.base.ControllerType;
import tv.belsario.model.controllers.devices.base.DeviceController;
import tv.belsario.model.controllers.devices.base.SyncAwareController;
import tv.belsario.model.controllers.devices.extensions.DeviceExtension;
import tv.belsario.model.controllers.devices.extensions.connection.ConnectionExtension;
import tv.belsario.model.controllers.devices.extensions.disconnection.DisconnectionExtension;
import tv.belsario.model.controllers.devices.proxy.AppletDeviceClient;
import tv.belsario.model.controllers.services.sync.base.SyncComponent;
import tv.belsario.model.controllers.services.sync.extensions.SyncExtension;
import tv.belsario.model.controllers.services.sync.implementations.SyncImplementation;
import tv.belsario.model.controllers.services.sync.implementations.googlecast.GoogleCastSyncImplementation;
import tv.belsario.model.types.devices.DeviceInstance;
import android.util.Log;

/**
 * Creates a DeviceInstance controller after looking up all relevant classes for a device
 */
public class ControllerCreator
{

    private static final String TAG = "c";

    /**
     * Returns null for null services, a disallowed device, a missing config, an unusable
     * controller type, or any exception while building. Otherwise the result is usually an outer
     * wrapper, not the concrete controller instance.
     */
    public static DeviceController createController(DeviceInstance deviceInstance)
    {
        // deviceInstance is dereferenced here before any check, so a null argument throws instead
        // of returning null.
        Log.v(TAG, String.format("\n\nCreating new Controller for %s",
                deviceInstance.getType().getName()));
        if (null == deviceInstance.services)
        {
            Log.e(TAG, "Services is null!");
            return null;
        }

        if (!deviceInstance.isAllowed()) {
            Log.v(TAG, "Device is not allowed: " + deviceInstance.name + ", not creating controller");
            return null;
        }
        
        // find the apps config assigned to this device type.
        ScreenDeviceConfig screenDeviceConfig = deviceInstance.getType().getConfig();
        if (null == screenDeviceConfig) {
            Log.e(TAG, "Device app config is null for allowed device: " + deviceInstance.name);
            return null;
        }
       
        // Map to get controller type. Use type as input and look at app config for secondary switch.
        ControllerType controllerType = DeviceTypeMapper.mapDeviceTypeWithConfig(deviceInstance, screenDeviceConfig);   
        
        
        // DeviceTypeMapper returns UNKNOWN rather than null for types missing from its table, so
        // the UNKNOWN check below is what rejects unsupported device types.
        if(null == controllerType) {
            Log.wtf(TAG, "mapping routine should return a valid object");
            return null;
        }
        
        if (controllerType.equals(ControllerType.UNKNOWN)==true) {
            Log.wtf(TAG, "if device type is valid, controller type should not be unknown");
            return null;
        }
        
        try
        {
            // controllerClass must declare a constructor taking exactly a DeviceInstance.
            // Otherwise getDeclaredConstructor throws NoSuchMethodException, and the catch below
            // turns it into null.
            Class desiredClass = controllerType.controllerClass;

            // Build the controller
            Constructor desiredConstructor = desiredClass.getDeclaredConstructor(DeviceInstance.class);
            // Allows the reflective call to use a non-public constructor.
            desiredConstructor.setAccessible(true);

            DeviceController controller = (DeviceController)(desiredConstructor.newInstance(deviceInstance));
            controller.setControllerType(controllerType);
            
            // A null strategy class ends the build early: the plain controller is returned with no
            // options, no disconnection layer, no applet client and no metrics wrapper.
            Class<? extends DeviceExtension> desiredExtensionClass = controllerType.connectionStrategyClass;
            
            // NOTE There is no extension for default controller.
            if (desiredExtensionClass == null) {
                return controller;                
            } 
            
            // Every argument later passed to this constructor (the controller, a
            // DisconnectionExtension or the applet client) must be a DeviceController. A mismatch
            // throws and ends in null.
            Constructor desiredExtensionConstructor = desiredExtensionClass.getDeclaredConstructor(DeviceController.class);
            desiredExtensionConstructor.setAccessible(true);

            // Add connection extension
            Log.i(TAG, String.format("Creating DeviceController for DeviceInstance with type = %s",
                    deviceInstance.getType().typeName));
            Log.v(TAG, String.format("Using deviceController = %s and appConnectionStrategy = %s",
                    desiredClass.getSimpleName(),
                    desiredExtensionClass.getSimpleName()));

            ((DeviceController) controller).options = ControllerOptions.build(deviceInstance, controllerType);

            Log.d(TAG, "Dumping sync extensions ...");
            
            // Only a SyncExtension is dumped; any other sync component is skipped.
            SyncComponent syncComponent = controller.getSyncComponent();
            if (syncComponent instanceof SyncExtension) {
                SyncExtension<DeviceController> syncExt = (SyncExtension<DeviceController>)syncComponent;
                syncExt.dump();
            }
            

            DeviceExtension currDeviceExtension = null;
            
            
            // Resolve the innermost sync component of the controller.
            syncComponent = controller.getSyncComponent();
            // Unwraps a single level only. If the inner component is itself a SyncExtension, the
            // implementation checks below do not match, and no disconnection layer is added.
            if (syncComponent instanceof SyncExtension) {
                SyncExtension<DeviceController> syncExt = (SyncExtension<DeviceController>) syncComponent;
                syncComponent = syncExt.getInner();
            }
            
            // If we resolve to an implementation of sync, we need to extend the DisconnectionExtension
            if (syncComponent instanceof SyncImplementation
                || syncComponent instanceof GoogleCastSyncImplementation) {
                Log.d(TAG, "[Adding APP Extension] DISCONNECTION extension for " + deviceInstance.getType().getName());
                // Layering here is controller, then DisconnectionExtension, then the connection
                // extension on the outside.
                DisconnectionExtension disconnectionExtension = new DisconnectionExtension(
                    controller);
                Log.d(TAG, String.format("[Adding APP Extension] %s extension for %s", desiredExtensionClass.getSimpleName(),
                    deviceInstance.getType().getName()));
                // For example, with a sync implementation the chain becomes controller →
                // DisconnectionExtension → connection strategy instance, and that outermost
                // instance becomes currDeviceExtension.
                currDeviceExtension = (DeviceExtension) desiredExtensionConstructor.newInstance(disconnectionExtension);
            } else {
                Log.d(TAG, String.format("[Adding APP Extension] %s extension for %s", desiredExtensionClass,
                    deviceInstance.getType().getName()));
                // With no sync implementation, the connection extension wraps the controller
                // directly.
                currDeviceExtension = (DeviceExtension) desiredExtensionConstructor.newInstance(controller);

            }
            
            if (ConfigHelper.Companion.isTargetAppReceiverWithApplets(deviceInstance.getType().targetAppId)) {
                Log.v(TAG, ">>> Target APP ID is "
                    + (screenDeviceConfig.mTargetAppType.equals(TargetAppType.RECEIVER_WITH_APPLETS) ? "RECEIVER_WITH_APPLETS" : "VGA!"));

                /* We need an additional appletDeviceClient with a the connectionExtension wrapping it */
                Log.v(TAG, "Setting up appletDeviceClient with appConnectionStrategy = " + desiredExtensionClass.getSimpleName());

                // The applet client wraps the whole chain built so far, e.g. controller →
                // disconnection → connection extension.
                AppletDeviceClient appletDeviceClient = new AppletDeviceClient(currDeviceExtension);

                appletDeviceClient.options = ControllerOptions.build(deviceInstance,
                    controllerType);

                DeviceExtension appletExtension;

                // Resolve the innermost sync component of the applet client.
                syncComponent = appletDeviceClient.getSyncComponent();
                // Same single-level unwrap as above, applied to the applet client's sync
                // component.
                if (syncComponent instanceof SyncExtension) {
                    SyncExtension<AppletDeviceClient> appletSyncExt = (SyncExtension<AppletDeviceClient>) syncComponent;
                    syncComponent = appletSyncExt.getInner();
                }
                
                // If we resolve to an implementation of sync, we need to extend the DisconnectionExtension
                if (syncComponent instanceof SyncImplementation
                    || syncComponent instanceof GoogleCastSyncImplementation) {
                    Log.v(TAG, "[Adding VGA Extension] DISCONNECTION extension for VGA " + deviceInstance.getType().getName());
                    DisconnectionExtension disconnectionExtension = new DisconnectionExtension(
                        appletDeviceClient);
                    Log.v(TAG, String.format(String.format("[Adding VGA Extension] %s extension for VGA %s", desiredExtensionClass.getSimpleName(),
                        deviceInstance.getType().getName())));
                    // The same strategy constructor is reused, so the applet side gets a second,
                    // separate instance of the connection strategy class.
                    appletExtension = (DeviceExtension) desiredExtensionConstructor.newInstance(disconnectionExtension);
                } else {
                    Log.v(TAG, String.format(String.format("[Adding VGA Extension] %s extension for VGA %s", desiredExtensionClass.getSimpleName(),
                        deviceInstance.getType().getName())));
                    appletExtension = (DeviceExtension) desiredExtensionConstructor.newInstance(appletDeviceClient);

                }

                // The app extension wrapped by the applet client is disabled; the applet extension takes its place
                ((ConnectionExtension) currDeviceExtension).setEnabled(false);
                // The chain is now controller, optional disconnection layer, disabled connection
                // extension, applet client, optional disconnection layer, applet connection
                // extension. Only that last layer gets the metrics wrapper.
                currDeviceExtension = appletExtension;
            }
            
            // Add DeviceInstance extension
            Log.v(TAG, "[Adding Device Extension] METRICS extension for " + deviceInstance.getType().getName());
            // MetricsExtension passes each event to the wrapped layer first and then records it
            // with Metrics.
            DeviceExtension metricsExtension = new MetricsExtension(currDeviceExtension);
            if (controller instanceof SyncAwareController) {
                // The sync-aware wrapper receives both the metrics layer and the raw controller,
                // because the outer layers are not the controller itself.
                metricsExtension = new MetricsSyncController(metricsExtension, controller);
            }
            return metricsExtension;
        }
        catch (Exception e)
        {
            // Every exception lands here, including exceptions thrown inside the reflected
            // constructors. All are logged at debug level with the same message and end in a null
            // result.
            Log.d(TAG, "No deviceController constructor found! " + e.toString() + " cause = "
                    + e.getLocalizedMessage());
        }

        return null;
    }

}
