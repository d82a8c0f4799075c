/*
 * Looks up Android resource IDs by reflection on an R class in one fixed resources package instead
 * of through Context resources, and picks the device-picker presentation from the device type.
 * getResIdentifier reads a public static int field and returns 0 on any lookup failure.
 * getResIntArray reads a static int[] field and returns null on failure. usePopupWindow uses that
 * 0 result to test whether a drawable exists.
 */
package com.amazon.cymeren.devicepicker.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.cymeren.android.util.DeviceUtil;
import com.amazon.cymeren.util.WpLog;

import java.lang.reflect.Field;

public class ResourceUtil {
    private static final String TAG = "Util";

    private static final String RESOURCES_PACKAGE_NAME = "com.amazon.cymeren.devicepicker.android.resources";

    /**
     * A new Handler is bound to the main Looper on each call. post returns at once and the
     * runnable runs later on the UI thread, even when the caller is already on that thread.
     */
    public static void runOnUIThread(Runnable runnable) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(runnable);
    }

    /**
     * The context is passed along but the lookup never reads it; the ID comes only from the static
     * fields of the R class.
     */
    public static int getResIdentifier(Context context, String resType, String resName) {
        return getResIdentifier(context, RESOURCES_PACKAGE_NAME, resType, resName);
    }

    private static int getResIdentifier(Context context, String packageName, String resType,
            String resName) {
        int res = 0;
        try {
            // For example, type "drawable" gives
            // "com.amazon.cymeren.devicepicker.android.resources.R$drawable", because "$" is the
            // separator in a nested class's binary name.
            String resTypeClassName = packageName + ".R$" + resType;
            Class resTypeClass = Class.forName(resTypeClassName);
            // getField finds only public fields. getInt(null) reads the static value, because a
            // static field needs no instance.
            Field field = resTypeClass.getField(resName);
            res = field.getInt(null);
        } catch (IllegalArgumentException | SecurityException | IllegalAccessException
                | NoSuchFieldException | ClassNotFoundException e) {
            // Any reflection failure leaves res at 0, and callers such as usePopupWindow read 0 as
            // "resource not present".
            WpLog.error(TAG, "error retrieving resource", e);
        }
        WpLog.debug(TAG, "getResIdentifier:" + resType + ":" + resName + "=" + res);
        return res;
    }

    public static int[] getResIntArray(Context context, String resType, String resName) {
        int[] res = null;
        try {
            String classname = RESOURCES_PACKAGE_NAME + ".R$" + resType;
            Class<?> intArrayClass = Class.forName(classname);
            // getDeclaredField looks only at fields declared directly on that class. The cast to
            // int[] is outside the caught exceptions, so a field of another type throws
            // ClassCastException to the caller.
            Field field = intArrayClass.getDeclaredField(resName);
            res = (int[]) field.get(null);
        } catch (IllegalArgumentException | SecurityException | IllegalAccessException
                | NoSuchFieldException | ClassNotFoundException e) {
            WpLog.error(TAG, "error retrieving resource", e);
        }
        WpLog.debug(TAG, "getResIdentifier:" + resType + ":" + resName + "=" + res);
        return res;
    }

    public static boolean usePopupWindow(Context context) {
        boolean isTabletDevice = DeviceUtil.isTabletDevice();
        // The popup is used only on a tablet whose drawable resolves to a non-zero ID. The &&
        // skips the reflection lookup entirely on non-tablets.
        boolean res2 = isTabletDevice && 0 != getResIdentifier(context, "drawable",
                ResourceNames.POPUP_DESTINATION_PICKER_AMAZON_DARK);
        return res2;
    }

    public static boolean useAlertDialog() {
        return DeviceUtil.isPhoneDevice();
    }

}
