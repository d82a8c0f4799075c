/*
 * Carries activity change notifications between devices over Thrift. Client turns each Iface call
 * into a named message whose body is the matching Args struct, and Processor reads that struct
 * back by message name and calls the same method on a local Iface handler. Each Args class fixes
 * one method's wire layout: struct name, field ids and Thrift types, so its read and write must
 * match what the peer uses. The client only writes and flushes and never reads a reply. The
 * processor writes to its output protocol only to report an unknown method or a protocol error.
 */
package com.amazon.cymeren.service.activity;

import com.amazon.cymeren.service.Device;
import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.event.Property;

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

/**
 * Holds the client, the handler contract, the processor and one argument struct per method; the
 * outer class has no state of its own.
 */
public class ActivityNotifications {

    /**
     * Every call frames one complete message on oprot_ and flushes it before returning. All calls
     * share oprot_ and the seqid_ counter.
     */
    public static class Client implements TServiceClient, Iface {
        /**
         * Supplies Client instances through the whisperplay client factory interface, with either
         * one shared protocol or separate input and output protocols.
         */
        public static class ClientFactory implements TServiceClientFactory<Client> {
            public ClientFactory() {}

            @Override
            public Client getClient(TProtocol prot) {
                // Passing prot twice makes input and output the same object; since the client only
                // writes, iprot_ is just stored and returned.
                return new Client(prot, prot);
            }

            @Override
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }

        /**
         * Only stores the two protocols; seqid_ starts at its default of 0, so a fresh client's
         * first message carries 1.
         */
        public Client(TProtocol iprot, TProtocol oprot) {
            this.iprot_ = iprot;
            this.oprot_ = oprot;
        }

        /**
         * Kept only so getInputProtocol can return it; no method in Client reads from it.
         */
        protected TProtocol iprot_;
        protected TProtocol oprot_;

        /**
         * Pre-incremented before each send, so the first message carries 1 and the second 2. Past
         * Integer.MAX_VALUE it wraps to negative values.
         */
        protected int seqid_;

        @Override
        public TProtocol getInputProtocol() {
            return this.iprot_;
        }

        @Override
        public TProtocol getOutputProtocol() {
            return this.oprot_;
        }

        @Override
        public void activitiesFound(Device origin, List<WPActivity> activities) throws TException {
            // Message type 1 is Thrift's CALL. The argument struct sits between writeMessageBegin
            // and writeMessageEnd, and the flush pushes the bytes out now rather than leaving them
            // in a transport buffer. The name string must equal the one Processor compares
            // against.
            this.oprot_.writeMessageBegin(new TMessage("activitiesFound", (byte) 1, ++this.seqid_));
            new ActivitiesFoundArgs(origin, activities).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }

        @Override
        public void propertyChanged(Device origin, BasicActivityKey activityKey, Property property) throws TException {
            // Same framing as activitiesFound. Nothing is read back, so a failure in the remote
            // handler never reaches this caller.
            this.oprot_.writeMessageBegin(new TMessage("propertyChanged", (byte) 1, ++this.seqid_));
            new PropertyChangedArgs(origin, activityKey, property).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }

        @Override
        public void propertiesChanged(Device origin, BasicActivityKey activityKey, List<Property> properties) throws TException {
            // Empty and null lists differ on the wire: an empty list is written with count 0,
            // while a null list is left out and the peer sees null.
            this.oprot_.writeMessageBegin(new TMessage("propertiesChanged", (byte) 1, ++this.seqid_));
            new PropertiesChangedArgs(origin, activityKey, properties).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }

        @Override
        public void extendedPropertyChanged(Device origin, BasicActivityKey activityKey, Property property, DeviceCallback dataSource) throws TException {
            // A null dataSource is simply left out of the struct, and the receiving handler gets
            // null for it.
            this.oprot_.writeMessageBegin(new TMessage("extendedPropertyChanged", (byte) 1, ++this.seqid_));
            new ExtendedPropertyChangedArgs(origin, activityKey, property, dataSource).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }

        @Override
        public void extendedPropertiesChanged(Device origin, BasicActivityKey activityKey, List<Property> properties, DeviceCallback dataSource) throws TException {
            // Combines the list form of propertiesChanged with the optional dataSource field 4;
            // each one is written only when non-null.
            this.oprot_.writeMessageBegin(new TMessage("extendedPropertiesChanged", (byte) 1, ++this.seqid_));
            new ExtendedPropertiesChangedArgs(origin, activityKey, properties, dataSource).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }

        @Override
        public void activityAdded(Device origin, WPActivity activity) throws TException {
            // Sends one activity as a single struct field instead of wrapping it in a list as
            // activitiesFound does.
            this.oprot_.writeMessageBegin(new TMessage("activityAdded", (byte) 1, ++this.seqid_));
            new ActivityAddedArgs(origin, activity).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }

        @Override
        public void activityRemoved(Device origin, BasicActivityKey activityKey) throws TException {
            // Only the origin and key go out, so the receiver must identify the activity from the
            // key alone.
            this.oprot_.writeMessageBegin(new TMessage("activityRemoved", (byte) 1, ++this.seqid_));
            new ActivityRemovedArgs(origin, activityKey).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }

        @Override
        public void activityDevicesModified(Device origin, BasicActivityKey activityKey, List<Device> devices) throws TException {
            // The devices list is written in iteration order, and ActivityDevicesModifiedArgs.read
            // rebuilds it in the same order.
            this.oprot_.writeMessageBegin(new TMessage("activityDevicesModified", (byte) 1, ++this.seqid_));
            new ActivityDevicesModifiedArgs(origin, activityKey, devices).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }

        @Override
        public void activityAccessLevelChanged(Device origin, BasicActivityKey activityKey, ActivityAccessType newAccessLevel, Device changeRequester) throws TException {
            // newAccessLevel travels as its integer value (field 3, i32), not as a struct like the
            // other arguments.
            this.oprot_.writeMessageBegin(new TMessage("activityAccessLevelChanged", (byte) 1, ++this.seqid_));
            new ActivityAccessLevelChangedArgs(origin, activityKey, newAccessLevel, changeRequester).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }
    }

    /**
     * Contract met by Client, which forwards each call to the wire, and by the handler given to
     * Processor, which receives decoded calls. In every method the parameter order matches field
     * ids 1, 2, 3, 4 of the method's Args struct.
     */
    public interface Iface {
        void activitiesFound(Device origin, List<WPActivity> activities) throws TException;

        void propertyChanged(Device origin, BasicActivityKey activityKey, Property property) throws TException;

        void propertiesChanged(Device origin, BasicActivityKey activityKey, List<Property> properties) throws TException;

        void extendedPropertyChanged(Device origin, BasicActivityKey activityKey, Property property, DeviceCallback dataSource) throws TException;

        void extendedPropertiesChanged(Device origin, BasicActivityKey activityKey, List<Property> properties, DeviceCallback dataSource) throws TException;

        void activityAdded(Device origin, WPActivity activity) throws TException;

        void activityRemoved(Device origin, BasicActivityKey activityKey) throws TException;

        void activityDevicesModified(Device origin, BasicActivityKey activityKey, List<Device> devices) throws TException;

        void activityAccessLevelChanged(Device origin, BasicActivityKey activityKey, ActivityAccessType newAccessLevel, Device changeRequester) throws TException;
    }

    public static class Processor<I extends Iface> implements TProcessor {
        /**
         * Receives every decoded call; it is set once in the constructor and never replaced.
         */
        private Iface iface_;

        public Processor(Iface iface) {
            this.iface_ = iface;
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            return process(iprot, oprot, null);
        }

        /**
         * Returns true when a known method was dispatched or an unknown name was answered, and
         * false after a protocol error was reported. A TException other than TProtocolException,
         * including one thrown by the handler, leaves the method with no reply written.
         */
        public boolean process(TProtocol iprot, TProtocol oprot, TMessage message) throws TException {
            // Callers that have already consumed the header pass it in so it is not read a second
            // time. Reading it again would misread the start of the argument struct.
            if (message == null) {
                message = iprot.readMessageBegin();
            }
            TMessage msg = message;
            // Kept so the error reply can echo the caller's sequence number. For example, a bad
            // body in message seqid 5 is answered with seqid 5.
            int seqid = msg.seqid;
            try {
                ActivitiesFoundArgs args;
                PropertyChangedArgs args2;
                PropertiesChangedArgs args3;
                ExtendedPropertyChangedArgs args4;
                ExtendedPropertiesChangedArgs args5;
                ActivityAddedArgs args6;
                ActivityRemovedArgs args7;
                ActivityDevicesModifiedArgs args8;
                // msg and message refer to the same object, so mixing the two names in this chain
                // changes nothing. Names are compared with case-sensitive equals, in declaration
                // order.
                if (msg.name.equals("activitiesFound")) {
                    args = new ActivitiesFoundArgs();
                    // read consumes the whole struct up to its STOP marker, and readMessageEnd
                    // closes the message before the handler runs. If the handler throws, the input
                    // is already past this message.
                    args.read(iprot);
                    iprot.readMessageEnd();
                    // Any argument the sender left out, or sent with an unexpected type, reaches
                    // the handler as null.
                    this.iface_.activitiesFound(args.origin, args.activities);
                } else if (message.name.equals("propertyChanged")) {
                    args2 = new PropertyChangedArgs();
                    args2.read(iprot);
                    iprot.readMessageEnd();
                    // The same read, readMessageEnd and dispatch order as the first branch; the
                    // handler sees null for any field not on the wire.
                    this.iface_.propertyChanged(args2.origin, args2.activityKey, args2.property);
                } else if (message.name.equals("propertiesChanged")) {
                    args3 = new PropertiesChangedArgs();
                    args3.read(iprot);
                    iprot.readMessageEnd();
                    // properties is a fresh ArrayList built by read, or null if field 3 was
                    // absent.
                    this.iface_.propertiesChanged(args3.origin, args3.activityKey, args3.properties);
                } else if (message.name.equals("extendedPropertyChanged")) {
                    args4 = new ExtendedPropertyChangedArgs();
                    args4.read(iprot);
                    iprot.readMessageEnd();
                    // dataSource is null unless field 4 arrived as a struct.
                    this.iface_.extendedPropertyChanged(args4.origin, args4.activityKey, args4.property, args4.dataSource);
                } else if (message.name.equals("extendedPropertiesChanged")) {
                    args5 = new ExtendedPropertiesChangedArgs();
                    args5.read(iprot);
                    iprot.readMessageEnd();
                    // Both the list and the optional dataSource may be null here.
                    this.iface_.extendedPropertiesChanged(args5.origin, args5.activityKey, args5.properties, args5.dataSource);
                } else if (message.name.equals("activityAdded")) {
                    args6 = new ActivityAddedArgs();
                    args6.read(iprot);
                    iprot.readMessageEnd();
                    // activity is null if field 2 was missing or not a struct.
                    this.iface_.activityAdded(args6.origin, args6.activity);
                } else if (message.name.equals("activityRemoved")) {
                    args7 = new ActivityRemovedArgs();
                    args7.read(iprot);
                    iprot.readMessageEnd();
                    // Only two fields are decoded; any extra fields in the body were skipped by
                    // read.
                    this.iface_.activityRemoved(args7.origin, args7.activityKey);
                } else if (message.name.equals("activityDevicesModified")) {
                    args8 = new ActivityDevicesModifiedArgs();
                    args8.read(iprot);
                    iprot.readMessageEnd();
                    // devices keeps the sender's order, since read appends elements as they
                    // arrive.
                    this.iface_.activityDevicesModified(args8.origin, args8.activityKey, args8.devices);
                } else if (message.name.equals("activityAccessLevelChanged")) {
                    ActivityAccessLevelChangedArgs args9 = new ActivityAccessLevelChangedArgs();
                    args9.read(iprot);
                    iprot.readMessageEnd();
                    // newAccessLevel comes from ActivityAccessType.findByValue, so the handler
                    // receives whatever that lookup returns for the received integer.
                    this.iface_.activityAccessLevelChanged(args9.origin, args9.activityKey, args9.newAccessLevel, args9.changeRequester);
                } else {
                    // Type 12 is Thrift's struct type. Skipping the whole body keeps the stream
                    // lined up for the next message even though the method is unknown.
                    TProtocolUtil.skip(iprot, (byte) 12);
                    iprot.readMessageEnd();
                    // Exception type 1 is Thrift's UNKNOWN_METHOD. The reply uses message type 3,
                    // EXCEPTION, and the original name and seqid so the sender can match it.
                    TApplicationException x = new TApplicationException(1, "Invalid method name: '" + message.name + "'");
                    oprot.writeMessageBegin(new TMessage(message.name, (byte) 3, message.seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                }
                // Reached for every dispatched method and for the unknown-name case alike, so true
                // does not mean a handler ran.
                return true;
            } catch (TProtocolException e) {
                // Closes the message before replying. The read had already failed partway, so any
                // bytes after the failure point are not consumed here.
                iprot.readMessageEnd();
                // Exception type 7 is Thrift's PROTOCOL_ERROR, and it carries the parser's message
                // text.
                TApplicationException x2 = new TApplicationException(7, e.getMessage());
                oprot.writeMessageBegin(new TMessage(message.name, (byte) 3, seqid));
                x2.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                // False tells the serving loop that this message could not be decoded, even though
                // an error reply was sent.
                return false;
            }
        }
    }

    /**
     * Struct activitiesFound_args: origin is field 1 (struct) and activities is field 2 (list of
     * structs). Fields are public and nullable, and both Client and Processor use them directly.
     */
    public static final class ActivitiesFoundArgs implements Serializable {
        /**
         * Constants are declared in name order, but write emits them by id: origin first, then
         * activities.
         */
        private static final TField ACTIVITIES_FIELD_DESC = new TField("activities", (byte) 15, (short) 2);
        private static final TField ORIGIN_FIELD_DESC = new TField("origin", (byte) 12, (short) 1);
        public List<WPActivity> activities;
        public Device origin;

        /**
         * Keeps the given list reference itself, so changes to that list before write are what
         * gets sent.
         */
        public ActivitiesFoundArgs(Device origin, List<WPActivity> activities) {
            this.origin = origin;
            this.activities = activities;
        }

        /**
         * Used by Processor before read fills the fields; until then both stay null.
         */
        public ActivitiesFoundArgs() {
        }

        /**
         * Loops over fields until one has type 0, Thrift's STOP. A field is kept only when both
         * its id and its expected type match. Otherwise its value is skipped and the member keeps
         * its earlier value. If an id arrives twice, the later value wins.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 1:
                        // Type 12 marks a struct. A wrong type here is skipped rather than
                        // failing, so origin stays null.
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.origin = new Device();
                            this.origin.read(iprot);
                            break;
                        }
                    case 2:
                        if (field.type != 15) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            TList _list = iprot.readListBegin();
                            // The list is sized from the declared count. A header of count 3 leads
                            // to three WPActivity reads in order, and a count of 0 gives an empty
                            // list rather than null.
                            this.activities = new ArrayList(_list.size);
                            for (int _i = 0; _i < _list.size; _i++) {
                                WPActivity _elem = new WPActivity();
                                _elem.read(iprot);
                                this.activities.add(_elem);
                            }
                            // readListEnd must pair with readListBegin before readFieldEnd, or
                            // protocols that track nesting lose their place.
                            iprot.readListEnd();
                            break;
                        }
                    default:
                        // Unknown ids are skipped by their declared type, which lets a sender add
                        // fields this reader does not know.
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                // Runs after every field, including skipped ones, so each readFieldBegin has a
                // matching end.
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes only non-null members in id order and then a STOP marker. A null member is simply
         * absent, and the reader leaves it null.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("activitiesFound_args"));
            if (this.origin != null) {
                oprot.writeFieldBegin(ORIGIN_FIELD_DESC);
                this.origin.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.activities != null) {
                oprot.writeFieldBegin(ACTIVITIES_FIELD_DESC);
                // Element type 12 (struct) and the current size() form the list header. The loop
                // must then write exactly that many elements.
                oprot.writeListBegin(new TList((byte) 12, this.activities.size()));
                for (WPActivity _iter : this.activities) {
                    _iter.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            // The STOP marker is what ends the reader's field loop; without it read would run into
            // the next message.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Struct propertyChanged_args has three struct fields: origin (1), activityKey (2) and
     * property (3).
     */
    public static final class PropertyChangedArgs implements Serializable {
        private static final TField ACTIVITY_KEY_FIELD_DESC = new TField("activityKey", (byte) 12, (short) 2);
        private static final TField ORIGIN_FIELD_DESC = new TField("origin", (byte) 12, (short) 1);
        private static final TField PROPERTY_FIELD_DESC = new TField("property", (byte) 12, (short) 3);
        public BasicActivityKey activityKey;
        public Device origin;
        public Property property;

        public PropertyChangedArgs(Device origin, BasicActivityKey activityKey, Property property) {
            this.origin = origin;
            this.activityKey = activityKey;
            this.property = property;
        }

        public PropertyChangedArgs() {
        }

        /**
         * Follows the same field loop as ActivitiesFoundArgs.read: fields are matched by id and
         * type, mismatches and unknown ids are skipped, and the loop stops at type 0.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 1:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            // A new Device is made for each occurrence, so a repeated field 1
                            // replaces the object instead of merging into it.
                            this.origin = new Device();
                            this.origin.read(iprot);
                            break;
                        }
                    case 2:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            // BasicActivityKey decodes its own nested struct from the current
                            // position. Its read must consume exactly its own fields and STOP, or
                            // this loop goes out of step.
                            this.activityKey = new BasicActivityKey();
                            this.activityKey.read(iprot);
                            break;
                        }
                    case 3:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            // The same nested struct pattern applies to the single Property value.
                            this.property = new Property();
                            this.property.read(iprot);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Struct name propertyChanged_args is written for the struct header; field ids 1 to 3 are
         * emitted in order, each only if non-null.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("propertyChanged_args"));
            if (this.origin != null) {
                oprot.writeFieldBegin(ORIGIN_FIELD_DESC);
                this.origin.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.activityKey != null) {
                oprot.writeFieldBegin(ACTIVITY_KEY_FIELD_DESC);
                this.activityKey.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.property != null) {
                oprot.writeFieldBegin(PROPERTY_FIELD_DESC);
                this.property.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Struct propertiesChanged_args carries a list of Property structs as field 3 (Thrift type 15,
     * list), next to origin and activityKey.
     */
    public static final class PropertiesChangedArgs implements Serializable {
        private static final TField ACTIVITY_KEY_FIELD_DESC = new TField("activityKey", (byte) 12, (short) 2);
        private static final TField ORIGIN_FIELD_DESC = new TField("origin", (byte) 12, (short) 1);
        private static final TField PROPERTIES_FIELD_DESC = new TField("properties", (byte) 15, (short) 3);
        public BasicActivityKey activityKey;
        public Device origin;
        public List<Property> properties;

        public PropertiesChangedArgs(Device origin, BasicActivityKey activityKey, List<Property> properties) {
            this.origin = origin;
            this.activityKey = activityKey;
            this.properties = properties;
        }

        public PropertiesChangedArgs() {
        }

        /**
         * Uses the same field loop as the other Args readers. Field 3 is accepted only as a list
         * and decoded element by element.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 1:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.origin = new Device();
                            this.origin.read(iprot);
                            break;
                        }
                    case 2:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.activityKey = new BasicActivityKey();
                            this.activityKey.read(iprot);
                            break;
                        }
                    case 3:
                        // Type 15 is Thrift's list type; a non-list field 3 is skipped and
                        // properties stays null.
                        if (field.type != 15) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            TList _list = iprot.readListBegin();
                            // Capacity comes from the received count, and each element is a fresh
                            // Property read in place.
                            this.properties = new ArrayList(_list.size);
                            for (int _i = 0; _i < _list.size; _i++) {
                                Property _elem = new Property();
                                _elem.read(iprot);
                                this.properties.add(_elem);
                            }
                            iprot.readListEnd();
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * A null properties list is left out entirely. An empty list is written as a list header
         * with count 0.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("propertiesChanged_args"));
            if (this.origin != null) {
                oprot.writeFieldBegin(ORIGIN_FIELD_DESC);
                this.origin.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.activityKey != null) {
                oprot.writeFieldBegin(ACTIVITY_KEY_FIELD_DESC);
                this.activityKey.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.properties != null) {
                oprot.writeFieldBegin(PROPERTIES_FIELD_DESC);
                // Elements are declared as structs (type 12), which matches each Property writing
                // itself as a nested struct.
                oprot.writeListBegin(new TList((byte) 12, this.properties.size()));
                for (Property _iter : this.properties) {
                    _iter.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Struct extendedPropertyChanged_args: propertyChanged's three fields plus dataSource, a
     * DeviceCallback struct, as field 4.
     */
    public static final class ExtendedPropertyChangedArgs implements Serializable {
        private static final TField ACTIVITY_KEY_FIELD_DESC = new TField("activityKey", (byte) 12, (short) 2);
        private static final TField DATA_SOURCE_FIELD_DESC = new TField("dataSource", (byte) 12, (short) 4);
        private static final TField ORIGIN_FIELD_DESC = new TField("origin", (byte) 12, (short) 1);
        private static final TField PROPERTY_FIELD_DESC = new TField("property", (byte) 12, (short) 3);
        public BasicActivityKey activityKey;
        public DeviceCallback dataSource;
        public Device origin;
        public Property property;

        public ExtendedPropertyChangedArgs(Device origin, BasicActivityKey activityKey, Property property, DeviceCallback dataSource) {
            this.origin = origin;
            this.activityKey = activityKey;
            this.property = property;
            this.dataSource = dataSource;
        }

        public ExtendedPropertyChangedArgs() {
        }

        /**
         * Accepts fields 1 to 4 as structs. The same skip rules apply, so a peer that omits field
         * 4 leaves dataSource null.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 1:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.origin = new Device();
                            this.origin.read(iprot);
                            break;
                        }
                    case 2:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.activityKey = new BasicActivityKey();
                            this.activityKey.read(iprot);
                            break;
                        }
                    case 3:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.property = new Property();
                            this.property.read(iprot);
                            break;
                        }
                    case 4:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            // DeviceCallback reads its own nested struct here, just as Device and
                            // Property do above.
                            this.dataSource = new DeviceCallback();
                            this.dataSource.read(iprot);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes up to four fields in id order; dataSource comes last and only when non-null.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("extendedPropertyChanged_args"));
            if (this.origin != null) {
                oprot.writeFieldBegin(ORIGIN_FIELD_DESC);
                this.origin.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.activityKey != null) {
                oprot.writeFieldBegin(ACTIVITY_KEY_FIELD_DESC);
                this.activityKey.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.property != null) {
                oprot.writeFieldBegin(PROPERTY_FIELD_DESC);
                this.property.write(oprot);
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
     * Struct extendedPropertiesChanged_args: origin (1), activityKey (2), a Property list (3) and
     * a DeviceCallback (4).
     */
    public static final class ExtendedPropertiesChangedArgs implements Serializable {
        private static final TField ACTIVITY_KEY_FIELD_DESC = new TField("activityKey", (byte) 12, (short) 2);
        private static final TField DATA_SOURCE_FIELD_DESC = new TField("dataSource", (byte) 12, (short) 4);
        private static final TField ORIGIN_FIELD_DESC = new TField("origin", (byte) 12, (short) 1);
        private static final TField PROPERTIES_FIELD_DESC = new TField("properties", (byte) 15, (short) 3);
        public BasicActivityKey activityKey;
        public DeviceCallback dataSource;
        public Device origin;
        public List<Property> properties;

        public ExtendedPropertiesChangedArgs(Device origin, BasicActivityKey activityKey, List<Property> properties, DeviceCallback dataSource) {
            this.origin = origin;
            this.activityKey = activityKey;
            this.properties = properties;
            this.dataSource = dataSource;
        }

        public ExtendedPropertiesChangedArgs() {
        }

        /**
         * Field 3 is decoded as a list and field 4 as a struct. Any other id, or a type mismatch,
         * is skipped without error.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 1:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.origin = new Device();
                            this.origin.read(iprot);
                            break;
                        }
                    case 2:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.activityKey = new BasicActivityKey();
                            this.activityKey.read(iprot);
                            break;
                        }
                    case 3:
                        if (field.type != 15) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            // As in PropertiesChangedArgs, a declared count of 2 produces exactly
                            // two Property reads, appended in order.
                            TList _list = iprot.readListBegin();
                            this.properties = new ArrayList(_list.size);
                            for (int _i = 0; _i < _list.size; _i++) {
                                Property _elem = new Property();
                                _elem.read(iprot);
                                this.properties.add(_elem);
                            }
                            iprot.readListEnd();
                            break;
                        }
                    case 4:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.dataSource = new DeviceCallback();
                            this.dataSource.read(iprot);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * The list header and its elements go out before the optional dataSource field, keeping id
         * order 1 to 4.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("extendedPropertiesChanged_args"));
            if (this.origin != null) {
                oprot.writeFieldBegin(ORIGIN_FIELD_DESC);
                this.origin.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.activityKey != null) {
                oprot.writeFieldBegin(ACTIVITY_KEY_FIELD_DESC);
                this.activityKey.write(oprot);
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
     * Struct activityAdded_args: origin (1) and a single WPActivity struct (2).
     */
    public static final class ActivityAddedArgs implements Serializable {
        private static final TField ACTIVITY_FIELD_DESC = new TField("activity", (byte) 12, (short) 2);
        private static final TField ORIGIN_FIELD_DESC = new TField("origin", (byte) 12, (short) 1);
        public WPActivity activity;
        public Device origin;

        public ActivityAddedArgs(Device origin, WPActivity activity) {
            this.origin = origin;
            this.activity = activity;
        }

        public ActivityAddedArgs() {
        }

        /**
         * Reads origin and activity as structs; anything else is skipped, and both start out null.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 1:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.origin = new Device();
                            this.origin.read(iprot);
                            break;
                        }
                    case 2:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            // A fresh WPActivity decodes the nested struct; a repeated field 2
                            // replaces it.
                            this.activity = new WPActivity();
                            this.activity.read(iprot);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Each of the two fields is written only when non-null, then the STOP marker.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("activityAdded_args"));
            if (this.origin != null) {
                oprot.writeFieldBegin(ORIGIN_FIELD_DESC);
                this.origin.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.activity != null) {
                oprot.writeFieldBegin(ACTIVITY_FIELD_DESC);
                this.activity.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Struct activityRemoved_args: origin (1) and activityKey (2), both structs.
     */
    public static final class ActivityRemovedArgs implements Serializable {
        private static final TField ACTIVITY_KEY_FIELD_DESC = new TField("activityKey", (byte) 12, (short) 2);
        private static final TField ORIGIN_FIELD_DESC = new TField("origin", (byte) 12, (short) 1);
        public BasicActivityKey activityKey;
        public Device origin;

        public ActivityRemovedArgs(Device origin, BasicActivityKey activityKey) {
            this.origin = origin;
            this.activityKey = activityKey;
        }

        public ActivityRemovedArgs() {
        }

        /**
         * Same two-field loop as ActivityAddedArgs, except that field 2 decodes into a
         * BasicActivityKey.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 1:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.origin = new Device();
                            this.origin.read(iprot);
                            break;
                        }
                    case 2:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.activityKey = new BasicActivityKey();
                            this.activityKey.read(iprot);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * If both fields are null, the struct on the wire holds only a STOP marker.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("activityRemoved_args"));
            if (this.origin != null) {
                oprot.writeFieldBegin(ORIGIN_FIELD_DESC);
                this.origin.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.activityKey != null) {
                oprot.writeFieldBegin(ACTIVITY_KEY_FIELD_DESC);
                this.activityKey.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Struct activityDevicesModified_args: origin (1), activityKey (2) and a list of Device
     * structs (3).
     */
    public static final class ActivityDevicesModifiedArgs implements Serializable {
        private static final TField ACTIVITY_KEY_FIELD_DESC = new TField("activityKey", (byte) 12, (short) 2);
        private static final TField DEVICES_FIELD_DESC = new TField("devices", (byte) 15, (short) 3);
        private static final TField ORIGIN_FIELD_DESC = new TField("origin", (byte) 12, (short) 1);
        public BasicActivityKey activityKey;
        public List<Device> devices;
        public Device origin;

        public ActivityDevicesModifiedArgs(Device origin, BasicActivityKey activityKey, List<Device> devices) {
            this.origin = origin;
            this.activityKey = activityKey;
            this.devices = devices;
        }

        public ActivityDevicesModifiedArgs() {
        }

        /**
         * Field 3 must arrive as a list (type 15); otherwise it is skipped and devices stays null.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 1:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.origin = new Device();
                            this.origin.read(iprot);
                            break;
                        }
                    case 2:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.activityKey = new BasicActivityKey();
                            this.activityKey.read(iprot);
                            break;
                        }
                    case 3:
                        if (field.type != 15) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            TList _list = iprot.readListBegin();
                            // Sized by the received count; each Device is read as a nested struct
                            // and appended, so order is kept.
                            this.devices = new ArrayList(_list.size);
                            for (int _i = 0; _i < _list.size; _i++) {
                                Device _elem = new Device();
                                _elem.read(iprot);
                                this.devices.add(_elem);
                            }
                            iprot.readListEnd();
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * The devices list is written as a header of struct type and size, then each Device, then
         * readListEnd's matching writeListEnd.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("activityDevicesModified_args"));
            if (this.origin != null) {
                oprot.writeFieldBegin(ORIGIN_FIELD_DESC);
                this.origin.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.activityKey != null) {
                oprot.writeFieldBegin(ACTIVITY_KEY_FIELD_DESC);
                this.activityKey.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.devices != null) {
                oprot.writeFieldBegin(DEVICES_FIELD_DESC);
                oprot.writeListBegin(new TList((byte) 12, this.devices.size()));
                for (Device _iter : this.devices) {
                    _iter.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Struct activityAccessLevelChanged_args: origin (1), activityKey (2), newAccessLevel as an
     * i32 (3) and changeRequester (4).
     */
    public static final class ActivityAccessLevelChangedArgs implements Serializable {
        private static final TField ACTIVITY_KEY_FIELD_DESC = new TField("activityKey", (byte) 12, (short) 2);
        private static final TField CHANGE_REQUESTER_FIELD_DESC = new TField("changeRequester", (byte) 12, (short) 4);
        private static final TField NEW_ACCESS_LEVEL_FIELD_DESC = new TField("newAccessLevel", (byte) 8, (short) 3);
        private static final TField ORIGIN_FIELD_DESC = new TField("origin", (byte) 12, (short) 1);
        public BasicActivityKey activityKey;
        public Device changeRequester;
        public ActivityAccessType newAccessLevel;
        public Device origin;

        public ActivityAccessLevelChangedArgs(Device origin, BasicActivityKey activityKey, ActivityAccessType newAccessLevel, Device changeRequester) {
            this.origin = origin;
            this.activityKey = activityKey;
            this.newAccessLevel = newAccessLevel;
            this.changeRequester = changeRequester;
        }

        public ActivityAccessLevelChangedArgs() {
        }

        /**
         * Field 3 is expected as Thrift type 8 (i32); the other three fields are structs.
         * Mismatched types and unknown ids are skipped.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 1:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.origin = new Device();
                            this.origin.read(iprot);
                            break;
                        }
                    case 2:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.activityKey = new BasicActivityKey();
                            this.activityKey.read(iprot);
                            break;
                        }
                    case 3:
                        if (field.type != 8) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            // The raw integer is mapped through ActivityAccessType.findByValue, so
                            // the member holds that lookup's result for the received number.
                            this.newAccessLevel = ActivityAccessType.findByValue(iprot.readI32());
                            break;
                        }
                    case 4:
                        if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.changeRequester = new Device();
                            // changeRequester is a Device struct decoded like origin but kept in
                            // its own field.
                            this.changeRequester.read(iprot);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes only non-null members in id order. The enum goes out as its integer value, the
         * other fields as nested structs.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("activityAccessLevelChanged_args"));
            if (this.origin != null) {
                oprot.writeFieldBegin(ORIGIN_FIELD_DESC);
                this.origin.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.activityKey != null) {
                oprot.writeFieldBegin(ACTIVITY_KEY_FIELD_DESC);
                this.activityKey.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.newAccessLevel != null) {
                oprot.writeFieldBegin(NEW_ACCESS_LEVEL_FIELD_DESC);
                // getValue gives the integer sent on the wire; read maps it back through
                // findByValue.
                oprot.writeI32(this.newAccessLevel.getValue());
                oprot.writeFieldEnd();
            }
            if (this.changeRequester != null) {
                oprot.writeFieldBegin(CHANGE_REQUESTER_FIELD_DESC);
                this.changeRequester.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
