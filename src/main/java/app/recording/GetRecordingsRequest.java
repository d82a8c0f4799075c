/*
 * Holds a message with an int result code and a call id string, mapped to ThriftField ids 1 and 2.
 * An int cannot be null, so whether resultCode was assigned is kept in a one-slot boolean vector,
 * and callId counts as present whenever it is non-null. The constructors, setters and clear keep
 * that flag in step with the value. Copying and ordering read the flag, while equality and hashing
 * compare resultCode by value alone.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;

public class GetRecordingsRequest {

    /**
     * isSetIndex ties this primitive to slot 0 of __isset_vector, where its presence is recorded.
     */
    @ThriftField(id = 1, isSetIndex = __RESULTCODE_ISSET_ID)
    public int resultCode;

    @ThriftField(id = 2)
    public String callId;

    private static final int __RESULTCODE_ISSET_ID = 0;
    /**
     * One slot, because resultCode is the only primitive field needing a flag.
     */
    private boolean[] __isset_vector = new boolean[1];

    public GetRecordingsRequest() {
    }

    /**
     * Marks resultCode as set even when it is 0. For example, new GetRecordingsRequest(0, null)
     * equals a no-arg instance, but compareTo orders the no-arg one first.
     */
    public GetRecordingsRequest(
        int resultCode,
        String callId)
    {
        this();
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
        this.callId = callId;
    }

    public GetRecordingsRequest(GetRecordingsRequest other) {
        // A fresh array keeps the copy's flag independent, so unsetResultCode on one object does
        // not clear it on the other.
        __isset_vector = new boolean[1];
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        if (other.callId != null) {
            this.callId = other.callId;
        }
    }

    public GetRecordingsRequest deepCopy() {
        return new GetRecordingsRequest(this);
    }

    public void clear() {
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.callId = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
    }

    /**
     * Only the flag drops; getResultCode still returns the old number.
     */
    public void unsetResultCode() {
        __isset_vector[__RESULTCODE_ISSET_ID] = false;
    }

    public boolean isSetResultCode() {
        return __isset_vector[__RESULTCODE_ISSET_ID];
    }

    public void setResultCodeIsSet(boolean value) {
        __isset_vector[__RESULTCODE_ISSET_ID] = value;
    }

    public String getCallId() {
        return this.callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void unsetCallId() {
        this.callId = null;
    }

    public boolean isSetCallId() {
        return this.callId != null;
    }

    /**
     * Passing true does nothing, because callId is present only when non-null.
     */
    public void setCallIdIsSet(boolean value) {
        if (!value) {
            this.callId = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof GetRecordingsRequest)
            return this.equals((GetRecordingsRequest)that);
        return false;
    }

    public boolean equals(GetRecordingsRequest that) {
        if (that == null)
            return false;

        if (this.resultCode != that.resultCode)
            return false;

        boolean this_present_callId = true && this.isSetCallId();
        boolean that_present_callId = true && that.isSetCallId();
        // Both absent is equal and exactly one absent is unequal, so this.callId.equals is reached
        // only with both non-null.
        if (this_present_callId || that_present_callId) {
            if (!(this_present_callId && that_present_callId))
                return false;
            if (!this.callId.equals(that.callId))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        // The constant true stands in for resultCode's presence, so its value is hashed whatever
        // the flag, as in equals.
        builder.append(true);
        builder.append(resultCode);

        boolean present_callId = true && (isSetCallId());
        builder.append(present_callId);
        if (present_callId)
            builder.append(callId);

        return builder.toHashCode();
    }

    public int compareTo(Object other) {
        // other must be non-null, since getClass is called on it. Another class is ordered by
        // class name; against app.recording.GetSettingResult the names first differ at R versus S,
        // giving a negative result.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        GetRecordingsRequest typedOther = (GetRecordingsRequest)other;

        // Presence is compared before value, so an unset resultCode sorts ahead of a set one
        // whatever the numbers.
        lastComparison = TBaseHelper.compareTo(__isset_vector[0], typedOther.__isset_vector[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (__isset_vector[0]) {
            lastComparison = TBaseHelper.compareTo(this.resultCode, typedOther.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetCallId(), typedOther.isSetCallId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCallId()) {
            lastComparison = TBaseHelper.compareTo(this.callId, typedOther.callId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        // resultCode is printed even when unset, so a cleared request shows resultCode:0.
        StringBuffer sb = new StringBuffer("GetRecordingsRequest(");

        sb.append("resultCode:");
        sb.append(this.resultCode);

        sb.append(", ");
        sb.append("callId:");
        if (this.callId == null) {
            sb.append("null");
        } else {
            sb.append(this.callId);
        }

        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}
