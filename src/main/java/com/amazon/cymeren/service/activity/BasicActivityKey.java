/*
 * Holds an activity key made of a service id, an activity id and a description, as a Thrift struct
 * that serialises itself through a TProtocol. All three fields are strings, so each counts as set
 * exactly when it is non-null, and no flag array is needed. read assigns fields by id and skips
 * anything unknown or wrongly typed; write emits only the non-null fields, followed by a stop
 * marker. Copying, equality, hashing, ordering and toString all visit the fields in id order:
 * service id, activity id, then description.
 */
package com.amazon.cymeren.service.activity;

import java.io.Serializable;

import com.amazon.whisperplay.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class BasicActivityKey implements TBase, Serializable {
    public String serviceId;
    public String activityId;
    public String description;
    /**
     * Type 11 is Thrift's string type; ids 1 to 3 must match the cases in read.
     */
    private static final TField SERVICE_ID_FIELD_DESC = new TField("serviceId", (byte) 11, (short) 1);
    private static final TField ACTIVITY_ID_FIELD_DESC = new TField("activityId", (byte) 11, (short) 2);
    private static final TField DESCRIPTION_FIELD_DESC = new TField("description", (byte) 11, (short) 3);

    /**
     * Every field starts out null, which means unset.
     */
    public BasicActivityKey() {
    }

    /**
     * Only the service id is set here; the other two fields stay unset until their setters run.
     */
    public BasicActivityKey(String serviceId) {
        this();
        this.serviceId = serviceId;
    }

    public BasicActivityKey(BasicActivityKey other) {
        // Strings are immutable, so the copy shares them; null fields stay null because each guard
        // skips them.
        if (other.isSetServiceId()) {
            this.serviceId = other.serviceId;
        }
        if (other.isSetActivityId()) {
            this.activityId = other.activityId;
        }
        if (other.isSetDescription()) {
            this.description = other.description;
        }
    }

    public BasicActivityKey deepCopy() {
        return new BasicActivityKey(this);
    }

    /**
     * Setting every field to null returns the key to the state left by the no-argument
     * constructor.
     */
    public void clear() {
        this.serviceId = null;
        this.activityId = null;
        this.description = null;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void unsetServiceId() {
        this.serviceId = null;
    }

    public boolean isSetServiceId() {
        return this.serviceId != null;
    }

    public void setServiceIdIsSet(boolean value) {
        // Passing true has no effect; a field becomes set only when a non-null string is assigned
        // to it.
        if (!value) {
            this.serviceId = null;
        }
    }

    public String getActivityId() {
        return this.activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void unsetActivityId() {
        this.activityId = null;
    }

    public boolean isSetActivityId() {
        return this.activityId != null;
    }

    public void setActivityIdIsSet(boolean value) {
        if (!value) {
            this.activityId = null;
        }
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void unsetDescription() {
        this.description = null;
    }

    public boolean isSetDescription() {
        return this.description != null;
    }

    public void setDescriptionIsSet(boolean value) {
        if (!value) {
            this.description = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof BasicActivityKey) {
            return equals((BasicActivityKey) that);
        }
        return false;
    }

    public boolean equals(BasicActivityKey that) {
        if (that == null) {
            return false;
        }
        boolean this_present_serviceId = true && isSetServiceId();
        boolean that_present_serviceId = true && that.isSetServiceId();
        // A field passes when both sides are unset, or when both are set and the strings are
        // equal. For example, service ids "a" and null fail, because the second presence flag is
        // false.
        if ((this_present_serviceId || that_present_serviceId) && (!this_present_serviceId || !that_present_serviceId || !this.serviceId.equals(that.serviceId))) {
            return false;
        }
        boolean this_present_activityId = true && isSetActivityId();
        boolean that_present_activityId = true && that.isSetActivityId();
        if ((this_present_activityId || that_present_activityId) && (!this_present_activityId || !that_present_activityId || !this.activityId.equals(that.activityId))) {
            return false;
        }
        boolean this_present_description = true && isSetDescription();
        boolean that_present_description = true && that.isSetDescription();
        // The description takes part in equality, so two keys with the same ids but different
        // descriptions are not equal.
        if (this_present_description || that_present_description) {
            if (!this_present_description) {
                return false;
            }
            if (!that_present_description) {
                return false;
            }
            if (!this.description.equals(that.description)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each presence flag goes in before its value, so a set field and an unset field hash
        // apart, and keys that are equal always produce the same hash.
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_serviceId = isSetServiceId();
        builder.append(present_serviceId);
        if (present_serviceId) {
            builder.append(this.serviceId);
        }
        boolean present_activityId = isSetActivityId();
        builder.append(present_activityId);
        if (present_activityId) {
            builder.append(this.activityId);
        }
        boolean present_description = isSetDescription();
        builder.append(present_description);
        if (present_description) {
            builder.append(this.description);
        }
        return builder.toHashCode();
    }

    @Override
    public int compareTo(Object otherObject) {
        // Objects of different classes are ordered by class name.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        int lastComparison = 0;
        BasicActivityKey typedOther = (BasicActivityKey) otherObject;
        // Fields are compared in id order, and the method returns at the first difference. An
        // unset field sorts before a set one, and set strings compare lexicographically. For
        // example, with equal service ids and activity ids "x" against unset, the flag comparison
        // is positive, so this key sorts after the other.
        lastComparison = TBaseHelper.compareTo(isSetServiceId(), typedOther.isSetServiceId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetServiceId()) {
            lastComparison = TBaseHelper.compareTo(this.serviceId, typedOther.serviceId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetActivityId(), typedOther.isSetActivityId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetActivityId()) {
            lastComparison = TBaseHelper.compareTo(this.activityId, typedOther.activityId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetDescription(), typedOther.isSetDescription());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDescription()) {
            lastComparison = TBaseHelper.compareTo(this.description, typedOther.description);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            // Type 0 is the stop marker that ends the loop; validate runs once every field has
            // been read.
            if (field.type == (byte) 0) {
                iprot.readStructEnd();
                validate();
                return;
            }
            switch (field.id) {
                case 1:
                    // A known id with the wrong wire type is skipped rather than misread, which
                    // keeps the stream aligned.
                    if (field.type != (byte) 11) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        // If the same id appears again, the later value overwrites the earlier
                        // one.
                        this.serviceId = iprot.readString();
                        break;
                    }
                case 2:
                    if (field.type != (byte) 11) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        this.activityId = iprot.readString();
                        break;
                    }
                case 3:
                    if (field.type != (byte) 11) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        this.description = iprot.readString();
                        break;
                    }
                default:
                    // Unknown ids are skipped whole, so a stream carrying extra fields can still
                    // be read.
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(new TStruct("BasicActivityKey"));
        // Null fields are left out of the stream entirely, and a reader then leaves them null.
        if (this.serviceId != null) {
            oprot.writeFieldBegin(SERVICE_ID_FIELD_DESC);
            oprot.writeString(this.serviceId);
            oprot.writeFieldEnd();
        }
        // isSetActivityId is itself the null test, so the field is written exactly when it is
        // non-null; the same holds for the description.
        if (this.activityId != null && isSetActivityId()) {
            oprot.writeFieldBegin(ACTIVITY_ID_FIELD_DESC);
            oprot.writeString(this.activityId);
            oprot.writeFieldEnd();
        }
        if (this.description != null && isSetDescription()) {
            oprot.writeFieldBegin(DESCRIPTION_FIELD_DESC);
            oprot.writeString(this.description);
            oprot.writeFieldEnd();
        }
        // The stop marker is what tells read where the struct ends.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // The service id is always printed, as null when it is unset, while the activity id and
        // the description appear only when they are set.
        StringBuffer sb = new StringBuffer("BasicActivityKey(");
        sb.append("serviceId:");
        if (this.serviceId == null) {
            sb.append("null");
        } else {
            sb.append(this.serviceId);
        }
        if (isSetActivityId()) {
            sb.append(", ");
            sb.append("activityId:");
            if (this.activityId == null) {
                sb.append("null");
            } else {
                sb.append(this.activityId);
            }
        }
        if (isSetDescription()) {
            sb.append(", ");
            sb.append("description:");
            if (this.description == null) {
                sb.append("null");
            } else {
                sb.append(this.description);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}
