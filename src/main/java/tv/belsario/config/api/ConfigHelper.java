/*
 * Checks every DeviceType to see whether a target app id belongs to a type configured as a
 * receiver with applets. The method lives on the static Companion instance, so callers write
 * ConfigHelper.Companion.isTargetAppReceiverWithApplets(id).
 */
package tv.belsario.config.api;

import tv.belsario.model.types.devices.DeviceType;

public class ConfigHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** Whether the app with this id is configured as a receiver with applets. */
        public boolean isTargetAppReceiverWithApplets(String targetAppId) {
            for (DeviceType type : DeviceType.values()) {
                ScreenDeviceConfig config = type.getConfig();
                // A null id gives false for every type, and a type with no loaded config is
                // skipped. The answer therefore depends on the configs set before the call.
                if (targetAppId != null && targetAppId.equals(type.targetAppId) && config != null
                        && config.mTargetAppType == TargetAppType.RECEIVER_WITH_APPLETS) {
                    return true;
                }
            }
            return false;
        }
    }
}
