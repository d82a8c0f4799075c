/*
 * Holds a subscription result, made of a return code and an expiration time in milliseconds, as a
 * Thrift struct that reads and writes itself field by field through a TProtocol. The return code
 * counts as set when it is non-null. The expiration time is a primitive long, so its set state
 * lives in a one-slot boolean vector, which the setters, clear, read and compareTo all use.
 * Copying, equality, hashing and ordering all walk the two fields in id order.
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

public class ActivityRegistrarSubscription implements TBase, Serializable {
    public ActivityReturnCode returnCode;
    public long expirationTimeInMillis;
    /**
     * Type 8 is Thrift's 32-bit integer and carries the enum's int value; id 1 must match the case
     * in read.
     */
    private static final TField RETURN_CODE_FIELD_DESC = new TField("returnCode", (byte) 8, (short) 1);
    /**
     * Type 10 is Thrift's 64-bit integer; id 2 must match the case in read.
     */
    private static final TField EXPIRATION_TIME_IN_MILLIS_FIELD_DESC = new TField("expirationTimeInMillis", (byte) 10, (short) 2);
    private static final int __EXPIRATIONTIMEINMILLIS_ISSET_ID = 0;
    /**
     * Holds one flag per primitive field; only the expiration time needs one, because a long
     * cannot be null.
     */
    private boolean[] __isset_vector;

    public ActivityRegistrarSubscription() {
        // Allocating the array here means the flag accessors never see null; the copy constructor
        // allocates its own.
        this.__isset_vector = new boolean[1];
    }

    public ActivityRegistrarSubscription(ActivityReturnCode returnCode, long expirationTimeInMillis) {
        this();
        this.returnCode = returnCode;
        this.expirationTimeInMillis = expirationTimeInMillis;
        // The field is marked as set even when the value is 0, so compareTo treats it as present.
        setExpirationTimeInMillisIsSet(true);
    }

    public ActivityRegistrarSubscription(ActivityRegistrarSubscription other) {
        ActivityReturnCode other_element_value;
        this.__isset_vector = new boolean[1];
        // The flags are copied first so that the copy reports the same set state as the source.
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        if (other.isSetReturnCode()) {
            other_element_value = other.returnCode;
            // The return code constants are immutable, so the copy shares the instance instead of
            // cloning it.
            this.returnCode = other_element_value;
        }
        this.expirationTimeInMillis = other.expirationTimeInMillis;
    }

    public ActivityRegistrarSubscription deepCopy() {
        return new ActivityRegistrarSubscription(this);
    }

    public void clear() {
        this.returnCode = null;
        // Clearing the flag and zeroing the value returns the object to its freshly constructed
        // state.
        setExpirationTimeInMillisIsSet(false);
        this.expirationTimeInMillis = 0;
    }

    public ActivityReturnCode getReturnCode() {
        return this.returnCode;
    }

    public void setReturnCode(ActivityReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    public void unsetReturnCode() {
        this.returnCode = null;
    }

    public boolean isSetReturnCode() {
        return this.returnCode != null;
    }

    public void setReturnCodeIsSet(boolean value) {
        // Passing true does nothing, because a return code counts as set only while it holds a
        // non-null value.
        if (!value) {
            this.returnCode = null;
        }
    }

    public long getExpirationTimeInMillis() {
        return this.expirationTimeInMillis;
    }

    public void setExpirationTimeInMillis(long expirationTimeInMillis) {
        this.expirationTimeInMillis = expirationTimeInMillis;
        setExpirationTimeInMillisIsSet(true);
    }

    public void unsetExpirationTimeInMillis() {
        // Only the flag changes, so getExpirationTimeInMillis still returns the stored number.
        this.__isset_vector[0] = false;
    }

    public boolean isSetExpirationTimeInMillis() {
        return this.__isset_vector[0];
    }

    public void setExpirationTimeInMillisIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof ActivityRegistrarSubscription) {
            return equals((ActivityRegistrarSubscription) that);
        }
        return false;
    }

    public boolean equals(ActivityRegistrarSubscription that) {
        if (that == null) {
            return false;
        }
        // The return codes match when both are absent, or when both are present and equal; only
        // then is the expiration compared, by value alone, with its flag taking no part.
        boolean this_present_returnCode = true && isSetReturnCode();
        ActivityReturnCode activityReturnCode = this.returnCode;
        boolean that_present_returnCode = true && that.isSetReturnCode();
        ActivityReturnCode activityReturnCode2 = that.returnCode;
        return (!this_present_returnCode && !that_present_returnCode) || (this_present_returnCode && that_present_returnCode && activityReturnCode.equals(activityReturnCode2)) ? this.expirationTimeInMillis == that.expirationTimeInMillis : false;
    }

    @Override
    public int hashCode() {
        // Each presence flag goes in before its value, so an absent return code hashes differently
        // from a present one; the expiration is always hashed as present, as it is in equals.
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_returnCode = isSetReturnCode();
        builder.append(present_returnCode);
        if (present_returnCode) {
            builder.append(this.returnCode.getValue());
        }
        builder.append(true);
        builder.append(this.expirationTimeInMillis);
        return builder.toHashCode();
    }

    @Override
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        int lastComparison = 0;
        ActivityRegistrarSubscription typedOther = (ActivityRegistrarSubscription) otherObject;
        // Fields are compared in id order; an unset field sorts before a set one, because false
        // orders before true, and values are compared only when both are set.
        lastComparison = TBaseHelper.compareTo(isSetReturnCode(), typedOther.isSetReturnCode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetReturnCode()) {
            lastComparison = TBaseHelper.compareTo(this.returnCode, typedOther.returnCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Here the expiration flag does decide the order, so an unset expiration sorts before a
        // set one that holds the same value.
        lastComparison = TBaseHelper.compareTo(this.__isset_vector[0], typedOther.__isset_vector[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.__isset_vector[0]) {
            lastComparison = TBaseHelper.compareTo(this.expirationTimeInMillis, typedOther.expirationTimeInMillis);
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
            // Type 0 is the stop marker; validate runs only after every field has been consumed.
            if (field.type == (byte) 0) {
                iprot.readStructEnd();
                validate();
                return;
            }
            switch (field.id) {
                case 1:
                    // A known id with the wrong wire type is skipped rather than misread, which
                    // keeps the stream aligned.
                    if (field.type != (byte) 8) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        // An int outside 0 to 4 maps to null through findByValue, which leaves the
                        // return code unset.
                        this.returnCode = ActivityReturnCode.findByValue(iprot.readI32());
                        break;
                    }
                case 2:
                    if (field.type != (byte) 10) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.expirationTimeInMillis = iprot.readI64();
                    // The flag is set only when a well-typed value arrives.
                    setExpirationTimeInMillisIsSet(true);
                    break;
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
        oprot.writeStructBegin(new TStruct("ActivityRegistrarSubscription"));
        // A null return code leaves field 1 out entirely, and a reader then keeps it null.
        if (this.returnCode != null) {
            oprot.writeFieldBegin(RETURN_CODE_FIELD_DESC);
            oprot.writeI32(this.returnCode.getValue());
            oprot.writeFieldEnd();
        }
        // The expiration is written even when its flag is clear, so a reader always sees it as
        // set.
        oprot.writeFieldBegin(EXPIRATION_TIME_IN_MILLIS_FIELD_DESC);
        oprot.writeI64(this.expirationTimeInMillis);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("ActivityRegistrarSubscription(");
        sb.append("returnCode:");
        if (this.returnCode == null) {
            sb.append("null");
        } else {
            sb.append(this.returnCode);
        }
        sb.append(", ");
        sb.append("expirationTimeInMillis:");
        sb.append(this.expirationTimeInMillis);
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}
