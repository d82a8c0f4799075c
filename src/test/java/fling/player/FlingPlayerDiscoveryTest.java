/*
 * Finds a PlayerApp player hosted by a second platform through FlingPlayerDiscovery, then drives
 * it remotely. Every FlingPlayer call returns a future that the test waits on with a timeout, and
 * an error raised by the remote player comes back as the cause of an ExecutionException. Two
 * status listeners record each playback state, so the order of ReadyToPlay, Playing and Paused can
 * be checked, and removing one stops only that listener. Closing the second platform then makes
 * the next call fail with an IOException. Discovery is stopped and the device closed in finally,
 * even when an assertion fails.
 */
package fling.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.calbedor.fling.media.service.MediaPlayer;
import com.amazon.calbedor.fling.media.service.PlayerStatus;
import com.amazon.calbedor.fling.media.service.PlayerStatus.PlaybackState;
import com.amazon.cymeren.android.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import start.PlatformRun;
import start.SecondPlatform;

@RunWith(RobolectricTestRunner.class)
public class FlingPlayerDiscoveryTest {

    @Test
    public void aPlayerOnAnotherDeviceIsFoundFlungToAndFollowedUntilItGoes() throws Exception {
        // Set together with the ethernet network before discovery and the second platform start,
        // so this side serves on loopback.
        System.setProperty(DeviceUtil.LOCAL_ADDRESS_PROPERTY, "127.0.0.1");
        PlatformRun.connectEthernet();
        final BlockingQueue<FlingPlayer> found = new LinkedBlockingQueue<>();
        FlingPlayerDiscovery discovery = new FlingPlayerDiscovery(RuntimeEnvironment.getApplication());
        SecondPlatform device = new SecondPlatform(PlayerApp.class.getName());
        try {
            discovery.start(new FlingPlayerDiscovery.DiscoveryListener() {
                public void playerDiscovered(FlingPlayer player) { found.add(player); }
                public void playerLost(FlingPlayer player) { }
                public void discoveryFailure() { }
            });
            // Other platforms on this machine may be found too: wait for the second one's player.
            FlingPlayer player;
            do {
                // Each poll waits up to 90 seconds, and a null means no further player turned up.
                // The loop ends only on the player whose id is the second platform's uuid.
                player = found.poll(90, TimeUnit.SECONDS);
                assertNotNull("player not found", player);
            } while (!device.getUuid().equals(player.getUniqueIdentifier()));

            final BlockingQueue<PlayerStatus> heard = new LinkedBlockingQueue<>();
            MediaPlayer.StatusListener first = new MediaPlayer.StatusListener() {
                public void onStatusChange(PlayerStatus status, long position) { heard.add(status); }
            };
            // get waits until the listener is registered, so no status from the calls that follow
            // is missed.
            player.addStatusListener(first).get(30, TimeUnit.SECONDS);
            // A second listener on the same player hears each status too.
            final BlockingQueue<PlayerStatus> heardToo = new LinkedBlockingQueue<>();
            player.addStatusListener(new MediaPlayer.StatusListener() {
                public void onStatusChange(PlayerStatus status, long position) { heardToo.add(status); }
            }).get(30, TimeUnit.SECONDS);
            try {
                // SmallPlayer throws IllegalStateException when it has no source; the exception
                // arrives here as the future's cause.
                player.play().get(30, TimeUnit.SECONDS);
                fail("played with no source");
            } catch (ExecutionException e) {
                assertTrue(e.getCause() instanceof IllegalStateException);
            }
            player.setMediaSource("http://127.0.0.1/a.mp4", "{\"title\":\"a\"}", false, false).get(30, TimeUnit.SECONDS);
            player.play().get(30, TimeUnit.SECONDS);
            // Besides changing the state, play must make the second platform print this line
            // within 10 seconds.
            assertTrue("the TV was not turned on", device.awaitOutput("Turn TV on", 10));
            player.seek(MediaPlayer.SeekMode.Absolute, 5000).get(30, TimeUnit.SECONDS);
            assertEquals(PlaybackState.Playing, player.getStatus().get(30, TimeUnit.SECONDS).getState());
            // 5000 comes back as the Absolute seek set it, since only setMediaSource resets
            // position to 0.
            assertEquals(5000L, (long) player.getPosition().get(30, TimeUnit.SECONDS));
            assertEquals("{\"title\":\"a\"}", player.getMediaInfo().get(30, TimeUnit.SECONDS).getMetadata());
            // seek changes no state and notifies no one. Each listener has therefore heard exactly
            // two statuses by now: ReadyToPlay from setMediaSource with autoPlay false, then
            // Playing.
            assertEquals(PlaybackState.ReadyToPlay, heard.poll(30, TimeUnit.SECONDS).getState());
            assertEquals(PlaybackState.Playing, heard.poll(30, TimeUnit.SECONDS).getState());
            assertEquals(PlaybackState.ReadyToPlay, heardToo.poll(30, TimeUnit.SECONDS).getState());
            assertEquals(PlaybackState.Playing, heardToo.poll(30, TimeUnit.SECONDS).getState());
            // Removed before pause, so only heardToo receives Paused.
            player.removeStatusListener(first).get(30, TimeUnit.SECONDS);
            player.pause().get(30, TimeUnit.SECONDS);
            assertEquals(PlaybackState.Paused, heardToo.poll(30, TimeUnit.SECONDS).getState());

            device.close();
            try {
                // The 90-second wait gives the call time to find that the player has gone; it must
                // fail with an IOException carrying the message below.
                player.pause().get(90, TimeUnit.SECONDS);
                fail("a player that has gone away answered");
            } catch (ExecutionException e) {
                assertTrue(e.getCause() instanceof IOException);
                assertEquals("Cannot pause media device", e.getCause().getMessage());
            }
        } finally {
            discovery.stop();
            device.close();
        }
    }
}
