package com.amazon.cymeren.platform;

import android.content.Context;

/**
 * Carries the Android context and an optional lifecycle callback; both fields are public and
 * mutable.
 */
public class PlatformContext implements PlatformContext2 {

    public Context androidContext;

    public LifecycleCallback lifecycleCallback;

    public PlatformContext(Context androidContext) {
        this.androidContext = androidContext;
    }

    /**
     * Receives notice when the platform starts or stops abnormally.
     */
    public interface LifecycleCallback {
        /**
         * Indicates that an Abnormal Start has occurred.
         */
        void abnormalStart();

        /**
         * Indicates that an Abnormal Stop has occurred.
         */
        void abnormalStop();
    }
}
