/*
 * Defines a four-call Thrift service in which each call sends a device uuid and gets one string
 * back. It includes the client stub, the server-side processor, and the argument and result
 * structs that travel between them. A Client method writes an argument struct in a call message.
 * Processor.process reads it, dispatches by name to an Iface implementation, and writes a result
 * struct in a reply carrying the same seqid. The client then checks the reply and returns its
 * success field. Errors come back as exception replies: an unknown method name, a malformed
 * request, or a result with no value.
 */
package com.amazon.whisperlink.security.service;

import java.io.Serializable;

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

/**
 * The local authentication daemon ("amzn.auth.in"): key data, serial number and type of known devices.
 */
public class AuthDaemonInternal {
    /**
     * Implemented on the server side. A null return reaches the client as a missing result,
     * because the result struct drops a null success field and the client then throws.
     */
    public interface Iface {
        /**
         * Key data held for the device; empty when there is none.
         */
        String getKeyDataFor(String uuid) throws TException;

        /**
         * Like every call here, its answer must be non-null to reach the client.
         */
        String getDeviceSerialNumberFor(String uuid) throws TException;

        /**
         * As getDeviceSerialNumberFor, from what is known now, without forcing an update.
         */
        String getDeviceSerialNumberWithoutForceUpdateFor(String uuid) throws TException;

        /**
         * Same request and reply shape as the other three calls: one uuid in, one string out.
         */
        String getDeviceTypeFor(String uuid) throws TException;
    }

    /**
     * Holds one input protocol, one output protocol and a sequence counter. Each call writes its
     * request and then blocks reading the reply on the same protocols, with no locking, so calls
     * on one client must not overlap.
     */
    public static class Client implements TServiceClient, Iface {
        protected TProtocol iprot_;
        protected TProtocol oprot_;
        /**
         * Last seqid sent; it is incremented before each call and compared against the reply.
         */
        protected int seqid_;

        /**
         * Builds clients for code that creates them generically through TServiceClientFactory.
         */
        public static class Factory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol prot) {
                // One protocol serves both directions, as it would over a single two-way
                // transport.
                return new Client(prot, prot);
            }

            @Override
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }

        /**
         * iprot and oprot may be the same object; the client never opens or closes their
         * transport.
         */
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
        public String getKeyDataFor(String uuid) throws TException {
            // Example: the first call on a new client sends seqid 1 and the next sends 2. After
            // Integer.MAX_VALUE the counter wraps to Integer.MIN_VALUE, and the check below still
            // holds because it compares against the same stored value.
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            // Message type 1 is a call.
            this.oprot_.writeMessageBegin(new TMessage("getKeyDataFor", (byte) 1, i));
            new GetKeyDataForArgs(uuid).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            // The request must be flushed before the reply is read; otherwise a buffered transport
            // would wait on a reply to bytes it never sent.
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            // Type 3 is an exception reply. Its message end is read before the throw, so the input
            // is left at the next message.
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                // Code 4 is a bad sequence id. This is checked only after the exception case, so
                // an exception reply is thrown whatever its seqid.
                throw new TApplicationException(4, "getKeyDataFor failed: out of sequence response");
            }
            GetKeyDataForResult result = new GetKeyDataForResult();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
            // A reply without field 0 means the server had no value, for example when the
            // implementation returned null. That case becomes code 5, missing result.
            if (result.success != null) {
                return result.success;
            }
            throw new TApplicationException(5, "getKeyDataFor failed: unknown result");
        }

        @Override
        public String getDeviceSerialNumberFor(String uuid) throws TException {
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            // Same call sequence as getKeyDataFor, under this method's name; the name must match
            // the one Processor dispatches on.
            this.oprot_.writeMessageBegin(new TMessage("getDeviceSerialNumberFor", (byte) 1, i));
            new GetDeviceSerialNumberForArgs(uuid).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "getDeviceSerialNumberFor failed: out of sequence response");
            }
            GetDeviceSerialNumberForResult result = new GetDeviceSerialNumberForResult();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
            if (result.success != null) {
                return result.success;
            }
            throw new TApplicationException(5, "getDeviceSerialNumberFor failed: unknown result");
        }

        @Override
        public String getDeviceSerialNumberWithoutForceUpdateFor(String uuid) throws TException {
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            // As above; this name and the one tested in Processor must stay identical character
            // for character.
            this.oprot_.writeMessageBegin(new TMessage("getDeviceSerialNumberWithoutForceUpdateFor", (byte) 1, i));
            new GetDeviceSerialNumberWithoutForceUpdateForArgs(uuid).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "getDeviceSerialNumberWithoutForceUpdateFor failed: out of sequence response");
            }
            GetDeviceSerialNumberWithoutForceUpdateForResult result = new GetDeviceSerialNumberWithoutForceUpdateForResult();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
            if (result.success != null) {
                return result.success;
            }
            throw new TApplicationException(5, "getDeviceSerialNumberWithoutForceUpdateFor failed: unknown result");
        }

        @Override
        public String getDeviceTypeFor(String uuid) throws TException {
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            // Same sequence again; the reply is checked in the same order: exception, then seqid,
            // then success.
            this.oprot_.writeMessageBegin(new TMessage("getDeviceTypeFor", (byte) 1, i));
            new GetDeviceTypeForArgs(uuid).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "getDeviceTypeFor failed: out of sequence response");
            }
            GetDeviceTypeForResult result = new GetDeviceTypeForResult();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
            if (result.success != null) {
                return result.success;
            }
            throw new TApplicationException(5, "getDeviceTypeFor failed: unknown result");
        }
    }

    /**
     * Server side: reads one call, dispatches it by method name to iface_, and writes the reply with the caller's seqid.
     */
    public static class Processor<I extends Iface> implements TProcessor {
        /**
         * Set once by the constructor and shared by every process call.
         */
        private Iface iface_;

        public Processor(Iface iface) {
            this.iface_ = iface;
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            // Passes null so that the message header is read from iprot.
            return process(iprot, oprot, null);
        }

        /**
         * msg is passed in when the caller has already read the message header; when it is
         * null, the header is read here.
         */
        public boolean process(TProtocol iprot, TProtocol oprot, TMessage msg) throws TException {
            if (msg == null) {
                msg = iprot.readMessageBegin();
            }
            // Kept so that every reply, error replies included, echoes the caller's seqid.
            int seqid = msg.seqid;
            try {
                // Dispatch is by exact string match on the method name. Each branch reads its
                // argument struct, finishes the message, calls iface_, and writes a reply with the
                // result.
                if (msg.name.equals("getKeyDataFor")) {
                    GetKeyDataForArgs args = new GetKeyDataForArgs();
                    args.read(iprot);
                    // The request must be fully read before the reply is written, so the input is
                    // positioned at the next message.
                    iprot.readMessageEnd();
                    GetKeyDataForResult result = new GetKeyDataForResult();
                    // An exception thrown by the implementation, other than a TProtocolException,
                    // propagates out of process, and no reply is written.
                    result.success = this.iface_.getKeyDataFor(args.uuid);
                    // Message type 2 marks a normal reply.
                    oprot.writeMessageBegin(new TMessage("getKeyDataFor", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("getDeviceSerialNumberFor")) {
                    // Same steps as getKeyDataFor, with its own argument and result types.
                    GetDeviceSerialNumberForArgs args = new GetDeviceSerialNumberForArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    GetDeviceSerialNumberForResult result = new GetDeviceSerialNumberForResult();
                    result.success = this.iface_.getDeviceSerialNumberFor(args.uuid);
                    oprot.writeMessageBegin(new TMessage("getDeviceSerialNumberFor", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("getDeviceSerialNumberWithoutForceUpdateFor")) {
                    // Same steps again, for the call that does not force an update.
                    GetDeviceSerialNumberWithoutForceUpdateForArgs args = new GetDeviceSerialNumberWithoutForceUpdateForArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    GetDeviceSerialNumberWithoutForceUpdateForResult result = new GetDeviceSerialNumberWithoutForceUpdateForResult();
                    result.success = this.iface_.getDeviceSerialNumberWithoutForceUpdateFor(args.uuid);
                    oprot.writeMessageBegin(new TMessage("getDeviceSerialNumberWithoutForceUpdateFor", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("getDeviceTypeFor")) {
                    // Same steps, for the device-type call.
                    GetDeviceTypeForArgs args = new GetDeviceTypeForArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    GetDeviceTypeForResult result = new GetDeviceTypeForResult();
                    result.success = this.iface_.getDeviceTypeFor(args.uuid);
                    oprot.writeMessageBegin(new TMessage("getDeviceTypeFor", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else {
                    // Type 12 is a struct: an unknown call has its arguments skipped whole, so the
                    // stream stays aligned for the next message.
                    TProtocolUtil.skip(iprot, (byte) 12);
                    iprot.readMessageEnd();
                    // Code 1 is unknown method.
                    TApplicationException x = new TApplicationException(1, "Invalid method name: '" + msg.name + "'");
                    oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                }
                // True for every handled call, including one with an unknown name.
                return true;
            } catch (TProtocolException e) {
                // Reached when a request cannot be decoded, or when the implementation throws a
                // TProtocolException. The message is closed, the error goes back as code 7
                // (protocol error), and false tells the caller the exchange failed.
                iprot.readMessageEnd();
                TApplicationException x = new TApplicationException(7, e.getMessage());
                oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, seqid));
                x.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                return false;
            }
        }
    }

    /**
     * Argument struct of getKeyDataFor: the uuid as field 1, a string. The other three argument
     * structs below have the same layout under their own struct names.
     */
    public static final class GetKeyDataForArgs implements Serializable {
        private static final TField UUID_FIELD_DESC = new TField("uuid", (byte) 11, (short) 1);
        public String uuid;

        public GetKeyDataForArgs() {
        }

        public GetKeyDataForArgs(String uuid) {
            this();
            this.uuid = uuid;
        }

        /**
         * Only field 1 of string type sets uuid; anything else is skipped, and the loop keeps
         * reading until it meets a stop marker.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                // Type 0 is the stop marker.
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.uuid = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getKeyDataFor_args"));
            // A null uuid is left out, so the server side sees uuid as null.
            if (this.uuid != null) {
                oprot.writeFieldBegin(UUID_FIELD_DESC);
                oprot.writeString(this.uuid);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Result struct of getKeyDataFor, with the return value as field 0 and null meaning no value.
     * The other result structs match it.
     */
    public static final class GetKeyDataForResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 11, (short) 0);
        public String success;

        public GetKeyDataForResult() {
        }

        public GetKeyDataForResult(String success) {
            this();
            this.success = success;
        }

        /**
         * Field 0 of string type sets success. A reply without it leaves success null, which
         * Client turns into a missing-result error.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 0:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.success = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getKeyDataFor_result"));
            // A null success writes an empty struct, which the client reads as no result.
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeString(this.success);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Argument struct of getDeviceSerialNumberFor, laid out as GetKeyDataForArgs.
     */
    public static final class GetDeviceSerialNumberForArgs implements Serializable {
        private static final TField UUID_FIELD_DESC = new TField("uuid", (byte) 11, (short) 1);
        public String uuid;

        public GetDeviceSerialNumberForArgs() {
        }

        public GetDeviceSerialNumberForArgs(String uuid) {
            this();
            this.uuid = uuid;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.uuid = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            // The struct name is written, but the reader matches fields by id only, so just the
            // ids and types must agree with the peer.
            oprot.writeStructBegin(new TStruct("getDeviceSerialNumberFor_args"));
            if (this.uuid != null) {
                oprot.writeFieldBegin(UUID_FIELD_DESC);
                oprot.writeString(this.uuid);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Result struct of getDeviceSerialNumberFor, laid out as GetKeyDataForResult.
     */
    public static final class GetDeviceSerialNumberForResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 11, (short) 0);
        public String success;

        public GetDeviceSerialNumberForResult() {
        }

        public GetDeviceSerialNumberForResult(String success) {
            this();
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
                switch (field.id) {
                    // Id 0 here, not 1: result fields and argument fields are numbered separately.
                    case (short) 0:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.success = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDeviceSerialNumberFor_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeString(this.success);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Argument struct of getDeviceSerialNumberWithoutForceUpdateFor, laid out as
     * GetKeyDataForArgs.
     */
    public static final class GetDeviceSerialNumberWithoutForceUpdateForArgs implements Serializable {
        private static final TField UUID_FIELD_DESC = new TField("uuid", (byte) 11, (short) 1);
        public String uuid;

        public GetDeviceSerialNumberWithoutForceUpdateForArgs() {
        }

        public GetDeviceSerialNumberWithoutForceUpdateForArgs(String uuid) {
            this();
            this.uuid = uuid;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.uuid = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDeviceSerialNumberWithoutForceUpdateFor_args"));
            if (this.uuid != null) {
                oprot.writeFieldBegin(UUID_FIELD_DESC);
                oprot.writeString(this.uuid);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Result struct of getDeviceSerialNumberWithoutForceUpdateFor, laid out as
     * GetKeyDataForResult.
     */
    public static final class GetDeviceSerialNumberWithoutForceUpdateForResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 11, (short) 0);
        public String success;

        public GetDeviceSerialNumberWithoutForceUpdateForResult() {
        }

        public GetDeviceSerialNumberWithoutForceUpdateForResult(String success) {
            this();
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
                switch (field.id) {
                    case (short) 0:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.success = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDeviceSerialNumberWithoutForceUpdateFor_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeString(this.success);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Argument struct of getDeviceTypeFor, laid out as GetKeyDataForArgs.
     */
    public static final class GetDeviceTypeForArgs implements Serializable {
        private static final TField UUID_FIELD_DESC = new TField("uuid", (byte) 11, (short) 1);
        public String uuid;

        public GetDeviceTypeForArgs() {
        }

        public GetDeviceTypeForArgs(String uuid) {
            this();
            this.uuid = uuid;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.uuid = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDeviceTypeFor_args"));
            if (this.uuid != null) {
                oprot.writeFieldBegin(UUID_FIELD_DESC);
                oprot.writeString(this.uuid);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Result struct of getDeviceTypeFor, laid out as GetKeyDataForResult.
     */
    public static final class GetDeviceTypeForResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 11, (short) 0);
        public String success;

        public GetDeviceTypeForResult() {
        }

        public GetDeviceTypeForResult(String success) {
            this();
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
                switch (field.id) {
                    case (short) 0:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.success = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDeviceTypeFor_result"));
            // As in the other results, success is written only when non-null, and the client
            // treats its absence as a missing result.
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeString(this.success);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
