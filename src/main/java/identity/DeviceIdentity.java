/*
 * Derives an id for this device and app from the platform's Android id and the package name, so
 * every call in one app gives the same value and another app on the same device gets a different
 * one.
 */
package identity;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Identity of this device as seen by one application.
 */
public class DeviceIdentity {

    /**
     * A uuid for this device and this application: the same for every call on one device and
     * app, different for another app on the same device. Without a device id, a random uuid
     * (the caller keeps it).
     */
    public static String getDevicePlusAppId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            return UUID.randomUUID().toString();
        }
        // The package name in the seed keeps apps apart. nameUUIDFromBytes hashes the seed into a
        // name-based UUID, so equal seeds always give equal ids.
        String seed = androidId + ":" + context.getPackageName();
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
