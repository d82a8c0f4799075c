/*
 * Holds one subscription record as a Thrift struct with three optional fields: a string id, an
 * expiration time in milliseconds, and the publishing Device. The two object fields count as
 * present when non-null. The primitive expiration instead uses a one-slot isset array, which the
 * constructors, setters, read and clear keep in step. read fills the fields from a TProtocol
 * stream and write emits them in field-id order, using the shared field descriptors for names,
 * wire types and ids. equals, hashCode and compareTo walk the same three fields in the same order,
 * checking presence first and then values.
 */
package com.amazon.cymeren.service.activity;

import java.io.Serializable;

import com.amazon.cymeren.service.Device;
import com.amazon.whisperplay.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * A single subscription to an activity provider
 */

public class ActivityProviderSubscription
    implements TBase, Serializable
{
    /**
     * Wire type 11 is a Thrift string, and id 1 must match the case that read dispatches on.
     */
    private static final TField SUBSCRIPTION_ID_FIELD_DESC = new TField("subscriptionId",
            (byte) 11, (short) 1);

    /**
     * Type 10 is a 64-bit integer, read back with readI64 under id 2.
     */
    private static final TField EXPIRATION_TIME_IN_MILLIS_FIELD_DESC = new TField("expirationTimeInMillis",
            (byte) 10, (short) 2);

    /**
     * Type 12 marks a nested struct, whose contents the Device reads and writes itself.
     */
    private static final TField PUBLISHER_FIELD_DESC = new TField("publisher",
            (byte) 12, (short) 3);

    /**
     * Slot 0 records whether expirationTimeInMillis was assigned, since a long cannot be null;
     * every constructor sizes the array to one slot.
     */
    private boolean[] __isset_vector;

    public String subscriptionId;

    private static final int __EXPIRATIONTIMEINMILLIS_ISSET_ID = 0;

    public long expirationTimeInMillis;

    public Device publisher;

    public ActivityProviderSubscription() {
        this.__isset_vector = new boolean[1];
    }

    /**
     * Marks the expiration as set even when 0 is passed, so compareTo treats it as present.
     */
    public ActivityProviderSubscription(String subscriptionId, long expirationTimeInMillis, Device publisher) {
        this();
        this.subscriptionId = subscriptionId;
        this.expirationTimeInMillis = expirationTimeInMillis;
        setExpirationTimeInMillisIsSet(true);
        this.publisher = publisher;
    }

    /**
     * Copies the isset flags first so the expiration's presence matches other. The id string is
     * shared because strings are immutable, while the publisher gets a new Device built from
     * other's.
     */
    public ActivityProviderSubscription(ActivityProviderSubscription other) {
        this.__isset_vector = new boolean[1];
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        String otherSubscriptionId;
        if((otherSubscriptionId = other.getSubscriptionId()) != null) {
            this.subscriptionId = otherSubscriptionId;
        }

        this.expirationTimeInMillis = other.expirationTimeInMillis;
        if(other.isSetPublisher()) {
            this.publisher = new Device(other.publisher);
        }

    }

    public ActivityProviderSubscription deepCopy() {
        return new ActivityProviderSubscription(this);
    }

    /**
     * Returns the object to the no-argument constructor's state: both object fields null,
     * expiration 0 and its flag cleared.
     */
    public void clear() {
        this.subscriptionId = null;
        this.setExpirationTimeInMillisIsSet(false);
        this.expirationTimeInMillis = 0L;
        this.publisher = null;
    }

    public String getSubscriptionId() {
        return this.subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void unsetSubscriptionId() {
        this.subscriptionId = null;
    }

    public boolean isSetSubscriptionId() {
        return this.subscriptionId != null;
    }

    /**
     * Passing true has no effect, because the id's presence follows only from it being non-null;
     * assign a value through setSubscriptionId instead.
     */
    public void setSubscriptionIdIsSet(boolean value) {
        if(!value) {
            this.subscriptionId = null;
        }

    }

    public long getExpirationTimeInMillis() {
        return this.expirationTimeInMillis;
    }

    public void setExpirationTimeInMillis(long expirationTimeInMillis) {
        this.expirationTimeInMillis = expirationTimeInMillis;
        this.setExpirationTimeInMillisIsSet(true);
    }

    /**
     * Clears only the flag and leaves the stored value in place, which write still emits because
     * write ignores the flag.
     */
    public void unsetExpirationTimeInMillis() {
        this.__isset_vector[0] = false;
    }

    public boolean isSetExpirationTimeInMillis() {
        return this.__isset_vector[0];
    }

    public void setExpirationTimeInMillisIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public Device getPublisher() {
        return this.publisher;
    }

    public void setPublisher(Device publisher) {
        this.publisher = publisher;
    }

    public void unsetPublisher() {
        this.publisher = null;
    }

    public boolean isSetPublisher() {
        return this.publisher != null;
    }

    /**
     * As with the id, true does nothing; only a non-null publisher makes the field present.
     */
    public void setPublisherIsSet(boolean value) {
        if(!value) {
            this.publisher = null;
        }

    }

    /**
     * Routes to the typed overload so callers holding an Object get the same field-by-field check;
     * any other type yields false.
     */
    public boolean equals(Object that) {
        if(that == null) {
            return false;
        } else {
            return that instanceof ActivityProviderSubscription?this.equals((ActivityProviderSubscription)that):false;
        }
    }

    /**
     * For each field, both absent counts as a match and exactly one present is a mismatch. The
     * expiration is always treated as present, so its value is compared whatever its isset flag
     * says.
     */
    public boolean equals(ActivityProviderSubscription that) {
        if(that == null) {
            return false;
        } else {
            boolean this_present_subscriptionId = this.isSetSubscriptionId();
            boolean that_present_subscriptionId = that.isSetSubscriptionId();
            if(this_present_subscriptionId || that_present_subscriptionId) {
                if(!this_present_subscriptionId || !that_present_subscriptionId) {
                    return false;
                }

                if(!this.subscriptionId.equals(that.subscriptionId)) {
                    return false;
                }
            }

            boolean this_present_expirationTimeInMillis = true;
            boolean that_present_expirationTimeInMillis = true;
            if(this_present_expirationTimeInMillis || that_present_expirationTimeInMillis) {
                if(!this_present_expirationTimeInMillis || !that_present_expirationTimeInMillis) {
                    return false;
                }

                if(this.expirationTimeInMillis != that.expirationTimeInMillis) {
                    return false;
                }
            }

            boolean this_present_publisher = this.isSetPublisher();
            boolean that_present_publisher = that.isSetPublisher();
            if(this_present_publisher || that_present_publisher) {
                if(!this_present_publisher || !that_present_publisher) {
                    return false;
                }

                // Hands the nested comparison to Device.equals once both publishers are present.
                if(!this.publisher.equals(that.publisher)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Appends each presence flag before its value, in the same field order as equals, so objects
     * equal under equals hash alike. For example, an object with a null id, a null publisher and
     * expiration 500 feeds false, true, 500, false.
     */
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_subscriptionId = this.isSetSubscriptionId();
        builder.append(present_subscriptionId);
        if(present_subscriptionId) {
            builder.append(this.subscriptionId);
        }

        boolean present_expirationTimeInMillis = true;
        builder.append(present_expirationTimeInMillis);
        if(present_expirationTimeInMillis) {
            builder.append(this.expirationTimeInMillis);
        }

        boolean present_publisher = this.isSetPublisher();
        builder.append(present_publisher);
        if(present_publisher) {
            builder.append(this.publisher);
        }

        return builder.toHashCode();
    }

    /**
     * otherObject must be non-null, since getClass is called on it. Objects of a different class
     * are ordered by class name.
     */
    public int compareTo(Object otherObject) {
        if(!this.getClass().equals(otherObject.getClass())) {
            return this.getClass().getName().compareTo(otherObject.getClass().getName());
        } else {
            ActivityProviderSubscription other = (ActivityProviderSubscription)otherObject;
            // TBaseHelper orders false before true, so an object missing the id sorts ahead of one
            // that has it; the id values are compared only when both are present.
            int lastComparison = TBaseHelper.compareTo(this.isSetSubscriptionId(), other.isSetSubscriptionId());
            if(lastComparison != 0) {
                return lastComparison;
            } else {
                if(this.isSetSubscriptionId()) {
                    lastComparison = TBaseHelper.compareTo(this.subscriptionId, other.subscriptionId);
                    if(lastComparison != 0) {
                        return lastComparison;
                    }
                }

                // Unlike equals, this step honours the isset flag: two objects with different
                // stored times but both flags cleared compare as 0 here.
                lastComparison = TBaseHelper.compareTo(this.isSetExpirationTimeInMillis(), other.isSetExpirationTimeInMillis());
                if(lastComparison != 0) {
                    return lastComparison;
                } else {
                    if(this.isSetExpirationTimeInMillis()) {
                        lastComparison = TBaseHelper.compareTo(this.expirationTimeInMillis, other.expirationTimeInMillis);
                        if(lastComparison != 0) {
                            return lastComparison;
                        }
                    }

                    lastComparison = TBaseHelper.compareTo(this.isSetPublisher(), other.isSetPublisher());
                    if(lastComparison != 0) {
                        return lastComparison;
                    } else {
                        if(this.isSetPublisher()) {
                            // Uses Device's own ordering once both publishers are present.
                            lastComparison = this.publisher.compareTo(other.publisher);
                            if(lastComparison != 0) {
                                return lastComparison;
                            }
                        }

                        return 0;
                    }
                }
            }
        }
    }

    /**
     * Reads fields until the stop marker (type 0), then runs validate. A field with an unknown id,
     * or with a wire type other than the expected one, is skipped rather than treated as an error,
     * so data carrying other fields still parses.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();

        while(true) {
            TField field = iprot.readFieldBegin();
            if(field.type == 0) {
                iprot.readStructEnd();
                this.validate();
                return;
            }

            Device publisherValue;
            switch(field.id) {
                case 1:
                    if(field.type == 11) {
                        this.subscriptionId = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2:
                    if(field.type == 10) {
                        this.expirationTimeInMillis = iprot.readI64();
                        // Sets the flag so that a value of 0 read from the wire still counts as
                        // present.
                        this.setExpirationTimeInMillisIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 3:
                    if(field.type == 12) {
                        // The new Device is stored before it is filled, so if its read throws,
                        // publisher keeps a partly read object.
                        publisherValue = new Device();
                        this.publisher = publisherValue;
                        publisherValue.read(iprot);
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

    /**
     * Omits a null subscriptionId or publisher but always writes the expiration, sending 0 when it
     * was never set. Fields go out as ids 1, 2, 3, followed by the stop marker that ends read's
     * loop.
     */
    public void write(TProtocol oprot) throws TException {
        this.validate();
        oprot.writeStructBegin(new TStruct("ActivityProviderSubscription"));
        if(this.subscriptionId != null) {
            oprot.writeFieldBegin(SUBSCRIPTION_ID_FIELD_DESC);
            oprot.writeString(this.subscriptionId);
            oprot.writeFieldEnd();
        }

        oprot.writeFieldBegin(EXPIRATION_TIME_IN_MILLIS_FIELD_DESC);
        oprot.writeI64(this.expirationTimeInMillis);
        oprot.writeFieldEnd();
        if(this.publisher != null) {
            oprot.writeFieldBegin(PUBLISHER_FIELD_DESC);
            this.publisher.write(oprot);
            oprot.writeFieldEnd();
        }

        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Prints the expiration regardless of its isset flag, and prints the publisher through
     * Device's own toString.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("ActivityProviderSubscription(");
        sb.append("subscriptionId:");
        if(this.subscriptionId == null) {
            sb.append("null");
        } else {
            sb.append(this.subscriptionId);
        }

        sb.append(", ");
        sb.append("expirationTimeInMillis:");
        sb.append(this.expirationTimeInMillis);

        sb.append(", ");
        sb.append("publisher:");
        if(this.publisher == null) {
            sb.append("null");
        } else {
            sb.append(this.publisher);
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks nothing, so both read and write accept any mix of present and absent fields.
     */
    public void validate() throws TException {
    }

}
