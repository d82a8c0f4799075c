package fling.properties;

import java.util.HashMap;
import java.util.Map;

/**
 * Class used to store some properties and can be queried anywhere in the SDK.
 */
public class PropertyStore {

    private static Map<String, String> mPropertyMap = new HashMap<String, String>();

    public static void setProperty(String key, String value) {
        mPropertyMap.put(key, value);
    }

    public static String getProperty(String key) {
        return mPropertyMap.get(key);
    }

    /**
     * Removes every property, including the SDK version.
     */
    public static void resetProperty() {
        mPropertyMap.clear();
    }
}
