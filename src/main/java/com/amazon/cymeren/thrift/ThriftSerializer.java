package com.amazon.cymeren.thrift;

import org.apache.thrift.TException;

import java.io.ByteArrayOutputStream;

import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Serializes an object by its runtime Class type,
 * using ThriftMarshalHelper.writeElement.
 */

public class ThriftSerializer<T> {
    /**
     * A single buffer is reused and reset at the start of each serialize call, so each call returns
     * only the bytes of its own object.
     */
    private final TIOStreamTransport mTransport;
    private final ByteArrayOutputStream mBaos;
    private TProtocol mProtocol;

    public ThriftSerializer() { this(new org.apache.thrift.protocol.TBinaryProtocol.Factory());  }

    public ThriftSerializer(TProtocolFactory protocolFactory) {
        super();
        mBaos = new ByteArrayOutputStream();
        mTransport = new TIOStreamTransport(mBaos);
        mProtocol = protocolFactory.getProtocol(mTransport);
    }

    public byte[] serialize(T base) throws TException {
        // This uses the runtime class, so the generic List, Map and Set types have no parameters
        // and writing them throws.
        mBaos.reset();
        ThriftMarshalHelper.writeElement(mProtocol, base.getClass(), base);
        return mBaos.toByteArray();
    }
}
