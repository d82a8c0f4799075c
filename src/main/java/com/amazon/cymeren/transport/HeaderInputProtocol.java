/*
 * Checks that an incoming header begins with the fixed request prefix. It copies the start line,
 * through its CR LF, into the buffer that HttpProtocol.readString then fills with the header
 * lines. A mismatch ends the read with an HttpHeaderException carrying the first byte received.
 */
package com.amazon.cymeren.transport;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.transport.TTransport;

/**
 * Reads a connection request header; the peer must start with the "POST /cymeren " request line.
 * The request-side twin of HttpResponseProtocol.
 */
public class HeaderInputProtocol extends HttpProtocol {
    private static final byte[] HTTP_CMD_PREFIX = "POST /cymeren ".getBytes(StandardCharsets.UTF_8);

    public HeaderInputProtocol(TTransport trans) {
        super(trans);
        // The prefix is 14 bytes. The first is read and checked on its own, so the other 13 are
        // read in one go after it, which fits the 64-byte internal buffer.
        this.httpcmdSize = HTTP_CMD_PREFIX.length - 1;
    }

    @Override
    protected int readHeaderStart(ByteArrayOutputStream bos) throws TException {
        this.trans_.readAll(this.internalBuffer, 0, 1);
        byte firstByte = this.internalBuffer[0];
        String msg = "Request header must start with POST /cymeren";
        // Checking the first byte alone lets the error report what the peer opened with, before
        // the read waits for 13 more bytes.
        if (firstByte != HTTP_CMD_PREFIX[0]) {
            throw new HttpHeaderException(firstByte, TProtocolException.INVALID_DATA, msg);
        }
        bos.write(this.internalBuffer, 0, 1);
        this.trans_.readAll(this.internalBuffer, 0, httpcmdSize);
        // Compares the 13 bytes just read with the prefix from its second byte on.
        if (!Arrays.equals(Arrays.copyOfRange(this.internalBuffer, 0, httpcmdSize),
                Arrays.copyOfRange(HTTP_CMD_PREFIX, 1, HTTP_CMD_PREFIX.length))) {
            throw new HttpHeaderException(firstByte, TProtocolException.INVALID_DATA, msg);
        }
        bos.write(this.internalBuffer, 0, httpcmdSize);
        // The rest of the request line, up to and including its CR LF, capped like the status
        // line of a response
        boolean cr = false;
        int i = 0;
        // i runs from 1 to 8191, so at most 8191 bytes may follow the prefix before the line must
        // end.
        while (++i < 8192) {
            this.trans_.readAll(this.internalBuffer, 0, 1);
            bos.write(this.internalBuffer, 0, 1);
            // Bytes 13 and 10 are CR and LF. The line ends only at a CR followed at once by LF; a
            // lone CR is kept as text.
            if (cr && this.internalBuffer[0] == 10) {
                // Returns the two line-end bytes, as the readHeaderStart contract requires.
                return 2;
            }
            cr = this.internalBuffer[0] == 13;
        }
        throw new TProtocolException(TProtocolException.INVALID_DATA, "Request header text too long");
    }
}
