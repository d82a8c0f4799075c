/*
 * Sends wake-on-LAN packets to a local UDP socket and checks their bytes. System properties point
 * the sender at that socket. A device that is not supported, or has a MAC that cannot be read,
 * must produce no packet.
 */
package app.wol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.belsario.model.types.devices.DeviceInstance;
import tv.belsario.model.types.devices.DeviceType;
import tv.belsario.model.types.services.ServiceInfo;
import tv.belsario.model.types.services.ServiceType;

@RunWith(RobolectricTestRunner.class)
public class WakeOnLanSenderTest {
    private DatagramSocket receiver;
    private final WakeOnLanSender sender = new WakeOnLanSender();

    @Before
    public void listen() throws Exception {
        // Port 0 picks a free port. The one-second timeout makes a missing packet fail quickly
        // instead of blocking.
        receiver = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        receiver.setSoTimeout(1000);
        // These are cleared after each test, so the sender's target does not leak into other
        // tests.
        System.setProperty("wol.address", "127.0.0.1");
        System.setProperty("wol.port", String.valueOf(receiver.getLocalPort()));
    }

    @After
    public void close() {
        receiver.close();
        System.clearProperty("wol.address");
        System.clearProperty("wol.port");
    }

    /**
     * The MAC is carried by the device's scalar web API service entry.
     */
    private static DeviceInstance sony(String mac) {
        return new DeviceInstance("tv", DeviceType.SONYTV_2014,
                Map.of(ServiceType.SONY_SCALAR_WEB_API, new ServiceInfo(mac)), true);
    }

    private DatagramPacket receive() throws Exception {
        // The buffer is larger than the expected 102 bytes. getLength() later trims it to the
        // bytes actually received.
        DatagramPacket packet = new DatagramPacket(new byte[200], 200);
        receiver.receive(packet);
        return packet;
    }

    @Test
    public void wakeSendsSixFfBytesThenTheMacSixteenTimes() throws Exception {
        assertTrue(sender.canPowerOn(sony("01:23:45:67:89:ab")));
        assertTrue(sender.wake(sony("01:23:45:67:89:ab")));

        DatagramPacket packet = receive();
        // Six 0xff bytes, then 16 copies of the six MAC bytes: 6 + 16 × 6 = 102. The loop writes
        // at 6, 12, …, 96.
        byte[] expected = new byte[102];
        Arrays.fill(expected, 0, 6, (byte) 0xff);
        for (int i = 6; i < 102; i += 6) {
            System.arraycopy(new byte[] {0x01, 0x23, 0x45, 0x67, (byte) 0x89, (byte) 0xab}, 0, expected, i, 6);
        }
        assertArrayEquals(expected, Arrays.copyOf(packet.getData(), packet.getLength()));
    }

    @Test
    public void unknownMacOrOtherDeviceSendsNothing() {
        // A MAC string that cannot be parsed gives false and sends nothing.
        assertFalse(sender.wake(sony("UNKNOWN")));
        DeviceInstance roku = new DeviceInstance("tv", DeviceType.ROKU, Map.of(), true);
        assertFalse(sender.canPowerOn(roku));
        assertFalse(sender.wake(roku));
        // No packet arrives within the one-second timeout, which confirms that none of the three
        // calls above sent one.
        assertThrows(SocketTimeoutException.class, this::receive);
    }
}
