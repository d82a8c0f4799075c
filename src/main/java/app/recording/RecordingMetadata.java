/*
 * Holds the settings for one recording as a Thrift struct: padding times, channel and rule
 * identifiers, rule priority, how long to keep it, and a free-form string map. Each annotated
 * field id fixes that field's identity when serialized. The five primitive fields record their
 * presence in a shared five-slot boolean array, while the three strings and the map count as
 * present when they are non-null. Setters mark a field present, and the unset methods and clear
 * remove presence. The copy, equality, hashing, ordering and text methods all walk the fields in
 * id order. Equality and hashing look only at values, while compareTo orders on the presence flags
 * first.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Fields are public, so assigning a primitive field directly leaves its presence flag alone. For
 * example, writing keepUntil = 5 on a new instance still leaves isSetKeepUntil() returning false
 * until setKeepUntil or setKeepUntilIsSet(true) is called.
 */
public class RecordingMetadata {
    /**
     * isSetIndex 0 ties this field to slot 0 of __isset_vector, and each later primitive field
     * uses the next slot up to 4.
     */
    @ThriftField(
            id = 1,
            isSetIndex = 0
    )
    public long startPadTime;
    @ThriftField(
            id = 2,
            isSetIndex = 1
    )
    public long endPadTime;
    /**
     * Has no isSetIndex because a reference field is treated as present exactly when it is
     * non-null.
     */
    @ThriftField(
            id = 3
    )
    public String channelId;
    @ThriftField(
            id = 4
    )
    public String ruleId;
    @ThriftField(
            id = 5
    )
    public String ruleType;
    @ThriftField(
            id = 6,
            isSetIndex = 2
    )
    public int rulePriority;
    @ThriftField(
            id = 7,
            isSetIndex = 3
    )
    public long keepUntil;
    @ThriftField(
            id = 8,
            isSetIndex = 4
    )
    public boolean keepForever;
    /**
     * Optional string-to-string map. Null means absent, which is different from an empty map in
     * equals, hashCode, compareTo and toString.
     */
    @ThriftField(
            id = 9
    )
    public Map<String, String> extendedInfo;
    /**
     * These constants name the slots of __isset_vector. The accessors below index the array with
     * the literals 0 to 4, so a new primitive field must take slot 5 in both places and grow the
     * array in every constructor.
     */
    private static final int __STARTPADTIME_ISSET_ID = 0;
    private static final int __ENDPADTIME_ISSET_ID = 1;
    private static final int __RULEPRIORITY_ISSET_ID = 2;
    private static final int __KEEPUNTIL_ISSET_ID = 3;
    private static final int __KEEPFOREVER_ISSET_ID = 4;
    /**
     * Presence flags for the five primitive fields. A primitive can hold 0 or false as a real
     * value, so the value alone cannot show whether the field was ever set.
     */
    private boolean[] __isset_vector;

    /**
     * Performs no checks, so every combination of set and unset fields passes. No field is treated
     * as required.
     */
    public void validate() throws TException {
    }

    public RecordingMetadata() {
        // Every flag starts false, so a default instance reports all five primitives as unset even
        // though they hold 0 and false.
        this.__isset_vector = new boolean[5];
    }

    /**
     * Sets every field except extendedInfo and marks all five primitives present. The map stays
     * null until putToExtendedInfo or setExtendedInfo is called.
     */
    public RecordingMetadata(long startPadTime, long endPadTime, String channelId, String ruleId, String ruleType, int rulePriority, long keepUntil, boolean keepForever) {
        this();
        this.startPadTime = startPadTime;
        this.__isset_vector[0] = true;
        this.endPadTime = endPadTime;
        this.__isset_vector[1] = true;
        this.channelId = channelId;
        this.ruleId = ruleId;
        this.ruleType = ruleType;
        this.rulePriority = rulePriority;
        this.__isset_vector[2] = true;
        this.keepUntil = keepUntil;
        this.__isset_vector[3] = true;
        this.keepForever = keepForever;
        this.__isset_vector[4] = true;
    }

    public RecordingMetadata(RecordingMetadata other) {
        this.__isset_vector = new boolean[5];
        // Copies the presence flags as they are, so a field unset in other stays unset in the copy
        // even though its stale value is also copied.
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        this.startPadTime = other.startPadTime;
        this.endPadTime = other.endPadTime;
        // The strings are shared rather than duplicated, which is harmless because Java strings
        // are immutable.
        if (other.channelId != null) {
            this.channelId = other.channelId;
        }

        if (other.ruleId != null) {
            this.ruleId = other.ruleId;
        }

        if (other.ruleType != null) {
            this.ruleType = other.ruleType;
        }

        this.rulePriority = other.rulePriority;
        this.keepUntil = other.keepUntil;
        this.keepForever = other.keepForever;
        if (other.extendedInfo != null) {
            // The map gets a new HashMap so that later puts on either object do not show in the
            // other. Keys and values are strings and are shared.
            Map<String, String> __this__extendedInfo = new HashMap();
            Iterator entryIterator = other.extendedInfo.entrySet().iterator();

            while(entryIterator.hasNext()) {
                Entry<String, String> other_element = (Entry)entryIterator.next();
                String __this__extendedInfo_copy_key = (String)other_element.getKey();
                String __this__extendedInfo_copy_value = (String)other_element.getValue();
                __this__extendedInfo.put(__this__extendedInfo_copy_key, __this__extendedInfo_copy_value);
            }

            this.extendedInfo = __this__extendedInfo;
        }

    }

    /**
     * Produces an independent copy through the copy constructor. Only the map is rebuilt; all
     * other fields are values or immutable strings.
     */
    public RecordingMetadata deepCopy() {
        return new RecordingMetadata(this);
    }

    /**
     * Restores the state of a freshly built instance: all flags false, primitives zeroed, and
     * references nulled, including the map.
     */
    public void clear() {
        this.setStartPadTimeIsSet(false);
        this.startPadTime = 0L;
        this.setEndPadTimeIsSet(false);
        this.endPadTime = 0L;
        this.channelId = null;
        this.ruleId = null;
        this.ruleType = null;
        this.setRulePriorityIsSet(false);
        this.rulePriority = 0;
        this.setKeepUntilIsSet(false);
        this.keepUntil = 0L;
        this.setKeepForeverIsSet(false);
        this.keepForever = false;
        this.extendedInfo = null;
    }

    public long getStartPadTime() {
        return this.startPadTime;
    }

    public void setStartPadTime(long startPadTime) {
        this.startPadTime = startPadTime;
        this.__isset_vector[0] = true;
    }

    /**
     * Only clears the flag and leaves the stored value. For example, setStartPadTime(30) then
     * unsetStartPadTime() leaves getStartPadTime() returning 30 while isSetStartPadTime() returns
     * false.
     */
    public void unsetStartPadTime() {
        this.__isset_vector[0] = false;
    }

    public boolean isSetStartPadTime() {
        return this.__isset_vector[0];
    }

    /**
     * Passing true marks the field present without changing its value, whatever that value
     * currently is.
     */
    public void setStartPadTimeIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public long getEndPadTime() {
        return this.endPadTime;
    }

    public void setEndPadTime(long endPadTime) {
        this.endPadTime = endPadTime;
        this.__isset_vector[1] = true;
    }

    public void unsetEndPadTime() {
        this.__isset_vector[1] = false;
    }

    public boolean isSetEndPadTime() {
        return this.__isset_vector[1];
    }

    public void setEndPadTimeIsSet(boolean value) {
        this.__isset_vector[1] = value;
    }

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
     * Passing true does nothing, because a string's presence comes from non-null content that this
     * method cannot supply.
     */
    public void setChannelIdIsSet(boolean value) {
        if (!value) {
            this.channelId = null;
        }

    }

    public String getRuleId() {
        return this.ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void unsetRuleId() {
        this.ruleId = null;
    }

    public boolean isSetRuleId() {
        return this.ruleId != null;
    }

    public void setRuleIdIsSet(boolean value) {
        if (!value) {
            this.ruleId = null;
        }

    }

    public String getRuleType() {
        return this.ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public void unsetRuleType() {
        this.ruleType = null;
    }

    public boolean isSetRuleType() {
        return this.ruleType != null;
    }

    public void setRuleTypeIsSet(boolean value) {
        if (!value) {
            this.ruleType = null;
        }

    }

    public int getRulePriority() {
        return this.rulePriority;
    }

    public void setRulePriority(int rulePriority) {
        this.rulePriority = rulePriority;
        this.__isset_vector[2] = true;
    }

    public void unsetRulePriority() {
        this.__isset_vector[2] = false;
    }

    public boolean isSetRulePriority() {
        return this.__isset_vector[2];
    }

    public void setRulePriorityIsSet(boolean value) {
        this.__isset_vector[2] = value;
    }

    public long getKeepUntil() {
        return this.keepUntil;
    }

    public void setKeepUntil(long keepUntil) {
        this.keepUntil = keepUntil;
        this.__isset_vector[3] = true;
    }

    public void unsetKeepUntil() {
        this.__isset_vector[3] = false;
    }

    public boolean isSetKeepUntil() {
        return this.__isset_vector[3];
    }

    public void setKeepUntilIsSet(boolean value) {
        this.__isset_vector[3] = value;
    }

    public boolean isKeepForever() {
        return this.keepForever;
    }

    public void setKeepForever(boolean keepForever) {
        this.keepForever = keepForever;
        this.__isset_vector[4] = true;
    }

    public void unsetKeepForever() {
        this.__isset_vector[4] = false;
    }

    public boolean isSetKeepForever() {
        return this.__isset_vector[4];
    }

    public void setKeepForeverIsSet(boolean value) {
        this.__isset_vector[4] = value;
    }

    /**
     * Returns 0 both for an absent map and for an empty one, so it cannot tell those cases apart.
     */
    public int getExtendedInfoSize() {
        return this.extendedInfo == null ? 0 : this.extendedInfo.size();
    }

    /**
     * Creates the map on first use, so calling this on an unset map makes it present. A repeated
     * key replaces the earlier value, and HashMap also accepts null keys and values.
     */
    public void putToExtendedInfo(String key, String val) {
        if (this.extendedInfo == null) {
            this.extendedInfo = new HashMap();
        }

        this.extendedInfo.put(key, val);
    }

    /**
     * Returns the stored map itself, not a copy, so changes made by the caller show up in this
     * object.
     */
    public Map<String, String> getExtendedInfo() {
        return this.extendedInfo;
    }

    /**
     * Keeps the caller's reference, so the caller and this object share one map after the call.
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

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        } else {
            // Anything that is not a RecordingMetadata, including a subclass-free foreign type, is
            // unequal. Matching objects go to the typed overload.
            return that instanceof RecordingMetadata ? this.equals((RecordingMetadata)that) : false;
        }
    }

    public boolean equals(RecordingMetadata that) {
        // Compares primitive values directly and ignores presence flags. An instance with
        // startPadTime unset at 0 therefore equals one where it was set to 0.
        if (that == null) {
            return false;
        } else if (this.startPadTime != that.startPadTime) {
            return false;
        } else if (this.endPadTime != that.endPadTime) {
            return false;
        } else {
            // For each reference field, both null counts as a match, exactly one null is a
            // mismatch, and otherwise String.equals decides.
            boolean this_present_channelId = this.channelId != null;
            boolean that_present_channelId = that.channelId != null;
            if (this_present_channelId || that_present_channelId) {
                if (!this_present_channelId || !that_present_channelId) {
                    return false;
                }

                if (!this.channelId.equals(that.channelId)) {
                    return false;
                }
            }

            boolean this_present_ruleId = this.ruleId != null;
            boolean that_present_ruleId = that.ruleId != null;
            if (this_present_ruleId || that_present_ruleId) {
                if (!this_present_ruleId || !that_present_ruleId) {
                    return false;
                }

                if (!this.ruleId.equals(that.ruleId)) {
                    return false;
                }
            }

            boolean this_present_ruleType = this.ruleType != null;
            boolean that_present_ruleType = that.ruleType != null;
            if (this_present_ruleType || that_present_ruleType) {
                if (!this_present_ruleType || !that_present_ruleType) {
                    return false;
                }

                if (!this.ruleType.equals(that.ruleType)) {
                    return false;
                }
            }

            // The remaining primitives again compare by value alone, in field id order.
            if (this.rulePriority != that.rulePriority) {
                return false;
            } else if (this.keepUntil != that.keepUntil) {
                return false;
            } else if (this.keepForever != that.keepForever) {
                return false;
            } else {
                boolean this_present_extendedInfo = this.extendedInfo != null;
                boolean that_present_extendedInfo = that.extendedInfo != null;
                // The map is the last field, so its outcome is the final result: both absent is
                // equal, and both present compares by content through Map.equals.
                if (!this_present_extendedInfo && !that_present_extendedInfo) {
                    return true;
                } else if (this_present_extendedInfo && that_present_extendedInfo) {
                    return this.extendedInfo.equals(that.extendedInfo);
                } else {
                    return false;
                }
            }
        }
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        // A constant true stands in for the presence of each primitive, so the hash depends only
        // on values. This matches equals, which also ignores the flags.
        builder.append(true);
        builder.append(this.startPadTime);
        builder.append(true);
        builder.append(this.endPadTime);
        // Each reference field contributes its presence bit and then, when present, its own hash.
        // This keeps a null field hashing differently from a present one.
        boolean present_channelId = this.channelId != null;
        builder.append(present_channelId);
        if (present_channelId) {
            builder.append(this.channelId);
        }

        boolean present_ruleId = this.ruleId != null;
        builder.append(present_ruleId);
        if (present_ruleId) {
            builder.append(this.ruleId);
        }

        boolean present_ruleType = this.ruleType != null;
        builder.append(present_ruleType);
        if (present_ruleType) {
            builder.append(this.ruleType);
        }

        builder.append(true);
        builder.append(this.rulePriority);
        builder.append(true);
        builder.append(this.keepUntil);
        builder.append(true);
        builder.append(this.keepForever);
        boolean present_extendedInfo = this.extendedInfo != null;
        builder.append(present_extendedInfo);
        if (present_extendedInfo) {
            builder.append(this.extendedInfo);
        }

        return builder.toHashCode();
    }

    public int compareTo(Object other) {
        // Objects of different classes are ordered by class name. A null argument throws
        // NullPointerException from other.getClass().
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        } else {
            int lastComparison = 0;
            RecordingMetadata typedOther = (RecordingMetadata)other;
            // Presence decides first, and an unset field sorts before a set one because false
            // orders below true.
            lastComparison = TBaseHelper.compareTo(this.__isset_vector[0], typedOther.__isset_vector[0]);
            if (lastComparison != 0) {
                return lastComparison;
            } else {
                // Values are compared only when both sides are set. For example, two instances
                // with startPadTime unset holding 10 and 20 tie on this field and move on to
                // endPadTime.
                if (this.__isset_vector[0]) {
                    lastComparison = TBaseHelper.compareTo(this.startPadTime, typedOther.startPadTime);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }

                lastComparison = TBaseHelper.compareTo(this.__isset_vector[1], typedOther.__isset_vector[1]);
                if (lastComparison != 0) {
                    return lastComparison;
                } else {
                    if (this.__isset_vector[1]) {
                        lastComparison = TBaseHelper.compareTo(this.endPadTime, typedOther.endPadTime);
                        if (lastComparison != 0) {
                            return lastComparison;
                        }
                    }

                    // Reference fields use non-null as their presence bit, so a null channelId
                    // sorts before any string. Two strings then compare in String order.
                    lastComparison = TBaseHelper.compareTo(this.channelId != null, typedOther.channelId != null);
                    if (lastComparison != 0) {
                        return lastComparison;
                    } else {
                        if (this.channelId != null) {
                            lastComparison = TBaseHelper.compareTo(this.channelId, typedOther.channelId);
                            if (lastComparison != 0) {
                                return lastComparison;
                            }
                        }

                        lastComparison = TBaseHelper.compareTo(this.ruleId != null, typedOther.ruleId != null);
                        if (lastComparison != 0) {
                            return lastComparison;
                        } else {
                            if (this.ruleId != null) {
                                lastComparison = TBaseHelper.compareTo(this.ruleId, typedOther.ruleId);
                                if (lastComparison != 0) {
                                    return lastComparison;
                                }
                            }

                            lastComparison = TBaseHelper.compareTo(this.ruleType != null, typedOther.ruleType != null);
                            if (lastComparison != 0) {
                                return lastComparison;
                            } else {
                                if (this.ruleType != null) {
                                    lastComparison = TBaseHelper.compareTo(this.ruleType, typedOther.ruleType);
                                    if (lastComparison != 0) {
                                        return lastComparison;
                                    }
                                }

                                lastComparison = TBaseHelper.compareTo(this.__isset_vector[2], typedOther.__isset_vector[2]);
                                if (lastComparison != 0) {
                                    return lastComparison;
                                } else {
                                    if (this.__isset_vector[2]) {
                                        lastComparison = TBaseHelper.compareTo(this.rulePriority, typedOther.rulePriority);
                                        if (lastComparison != 0) {
                                            return lastComparison;
                                        }
                                    }

                                    lastComparison = TBaseHelper.compareTo(this.__isset_vector[3], typedOther.__isset_vector[3]);
                                    if (lastComparison != 0) {
                                        return lastComparison;
                                    } else {
                                        if (this.__isset_vector[3]) {
                                            lastComparison = TBaseHelper.compareTo(this.keepUntil, typedOther.keepUntil);
                                            if (lastComparison != 0) {
                                                return lastComparison;
                                            }
                                        }

                                        lastComparison = TBaseHelper.compareTo(this.__isset_vector[4], typedOther.__isset_vector[4]);
                                        if (lastComparison != 0) {
                                            return lastComparison;
                                        } else {
                                            if (this.__isset_vector[4]) {
                                                lastComparison = TBaseHelper.compareTo(this.keepForever, typedOther.keepForever);
                                                if (lastComparison != 0) {
                                                    return lastComparison;
                                                }
                                            }

                                            // An absent map sorts before a present one, even if
                                            // the present map is empty.
                                            lastComparison = TBaseHelper.compareTo(this.extendedInfo != null, typedOther.extendedInfo != null);
                                            if (lastComparison != 0) {
                                                return lastComparison;
                                            } else {
                                                if (this.extendedInfo != null) {
                                                    // Two present maps are ordered by TBaseHelper's map
                                                    // comparison.
                                                    lastComparison = TBaseHelper.compareTo(this.extendedInfo, typedOther.extendedInfo);
                                                    if (lastComparison != 0) {
                                                        return lastComparison;
                                                    }
                                                }

                                                // Zero is returned only when every field ties. As
                                                // shown above, that can also happen for objects that
                                                // equals reports as unequal, such as differing
                                                // values hidden behind unset flags.
                                                return 0;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        // Prints primitives whether or not they are set. For example, a default instance prints
        // RecordingMetadata(startPadTime:0, endPadTime:0, channelId:null, ruleId:null,
        // ruleType:null, rulePriority:0, keepUntil:0, keepForever:false).
        StringBuffer sb = new StringBuffer("RecordingMetadata(");
        boolean first = true;
        sb.append("startPadTime:");
        sb.append(this.startPadTime);
        first = false;
        if (!first) {
            sb.append(", ");
        }

        sb.append("endPadTime:");
        sb.append(this.endPadTime);
        first = false;
        if (!first) {
            sb.append(", ");
        }

        sb.append("channelId:");
        if (this.channelId == null) {
            sb.append("null");
        } else {
            sb.append(this.channelId);
        }

        first = false;
        if (!first) {
            sb.append(", ");
        }

        sb.append("ruleId:");
        if (this.ruleId == null) {
            sb.append("null");
        } else {
            sb.append(this.ruleId);
        }

        first = false;
        if (!first) {
            sb.append(", ");
        }

        sb.append("ruleType:");
        if (this.ruleType == null) {
            sb.append("null");
        } else {
            sb.append(this.ruleType);
        }

        first = false;
        if (!first) {
            sb.append(", ");
        }

        sb.append("rulePriority:");
        sb.append(this.rulePriority);
        first = false;
        if (!first) {
            sb.append(", ");
        }

        sb.append("keepUntil:");
        sb.append(this.keepUntil);
        first = false;
        if (!first) {
            sb.append(", ");
        }

        sb.append("keepForever:");
        sb.append(this.keepForever);
        first = false;
        // The map is left out entirely when absent, unlike the strings, which print as null.
        if (this.extendedInfo != null) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("extendedInfo:");
            if (this.extendedInfo == null) {
                sb.append("null");
            } else {
                sb.append(this.extendedInfo);
            }

            first = false;
        }

        // Closes the parenthesis opened with the class name at the start.
        sb.append(")");
        return sb.toString();
    }
}
