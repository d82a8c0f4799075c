/*
 * Route carries one endpoint description (a hardware address, IPv4 and IPv6 strings, a URI and two
 * integer ports) and moves it across a Thrift protocol through read and write. A string field
 * counts as present when it is non-null. The two ports are ints and cannot be null, so their
 * presence is kept in a two-slot boolean array indexed by the __*_ISSET_ID constants. equals,
 * hashCode, compareTo, write and toString all use that same presence rule, so an absent field is
 * skipped rather than compared or emitted. read fills fields by numeric id, and write emits the
 * present ones in id order and ends with a stop marker.
 */
package com.amazon.cymeren.service;

import java.io.Serializable;

public class Route implements com.amazon.whisperplay.thrift.TBase, Serializable {

    /**
     * Each descriptor pairs a field name with its wire type code and numeric id. write passes
     * these to writeFieldBegin, and read matches incoming fields on the same ids 1 to 6 and type
     * codes: 11 for the four strings and 8 for the two ports.
     */
    private static final org.apache.thrift.protocol.TField HARDWARE_ADDR_FIELD_DESC = new org.apache.thrift.protocol.TField("hardwareAddr", (byte)11, (short) 1);
    private static final org.apache.thrift.protocol.TField IPV4_FIELD_DESC = new org.apache.thrift.protocol.TField("ipv4", (byte)11, (short) 2);
    private static final org.apache.thrift.protocol.TField IPV6_FIELD_DESC = new org.apache.thrift.protocol.TField("ipv6", (byte)11, (short) 3);
    private static final org.apache.thrift.protocol.TField URI_FIELD_DESC = new org.apache.thrift.protocol.TField("uri", (byte)11, (short) 4);
    private static final org.apache.thrift.protocol.TField UNSECURE_PORT_FIELD_DESC = new org.apache.thrift.protocol.TField("unsecurePort", (byte)8, (short) 5);
    private static final org.apache.thrift.protocol.TField SECURE_PORT_FIELD_DESC = new org.apache.thrift.protocol.TField("securePort", (byte)8, (short) 6);
    /**
     * These are slot positions in __isset_vector: slot 0 tracks unsecurePort and slot 1 tracks
     * securePort. The array length of 2 must match the number of these constants.
     */
    private static final int __UNSECUREPORT_ISSET_ID = 0;
    private static final int __SECUREPORT_ISSET_ID = 1;
    /**
     * A port of 0 is a legal value, so presence cannot be read from the int itself and needs this
     * array. A fresh Route starts with both slots false.
     */
    private boolean[] __isset_vector = new boolean[2];

    public String hardwareAddr;
    public String ipv4;
    public String ipv6;
    public String uri;
    /**
     * The port values count only when their matching __isset_vector slot is true. Otherwise the
     * getters still return whatever int is stored, which is 0 by default.
     */
    public int unsecurePort;
    public int securePort;

    public Route() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public Route(Route other) {
        // Flags are copied first so the copy reports the same port presence as other. arraycopy
        // uses other's array length, which is 2 for every Route.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        // Strings are immutable, so sharing the reference is enough for an independent copy. A
        // null in other leaves this field at its default of null.
        String other_element_hardwareAddr;
        if ((other_element_hardwareAddr = other.hardwareAddr) != null) {
            this.hardwareAddr = other_element_hardwareAddr;
        }
        String other_element_ipv4;
        if ((other_element_ipv4 = other.ipv4) != null) {
            this.ipv4 = other_element_ipv4;
        }
        String other_element_ipv6;
        if ((other_element_ipv6 = other.ipv6) != null) {
            this.ipv6 = other_element_ipv6;
        }
        String other_element_uri;
        if ((other_element_uri = other.uri) != null) {
            this.uri = other_element_uri;
        }
        // Port values are copied whatever their flags say, so an unset port keeps its stored
        // number in the copy as well.
        this.unsecurePort = other.unsecurePort;
        this.securePort = other.securePort;
    }

    public Route deepCopy() {
        return new Route(this);
    }

    /**
     * Returns the object to its freshly constructed state: all strings null, both flags false and
     * both ports zeroed.
     */
    public void clear() {
        this.hardwareAddr = null;
        this.ipv4 = null;
        this.ipv6 = null;
        this.uri = null;
        setUnsecurePortIsSet(false);
        this.unsecurePort = 0;
        setSecurePortIsSet(false);
        this.securePort = 0;
    }

    public String getHardwareAddr() {
        return this.hardwareAddr;
    }

    public void setHardwareAddr(String hardwareAddr) {
        this.hardwareAddr = hardwareAddr;
    }

    public void unsetHardwareAddr() {
        this.hardwareAddr = null;
    }

    /** Returns true if field hardwareAddr is set (has been assigned a value) and false otherwise */
    public boolean isSetHardwareAddr() {
        return this.hardwareAddr != null;
    }

    /**
     * Passing true does nothing, because a string field becomes present only when a non-null value
     * is assigned. Passing false nulls the field.
     */
    public void setHardwareAddrIsSet(boolean __value) {
        if (!__value) {
            this.hardwareAddr = null;
        }
    }

    public String getIpv4() {
        return this.ipv4;
    }

    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    public void unsetIpv4() {
        this.ipv4 = null;
    }

    /** Returns true if field ipv4 is set (has been assigned a value) and false otherwise */
    public boolean isSetIpv4() {
        return this.ipv4 != null;
    }

    public void setIpv4IsSet(boolean __value) {
        if (!__value) {
            this.ipv4 = null;
        }
    }

    public String getIpv6() {
        return this.ipv6;
    }

    public void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
    }

    public void unsetIpv6() {
        this.ipv6 = null;
    }

    /** Returns true if field ipv6 is set (has been assigned a value) and false otherwise */
    public boolean isSetIpv6() {
        return this.ipv6 != null;
    }

    public void setIpv6IsSet(boolean __value) {
        if (!__value) {
            this.ipv6 = null;
        }
    }

    public String getUri() {
        return this.uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void unsetUri() {
        this.uri = null;
    }

    /** Returns true if field uri is set (has been assigned a value) and false otherwise */
    public boolean isSetUri() {
        return this.uri != null;
    }

    public void setUriIsSet(boolean __value) {
        if (!__value) {
            this.uri = null;
        }
    }

    public int getUnsecurePort() {
        return this.unsecurePort;
    }

    public void setUnsecurePort(int unsecurePort) {
        this.unsecurePort = unsecurePort;
        // Setting the value also marks the port present. So setUnsecurePort(0) makes the port
        // present with value 0, which differs from a new Route where it is absent.
        __isset_vector[__UNSECUREPORT_ISSET_ID] = true;
    }

    public void unsetUnsecurePort() {
        // Only the flag is cleared. getUnsecurePort still returns the last value, but equals,
        // hashCode, compareTo, write and toString will ignore it.
        __isset_vector[__UNSECUREPORT_ISSET_ID] = false;
    }

    /** Returns true if field unsecurePort is set (has been assigned a value) and false otherwise */
    public boolean isSetUnsecurePort() {
        return __isset_vector[__UNSECUREPORT_ISSET_ID];
    }

    /**
     * Unlike the string variants, true here marks the port present with whatever value is already
     * stored, without changing that value.
     */
    public void setUnsecurePortIsSet(boolean __value) {
        __isset_vector[__UNSECUREPORT_ISSET_ID] = __value;
    }

    public int getSecurePort() {
        return this.securePort;
    }

    public void setSecurePort(int securePort) {
        this.securePort = securePort;
        __isset_vector[__SECUREPORT_ISSET_ID] = true;
    }

    /**
     * Same rule as unsetUnsecurePort: the stored securePort value stays but is ignored from now
     * on.
     */
    public void unsetSecurePort() {
        __isset_vector[__SECUREPORT_ISSET_ID] = false;
    }

    /** Returns true if field securePort is set (has been assigned a value) and false otherwise */
    public boolean isSetSecurePort() {
        return __isset_vector[__SECUREPORT_ISSET_ID];
    }

    public void setSecurePortIsSet(boolean __value) {
        __isset_vector[__SECUREPORT_ISSET_ID] = __value;
    }

    /**
     * Any object that is not a Route, including null, compares unequal. Routes go on to the typed
     * overload.
     */
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof Route)
            return this.equals((Route)that);
        return false;
    }

    /**
     * Two Routes are equal when, for each field, both lack it or both hold equal values. For ports
     * only the flags matter, plus the numbers when both flags are set. For example, a Route with
     * unsecurePort unset but holding 80 equals one with it unset holding 0.
     */
    public boolean equals(Route that) {
        if (that == null)
            return false;

        int thisHasHardwareAddr = ((this.hardwareAddr != null) ? 1 : 0);
        int thatHasHardwareAddr = ((that.hardwareAddr != null) ? 1 : 0);
        // The field is skipped only when neither side has it. If exactly one side has it, the
        // Routes are unequal.
        if ((thisHasHardwareAddr != 0) || (thatHasHardwareAddr != 0)) {
            if ((thisHasHardwareAddr == 0) || (thatHasHardwareAddr == 0)) {
                return false;
            }
            if (!this.hardwareAddr.equals(that.hardwareAddr)) {
                return false;
            }
        }

        int thisHasIpv4 = ((this.ipv4 != null) ? 1 : 0);
        int thatHasIpv4 = ((that.ipv4 != null) ? 1 : 0);
        if ((thisHasIpv4 != 0) || (thatHasIpv4 != 0)) {
            if ((thisHasIpv4 == 0) || (thatHasIpv4 == 0)) {
                return false;
            }
            if (!this.ipv4.equals(that.ipv4)) {
                return false;
            }
        }

        int thisHasIpv6 = ((this.ipv6 != null) ? 1 : 0);
        int thatHasIpv6 = ((that.ipv6 != null) ? 1 : 0);
        if ((thisHasIpv6 != 0) || (thatHasIpv6 != 0)) {
            if ((thisHasIpv6 == 0) || (thatHasIpv6 == 0)) {
                return false;
            }
            if (!this.ipv6.equals(that.ipv6)) {
                return false;
            }
        }

        int thisHasUri = ((this.uri != null) ? 1 : 0);
        int thatHasUri = ((that.uri != null) ? 1 : 0);
        if ((thisHasUri != 0) || (thatHasUri != 0)) {
            if ((thisHasUri == 0) || (thatHasUri == 0)) {
                return false;
            }
            if (!this.uri.equals(that.uri)) {
                return false;
            }
        }

        // Port presence comes from the flags, not the values, so numbers behind unset flags never
        // affect the result.
        boolean this_present_unsecurePort = __isset_vector[__UNSECUREPORT_ISSET_ID];
        boolean that_present_unsecurePort = that.__isset_vector[__UNSECUREPORT_ISSET_ID];
        if ((this_present_unsecurePort) || (that_present_unsecurePort)) {
            if (!this_present_unsecurePort || !that_present_unsecurePort) {
                return false;
            }
            if (!(this.unsecurePort == that.unsecurePort)) {
                return false;
            }
        }

        boolean this_present_securePort = __isset_vector[__SECUREPORT_ISSET_ID];
        boolean that_present_securePort = that.__isset_vector[__SECUREPORT_ISSET_ID];
        if ((this_present_securePort) || (that_present_securePort)) {
            if (!this_present_securePort || !that_present_securePort) {
                return false;
            }
            if (!(this.securePort == that.securePort)) {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        // Mirrors equals: each field adds a presence boolean and, only when present, its value. So
        // two equal Routes always hash alike, even if their unset ports hold different numbers.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();

        boolean present_hardwareAddr = this.hardwareAddr != null;
        // The presence boolean is appended even for absent fields, so a null field still changes
        // the hash compared with a present one.
        builder.append(present_hardwareAddr);
        if (present_hardwareAddr)
            builder.append(this.hardwareAddr);

        boolean present_ipv4 = this.ipv4 != null;
        builder.append(present_ipv4);
        if (present_ipv4)
            builder.append(this.ipv4);

        boolean present_ipv6 = this.ipv6 != null;
        builder.append(present_ipv6);
        if (present_ipv6)
            builder.append(this.ipv6);

        boolean present_uri = this.uri != null;
        builder.append(present_uri);
        if (present_uri)
            builder.append(this.uri);

        boolean present_unsecurePort = __isset_vector[__UNSECUREPORT_ISSET_ID];
        builder.append(present_unsecurePort);
        if (present_unsecurePort)
            builder.append(this.unsecurePort);

        boolean present_securePort = __isset_vector[__SECUREPORT_ISSET_ID];
        builder.append(present_securePort);
        if (present_securePort)
            builder.append(this.securePort);

        return builder.toHashCode();
    }

    /**
     * If o is another class, ordering goes by class name. Otherwise fields are compared in id
     * order, an absent value sorts before a present one, and the first difference decides. For
     * example, of two Routes with the same hardwareAddr, the one lacking ipv4 sorts first. A null
     * o throws NullPointerException at getClass.
     */
    public int compareTo(Object o) {
        if (!getClass().equals(o.getClass())) {
            return getClass().getName().compareTo(o.getClass().getName());
        }

        int lastComparison = 0;
        Route other = (Route)o;

        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.hardwareAddr != null, other.hardwareAddr != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Both sides are known to be present here, because the presence comparison just above
        // returned 0.
        if (this.hardwareAddr != null) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.hardwareAddr, other.hardwareAddr);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.ipv4 != null, other.ipv4 != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.ipv4 != null) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.ipv4, other.ipv4);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.ipv6 != null, other.ipv6 != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.ipv6 != null) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.ipv6, other.ipv6);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.uri != null, other.uri != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.uri != null) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.uri, other.uri);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.__isset_vector[__UNSECUREPORT_ISSET_ID], other.__isset_vector[__UNSECUREPORT_ISSET_ID]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Port numbers are compared only when both flags are set, for the same reason as the
        // string fields.
        if (this.__isset_vector[__UNSECUREPORT_ISSET_ID]) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.unsecurePort, other.unsecurePort);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.__isset_vector[__SECUREPORT_ISSET_ID], other.__isset_vector[__SECUREPORT_ISSET_ID]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.__isset_vector[__SECUREPORT_ISSET_ID]) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.securePort, other.securePort);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Reads fields until the stop marker, in whatever order they arrive. Fields missing from the
     * stream keep their current values, so a reused Route keeps stale data unless clear() is
     * called first.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TField field;
        iprot.readStructBegin();
        while(true) {
            field = iprot.readFieldBegin();
            // type 0 marks the end of the struct's fields
            if (field.type == 0) { 
                break;
            }
            // Unknown ids are skipped whole, so a stream carrying extra fields still parses. A
            // known id with the wrong type code is also skipped and leaves its field untouched. If
            // an id repeats, the last occurrence wins.
            switch (field.id) {
                case 1: 
                    if (field.type == (byte)11) {
                        this.hardwareAddr = iprot.readString();
                    } else { 
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2: 
                    if (field.type == (byte)11) {
                        this.ipv4 = iprot.readString();
                    } else { 
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 3: 
                    if (field.type == (byte)11) {
                        this.ipv6 = iprot.readString();
                    } else { 
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 4: 
                    if (field.type == (byte)11) {
                        this.uri = iprot.readString();
                    } else { 
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 5: 
                    if (field.type == (byte)8) {
                        this.unsecurePort = iprot.readI32();
                        // The port flag is set only here, because the int alone cannot show that
                        // the field arrived.
                        this.__isset_vector[__UNSECUREPORT_ISSET_ID] = true;
                    } else { 
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 6: 
                    if (field.type == (byte)8) {
                        this.securePort = iprot.readI32();
                        this.__isset_vector[__SECUREPORT_ISSET_ID] = true;
                    } else { 
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                default: 
                    org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
            }
            // readFieldEnd is called after every field, including skipped ones, to keep the
            // protocol's field framing balanced.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Runs only after readStructEnd, so it sees the fully assembled struct.
        validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
        // Runs before anything is written, so a failing check would leave the output untouched.
        validate();
        org.apache.thrift.protocol.TStruct struct = new org.apache.thrift.protocol.TStruct("Route");
        oprot.writeStructBegin(struct);
        String element_hardwareAddr;
        // Null strings are left out of the stream entirely, so the reader sees them as absent
        // rather than as some default text.
        if (((element_hardwareAddr = this.hardwareAddr) != null) && (this.hardwareAddr != null)) {
            oprot.writeFieldBegin(HARDWARE_ADDR_FIELD_DESC);
            oprot.writeString(this.hardwareAddr);
            oprot.writeFieldEnd();
        }
        String element_ipv4;
        if (((element_ipv4 = this.ipv4) != null) && (this.ipv4 != null)) {
            oprot.writeFieldBegin(IPV4_FIELD_DESC);
            oprot.writeString(this.ipv4);
            oprot.writeFieldEnd();
        }
        String element_ipv6;
        if (((element_ipv6 = this.ipv6) != null) && (this.ipv6 != null)) {
            oprot.writeFieldBegin(IPV6_FIELD_DESC);
            oprot.writeString(this.ipv6);
            oprot.writeFieldEnd();
        }
        String element_uri;
        if (((element_uri = this.uri) != null) && (this.uri != null)) {
            oprot.writeFieldBegin(URI_FIELD_DESC);
            oprot.writeString(this.uri);
            oprot.writeFieldEnd();
        }
        // A port is written only when flagged. An unset port is left out even if its stored value
        // is nonzero.
        if (__isset_vector[__UNSECUREPORT_ISSET_ID]) {
            oprot.writeFieldBegin(UNSECURE_PORT_FIELD_DESC);
            oprot.writeI32(this.unsecurePort);
            oprot.writeFieldEnd();
        }
        if (__isset_vector[__SECUREPORT_ISSET_ID]) {
            oprot.writeFieldBegin(SECURE_PORT_FIELD_DESC);
            oprot.writeI32(this.securePort);
            oprot.writeFieldEnd();
        }
        // The stop marker is what ends the field loop in read. Without it, a reader would keep
        // taking the following bytes as fields.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("Route");
        sb.append("(");
        // first suppresses the separator before whichever present field happens to come first.
        boolean first = true;
        if (this.hardwareAddr != null) {
            sb.append("hardwareAddr:");
            String element_hardwareAddr;
            if ((element_hardwareAddr = this.hardwareAddr) == null) {
                sb.append("null");
            } else {
                sb.append(element_hardwareAddr);
            }
            first = false;
        }
        if (this.ipv4 != null) {
            if (!first) sb.append(", ");
            sb.append("ipv4:");
            String element_ipv4;
            if ((element_ipv4 = this.ipv4) == null) {
                sb.append("null");
            } else {
                sb.append(element_ipv4);
            }
            first = false;
        }
        if (this.ipv6 != null) {
            if (!first) sb.append(", ");
            sb.append("ipv6:");
            String element_ipv6;
            if ((element_ipv6 = this.ipv6) == null) {
                sb.append("null");
            } else {
                sb.append(element_ipv6);
            }
            first = false;
        }
        if (this.uri != null) {
            if (!first) sb.append(", ");
            sb.append("uri:");
            String element_uri;
            if ((element_uri = this.uri) == null) {
                sb.append("null");
            } else {
                sb.append(element_uri);
            }
            first = false;
        }
        if (__isset_vector[__UNSECUREPORT_ISSET_ID]) {
            if (!first) sb.append(", ");
            sb.append("unsecurePort:");
            sb.append(this.unsecurePort);
            first = false;
        }
        if (__isset_vector[__SECUREPORT_ISSET_ID]) {
            if (!first) sb.append(", ");
            sb.append("securePort:");
            sb.append(this.securePort);
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * No field is required here: nothing is checked, so read and write accept any mix of present
     * and absent fields.
     */
    public void validate() throws org.apache.thrift.TException {
    }
}
