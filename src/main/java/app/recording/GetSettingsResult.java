/*
 * Holds a result code and a map of string settings in the Thrift field style, tracking whether
 * each is present. Because resultCode is a primitive, its presence lives in a one-slot boolean
 * array, while settings counts as present whenever the map is non-null. Setters, unset and clear
 * methods keep values and presence in step. equals and hashCode compare resultCode regardless of
 * its flag, whereas compareTo orders by the flag first.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;

import java.util.HashMap;
import java.util.Map;

public class GetSettingsResult {

    /**
     * Index of resultCode's flag in issetVector; it must match isSetIndex on the resultCode
     * annotation.
     */
    private static final int RESULT_CODE_ISSET_ID = 0;
    @ThriftField(id = 1, isSetIndex = 0)
    public int resultCode;
    @ThriftField(id = 2)
    public Map<String, String> settings;
    /**
     * One flag per primitive field; settings needs none since null marks it absent.
     */
    private boolean[] issetVector;

    public GetSettingsResult() {
        issetVector = new boolean[1];
    }

    public GetSettingsResult(int resultCode, Map<String, String> settings) {
        // this() must run first so that issetVector exists before setResultCodeIsSet writes to it.
        // The settings map is stored by reference, not copied.
        this();
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
        this.settings = settings;
    }

    public GetSettingsResult(GetSettingsResult other) {
        issetVector = new boolean[1];
        // other must be non-null. Flags and resultCode are copied as they stand, and a null
        // settings stays null.
        System.arraycopy(other.issetVector, 0, issetVector, 0, other.issetVector.length);
        resultCode = other.resultCode;
        if (other.settings != null) {
            // A new HashMap holds the entries, so later puts on either object do not reach the
            // other. The String keys and values are shared, which is harmless since Strings are
            // immutable.
            Map<String, String> __this__settings = new HashMap<String, String>();
            for (Map.Entry<String, String> other_element : other.settings.entrySet()) {

                String other_element_key = other_element.getKey();
                String other_element_value = other_element.getValue();

                String __this__settings_copy_key = other_element_key;

                String __this__settings_copy_value = other_element_value;

                __this__settings.put(__this__settings_copy_key, __this__settings_copy_value);
            }
            this.settings = __this__settings;
        }
    }

    public GetSettingsResult deepCopy() {
        return new GetSettingsResult(this);
    }

    public void clear() {
        setResultCodeIsSet(false);
        // Leaves the object equal to a newly constructed one: flag false, code zero, no map.
        this.resultCode = 0;
        this.settings = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
    }

    public void unsetResultCode() {
        // Only the flag is cleared; resultCode keeps its old value, which getResultCode, equals
        // and toString still see.
        this.issetVector[RESULT_CODE_ISSET_ID] = false;
    }

    /**
     * Returns true if field resultCode is set (has been assigned a value) and
     * false otherwise
     */
    public boolean isSetResultCode() {
        return this.issetVector[RESULT_CODE_ISSET_ID];
    }

    public void setResultCodeIsSet(boolean value) {
        this.issetVector[RESULT_CODE_ISSET_ID] = value;
    }

    public int getSettingsSize() {
        return (this.settings == null) ? 0 : this.settings.size();
    }

    public void putToSettings(String key, String val) {
        // Creates the map on first use. If the map came from setSettings or the constructor, the
        // put writes into the caller's map.
        if (this.settings == null) {
            this.settings = new HashMap<String, String>();
        }
        this.settings.put(key, val);
    }

    public Map<String, String> getSettings() {
        return this.settings;
    }

    public void setSettings(Map<String, String> settings) {
        this.settings = settings;
    }

    public void unsetSettings() {
        this.settings = null;
    }

    public boolean isSetSettings() {
        return this.settings != null;
    }

    public void setSettingsIsSet(boolean value) {
        // Passing true does nothing, since presence is just a non-null map.
        if (!value) {
            this.settings = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof GetSettingsResult)
            return this.equals((GetSettingsResult)that);
        return false;
    }

    public boolean equals(GetSettingsResult that) {
        if (that == null)
            return false;

        // Both presence values are fixed true, so resultCode is always compared and its isset flag
        // plays no part. For example, a new object and one after setResultCode(0) are equal.
        boolean this_present_resultCode = true;
        boolean that_present_resultCode = true;
        if (this_present_resultCode || that_present_resultCode) {
            if (!(this_present_resultCode && that_present_resultCode))
                return false;
            if (this.resultCode != that.resultCode)
                return false;
        }

        boolean this_present_settings = true && this.isSetSettings();
        boolean that_present_settings = true && that.isSetSettings();
        // A null map and an empty map differ, since only one counts as present.
        if (this_present_settings || that_present_settings) {
            if (!(this_present_settings && that_present_settings))
                return false;
            if (!this.settings.equals(that.settings))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        // Mirrors equals: the constant true and resultCode are hashed without the flag, so objects
        // equal by equals hash alike.
        builder.append(true);
        builder.append(resultCode);

        boolean present_settings = true && (isSetSettings());
        builder.append(present_settings);
        if (present_settings)
            builder.append(settings);

        return builder.toHashCode();
    }

    public int compareTo(Object __that) {
        if (!getClass().equals(__that.getClass())) {
            return getClass().getName().compareTo(__that.getClass().getName());
        }
        GetSettingsResult other = (GetSettingsResult)__that;

        int lastComparison = 0;

        // Ordering goes by flag, then code (only when set), then settings presence, then settings.
        // For a differing class the class names decide, and a null argument fails at getClass.
        lastComparison = TBaseHelper.compareTo(this.issetVector[RESULT_CODE_ISSET_ID], other.issetVector[RESULT_CODE_ISSET_ID]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.issetVector[RESULT_CODE_ISSET_ID]) {
            lastComparison = TBaseHelper.compareTo(this.resultCode, other.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.isSetSettings(), other.isSetSettings());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetSettings()) {
            lastComparison = TBaseHelper.compareTo(this.settings, other.settings);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Has no checks, so it never throws.
     */
    public void validate() throws TException {
    }

    @Override
    public String toString() {
        StringBuffer ret = new StringBuffer("GetSettingsResult(");
        ret.append("resultCode:");
        // resultCode is printed even when its flag is false; a new object prints as
        // GetSettingsResult(resultCode:0, settings:null).
        ret.append(this.resultCode);
        ret.append(", ");
        ret.append("settings:");
        if (this.settings == null) {
            ret.append("null");
        } else {
            ret.append(this.settings);
        }
        ret.append(")");
        return ret.toString();
    }
}
