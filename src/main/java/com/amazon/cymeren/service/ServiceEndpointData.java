/*
 * Holds the Thrift struct that pairs a Device and a ServiceDescription with a list of channel id
 * strings, along with its value semantics and wire form. equals, hashCode and compareTo all go
 * field by field in the order device, serviceDescription, channelIds, first on presence and then
 * on value, so the three agree with each other. read and write use field ids 1, 2 and 3, with
 * channelIds carried as a list of strings. Both call validate, which accepts any mix of present
 * and absent fields.
 */
package com.amazon.cymeren.service;

import java.io.Serializable;
import java.util.ArrayList;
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

/**
 * Thrift struct for one discovered service endpoint: the hosting device, the service's
 * description and the channels it can be reached on. Null means absent for every field.
 */
public class ServiceEndpointData implements TBase, Serializable {
    /**
     * Field ids, not the declaration order of these constants, fix the layout: device 1,
     * serviceDescription 2, channelIds 3 as a list.
     */
    private static final TField CHANNEL_IDS_FIELD_DESC = new TField("channelIds", (byte) 15, (short) 3);
    private static final TField DEVICE_FIELD_DESC = new TField("device", (byte) 12, (short) 1);
    private static final TField SERVICE_DESCRIPTION_FIELD_DESC = new TField("serviceDescription", (byte) 12, (short) 2);
    public List<String> channelIds;
    public Device device;
    public ServiceDescription serviceDescription;

    public ServiceEndpointData() {
    }

    /**
     * Stores the given objects and list as they are, so a caller that keeps the list shares it
     * with this struct.
     */
    public ServiceEndpointData(Device device, ServiceDescription serviceDescription, List<String> channelIds) {
        this();
        this.device = device;
        this.serviceDescription = serviceDescription;
        this.channelIds = channelIds;
    }

    /**
     * Deep copy: the device, the description and the list of channel ids are all copied.
     */
    public ServiceEndpointData(ServiceEndpointData other) {
        if (other.device != null) {
            this.device = new Device(other.device);
        }
        if (other.serviceDescription != null) {
            this.serviceDescription = new ServiceDescription(other.serviceDescription);
        }
        if (other.channelIds != null) {
            // A new ArrayList with the same strings, so adding to or removing from either list
            // afterward does not affect the other.
            this.channelIds = new ArrayList<>(other.channelIds);
        }
    }

    public ServiceEndpointData deepCopy() {
        return new ServiceEndpointData(this);
    }

    /**
     * After clear every field is absent, so write emits only the stop field.
     */
    public void clear() {
        this.device = null;
        this.serviceDescription = null;
        this.channelIds = null;
    }

    public Device getDevice() {
        return this.device;
    }

    public ServiceDescription getServiceDescription() {
        return this.serviceDescription;
    }

    public List<String> getChannelIds() {
        return this.channelIds;
    }

    public boolean equals(Object that) {
        return that instanceof ServiceEndpointData && equals((ServiceEndpointData) that);
    }

    public boolean equals(ServiceEndpointData that) {
        if (that == null) {
            return false;
        }
        // Null on one side and non-null on the other counts as different; null on both sides
        // counts as equal.
        if (this.device == null ? that.device != null : !this.device.equals(that.device)) {
            return false;
        }
        if (this.serviceDescription == null ? that.serviceDescription != null : !this.serviceDescription.equals(that.serviceDescription)) {
            return false;
        }
        return this.channelIds == null ? that.channelIds == null : this.channelIds.equals(that.channelIds);
    }

    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        // A presence flag is appended before each value, mirroring equals, so two objects that
        // equals treats as equal always hash alike.
        builder.append(this.device != null);
        if (this.device != null) {
            builder.append(this.device);
        }
        builder.append(this.serviceDescription != null);
        if (this.serviceDescription != null) {
            builder.append(this.serviceDescription);
        }
        builder.append(this.channelIds != null);
        if (this.channelIds != null) {
            builder.append(this.channelIds);
        }
        return builder.toHashCode();
    }

    public int compareTo(Object otherObject) {
        // Objects of different classes order by class name; fields are compared only between two
        // ServiceEndpointData objects.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        ServiceEndpointData typedOther = (ServiceEndpointData) otherObject;
        // Presence first: TBaseHelper.compareTo on booleans orders false before true, so a struct
        // with no device sorts ahead of any struct that has one.
        int lastComparison = TBaseHelper.compareTo(this.device != null, typedOther.device != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.device != null && (lastComparison = this.device.compareTo(typedOther.device)) != 0) {
            return lastComparison;
        }
        lastComparison = TBaseHelper.compareTo(this.serviceDescription != null, typedOther.serviceDescription != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.serviceDescription != null && (lastComparison = this.serviceDescription.compareTo(typedOther.serviceDescription)) != 0) {
            return lastComparison;
        }
        lastComparison = TBaseHelper.compareTo(this.channelIds != null, typedOther.channelIds != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Reached only with both lists present or both absent; both absent compare as 0.
        return this.channelIds == null ? 0 : TBaseHelper.compareTo(this.channelIds, typedOther.channelIds);
    }

    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == (byte) 0) {
                iprot.readStructEnd();
                // validate runs once the stop field is reached, after every field has been read.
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
                    if (field.type != (byte) 12) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.serviceDescription = new ServiceDescription();
                    this.serviceDescription.read(iprot);
                    break;
                case (short) 3:
                    // Only a list is accepted for field 3; any other type is skipped and
                    // channelIds keeps its earlier value.
                    if (field.type != (byte) 15) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    TList channelIdsList = iprot.readListBegin();
                    // The list is presized from the count in the list header and filled with
                    // exactly that many strings.
                    this.channelIds = new ArrayList<>(channelIdsList.size);
                    for (int i = 0; i < channelIdsList.size; i++) {
                        this.channelIds.add(iprot.readString());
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

    public void write(TProtocol oprot) throws TException {
        // validate runs before anything is written, so a failing check would leave the output
        // untouched.
        validate();
        oprot.writeStructBegin(new TStruct("ServiceEndpointData"));
        if (this.device != null) {
            oprot.writeFieldBegin(DEVICE_FIELD_DESC);
            this.device.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.serviceDescription != null) {
            oprot.writeFieldBegin(SERVICE_DESCRIPTION_FIELD_DESC);
            this.serviceDescription.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.channelIds != null) {
            oprot.writeFieldBegin(CHANNEL_IDS_FIELD_DESC);
            // The list header records the string element type and the count, which read uses to
            // know how many strings follow.
            oprot.writeListBegin(new TList((byte) 11, this.channelIds.size()));
            for (String channelId : this.channelIds) {
                oprot.writeString(channelId);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        // Absent fields print as null.
        return "ServiceEndpointData(device:" + this.device + ", serviceDescription:" + this.serviceDescription
                + ", channelIds:" + this.channelIds + ")";
    }

    /**
     * Has no checks, so every mix of present and absent fields passes both read and write.
     */
    public void validate() throws TException {
    }
}
