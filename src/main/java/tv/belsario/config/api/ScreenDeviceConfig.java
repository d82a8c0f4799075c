/*
 * Mutable config whose public fields stay null until they are assigned.
 */
package tv.belsario.config.api;

/** App config of one device type. */
public class ScreenDeviceConfig {
    /** "full" selects the full-app controller. */
    public String mAppType;
    public TargetAppType mTargetAppType;
}
