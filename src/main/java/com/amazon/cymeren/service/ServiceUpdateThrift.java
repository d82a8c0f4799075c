/*
 * Carries two discovery callbacks, servicesUpdate and refreshComplete, over Thrift in both
 * directions. On the calling side, Client writes a call message whose body is an args struct,
 * flushes it, and then reads the reply on its input protocol. It turns an exception message or a
 * wrong sequence number into a TApplicationException. On the receiving side, Processor reads the
 * same args struct, hands its fields to an Iface implementation, and writes the returned boolean
 * in a result struct tagged with the caller's sequence number. The args and result classes are the
 * wire shapes both sides share, so a field id or type changed in one read method has to change in
 * the matching write method.
 */
package com.amazon.cymeren.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import com.amazon.whisperplay.thrift.TServiceClient;
import com.amazon.whisperplay.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * Callback service through which discovery sends the service endpoints that match a filter.
 */
public class ServiceUpdateThrift {
    /**
     * Processor wraps an implementation of this on the receiving side. Client implements it too,
     * so a caller can use a remote Client or a local implementation through the same type.
     */
    public interface Iface {
        /**
         * The full current list of endpoints that match the filter.
         */
        boolean servicesUpdate(Map<String, String> filter, List<ServiceEndpointData> serviceEndpointList) throws TException;

        /**
         * A refresh of the filter has finished.
         */
        boolean refreshComplete(Map<String, String> filter) throws TException;
    }

    /**
     * Holds one input protocol, one output protocol and a running sequence number. Every call
     * writes its request and then blocks reading the reply on the same pair, so calls on one
     * instance must run one at a time or a reply would be read by the wrong call.
     */
    public static class Client implements TServiceClient, Iface {
        protected TProtocol iprot_;
        protected TProtocol oprot_;
        /**
         * Starts at 0 and is raised by one before each request, so the first call sends 1 and the
         * second sends 2. A reply is accepted only when its seqid equals the current value. Past
         * Integer.MAX_VALUE the counter wraps to negative numbers, which still compare equal
         * between request and reply.
         */
        protected int seqid_;

        public static class ClientFactory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol prot) {
                // With a single protocol, requests and replies share it, as over one two-way
                // transport.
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
        public boolean servicesUpdate(Map<String, String> filter, List<ServiceEndpointData> serviceEndpointList) throws TException {
            // The counter is raised first so that this request and the later check against seqid_
            // use the same number.
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            // Message type 1 is a Thrift call, and the name must match the string Processor
            // dispatches on.
            this.oprot_.writeMessageBegin(new TMessage("servicesUpdate", (byte) 1, i));
            new ServicesUpdateArgs(filter, serviceEndpointList).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            // The flush comes before the read because a request still held in a buffer may never
            // reach the peer, and the read below would then wait for a reply that is never sent.
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            // Type 3 marks an exception reply whose body is a TApplicationException. The exception
            // is read and the message end consumed before rethrowing, so the input is left at the
            // start of the next message.
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "servicesUpdate failed: out of sequence response");
            }
            ServicesUpdateResult result = new ServicesUpdateResult();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
            // success is a primitive, so only the isset flag separates a reply that carried false
            // from one with no success field at all. Client can read this private array because
            // both classes are nested in the same top-level class.
            if (result.__isset_vector[0]) {
                return result.success;
            }
            // Reached when the result struct had no boolean under id 0, for example a reply
            // holding only the stop field. Code 5 reports a missing result.
            throw new TApplicationException(5, "servicesUpdate failed: unknown result");
        }

        @Override
        public boolean refreshComplete(Map<String, String> filter) throws TException {
            // Same request-and-reply sequence as servicesUpdate, sending only the filter.
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            this.oprot_.writeMessageBegin(new TMessage("refreshComplete", (byte) 1, i));
            new RefreshCompleteArgs(filter).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "refreshComplete failed: out of sequence response");
            }
            RefreshCompleteResult result = new RefreshCompleteResult();
            result.read(this.iprot_);
            this.iprot_.readMessageEnd();
            if (result.__isset_vector[0]) {
                return result.success;
            }
            throw new TApplicationException(5, "refreshComplete failed: unknown result");
        }
    }

    /**
     * Server side: reads one call, dispatches it by method name to iface_, and writes the reply with the caller's seqid.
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
         * msg is passed in when the caller has already read the message header; when it is
         * null, the header is read here.
         */
        public boolean process(TProtocol iprot, TProtocol oprot, TMessage msg) throws TException {
            if (msg == null) {
                msg = iprot.readMessageBegin();
            }
            // Taken before the try so the catch block can still answer under the caller's number.
            int seqid = msg.seqid;
            try {
                // Dispatch is an exact, case-sensitive match on the method name from the message
                // header.
                if (msg.name.equals("servicesUpdate")) {
                    ServicesUpdateArgs args = new ServicesUpdateArgs();
                    args.read(iprot);
                    // The whole request is consumed before the handler runs, so the input already
                    // sits at the next message whatever the handler does.
                    iprot.readMessageEnd();
                    ServicesUpdateResult result = new ServicesUpdateResult();
                    // The handler receives null for any argument the caller left out. A TException
                    // other than TProtocolException thrown here is not caught below and leaves
                    // process without a reply being written.
                    result.success = this.iface_.servicesUpdate(args.filter, args.serviceEndpointList);
                    // Setting the flag is what makes write emit the success field. Without it the
                    // client would receive an empty result and throw its unknown-result error.
                    result.__isset_vector[0] = true;
                    // Type 2 marks a normal reply, and reusing the request's seqid lets the
                    // client's sequence check pass.
                    oprot.writeMessageBegin(new TMessage("servicesUpdate", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("refreshComplete")) {
                    RefreshCompleteArgs args = new RefreshCompleteArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    RefreshCompleteResult result = new RefreshCompleteResult();
                    result.success = this.iface_.refreshComplete(args.filter);
                    result.__isset_vector[0] = true;
                    oprot.writeMessageBegin(new TMessage("refreshComplete", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else {
                    // Type 12 is a struct, so the unknown call's args are skipped whole to keep
                    // the stream aligned. An exception reply with code 1, Thrift's unknown-method
                    // error, is then sent, and process still returns true because the exchange
                    // completed.
                    TProtocolUtil.skip(iprot, (byte) 12);
                    iprot.readMessageEnd();
                    TApplicationException x = new TApplicationException(1, "Invalid method name: '" + msg.name + "'");
                    oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                }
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
     * Request body of servicesUpdate. The filter is field 1, a map of string to string, and
     * serviceEndpointList is field 2, a list of ServiceEndpointData structs. Either may be null:
     * write leaves a null field out, and read leaves a field null when it is absent.
     */
    public static final class ServicesUpdateArgs implements Serializable {
        /**
         * Type 13 is Thrift's map code and 15 its list code. read checks incoming fields against
         * these same codes.
         */
        private static final TField FILTER_FIELD_DESC = new TField("filter", (byte) 13, (short) 1);
        private static final TField SERVICE_ENDPOINT_LIST_FIELD_DESC = new TField("serviceEndpointList", (byte) 15, (short) 2);
        public Map<String, String> filter;
        public List<ServiceEndpointData> serviceEndpointList;

        public ServicesUpdateArgs() {
        }

        public ServicesUpdateArgs(Map<String, String> filter, List<ServiceEndpointData> serviceEndpointList) {
            this();
            this.filter = filter;
            this.serviceEndpointList = serviceEndpointList;
        }

        /**
         * Reads fields in any order until the stop field, type 0. A known id with an unexpected
         * type, or an unknown id, is skipped by its type, so peers whose field sets differ can
         * still read each other's messages.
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
                        if (field.type != (byte) 13) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        TMap _map1 = iprot.readMapBegin();
                        // The capacity is twice the entry count so the map does not resize while
                        // it fills. For example, 3 entries give a capacity of 6, which HashMap
                        // rounds up to 8 with a resize threshold of 6. A repeated key keeps the
                        // later value.
                        this.filter = new HashMap<String, String>(_map1.size * 2);
                        for (int _i1 = 0; _i1 < _map1.size; _i1++) {
                            // The key is read before the value, matching the key-then-value order
                            // write uses for each entry.
                            String _key1 = iprot.readString();
                            this.filter.put(_key1, iprot.readString());
                        }
                        iprot.readMapEnd();
                        break;
                    case (short) 2:
                        if (field.type != (byte) 15) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        TList _list2 = iprot.readListBegin();
                        // Presized to the announced count. Each element reads itself as a full
                        // struct, and the list keeps wire order.
                        this.serviceEndpointList = new ArrayList<ServiceEndpointData>(_list2.size);
                        for (int _i2 = 0; _i2 < _list2.size; _i2++) {
                            ServiceEndpointData _elem2 = new ServiceEndpointData();
                            _elem2.read(iprot);
                            this.serviceEndpointList.add(_elem2);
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

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("servicesUpdate_args"));
            if (this.filter != null) {
                oprot.writeFieldBegin(FILTER_FIELD_DESC);
                // Keys and values are both type 11, Thrift strings. The size in this header must
                // equal the number of pairs written after it, or the reader falls out of step.
                oprot.writeMapBegin(new TMap((byte) 11, (byte) 11, this.filter.size()));
                for (Map.Entry<String, String> _iter : this.filter.entrySet()) {
                    oprot.writeString(_iter.getKey());
                    oprot.writeString(_iter.getValue());
                }
                oprot.writeMapEnd();
                oprot.writeFieldEnd();
            }
            if (this.serviceEndpointList != null) {
                oprot.writeFieldBegin(SERVICE_ENDPOINT_LIST_FIELD_DESC);
                // Elements are declared as type 12 structs and each is written by its own write
                // method.
                oprot.writeListBegin(new TList((byte) 12, this.serviceEndpointList.size()));
                for (ServiceEndpointData _iter : this.serviceEndpointList) {
                    _iter.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            // The stop field ends the struct, and read relies on it to leave its loop.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body of servicesUpdate, holding a boolean (type 2) under id 0. __isset_vector[0]
     * records whether success was set or received. The one-argument constructor sets it, and the
     * empty constructor leaves it false.
     */
    public static final class ServicesUpdateResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 2, (short) 0);
        public boolean success;
        private boolean[] __isset_vector = new boolean[1];

        public ServicesUpdateResult() {
        }

        public ServicesUpdateResult(boolean success) {
            this();
            this.success = success;
            this.__isset_vector[0] = true;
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
                        // Only a boolean under id 0 counts. Any other type is skipped and leaves
                        // the flag false, which Client treats as a missing result.
                        if (field.type != (byte) 2) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.success = iprot.readBool();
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
            oprot.writeStructBegin(new TStruct("servicesUpdate_result"));
            // With the flag clear, only the stop field is sent, and Client reports that as an
            // unknown result.
            if (this.__isset_vector[0]) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeBool(this.success);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body of refreshComplete, carrying only the filter map under id 1. It is read and
     * written exactly as in ServicesUpdateArgs, including the doubled HashMap capacity and
     * later-value-wins on repeated keys.
     */
    public static final class RefreshCompleteArgs implements Serializable {
        private static final TField FILTER_FIELD_DESC = new TField("filter", (byte) 13, (short) 1);
        public Map<String, String> filter;

        public RefreshCompleteArgs() {
        }

        public RefreshCompleteArgs(Map<String, String> filter) {
            this();
            this.filter = filter;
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
                        if (field.type != (byte) 13) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        TMap _map1 = iprot.readMapBegin();
                        this.filter = new HashMap<String, String>(_map1.size * 2);
                        for (int _i1 = 0; _i1 < _map1.size; _i1++) {
                            String _key1 = iprot.readString();
                            this.filter.put(_key1, iprot.readString());
                        }
                        iprot.readMapEnd();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("refreshComplete_args"));
            if (this.filter != null) {
                oprot.writeFieldBegin(FILTER_FIELD_DESC);
                oprot.writeMapBegin(new TMap((byte) 11, (byte) 11, this.filter.size()));
                for (Map.Entry<String, String> _iter : this.filter.entrySet()) {
                    oprot.writeString(_iter.getKey());
                    oprot.writeString(_iter.getValue());
                }
                oprot.writeMapEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Boolean reply of refreshComplete, tracked with the same isset flag and the same
     * omit-when-unset rule as ServicesUpdateResult.
     */
    public static final class RefreshCompleteResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 2, (short) 0);
        public boolean success;
        private boolean[] __isset_vector = new boolean[1];

        public RefreshCompleteResult() {
        }

        public RefreshCompleteResult(boolean success) {
            this();
            this.success = success;
            this.__isset_vector[0] = true;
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
                        if (field.type != (byte) 2) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.success = iprot.readBool();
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
            oprot.writeStructBegin(new TStruct("refreshComplete_result"));
            if (this.__isset_vector[0]) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeBool(this.success);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
