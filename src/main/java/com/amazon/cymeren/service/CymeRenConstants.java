package com.amazon.cymeren.service;

public class CymeRenConstants {
    /*
     * All communication protocols. Apps may choose to ignore this list and declare custom
     * protocols in addition to these. But, this makes enumeration easier.
     */
    public static final String PROTOCOLS_TBINARYPROTOCOL = "bp";
    /**
     * Protocol tags are short strings sent between devices, so renaming one breaks matching with
     * peers that still use the old value.
     */
    public static final String PROTOCOLS_TCOMPACTPROTOCOL = "cp";
    public static final String PROTOCOLS_TJSONPROTOCOL = "jp";
    public static final String PROTOCOLS_TWL_HTTPREQUESTPROTOCOL = "hqp";
    public static final String PROTOCOLS_TWL_HTTPRESPONSEPROTOCOL = "hrp";
    public static final String PROTOCOLS_TSIMPLEJSONPROTOCOL = "sjp";

    /*
     * All transport connection APIs (i.e. layers above raw sockets, other than HTTP). This list
     * is only for convenience.
     */
    public static final String BLUETOOTH = "bt";
    /**
     * Transport names are also exchanged as plain strings, and they must stay unique across this
     * list.
     */
    public static final String WIFI_DIRECT = "wfd";
    public static final String INET = "inet";
    public static final String UDP = "udp";
    public static final String PROXY = "prox";
    public static final String CLOUD = "cloud";
    public static final String DIAL = "dial";
    public static final String SSDP = "ssdp";
    public static final String UNIX_SOCKET = "unx";
    public static final String ANDROID_BINDER = "binder";
    /**
     * Connection used to communicate between two instances running in the same device over
     * memory sockets.
     */
    public static final String MEMORY_SOCKET = "memory";

    /**
     * This is listed beside the transports but is not one of them.
     */
    public static final String HTTP = "http"; // Used internally - not a real transport connection.

    /*
     * Standard device attrubtes. Any other attributes may be added and shared by other apps, as well
     * as this framework's client. This list is for convenience.
     */
     public static final String DEVICE_CAPABILITY_KEY_SCREEN_TYPE = "dev.display.type";
     public static final String DEVICE_CAPABILITY_SCREEN_TYPE_EINK = "eink";
     public static final String DEVICE_CAPABILITY_SCREEN_TYPE_LCD = "lcd";
     public static final String DEVICE_CAPABILITY_KEY_DISPLAY_RESOLUTION_WIDTH = "dev.display.res.w";
     /**
      * The height key ends in an upper-case "H" while the width key uses a lower-case "w". Keys
      * are compared as exact strings, so both must be kept as written.
      */
     public static final String DEVICE_CAPABILITY_KEY_DISPLAY_RESOLUTION_HEIGHT = "dev.display.res.H";
     public static final String DEVICE_CAPABILITY_KEY_DISPLAY_PIXELS_PER_INCH = "dev.display.ppi";
     public static final String DEVICE_CAPABILITY_KEY_AUDIO_SUPPORT = "dev.audio.support";
     public static final String DEVICE_CAPABILITY_KEY_KEYBOARD_SUPPORT = "dev.keyboard.support";
     public static final String DEVICE_CAPABILITY_KEY_VIDEO_SUPPORT = "dev.video.support";
     public static final String DEVICE_CAPABILITY_KEY_CDS_SUPPORT = "dev.cds.support";
     public static final String DEVICE_CAPABILITY_KEY_CDS_TYPES = "dev.cds.types";
     public static final String DEVICE_CAPABILITY_KEY_CDS_VIDEO_PROTOCOLS = "dev.cds.video.protocols";
     public static final String DEVICE_CAPABILITY_KEY_CDS_AUDIO_PROTOCOLS = "dev.cds.audio.protocols";
     public static final String DEVICE_CAPABILITY_KEY_CDS_IMAGE_PROTOCOLS = "dev.cds.image.protocols";
     public static final String DEVICE_CAPABILITY_KEY_DIAL_SERVER = "dev.dial.server";
     /**
      * The value stored under this key is defined elsewhere, not in this class.
      */
     public static final String DEVICE_CAPABILITY_KEY_AMAZON_DEVICE_TYPE = "dev.amazon.device.type"; // see Device.java

    /*
     * Description of the Registrar service
     */
    public static final ServiceDescription REGISTRAR_SERVICE_DESCRIPTION = new ServiceDescription();
    /*
     * Sets the SID, access level and version of the Registrar description
     */
    static {
        // These static fields are declared below this block but still hold their values here,
        // because a static final String or int initialised with a literal is a compile-time
        // constant and is inlined. Changing either one into a computed value would leave the SID
        // null and the access level 0 at this point.
        REGISTRAR_SERVICE_DESCRIPTION.setSid(CymeRenConstants.REGISTRAR_SERVICE_IDENTIFIER);
        REGISTRAR_SERVICE_DESCRIPTION.setAccessLevel(CymeRenConstants.REGISTRAR_ACCESS_LEVEL);
        // The version is fixed at 1 and does not follow DEVICE_MANAGER_VERSION or any other
        // constant in this class.
        REGISTRAR_SERVICE_DESCRIPTION.setVersion((short) 1);
    }
    /**
     * Short wire identifier of the Registrar service. Peers match on this exact string.
     */
    public static final String REGISTRAR_SERVICE_IDENTIFIER = "amzn.reg";
    public static final int REGISTRAR_ACCESS_LEVEL = 3;

    /**
     * Lowest protocol level for a device for registrar, endpoint, device manager etc
     */
    public static final int LEGACY_PROTOCOL_LEVEL = 0;

    /**
     * Higher protocol level
     */
    public static final int SECURE_CONNECTION_PROTOCOL_LEVEL = 1;

    public static final String ENDPOINT_DISCOVERY_SERVICE_IDENTIFIER = "amzn.endpoint";

    public static final int ENDPOINT_DISCOVERY_ACCESS_LEVEL = 3;

    /**
     * Auth levels are ordered numbers, so a caller can compare them with < and >. Base is 0, guest
     * is 100, household is 1000 and account is 1337.
     */
    public static final int AUTH_LEVEL_BASE = 0;
    public static final int AUTH_LEVEL_GUEST = 100;
    public static final int AUTH_LEVEL_HOUSEHOLD = 1000;
    public static final int AUTH_LEVEL_ACCOUNT = 1337;

    public static final String CYMEREN_SERVICE_UNKNOWN = "SERVICE_UNKNOWN";

    /*
     * DeviceManager related constants
     */
   public static final String CYMEREN_DEVICE_MANAGER_SERVICE_IDENTIFIER = "amzn.dmgr";

    /**
     * The current version and the minimum supported version are both 2, so no older DeviceManager
     * version is accepted.
     */
    public static final short  DEVICE_MANAGER_VERSION = 2;

    /**
     * The minimal DeviceManager version supported.
     */
    public static final short  DEVICE_MANAGER_MIN_SUPPORTED_VERSION = 2;
}
