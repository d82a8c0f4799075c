/*
 * An Activity base that stays bound to CymeRenPlatform from onCreate to onDestroy. On connect it
 * runs setUp and then onCalbeDorCoreConnected; on disconnect it runs the matching hooks in reverse
 * order. Subclasses override the empty hooks.
 */
package com.amazon.cymeren.services.android;

import android.app.Activity;
import android.os.Bundle;

public abstract class DefaultAndroidCalbeDorActivity
        extends Activity {

    private static final String TAG = "DefaultAndroidCalbeDorActivity";
    private final CymeRenPlatformListener cymeRenPlatformListener = new
            CymeRenPlatformListener() {
                public void onConnected() {
                    DefaultAndroidCalbeDorActivity.this.setUp();
                    DefaultAndroidCalbeDorActivity.this.onCalbeDorCoreConnected();
                }

                public void onDisconnected() {
                    DefaultAndroidCalbeDorActivity.this.onCalbeDorCoreDisconnected();
                    DefaultAndroidCalbeDorActivity.this.tearDown();
                }

                // Connect failures are ignored, so setUp and the connected hook never run in that
                // case.
                public void onConnectFailed(int errCode) {
                }

                public void onDisconnectFailed(int errCode) {
                }
            };

    protected void setUp() {
    }

    protected void tearDown() {
    }

    protected void onCalbeDorCoreConnected() {
    }

    protected void onCalbeDorCoreDisconnected() {
    }

    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Connection is asynchronous: the hooks run later on the WP thread, not during onCreate.
        CymeRenPlatform.bind(this, this.cymeRenPlatformListener);
    }

    protected void onDestroy() {
        // tearDown can run both here and on an earlier disconnect, so it may be called twice.
        tearDown();
        // Unbinding the last listener stops the shared platform.
        CymeRenPlatform.unbind(this.cymeRenPlatformListener);
        super.onDestroy();
    }
}
