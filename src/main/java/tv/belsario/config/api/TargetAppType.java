/*
 * Kinds of target app. ConfigHelper compares against RECEIVER_WITH_APPLETS by identity.
 */
package tv.belsario.config.api;

/** Kind of app a device type runs. */
public enum TargetAppType {
    RECEIVER_WITH_APPLETS
}
