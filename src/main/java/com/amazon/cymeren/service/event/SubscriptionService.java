/*
 * Defines a Thrift RPC service with three operations: subscribing a listener to a publisher's
 * properties, renewing a subscription by id, and cancelling one by id. It also holds the client
 * stub, the server dispatcher and a wire struct for each call's arguments and result. On the
 * calling side, Client wraps the arguments in an Args struct, writes them as a CALL message tagged
 * with a fresh sequence id, then blocks reading the matching Result struct. On the serving side,
 * Processor reads the message name, decodes the matching Args, invokes the Iface implementation
 * and writes the Result back under the caller's sequence id. Every struct reads fields by numeric
 * id and skips ids or types it does not expect, so both ends must agree on the ids and types in
 * the TField constants.
 */
package com.amazon.cymeren.service.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.ServiceDescription;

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
import org.apache.thrift.transport.TTransport;

public class SubscriptionService {
    /**
     * Operations shared by the client stub and any implementation handed to Processor; renew and
     * cancel identify the subscription only by its string id.
     */
    public interface Iface {
        SubscriptionReply subscribeListener(ServiceDescription publisher, DeviceCallback subscriber, List<PropertySubscriptionInfo> propertiesInfo) throws TException;

        SubscriptionReply renewSubscription(String str) throws TException;

        SubscriptionStatus cancelSubscription(String str) throws TException;
    }

    /**
     * Each method writes a request and reads its reply before returning, using the protocol pair
     * and seqid_ that all three methods share; no locking is done around them.
     */
    public static class Client implements TServiceClient, Iface {
        protected TProtocol iprot_;
        protected TProtocol oprot_;
        /**
         * Id of the most recent request; it starts at 0, so the first call sends 1. Past
         * Integer.MAX_VALUE it wraps to a negative id, which still matches because the same value
         * is both sent and compared.
         */
        protected int seqid_;

        /**
         * Lets generic Thrift code build clients; the one-argument form uses a single protocol for
         * both reading and writing.
         */
        public static class ClientFactory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol prot) {
                return new Client(prot, prot);
            }

            @Override
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }

        /**
         * iprot and oprot may be the same object, in which case reads and writes share one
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
        public SubscriptionReply subscribeListener(ServiceDescription publisher, DeviceCallback subscriber, List<PropertySubscriptionInfo> propertiesInfo) throws TException {
            // The id is bumped before sending so the reply check below compares against this
            // call's id; e.g. after two earlier calls seqid_ is 2 and this request goes out as 3.
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            // Message type 1 is Thrift's CALL; the args struct is framed between message begin and
            // end.
            this.oprot_.writeMessageBegin(new TMessage("subscribeListener", (byte) 1, i));
            new SubscribeListenerArgs(publisher, subscriber, propertiesInfo).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            // Flushing pushes the buffered request to the server before the blocking reply read
            // below; without it the read could wait forever.
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            // Type 3 is EXCEPTION: the server sent an application error, which is decoded and
            // rethrown after its message end is consumed.
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "subscribeListener failed: out of sequence response");
            } else {
                SubscribeListenerResult result = new SubscribeListenerResult();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                // A reply whose success field is absent, skipped or of the wrong type leaves
                // success null and is reported as code 5, MISSING_RESULT, instead of returning
                // null.
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(5, "subscribeListener failed: unknown result");
            }
        }

        @Override
        public SubscriptionReply renewSubscription(String subscriptionId) throws TException {
            // Same request sequence as subscribeListener, with the subscription id as the only
            // argument field.
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            this.oprot_.writeMessageBegin(new TMessage("renewSubscription", (byte) 1, i));
            new RenewSubscriptionArgs(subscriptionId).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            // Reply handling mirrors subscribeListener: exception message first, then the sequence
            // check, then the result decode.
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "renewSubscription failed: out of sequence response");
            } else {
                RenewSubscriptionResult result = new RenewSubscriptionResult();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(5, "renewSubscription failed: unknown result");
            }
        }

        @Override
        public SubscriptionStatus cancelSubscription(String subscriptionId) throws TException {
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            this.oprot_.writeMessageBegin(new TMessage("cancelSubscription", (byte) 1, i));
            new CancelSubscriptionArgs(subscriptionId).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "cancelSubscription failed: out of sequence response");
            } else {
                CancelSubscriptionResult result = new CancelSubscriptionResult();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                // success is null when the reply omits field 0 or carries an int that
                // SubscriptionStatus.findByValue does not know, e.g. 7; both cases end in the
                // unknown-result exception below.
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(5, "cancelSubscription failed: unknown result");
            }
        }
    }

    /**
     * Server-side dispatcher: each process() call decodes one incoming message, forwards it to
     * iface_ and writes the reply on oprot.
     */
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
         * A non-null msg is taken as an already-read header, so it is not read a second time; null
         * makes this method read it.
         */
        public boolean process(TProtocol iprot, TProtocol oprot, TMessage msg) throws TException {
            if (msg == null) {
                msg = iprot.readMessageBegin();
            }
            // The reply reuses the caller's sequence id so the client's out-of-sequence check
            // passes.
            int seqid = msg.seqid;
            TTransport trans;
            // A TProtocolException from reading args, running the implementation or writing the
            // reply becomes a PROTOCOL_ERROR reply. Any other TException propagates with no reply
            // written.
            try {
                if (msg.name.equals("subscribeListener")) {
                    SubscribeListenerArgs args = new SubscribeListenerArgs();
                    args.read(iprot);
                    // Args are fully read and the message end consumed before the implementation
                    // runs, which leaves the input positioned at the next message.
                    iprot.readMessageEnd();
                    SubscribeListenerResult result = new SubscribeListenerResult();
                    result.success = this.iface_.subscribeListener(args.publisher, args.subscriber, args.propertiesInfo);
                    // Type 2 is REPLY.
                    oprot.writeMessageBegin(new TMessage("subscribeListener", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    trans = oprot.getTransport();
                } else if (msg.name.equals("renewSubscription")) {
                    RenewSubscriptionArgs args2 = new RenewSubscriptionArgs();
                    args2.read(iprot);
                    iprot.readMessageEnd();
                    RenewSubscriptionResult result2 = new RenewSubscriptionResult();
                    result2.success = this.iface_.renewSubscription(args2.subscriptionId);
                    oprot.writeMessageBegin(new TMessage("renewSubscription", (byte) 2, seqid));
                    result2.write(oprot);
                    oprot.writeMessageEnd();
                    trans = oprot.getTransport();
                } else if (msg.name.equals("cancelSubscription")) {
                    CancelSubscriptionArgs args3 = new CancelSubscriptionArgs();
                    args3.read(iprot);
                    iprot.readMessageEnd();
                    CancelSubscriptionResult result3 = new CancelSubscriptionResult();
                    result3.success = this.iface_.cancelSubscription(args3.subscriptionId);
                    oprot.writeMessageBegin(new TMessage("cancelSubscription", (byte) 2, seqid));
                    result3.write(oprot);
                    oprot.writeMessageEnd();
                    trans = oprot.getTransport();
                } else {
                    // For an unknown method, the args are skipped as one struct (type 12) so the
                    // stream stays aligned, then UNKNOWN_METHOD (code 1) is returned as an
                    // EXCEPTION message.
                    TProtocolUtil.skip(iprot, (byte) 12);
                    iprot.readMessageEnd();
                    TApplicationException x = new TApplicationException(1, "Invalid method name: '" + msg.name + "'");
                    oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, msg.seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    trans = oprot.getTransport();
                }
                trans.flush();
                // true means a reply was written, the unknown-method case included.
                return true;
            } catch (TProtocolException e) {
                // The message end is consumed before replying with code 7, PROTOCOL_ERROR;
                // returning false reports that the call did not complete normally.
                iprot.readMessageEnd();
                TApplicationException x2 = new TApplicationException(7, e.getMessage());
                // The incoming name and id are reused so the client matches this reply and
                // rethrows it as a TApplicationException.
                oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, seqid));
                x2.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                return false;
            }
        }
    }

    /**
     * Arguments of subscribeListener: fields 1 (publisher) and 2 (subscriber) are structs (type
     * 12), and field 3 is a list (type 15) of PropertySubscriptionInfo structs.
     */
    public static final class SubscribeListenerArgs implements Serializable {
        private static final TField PROPERTIES_INFO_FIELD_DESC = new TField("propertiesInfo", (byte) 15, (short) 3);
        private static final TField PUBLISHER_FIELD_DESC = new TField("publisher", (byte) 12, (short) 1);
        private static final TField SUBSCRIBER_FIELD_DESC = new TField("subscriber", (byte) 12, (short) 2);
        public List<PropertySubscriptionInfo> propertiesInfo;
        public ServiceDescription publisher;
        public DeviceCallback subscriber;

        public SubscribeListenerArgs(ServiceDescription publisher, DeviceCallback subscriber, List<PropertySubscriptionInfo> propertiesInfo) {
            this.publisher = publisher;
            this.subscriber = subscriber;
            this.propertiesInfo = propertiesInfo;
        }

        public SubscribeListenerArgs() {
        }

        /**
         * Reads fields until the STOP marker (type 0). A field with an unknown id or a mismatched
         * type is skipped, leaving that member at its prior value, which is null for a freshly
         * built instance.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                TList _list;
                int _i;
                PropertySubscriptionInfo _elem;
                switch (field.id) {
                    case (short) 1:
                        if (field.type != (byte) 12) {
                            // A publisher field of the wrong type is skipped whole, so a malformed
                            // field leaves publisher null instead of failing the read.
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.publisher = new ServiceDescription();
                        this.publisher.read(iprot);
                        break;
                    case (short) 2:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.subscriber = new DeviceCallback();
                        this.subscriber.read(iprot);
                        break;
                    case (short) 3:
                        if (field.type != (byte) 15) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        _list = iprot.readListBegin();
                        // The list is pre-sized from the count on the wire and filled with exactly
                        // that many elements; a count of 0 yields an empty, non-null list.
                        this.propertiesInfo = new ArrayList<>(_list.size);
                        for (_i = 0; _i < _list.size; _i++) {
                            _elem = new PropertySubscriptionInfo();
                            _elem.read(iprot);
                            this.propertiesInfo.add(_elem);
                        }
                        iprot.readListEnd();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Null members are omitted entirely, so the receiver sees them as absent and keeps them
         * null; fields go out in id order 1, 2, 3, though read accepts any order.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("subscribeListener_args"));
            if (this.publisher != null) {
                oprot.writeFieldBegin(PUBLISHER_FIELD_DESC);
                this.publisher.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.subscriber != null) {
                oprot.writeFieldBegin(SUBSCRIBER_FIELD_DESC);
                this.subscriber.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.propertiesInfo != null) {
                oprot.writeFieldBegin(PROPERTIES_INFO_FIELD_DESC);
                // The list header records element type 12 and the count that read uses to know how
                // many elements follow.
                oprot.writeListBegin(new TList((byte) 12, this.propertiesInfo.size()));
                for (PropertySubscriptionInfo _iter0 : this.propertiesInfo) {
                    _iter0.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            // The stop marker ends the struct; without it the reader's field loop would go on
            // consuming whatever bytes follow.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply wrapper whose only field, id 0, holds the returned SubscriptionReply; a null success
     * is written as an empty struct, which the client turns into a missing-result error.
     */
    public static final class SubscribeListenerResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short) 0);
        public SubscriptionReply success;

        public SubscribeListenerResult(SubscriptionReply success) {
            this.success = success;
        }

        public SubscribeListenerResult() {
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                SubscriptionReply subscriptionReply;
                switch (field.id) {
                    case (short) 0:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        subscriptionReply = new SubscriptionReply();
                        // success is assigned before the nested read, so if that read throws,
                        // success holds a partly filled object.
                        this.success = subscriptionReply;
                        subscriptionReply.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("subscribeListener_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * A single string field (type 11, id 1) carries the subscription id; CancelSubscriptionArgs
     * has the identical layout.
     */
    public static final class RenewSubscriptionArgs implements Serializable {
        private static final TField SUBSCRIPTION_ID_FIELD_DESC = new TField("subscriptionId", (byte) 11, (short) 1);
        public String subscriptionId;

        public RenewSubscriptionArgs(String subscriptionId) {
            this.subscriptionId = subscriptionId;
        }

        public RenewSubscriptionArgs() {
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
                        this.subscriptionId = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("renewSubscription_args"));
            // A null id is not written, so the server's read leaves subscriptionId null and passes
            // null to the implementation.
            if (this.subscriptionId != null) {
                oprot.writeFieldBegin(SUBSCRIPTION_ID_FIELD_DESC);
                oprot.writeString(this.subscriptionId);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Same layout as SubscribeListenerResult: field 0 carries a SubscriptionReply struct.
     */
    public static final class RenewSubscriptionResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short) 0);
        public SubscriptionReply success;

        public RenewSubscriptionResult(SubscriptionReply success) {
            this.success = success;
        }

        public RenewSubscriptionResult() {
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                SubscriptionReply subscriptionReply;
                switch (field.id) {
                    case (short) 0:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        subscriptionReply = new SubscriptionReply();
                        this.success = subscriptionReply;
                        subscriptionReply.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("renewSubscription_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Same one-string layout as RenewSubscriptionArgs, under its own struct name.
     */
    public static final class CancelSubscriptionArgs implements Serializable {
        private static final TField SUBSCRIPTION_ID_FIELD_DESC = new TField("subscriptionId", (byte) 11, (short) 1);
        public String subscriptionId;

        public CancelSubscriptionArgs(String subscriptionId) {
            this.subscriptionId = subscriptionId;
        }

        public CancelSubscriptionArgs() {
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
                        this.subscriptionId = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("cancelSubscription_args"));
            if (this.subscriptionId != null) {
                oprot.writeFieldBegin(SUBSCRIPTION_ID_FIELD_DESC);
                oprot.writeString(this.subscriptionId);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * The success field is an enum sent as a 32-bit int (type 8) holding the status's numeric
     * value, not as a struct.
     */
    public static final class CancelSubscriptionResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 8, (short) 0);
        public SubscriptionStatus success;

        public CancelSubscriptionResult(SubscriptionStatus success) {
            this.success = success;
        }

        public CancelSubscriptionResult() {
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
                        if (field.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // findByValue maps 0 to 4 to a status; any other int, e.g. 9, gives null,
                        // which the client reports as an unknown result.
                        this.success = SubscriptionStatus.findByValue(iprot.readI32());
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("cancelSubscription_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                // getValue() is written, e.g. 3 for UNSUCCESSFUL_PUBLISHER_NOT_REGISTERED, and
                // findByValue on the receiving end maps it back to that same constant.
                oprot.writeI32(this.success.getValue());
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
