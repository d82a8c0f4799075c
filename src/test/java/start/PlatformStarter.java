package start;

import app.calbedor.CalbeDor;
import app.calbedor.LifecycleListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Starts the local platform on 127.0.0.1 through the start, hosting the stand-ins named, and waits for it. */
public class PlatformStarter {
    public static ServiceController<CymeRenStartService> start(String... hosted) throws Exception {
        System.setProperty(com.amazon.cymeren.android.util.DeviceUtil.LOCAL_ADDRESS_PROPERTY, "127.0.0.1");
        System.setProperty(CymeRenStartService.HOSTED_PROPERTY, String.join(",", hosted));
        return startAsSet();
    }

    /** Starts with the settings as they are; with a Bluetooth address set, its adapter is on. */
    static ServiceController<CymeRenStartService> startAsSet() throws Exception {
        boolean bluetooth = System.getProperty(BluetoothAir.ADDRESS_PROPERTY) != null;
        if (bluetooth) {
            BluetoothAir.switchOn();
        }
        PlatformRun.connectEthernet();
        ServiceController<CymeRenStartService> service = Robolectric.buildService(CymeRenStartService.class).create();
        CountDownLatch ready = new CountDownLatch(1);
        CalbeDor.lifecycle().addListener(service.get(), new LifecycleListener() {
            @Override
            public void onReady() {
                ready.countDown();
            }
        });
        if (!ready.await(60, TimeUnit.SECONDS)) {
            throw new IllegalStateException("platform not ready");
        }
        if (bluetooth) {
            BluetoothAir.switchedOn();
            ShadowLooper.idleMainLooper();
        }
        return service;
    }
}
