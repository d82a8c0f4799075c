/*
 * Wraps another Thrift transport and forwards open, close, reads, writes and flush to it
 * unchanged, so a subclass overrides only the steps it changes. Wrappers can be stacked into
 * chains, and getPeerAppId walks down them.
 */
package com.amazon.cymeren.transport;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Base of the transports that wrap another one; every call goes on to the delegate unless a
 * subclass overrides it.
 */
public abstract class DelegatingTransport extends TTransport {
    protected TTransport delegate;

    public DelegatingTransport(TTransport delegate) {
        this.delegate = delegate;
    }

    public TTransport getDelegate() {
        return this.delegate;
    }

    /**
     * The id of the application at the other end, as far as an inner transport knows it; null
     * when none does.
     */
    public String getPeerAppId() {
        // Asks the next wrapper, which may answer or ask its own delegate in turn. Example: A
        // wrapping B wrapping a plain transport returns what B returns, and B returns null unless
        // a subclass of B overrides this.
        return (this.delegate instanceof DelegatingTransport)
                ? ((DelegatingTransport) this.delegate).getPeerAppId() : null;
    }

    @Override
    public boolean isOpen() {
        return this.delegate.isOpen();
    }

    @Override
    public void open() throws TTransportException {
        this.delegate.open();
    }

    @Override
    public void close() {
        this.delegate.close();
    }

    @Override
    public int read(byte[] buf, int off, int len) throws TTransportException {
        return this.delegate.read(buf, off, len);
    }

    @Override
    public void write(byte[] buf, int off, int len) throws TTransportException {
        this.delegate.write(buf, off, len);
    }

    @Override
    public void flush() throws TTransportException {
        this.delegate.flush();
    }
}
