/*
 * Carries the reply to a request to schedule a recording: an int result code, an instruction id
 * string, an optional list of ScheduleRecordingConflictGroup values and an optional
 * RecordingInstruction, tagged with ThriftField ids 1 to 4. resultCode's presence lives in slot 0
 * of __isset_vector. The other three fields count as set whenever they are non-null, and their
 * unset and IsSet(false) methods simply null them. The copy constructor deep-copies the list and
 * the instruction but shares the string. equals, hashCode and compareTo visit the four fields in
 * id order, checking presence before value.
 */
package app.recording;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScheduleRecordingResult {
    /**
     * Slot 0 of __isset_vector follows this field; the setters, unsetResultCode and clear keep the
     * two in step.
     */
    @com.amazon.whisperplay.thrift.ThriftField(id = 1, isSetIndex = 0) public int resultCode;
    @com.amazon.whisperplay.thrift.ThriftField(id = 2) public String recordingInstructionId;
    @com.amazon.whisperplay.thrift.ThriftField(id = 3) public List<ScheduleRecordingConflictGroup> conflictGroups;
    @com.amazon.whisperplay.thrift.ThriftField(id = 4) public RecordingInstruction recordingInstruction;
    /**
     * Names slot 0 of __isset_vector; the methods below index that slot with the literal 0.
     */
    private static final int __RESULTCODE_ISSET_ID = 0;
    private boolean[] __isset_vector;

    public ScheduleRecordingResult() {
        this.__isset_vector = new boolean[1];
    }

    /**
     * Marks resultCode as set even when 0 is passed; the list and the instruction are kept by
     * reference, not copied.
     */
    public ScheduleRecordingResult(int resultCode2, String recordingInstructionId2, List<ScheduleRecordingConflictGroup> conflictGroups2, RecordingInstruction recordingInstruction2) {
        this();
        this.resultCode = resultCode2;
        this.__isset_vector[0] = true;
        this.recordingInstructionId = recordingInstructionId2;
        this.conflictGroups = conflictGroups2;
        this.recordingInstruction = recordingInstruction2;
    }

    public ScheduleRecordingResult(ScheduleRecordingResult other) {
        this.__isset_vector = new boolean[1];
        // Presence of resultCode carries over, so copying an unset instance yields an unset copy
        // whose value is 0.
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        if (other.recordingInstructionId != null) {
            // Sharing the reference is enough here because String is immutable.
            this.recordingInstructionId = other.recordingInstructionId;
        }
        if (other.conflictGroups != null) {
            List<ScheduleRecordingConflictGroup> __this__conflictGroups = new ArrayList<>();
            for (ScheduleRecordingConflictGroup other_element : other.conflictGroups) {
                // Each group is rebuilt through its own copy constructor, so editing a group in
                // the copy leaves the original untouched.
                __this__conflictGroups.add(new ScheduleRecordingConflictGroup(other_element));
            }
            this.conflictGroups = __this__conflictGroups;
        }
        if (other.recordingInstruction != null) {
            // The instruction is copied through its own copy constructor, whereas the all-fields
            // constructor shares the caller's object.
            this.recordingInstruction = new RecordingInstruction(other.recordingInstruction);
        }
    }

    public ScheduleRecordingResult deepCopy() {
        return new ScheduleRecordingResult(this);
    }

    public void clear() {
        // Clears the flag and zeroes the value, so an object reused after clear matches a fresh
        // one field by field.
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.recordingInstructionId = null;
        this.conflictGroups = null;
        this.recordingInstruction = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode2) {
        this.resultCode = resultCode2;
        this.__isset_vector[0] = true;
    }

    public void unsetResultCode() {
        this.__isset_vector[0] = false;
    }

    public boolean isSetResultCode() {
        return this.__isset_vector[0];
    }

    public void setResultCodeIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public String getRecordingInstructionId() {
        return this.recordingInstructionId;
    }

    public void setRecordingInstructionId(String recordingInstructionId2) {
        this.recordingInstructionId = recordingInstructionId2;
    }

    public void unsetRecordingInstructionId() {
        this.recordingInstructionId = null;
    }

    public boolean isSetRecordingInstructionId() {
        return this.recordingInstructionId != null;
    }

    /**
     * Passing true leaves the id as it is; only false clears it, since presence here is just
     * non-null.
     */
    public void setRecordingInstructionIdIsSet(boolean value) {
        if (!value) {
            this.recordingInstructionId = null;
        }
    }

    /**
     * Gives 0 for a null list as well as an empty one; isSetConflictGroups separates the two
     * cases.
     */
    public int getConflictGroupsSize() {
        if (this.conflictGroups == null) {
            return 0;
        }
        return this.conflictGroups.size();
    }

    /**
     * Returns null rather than an empty iterator when the list is unset, so callers must check
     * first.
     */
    public Iterator<ScheduleRecordingConflictGroup> getConflictGroupsIterator() {
        if (this.conflictGroups == null) {
            return null;
        }
        return this.conflictGroups.iterator();
    }

    public void addToConflictGroups(ScheduleRecordingConflictGroup elem) {
        // The first addition creates an ArrayList, which turns isSetConflictGroups true.
        if (this.conflictGroups == null) {
            this.conflictGroups = new ArrayList<>();
        }
        this.conflictGroups.add(elem);
    }

    public List<ScheduleRecordingConflictGroup> getConflictGroups() {
        return this.conflictGroups;
    }

    public void setConflictGroups(List<ScheduleRecordingConflictGroup> conflictGroups2) {
        this.conflictGroups = conflictGroups2;
    }

    public void unsetConflictGroups() {
        this.conflictGroups = null;
    }

    public boolean isSetConflictGroups() {
        return this.conflictGroups != null;
    }

    public void setConflictGroupsIsSet(boolean value) {
        if (!value) {
            this.conflictGroups = null;
        }
    }

    public RecordingInstruction getRecordingInstruction() {
        return this.recordingInstruction;
    }

    /**
     * Stores the caller's object itself, so later changes to it show through this result.
     */
    public void setRecordingInstruction(RecordingInstruction recordingInstruction2) {
        this.recordingInstruction = recordingInstruction2;
    }

    public void unsetRecordingInstruction() {
        this.recordingInstruction = null;
    }

    public boolean isSetRecordingInstruction() {
        return this.recordingInstruction != null;
    }

    /**
     * Only false has an effect; true cannot create an instruction.
     */
    public void setRecordingInstructionIsSet(boolean value) {
        if (!value) {
            this.recordingInstruction = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof ScheduleRecordingResult) {
            return equals((ScheduleRecordingResult) that);
        }
        return false;
    }

    public boolean equals(ScheduleRecordingResult that) {
        if (that == null) {
            return false;
        }
        // The number is compared even if its flag is unset, so the flag has no effect on equality.
        if (this.resultCode != that.resultCode) {
            return false;
        }
        boolean this_present_recordingInstructionId = this.recordingInstructionId != null;
        boolean that_present_recordingInstructionId = that.recordingInstructionId != null;
        // The ids match only if both are null, or both are non-null and equal by String.equals; a
        // null id against any non-null id is unequal.
        if ((this_present_recordingInstructionId || that_present_recordingInstructionId) && (!this_present_recordingInstructionId || !that_present_recordingInstructionId || !this.recordingInstructionId.equals(that.recordingInstructionId))) {
            return false;
        }
        boolean this_present_conflictGroups = this.conflictGroups != null;
        boolean that_present_conflictGroups = that.conflictGroups != null;
        // The list follows the same rule: null differs from empty, and two non-null lists are
        // compared element by element through List.equals.
        if ((this_present_conflictGroups || that_present_conflictGroups) && (!this_present_conflictGroups || !that_present_conflictGroups || !this.conflictGroups.equals(that.conflictGroups))) {
            return false;
        }
        boolean this_present_recordingInstruction = this.recordingInstruction != null;
        boolean that_present_recordingInstruction = that.recordingInstruction != null;
        // This is the last field, so once the three checks above pass, its outcome decides the
        // result.
        if (this_present_recordingInstruction || that_present_recordingInstruction) {
            if (this_present_recordingInstruction && that_present_recordingInstruction && this.recordingInstruction.equals(that.recordingInstruction)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        // A constant true starts the hash, then each optional field adds its presence flag before
        // its value, so null and non-null fields hash differently.
        builder.append(true);
        builder.append(this.resultCode);
        boolean present_recordingInstructionId = this.recordingInstructionId != null;
        builder.append(present_recordingInstructionId);
        if (present_recordingInstructionId) {
            builder.append(this.recordingInstructionId);
        }
        boolean present_conflictGroups = this.conflictGroups != null;
        builder.append(present_conflictGroups);
        if (present_conflictGroups) {
            builder.append(this.conflictGroups);
        }
        boolean present_recordingInstruction = this.recordingInstruction != null;
        builder.append(present_recordingInstruction);
        if (present_recordingInstruction) {
            builder.append(this.recordingInstruction);
        }
        return builder.toHashCode();
    }

    public int compareTo(Object otherObject) {
        // otherObject must not be null because getClass is called on it; an object of another
        // class is ordered by comparing class names.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        ScheduleRecordingResult other = (ScheduleRecordingResult) otherObject;
        // Boolean order places an unset resultCode before a set one; values are compared only when
        // both are set, so two unset codes tie here whatever they hold.
        int lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.__isset_vector[0], other.__isset_vector[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.__isset_vector[0] && (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.resultCode, other.resultCode)) != 0) {
            return lastComparison;
        }
        // Each optional field is ordered by presence first (null before non-null) and only then by
        // value, stopping at the first field that differs.
        int lastComparison2 = org.apache.thrift.TBaseHelper.compareTo(this.recordingInstructionId != null, other.recordingInstructionId != null);
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        if (this.recordingInstructionId != null && (lastComparison2 = org.apache.thrift.TBaseHelper.compareTo(this.recordingInstructionId, other.recordingInstructionId)) != 0) {
            return lastComparison2;
        }
        int lastComparison3 = org.apache.thrift.TBaseHelper.compareTo(this.conflictGroups != null, other.conflictGroups != null);
        if (lastComparison3 != 0) {
            return lastComparison3;
        }
        if (this.conflictGroups != null && (lastComparison3 = org.apache.thrift.TBaseHelper.compareTo(this.conflictGroups, other.conflictGroups)) != 0) {
            return lastComparison3;
        }
        int lastComparison4 = org.apache.thrift.TBaseHelper.compareTo(this.recordingInstruction != null, other.recordingInstruction != null);
        if (lastComparison4 != 0) {
            return lastComparison4;
        }
        // The instruction is compared through its own compareTo; if both are null, or every field
        // ties, the result is 0.
        if (this.recordingInstruction == null || (lastComparison4 = this.recordingInstruction.compareTo(other.recordingInstruction)) == 0) {
            return 0;
        }
        return lastComparison4;
    }

    @Override
    public String toString() {
        StringBuffer out = new StringBuffer("ScheduleRecordingResult(");
        out.append("resultCode:");
        // The number is printed even when its flag is unset, so a 0 here may just be the default.
        out.append(this.resultCode);
        out.append(", ");
        out.append("recordingInstructionId:");
        if (this.recordingInstructionId == null) {
            out.append("null");
        } else {
            out.append(this.recordingInstructionId);
        }
        out.append(", ");
        out.append("conflictGroups:");
        if (this.conflictGroups == null) {
            out.append("null");
        } else {
            out.append(this.conflictGroups);
        }
        out.append(", ");
        out.append("recordingInstruction:");
        if (this.recordingInstruction == null) {
            out.append("null");
        } else {
            out.append(this.recordingInstruction);
        }
        out.append(")");
        return out.toString();
    }

    /**
     * Nothing is required, so no state is rejected.
     */
    public void validate() throws org.apache.thrift.TException {
    }
}
