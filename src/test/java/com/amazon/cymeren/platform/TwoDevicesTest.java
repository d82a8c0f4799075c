/*
 * Runs pairs of devices on one machine. A fresh local platform is started before each test and
 * destroyed after it, and a SecondPlatform serves as the other device. The tests check several
 * things: each registrar lists the other device; an echo service hosted on the other device is
 * found by id and answers; a stopped device is logged as lost; and each registered registrar
 * callback hears the same sightings. They also check that a refresh-complete report reaches only
 * the listener whose filter matches, and that a connection whose client stops before sending a
 * header is closed. listed polls a registrar over inet and is also used by BluetoothDevicesTest.
 */
package com.amazon.cymeren.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import app.calbedor.CalbeDor;
import app.calbedor.EndpointException;
import app.calbedor.ServiceEndpoint;
import com.amazon.calbedor.discovery.DiscoveryFilter;
import com.amazon.calbedor.discovery.DiscoveryService;
import com.amazon.calbedor.hosting.ServiceConfig;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.RegistrarService;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.ConnectionOptions;
import com.amazon.cymeren.service.ServiceDescription;
import com.amazon.cymeren.services.CallbackService;
import com.amazon.cymeren.services.CymeRenServer;
import com.amazon.cymeren.services.Service2;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.whisperplay.thrift.ThriftMethodMeta;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import start.PlatformStarter;
import start.CymeRenStartService;
import start.SecondPlatform;

/** Two devices on this machine: this JVM's platform and a {@link SecondPlatform}, both on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class TwoDevicesTest {
    /**
     * Shared by EchoHost, by EchoAdded's match and by DeviceListButtonTest, which selects this
     * service.
     */
    static final String ECHO_SID = "cymeren.test.echo";

    /** A service written for the test. */
    public interface Echo {
        /**
         * oneway = false makes echo a two-way call, so the caller waits for its answer.
         */
        @ThriftMethodMeta(oneway = false, ids = {1})
        String echo(String text) throws TException;
    }

    /** Hosted on the other device: answers with the text and its device's uuid. */
    public static class EchoHost implements Runnable, Echo {
        @Override
        public void run() {
            try {
                // Advertised so discovery on other devices can find the service by its id.
                CalbeDor.hosting().startService(new ServiceConfig.Builder().setServiceIdentifier(ECHO_SID)
                        .setIsAdvertised(true).build(), Echo.class, this);
            } catch (EndpointException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String echo(String text) throws TException {
            try {
                return text + "@" + CalbeDor.about().getUuid();
            } catch (EndpointException e) {
                // Failure to read the uuid reaches the caller as a TException, the only checked
                // exception echo declares.
                throw new TException(e);
            }
        }
    }

    private ServiceController<CymeRenStartService> local;

    @Before
    public void startLocal() throws Exception {
        // Each test starts with its own local platform, and stopLocal destroys it afterwards.
        local = PlatformStarter.start();
    }

    @After
    public void stopLocal() {
        local.destroy();
    }

    /** The device {@code uuid} as the registrar of {@code registrarDevice} lists it, waiting up to 30 s. */
    static Device listed(Device registrarDevice, String uuid) throws Exception {
        // Connects only over the inet channel, on the registrar device's own inet route, with a 10
        // s connect timeout.
        Connection<RegistrarService.Iface, RegistrarService.Client> conn = new Connection<>(registrarDevice,
                CymeRenUtil.getRegistrarServiceDescription(), new RegistrarService.Client.ClientFactory(),
                Collections.singletonList("inet"), false);
        try {
            RegistrarService.Iface registrar = conn.connect(new ConnectionOptions.Builder()
                    .communicationChannels("FILTERED_CHANNELS")
                    .directConnectionRoute(registrarDevice.getRoutes().get("inet")).build(), 10000);
            // Up to 60 polls of getKnownDevices, 500 ms apart, about 30 s. Returns null when the
            // device never appears, and always closes the connection.
            for (int i = 0; i < 60; i++) {
                for (Device d : registrar.getKnownDevices(null)) {
                    if (uuid.equals(d.getUuid())) {
                        return d;
                    }
                }
                Thread.sleep(500);
            }
            return null;
        } finally {
            conn.close();
        }
    }

    @Test
    public void eachRegistrarListsTheOtherDevice() throws Exception {
        Device me = PlatformManager2.getPlatformManager().getLocalDevice(true);
        try (SecondPlatform other = new SecondPlatform()) {
            Device found = listed(me, other.getUuid());
            assertNotNull("local registrar does not list the other device", found);
            // The other device is never given a name, so it must report the default, Build.MODEL.
            assertEquals("the other device's default name", Build.MODEL, found.getFriendlyName());
            // The other platform's output line confirms discovery in the opposite direction.
            assertTrue("the other device did not find this one",
                    other.awaitOutput("Device found: uuid=" + me.getUuid(), 30));
        }
    }

    @Test
    public void aServiceHostedOnTheOtherDeviceIsFoundByItsIdAndAnswersACall() throws Exception {
        try (SecondPlatform other = new SecondPlatform(EchoHost.class.getName())) {
            ServiceEndpoint endpoint = other.findEndpoint(ECHO_SID);
            assertNotNull("the hosted service was not found", endpoint);
            Echo echo = endpoint.createClient(Echo.class);
            try {
                assertEquals("hi@" + other.getUuid(), echo.echo("hi"));
            } finally {
                endpoint.releaseClientResources(echo);
            }
        }
    }

    @Test
    public void aStoppedDeviceIsReportedLostByTheStart() throws Exception {
        String uuid;
        try (SecondPlatform other = new SecondPlatform()) {
            uuid = other.getUuid();
            // Leaving the try block closes the other platform, so the next wait is for the local
            // start to notice its absence.
            assertTrue("the other device was not found", startLogged("Device found: uuid=" + uuid, 60));
        }
        // The other device's process has ended; the start looks again by itself, nothing here looks up.
        ShadowLog.clear();
        assertTrue("the stopped device was not reported lost", startLogged("Device lost: uuid=" + uuid, 60));
    }

    /** Whether the start's log holds {@code text} within {@code seconds}. */
    private static boolean startLogged(String text, int seconds) throws InterruptedException {
        // seconds * 10 checks, 100 ms apart. For example, 60 gives 600 checks, about 60 s.
        for (int i = 0; i < seconds * 10; i++) {
            // Entries with a null message are skipped.
            if (ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(text))) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** A registrar listener: the explorers through which it hears the echo service of the device {@code uuid} added. */
    public static class EchoAdded extends CallbackService implements com.amazon.cymeren.service.DiscoveryService.DiscoveryListener {
        final String uuid;
        /**
         * Written from server threads and read by the test thread.
         */
        final List<String> added = new java.util.concurrent.CopyOnWriteArrayList<>();

        EchoAdded(String uuid) {
            this.uuid = uuid;
        }

        @Override
        public TProcessor createProcessor() {
            return new com.amazon.cymeren.service.DiscoveryService.DiscoveryProcessor<EchoAdded>(this);
        }

        @Override
        public Object getProcessorImpl() {
            return this;
        }

        @Override
        public void serviceAdded(Device d, ServiceDescription sd, String explorerId) {
            if (uuid.equals(d.getUuid()) && ECHO_SID.equals(sd.getSid())) {
                added.add(explorerId);
            }
        }

        @Override
        public void serviceRemoved(Device d, ServiceDescription sd, String explorerId) {
        }

        @Override
        public void searchComplete(String explorerId) {
        }

        @Override
        public void discoveryComplete(String explorerId) {
        }
    }

    @Test
    public void eachRegistrarCallbackHearsAFoundServiceOncePerSighting() throws Exception {
        try (SecondPlatform other = new SecondPlatform(EchoHost.class.getName())) {
            EchoAdded[] listeners = {new EchoAdded(other.getUuid()), new EchoAdded(other.getUuid())};
            List<CymeRenServer> servers = new java.util.ArrayList<>();
            for (EchoAdded l : listeners) {
                // Each listener's server is started before its callback is registered, so the
                // registrar can reach it when it calls back.
                CymeRenServer server = CymeRenUtil.createDefaultServer(new Service2[] {l});
                server.start();
                servers.add(server);
                CymeRenUtil.addRegistrarCallback(l.getRegisteredCallback());
            }
            // Waits until the local registrar lists the other device. The 3 s that follow let
            // callbacks for that sighting arrive.
            assertNotNull(listed(PlatformManager2.getPlatformManager().getLocalDevice(true), other.getUuid()));
            Thread.sleep(3000);
            // Each sighting of the service reaches each registered callback once.
            assertTrue("not heard", listeners[0].added.size() > 0);
            // Equal lists mean both callbacks heard the same explorers in the same order.
            assertEquals(listeners[0].added, listeners[1].added);
            for (CymeRenServer server : servers) {
                server.stop();
            }
        }
    }

    /** A discovery listener that adds {@code name} to {@code heard} at each refreshComplete. */
    private static DiscoveryService.DiscoveryListener refreshHeardAs(String name, List<String> heard) {
        return new DiscoveryService.DiscoveryListener() {
            public void servicesAvailable(List<ServiceEndpoint> services) {
            }

            public void refreshComplete() {
                heard.add(name);
            }
        };
    }

    @Test
    public void aRefreshCompleteReachesOnlyTheListenerOfItsFilter() throws Exception {
        List<String> heard = new java.util.concurrent.CopyOnWriteArrayList<>();
        DiscoveryService.DiscoveryListener a = refreshHeardAs("a", heard);
        DiscoveryService.DiscoveryListener b = refreshHeardAs("b", heard);
        // Timed searches over bt, which has no explorer here: the discovery service completes them only at its timeout.
        CalbeDor.discovery().addListener(a, DiscoveryFilter.createFilter("cymeren.test.a", "bt"));
        CalbeDor.discovery().addListener(b, DiscoveryFilter.createFilter("cymeren.test.b", "bt"));
        try {
            // Builds the filter map as a refresh report carries it: service id "cymeren.test.a"
            // and the channel list ["bt"] in valueToString form. Only a's filter matches it.
            Map<String, String> reported = new HashMap<>();
            reported.put(DiscoveryFilter.FilterKeys.SERVICE_ID.getName(), "cymeren.test.a");
            reported.put(DiscoveryFilter.FilterKeys.COMMUNICATION_CHANNELS.getName(),
                    DiscoveryFilter.FilterKeys.COMMUNICATION_CHANNELS.valueToString(Collections.singletonList("bt")));
            ((DiscoveryManagerImpl) CalbeDor.discovery()).refreshComplete(reported);
            assertEquals(Collections.singletonList("a"), heard);
        } finally {
            // Listeners are removed even on failure, so later tests do not receive their
            // callbacks.
            CalbeDor.discovery().removeListener(a);
            CalbeDor.discovery().removeListener(b);
        }
    }

    @Test
    public void aClientThatStopsDuringTheHeaderHasItsConnectionClosed() throws Exception {
        // The local device's unsecure inet port, where the platform accepts plain connections.
        int port = PlatformManager2.getPlatformManager().getLocalDevice(true).getRoutes().get("inet").getUnsecurePort();
        try (java.net.Socket client = new java.net.Socket("127.0.0.1", port)) {
            // A server that never closes makes read fail after 10 s instead of blocking the test.
            client.setSoTimeout(10000);
            // Ends the client's output before any header byte is sent. A read of -1 then shows the
            // server closed the connection.
            client.shutdownOutput();
            assertEquals(-1, client.getInputStream().read());
        }
    }
}
