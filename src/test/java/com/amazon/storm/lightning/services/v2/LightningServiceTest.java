/*
 * Drives one full round trip between a client here and a Lightning device running in a second
 * platform process. The platform is started, the device is found by its service id, and a typed
 * client is made from its endpoint. A local ClientCallback service is hosted and registered with
 * the device as its listener. State events the device sends back land in the callback's queue,
 * which nextState drains with a timeout, while device.awaitOutput checks what the device printed.
 * The platform is destroyed in finally and the second platform is closed by try-with-resources, so
 * both go away even when an assertion fails.
 */
package com.amazon.storm.lightning.services.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.calbedor.CalbeDor;
import app.calbedor.ServiceEndpoint;
import com.amazon.calbedor.hosting.ServiceConfig;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TCompactProtocol;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import start.CymeRenStartService;
import start.PlatformStarter;
import start.SecondPlatform;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A client calls the stand-in device (standin.lightning.LightningDevice) hosted on a second
 * platform, found through discovery, and hosts the ClientCallback that the device replies to. The
 * calls go through ServiceEndpoint.createClient (ThriftClientFactory's client) to the device's
 * ReflectiveTProcessor.
 */
@RunWith(RobolectricTestRunner.class)
public class LightningServiceTest {
    /** Public: the processor calls the implementation's own methods. */
    public static class Callback implements ClientCallback {
        /**
         * Filled on whichever thread delivers the device's calls and drained by the test thread; a
         * blocking queue lets the test wait for an event instead of racing it.
         */
        final BlockingQueue<StateEvent> states = new LinkedBlockingQueue<>();

        /**
         * The other callbacks are accepted and ignored, so only state events are checked.
         */
        public void relayHeartbeat() { }
        public void relayStateEvent(StateEvent stateEvent) { states.add(stateEvent); }
        public void patchClientText(byte[] buffer, byte[] metaData) { }
        public void shortcutsResponse(byte[] buffer, byte[] metaData) { }
        public void myAppsResponse(byte[] buffer, byte[] metaData) { }
        public void imageResponse(byte[] buffer, byte[] metaData) { }
        public void invalidateShortcutList() { }
        public void invalidateAppsList() { }
    }

    private final Callback callback = new Callback();

    private StateEvent nextState() throws InterruptedException {
        // Waits up to 30 seconds. On a timeout poll returns null, which the assertion turns into a
        // clear failure rather than a NullPointerException in the caller.
        StateEvent event = callback.states.poll(30, TimeUnit.SECONDS);
        assertNotNull("no state event reached the client", event);
        return event;
    }

    @Test
    public void aClientSendsEventsToTheDeviceAndHearsItsReplies() throws Exception {
        ServiceController<CymeRenStartService> service = PlatformStarter.start();
        try (SecondPlatform device = new SecondPlatform("standin.lightning.LightningDevice")) {
            ServiceEndpoint endpoint = device.findEndpoint(LightningConstants.STORM_LIGHTNING_SERVICEID);
            assertNotNull("lightning device not found", endpoint);
            LightningService lightning = endpoint.createClient(LightningService.class);

            // The callback is hosted under the state-event service id before addListener, since
            // the device replies through this endpoint and the MouseModeOn event needs somewhere
            // to go.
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
            // The expected line is built from control's own toString, so it matches only if every
            // set field arrives unchanged.
            assertTrue("control event", device.awaitOutput("LightningDevice - Received: " + control, 30));
            assertEquals(StateEventType.Tutorial, nextState().getStateEventType());

            InputEvent key = new InputEvent().setLKeyEvent(new KeyEvent(EventType.EV_KEY, 66)
                    .setKeyAction(KeyAction.ACTION_DOWN)).setClientTimeInMs(1234L);
            // The key event goes as compact-protocol bytes beside a two-byte first argument. The
            // printed line must equal the event's toString, which holds only if those bytes are
            // read back into an equal InputEvent.
            lightning.relayEncryptedInputEvent(new byte[]{1, 2},
                    new TSerializer(new TCompactProtocol.Factory()).serialize(key));
            assertTrue("key event", device.awaitOutput("LightningDevice - Received: " + key, 30));

            // A version the device does not serve: it answers with its own version, and the
            // feature list for it fails with the declared exception.
            ProtocolVersionInfo old = new ProtocolVersionInfo();
            // Only the major version is set. The isset check on the reply shows the device filled
            // in its own version rather than echoing the request.
            old.setMajorVersion(1);
            ProtocolVersionInfo answer = lightning.checkProtocolVersion(old);
            assertTrue(answer.isSetMajorVersion());
            assertEquals(2, answer.getMajorVersion());
            assertEquals(8, answer.getMinorVersion());
            try {
                // The fail after the call turns a normal return into a failure; only a
                // LightningException with exactly this message passes.
                lightning.requestFeatureAvailabilityList(3);
                fail("no LightningException");
            } catch (LightningException e) {
                assertEquals("Unsupported version 3", e.getMessage());
            }
            // Released inside the try, so the client's resources go before the platform is
            // destroyed.
            endpoint.releaseClientResources(lightning);
        } finally {
            service.destroy();
        }
    }
}
