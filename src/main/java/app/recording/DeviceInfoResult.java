/*
 * Pairs an integer result code with an optional DeviceInfo, using the same presence rules as
 * DeviceInfo. The set state of resultCode lives in a one-slot flag array, while deviceInfo counts
 * as set when it is non-null. The copy constructor deep-copies the nested DeviceInfo through that
 * class's own copy constructor. equals, hashCode and compareTo each handle resultCode first and
 * then call DeviceInfo's matching method for the nested value.
 */
package app.recording;

/**
 * Result of a device info request: a result code and the device info.
 */
public class DeviceInfoResult  {

    /**
     * isSetIndex = 0 places the presence flag of resultCode in slot 0 of __isset_vector.
     */
    @com.amazon.whisperplay.thrift.ThriftField(id = 1, isSetIndex = 0 ) public int resultCode;

    @com.amazon.whisperplay.thrift.ThriftField(id = 2 ) public DeviceInfo deviceInfo;


    private boolean[] __isset_vector = new boolean[1];
    private static final int __RESULTCODE_ISSET_ID = 0;

    public DeviceInfoResult() {
    }

    /**
     * Marks resultCode set even when it is 0. deviceInfo is stored by reference and may be null.
     */
    public DeviceInfoResult(
            int resultCode,
            DeviceInfo deviceInfo)
    {
        this();
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
        this.deviceInfo = deviceInfo;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public DeviceInfoResult(DeviceInfoResult other) {
        // A fresh flag array keeps the set state of the copy separate from the original's.
        __isset_vector = new boolean[1];
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        if (other.isSetDeviceInfo()) {
            // Copying the nested DeviceInfo means that edits to the copy's device fields or map do
            // not reach the original.
            this.deviceInfo = new DeviceInfo(other.deviceInfo);
        }
    }

    public DeviceInfoResult deepCopy() {
        return new DeviceInfoResult(this);
    }

    public void clear() {
        // Clearing the flag alongside the value makes a cleared result report resultCode as unset.
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.deviceInfo = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
    }

    /**
     * Clears only the flag, so getResultCode still returns the last stored code.
     */
    public void unsetResultCode() {
        __isset_vector[__RESULTCODE_ISSET_ID] = false;
    }

    /** Returns true if field resultCode is set (has been assigned a value) and false otherwise */
    public boolean isSetResultCode() {
        return __isset_vector[__RESULTCODE_ISSET_ID];
    }

    public void setResultCodeIsSet(boolean value) {
        __isset_vector[__RESULTCODE_ISSET_ID] = value;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    /**
     * The DeviceInfo is shared by reference, not copied.
     */
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void unsetDeviceInfo() {
        this.deviceInfo = null;
    }

    /** Returns true if field deviceInfo is set (has been assigned a value) and false otherwise */
    public boolean isSetDeviceInfo() {
        return this.deviceInfo != null;
    }

    public void setDeviceInfoIsSet(boolean value) {
        if (!value) {
            this.deviceInfo = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof DeviceInfoResult)
            return this.equals((DeviceInfoResult)that);
        return false;
    }

    public boolean equals(DeviceInfoResult that) {
        if (that == null)
            return false;

        // Both presence values are fixed to true, so resultCode is compared by value and its flag
        // is ignored.
        boolean this_present_resultCode = true;
        boolean that_present_resultCode = true;
        if (this_present_resultCode || that_present_resultCode) {
            if (!(this_present_resultCode && that_present_resultCode))
                return false;
            if (this.resultCode != that.resultCode)
                return false;
        }

        boolean this_present_deviceInfo = true && this.isSetDeviceInfo();
        boolean that_present_deviceInfo = true && that.isSetDeviceInfo();
        if (this_present_deviceInfo || that_present_deviceInfo) {
            if (!(this_present_deviceInfo && that_present_deviceInfo))
                return false;
            // Compares the nested objects field by field through DeviceInfo's typed equals.
            if (!this.deviceInfo.equals(that.deviceInfo))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Appends presence and then value, as equals does. append(deviceInfo) uses
        // DeviceInfo.hashCode, so equal nested objects hash alike.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();

        boolean present_resultCode = true;
        builder.append(present_resultCode);
        if (present_resultCode)
            builder.append(resultCode);

        boolean present_deviceInfo = true && (isSetDeviceInfo());
        builder.append(present_deviceInfo);
        if (present_deviceInfo)
            builder.append(deviceInfo);

        return builder.toHashCode();
    }

    /**
     * Objects of a different class are ordered by class name. Otherwise resultCode is compared by
     * flag and then value, followed by deviceInfo by presence and then DeviceInfo.compareTo.
     */
    public int compareTo(Object other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        DeviceInfoResult typedOther = (DeviceInfoResult)other;

        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetResultCode(), typedOther.isSetResultCode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetResultCode()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.resultCode, typedOther.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetDeviceInfo(), typedOther.isSetDeviceInfo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDeviceInfo()) {
            // Hands the comparison of the nested objects to DeviceInfo's field-by-field ordering.
            lastComparison = this.deviceInfo.compareTo(typedOther.deviceInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        // A new result prints as DeviceInfoResult(resultCode:0, deviceInfo:null). A present
        // deviceInfo is embedded using its own toString.
        StringBuffer sb = new StringBuffer("DeviceInfoResult(");
        sb.append("resultCode:");
        sb.append(this.resultCode);
        sb.append(", ");
        sb.append("deviceInfo:");
        if (this.deviceInfo == null) {
            sb.append("null");
        } else {
            sb.append(this.deviceInfo);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Runs no checks, so a result with an unset code or a null deviceInfo passes.
     */
    public void validate() throws org.apache.thrift.TException {
    }
}
