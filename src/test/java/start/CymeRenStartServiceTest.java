/*
 * Starts the platform and checks that the local device's inet route is on 127.0.0.1. It then
 * checks that a registrar connection made only over that route answers getDevice for the local
 * uuid with the same device. The connection is closed and the platform destroyed in finally.
 */
package start;

import static org.junit.Assert.assertEquals;

import com.amazon.cymeren.platform.PlatformManager2;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.ConnectionOptions;
import com.amazon.cymeren.util.CymeRenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CymeRenStartServiceTest {

    @Test
    public void startReachesReadyAndTheRegistrarAnswersOnInet() throws Exception {
        ServiceController<CymeRenStartService> service = PlatformStarter.start();

        Device local = PlatformManager2.getPlatformManager().getLocalDevice(true);
        assertEquals("127.0.0.1", local.getRoutes().get("inet").getIpv4());
        Connection<RegistrarService.Iface, RegistrarService.Client> conn = new Connection<>(local,
                CymeRenUtil.getRegistrarServiceDescription(), new RegistrarService.Client.ClientFactory(),
                Collections.singletonList("inet"), false);
        try {
            // 10000 ms is the connect timeout; FILTERED_CHANNELS with the inet route as the direct
            // route keeps the call on that route.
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
