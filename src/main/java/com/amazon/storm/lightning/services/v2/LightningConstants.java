/*
 * Holds two service identifier strings and three integer cursor touch state codes: none, primary
 * down and secondary down, numbered 0 to 2.
 */
package com.amazon.storm.lightning.services.v2;

public class LightningConstants {
    public static final String STORM_LIGHTNING_SERVICEID = "amzn.lightning";
    public static final String LIGHTNING_STATEEVENT_SERVICEID = "amzn.lightning.se";
    public static final int CURSOR_TOUCH_STATE_NULL = 0;
    public static final int CURSOR_TOUCH_STATE_PRIMARY_DOWN = 1;
    public static final int CURSOR_TOUCH_STATE_SECONDARY_DOWN = 2;
}
