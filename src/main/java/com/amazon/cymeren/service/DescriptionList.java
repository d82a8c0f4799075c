/*
 * Wraps an optional list of `ServiceDescription` structs as a one-field Thrift struct and streams
 * it through a `TProtocol`. A null list means the field is absent. `write` omits an absent field
 * and `read` assigns it only when present. `equals`, `hashCode` and `compareTo` first compare
 * presence and then the list contents. Each element takes part in equality, copying and I/O
 * through the `ServiceDescription` methods.
 */
package com.amazon.cymeren.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.amazon.whisperplay.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class DescriptionList implements TBase, Serializable {
    private static final TField SERVICES_FIELD_DESC = new TField("services", (byte) 15, (short) 1);
    public List<ServiceDescription> services;

    public DescriptionList() {
    }

    public DescriptionList(List<ServiceDescription> services) {
        this();
        this.services = services;
    }

    /**
     * Builds a new `ArrayList` holding a copy of each element, so changing either list or its
     * elements does not affect the other; a null source list stays null.
     */
    public DescriptionList(DescriptionList other) {
        if (other.services != null) {
            List<ServiceDescription> __this__services = new ArrayList();
            Iterator iterator = other.services.iterator();

            while (iterator.hasNext()) {
                ServiceDescription other_element = (ServiceDescription) iterator.next();
                __this__services.add(new ServiceDescription(other_element));
            }

            this.services = __this__services;
        }

    }

    public DescriptionList deepCopy() {
        return new DescriptionList(this);
    }

    public void clear() {
        this.services = null;
    }

    /**
     * Treats an absent list as empty, returning 0, so callers need no null check for the size.
     */
    public int getServicesSize() {
        return this.services == null ? 0 : this.services.size();
    }

    public Iterator<ServiceDescription> getServicesIterator() {
        // Unlike `getServicesSize`, this returns null rather than an empty iterator when the list
        // is absent, so callers must check before iterating.
        return this.services == null ? null : this.services.iterator();
    }

    public void addToServices(ServiceDescription elem) {
        // Creates the list on first use, so adding an element also makes the field present.
        if (this.services == null) {
            this.services = new ArrayList();
        }

        this.services.add(elem);
    }

    public List<ServiceDescription> getServices() {
        return this.services;
    }

    public void setServices(List<ServiceDescription> services) {
        this.services = services;
    }

    public void unsetServices() {
        this.services = null;
    }

    public boolean isSetServices() {
        return this.services != null;
    }

    /**
     * Passing true does nothing, because presence is just a non-null list; only false clears it.
     */
    public void setServicesIsSet(boolean value) {
        if (!value) {
            this.services = null;
        }

    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        } else {
            return that instanceof DescriptionList ? this.equals((DescriptionList) that) : false;
        }
    }

    /**
     * Presence must match on both sides. Two present lists are compared with `List.equals`, so
     * element order matters and each pair of elements is compared with
     * `ServiceDescription.equals`.
     */
    public boolean equals(DescriptionList that) {
        if (that == null) {
            return false;
        } else {
            boolean this_present_services = this.services != null;
            boolean that_present_services = that.services != null;
            if (this_present_services || that_present_services) {
                if (!this_present_services || !that_present_services) {
                    return false;
                }

                if (!this.services.equals(that.services)) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        // Adds the presence bit before the list, matching `equals`, so an absent list and an empty
        // list hash differently.
        boolean present_services = this.services != null;
        builder.append(present_services);
        if (present_services) {
            builder.append(this.services);
        }

        return builder.toHashCode();
    }

    @Override
    public int compareTo(Object otherObject) {
        if (!this.getClass().equals(otherObject.getClass())) {
            return this.getClass().getName().compareTo(otherObject.getClass().getName());
        } else {
            DescriptionList other = (DescriptionList) otherObject;
            // An absent list sorts before a present one; when both are present, the ordering of
            // the two lists is delegated to `TBaseHelper`.
            int lastComparison1 = TBaseHelper.compareTo(this.services != null, other.services != null);
            if (lastComparison1 != 0) {
                return lastComparison1;
            } else {
                if (this.services != null) {
                    lastComparison1 = TBaseHelper.compareTo(this.services, other.services);
                    if (lastComparison1 != 0) {
                        return lastComparison1;
                    }
                }

                return 0;
            }
        }
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        TField field;
        iprot.readStructBegin();

        while (true) {
            field = iprot.readFieldBegin();
            if (field.type == 0) {
                iprot.readStructEnd();
                this.validate();
                return;
            }

            switch (field.id) {
                case 1:
                    if (field.type == 15) {
                        // The list header carries the element count, which is used to size the
                        // `ArrayList` up front before each element is read as a nested struct.
                        TList list = iprot.readListBegin();
                        // Replaces any existing list rather than appending to it, so the result
                        // holds only the elements from the stream.
                        this.services = new ArrayList(list.size);

                        for (int i = 0; i < list.size; ++i) {
                            ServiceDescription element;
                            element = new ServiceDescription();
                            element.read(iprot);
                            this.services.add(element);
                        }

                        iprot.readListEnd();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                default:
                    TProtocolUtil.skip(iprot, field.type);
            }

            iprot.readFieldEnd();
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        this.validate();
        oprot.writeStructBegin(new TStruct("DescriptionList"));
        if (this.services != null) {
            oprot.writeFieldBegin(SERVICES_FIELD_DESC);
            // The header announces the struct element type and the current size, so `read` on the
            // other side knows how many elements follow.
            oprot.writeListBegin(new TList((byte) 12, this.services.size()));
            Iterator iterator = this.services.iterator();

            while (iterator.hasNext()) {
                ServiceDescription element = (ServiceDescription) iterator.next();
                element.write(oprot);
            }

            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }

        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("DescriptionList(");
        sb.append("services:");
        if (this.services == null) {
            sb.append("null");
        } else {
            // Relies on `List.toString`, which in turn prints each element with
            // `ServiceDescription.toString`.
            sb.append(this.services);
        }

        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}
