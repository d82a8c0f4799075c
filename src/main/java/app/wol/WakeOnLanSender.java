package app.wol;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import android.util.Log;
import tv.belsario.model.types.devices.DeviceInstance;
import tv.belsario.model.types.devices.DeviceType;
import tv.belsario.model.types.services.ServiceType;

/**
 * Sends Wake-on-LAN magic packets to devices that can be powered on that way.
 */
public class WakeOnLanSender {

    private static final String TAG = "a";

    /**
     * Returns the MAC address of a Sony 2014 TV, or null for any other device.
     *
     * @param device
     */
    private String getMacAddress(DeviceInstance device) {
        if (device.type == DeviceType.SONYTV_2014) {
            return device.services
                    .get(ServiceType.SONY_SCALAR_WEB_API).macAddress;
        }

        return null;
    }

    /*
     * Broadcasts a Wake-on-LAN magic packet for the given MAC address.
     */
    private void sendMagicPacket(String macAddress) {
        try {
            byte[] macBytes = parseMacAddress(macAddress);
            // Six 0xff bytes followed by sixteen copies of the MAC: 6 + 16 * 6 = 102 bytes.
            byte[] bytes = new byte[6 + 16 * macBytes.length];
            for (int i = 0; i < 6; i++) {
                bytes[i] = (byte) 0xff;
            }
            // Steps by the MAC length so the copies sit back to back and exactly fill the buffer.
            for (int i = 6; i < bytes.length; i += macBytes.length) {
                System.arraycopy(macBytes, 0, bytes, i, macBytes.length);
            }

            // Defaults to the limited broadcast address, so the packet goes to the local network
            // without needing the device's IP.
            InetAddress address = InetAddress.getByName(System.getProperty("wol.address", "255.255.255.255"));
            // Port 9 (discard) by default
            DatagramPacket packet = new DatagramPacket(bytes, bytes.length,
                    address, Integer.getInteger("wol.port", 9));
            // If send throws, close is skipped and the socket stays open until collected.
            DatagramSocket socket = new DatagramSocket();

            socket.send(packet);
            socket.close();
            Log.i(TAG,
                    "Wake-on-LAN packet sent."
            );
        } catch (Exception e) {
            Log.i(TAG,
                    "Failed to send Wake-on-LAN packet:" + e.getMessage());
        }
    }

    /**
     * Accepts six hex groups separated by colons or hyphens, or a mix of both; any other count is
     * rejected.
     */
    private static byte[] parseMacAddress(String macStr)
            throws IllegalArgumentException {
        byte[] bytes = new byte[6];
        // separator : or -
        String[] hex = macStr.split("(\\:|\\-)");
        if (hex.length != 6) {
            throw new IllegalArgumentException("Invalid MAC address.");
        }
        try {
            for (int i = 0; i < 6; i++) {
                // The int is cast to a byte, so a group above ff keeps only its low eight bits
                // instead of failing.
                bytes[i] = (byte) Integer.parseInt(hex[i], 16);
            }
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid hex digit in MAC address.");
        }
        return bytes;
    }

    /**
     * Can turn on devices with Wake On LAN protocol support.
     *
     * @param device Device type Model
     * @return whether the device can be powered on
     */
    public boolean canPowerOn(DeviceInstance device) {
        // Requires both the device type's WOL flag and a known MAC; only SONYTV_2014 devices can have
        // a MAC here.
        boolean isWOLSupported = device.type.wakeOnLanSupported
                && null != getMacAddress(device);

        Log.v(TAG,
                "canPowerOn for device with type=" + device.type.typeName + " ="
                        + isWOLSupported
        );

        return isWOLSupported;
    }

    /**
     * Turn ON device
     *
     * @param device
     * @return false if no usable MAC address is known, true otherwise
     */
    public boolean wake(DeviceInstance device) {
        String macAddress = getMacAddress(device);

        // The literal UNKNOWN, compared case-insensitively, counts as having no MAC.
        if (macAddress == null || macAddress.equalsIgnoreCase("UNKNOWN")) {
            Log.v(TAG,
                    "Not sending WOL packet because MAC=" + macAddress
            );
            return false;
        }

        Log.v(TAG,
                "Sending WOL packet to MAC=" + macAddress
        );
        // Returns true after the send attempt even if sending failed, since that failure is
        // swallowed.
        sendMagicPacket(macAddress);
        return true;
    }
}
