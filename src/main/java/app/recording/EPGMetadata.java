/*
 * Holds program-guide details for one broadcast item: start and end times as longs, an identifier,
 * a title, a map of extra string details and an air date, each annotated with a Thrift field id.
 * The two long fields cannot be null, so a two-slot boolean array records whether each has been
 * assigned. The object fields count as set whenever they are non-null. Each field has getter,
 * setter, unset and isset methods over that state, and equals, hashCode, compareTo and toString
 * all walk the fields in one order: start, end, id, title, extended info, air date.
 */
package app.recording;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances are mutable and unsynchronized; writing the public time fields directly changes the
 * value without touching the flag array.
 */
public class EPGMetadata {
    /**
     * Slot indices into __isset_vector; the accessors use the literals 0 and 1 rather than these
     * constants, so changing these values would not move them.
     */
    private static final int __PROGRAMENDTIME_ISSET_ID = 1;
    private static final int __PROGRAMSTARTTIME_ISSET_ID = 0;

    /**
     * Field id 6; the five-argument constructor does not take it, so outside of copying it is
     * filled only by setAirdate or direct assignment.
     */
    @com.amazon.whisperplay.thrift.ThriftField(id = 6)
    public String airdate;
    @com.amazon.whisperplay.thrift.ThriftField(id = 5)
    public Map<String, String> extendedInfo;
    /**
     * isSetIndex 1 ties this field to flag slot 1, the slot setProgramEndTime and
     * isSetProgramEndTime use.
     */
    @com.amazon.whisperplay.thrift.ThriftField(isSetIndex = 1, id = 2)
    public long programEndTime;
    @com.amazon.whisperplay.thrift.ThriftField(id = 3)
    public String programId;
    /**
     * isSetIndex 0 ties this field to flag slot 0, the slot setProgramStartTime and
     * isSetProgramStartTime use.
     */
    @com.amazon.whisperplay.thrift.ThriftField(id = 1, isSetIndex = 0)
    public long programStartTime;
    @com.amazon.whisperplay.thrift.ThriftField(id = 4)
    public String programTitle;
    // Tracks which of the primitive fields (start time, end time) have been assigned.
    private boolean[] __isset_vector;


    public EPGMetadata() {
        // Both flags start false, so a fresh object reports neither time as set.
        this.__isset_vector = new boolean[2];
        // Start time defaults to 1, not 0, while its flag stays false; equals, hashCode and
        // toString still see this 1, but compareTo skips the value until the flag is set.
        this.programStartTime = 1;
    }

    public EPGMetadata(long programStartTime, long programEndTime, String programId, String programTitle, Map<String, String> extendedInfo) {
        // Must run first so the flag array exists before the flag writes below; without it those
        // writes would throw NullPointerException.
        this();
        this.programStartTime = programStartTime;
        // Both times are marked set here even when the caller passes 0, so isSet reports
        // assignment rather than a nonzero value.
        this.__isset_vector[0] = true;
        this.programEndTime = programEndTime;
        this.__isset_vector[1] = true;
        this.programId = programId;
        this.programTitle = programTitle;
        // The caller's map is kept by reference, so later edits by the caller show through;
        // airdate is left null.
        this.extendedInfo = extendedInfo;
    }

    /**
     * other must be non-null, since its flag array is read at once.
     */
    public EPGMetadata(EPGMetadata other) {
        boolean[] isSet = new boolean[2];
        this.__isset_vector = isSet;
        boolean[] otherIsSet = other.__isset_vector;
        // Copies the flags by value into a fresh array, so unsetting a time on either object
        // leaves the other untouched.
        System.arraycopy(otherIsSet, 0, isSet, 0, otherIsSet.length);
        this.programStartTime = other.programStartTime;
        this.programEndTime = other.programEndTime;
        // Strings are immutable, so sharing the reference is enough; when other's field is null
        // this one keeps its default null.
        if (other.programId != null) {
            this.programId = other.programId;
        }
        if (other.programTitle != null) {
            this.programTitle = other.programTitle;
        }
        if (other.extendedInfo != null) {
            // The map is rebuilt as a new HashMap so puts on the copy never reach other; the key
            // and value strings themselves are shared.
            HashMap hashMap = new HashMap();
            for (Map.Entry entry : other.extendedInfo.entrySet()) {
                hashMap.put((String) entry.getKey(), (String) entry.getValue());
            }
            this.extendedInfo = hashMap;
        }
        if (other.airdate != null) {
            this.airdate = other.airdate;
        }
    }

    public EPGMetadata deepCopy() {
        return new EPGMetadata(this);
    }

    /**
     * Marks end time unset and zeroes it, puts start time back to 1 as the no-argument constructor
     * does, and nulls every object field.
     */
    public void clear() {
        this.programStartTime = 1;
        setProgramEndTimeIsSet(false);
        this.programEndTime = 0;
        this.programId = null;
        this.programTitle = null;
        this.extendedInfo = null;
        this.airdate = null;
    }

    public long getProgramStartTime() {
        return this.programStartTime;
    }

    public void setProgramStartTime(long programStartTime) {
        this.programStartTime = programStartTime;
        this.__isset_vector[0] = true;
    }

    /**
     * Only clears the flag; the stored value stays and still takes part in equals, hashCode and
     * toString.
     */
    public void unsetProgramStartTime() {
        this.__isset_vector[0] = false;
    }

    public boolean isSetProgramStartTime() {
        return this.__isset_vector[0];
    }

    /**
     * Writes the flag alone, so passing true on a fresh object marks the default start time of 1
     * as set without changing it.
     */
    public void setProgramStartTimeIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public long getProgramEndTime() {
        return this.programEndTime;
    }

    public void setProgramEndTime(long programEndTime) {
        this.programEndTime = programEndTime;
        this.__isset_vector[1] = true;
    }

    /**
     * Only clears the flag; the stored end time is kept.
     */
    public void unsetProgramEndTime() {
        this.__isset_vector[1] = false;
    }

    public boolean isSetProgramEndTime() {
        return this.__isset_vector[1];
    }

    public void setProgramEndTimeIsSet(boolean value) {
        this.__isset_vector[1] = value;
    }

    public String getProgramId() {
        return this.programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void unsetProgramId() {
        this.programId = null;
    }

    public boolean isSetProgramId() {
        return this.programId != null;
    }

    /**
     * For object fields the isset test is the null test, so true is a no-op and false nulls the
     * field; the other object-field IsSet setters below follow the same rule.
     */
    public void setProgramIdIsSet(boolean value) {
        if (!value) {
            this.programId = null;
        }
    }

    public String getProgramTitle() {
        return this.programTitle;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public void unsetProgramTitle() {
        this.programTitle = null;
    }

    public boolean isSetProgramTitle() {
        return this.programTitle != null;
    }

    public void setProgramTitleIsSet(boolean value) {
        if (!value) {
            this.programTitle = null;
        }
    }

    /**
     * Returns 0 both when no map exists and when the map is empty.
     */
    public int getExtendedInfoSize() {
        Map<String, String> map = this.extendedInfo;
        return map == null ? 0 : map.size();
    }

    /**
     * Creates a HashMap on first use; putting an existing key replaces its earlier value.
     */
    public void putToExtendedInfo(String key, String value) {
        if (this.extendedInfo == null) {
            this.extendedInfo = new HashMap();
        }
        this.extendedInfo.put(key, value);
    }

    /**
     * Returns the stored map itself, possibly null, so edits through it change this object.
     */
    public Map<String, String> getExtendedInfo() {
        return this.extendedInfo;
    }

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

    public String getAirdate() {
        return this.airdate;
    }

    public void setAirdate(String airdate) {
        this.airdate = airdate;
    }

    public void unsetAirdate() {
        this.airdate = null;
    }

    public boolean isSetAirdate() {
        return this.airdate != null;
    }

    public void setAirdateIsSet(boolean value) {
        if (!value) {
            this.airdate = null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof EPGMetadata) {
            return equals((EPGMetadata) obj);
        }
        return false;
    }

    /**
     * Start and end times are compared by value alone, ignoring their flags, so an unset start
     * time of 1 equals a set start time of 1.
     */
    public boolean equals(EPGMetadata other) {
        if (other == null || this.programStartTime != other.programStartTime || this.programEndTime != other.programEndTime) {
            return false;
        }
        boolean isSetProgramId = isSetProgramId();
        boolean otherIsSetProgramId = other.isSetProgramId();
        // This block passes only when both ids are null or both are non-null and equal; for
        // example this id "a" against a null id clears the first check, then fails at the inner
        // else. The three blocks below use the same pattern.
        if (isSetProgramId || otherIsSetProgramId) {
            if (!isSetProgramId) {
                return false;
            }
            String thisProgramId = this.programId;
            String thatProgramId = other.programId;
            if (thisProgramId != null || thatProgramId != null) {
                if (thisProgramId == null) {
                    return false;
                }
                if (thatProgramId != null) {
                    if (!(thisProgramId.equals(thatProgramId))) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        boolean isSetProgramTitle = isSetProgramTitle();
        boolean otherIsSetProgramTitle = other.isSetProgramTitle();
        if (isSetProgramTitle || otherIsSetProgramTitle) {
            if (!isSetProgramTitle) {
                return false;
            }
            String thisProgramTitle = this.programTitle;
            String thatProgramTitle = other.programTitle;
            if (thisProgramTitle != null || thatProgramTitle != null) {
                if (thisProgramTitle == null) {
                    return false;
                }
                if (thatProgramTitle != null) {
                    if (!(thisProgramTitle.equals(thatProgramTitle))) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        boolean isSetExtendedInfo = isSetExtendedInfo();
        boolean otherIsSetExtendedInfo = other.isSetExtendedInfo();
        if (isSetExtendedInfo || otherIsSetExtendedInfo) {
            if (!isSetExtendedInfo) {
                return false;
            }
            Map<String, String> thisExtendedInfo = this.extendedInfo;
            Map<String, String> thatExtendedInfo = other.extendedInfo;
            if (thisExtendedInfo != null || thatExtendedInfo != null) {
                if (thisExtendedInfo == null) {
                    return false;
                }
                if (thatExtendedInfo != null) {
                    // Map.equals compares entries only, so a HashMap and another map type with the
                    // same pairs count as equal.
                    if (!(thisExtendedInfo.equals(thatExtendedInfo))) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        boolean isSetAirdate = isSetAirdate();
        boolean otherIsSetAirdate = other.isSetAirdate();
        if (isSetAirdate || otherIsSetAirdate) {
            if (!isSetAirdate) {
                return false;
            }
            String thisAirdate = this.airdate;
            String thatAirdate = other.airdate;
            if (thisAirdate != null || thatAirdate != null) {
                if (thisAirdate == null) {
                    return false;
                }
                if (thatAirdate != null) {
                    if (!(thisAirdate.equals(thatAirdate))) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Appends fields in the order equals checks them, with a constant true before each time
        // because equals ignores their flags; an unset object field adds only false, so objects
        // that are equal under equals get the same hash.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        builder.append(true);
        builder.append(this.programStartTime);
        builder.append(true);
        builder.append(this.programEndTime);
        boolean isSetProgramId = isSetProgramId();
        builder.append(isSetProgramId);
        if (isSetProgramId) {
            builder.append(this.programId);
        }
        boolean isSetProgramTitle = isSetProgramTitle();
        builder.append(isSetProgramTitle);
        if (isSetProgramTitle) {
            builder.append(this.programTitle);
        }
        boolean isSetExtendedInfo = isSetExtendedInfo();
        builder.append(isSetExtendedInfo);
        if (isSetExtendedInfo) {
            builder.append(this.extendedInfo);
        }
        boolean isSetAirdate = isSetAirdate();
        builder.append(isSetAirdate);
        if (isSetAirdate) {
            builder.append(this.airdate);
        }
        return builder.toHashCode();
    }

    /**
     * Orders by class name when the classes differ, then field by field: the isset flags are
     * compared first, with unset before set, and values only when both are set, returning the
     * first nonzero result. Here, unlike in equals, the time flags matter. obj must be non-null.
     */
    public int compareTo(Object obj) {
        if (!getClass().equals(obj.getClass())) {
            return getClass().getName().compareTo(obj.getClass().getName());
        }
        EPGMetadata other = (EPGMetadata) obj;
        int startTimeComparison = org.apache.thrift.TBaseHelper.compareTo(this.__isset_vector[0], other.__isset_vector[0]);
        if (startTimeComparison != 0) {
            return startTimeComparison;
        }
        // Reaching this point means both flags are equal, so checking this side's flag alone is
        // enough.
        if (this.__isset_vector[0] && (startTimeComparison = org.apache.thrift.TBaseHelper.compareTo(this.programStartTime, other.programStartTime)) != 0) {
            return startTimeComparison;
        }
        int endTimeComparison = org.apache.thrift.TBaseHelper.compareTo(this.__isset_vector[1], other.__isset_vector[1]);
        if (endTimeComparison != 0) {
            return endTimeComparison;
        }
        if (this.__isset_vector[1] && (endTimeComparison = org.apache.thrift.TBaseHelper.compareTo(this.programEndTime, other.programEndTime)) != 0) {
            return endTimeComparison;
        }
        int programIdComparison = org.apache.thrift.TBaseHelper.compareTo(isSetProgramId(), other.isSetProgramId());
        if (programIdComparison != 0) {
            return programIdComparison;
        }
        if (isSetProgramId() && (programIdComparison = org.apache.thrift.TBaseHelper.compareTo(this.programId, other.programId)) != 0) {
            return programIdComparison;
        }
        int programTitleComparison = org.apache.thrift.TBaseHelper.compareTo(isSetProgramTitle(), other.isSetProgramTitle());
        if (programTitleComparison != 0) {
            return programTitleComparison;
        }
        if (isSetProgramTitle() && (programTitleComparison = org.apache.thrift.TBaseHelper.compareTo(this.programTitle, other.programTitle)) != 0) {
            return programTitleComparison;
        }
        int extendedInfoComparison = org.apache.thrift.TBaseHelper.compareTo(isSetExtendedInfo(), other.isSetExtendedInfo());
        if (extendedInfoComparison != 0) {
            return extendedInfoComparison;
        }
        if (isSetExtendedInfo() && (extendedInfoComparison = org.apache.thrift.TBaseHelper.compareTo(this.extendedInfo, other.extendedInfo)) != 0) {
            return extendedInfoComparison;
        }
        int airdateComparison = org.apache.thrift.TBaseHelper.compareTo(isSetAirdate(), other.isSetAirdate());
        if (airdateComparison != 0) {
            return airdateComparison;
        }
        // The last field returns its comparison directly, zero included.
        if (isSetAirdate()) {
            return org.apache.thrift.TBaseHelper.compareTo(this.airdate, other.airdate);
        }
        return 0;
    }

    @Override
    public String toString() {
        // A fresh object prints as EPGMetadata(programStartTime:1, programEndTime:0,
        // programId:null, programTitle:null, extendedInfo:null).
        StringBuffer stringBuffer = new StringBuffer("EPGMetadata(");
        stringBuffer.append("programStartTime:");
        // Both times print their stored values whether or not their flags are set.
        stringBuffer.append(this.programStartTime);
        stringBuffer.append(", ");
        stringBuffer.append("programEndTime:");
        stringBuffer.append(this.programEndTime);
        stringBuffer.append(", ");
        stringBuffer.append("programId:");
        if (this.programId == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.programId);
        }
        stringBuffer.append(", ");
        stringBuffer.append("programTitle:");
        if (this.programTitle == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.programTitle);
        }
        stringBuffer.append(", ");
        stringBuffer.append("extendedInfo:");
        if (this.extendedInfo == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.extendedInfo);
        }
        // The air date is written only when non-null, so its entry is omitted entirely rather than
        // shown as null.
        if (this.airdate != null) {
            stringBuffer.append(", ");
            stringBuffer.append("airdate:");
            if (this.airdate == null) {
                stringBuffer.append("null");
            } else {
                stringBuffer.append(this.airdate);
            }
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }

    /**
     * No field is required, so nothing is checked and this never throws.
     */
    public void validate() throws org.apache.thrift.TException {
    }
}
