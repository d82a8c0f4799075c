/*
 * Models one publisher entry as a Thrift struct with two optional fields: a Device at field id 1
 * and a list of PublisherProperties at field id 2. A field counts as set exactly when it is
 * non-null, and that rule drives the set checks, equality, hashing, ordering and serialization
 * alike. read and write move the struct through a TProtocol: input skips unknown or mistyped
 * fields, and output omits null fields. The copy constructor rebuilds nested values through their
 * own copy constructors.
 */
package com.amazon.cymeren.service.state;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.amazon.cymeren.service.Device;
import com.amazon.whisperplay.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * Fields are public and mutable, so callers may assign them directly; the isSet methods still hold
 * because they only test for null.
 */
public class WPENInfo implements TBase, Serializable {
    /**
     * Type code 12 is STRUCT and 15 is LIST; write uses these descriptors only for non-null
     * fields.
     */
    private static final TField PUBLISHER_DEVICE_FIELD_DESC = new TField("publisherDevice", (byte) 12, (short) 1);
    private static final TField PUBLISHER_PROPS_FIELD_DESC = new TField("publisherProps", (byte) 15, (short) 2);
    public Device publisherDevice;
    public List<PublisherProperties> publisherProps;

    public WPENInfo() {
    }

    public WPENInfo(Device publisherDevice, List<PublisherProperties> publisherProps) {
        this();
        this.publisherDevice = publisherDevice;
        this.publisherProps = publisherProps;
    }

    /**
     * Builds a new Device and a new list of new PublisherProperties from other's values through
     * their copy constructors, so the two instances never share a list; fields unset in other stay
     * null here.
     */
    public WPENInfo(WPENInfo other) {
        if (other.isSetPublisherDevice()) {
            this.publisherDevice = new Device(other.publisherDevice);
        }
        if (other.isSetPublisherProps()) {
            List<PublisherProperties> copiedProps = new ArrayList();
            for (PublisherProperties otherElement : other.publisherProps) {
                copiedProps.add(new PublisherProperties(otherElement));
            }
            this.publisherProps = copiedProps;
        }
    }

    public WPENInfo deepCopy() {
        return new WPENInfo(this);
    }

    /**
     * Returns both fields to the unset state.
     */
    public void clear() {
        this.publisherDevice = null;
        this.publisherProps = null;
    }

    public Device getPublisherDevice() {
        return this.publisherDevice;
    }

    public void setPublisherDevice(Device publisherDevice) {
        this.publisherDevice = publisherDevice;
    }

    public void unsetPublisherDevice() {
        this.publisherDevice = null;
    }

    public boolean isSetPublisherDevice() {
        return this.publisherDevice != null;
    }

    /**
     * Passing true does nothing, since being set means holding a value; only false clears the
     * field.
     */
    public void setPublisherDeviceIsSet(boolean value) {
        if (!value) {
            this.publisherDevice = null;
        }
    }

    /**
     * Treats an unset list as size 0, whereas getPublisherPropsIterator returns null in the same
     * case, so iterator callers must check for null.
     */
    public int getPublisherPropsSize() {
        return this.publisherProps == null ? 0 : this.publisherProps.size();
    }

    public Iterator<PublisherProperties> getPublisherPropsIterator() {
        return this.publisherProps == null ? null : this.publisherProps.iterator();
    }

    /**
     * Creates the list on the first add, so after one call on an unset instance
     * isSetPublisherProps is true and the size is 1.
     */
    public void addToPublisherProps(PublisherProperties elem) {
        if (this.publisherProps == null) {
            this.publisherProps = new ArrayList();
        }
        this.publisherProps.add(elem);
    }

    public List<PublisherProperties> getPublisherProps() {
        return this.publisherProps;
    }

    public void setPublisherProps(List<PublisherProperties> publisherProps) {
        this.publisherProps = publisherProps;
    }

    public void unsetPublisherProps() {
        this.publisherProps = null;
    }

    public boolean isSetPublisherProps() {
        return this.publisherProps != null;
    }

    public void setPublisherPropsIsSet(boolean value) {
        if (!value) {
            this.publisherProps = null;
        }
    }

    /**
     * Accepts only WPENInfo instances and defers to the typed overload.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof WPENInfo) {
            return equals((WPENInfo) that);
        }
        return false;
    }

    /**
     * A field absent on both sides counts as equal, while a field present on one side only makes
     * the objects unequal. For example, an instance with publisherProps null and one with an empty
     * list differ, because the empty list is set.
     */
    public boolean equals(WPENInfo that) {
        if (that == null) {
            return false;
        }
        boolean this_present_publisherDevice = isSetPublisherDevice();
        boolean that_present_publisherDevice = that.isSetPublisherDevice();
        if ((this_present_publisherDevice || that_present_publisherDevice) && !(this_present_publisherDevice && that_present_publisherDevice && this.publisherDevice.equals(that.publisherDevice))) {
            return false;
        }
        boolean this_present_publisherProps = isSetPublisherProps();
        boolean that_present_publisherProps = that.isSetPublisherProps();
        if ((this_present_publisherProps || that_present_publisherProps) && !(this_present_publisherProps && that_present_publisherProps && this.publisherProps.equals(that.publisherProps))) {
            return false;
        }
        return true;
    }

    /**
     * Appends each field's presence flag before its value, matching equals, which also treats
     * presence as part of identity.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_publisherDevice = isSetPublisherDevice();
        builder.append(present_publisherDevice);
        if (present_publisherDevice) {
            builder.append(this.publisherDevice);
        }
        boolean present_publisherProps = isSetPublisherProps();
        builder.append(present_publisherProps);
        if (present_publisherProps) {
            builder.append(this.publisherProps);
        }
        return builder.toHashCode();
    }

    /**
     * Objects of different classes are ordered by class name. Otherwise fields compare in id
     * order, presence first: an unset field sorts before a set one, then set values compare by
     * Device.compareTo and by TBaseHelper's list comparison. other must be non-null.
     */
    @Override
    public int compareTo(Object other) {
        int lastComparison;
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        WPENInfo typedOther = (WPENInfo) other;
        lastComparison = TBaseHelper.compareTo(isSetPublisherDevice(), typedOther.isSetPublisherDevice());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPublisherDevice()) {
            lastComparison = this.publisherDevice.compareTo(typedOther.publisherDevice);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetPublisherProps(), typedOther.isSetPublisherProps());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPublisherProps()) {
            lastComparison = TBaseHelper.compareTo(this.publisherProps, typedOther.publisherProps);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Fields are decoded by id: 1 must be a struct and 2 a list, and a mismatched type or any
     * other id is skipped whole. The object is not cleared first, so a field absent from the input
     * keeps whatever value the instance already held.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            short s = field.id;
            if (s == 1) {
                if (field.type == 12) {
                    this.publisherDevice = new Device();
                    this.publisherDevice.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
            } else if (s != 2) {
                TProtocolUtil.skip(iprot, field.type);
            } else if (field.type == 15) {
                TList list = iprot.readListBegin();
                // Capacity and element count come from the list header; a zero count yields an
                // empty but set list.
                this.publisherProps = new ArrayList(list.size);
                for (int i = 0; i < list.size; i++) {
                    PublisherProperties element = new PublisherProperties();
                    element.read(iprot);
                    this.publisherProps.add(element);
                }
                iprot.readListEnd();
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        validate();
    }

    /**
     * Null fields are left out, so a reader of this output finds them unset, and the STOP marker
     * ends the struct.
     */
    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(new TStruct("WPENInfo"));
        if (this.publisherDevice != null) {
            oprot.writeFieldBegin(PUBLISHER_DEVICE_FIELD_DESC);
            this.publisherDevice.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.publisherProps != null) {
            oprot.writeFieldBegin(PUBLISHER_PROPS_FIELD_DESC);
            oprot.writeListBegin(new TList((byte) 12, this.publisherProps.size()));
            for (PublisherProperties element : this.publisherProps) {
                element.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Prints unset fields as null and relies on the nested values' own toString; for example, an
     * unset device and an empty list give WPENInfo(publisherDevice:null, publisherProps:[]).
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("WPENInfo(");
        sb.append("publisherDevice:");
        if (this.publisherDevice == null) {
            sb.append("null");
        } else {
            sb.append(this.publisherDevice);
        }
        sb.append(", ");
        sb.append("publisherProps:");
        if (this.publisherProps == null) {
            sb.append("null");
        } else {
            sb.append(this.publisherProps);
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}
