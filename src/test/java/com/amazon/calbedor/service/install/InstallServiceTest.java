/*
 * Checks that when a handler returns null from a method that has a result, the Thrift client
 * raises a TApplicationException of type MISSING_RESULT. The call does not get a null return. A
 * pair of in-memory pipes links client and processor over the binary protocol. One pipe carries
 * the request to the device and the other carries the reply back. The processor handles exactly
 * one message on its own thread, because a piped stream's writer and reader must not be the same
 * blocked thread.
 */
package com.amazon.calbedor.service.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TIOStreamTransport;
import org.junit.Test;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;

public class InstallServiceTest {

    /** A device that knows no version for a package: the client gets a missing result (code 5). */
    @Test
    public void aNullVersionComesBackAsMissingResult() throws Exception {
        // The client writes into toDevice and the processor reads it. The processor writes into
        // toClient and the client reads it.
        PipedOutputStream toDevice = new PipedOutputStream();
        PipedOutputStream toClient = new PipedOutputStream();
        final TBinaryProtocol deviceIn = new TBinaryProtocol(new TIOStreamTransport(new PipedInputStream(toDevice)));
        final TBinaryProtocol deviceOut = new TBinaryProtocol(new TIOStreamTransport(toClient));
        final InstallService.Processor<InstallService.InstallServiceIface> processor = new InstallService.Processor<>(
                new InstallService.InstallServiceIface() {
                    @Override
                    public void installByProductId(String productId) {
                    }

                    @Override
                    public String getInstalledPackageVersion(String packageName) {
                        return null;
                    }
                });
        // Runs one process() call, enough for the single request the client sends. Any failure
        // here shows up as a wrong outcome on the client.
        Thread device = new Thread(() -> {
            try {
                processor.process(deviceIn, deviceOut);
            } catch (Exception e) {
                // the test fails on the client side
            }
        });
        device.start();
        InstallService.Client client = new InstallService.Client.Factory().getClient(
                new TBinaryProtocol(new TIOStreamTransport(new PipedInputStream(toClient))),
                new TBinaryProtocol(new TIOStreamTransport(toDevice)));
        try {
            client.getInstalledPackageVersion("com.example.notes");
            fail("a null version was returned");
        } catch (TApplicationException e) {
            assertEquals(TApplicationException.MISSING_RESULT, e.getType());
        }
        // The timeout keeps a device thread that never finishes from hanging the test.
        device.join(5000);
    }
}
