/*
 * Runs the whole file transfer path between two platforms in one process. The test starts the main
 * platform, brings up a second one that hosts ExporterDevice, and waits until its exporter can be
 * seen remotely. It then fetches a file and compares it byte for byte. After that it checks the
 * failure cases: an unknown name, which ends in a logged MISSING_RESULT error, and an unknown
 * service, which throws. Last, it checks how the registrar handles two exporters that share one
 * service.
 */
package com.amazon.cymeren.services.datatransfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.DataTransferUtil;

import org.apache.thrift.TApplicationException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import start.PlatformStarter;
import start.CymeRenStartService;
import start.SecondPlatform;

/**
 * Robolectric supplies the Android environment, and ShadowLog captures the Log calls that the
 * assertions below inspect.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTransferTest {

    @Test
    public void aFileExportedByOnePlatformArrivesWholeAtAnother() throws Exception {
        ServiceController<CymeRenStartService> service = PlatformStarter.start();
        // try-with-resources closes the second platform before the outer finally destroys the main
        // one.
        try (SecondPlatform exporter = new SecondPlatform(ExporterDevice.class.getName())) {
            Device source = exporter.getDevice();
            // The stand-in registers its exporter once the second platform is ready.
            for (int i = 0; i < 30 && !exports(source, ExporterDevice.SID); i++) {
                // At most 30 checks 500 ms apart, about 15 s; the test continues either way, and a
                // missing exporter then shows up as a failed poll below.
                Thread.sleep(500);
            }
            // A fresh temporary directory, so the file cannot exist before the transfer writes it.
            File received = new File(Files.createTempDirectory("received").toFile(), "sample.bin");
            // The completion callback can run on another thread, so its path goes through a
            // blocking queue that the test waits on.
            LinkedBlockingQueue<String> completed = new LinkedBlockingQueue<>();
            DataTransferUtil.getFile(files(ExporterDevice.SID), source, ExporterDevice.NAME, received.getPath(), completed::add);

            // Waits up to 60 s; a null from a timeout also fails this assertion.
            assertEquals(received.getPath(), completed.poll(60, TimeUnit.SECONDS));
            assertArrayEquals(ExporterDevice.content(), Files.readAllBytes(received.toPath()));

            // A name the exporter does not offer: no session comes back, and the request ends logged.
            DataTransferUtil.getFile(files(ExporterDevice.SID), source, "none.bin",
                    new File(received.getParentFile(), "none.bin").getPath(), completed::add);
            // Passes if any error captured by ShadowLog carries a TApplicationException of type
            // MISSING_RESULT.
            assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.type == Log.ERROR && l.throwable instanceof TApplicationException
                    && ((TApplicationException) l.throwable).getType() == TApplicationException.MISSING_RESULT));
            // A service it exports nothing for.
            Device from = source;
            assertThrows(IllegalArgumentException.class, () -> DataTransferUtil.getFile(files("cymeren.test.none"), from,
                    ExporterDevice.NAME, new File(received.getParentFile(), "none.bin").getPath(), completed::add));
            // The successful path was already taken by poll, so an empty queue means neither
            // failed request reported completion.
            assertTrue(completed.isEmpty());

            // Of two exporters for one service, the one that stops first leaves the other in place,
            // and deregistering it again does no harm.
            Connection<RegistrarService.Iface, RegistrarService.Client> registrar = CymeRenUtil.getRegistrarConnection();
            try {
                RegistrarService.Iface client = registrar.connect();
                ServiceDescription first = files("cymeren.test.first"), second = files("cymeren.test.second");
                client.registerDataExporter(first, Collections.singletonList("cymeren.test.shared"));
                // Both exporters are registered for the same shared service id.
                client.registerDataExporter(second, Collections.singletonList("cymeren.test.shared"));
                client.deregisterDataExporter(first);
                // The second deregistration of the same exporter must not throw.
                client.deregisterDataExporter(first);
                // The lookup for the shared service must now resolve to the exporter that is still
                // registered.
                assertEquals(second.sid, DataTransferUtil.getDataExporterFor(files("cymeren.test.shared")).callbackService.sid);
            } finally {
                // Runs even when an assertion fails, so the registrar connection is always closed.
                registrar.close();
            }
        } finally {
            service.destroy();
        }
    }

    /**
     * True only once the remote device returns a callback with a service description set.
     */
    private static boolean exports(Device source, String sid) {
        DeviceCallback exporter = DataTransferUtil.getRemoteDataExporter(source, sid);
        return exporter != null && exporter.callbackService != null;
    }

    /**
     * Only sid is set; every other field of the description keeps its default value.
     */
    private static ServiceDescription files(String sid) {
        ServiceDescription sd = new ServiceDescription();
        sd.sid = sid;
        return sd;
    }
}
