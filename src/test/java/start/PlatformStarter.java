/*
 * Starts the platform inside this JVM for Robolectric tests and blocks until it reports ready.
 * start records the local address and the hosted names as system properties. startAsSet then
 * prepares the device, makes sure the launcher thread runs, creates CymeRenStartService and waits
 * on a CalbeDor lifecycle listener. The launcher thread creates each service the app asks to start
 * and adds it to LAUNCHED, so destroyLaunched can end it later.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import app.calbedor.CalbeDor;
import app.calbedor.LifecycleListener;
import com.amazon.android.service.hdmi.AmazonHdmiServiceManager;
import com.amazon.cymeren.util.WpLog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Starts the local platform on 127.0.0.1 through the start, hosting the stand-ins named, and waits for it. */
public class PlatformStarter {
    private static final String TAG = "PlatformStarter";
    /** The services that the platform launched and this host created. */
    private static final List<Service> LAUNCHED = new CopyOnWriteArrayList<>();
    /**
     * Set on the first createLaunchedServices call and never reset, so every start in this JVM
     * shares one thread.
     */
    private static Thread launcher;

    public static ServiceController<CymeRenStartService> start(String... hosted) throws Exception {
        System.setProperty(com.amazon.cymeren.android.util.DeviceUtil.LOCAL_ADDRESS_PROPERTY, "127.0.0.1");
        // The names are joined with commas, e.g. start("a.B", "c.D") sets "a.B,c.D"; both
        // properties stay set for the rest of the JVM.
        System.setProperty(CymeRenStartService.HOSTED_PROPERTY, String.join(",", hosted));
        return startAsSet();
    }

    /** Starts with the settings as they are; with a Bluetooth address set, its adapter is on. */
    static ServiceController<CymeRenStartService> startAsSet() throws Exception {
        // Only whether the address property exists is checked here; its value is not read.
        boolean bluetooth = System.getProperty(BluetoothAir.ADDRESS_PROPERTY) != null;
        if (bluetooth) {
            BluetoothAir.switchOn();
        }
        PlatformRun.connectEthernet();
        // The device's HDMI system service, which the fling player asks to turn the TV on.
        shadowOf(RuntimeEnvironment.getApplication()).setSystemService("AmazonHdmiService", new AmazonHdmiServiceManager());
        createLaunchedServices();
        // create() runs onCreate only; onStartCommand is not called on the start service.
        ServiceController<CymeRenStartService> service = Robolectric.buildService(CymeRenStartService.class).create();
        CountDownLatch ready = new CountDownLatch(1);
        LifecycleListener readyListener = new LifecycleListener() {
            @Override
            public void onReady() {
                ready.countDown();
            }
        };
        CalbeDor.lifecycle().addListener(service.get(), readyListener);
        // await returns true once onReady has counted down, or false after 60 seconds, which
        // becomes the exception.
        if (!ready.await(60, TimeUnit.SECONDS)) {
            throw new IllegalStateException("platform not ready");
        }
        // Only the start's own listener keeps the platform: destroying the start shuts it down.
        CalbeDor.lifecycle().removeListener(readyListener);
        if (bluetooth) {
            BluetoothAir.switchedOn();
            ShadowLooper.idleMainLooper();
        }
        return service;
    }

    /**
     * Creates each service that the platform launches (Robolectric only records the intent), as
     * Android would: built from its intent, created, then started.
     */
    private static synchronized void createLaunchedServices() {
        if (launcher != null) {
            return;
        }
        launcher = new Thread(() -> {
            while (true) {
                // Robolectric removes and returns the oldest recorded start intent, or null when
                // none is waiting.
                Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                try {
                    if (intent == null) {
                        // Polls every 100 ms; an interrupt during the sleep ends the thread
                        // through the InterruptedException branch.
                        Thread.sleep(100);
                        continue;
                    }
                    // Off the main thread, as in PlayerApp: the controller's create() asks for the main one.
                    Service service = Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Service.class), intent).get();
                    // The class comes from the intent's component by reflection; a class that
                    // can't be loaded or isn't a Service is logged below and that intent is
                    // dropped.
                    service.onCreate();
                    // startId is the number of services created so far plus one, e.g. the third
                    // one gets 3.
                    service.onStartCommand(intent, 0, LAUNCHED.size() + 1);
                    // Added only after both calls succeed, so destroyLaunched never reaches a
                    // service whose creation failed.
                    LAUNCHED.add(service);
                    WpLog.info(TAG, "Created " + intent.getComponent().getClassName());
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    WpLog.error(TAG, "Could not create " + intent, e);
                }
            }
        }, "Launcher");
        // A daemon, so the endless loop does not keep the JVM alive after the tests.
        launcher.setDaemon(true);
        launcher.start();
    }

    /** Destroys the services that the platform launched, as their app's stop would. */
    static void destroyLaunched() {
        for (Service service : LAUNCHED) {
            service.onDestroy();
        }
        // Emptying the list also restarts the startId count at 1 for services launched later.
        LAUNCHED.clear();
    }
}
