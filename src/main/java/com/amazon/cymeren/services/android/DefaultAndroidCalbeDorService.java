/*
 * A base Android Service that binds to CymeRenPlatform in onCreate. When the platform connects, it
 * builds a CymeRenServer once from the subclass's processors, runs setUp and starts the server; if
 * the start fails, it stops itself. It also acts as an Executor that hands tasks to the server,
 * and it gives itself to DefaultService processors so their callbacks run on server threads. A
 * disconnect tears down and stops the server, and onDestroy tears down, stops the server and
 * unbinds.
 */
package com.amazon.cymeren.services.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import annotations.MetaAnnotations;

import com.amazon.cymeren.services.DefaultService;
import com.amazon.cymeren.services.Service2;
import com.amazon.cymeren.services.CymeRenServer;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.WpLog;

import java.util.concurrent.Executor;

@MetaAnnotations.MethodTypeMarker
public abstract class DefaultAndroidCalbeDorService
        extends Service
        implements Executor {
    /**
     * getMaxServerThreads returns the literal 10, not this constant, so changing one leaves the
     * other as it was.
     */
    protected static final int MAX_THREADS = 10;
    private static final String TAG = "DefaultAndroidCalbeDorService";
    /**
     * Volatile because the server is created on the WP thread during onConnected and read on other
     * threads by execute and onDestroy.
     */
    protected volatile CymeRenServer server;
    private final CymeRenPlatformListener cymeRenPlatformListener = new
            CymeRenPlatformListener() {
                public void onConnected() {
                    WpLog.debug(DefaultAndroidCalbeDorService.TAG, "binded to core=" + DefaultAndroidCalbeDorService.this.getCurrentTimestamp());


                    // The server is built only once, so a repeated onConnected reuses it but still
                    // runs setUp and start again.
                    DefaultAndroidCalbeDorService.this.initializeServer();
                    DefaultAndroidCalbeDorService.this.setUp();
                    try {
                        DefaultAndroidCalbeDorService.this.server.start();
                    } catch (Exception e) {
                        WpLog.error(DefaultAndroidCalbeDorService.TAG, "Fail to start WPServer", e);

                        // A server that fails to start stops the whole service, which then goes
                        // through onDestroy.
                        DefaultAndroidCalbeDorService.this.stopSelf();
                    }
                    WpLog.debug(DefaultAndroidCalbeDorService.TAG, "fully started the server=" + DefaultAndroidCalbeDorService.this.getCurrentTimestamp());
                }

                public void onDisconnected() {
                    WpLog.debug(DefaultAndroidCalbeDorService.TAG, "service disconnected=" + DefaultAndroidCalbeDorService.this.getCurrentTimestamp());

                    DefaultAndroidCalbeDorService.this.tearDown();
                    // A disconnect can arrive before any connect has created the server.
                    if (DefaultAndroidCalbeDorService.this.server != null) {
                        DefaultAndroidCalbeDorService.this.server.stop(3000L);
                    }
                }

                public void onConnectFailed(int errCode) {
                }

                public void onDisconnectFailed(int errCode) {
                }
            };

    private long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }

    protected void tearDown() {
    }

    protected void setUp() {
    }

    protected abstract Service2[] getProcessors();

    protected int getMaxServerThreads() {
        return 10;
    }

    protected boolean useServerThreadsForCallbacks() {
        return true;
    }

    /**
     * Tasks can be submitted only after onConnected has built the server; before that this throws.
     */
    public void execute(Runnable run) {
        if (this.server != null) {
            this.server.execute(run);
        } else {
            throw new RuntimeException("Service not started!");
        }
    }

    /**
     * Returning null means clients cannot bind to this service; it can only be started.
     */
    public IBinder onBind(Intent arg0) {
        return null;
    }


    protected void initializeServer() {
        if (this.server == null) {
            // getProcessors is called again when the server is created, so executor injection
            // reaches the server's processors only if each call returns the same instances.
            Service2[] processors = getProcessors();
            if (useServerThreadsForCallbacks()) {
                // inject the executor for event processing

                for (Service2 processor : processors) {
                    // Only DefaultService processors take the executor; other Service2 types keep
                    // their own threading.
                    if ((processor instanceof DefaultService)) {
                        ((DefaultService) processor).setExecutor(this);
                    }
                }
            }
            this.server = CymeRenUtil.createDefaultServer("DefaultAndroidCalbeDorService", getProcessors(), getMaxServerThreads());
        }
    }

    public void onCreate() {
        WpLog.debug(TAG, "WP android service onCreate");

        super.onCreate();
        // The connected callback comes later on the WP thread, so server is still null when
        // onCreate returns.
        CymeRenPlatform.bind(this, this.cymeRenPlatformListener);
        WpLog.debug(TAG, "after platform initialize and bind=" + getCurrentTimestamp());
    }


    public void onDestroy() {
        WpLog.debug(TAG, "WP android service onDestroy");
        tearDown();
        if (this.server != null) {
            this.server.stop();
        }
        // Unbinding comes after the server has stopped. If this was the last listener, the shared
        // platform stops too.
        CymeRenPlatform.unbind(this.cymeRenPlatformListener);
        super.onDestroy();
    }
}
