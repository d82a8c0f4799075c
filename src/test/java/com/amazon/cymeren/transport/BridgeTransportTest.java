/*
 * Exercises the in-memory transport in two ways. In the first test, a supplyAsync task accepts one
 * connection through BridgeServerTransport, processes exactly one call and returns the target
 * device that the accepted transport reports. The client then makes a refreshComplete call whose
 * answer depends on the map it sends. In the second test, the raw memory transport is used to show
 * that a read that timed out consumes nothing.
 */
package com.amazon.cymeren.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.ServiceEndpointData;
import com.amazon.cymeren.service.ServiceUpdateThrift;
import com.amazon.cymeren.transport.memory.MemoryTransportProvider;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;
import org.junit.Test;

/**
 * A call to a bridge service over the memory channel, wrapped as TransportManager wraps the two
 * ends: the target device travels ahead of the call.
 */
public class BridgeTransportTest {
    @Test
    public void callOverTheMemoryChannelCarriesTheTargetDevice() throws Exception {
        MemoryTransportProvider memory = new MemoryTransportProvider();
        // Wrapping the server end makes accepted transports BridgeTransport instances, which is
        // what the cast in the server task depends on.
        TServerTransport server = new BridgeServerTransport(memory.getServerTransport("bridge.test", 5000));
        // The server listens before the client opens, so the client has something to connect to.
        server.listen();
        ServiceUpdateThrift.Processor<ServiceUpdateThrift.Iface> processor =
                new ServiceUpdateThrift.Processor<>(new ServiceUpdateThrift.Iface() {
                    public boolean servicesUpdate(Map<String, String> f, List<ServiceEndpointData> e) {
                        return false;
                    }

                    public boolean refreshComplete(Map<String, String> filter) {
                        // true only for answer=yes, so a true reply shows the map arrived intact
                        // over the bridge.
                        return "yes".equals(filter.get("answer"));
                    }
                });
        CompletableFuture<Device> served = CompletableFuture.supplyAsync(() -> {
            try {
                // accept blocks on the pool thread until the client below opens its end.
                TTransport t = server.accept();
                TBinaryProtocol p = new TBinaryProtocol(t);
                processor.process(p, p);
                return ((BridgeTransport) t).getTargetDevice();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        Device target = new Device();
        target.setUuid("target-uuid");
        // The client end carries the target device, which the server side then reads back.
        BridgeTransport client = new BridgeTransport(memory.getTransport("bridge.test", 5000), target);
        client.open();
        TBinaryProtocol p = new TBinaryProtocol(client);
        boolean answer = new ServiceUpdateThrift.Client(p, p).refreshComplete(Collections.singletonMap("answer", "yes"));

        assertTrue(answer);
        // The 10-second bound keeps the test from hanging; an exception in the server task
        // surfaces from get.
        assertEquals("target-uuid", served.get(10, TimeUnit.SECONDS).getUuid());
        client.close();
        server.close();
    }

    @Test
    public void aReadThatTimedOutLeavesTheNextBytesToTheNextRead() throws Exception {
        MemoryTransportProvider memory = new MemoryTransportProvider();
        // Both ends are created with the same name and value, and this time without the bridge
        // wrappers.
        TServerTransport server = memory.getServerTransport("timeout.test", 500);
        server.listen();
        TTransport client = memory.getTransport("timeout.test", 500);
        client.open();
        TTransport served = server.accept();
        byte[] buf = new byte[5];
        try {
            // Nothing has been sent yet, so this read must end with TIMED_OUT instead of blocking.
            client.read(buf, 0, 5);
            fail("a read returned though nothing was sent");
        } catch (TTransportException e) {
            assertEquals(TTransportException.TIMED_OUT, e.getType());
        }
        // These bytes are sent after the timeout and must all reach the next read.
        served.write("hello".getBytes(StandardCharsets.UTF_8), 0, 5);
        served.flush();

        // readAll keeps reading until 5 bytes arrive; a timed-out read that had taken or lost
        // bytes would make this fail.
        assertEquals(5, client.readAll(buf, 0, 5));
        assertEquals("hello", new String(buf, StandardCharsets.UTF_8));
        client.close();
        server.close();
    }
}
