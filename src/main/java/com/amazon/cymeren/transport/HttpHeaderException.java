/*
 * Protocol exception for a malformed connection header that also keeps the first byte read, so
 * callers can see what the peer sent.
 */
package com.amazon.cymeren.transport;

import org.apache.thrift.protocol.TProtocolException;

/**
 * A connection header that does not start as expected; firstByte is the byte read first.
 */
public class HttpHeaderException extends TProtocolException {
    public final byte firstByte;

    public HttpHeaderException(byte firstByte, int type, String msg) {
        super(type, msg);
        this.firstByte = firstByte;
    }
}
