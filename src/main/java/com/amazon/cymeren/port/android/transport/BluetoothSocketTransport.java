/*
 * Adapts a Bluetooth socket to Thrift's stream transport by using the socket's own input and
 * output streams as the transport's streams, so reads and writes go straight to the socket. The
 * transport and the socket share one lifetime: close shuts both, and a failure while connecting or
 * while getting the streams closes both before the exception is thrown.
 */
package com.amazon.cymeren.port.android.transport;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;

import org.apache.thrift.transport.TIOStreamTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Thrift transport over a Bluetooth RFCOMM socket. A socket that is already connected gets its
 * streams at once; otherwise open() connects it first.
 */
public class BluetoothSocketTransport extends TIOStreamTransport {
    protected BluetoothSocket socket;

    public BluetoothSocketTransport(BluetoothSocket socket) throws TTransportException {
        this.socket = socket;
        // For a socket that is not yet connected, the streams stay null and isOpen stays false
        // until open succeeds.
        if (socket.isConnected()) {
            initStreams();
        }
    }

    protected void initStreams() throws TTransportException {
        try {
            inputStream_ = this.socket.getInputStream();
            outputStream_ = this.socket.getOutputStream();
        } catch (IOException iox) {
            close();
            throw new TTransportException(TTransportException.NOT_OPEN, iox);
        }
    }

    @Override
    public boolean isOpen() {
        // Checking inputStream_ as well keeps a socket that is connected but has no streams here
        // from counting as open.
        return this.socket.isConnected() && inputStream_ != null;
    }

    @Override
    public void open() throws TTransportException {
        // A second call to open throws ALREADY_OPEN instead of reconnecting.
        if (isOpen()) {
            throw new TTransportException(TTransportException.ALREADY_OPEN, "Socket already connected.");
        }
        try {
            this.socket.connect();
        } catch (IOException iox) {
            close();
            throw new TTransportException(TTransportException.NOT_OPEN, iox);
        }
        initStreams();
    }

    @Override
    public void close() {
        // The superclass closes the streams first, and closing the socket afterwards ends the
        // connection itself.
        super.close();
        try {
            this.socket.close();
        } catch (IOException iox) {
            // Nothing more can be done with a socket that fails to close.
        }
    }
}
