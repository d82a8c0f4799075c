/*
 * Defines the Thrift RPC plumbing for one call that hands a peer a byte fragment, tagged with a
 * Session and the offset of its first byte. Client serializes a ReceiveDataArgs struct as a CALL
 * message, flushes, then blocks until it reads the reply. On the other side, Processor reads the
 * same struct, runs the handler's receiveData and answers with an empty ReceiveDataResult. Both
 * sides must agree on field ids and wire types, because read skips any field whose id or type does
 * not match. Each Client keeps its own sequence counter, which it checks against every reply.
 */
package com.amazon.cymeren.service.data;

import java.io.Serializable;
import java.nio.ByteBuffer;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import com.amazon.whisperplay.thrift.TServiceClient;
import com.amazon.whisperplay.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.transport.TTransport;

public class ReceiveDataService {

    /**
     * Handler contract, implemented by the receiving side and by Client; although the method
     * returns void, the Processor still writes a reply after the handler returns, so a Client
     * caller waits for the handler to finish.
     */
    public interface Iface {
        void receiveData(Session session, long startByte, byte[] dataFragment) throws TException;
    }

    public static class Client implements TServiceClient, Iface {
        protected TProtocol iprot_;
        protected TProtocol oprot_;
        /**
         * Holds the last sequence id sent; it is incremented before each call, so the first call
         * uses 1, and it is compared against the id of the reply.
         */
        protected int seqid_;

        public static class Factory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol prot) {
                // The single-protocol form reads replies from and writes calls to the same
                // protocol object.
                return new Client(prot, prot);
            }

            @Override
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            this.iprot_ = iprot;
            this.oprot_ = oprot;
        }

        @Override
        public TProtocol getInputProtocol() {
            return this.iprot_;
        }

        @Override
        public TProtocol getOutputProtocol() {
            return this.oprot_;
        }

        @Override
        public void receiveData(Session session, long startByte, byte[] fragment) throws TException {
            // The counter is bumped before writing so that the request and the later sequence
            // check both use the new value; for example, after two calls seqid_ is 2, and a reply
            // tagged 1 is rejected.
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            // Message type 1 is a Thrift CALL.
            this.oprot_.writeMessageBegin(new TMessage("receiveData", (byte) 1, i));
            new com.amazon.cymeren.service.data.ReceiveDataService.ReceiveDataArgs(session, startByte, fragment).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            // The request is flushed before reading; otherwise it could stay buffered while
            // readMessageBegin waits for a reply.
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            // message type 3 carries an exception from the server
            if (msg.type == (byte) 3) {
                // The exception type is checked before the sequence id, so a server error is
                // thrown even if its id does not match.
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                // Code 4 is Thrift's bad-sequence-id error.
                throw new TApplicationException(4, "receiveData failed: out of sequence response");
            } else {
                // The result struct has no fields; reading it only consumes the reply body so the
                // input is positioned at the next message.
                new com.amazon.cymeren.service.data.ReceiveDataService.ReceiveDataResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            }
        }
    }

    public static class Processor<I extends Iface> implements TProcessor {
        private Iface iface_;

        public Processor(Iface iface) {
            this.iface_ = iface;
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            return process(iprot, oprot, null);
        }

        /**
         * A caller that has already read the message header passes it as msgBegin; null means the
         * header is read here.
         */
        public boolean process(TProtocol iprot, TProtocol oprot, TMessage msgBegin) throws TException {
            if (msgBegin == null) {
                msgBegin = iprot.readMessageBegin();
            }
            int seqid = msgBegin.seqid;
            try {
                TTransport transport;
                if (msgBegin.name.equals("receiveData")) {
                    com.amazon.cymeren.service.data.ReceiveDataService.ReceiveDataArgs args = new com.amazon.cymeren.service.data.ReceiveDataService.ReceiveDataArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    com.amazon.cymeren.service.data.ReceiveDataService.ReceiveDataResult result = new com.amazon.cymeren.service.data.ReceiveDataService.ReceiveDataResult();
                    // The handler runs before any reply bytes are written; if it throws anything
                    // other than TProtocolException, that exception leaves this method and no
                    // reply is sent.
                    this.iface_.receiveData(args.session, args.startByte, args.dataFragment);
                    // Type 2 is a Thrift REPLY, tagged with the request's sequence id so that the
                    // client's sequence check passes.
                    oprot.writeMessageBegin(new TMessage("receiveData", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    transport = oprot.getTransport();
                } else {
                    // For an unknown method, its argument struct (type 12) is skipped so the input
                    // stays aligned, and the method answers with code 1, unknown method.
                    TProtocolUtil.skip(iprot, (byte) 12);
                    iprot.readMessageEnd();
                    TApplicationException x = new TApplicationException(1, "Invalid method name: '" + msgBegin.name + "'");
                    oprot.writeMessageBegin(new TMessage(msgBegin.name, (byte) 3, msgBegin.seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    transport = oprot.getTransport();
                }
                transport.flush();
                return true;
            } catch (TProtocolException pe) {
                iprot.readMessageEnd();
                TApplicationException x2 = new TApplicationException(7, pe.getMessage());
                oprot.writeMessageBegin(new TMessage(msgBegin.name, (byte) 3, seqid));
                x2.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                return false;
            }
        }
    }

    public static final class ReceiveDataArgs implements Serializable {
        /**
         * Field ids 1–3 and wire types (12 struct, 10 i64, 11 binary) must match the peer exactly,
         * or read skips the value.
         */
        private static final TField DATA_FRAGMENT_FIELD_DESC = new TField("dataFragment", (byte) 11, (short) 3);
        private static final TField SESSION_FIELD_DESC = new TField("session", (byte) 12, (short) 1);
        private static final TField START_BYTE_FIELD_DESC = new TField("startByte", (byte) 10, (short) 2);
        private static final int __STARTBYTE_ISSET_ID = 0;
        public byte[] dataFragment;
        public Session session;
        public long startByte;
        /**
         * Slot 0 (__STARTBYTE_ISSET_ID) records whether startByte was given, since a long has no
         * null to mark absence.
         */
        private boolean[] __isset_vector = new boolean[1];

        public ReceiveDataArgs() {
        }

        public ReceiveDataArgs(Session session, long startByte, byte[] dataFragment) {
            this.__isset_vector = new boolean[1];
            this.session = session;
            this.startByte = startByte;
            this.__isset_vector[0] = true;
            this.dataFragment = dataFragment;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                // Type 0 is the STOP marker that ends the struct; fields not seen keep their
                // defaults, which are null or 0 for startByte.
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        // A field whose id matches but whose type differs is skipped rather than
                        // rejected, so its value stays unset.
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.session = new Session();
                        this.session.read(iprot);
                        break;
                    case (short) 2:
                        if (field.type != (byte) 10) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.startByte = iprot.readI64();
                        this.__isset_vector[0] = true;
                        break;
                    case (short) 3:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // The binary value arrives as a ByteBuffer and is turned into a byte array
                        // for the public field.
                        this.dataFragment = TBaseHelper.byteBufferToByteArray(iprot.readBinary());
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("receiveData_args"));
            if (this.session != null) {
                oprot.writeFieldBegin(SESSION_FIELD_DESC);
                this.session.write(oprot);
                oprot.writeFieldEnd();
            }
            // startByte is written unconditionally, so an unset value goes out as 0; session and
            // dataFragment are omitted when null and arrive as null on the far side.
            oprot.writeFieldBegin(START_BYTE_FIELD_DESC);
            oprot.writeI64(this.startByte);
            oprot.writeFieldEnd();
            if (this.dataFragment != null) {
                oprot.writeFieldBegin(DATA_FRAGMENT_FIELD_DESC);
                oprot.writeBinary(ByteBuffer.wrap(this.dataFragment));
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    public static final class ReceiveDataResult implements Serializable {
        /**
         * Reads and discards any fields up to STOP, so a peer that sends extra result fields is
         * still accepted.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                byte type = iprot.readFieldBegin().type;
                switch (type) {
                    case (byte) 0:
                        iprot.readStructEnd();
                        return;
                    default:
                        TProtocolUtil.skip(iprot, type);
                        iprot.readFieldEnd();
                }
            }
        }

        /**
         * Writes an empty struct, containing only the STOP marker.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("receiveData_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
