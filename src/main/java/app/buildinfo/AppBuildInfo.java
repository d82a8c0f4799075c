/*
 * Release build constants: application ID, build type, disabled debug flag, empty flavor, and
 * numeric and dotted-string version identifiers.
 */
package app.buildinfo;

public final class AppBuildInfo {
    public static final String APPLICATION_ID = "com.amazon.cymeren.android.common";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 26211803;
    public static final String VERSION_NAME = "2.6.262118.03";
}
