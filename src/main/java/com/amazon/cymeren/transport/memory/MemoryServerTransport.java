/*
 * Server side of the in-process channel. listen registers this transport with the shared manager
 * under its service id. Client connections arrive through addIncomingConnection into a queue
 * bounded at 200, and acceptImpl takes them one at a time, applies this server's timeout and opens
 * them. close unregisters the transport, marks it inactive and queues a poison marker so that a
 * thread blocked in take wakes up and returns null. Accepting after close throws, and adding a
 * connection while inactive throws NOT_OPEN.
 */
package com.amazon.cymeren.transport.memory;

import com.amazon.cymeren.util.WpLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class MemoryServerTransport extends TServerTransport {
    /**
     * Once this many connections are waiting, a further client fails after the offer timeout.
     */
    private static final int BACKLOG_CAPACITY = 200;
    /**
     * Milliseconds a client waits for room in the queue.
     */
    private static final long CONNECTION_OFFER_POLL_TIMEOUT = 1000;
    // Queued on close to wake up a thread blocked in acceptImpl
    private static final MemoryTransport POISON_TRANSPORT = new MemoryTransport(null, "poison", 0, false);
    private static final String TAG = "TWpMemoryServerTransport";
    private BlockingQueue<MemoryTransport> incomingConnections = new LinkedBlockingQueue<>(BACKLOG_CAPACITY);
    /**
     * Volatile because close can run on a different thread from the one blocked in acceptImpl.
     */
    private volatile boolean isActive = false;
    private int readWriteTimeout;
    private final String service;
    private final MemoryServerTransportManager serverTransportManager;

    MemoryServerTransport(MemoryServerTransportManager serverTransportManager, String service, int readWriteTimeout) {
        this.serverTransportManager = serverTransportManager;
        this.service = service;
        this.readWriteTimeout = readWriteTimeout;
    }

    @Override
    public void listen() {
        this.isActive = true;
        this.serverTransportManager.addListeningServerTransport(this);
    }

    @Override
    public void close() {
        if (this.isActive) {
            WpLog.debug(TAG, "Closing server transport " + this.service);
            this.serverTransportManager.removeListeningServerTransport(this);
            this.isActive = false;
            // offer never blocks close; if the queue is full the marker is dropped, and in that
            // case no taker is blocked anyway.
            this.incomingConnections.offer(POISON_TRANSPORT);
        }
    }

    @Override
    public void interrupt() {
        // Interrupting does the same as closing, because queuing the marker is what wakes the
        // accepting thread.
        close();
    }

    @Override
    protected TTransport acceptImpl() throws TTransportException {
        if (this.isActive) {
            try {
                MemoryTransport conn = this.incomingConnections.take();
                // A poison entry, or any entry taken after close, clears the whole backlog, which
                // drops the client connections still waiting, and the method returns null.
                if (!this.isActive || conn == POISON_TRANSPORT) {
                    this.incomingConnections.clear();
                } else {
                    // The peer was built with the client's timeout; it is replaced with this
                    // server's timeout before the peer is opened.
                    conn.setReadWriteTimeout(this.readWriteTimeout);
                    // The peer was created with isClient false, so its open does not connect back
                    // to the manager.
                    conn.open();
                    return conn;
                }
            } catch (InterruptedException e) {
                WpLog.info(TAG, "Server socket interrupted");
            }
            // Null means no connection, after a close, an interrupt or a stale entry.
            return null;
        }
        throw new TTransportException(6, "Can't accept while TWpMemoryServerTransport closed! ");
    }

    public void addIncomingConnection(MemoryTransport transport) throws TTransportException {
        if (this.isActive) {
            try {
                // Blocks up to 1000 ms for room; if 200 connections are queued and none is taken
                // in that time, the client gets the busy error.
                if (!this.incomingConnections.offer(transport, CONNECTION_OFFER_POLL_TIMEOUT, TimeUnit.MILLISECONDS)) {
                    throw new TTransportException("Connection failed. Server transport is busy.");
                }
                return;
            } catch (InterruptedException e) {
                throw new TTransportException("Interrupted when making connection");
            } catch (NullPointerException e2) {
                // LinkedBlockingQueue.offer throws NullPointerException for a null element, which
                // is reported here as a transport error.
                throw new TTransportException("Transport is null");
            }
        }
        throw new TTransportException(TTransportException.NOT_OPEN, "Server socket is not running");
    }

    public String getService() {
        return this.service;
    }
}
