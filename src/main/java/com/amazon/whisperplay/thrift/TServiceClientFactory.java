/*
 * Builds clients over one shared protocol or separate input and output protocols.
 */
package com.amazon.whisperplay.thrift;

import org.apache.thrift.protocol.TProtocol;

/**
 * Makes service clients over the given protocols.
 */
public interface TServiceClientFactory<T extends TServiceClient> {
    T getClient(TProtocol prot);

    T getClient(TProtocol iprot, TProtocol oprot);
}
