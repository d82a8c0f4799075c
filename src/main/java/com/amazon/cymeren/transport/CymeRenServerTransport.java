/*
 * Wraps another server transport so that each accepted connection comes back as a HeaderTransport
 * bound to this channel, the optional request handler and the connection-values flag. acceptImpl
 * accepts a raw connection from the underlying transport, wraps it, then opens the wrapper with
 * the alreadyOpen flag. If opening fails, the wrapper is closed and the error is rethrown. Any
 * other failure also closes the underlying server transport.
 */
package com.amazon.cymeren.transport;

import com.amazon.cymeren.util.WpLog;

import errors.RemoteError;

import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class CymeRenServerTransport extends ServerTransportWrapper {
    private static final String TAG = "TCymeRenServerTransport";
    protected boolean alreadyOpen;
    protected boolean canChangeConnectionValues;
    protected String channel;
    protected RequestHandler handler;

    public CymeRenServerTransport(TServerTransport trans, String channel) {
        // Delegates with a null handler, and alreadyOpen keeps its default of false.
        this(trans, null, channel, false);
    }

    public CymeRenServerTransport(TServerTransport trans, String channel, boolean alreadyOpen, boolean canChangeConnectionValues) {
        this(trans, null, channel, canChangeConnectionValues);
        // Set after delegation because the four-argument constructor does not take this flag.
        this.alreadyOpen = alreadyOpen;
    }

    public CymeRenServerTransport(TServerTransport trans, RequestHandler handler, String channel, boolean canChangeConnectionValues) {
        super(trans);
        this.handler = handler;
        this.channel = channel;
        this.canChangeConnectionValues = canChangeConnectionValues;
    }

    public String getChannel() {
        return this.channel;
    }

    @Override
    protected TTransport acceptImpl() throws TTransportException {
        WpLog.debug(TAG, "WL Transport AcceptImpl chan=" + this.channel);
        HeaderTransport retTrans;
        try {
            // The underlying accept blocks until a raw connection arrives; the wrapper is built
            // before open so that a failed open can close it.
            retTrans = new HeaderTransport(this.underlying.accept(), this.handler, this.channel, this.canChangeConnectionValues);
            try {
                retTrans.open(this.alreadyOpen);
                return retTrans;
            } catch (RemoteError te) {
                WpLog.error(TAG, "Fail to open TCymeRenTransport during TCymeRenServerTransport accept", te);
                // Only the wrapper for this connection is closed here; the outer catches rethrow
                // without touching the underlying server transport.
                retTrans.close();
                // Rewrapped as RemoteError so its type reaches the outer catch,
                // which passes it on unchanged.
                throw new RemoteError(te.getType(), te);
            } catch (TTransportException te) {
                WpLog.error(TAG, "Fail to open TCymeRenTransport during TCymeRenServerTransport accept", te);
                retTrans.close();
                throw new TTransportException(te);
            }
        } catch (RemoteError e) {
            // RemoteError and TTransportException pass through unchanged, so they skip the generic
            // handler below, which would close the whole underlying server transport.
            throw e;
        } catch (TTransportException e) {
            throw e;
        } catch (Exception e) {
            WpLog.debug(TAG, "Problem accepting connection", e);
            try {
                // Any other failure, such as one from the underlying accept or the HeaderTransport
                // constructor, closes the underlying server transport, and later accepts through
                // this wrapper then depend on that closed transport. Errors from the close are
                // swallowed so that the original cause is the one reported.
                this.underlying.close();
            } catch (Exception closeError) {
            }
            throw new TTransportException(e);
        }
    }
}
