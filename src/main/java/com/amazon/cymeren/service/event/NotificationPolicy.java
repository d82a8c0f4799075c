/*
 * Holds a notification policy as a two-field Thrift struct: a PolicyType under field id 1, sent as
 * an i32, and a string value under id 2. A field counts as set exactly when it is non-null, and
 * copying, equality, hashing, ordering and writing all rely on that test. read decodes fields by
 * id and type, and write encodes only the set ones, so a round trip keeps unset fields null.
 * validate runs after read and before write but has an empty body, so neither field is required.
 */
package com.amazon.cymeren.service.event;

import java.io.Serializable;

import com.amazon.whisperplay.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class NotificationPolicy implements TBase, Serializable {

    // field types: 8 is i32, 11 is string
    private static final TField POLICY_TYPE_FIELD_DESC = new TField(
            "policyType", (byte) 8, (short) 1);
    private static final TField POLICY_VALUE_FIELD_DESC = new TField(
            "policyValue", (byte) 11, (short) 2);

    /**
     * Null means unset; read produces only known codes here, because an unknown code decodes to
     * null.
     */
    public PolicyType policyType;
    public String policyValue;

    public NotificationPolicy() {
    }

    public NotificationPolicy(PolicyType policyType,
            String policyValue) {
        this();
        this.policyType = policyType;
        this.policyValue = policyValue;
    }

    /**
     * Both field types are immutable, so copying the references is enough for deepCopy. A null
     * argument throws NullPointerException.
     */
    public NotificationPolicy(NotificationPolicy other) {
        if (other.isSetPolicyType()) {
            this.policyType = other.policyType;
        }
        if (other.isSetPolicyValue()) {
            this.policyValue = other.policyValue;
        }
    }

    public NotificationPolicy deepCopy() {
        return new NotificationPolicy(this);
    }

    public void clear() {
        this.policyType = null;
        this.policyValue = null;
    }

    public PolicyType getPolicyType() {
        return this.policyType;
    }

    public void setPolicyType(PolicyType policyType) {
        this.policyType = policyType;
    }

    public void unsetPolicyType() {
        this.policyType = null;
    }

    public boolean isSetPolicyType() {
        return this.policyType != null;
    }

    /**
     * Passing true has no effect, since whether the field is set depends only on its value; false
     * clears it.
     */
    public void setPolicyTypeIsSet(boolean value) {
        if (!value) {
            this.policyType = null;
        }
    }

    public String getPolicyValue() {
        return this.policyValue;
    }

    public void setPolicyValue(String policyValue) {
        this.policyValue = policyValue;
    }

    public void unsetPolicyValue() {
        this.policyValue = null;
    }

    public boolean isSetPolicyValue() {
        return this.policyValue != null;
    }

    /**
     * Same rule as setPolicyTypeIsSet: only false changes anything.
     */
    public void setPolicyValueIsSet(boolean value) {
        if (!value) {
            this.policyValue = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof NotificationPolicy)
            return this.equals((NotificationPolicy) that);
        return false;
    }

    /**
     * Two unset fields count as equal, and a set field never equals an unset one. So two empty
     * policies are equal, but an empty policy differs from one with only policyValue set.
     */
    public boolean equals(NotificationPolicy that) {
        if (that == null)
            return false;

        boolean this_present_policyType = true && this.isSetPolicyType();
        boolean that_present_policyType = true && that.isSetPolicyType();
        if (this_present_policyType || that_present_policyType) {
            if (!(this_present_policyType && that_present_policyType))
                return false;
            // PolicyType does not override equals, so this compares instances; read maps each
            // known code to one of the shared constants.
            if (!this.policyType.equals(that.policyType))
                return false;
        }

        boolean this_present_policyValue = true && this.isSetPolicyValue();
        boolean that_present_policyValue = true && that.isSetPolicyValue();
        if (this_present_policyValue || that_present_policyValue) {
            if (!(this_present_policyValue && that_present_policyValue))
                return false;
            if (!this.policyValue.equals(that.policyValue))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Each field contributes its presence flag and, only when set, its value, which matches
        // equals; policyType is hashed by its numeric code.
        HashCodeBuilder hcb = new HashCodeBuilder();

        boolean present_policyType = true && (isSetPolicyType());
        hcb.append(present_policyType);
        if (present_policyType)
            hcb.append(policyType.getValue());

        boolean present_policyValue = true && (isSetPolicyValue());
        hcb.append(present_policyValue);
        if (present_policyValue)
            hcb.append(policyValue);

        return hcb.toHashCode();
    }

    @Override
    public int compareTo(Object otherObject) {
        // Objects of different classes are ordered by class name, so the cast below only runs on a
        // NotificationPolicy; a null argument throws NullPointerException.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(
                    otherObject.getClass().getName());
        }

        int lastComparison = 0;
        NotificationPolicy other = (NotificationPolicy) otherObject;

        // Fields are compared in id order, presence first and then value, and the first nonzero
        // result decides.
        lastComparison = TBaseHelper.compareTo(isSetPolicyType(),
                other.isSetPolicyType());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPolicyType()) {
            lastComparison = TBaseHelper.compareTo(this.policyType,
                    other.policyType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetPolicyValue(),
                other.isSetPolicyValue());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPolicyValue()) {
            lastComparison = TBaseHelper.compareTo(this.policyValue,
                    other.policyValue);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        TField field;
        iprot.readStructBegin();
        while (true) {
            field = iprot.readFieldBegin();
            // type 0 ends the struct
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
            case 1:
                // A known id with the wrong wire type is skipped instead of failing, and the field
                // keeps its previous value.
                if (field.type == 8) {
                    // An unknown code such as 7 makes findByValue return null, so the field reads
                    // as unset and is left out on the next write.
                    this.policyType = PolicyType.findByValue(iprot
                            .readI32());
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            case 2:
                if (field.type == 11) {
                    this.policyValue = iprot.readString();
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                break;
            default:
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        validate();

        oprot.writeStructBegin(new TStruct("NotificationPolicy"));
        // Unset fields are left off the wire; when both are null, only the stop marker is written.
        if (this.policyType != null) {
            oprot.writeFieldBegin(POLICY_TYPE_FIELD_DESC);
            oprot.writeI32(this.policyType.getValue());
            oprot.writeFieldEnd();
        }
        if (this.policyValue != null) {
            oprot.writeFieldBegin(POLICY_VALUE_FIELD_DESC);
            oprot.writeString(this.policyValue);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // Unset fields print as the word null, for example NotificationPolicy(policyType:null,
        // policyValue:abc).
        StringBuffer sb = new StringBuffer("NotificationPolicy(");
        sb.append("policyType:");
        if (this.policyType == null) {
            sb.append("null");
        } else {
            sb.append(this.policyType);
        }
        sb.append(", ");
        sb.append("policyValue:");
        if (this.policyValue == null) {
            sb.append("null");
        } else {
            sb.append(this.policyValue);
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }

}
