/*
 * Holds one state event as a Thrift-style struct: a required event type, a required timestamp and
 * an optional extraData int, each tagged with its field id. Presence of the two primitive fields
 * is tracked in a two-slot boolean array because an int or long cannot be null, while the type
 * counts as present whenever it is non-null. The setters, unset methods and flag setters all write
 * into that shared state, and equals, compareTo, toString and validate each read it, so a value
 * and its flag must be kept in step through those methods.
 */
package com.amazon.storm.lightning.services.v2;

import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;
import org.apache.thrift.protocol.TProtocolException;

/**
 * Thrift struct holding a state event type, its timestamp and optional extra data.
 */
public class StateEvent {
    /**
     * Slot indexes into __isset_vector, matching the isSetIndex values on the annotated fields
     * below.
     */
    private static final int __EXTRADATA_ISSET_ID = 1;
    private static final int __TIMESTAMP_ISSET_ID = 0;
    @ThriftField(id = 3, isSetIndex = 1)
    public int extraData;
    @ThriftField(id = 1)
    public StateEventType stateEventType;
    /**
     * Slot 0 records whether timestamp was set and slot 1 whether extraData was; both start false.
     */
    private boolean[] __isset_vector;
    @ThriftField(id = 2, isSetIndex = 0)
    public long timestamp;

    /**
     * Starts with the type as Unknown, which counts as set, and both primitive flags cleared.
     */
    public StateEvent() {
        this.__isset_vector = new boolean[2];
        this.stateEventType = StateEventType.Unknown;
    }

    /**
     * Marks the timestamp set so the result passes validate whenever the given type is non-null;
     * extraData stays unset.
     */
    public StateEvent(StateEventType stateEventType, long timestamp) {
        this();
        this.stateEventType = stateEventType;
        this.timestamp = timestamp;
        setTimestampIsSet(true);
    }

    /**
     * Does not call this(), so a source with a null type yields a copy with a null type rather
     * than Unknown; the flag array is copied, not shared.
     */
    public StateEvent(StateEvent stateEvent) {
        this.__isset_vector = new boolean[2];
        System.arraycopy(stateEvent.__isset_vector, 0, this.__isset_vector, 0, stateEvent.__isset_vector.length);
        if (stateEvent.isSetStateEventType()) {
            this.stateEventType = stateEvent.stateEventType;
        }
        this.timestamp = stateEvent.timestamp;
        this.extraData = stateEvent.extraData;
    }

    public StateEvent deepCopy() {
        return new StateEvent(this);
    }

    /**
     * Returns the object to its no-argument constructor state: type Unknown, both flags false and
     * both numbers zero.
     */
    public void clear() {
        this.stateEventType = StateEventType.Unknown;
        setTimestampIsSet(false);
        this.timestamp = 0;
        setExtraDataIsSet(false);
        this.extraData = 0;
    }

    public StateEventType getStateEventType() {
        return this.stateEventType;
    }

    public void setStateEventType(StateEventType stateEventType) {
        this.stateEventType = stateEventType;
    }

    public void unsetStateEventType() {
        this.stateEventType = null;
    }

    public boolean isSetStateEventType() {
        return this.stateEventType != null;
    }

    /**
     * Passing true changes nothing, since there is no stored type to restore; only false has an
     * effect.
     */
    public void setStateEventTypeIsSet(boolean value) {
        if (!value) {
            this.stateEventType = null;
        }
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        setTimestampIsSet(true);
    }

    /**
     * Clears only the flag; the old value remains readable through getTimestamp and is still
     * compared by equals.
     */
    public void unsetTimestamp() {
        this.__isset_vector[0] = false;
    }

    public boolean isSetTimestamp() {
        return this.__isset_vector[0];
    }

    public void setTimestampIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public int getExtraData() {
        return this.extraData;
    }

    public void setExtraData(int extraData) {
        this.extraData = extraData;
        setExtraDataIsSet(true);
    }

    public void unsetExtraData() {
        this.__isset_vector[1] = false;
    }

    public boolean isSetExtraData() {
        return this.__isset_vector[1];
    }

    public void setExtraDataIsSet(boolean value) {
        this.__isset_vector[1] = value;
    }

    @Override
    public boolean equals(Object that) {
        return that != null && (that instanceof StateEvent) && equals((StateEvent) that);
    }

    /**
     * Types must be both null or equal. Timestamps are compared by raw value even when unset,
     * while extraData is compared only if either side has it set, and then both must: two events
     * with extraData 5 and 7 but neither flag set are equal.
     */
    public boolean equals(StateEvent stateEvent) {
        if (stateEvent == null) {
            return false;
        }
        boolean thisHasStateEventType = isSetStateEventType();
        boolean otherHasStateEventType = stateEvent.isSetStateEventType();
        boolean eitherHasStateEventType = thisHasStateEventType || otherHasStateEventType;
        if (eitherHasStateEventType && (!thisHasStateEventType || !otherHasStateEventType || !this.stateEventType.equals(stateEvent.stateEventType))) {
            return false;
        }
        long thisTimestamp = this.timestamp;
        long otherTimestamp = stateEvent.timestamp;
        boolean timestampsEqual = thisTimestamp == otherTimestamp;
        if (!timestampsEqual) {
            return false;
        }
        boolean thisHasExtraData = this.__isset_vector[1];
        boolean otherHasExtraData = stateEvent.__isset_vector[1];
        boolean eitherHasExtraData = thisHasExtraData || otherHasExtraData;
        if (!eitherHasExtraData) {
            return true;
        }
        if (eitherHasExtraData && thisHasExtraData && otherHasExtraData) {
            int thisExtraData = this.extraData;
            int otherExtraData = stateEvent.extraData;
            return thisExtraData == otherExtraData;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returns the same value for every instance, which keeps it consistent with equals
        // whatever the field values.
        return 0;
    }

    /**
     * Orders other classes by class name and throws NullPointerException on null. Within this
     * class it compares presence first, with unset sorting before set, then values, field by field
     * in id order; the type uses the enum's declaration order. Unlike equals, timestamps are
     * compared only when both flags are set.
     */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        StateEvent stateEvent = (StateEvent) otherObject;
        boolean thisHasStateEventType = isSetStateEventType();
        boolean otherHasStateEventType = stateEvent.isSetStateEventType();
        if (thisHasStateEventType || otherHasStateEventType) {
            int stateEventTypeSetComparison = TBaseHelper.compareTo(thisHasStateEventType, otherHasStateEventType);
            if (stateEventTypeSetComparison != 0) {
                return stateEventTypeSetComparison;
            }
            if (thisHasStateEventType) {
                int stateEventTypeComparison = TBaseHelper.compareTo(this.stateEventType, stateEvent.stateEventType);
                if (stateEventTypeComparison != 0) {
                    return stateEventTypeComparison;
                }
            }
        }
        int timestampSetComparison = TBaseHelper.compareTo(this.__isset_vector[0], stateEvent.__isset_vector[0]);
        if (timestampSetComparison != 0) {
            return timestampSetComparison;
        }
        if (this.__isset_vector[0]) {
            int timestampComparison = TBaseHelper.compareTo(this.timestamp, stateEvent.timestamp);
            if (timestampComparison != 0) {
                return timestampComparison;
            }
        }
        int extraDataSetComparison = TBaseHelper.compareTo(this.__isset_vector[1], stateEvent.__isset_vector[1]);
        if (extraDataSetComparison != 0) {
            return extraDataSetComparison;
        }
        if (this.__isset_vector[1]) {
            int extraDataComparison = TBaseHelper.compareTo(this.extraData, stateEvent.extraData);
            if (extraDataComparison != 0) {
                return extraDataComparison;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer("LStateEvent(");
        stringBuffer.append("stateEventType:");
        if (this.stateEventType == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.stateEventType);
        }
        stringBuffer.append(", ");
        stringBuffer.append("timestamp:");
        stringBuffer.append(this.timestamp);
        // extraData appears only when its flag is set, whereas the timestamp is printed even when
        // unset.
        if (this.__isset_vector[1]) {
            stringBuffer.append(", ");
            stringBuffer.append("extraData:");
            stringBuffer.append(this.extraData);
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }

    /**
     * Checks the type before the timestamp, so when both are missing the type error is the one
     * thrown; extraData is optional and never checked.
     */
    public void validate() throws TException {
        if (this.stateEventType == null) {
            throw new TProtocolException("Required field 'stateEventType' is unset! Struct:" + toString());
        } else if (!this.__isset_vector[0]) {
            throw new TProtocolException("Required field 'timestamp' is unset! Struct:" + toString());
        }
    }
}
