/*
 * Pairs a ServiceDescription publisher with a list of PropertySubscribers entries and serializes
 * them through a Thrift protocol, nesting each entry's own read and write inside the list.
 * Presence is a non-null reference: read sets only the fields it finds, and write omits null ones.
 * equals, hashCode, compareTo and toString each test presence before comparing or printing values.
 * deepCopy walks the whole tree through the copy constructors of ServiceDescription and
 * PropertySubscribers, while the setters and getters share references. validate is empty, so
 * neither field is required.
 */
package com.amazon.cymeren.service.state;

import com.amazon.cymeren.service.ServiceDescription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class PublisherProperties implements com.amazon.whisperplay.thrift.TBase, Serializable {
    /**
     * Ids 1 and 2 are what read switches on; keeping these ids and type bytes in step with read is
     * what makes written data readable again.
     */
    private static final org.apache.thrift.protocol.TField PUBLISHER_FIELD_DESC = new org.apache.thrift.protocol.TField("publisher", (byte) 12, (short) 1);
    private static final org.apache.thrift.protocol.TField PROPERTY_SUBCRIBERS_FIELD_DESC = new org.apache.thrift.protocol.TField("propertySubcribers", (byte) 15, (short) 2);
    public ServiceDescription publisher;
    public List<PropertySubscribers> propertySubcribers;

    public PublisherProperties() {
    }

    /**
     * Stores both references without copying, so later changes to the caller's list are visible
     * through this object.
     */
    public PublisherProperties(ServiceDescription publisher, List<PropertySubscribers> propertySubcribers) {
        this();
        this.publisher = publisher;
        this.propertySubcribers = propertySubcribers;
    }

    /**
     * Copies the publisher and every PropertySubscribers entry through their copy constructors, so
     * the result shares no nested objects with other. A null list stays null instead of becoming
     * empty.
     */
    public PublisherProperties(PublisherProperties other) {
        if (other.publisher != null) {
            this.publisher = new ServiceDescription(other.publisher);
        }
        if (other.propertySubcribers != null) {
            List<PropertySubscribers> __this__propertySubcribers = new ArrayList();
            for (PropertySubscribers other_element : other.propertySubcribers) {
                __this__propertySubcribers.add(new PropertySubscribers(other_element));
            }
            this.propertySubcribers = __this__propertySubcribers;
        }
    }

    public PublisherProperties deepCopy() {
        return new PublisherProperties(this);
    }

    public void clear() {
        this.publisher = null;
        this.propertySubcribers = null;
    }

    public ServiceDescription getPublisher() {
        return this.publisher;
    }

    public void setPublisher(ServiceDescription publisher) {
        this.publisher = publisher;
    }

    public void unsetPublisher() {
        this.publisher = null;
    }

    public boolean isSetPublisher() {
        return this.publisher != null;
    }

    /**
     * Only false has an effect; presence cannot be switched on without assigning a publisher.
     */
    public void setPublisherIsSet(boolean value) {
        if (!value) {
            this.publisher = null;
        }
    }

    /**
     * Unset and empty lists both give 0; isSetPropertySubcribers tells them apart.
     */
    public int getPropertySubcribersSize() {
        return this.propertySubcribers == null ? 0 : this.propertySubcribers.size();
    }

    /**
     * Returns null, not an empty iterator, when the list is unset.
     */
    public Iterator<PropertySubscribers> getPropertySubcribersIterator() {
        return this.propertySubcribers == null ? null : this.propertySubcribers.iterator();
    }

    /**
     * Creates the list on first use, after which the field counts as set and is written.
     */
    public void addToPropertySubcribers(PropertySubscribers elem) {
        if (this.propertySubcribers == null) {
            this.propertySubcribers = new ArrayList();
        }
        this.propertySubcribers.add(elem);
    }

    /**
     * Returns the live list, so additions made through it are serialized by the next write.
     */
    public List<PropertySubscribers> getPropertySubcribers() {
        return this.propertySubcribers;
    }

    public void setPropertySubcribers(List<PropertySubscribers> propertySubcribers) {
        this.propertySubcribers = propertySubcribers;
    }

    public void unsetPropertySubcribers() {
        this.propertySubcribers = null;
    }

    public boolean isSetPropertySubcribers() {
        return this.propertySubcribers != null;
    }

    public void setPropertySubcribersIsSet(boolean value) {
        if (!value) {
            this.propertySubcribers = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof PublisherProperties) {
            return equals((PublisherProperties) that);
        }
        return false;
    }

    /**
     * A field null on both sides counts as equal, and null on only one side as unequal. The list
     * comparison uses List.equals and so PropertySubscribers.equals for each position; the same
     * entries in a different order are unequal.
     */
    public boolean equals(PublisherProperties that) {
        if (that == null) {
            return false;
        }
        boolean this_present_publisher = this.publisher != null;
        boolean that_present_publisher = that.publisher != null;
        if ((this_present_publisher || that_present_publisher) && (!this_present_publisher || !that_present_publisher || !this.publisher.equals(that.publisher))) {
            return false;
        }
        boolean this_present_propertySubcribers = this.propertySubcribers != null;
        boolean that_present_propertySubcribers = that.propertySubcribers != null;
        if ((this_present_propertySubcribers || that_present_propertySubcribers) && (!this_present_propertySubcribers || !that_present_propertySubcribers || !this.propertySubcribers.equals(that.propertySubcribers))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Appending a presence flag before each value mirrors the null handling of equals, so a
        // null list and an empty list hash differently, just as they compare unequal.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean present_publisher = this.publisher != null;
        builder.append(present_publisher);
        if (present_publisher) {
            builder.append(this.publisher);
        }
        boolean present_propertySubcribers = this.propertySubcribers != null;
        builder.append(present_propertySubcribers);
        if (present_propertySubcribers) {
            builder.append(this.propertySubcribers);
        }
        return builder.toHashCode();
    }

    @Override
    public int compareTo(Object otherObject) {
        if (getClass().equals(otherObject.getClass())) {
            int lastComparison = 0;
            PublisherProperties other = (PublisherProperties) otherObject;
            boolean thisPresent = this.publisher != null;
            boolean otherPresent = other.publisher != null;
            lastComparison = TBaseHelper.compareTo(thisPresent, otherPresent);
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (!(this.publisher == null || (lastComparison = this.publisher.compareTo(other.publisher)) == 0)) {
                return lastComparison;
            }
            thisPresent = this.propertySubcribers != null;
            otherPresent = other.propertySubcribers != null;
            lastComparison = TBaseHelper.compareTo(thisPresent, otherPresent);
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.propertySubcribers == null || (lastComparison = TBaseHelper.compareTo(this.propertySubcribers, other.propertySubcribers)) == 0) {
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
                    if (field.type != (byte) 12) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.publisher = new ServiceDescription();
                    this.publisher.read(iprot);
                    break;
                case (short) 2:
                    if (field.type != (byte) 15) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    org.apache.thrift.protocol.TList _list10 = iprot.readListBegin();
                    // The list is presized from the header count, and each element is decoded by a
                    // fresh PropertySubscribers.read, which consumes its own struct through its
                    // stop marker.
                    this.propertySubcribers = new ArrayList(_list10.size);
                    for (int _i11 = 0; _i11 < _list10.size; _i11++) {
                        PropertySubscribers _elem12 = new PropertySubscribers();
                        _elem12.read(iprot);
                        this.propertySubcribers.add(_elem12);
                    }
                    iprot.readListEnd();
                    break;
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(new TStruct("PublisherProperties"));
        if (this.publisher != null) {
            oprot.writeFieldBegin(PUBLISHER_FIELD_DESC);
            this.publisher.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.propertySubcribers != null) {
            oprot.writeFieldBegin(PROPERTY_SUBCRIBERS_FIELD_DESC);
            oprot.writeListBegin(new org.apache.thrift.protocol.TList((byte) 12, this.propertySubcribers.size()));
            for (PropertySubscribers _iter13 : this.propertySubcribers) {
                _iter13.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("PublisherProperties(");
        sb.append("publisher:");
        if (this.publisher == null) {
            sb.append("null");
        } else {
            sb.append(this.publisher);
        }
        sb.append(", ");
        sb.append("propertySubcribers:");
        if (this.propertySubcribers == null) {
            sb.append("null");
        } else {
            sb.append(this.propertySubcribers);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Has no checks, so neither read's final call nor write's first call ever rejects an instance.
     */
    public void validate() throws TException {
    }
}
