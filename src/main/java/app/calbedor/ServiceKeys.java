package app.calbedor;

/**
 * Key names for service attributes; note APPLICATION_DATA is "appdata" while ExtendedInfo uses
 * "appData".
 */
public class ServiceKeys {
    /**
     * Device identification UUID
     */
    public static final String UUID = "uuid";

    /**
     * Service identifier
     */
    public static final String SERVICE_ID = "sid";

    /**
     * Access level for a service
     */
    public static final String ACCESS_LEVEL = "accessLevel";

    /**
     * Security requirements for a service
     */
    public static final String SECURITY = "security";

    /**
     * Flags for a service
     */
    public static final String FLAGS = "flags";

    /**
     * Version of a service
     */
    public static final String SERVICE_VERSION = "version";

    /**
     * Key for service application data
     */
    public static final String APPLICATION_DATA = "appdata";
}
