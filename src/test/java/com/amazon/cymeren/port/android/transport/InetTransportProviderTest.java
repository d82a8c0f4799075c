/*
 * Starts an InetTransportProvider and has one call travel from a client transport, built from the
 * provider's advertised local route, to a processor on the provider's server transport. The server
 * side accepts once on a background thread, runs one message through a ServiceUpdateThrift
 * processor, and closes. The handler answers refreshComplete with true only for a filter whose
 * "answer" is "yes". The client therefore gets true only if its map arrived intact.
 */
package com.amazon.cymeren.port.android.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.cymeren.service.Route;
import com.amazon.cymeren.service.ServiceEndpointData;
import com.amazon.cymeren.service.ServiceUpdateThrift;
import com.amazon.cymeren.transport.ConnectionParams;

import app.inet.AmazonInetSettings;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A call over the inet channel: the server socket's port is advertised in the local route, and a
 * client socket made from that route reaches it on the configured address.
 */
@RunWith(RobolectricTestRunner.class)
public class InetTransportProviderTest {
    @Test
    public void callReachesTheServerAtTheAdvertisedRoute() throws Exception {
        System.setProperty(com.amazon.cymeren.android.util.DeviceUtil.LOCAL_ADDRESS_PROPERTY, "127.0.0.1");
        InetTransportProvider inet = new InetTransportProvider(RuntimeEnvironment.getApplication(), new AmazonInetSettings());
        inet.start();
        TServerTransport server = inet.getServerTransport();
        // Listening starts before the client connects. The accept itself waits on the background
        // thread.
        server.listen();
        ServiceUpdateThrift.Processor<ServiceUpdateThrift.Iface> processor =
                new ServiceUpdateThrift.Processor<>(new ServiceUpdateThrift.Iface() {
                    public boolean servicesUpdate(Map<String, String> f, List<ServiceEndpointData> e) {
                        return false;
                    }

                    public boolean refreshComplete(Map<String, String> filter) {
                        // Written as "yes".equals(...) so a missing key yields false rather than
                        // failing.
                        return "yes".equals(filter.get("answer"));
                    }
                });
        CompletableFuture<Void> served = CompletableFuture.runAsync(() -> {
            try {
                TTransport t = server.accept();
                TBinaryProtocol p = new TBinaryProtocol(t);
                processor.process(p, p);
                t.close();
            } catch (Exception e) {
                // The wrapped failure surfaces through served.get below.
                throw new RuntimeException(e);
            }
        });

        Route route = inet.getLocalConnInfo();
        assertEquals("127.0.0.1", route.getIpv4());
        // The client is built from the advertised route alone, so it reaches the server only if
        // that route's address and port are right.
        TTransport client = inet.getTransport(new ConnectionParams.ConnectionParamsBuilder().connInfo(route).connectTimeout(5000).build());
        client.open();
        TBinaryProtocol p = new TBinaryProtocol(client);
        assertTrue(new ServiceUpdateThrift.Client(p, p).refreshComplete(Collections.singletonMap("answer", "yes")));
        // Waits up to 10 s for the server side to finish, so any exception there fails the test.
        served.get(10, TimeUnit.SECONDS);
        client.close();
        server.close();
    }
}
