package com.amazon.storm.lightning.services.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.calbedor.CalbeDor;
import app.calbedor.LifecycleListener;
import app.calbedor.ServiceEndpoint;
import com.amazon.calbedor.discovery.DiscoveryFilter;
import com.amazon.calbedor.discovery.DiscoveryService;
import com.amazon.calbedor.hosting.ServiceConfig;
import com.amazon.cymeren.android.util.DeviceUtil;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TCompactProtocol;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import start.CymeRenStartService;
import start.PlatformRun;
import start.SecondPlatform;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A client on this platform calls the stand-in device (standin.lightning.LightningDevice) hosted
 * on a second platform, and hosts the ClientCallback that the device replies to. The calls go
 * through ThriftClientFactory's client and the device's ReflectiveTProcessor.
 */
@RunWith(RobolectricTestRunner.class)
public class LightningServiceTest {
    private final BlockingQueue<StateEvent> states = new LinkedBlockingQueue<>();

    private final ClientCallback callback = new ClientCallback() {
        public void relayHeartbeat() { }
        public void relayStateEvent(StateEvent stateEvent) { states.add(stateEvent); }
        public void patchClientText(byte[] buffer, byte[] metaData) { }
        public void shortcutsResponse(byte[] buffer, byte[] metaData) { }
        public void myAppsResponse(byte[] buffer, byte[] metaData) { }
        public void imageResponse(byte[] buffer, byte[] metaData) { }
        public void invalidateShortcutList() { }
        public void invalidateAppsList() { }
    };

    private StateEvent nextState() throws InterruptedException {
        StateEvent event = states.poll(30, TimeUnit.SECONDS);
        assertNotNull("no state event reached the client", event);
        return event;
    }

    @Test
    public void aClientSendsEventsToTheDeviceAndHearsItsReplies() throws Exception {
        System.setProperty(DeviceUtil.LOCAL_ADDRESS_PROPERTY, "127.0.0.1");
        try (SecondPlatform device = new SecondPlatform("standin.lightning.LightningDevice")) {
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
            try {
                final BlockingQueue<ServiceEndpoint> found = new LinkedBlockingQueue<>();
                CalbeDor.discovery().addListener(new DiscoveryService.DiscoveryListener() {
                    public void servicesAvailable(List<ServiceEndpoint> endpoints) {
                        for (ServiceEndpoint e : endpoints) {
                            if (e.getUuid().equals(device.getUuid())) {
                                found.add(e);
                            }
                        }
                    }

                    public void refreshComplete() {
                    }
                }, DiscoveryFilter.createFilter(LightningConstants.STORM_LIGHTNING_SERVICEID));
                ServiceEndpoint endpoint = found.poll(60, TimeUnit.SECONDS);
                assertNotNull("device not found", endpoint);
                LightningService lightning = endpoint.createClient(LightningService.class);

                ServiceEndpoint listener = CalbeDor.hosting().startService(new ServiceConfig.Builder()
                        .setServiceIdentifier(LightningConstants.LIGHTNING_STATEEVENT_SERVICEID).build(),
                        ClientCallback.class, callback);
                lightning.addListener(listener);
                lightning.relayClientModeChange(RemoteMode.MouseMode);
                assertEquals(StateEventType.MouseModeOn, nextState().getStateEventType());

                // The control event's isset fields arrive: showTutorial makes the device show it.
                ControlEvent control = new ControlEvent().setShowTutorial(true).setUnencryptedInputs(false)
                        .setInstallationUuid("install-1").setFriendlyName("phone");
                lightning.relayControl(control);
                assertTrue("control event not decoded as sent",
                        device.awaitOutput("LightningDevice - Received: " + control, 30000));
                assertEquals(StateEventType.Tutorial, nextState().getStateEventType());

                InputEvent key = new InputEvent().setLKeyEvent(new KeyEvent(EventType.EV_KEY, 66)
                        .setKeyAction(KeyAction.ACTION_DOWN)).setClientTimeInMs(1234L);
                lightning.relayEncryptedInputEvent(new byte[]{1, 2},
                        new TSerializer(new TCompactProtocol.Factory()).serialize(key));
                assertTrue("key event not decoded as sent",
                        device.awaitOutput("LightningDevice - Received: " + key, 30000));

                // A version the device does not serve: it answers with its own version, and the
                // feature list for it fails with the declared exception.
                ProtocolVersionInfo old = new ProtocolVersionInfo();
                old.setMajorVersion(1);
                ProtocolVersionInfo answer = lightning.checkProtocolVersion(old);
                assertTrue(answer.isSetMajorVersion());
                assertEquals(2, answer.getMajorVersion());
                assertEquals(8, answer.getMinorVersion());
                try {
                    lightning.requestFeatureAvailabilityList(3);
                    fail("no LightningException");
                } catch (LightningException e) {
                    assertEquals("Unsupported version 3", e.getMessage());
                }
                endpoint.releaseClientResources(lightning);
            } finally {
                service.destroy();
            }
        }
    }
}
