/*
 * Holds four optional lists that describe a recording conflict: conflict groups, recording
 * instructions, recorded programs and ongoing streaming items. It is laid out as a
 * Thrift-annotated struct with field ids 1 to 4. A null list means the field is unset, and the
 * accessors, equals, hashCode, compareTo and toString all treat null as unset rather than as
 * empty. The copy constructor and deepCopy build new lists from each element's copy constructor,
 * while the setters and getters share the caller's list reference. No call order is required,
 * because the add methods create a list on first use.
 */
package app.recording;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConflictDescription {
    
    /**
     * The ThriftField ids fix each field's number in the Thrift encoding, so changing them breaks
     * agreement with peers that use the same struct.
     */
    @com.amazon.whisperplay.thrift.ThriftField(id=1) public List<ConflictGroup> conflictGroups;
    @com.amazon.whisperplay.thrift.ThriftField(id=2) public List<RecordingInstruction> recordingInstructions;
    @com.amazon.whisperplay.thrift.ThriftField(id=3) public List<RecordedProgram> recordedPrograms;
    @com.amazon.whisperplay.thrift.ThriftField(id=4) public List<OngoingStreamingItem> ongoingStreamingItems;
    
    /**
     * All four lists start null, so a new instance reports every field as unset.
     */
    public ConflictDescription() { }
    
    public ConflictDescription(List<ConflictGroup> conflictGroups, List<RecordingInstruction> recordingInstructions, List<RecordedProgram> recordedPrograms, List<OngoingStreamingItem> ongoingStreamingItems) {
        // The lists are stored as given, not copied, so the caller and this object share them
        // afterwards; a null argument leaves that field unset.
        this();
        this.conflictGroups = conflictGroups;
        this.recordingInstructions = recordingInstructions;
        this.recordedPrograms = recordedPrograms;
        this.ongoingStreamingItems = ongoingStreamingItems;
    }
    
    /**
     * Replaces each non-null list in other with a new ArrayList, so adding or removing entries on
     * the copy does not affect other. A null list stays null, and a null other throws
     * NullPointerException at the first field read.
     */
    public ConflictDescription(ConflictDescription other) {
        if (other.conflictGroups != null) {
            List<ConflictGroup> __this_conflictGroups = new ArrayList<ConflictGroup>();
            for (ConflictGroup other_element : other.conflictGroups) {
                // Each element goes through its own copy constructor, so how deep the copy reaches
                // below the list depends on those constructors.
                __this_conflictGroups.add(new ConflictGroup(other_element));
            }
            this.conflictGroups = __this_conflictGroups;
        }
        if (other.recordingInstructions != null) {
            List<RecordingInstruction> __this_recordingInstructions = new ArrayList<RecordingInstruction>();
            for (RecordingInstruction other_element : other.recordingInstructions) {
                __this_recordingInstructions.add(new RecordingInstruction(other_element));
            }
            this.recordingInstructions = __this_recordingInstructions;
        }
        if (other.recordedPrograms != null) {
            List<RecordedProgram> __this_recordedPrograms = new ArrayList<RecordedProgram>();
            for (RecordedProgram other_element : other.recordedPrograms) {
                __this_recordedPrograms.add(new RecordedProgram(other_element));
            }
            this.recordedPrograms = __this_recordedPrograms;
        }
        if (other.ongoingStreamingItems != null) {
            List<OngoingStreamingItem> __this_ongoingStreamingItems = new ArrayList<OngoingStreamingItem>();
            for (OngoingStreamingItem other_element : other.ongoingStreamingItems) {
                __this_ongoingStreamingItems.add(new OngoingStreamingItem(other_element));
            }
            this.ongoingStreamingItems = __this_ongoingStreamingItems;
        }
    }
    
    public ConflictDescription deepCopy() {
        return new ConflictDescription(this);
    }
    
        
    /**
     * Resets all four fields to null rather than to empty lists, so afterwards every size reads 0
     * and every iterator getter returns null.
     */
    public void clear() {
        this.conflictGroups = null;
        this.recordingInstructions = null;
        this.recordedPrograms = null;
        this.ongoingStreamingItems = null;
    }
    
    /**
     * Returns 0 both for an unset field and for an empty list; use isSetConflictGroups to tell the
     * two apart.
     */
    public int getConflictGroupsSize() {
        if (this.conflictGroups == null) 
            return 0;
        else 
            return this.conflictGroups.size();
    }
    
    /**
     * Returns null rather than an empty iterator when the field is unset, so callers must check
     * before looping.
     */
    public Iterator<ConflictGroup> getConflictGroupsIterator() {
        if (this.conflictGroups == null) 
            return null;
        else 
            return this.conflictGroups.iterator();
    }
    
    /**
     * Creates the list lazily on the first add, which also makes the field count as set. For
     * example, an instance with no groups holds a one-element list after one call.
     */
    public void addToConflictGroups(ConflictGroup elem) {
        if (this.conflictGroups == null) {
            this.conflictGroups = new ArrayList<ConflictGroup>();
        }
        this.conflictGroups.add(elem);
    }
    
    /**
     * Returns the live list, so changes made through it modify this object directly.
     */
    public List<ConflictGroup> getConflictGroups() {
        return this.conflictGroups;
    }
    
    public void setConflictGroups(List<ConflictGroup> val) {
        this.conflictGroups = val;
    }
    
    public void unsetConflictGroups() {
        this.conflictGroups = null;
    }
    
    public boolean isSetConflictGroups() {
        return this.conflictGroups != null;
    }
    
    /**
     * Only false has an effect and clears the list. Passing true leaves a null field unset,
     * because a list field counts as set only when it holds a non-null reference.
     */
    public void setConflictGroupsIsSet(boolean v) {
        if (!v) 
            this.conflictGroups = null;
    }
    
    /**
     * The recording-instruction accessors follow the conflict-group pattern: size 0 and a null
     * iterator when unset, a lazily created list on add, and the live list from the getter.
     */
    public int getRecordingInstructionsSize() {
        if (this.recordingInstructions == null) 
            return 0;
        else 
            return this.recordingInstructions.size();
    }
    
    public Iterator<RecordingInstruction> getRecordingInstructionsIterator() {
        if (this.recordingInstructions == null) 
            return null;
        else 
            return this.recordingInstructions.iterator();
    }
    
    public void addToRecordingInstructions(RecordingInstruction elem) {
        if (this.recordingInstructions == null) {
            this.recordingInstructions = new ArrayList<RecordingInstruction>();
        }
        this.recordingInstructions.add(elem);
    }
    
    public List<RecordingInstruction> getRecordingInstructions() {
        return this.recordingInstructions;
    }
    
    public void setRecordingInstructions(List<RecordingInstruction> val) {
        this.recordingInstructions = val;
    }
    
    public void unsetRecordingInstructions() {
        this.recordingInstructions = null;
    }
    
    public boolean isSetRecordingInstructions() {
        return this.recordingInstructions != null;
    }
    
    public void setRecordingInstructionsIsSet(boolean v) {
        if (!v) 
            this.recordingInstructions = null;
    }
    
    /**
     * Recorded programs use the same rules: an unset field has size 0 and a null iterator, and
     * addToRecordedPrograms creates the list.
     */
    public int getRecordedProgramsSize() {
        if (this.recordedPrograms == null) 
            return 0;
        else 
            return this.recordedPrograms.size();
    }
    
    public Iterator<RecordedProgram> getRecordedProgramsIterator() {
        if (this.recordedPrograms == null) 
            return null;
        else 
            return this.recordedPrograms.iterator();
    }
    
    public void addToRecordedPrograms(RecordedProgram elem) {
        if (this.recordedPrograms == null) {
            this.recordedPrograms = new ArrayList<RecordedProgram>();
        }
        this.recordedPrograms.add(elem);
    }
    
    public List<RecordedProgram> getRecordedPrograms() {
        return this.recordedPrograms;
    }
    
    public void setRecordedPrograms(List<RecordedProgram> val) {
        this.recordedPrograms = val;
    }
    
    public void unsetRecordedPrograms() {
        this.recordedPrograms = null;
    }
    
    public boolean isSetRecordedPrograms() {
        return this.recordedPrograms != null;
    }
    
    public void setRecordedProgramsIsSet(boolean v) {
        if (!v) 
            this.recordedPrograms = null;
    }
    
    /**
     * Ongoing streaming items use the same null-means-unset rules as the three lists above.
     */
    public int getOngoingStreamingItemsSize() {
        if (this.ongoingStreamingItems == null) 
            return 0;
        else 
            return this.ongoingStreamingItems.size();
    }
    
    public Iterator<OngoingStreamingItem> getOngoingStreamingItemsIterator() {
        if (this.ongoingStreamingItems == null) 
            return null;
        else 
            return this.ongoingStreamingItems.iterator();
    }
    
    public void addToOngoingStreamingItems(OngoingStreamingItem elem) {
        if (this.ongoingStreamingItems == null) {
            this.ongoingStreamingItems = new ArrayList<OngoingStreamingItem>();
        }
        this.ongoingStreamingItems.add(elem);
    }
    
    public List<OngoingStreamingItem> getOngoingStreamingItems() {
        return this.ongoingStreamingItems;
    }
    
    public void setOngoingStreamingItems(List<OngoingStreamingItem> val) {
        this.ongoingStreamingItems = val;
    }
    
    public void unsetOngoingStreamingItems() {
        this.ongoingStreamingItems = null;
    }
    
    public boolean isSetOngoingStreamingItems() {
        return this.ongoingStreamingItems != null;
    }
    
    public void setOngoingStreamingItemsIsSet(boolean v) {
        if (!v) 
            this.ongoingStreamingItems = null;
    }
    
    /**
     * Any argument that is null or not a ConflictDescription yields false; otherwise the typed
     * overload decides.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null) 
            return false;
        if (that instanceof ConflictDescription) 
            return this.equals((ConflictDescription)that);
        return false;
    }
    
    /**
     * Compares the fields in id order. A field unset on both sides matches, a field set on only
     * one side fails, and a field set on both is compared with List.equals, element by element in
     * order. For example, a null list and an empty list are unequal, and so are [a, b] and [b, a].
     */
    public boolean equals(ConflictDescription that) {
        if (that == null) 
            return false;
        
        boolean this_present_conflictGroups = this.conflictGroups != null;
        boolean that_present_conflictGroups = that.conflictGroups != null;
        if ((this_present_conflictGroups || that_present_conflictGroups)) {
            if ((!this_present_conflictGroups || !that_present_conflictGroups)) 
                return false;
            if (!this.conflictGroups.equals(that.conflictGroups)) 
                return false;
        }
        
        boolean this_present_recordingInstructions = this.recordingInstructions != null;
        boolean that_present_recordingInstructions = that.recordingInstructions != null;
        if ((this_present_recordingInstructions || that_present_recordingInstructions)) {
            if ((!this_present_recordingInstructions || !that_present_recordingInstructions)) 
                return false;
            if (!this.recordingInstructions.equals(that.recordingInstructions)) 
                return false;
        }
        
        boolean this_present_recordedPrograms = this.recordedPrograms != null;
        boolean that_present_recordedPrograms = that.recordedPrograms != null;
        if ((this_present_recordedPrograms || that_present_recordedPrograms)) {
            if ((!this_present_recordedPrograms || !that_present_recordedPrograms)) 
                return false;
            if (!this.recordedPrograms.equals(that.recordedPrograms)) 
                return false;
        }
        
        boolean this_present_ongoingStreamingItems = this.ongoingStreamingItems != null;
        boolean that_present_ongoingStreamingItems = that.ongoingStreamingItems != null;
        if ((this_present_ongoingStreamingItems || that_present_ongoingStreamingItems)) {
            if ((!this_present_ongoingStreamingItems || !that_present_ongoingStreamingItems)) 
                return false;
            if (!this.ongoingStreamingItems.equals(that.ongoingStreamingItems)) 
                return false;
        }
        
        return true;
    }
    
    @Override
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder hcb = new org.apache.commons.lang3.builder.HashCodeBuilder();
        
        // A presence flag is appended before each list, so that a null field and an empty list
        // feed different values into the hash, just as equals tells them apart.
        boolean present_conflictGroups = this.conflictGroups != null;
        hcb.append(present_conflictGroups);
        if (present_conflictGroups) 
            hcb.append(conflictGroups);
        
        boolean present_recordingInstructions = this.recordingInstructions != null;
        hcb.append(present_recordingInstructions);
        if (present_recordingInstructions) 
            hcb.append(recordingInstructions);
        
        boolean present_recordedPrograms = this.recordedPrograms != null;
        hcb.append(present_recordedPrograms);
        if (present_recordedPrograms) 
            hcb.append(recordedPrograms);
        
        boolean present_ongoingStreamingItems = this.ongoingStreamingItems != null;
        hcb.append(present_ongoingStreamingItems);
        if (present_ongoingStreamingItems) 
            hcb.append(ongoingStreamingItems);
        
        return hcb.toHashCode();
    }
    
    /**
     * When the classes differ, the result is the order of the class names, and a null argument
     * throws NullPointerException. Otherwise fields are compared in id order. For each field the
     * isSet flags are compared first, and unset sorts before set, so an instance with no conflict
     * groups comes before one holding even an empty list. The lists themselves are compared
     * through TBaseHelper only when both are set.
     */
    public int compareTo(Object other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        
        int lastComparison = 0;
        ConflictDescription typedOther = (ConflictDescription)other;
        
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetConflictGroups(), (typedOther).isSetConflictGroups());
        if (lastComparison != 0) 
            return lastComparison;
        if (isSetConflictGroups()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.conflictGroups, (typedOther).conflictGroups);
            if (lastComparison != 0) 
                return lastComparison;
        }
        
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetRecordingInstructions(), (typedOther).isSetRecordingInstructions());
        if (lastComparison != 0) 
            return lastComparison;
        if (isSetRecordingInstructions()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.recordingInstructions, (typedOther).recordingInstructions);
            if (lastComparison != 0) 
                return lastComparison;
        }
        
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetRecordedPrograms(), (typedOther).isSetRecordedPrograms());
        if (lastComparison != 0) 
            return lastComparison;
        if (isSetRecordedPrograms()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.recordedPrograms, (typedOther).recordedPrograms);
            if (lastComparison != 0) 
                return lastComparison;
        }
        
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetOngoingStreamingItems(), (typedOther).isSetOngoingStreamingItems());
        if (lastComparison != 0) 
            return lastComparison;
        if (isSetOngoingStreamingItems()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.ongoingStreamingItems, (typedOther).ongoingStreamingItems);
            if (lastComparison != 0) 
                return lastComparison;
        }
        
        return 0;
    }
    
    @Override
    public String toString() {
        // Prints null for unset fields and otherwise each list's own toString, so how the elements
        // appear depends on the element classes.
        StringBuffer result = new StringBuffer("ConflictDescription(");
        
        result.append("conflictGroups:");
        if (this.conflictGroups == null) 
            result.append("null");
        else 
            result.append(this.conflictGroups);
        result.append(", ");
        result.append("recordingInstructions:");
        if (this.recordingInstructions == null) 
            result.append("null");
        else 
            result.append(this.recordingInstructions);
        result.append(", ");
        result.append("recordedPrograms:");
        if (this.recordedPrograms == null) 
            result.append("null");
        else 
            result.append(this.recordedPrograms);
        result.append(", ");
        result.append("ongoingStreamingItems:");
        if (this.ongoingStreamingItems == null) 
            result.append("null");
        else 
            result.append(this.ongoingStreamingItems);
        result.append(")");
        return result.toString();
    }
    
    /**
     * Performs no checks and never throws, so any mix of set and unset fields passes.
     */
    public void validate() throws org.apache.thrift.TException {
        }
    
}
