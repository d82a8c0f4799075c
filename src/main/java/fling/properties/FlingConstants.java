package fling.properties;

/**
 * This class defines some constants which are used to index into PropertyStore.
 */
public class FlingConstants {
    public static final String FLING_SDK_VERSION = "FlingSDKVersion";
}
