/*
 * Transport wrapper that puts a one-time header in front of the stream. The client side writes a
 * boolean flag and, when the flag is true, a serialized target Device. The server side reads the
 * same header on open and keeps the device for getTargetDevice. Both sides encode the header with
 * TBinaryProtocol directly on the delegate, so both peers must use that encoding for it.
 */
package com.amazon.cymeren.transport;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.util.WpLog;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class BridgeTransport extends DelegatingTransport {
    private static final String TAG = "TBridgeTransport";
    /**
     * Set once the header has been read or written, so repeated open calls do not handle it again.
     */
    private boolean mFirstRead;
    private boolean mFirstWrite;
    private boolean mIsServer;
    private Device mTargetDevice;
    
    public BridgeTransport(TTransport delegate) {
        // Server mode with no device yet; the device comes from the peer's header.
        this(delegate, null, true);
    }
    
    public BridgeTransport(TTransport delegate, Device targetDevice) {
        this(delegate, targetDevice, false);
    }
    
    public BridgeTransport(TTransport delegate, Device targetDevice, boolean isServer) {
        super(delegate);
        this.mTargetDevice = targetDevice;
        this.mIsServer = isServer;
    }
    
    public void open() throws TTransportException {
        // Only the client side opens the delegate. The server side expects a delegate that is
        // already connected, such as one returned by accept.
        if (!this.delegate.isOpen() && !this.mIsServer) {
            this.delegate.open();
        }
        if (this.mIsServer) {
            openServer();
        } else {
            openClient();
        }
    }
    
    private void openServer() throws TTransportException {
        if (!this.mFirstRead) {
            try {
                TBinaryProtocol p = new TBinaryProtocol(this.delegate);
                // A leading flag tells whether a target device follows
                if (p.readBool()) {
                    this.mTargetDevice = new Device();
                    // Device.read consumes the struct that openClient wrote with Device.write.
                    this.mTargetDevice.read(p);
                }
                this.mFirstRead = true;
            } catch (TException tx) {
                WpLog.error(TAG, "Open Server Error:", tx);
                throw new TTransportException("Bad read of Device", tx);
            }
        }
    }
    
    private void openClient() throws TTransportException {
        if (!this.mFirstWrite) {
            try {
                TProtocol p = new TBinaryProtocol(this.delegate);
                // For example, a null target writes only a false flag, and the server then leaves
                // its target device null.
                p.writeBool(this.mTargetDevice != null);
                if (this.mTargetDevice != null) {
                    this.mTargetDevice.write(p);
                }
                this.mFirstWrite = true;
            } catch (TException tx) {
                WpLog.error(TAG, "Open Client Error:", tx);
                throw new TTransportException("Bad write of Device", tx);
            }
        }
    }
    
    public Device getTargetDevice() {
        return this.mTargetDevice;
    }
}
