/*
 * Holds six descriptive device strings plus an optional capabilities Dictionary as a Thrift
 * struct, and moves it to and from a TProtocol. A field counts as set exactly when it is non-null,
 * and the accessors, equals, hashCode, compareTo and write all go by that rule. read fills fields
 * by numeric field id until the stop marker, and write emits only the set fields followed by a
 * stop marker. Both call validate. Copies go through the copy constructor, which gives the
 * capabilities their own Dictionary.
 */
package com.amazon.cymeren.service;

import java.io.Serializable;
import com.amazon.whisperplay.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class ExtendedInfo implements TBase, Serializable {
    /**
     * Each descriptor gives a name, a Thrift type code (11 for string, 12 for a nested struct) and
     * a field id. write uses these descriptors, but read matches the same ids and type codes by
     * hand, so changing an id here without changing read breaks round trips.
     */
    private static final TField CAPABILITIES_FIELD_DESC = new TField("capabilities", (byte) 12, (short) 7);
    private static final TField DEVICE_CLASS_MAJOR_FIELD_DESC = new TField("deviceClassMajor", (byte) 11, (short) 1);
    private static final TField DEVICE_CLASS_MINOR_FIELD_DESC = new TField("deviceClassMinor", (byte) 11, (short) 2);
    private static final TField MANUFACTURER_FIELD_DESC = new TField("manufacturer", (byte) 11, (short) 3);
    private static final TField MODEL_FIELD_DESC = new TField("model", (byte) 11, (short) 4);
    private static final TField OSMAJOR_FIELD_DESC = new TField("OSMajor", (byte) 11, (short) 5);
    private static final TField OSMINOR_FIELD_DESC = new TField("OSMinor", (byte) 11, (short) 6);
    /**
     * Public and nullable: null means the field is absent on the wire, so assigning null directly
     * has the same effect as the matching unset method.
     */
    public Dictionary capabilities;
    public String deviceClassMajor;
    public String deviceClassMinor;
    public String manufacturer;
    public String model;
    public String OSMajor;
    public String OSMinor;

    public ExtendedInfo() {
    }

    /**
     * Leaves capabilities null, so a struct built this way writes no field 7 until setCapabilities
     * is called.
     */
    public ExtendedInfo(String deviceClassMajor, String deviceClassMinor, String manufacturer, String model, String OSMajor, String OSMinor) {
        this();
        this.deviceClassMajor = deviceClassMajor;
        this.deviceClassMinor = deviceClassMinor;
        this.manufacturer = manufacturer;
        this.model = model;
        this.OSMajor = OSMajor;
        this.OSMinor = OSMinor;
    }

    /**
     * Strings are shared by reference, which is enough because String is immutable. The
     * capabilities get a new Dictionary built from the other's, so replacing the other's
     * Dictionary later does not affect this one. A null argument throws NullPointerException on
     * the first field access.
     */
    public ExtendedInfo(ExtendedInfo other) {
        if (other.deviceClassMajor != null) {
            this.deviceClassMajor = other.deviceClassMajor;
        }
        if (other.deviceClassMinor != null) {
            this.deviceClassMinor = other.deviceClassMinor;
        }
        if (other.manufacturer != null) {
            this.manufacturer = other.manufacturer;
        }
        if (other.model != null) {
            this.model = other.model;
        }
        if (other.OSMajor != null) {
            this.OSMajor = other.OSMajor;
        }
        if (other.OSMinor != null) {
            this.OSMinor = other.OSMinor;
        }
        if (other.capabilities != null) {
            this.capabilities = new Dictionary(other.capabilities);
        }
    }

    public ExtendedInfo deepCopy() {
        return new ExtendedInfo(this);
    }

    /**
     * Returns every field to absent, so a following write emits only the stop marker.
     */
    public void clear() {
        this.deviceClassMajor = null;
        this.deviceClassMinor = null;
        this.manufacturer = null;
        this.model = null;
        this.OSMajor = null;
        this.OSMinor = null;
        this.capabilities = null;
    }

    public String getDeviceClassMajor() {
        return this.deviceClassMajor;
    }

    public void setDeviceClassMajor(String deviceClassMajor) {
        this.deviceClassMajor = deviceClassMajor;
    }

    public void unsetDeviceClassMajor() {
        this.deviceClassMajor = null;
    }

    public boolean isSetDeviceClassMajor() {
        return this.deviceClassMajor != null;
    }

    /**
     * Passing true does nothing, because a field has no separate presence flag and becomes set
     * only by being given a value; passing false clears it. The other setXIsSet methods follow the
     * same rule.
     */
    public void setDeviceClassMajorIsSet(boolean value) {
        if (!value) {
            this.deviceClassMajor = null;
        }
    }

    public String getDeviceClassMinor() {
        return this.deviceClassMinor;
    }

    public void setDeviceClassMinor(String deviceClassMinor) {
        this.deviceClassMinor = deviceClassMinor;
    }

    public void unsetDeviceClassMinor() {
        this.deviceClassMinor = null;
    }

    public boolean isSetDeviceClassMinor() {
        return this.deviceClassMinor != null;
    }

    public void setDeviceClassMinorIsSet(boolean value) {
        if (!value) {
            this.deviceClassMinor = null;
        }
    }

    public String getManufacturer() {
        return this.manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void unsetManufacturer() {
        this.manufacturer = null;
    }

    public boolean isSetManufacturer() {
        return this.manufacturer != null;
    }

    public void setManufacturerIsSet(boolean value) {
        if (!value) {
            this.manufacturer = null;
        }
    }

    public String getModel() {
        return this.model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void unsetModel() {
        this.model = null;
    }

    public boolean isSetModel() {
        return this.model != null;
    }

    public void setModelIsSet(boolean value) {
        if (!value) {
            this.model = null;
        }
    }

    public String getOSMajor() {
        return this.OSMajor;
    }

    public void setOSMajor(String OSMajor) {
        this.OSMajor = OSMajor;
    }

    public void unsetOSMajor() {
        this.OSMajor = null;
    }

    public boolean isSetOSMajor() {
        return this.OSMajor != null;
    }

    public void setOSMajorIsSet(boolean value) {
        if (!value) {
            this.OSMajor = null;
        }
    }

    public String getOSMinor() {
        return this.OSMinor;
    }

    public void setOSMinor(String OSMinor) {
        this.OSMinor = OSMinor;
    }

    public void unsetOSMinor() {
        this.OSMinor = null;
    }

    public boolean isSetOSMinor() {
        return this.OSMinor != null;
    }

    public void setOSMinorIsSet(boolean value) {
        if (!value) {
            this.OSMinor = null;
        }
    }

    /**
     * Returns the held Dictionary itself rather than a copy, so changes made through the result
     * change this struct.
     */
    public Dictionary getCapabilities() {
        return this.capabilities;
    }

    public void setCapabilities(Dictionary capabilities) {
        this.capabilities = capabilities;
    }

    public void unsetCapabilities() {
        this.capabilities = null;
    }

    public boolean isSetCapabilities() {
        return this.capabilities != null;
    }

    public void setCapabilitiesIsSet(boolean value) {
        if (!value) {
            this.capabilities = null;
        }
    }

    /**
     * Anything that is not an ExtendedInfo, including null, gives false; otherwise the typed
     * overload decides.
     */
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof ExtendedInfo) {
            return equals((ExtendedInfo) that);
        }
        return false;
    }

    /**
     * Compares field by field in declaration order. Two absent fields match, a present and an
     * absent field differ, and two present fields must be equal by equals. For example, a struct
     * with only model "X" equals another with only model "X", but not one that also has
     * manufacturer set.
     */
    public boolean equals(ExtendedInfo that) {
        if (that == null) {
            return false;
        }
        boolean this_present_deviceClassMajor = this.deviceClassMajor != null;
        boolean that_present_deviceClassMajor = that.deviceClassMajor != null;
        // Fails when exactly one side is present, or when both are present and differ; both absent
        // passes on to the next field.
        if ((this_present_deviceClassMajor || that_present_deviceClassMajor) && (!this_present_deviceClassMajor || !that_present_deviceClassMajor || !this.deviceClassMajor.equals(that.deviceClassMajor))) {
            return false;
        }
        boolean this_present_deviceClassMinor = this.deviceClassMinor != null;
        boolean that_present_deviceClassMinor = that.deviceClassMinor != null;
        if ((this_present_deviceClassMinor || that_present_deviceClassMinor) && (!this_present_deviceClassMinor || !that_present_deviceClassMinor || !this.deviceClassMinor.equals(that.deviceClassMinor))) {
            return false;
        }
        boolean this_present_manufacturer = this.manufacturer != null;
        boolean that_present_manufacturer = that.manufacturer != null;
        if ((this_present_manufacturer || that_present_manufacturer) && (!this_present_manufacturer || !that_present_manufacturer || !this.manufacturer.equals(that.manufacturer))) {
            return false;
        }
        boolean this_present_model = this.model != null;
        boolean that_present_model = that.model != null;
        if ((this_present_model || that_present_model) && (!this_present_model || !that_present_model || !this.model.equals(that.model))) {
            return false;
        }
        boolean this_present_OSMajor = this.OSMajor != null;
        boolean that_present_OSMajor = that.OSMajor != null;
        if ((this_present_OSMajor || that_present_OSMajor) && (!this_present_OSMajor || !that_present_OSMajor || !this.OSMajor.equals(that.OSMajor))) {
            return false;
        }
        boolean this_present_OSMinor = this.OSMinor != null;
        boolean that_present_OSMinor = that.OSMinor != null;
        if ((this_present_OSMinor || that_present_OSMinor) && (!this_present_OSMinor || !that_present_OSMinor || !this.OSMinor.equals(that.OSMinor))) {
            return false;
        }
        boolean this_present_capabilities = this.capabilities != null;
        boolean that_present_capabilities = that.capabilities != null;
        // As the last field, capabilities settle the result directly: true when both are absent or
        // equal through Dictionary's equals.
        if ((!this_present_capabilities && !that_present_capabilities) || (this_present_capabilities && that_present_capabilities && this.capabilities.equals(that.capabilities))) {
            return true;
        }
        return false;
    }

    /**
     * Appends a presence flag before each value, so a struct with only manufacturer "A" hashes
     * differently from one with only model "A". Because it uses the same presence rule as equals,
     * equal structs get equal hashes, provided Dictionary's hashCode agrees with its equals.
     */
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_deviceClassMajor = this.deviceClassMajor != null;
        builder.append(present_deviceClassMajor);
        if (present_deviceClassMajor) {
            builder.append(this.deviceClassMajor);
        }
        boolean present_deviceClassMinor = this.deviceClassMinor != null;
        builder.append(present_deviceClassMinor);
        if (present_deviceClassMinor) {
            builder.append(this.deviceClassMinor);
        }
        boolean present_manufacturer = this.manufacturer != null;
        builder.append(present_manufacturer);
        if (present_manufacturer) {
            builder.append(this.manufacturer);
        }
        boolean present_model = this.model != null;
        builder.append(present_model);
        if (present_model) {
            builder.append(this.model);
        }
        boolean present_OSMajor = this.OSMajor != null;
        builder.append(present_OSMajor);
        if (present_OSMajor) {
            builder.append(this.OSMajor);
        }
        boolean present_OSMinor = this.OSMinor != null;
        builder.append(present_OSMinor);
        if (present_OSMinor) {
            builder.append(this.OSMinor);
        }
        boolean present_capabilities = this.capabilities != null;
        builder.append(present_capabilities);
        if (present_capabilities) {
            builder.append(this.capabilities);
        }
        return builder.toHashCode();
    }

    /**
     * Orders field by field in the same order as equals, and the first non-zero result wins. A
     * null argument throws NullPointerException from getClass.
     */
    public int compareTo(Object otherObject) {
        if (getClass().equals(otherObject.getClass())) {
            int lastComparison;
            ExtendedInfo typedOther = (ExtendedInfo) otherObject;
            // Presence flags are compared before values, so an absent field never reaches
            // TBaseHelper.compareTo as null, and values are compared only when both sides are set.
            int lastComparison2 = TBaseHelper.compareTo(isSetDeviceClassMajor(), typedOther.isSetDeviceClassMajor());
            if (lastComparison2 != 0) {
                return lastComparison2;
            }
            if (isSetDeviceClassMajor() && (lastComparison = TBaseHelper.compareTo(this.deviceClassMajor, typedOther.deviceClassMajor)) != 0) {
                return lastComparison;
            }
            lastComparison2 = TBaseHelper.compareTo(isSetDeviceClassMinor(), typedOther.isSetDeviceClassMinor());
            if (lastComparison2 != 0) {
                return lastComparison2;
            }
            if (isSetDeviceClassMinor() && (lastComparison = TBaseHelper.compareTo(this.deviceClassMinor, typedOther.deviceClassMinor)) != 0) {
                return lastComparison;
            }
            lastComparison2 = TBaseHelper.compareTo(isSetManufacturer(), typedOther.isSetManufacturer());
            if (lastComparison2 != 0) {
                return lastComparison2;
            }
            if (isSetManufacturer() && (lastComparison = TBaseHelper.compareTo(this.manufacturer, typedOther.manufacturer)) != 0) {
                return lastComparison;
            }
            lastComparison2 = TBaseHelper.compareTo(isSetModel(), typedOther.isSetModel());
            if (lastComparison2 != 0) {
                return lastComparison2;
            }
            if (isSetModel() && (lastComparison = TBaseHelper.compareTo(this.model, typedOther.model)) != 0) {
                return lastComparison;
            }
            lastComparison2 = TBaseHelper.compareTo(isSetOSMajor(), typedOther.isSetOSMajor());
            if (lastComparison2 != 0) {
                return lastComparison2;
            }
            if (isSetOSMajor() && (lastComparison = TBaseHelper.compareTo(this.OSMajor, typedOther.OSMajor)) != 0) {
                return lastComparison;
            }
            lastComparison2 = TBaseHelper.compareTo(isSetOSMinor(), typedOther.isSetOSMinor());
            if (lastComparison2 != 0) {
                return lastComparison2;
            }
            if (isSetOSMinor() && (lastComparison = TBaseHelper.compareTo(this.OSMinor, typedOther.OSMinor)) != 0) {
                return lastComparison;
            }
            lastComparison2 = TBaseHelper.compareTo(isSetCapabilities(), typedOther.isSetCapabilities());
            if (lastComparison2 != 0) {
                return lastComparison2;
            }
            // Capabilities come last and are ordered by Dictionary's own compareTo rather than
            // TBaseHelper.
            if (isSetCapabilities() && (lastComparison = this.capabilities.compareTo(typedOther.capabilities)) != 0) {
                return lastComparison;
            }
            return 0;
        }
        // Objects of another class are ordered by comparing fully qualified class names as
        // strings.
        return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    /**
     * Reads field headers until the stop marker (type code 0), then ends the struct and calls
     * validate. Fields that are already set and missing from the stream keep their old values,
     * because nothing is cleared first; call clear before reusing an instance if stale values must
     * not survive.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            if (schemeField.type == (byte) 0) {
                iprot.readStructEnd();
                validate();
                return;
            }
            // Dispatches on field id. A known id arriving with an unexpected type code, and any
            // unknown id, is skipped with TProtocolUtil.skip so that the stream stays aligned for
            // the next header. For example, field 4 arriving as a non-string leaves model
            // unchanged.
            switch (schemeField.id) {
                case (short) 1:
                    if (schemeField.type != (byte) 11) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    this.deviceClassMajor = iprot.readString();
                    break;
                case (short) 2:
                    if (schemeField.type != (byte) 11) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    this.deviceClassMinor = iprot.readString();
                    break;
                case (short) 3:
                    if (schemeField.type != (byte) 11) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    this.manufacturer = iprot.readString();
                    break;
                case (short) 4:
                    if (schemeField.type != (byte) 11) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    this.model = iprot.readString();
                    break;
                case (short) 5:
                    if (schemeField.type != (byte) 11) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    this.OSMajor = iprot.readString();
                    break;
                case (short) 6:
                    if (schemeField.type != (byte) 11) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    this.OSMinor = iprot.readString();
                    break;
                case (short) 7:
                    if (schemeField.type != (byte) 12) {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    // A fresh Dictionary replaces any earlier one and reads its own nested struct
                    // from the same protocol, including that struct's stop marker.
                    this.capabilities = new Dictionary();
                    this.capabilities.read(iprot);
                    break;
                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
                    break;
            }
            // Each field, whether read or skipped, is closed before the next header is read.
            iprot.readFieldEnd();
        }
    }

    /**
     * Emits ids 1 to 6 and then 7, leaving out any that are null, and ends with a stop marker.
     * Readers do not depend on this order, because read dispatches by id.
     */
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(new TStruct("ExtendedInfo"));
        if (this.deviceClassMajor != null) {
            oprot.writeFieldBegin(DEVICE_CLASS_MAJOR_FIELD_DESC);
            oprot.writeString(this.deviceClassMajor);
            oprot.writeFieldEnd();
        }
        if (this.deviceClassMinor != null) {
            oprot.writeFieldBegin(DEVICE_CLASS_MINOR_FIELD_DESC);
            oprot.writeString(this.deviceClassMinor);
            oprot.writeFieldEnd();
        }
        if (this.manufacturer != null) {
            oprot.writeFieldBegin(MANUFACTURER_FIELD_DESC);
            oprot.writeString(this.manufacturer);
            oprot.writeFieldEnd();
        }
        if (this.model != null) {
            oprot.writeFieldBegin(MODEL_FIELD_DESC);
            oprot.writeString(this.model);
            oprot.writeFieldEnd();
        }
        if (this.OSMajor != null) {
            oprot.writeFieldBegin(OSMAJOR_FIELD_DESC);
            oprot.writeString(this.OSMajor);
            oprot.writeFieldEnd();
        }
        if (this.OSMinor != null) {
            oprot.writeFieldBegin(OSMINOR_FIELD_DESC);
            oprot.writeString(this.OSMinor);
            oprot.writeFieldEnd();
        }
        if (this.capabilities != null && this.capabilities != null) {
            oprot.writeFieldBegin(CAPABILITIES_FIELD_DESC);
            this.capabilities.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * The six string fields always appear, showing null when absent, while capabilities appear
     * only when set, so an absent Dictionary leaves no entry in the text at all.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("ExtendedInfo(");
        sb.append("deviceClassMajor:");
        if (this.deviceClassMajor == null) {
            sb.append("null");
        } else {
            sb.append(this.deviceClassMajor);
        }
        sb.append(", ");
        sb.append("deviceClassMinor:");
        if (this.deviceClassMinor == null) {
            sb.append("null");
        } else {
            sb.append(this.deviceClassMinor);
        }
        sb.append(", ");
        sb.append("manufacturer:");
        if (this.manufacturer == null) {
            sb.append("null");
        } else {
            sb.append(this.manufacturer);
        }
        sb.append(", ");
        sb.append("model:");
        if (this.model == null) {
            sb.append("null");
        } else {
            sb.append(this.model);
        }
        sb.append(", ");
        sb.append("OSMajor:");
        if (this.OSMajor == null) {
            sb.append("null");
        } else {
            sb.append(this.OSMajor);
        }
        sb.append(", ");
        sb.append("OSMinor:");
        if (this.OSMinor == null) {
            sb.append("null");
        } else {
            sb.append(this.OSMinor);
        }
        if (this.capabilities != null) {
            sb.append(", ");
            sb.append("capabilities:");
            if (this.capabilities == null) {
                sb.append("null");
            } else {
                sb.append(this.capabilities);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Performs no checks, so every combination of set and absent fields passes when read and write
     * call it.
     */
    public void validate() throws TException {
    }
}
