/*
 * Reads the start of an HTTP response into the given buffer. It checks that the first byte is 'H',
 * copies a fixed number of further bytes unchecked, then reads one byte at a time until a carriage
 * return directly followed by a line feed ends the status line. The nested factory builds one
 * protocol per transport.
 */
package com.amazon.cymeren.transport;

import java.io.ByteArrayOutputStream;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.transport.TTransport;

public class HttpResponseProtocol extends HttpProtocol {
    /**
     * UTF-8 code of the letter 'H'.
     */
    protected static final int UPPER_H_UTF8 = 72;

    public static class HttpResponseProtocolFactory implements TProtocolFactory {
        @Override
        public TProtocol getProtocol(TTransport trans) {
            return new HttpResponseProtocol(trans);
        }
    }

    public HttpResponseProtocol(TTransport trans) {
        super(trans);
    }

    @Override
    protected int readHeaderStart(ByteArrayOutputStream bos) throws TException {
        // Only one byte is read first, so a reply that is not HTTP fails before any more of it is
        // consumed.
        this.trans_.readAll(this.internalBuffer, 0, 1);
        if (this.internalBuffer[0] != UPPER_H_UTF8) {
            throw new InvalidHttpResponseException(this.internalBuffer[0],
                    1, "Response header must start with HTTP");
        }
        bos.write(this.internalBuffer, 0, 1);
        // httpcmdSize comes from HttpProtocol, and these bytes go into the buffer without any
        // check.
        this.trans_.readAll(this.internalBuffer, 0, httpcmdSize);
        bos.write(this.internalBuffer, 0, httpcmdSize);
        // Read byte by byte until a CR LF pair ends the status line
        boolean cr = false;
        int i = 0;
        // The pre-increment makes the loop run for i from 1 to 8191, so at most 8191 bytes follow
        // the fixed prefix before the header is rejected as too long.
        while (++i < 8192) {
            this.trans_.readAll(this.internalBuffer, 0, 1);
            bos.write(this.internalBuffer, 0, 1);
            if (!cr) {
                // 13 is CR and 10 is LF; the line ends only when the two bytes arrive back to
                // back, and a CR followed by any other byte clears the flag.
                cr = this.internalBuffer[0] == 13;
            } else if (this.internalBuffer[0] == 10) {
                // Returns the constant 2; by this point every byte read, CR LF included, has been
                // written to bos.
                return 2;
            } else {
                cr = false;
            }
        }
        throw new TProtocolException(TProtocolException.INVALID_DATA, "Response header text too long");
    }
}
