/*
 * A byte-stream transport between two objects in the same process, built from piped streams
 * crossed between a client and its server-side peer. When a client transport opens, it creates a
 * peer and hands it to the manager, which passes it to the server listening on the same service
 * id; the server's accept then opens the peer. Each read and write runs on a two-thread pool owned
 * by this transport and waits at most the read/write timeout. close flushes the output, closes the
 * streams and shuts the pool down.
 */
package com.amazon.cymeren.transport.memory;

import com.amazon.cymeren.util.WpLog;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.thrift.transport.TIOStreamTransport;
import org.apache.thrift.transport.TTransportException;

public class MemoryTransport extends TIOStreamTransport {
    private static final String TAG = "TWpMemoryTransport";
    /**
     * Size of the per-transport pool that runs the blocking pipe reads and writes.
     */
    private final int THREAD_NUM = 2;
    /**
     * Only client transports connect on open; peers built for the server side pass false.
     */
    private boolean isClient = true;
    private volatile boolean isOpen = false;
    private int readWriteTimeout;
    private final MemoryServerTransportManager serverTransportManager;
    private final String service;
    private final ExecutorService tWpMemoryThreadExecutorService;

    MemoryTransport(MemoryServerTransportManager serverTransportManager, String service, int readWriteTimeout, boolean isClient) {
        this.serverTransportManager = serverTransportManager;
        // Each side owns its output pipe, and its input pipe is attached later to the other side's
        // output.
        this.outputStream_ = new PipedOutputStream();
        this.readWriteTimeout = readWriteTimeout;
        this.service = service;
        this.isClient = isClient;
        // Every instance starts its own pool, including the poison marker and each server-side
        // peer.
        this.tWpMemoryThreadExecutorService = Executors.newFixedThreadPool(THREAD_NUM);
    }

    private void connect() throws TTransportException {
        // Errors from the manager, such as no server listening on this id or a mismatched id,
        // propagate out to the caller of open.
        this.serverTransportManager.addIncomingConnection(this.service, createPeerTransport());
    }

    // Creates the server side of this connection with the two pipes crossed over
    private MemoryTransport createPeerTransport() throws TTransportException {
        MemoryTransport peerTransport = new MemoryTransport(this.serverTransportManager, this.service, this.readWriteTimeout, false);
        try {
            // The peer reads what this side writes, and the next line makes this side read what
            // the peer writes, so bytes flow in both directions.
            peerTransport.setInputStream(this.outputStream_);
            setInputStream(peerTransport.outputStream_);
            return peerTransport;
        } catch (IOException e) {
            throw new TTransportException(TTransportException.UNKNOWN, "Error paring transport streams", e);
        }
    }

    private void setInputStream(OutputStream os) throws IOException {
        // The PipedInputStream constructor connects the two pipes and throws IOException if the
        // output is already connected. The cast holds because every instance creates a
        // PipedOutputStream in its constructor.
        this.inputStream_ = new PipedInputStream((PipedOutputStream) os);
    }

    @Override
    public boolean isOpen() {
        return this.isOpen;
    }

    @Override
    public void open() throws TTransportException {
        if (!this.isOpen) {
            super.open();
            this.isOpen = true;
            if (this.isClient) {
                connect();
            }
        }
    }

    @Override
    public int read(final byte[] buf, final int off, final int len) throws TTransportException {
        if (this.isOpen) {
            try {
                // The blocking pipe read runs on a pool thread, so the caller can give up once the
                // timeout passes.
                Future<Integer> readResult = this.tWpMemoryThreadExecutorService.submit(new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        // At end of stream the pipe returns -1, which is passed back to the caller
                        // unchanged.
                        return MemoryTransport.this.inputStream_.read(buf, off, len);
                    }
                });
                // After a timeout the read task is cancelled so it does not consume later bytes;
                // if it already finished, its result is returned.
                try {
                    return readResult.get(this.readWriteTimeout, TimeUnit.MILLISECONDS);
                } catch (TimeoutException timeout) {
                    // cancel returns false only if the task has already finished; in that case get
                    // returns its result without waiting.
                    if (readResult.cancel(true)) {
                        throw timeout;
                    }
                    return readResult.get();
                }
            } catch (InterruptedException e) {
                throw new TTransportException(TTransportException.UNKNOWN, "Interrupted when reading", e);
            } catch (ExecutionException e2) {
                throw new TTransportException(TTransportException.UNKNOWN, "Execution exception when reading", e2);
            } catch (TimeoutException e3) {
                throw new TTransportException(TTransportException.TIMED_OUT, "Timed out when reading", e3);
            } catch (Exception e4) {
                // Any other exception is reported as END_OF_FILE.
                throw new TTransportException(TTransportException.END_OF_FILE, "Exception when reading", e4);
            }
        } else {
            throw new TTransportException(TTransportException.NOT_OPEN, "Transport is not open");
        }
    }

    @Override
    public void write(final byte[] buf, final int off, final int len) throws TTransportException {
        if (this.isOpen) {
            try {
                Future<Integer> writeResult = this.tWpMemoryThreadExecutorService.submit(new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        MemoryTransport.this.outputStream_.write(buf, off, len);
                        return 0;
                    }
                });
                // The result is discarded; unlike a read, a timed-out write task is not cancelled
                // and may still finish later.
                writeResult.get(this.readWriteTimeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                throw new TTransportException(TTransportException.UNKNOWN, "Interrupted when writing", e);
            } catch (ExecutionException e2) {
                throw new TTransportException(TTransportException.UNKNOWN, "Execution exception when writing", e2);
            } catch (TimeoutException e3) {
                throw new TTransportException(TTransportException.TIMED_OUT, "Timed out when writing", e3);
            } catch (Exception e4) {
                throw new TTransportException(TTransportException.END_OF_FILE, "Exception when writing", e4);
            }
        } else {
            throw new TTransportException(TTransportException.NOT_OPEN, "Transport is not open");
        }
    }

    @Override
    public void close() {
        if (this.isOpen) {
            try {
                // Flushes before closing so that buffered bytes reach the peer's pipe; a flush
                // error is logged and closing goes on.
                super.flush();
            } catch (TTransportException e) {
                WpLog.debug(TAG, "Error when flushing");
            }
            super.close();
            this.isOpen = false;
            // shutdown lets any running read or write task finish but accepts no new ones.
            this.tWpMemoryThreadExecutorService.shutdown();
        }
    }

    public String getService() {
        return this.service;
    }

    public void setReadWriteTimeout(int readWriteTimeout) {
        this.readWriteTimeout = readWriteTimeout;
    }
}
