/*
 * Callback that takes a request's method, URI, headers and body as strings and returns an int.
 */
package com.amazon.cymeren.transport;

public interface RequestHandler {
    int handleRequest(String method, String uri, String headers, String body);
}
