/*
 * Turns a byte array back into a Thrift struct of a caller-given class, using the binary protocol
 * unless another protocol factory is supplied.
 */
package com.amazon.cymeren.thrift;

import org.apache.thrift.TException;

import java.io.ByteArrayInputStream;

import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.transport.TIOStreamTransport;

public class ThriftDeserializer<T> {
    private final TProtocolFactory mProtocolFactory;

    public ThriftDeserializer() {
        this(new org.apache.thrift.protocol.TBinaryProtocol.Factory());
    }

    public ThriftDeserializer(TProtocolFactory protocolFactory) {
        this.mProtocolFactory = protocolFactory;
    }

    // Reads the bytes as a single Thrift struct (type 12) of the given class
    public T deserialize(Class<T> type, byte[] bytes) throws TException {
        // Each call wraps the bytes in a new stream transport and protocol, so the only shared
        // state is the protocol factory.
        return (T) ThriftMarshalHelper.readElement(this.mProtocolFactory.getProtocol(new TIOStreamTransport(new ByteArrayInputStream(bytes))), 12, type);
    }
}
