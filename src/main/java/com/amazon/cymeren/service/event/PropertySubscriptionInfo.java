/*
 * Carries a single string key over Thrift as field 1. The key is written only when non-null and
 * read back from the stream, and the ordering puts a missing key first. Unlike Property, read here
 * runs no validate step.
 */
package com.amazon.cymeren.service.event;

import java.io.Serializable;
import com.amazon.whisperplay.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * Thrift struct naming one property a subscriber asks for, by its key.
 */
public class PropertySubscriptionInfo implements TBase, Serializable {
    private static final TField KEY_FIELD_DESC = new TField("key", (byte) 11, (short) 1);
    public String key;

    public PropertySubscriptionInfo() {
    }

    public PropertySubscriptionInfo(String key) {
        this();
        this.key = key;
    }

    /**
     * A new object holding the same String reference, which is immutable.
     */
    public PropertySubscriptionInfo deepCopy() {
        return new PropertySubscriptionInfo(this.key);
    }

    public void clear() {
        this.key = null;
    }

    /**
     * otherObject must not be null; an object of a different class is ordered by class name.
     */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        PropertySubscriptionInfo typedOther = (PropertySubscriptionInfo) otherObject;
        int lastComparison = TBaseHelper.compareTo(this.key != null, typedOther.key != null);
        // When both keys are absent this returns 0 here, before the string comparison could touch
        // a null key.
        if (lastComparison != 0 || this.key == null) {
            return lastComparison;
        }
        return TBaseHelper.compareTo(this.key, typedOther.key);
    }

    /**
     * Only field 1 of string type sets key; other ids or types are skipped, and an absent field
     * leaves key as it was.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == (byte) 0) {
                iprot.readStructEnd();
                return;
            }
            switch (field.id) {
                case (short) 1:
                    if (field.type != (byte) 11) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    this.key = iprot.readString();
                    break;
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
    }

    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(new TStruct("PropertySubscriptionInfo"));
        // A null key is left out, so the peer reads it as absent.
        if (this.key != null) {
            oprot.writeFieldBegin(KEY_FIELD_DESC);
            oprot.writeString(this.key);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        return "PropertySubscriptionInfo(key:" + this.key + ")";
    }
}
