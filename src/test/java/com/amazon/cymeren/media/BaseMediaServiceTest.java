/*
 * Hosts a BaseMediaService subclass on a default server and reaches it through a MediaService
 * client on the local device. The test then checks which commands arrive at its
 * MediaServiceListener, and in what order. The platform is bound and must report connected before
 * the server starts. The client is found by the service id on the local device. Connecting is
 * retried because the server may not be listening yet. The expected list shows that a seek with a
 * position that is not a number produces no callback.
 */
package com.amazon.cymeren.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.cymeren.android.util.DeviceUtil;
import com.amazon.cymeren.mediaservice.MediaService;
import com.amazon.cymeren.mediaservice.MediaServiceConstants;
import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.services.CymeRenServer;
import com.amazon.cymeren.services.Service2;
import com.amazon.cymeren.services.android.CymeRenPlatform;
import com.amazon.cymeren.services.android.CymeRenPlatformListener;
import com.amazon.cymeren.util.Connection;
import com.amazon.cymeren.util.CymeRenUtil;
import com.amazon.cymeren.util.Filters;

import errors.RemoteError;

import org.apache.thrift.TProcessor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import start.PlatformRun;

@RunWith(RobolectricTestRunner.class)
public class BaseMediaServiceTest {
    /**
     * Used both to register the service and to find it again through SidDeviceFilter.
     */
    private static final String SID = "test.media";

    /**
     * MediaService calls are dispatched to this object, so the base class's handling of each call
     * is what runs.
     */
    static class AppMediaService extends BaseMediaService {
        AppMediaService() {
            super(SID);
        }

        @Override
        public TProcessor createProcessor() {
            return new MediaService.Processor<AppMediaService>(this);
        }

        @Override
        public Object getProcessorImpl() {
            return this;
        }
    }

    @Test
    public void theClientsCommandsReachTheListener() throws Exception {
        System.setProperty(DeviceUtil.LOCAL_ADDRESS_PROPERTY, "127.0.0.1");
        PlatformRun.connectEthernet();
        final CountDownLatch connected = new CountDownLatch(1);
        CymeRenPlatformListener platform = new CymeRenPlatformListener() {
            public void onConnected() { connected.countDown(); }
            public void onDisconnected() { }
            public void onConnectFailed(int errorCode) { }
            public void onDisconnectFailed(int errorCode) { }
        };
        CymeRenPlatform.bind(RuntimeEnvironment.getApplication(), platform);
        assertTrue("platform not connected", connected.await(60, TimeUnit.SECONDS));

        // CopyOnWriteArrayList because callbacks may run on server threads while the test thread
        // reads the list.
        final List<String> heard = new CopyOnWriteArrayList<>();
        AppMediaService service = new AppMediaService();
        service.setMediaServiceListener(new MediaServiceListener() {
            public void onPlay() { heard.add("play"); }
            public void onPause() { heard.add("pause"); }
            public void onStop() { heard.add("stop"); }
            public void onNext() { heard.add("next"); }
            public void onPrev() { heard.add("prev"); }
            public void onSeekTo(long timestamp) { heard.add("seek " + timestamp); }
        });
        CymeRenServer server = CymeRenUtil.createDefaultServer(new Service2[] { service }, 2);
        server.start();
        Device local = CymeRenUtil.getLocalDevice(false);
        Connection<MediaService.Iface, MediaService.Client> conn = new Connection<>(local,
                CymeRenUtil.quickDescriptionLookup(new Filters.SidDeviceFilter(SID, local)),
                new MediaService.Client.ClientFactory());
        try {
            // The server's listeners start on their own threads after start() returns.
            MediaService.Iface client = null;
            // Up to 51 attempts, 100 ms apart, about 5 s in all. The RemoteError from the last
            // failed attempt is rethrown.
            for (int i = 0; client == null; i++) {
                try {
                    client = conn.connect();
                } catch (RemoteError e) {
                    if (i == 50) {
                        throw e;
                    }
                    Thread.sleep(100);
                }
            }
            // The position "15000" becomes the "seek 15000" entry expected below.
            client.processMessage(MediaServiceConstants.TYPE_SEEKTO,
                    Collections.singletonMap(MediaServiceConstants.CURRENT_POSITION, "15000"));
            // A position that is not a number has no entry in the expected list, so this call must
            // leave the listener untouched.
            client.processMessage(MediaServiceConstants.TYPE_SEEKTO,
                    Collections.singletonMap(MediaServiceConstants.CURRENT_POSITION, "soon"));
            client.processMessage(MediaServiceConstants.TYPE_NEXT, null);
            client.pause();
            // Order matters: the list must be exactly seek, next, pause.
            assertEquals(java.util.Arrays.asList("seek 15000", "next", "pause"), heard);
        } finally {
            // Runs even on failure, closing the client, stopping the server and unbinding the
            // platform.
            conn.close();
            server.stop();
            CymeRenPlatform.unbind(platform);
        }
    }
}
