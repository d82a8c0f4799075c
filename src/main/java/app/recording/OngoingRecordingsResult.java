/*
 * Carries an integer result code and an optional list of ongoing recordings, stored as recorded
 * programs, in a Thrift-annotated struct. An int cannot be null, so whether the code was assigned
 * is tracked in a one-slot boolean array. The list, by contrast, counts as present when its
 * reference is non-null. The constructors, clear and the setters keep that flag in step with the
 * value, and compareTo consults it, while equals, hashCode and toString read the int directly.
 */
package app.recording;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OngoingRecordingsResult {
    
    /**
     * isSetIndex=0 matches RESULT_CODE_ISSET_ID, the slot in issetVector that records whether
     * resultCode was assigned.
     */
    @com.amazon.whisperplay.thrift.ThriftField(id=1, isSetIndex=0) public int resultCode;
    @com.amazon.whisperplay.thrift.ThriftField(id=2) public List<RecordedProgram> ongoingRecordings;
    
    private boolean[] issetVector;
    private static final int RESULT_CODE_ISSET_ID = 0;
    
    public OngoingRecordingsResult() {
        // The array starts all false, so a new instance holds resultCode 0 but reports it as
        // unset.
        this.issetVector = new boolean[1];
    }
    
    public OngoingRecordingsResult(int resultCode, List<RecordedProgram> ongoingRecordings) {
        this();
        this.resultCode = resultCode;
        // Marks the code as set even when it is 0, which separates an explicit 0 from the default.
        setResultCodeIsSet(true);
        this.ongoingRecordings = ongoingRecordings;
    }
    
    public OngoingRecordingsResult(OngoingRecordingsResult other) {
        this.issetVector = new boolean[1];
        // Copies the flag array into a fresh one so that the two instances share no flags. The
        // list below is copied element by element and stays null if other's is null.
        System.arraycopy(other.issetVector, 0, this.issetVector, 0, other.issetVector.length);
        this.resultCode = other.resultCode;
        if (other.ongoingRecordings != null) {
            List<RecordedProgram> __this_ongoingRecordings = new ArrayList<RecordedProgram>();
            for (RecordedProgram other_element : other.ongoingRecordings) {
                __this_ongoingRecordings.add(new RecordedProgram(other_element));
            }
            this.ongoingRecordings = __this_ongoingRecordings;
        }
    }
    
    public OngoingRecordingsResult deepCopy() {
        return new OngoingRecordingsResult(this);
    }
    
        
    /**
     * Clears the flag and also zeroes the value, so a cleared instance matches a new one under
     * equals.
     */
    public void clear() {
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.ongoingRecordings = null;
    }
    
    public int getResultCode() {
        return this.resultCode;
    }
    
    public void setResultCode(int val) {
        this.resultCode = val;
        setResultCodeIsSet(true);
    }
    
    /**
     * Only the flag changes. The old value stays in resultCode and is still returned by
     * getResultCode and used by equals and toString.
     */
    public void unsetResultCode() {
        setResultCodeIsSet(false);
    }
    
    public boolean isSetResultCode() {
        return this.issetVector[RESULT_CODE_ISSET_ID];
    }
    
    public void setResultCodeIsSet(boolean v) {
        this.issetVector[RESULT_CODE_ISSET_ID] = v;
    }
    
    public int getOngoingRecordingsSize() {
        if (this.ongoingRecordings == null) 
            return 0;
        else 
            return this.ongoingRecordings.size();
    }
    
    /**
     * Returns null, not an empty iterator, when no list is set.
     */
    public Iterator<RecordedProgram> getOngoingRecordingsIterator() {
        if (this.ongoingRecordings == null) 
            return null;
        else 
            return this.ongoingRecordings.iterator();
    }
    
    /**
     * Creates the list on the first add, which also makes the field count as set.
     */
    public void addToOngoingRecordings(RecordedProgram elem) {
        if (this.ongoingRecordings == null) {
            this.ongoingRecordings = new ArrayList<RecordedProgram>();
        }
        this.ongoingRecordings.add(elem);
    }
    
    public List<RecordedProgram> getOngoingRecordings() {
        return this.ongoingRecordings;
    }
    
    public void setOngoingRecordings(List<RecordedProgram> val) {
        this.ongoingRecordings = val;
    }
    
    public void unsetOngoingRecordings() {
        this.ongoingRecordings = null;
    }
    
    public boolean isSetOngoingRecordings() {
        return this.ongoingRecordings != null;
    }
    
    /**
     * Passing true does nothing; the field becomes set only when a list is assigned or added to.
     */
    public void setOngoingRecordingsIsSet(boolean v) {
        if (!v) 
            this.ongoingRecordings = null;
    }
    
    @Override
    public boolean equals(Object that) {
        if (that == null) 
            return false;
        if (that instanceof OngoingRecordingsResult) 
            return this.equals((OngoingRecordingsResult)that);
        return false;
    }
    
    public boolean equals(OngoingRecordingsResult that) {
        if (that == null) 
            return false;
        
        // Compares the resultCode values without looking at the isset flag, so an unset code of 0
        // equals a set code of 0.
        if (this.resultCode != that.resultCode) 
            return false;
        
        boolean this_present_ongoingRecordings = this.ongoingRecordings != null;
        boolean that_present_ongoingRecordings = that.ongoingRecordings != null;
        if ((this_present_ongoingRecordings || that_present_ongoingRecordings)) {
            if ((!this_present_ongoingRecordings || !that_present_ongoingRecordings)) 
                return false;
            if (!this.ongoingRecordings.equals(that.ongoingRecordings)) 
                return false;
        }
        
        return true;
    }
    
    @Override
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder hcb = new org.apache.commons.lang3.builder.HashCodeBuilder();
        
        // A fixed true is appended in place of a presence flag, because equals always compares
        // resultCode. The list still contributes its own presence flag.
        hcb.append(true);
        hcb.append(resultCode);
        
        boolean present_ongoingRecordings = this.ongoingRecordings != null;
        hcb.append(present_ongoingRecordings);
        if (present_ongoingRecordings) 
            hcb.append(ongoingRecordings);
        
        return hcb.toHashCode();
    }
    
    public int compareTo(Object other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        
        int lastComparison = 0;
        OngoingRecordingsResult typedOther = (OngoingRecordingsResult)other;
        
        // Unset sorts before set, and the two codes are compared numerically only when both are
        // set.
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetResultCode(), typedOther.isSetResultCode());
        if (lastComparison != 0) 
            return lastComparison;
        if (isSetResultCode()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.resultCode, typedOther.resultCode);
            if (lastComparison != 0) 
                return lastComparison;
        }
        
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetOngoingRecordings(), typedOther.isSetOngoingRecordings());
        if (lastComparison != 0) 
            return lastComparison;
        if (isSetOngoingRecordings()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.ongoingRecordings, typedOther.ongoingRecordings);
            if (lastComparison != 0) 
                return lastComparison;
        }
        
        return 0;
    }
    
    @Override
    public String toString() {
        StringBuffer result = new StringBuffer("OngoingRecordingsResult(");
        
        result.append("resultCode:");
        // The code is printed even when unset; it then shows 0, or the value left behind by
        // unsetResultCode.
        result.append(this.resultCode);
        result.append(", ");
        result.append("ongoingRecordings:");
        if (this.ongoingRecordings == null) 
            result.append("null");
        else 
            result.append(this.ongoingRecordings);
        result.append(")");
        return result.toString();
    }
    
    /**
     * Performs no checks and never throws, so an unset result code or list passes.
     */
    public void validate() throws org.apache.thrift.TException {
        }
    
}
