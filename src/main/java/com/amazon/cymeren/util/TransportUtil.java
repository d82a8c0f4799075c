/*
 * Encodes and decodes big-endian ints, longs, single bytes and length-prefixed UTF-8 strings over
 * a Thrift TTransport, and maps explorer ids to transport ids and back. Readers and writers pair
 * up: writeString emits a 4-byte length built by toByteArr followed by the bytes, and readString
 * reads that length through toInt, then the body through readBytes. Several methods take a scratch
 * buffer from the caller, which they overwrite and sometimes return.
 */
package com.amazon.cymeren.util;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TransportUtil {
    private static final String TAG = "TransportUtil";

    /**
     * Strings of up to this many bytes are read in one allocation; longer ones pass through a
     * chunk buffer of this size.
     */
    private static final int READ_CHUNK_SIZE = 8192;

    /**
     * Writes value big-endian into the first four slots of buffer, which must hold at least four
     * bytes; 0x01020304 gives {1, 2, 3, 4}. The same buffer is returned so it can go straight to
     * write.
     */
    public static final byte[] toByteArr(byte[] buffer, int value) {
        buffer[0] = (byte) (value >>> 24);
        buffer[1] = (byte) (value >>> 16);
        buffer[2] = (byte) (value >>> 8);
        buffer[3] = (byte) value;
        return buffer;
    }

    public static final byte[] toByteArr(byte[] buffer, byte value) {
        buffer[0] = value;
        return buffer;
    }

    /**
     * Same big-endian layout as the int version, spread over eight bytes with the most significant
     * byte first.
     */
    public static byte[] toByteArr(byte[] buffer, long value) {
        buffer[0] = (byte) (value >>> 56);
        buffer[1] = (byte) (value >>> 48);
        buffer[2] = (byte) (value >>> 40);
        buffer[3] = (byte) (value >>> 32);
        buffer[4] = (byte) (value >>> 24);
        buffer[5] = (byte) (value >>> 16);
        buffer[6] = (byte) (value >>> 8);
        buffer[7] = (byte) (value >>> 0);
        return buffer;
    }

    /**
     * Inverse of the long toByteArr. Every byte except the first is masked with 255 so that a
     * negative byte adds its unsigned value; the first keeps its sign, and shifting it by 56 puts
     * that sign in the top bits.
     */
    public static final long toLong(byte[] buffer) {
        return ((long) (buffer[0]) << 56) +
                ((long) (buffer[1] & 255) << 48) +
                ((long) (buffer[2] & 255) << 40) +
                ((long) (buffer[3] & 255) << 32) +
                ((long) (buffer[4] & 255) << 24) +
                ((buffer[5] & 255) << 16) +
                ((buffer[6] & 255) << 8) +
                ((buffer[7] & 255) << 0);
    }

    /**
     * Uses readAll, so all 8 bytes are read into buf even when the transport delivers them in
     * pieces.
     */
    public static final long toLong(TTransport trans, byte[] buf) throws TTransportException {
        trans.readAll(buf, 0, 8);
        return toLong(buf);
    }

    /**
     * Decodes four big-endian bytes, with masking keeping bytes 1 to 3 unsigned: {0xFF, 0xFF,
     * 0xFF, 0xFE} yields -2, and {0, 0, 0, 0x80} yields 128 rather than -128.
     */
    public static final int toInt(byte[] buffer) {
        return buffer[0] << 24 |
                (buffer[1] & 255) << 16 |
                (buffer[2] & 255) << 8 |
                buffer[3] & 255;
    }

    /**
     * Reads lenBuf.length bytes but decodes only the first four, so the buffer should be exactly
     * four bytes long.
     */
    public static final int toInt(TTransport table, byte[] lenBuf) throws TTransportException {
        table.readAll(lenBuf, 0, lenBuf.length);
        return toInt(lenBuf);
    }

    /**
     * Reads into byBuf[0] and returns that byte; byBuf is scratch space owned by the caller.
     */
    public static final byte toByte(TTransport table, byte[] byBuf) throws TTransportException {
        table.read(byBuf, 0, 1);
        return byBuf[0];
    }

    public static byte readByte(TTransport table, byte[] byBuf) throws TTransportException {
        return toByte(table, byBuf);
    }

    public static void writeByte(byte b, TTransport table, byte[] temp)
            throws TTransportException {
        temp[0] = b;
        table.write(temp, 0, 1);
    }

    public static String readString(TTransport table) throws TTransportException {
        return readString(table, null);
    }

    public static String readString(TTransport table, byte[] temp) throws TTransportException {
        if (temp == null) {
            temp = new byte[4];
        }
        int length = toInt(table, temp);

        // A zero length yields null, and writeString sends both null and an empty string as length
        // zero, so either one reads back as null.
        if (length == 0) {
            return null;
        } else if (length < 0) {
            throw new TTransportException("Invalid string length: " + length);
        } else {
            byte[] data = readBytes(table, length);
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private static byte[] readBytes(TTransport table, int length) throws TTransportException {
        // Short bodies are read with one readAll into an array of exactly the right size.
        if (length <= READ_CHUNK_SIZE) {
            byte[] data = new byte[length];
            table.readAll(data, 0, length);
            return data;
        }
        // Longer bodies are read chunk by chunk, so memory grows only as bytes actually arrive
        // instead of the full declared length being allocated up front; 20000 bytes take reads of
        // 8192, 8192 and 3616.
        ByteArrayOutputStream out = new ByteArrayOutputStream(READ_CHUNK_SIZE);
        byte[] chunk = new byte[READ_CHUNK_SIZE];
        int remaining = length;
        while (remaining > 0) {
            int n = Math.min(remaining, chunk.length);
            table.readAll(chunk, 0, n);
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    public static void writeString(String value, TTransport table) throws TTransportException {
        writeString(value, table, null);
    }

    public static void writeString(String value, TTransport table, byte[] temp) throws TTransportException {
        if (temp == null) {
            temp = new byte[4];
        }
        // The length prefix counts encoded bytes, as readString expects.
        byte[] data = value == null ? null : value.getBytes(StandardCharsets.UTF_8);
        // A null value is sent as a zero length with no body after it.
        int length = data == null ? 0 : data.length;
        table.write(toByteArr(temp, length));
        if (data != null) {
            table.write(data);
        }
    }

    public static void writeInt(int value, TTransport delegate)
            throws TTransportException {
        byte[] xx = new byte[4];
        int x = value;
        delegate.write(toByteArr(xx, x));
    }

    public static int readInt(TTransport table)
            throws TTransportException {
        byte[] xx = new byte[4];
        int x = toInt(table, xx);
        return x;
    }

    /**
     * Maps an explorer id to its transport id and returns null for empty or unknown ids; mdns and
     * tclocal both map to inet, so the mapping is many-to-one.
     */
    public static String getTransportIdByExplorerId(String explorerId) {
        if (StringUtils.isEmpty(explorerId)) {
            return null;
        }
        if ("mdns".equals(explorerId)) {
            return "inet";
        }
        if ("tcomm".equals(explorerId)) {
            return "cloud";
        }
        if ("bt".equals(explorerId)) {
            return "bt";
        }
        if ("dial".equals(explorerId)) {
            return "dial";
        }
        if ("tclocal".equals(explorerId)) {
            return "inet";
        }
        if ("ssdp".equals(explorerId)) {
            return "ssdp";
        }
        return null;
    }

    /**
     * Reverse mapping, in which inet always comes back as mdns and never as tclocal, so tclocal
     * does not survive a round trip.
     */
    public static String getExplorerIdByTransportId(String transportId) {
        if (StringUtils.isEmpty(transportId)) {
            return null;
        }
        if ("inet".equals(transportId)) {
            return "mdns";
        }
        if ("cloud".equals(transportId)) {
            return "tcomm";
        }
        if ("bt".equals(transportId)) {
            return "bt";
        }
        if ("dial".equals(transportId)) {
            return "dial";
        }
        if ("ssdp".equals(transportId)) {
            return "ssdp";
        }
        return null;
    }

    /**
     * The result keeps the order and size of the input, with unknown ids becoming null entries
     * rather than being dropped; null or empty input gives an immutable empty list.
     */
    public static List<String> getExplorerIdsByTransportIds(List<String> transportIds) {
        if (transportIds == null || transportIds.isEmpty()) {
            return Collections.emptyList();
        }
        final List<String> explorerIds = new ArrayList<String>(transportIds.size());
        for (final String transportId : transportIds) {
            explorerIds.add(getExplorerIdByTransportId(transportId));
        }
        return explorerIds;
    }
}
