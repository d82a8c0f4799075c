/*
 * Holds one key/value pair of strings and moves it over Thrift: write sends each non-null field
 * under its id (key 1, value 2), and read fills the fields back from the ids it finds. equals,
 * hashCode and compareTo all look first at whether a field is present and then compare present
 * fields by string value, so the three agree with one another. validate runs at the end of read
 * and at the start of write, and checks nothing.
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

/**
 * Thrift struct for one published property: a key and its value. Null means absent for both
 * fields.
 */
public class Property implements TBase, Serializable {
    /**
     * Field id 1 with type 11, the Thrift string type; read accepts field 1 only when it carries
     * that type.
     */
    private static final TField KEY_FIELD_DESC = new TField("key", (byte) 11, (short) 1);
    private static final TField VALUE_FIELD_DESC = new TField("value", (byte) 11, (short) 2);
    public String key;
    public String value;

    public Property() {
    }

    public Property(String key, String value) {
        this();
        this.key = key;
        this.value = value;
    }

    /**
     * Copies both references; Strings are immutable, so the copy shares nothing that can change.
     */
    public Property(Property other) {
        this.key = other.key;
        this.value = other.value;
    }

    public Property deepCopy() {
        return new Property(this);
    }

    public void clear() {
        this.key = null;
        this.value = null;
    }

    public String getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Any object that is not a Property, including null, is unequal.
     */
    public boolean equals(Object that) {
        return that instanceof Property && equals((Property) that);
    }

    public boolean equals(Property that) {
        if (that == null) {
            return false;
        }
        // Two null keys count as equal; one null and one non-null key count as unequal.
        if (this.key == null ? that.key != null : !this.key.equals(that.key)) {
            return false;
        }
        return this.value == null ? that.value == null : this.value.equals(that.value);
    }

    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        // The presence flag goes in before the value, so presence counts toward the hash the same
        // way it counts in equals.
        builder.append(this.key != null);
        if (this.key != null) {
            builder.append(this.key);
        }
        builder.append(this.value != null);
        if (this.value != null) {
            builder.append(this.value);
        }
        return builder.toHashCode();
    }

    /**
     * Orders by key, then by value; an absent field sorts before a present one.
     */
    public int compareTo(Object otherObject) {
        // otherObject must not be null, since getClass is called on it; an object of another class
        // is ordered by class name instead of being cast.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        Property typedOther = (Property) otherObject;
        // false sorts before true. Example: key null against key "a" gives a negative result here,
        // and the values are never compared.
        int lastComparison = TBaseHelper.compareTo(this.key != null, typedOther.key != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        // This is reached only when both keys are present or both are absent; when both are absent
        // the keys tie and the values decide.
        if (this.key != null && (lastComparison = TBaseHelper.compareTo(this.key, typedOther.key)) != 0) {
            return lastComparison;
        }
        lastComparison = TBaseHelper.compareTo(this.value != null, typedOther.value != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        return this.value == null ? 0 : TBaseHelper.compareTo(this.value, typedOther.value);
    }

    /**
     * Sets only the fields found in the stream, so a field missing from it keeps whatever this
     * object held; call clear() before reusing an instance.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            // Type 0 is the stop marker that ends the struct.
            if (field.type == (byte) 0) {
                iprot.readStructEnd();
                validate();
                return;
            }
            switch (field.id) {
                case (short) 1:
                    // A field 1 of any type other than string is skipped, leaving key unchanged,
                    // instead of failing the read.
                    if (field.type != (byte) 11) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.key = iprot.readString();
                    break;
                case (short) 2:
                    if (field.type != (byte) 11) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.value = iprot.readString();
                    break;
                // Unknown field ids are skipped whole, so a sender with more fields can still be
                // read.
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
    }

    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(new TStruct("Property"));
        // Null fields are left out, which is how the reader sees them as absent.
        if (this.key != null) {
            oprot.writeFieldBegin(KEY_FIELD_DESC);
            oprot.writeString(this.key);
            oprot.writeFieldEnd();
        }
        if (this.value != null) {
            oprot.writeFieldBegin(VALUE_FIELD_DESC);
            oprot.writeString(this.value);
            oprot.writeFieldEnd();
        }
        // The stop marker must follow the last field, because read loops until it sees it.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        return "Property(key:" + this.key + ", value:" + this.value + ")";
    }

    public void validate() throws TException {
    }
}
