package discovery.tags;

/**
 *
 * <p>
 * Various tags used as part of the DNS_SD announcement.
 * </p>
 *
 */
public class DiscoveryTags {
    /**
     * DNS-SD service type announced for discovery; subtypes are formed with SUBTYPE_TAG.
     */
    public static final String CALBEDOR_TYPE = "_amzn-wplay._tcp";
    /***************** TXT RECORD TAGS *****************/

    public static final String SUBTYPE_TAG = "._sub.";

    /*
     * txtRecord tag, versions the current formatting of tags in the service discovery protocol
     */
    public static final String DISCOVERY_PROTOCOL_VERSION_TAG = "dpv";
    /**
     * Value sent under DISCOVERY_PROTOCOL_VERSION_TAG; change it only when the TXT tag layout
     * changes.
     */
    public static final int DISCOVERY_PROTOCOL_VERSION = 1;

    /*
     * txtRecord tag for indicating the device name
     */
    public static final String DEVICE_NAME_TAG = "n";

    /**
     * Tag keys are kept to one or two characters to keep TXT records small; each key must stay
     * unique within its record.
     */
    public static final String DEVICE_TYPE_TAG = "t";

    public static final String DEVICE_MAC_TAG = "m";

    public static final String DEVICE_UUID_TAG = "u";

    public static final String DEVICE_ACCOUNT_TAG = "at";

    public static final String DEVICE_FAMILY_TAG = "fy";

    public static final String DEVICE_CDS_TAG = "c";

    /*
     * txtRecord tag for indicating a secure port
     */
    public static final String SECURE_PORT_TAG = "sp";

    /*
     * txtRecord tag versioning the protocol by which devices communicate with one another
     */
    public static final String PROTOCOL_VERSION_TAG = "pv";

    /*
     * txtRecord tag for indicating an unsecured port
     */
    public static final String UNSECURE_PORT_TAG = "up";

    /*
     * txtRecord tag for specifying the Amazon device type.
     */
    public static final String AMAZON_DEVICE_TYPE_TAG = "ad";

    /********* SUBTYPE TXT_RECORD TAGS *******/

    public static final String SERVICE_ACCESS_LEVEL_TAG = "a";

    /**
     * The tags from here on go in subtype TXT records, not in the device record.
     */
    public static final String SERVICE_VERSION_TAG = "v";

    public static final String SERVICE_TRANSPORT_TAG = "tr";

    public static final String SERVICE_ID_TAG = "i";

    public static final String SERVICE_SECURITY_TAG = "s";

    public static final String SERVICE_FLAGS_TAG = "f";

    public static final String SERVICE_MINIMUM_VERSION_TAG = "mv";

    public static final String SERVICE_NAME_TAG = "sn";

    public static final String TRANSPORT_TCP = "tcp";

    public static final String DEVICE_SERVICES_HASH_TAG = "sh";

    /****** GENERIC TAGS *******/

    public static final String SID_DELIMETER = ":";

    /**
     * Upper bound for sequence counters used alongside these tags.
     */
    public static final int MAX_SEQUENCE_COUNT = 1000000;
}
