/*
 * Round-trips one servicesUpdate call over a loopback TCP socket between a ServiceUpdateThrift
 * client and processor. The handler keeps the filter and endpoints it receives in fields and
 * answers false. The test checks three things: the client gets false, the processor reports
 * success, and the arguments arrive equal to what was sent.
 */
package com.amazon.cymeren.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TSocket;
import org.junit.Test;

public class ServiceUpdateThriftTest {
    /**
     * Written on the executor thread and read only after served.get() returns, which makes the
     * writes visible to the test thread.
     */
    private Map<String, String> seenFilter;
    private List<ServiceEndpointData> seenEndpoints;

    @Test
    public void servicesUpdateCarriesFilterAndEndpointsAndReturnsTheHandlersAnswer() throws Exception {
        ServiceUpdateThrift.Iface handler = new ServiceUpdateThrift.Iface() {
            public boolean servicesUpdate(Map<String, String> filter, List<ServiceEndpointData> endpoints) {
                seenFilter = filter;
                seenEndpoints = endpoints;
                // false is a distinct answer, so the client's false shows the handler's reply came
                // back.
                return false;
            }

            public boolean refreshComplete(Map<String, String> filter) {
                return true;
            }
        };
        Device device = new Device();
        device.setUuid("dev-1");
        ServiceDescription description = new ServiceDescription();
        description.setSid("svc.one");
        ServiceEndpointData endpoint = new ServiceEndpointData(device, description, Arrays.asList("inet", "cloud"));
        ExecutorService server = Executors.newSingleThreadExecutor();
        // Port 0 picks a free port. The backlog is one connection, and the socket is bound to
        // loopback only.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Future<Boolean> served = server.submit(() -> {
                TBinaryProtocol prot = new TBinaryProtocol(new TSocket(listener.accept()));
                // Handles exactly one message. Its boolean result is what served.get() returns.
                return new ServiceUpdateThrift.Processor<>(handler).process(prot, prot);
            });
            TSocket socket = new TSocket("127.0.0.1", listener.getLocalPort());
            socket.open();
            ServiceUpdateThrift.Client client = new ServiceUpdateThrift.Client.ClientFactory().getClient(new TBinaryProtocol(socket));

            assertFalse(client.servicesUpdate(Collections.singletonMap("sid", "svc.one"), Collections.singletonList(endpoint)));
            // Blocks until the processor has handled the call, so the fields below are set.
            assertEquals(Boolean.TRUE, served.get());
            socket.close();
        } finally {
            // shutdownNow interrupts the server thread if it is still waiting.
            server.shutdownNow();
        }
        assertEquals(Collections.singletonMap("sid", "svc.one"), seenFilter);
        // The endpoint, with its channels "inet" and "cloud", must equal the one sent.
        assertEquals(Collections.singletonList(endpoint), seenEndpoints);
    }
}
