/*
 * Holds a reply made of an int result code and a string value, mapped to ThriftField ids 1 and 2.
 * Presence of resultCode lives in a one-slot flag array, while value counts as present whenever it
 * is non-null. Setters, the full constructor and clear update the flag together with the field.
 * compareTo orders by the flag first, while equals and hashCode compare resultCode by its number
 * alone.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;

public class GetSettingResult {

    @ThriftField(id = 1, isSetIndex = __RESULTCODE_ISSET_ID)
    public int resultCode;

    @ThriftField(id = 2)
    public String value;

    /**
     * Index of resultCode's slot in the flag array, which has one entry because resultCode is the
     * only primitive field.
     */
    private static final int __RESULTCODE_ISSET_ID = 0;
    private boolean[] __isset_vector = new boolean[1];

    public GetSettingResult() {
    }

    /**
     * The flag is set even for a code of 0, so this constructor never leaves resultCode unset.
     */
    public GetSettingResult(
        int resultCode,
        String value)
    {
        this();
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
        this.value = value;
    }

    public GetSettingResult(GetSettingResult other) {
        // Allocating a new array instead of sharing other's keeps later flag changes on either
        // object from leaking into the other.
        __isset_vector = new boolean[1];
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        if (other.value != null) {
            this.value = other.value;
        }
    }

    public GetSettingResult deepCopy() {
        return new GetSettingResult(this);
    }

    /**
     * Resets the flag and zeroes the code, so a cleared result prints resultCode:0 and sorts as
     * unset.
     */
    public void clear() {
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.value = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
    }

    /**
     * The stored number is kept; only isSetResultCode changes.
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

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void unsetValue() {
        this.value = null;
    }

    public boolean isSetValue() {
        return this.value != null;
    }

    /**
     * A true argument has no effect, since only a non-null value can make the field present.
     */
    public void setValueIsSet(boolean value) {
        if (!value) {
            this.value = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof GetSettingResult)
            return this.equals((GetSettingResult)that);
        return false;
    }

    public boolean equals(GetSettingResult that) {
        if (that == null)
            return false;

        // The flag is ignored here, so an unset 0 equals a set 0.
        if (this.resultCode != that.resultCode)
            return false;

        boolean this_present_value = true && this.isSetValue();
        boolean that_present_value = true && that.isSetValue();
        // Mixed presence returns false before value.equals is called, which keeps that call away
        // from null.
        if (this_present_value || that_present_value) {
            if (!(this_present_value && that_present_value))
                return false;
            if (!this.value.equals(that.value))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        // true marks resultCode as always contributing, which keeps hashCode aligned with equals.
        builder.append(true);
        builder.append(resultCode);

        boolean present_value = true && (isSetValue());
        builder.append(present_value);
        if (present_value)
            builder.append(value);

        return builder.toHashCode();
    }

    public int compareTo(Object other) {
        // A null other throws NullPointerException at getClass. Different classes are ordered by
        // fully qualified name, for example GetSettingResult after GetRecordingsRequest.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        GetSettingResult typedOther = (GetSettingResult)other;

        // An instance with resultCode unset sorts before one with it set, regardless of the stored
        // numbers.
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
        lastComparison = TBaseHelper.compareTo(isSetValue(), typedOther.isSetValue());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetValue()) {
            lastComparison = TBaseHelper.compareTo(this.value, typedOther.value);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("GetSettingResult(");

        sb.append("resultCode:");
        sb.append(this.resultCode);

        sb.append(", ");
        sb.append("value:");
        if (this.value == null) {
            sb.append("null");
        } else {
            sb.append(this.value);
        }

        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}
