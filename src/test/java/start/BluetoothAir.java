/*
 * Links the Robolectric Bluetooth adapters of separate processes over loopback TCP. switchOn must
 * run before the start: it gives the adapter its address, turns it on, and opens a TCP listener
 * whose port it prints. The Radio shadow turns an RFCOMM connect into a TCP connection to the port
 * registered in PEERS for the remote address, sending the local address as the first line. On the
 * listening side that line names the caller, and the connection goes to whichever server socket is
 * waiting in accept. Two daemon threads per socket copy bytes each way until a stream ends.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothServerSocket;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The air between the Bluetooth adapters of starts on this machine, over Robolectric's Bluetooth
 * shadows (the device's stand-in): an RFCOMM socket to a peer's address is carried over TCP on
 * 127.0.0.1 to the peer's listening RFCOMM server socket. A start whose adapter has an address
 * ({@value #ADDRESS_PROPERTY}) prints the port it takes connections on.
 */
public class BluetoothAir {
    public static final String ADDRESS_PROPERTY = "cymeren.bt.address";
    /** Peer adapter address to its air port; an address not held here is out of range. */
    public static final Map<String, Integer> PEERS = new ConcurrentHashMap<>();
    /**
     * The server socket now blocked in accept; Air.accept sets it and clears it on return. It is
     * volatile because the air thread reads it.
     */
    private static volatile ShadowBluetoothServerSocket accepting;

    /** Before the start: the adapter gets the address set and is on; the air listens. */
    public static void switchOn() throws IOException {
        String address = System.getProperty(ADDRESS_PROPERTY);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The address comes from the system property, and the adapter is on before the platform
        // asks.
        shadowOf(adapter).setAddress(address);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        // Port 0 lets the system pick a free port; the backlog is 50 and the listener is bound to
        // loopback only.
        ServerSocket air = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.out.println("BluetoothAir: " + address + " on port " + air.getLocalPort());
        daemon(() -> {
            while (true) {
                Socket tcp = air.accept();
                // The first ASCII line is the caller's adapter address, as written by Radio.
                String caller = new BufferedReader(new InputStreamReader(tcp.getInputStream(), StandardCharsets.US_ASCII)).readLine();
                // An incoming connection is held, checked every 50 ms, until some server socket is
                // in accept, rather than being dropped.
                while (accepting == null) {
                    Thread.sleep(50);
                }
                // deviceConnected yields the accepted BluetoothSocket for the remote device named
                // by the caller's address.
                BluetoothSocket socket = accepting.deviceConnected(adapter.getRemoteDevice(caller));
                ShadowBluetoothSocket shadow = Shadow.extract(socket);
                // TCP input feeds the socket's input and the socket's output drains to TCP, with
                // one thread for each direction.
                daemon(() -> pump(tcp.getInputStream(), shadow.getInputStreamFeeder()));
                daemon(() -> pump(shadow.getOutputStreamSink(), tcp.getOutputStream()));
            }
        });
    }

    /** Once the platform is ready: the system says that Bluetooth is on. */
    public static void switchedOn() {
        // Broadcasts the STATE_ON change so that receivers registered by the running platform hear
        // Bluetooth is on.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
    }

    /** A device in range: its RFCOMM sockets reach the peer's air port. */
    @Implements(BluetoothDevice.class)
    public static class Radio extends ShadowBluetoothDevice {
        @RealObject
        private BluetoothDevice device;

        @Implementation
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) {
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            ShadowBluetoothSocket shadow = Shadow.extract(socket);
            // A missing port means the peer is out of range. The IOException is stored on the
            // shadow rather than thrown here, so it surfaces when the caller connects.
            Integer port = PEERS.get(device.getAddress());
            try {
                if (port == null) {
                    throw new IOException("Device " + device.getAddress() + " not in range");
                }
                Socket tcp = new Socket(InetAddress.getLoopbackAddress(), port);
                // Writes this adapter's address and a newline first, which is the line the peer's
                // air reads to name the caller.
                tcp.getOutputStream().write((BluetoothAdapter.getDefaultAdapter().getAddress() + "\n").getBytes(StandardCharsets.US_ASCII));
                daemon(() -> pump(shadow.getOutputStreamSink(), tcp.getOutputStream()));
                daemon(() -> pump(tcp.getInputStream(), shadow.getInputStreamFeeder()));
            } catch (IOException e) {
                shadow.setConnectException(e);
            }
            return socket;
        }
    }

    /** A socket accepted by a server socket is connected, as on a device. */
    @Implements(BluetoothServerSocket.class)
    public static class Air extends ShadowBluetoothServerSocket {
        @Implementation
        protected BluetoothSocket accept(int timeout) throws IOException {
            accepting = this;
            try {
                BluetoothSocket socket = super.accept(timeout);
                // Marks the accepted socket as connected before handing it to the caller.
                socket.connect();
                return socket;
            } finally {
                // Cleared even on a timeout or error, so the air thread goes back to waiting
                // instead of using a server socket that has left accept.
                accepting = null;
            }
        }
    }

    private interface Work {
        void run() throws Exception;
    }

    private static void daemon(Work work) {
        // Any exception ends the thread quietly, and as a daemon the thread does not keep the JVM
        // alive.
        Thread thread = new Thread(() -> {
            try {
                work.run();
            } catch (Exception e) {
                // the connection or the air ended
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static void pump(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[1024];
            // Copies up to 1024 bytes at a time and flushes each chunk so the far end sees it at
            // once. End of input closes the output, which passes the end on.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } finally {
            out.close();
        }
    }
}
