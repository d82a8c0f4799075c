/*
 * Carries extended property-change notifications between devices as Thrift messages, adding two
 * calls to the PublisherEvents service: one for a single changed Property and one for a list of
 * them. On the sending side, Client numbers each call, writes the method name and an args struct
 * to its output protocol and flushes, without reading any reply. On the receiving side, Processor
 * reads the message header and matches the name against the two extended calls. It decodes the
 * matching args struct and hands its fields to the EventListener, or passes any other name to the
 * PublisherEvents processor. The two args classes fix the wire layout, so their field ids and
 * types must agree with those the peer uses.
 */
package com.amazon.cymeren.service.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.amazon.cymeren.service.Device;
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

public class EventService {

    /**
     * Receives the decoded fields of the two extended calls; any of them may be null when the
     * sender left that field out, because the args readers keep absent fields null.
     */
    public interface EventListener extends PublisherEvents.Listener {
        public void extendedPropertyUpdated(Device publishingDevice,
                ServiceDescription publisher, Property changedProperty,
                DeviceCallback dataSource) throws TException;

        public void extendedPropertiesUpdated(Device publishingDevice,
                ServiceDescription publisher, List<Property> changedProperties,
                DeviceCallback dataSource) throws TException;
    }

    /**
     * Lets one processor serve both the two extended calls and, through the superclass, the base
     * PublisherEvents calls.
     */
    public static class Processor<I extends EventListener> extends PublisherEvents.Processor implements TProcessor {

        /**
         * The constructor passes the same listener to the superclass for the base calls and keeps
         * it here so the extended methods can be invoked on it.
         */
        private EventListener iface_;

        public Processor(EventListener iface) {
            super(iface);
            iface_ = iface;
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            // Passing null makes the three-argument form read the message header itself.
            return process(iprot, oprot, null);
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot, TMessage msg) throws TException {
            // A caller that has already read the header passes it in so it is not read twice; the
            // superclass receives the same header later for the same reason.
            if (msg == null) {
                msg = iprot.readMessageBegin();
            }
            TMessage msg_ = msg;
            // Saved before dispatch so that an error reply can echo the caller's sequence id.
            int seqid = msg_.seqid;
            try {
                if (msg_.name.equals("extendedPropertyUpdated")) {
                    ExtendedPropertyUpdatedArgs args = new ExtendedPropertyUpdatedArgs();
                    // The whole body is read and the message ended before the listener runs, so
                    // the input is already positioned after this message when the listener is
                    // called.
                    args.read(iprot);
                    iprot.readMessageEnd();
                    iface_.extendedPropertyUpdated(args.publishingDevice, args.publisher, args.changedProperty,
                            args.dataSource);
                    // No reply is written for a successful call; true only tells the caller the
                    // message was handled.
                    return true;
                }
                if (msg.name.equals("extendedPropertiesUpdated")) {
                    ExtendedPropertiesUpdatedArgs args = new ExtendedPropertiesUpdatedArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    iface_.extendedPropertiesUpdated(args.publishingDevice, args.publisher, args.changedProperties,
                            args.dataSource);
                    return true;
                }
                // Any other name, including the base service's calls, goes to the superclass
                // together with the header already read.
                return super.process(iprot, oprot, msg_);
            } catch (TProtocolException prot) {
                iprot.readMessageEnd();
                // 7 is the protocol error code; message type 3 marks an exception reply
                TApplicationException x = new TApplicationException(7, prot.getMessage());
                oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, seqid));
                x.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                return false;
            }
        }

    }

    /**
     * Sending side: each method frames one call and returns once the call is flushed, so the
     * caller gets no sign that the peer received or handled it.
     */
    public static class Client extends PublisherEvents.Client implements TServiceClient, EventListener {
        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        /**
         * Builds clients either over one protocol used in both directions or over separate input
         * and output protocols.
         */
        public static class ClientFactory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol prot) {
                // The same protocol serves as both input and output.
                return new Client(prot, prot);
            }

            @Override
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }

        @Override
        public void extendedPropertyUpdated(Device publishingDevice,
                com.amazon.cymeren.service.ServiceDescription publisher,
                Property changedProperty, DeviceCallback dataSource) throws TException {
            // The inherited counter is raised before it is used, so if it held 4 the message goes
            // out with sequence id 5.
            seqid_++;
            // message type 1 marks a call
            oprot_.writeMessageBegin(new TMessage("extendedPropertyUpdated", (byte) 1,
                    seqid_));
            // Null arguments are left out of the encoded struct and arrive as null on the other
            // side.
            new ExtendedPropertyUpdatedArgs(publishingDevice, publisher,
                    changedProperty, dataSource).write(oprot_);
            oprot_.writeMessageEnd();
            // Nothing is read back after the flush.
            oprot_.getTransport().flush();
        }

        @Override
        public void extendedPropertiesUpdated(Device publishingDevice,
                ServiceDescription publisher,
                List<Property> changedProperties, DeviceCallback dataSource)
                throws TException {
            // Framed the same way as the single-property call; only the method name and the args
            // struct differ.
            seqid_++;
            oprot_.writeMessageBegin(new TMessage("extendedPropertiesUpdated",
                    (byte) 1, seqid_));
            new ExtendedPropertiesUpdatedArgs(publishingDevice, publisher,
                    changedProperties, dataSource).write(oprot_);
            oprot_.writeMessageEnd();
            oprot_.getTransport().flush();
        }

    }

    /**
     * Wire form of the extendedPropertyUpdated arguments. The constructor or read fills the public
     * fields, and Client and Processor then use them.
     */
    public static final class ExtendedPropertyUpdatedArgs implements Serializable {
        public Device publishingDevice;
        public ServiceDescription publisher;
        public Property changedProperty;
        public DeviceCallback dataSource;

        /**
         * These ids and the struct type must match the ones read checks and the ones the peer
         * uses; changing either leaves the other side skipping or misreading the field.
         */
        private static final TField PUBLISHING_DEVICE_FIELD_DESC = new TField(
                "publishingDevice", (byte) 12, (short) 1);
        private static final TField PUBLISHER_FIELD_DESC = new TField("publisher",
                (byte) 12, (short) 2);
        private static final TField CHANGED_PROPERTY_FIELD_DESC = new TField(
                "changedProperty", (byte) 12, (short) 3);
        private static final TField DATA_SOURCE_FIELD_DESC = new TField("dataSource",
                (byte) 12, (short) 4);

        public ExtendedPropertyUpdatedArgs() {
        }

        public ExtendedPropertyUpdatedArgs(Device publishingDevice,
                                                   ServiceDescription publisher, Property changedProperty, DeviceCallback dataSource) {
            this();
            this.publishingDevice = publishingDevice;
            this.publisher = publisher;
            this.changedProperty = changedProperty;
            this.dataSource = dataSource;
        }

        /**
         * Reads fields until the stop marker, so they may arrive in any order. Unknown ids, and
         * known ids with an unexpected type, are skipped, which leaves that member at its previous
         * value, null for a fresh instance.
         */
        public void read(TProtocol iprot) throws TException {
            TField field;
            iprot.readStructBegin();
            while (true) {
                field = iprot.readFieldBegin();
                // type 0 ends the struct, type 12 is a nested struct
                if (field.type == 0)
                    break;
                switch (field.id) {
                    case 1:
                        if (field.type == 12) {
                            // Each nested struct gets a fresh object, which reads itself from the
                            // same stream.
                            this.publishingDevice = new Device();
                            this.publishingDevice.read(iprot);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 2:
                        if (field.type == 12) {
                            this.publisher = new ServiceDescription();
                            this.publisher.read(iprot);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 3:
                        if (field.type == 12) {
                            this.changedProperty = new Property();
                            this.changedProperty.read(iprot);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 4:
                        if (field.type == 12) {
                            this.dataSource = new DeviceCallback();
                            this.dataSource.read(iprot);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                }
                // Each field, decoded or skipped, is closed before the next header is read.
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Null members are left off entirely, so the receiver's read keeps them null; the stop
         * marker closes the struct.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct(
                    "extendedPropertyUpdated_args"));
            if (this.publishingDevice != null) {
                oprot.writeFieldBegin(PUBLISHING_DEVICE_FIELD_DESC);
                this.publishingDevice.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.publisher != null) {
                oprot.writeFieldBegin(PUBLISHER_FIELD_DESC);
                this.publisher.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.changedProperty != null) {
                oprot.writeFieldBegin(CHANGED_PROPERTY_FIELD_DESC);
                this.changedProperty.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.dataSource != null) {
                oprot.writeFieldBegin(DATA_SOURCE_FIELD_DESC);
                this.dataSource.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Same layout as the single-property args except field 3, which holds a list of Property
     * structs.
     */
    public static final class ExtendedPropertiesUpdatedArgs implements Serializable {
        public Device publishingDevice;
        public ServiceDescription publisher;
        public List<Property> changedProperties;
        public DeviceCallback dataSource;

        private static final TField PUBLISHING_DEVICE_FIELD_DESC = new TField(
                "publishingDevice", (byte) 12, (short) 1);
        private static final TField PUBLISHER_FIELD_DESC = new TField("publisher",
                (byte) 12, (short) 2);
        /**
         * Type 15 marks a list; the element type, struct, is given in the list header that write
         * emits.
         */
        private static final TField CHANGED_PROPERTIES_FIELD_DESC = new TField(
                "changedProperties", (byte) 15, (short) 3);
        private static final TField DATA_SOURCE_FIELD_DESC = new TField("dataSource",
                (byte) 12, (short) 4);

        public ExtendedPropertiesUpdatedArgs() {
        }

        public ExtendedPropertiesUpdatedArgs(Device publishingDevice,
                                                     ServiceDescription publisher, List<Property> changedProperties,
                                                     DeviceCallback dataSource) {
            this();
            this.publishingDevice = publishingDevice;
            this.publisher = publisher;
            this.changedProperties = changedProperties;
            this.dataSource = dataSource;
        }

        public void read(TProtocol iprot) throws TException {
            TField field;
            iprot.readStructBegin();
            while (true) {
                field = iprot.readFieldBegin();
                // type 0 ends the struct, 12 is a nested struct, 15 a list
                if (field.type == 0)
                    break;
                switch (field.id) {
                    case 1:
                        if (field.type == 12) {
                            this.publishingDevice = new Device();
                            this.publishingDevice.read(iprot);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 2:
                        if (field.type == 12) {
                            this.publisher = new ServiceDescription();
                            this.publisher.read(iprot);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 3:
                        // Only a list-typed field 3 is decoded; anything else is skipped and
                        // changedProperties keeps its previous value.
                        if (field.type == 15) {
                            {
                                TList list = iprot.readListBegin();
                                // Capacity comes from the list header. A size of 0 yields an empty
                                // list, which is distinct from null, the value left when the field
                                // is absent.
                                this.changedProperties = new ArrayList<Property>(list.size);
                                // Elements are read one after another as Property structs, so a
                                // header of size 3 produces three entries in wire order.
                                for (int i = 0; i < list.size; ++i) {
                                    Property element;
                                    element = new Property();
                                    element.read(iprot);
                                    this.changedProperties.add(element);
                                }
                                iprot.readListEnd();
                            }
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 4:
                        if (field.type == 12) {
                            this.dataSource = new DeviceCallback();
                            this.dataSource.read(iprot);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct(
                    "extendedPropertiesUpdated_args"));
            if (this.publishingDevice != null) {
                oprot.writeFieldBegin(PUBLISHING_DEVICE_FIELD_DESC);
                this.publishingDevice.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.publisher != null) {
                oprot.writeFieldBegin(PUBLISHER_FIELD_DESC);
                this.publisher.write(oprot);
                oprot.writeFieldEnd();
            }
            // An empty list is still written, with size 0, so the receiver gets an empty list
            // rather than null.
            if (this.changedProperties != null) {
                oprot.writeFieldBegin(CHANGED_PROPERTIES_FIELD_DESC);
                {
                    // The header declares struct elements (type 12) and the count. A null entry in
                    // the list throws NullPointerException at item.write.
                    oprot.writeListBegin(new TList((byte) 12, this.changedProperties
                            .size()));
                    for (Property item : this.changedProperties) {
                        item.write(oprot);
                    }
                    oprot.writeListEnd();
                }
                oprot.writeFieldEnd();
            }
            if (this.dataSource != null) {
                oprot.writeFieldBegin(DATA_SOURCE_FIELD_DESC);
                this.dataSource.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
