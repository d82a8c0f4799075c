package com.amazon.cymeren.transport.udp;

import com.amazon.cymeren.util.TaskExecutor;
import com.amazon.cymeren.util.WpLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

import org.apache.thrift.transport.TTransportException;

/**
 * Thrift service as a server for udp
 */
public class UdpReader extends UdpTransportBase {
    private static final String TAG = "TUdpReader";

    /**
     * One thread is enough: the receive loop is the only task run on this executor.
     */
    private static final int NUM_EXECUTOR_THREADS = 1;

    // Custom shutdown timeouts
    private static final long TIME_BEFORE_FORCE_SHUTDOWN = 2000;
    private static final long TOTAL_SHUTDOWN_TIMEOUT = 5000;

    // 64k
    private static final int BUFFER_SIZE = 65536;

    private final Object bufferProtector = new Object();
    private ByteBuffer buffer;
    private int nextReadPosition;
    private TaskExecutor executor = new TaskExecutor(TAG);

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

    /**
     * Returns the underlying datagram socket.
     *
     * @return The underlying datagram socket
     */
    DatagramSocket getUnderlyingSocket() {
        return socket;
    }

    /**
     * Get the next read position
     *
     * @return The next read position in the buffer
     */
    int getNextReadPosition() {
        return nextReadPosition;
    }

    /**
     * Get the number of available bytes
     *
     * @return Available byte count
     */
    int getAvailableBytes() {
        synchronized (bufferProtector) {
            // Bytes between the read cursor and the buffer's write position are those received but
            // not yet consumed.
            return buffer.position() - nextReadPosition;
        }
    }

    public UdpReader() {
        synchronized (bufferProtector) {
            // Allocate the buffer
            this.buffer = ByteBuffer.wrap(new byte[BUFFER_SIZE]);
            // The buffer's own position is the write cursor; nextReadPosition is a separate read
            // cursor into the same array.
            this.nextReadPosition = buffer.position();
        }
    }

    @Override
    public void open() throws TTransportException {
        // The socket must exist before the receive task starts, because the task reads the socket
        // field directly.
        super.open();
        executor.initialize(NUM_EXECUTOR_THREADS);
        executor.execute(new ReceiveThread());
    }

    int getPort() {
        return super.socket.getLocalPort();
    }

    @Override
    public void close() {
        super.close();
        // Closing the socket first makes the blocked receive() fail, so the loop sees !isOpen()
        // and exits before the executor shuts down.
        executor.shutDown(TIME_BEFORE_FORCE_SHUTDOWN, TOTAL_SHUTDOWN_TIMEOUT);
    }

    /**
     *
     * Checks if data is available in the buffer and incrementally copies bytes to the out put buffer out.
     * If enough data is not available, it blocks and waits for data
     */
    @Override
    public int read(byte[] out, int off, int len) throws TTransportException {
        // Waits at most once; a wake-up with no data, such as the final notify after the receive
        // loop ends, returns 0 instead of blocking again.
        synchronized (bufferProtector) {
            if (getAvailableBytes() <= 0) {
                // if there are no data available, wait
                try {
                    bufferProtector.wait();
                } catch (InterruptedException e) {
                    WpLog.debug(TAG, "Exception when waiting for the data to become available");
                }
                if (getAvailableBytes() <= 0) {
                    // This means we don't have any data
                    return 0;
                }
            }

            int availableToRead = getAvailableBytes();

            // Save the write position in the buffer
            int lastWritePosition = buffer.position();

            // Now start reading from next read position
            buffer.position(nextReadPosition);

            // Since the length to read might be greater than the size
            // available in the buffer, copy only the available bytes
            int actualLength = len;
            if (actualLength > availableToRead) {
                actualLength = availableToRead;
            }
            // Reading moves the buffer position, so it is saved and restored to keep the write
            // cursor for the receive thread. Example: write at 100, read at 40, len 100 copies 60
            // bytes and sets the read cursor to 100.
            buffer.get(out, off, actualLength);
            nextReadPosition = buffer.position();

            // Restore the original write position
            buffer.position(lastWritePosition);

            return actualLength;
        }
    }

    @Override
    public void write(byte[] buf, int off, int len) throws TTransportException {
        throw new UnsupportedOperationException("Write operation is not supported on an UDP Server Socket");
    }

    @Override
    public void flush() throws TTransportException {
        // Nothing to do here for udp reader.
    }

    private class ReceiveThread extends TaskExecutor.ExecutorTask {
        private volatile boolean stopped = false;

        public ReceiveThread() {
            super(TAG + "-Receive");
        }

        @Override
        protected void doRun() {
            // The scratch array holds 64k, so any datagram fits without truncation.
            byte[] tempBuffer = new byte[BUFFER_SIZE];
            while (!stopped) {

                DatagramPacket packet = new DatagramPacket(tempBuffer, tempBuffer.length);
                try {
                    socket.receive(packet);
                    if (packet.getLength() <= 0) {
                        continue;
                    }

                    synchronized (bufferProtector) {
                        // Start position before the write
                        int startPosition = buffer.position();

                        // If the packet is too large to fit in the buffer, we
                        // compact and set the next read position to 0
                        if (packet.getLength() > buffer.remaining()) {
                            // Compaction keeps only the unread bytes [nextReadPosition, position)
                            // and shifts them to index 0, freeing the space already consumed.
                            buffer.limit(buffer.position());
                            buffer.position(nextReadPosition);
                            buffer.compact();
                            // Compaction moves the starting position to 0
                            nextReadPosition = 0;
                        }

                        // Even after compaction, unread data plus the packet can exceed 64k; the
                        // put below then overflows and the packet is dropped.
                        if (packet.getLength() > buffer.remaining()) {
                            // The packet still does not fit
                            WpLog.error(TAG, "Discarding UDP packet as the size is larger than buffer."
                                    + " Buffer Size :" + BUFFER_SIZE + ". Received Packet Size :"
                                    + packet.getLength());
                        }

                        try {
                            buffer.put(packet.getData(), 0, packet.getLength());
                        } catch (BufferOverflowException e) {
                            WpLog.error(TAG, "BufferOverflow: "
                                    + "Discarding UDP packet as the size is larger than buffer."
                                    + " Buffer Size :" + BUFFER_SIZE + ". Received Packet Size :"
                                    + packet.getLength());
                        }

                        // Only a successful put advances the position, so readers are woken only
                        // when bytes were actually added.
                        if (startPosition != buffer.position()) {
                            // New data has been written, unblock any readers
                            bufferProtector.notifyAll();
                        }
                    }
                } catch (Exception e) {

                    // Errors while the socket is open are logged and receiving continues; only a
                    // closed socket ends the loop.
                    if (!isOpen()) {
                        // This means the socket is closed
                        stopped = true;
                        WpLog.debug(TAG, "Socket closed already. Stopping continuous receive thread");
                    } else {
                        WpLog.error(TAG, "Exception when reading data from UDP Socket", e);
                    }
                }
            }

            // Notify all readers in case they missing something
            synchronized (bufferProtector) {
                // Wakes readers still waiting so they return 0 instead of blocking after receiving
                // stops.
                bufferProtector.notifyAll();
            }
        }

        @Override
        public void interrupt() {
            stopped = true;
            socket.close();
        }
    }
}
