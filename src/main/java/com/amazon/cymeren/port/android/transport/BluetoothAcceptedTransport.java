/*
 * Wraps a Bluetooth socket that a server socket has already accepted, so the transport counts as
 * open from construction, open() does nothing, and close() is what ends it.
 */
package com.amazon.cymeren.port.android.transport;

import android.bluetooth.BluetoothSocket;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

import org.apache.thrift.transport.TTransportException;

/**
 * Transport for a connection accepted on a Bluetooth server socket.
 */
public class BluetoothAcceptedTransport extends BluetoothSocketTransport {

    /**
     * Starts true because the socket arrives already connected; only close() clears it, and
     * nothing sets it back.
     */
    private boolean open = true;
    /**
     * Constructor that takes an already created socket.
     *
     * @param socket Already created socket object.
     * @throws TTransportException
     */
    public BluetoothAcceptedTransport(BluetoothSocket socket)
            throws TTransportException {
        super(socket);
    }

    @Override
    public void open() throws TTransportException {
    }

    @Override
    protected void initStreams() throws TTransportException {
        try {
            // Both directions get 1024-byte buffers around the socket's own streams.
            inputStream_ = new BufferedInputStream(this.socket.getInputStream(),
                    1024);
            outputStream_ = new BufferedOutputStream(
                    this.socket.getOutputStream(), 1024);
        } catch (IOException iox) {
            // If either stream cannot be obtained, the transport is closed first, so isOpen() is
            // false when the NOT_OPEN error reaches the caller.
            close();
            throw new TTransportException(TTransportException.NOT_OPEN, iox);
        }
    }

    @Override
    public synchronized boolean isOpen() {
        return open;
    }

    @Override
    public synchronized void close() {
        // The flag is cleared after the superclass close, so isOpen() reports false from then on.
        super.close();
        open = false;
    }
}
