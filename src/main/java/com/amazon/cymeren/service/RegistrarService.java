/*
 * Carries remote calls for a device and service registry over Apache Thrift protocols. Each
 * operation in Iface has an args struct and a result struct, and each struct reads and writes
 * itself one field at a time. Client sends a CALL message holding an args struct, flushes it, then
 * reads the reply and either returns the result's success value or throws. Processor reads the
 * message header, picks the Iface method by name, and writes back a REPLY built from the result
 * struct. Both ends must agree on the field ids and type codes in each struct's TField constants,
 * because read matches on them.
 */
package com.amazon.cymeren.service;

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
 * Has no instance state; every nested type is static, so Client, Processor and the structs are
 * created directly and never need an instance of this outer class.
 */
public class RegistrarService {

    /**
     * Request body for registerService, with the description as struct field 1 and the supported
     * internal transports as string list field 2; the Client fills it through the two-argument
     * constructor and the Processor fills it through read.
     */
    public static final class RegisterServiceArgs implements Serializable {
        /**
         * Null means the field was absent, either never set by the caller or missing from the
         * incoming message; write leaves out a null field entirely.
         */
        public ServiceDescription description;
        /**
         * The list reference is stored as given by the constructor, so changes the caller makes to
         * the list before write runs are what go on the wire.
         */
        public List<String> internalTransportsSupported;

        /**
         * Leaves both fields null so that read can fill them; the Processor relies on this before
         * calling read.
         */
        public RegisterServiceArgs() {
        }

        public RegisterServiceArgs(ServiceDescription description, List<String> internalTransportsSupported) {
            this.description = description;
            this.internalTransportsSupported = internalTransportsSupported;
        }

        /**
         * Type code 12 is Thrift's STRUCT and id 1 is the wire key; the peer's reader matches on
         * this id and type, so changing either stops old peers from seeing the field.
         */
        private static final TField DESCRIPTION_FIELD_DESC = new TField("description", (byte) 12, (short) 1);
        /**
         * Type code 15 is Thrift's LIST; the element type is given separately when the list header
         * is written.
         */
        private static final TField INTERNAL_TRANSPORTS_SUPPORTED_FIELD_DESC = new TField("internalTransportsSupported", (byte) 15, (short) 2);

        /**
         * Reads field headers until the STOP marker and keeps only ids 1 and 2 with the expected
         * types; every other field is skipped, so a sender with extra fields is still accepted.
         */
        public void read(TProtocol iprot) throws TException {
            TList list;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                // Type 0 is the STOP marker that write emits after the last field; without this
                // check the loop would read past the struct.
                if (field.type == 0) {
                    break;
                }
                switch (field.id) {
                    case 1:
                        // A field with the right id but a different type is skipped rather than
                        // misread, which keeps the stream aligned for the next field header.
                        if (field.type == 12) {
                            // The new object is stored before its read runs, so if that read
                            // throws, description keeps a half-filled object; if id 1 repeats, the
                            // later copy replaces the earlier one.
                            ServiceDescription serviceDescription = new ServiceDescription();
                            this.description = serviceDescription;
                            serviceDescription.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    case 2:
                        if (field.type == 15) {
                            // The list header gives the element count; the loop reads exactly that
                            // many strings, so a header saying 3 consumes three strings and then
                            // expects the list end.
                            list = iprot.readListBegin();
                            // The declared count only presizes the ArrayList; its size comes from
                            // the strings actually added in the loop.
                            this.internalTransportsSupported = new ArrayList(list.size);
                            for (int i = 0; i < list.size; i++) {
                                this.internalTransportsSupported.add(iprot.readString());
                            }
                            iprot.readListEnd();
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    // Unknown ids fall here and are skipped whole, including nested structs and
                    // lists, since TProtocolUtil.skip reads a value of the given type without
                    // keeping it.
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                // Called for every field, whether read or skipped, to balance the readFieldBegin
                // at the top of the loop as the protocol requires.
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes only the non-null fields, in id order, then the STOP marker that read depends on
         * to end its loop.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerService_args"));
            if (this.description != null) {
                oprot.writeFieldBegin(DESCRIPTION_FIELD_DESC);
                this.description.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.internalTransportsSupported != null) {
                oprot.writeFieldBegin(INTERNAL_TRANSPORTS_SUPPORTED_FIELD_DESC);
                // Element type 11 is Thrift's STRING and the count is the list's current size; if
                // the list changes while the loop runs, the count written no longer matches the
                // strings written.
                oprot.writeListBegin(new TList((byte) 11, this.internalTransportsSupported.size()));
                for (String item : this.internalTransportsSupported) {
                    oprot.writeString(item);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            // The STOP marker is what ends the peer's read loop; leaving it out would make the
            // reader treat the next bytes as another field header.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body for registerService; the return value travels as field id 0, which by Thrift
     * custom holds a method's success value.
     */
    public static final class RegisterServiceResult implements Serializable {
        /**
         * Id 0 with type 12; Client.registerService reads this field back and throws when it is
         * absent.
         */
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short) 0);
        public ServiceDescription success;

        public RegisterServiceResult(ServiceDescription success) {
            this.success = success;
        }

        public RegisterServiceResult() {
        }

        /**
         * Unlike the args reader this one uses an if chain, but the rule is the same: only id 0
         * with type 12 is kept and anything else is skipped.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id == 0 && field.type == 12) {
                    ServiceDescription serviceDescription = new ServiceDescription();
                    this.success = serviceDescription;
                    serviceDescription.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerService_result"));
            // When the Iface implementation returns null the field is left out, so the caller's
            // read finds nothing and Client throws code 5 instead of returning null.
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
     * Request body for deregisterService, holding only the description as struct field 1.
     */
    public static final class DeregisterServiceArgs implements Serializable {
        public ServiceDescription description;

        public DeregisterServiceArgs(ServiceDescription description) {
            this.description = description;
        }

        public DeregisterServiceArgs() {
        }

        private static final TField DESCRIPTION_FIELD_DESC = new TField("description", (byte) 12, (short) 1);

        /**
         * Stores a ServiceDescription only for id 1 with type 12; any other field is skipped, and
         * a missing field leaves description null for the Iface call.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id == 1 && field.type == 12) {
                    ServiceDescription serviceDescription = new ServiceDescription();
                    this.description = serviceDescription;
                    serviceDescription.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * An empty instance writes just the STOP marker, which the Processor reads back as a null
         * description.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("deregisterService_args"));
            if (this.description != null) {
                oprot.writeFieldBegin(DESCRIPTION_FIELD_DESC);
                this.description.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body for the void deregisterService call; it holds no fields, and its presence tells
     * the client the call finished without an application error.
     */
    public static final class DeregisterServiceResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                // Ends the struct and returns straight from inside the loop, so readFieldEnd is
                // called only for fields that were skipped.
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    // Any field a newer peer adds is read and thrown away, so the reply still
                    // parses.
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                }
            }
        }

        /**
         * Writes an empty struct: just the begin, the STOP marker and the end.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("deregisterService_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body for registerCallback: two string fields and three primitive fields; the
     * primitives can't be null, so a boolean flag per primitive records whether it was set.
     */
    public static final class RegisterCallbackArgs implements Serializable {
        public String cbIdPrefix;
        public String internalTransport;
        /**
         * Field 3 on the wire as a 32-bit integer; it defaults to 0 when absent from the message.
         */
        public int accessLevel;
        /**
         * Field 4 on the wire as a 16-bit integer, the only i16 field among the structs here.
         */
        public short version;
        /**
         * Field 5 on the wire as a 32-bit integer; it defaults to 0 when absent.
         */
        public int security;
        /**
         * Index of accessLevel's flag in __isset_vector; read and the full constructor write
         * indexes 0, 1 and 2 directly, which match these three constants.
         */
        private static final int __ACCESSLEVEL_ISSET_ID = 0;
        private static final int __VERSION_ISSET_ID = 1;
        private static final int __SECURITY_ISSET_ID = 2;
        /**
         * One flag per primitive field, in the order accessLevel, version, security; each is true
         * once a value was assigned by the constructor or read from the wire.
         */
        private boolean[] __isset_vector;

        /**
         * Assigns every field and marks all three primitive flags true, since each primitive
         * argument is an explicit value; this is the constructor Client.registerCallback uses.
         */
        public RegisterCallbackArgs(String cbIdPrefix, String internalTransport, int accessLevel, short version, int security) {
            // The array is created and stored first so the flag writes below land in the
            // instance's own vector.
            boolean[] issetVector = new boolean[3];
            this.__isset_vector = issetVector;
            this.cbIdPrefix = cbIdPrefix;
            this.internalTransport = internalTransport;
            this.accessLevel = accessLevel;
            issetVector[0] = true;
            this.version = version;
            issetVector[1] = true;
            this.security = security;
            issetVector[2] = true;
        }

        /**
         * Creates the three flags as false, so after read a flag stays false when its field was
         * absent, even though the field itself reads as 0.
         */
        public RegisterCallbackArgs() {
            this.__isset_vector = new boolean[3];
        }

        /**
         * Type 11 is Thrift's STRING, used by both string fields at ids 1 and 2.
         */
        private static final TField CB_ID_PREFIX_FIELD_DESC = new TField("cbIdPrefix", (byte) 11, (short) 1);
        private static final TField INTERNAL_TRANSPORT_FIELD_DESC = new TField("internalTransport", (byte) 11, (short) 2);
        /**
         * Type 8 is Thrift's I32; ids 3 to 5 carry the primitives in declaration order.
         */
        private static final TField ACCESS_LEVEL_FIELD_DESC = new TField("accessLevel", (byte) 8, (short) 3);
        /**
         * Type 6 is Thrift's I16, matching the short field, so readI16 and writeI16 are the calls
         * that pair with it.
         */
        private static final TField VERSION_FIELD_DESC = new TField("version", (byte) 6, (short) 4);
        private static final TField SECURITY_FIELD_DESC = new TField("security", (byte) 8, (short) 5);

        /**
         * Switches on the field id and keeps a value only when its type code matches the
         * descriptor; the matching isset flag is set only on a successful read.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    // Ends the struct and returns straight away at the STOP marker rather than
                    // breaking out of the loop.
                    iprot.readStructEnd();
                    return;
                }
                short currentId = field.id;
                switch (currentId) {
                    case 1:
                        if (field.type == 11) {
                            this.cbIdPrefix = iprot.readString();
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    case 2:
                        if (field.type == 11) {
                            this.internalTransport = iprot.readString();
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    case 3:
                        if (field.type == 8) {
                            // For example, a field id 3 of type 8 with value 2 gives accessLevel 2
                            // and sets flag 0; a field id 3 of type 11 is skipped, so accessLevel
                            // and its flag keep their old values.
                            this.accessLevel = iprot.readI32();
                            this.__isset_vector[0] = true;
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    case 4:
                        if (field.type == 6) {
                            this.version = iprot.readI16();
                            this.__isset_vector[1] = true;
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    case 5:
                        if (field.type == 8) {
                            this.security = iprot.readI32();
                            this.__isset_vector[2] = true;
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Strings are written only when non-null, but the three primitives are always written, so
         * a default-built instance sends accessLevel 0, version 0 and security 0 rather than
         * leaving them out.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerCallback_args"));
            if (this.cbIdPrefix != null) {
                oprot.writeFieldBegin(CB_ID_PREFIX_FIELD_DESC);
                oprot.writeString(this.cbIdPrefix);
                oprot.writeFieldEnd();
            }
            if (this.internalTransport != null) {
                oprot.writeFieldBegin(INTERNAL_TRANSPORT_FIELD_DESC);
                oprot.writeString(this.internalTransport);
                oprot.writeFieldEnd();
            }
            // Written whatever the isset flag says, so the receiving side always finds ids 3, 4
            // and 5 present.
            oprot.writeFieldBegin(ACCESS_LEVEL_FIELD_DESC);
            oprot.writeI32(this.accessLevel);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(VERSION_FIELD_DESC);
            oprot.writeI16(this.version);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(SECURITY_FIELD_DESC);
            oprot.writeI32(this.security);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body for registerCallback; the returned DeviceCallback is field 0 with type 12.
     */
    public static final class RegisterCallbackResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short) 0);
        public DeviceCallback success;

        public RegisterCallbackResult(DeviceCallback success) {
            this.success = success;
        }

        public RegisterCallbackResult() {
        }

        /**
         * Keeps only id 0 with type 12; a missing field leaves success null, which
         * Client.registerCallback turns into code 5.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id == 0 && field.type == 12) {
                    DeviceCallback deviceCallback = new DeviceCallback();
                    this.success = deviceCallback;
                    deviceCallback.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Leaves out a null success, which is how a null return from the implementation reaches
         * the caller as a missing result.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerCallback_result"));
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
     * Request body for deregisterCallback, holding the callback to remove as struct field 1.
     */
    public static final class DeregisterCallbackArgs implements Serializable {
        public DeviceCallback cb;

        public DeregisterCallbackArgs(DeviceCallback cb) {
            this.cb = cb;
        }

        public DeregisterCallbackArgs() {
        }

        private static final TField CB_FIELD_DESC = new TField("cb", (byte) 12, (short) 1);

        /**
         * Reads cb only for id 1 with type 12 and skips everything else; without that field cb
         * stays null.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id == 1 && field.type == 12) {
                    DeviceCallback deviceCallback = new DeviceCallback();
                    this.cb = deviceCallback;
                    deviceCallback.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes cb if present, then the STOP marker; the peer needs the marker to stop reading.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("deregisterCallback_args"));
            if (this.cb != null) {
                oprot.writeFieldBegin(CB_FIELD_DESC);
                this.cb.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body for deregisterCallback; reading it only consumes and discards fields up to
     * STOP.
     */
    public static final class DeregisterCallbackResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                }
            }
        }

        /**
         * Writes an empty struct named deregisterCallback_result.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("deregisterCallback_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty request body for getLocalRegisteredServices; the operation takes no arguments, but an
     * args struct is still sent so the message always has a body to read.
     */
    public static final class GetLocalRegisteredServicesArgs implements Serializable {
        /**
         * Skips any fields and returns at STOP, so a peer that sends arguments here is still read
         * without error.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                }
            }
        }

        /**
         * Writes only the STOP marker, which is all the Processor's read expects.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getLocalRegisteredServices_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body for getLocalRegisteredServices; success is a list of structs at field 0.
     */
    public static final class GetLocalRegisteredServicesResult implements Serializable {
        /**
         * Type 15 (LIST) with id 0; the element type 12 is written in the list header, not in this
         * descriptor.
         */
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 15, (short) 0);
        public List<ServiceDescription> success;

        public GetLocalRegisteredServicesResult(List<ServiceDescription> success) {
            this.success = success;
        }

        public GetLocalRegisteredServicesResult() {
        }

        /**
         * Takes the field only when id is 0 and type is 15; the inverted test sends every other
         * field to skip first.
         */
        public void read(TProtocol iprot) throws TException {
            TList list;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id != 0 || field.type != 15) {
                    TProtocolUtil.skip(iprot, field.type);
                } else {
                    // Each of the list.size elements is a ServiceDescription read in turn, so a
                    // header count of 2 makes two nested struct reads before the list end.
                    list = iprot.readListBegin();
                    // Replaces any earlier value, so a repeated field 0 keeps only the last list.
                    this.success = new ArrayList(list.size);
                    for (int i = 0; i < list.size; i++) {
                        ServiceDescription element = new ServiceDescription();
                        element.read(iprot);
                        this.success.add(element);
                    }
                    iprot.readListEnd();
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes the list with element type 12 and the current size, then each description's own
         * write; a null list leaves field 0 out.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getLocalRegisteredServices_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                // An empty list is still written as a header with count 0, which the reader turns
                // into an empty ArrayList rather than null, so the client returns it normally.
                oprot.writeListBegin(new TList((byte) 12, this.success.size()));
                for (ServiceDescription item : this.success) {
                    item.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body for search: a ServiceDescription at field 1 and a list of explorer id strings
     * at field 2.
     */
    public static final class SearchArgs implements Serializable {
        public ServiceDescription sd;
        /**
         * Null leaves field 2 out, so the Iface implementation receives null rather than an empty
         * list.
         */
        public List<String> explorerIds;

        public SearchArgs(ServiceDescription sd, List<String> explorerIds) {
            this.sd = sd;
            this.explorerIds = explorerIds;
        }

        public SearchArgs() {
        }

        private static final TField SD_FIELD_DESC = new TField("sd", (byte) 12, (short) 1);
        private static final TField EXPLORER_IDS_FIELD_DESC = new TField("explorerIds", (byte) 15, (short) 2);

        /**
         * Routes by field id through nested ifs: anything other than 1 or 2 is skipped, and ids 1
         * and 2 are kept only with types 12 and 15.
         */
        public void read(TProtocol iprot) throws TException {
            TList list;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                }
                short fieldId = field.id;
                // Id 2 is tested inside the branch for ids other than 1; id 1 falls through to the
                // struct check at the bottom.
                if (fieldId != 1) {
                    if (fieldId != 2) {
                        TProtocolUtil.skip(iprot, field.type);
                    } else if (field.type == 15) {
                        list = iprot.readListBegin();
                        // Presized from the header count; the strings added below fill it.
                        this.explorerIds = new ArrayList(list.size);
                        for (int i = 0; i < list.size; i++) {
                            this.explorerIds.add(iprot.readString());
                        }
                        iprot.readListEnd();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                } else if (field.type == 12) {
                    ServiceDescription serviceDescription = new ServiceDescription();
                    this.sd = serviceDescription;
                    serviceDescription.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes sd then explorerIds, each only when non-null, keeping fields in id order.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("search_args"));
            if (this.sd != null) {
                oprot.writeFieldBegin(SD_FIELD_DESC);
                this.sd.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.explorerIds != null) {
                oprot.writeFieldBegin(EXPLORER_IDS_FIELD_DESC);
                oprot.writeListBegin(new TList((byte) 11, this.explorerIds.size()));
                for (String item : this.explorerIds) {
                    oprot.writeString(item);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body for the void search call; receiving it means the server's search returned
     * without an application error.
     */
    public static final class SearchResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                }
            }
        }

        /**
         * Writes an empty struct named search_result.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("search_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body for searchAll: as search, plus a boolean at field 3 whose set state is tracked
     * by a single isset flag.
     */
    public static final class SearchAllArgs implements Serializable {
        public ServiceDescription sd;
        public List<String> explorerIds;
        /**
         * Field 3 with type 2 (BOOL); defaults to false when absent from the message.
         */
        public boolean accountOnly;
        /**
         * Index 0 into __isset_vector, the only primitive in this struct.
         */
        private static final int __ACCOUNTONLY_ISSET_ID = 0;
        /**
         * Holds one flag, set by the full constructor or when read finds a boolean at id 3.
         */
        private boolean[] __isset_vector;

        /**
         * Stores all three values and marks accountOnly as set; the lists and struct are stored by
         * reference.
         */
        public SearchAllArgs(ServiceDescription sd, List<String> explorerIds, boolean accountOnly) {
            boolean[] issetVector = new boolean[1];
            this.__isset_vector = issetVector;
            this.sd = sd;
            this.explorerIds = explorerIds;
            this.accountOnly = accountOnly;
            issetVector[0] = true;
        }

        /**
         * The flag starts false, so a message without id 3 leaves accountOnly false and its flag
         * unset.
         */
        public SearchAllArgs() {
            this.__isset_vector = new boolean[1];
        }

        private static final TField SD_FIELD_DESC = new TField("sd", (byte) 12, (short) 1);
        private static final TField EXPLORER_IDS_FIELD_DESC = new TField("explorerIds", (byte) 15, (short) 2);
        /**
         * Type code 2 is Thrift's BOOL.
         */
        private static final TField ACCOUNT_ONLY_FIELD_DESC = new TField("accountOnly", (byte) 2, (short) 3);

        /**
         * Nests the id checks three deep; only ids 1, 2 and 3 with types 12, 15 and 2 are kept,
         * everything else is skipped.
         */
        public void read(TProtocol iprot) throws TException {
            TList list;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                }
                short fieldId = field.id;
                if (fieldId != 1) {
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            TProtocolUtil.skip(iprot, field.type);
                        } else if (field.type == 2) {
                            // Sets the flag only after a boolean of the right type has been read;
                            // a field 3 of any other type is skipped and leaves the flag false.
                            this.accountOnly = iprot.readBool();
                            this.__isset_vector[0] = true;
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                    } else if (field.type == 15) {
                        list = iprot.readListBegin();
                        this.explorerIds = new ArrayList(list.size);
                        for (int i = 0; i < list.size; i++) {
                            this.explorerIds.add(iprot.readString());
                        }
                        iprot.readListEnd();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                } else if (field.type == 12) {
                    ServiceDescription serviceDescription = new ServiceDescription();
                    this.sd = serviceDescription;
                    serviceDescription.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * sd and explorerIds are written only when non-null, but accountOnly is always written, so
         * false goes on the wire even when it was never set.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("searchAll_args"));
            if (this.sd != null) {
                oprot.writeFieldBegin(SD_FIELD_DESC);
                this.sd.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.explorerIds != null) {
                oprot.writeFieldBegin(EXPLORER_IDS_FIELD_DESC);
                oprot.writeListBegin(new TList((byte) 11, this.explorerIds.size()));
                for (String item : this.explorerIds) {
                    oprot.writeString(item);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldBegin(ACCOUNT_ONLY_FIELD_DESC);
            oprot.writeBool(this.accountOnly);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body for the void searchAll call.
     */
    public static final class SearchAllResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                }
            }
        }

        /**
         * Writes an empty struct named searchAll_result.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("searchAll_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body for cancelSearch; explorerIds is field 1 here, while in SearchArgs and
     * SearchAllArgs the same list is field 2.
     */
    public static final class CancelSearchArgs implements Serializable {
        public List<String> explorerIds;

        public CancelSearchArgs(List<String> explorerIds) {
            this.explorerIds = explorerIds;
        }

        public CancelSearchArgs() {
        }

        /**
         * Id 1 with type 15; a peer sending the list at id 2 would have it skipped.
         */
        private static final TField EXPLORER_IDS_FIELD_DESC = new TField("explorerIds", (byte) 15, (short) 1);

        /**
         * Keeps only id 1 with type 15 and reads every element as a string.
         */
        public void read(TProtocol iprot) throws TException {
            TList list;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id != 1 || field.type != 15) {
                    TProtocolUtil.skip(iprot, field.type);
                } else {
                    list = iprot.readListBegin();
                    this.explorerIds = new ArrayList(list.size);
                    for (int i = 0; i < list.size; i++) {
                        this.explorerIds.add(iprot.readString());
                    }
                    iprot.readListEnd();
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes the list with element type 11 when non-null, then STOP.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("cancelSearch_args"));
            if (this.explorerIds != null) {
                oprot.writeFieldBegin(EXPLORER_IDS_FIELD_DESC);
                oprot.writeListBegin(new TList((byte) 11, this.explorerIds.size()));
                for (String item : this.explorerIds) {
                    oprot.writeString(item);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body for the void cancelSearch call.
     */
    public static final class CancelSearchResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                }
            }
        }

        /**
         * Writes an empty struct named cancelSearch_result.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("cancelSearch_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body for addRegistrarListener, holding the DeviceCallback at struct field 1.
     */
    public static final class AddRegistrarListenerArgs implements Serializable {
        public DeviceCallback listener;

        public AddRegistrarListenerArgs(DeviceCallback listener) {
            this.listener = listener;
        }

        public AddRegistrarListenerArgs() {
        }

        private static final TField LISTENER_FIELD_DESC = new TField("listener", (byte) 12, (short) 1);

        /**
         * Builds a DeviceCallback only for id 1 with type 12; without it, listener stays null and
         * that null is passed to the Iface.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id == 1 && field.type == 12) {
                    DeviceCallback deviceCallback = new DeviceCallback();
                    this.listener = deviceCallback;
                    deviceCallback.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes the listener struct if present, then STOP.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("addRegistrarListener_args"));
            if (this.listener != null) {
                oprot.writeFieldBegin(LISTENER_FIELD_DESC);
                this.listener.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body for the void addRegistrarListener call.
     */
    public static final class AddRegistrarListenerResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                }
            }
        }

        /**
         * Writes an empty struct named addRegistrarListener_result.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("addRegistrarListener_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body for removeRegistrarListener; same layout as AddRegistrarListenerArgs, told
     * apart only by the message name.
     */
    public static final class RemoveRegistrarListenerArgs implements Serializable {
        public DeviceCallback listener;

        public RemoveRegistrarListenerArgs(DeviceCallback listener) {
            this.listener = listener;
        }

        public RemoveRegistrarListenerArgs() {
        }

        private static final TField LISTENER_FIELD_DESC = new TField("listener", (byte) 12, (short) 1);

        /**
         * Reads listener from id 1 with type 12 and skips any other field.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id == 1 && field.type == 12) {
                    DeviceCallback deviceCallback = new DeviceCallback();
                    this.listener = deviceCallback;
                    deviceCallback.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes field 1 when listener is non-null, then STOP.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("removeRegistrarListener_args"));
            if (this.listener != null) {
                oprot.writeFieldBegin(LISTENER_FIELD_DESC);
                this.listener.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body for the void removeRegistrarListener call.
     */
    public static final class RemoveRegistrarListenerResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                }
            }
        }

        /**
         * Writes an empty struct named removeRegistrarListener_result.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("removeRegistrarListener_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body for getKnownDevices, carrying a DescriptionFilter at struct field 1.
     */
    public static final class GetKnownDevicesArgs implements Serializable {
        public DescriptionFilter filter;

        public GetKnownDevicesArgs(DescriptionFilter filter) {
            this.filter = filter;
        }

        public GetKnownDevicesArgs() {
        }

        private static final TField FILTER_FIELD_DESC = new TField("filter", (byte) 12, (short) 1);

        /**
         * Only id 1 with type 12 fills filter; a request without it passes null to the Iface.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id == 1 && field.type == 12) {
                    DescriptionFilter descriptionFilter = new DescriptionFilter();
                    this.filter = descriptionFilter;
                    descriptionFilter.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Leaves field 1 out when filter is null, so the receiving side sees null rather than an
         * empty filter.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getKnownDevices_args"));
            if (this.filter != null) {
                oprot.writeFieldBegin(FILTER_FIELD_DESC);
                this.filter.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body for getKnownDevices; success is a list of Device structs at field 0.
     */
    public static final class GetKnownDevicesResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 15, (short) 0);
        public List<Device> success;

        public GetKnownDevicesResult(List<Device> success) {
            this.success = success;
        }

        public GetKnownDevicesResult() {
        }

        /**
         * Takes field 0 only when its type is LIST and reads that many Device structs.
         */
        public void read(TProtocol iprot) throws TException {
            TList list;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id != 0 || field.type != 15) {
                    TProtocolUtil.skip(iprot, field.type);
                } else {
                    list = iprot.readListBegin();
                    this.success = new ArrayList(list.size);
                    for (int i = 0; i < list.size; i++) {
                        // Each element is a new Device filled by its own read, so elements never
                        // share state.
                        Device element = new Device();
                        element.read(iprot);
                        this.success.add(element);
                    }
                    iprot.readListEnd();
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes the element type as 12 and each Device in list order; a null list leaves field 0
         * out and the client throws code 5.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getKnownDevices_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeListBegin(new TList((byte) 12, this.success.size()));
                for (Device item : this.success) {
                    item.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body for verifyConnectivity: a list of Device structs at field 1.
     */
    public static final class VerifyConnectivityArgs implements Serializable {
        public List<Device> devices;

        public VerifyConnectivityArgs(List<Device> devices) {
            this.devices = devices;
        }

        public VerifyConnectivityArgs() {
        }

        private static final TField DEVICES_FIELD_DESC = new TField("devices", (byte) 15, (short) 1);

        /**
         * Keeps only id 1 with type 15; each list element is read as a Device.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id != 1 || field.type != 15) {
                    TProtocolUtil.skip(iprot, field.type);
                } else {
                    // The header's count sets how many Device structs are read; a count of 0 gives
                    // an empty list, not null.
                    TList list = iprot.readListBegin();
                    this.devices = new ArrayList(list.size);
                    for (int i = 0; i < list.size; i++) {
                        Device element = new Device();
                        element.read(iprot);
                        this.devices.add(element);
                    }
                    iprot.readListEnd();
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes the devices list with element type 12 when non-null, then STOP.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("verifyConnectivity_args"));
            if (this.devices != null) {
                oprot.writeFieldBegin(DEVICES_FIELD_DESC);
                oprot.writeListBegin(new TList((byte) 12, this.devices.size()));
                for (Device item : this.devices) {
                    item.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body for the void verifyConnectivity call.
     */
    public static final class VerifyConnectivityResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                }
            }
        }

        /**
         * Writes an empty struct named verifyConnectivity_result.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("verifyConnectivity_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body for getFilteredServices, with the DescriptionFilter at struct field 1.
     */
    public static final class GetFilteredServicesArgs implements Serializable {
        public DescriptionFilter filter;

        public GetFilteredServicesArgs(DescriptionFilter filter) {
            this.filter = filter;
        }

        public GetFilteredServicesArgs() {
        }

        private static final TField FILTER_FIELD_DESC = new TField("filter", (byte) 12, (short) 1);

        /**
         * Reads filter from id 1 with type 12 and skips everything else.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id == 1 && field.type == 12) {
                    DescriptionFilter descriptionFilter = new DescriptionFilter();
                    this.filter = descriptionFilter;
                    descriptionFilter.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes the filter field only when set, then STOP.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getFilteredServices_args"));
            if (this.filter != null) {
                oprot.writeFieldBegin(FILTER_FIELD_DESC);
                this.filter.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body for getFilteredServices; success is a list of ServiceDescription structs at field
     * 0.
     */
    public static final class GetFilteredServicesResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 15, (short) 0);
        public List<ServiceDescription> success;

        public GetFilteredServicesResult(List<ServiceDescription> success) {
            this.success = success;
        }

        public GetFilteredServicesResult() {
        }

        /**
         * Reads field 0 only when it is a list, building one ServiceDescription per element.
         */
        public void read(TProtocol iprot) throws TException {
            TList list;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id != 0 || field.type != 15) {
                    TProtocolUtil.skip(iprot, field.type);
                } else {
                    list = iprot.readListBegin();
                    this.success = new ArrayList(list.size);
                    for (int i = 0; i < list.size; i++) {
                        ServiceDescription element = new ServiceDescription();
                        element.read(iprot);
                        this.success.add(element);
                    }
                    iprot.readListEnd();
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * A null success leaves field 0 out, which the client reports as code 5 rather than
         * returning null.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getFilteredServices_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeListBegin(new TList((byte) 12, this.success.size()));
                for (ServiceDescription item : this.success) {
                    item.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty request body for getAllServices, which takes no arguments.
     */
    public static final class GetAllServicesArgs implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                }
            }
        }

        /**
         * Writes only the STOP marker.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getAllServices_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body for getAllServices; success is a list of DeviceServices structs at field 0.
     */
    public static final class GetAllServicesResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 15, (short) 0);
        public List<DeviceServices> success;

        public GetAllServicesResult(List<DeviceServices> success) {
            this.success = success;
        }

        public GetAllServicesResult() {
        }

        /**
         * Reads field 0 as a list of DeviceServices, one nested read per element.
         */
        public void read(TProtocol iprot) throws TException {
            TList list;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id != 0 || field.type != 15) {
                    TProtocolUtil.skip(iprot, field.type);
                } else {
                    list = iprot.readListBegin();
                    this.success = new ArrayList(list.size);
                    for (int i = 0; i < list.size; i++) {
                        DeviceServices element = new DeviceServices();
                        element.read(iprot);
                        this.success.add(element);
                    }
                    iprot.readListEnd();
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes element type 12 and each DeviceServices in order; null leaves the field out.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getAllServices_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeListBegin(new TList((byte) 12, this.success.size()));
                for (DeviceServices item : this.success) {
                    item.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body for getServicesByDevice, carrying a Device at struct field 1.
     */
    public static final class GetServicesByDeviceArgs implements Serializable {
        public Device device;

        public GetServicesByDeviceArgs(Device device) {
            this.device = device;
        }

        public GetServicesByDeviceArgs() {
        }

        private static final TField DEVICE_FIELD_DESC = new TField("device", (byte) 12, (short) 1);

        /**
         * Creates and reads a Device only for id 1 with type 12.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id == 1 && field.type == 12) {
                    Device readDevice = new Device();
                    this.device = readDevice;
                    readDevice.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes field 1 when device is non-null, then STOP.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getServicesByDevice_args"));
            if (this.device != null) {
                oprot.writeFieldBegin(DEVICE_FIELD_DESC);
                this.device.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body for getServicesByDevice; success is a list of ServiceDescription at field 0.
     */
    public static final class GetServicesByDeviceResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 15, (short) 0);
        public List<ServiceDescription> success;

        public GetServicesByDeviceResult(List<ServiceDescription> success) {
            this.success = success;
        }

        public GetServicesByDeviceResult() {
        }

        /**
         * Keeps field 0 only when it is a list; any other field is skipped.
         */
        public void read(TProtocol iprot) throws TException {
            TList list;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id != 0 || field.type != 15) {
                    TProtocolUtil.skip(iprot, field.type);
                } else {
                    list = iprot.readListBegin();
                    this.success = new ArrayList(list.size);
                    for (int i = 0; i < list.size; i++) {
                        ServiceDescription element = new ServiceDescription();
                        element.read(iprot);
                        this.success.add(element);
                    }
                    iprot.readListEnd();
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes the list of descriptions, or leaves field 0 out when it is null.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getServicesByDevice_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeListBegin(new TList((byte) 12, this.success.size()));
                for (ServiceDescription item : this.success) {
                    item.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body for getDevice, holding a single string at field 1.
     */
    public static final class GetDeviceArgs implements Serializable {
        public String uuid;

        public GetDeviceArgs(String uuid) {
            this.uuid = uuid;
        }

        public GetDeviceArgs() {
        }

        /**
         * Type 11 (STRING) at id 1.
         */
        private static final TField UUID_FIELD_DESC = new TField("uuid", (byte) 11, (short) 1);

        /**
         * Reads uuid only when id 1 carries a string; otherwise uuid stays null for the Iface
         * call.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id == 1 && field.type == 11) {
                    this.uuid = iprot.readString();
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes uuid when non-null; a null uuid sends an empty struct.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDevice_args"));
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
     * Reply body for getDevice; the Device is field 0 with type 12.
     */
    public static final class GetDeviceResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short) 0);
        public Device success;

        public GetDeviceResult(Device success) {
            this.success = success;
        }

        public GetDeviceResult() {
        }

        /**
         * Keeps only id 0 with type 12; a missing device leaves success null and the client throws
         * code 5.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id == 0 && field.type == 12) {
                    Device readDevice = new Device();
                    this.success = readDevice;
                    readDevice.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * A null success leaves field 0 out, so a lookup that returns null on the server surfaces
         * as an exception on the client.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDevice_result"));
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
     * Empty request body for getDevicesAndAllExplorerRoutes, which takes no arguments.
     */
    public static final class GetDevicesAndAllExplorerRoutesArgs implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                }
            }
        }

        /**
         * Writes only the STOP marker.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDevicesAndAllExplorerRoutes_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body for getDevicesAndAllExplorerRoutes; same layout as GetAllServicesResult, a list
     * of DeviceServices at field 0.
     */
    public static final class GetDevicesAndAllExplorerRoutesResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 15, (short) 0);
        public List<DeviceServices> success;

        public GetDevicesAndAllExplorerRoutesResult(List<DeviceServices> success) {
            this.success = success;
        }

        public GetDevicesAndAllExplorerRoutesResult() {
        }

        /**
         * Reads field 0 as a list of DeviceServices and skips any other field.
         */
        public void read(TProtocol iprot) throws TException {
            TList list;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id != 0 || field.type != 15) {
                    TProtocolUtil.skip(iprot, field.type);
                } else {
                    list = iprot.readListBegin();
                    this.success = new ArrayList(list.size);
                    for (int i = 0; i < list.size; i++) {
                        DeviceServices element = new DeviceServices();
                        element.read(iprot);
                        this.success.add(element);
                    }
                    iprot.readListEnd();
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes the list with element type 12, or leaves field 0 out when it is null.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDevicesAndAllExplorerRoutes_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeListBegin(new TList((byte) 12, this.success.size()));
                for (DeviceServices item : this.success) {
                    item.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body for getConnectionInfo, holding a single string at field 1.
     */
    public static final class GetConnectionInfoArgs implements Serializable {
        public String uuid;

        public GetConnectionInfoArgs(String uuid) {
            this.uuid = uuid;
        }

        public GetConnectionInfoArgs() {
        }

        private static final TField UUID_FIELD_DESC = new TField("uuid", (byte) 11, (short) 1);

        /**
         * Reads uuid from id 1 only when it is a string.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id == 1 && field.type == 11) {
                    this.uuid = iprot.readString();
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes uuid when non-null, then STOP.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getConnectionInfo_args"));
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
     * Reply body for getConnectionInfo; the ConnectionInfo struct is field 0.
     */
    public static final class GetConnectionInfoResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short) 0);
        public ConnectionInfo success;

        public GetConnectionInfoResult(ConnectionInfo success) {
            this.success = success;
        }

        public GetConnectionInfoResult() {
        }

        /**
         * Keeps id 0 with type 12 as a fresh ConnectionInfo; anything else is skipped.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id == 0 && field.type == 12) {
                    ConnectionInfo connectionInfo = new ConnectionInfo();
                    this.success = connectionInfo;
                    connectionInfo.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Leaves success out when null, which the client turns into code 5.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getConnectionInfo_result"));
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
     * Request body for getConnectionInfo2; its fields match GetConnectionInfoArgs, and only the
     * message name sends it to a different Iface method.
     */
    public static final class GetConnectionInfo2Args implements Serializable {
        public String uuid;

        public GetConnectionInfo2Args(String uuid) {
            this.uuid = uuid;
        }

        public GetConnectionInfo2Args() {
        }

        private static final TField UUID_FIELD_DESC = new TField("uuid", (byte) 11, (short) 1);

        /**
         * Reads uuid from id 1 only when it is a string.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id == 1 && field.type == 11) {
                    this.uuid = iprot.readString();
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes under the struct name getConnectionInfo2_args; the Processor routes on the
         * message name, not on this struct name.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getConnectionInfo2_args"));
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
     * Reply body for getConnectionInfo2, with the same single ConnectionInfo field as
     * GetConnectionInfoResult.
     */
    public static final class GetConnectionInfo2Result implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short) 0);
        public ConnectionInfo success;

        public GetConnectionInfo2Result(ConnectionInfo success) {
            this.success = success;
        }

        public GetConnectionInfo2Result() {
        }

        /**
         * Keeps id 0 with type 12 and skips everything else.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id == 0 && field.type == 12) {
                    ConnectionInfo connectionInfo = new ConnectionInfo();
                    this.success = connectionInfo;
                    connectionInfo.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Leaves success out when null.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getConnectionInfo2_result"));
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
     * Empty request body for clearDiscoveredCache, which takes no arguments.
     */
    public static final class ClearDiscoveredCacheArgs implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                }
            }
        }

        /**
         * Writes only the STOP marker.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("clearDiscoveredCache_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body for the void clearDiscoveredCache call.
     */
    public static final class ClearDiscoveredCacheResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                }
            }
        }

        /**
         * Writes an empty struct named clearDiscoveredCache_result.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("clearDiscoveredCache_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty request body for getAvailableExplorers, which takes no arguments.
     */
    public static final class GetAvailableExplorersArgs implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                }
            }
        }

        /**
         * Writes only the STOP marker.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getAvailableExplorers_args"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body for getAvailableExplorers; success is a list of strings at field 0.
     */
    public static final class GetAvailableExplorersResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 15, (short) 0);
        public List<String> success;

        public GetAvailableExplorersResult(List<String> success) {
            this.success = success;
        }

        public GetAvailableExplorersResult() {
        }

        /**
         * Reads field 0 as a list and every element as a string.
         */
        public void read(TProtocol iprot) throws TException {
            TList list;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id != 0 || field.type != 15) {
                    TProtocolUtil.skip(iprot, field.type);
                } else {
                    list = iprot.readListBegin();
                    this.success = new ArrayList(list.size);
                    for (int i = 0; i < list.size; i++) {
                        this.success.add(iprot.readString());
                    }
                    iprot.readListEnd();
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes element type 11 with the list size; an empty list still arrives as an empty list,
         * while null leaves the field out.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getAvailableExplorers_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeListBegin(new TList((byte) 11, this.success.size()));
                for (String item : this.success) {
                    oprot.writeString(item);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body for setDiscoverable: a boolean at field 1, an i32 at field 2 and a string list
     * at field 3; only the two primitives have isset flags.
     */
    public static final class SetDiscoverableArgs implements Serializable {
        /**
         * Field 1 with type 2 (BOOL); false when absent.
         */
        public boolean isDiscoverable;
        /**
         * Field 2 with type 8 (I32); 0 when absent.
         */
        public int timeout;
        public List<String> explorerIds;
        private static final int __ISDISCOVERABLE_ISSET_ID = 0;
        private static final int __TIMEOUT_ISSET_ID = 1;
        /**
         * Two flags: index 0 for isDiscoverable, index 1 for timeout.
         */
        private boolean[] __isset_vector;

        /**
         * Sets both flags true because both primitives are given explicitly; explorerIds has no
         * flag since null already marks it absent.
         */
        public SetDiscoverableArgs(boolean isDiscoverable, int timeout, List<String> explorerIds) {
            boolean[] issetVector = new boolean[2];
            this.__isset_vector = issetVector;
            this.isDiscoverable = isDiscoverable;
            issetVector[0] = true;
            this.timeout = timeout;
            issetVector[1] = true;
            this.explorerIds = explorerIds;
        }

        /**
         * Both flags start false, so read can show which primitives the message actually carried.
         */
        public SetDiscoverableArgs() {
            this.__isset_vector = new boolean[2];
        }

        private static final TField IS_DISCOVERABLE_FIELD_DESC = new TField("isDiscoverable", (byte) 2, (short) 1);
        private static final TField TIMEOUT_FIELD_DESC = new TField("timeout", (byte) 8, (short) 2);
        private static final TField EXPLORER_IDS_FIELD_DESC = new TField("explorerIds", (byte) 15, (short) 3);

        /**
         * Same nested id checks as SearchAllArgs but in a different order: id 3 is the list, id 2
         * the integer, id 1 the boolean.
         */
        public void read(TProtocol iprot) throws TException {
            TList list;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                }
                short fieldId = field.id;
                if (fieldId != 1) {
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            TProtocolUtil.skip(iprot, field.type);
                        } else if (field.type == 15) {
                            list = iprot.readListBegin();
                            this.explorerIds = new ArrayList(list.size);
                            for (int i = 0; i < list.size; i++) {
                                this.explorerIds.add(iprot.readString());
                            }
                            iprot.readListEnd();
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                    } else if (field.type == 8) {
                        // For example, a field id 2 of type 8 holding 30 sets timeout to 30 and
                        // flag 1 to true; the same id with type 11 is skipped and timeout stays 0.
                        this.timeout = iprot.readI32();
                        this.__isset_vector[1] = true;
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                } else if (field.type == 2) {
                    // Id 1 is kept only with type 2; the flag is set after the value is read.
                    this.isDiscoverable = iprot.readBool();
                    this.__isset_vector[0] = true;
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Both primitives are always written first, so the peer sees ids 1 and 2 even on a default
         * instance; explorerIds follows only when non-null.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("setDiscoverable_args"));
            oprot.writeFieldBegin(IS_DISCOVERABLE_FIELD_DESC);
            oprot.writeBool(this.isDiscoverable);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(TIMEOUT_FIELD_DESC);
            oprot.writeI32(this.timeout);
            oprot.writeFieldEnd();
            if (this.explorerIds != null) {
                oprot.writeFieldBegin(EXPLORER_IDS_FIELD_DESC);
                oprot.writeListBegin(new TList((byte) 11, this.explorerIds.size()));
                for (String item : this.explorerIds) {
                    oprot.writeString(item);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body for the void setDiscoverable call.
     */
    public static final class SetDiscoverableResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                }
            }
        }

        /**
         * Writes an empty struct named setDiscoverable_result.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("setDiscoverable_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body for registerDataExporter: a ServiceDescription at field 1 and a list of
     * supported service strings at field 2.
     */
    public static final class RegisterDataExporterArgs implements Serializable {
        public ServiceDescription dataExporter;
        public List<String> supportedServices;

        public RegisterDataExporterArgs(ServiceDescription dataExporter, List<String> supportedServices) {
            this.dataExporter = dataExporter;
            this.supportedServices = supportedServices;
        }

        public RegisterDataExporterArgs() {
        }

        private static final TField DATA_EXPORTER_FIELD_DESC = new TField("dataExporter", (byte) 12, (short) 1);
        private static final TField SUPPORTED_SERVICES_FIELD_DESC = new TField("supportedServices", (byte) 15, (short) 2);

        /**
         * Same routing as SearchArgs: ids other than 1 and 2 are skipped, and each known id is
         * kept only with its expected type.
         */
        public void read(TProtocol iprot) throws TException {
            TList list;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                }
                short fieldId = field.id;
                if (fieldId != 1) {
                    if (fieldId != 2) {
                        TProtocolUtil.skip(iprot, field.type);
                    } else if (field.type == 15) {
                        list = iprot.readListBegin();
                        // Each element is read as a string; the declared count presizes the list.
                        this.supportedServices = new ArrayList(list.size);
                        for (int i = 0; i < list.size; i++) {
                            this.supportedServices.add(iprot.readString());
                        }
                        iprot.readListEnd();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                } else if (field.type == 12) {
                    ServiceDescription serviceDescription = new ServiceDescription();
                    this.dataExporter = serviceDescription;
                    serviceDescription.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes dataExporter then supportedServices, each only when non-null.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerDataExporter_args"));
            if (this.dataExporter != null) {
                oprot.writeFieldBegin(DATA_EXPORTER_FIELD_DESC);
                this.dataExporter.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.supportedServices != null) {
                oprot.writeFieldBegin(SUPPORTED_SERVICES_FIELD_DESC);
                oprot.writeListBegin(new TList((byte) 11, this.supportedServices.size()));
                for (String item : this.supportedServices) {
                    oprot.writeString(item);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body for the void registerDataExporter call.
     */
    public static final class RegisterDataExporterResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                }
            }
        }

        /**
         * Writes an empty struct named registerDataExporter_result.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerDataExporter_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body for deregisterDataExporter, holding the ServiceDescription at field 1.
     */
    public static final class DeregisterDataExporterArgs implements Serializable {
        public ServiceDescription dataExporter;

        public DeregisterDataExporterArgs(ServiceDescription dataExporter) {
            this.dataExporter = dataExporter;
        }

        public DeregisterDataExporterArgs() {
        }

        private static final TField DATA_EXPORTER_FIELD_DESC = new TField("dataExporter", (byte) 12, (short) 1);

        /**
         * Reads dataExporter from id 1 with type 12; a missing field leaves it null.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id == 1 && field.type == 12) {
                    ServiceDescription serviceDescription = new ServiceDescription();
                    this.dataExporter = serviceDescription;
                    serviceDescription.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes field 1 when non-null, then STOP.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("deregisterDataExporter_args"));
            if (this.dataExporter != null) {
                oprot.writeFieldBegin(DATA_EXPORTER_FIELD_DESC);
                this.dataExporter.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body for the void deregisterDataExporter call.
     */
    public static final class DeregisterDataExporterResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                }
            }
        }

        /**
         * Writes an empty struct named deregisterDataExporter_result.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("deregisterDataExporter_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body for cymerenConsumerInit, holding one string at field 1.
     */
    public static final class CymerenConsumerInitArgs implements Serializable {
        public String id;

        public CymerenConsumerInitArgs(String id) {
            this.id = id;
        }

        public CymerenConsumerInitArgs() {
        }

        private static final TField ID_FIELD_DESC = new TField("id", (byte) 11, (short) 1);

        /**
         * Reads id from field 1 only when it is a string.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id == 1 && field.type == 11) {
                    this.id = iprot.readString();
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes the id field when non-null, then STOP.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("cymerenConsumerInit_args"));
            if (this.id != null) {
                oprot.writeFieldBegin(ID_FIELD_DESC);
                oprot.writeString(this.id);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Empty reply body for the void cymerenConsumerInit call.
     */
    public static final class CymerenConsumerInitResult implements Serializable {
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    iprot.readStructEnd();
                    return;
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                    iprot.readFieldEnd();
                }
            }
        }

        /**
         * Writes an empty struct named cymerenConsumerInit_result.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("cymerenConsumerInit_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Request body for getAppId, holding one string at field 1.
     */
    public static final class GetAppIdArgs implements Serializable {
        public String sid;

        public GetAppIdArgs(String sid) {
            this.sid = sid;
        }

        public GetAppIdArgs() {
        }

        private static final TField SID_FIELD_DESC = new TField("sid", (byte) 11, (short) 1);

        /**
         * Reads sid from id 1 only when it is a string; anything else is skipped.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id == 1 && field.type == 11) {
                    this.sid = iprot.readString();
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes sid when non-null, then STOP.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getAppId_args"));
            if (this.sid != null) {
                oprot.writeFieldBegin(SID_FIELD_DESC);
                oprot.writeString(this.sid);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Reply body for getAppId; the only result here that is a plain string rather than a struct or
     * list.
     */
    public static final class GetAppIdResult implements Serializable {
        /**
         * Id 0 with type 11 (STRING).
         */
        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 11, (short) 0);
        public String success;

        public GetAppIdResult(String success) {
            this.success = success;
        }

        public GetAppIdResult() {
        }

        /**
         * Keeps id 0 only when it is a string; otherwise success stays null and the client throws
         * code 5.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                } else if (field.id == 0 && field.type == 11) {
                    this.success = iprot.readString();
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * A null success leaves field 0 out, so an empty string and a null return reach the caller
         * differently: the first is returned, the second raises an exception.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getAppId_result"));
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
     * Blocking caller for every Iface operation: each method writes a CALL message, flushes, and
     * reads the reply from the input protocol before returning, so one client handles one call at
     * a time.
     */
    public static class Client implements TServiceClient, Iface {
        /**
         * Protocol replies are read from; it may be the same object as oprot_ when built through
         * the single-protocol factory method.
         */
        protected TProtocol iprot_;
        protected TProtocol oprot_;
        /**
         * Sequence number of the last request; it starts at 0, so the first call sends 1, and
         * replies are matched against it.
         */
        protected int seqid_;

        /**
         * Factory that builds a Client from one protocol or from a separate input and output pair.
         */
        public static class ClientFactory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol prot) {
                // Reusing one protocol for both directions suits a duplex transport where the
                // reply arrives on the same connection.
                return new Client(prot, prot);
            }

            @Override
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }

        /**
         * Stores the protocols as given; seqid_ starts at 0.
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

        /**
         * Sends registerService and returns the ServiceDescription from the reply. A type 3 reply
         * is rethrown as the server's TApplicationException, a reply whose seqid differs throws
         * code 4, and a reply without a success field throws code 5.
         */
        @Override
        public ServiceDescription registerService(ServiceDescription description, List<String> internalTransportsSupported) throws TException {
            TProtocol protocol = this.oprot_;
            // The counter is advanced before writing, so each call carries a fresh number; at
            // Integer.MAX_VALUE it wraps to Integer.MIN_VALUE under Java int arithmetic.
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            // Message type 1 is Thrift's CALL; the name must equal the string the Processor
            // compares against.
            protocol.writeMessageBegin(new TMessage("registerService", (byte) 1, seqid));
            new RegisterServiceArgs(description, internalTransportsSupported).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            // Flushing pushes the buffered request to the transport; without it a buffered
            // transport might never send, and the read below would wait forever.
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            // Type 3 is Thrift's EXCEPTION; the body is read as a TApplicationException and thrown
            // after its message end is consumed.
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                RegisterServiceResult result = new RegisterServiceResult();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                // Only a non-null success is returned, so this method never returns null; for
                // example, a server returning null produces a reply without field 0 and this call
                // throws code 5.
                ServiceDescription serviceDescription = result.success;
                if (serviceDescription != null) {
                    return serviceDescription;
                }
                throw new TApplicationException(5, "registerService failed: unknown result");
            } else {
                // Code 4 is BAD_SEQUENCE_ID; this is thrown before the reply body is read.
                throw new TApplicationException(4, "registerService failed: out of sequence response");
            }
        }

        /**
         * Sends deregisterService; as with every void call here, a normal reply only confirms
         * completion and its empty result struct is read and discarded.
         */
        @Override
        public void deregisterService(ServiceDescription description) throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("deregisterService", (byte) 1, seqid));
            new DeregisterServiceArgs(description).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                // The empty result still has to be read so the input protocol sits at the end of
                // the message before readMessageEnd.
                new DeregisterServiceResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            } else {
                throw new TApplicationException(4, "deregisterService failed: out of sequence response");
            }
        }

        /**
         * Sends registerCallback with all five arguments; the three primitives are always sent,
         * and the returned DeviceCallback must be present or code 5 is thrown.
         */
        @Override
        public DeviceCallback registerCallback(String cbIdPrefix, String internalTransport, int accessLevel, short version, int security) throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("registerCallback", (byte) 1, seqid));
            // The full constructor marks every primitive as set, so the Processor sees the exact
            // values passed here, including zeros.
            new RegisterCallbackArgs(cbIdPrefix, internalTransport, accessLevel, version, security).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                RegisterCallbackResult result = new RegisterCallbackResult();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                DeviceCallback deviceCallback = result.success;
                // A DeviceCallback is returned only when the reply carried field 0.
                if (deviceCallback != null) {
                    return deviceCallback;
                }
                throw new TApplicationException(5, "registerCallback failed: unknown result");
            } else {
                throw new TApplicationException(4, "registerCallback failed: out of sequence response");
            }
        }

        /**
         * Sends deregisterCallback; a null cb is sent as an empty args struct rather than rejected
         * here.
         */
        @Override
        public void deregisterCallback(DeviceCallback cb) throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("deregisterCallback", (byte) 1, seqid));
            new DeregisterCallbackArgs(cb).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                new DeregisterCallbackResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            } else {
                throw new TApplicationException(4, "deregisterCallback failed: out of sequence response");
            }
        }

        /**
         * Sends getLocalRegisteredServices with an empty args struct and returns the list from the
         * reply.
         */
        @Override
        public List<ServiceDescription> getLocalRegisteredServices() throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("getLocalRegisteredServices", (byte) 1, seqid));
            new GetLocalRegisteredServicesArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                GetLocalRegisteredServicesResult result = new GetLocalRegisteredServicesResult();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                List<ServiceDescription> list = result.success;
                // An empty list is returned as is; only a missing field, from a null server
                // result, leads to code 5.
                if (list != null) {
                    return list;
                }
                throw new TApplicationException(5, "getLocalRegisteredServices failed: unknown result");
            } else {
                throw new TApplicationException(4, "getLocalRegisteredServices failed: out of sequence response");
            }
        }

        /**
         * Sends search; a null sd or explorerIds is simply left out of the request.
         */
        @Override
        public void search(ServiceDescription sd, List<String> explorerIds) throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("search", (byte) 1, seqid));
            new SearchArgs(sd, explorerIds).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                new SearchResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            } else {
                throw new TApplicationException(4, "search failed: out of sequence response");
            }
        }

        /**
         * Sends searchAll; accountOnly is always sent, so false reaches the server as an explicit
         * value.
         */
        @Override
        public void searchAll(ServiceDescription sd, List<String> explorerIds, boolean accountOnly) throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("searchAll", (byte) 1, seqid));
            new SearchAllArgs(sd, explorerIds, accountOnly).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                new SearchAllResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            } else {
                throw new TApplicationException(4, "searchAll failed: out of sequence response");
            }
        }

        /**
         * Sends cancelSearch with the explorer id list at field 1.
         */
        @Override
        public void cancelSearch(List<String> explorerIds) throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("cancelSearch", (byte) 1, seqid));
            new CancelSearchArgs(explorerIds).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                new CancelSearchResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            } else {
                throw new TApplicationException(4, "cancelSearch failed: out of sequence response");
            }
        }

        /**
         * Sends addRegistrarListener with the DeviceCallback at field 1 and waits for the empty
         * reply.
         */
        @Override
        public void addRegistrarListener(DeviceCallback listener) throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("addRegistrarListener", (byte) 1, seqid));
            new AddRegistrarListenerArgs(listener).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                new AddRegistrarListenerResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            } else {
                throw new TApplicationException(4, "addRegistrarListener failed: out of sequence response");
            }
        }

        /**
         * Sends removeRegistrarListener, mirroring addRegistrarListener under a different message
         * name.
         */
        @Override
        public void removeRegistrarListener(DeviceCallback listener) throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("removeRegistrarListener", (byte) 1, seqid));
            new RemoveRegistrarListenerArgs(listener).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                new RemoveRegistrarListenerResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            } else {
                throw new TApplicationException(4, "removeRegistrarListener failed: out of sequence response");
            }
        }

        /**
         * Sends getKnownDevices with the filter and returns the Device list, or throws code 5 when
         * the reply has none.
         */
        @Override
        public List<Device> getKnownDevices(DescriptionFilter filter) throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("getKnownDevices", (byte) 1, seqid));
            new GetKnownDevicesArgs(filter).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                GetKnownDevicesResult result = new GetKnownDevicesResult();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                List<Device> list = result.success;
                if (list != null) {
                    return list;
                }
                throw new TApplicationException(5, "getKnownDevices failed: unknown result");
            } else {
                throw new TApplicationException(4, "getKnownDevices failed: out of sequence response");
            }
        }

        /**
         * Sends verifyConnectivity with the device list and waits for the empty reply.
         */
        @Override
        public void verifyConnectivity(List<Device> devices) throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("verifyConnectivity", (byte) 1, seqid));
            new VerifyConnectivityArgs(devices).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                new VerifyConnectivityResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            } else {
                throw new TApplicationException(4, "verifyConnectivity failed: out of sequence response");
            }
        }

        /**
         * Sends getFilteredServices with the filter and returns the description list, or throws
         * code 5 when it is missing.
         */
        @Override
        public List<ServiceDescription> getFilteredServices(DescriptionFilter filter) throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("getFilteredServices", (byte) 1, seqid));
            new GetFilteredServicesArgs(filter).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                GetFilteredServicesResult result = new GetFilteredServicesResult();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                List<ServiceDescription> list = result.success;
                if (list != null) {
                    return list;
                }
                throw new TApplicationException(5, "getFilteredServices failed: unknown result");
            } else {
                throw new TApplicationException(4, "getFilteredServices failed: out of sequence response");
            }
        }

        /**
         * Sends getAllServices with an empty args struct and returns the DeviceServices list.
         */
        @Override
        public List<DeviceServices> getAllServices() throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("getAllServices", (byte) 1, seqid));
            new GetAllServicesArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                GetAllServicesResult result = new GetAllServicesResult();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                List<DeviceServices> list = result.success;
                if (list != null) {
                    return list;
                }
                throw new TApplicationException(5, "getAllServices failed: unknown result");
            } else {
                throw new TApplicationException(4, "getAllServices failed: out of sequence response");
            }
        }

        /**
         * Sends getServicesByDevice with the Device at field 1 and returns the description list.
         */
        @Override
        public List<ServiceDescription> getServicesByDevice(Device device) throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("getServicesByDevice", (byte) 1, seqid));
            new GetServicesByDeviceArgs(device).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                GetServicesByDeviceResult result = new GetServicesByDeviceResult();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                List<ServiceDescription> list = result.success;
                if (list != null) {
                    return list;
                }
                throw new TApplicationException(5, "getServicesByDevice failed: unknown result");
            } else {
                throw new TApplicationException(4, "getServicesByDevice failed: out of sequence response");
            }
        }

        /**
         * Sends getDevice with the uuid; a server that finds no device and returns null makes this
         * throw code 5 rather than return null.
         */
        @Override
        public Device getDevice(String uuid) throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("getDevice", (byte) 1, seqid));
            new GetDeviceArgs(uuid).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                GetDeviceResult result = new GetDeviceResult();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                Device device = result.success;
                if (device != null) {
                    return device;
                }
                throw new TApplicationException(5, "getDevice failed: unknown result");
            } else {
                throw new TApplicationException(4, "getDevice failed: out of sequence response");
            }
        }

        /**
         * Sends getDevicesAndAllExplorerRoutes and returns its DeviceServices list under the same
         * null rule as getAllServices.
         */
        @Override
        public List<DeviceServices> getDevicesAndAllExplorerRoutes() throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("getDevicesAndAllExplorerRoutes", (byte) 1, seqid));
            new GetDevicesAndAllExplorerRoutesArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                GetDevicesAndAllExplorerRoutesResult result = new GetDevicesAndAllExplorerRoutesResult();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                List<DeviceServices> list = result.success;
                if (list != null) {
                    return list;
                }
                throw new TApplicationException(5, "getDevicesAndAllExplorerRoutes failed: unknown result");
            } else {
                throw new TApplicationException(4, "getDevicesAndAllExplorerRoutes failed: out of sequence response");
            }
        }

        /**
         * Sends getConnectionInfo with the uuid and returns the ConnectionInfo, or throws code 5
         * when it is absent.
         */
        @Override
        public ConnectionInfo getConnectionInfo(String uuid) throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("getConnectionInfo", (byte) 1, seqid));
            new GetConnectionInfoArgs(uuid).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                GetConnectionInfoResult result = new GetConnectionInfoResult();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                ConnectionInfo connectionInfo = result.success;
                if (connectionInfo != null) {
                    return connectionInfo;
                }
                throw new TApplicationException(5, "getConnectionInfo failed: unknown result");
            } else {
                throw new TApplicationException(4, "getConnectionInfo failed: out of sequence response");
            }
        }

        /**
         * Sends getConnectionInfo2; the arguments and handling match getConnectionInfo, and only
         * the message name differs.
         */
        @Override
        public ConnectionInfo getConnectionInfo2(String uuid) throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("getConnectionInfo2", (byte) 1, seqid));
            new GetConnectionInfo2Args(uuid).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                GetConnectionInfo2Result result = new GetConnectionInfo2Result();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                ConnectionInfo connectionInfo = result.success;
                if (connectionInfo != null) {
                    return connectionInfo;
                }
                throw new TApplicationException(5, "getConnectionInfo2 failed: unknown result");
            } else {
                throw new TApplicationException(4, "getConnectionInfo2 failed: out of sequence response");
            }
        }

        /**
         * Sends clearDiscoveredCache with an empty args struct and waits for the empty reply.
         */
        @Override
        public void clearDiscoveredCache() throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("clearDiscoveredCache", (byte) 1, seqid));
            new ClearDiscoveredCacheArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                new ClearDiscoveredCacheResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            } else {
                throw new TApplicationException(4, "clearDiscoveredCache failed: out of sequence response");
            }
        }

        /**
         * Sends getAvailableExplorers and returns the string list from field 0.
         */
        @Override
        public List<String> getAvailableExplorers() throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("getAvailableExplorers", (byte) 1, seqid));
            new GetAvailableExplorersArgs().write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                GetAvailableExplorersResult result = new GetAvailableExplorersResult();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                List<String> list = result.success;
                if (list != null) {
                    return list;
                }
                throw new TApplicationException(5, "getAvailableExplorers failed: unknown result");
            } else {
                throw new TApplicationException(4, "getAvailableExplorers failed: out of sequence response");
            }
        }

        /**
         * Sends setDiscoverable; both primitives are always sent, and explorerIds only when
         * non-null.
         */
        @Override
        public void setDiscoverable(boolean isDiscoverable, int timeout, List<String> explorerIds) throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("setDiscoverable", (byte) 1, seqid));
            new SetDiscoverableArgs(isDiscoverable, timeout, explorerIds).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                new SetDiscoverableResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            } else {
                throw new TApplicationException(4, "setDiscoverable failed: out of sequence response");
            }
        }

        /**
         * Sends registerDataExporter with the exporter description and its supported service
         * names.
         */
        @Override
        public void registerDataExporter(ServiceDescription dataExporter, List<String> supportedServices) throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("registerDataExporter", (byte) 1, seqid));
            new RegisterDataExporterArgs(dataExporter, supportedServices).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                new RegisterDataExporterResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            } else {
                throw new TApplicationException(4, "registerDataExporter failed: out of sequence response");
            }
        }

        /**
         * Sends deregisterDataExporter with the exporter description at field 1.
         */
        @Override
        public void deregisterDataExporter(ServiceDescription dataExporter) throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("deregisterDataExporter", (byte) 1, seqid));
            new DeregisterDataExporterArgs(dataExporter).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                new DeregisterDataExporterResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            } else {
                throw new TApplicationException(4, "deregisterDataExporter failed: out of sequence response");
            }
        }

        /**
         * Sends cymerenConsumerInit with the id string and waits for the empty reply.
         */
        @Override
        public void cymerenConsumerInit(String id) throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("cymerenConsumerInit", (byte) 1, seqid));
            new CymerenConsumerInitArgs(id).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                new CymerenConsumerInitResult().read(this.iprot_);
                this.iprot_.readMessageEnd();
            } else {
                throw new TApplicationException(4, "cymerenConsumerInit failed: out of sequence response");
            }
        }

        /**
         * Sends getAppId with sid and returns the string result; a missing result throws code 5,
         * while an empty string is returned normally.
         */
        @Override
        public String getAppId(String sid) throws TException {
            TProtocol protocol = this.oprot_;
            int seqid = this.seqid_ + 1;
            this.seqid_ = seqid;
            protocol.writeMessageBegin(new TMessage("getAppId", (byte) 1, seqid));
            new GetAppIdArgs(sid).write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
            TMessage msg = this.iprot_.readMessageBegin();
            if (msg.type == 3) {
                TApplicationException x = TApplicationException.read(this.iprot_);
                this.iprot_.readMessageEnd();
                throw x;
            } else if (msg.seqid == this.seqid_) {
                GetAppIdResult result = new GetAppIdResult();
                result.read(this.iprot_);
                this.iprot_.readMessageEnd();
                String appId = result.success;
                if (appId != null) {
                    return appId;
                }
                throw new TApplicationException(5, "getAppId failed: unknown result");
            } else {
                throw new TApplicationException(4, "getAppId failed: out of sequence response");
            }
        }
    }

    public static class Processor<I extends Iface> implements TProcessor {
        /**
         * The implementation every request is handed to; it is set once in the constructor and
         * never replaced.
         */
        private Iface iface_;

        public Processor(Iface iface) {
            this.iface_ = iface;
        }

        /**
         * Standard entry point; passing null metadata makes the three-argument form read the
         * message header itself.
         */
        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            return process(iprot, oprot, null);
        }

        /**
         * Handles one message. When metadata is given, the header is taken as already read and
         * only the body is read from iprot. Returns true after any reply, including the
         * invalid-method reply, and false only after a protocol error.
         */
        public boolean process(TProtocol iprot, TProtocol oprot, TMessage metadata) throws TException {
            TMessage msg;
            // Callers that read the header earlier, for example to route between processors, hand
            // it in here so it is not read twice.
            if (metadata == null) {
                msg = iprot.readMessageBegin();
            } else {
                msg = metadata;
            }
            // Kept so each reply carries the request's sequence number, which the Client compares
            // against its own counter.
            int seqid = msg.seqid;
            try {
                // Dispatch is by exact, case-sensitive method name; each branch reads its args
                // struct, ends the message, calls the Iface, and writes a type 2 (REPLY) message.
                if (msg.name.equals("registerService")) {
                    RegisterServiceArgs args = new RegisterServiceArgs();
                    args.read(iprot);
                    // The request message is ended before the Iface call, so the input side is
                    // done with this message before any reply is written.
                    iprot.readMessageEnd();
                    RegisterServiceResult result = new RegisterServiceResult();
                    // The return value goes straight into success, so a null return is written as
                    // a missing field and the caller gets code 5.
                    result.success = this.iface_.registerService(args.description, args.internalTransportsSupported);
                    oprot.writeMessageBegin(new TMessage("registerService", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    // Flushing sends the reply right away; the Client is blocked reading until it
                    // arrives.
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("deregisterService")) {
                    DeregisterServiceArgs args = new DeregisterServiceArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    // Void operations call the Iface first and build the empty result afterwards;
                    // an exception from the Iface leaves this method before any reply is written.
                    this.iface_.deregisterService(args.description);
                    DeregisterServiceResult deregisterServiceResult = new DeregisterServiceResult();
                    oprot.writeMessageBegin(new TMessage("deregisterService", (byte) 2, seqid));
                    deregisterServiceResult.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("registerCallback")) {
                    RegisterCallbackArgs args = new RegisterCallbackArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    RegisterCallbackResult result = new RegisterCallbackResult();
                    // The primitives are passed even when their isset flags are false, in which
                    // case the Iface receives 0.
                    result.success = this.iface_.registerCallback(args.cbIdPrefix, args.internalTransport, args.accessLevel, args.version, args.security);
                    oprot.writeMessageBegin(new TMessage("registerCallback", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("deregisterCallback")) {
                    DeregisterCallbackArgs args = new DeregisterCallbackArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    this.iface_.deregisterCallback(args.cb);
                    DeregisterCallbackResult deregisterCallbackResult = new DeregisterCallbackResult();
                    oprot.writeMessageBegin(new TMessage("deregisterCallback", (byte) 2, seqid));
                    deregisterCallbackResult.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("getLocalRegisteredServices")) {
                    // The args struct has no fields, but it still has to be read to consume the
                    // body, including any fields a newer caller added.
                    new GetLocalRegisteredServicesArgs().read(iprot);
                    iprot.readMessageEnd();
                    GetLocalRegisteredServicesResult result = new GetLocalRegisteredServicesResult();
                    result.success = this.iface_.getLocalRegisteredServices();
                    oprot.writeMessageBegin(new TMessage("getLocalRegisteredServices", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("search")) {
                    SearchArgs args = new SearchArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    // Null explorerIds reaches the implementation when the caller left field 2
                    // out.
                    this.iface_.search(args.sd, args.explorerIds);
                    SearchResult searchResult = new SearchResult();
                    oprot.writeMessageBegin(new TMessage("search", (byte) 2, seqid));
                    searchResult.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("searchAll")) {
                    SearchAllArgs args = new SearchAllArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    // accountOnly is false when the request lacked field 3.
                    this.iface_.searchAll(args.sd, args.explorerIds, args.accountOnly);
                    SearchAllResult searchAllResult = new SearchAllResult();
                    oprot.writeMessageBegin(new TMessage("searchAll", (byte) 2, seqid));
                    searchAllResult.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("cancelSearch")) {
                    CancelSearchArgs args = new CancelSearchArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    // Passes explorerIds as read from field 1, possibly null.
                    this.iface_.cancelSearch(args.explorerIds);
                    CancelSearchResult cancelSearchResult = new CancelSearchResult();
                    oprot.writeMessageBegin(new TMessage("cancelSearch", (byte) 2, seqid));
                    cancelSearchResult.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("addRegistrarListener")) {
                    AddRegistrarListenerArgs args = new AddRegistrarListenerArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    // Hands the DeviceCallback read from field 1 to the implementation, or null if
                    // it was absent.
                    this.iface_.addRegistrarListener(args.listener);
                    AddRegistrarListenerResult addRegistrarListenerResult = new AddRegistrarListenerResult();
                    oprot.writeMessageBegin(new TMessage("addRegistrarListener", (byte) 2, seqid));
                    addRegistrarListenerResult.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("removeRegistrarListener")) {
                    RemoveRegistrarListenerArgs args = new RemoveRegistrarListenerArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    // Same flow as addRegistrarListener but for removal.
                    this.iface_.removeRegistrarListener(args.listener);
                    RemoveRegistrarListenerResult removeRegistrarListenerResult = new RemoveRegistrarListenerResult();
                    oprot.writeMessageBegin(new TMessage("removeRegistrarListener", (byte) 2, seqid));
                    removeRegistrarListenerResult.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("getKnownDevices")) {
                    GetKnownDevicesArgs args = new GetKnownDevicesArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    GetKnownDevicesResult result = new GetKnownDevicesResult();
                    // The filter may be null when the caller sent none.
                    result.success = this.iface_.getKnownDevices(args.filter);
                    oprot.writeMessageBegin(new TMessage("getKnownDevices", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("verifyConnectivity")) {
                    VerifyConnectivityArgs args = new VerifyConnectivityArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    // Passes the device list read from field 1, or null.
                    this.iface_.verifyConnectivity(args.devices);
                    VerifyConnectivityResult verifyConnectivityResult = new VerifyConnectivityResult();
                    oprot.writeMessageBegin(new TMessage("verifyConnectivity", (byte) 2, seqid));
                    verifyConnectivityResult.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("getFilteredServices")) {
                    GetFilteredServicesArgs args = new GetFilteredServicesArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    GetFilteredServicesResult result = new GetFilteredServicesResult();
                    // Null from the implementation becomes a missing field in the reply.
                    result.success = this.iface_.getFilteredServices(args.filter);
                    oprot.writeMessageBegin(new TMessage("getFilteredServices", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("getAllServices")) {
                    new GetAllServicesArgs().read(iprot);
                    iprot.readMessageEnd();
                    GetAllServicesResult result = new GetAllServicesResult();
                    // No arguments; the result list goes back as field 0.
                    result.success = this.iface_.getAllServices();
                    oprot.writeMessageBegin(new TMessage("getAllServices", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("getServicesByDevice")) {
                    GetServicesByDeviceArgs args = new GetServicesByDeviceArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    GetServicesByDeviceResult result = new GetServicesByDeviceResult();
                    // Passes the Device read from field 1, or null.
                    result.success = this.iface_.getServicesByDevice(args.device);
                    oprot.writeMessageBegin(new TMessage("getServicesByDevice", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("getDevice")) {
                    GetDeviceArgs args = new GetDeviceArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    GetDeviceResult result = new GetDeviceResult();
                    // The implementation receives the uuid string as sent, or null if field 1 was
                    // absent.
                    result.success = this.iface_.getDevice(args.uuid);
                    oprot.writeMessageBegin(new TMessage("getDevice", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("getDevicesAndAllExplorerRoutes")) {
                    new GetDevicesAndAllExplorerRoutesArgs().read(iprot);
                    iprot.readMessageEnd();
                    GetDevicesAndAllExplorerRoutesResult result = new GetDevicesAndAllExplorerRoutesResult();
                    // Result handling matches getAllServices.
                    result.success = this.iface_.getDevicesAndAllExplorerRoutes();
                    oprot.writeMessageBegin(new TMessage("getDevicesAndAllExplorerRoutes", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("getConnectionInfo")) {
                    GetConnectionInfoArgs args = new GetConnectionInfoArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    GetConnectionInfoResult result = new GetConnectionInfoResult();
                    // Null from the implementation becomes a missing field and a code 5 on the
                    // caller's side.
                    result.success = this.iface_.getConnectionInfo(args.uuid);
                    oprot.writeMessageBegin(new TMessage("getConnectionInfo", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("getConnectionInfo2")) {
                    GetConnectionInfo2Args args = new GetConnectionInfo2Args();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    GetConnectionInfo2Result result = new GetConnectionInfo2Result();
                    // Dispatches to getConnectionInfo2, which the Iface may implement differently
                    // from getConnectionInfo.
                    result.success = this.iface_.getConnectionInfo2(args.uuid);
                    oprot.writeMessageBegin(new TMessage("getConnectionInfo2", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("clearDiscoveredCache")) {
                    new ClearDiscoveredCacheArgs().read(iprot);
                    iprot.readMessageEnd();
                    // No arguments and no result; the reply only confirms that the call returned.
                    this.iface_.clearDiscoveredCache();
                    ClearDiscoveredCacheResult clearDiscoveredCacheResult = new ClearDiscoveredCacheResult();
                    oprot.writeMessageBegin(new TMessage("clearDiscoveredCache", (byte) 2, seqid));
                    clearDiscoveredCacheResult.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("getAvailableExplorers")) {
                    new GetAvailableExplorersArgs().read(iprot);
                    iprot.readMessageEnd();
                    GetAvailableExplorersResult result = new GetAvailableExplorersResult();
                    // The string list goes back as field 0.
                    result.success = this.iface_.getAvailableExplorers();
                    oprot.writeMessageBegin(new TMessage("getAvailableExplorers", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("setDiscoverable")) {
                    SetDiscoverableArgs args = new SetDiscoverableArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    // Passes both primitives even when the request lacked them, in which case they
                    // are false and 0.
                    this.iface_.setDiscoverable(args.isDiscoverable, args.timeout, args.explorerIds);
                    SetDiscoverableResult setDiscoverableResult = new SetDiscoverableResult();
                    oprot.writeMessageBegin(new TMessage("setDiscoverable", (byte) 2, seqid));
                    setDiscoverableResult.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("registerDataExporter")) {
                    RegisterDataExporterArgs args = new RegisterDataExporterArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    // Passes the exporter and its supported service names, each possibly null.
                    this.iface_.registerDataExporter(args.dataExporter, args.supportedServices);
                    RegisterDataExporterResult registerDataExporterResult = new RegisterDataExporterResult();
                    oprot.writeMessageBegin(new TMessage("registerDataExporter", (byte) 2, seqid));
                    registerDataExporterResult.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("deregisterDataExporter")) {
                    DeregisterDataExporterArgs args = new DeregisterDataExporterArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    // Passes the exporter description read from field 1.
                    this.iface_.deregisterDataExporter(args.dataExporter);
                    DeregisterDataExporterResult deregisterDataExporterResult = new DeregisterDataExporterResult();
                    oprot.writeMessageBegin(new TMessage("deregisterDataExporter", (byte) 2, seqid));
                    deregisterDataExporterResult.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("cymerenConsumerInit")) {
                    CymerenConsumerInitArgs args = new CymerenConsumerInitArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    // Passes the id string read from field 1, or null.
                    this.iface_.cymerenConsumerInit(args.id);
                    CymerenConsumerInitResult cymerenConsumerInitResult = new CymerenConsumerInitResult();
                    oprot.writeMessageBegin(new TMessage("cymerenConsumerInit", (byte) 2, seqid));
                    cymerenConsumerInitResult.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("getAppId")) {
                    GetAppIdArgs args = new GetAppIdArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    GetAppIdResult result = new GetAppIdResult();
                    // A null return becomes a missing field; an empty string is sent as is.
                    result.success = this.iface_.getAppId(args.sid);
                    oprot.writeMessageBegin(new TMessage("getAppId", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else {
                    // Skips the whole args body as one struct so the input stays aligned, then
                    // replies with a type 3 EXCEPTION using code 1 (UNKNOWN_METHOD).
                    TProtocolUtil.skip(iprot, (byte) 12);
                    iprot.readMessageEnd();
                    TApplicationException x = new TApplicationException(1, "Invalid method name: '" + msg.name + "'");
                    // The reply reuses the unknown name and the request's sequence number so the
                    // caller can pair it with its request.
                    oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, msg.seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                }
            } catch (TProtocolException e) {
                iprot.readMessageEnd();
                TApplicationException x = new TApplicationException(7, e.getMessage());
                oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, seqid));
                x.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                // False tells the caller's serving loop that this request failed at the protocol
                // level, unlike the true returned after a normal or invalid-method reply.
                return false;
            }
        }
    }

    /**
     * Contract the Processor calls into and the Client implements; each method maps to one message
     * name and one pair of args and result structs.
     */
    public interface Iface {
        /**
         * Adds a listener; the argument may be null when a remote caller sent none.
         */
        void addRegistrarListener(DeviceCallback listener) throws TException;

        /**
         * The list may be null when the request lacked field 1.
         */
        void cancelSearch(List<String> explorerIds) throws TException;

        /**
         * Takes no arguments and returns nothing; a normal return produces an empty reply.
         */
        void clearDiscoveredCache() throws TException;

        /**
         * Receives the DeviceCallback read from field 1 of the request, or null.
         */
        void deregisterCallback(DeviceCallback cb) throws TException;

        /**
         * The description may be null when the request lacked field 1.
         */
        void deregisterDataExporter(ServiceDescription dataExporter) throws TException;

        /**
         * Same null rule as the other single-struct arguments.
         */
        void deregisterService(ServiceDescription description) throws TException;

        /**
         * Returning null reaches a remote caller as TApplicationException code 5, not as null.
         */
        String getAppId(String sid) throws TException;

        /**
         * A null return reaches a remote caller as code 5; an empty list is returned to it
         * normally.
         */
        List<DeviceServices> getAllServices() throws TException;

        /**
         * The returned strings are written in list order.
         */
        List<String> getAvailableExplorers() throws TException;

        /**
         * A null return makes Client.getConnectionInfo throw code 5.
         */
        ConnectionInfo getConnectionInfo(String uuid) throws TException;

        /**
         * Called for the getConnectionInfo2 message; its arguments and null rule match
         * getConnectionInfo.
         */
        ConnectionInfo getConnectionInfo2(String uuid) throws TException;

        /**
         * A null return for an unknown uuid makes Client.getDevice throw code 5.
         */
        Device getDevice(String uuid) throws TException;

        /**
         * Same null rule as getAllServices.
         */
        List<DeviceServices> getDevicesAndAllExplorerRoutes() throws TException;

        /**
         * The filter may be null; a null return becomes code 5 remotely.
         */
        List<ServiceDescription> getFilteredServices(DescriptionFilter filter) throws TException;

        /**
         * The filter may be null; a null return becomes code 5 remotely.
         */
        List<Device> getKnownDevices(DescriptionFilter filter) throws TException;

        /**
         * A null return becomes code 5; an empty list does not.
         */
        List<ServiceDescription> getLocalRegisteredServices() throws TException;

        /**
         * The device may be null when the request lacked field 1.
         */
        List<ServiceDescription> getServicesByDevice(Device device) throws TException;

        /**
         * The primitives arrive as 0 when the request lacked them; a null return becomes code 5
         * remotely.
         */
        DeviceCallback registerCallback(String cbIdPrefix, String internalTransport, int accessLevel, short version, int security) throws TException;

        /**
         * Either argument may be null when the request left its field out.
         */
        void registerDataExporter(ServiceDescription dataExporter, List<String> supportedServices) throws TException;

        /**
         * A null return becomes code 5 remotely; the remote caller otherwise gets the returned
         * description.
         */
        ServiceDescription registerService(ServiceDescription description, List<String> internalTransportsSupported) throws TException;

        /**
         * The listener may be null when the request lacked field 1.
         */
        void removeRegistrarListener(DeviceCallback listener) throws TException;

        /**
         * Either argument may be null when the request left its field out.
         */
        void search(ServiceDescription sd, List<String> explorerIds) throws TException;

        /**
         * accountOnly is false when the request lacked field 3.
         */
        void searchAll(ServiceDescription sd, List<String> explorerIds, boolean accountOnly) throws TException;

        /**
         * isDiscoverable and timeout arrive as false and 0 when absent; explorerIds may be null.
         */
        void setDiscoverable(boolean isDiscoverable, int timeout, List<String> explorerIds) throws TException;

        /**
         * The device list may be null when the request lacked field 1.
         */
        void verifyConnectivity(List<Device> devices) throws TException;

        /**
         * The id may be null when the request lacked field 1.
         */
        void cymerenConsumerInit(String id) throws TException;
    }
}
