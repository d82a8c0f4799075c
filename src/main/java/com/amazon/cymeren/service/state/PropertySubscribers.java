/*
 * Holds one Property together with two lists of DeviceCallback entries, one in validSubscribers
 * and one in invalidSubscribers, and moves them to and from a Thrift protocol. read fills fields
 * by numeric field id, and write emits only the fields that are non-null, so a null reference
 * means "unset" throughout. The isSet methods, equals, hashCode, compareTo and toString all test
 * presence before looking at content. The copy constructor and deepCopy build fresh Property and
 * DeviceCallback objects, while the plain setters and getters share the caller's references. No
 * field is required, because validate performs no checks.
 */
package com.amazon.cymeren.service.state;

import com.amazon.cymeren.service.DeviceCallback;
import com.amazon.cymeren.service.event.Property;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class PropertySubscribers implements com.amazon.whisperplay.thrift.TBase, Serializable {
    /**
     * Each descriptor is written before its field's value; its id (1, 2 or 3) is what read
     * switches on, and its type byte is the one read checks before decoding, so the two must stay
     * in step for round trips.
     */
    private static final org.apache.thrift.protocol.TField PROPERTY_FIELD_DESC = new org.apache.thrift.protocol.TField("property", (byte) 12, (short) 1);
    private static final org.apache.thrift.protocol.TField VALID_SUBSCRIBERS_FIELD_DESC = new org.apache.thrift.protocol.TField("validSubscribers", (byte) 15, (short) 2);
    private static final org.apache.thrift.protocol.TField INVALID_SUBSCRIBERS_FIELD_DESC = new org.apache.thrift.protocol.TField("invalidSubscribers", (byte) 15, (short) 3);
    /**
     * Fields are public and may be assigned directly; null means absent, and an absent field is
     * left out of write entirely.
     */
    public Property property;
    public List<DeviceCallback> validSubscribers;
    public List<DeviceCallback> invalidSubscribers;

    public PropertySubscribers() {
    }

    /**
     * Stores the given references as they are, without copying; invalidSubscribers stays null and
     * is therefore not serialized until it is set.
     */
    public PropertySubscribers(Property property, List<DeviceCallback> validSubscribers) {
        this();
        this.property = property;
        this.validSubscribers = validSubscribers;
    }

    /**
     * Each non-null field is rebuilt, and each list element is copied with the DeviceCallback copy
     * constructor, so changing the copy's elements leaves other untouched. A null list stays null
     * rather than becoming empty, which keeps isSet results and equality identical to the source.
     */
    public PropertySubscribers(PropertySubscribers other) {
        if (other.property != null) {
            this.property = new Property(other.property);
        }
        if (other.validSubscribers != null) {
            List<DeviceCallback> __this__validSubscribers = new ArrayList();
            for (DeviceCallback other_element : other.validSubscribers) {
                __this__validSubscribers.add(new DeviceCallback(other_element));
            }
            this.validSubscribers = __this__validSubscribers;
        }
        if (other.invalidSubscribers != null) {
            List<DeviceCallback> __this__invalidSubscribers = new ArrayList();
            for (DeviceCallback other_element : other.invalidSubscribers) {
                __this__invalidSubscribers.add(new DeviceCallback(other_element));
            }
            this.invalidSubscribers = __this__invalidSubscribers;
        }
    }

    public PropertySubscribers deepCopy() {
        return new PropertySubscribers(this);
    }

    public void clear() {
        this.property = null;
        this.validSubscribers = null;
        this.invalidSubscribers = null;
    }

    public Property getProperty() {
        return this.property;
    }

    public void setProperty(Property property) {
        this.property = property;
    }

    public void unsetProperty() {
        this.property = null;
    }

    public boolean isSetProperty() {
        return this.property != null;
    }

    /**
     * Only false has an effect, and it nulls the field; true cannot mark the field present,
     * because presence is defined by a non-null reference.
     */
    public void setPropertyIsSet(boolean value) {
        if (!value) {
            this.property = null;
        }
    }

    /**
     * Gives 0 both for a null list and for an empty one, so size alone cannot tell them apart;
     * isSetValidSubscribers can.
     */
    public int getValidSubscribersSize() {
        return this.validSubscribers == null ? 0 : this.validSubscribers.size();
    }

    /**
     * Returns null rather than an empty iterator when the list is unset, so callers must check for
     * null before looping.
     */
    public Iterator<DeviceCallback> getValidSubscribersIterator() {
        return this.validSubscribers == null ? null : this.validSubscribers.iterator();
    }

    /**
     * Creates the list on the first add, and from then on the field counts as set and is written.
     */
    public void addToValidSubscribers(DeviceCallback elem) {
        if (this.validSubscribers == null) {
            this.validSubscribers = new ArrayList();
        }
        this.validSubscribers.add(elem);
    }

    /**
     * Returns the live list rather than a copy, so changes made through it are seen by this object
     * and by write.
     */
    public List<DeviceCallback> getValidSubscribers() {
        return this.validSubscribers;
    }

    public void setValidSubscribers(List<DeviceCallback> validSubscribers) {
        this.validSubscribers = validSubscribers;
    }

    public void unsetValidSubscribers() {
        this.validSubscribers = null;
    }

    public boolean isSetValidSubscribers() {
        return this.validSubscribers != null;
    }

    public void setValidSubscribersIsSet(boolean value) {
        if (!value) {
            this.validSubscribers = null;
        }
    }

    public int getInvalidSubscribersSize() {
        return this.invalidSubscribers == null ? 0 : this.invalidSubscribers.size();
    }

    public Iterator<DeviceCallback> getInvalidSubscribersIterator() {
        return this.invalidSubscribers == null ? null : this.invalidSubscribers.iterator();
    }

    /**
     * Like addToValidSubscribers, this creates the list lazily, which makes invalidSubscribers
     * appear in write and toString from then on.
     */
    public void addToInvalidSubscribers(DeviceCallback elem) {
        if (this.invalidSubscribers == null) {
            this.invalidSubscribers = new ArrayList();
        }
        this.invalidSubscribers.add(elem);
    }

    public List<DeviceCallback> getInvalidSubscribers() {
        return this.invalidSubscribers;
    }

    public void setInvalidSubscribers(List<DeviceCallback> invalidSubscribers) {
        this.invalidSubscribers = invalidSubscribers;
    }

    public void unsetInvalidSubscribers() {
        this.invalidSubscribers = null;
    }

    public boolean isSetInvalidSubscribers() {
        return this.invalidSubscribers != null;
    }

    public void setInvalidSubscribersIsSet(boolean value) {
        if (!value) {
            this.invalidSubscribers = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof PropertySubscribers) {
            return equals((PropertySubscribers) that);
        }
        return false;
    }

    /**
     * Fields are compared in id order. A field null on one side and non-null on the other makes
     * the objects unequal, and two nulls count as equal. Two present lists are compared with
     * List.equals, element by element in order through DeviceCallback.equals, so an empty list and
     * a null list are not equal.
     */
    public boolean equals(PropertySubscribers that) {
        if (that == null) {
            return false;
        }
        boolean this_present_property = this.property != null;
        boolean that_present_property = that.property != null;
        if ((this_present_property || that_present_property) && (!this_present_property || !that_present_property || !this.property.equals(that.property))) {
            return false;
        }
        boolean this_present_validSubscribers = this.validSubscribers != null;
        boolean that_present_validSubscribers = that.validSubscribers != null;
        if ((this_present_validSubscribers || that_present_validSubscribers) && (!this_present_validSubscribers || !that_present_validSubscribers || !this.validSubscribers.equals(that.validSubscribers))) {
            return false;
        }
        boolean this_present_invalidSubscribers = this.invalidSubscribers != null;
        boolean that_present_invalidSubscribers = that.invalidSubscribers != null;
        if ((this_present_invalidSubscribers || that_present_invalidSubscribers) && (!this_present_invalidSubscribers || !that_present_invalidSubscribers || !this.invalidSubscribers.equals(that.invalidSubscribers))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A presence flag is appended before each field's value, so hashing follows the same null
        // rules as equals; for example, a null list adds false, while an empty list adds true
        // followed by the list.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean present_property = this.property != null;
        builder.append(present_property);
        if (present_property) {
            builder.append(this.property);
        }
        boolean present_validSubscribers = this.validSubscribers != null;
        builder.append(present_validSubscribers);
        if (present_validSubscribers) {
            builder.append(this.validSubscribers);
        }
        boolean present_invalidSubscribers = this.invalidSubscribers != null;
        builder.append(present_invalidSubscribers);
        if (present_invalidSubscribers) {
            builder.append(this.invalidSubscribers);
        }
        return builder.toHashCode();
    }

    @Override
    public int compareTo(Object otherObject) {
        if (getClass().equals(otherObject.getClass())) {
            int lastComparison = 0;
            PropertySubscribers other = (PropertySubscribers) otherObject;
            boolean thisPresent = this.property != null;
            boolean otherPresent = other.property != null;
            lastComparison = TBaseHelper.compareTo(thisPresent, otherPresent);
            if (lastComparison != 0) {
                return lastComparison;
            }
            // When this.property is null, the presence check above has already shown that
            // other.property is null too, so the value comparison is skipped and the next field
            // decides.
            if (!(this.property == null || (lastComparison = this.property.compareTo(other.property)) == 0)) {
                return lastComparison;
            }
            thisPresent = this.validSubscribers != null;
            otherPresent = other.validSubscribers != null;
            lastComparison = TBaseHelper.compareTo(thisPresent, otherPresent);
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (!(this.validSubscribers == null || (lastComparison = TBaseHelper.compareTo(this.validSubscribers, other.validSubscribers)) == 0)) {
                return lastComparison;
            }
            thisPresent = this.invalidSubscribers != null;
            otherPresent = other.invalidSubscribers != null;
            lastComparison = TBaseHelper.compareTo(thisPresent, otherPresent);
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.invalidSubscribers == null || (lastComparison = TBaseHelper.compareTo(this.invalidSubscribers, other.invalidSubscribers)) == 0) {
                return 0;
            }
            return lastComparison;
        }
        return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
            if (field.type == (byte) 0) {
                break;
            }
            switch (field.id) {
                case (short) 1:
                    // 12 is Thrift's struct type code; any other type under id 1 is skipped
                    // instead of being decoded as a Property.
                    if (field.type != (byte) 12) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.property = new Property();
                    this.property.read(iprot);
                    break;
                case (short) 2:
                    if (field.type != (byte) 15) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    org.apache.thrift.protocol.TList _list2 = iprot.readListBegin();
                    // Replaces any previous list with one presized from the header count, then
                    // reads exactly that many DeviceCallback structs.
                    this.validSubscribers = new ArrayList(_list2.size);
                    for (int _i3 = 0; _i3 < _list2.size; _i3++) {
                        DeviceCallback _elem4 = new DeviceCallback();
                        _elem4.read(iprot);
                        this.validSubscribers.add(_elem4);
                    }
                    iprot.readListEnd();
                    break;
                case (short) 3:
                    if (field.type != (byte) 15) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    org.apache.thrift.protocol.TList _list5 = iprot.readListBegin();
                    this.invalidSubscribers = new ArrayList(_list5.size);
                    for (int _i6 = 0; _i6 < _list5.size; _i6++) {
                        DeviceCallback _elem7 = new DeviceCallback();
                        _elem7.read(iprot);
                        this.invalidSubscribers.add(_elem7);
                    }
                    iprot.readListEnd();
                    break;
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            // readFieldEnd runs after every field, including skipped ones, which keeps the
            // protocol's field framing balanced.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // Writes fields in id order and omits null ones, so a reader sees them as unset. Each list
        // header carries the struct element type (12) and the size taken before the loop, and that
        // size must match the number of elements the loop then writes.
        validate();
        oprot.writeStructBegin(new TStruct("PropertySubscribers"));
        if (this.property != null) {
            oprot.writeFieldBegin(PROPERTY_FIELD_DESC);
            this.property.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.validSubscribers != null) {
            oprot.writeFieldBegin(VALID_SUBSCRIBERS_FIELD_DESC);
            oprot.writeListBegin(new org.apache.thrift.protocol.TList((byte) 12, this.validSubscribers.size()));
            for (DeviceCallback _iter8 : this.validSubscribers) {
                _iter8.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        if (!(this.invalidSubscribers == null || this.invalidSubscribers == null)) {
            oprot.writeFieldBegin(INVALID_SUBSCRIBERS_FIELD_DESC);
            oprot.writeListBegin(new org.apache.thrift.protocol.TList((byte) 12, this.invalidSubscribers.size()));
            for (DeviceCallback _iter9 : this.invalidSubscribers) {
                _iter9.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        // The stop field ends the struct; read loops until it sees this marker (type 0).
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("PropertySubscribers(");
        sb.append("property:");
        if (this.property == null) {
            sb.append("null");
        } else {
            sb.append(this.property);
        }
        sb.append(", ");
        sb.append("validSubscribers:");
        if (this.validSubscribers == null) {
            sb.append("null");
        } else {
            sb.append(this.validSubscribers);
        }
        if (this.invalidSubscribers != null) {
            sb.append(", ");
            sb.append("invalidSubscribers:");
            if (this.invalidSubscribers == null) {
                sb.append("null");
            } else {
                sb.append(this.invalidSubscribers);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Has no checks, so read's final call and write's first call accept any combination of set and
     * unset fields.
     */
    public void validate() throws TException {
    }
}
