/*
 * Holds a connection record made of a destination Device, a source Device, a string hash and an
 * integer version, and moves it over Apache Thrift protocols through read and write. The three
 * object fields count as present when they are non-null. The int version keeps its presence in a
 * one-slot boolean flag array, which the setters, clear, the copy constructor and read update.
 * write emits fields 1 to 4 in id order, while read accepts them in any order and skips unknown
 * ids or mismatched types. equals, hashCode and compareTo all walk the same four fields in the
 * same order.
 */
package com.amazon.cymeren.service;

import java.io.Serializable;

public class ConnectionInfo implements com.amazon.whisperplay.thrift.TBase, Serializable {
    /**
     * Each descriptor gives a member's name, wire type and numeric id; write uses them as field
     * headers, and the ids must match the case labels in read, or data written under one id cannot
     * be read back.
     */
    private static final org.apache.thrift.protocol.TField DESTINATION_FIELD_DESC =
            new org.apache.thrift.protocol.TField("destination", org.apache.thrift.protocol.TType.STRUCT, (short)1);
    private static final org.apache.thrift.protocol.TField SOURCE_FIELD_DESC =
            new org.apache.thrift.protocol.TField("source", org.apache.thrift.protocol.TType.STRUCT, (short)2);
    private static final org.apache.thrift.protocol.TField SOURCE_SERVICES_HASH_FIELD_DESC =
            new org.apache.thrift.protocol.TField("sourceServicesHash", org.apache.thrift.protocol.TType.STRING, (short)3);
    private static final org.apache.thrift.protocol.TField CONNECTION_INFO_VERSION_FIELD_DESC =
            new org.apache.thrift.protocol.TField("connectionInfoVersion", org.apache.thrift.protocol.TType.I32, (short)4);
    /**
     * Index of the version's flag in __isset_vector; the array has one slot because the int is the
     * only member that cannot use null to mean absent.
     */
    private static final int __CONNECTIONINFOVERSION_ISSET_ID = 0;
    private boolean[] __isset_vector;
    public Device destination;
    public Device source;
    public String sourceServicesHash;
    public int connectionInfoVersion;

    public ConnectionInfo() {
        this.__isset_vector = new boolean[1];
    }

    /**
     * The version is marked set even when 0 is passed, so isSetConnectionInfoVersion tells an
     * explicit 0 apart from a no-arg instance.
     */
    public ConnectionInfo(Device destination, Device source, String sourceServicesHash, int connectionInfoVersion) {
        this();
        this.destination = destination;
        this.source = source;
        this.sourceServicesHash = sourceServicesHash;
        this.connectionInfoVersion = connectionInfoVersion;
        this.setConnectionInfoVersionIsSet(true);
    }

    /**
     * The flags are copied first, the Devices are cloned through Device's copy constructor so
     * changes to the copy's devices don't reach the original, the immutable String is shared, and
     * the version is copied whatever its flag; a null argument throws NullPointerException at the
     * array copy.
     */
    public ConnectionInfo(ConnectionInfo other) {
        this.__isset_vector = new boolean[1];
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        if (other.isSetDestination()) {
            this.destination = new Device(other.destination);
        }

        if (other.isSetSource()) {
            this.source = new Device(other.source);
        }

        if (other.isSetSourceServicesHash()) {
            this.sourceServicesHash = other.sourceServicesHash;
        }

        this.connectionInfoVersion = other.connectionInfoVersion;
    }

    public ConnectionInfo deepCopy() {
        return new ConnectionInfo(this);
    }

    /**
     * Leaves the object in the same state as the no-arg constructor: no field present and the
     * version back to 0 with its flag cleared.
     */
    public void clear() {
        this.destination = null;
        this.source = null;
        this.sourceServicesHash = null;
        this.setConnectionInfoVersionIsSet(false);
        this.connectionInfoVersion = 0;
    }

    public Device getDestination() {
        return this.destination;
    }

    public void setDestination(Device destination) {
        this.destination = destination;
    }

    public void unsetDestination() {
        this.destination = null;
    }

    public boolean isSetDestination() {
        return this.destination != null;
    }

    /**
     * Passing true does nothing here; a Device field only becomes present by assigning a non-null
     * value.
     */
    public void setDestinationIsSet(boolean value) {
        if (!value) {
            this.destination = null;
        }

    }

    public Device getSource() {
        return this.source;
    }

    public void setSource(Device source) {
        this.source = source;
    }

    public void unsetSource() {
        this.source = null;
    }

    public boolean isSetSource() {
        return this.source != null;
    }

    /**
     * As with destination, only false has an effect, nulling the source.
     */
    public void setSourceIsSet(boolean value) {
        if (!value) {
            this.source = null;
        }

    }

    public String getSourceServicesHash() {
        return this.sourceServicesHash;
    }

    public void setSourceServicesHash(String sourceServicesHash) {
        this.sourceServicesHash = sourceServicesHash;
    }

    public void unsetSourceServicesHash() {
        this.sourceServicesHash = null;
    }

    public boolean isSetSourceServicesHash() {
        return this.sourceServicesHash != null;
    }

    /**
     * Only false has an effect, nulling the hash.
     */
    public void setSourceServicesHashIsSet(boolean value) {
        if (!value) {
            this.sourceServicesHash = null;
        }

    }

    public int getConnectionInfoVersion() {
        return this.connectionInfoVersion;
    }

    public void setConnectionInfoVersion(int connectionInfoVersion) {
        this.connectionInfoVersion = connectionInfoVersion;
        this.setConnectionInfoVersionIsSet(true);
    }

    /**
     * Clears only the flag; the stored number stays, so the getter still returns it and write
     * still sends it.
     */
    public void unsetConnectionInfoVersion() {
        this.__isset_vector[0] = false;
    }

    public boolean isSetConnectionInfoVersion() {
        return this.__isset_vector[0];
    }

    public void setConnectionInfoVersionIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        } else {
            return that instanceof ConnectionInfo ? this.equals((ConnectionInfo)that) : false;
        }
    }

    /**
     * For each object field, both absent counts as a match, one absent makes the objects unequal,
     * and both present compares the values; for example, two instances with null source and
     * otherwise equal fields are equal.
     */
    public boolean equals(ConnectionInfo that) {
        if (that == null) {
            return false;
        } else {
            boolean this_present_destination = this.isSetDestination();
            boolean that_present_destination = that.isSetDestination();
            if (this_present_destination || that_present_destination) {
                if (!this_present_destination || !that_present_destination) {
                    return false;
                }

                if (!this.destination.equals(that.destination)) {
                    return false;
                }
            }

            boolean this_present_source = this.isSetSource();
            boolean that_present_source = that.isSetSource();
            if (this_present_source || that_present_source) {
                if (!this_present_source || !that_present_source) {
                    return false;
                }

                if (!this.source.equals(that.source)) {
                    return false;
                }
            }

            boolean this_present_sourceServicesHash = this.isSetSourceServicesHash();
            boolean that_present_sourceServicesHash = that.isSetSourceServicesHash();
            if (this_present_sourceServicesHash || that_present_sourceServicesHash) {
                if (!this_present_sourceServicesHash || !that_present_sourceServicesHash) {
                    return false;
                }

                if (!this.sourceServicesHash.equals(that.sourceServicesHash)) {
                    return false;
                }
            }

            // The version's presence is fixed to true here, so instances differing only in the
            // flag, such as a no-arg one and one after setConnectionInfoVersion(0), are equal.
            boolean this_present_connectionInfoVersion = true;
            boolean that_present_connectionInfoVersion = true;
            if (this_present_connectionInfoVersion || that_present_connectionInfoVersion) {
                if (!this_present_connectionInfoVersion || !that_present_connectionInfoVersion) {
                    return false;
                }

                if (this.connectionInfoVersion != that.connectionInfoVersion) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        // A presence boolean is appended before each value, in the same order and with the same
        // fixed true for the version as equals, so equal objects give equal hashes.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean present_destination = this.isSetDestination();
        builder.append(present_destination);
        if (present_destination) {
            builder.append(this.destination);
        }

        boolean present_source = this.isSetSource();
        builder.append(present_source);
        if (present_source) {
            builder.append(this.source);
        }

        boolean present_sourceServicesHash = this.isSetSourceServicesHash();
        builder.append(present_sourceServicesHash);
        if (present_sourceServicesHash) {
            builder.append(this.sourceServicesHash);
        }

        boolean present_connectionInfoVersion = true;
        builder.append(present_connectionInfoVersion);
        if (present_connectionInfoVersion) {
            builder.append(this.connectionInfoVersion);
        }

        return builder.toHashCode();
    }

    @Override
    public int compareTo(Object otherObject) {
        // An object of another class is ordered by class name; a null argument throws
        // NullPointerException at getClass.
        if (!this.getClass().equals(otherObject.getClass())) {
            return this.getClass().getName().compareTo(otherObject.getClass().getName());
        } else {
            ConnectionInfo other = (ConnectionInfo)otherObject;
            // Each field is compared first by presence through TBaseHelper, where false sorts
            // before true, so an instance without a destination sorts before one with it; values
            // are compared only when both are present, and the first nonzero result decides.
            int lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isSetDestination(), other.isSetDestination());
            if (lastComparison != 0) {
                return lastComparison;
            } else {
                if (this.isSetDestination()) {
                    lastComparison = this.destination.compareTo(other.destination);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }

                lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isSetSource(), other.isSetSource());
                if (lastComparison != 0) {
                    return lastComparison;
                } else {
                    if (this.isSetSource()) {
                        lastComparison = this.source.compareTo(other.source);
                        if (lastComparison != 0) {
                            return lastComparison;
                        }
                    }

                    lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isSetSourceServicesHash(), other.isSetSourceServicesHash());
                    if (lastComparison != 0) {
                        return lastComparison;
                    } else {
                        if (this.isSetSourceServicesHash()) {
                            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.sourceServicesHash, other.sourceServicesHash);
                            if (lastComparison != 0) {
                                return lastComparison;
                            }
                        }

                        // Unlike equals, the version's flag takes part here, so an instance with
                        // the flag cleared sorts before one with it set.
                        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isSetConnectionInfoVersion(), other.isSetConnectionInfoVersion());
                        if (lastComparison != 0) {
                            return lastComparison;
                        } else {
                            if (this.isSetConnectionInfoVersion()) {
                                lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.connectionInfoVersion, other.connectionInfoVersion);
                                if (lastComparison != 0) {
                                    return lastComparison;
                                }
                            }

                            return 0;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
        // The object is filled in place without clearing first, so a field missing from the input
        // keeps whatever value it had before.
        iprot.readStructBegin();
        org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
        while(true) {
            if (field.type != org.apache.thrift.protocol.TType.STOP) {
                switch (field.id) {
                    case 1:
                        // A known id with the wrong wire type is skipped rather than misread,
                        // which keeps the stream position correct for the next field.
                        if (field.type == org.apache.thrift.protocol.TType.STRUCT) {
                            this.destination = new Device();
                            this.destination.read(iprot);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 2:
                        if (field.type == org.apache.thrift.protocol.TType.STRUCT) {
                            this.source = new Device();
                            this.source.read(iprot);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 3:
                        if (field.type == org.apache.thrift.protocol.TType.STRING) {
                            this.sourceServicesHash = iprot.readString();
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 4:
                        if (field.type == org.apache.thrift.protocol.TType.I32) {
                            this.connectionInfoVersion = iprot.readI32();
                            // The flag is set only when field 4 arrives as I32; otherwise it keeps
                            // its earlier state.
                            this.setConnectionInfoVersionIsSet(true);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    // Unknown ids are skipped, so input that carries extra fields still parses.
                    default:
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                }

                iprot.readFieldEnd();
                field = iprot.readFieldBegin();
                continue;
            }

            iprot.readStructEnd();
            // validate runs only once STOP has been seen and the struct end read.
            this.validate();
            return;
        }
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
        // validate runs before any bytes are written.
        this.validate();
        oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("ConnectionInfo"));
        // A null object field is left out of the output entirely, which read on the other side
        // then sees as absent.
        if (this.destination != null) {
            oprot.writeFieldBegin(DESTINATION_FIELD_DESC);
            this.destination.write(oprot);
            oprot.writeFieldEnd();
        }

        if (this.source != null) {
            oprot.writeFieldBegin(SOURCE_FIELD_DESC);
            this.source.write(oprot);
            oprot.writeFieldEnd();
        }

        if (this.sourceServicesHash != null) {
            oprot.writeFieldBegin(SOURCE_SERVICES_HASH_FIELD_DESC);
            oprot.writeString(this.sourceServicesHash);
            oprot.writeFieldEnd();
        }

        // The version is written unconditionally, even with its flag cleared, so reading this
        // output back always marks it set.
        oprot.writeFieldBegin(CONNECTION_INFO_VERSION_FIELD_DESC);
        oprot.writeI32(this.connectionInfoVersion);
        oprot.writeFieldEnd();
        // The stop marker is what ends the loop in read.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // Device values are rendered by their own toString; the version is always printed,
        // whatever its flag.
        StringBuffer sb = new StringBuffer("ConnectionInfo(");
        sb.append("destination:");
        if (this.destination == null) {
            sb.append("null");
        } else {
            sb.append(this.destination);
        }

        sb.append(", ");
        sb.append("source:");
        if (this.source == null) {
            sb.append("null");
        } else {
            sb.append(this.source);
        }

        sb.append(", ");
        sb.append("sourceServicesHash:");
        if (this.sourceServicesHash == null) {
            sb.append("null");
        } else {
            sb.append(this.sourceServicesHash);
        }

        sb.append(", ");
        sb.append("connectionInfoVersion:");
        sb.append(this.connectionInfoVersion);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Has no checks, so read and write accept any combination of absent fields.
     */
    public void validate() throws org.apache.thrift.TException {
    }
}
