/*
 * Device kinds, each with a lowercase name and a Wake-on-LAN flag fixed in code. Each also has a
 * config and target app id set at run time, which every user of that constant shares.
 */
package tv.belsario.model.types.devices;

import java.util.Locale;

import tv.belsario.config.api.ScreenDeviceConfig;

/**
 * Kinds of screen device the app can find. Each type gets its app config from the app's config
 * loader.
 */
public enum DeviceType {
    ANDROID, UNKNOWN, BAD_DEVICE, TEST_DEVICE, TEST_DEVICE_WITH_CHROMECAST, TEST_DEVICE_WITH_NO_APP_INSTALL,
    TEST_DEVICE_WITH_PAIRING_NO_APP_INSTALL, TEST_DEVICE_PAIRING, WAN_DEVICE, WIFI_DEVICE, APPLETV, ROKU, FIRETV,
    /**
     * Only SONYTV_2014 passes true; every other constant uses the no-argument constructor and gets
     * false.
     */
    CHROMECAST, LG_NETCAST, LG_WEBOS, VIZIO_SMARTCAST, VIZIO, SONYTV_2014(true), SONY_ANDROID_TV, SONY_BDP,
    SAMSUNGTV_SMART, SAMSUNGTV_TIZEN, XBOX_ONE;

    public final String typeName;
    /** Whether devices of this type can be powered on by Wake-on-LAN. */
    public final boolean wakeOnLanSupported;
    /** Id of the app this type runs, set with its config. */
    public volatile String targetAppId;
    private volatile ScreenDeviceConfig config;

    DeviceType() {
        this(false);
    }

    DeviceType(boolean wakeOnLanSupported) {
        // Locale.ROOT makes the lowercasing the same in every locale: SONYTV_2014 becomes
        // "sonytv_2014".
        this.typeName = name().toLowerCase(Locale.ROOT);
        this.wakeOnLanSupported = wakeOnLanSupported;
    }

    public String getName() {
        return typeName;
    }

    /** The app config assigned to this type, or null if none was loaded. */
    public ScreenDeviceConfig getConfig() {
        return config;
    }

    /**
     * Sets both values together. A null config makes ConfigHelper skip this type whatever its id
     * is.
     */
    public void setConfig(ScreenDeviceConfig config, String targetAppId) {
        this.config = config;
        this.targetAppId = targetAppId;
    }
}
