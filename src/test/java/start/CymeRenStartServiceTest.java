package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.calbedor.CalbeDor;
import app.calbedor.LifecycleListener;
import com.amazon.cymeren.android.util.DeviceUtil;
import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.ConnectionOptions;
import com.amazon.cymeren.util.CymeRenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CymeRenStartServiceTest {

    @Test
    public void startReachesReadyAndTheRegistrarAnswersOnInet() throws Exception {
        System.setProperty(DeviceUtil.LOCAL_ADDRESS_PROPERTY, "127.0.0.1");
        PlatformRun.connectEthernet();
        ServiceController<CymeRenStartService> service = Robolectric.buildService(CymeRenStartService.class).create();
        final CountDownLatch ready = new CountDownLatch(1);
        CalbeDor.lifecycle().addListener(service.get(), new LifecycleListener() {
            @Override
            public void onReady() {
                ready.countDown();
            }
        });
        assertTrue("platform not ready", ready.await(60, TimeUnit.SECONDS));

        Device local = PlatformManager2.getPlatformManager().getLocalDevice(true);
        assertEquals("127.0.0.1", local.getRoutes().get("inet").getIpv4());
        Connection<RegistrarService.Iface, RegistrarService.Client> conn = new Connection<>(local,
                CymeRenUtil.getRegistrarServiceDescription(), new RegistrarService.Client.ClientFactory(),
                Collections.singletonList("inet"), false);
        try {
            RegistrarService.Iface registrar = conn.connect(new ConnectionOptions.Builder()
                    .communicationChannels("FILTERED_CHANNELS")
                    .directConnectionRoute(local.getRoutes().get("inet")).build(), 10000);
            assertEquals(local.getUuid(), registrar.getDevice(local.getUuid()).getUuid());
        } finally {
            conn.close();
            service.destroy();
        }
    }
}
