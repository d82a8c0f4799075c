/*
 * Defines a remote-procedure interface with two calls, getDeviceServicesInfo and getWPENInfo, plus
 * the Thrift code that carries them. Each call has an args struct holding one boolean flag and a
 * result struct holding a list at field 0. On the calling side, Client writes a CALL message with
 * a fresh sequence id, flushes, then blocks reading the reply, and either unwraps the list or
 * throws. On the serving side, Processor reads the message header, decodes the matching args,
 * invokes an Iface implementation and writes a REPLY with the same sequence id. Iface is the
 * contract both sides share.
 */
package com.amazon.cymeren.service.state;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import com.amazon.whisperplay.thrift.TServiceClient;
import com.amazon.whisperplay.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class StateProviderService {
    /**
     * Wire form of the getDeviceServicesInfo arguments: one boolean at field id 1, with
     * __isset_vector[0] recording whether it was assigned or read.
     */
    public static final class DeviceServicesInfoArgs implements Serializable {
        /**
         * Field id 1 with Thrift type code 2 (BOOL); read accepts this field only when both the id
         * and the type match.
         */
        private static final TField INCLUDE_INACCESSIBLE_FIELD_DESC = new TField("includeInaccessible", (byte) 2, (short) 1);
        private static final int __INCLUDEINACCESSIBLE_ISSET_ID = 0;
        public boolean includeInaccessible;
        private boolean[] __isset_vector = new boolean[1];

        public DeviceServicesInfoArgs() {
        }

        /**
         * Marks the flag as set, unlike the no-arg constructor, which leaves it false and unset.
         */
        public DeviceServicesInfoArgs(boolean includeInaccessible) {
            this();
            this.includeInaccessible = includeInaccessible;
            this.__isset_vector[0] = true;
        }

        /**
         * Reads fields until the STOP marker (type 0). A field with id 1 but a non-boolean type,
         * or any other id, is skipped whole, so extra fields from a peer do not break decoding; if
         * field 1 never arrives, the flag stays false and unset.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    break;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type != (byte) 2) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.includeInaccessible = iprot.readBool();
                            this.__isset_vector[0] = true;
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * The flag is written on every call, even when it was never set, so an unset flag goes out
         * as false.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDeviceServicesInfo_args"));
            oprot.writeFieldBegin(INCLUDE_INACCESSIBLE_FIELD_DESC);
            oprot.writeBool(this.includeInaccessible);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Wire form of the getDeviceServicesInfo reply: the returned list sits at field id 0 as the
     * only field, and null means no result was carried.
     */
    public static final class DeviceServicesInfoResult implements Serializable {
        /**
         * Type code 15 is LIST; its elements are written as structs (type 12).
         */
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 15, (short) 0);
        public List<DeviceServiceAccessibilityInfo> success;

        public DeviceServicesInfoResult() {
        }

        public DeviceServicesInfoResult(List<DeviceServiceAccessibilityInfo> success) {
            this();
            this.success = success;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    break;
                }
                switch (field.id) {
                    case (short) 0:
                        if (field.type != (byte) 15) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // The list length comes from the wire header and each element decodes
                        // itself in order. A zero-length list still yields a non-null, empty
                        // success, which the client returns rather than treating as missing.
                        TList list = iprot.readListBegin();
                        this.success = new ArrayList(list.size);
                        for (int i = 0; i < list.size; i++) {
                            DeviceServiceAccessibilityInfo element = new DeviceServiceAccessibilityInfo();
                            element.read(iprot);
                            this.success.add(element);
                        }
                        iprot.readListEnd();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDeviceServicesInfo_result"));
            // A null success omits field 0 entirely, so the reader leaves success null and Client
            // reports an unknown result (code 5).
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeListBegin(new TList((byte) 12, this.success.size()));
                for (DeviceServiceAccessibilityInfo element : this.success) {
                    element.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Same layout as DeviceServicesInfoArgs, carrying includeInvalidSubscribers at field id 1
     * under the struct name getWPENInfo_args.
     */
    public static final class WPENInfoArgs implements Serializable {
        private static final TField INCLUDE_INVALID_SUBSCRIBERS_FIELD_DESC = new TField("includeInvalidSubscribers", (byte) 2, (short) 1);
        private static final int __INCLUDEINVALIDSUBSCRIBERS_ISSET_ID = 0;
        public boolean includeInvalidSubscribers;
        private boolean[] __isset_vector = new boolean[1];

        public WPENInfoArgs() {
        }

        public WPENInfoArgs(boolean includeInvalidSubscribers) {
            this();
            this.includeInvalidSubscribers = includeInvalidSubscribers;
            this.__isset_vector[0] = true;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    break;
                }
                switch (field.id) {
                    case (short) 1:
                        // A type mismatch on field 1 is skipped, leaving the flag false and unset.
                        if (field.type != (byte) 2) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.includeInvalidSubscribers = iprot.readBool();
                            this.__isset_vector[0] = true;
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * As with the other args struct, the flag is written even when unset, so it then goes out
         * as false.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getWPENInfo_args"));
            oprot.writeFieldBegin(INCLUDE_INVALID_SUBSCRIBERS_FIELD_DESC);
            oprot.writeBool(this.includeInvalidSubscribers);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Same layout as DeviceServicesInfoResult but with WPENInfo elements; the same null versus
     * empty list rules apply.
     */
    public static final class WPENInfoResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 15, (short) 0);
        public List<WPENInfo> success;

        public WPENInfoResult() {
        }

        public WPENInfoResult(List<WPENInfo> success) {
            this();
            this.success = success;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    break;
                }
                switch (field.id) {
                    case (short) 0:
                        if (field.type != (byte) 15) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // Each WPENInfo element runs its own read, including its validate step,
                        // before it is added.
                        TList list = iprot.readListBegin();
                        this.success = new ArrayList(list.size);
                        for (int i = 0; i < list.size; i++) {
                            WPENInfo element = new WPENInfo();
                            element.read(iprot);
                            this.success.add(element);
                        }
                        iprot.readListEnd();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getWPENInfo_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeListBegin(new TList((byte) 12, this.success.size()));
                for (WPENInfo element : this.success) {
                    element.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Synchronous client: each call writes a full request, flushes, then reads the reply from
     * iprot_ before returning. One call's reply must therefore be fully consumed before the next
     * request goes out on the same protocols.
     */
    public static class Client implements TServiceClient, Iface {

        public static class ClientFactory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol prot) {
                // Uses one protocol object for both directions, for a channel that both reads and
                // writes.
                return new Client(prot, prot);
            }

            @Override
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }

        protected TProtocol iprot_;
        protected TProtocol oprot_;
        /**
         * Last sequence id sent. It starts at 0, so the first call sends 1, and the reply check
         * compares against this value.
         */
        protected int seqid_;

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
        public List<DeviceServiceAccessibilityInfo> getDeviceServicesInfo(boolean includeInaccessible) throws TException {
            TProtocol oprot = this.oprot_;
            // Increments before writing, so the request and the later sequence check use the same
            // number; the int wraps to negative after Integer.MAX_VALUE.
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            // Message type 1 is CALL.
            oprot.writeMessageBegin(new TMessage("getDeviceServicesInfo", (byte) 1, seqid));
            new DeviceServicesInfoArgs(includeInaccessible).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            // The flush must come before the read; otherwise the request can stay buffered while
            // the read waits for a reply.
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            // type 3 is an exception reply
            if (msg.type == 3) {
                // The server's error reply is decoded and its message end consumed before
                // throwing, leaving the input positioned at the next message.
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            }
            // A reply whose sequence id differs from the one just sent is rejected with code 4
            // (BAD_SEQUENCE_ID), and its body is left unread.
            if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "getDeviceServicesInfo failed: out of sequence response");
            }
            DeviceServicesInfoResult result = new DeviceServicesInfoResult();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
            // An empty list is non-null and is returned; only a reply missing field 0 reaches code
            // 5 (MISSING_RESULT).
            if (result.success != null) {
                return result.success;
            }
            throw new TApplicationException(5, "getDeviceServicesInfo failed: unknown result");
        }

        /**
         * Follows the same request and reply sequence as getDeviceServicesInfo, with WPENInfoArgs
         * and WPENInfoResult as the payloads.
         */
        @Override
        public List<WPENInfo> getWPENInfo(boolean includeInvalidSubscribers) throws TException {
            TProtocol oprot = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            oprot.writeMessageBegin(new TMessage("getWPENInfo", (byte) 1, seqid));
            new WPENInfoArgs(includeInvalidSubscribers).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            // type 3 is an exception reply
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            }
            if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "getWPENInfo failed: out of sequence response");
            }
            WPENInfoResult result = new WPENInfoResult();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
            if (result.success != null) {
                return result.success;
            }
            throw new TApplicationException(5, "getWPENInfo failed: unknown result");
        }
    }

    /**
     * Server-side dispatcher: each process call decodes one request, runs it against iface_ and
     * writes the reply to oprot.
     */
    public static class Processor<I extends Iface> implements TProcessor {
        private Iface iface_;

        public Processor(Iface iface) {
            this.iface_ = iface;
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            // Passing null makes the three-argument overload read the message header itself.
            return process(iprot, oprot, null);
        }

        /**
         * A caller that has already read the header, for example to route by name, passes it in so
         * it is not read twice. Returns true once a reply or unknown-method error is written and
         * false after a protocol error; any other TException from the Iface propagates without a
         * reply being written.
         */
        public boolean process(TProtocol iprot, TProtocol oprot, TMessage msg) throws TException {
            if (msg == null) {
                msg = iprot.readMessageBegin();
            }
            int seqid = msg.seqid;
            try {
                // Method names match exactly. The args are fully read and the message end consumed
                // before the Iface runs, so the input is positioned for the next request.
                if (msg.name.equals("getDeviceServicesInfo")) {
                    DeviceServicesInfoArgs args = new DeviceServicesInfoArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    DeviceServicesInfoResult result = new DeviceServicesInfoResult();
                    result.success = this.iface_.getDeviceServicesInfo(args.includeInaccessible);
                    // Message type 2 is REPLY, and it echoes the request's sequence id so the
                    // client's check passes.
                    oprot.writeMessageBegin(new TMessage("getDeviceServicesInfo", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                } else if (msg.name.equals("getWPENInfo")) {
                    WPENInfoArgs args = new WPENInfoArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    WPENInfoResult result = new WPENInfoResult();
                    result.success = this.iface_.getWPENInfo(args.includeInvalidSubscribers);
                    oprot.writeMessageBegin(new TMessage("getWPENInfo", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                } else {
                    // Skips the unknown method's arguments as one struct (type 12) so the stream
                    // stays aligned, then answers with an exception message (type 3) carrying code
                    // 1 (UNKNOWN_METHOD).
                    TProtocolUtil.skip(iprot, (byte) 12);
                    iprot.readMessageEnd();
                    TApplicationException x = new TApplicationException(1, "Invalid method name: '" + msg.name + "'");
                    oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, msg.seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                }
                oprot.getTransport().flush();
                return true;
            } catch (TProtocolException e) {
                // After a decoding failure, the message end is consumed and a code 7
                // (PROTOCOL_ERROR) exception is sent back with the parser's message.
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
     * Operations that a server implements and that Client carries out remotely. A null return from
     * either method reaches the client as an unknown-result error, not as null.
     */
    public interface Iface {
        List<DeviceServiceAccessibilityInfo> getDeviceServicesInfo(boolean includeInaccessible) throws TException;

        List<WPENInfo> getWPENInfo(boolean includeInvalidSubscribers) throws TException;
    }
}
