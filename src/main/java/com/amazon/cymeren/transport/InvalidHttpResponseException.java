/*
 * A response-side HttpHeaderException, kept as its own type so a catch clause can tell it apart.
 */
package com.amazon.cymeren.transport;

/**
 * A response header that does not start with an HTTP status line.
 */
public class InvalidHttpResponseException extends HttpHeaderException {
    public InvalidHttpResponseException(byte firstByte, int type, String msg) {
        super(firstByte, type, msg);
    }
}
