/*
 * Holds a device description as a struct: version, serial, model, OS version, tuner count, account
 * id and a string-to-string map of extra details, each tagged with a ThriftField id from 1 to 7.
 * Object fields count as set when they are non-null. The primitive tunerCount keeps its presence
 * in a one-slot boolean array, because an int cannot be null. The setters, unsetters and isSet
 * checks all follow these rules. The copy constructor, equals, hashCode, compareTo and toString
 * walk the fields in id order and rely on the same presence checks.
 */
package app.recording;

import java.util.HashMap;
import java.util.Map;

/**
 * Device information struct.
 */
public class DeviceInfo  {

    @com.amazon.whisperplay.thrift.ThriftField(id = 1) public String version;

    @com.amazon.whisperplay.thrift.ThriftField(id = 2) public String deviceSerial;

    @com.amazon.whisperplay.thrift.ThriftField(id = 3) public String deviceModel;

    @com.amazon.whisperplay.thrift.ThriftField(id = 4) public String deviceOSVersion;

    /**
     * isSetIndex = 0 ties tunerCount to slot 0 of __isset_vector, which is where its presence is
     * recorded.
     */
    @com.amazon.whisperplay.thrift.ThriftField(id = 5, isSetIndex = 0) public int tunerCount;

    @com.amazon.whisperplay.thrift.ThriftField(id = 6) public String directedAccountId;

    @com.amazon.whisperplay.thrift.ThriftField(id = 7) public Map<String, String> extendedInfo;


    /**
     * Presence flags for primitive fields only, with one slot for tunerCount. String and map
     * fields need no slot because null already marks them unset.
     */
    private boolean[] __isset_vector = new boolean[1];
    private static final int __TUNERCOUNT_ISSET_ID = 0;

    public DeviceInfo() {
    }

    /**
     * Sets every field except extendedInfo, which stays null and therefore unset. tunerCount is
     * marked set even when the value passed is 0.
     */
    public DeviceInfo(
            String version,
            String deviceSerial,
            String deviceModel,
            String deviceOSVersion,
            int tunerCount,
            String directedAccountId)
    {
        // The no-argument constructor does nothing; __isset_vector already comes from its field
        // initializer.
        this();
        this.version = version;
        this.deviceSerial = deviceSerial;
        this.deviceModel = deviceModel;
        this.deviceOSVersion = deviceOSVersion;
        this.tunerCount = tunerCount;
        // Without this line isSetTunerCount would return false, and compareTo would treat the
        // count as absent.
        setTunerCountIsSet(true);
        this.directedAccountId = directedAccountId;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public DeviceInfo(DeviceInfo other) {
        // A fresh array is needed so that changing a flag on the copy leaves the original's flags
        // untouched; arraycopy then carries over the set state of tunerCount.
        __isset_vector = new boolean[1];
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        // Strings are immutable, so sharing the reference is enough for a deep copy.
        if (other.isSetVersion()) {
            this.version = other.version;
        }
        if (other.isSetDeviceSerial()) {
            this.deviceSerial = other.deviceSerial;
        }
        if (other.isSetDeviceModel()) {
            this.deviceModel = other.deviceModel;
        }
        if (other.isSetDeviceOSVersion()) {
            this.deviceOSVersion = other.deviceOSVersion;
        }
        // The value is copied whether or not its flag is set; the flag itself already came across
        // with the arraycopy above.
        this.tunerCount = other.tunerCount;
        if (other.isSetDirectedAccountId()) {
            this.directedAccountId = other.directedAccountId;
        }
        // The map is rebuilt as a new HashMap so that puts on the copy never reach the original.
        // Its String keys and values are shared, since they are immutable.
        if (other.isSetExtendedInfo()) {
            Map<String,String> __this__extendedInfo = new HashMap<String,String>();
            for (Map.Entry<String, String> other_element : other.extendedInfo.entrySet()) {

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
     * Returns an independent object through the copy constructor, including a separate
     * extendedInfo map.
     */
    public DeviceInfo deepCopy() {
        return new DeviceInfo(this);
    }

    public void clear() {
        this.version = null;
        this.deviceSerial = null;
        this.deviceModel = null;
        this.deviceOSVersion = null;
        // Clearing the flag as well as zeroing the value makes a cleared object report tunerCount
        // as unset, not as set to 0.
        setTunerCountIsSet(false);
        this.tunerCount = 0;
        this.directedAccountId = null;
        this.extendedInfo = null;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void unsetVersion() {
        this.version = null;
    }

    /** Returns true if field version is set (has been assigned a value) and false otherwise */
    public boolean isSetVersion() {
        // null is the only unset state for this field, so any non-null string counts as set.
        return this.version != null;
    }

    /**
     * Passing true does nothing, since a string can only become set by assigning a value. Passing
     * false nulls the field. The other String and map fields follow the same pattern.
     */
    public void setVersionIsSet(boolean value) {
        if (!value) {
            this.version = null;
        }
    }

    public String getDeviceSerial() {
        return this.deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void unsetDeviceSerial() {
        this.deviceSerial = null;
    }

    /** Returns true if field deviceSerial is set (has been assigned a value) and false otherwise */
    public boolean isSetDeviceSerial() {
        return this.deviceSerial != null;
    }

    public void setDeviceSerialIsSet(boolean value) {
        if (!value) {
            this.deviceSerial = null;
        }
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void unsetDeviceModel() {
        this.deviceModel = null;
    }

    /** Returns true if field deviceModel is set (has been assigned a value) and false otherwise */
    public boolean isSetDeviceModel() {
        return this.deviceModel != null;
    }

    public void setDeviceModelIsSet(boolean value) {
        if (!value) {
            this.deviceModel = null;
        }
    }

    public String getDeviceOSVersion() {
        return this.deviceOSVersion;
    }

    public void setDeviceOSVersion(String deviceOSVersion) {
        this.deviceOSVersion = deviceOSVersion;
    }

    public void unsetDeviceOSVersion() {
        this.deviceOSVersion = null;
    }

    /** Returns true if field deviceOSVersion is set (has been assigned a value) and false otherwise */
    public boolean isSetDeviceOSVersion() {
        return this.deviceOSVersion != null;
    }

    public void setDeviceOSVersionIsSet(boolean value) {
        if (!value) {
            this.deviceOSVersion = null;
        }
    }

    public int getTunerCount() {
        return this.tunerCount;
    }

    /**
     * Going through this setter marks the count as present. Writing the public field directly
     * leaves the flag unchanged.
     */
    public void setTunerCount(int tunerCount) {
        this.tunerCount = tunerCount;
        setTunerCountIsSet(true);
    }

    /**
     * Only the flag is cleared and the stored number stays. For example, after setTunerCount(4)
     * and then unsetTunerCount(), getTunerCount() still returns 4 while isSetTunerCount() returns
     * false.
     */
    public void unsetTunerCount() {
        __isset_vector[__TUNERCOUNT_ISSET_ID] = false;
    }

    /** Returns true if field tunerCount is set (has been assigned a value) and false otherwise */
    public boolean isSetTunerCount() {
        return __isset_vector[__TUNERCOUNT_ISSET_ID];
    }

    public void setTunerCountIsSet(boolean value) {
        __isset_vector[__TUNERCOUNT_ISSET_ID] = value;
    }

    public String getDirectedAccountId() {
        return this.directedAccountId;
    }

    public void setDirectedAccountId(String directedAccountId) {
        this.directedAccountId = directedAccountId;
    }

    public void unsetDirectedAccountId() {
        this.directedAccountId = null;
    }

    /** Returns true if field directedAccountId is set (has been assigned a value) and false otherwise */
    public boolean isSetDirectedAccountId() {
        return this.directedAccountId != null;
    }

    public void setDirectedAccountIdIsSet(boolean value) {
        if (!value) {
            this.directedAccountId = null;
        }
    }

    /**
     * Returns 0 for a null map as well as for an empty one, so the size alone cannot tell unset
     * from empty.
     */
    public int getExtendedInfoSize() {
        return (this.extendedInfo == null) ? 0 : this.extendedInfo.size();
    }

    /**
     * Creates the map on first use, so the first put makes isSetExtendedInfo true. Putting a key
     * that already exists replaces its value.
     */
    public void putToExtendedInfo(String key, String val) {
        if (this.extendedInfo == null) {
            this.extendedInfo = new HashMap<String,String>();
        }
        this.extendedInfo.put(key, val);
    }

    /**
     * Returns the live map, so changes made through it alter this object.
     */
    public Map<String, String> getExtendedInfo() {
        return this.extendedInfo;
    }

    /**
     * Stores the caller's map by reference; later changes the caller makes to it show up here.
     */
    public void setExtendedInfo(Map<String, String> extendedInfo) {
        this.extendedInfo = extendedInfo;
    }

    public void unsetExtendedInfo() {
        this.extendedInfo = null;
    }

    /** Returns true if field extendedInfo is set (has been assigned a value) and false otherwise */
    public boolean isSetExtendedInfo() {
        return this.extendedInfo != null;
    }

    public void setExtendedInfoIsSet(boolean value) {
        if (!value) {
            this.extendedInfo = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof DeviceInfo)
            return this.equals((DeviceInfo)that);
        return false;
    }

    /**
     * Checks each field in id order. Two unset values match, one set and one unset gives false,
     * and two set values must be equal.
     */
    public boolean equals(DeviceInfo that) {
        if (that == null)
            return false;

        boolean this_present_version = true && this.isSetVersion();
        boolean that_present_version = true && that.isSetVersion();
        if (this_present_version || that_present_version) {
            if (!(this_present_version && that_present_version))
                return false;
            if (!this.version.equals(that.version))
                return false;
        }

        boolean this_present_deviceSerial = true && this.isSetDeviceSerial();
        boolean that_present_deviceSerial = true && that.isSetDeviceSerial();
        if (this_present_deviceSerial || that_present_deviceSerial) {
            if (!(this_present_deviceSerial && that_present_deviceSerial))
                return false;
            if (!this.deviceSerial.equals(that.deviceSerial))
                return false;
        }

        boolean this_present_deviceModel = true && this.isSetDeviceModel();
        boolean that_present_deviceModel = true && that.isSetDeviceModel();
        if (this_present_deviceModel || that_present_deviceModel) {
            if (!(this_present_deviceModel && that_present_deviceModel))
                return false;
            if (!this.deviceModel.equals(that.deviceModel))
                return false;
        }

        boolean this_present_deviceOSVersion = true && this.isSetDeviceOSVersion();
        boolean that_present_deviceOSVersion = true && that.isSetDeviceOSVersion();
        if (this_present_deviceOSVersion || that_present_deviceOSVersion) {
            if (!(this_present_deviceOSVersion && that_present_deviceOSVersion))
                return false;
            if (!this.deviceOSVersion.equals(that.deviceOSVersion))
                return false;
        }

        // Both presence values are fixed to true, so tunerCount is compared by value alone and its
        // set flag is ignored. For example, a set 0 and an unset 0 are equal here, whereas
        // compareTo checks the flag first.
        boolean this_present_tunerCount = true;
        boolean that_present_tunerCount = true;
        if (this_present_tunerCount || that_present_tunerCount) {
            if (!(this_present_tunerCount && that_present_tunerCount))
                return false;
            if (this.tunerCount != that.tunerCount)
                return false;
        }

        boolean this_present_directedAccountId = true && this.isSetDirectedAccountId();
        boolean that_present_directedAccountId = true && that.isSetDirectedAccountId();
        if (this_present_directedAccountId || that_present_directedAccountId) {
            if (!(this_present_directedAccountId && that_present_directedAccountId))
                return false;
            if (!this.directedAccountId.equals(that.directedAccountId))
                return false;
        }

        boolean this_present_extendedInfo = true && this.isSetExtendedInfo();
        boolean that_present_extendedInfo = true && that.isSetExtendedInfo();
        if (this_present_extendedInfo || that_present_extendedInfo) {
            if (!(this_present_extendedInfo && that_present_extendedInfo))
                return false;
            // Map equality compares the entries and ignores iteration order, so a copy with a
            // different HashMap order is still equal.
            if (!this.extendedInfo.equals(that.extendedInfo))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Appends a presence flag and then the value for each field, mirroring equals so that
        // equal objects produce the same hash. tunerCount always contributes, just as equals
        // always compares it.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();

        boolean present_version = true && (isSetVersion());
        builder.append(present_version);
        if (present_version)
            builder.append(version);

        boolean present_deviceSerial = true && (isSetDeviceSerial());
        builder.append(present_deviceSerial);
        if (present_deviceSerial)
            builder.append(deviceSerial);

        boolean present_deviceModel = true && (isSetDeviceModel());
        builder.append(present_deviceModel);
        if (present_deviceModel)
            builder.append(deviceModel);

        boolean present_deviceOSVersion = true && (isSetDeviceOSVersion());
        builder.append(present_deviceOSVersion);
        if (present_deviceOSVersion)
            builder.append(deviceOSVersion);

        boolean present_tunerCount = true;
        builder.append(present_tunerCount);
        if (present_tunerCount)
            builder.append(tunerCount);

        boolean present_directedAccountId = true && (isSetDirectedAccountId());
        builder.append(present_directedAccountId);
        if (present_directedAccountId)
            builder.append(directedAccountId);

        boolean present_extendedInfo = true && (isSetExtendedInfo());
        builder.append(present_extendedInfo);
        if (present_extendedInfo)
            builder.append(extendedInfo);

        return builder.toHashCode();
    }

    /**
     * Objects of a different class are ordered by class name. A null argument throws
     * NullPointerException at getClass(). Fields are compared in id order with presence before
     * value, and the first non-zero result decides.
     */
    public int compareTo(Object other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        DeviceInfo typedOther = (DeviceInfo)other;

        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetVersion(), typedOther.isSetVersion());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVersion()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.version, typedOther.version);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetDeviceSerial(), typedOther.isSetDeviceSerial());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDeviceSerial()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.deviceSerial, typedOther.deviceSerial);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetDeviceModel(), typedOther.isSetDeviceModel());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDeviceModel()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.deviceModel, typedOther.deviceModel);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetDeviceOSVersion(), typedOther.isSetDeviceOSVersion());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDeviceOSVersion()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.deviceOSVersion, typedOther.deviceOSVersion);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Unlike equals, this comparison reads the tunerCount flag, so an unset count orders apart
        // from a set one even when both values are 0.
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetTunerCount(), typedOther.isSetTunerCount());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTunerCount()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.tunerCount, typedOther.tunerCount);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetDirectedAccountId(), typedOther.isSetDirectedAccountId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDirectedAccountId()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.directedAccountId, typedOther.directedAccountId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetExtendedInfo(), typedOther.isSetExtendedInfo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetExtendedInfo()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.extendedInfo, typedOther.extendedInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        // Produces text such as DeviceInfo(version:null, deviceSerial:null, deviceModel:null,
        // deviceOSVersion:null, tunerCount:0, directedAccountId:null) for a newly built object.
        StringBuffer sb = new StringBuffer("DeviceInfo(");
        sb.append("version:");
        if (this.version == null) {
            sb.append("null");
        } else {
            sb.append(this.version);
        }
        sb.append(", ");
        sb.append("deviceSerial:");
        if (this.deviceSerial == null) {
            sb.append("null");
        } else {
            sb.append(this.deviceSerial);
        }
        sb.append(", ");
        sb.append("deviceModel:");
        if (this.deviceModel == null) {
            sb.append("null");
        } else {
            sb.append(this.deviceModel);
        }
        sb.append(", ");
        sb.append("deviceOSVersion:");
        if (this.deviceOSVersion == null) {
            sb.append("null");
        } else {
            sb.append(this.deviceOSVersion);
        }
        sb.append(", ");
        sb.append("tunerCount:");
        // The count is printed whatever the state of its flag.
        sb.append(this.tunerCount);
        sb.append(", ");
        sb.append("directedAccountId:");
        if (this.directedAccountId == null) {
            sb.append("null");
        } else {
            sb.append(this.directedAccountId);
        }
        // The extendedInfo segment is left out entirely when the map is null, whereas the other
        // fields print "null".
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
     * Runs no checks, so every combination of set and unset fields passes.
     */
    public void validate() throws org.apache.thrift.TException {
    }
}
