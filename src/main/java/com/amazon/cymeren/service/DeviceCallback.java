/*
 * Holds a four-field record that pairs a Device with a ServiceDescription and adds two optional
 * strings, and reads and writes it on a Thrift protocol stream. A field counts as set exactly when
 * it is non-null. The isSet, unset and setXIsSet methods, equals, hashCode, compareTo, toString
 * and write all rely on null checks rather than separate flags. read fills fields by numeric field
 * id, and write emits only the non-null fields in id order. Both call validate, which checks
 * nothing, so no field is required.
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

public class DeviceCallback implements TBase, Serializable {
    /**
     * Each descriptor pairs a Thrift type code (12 for a nested struct, 11 for a string) with the
     * field id that read switches on. read, write and any peer decoding the stream must agree on
     * these ids and codes.
     */
    private static final TField DEVICE_FIELD_DESC = new TField("device", (byte) 12, (short) 1);
    private static final TField CALLBACK_SERVICE_FIELD_DESC = new TField("callbackService", (byte) 12, (short) 2);
    private static final TField COMM_CHANNEL_ID_FIELD_DESC = new TField("commChannelId", (byte) 11, (short) 3);
    private static final TField CONN_INFO_FIELD_DESC = new TField("connInfo", (byte) 11, (short) 4);
    /**
     * The fields are public and can be assigned directly, bypassing the setters; because presence
     * is just non-null, assigning null is the same as calling the matching unset method.
     */
    public ServiceDescription callbackService;
    public String commChannelId;
    public String connInfo;
    public Device device;

    public DeviceCallback() {
    }

    /**
     * Stores the two references as given, without copying them, and leaves commChannelId and
     * connInfo null, that is, unset.
     */
    public DeviceCallback(Device device, ServiceDescription callbackService) {
        this();
        this.device = device;
        this.callbackService = callbackService;
    }

    /**
     * The two nested records are rebuilt through their own copy constructors, so this object does
     * not hold the same Device or ServiceDescription instance as other. The strings are immutable,
     * so sharing their references is enough, and fields that are null in other stay null here.
     */
    public DeviceCallback(DeviceCallback other) {
        if (other.device != null) {
            this.device = new Device(other.device);
        }
        if (other.callbackService != null) {
            this.callbackService = new ServiceDescription(other.callbackService);
        }
        if (other.commChannelId != null) {
            this.commChannelId = other.commChannelId;
        }
        if (other.connInfo != null) {
            this.connInfo = other.connInfo;
        }
    }

    public DeviceCallback deepCopy() {
        return new DeviceCallback(this);
    }

    /**
     * Null is the unset state for all four fields, so this returns the object to the same state as
     * the no-argument constructor.
     */
    public void clear() {
        this.device = null;
        this.callbackService = null;
        this.commChannelId = null;
        this.connInfo = null;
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

    /**
     * Passing true does nothing, because a field only counts as set while it holds a value; to set
     * it, assign one with setDevice. The other setXIsSet methods behave the same way.
     */
    public void setDeviceIsSet(boolean value) {
        if (!value) {
            this.device = null;
        }
    }

    public ServiceDescription getCallbackService() {
        return this.callbackService;
    }

    public void setCallbackService(ServiceDescription callbackService) {
        this.callbackService = callbackService;
    }

    public void unsetCallbackService() {
        this.callbackService = null;
    }

    public boolean isSetCallbackService() {
        return this.callbackService != null;
    }

    public void setCallbackServiceIsSet(boolean value) {
        if (!value) {
            this.callbackService = null;
        }
    }

    public String getCommChannelId() {
        return this.commChannelId;
    }

    public void setCommChannelId(String commChannelId) {
        this.commChannelId = commChannelId;
    }

    public void unsetCommChannelId() {
        this.commChannelId = null;
    }

    public boolean isSetCommChannelId() {
        return this.commChannelId != null;
    }

    public void setCommChannelIdIsSet(boolean value) {
        if (!value) {
            this.commChannelId = null;
        }
    }

    public String getConnInfo() {
        return this.connInfo;
    }

    public void setConnInfo(String connInfo) {
        this.connInfo = connInfo;
    }

    public void unsetConnInfo() {
        this.connInfo = null;
    }

    public boolean isSetConnInfo() {
        return this.connInfo != null;
    }

    public void setConnInfoIsSet(boolean value) {
        if (!value) {
            this.connInfo = null;
        }
    }

    /**
     * Returns false for null or for anything that is not a DeviceCallback, and otherwise defers to
     * the typed overload.
     */
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof DeviceCallback) {
            return equals((DeviceCallback) that);
        }
        return false;
    }

    /**
     * Compares field by field in id order, and the first mismatch decides the result. Two nulls
     * match, a null never matches a value, and two values must be equal by their own equals. For
     * example, commChannelId null on both sides and connInfo "a" on both gives true, while
     * commChannelId null against "x" returns false at the third field.
     */
    public boolean equals(DeviceCallback that) {
        if (that == null) {
            return false;
        }
        boolean this_present_Device;
        boolean that_present_Device;
        boolean this_present_callbackService = true;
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
        // Entered when at least one side has a device; the inner check rejects the one-sided case
        // before equals could be called on a null field.
        if (this_present_Device || that_present_Device) {
            if (!this_present_Device || !that_present_Device) {
                return false;
            }
            if (!this.device.equals(that.device)) {
                return false;
            }
        }
        if (this.callbackService != null) {
            this_present_callbackService = true;
        } else {
            this_present_callbackService = false;
        }
        boolean that_present_callbackService;
        if (that.callbackService != null) {
            that_present_callbackService = true;
        } else {
            that_present_callbackService = false;
        }
        if (this_present_callbackService || that_present_callbackService) {
            if (!this_present_callbackService || !that_present_callbackService) {
                return false;
            }
            if (!this.callbackService.equals(that.callbackService)) {
                return false;
            }
        }
        boolean this_present_commChannelId;
        boolean that_present_commChannelId;
        boolean this_present_connInfo = true;
        if (this.commChannelId != null) {
            this_present_commChannelId = true;
        } else {
            this_present_commChannelId = false;
        }
        if (that.commChannelId != null) {
            that_present_commChannelId = true;
        } else {
            that_present_commChannelId = false;
        }
        if (this_present_commChannelId || that_present_commChannelId) {
            if (!this_present_commChannelId || !that_present_commChannelId) {
                return false;
            }
            if (!this.commChannelId.equals(that.commChannelId)) {
                return false;
            }
        }
        if (this.connInfo != null) {
            this_present_connInfo = true;
        } else {
            this_present_connInfo = false;
        }
        boolean that_present_connInfo;
        if (that.connInfo != null) {
            that_present_connInfo = true;
        } else {
            that_present_connInfo = false;
        }
        if (this_present_connInfo || that_present_connInfo) {
            if (!this_present_connInfo || !that_present_connInfo) {
                return false;
            }
            if (!this.connInfo.equals(that.connInfo)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends a presence flag before each value, mirroring how equals treats null, so an unset
     * field and a set one feed different sequences to the builder.
     */
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_Device = this.device != null;
        builder.append(present_Device);
        if (present_Device) {
            builder.append(this.device);
        }
        boolean present_callbackService = this.callbackService != null;
        builder.append(present_callbackService);
        if (present_callbackService) {
            builder.append(this.callbackService);
        }
        boolean present_commChannelId = this.commChannelId != null;
        builder.append(present_commChannelId);
        if (present_commChannelId) {
            builder.append(this.commChannelId);
        }
        boolean present_connInfo = this.connInfo != null;
        builder.append(present_connInfo);
        if (present_connInfo) {
            builder.append(this.connInfo);
        }
        return builder.toHashCode();
    }

    /**
     * When the classes differ, the order comes from comparing class names. Otherwise fields are
     * compared in id order, stopping at the first difference. For each field the presence flags
     * are compared first, and TBaseHelper puts unset (false) before set (true); values are
     * compared only when both are set. Example: if this has no device and the other has one, the
     * result is negative and no later field is looked at.
     */
    public int compareTo(Object otherObject) {
        if (getClass().equals(otherObject.getClass())) {
            int lastComparison;
            boolean lastComparison2;
            boolean lastComparison3;
            DeviceCallback typedOther = (DeviceCallback) otherObject;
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
            // Presence is equal at this point, so a null device means both are null and comparison
            // moves on; otherwise a non-zero result from Device.compareTo decides the order.
            if (!(this.device == null || (lastComparison = this.device.compareTo(typedOther.device)) == 0)) {
                return lastComparison;
            }
            if (this.callbackService != null) {
                lastComparison2 = true;
            } else {
                lastComparison2 = false;
            }
            if (typedOther.callbackService != null) {
                lastComparison3 = true;
            } else {
                lastComparison3 = false;
            }
            lastComparison = TBaseHelper.compareTo(lastComparison2, lastComparison3);
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (!(this.callbackService == null || (lastComparison = this.callbackService.compareTo(typedOther.callbackService)) == 0)) {
                return lastComparison;
            }
            if (this.commChannelId != null) {
                lastComparison2 = true;
            } else {
                lastComparison2 = false;
            }
            if (typedOther.commChannelId != null) {
                lastComparison3 = true;
            } else {
                lastComparison3 = false;
            }
            lastComparison = TBaseHelper.compareTo(lastComparison2, lastComparison3);
            if (lastComparison != 0) {
                return lastComparison;
            }
            // The strings are ordered through TBaseHelper's string comparison once both are known
            // to be present.
            if (!(this.commChannelId == null || (lastComparison = TBaseHelper.compareTo(this.commChannelId, typedOther.commChannelId)) == 0)) {
                return lastComparison;
            }
            if (this.connInfo != null) {
                lastComparison2 = true;
            } else {
                lastComparison2 = false;
            }
            if (typedOther.connInfo != null) {
                lastComparison3 = true;
            } else {
                lastComparison3 = false;
            }
            lastComparison = TBaseHelper.compareTo(lastComparison2, lastComparison3);
            if (lastComparison != 0) {
                return lastComparison;
            }
            // This is the last field, so 0 is returned only when every field matched; otherwise
            // the connInfo comparison result is returned.
            if (this.connInfo == null || (lastComparison = TBaseHelper.compareTo(this.connInfo, typedOther.connInfo)) == 0) {
                return 0;
            }
            return lastComparison;
        }
        return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    /**
     * Reads fields in whatever order the stream gives them until the stop marker (type 0), then
     * runs validate. Nothing is cleared first, so fields absent from the stream keep their current
     * values; call clear before reusing an instance. A repeated field id overwrites the earlier
     * value.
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
            // Unknown ids, and known ids that arrive with an unexpected type code, are skipped
            // with TProtocolUtil.skip. The rest of the struct can then still be read instead of
            // the whole read failing.
            switch (field.id) {
                case (short) 1:
                    if (field.type != (byte) 12) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    // A fresh Device is created for each occurrence, so the nested read never
                    // reuses the object already held.
                    this.device = new Device();
                    this.device.read(iprot);
                    break;
                case (short) 2:
                    if (field.type != (byte) 12) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.callbackService = new ServiceDescription();
                    this.callbackService.read(iprot);
                    break;
                case (short) 3:
                    if (field.type != (byte) 11) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.commChannelId = iprot.readString();
                    break;
                case (short) 4:
                    if (field.type != (byte) 11) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.connInfo = iprot.readString();
                    break;
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            // Every field, whether read or skipped, is closed here before the next readFieldBegin.
            iprot.readFieldEnd();
        }
    }

    /**
     * Validates, then writes the non-null fields in id order, followed by the stop marker that
     * read looks for. A null field is left out of the stream entirely, so a reader sees it as
     * unset rather than as an empty value.
     */
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(new TStruct("DeviceCallback"));
        if (this.device != null) {
            oprot.writeFieldBegin(DEVICE_FIELD_DESC);
            this.device.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.callbackService != null) {
            oprot.writeFieldBegin(CALLBACK_SERVICE_FIELD_DESC);
            this.callbackService.write(oprot);
            oprot.writeFieldEnd();
        }
        if (!(this.commChannelId == null || this.commChannelId == null)) {
            oprot.writeFieldBegin(COMM_CHANNEL_ID_FIELD_DESC);
            oprot.writeString(this.commChannelId);
            oprot.writeFieldEnd();
        }
        if (!(this.connInfo == null || this.connInfo == null)) {
            oprot.writeFieldBegin(CONN_INFO_FIELD_DESC);
            oprot.writeString(this.connInfo);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * device and callbackService always appear and print as null when unset, while commChannelId
     * and connInfo appear only when set. A fresh object prints as DeviceCallback(device:null,
     * callbackService:null).
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("DeviceCallback(");
        sb.append("device:");
        if (this.device == null) {
            sb.append("null");
        } else {
            sb.append(this.device);
        }
        sb.append(", ");
        sb.append("callbackService:");
        if (this.callbackService == null) {
            sb.append("null");
        } else {
            sb.append(this.callbackService);
        }
        if (this.commChannelId != null) {
            sb.append(", ");
            sb.append("commChannelId:");
            if (this.commChannelId == null) {
                sb.append("null");
            } else {
                sb.append(this.commChannelId);
            }
        }
        if (this.connInfo != null) {
            sb.append(", ");
            sb.append("connInfo:");
            if (this.connInfo == null) {
                sb.append("null");
            } else {
                sb.append(this.connInfo);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Contains no checks, so read and write accept any combination of set and unset fields.
     */
    public void validate() throws TException {
    }
}
