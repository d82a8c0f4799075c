/*
 * Discovers an install service that a second platform hosts over the loopback network. It then
 * checks version lookups before and after an install by product id, and that an unknown product
 * fails.
 */
package calbedor.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.cymeren.android.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import start.PlatformRun;
import start.SecondPlatform;

@RunWith(RobolectricTestRunner.class)
public class InstallServiceDiscoveryTest {

    @Test
    public void findsTheInstallDeviceInstallsByProductIdAndAnswersVersions() throws Exception {
        // Makes the local platform report the loopback address, so it can find the second platform
        // on the same machine.
        System.setProperty(DeviceUtil.LOCAL_ADDRESS_PROPERTY, "127.0.0.1");
        PlatformRun.connectEthernet();
        final BlockingQueue<InstallService> found = new LinkedBlockingQueue<>();
        InstallServiceDiscovery discovery = new InstallServiceDiscovery(RuntimeEnvironment.getApplication());
        try (SecondPlatform device = new SecondPlatform("standin.install.InstallDevice")) {
            discovery.start(new InstallServiceDiscovery.DiscoveryListener() {
                @Override
                public void installServiceDiscovered(InstallService service) {
                    found.add(service);
                }

                @Override
                public void installServiceLost(InstallService service) {
                }

                @Override
                public void discoveryFailure() {
                }
            });
            InstallService service;
            // Services found for other devices are skipped until one has the second platform's
            // uuid. Each wait lasts up to 60 seconds, and an empty wait fails the test.
            do {
                service = found.poll(60, TimeUnit.SECONDS);
                assertTrue("install device not discovered", service != null);
            } while (!device.getUuid().equals(service.getUniqueIdentifier()));

            assertEquals(InstallService.PACKAGE_NOT_INSTALLED,
                    service.getInstalledPackageVersion("com.example.notes").get(30, TimeUnit.SECONDS));
            // A successful install completes its future with null, and the next lookup then
            // reports version 2.1.0.
            assertNull(service.installByASIN("product.notes").get(30, TimeUnit.SECONDS));
            assertEquals("2.1.0", service.getInstalledPackageVersion("com.example.notes").get(30, TimeUnit.SECONDS));
            try {
                // The failure shows up only when get() is called: the future completes
                // exceptionally, and get() wraps the IOException in an ExecutionException.
                service.installByASIN("product.unknown").get(30, TimeUnit.SECONDS);
                fail("an unknown product installed");
            } catch (ExecutionException e) {
                assertTrue(e.getCause() instanceof IOException);
            }
        } finally {
            // Stops discovery even when an assertion above fails, so the listener receives no more
            // events.
            discovery.stop();
        }
    }
}
