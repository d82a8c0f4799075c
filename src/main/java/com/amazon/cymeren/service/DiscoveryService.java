/*
 * Defines the Thrift callback protocol for discovery events: a listener interface, a client that
 * serializes each call as a message, a processor that reads a message and dispatches it to a
 * listener, and one argument struct per method. A call flows from a DiscoveryClient method through
 * the matching args struct's write and a transport flush. On the receiving side it goes through
 * DiscoveryProcessor.process and the same struct's read, then into the listener method. Both sides
 * must agree on the method names used as message names and on the field ids and types in each
 * argument struct. The processor writes output only for an unknown method name or a protocol
 * error.
 */
package com.amazon.cymeren.service;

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
 * Callback service through which the registrar reports discovered and lost services to a listener. All calls are one-way.
 */
public class DiscoveryService {
    /**
     * Implemented both by the client, which sends each event over the wire, and by the object a
     * DiscoveryProcessor hands received events to.
     */
    public interface DiscoveryListener {
        /**
         * A service was found on a device by the given explorer.
         */
        void serviceAdded(Device device, ServiceDescription description, String explorerId) throws TException;

        /**
         * A service is no longer offered by a device, as seen by the given explorer.
         */
        void serviceRemoved(Device device, ServiceDescription description, String explorerId) throws TException;

        /**
         * The explorer has finished its current search.
         */
        void searchComplete(String explorerId) throws TException;

        /**
         * The explorer has finished discovery.
         */
        void discoveryComplete(String explorerId) throws TException;
    }

    /**
     * Sends each call one-way: the message is written and flushed, and nothing is read back.
     */
    public static class DiscoveryClient implements TServiceClient, DiscoveryListener {
        /**
         * Returned by getInputProtocol; the calls below never read from it, since nothing comes
         * back.
         */
        protected TProtocol iprot_;
        /**
         * All four calls write their message here and then flush its transport.
         */
        protected TProtocol oprot_;
        /**
         * Incremented before each call, so a new client's first call carries sequence id 1. The
         * processor only echoes it back in error replies.
         */
        protected int seqid_;

        /**
         * Lets generic Thrift client code build clients; the one-protocol form uses the same
         * protocol for input and output.
         */
        public static class DiscoveryClientFactory implements TServiceClientFactory<DiscoveryClient> {
            @Override
            public DiscoveryClient getClient(TProtocol prot) {
                return new DiscoveryClient(prot, prot);
            }

            @Override
            public DiscoveryClient getClient(TProtocol iprot, TProtocol oprot) {
                return new DiscoveryClient(iprot, oprot);
            }
        }

        public DiscoveryClient(TProtocol iprot, TProtocol oprot) {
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
        public void serviceAdded(Device device, ServiceDescription description, String explorerId) throws TException {
            // The sequence id is bumped first and then placed in the header, together with the
            // method name that DiscoveryProcessor matches on.
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            this.oprot_.writeMessageBegin(new TMessage("serviceAdded", (byte) 1, i));
            new ServiceAddedArgs(device, description, explorerId).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            // The flush sends the message now; nothing is read back, so the call returns once the
            // bytes are handed to the transport.
            this.oprot_.getTransport().flush();
        }

        @Override
        public void serviceRemoved(Device device, ServiceDescription description, String explorerId) throws TException {
            // Same steps as serviceAdded, under the name serviceRemoved and with its own argument
            // struct.
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            this.oprot_.writeMessageBegin(new TMessage("serviceRemoved", (byte) 1, i));
            new ServiceRemovedArgs(device, description, explorerId).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }

        @Override
        public void searchComplete(String explorerId) throws TException {
            // Same steps as serviceAdded, with an argument struct that holds only the explorer id.
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            this.oprot_.writeMessageBegin(new TMessage("searchComplete", (byte) 1, i));
            new SearchCompleteArgs(explorerId).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }

        @Override
        public void discoveryComplete(String explorerId) throws TException {
            // Same steps as searchComplete, under the name discoveryComplete.
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            this.oprot_.writeMessageBegin(new TMessage("discoveryComplete", (byte) 1, i));
            new DiscoveryCompleteArgs(explorerId).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }
    }

    /**
     * Server side: reads one call, dispatches it by method name to iface_.
     */
    public static class DiscoveryProcessor<I extends DiscoveryListener> implements TProcessor {
        /**
         * Receives every dispatched call; set once in the constructor.
         */
        private DiscoveryListener iface_;

        public DiscoveryProcessor(DiscoveryListener iface) {
            this.iface_ = iface;
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            // Null header, so the overload below reads it from iprot.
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
            // Kept so an error reply carries the same sequence id as the call it answers.
            int seqid = msg.seqid;
            try {
                // Each branch reads the whole argument struct and the message end before calling
                // the listener, so the input is already positioned at the next message when the
                // listener runs.
                if (msg.name.equals("serviceAdded")) {
                    ServiceAddedArgs args = new ServiceAddedArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    // A TException thrown by the listener propagates out of process, except a
                    // TProtocolException, which the catch below handles like a read error.
                    this.iface_.serviceAdded(args.device, args.description, args.explorerId);
                } else if (msg.name.equals("serviceRemoved")) {
                    ServiceRemovedArgs args = new ServiceRemovedArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    this.iface_.serviceRemoved(args.device, args.description, args.explorerId);
                } else if (msg.name.equals("searchComplete")) {
                    SearchCompleteArgs args = new SearchCompleteArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    this.iface_.searchComplete(args.explorerId);
                } else if (msg.name.equals("discoveryComplete")) {
                    DiscoveryCompleteArgs args = new DiscoveryCompleteArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    this.iface_.discoveryComplete(args.explorerId);
                } else {
                    // The unknown call's arguments are skipped as one struct, with the same type
                    // code the argument structs use for struct fields, so the input stays aligned
                    // for the next message. The sender then gets an exception reply naming the
                    // method, and process still returns true.
                    TProtocolUtil.skip(iprot, (byte) 12);
                    iprot.readMessageEnd();
                    TApplicationException x = new TApplicationException(1, "Invalid method name: '" + msg.name + "'");
                    // The reply reuses the incoming method name and sequence id so the sender can
                    // match it to its call.
                    oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                }
                return true;
            } catch (TProtocolException e) {
                // Ends the input message before replying, even though its arguments may have been
                // read only in part.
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
     * Argument struct of serviceAdded: device is field 1, description field 2 and explorerId field
     * 3. The ids, not the order in which the constants are declared, fix the wire layout.
     */
    public static final class ServiceAddedArgs implements Serializable {
        private static final TField DESCRIPTION_FIELD_DESC = new TField("description", (byte) 12, (short) 2);
        private static final TField DEVICE_FIELD_DESC = new TField("device", (byte) 12, (short) 1);
        private static final TField EXPLORER_ID_FIELD_DESC = new TField("explorerId", (byte) 11, (short) 3);
        public ServiceDescription description;
        public Device device;
        public String explorerId;

        public ServiceAddedArgs() {
        }

        public ServiceAddedArgs(Device device, ServiceDescription description, String explorerId) {
            this();
            this.device = device;
            this.description = description;
            this.explorerId = explorerId;
        }

        /**
         * Reads fields until the stop field, type 0, in any order. An unknown id, or a known id
         * with the wrong type, is skipped, leaving that member as it was (null on a fresh
         * instance).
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
                        // A fresh Device is built and filled from the stream, so a repeated field
                        // 1 replaces the earlier value.
                        this.device = new Device();
                        this.device.read(iprot);
                        break;
                    case (short) 2:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.description = new ServiceDescription();
                        this.description.read(iprot);
                        break;
                    case (short) 3:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.explorerId = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes fields in id order 1, 2, 3 and leaves out any that is null, so a null member
         * reads back as null on the other side.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("serviceAdded_args"));
            if (this.device != null) {
                oprot.writeFieldBegin(DEVICE_FIELD_DESC);
                this.device.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.description != null) {
                oprot.writeFieldBegin(DESCRIPTION_FIELD_DESC);
                this.description.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.explorerId != null) {
                oprot.writeFieldBegin(EXPLORER_ID_FIELD_DESC);
                oprot.writeString(this.explorerId);
                oprot.writeFieldEnd();
            }
            // The stop field is what ends read's loop on the receiving side.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Same field ids, types and read and write rules as ServiceAddedArgs, under the struct name
     * serviceRemoved_args.
     */
    public static final class ServiceRemovedArgs implements Serializable {
        private static final TField DESCRIPTION_FIELD_DESC = new TField("description", (byte) 12, (short) 2);
        private static final TField DEVICE_FIELD_DESC = new TField("device", (byte) 12, (short) 1);
        private static final TField EXPLORER_ID_FIELD_DESC = new TField("explorerId", (byte) 11, (short) 3);
        public ServiceDescription description;
        public Device device;
        public String explorerId;

        public ServiceRemovedArgs() {
        }

        public ServiceRemovedArgs(Device device, ServiceDescription description, String explorerId) {
            this();
            this.device = device;
            this.description = description;
            this.explorerId = explorerId;
        }

        /**
         * Same read loop as ServiceAddedArgs.read; a wrong-typed or unknown field is skipped, not
         * an error.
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
                        this.device = new Device();
                        this.device.read(iprot);
                        break;
                    case (short) 2:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.description = new ServiceDescription();
                        this.description.read(iprot);
                        break;
                    case (short) 3:
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.explorerId = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("serviceRemoved_args"));
            if (this.device != null) {
                oprot.writeFieldBegin(DEVICE_FIELD_DESC);
                this.device.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.description != null) {
                oprot.writeFieldBegin(DESCRIPTION_FIELD_DESC);
                this.description.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.explorerId != null) {
                oprot.writeFieldBegin(EXPLORER_ID_FIELD_DESC);
                oprot.writeString(this.explorerId);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Argument struct of searchComplete, with explorerId as field 1, not 3 as in the two service
     * structs.
     */
    public static final class SearchCompleteArgs implements Serializable {
        private static final TField EXPLORER_ID_FIELD_DESC = new TField("explorerId", (byte) 11, (short) 1);
        public String explorerId;

        public SearchCompleteArgs() {
        }

        public SearchCompleteArgs(String explorerId) {
            this();
            this.explorerId = explorerId;
        }

        /**
         * Field 1 must have the string type that write uses; anything else, and any other id, is
         * skipped.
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
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.explorerId = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * A null explorerId is left out, so the struct is then only the stop field and the
         * listener receives null.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("searchComplete_args"));
            if (this.explorerId != null) {
                oprot.writeFieldBegin(EXPLORER_ID_FIELD_DESC);
                oprot.writeString(this.explorerId);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Same layout as SearchCompleteArgs, under the struct name discoveryComplete_args.
     */
    public static final class DiscoveryCompleteArgs implements Serializable {
        private static final TField EXPLORER_ID_FIELD_DESC = new TField("explorerId", (byte) 11, (short) 1);
        public String explorerId;

        public DiscoveryCompleteArgs() {
        }

        public DiscoveryCompleteArgs(String explorerId) {
            this();
            this.explorerId = explorerId;
        }

        /**
         * Same read rules as SearchCompleteArgs.read.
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
                        if (field.type != (byte) 11) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.explorerId = iprot.readString();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * As with SearchCompleteArgs, a null explorerId writes an empty struct.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("discoveryComplete_args"));
            if (this.explorerId != null) {
                oprot.writeFieldBegin(EXPLORER_ID_FIELD_DESC);
                oprot.writeString(this.explorerId);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
