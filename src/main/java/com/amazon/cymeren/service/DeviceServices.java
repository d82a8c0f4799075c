/*
 * Holds a Device together with a list of ServiceDescription records, and reads and writes it on a
 * Thrift protocol stream. A field counts as set only when it is non-null, so an empty list is set
 * while a null list is not. read fills fields by field id and rebuilds the list element by
 * element. write emits a list header with element type and count, then the elements. The copy
 * constructor rebuilds the device and each list element through their copy constructors into a new
 * ArrayList.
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

public class DeviceServices implements TBase, Serializable {
    private static final TField DEVICE_FIELD_DESC = new TField("device", (byte) 12, (short) 1);
    /**
     * Type code 15 marks a list field; the type of its elements (12, a struct) is carried
     * separately in the list header that write emits.
     */
    private static final TField SERVICES_FIELD_DESC = new TField("services", (byte) 15, (short) 2);
    public Device device;
    public List<ServiceDescription> services;

    public DeviceServices() {
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes made through
     * either reference are visible to both.
     */
    public DeviceServices(Device device, List<ServiceDescription> services) {
        this();
        this.device = device;
        this.services = services;
    }

    /**
     * Builds a new ArrayList with a new ServiceDescription for each element, in the same order.
     * Adding or removing elements on either list afterwards does not affect the other.
     */
    public DeviceServices(DeviceServices other) {
        if (other.device != null) {
            this.device = new Device(other.device);
        }
        if (other.services != null) {
            List<ServiceDescription> copiedServices = new ArrayList<>();
            for (ServiceDescription otherElement : other.services) {
                copiedServices.add(new ServiceDescription(otherElement));
            }
            this.services = copiedServices;
        }
    }

    public DeviceServices deepCopy() {
        return new DeviceServices(this);
    }

    public void clear() {
        this.device = null;
        this.services = null;
    }

    public Device getDevice() {
        return this.device;
    }

    public void setDevice(Device Device) {
        this.device = Device;
    }

    public void unsetDevice() {
        this.device = null;
    }

    public boolean isSetDevice() {
        return this.device != null;
    }

    public void setDeviceIsSet(boolean value) {
        if (!value) {
            this.device = null;
        }
    }

    /**
     * Reports 0 both for an unset list and for an empty one; use isSetServices to tell them apart.
     */
    public int getServicesSize() {
        return this.services == null ? 0 : this.services.size();
    }

    /**
     * Unlike getServicesSize, returns null rather than an empty iterator when the list is unset,
     * so callers must check before iterating.
     */
    public Iterator<ServiceDescription> getServicesIterator() {
        return this.services == null ? null : this.services.iterator();
    }

    /**
     * Creates the list on first use, which also marks services as set; the element itself is added
     * as given.
     */
    public void addToServices(ServiceDescription elem) {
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

    public void setServicesIsSet(boolean value) {
        if (!value) {
            this.services = null;
        }
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof DeviceServices) {
            return equals((DeviceServices) that);
        }
        return false;
    }

    /**
     * Two nulls match, while one null against a value returns false. The lists are compared with
     * List.equals, so order matters: [a, b] and [b, a] are unequal, and an empty list never equals
     * an unset one.
     */
    public boolean equals(DeviceServices that) {
        if (that == null) {
            return false;
        }
        boolean this_present_Device;
        boolean that_present_Device;
        boolean this_present_services = true;
        if (this.device != null) {
            this_present_Device = true;
        } else {
            this_present_Device = false;
        }
        if (that.device != null) {
            that_present_Device = true;
        } else {
            that_present_Device = false;
        }
        if (this_present_Device || that_present_Device) {
            if (!this_present_Device || !that_present_Device) {
                return false;
            }
            if (!this.device.equals(that.device)) {
                return false;
            }
        }
        if (this.services != null) {
            this_present_services = true;
        } else {
            this_present_services = false;
        }
        boolean that_present_services;
        if (that.services != null) {
            that_present_services = true;
        } else {
            that_present_services = false;
        }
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

    /**
     * A presence flag precedes each value, so an unset list and an empty list hash differently;
     * the list contributes through its own hashCode.
     */
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_Device = this.device != null;
        builder.append(present_Device);
        if (present_Device) {
            builder.append(this.device);
        }
        boolean present_services = this.services != null;
        builder.append(present_services);
        if (present_services) {
            builder.append(this.services);
        }
        return builder.toHashCode();
    }

    /**
     * Uses the same scheme as DeviceCallback: class names when the classes differ, then presence
     * and value for device, then for services. Unset sorts before set, and the ordering of two
     * present lists is delegated to TBaseHelper.compareTo.
     */
    public int compareTo(Object otherObject) {
        if (getClass().equals(otherObject.getClass())) {
            int lastComparison;
            boolean lastComparison2;
            boolean lastComparison3;
            DeviceServices typedOther = (DeviceServices) otherObject;
            if (this.device != null) {
                lastComparison2 = true;
            } else {
                lastComparison2 = false;
            }
            if (typedOther.device != null) {
                lastComparison3 = true;
            } else {
                lastComparison3 = false;
            }
            lastComparison = TBaseHelper.compareTo(lastComparison2, lastComparison3);
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (!(this.device == null || (lastComparison = this.device.compareTo(typedOther.device)) == 0)) {
                return lastComparison;
            }
            if (this.services != null) {
                lastComparison2 = true;
            } else {
                lastComparison2 = false;
            }
            if (typedOther.services != null) {
                lastComparison3 = true;
            } else {
                lastComparison3 = false;
            }
            lastComparison = TBaseHelper.compareTo(lastComparison2, lastComparison3);
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.services == null || (lastComparison = TBaseHelper.compareTo(this.services, typedOther.services)) == 0) {
                return 0;
            }
            return lastComparison;
        }
        return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    /**
     * Loops until the type-0 stop marker. Ids other than 1 and 2, or those ids arriving with the
     * wrong type code, are skipped, and fields missing from the stream keep their previous values.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == (byte) 0) {
                iprot.readStructEnd();
                validate();
                return;
            }
            switch (field.id) {
                case (short) 1:
                    if (field.type != (byte) 12) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.device = new Device();
                    this.device.read(iprot);
                    break;
                case (short) 2:
                    if (field.type != (byte) 15) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    // The header's count both sizes the ArrayList and bounds the loop, so exactly
                    // that many nested structs are read. A count of 0 yields an empty list, which
                    // counts as set.
                    TList servicesList = iprot.readListBegin();
                    this.services = new ArrayList(servicesList.size);
                    for (int i = 0; i < servicesList.size; i++) {
                        ServiceDescription elem = new ServiceDescription();
                        elem.read(iprot);
                        this.services.add(elem);
                    }
                    iprot.readListEnd();
                    break;
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
    }

    /**
     * The list goes out as a header with element type 12 and the current size, followed by each
     * element in order. The header count must match the elements written, or a reader would lose
     * its place. Only a null list is omitted; an empty one is written with count 0.
     */
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(new TStruct("DeviceServices"));
        if (this.device != null) {
            oprot.writeFieldBegin(DEVICE_FIELD_DESC);
            this.device.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.services != null) {
            oprot.writeFieldBegin(SERVICES_FIELD_DESC);
            oprot.writeListBegin(new TList((byte) 12, this.services.size()));
            for (ServiceDescription service : this.services) {
                service.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Both fields always appear; the list prints through its own toString, for example services:[]
     * when empty and services:null when unset.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("DeviceServices(");
        sb.append("device:");
        if (this.device == null) {
            sb.append("null");
        } else {
            sb.append(this.device);
        }
        sb.append(", ");
        sb.append("services:");
        if (this.services == null) {
            sb.append("null");
        } else {
            sb.append(this.services);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Contains no checks, so either field may be missing after read or before write.
     */
    public void validate() throws TException {
    }
}
