/*
 * Defines the Thrift RPC plumbing for two calls: initiateTransfer, which sends a
 * ServiceDescription, a string key and a DeviceCallback and gets a Session back, and
 * cancelTransfer, which sends an int session id and gets nothing back. Client turns each Iface
 * call into a CALL message carrying an args struct, flushes, blocks for the reply and decodes its
 * result struct. Processor dispatches on the method name, decodes the matching args, calls the
 * handler and writes a REPLY. Readers skip fields whose id or type does not match, so both ends
 * must share the same field layout. The Session type is the same one ReceiveDataService uses to
 * tag fragments.
 */
package com.amazon.cymeren.service.data;

import java.io.Serializable;

import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.ServiceDescription;

import org.apache.thrift.TApplicationException;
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

public class TransferService {
    /**
     * A handler's initiateTransfer must return a non-null Session: a null result is written
     * without field 0, and the Client reports that as an unknown result.
     */
    public interface Iface {
        Session initiateTransfer(ServiceDescription dataSource, String dataKey, DeviceCallback to) throws TException;

        void cancelTransfer(int sessionId) throws TException;
    }

    public static class Client implements TServiceClient, Iface {
        protected TProtocol iprot_;
        protected TProtocol oprot_;
        /**
         * One counter serves both methods, so calls that alternate between initiateTransfer and
         * cancelTransfer still get ids 1, 2, 3 in order.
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
        public Session initiateTransfer(ServiceDescription dataSource, String dataKey, DeviceCallback to) throws TException {
            // The counter is incremented before writing, so the request and the later sequence
            // check use the same value.
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            this.oprot_.writeMessageBegin(new TMessage("initiateTransfer", (byte) 1, i));
            // Null arguments are sent as absent fields instead of failing here.
            new InitiateTransferArgs(dataSource, dataKey, to).write(this.oprot_);
            this.oprot_.writeMessageEnd();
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
                throw new TApplicationException(4, "initiateTransfer failed: out of sequence response");
            } else {
                InitiateTransferResult result = new InitiateTransferResult();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                // Field 0 is the only place a Session can come back; if it is absent, the server
                // replied without a value, and the call fails with code 5, missing result.
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(5, "initiateTransfer failed: unknown result");
            }
        }

        @Override
        public void cancelTransfer(int sessionId) throws TException {
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            this.oprot_.writeMessageBegin(new TMessage("cancelTransfer", (byte) 1, i));
            // sessionId travels as a 32-bit field; nothing comes back except confirmation that the
            // server replied.
            new CancelTransferArgs(sessionId).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            // message type 3 carries an exception from the server
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "cancelTransfer failed: out of sequence response");
            } else {
                // The result struct is empty; reading it only consumes the reply body so the next
                // message starts cleanly.
                new CancelTransferResult().read(this.iprot_);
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
                // Method names must match exactly; any other name falls through to the
                // unknown-method branch.
                if (msgBegin.name.equals("initiateTransfer")) {
                    InitiateTransferArgs args = new InitiateTransferArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    InitiateTransferResult result = new InitiateTransferResult();
                    // The handler's return value goes straight into success; if the handler throws
                    // anything other than TProtocolException, that exception leaves this method
                    // before any reply is written.
                    result.success = this.iface_.initiateTransfer(args.dataSource, args.dataKey, args.requester);
                    // Type 2 is a Thrift REPLY, tagged with the request's sequence id so that the
                    // client's sequence check passes.
                    oprot.writeMessageBegin(new TMessage("initiateTransfer", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    transport = oprot.getTransport();
                } else if (msgBegin.name.equals("cancelTransfer")) {
                    CancelTransferArgs args2 = new CancelTransferArgs();
                    args2.read(iprot);
                    iprot.readMessageEnd();
                    CancelTransferResult result2 = new CancelTransferResult();
                    // cancelTransfer has no return value, so the reply carries an empty result
                    // struct.
                    this.iface_.cancelTransfer(args2.sessionId);
                    oprot.writeMessageBegin(new TMessage("cancelTransfer", (byte) 2, seqid));
                    result2.write(oprot);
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

    public static final class InitiateTransferArgs implements Serializable {
        /**
         * Ids 1–3 with types 12 (struct), 11 (string) and 12 must match the peer, or read skips
         * the value and leaves the field null.
         */
        private static final TField DATA_SOURCE_FIELD_DESC = new TField("dataSource", (byte) 12, (short) 1);
        private static final TField DATA_KEY_FIELD_DESC = new TField("dataKey", (byte) 11, (short) 2);
        private static final TField REQUESTER_FIELD_DESC = new TField("requester", (byte) 12, (short) 3);
        public String dataKey;
        public ServiceDescription dataSource;
        public DeviceCallback requester;

        public InitiateTransferArgs() {
        }

        public InitiateTransferArgs(ServiceDescription dataSource, String dataKey, DeviceCallback requester) {
            this.dataSource = dataSource;
            this.dataKey = dataKey;
            this.requester = requester;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                // Type 0 is the STOP marker; any field not seen before it stays null.
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        // A field whose id matches but whose type differs is skipped rather than
                        // rejected.
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // A fresh ServiceDescription is created and filled from the nested struct
                        // in the stream.
                        this.dataSource = new ServiceDescription();
                        this.dataSource.read(iprot);
                        break;
                    case (short) 2:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.dataKey = iprot.readString();
                        break;
                    case (short) 3:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.requester = new DeviceCallback();
                        this.requester.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("initiateTransfer_args"));
            // Each null field is left out of the message entirely, so the reader sees it as absent
            // and keeps null.
            if (this.dataSource != null) {
                oprot.writeFieldBegin(DATA_SOURCE_FIELD_DESC);
                this.dataSource.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.dataKey != null) {
                oprot.writeFieldBegin(DATA_KEY_FIELD_DESC);
                oprot.writeString(this.dataKey);
                oprot.writeFieldEnd();
            }
            if (this.requester != null) {
                oprot.writeFieldBegin(REQUESTER_FIELD_DESC);
                this.requester.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    public static final class InitiateTransferResult implements Serializable {
        /**
         * Id 0 is the Thrift slot for a method's return value.
         */
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short) 0);
        public Session success;

        public InitiateTransferResult() {
        }

        public InitiateTransferResult(Session success) {
            this.success = success;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                // Only field 0 is recognised; any other id is skipped, so success stays null
                // unless the reply carries a struct at id 0.
                switch (field.id) {
                    case (short) 0:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.success = new Session();
                        this.success.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("initiateTransfer_result"));
            // A null success writes an empty struct, which the Client turns into a code 5 failure.
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    public static final class CancelTransferArgs implements Serializable {
        /**
         * Type 8 is a Thrift i32.
         */
        private static final TField SESSION_ID_FIELD_DESC = new TField("sessionId", (byte) 8, (short) 1);
        private static final int __SESSIONID_ISSET_ID = 0;
        public int sessionId;
        /**
         * Slot 0 (__SESSIONID_ISSET_ID) records whether sessionId was set, since an int has no
         * null to mark absence.
         */
        private boolean[] __isset_vector = new boolean[1];

        public CancelTransferArgs() {
        }

        public CancelTransferArgs(int sessionId) {
            this.__isset_vector = new boolean[1];
            this.sessionId = sessionId;
            this.__isset_vector[0] = true;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                // If no field 1 arrives before STOP, sessionId stays 0 and its isset flag stays
                // false.
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.sessionId = iprot.readI32();
                        this.__isset_vector[0] = true;
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("cancelTransfer_args"));
            // sessionId is always written, so an args object built with the no-argument
            // constructor sends 0.
            oprot.writeFieldBegin(SESSION_ID_FIELD_DESC);
            oprot.writeI32(this.sessionId);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    public static final class CancelTransferResult implements Serializable {
        /**
         * Reads and discards any fields up to STOP, so extra result fields from a peer are
         * tolerated.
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
            oprot.writeStructBegin(new TStruct("cancelTransfer_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
