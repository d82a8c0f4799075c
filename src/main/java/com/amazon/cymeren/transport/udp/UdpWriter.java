package com.amazon.cymeren.transport.udp;

import com.amazon.cymeren.util.StringUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

import org.apache.thrift.transport.TTransportException;

/**
 * Thrift transport to write data via a udp socket
 */
public class UdpWriter extends UdpTransportBase {

    private static final String TAG = "TUdpWriter";

    // 64k
    private static final int BUFFER_SIZE = 65536;
    protected InetSocketAddress remoteAddress;
    private final Object bufferProtector = new Object();
    private ByteBuffer buffer;

    /**
     * Returns a duplicate of the underlying byte buffer.
     *
     * @return The duplicate of the byte buffer
     */
    ByteBuffer getCopyOfUnderlyingBuffer() {
        synchronized (bufferProtector) {
            return buffer.duplicate();
        }
    }

    public UdpWriter(String remoteHost, int remotePort) {
        this(remoteHost, remotePort, null);
    }

    /**
     * A null socket must be set through open() before flush, which sends through the socket field.
     */
    UdpWriter(String remoteHost, int remotePort, DatagramSocket socket) {
        if (StringUtils.isEmpty(remoteHost)) {
            throw new IllegalArgumentException("Remote host cannot be null");
        }
        this.remoteAddress = new InetSocketAddress(remoteHost, remotePort);
        this.socket = socket;
        synchronized (bufferProtector) {
            buffer = ByteBuffer.wrap(new byte[BUFFER_SIZE]);
        }
    }

    @Override
    public int read(byte[] buf, int off, int len) throws TTransportException {
        throw new UnsupportedOperationException("Read is not supported on an UDP Client");
    }

    /**
     * Bytes accumulate until flush, so a whole Thrift message is sent as one datagram of at most
     * 64k.
     */
    @Override
    public void write(byte[] buf, int off, int len) throws TTransportException {
        // Copy the bytes to the byte buffer. User needs to invoke flush
        // for the bytes to be sent
        synchronized (bufferProtector) {
            try {
                buffer.put(buf, off, len);
            } catch (BufferOverflowException e) {
                // Messages larger than the buffer are not supported.
                throw new TTransportException(
                        "Messages more than " + BUFFER_SIZE + " are not supported." + " Failed message size :" + len);
            }
        }
    }

    @Override
    public void flush() throws TTransportException {

        synchronized (bufferProtector) {
            // flip sets limit to the number of bytes written and position to 0, so exactly the
            // buffered bytes are copied.
            buffer.flip();

            DatagramPacket packet;
            byte[] buf = new byte[buffer.limit()];

            // Copy the buffered bytes into a packet sized array
            buffer.get(buf, 0, buffer.limit());
            packet = new DatagramPacket(buf, 0, buf.length, remoteAddress);

            // Try to send the packet
            try {
                // The buffer is cleared after the send attempt, whether or not it succeeds, so
                // later writes always go into an empty buffer.
                socket.send(packet);

                // Okay now we can clear the buffer and copy more data
                buffer.clear();
            } catch (IOException e) {
                buffer.clear();
                throw new TTransportException("Exception when writing data from UDP Socket", e);
            }
        }
    }
}
