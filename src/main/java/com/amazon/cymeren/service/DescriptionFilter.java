/*
 * Holds a three-field Thrift struct used as a filter: a string `sid`, a nested `Device`, and an
 * `unavailable` flag. It converts the struct to and from a `TProtocol` stream. The two object
 * fields count as present when they are non-null. The primitive `unavailable` cannot be null, so
 * its presence is tracked in `__isset_vector`. `equals`, `hashCode`, `compareTo`, `write` and
 * `toString` all check presence first, so an unset field is ignored whatever value it holds.
 * `read` fills fields in place as they arrive, skipping anything it does not recognise.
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

public class DescriptionFilter implements TBase, Serializable {
    private static final TField SID_FIELD_DESC;
    private static final TField DEVICE_FIELD_DESC;
    private static final TField UNAVAILABLE_FIELD_DESC;
    /**
     * Index into `__isset_vector` that records whether `unavailable` has been explicitly set.
     */
    private static final int __UNAVAILABLE_ISSET_ID = 0;
    public String sid;
    public Device device;
    public boolean unavailable;
    /**
     * One slot per primitive field; only `unavailable` needs one, so the array has length 1.
     */
    private boolean[] __isset_vector;

    static {
        SID_FIELD_DESC = new TField("sid", (byte) 11, (short) 1);
        DEVICE_FIELD_DESC = new TField("device", (byte) 12, (short) 2);
        UNAVAILABLE_FIELD_DESC = new TField("unavailable", (byte) 2, (short) 3);
    }

    public DescriptionFilter() {
        __isset_vector = new boolean[1];
    }

    /**
     * Leaves `unavailable` unset; the constructor takes no value for it, so it must go through
     * `setUnavailable` to be serialised.
     */
    public DescriptionFilter(
            String sid,
            Device device) {
        this();
        this.sid = sid;
        this.device = device;
    }

    public DescriptionFilter(DescriptionFilter other) {
        this.__isset_vector = new boolean[1];
        // Copies the presence flag so that the copy serialises and compares exactly like the
        // source.
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        if (other.sid != null) {
            // The string reference is shared rather than copied, which is harmless because
            // `String` is immutable.
            this.sid = other.sid;
        }
        if (other.device != null) {
            // `Device` is mutable, so it is copied through its own copy constructor to keep the
            // two filters independent.
            this.device = new Device(other.device);
        }
        this.unavailable = other.unavailable;
    }

    public DescriptionFilter deepCopy() {
        return new DescriptionFilter(this);
    }

    public void clear() {
        this.sid = null;
        this.device = null;
        // Clears the presence flag as well as the value, so a cleared filter omits `unavailable`
        // on write.
        this.setUnavailableIsSet(false);
        this.unavailable = false;
    }

    public String getSid() {
        return this.sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void unsetSid() {
        this.sid = null;
    }

    public boolean isSetSid() {
        return this.sid != null;
    }

    /**
     * Passing true does nothing, because presence of `sid` is just non-null; only false has an
     * effect, clearing the field.
     */
    public void setSidIsSet(boolean value) {
        if (!value) {
            this.sid = null;
        }

    }

    public Device getDevice() {
        return this.device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void unsetDevice() {
        this.device = null;
    }

    public boolean isSetDevice() {
        return this.device != null;
    }

    /**
     * Same contract as `setSidIsSet`: only false has an effect, nulling the device.
     */
    public void setDeviceIsSet(boolean value) {
        if (!value) {
            this.device = null;
        }

    }

    public boolean isUnavailable() {
        return this.unavailable;
    }

    public void setUnavailable(boolean unavailable) {
        this.unavailable = unavailable;
        // Marks the flag present so that `write` emits it, even when the value is false.
        this.__isset_vector[0] = true;
    }

    public void unsetUnavailable() {
        // Only the presence flag is dropped; the stored boolean keeps its old value but is ignored
        // by equality, hashing and writing.
        this.__isset_vector[0] = false;
    }

    public boolean isSetUnavailable() {
        return this.__isset_vector[0];
    }

    public void setUnavailableIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        } else {
            return that instanceof DescriptionFilter ? this.equals((DescriptionFilter) that) : false;
        }
    }

    /**
     * A field only takes part in the comparison when present on at least one side. Present on just
     * one side means unequal; present on both means the values are compared. For example, two
     * filters with `unavailable` unset are equal even if one holds true and the other false.
     */
    public boolean equals(DescriptionFilter that) {
        if (that == null) {
            return false;
        } else {
            boolean this_present_sid = this.sid != null;
            boolean that_present_sid = that.sid != null;
            if (this_present_sid || that_present_sid) {
                if (!this_present_sid || !that_present_sid) {
                    return false;
                }

                if (!this.sid.equals(that.sid)) {
                    return false;
                }
            }

            boolean this_present_device = this.device != null;
            boolean that_present_device = that.device != null;
            if (this_present_device || that_present_device) {
                if (!this_present_device || !that_present_device) {
                    return false;
                }

                if (!this.device.equals(that.device)) {
                    return false;
                }
            }

            // Uses the presence bit rather than the value, because a primitive boolean is never
            // null.
            boolean this_present_unavailable = this.__isset_vector[0];
            boolean that_present_unavailable = that.__isset_vector[0];
            if (this_present_unavailable || that_present_unavailable) {
                if (!this_present_unavailable || !that_present_unavailable) {
                    return false;
                }

                if (this.unavailable != that.unavailable) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        // Mirrors `equals`: each field adds its presence bit, and its value only when present, so
        // objects that are equal here hash the same.
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_sid = this.sid != null;
        builder.append(present_sid);
        if (present_sid) {
            builder.append(this.sid);
        }

        boolean present_device = this.device != null;
        builder.append(present_device);
        if (present_device) {
            builder.append(this.device);
        }

        boolean present_unavailable = this.__isset_vector[0];
        builder.append(present_unavailable);
        if (present_unavailable) {
            builder.append(this.unavailable);
        }

        return builder.toHashCode();
    }

    @Override
    public int compareTo(Object otherObject) {
        // Different classes are ordered by class name, so mixed `TBase` instances still sort
        // consistently.
        if (!this.getClass().equals(otherObject.getClass())) {
            return this.getClass().getName().compareTo(otherObject.getClass().getName());
        } else {
            DescriptionFilter other = (DescriptionFilter) otherObject;
            // Fields are compared in declaration order. For each field, presence is compared
            // first, so an absent field sorts before a present one. Values are compared only when
            // both sides have the field.
            int lastComparison1 = TBaseHelper.compareTo(this.sid != null, other.sid != null);
            if (lastComparison1 != 0) {
                return lastComparison1;
            } else {
                if (this.sid != null) {
                    lastComparison1 = TBaseHelper.compareTo(this.sid, other.sid);
                    if (lastComparison1 != 0) {
                        return lastComparison1;
                    }
                }

                lastComparison1 = TBaseHelper.compareTo(this.device != null, other.device != null);
                if (lastComparison1 != 0) {
                    return lastComparison1;
                } else {
                    if (this.device != null) {
                        lastComparison1 = this.device.compareTo(other.device);
                        if (lastComparison1 != 0) {
                            return lastComparison1;
                        }
                    }

                    lastComparison1 = TBaseHelper.compareTo(this.__isset_vector[0], other.__isset_vector[0]);
                    if (lastComparison1 != 0) {
                        return lastComparison1;
                    } else {
                        if (this.__isset_vector[0]) {
                            lastComparison1 = TBaseHelper.compareTo(this.unavailable, other.unavailable);
                            if (lastComparison1 != 0) {
                                return lastComparison1;
                            }
                        }

                        return 0;
                    }
                }
            }
        }
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        TField field;
        // Fields are assigned as they are encountered, and nothing is cleared beforehand. Reading
        // into a reused instance therefore keeps any earlier value for a field that is absent from
        // the stream.
        iprot.readStructBegin();

        while (true) {
            field = iprot.readFieldBegin();
            // A field type of 0 is the stop marker that ends the struct; validation runs only once
            // the whole struct has been consumed.
            if (field.type == 0) {
                iprot.readStructEnd();
                this.validate();
                return;
            }

            switch (field.id) {
                case 1:
                    // A matching id with an unexpected wire type is skipped rather than failing,
                    // so the read tolerates peers with a differing schema.
                    if (field.type == 11) {
                        this.sid = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == 12) {
                        // A fresh `Device` is created so the nested read never mutates a device
                        // object shared with another filter.
                        this.device = new Device();
                        this.device.read(iprot);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 3:
                    if (field.type == 2) {
                        this.unavailable = iprot.readBool();
                        // Sets the presence bit so that a value read from the wire round-trips
                        // through `write`.
                        this.__isset_vector[0] = true;
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                // Unknown field ids are skipped whole, which keeps the stream aligned for the next
                // field header.
                default:
                    TProtocolUtil.skip(iprot, field.type);
            }

            iprot.readFieldEnd();
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // Only present fields are written. A null `sid` or `device`, or an unset `unavailable`, is
        // simply left out of the output.
        this.validate();
        oprot.writeStructBegin(new TStruct("DescriptionFilter"));
        if (this.sid != null) {
            oprot.writeFieldBegin(SID_FIELD_DESC);
            oprot.writeString(this.sid);
            oprot.writeFieldEnd();
        }

        if (this.device != null) {
            oprot.writeFieldBegin(DEVICE_FIELD_DESC);
            this.device.write(oprot);
            oprot.writeFieldEnd();
        }

        if (this.__isset_vector[0]) {
            oprot.writeFieldBegin(UNAVAILABLE_FIELD_DESC);
            oprot.writeBool(this.unavailable);
            oprot.writeFieldEnd();
        }

        // The stop field is what `read` uses to detect the end of the struct.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("DescriptionFilter(");
        sb.append("sid:");
        if (this.sid == null) {
            sb.append("null");
        } else {
            sb.append(this.sid);
        }

        sb.append(", ");
        sb.append("device:");
        if (this.device == null) {
            sb.append("null");
        } else {
            sb.append(this.device);
        }

        // `unavailable` is printed only when set, while `sid` and `device` always appear and show
        // "null" when absent.
        if (this.__isset_vector[0]) {
            sb.append(", ");
            sb.append("unavailable:");
            sb.append(this.unavailable);
        }

        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}
