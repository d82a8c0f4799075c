/*
 * Wraps a signaling reply: an int result code whose presence lives in slot 0 of __isset_vector,
 * and a signalingData string that counts as set when non-null. The constructors, the copy and
 * clear keep the flag in step with the code. equals, hashCode and compareTo check resultCode and
 * then signalingData, presence before value.
 */
package app.recording;

public class SignalingResult {
    @com.amazon.whisperplay.thrift.ThriftField(id = 1, isSetIndex = 0) public int resultCode;
    @com.amazon.whisperplay.thrift.ThriftField(id = 2) public String signalingData;
    private static final int __RESULTCODE_ISSET_ID = 0;
    /**
     * Sized 1 for resultCode, the only primitive field; the slot starts false, so a default
     * instance reports the code as unset.
     */
    private boolean[] __isset_vector;

    public SignalingResult() {
        this.__isset_vector = new boolean[1];
    }

    public SignalingResult(int resultCode2, String signalingData2) {
        this();
        this.resultCode = resultCode2;
        // Passing 0 still marks the code as set.
        this.__isset_vector[0] = true;
        this.signalingData = signalingData2;
    }

    public SignalingResult(SignalingResult other) {
        this.__isset_vector = new boolean[1];
        // The flag is copied along with the value, so an unset code stays unset in the copy.
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        if (other.signalingData != null) {
            // The string is shared, which is enough because String is immutable.
            this.signalingData = other.signalingData;
        }
    }

    public SignalingResult deepCopy() {
        return new SignalingResult(this);
    }

    public void clear() {
        // Both steps are needed, because resetting only the flag would leave the old code
        // readable.
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.signalingData = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode2) {
        this.resultCode = resultCode2;
        this.__isset_vector[0] = true;
    }

    /**
     * The stored value of resultCode stays untouched.
     */
    public void unsetResultCode() {
        this.__isset_vector[0] = false;
    }

    public boolean isSetResultCode() {
        return this.__isset_vector[0];
    }

    public void setResultCodeIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public String getSignalingData() {
        return this.signalingData;
    }

    public void setSignalingData(String signalingData2) {
        this.signalingData = signalingData2;
    }

    public void unsetSignalingData() {
        this.signalingData = null;
    }

    public boolean isSetSignalingData() {
        return this.signalingData != null;
    }

    /**
     * Only false has an effect, clearing the string; true cannot create data.
     */
    public void setSignalingDataIsSet(boolean value) {
        if (!value) {
            this.signalingData = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof SignalingResult) {
            return equals((SignalingResult) that);
        }
        return false;
    }

    public boolean equals(SignalingResult that) {
        if (that == null) {
            return false;
        }
        // The flag is ignored here, so an unset 0 equals a set 0.
        if (this.resultCode != that.resultCode) {
            return false;
        }
        boolean this_present_signalingData = this.signalingData != null;
        boolean that_present_signalingData = that.signalingData != null;
        // Two null strings are equal and exactly one null is unequal; otherwise String.equals
        // decides.
        if (this_present_signalingData || that_present_signalingData) {
            if (this_present_signalingData && that_present_signalingData && this.signalingData.equals(that.signalingData)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        builder.append(true);
        builder.append(this.resultCode);
        boolean present_signalingData = this.signalingData != null;
        // The presence flag goes in before the value, so a null string hashes apart from a present
        // one.
        builder.append(present_signalingData);
        if (present_signalingData) {
            builder.append(this.signalingData);
        }
        return builder.toHashCode();
    }

    public int compareTo(Object otherObject) {
        // A null otherObject throws NullPointerException from getClass; objects of other classes
        // are ordered by class name.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        SignalingResult other = (SignalingResult) otherObject;
        // An unset code sorts before a set one, and codes are compared only when both are set; set
        // codes 7 and 2 give a positive result.
        int lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.__isset_vector[0], other.__isset_vector[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.__isset_vector[0] && (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.resultCode, other.resultCode)) != 0) {
            return lastComparison;
        }
        int lastComparison2 = org.apache.thrift.TBaseHelper.compareTo(this.signalingData != null, other.signalingData != null);
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        // If both strings are null, or they compare equal, the objects tie at 0.
        if (this.signalingData == null || (lastComparison2 = org.apache.thrift.TBaseHelper.compareTo(this.signalingData, other.signalingData)) == 0) {
            return 0;
        }
        return lastComparison2;
    }

    @Override
    public String toString() {
        StringBuffer out = new StringBuffer("SignalingResult(");
        out.append("resultCode:");
        out.append(this.resultCode);
        out.append(", ");
        out.append("signalingData:");
        if (this.signalingData == null) {
            out.append("null");
        } else {
            // The string is printed raw, with no quotes, so a present value can't be told from
            // null by looks alone.
            out.append(this.signalingData);
        }
        out.append(")");
        return out.toString();
    }

    /**
     * Every state passes, since no field is required.
     */
    public void validate() throws org.apache.thrift.TException {
    }
}
