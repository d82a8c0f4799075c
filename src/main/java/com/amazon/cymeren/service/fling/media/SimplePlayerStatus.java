/*
 * Holds one player status snapshot as a Thrift struct: playback state, stream condition, mute flag
 * and volume, each of them optional. state and condition count as present when they are non-null.
 * The primitive mute and volume instead use a two-slot flag array, which the setters, read and
 * clear keep in step with the values. equals, compareTo, write and toString all consult this same
 * presence information, so a field whose flag is off is ignored even if its value is non-zero.
 * read and write map the fields by ids 1 to 4, with the enums sent as 32-bit ints.
 */
package com.amazon.cymeren.service.fling.media;

import java.io.Serializable;

import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class SimplePlayerStatus implements com.amazon.whisperplay.thrift.TBase, Serializable {
    private static final TField STATE_FIELD_DESC = new TField("state", (byte) 8, (short) 1);
    private static final TField CONDITION_FIELD_DESC = new TField("condition", (byte) 8, (short) 2);
    private static final TField MUTE_FIELD_DESC = new TField("mute", (byte) 2, (short) 3);
    private static final TField VOLUME_FIELD_DESC = new TField("volume", (byte) 4, (short) 4);
    /**
     * Slots in __isset_vector: 0 for mute and 1 for volume.
     */
    private static final int __MUTE_ISSET_ID = 0;
    private static final int __VOLUME_ISSET_ID = 1;
    public StreamQualityStatus condition;
    public boolean mute;
    public PlayerState state;
    public double volume;
    /**
     * Presence flags for the primitives, length 2. Each stays false until a setter or read assigns
     * a value.
     */
    private boolean[] __isset_vector;

    public SimplePlayerStatus() {
        this.__isset_vector = new boolean[2];
    }

    /**
     * Sets only state and condition; mute and volume stay unset, so write omits fields 3 and 4.
     */
    public SimplePlayerStatus(PlayerState state2, StreamQualityStatus condition2) {
        this();
        this.state = state2;
        this.condition = condition2;
    }

    /**
     * Copies the presence flags first, then the values. The null checks leave this copy's
     * reference fields null wherever other's are null.
     */
    public SimplePlayerStatus(SimplePlayerStatus other) {
        this.__isset_vector = new boolean[2];
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        if (other.state != null) {
            this.state = other.state;
        }
        if (other.condition != null) {
            this.condition = other.condition;
        }
        this.mute = other.mute;
        this.volume = other.volume;
    }

    public SimplePlayerStatus deepCopy() {
        return new SimplePlayerStatus(this);
    }

    /**
     * Returns the object to its freshly constructed condition: both references null, both flags
     * off and the primitives zeroed, so write then emits an empty struct.
     */
    public void clear() {
        this.state = null;
        this.condition = null;
        setMuteIsSet(false);
        this.mute = false;
        setVolumeIsSet(false);
        this.volume = 0.0d;
    }

    public PlayerState getState() {
        return this.state;
    }

    public void setState(PlayerState state2) {
        this.state = state2;
    }

    public void unsetState() {
        this.state = null;
    }

    public boolean isSetState() {
        return this.state != null;
    }

    /**
     * For reference fields, presence is the null test itself, so passing true changes nothing and
     * passing false clears the value.
     */
    public void setStateIsSet(boolean value) {
        if (!value) {
            this.state = null;
        }
    }

    public StreamQualityStatus getCondition() {
        return this.condition;
    }

    public void setCondition(StreamQualityStatus condition2) {
        this.condition = condition2;
    }

    public void unsetCondition() {
        this.condition = null;
    }

    public boolean isSetCondition() {
        return this.condition != null;
    }

    public void setConditionIsSet(boolean value) {
        if (!value) {
            this.condition = null;
        }
    }

    public boolean isMute() {
        return this.mute;
    }

    public void setMute(boolean mute2) {
        this.mute = mute2;
        this.__isset_vector[0] = true;
    }

    /**
     * Clears only the flag. The stored mute value remains, but equals, compareTo, write and
     * toString ignore it.
     */
    public void unsetMute() {
        this.__isset_vector[0] = false;
    }

    public boolean isSetMute() {
        return this.__isset_vector[0];
    }

    /**
     * Sets the flag without touching mute, so turning the flag on exposes whatever value the field
     * holds, false by default.
     */
    public void setMuteIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public double getVolume() {
        return this.volume;
    }

    public void setVolume(double volume2) {
        this.volume = volume2;
        this.__isset_vector[1] = true;
    }

    public void unsetVolume() {
        this.__isset_vector[1] = false;
    }

    public boolean isSetVolume() {
        return this.__isset_vector[1];
    }

    public void setVolumeIsSet(boolean value) {
        this.__isset_vector[1] = value;
    }

    @Override // java.lang.Object
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof SimplePlayerStatus) {
            return equals((SimplePlayerStatus) that);
        }
        return false;
    }

    /**
     * Fields are compared in declaration order. A field counts as equal when it is absent on both
     * sides, or present on both sides with equal values. For example, mute set to false on one
     * side and unset on the other is unequal, even though both mute values are false.
     */
    public boolean equals(SimplePlayerStatus that) {
        if (that == null) {
            return false;
        }
        PlayerState playerState = this.state;
        boolean this_present_state = playerState != null;
        PlayerState playerState2 = that.state;
        boolean that_present_state = playerState2 != null;
        if ((this_present_state || that_present_state) && (!this_present_state || !that_present_state || !playerState.equals(playerState2))) {
            return false;
        }
        StreamQualityStatus streamQualityStatus = this.condition;
        boolean this_present_condition = streamQualityStatus != null;
        StreamQualityStatus streamQualityStatus2 = that.condition;
        boolean that_present_condition = streamQualityStatus2 != null;
        if ((this_present_condition || that_present_condition) && (!this_present_condition || !that_present_condition || !streamQualityStatus.equals(streamQualityStatus2))) {
            return false;
        }
        boolean[] thisIsset = this.__isset_vector;
        boolean this_present_mute = thisIsset[0];
        boolean[] thatIsset = that.__isset_vector;
        boolean that_present_mute = thatIsset[0];
        if ((this_present_mute || that_present_mute) && (!this_present_mute || !that_present_mute || this.mute != that.mute)) {
            return false;
        }
        boolean this_present_volume = thisIsset[1];
        boolean that_present_volume = thatIsset[1];
        // Volume is compared with ==, so two NaN volumes differ and 0.0 equals -0.0.
        if ((!this_present_volume && !that_present_volume) || (this_present_volume && that_present_volume && this.volume == that.volume)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return 0;
    }

    @Override // java.lang.Comparable
    public int compareTo(Object otherObject) {
        int lastComparison;
        int lastComparison2;
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        SimplePlayerStatus other = (SimplePlayerStatus) otherObject;
        boolean this_present_state = this.state != null;
        boolean that_present_state = other.state != null;
        int lastComparison3 = TBaseHelper.compareTo(this_present_state, that_present_state);
        if (lastComparison3 != 0) {
            return lastComparison3;
        }
        PlayerState playerState = this.state;
        if (!(playerState == null || (lastComparison2 = TBaseHelper.compareTo(playerState, other.state)) == 0)) {
            return lastComparison2;
        }
        boolean this_present_condition = this.condition != null;
        boolean that_present_condition = other.condition != null;
        int lastComparison4 = TBaseHelper.compareTo(this_present_condition, that_present_condition);
        if (lastComparison4 != 0) {
            return lastComparison4;
        }
        StreamQualityStatus streamQualityStatus = this.condition;
        if (!(streamQualityStatus == null || (lastComparison = TBaseHelper.compareTo(streamQualityStatus, other.condition)) == 0)) {
            return lastComparison;
        }
        // Presence of mute and volume comes from the flag array. A value is compared only when
        // this side's flag is on, which after the presence check means both sides' flags are on.
        int lastComparison5 = TBaseHelper.compareTo(this.__isset_vector[0], other.__isset_vector[0]);
        if (lastComparison5 != 0) {
            return lastComparison5;
        }
        boolean[] isset = this.__isset_vector;
        if (isset[0] && (lastComparison5 = TBaseHelper.compareTo(this.mute, other.mute)) != 0) {
            return lastComparison5;
        }
        int lastComparison6 = TBaseHelper.compareTo(isset[1], other.__isset_vector[1]);
        if (lastComparison6 != 0) {
            return lastComparison6;
        }
        if (!this.__isset_vector[1] || (lastComparison6 = TBaseHelper.compareTo(this.volume, other.volume)) == 0) {
            return 0;
        }
        return lastComparison6;
    }

    @Override // com.amazon.whisperplay.thrift.TBase
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            // Type 0 (STOP) ends the loop. Ids 1 and 2 carry enums as I32 (type 8), id 3 a BOOL
            // (type 2) and id 4 a DOUBLE (type 4). A wrong type or an unknown id is skipped,
            // leaving that field as it was.
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
                case 1:
                    if (field.type == 8) {
                        // Whatever findByValue returns for the int is stored as state, and state's
                        // presence then depends on that result being non-null.
                        this.state = PlayerState.findByValue(iprot.readI32());
                        break;
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                case 2:
                    if (field.type == 8) {
                        this.condition = StreamQualityStatus.findByValue(iprot.readI32());
                        break;
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                case 3:
                    if (field.type == 2) {
                        this.mute = iprot.readBool();
                        // Flags are raised on read so that write and equals treat received
                        // primitives as present, even when the value is false or 0.0.
                        setMuteIsSet(true);
                        break;
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                case 4:
                    if (field.type == 4) {
                        this.volume = iprot.readDouble();
                        setVolumeIsSet(true);
                        break;
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // validate has an empty body, so no required-field check runs after reading or before
        // writing.
        validate();
    }

    @Override // com.amazon.whisperplay.thrift.TBase
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(new TStruct("SimplePlayerStatus"));
        if (this.state != null) {
            oprot.writeFieldBegin(STATE_FIELD_DESC);
            // Each enum travels as its getValue int, which read pairs with findByValue.
            oprot.writeI32(this.state.getValue());
            oprot.writeFieldEnd();
        }
        if (this.condition != null) {
            oprot.writeFieldBegin(CONDITION_FIELD_DESC);
            oprot.writeI32(this.condition.getValue());
            oprot.writeFieldEnd();
        }
        // Primitives are written only when flagged, so a default mute of false or volume of 0.0 is
        // not sent unless it was set.
        boolean[] isset = this.__isset_vector;
        if (isset[0]) {
            oprot.writeFieldBegin(MUTE_FIELD_DESC);
            oprot.writeBool(this.mute);
            oprot.writeFieldEnd();
        }
        if (isset[1]) {
            oprot.writeFieldBegin(VOLUME_FIELD_DESC);
            oprot.writeDouble(this.volume);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuffer sb = new StringBuffer("SimplePlayerStatus(");
        sb.append("state:");
        PlayerState playerState = this.state;
        if (playerState == null) {
            sb.append("null");
        } else {
            sb.append(playerState);
        }
        sb.append(", ");
        sb.append("condition:");
        StreamQualityStatus streamQualityStatus = this.condition;
        if (streamQualityStatus == null) {
            sb.append("null");
        } else {
            sb.append(streamQualityStatus);
        }
        // Unset primitives are left out of the text, while null references print as null. For
        // example, a status with only volume 0.5 set prints SimplePlayerStatus(state:null,
        // condition:null, volume:0.5).
        if (this.__isset_vector[0]) {
            sb.append(", ");
            sb.append("mute:");
            sb.append(this.mute);
        }
        if (this.__isset_vector[1]) {
            sb.append(", ");
            sb.append("volume:");
            sb.append(this.volume);
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}
