package app.devicefactory;

import java.util.HashMap;

import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.model.controllers.devices.base.ControllerType;
import tv.belsario.model.types.devices.DeviceInstance;
import tv.belsario.model.types.devices.DeviceType;

public class DeviceTypeMapper
{
    /**
     * Fixed DeviceType to ControllerType table; several device types share CHROMECAST.
     */
    private static HashMap<DeviceType, ControllerType>  typeMap = new HashMap<DeviceType, ControllerType>();

    static {
        typeMap.put(DeviceType.ANDROID, ControllerType.ANDROID);
        typeMap.put(DeviceType.UNKNOWN, ControllerType.UNKNOWN);
        typeMap.put(DeviceType.BAD_DEVICE, ControllerType.BAD_DEVICE);
        typeMap.put(DeviceType.TEST_DEVICE, ControllerType.TEST_DEVICE);
        typeMap.put(DeviceType.TEST_DEVICE_WITH_CHROMECAST, ControllerType.CHROMECAST);
        typeMap.put(DeviceType.TEST_DEVICE_WITH_NO_APP_INSTALL, ControllerType.TEST_DEVICE_WITH_NO_APP_INSTALL);
        typeMap.put(DeviceType.TEST_DEVICE_WITH_PAIRING_NO_APP_INSTALL, ControllerType.TEST_DEVICE_WITH_PAIRING_NO_APP_INSTALL);
        typeMap.put(DeviceType.TEST_DEVICE_PAIRING, ControllerType.TEST_DEVICE_PAIRING);
        typeMap.put(DeviceType.WAN_DEVICE, ControllerType.WAN_DEVICE);
        typeMap.put(DeviceType.WIFI_DEVICE, ControllerType.WIFI_DEVICE);
        typeMap.put(DeviceType.APPLETV, ControllerType.APPLETV);
        typeMap.put(DeviceType.ROKU, ControllerType.ROKU);
        typeMap.put(DeviceType.FIRETV, ControllerType.FIRETV);
        typeMap.put(DeviceType.CHROMECAST, ControllerType.CHROMECAST);
        typeMap.put(DeviceType.LG_NETCAST, ControllerType.LG_NETCAST);
        typeMap.put(DeviceType.LG_WEBOS, ControllerType.LG_WEBOS);
        typeMap.put(DeviceType.VIZIO_SMARTCAST, ControllerType.VIZIO_SMARTCAST);
        typeMap.put(DeviceType.VIZIO, ControllerType.VIZIO);
        typeMap.put(DeviceType.SONYTV_2014, ControllerType.SONYTV_2014);
        // Sony Android TV is driven by the Chromecast controller, as is the Chromecast test
        // device.
        typeMap.put(DeviceType.SONY_ANDROID_TV, ControllerType.CHROMECAST);
        typeMap.put(DeviceType.SONY_BDP, ControllerType.SONY_BDP);
        typeMap.put(DeviceType.SAMSUNGTV_SMART, ControllerType.SAMSUNGTV_SMART);
        typeMap.put(DeviceType.SAMSUNGTV_TIZEN, ControllerType.SAMSUNGTV_TIZEN);
        typeMap.put(DeviceType.XBOX_ONE, ControllerType.XBOX_ONE);
    }

    /** 
     * Returns ControllerType based on deviceType and screen config.
     * 
     * Follow this procedure
     * <li>If device type is LG WebOS and if is full app config is set, map it to LG WebOS Full app type
     * <li>Map returns ControllerType from DeviceType
     */
    public static ControllerType mapDeviceTypeWithConfig(DeviceInstance deviceInstance, ScreenDeviceConfig screenDeviceConfig) {
       
        // If the device is null, return UNKNOWN which will not map to any implementation
        if(null == deviceInstance) {
            return ControllerType.UNKNOWN;
        }
        
        // check for config 
        if ( deviceInstance.getType().equals(DeviceType.LG_WEBOS) && 
                        null != screenDeviceConfig &&
                        null != screenDeviceConfig.mAppType && 
                        screenDeviceConfig.mAppType.equalsIgnoreCase("full")) { 
            return ControllerType.LG_WEBOS__FULL_APP;
        }
        
        // Every other case uses the plain table lookup.
        return mapDeviceType(deviceInstance);
        
    }
    /** 
     * Returns ControllerType based on deviceType. 
     * Returns ControllerType.UNKNOWN if the device is null
     * @param deviceInstance DeviceInstance is source of type attribute.
     */
    public static ControllerType mapDeviceType(DeviceInstance deviceInstance) {
        
        // If the device is null, return UNKNOWN which will not map to any implementation
        if(null == deviceInstance) {
            return ControllerType.UNKNOWN;
        }
        
        // Types missing from the table map to UNKNOWN, never to null.
        if (typeMap.containsKey(deviceInstance.getType())) {
            return typeMap.get(deviceInstance.getType());
        }
        else {
            return ControllerType.UNKNOWN;
        }
    }
}
