/*
 * Exposes the property-broker calls (report changed properties, register properties, register
 * extended properties, deregister all) as Apache Thrift RPC over caller-supplied TProtocol pairs.
 * EventClient turns each call into a request message and blocks until the matching reply, then
 * returns its SubscriptionStatus or throws. Processor does the reverse on the receiving side: it
 * reads one message, decodes the args struct, calls an EventHandler and writes a reply tagged with
 * the request's seqid. Each call has an Args and a Result struct whose read and write must agree
 * on field ids and wire types on both ends. The client and the processor link only through the
 * method-name strings and these structs.
 */
package com.amazon.cymeren.service.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.amazon.cymeren.service.Device;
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

/**
 * The property broker: publishers register their properties with it and report their changes to it.
 */
public class EventService2 {
    /**
     * The single contract that EventClient implements for callers and Processor dispatches into.
     * Every method takes the publishing service and the Device that sent the request, and returns
     * a SubscriptionStatus that travels back as the reply's success field.
     */
    public interface EventHandler {
        SubscriptionStatus publisherPropertiesChanged(ServiceDescription publisher, List<Property> changedProperties, Device source) throws TException;

        SubscriptionStatus registerProperties(ServiceDescription publisher, List<Property> properties, Device source) throws TException;

        SubscriptionStatus registerExtendedProperties(ServiceDescription publisher, List<Property> properties, Device source) throws TException;

        SubscriptionStatus deregisterAllProperties(ServiceDescription publisher, Device source) throws TException;
    }

    /**
     * Synchronous client: each method writes one request and then reads the next message on iprot_
     * as its reply. Calls on one instance must therefore run one at a time, or a reply could be
     * matched to the wrong request.
     */
    public static class EventClient implements TServiceClient, EventHandler {
        protected TProtocol iprot_;
        protected TProtocol oprot_;
        /**
         * Per-client request counter, starting at 0 and increased before each send, so the first
         * call carries seqid 1. Java int arithmetic wraps, so after 2147483647 the next id is
         * -2147483648; only equality with the reply is ever checked.
         */
        protected int seqid_;

        /**
         * Lets generic Thrift code build EventClient instances without knowing this class.
         */
        public static class ClientFactory implements TServiceClientFactory<EventClient> {
            @Override
            public EventClient getClient(TProtocol prot) {
                // One protocol serves both directions, which suits a single duplex transport.
                return new EventClient(prot, prot);
            }

            @Override
            public EventClient getClient(TProtocol iprot, TProtocol oprot) {
                return new EventClient(iprot, oprot);
            }
        }

        public EventClient(TProtocol iprot, TProtocol oprot) {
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
        public SubscriptionStatus publisherPropertiesChanged(ServiceDescription publisher, List<Property> changedProperties, Device source) throws TException {
            // The counter is stored before sending so that the seqid check after the read compares
            // against this call's id.
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            // Message type 1 is the Thrift CALL type; the name string must match the one Processor
            // dispatches on.
            this.oprot_.writeMessageBegin(new TMessage("publisherPropertiesChanged", (byte) 1, i));
            new PublisherPropertiesChangedArgs(publisher, changedProperties, source).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            // Pushes out any buffered request bytes; if they stayed in a buffer, the blocking read
            // below could wait for a reply to a request the server never received.
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            // Type 3 is the Thrift EXCEPTION reply: the server sent a TApplicationException
            // instead of a result. It is decoded and rethrown before any seqid check.
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "publisherPropertiesChanged failed: out of sequence response");
            }
            PublisherPropertiesChangedResult result = new PublisherPropertiesChangedResult();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
            // success stays null when the reply struct carried no field 0 of i32 type, for example
            // when the handler's result was null and Processor wrote an empty struct.
            if (result.success != null) {
                return result.success;
            }
            // Code 5 marks a reply that decoded but held no result value.
            throw new TApplicationException(5, "publisherPropertiesChanged failed: unknown result");
        }

        @Override
        public SubscriptionStatus registerProperties(ServiceDescription publisher, List<Property> properties, Device source) throws TException {
            // Same send, flush and receive sequence as publisherPropertiesChanged; only the method
            // name and the args and result structs differ.
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            this.oprot_.writeMessageBegin(new TMessage("registerProperties", (byte) 1, i));
            new RegisterPropertiesArgs(publisher, properties, source).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "registerProperties failed: out of sequence response");
            }
            RegisterPropertiesResult result = new RegisterPropertiesResult();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
            if (result.success != null) {
                return result.success;
            }
            throw new TApplicationException(5, "registerProperties failed: unknown result");
        }

        @Override
        public SubscriptionStatus registerExtendedProperties(ServiceDescription publisher, List<Property> properties, Device source) throws TException {
            // Same request and reply handling as registerProperties, under its own method name, so
            // the server can route the two calls to different handler methods.
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            this.oprot_.writeMessageBegin(new TMessage("registerExtendedProperties", (byte) 1, i));
            new RegisterExtendedPropertiesArgs(publisher, properties, source).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "registerExtendedProperties failed: out of sequence response");
            }
            RegisterExtendedPropertiesResult result = new RegisterExtendedPropertiesResult();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
            if (result.success != null) {
                return result.success;
            }
            throw new TApplicationException(5, "registerExtendedProperties failed: unknown result");
        }

        @Override
        public SubscriptionStatus deregisterAllProperties(ServiceDescription publisher, Device source) throws TException {
            // Same request and reply handling as the other calls; this one sends only publisher
            // and source, with no property list.
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            this.oprot_.writeMessageBegin(new TMessage("deregisterAllProperties", (byte) 1, i));
            // The args struct has no list field, so source takes field id 2 here rather than 3.
            new DeregisterAllPropertiesArgs(publisher, source).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "deregisterAllProperties failed: out of sequence response");
            }
            DeregisterAllPropertiesResult result = new DeregisterAllPropertiesResult();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
            if (result.success != null) {
                return result.success;
            }
            throw new TApplicationException(5, "deregisterAllProperties failed: unknown result");
        }
    }

    /**
     * Server side: reads one call, dispatches it by method name to iface_, and writes the reply with the caller's seqid.
     */
    public static class Processor<I extends EventHandler> implements TProcessor {
        /**
         * Receives every decoded call. Whatever it returns becomes the reply's success field, and
         * a null return yields a reply with no success field.
         */
        private EventHandler iface_;

        public Processor(EventHandler iface) {
            this.iface_ = iface;
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            // Passing null makes the three-argument form read the message header itself.
            return process(iprot, oprot, null);
        }

        /**
         * msg is passed in when the caller has already read the message header; when it is
         * null, the header is read here.
         */
        public boolean process(TProtocol iprot, TProtocol oprot, TMessage msg) throws TException {
            // A caller that has already consumed the header, for example to look at the name
            // before choosing a processor, passes it in so it is not read twice.
            if (msg == null) {
                msg = iprot.readMessageBegin();
            }
            // The reply must echo this seqid, because EventClient rejects any reply whose seqid
            // differs from its own counter.
            int seqid = msg.seqid;
            try {
                // Dispatch is by exact, case-sensitive name, so these strings must stay identical
                // to the ones EventClient writes in writeMessageBegin.
                if (msg.name.equals("publisherPropertiesChanged")) {
                    PublisherPropertiesChangedArgs args = new PublisherPropertiesChangedArgs();
                    args.read(iprot);
                    // The request is fully consumed before the handler runs, so the reply is never
                    // written while request bytes remain unread.
                    iprot.readMessageEnd();
                    PublisherPropertiesChangedResult result = new PublisherPropertiesChangedResult();
                    // A TException thrown by the handler that is not a TProtocolException
                    // propagates out of process, and no reply is written; a TProtocolException
                    // lands in the catch below.
                    result.success = this.iface_.publisherPropertiesChanged(args.publisher, args.changedProperties, args.source);
                    // Type 2 is the Thrift REPLY message type, carrying the result struct.
                    oprot.writeMessageBegin(new TMessage("publisherPropertiesChanged", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("registerProperties")) {
                    RegisterPropertiesArgs args = new RegisterPropertiesArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    RegisterPropertiesResult result = new RegisterPropertiesResult();
                    result.success = this.iface_.registerProperties(args.publisher, args.properties, args.source);
                    oprot.writeMessageBegin(new TMessage("registerProperties", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("registerExtendedProperties")) {
                    RegisterExtendedPropertiesArgs args = new RegisterExtendedPropertiesArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    RegisterExtendedPropertiesResult result = new RegisterExtendedPropertiesResult();
                    result.success = this.iface_.registerExtendedProperties(args.publisher, args.properties, args.source);
                    oprot.writeMessageBegin(new TMessage("registerExtendedProperties", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("deregisterAllProperties")) {
                    DeregisterAllPropertiesArgs args = new DeregisterAllPropertiesArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    DeregisterAllPropertiesResult result = new DeregisterAllPropertiesResult();
                    result.success = this.iface_.deregisterAllProperties(args.publisher, args.source);
                    oprot.writeMessageBegin(new TMessage("deregisterAllProperties", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else {
                    // For an unknown name, the argument struct (type 12, a Thrift struct) is
                    // skipped so the input stream stays aligned for the next message. The caller
                    // then gets an EXCEPTION reply with code 1 naming the method.
                    TProtocolUtil.skip(iprot, (byte) 12);
                    iprot.readMessageEnd();
                    TApplicationException x = new TApplicationException(1, "Invalid method name: '" + msg.name + "'");
                    oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                }
                // True is returned after any reply has been written, including the invalid-method
                // exception reply.
                return true;
            } catch (TProtocolException e) {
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
     * Wire form of the publisherPropertiesChanged arguments: publisher is field 1 (struct),
     * changedProperties field 2 (list of structs), source field 3 (struct). Only the ids and types
     * are matched on read, so renaming a Java field does not change the wire format, but changing
     * an id does.
     */
    public static final class PublisherPropertiesChangedArgs implements Serializable {
        private static final TField CHANGED_PROPERTIES_FIELD_DESC = new TField("changedProperties", (byte) 15, (short) 2);
        private static final TField PUBLISHER_FIELD_DESC = new TField("publisher", (byte) 12, (short) 1);
        private static final TField SOURCE_FIELD_DESC = new TField("source", (byte) 12, (short) 3);
        /**
         * Null means the field is not sent on write, or was absent or of the wrong type on read.
         */
        public List<Property> changedProperties;
        public ServiceDescription publisher;
        public Device source;

        /**
         * Used by the receiving side, which fills the fields through read.
         */
        public PublisherPropertiesChangedArgs() {
        }

        public PublisherPropertiesChangedArgs(ServiceDescription publisher, List<Property> changedProperties, Device source) {
            this();
            this.publisher = publisher;
            this.changedProperties = changedProperties;
            this.source = source;
        }

        /**
         * Reads fields in any order until the stop marker (type 0). An unknown id, or a known id
         * with an unexpected type, is skipped rather than rejected, so a peer that sends extra
         * fields does not break decoding. Any field that is not seen keeps its current value, null
         * on a fresh instance.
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
                    case (short) 1:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // A new instance is created on each read, so a repeated field 1 replaces
                        // the earlier value instead of merging with it.
                        this.publisher = new ServiceDescription();
                        this.publisher.read(iprot);
                        break;
                    case (short) 2:
                        if (field.type != (byte) 15) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // The list header gives the element count, which sizes the ArrayList and
                        // bounds the loop; a count of 0 yields an empty, non-null list.
                        TList _list2 = iprot.readListBegin();
                        this.changedProperties = new ArrayList<Property>(_list2.size);
                        for (int _i2 = 0; _i2 < _list2.size; _i2++) {
                            Property _elem2 = new Property();
                            // Each element is decoded as a Property struct, in wire order, so list
                            // order is kept.
                            _elem2.read(iprot);
                            this.changedProperties.add(_elem2);
                        }
                        iprot.readListEnd();
                        break;
                    case (short) 3:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.source = new Device();
                        this.source.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                // Called after every field, including skipped ones, to keep the protocol's field
                // framing balanced.
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes fields in id order 1, 2, 3, leaving out the null ones, and ends with a stop
         * field. The receiver's read loop depends on that stop field to terminate.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("publisherPropertiesChanged_args"));
            if (this.publisher != null) {
                oprot.writeFieldBegin(PUBLISHER_FIELD_DESC);
                this.publisher.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.changedProperties != null) {
                oprot.writeFieldBegin(CHANGED_PROPERTIES_FIELD_DESC);
                // The header declares element type 12 (struct) and the count taken from size() at
                // this moment. The list must not change while it is written, or the count and the
                // written elements would disagree.
                oprot.writeListBegin(new TList((byte) 12, this.changedProperties.size()));
                for (Property _iter : this.changedProperties) {
                    _iter.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            if (this.source != null) {
                oprot.writeFieldBegin(SOURCE_FIELD_DESC);
                this.source.write(oprot);
                oprot.writeFieldEnd();
            }
            // This produces the type-0 field that read loops stop on; without it the reader would
            // run on into the next message.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Wire form of the reply: a single optional field 0 holding the SubscriptionStatus as an i32.
     */
    public static final class PublisherPropertiesChangedResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 8, (short) 0);
        public SubscriptionStatus success;

        public PublisherPropertiesChangedResult() {
        }

        /**
         * Not used by Processor, which sets success directly, but gives the same result.
         */
        public PublisherPropertiesChangedResult(SubscriptionStatus success) {
            this();
            this.success = success;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                // A reply with no fields ends the loop at once and leaves success null, which
                // EventClient reports as an unknown result.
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
                        // The i32 is mapped back through SubscriptionStatus.findByValue, the
                        // inverse of the getValue call used in write.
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
            oprot.writeStructBegin(new TStruct("publisherPropertiesChanged_result"));
            // A null success writes an empty struct, so the handler's null return reaches the
            // client as an unknown-result exception rather than as a value.
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeI32(this.success.getValue());
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Same field ids and types as PublisherPropertiesChangedArgs, with the list field named
     * properties; kept as a separate class so each method's args decode independently.
     */
    public static final class RegisterPropertiesArgs implements Serializable {
        private static final TField PROPERTIES_FIELD_DESC = new TField("properties", (byte) 15, (short) 2);
        private static final TField PUBLISHER_FIELD_DESC = new TField("publisher", (byte) 12, (short) 1);
        private static final TField SOURCE_FIELD_DESC = new TField("source", (byte) 12, (short) 3);
        public List<Property> properties;
        public ServiceDescription publisher;
        public Device source;

        public RegisterPropertiesArgs() {
        }

        public RegisterPropertiesArgs(ServiceDescription publisher, List<Property> properties, Device source) {
            this();
            this.publisher = publisher;
            this.properties = properties;
            this.source = source;
        }

        /**
         * Same tolerant decoding as the other args structs: fields in any order, unknown or
         * mistyped fields skipped, missing fields left null.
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
                    case (short) 1:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.publisher = new ServiceDescription();
                        this.publisher.read(iprot);
                        break;
                    case (short) 2:
                        if (field.type != (byte) 15) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // Element count from the list header; each element is read as a Property
                        // struct.
                        TList _list2 = iprot.readListBegin();
                        this.properties = new ArrayList<Property>(_list2.size);
                        for (int _i2 = 0; _i2 < _list2.size; _i2++) {
                            Property _elem2 = new Property();
                            _elem2.read(iprot);
                            this.properties.add(_elem2);
                        }
                        iprot.readListEnd();
                        break;
                    case (short) 3:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.source = new Device();
                        this.source.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Fields go out in id order, null ones are left out, and the struct ends with a stop
         * field.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerProperties_args"));
            if (this.publisher != null) {
                oprot.writeFieldBegin(PUBLISHER_FIELD_DESC);
                this.publisher.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.properties != null) {
                oprot.writeFieldBegin(PROPERTIES_FIELD_DESC);
                oprot.writeListBegin(new TList((byte) 12, this.properties.size()));
                for (Property _iter : this.properties) {
                    _iter.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            if (this.source != null) {
                oprot.writeFieldBegin(SOURCE_FIELD_DESC);
                this.source.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply for registerProperties: optional field 0 with the status as an i32.
     */
    public static final class RegisterPropertiesResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 8, (short) 0);
        public SubscriptionStatus success;

        public RegisterPropertiesResult() {
        }

        public RegisterPropertiesResult(SubscriptionStatus success) {
            this();
            this.success = success;
        }

        /**
         * Same decoding as the other result structs; with no field 0 of i32 type, success stays
         * null.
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
                        if (field.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.success = SubscriptionStatus.findByValue(iprot.readI32());
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * An empty struct is written when success is null.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerProperties_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeI32(this.success.getValue());
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Byte-for-byte the same layout as RegisterPropertiesArgs; only the struct name and the method
     * it travels with differ.
     */
    public static final class RegisterExtendedPropertiesArgs implements Serializable {
        private static final TField PROPERTIES_FIELD_DESC = new TField("properties", (byte) 15, (short) 2);
        private static final TField PUBLISHER_FIELD_DESC = new TField("publisher", (byte) 12, (short) 1);
        private static final TField SOURCE_FIELD_DESC = new TField("source", (byte) 12, (short) 3);
        public List<Property> properties;
        public ServiceDescription publisher;
        public Device source;

        public RegisterExtendedPropertiesArgs() {
        }

        public RegisterExtendedPropertiesArgs(ServiceDescription publisher, List<Property> properties, Device source) {
            this();
            this.publisher = publisher;
            this.properties = properties;
            this.source = source;
        }

        /**
         * Decoding matches RegisterPropertiesArgs.read: fields in any order, unexpected ones
         * skipped, absent ones left null.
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
                    case (short) 1:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.publisher = new ServiceDescription();
                        this.publisher.read(iprot);
                        break;
                    case (short) 2:
                        if (field.type != (byte) 15) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // List of Property structs sized from the header; a count of 0 gives an
                        // empty list.
                        TList _list2 = iprot.readListBegin();
                        this.properties = new ArrayList<Property>(_list2.size);
                        for (int _i2 = 0; _i2 < _list2.size; _i2++) {
                            Property _elem2 = new Property();
                            _elem2.read(iprot);
                            this.properties.add(_elem2);
                        }
                        iprot.readListEnd();
                        break;
                    case (short) 3:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.source = new Device();
                        this.source.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes publisher, properties and source in id order, leaves out nulls and ends with a
         * stop field.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerExtendedProperties_args"));
            if (this.publisher != null) {
                oprot.writeFieldBegin(PUBLISHER_FIELD_DESC);
                this.publisher.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.properties != null) {
                oprot.writeFieldBegin(PROPERTIES_FIELD_DESC);
                oprot.writeListBegin(new TList((byte) 12, this.properties.size()));
                for (Property _iter : this.properties) {
                    _iter.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            if (this.source != null) {
                oprot.writeFieldBegin(SOURCE_FIELD_DESC);
                this.source.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply for registerExtendedProperties, with the same single optional i32 field 0 as the other
     * results.
     */
    public static final class RegisterExtendedPropertiesResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 8, (short) 0);
        public SubscriptionStatus success;

        public RegisterExtendedPropertiesResult() {
        }

        public RegisterExtendedPropertiesResult(SubscriptionStatus success) {
            this();
            this.success = success;
        }

        /**
         * Without a valid field 0, success stays null and the client raises an unknown-result
         * exception.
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
                        if (field.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.success = SubscriptionStatus.findByValue(iprot.readI32());
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Nothing but the stop field is written when success is null.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerExtendedProperties_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeI32(this.success.getValue());
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Arguments for deregisterAllProperties: publisher is field 1 and source field 2. Source uses
     * id 2 here, unlike the list-bearing args structs, so both ends must agree on this struct's
     * own ids.
     */
    public static final class DeregisterAllPropertiesArgs implements Serializable {
        private static final TField PUBLISHER_FIELD_DESC = new TField("publisher", (byte) 12, (short) 1);
        private static final TField SOURCE_FIELD_DESC = new TField("source", (byte) 12, (short) 2);
        public ServiceDescription publisher;
        public Device source;

        public DeregisterAllPropertiesArgs() {
        }

        public DeregisterAllPropertiesArgs(ServiceDescription publisher, Device source) {
            this();
            this.publisher = publisher;
            this.source = source;
        }

        /**
         * Same tolerant decoding as the other args structs; a source sent with id 3 would land in
         * the default branch and be skipped.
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
                    case (short) 1:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // Each field 1 occurrence replaces publisher with a freshly read instance.
                        this.publisher = new ServiceDescription();
                        this.publisher.read(iprot);
                        break;
                    case (short) 2:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.source = new Device();
                        this.source.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes publisher and then source when they are non-null, followed by the stop field.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("deregisterAllProperties_args"));
            if (this.publisher != null) {
                oprot.writeFieldBegin(PUBLISHER_FIELD_DESC);
                this.publisher.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.source != null) {
                oprot.writeFieldBegin(SOURCE_FIELD_DESC);
                this.source.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply for deregisterAllProperties: one optional field 0 holding the status as an i32.
     */
    public static final class DeregisterAllPropertiesResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 8, (short) 0);
        public SubscriptionStatus success;

        public DeregisterAllPropertiesResult() {
        }

        public DeregisterAllPropertiesResult(SubscriptionStatus success) {
            this();
            this.success = success;
        }

        /**
         * Stops at the type-0 field; anything other than an i32 field 0 is skipped.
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
                        if (field.type != (byte) 8) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.success = SubscriptionStatus.findByValue(iprot.readI32());
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * A null success produces a struct with only the stop field, which EventClient treats as
         * an unknown result.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("deregisterAllProperties_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeI32(this.success.getValue());
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
