/*
 * Checks that the EventService processor answers a call from another service's client with
 * UNKNOWN_METHOD and still reads the next message on the same connection correctly. A
 * single-thread executor acts as the server: it accepts one loopback connection and runs the
 * processor exactly twice, once for each message the client sends. The test thread is the client
 * over that one socket, so the refused call must go out before the event. The listener passes the
 * delivered property back to the test thread through a queue.
 */
package com.amazon.cymeren.service.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.LinkedBlockingQueue;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.ServiceDescription;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TSocket;
import org.junit.Test;

public class EventServiceTest {
    /**
     * A call the listener does not define falls through to PublisherEvents, which answers
     * UNKNOWN_METHOD and leaves the connection in step for the next, one-way, event.
     */
    @Test
    public void unknownCallIsRefusedAndTheNextEventStillArrives() throws Exception {
        // The listener runs on the server thread, so the property is handed to the test thread
        // through this queue; polling with a timeout stops the test from hanging if the event
        // never arrives.
        LinkedBlockingQueue<Property> received = new LinkedBlockingQueue<>();
        EventService.EventListener listener = new EventService.EventListener() {
            public void extendedPropertyUpdated(Device d, ServiceDescription p, Property changed, DeviceCallback s) {
                received.offer(changed);
            }

            public void extendedPropertiesUpdated(Device d, ServiceDescription p, List<Property> changed, DeviceCallback s) {
            }
        };
        ExecutorService server = Executors.newSingleThreadExecutor();
        // Port 0 lets the system choose a free port, a backlog of 1 is enough for the single
        // connection, and the loopback address keeps the socket local.
        try (ServerSocket socketListener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Future<?> served = server.submit(() -> {
                TBinaryProtocol prot = new TBinaryProtocol(new TSocket(socketListener.accept()));
                EventService.Processor<EventService.EventListener> processor = new EventService.Processor<>(listener);
                // Each process call reads and answers one message, so these two calls match the
                // client's two calls below; the task then returns, and served.get() can complete.
                processor.process(prot, prot);
                processor.process(prot, prot);
                return null;
            });
            TSocket socket = new TSocket("127.0.0.1", socketListener.getLocalPort());
            socket.open();
            TBinaryProtocol prot = new TBinaryProtocol(socket);

            // The EventService2 client sends registerProperties, a name that
            // EventService.Processor does not define, so the client receives a
            // TApplicationException instead of a result.
            TApplicationException refused = assertThrows(TApplicationException.class, () -> new EventService2.EventClient(prot, prot)
                    .registerProperties(new ServiceDescription(), Collections.singletonList(new Property("k", "v")), new Device()));
            assertEquals(TApplicationException.UNKNOWN_METHOD, refused.getType());

            // This call reuses the same protocol, so the event is parsed correctly only if the
            // refused call left nothing unread. Its arrival is checked through the queue, not
            // through a return value.
            new EventService.Client(prot, prot).extendedPropertyUpdated(new Device(), new ServiceDescription(), new Property("volume", "7"), new DeviceCallback());
            assertEquals(new Property("volume", "7"), received.poll(10, TimeUnit.SECONDS));
            // get() rethrows any exception from the server task, so a processing failure on that
            // side also fails the test.
            served.get();
            socket.close();
        } finally {
            // shutdownNow interrupts the server thread if it is still blocked, for example in
            // accept after an early assertion failure.
            server.shutdownNow();
        }
    }
}
