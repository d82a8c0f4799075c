/*
 * Holds one channel's identifying strings, four numeric readings and an optional string-to-string
 * map, each field tagged with a ThriftField id from 1 to 8. The three strings and the map count as
 * unset when null. Each of the four numbers records its presence in a private flag array, at the
 * index given by its ISSET_ID constant, and its setters, unsetters and clear keep that flag in
 * step. Copying, equality, hashing, ordering and the text form all walk the fields in id order.
 * Ordering places an unset field before a set one and stops at the first field that differs.
 */
package app.recording;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Implements raw Comparable, so compareTo accepts any Object and falls back to class-name order
 * when the other object is not a ChannelMetadata.
 */
public class ChannelMetadata implements Comparable {

    private static final int __MAJORNUMBER_ISSET_ID = 0;
    private static final int __MINORNUMBER_ISSET_ID = 1;
    private static final int __SIGNALSTRENGTH_ISSET_ID = 2;
    private static final int __SIGNALTONOISERATIO_ISSET_ID = 3;
    /**
     * One flag per numeric field, at indexes 0 to 3, matching the constants above and the
     * isSetIndex of each numeric ThriftField annotation. The string and map fields need no flag
     * because null already marks them unset.
     */
    private boolean[] __isset_vector;

    public ChannelMetadata() {
        // Every flag starts false, so a fresh instance reads 0 for each number but reports all
        // four as unset until a setter runs.
        __isset_vector = new boolean[4];
    }

    /**
     * All four numbers are marked set here even when the argument is 0, for example majorNumber 0
     * still gives isSetMajorNumber true. A string counts as set only if its argument is non-null,
     * and extendedInfo stays null.
     */
    public ChannelMetadata(String channelId, String callSign, String tsid, int majorNumber, int minorNumber, int signalStrength, double signalToNoiseRatio) {
        this();

        this.channelId = channelId;
        this.callSign = callSign;
        this.tsid = tsid;
        this.majorNumber = majorNumber;
        this.__isset_vector[ChannelMetadata.__MAJORNUMBER_ISSET_ID] = true;
        this.minorNumber = minorNumber;
        this.__isset_vector[ChannelMetadata.__MINORNUMBER_ISSET_ID] = true;
        this.signalStrength = signalStrength;
        this.__isset_vector[ChannelMetadata.__SIGNALSTRENGTH_ISSET_ID] = true;
        this.signalToNoiseRatio = signalToNoiseRatio;
        this.__isset_vector[ChannelMetadata.__SIGNALTONOISERATIO_ISSET_ID] = true;
    }

    /**
     * The flag array is copied first so the new instance reports exactly the same set and unset
     * state. Strings are shared by reference, and the numbers are copied whether or not their
     * flags are set.
     */
    public ChannelMetadata(ChannelMetadata other) {
        __isset_vector = new boolean[4];
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        if (other.channelId != null) {
            this.channelId = other.channelId;
        }
        if (other.callSign != null) {
            this.callSign = other.callSign;
        }
        if (other.tsid != null) {
            this.tsid = other.tsid;
        }
        this.majorNumber = other.majorNumber;
        this.minorNumber = other.minorNumber;
        this.signalStrength = other.signalStrength;
        this.signalToNoiseRatio = other.signalToNoiseRatio;
        // The map is rebuilt entry by entry into a new HashMap, so a later put or remove on either
        // instance's map leaves the other's untouched. The key and value objects themselves are
        // the same in both maps.
        if (other.extendedInfo != null) {
            Map<String, String> __this__extendedInfo = new HashMap<String, String>();
            Iterator entryIterator = other.extendedInfo.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Entry<String, String> other_element = (Entry<String, String>)entryIterator.next();

                String other_element_key = other_element.getKey();
                String other_element_value = other_element.getValue();

                String __this__extendedInfo_copy_key = other_element_key;

                String __this__extendedInfo_copy_value = other_element_value;

                __this__extendedInfo.put(__this__extendedInfo_copy_key, __this__extendedInfo_copy_value);
            }
            this.extendedInfo = __this__extendedInfo;
        }
    }

    /**
     * Equivalent to the copy constructor: the new instance has its own flag array and its own map.
     */
    public ChannelMetadata deepCopy() {
        return new ChannelMetadata(this);
    }

    /**
     * Brings the instance back to the state the no-argument constructor gives: strings and map
     * null, every numeric flag false and every number 0.
     */
    public void clear() {
        this.channelId = null;
        this.callSign = null;
        this.tsid = null;
        setMajorNumberIsSet(false);
        this.majorNumber = 0;
        setMinorNumberIsSet(false);
        this.minorNumber = 0;
        setSignalStrengthIsSet(false);
        this.signalStrength = 0;
        setSignalToNoiseRatioIsSet(false);
        this.signalToNoiseRatio = 0.0d;
        this.extendedInfo = null;
    }

    /**
     * Field id 1. There is no presence flag for it, because a null value is what isSetChannelId
     * reports as unset.
     */
    @com.amazon.whisperplay.thrift.ThriftField(id = 1)
    public String channelId;
    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void unsetChannelId() {
        this.channelId = null;
    }

    public boolean isSetChannelId() {
        return this.channelId != null;
    }

    /**
     * Passing true does nothing, because a string field only becomes set when a value is assigned.
     * Passing false nulls the field.
     */
    public void setChannelIdIsSet(boolean value) {
        if (!value) {
            this.channelId = null;
        }
    }

    @com.amazon.whisperplay.thrift.ThriftField(id = 2)
    public String callSign;
    public String getCallSign() {
        return this.callSign;
    }

    public void setCallSign(String callSign) {
        this.callSign = callSign;
    }

    public void unsetCallSign() {
        this.callSign = null;
    }

    public boolean isSetCallSign() {
        return this.callSign != null;
    }

    public void setCallSignIsSet(boolean value) {
        if (!value) {
            this.callSign = null;
        }
    }

    @com.amazon.whisperplay.thrift.ThriftField(id = 3)
    public String tsid;
    public String getTsid() {
        return this.tsid;
    }

    public void setTsid(String tsid) {
        this.tsid = tsid;
    }

    public void unsetTsid() {
        this.tsid = null;
    }

    public boolean isSetTsid() {
        return this.tsid != null;
    }

    public void setTsidIsSet(boolean value) {
        if (!value) {
            this.tsid = null;
        }
    }

    /**
     * The isSetIndex of 0 ties this field to slot 0 of __isset_vector, the same slot that
     * __MAJORNUMBER_ISSET_ID names.
     */
    @com.amazon.whisperplay.thrift.ThriftField(id = 4, isSetIndex = 0)
    public int majorNumber;
    public int getMajorNumber() {
        return this.majorNumber;
    }

    /**
     * Assigning any value, 0 included, marks the field as present.
     */
    public void setMajorNumber(int majorNumber) {
        this.majorNumber = majorNumber;
        this.__isset_vector[ChannelMetadata.__MAJORNUMBER_ISSET_ID] = true;
    }

    /**
     * Only the flag is cleared and the stored number is kept, so getMajorNumber still returns the
     * old value after this call.
     */
    public void unsetMajorNumber() {
        this.__isset_vector[ChannelMetadata.__MAJORNUMBER_ISSET_ID] = false;
    }

    public boolean isSetMajorNumber() {
        return this.__isset_vector[ChannelMetadata.__MAJORNUMBER_ISSET_ID];
    }

    /**
     * Unlike the string fields, passing true here marks whatever number is currently stored as
     * set, without changing it.
     */
    public void setMajorNumberIsSet(boolean value) {
        this.__isset_vector[ChannelMetadata.__MAJORNUMBER_ISSET_ID] = value;
    }

    @com.amazon.whisperplay.thrift.ThriftField(id = 5, isSetIndex = 1)
    public int minorNumber;
    public int getMinorNumber() {
        return this.minorNumber;
    }

    public void setMinorNumber(int minorNumber) {
        this.minorNumber = minorNumber;
        this.__isset_vector[ChannelMetadata.__MINORNUMBER_ISSET_ID] = true;
    }

    public void unsetMinorNumber() {
        this.__isset_vector[ChannelMetadata.__MINORNUMBER_ISSET_ID] = false;
    }

    public boolean isSetMinorNumber() {
        return this.__isset_vector[ChannelMetadata.__MINORNUMBER_ISSET_ID];
    }

    public void setMinorNumberIsSet(boolean value) {
        this.__isset_vector[ChannelMetadata.__MINORNUMBER_ISSET_ID] = value;
    }

    @com.amazon.whisperplay.thrift.ThriftField(id = 6, isSetIndex = 2)
    public int signalStrength;
    public int getSignalStrength() {
        return this.signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
        this.__isset_vector[ChannelMetadata.__SIGNALSTRENGTH_ISSET_ID] = true;
    }

    public void unsetSignalStrength() {
        this.__isset_vector[ChannelMetadata.__SIGNALSTRENGTH_ISSET_ID] = false;
    }

    public boolean isSetSignalStrength() {
        return this.__isset_vector[ChannelMetadata.__SIGNALSTRENGTH_ISSET_ID];
    }

    public void setSignalStrengthIsSet(boolean value) {
        this.__isset_vector[ChannelMetadata.__SIGNALSTRENGTH_ISSET_ID] = value;
    }

    @com.amazon.whisperplay.thrift.ThriftField(id = 7, isSetIndex = 3)
    public double signalToNoiseRatio;
    public double getSignalToNoiseRatio() {
        return this.signalToNoiseRatio;
    }

    public void setSignalToNoiseRatio(double signalToNoiseRatio) {
        this.signalToNoiseRatio = signalToNoiseRatio;
        this.__isset_vector[ChannelMetadata.__SIGNALTONOISERATIO_ISSET_ID] = true;
    }

    public void unsetSignalToNoiseRatio() {
        this.__isset_vector[ChannelMetadata.__SIGNALTONOISERATIO_ISSET_ID] = false;
    }

    public boolean isSetSignalToNoiseRatio() {
        return this.__isset_vector[ChannelMetadata.__SIGNALTONOISERATIO_ISSET_ID];
    }

    public void setSignalToNoiseRatioIsSet(boolean value) {
        this.__isset_vector[ChannelMetadata.__SIGNALTONOISERATIO_ISSET_ID] = value;
    }

    /**
     * Field id 8. It has no flag of its own, because null means unset, while an empty map counts
     * as set.
     */
    @com.amazon.whisperplay.thrift.ThriftField(id = 8)
    public Map<String, String> extendedInfo;
    /**
     * A null map is reported as size 0, so a caller cannot tell an unset map from an empty one by
     * size alone.
     */
    public int getExtendedInfoSize() {
        return (this.extendedInfo == null) ? 0 : this.extendedInfo.size();
    }

    /**
     * Creates the map on first use, so one put is enough to make isSetExtendedInfo true. A
     * repeated key replaces the earlier value, as HashMap.put does.
     */
    public void putToExtendedInfo(String key, String val) {
        if (this.extendedInfo == null) {
            this.extendedInfo = new HashMap<String, String>();
        }
        this.extendedInfo.put(key, val);
    }

    /**
     * Returns the held map itself rather than a copy, so changes made through the returned map
     * show up in this instance.
     */
    public Map<String, String> getExtendedInfo() {
        return this.extendedInfo;
    }

    /**
     * Stores the given map by reference, and passing null unsets the field.
     */
    public void setExtendedInfo(Map<String, String> extendedInfo) {
        this.extendedInfo = extendedInfo;
    }

    public void unsetExtendedInfo() {
        this.extendedInfo = null;
    }

    public boolean isSetExtendedInfo() {
        return this.extendedInfo != null;
    }

    public void setExtendedInfoIsSet(boolean value) {
        if (!value) {
            this.extendedInfo = null;
        }
    }

    /**
     * Objects of any other type and null are unequal. A ChannelMetadata argument goes to the typed
     * overload below.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof ChannelMetadata) {
            return this.equals((ChannelMetadata)that);
        }
        return false;
    }

    /**
     * Strings and the map must be both null or both equal. The four numbers are compared by value
     * alone because their presence variables are fixed at true here, so an unset 0 equals a set 0.
     */
    public boolean equals(ChannelMetadata that) {
        if (that == null) {
            return false;
        }
        boolean this_present_channelId = true && this.isSetChannelId();
        boolean that_present_channelId = true && that.isSetChannelId();
        if (this_present_channelId || that_present_channelId) {
            if (!(this_present_channelId && that_present_channelId)) {
                return false;
            }
            if (!this.channelId.equals(that.channelId)) {
                return false;
            }
        }
        boolean this_present_callSign = true && this.isSetCallSign();
        boolean that_present_callSign = true && that.isSetCallSign();
        if (this_present_callSign || that_present_callSign) {
            if (!(this_present_callSign && that_present_callSign)) {
                return false;
            }
            if (!this.callSign.equals(that.callSign)) {
                return false;
            }
        }
        boolean this_present_tsid = true && this.isSetTsid();
        boolean that_present_tsid = true && that.isSetTsid();
        if (this_present_tsid || that_present_tsid) {
            if (!(this_present_tsid && that_present_tsid)) {
                return false;
            }
            if (!this.tsid.equals(that.tsid)) {
                return false;
            }
        }
        boolean this_present_majorNumber = true;

        boolean that_present_majorNumber = true;
        if (this_present_majorNumber || that_present_majorNumber) {
            if (!(this_present_majorNumber && that_present_majorNumber)) {
                return false;
            }
            if (this.majorNumber != that.majorNumber) {
                return false;
            }
        }
        boolean this_present_minorNumber = true;

        boolean that_present_minorNumber = true;
        if (this_present_minorNumber || that_present_minorNumber) {
            if (!(this_present_minorNumber && that_present_minorNumber)) {
                return false;
            }
            if (this.minorNumber != that.minorNumber) {
                return false;
            }
        }
        boolean this_present_signalStrength = true;

        boolean that_present_signalStrength = true;
        if (this_present_signalStrength || that_present_signalStrength) {
            if (!(this_present_signalStrength && that_present_signalStrength)) {
                return false;
            }
            if (this.signalStrength != that.signalStrength) {
                return false;
            }
        }
        boolean this_present_signalToNoiseRatio = true;

        boolean that_present_signalToNoiseRatio = true;
        if (this_present_signalToNoiseRatio || that_present_signalToNoiseRatio) {
            if (!(this_present_signalToNoiseRatio && that_present_signalToNoiseRatio)) {
                return false;
            }
            // Primitive comparison of doubles: NaN is never equal to NaN, while 0.0 and -0.0 are
            // equal.
            if (this.signalToNoiseRatio != that.signalToNoiseRatio) {
                return false;
            }
        }
        boolean this_present_extendedInfo = true && this.isSetExtendedInfo();
        boolean that_present_extendedInfo = true && that.isSetExtendedInfo();
        if (this_present_extendedInfo || that_present_extendedInfo) {
            if (!(this_present_extendedInfo && that_present_extendedInfo)) {
                return false;
            }
            // HashMap equality compares entries, not insertion order, so {a=1, b=2} equals {b=2,
            // a=1}.
            if (!this.extendedInfo.equals(that.extendedInfo)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Appends a presence boolean and then the value for each field, in the same order and
        // under the same presence rules that equals uses. The four numbers always count as present
        // here, matching equals.
        org.apache.commons.lang3.builder.HashCodeBuilder hashCodeBuilder =  new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean present_channelId = true && (isSetChannelId());
        hashCodeBuilder.append(present_channelId);
        if (present_channelId)
            hashCodeBuilder.append(channelId);
        boolean present_callSign = true && (isSetCallSign());
        hashCodeBuilder.append(present_callSign);
        if (present_callSign)
            hashCodeBuilder.append(callSign);
        boolean present_tsid = true && (isSetTsid());
        hashCodeBuilder.append(present_tsid);
        if (present_tsid)
            hashCodeBuilder.append(tsid);
        boolean present_majorNumber = true;
        hashCodeBuilder.append(present_majorNumber);
        if (present_majorNumber)
            hashCodeBuilder.append(majorNumber);
        boolean present_minorNumber = true;
        hashCodeBuilder.append(present_minorNumber);
        if (present_minorNumber)
            hashCodeBuilder.append(minorNumber);
        boolean present_signalStrength = true;
        hashCodeBuilder.append(present_signalStrength);
        if (present_signalStrength)
            hashCodeBuilder.append(signalStrength);
        boolean present_signalToNoiseRatio = true;
        hashCodeBuilder.append(present_signalToNoiseRatio);
        if (present_signalToNoiseRatio)
            hashCodeBuilder.append(signalToNoiseRatio);
        boolean present_extendedInfo = true && (isSetExtendedInfo());
        hashCodeBuilder.append(present_extendedInfo);
        if (present_extendedInfo)
            hashCodeBuilder.append(extendedInfo);
        return hashCodeBuilder.toHashCode();
    }

    /**
     * Passing null throws NullPointerException at getClass. Otherwise the fields are compared in
     * id order, and the first non-zero result is returned.
     */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        int lastComparison = 0;
        ChannelMetadata other = (ChannelMetadata)otherObject;
        // For each field the presence flags are compared first, and false sorts before true. So an
        // instance with channelId null comes before one with channelId "A", whatever the later
        // fields hold.
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetChannelId(), other.isSetChannelId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetChannelId()) {
            // Both channelId values are non-null at this point, because the presence check above
            // returned unless the flags matched.
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.channelId, other.channelId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetCallSign(), other.isSetCallSign());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCallSign()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.callSign, other.callSign);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetTsid(), other.isSetTsid());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTsid()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.tsid, other.tsid);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Unlike equals, the numeric fields here go by their flags. When majorNumber is unset on
        // both sides the stored values are never compared, so 3 unset and 7 unset count as equal
        // for this field.
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetMajorNumber(), other.isSetMajorNumber());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetMajorNumber()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.majorNumber, other.majorNumber);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetMinorNumber(), other.isSetMinorNumber());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetMinorNumber()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.minorNumber, other.minorNumber);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetSignalStrength(), other.isSetSignalStrength());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSignalStrength()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.signalStrength, other.signalStrength);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetSignalToNoiseRatio(), other.isSetSignalToNoiseRatio());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSignalToNoiseRatio()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.signalToNoiseRatio, other.signalToNoiseRatio);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetExtendedInfo(), other.isSetExtendedInfo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetExtendedInfo()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.extendedInfo, other.extendedInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        // Always builds the same fixed-order layout, with field name, colon and value separated by
        // commas.
        StringBuffer sb = new StringBuffer("ChannelMetadata(");
        sb.append("channelId:");
        if (this.channelId == null) {
            sb.append("null");
        } else {
            sb.append(this.channelId);
        }
        sb.append(", ");
        sb.append("callSign:");
        if (this.callSign == null) {
            sb.append("null");
        } else {
            sb.append(this.callSign);
        }
        sb.append(", ");
        sb.append("tsid:");
        if (this.tsid == null) {
            sb.append("null");
        } else {
            sb.append(this.tsid);
        }
        sb.append(", ");
        sb.append("majorNumber:");
        // The numbers are printed even when unset, so the text shows the last stored value or 0
        // without marking it as absent.
        sb.append(this.majorNumber);
        sb.append(", ");
        sb.append("minorNumber:");
        sb.append(this.minorNumber);
        sb.append(", ");
        sb.append("signalStrength:");
        sb.append(this.signalStrength);
        sb.append(", ");
        sb.append("signalToNoiseRatio:");
        sb.append(this.signalToNoiseRatio);
        // The map is left out of the text entirely while null, so its absence means unset rather
        // than empty.
        if (isSetExtendedInfo()) {
            sb.append(", ");
            sb.append("extendedInfo:");
            if (this.extendedInfo == null) {
                sb.append("null");
            } else {
                sb.append(this.extendedInfo);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * No field is required here, so any combination of set and unset fields passes without an
     * exception.
     */
    public void validate() throws org.apache.thrift.TException {
    }

}
