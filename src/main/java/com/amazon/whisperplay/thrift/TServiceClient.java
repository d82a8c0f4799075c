/*
 * Gives access to the input and output protocols a service client works over.
 */
package com.amazon.whisperplay.thrift;

import org.apache.thrift.protocol.TProtocol;

/**
 * A Thrift service client. An interface, so that ThriftClientFactory can build clients as proxies.
 */
public interface TServiceClient {
    TProtocol getInputProtocol();

    TProtocol getOutputProtocol();
}
