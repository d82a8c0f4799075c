/*
 * Release build constants identical to the other build-info class except for the application ID,
 * which carries an extra suffix.
 */
package app.buildinfo.aosp;

public final class BuildInfo {
    public static final String APPLICATION_ID = "com.amazon.cymeren.android.common.aosp";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 26211803;
    public static final String VERSION_NAME = "2.6.262118.03";
}
