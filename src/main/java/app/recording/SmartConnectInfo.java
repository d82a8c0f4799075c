/*
 * Carries a version string and a string-to-string map as ThriftField ids 1 and 2. Both fields are
 * objects, so presence is just non-null and no flag array is kept. The *IsSet(false) methods null
 * the field, and *IsSet(true) has no effect. putToKeyValuePairs creates the map on demand, and the
 * copy constructor builds a new HashMap so later puts on one copy do not reach the other.
 * Equality, hashing and ordering each test presence before comparing contents.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;

import java.util.HashMap;
import java.util.Map;

public class SmartConnectInfo {

    @ThriftField(id = 1)
    public String version;

    @ThriftField(id = 2)
    public Map<String, String> keyValuePairs;

    public SmartConnectInfo() {
    }

    /**
     * Keeps the caller's map reference itself, so later edits the caller makes to that map show up
     * here.
     */
    public SmartConnectInfo(String version, Map<String, String> keyValuePairs) {
        this();
        this.version = version;
        this.keyValuePairs = keyValuePairs;
    }

    public SmartConnectInfo(SmartConnectInfo other) {
        if (other.isSetVersion()) {
            this.version = other.version;
        }
        if (other.isSetKeyValuePairs()) {
            // The entries are immutable Strings, so a new map holding the same references is
            // enough to separate the copies. An empty source map yields an empty map, which still
            // counts as present.
            Map<String, String> __this__keyValuePairs = new HashMap<>();
            for (Map.Entry<String, String> other_element : other.keyValuePairs.entrySet()) {
                __this__keyValuePairs.put(other_element.getKey(), other_element.getValue());
            }
            this.keyValuePairs = __this__keyValuePairs;
        }
    }

    public SmartConnectInfo deepCopy() {
        return new SmartConnectInfo(this);
    }

    /**
     * Both fields become absent, so isSetVersion and isSetKeyValuePairs return false afterwards.
     */
    public void clear() {
        this.version = null;
        this.keyValuePairs = null;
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

    public boolean isSetVersion() {
        return this.version != null;
    }

    public void setVersionIsSet(boolean value) {
        if (!value) {
            this.version = null;
        }
    }

    /**
     * An absent map reports 0, the same as an empty one, so use isSetKeyValuePairs to tell them
     * apart.
     */
    public int getKeyValuePairsSize() {
        Map<String, String> map = this.keyValuePairs;
        if (map == null) {
            return 0;
        }
        return map.size();
    }

    /**
     * The HashMap is created on first use. Putting an existing key replaces its value. If a map
     * was supplied through setKeyValuePairs, the entry goes into that caller's map.
     */
    public void putToKeyValuePairs(String key, String val) {
        if (this.keyValuePairs == null) {
            this.keyValuePairs = new HashMap<>();
        }
        this.keyValuePairs.put(key, val);
    }

    /**
     * Returns the live map, so edits through it change this object.
     */
    public Map<String, String> getKeyValuePairs() {
        return this.keyValuePairs;
    }

    public void setKeyValuePairs(Map<String, String> keyValuePairs) {
        this.keyValuePairs = keyValuePairs;
    }

    public void unsetKeyValuePairs() {
        this.keyValuePairs = null;
    }

    public boolean isSetKeyValuePairs() {
        return this.keyValuePairs != null;
    }

    public void setKeyValuePairsIsSet(boolean value) {
        if (!value) {
            this.keyValuePairs = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof SmartConnectInfo) {
            return equals((SmartConnectInfo) that);
        }
        return false;
    }

    public boolean equals(SmartConnectInfo that) {
        if (that == null) {
            return false;
        }
        boolean this_present_version = isSetVersion();
        boolean that_present_version = that.isSetVersion();
        // Fails when only one side has a version or both differ; two null versions pass.
        if ((this_present_version || that_present_version) && !(this_present_version && that_present_version && this.version.equals(that.version))) {
            return false;
        }
        boolean this_present_keyValuePairs = isSetKeyValuePairs();
        boolean that_present_keyValuePairs = that.isSetKeyValuePairs();
        if (this_present_keyValuePairs || that_present_keyValuePairs) {
            // Map.equals ignores entry order. An empty map and a null map are unequal, because
            // only the empty one is present.
            return this_present_keyValuePairs && that_present_keyValuePairs && this.keyValuePairs.equals(that.keyValuePairs);
        }
        return true;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        // Each presence flag is hashed before its value, so a null field and a present one
        // contribute differently, matching equals.
        boolean present_version = isSetVersion();
        builder.append(present_version);
        if (present_version) {
            builder.append(this.version);
        }
        boolean present_keyValuePairs = isSetKeyValuePairs();
        builder.append(present_keyValuePairs);
        if (present_keyValuePairs) {
            builder.append(this.keyValuePairs);
        }
        return builder.toHashCode();
    }

    public int compareTo(Object other) {
        // other must be non-null, because getClass is called on it. Other classes are ordered by
        // class name.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;
        SmartConnectInfo typedOther = (SmartConnectInfo) other;
        int lastComparison2 = TBaseHelper.compareTo(isSetVersion(), typedOther.isSetVersion());
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        // Reached only when both sides share the same presence, so when this version is set the
        // other is too.
        if (isSetVersion() && (lastComparison = TBaseHelper.compareTo(this.version, typedOther.version)) != 0) {
            return lastComparison;
        }
        int lastComparison3 = TBaseHelper.compareTo(isSetKeyValuePairs(), typedOther.isSetKeyValuePairs());
        if (lastComparison3 != 0) {
            return lastComparison3;
        }
        if (isSetKeyValuePairs()) {
            int lastComparison4 = TBaseHelper.compareTo(this.keyValuePairs, typedOther.keyValuePairs);
            if (lastComparison4 != 0) {
                return lastComparison4;
            }
        }
        return 0;
    }

    public void validate() throws TException {
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("SmartConnectInfo(");
        sb.append("version:");
        if (this.version == null) {
            sb.append("null");
        } else {
            sb.append(this.version);
        }
        sb.append(", ");
        sb.append("keyValuePairs:");
        if (this.keyValuePairs == null) {
            sb.append("null");
        } else {
            // Uses the map's own toString, for example {k=v} for one entry. HashMap iteration
            // order is unspecified, so several entries may print in any order.
            sb.append(this.keyValuePairs);
        }
        sb.append(")");
        return sb.toString();
    }
}
