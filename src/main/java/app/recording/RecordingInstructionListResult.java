/*
 * Result holder pairing an int result code with an optional RecordingInstructionList, mapped to
 * Thrift fields 1 and 2. An int cannot be null, so whether resultCode was set is tracked in a
 * one-slot boolean array. The list's presence is simply whether its reference is non-null.
 * Setters, unset methods and clear keep that flag in step with the value, and equals, hashCode and
 * compareTo build on the code and the list's presence.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;

public class RecordingInstructionListResult
{
    private static final int __RESULTCODE_ISSET_ID = 0;
    private boolean[] __isset_vector;
    
    public RecordingInstructionListResult()
    {
        __isset_vector = new boolean[1];
    }

    public RecordingInstructionListResult(
            int resultCode, 
            RecordingInstructionList recordingInstructionList) {
        // this() must run first so that __isset_vector exists before setResultCodeIsSet writes to
        // it.
        this();
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
        this.recordingInstructionList = recordingInstructionList;
    }
    public RecordingInstructionListResult(RecordingInstructionListResult other)
    {
        __isset_vector = new boolean[1];
        // Copies the other object's flags, so an unset code stays unset in the copy.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        if (other.recordingInstructionList != null) {
          // A null list stays null. Otherwise the copy gets its own RecordingInstructionList
          // object from that class's copy constructor rather than sharing the reference.
          this.recordingInstructionList = new RecordingInstructionList(other.recordingInstructionList);
        }
    }

    public RecordingInstructionListResult deepCopy() {
        return new RecordingInstructionListResult(this);
    }

    /**
     * Assigning this public field directly leaves the isset flag unchanged, so use setResultCode
     * when the flag must follow the value.
     */
    @ThriftField(id = 1, isSetIndex = __RESULTCODE_ISSET_ID)
    public int resultCode;

    @ThriftField(id = 2)
    public RecordingInstructionList recordingInstructionList;


    /**
     * Returns the object to the state of a fresh no-argument instance: flag false, code 0 and list
     * null.
     */
    public void clear() {
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.recordingInstructionList = null;
    }


    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
    }

    public void unsetResultCode() {
        __isset_vector[__RESULTCODE_ISSET_ID] = false;
    }

    public boolean isSetResultCode() {
        return __isset_vector[__RESULTCODE_ISSET_ID];
    }

    public void setResultCodeIsSet(boolean value) {
        __isset_vector[__RESULTCODE_ISSET_ID] = value;
    }


    public RecordingInstructionList getRecordingInstructionList() {
        return this.recordingInstructionList;
    }

    public void setRecordingInstructionList(RecordingInstructionList recordingInstructionList) {
        this.recordingInstructionList = recordingInstructionList;
    }

    public void unsetRecordingInstructionList() {
        this.recordingInstructionList = null;
    }

    public boolean isSetRecordingInstructionList() {
        return this.recordingInstructionList != null;
    }

    /**
     * Passing true does nothing, because the list's presence is just a non-null reference; only
     * false has an effect, clearing it.
     */
    public void setRecordingInstructionListIsSet(boolean value) {
        if (!value) {
            this.recordingInstructionList = null;
        }
    }

    @Override
    public boolean equals(Object that)
    {
        if (that == null)
            return false;
        if (that instanceof RecordingInstructionListResult) 
            return this.equals((RecordingInstructionListResult)that);
        return false;
    }

    public boolean equals(RecordingInstructionListResult that)
    {
        if (that == null)
            return false;

        // resultCode is treated as always present, so equals compares the two values and ignores
        // the isset flags. Two objects with code 0, one set and one unset, are equal here, but
        // compareTo orders them apart.
        boolean this_present_resultCode = true;
        boolean that_present_resultCode = true;
        boolean present_resultCode = this_present_resultCode && that_present_resultCode;

        if (present_resultCode && (this.resultCode != that.resultCode))
            return false;

        boolean this_present_recordingInstructionList = this.recordingInstructionList != null;
        boolean that_present_recordingInstructionList = that.recordingInstructionList != null;

        // Two null lists count as equal and exactly one null means unequal; otherwise the lists'
        // own equals decides.
        if (this_present_recordingInstructionList || that_present_recordingInstructionList) {
            if (!(this_present_recordingInstructionList && that_present_recordingInstructionList))
                return false;
            if (!this.recordingInstructionList.equals(that.recordingInstructionList))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        // With commons-lang defaults (start 17, multiplier 37, true adds 0, false adds 1),
        // resultCode 1 and a null list give 17*37+0 = 629, then 629*37+1 = 23274, then 23274*37+1
        // = 861139.
        builder.append(true);
        builder.append(this.resultCode);

        boolean present_recordingInstructionList = this.recordingInstructionList != null;
        builder.append(present_recordingInstructionList);
        if (present_recordingInstructionList)
            builder.append(this.recordingInstructionList);

        return builder.toHashCode();
    }

    public int compareTo(Object o) {
        // o must not be null, because o.getClass() is called first. Objects of another class are
        // ordered by class name.
        if (!getClass().equals(o.getClass())) {
          return getClass().getName().compareTo(o.getClass().getName());
        }

        int lastComparison = 0;
        RecordingInstructionListResult other = (RecordingInstructionListResult)o;
        
        // TBaseHelper orders false before true, so an unset code sorts first, and the values are
        // compared only when both flags are set.
        lastComparison = TBaseHelper.compareTo(__isset_vector[__RESULTCODE_ISSET_ID], other.__isset_vector[__RESULTCODE_ISSET_ID]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (__isset_vector[__RESULTCODE_ISSET_ID]) {
            lastComparison = TBaseHelper.compareTo(this.resultCode, other.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // The list follows the same pattern: null sorts before non-null, and two non-null lists
        // defer to RecordingInstructionList.compareTo.
        lastComparison = TBaseHelper.compareTo(this.recordingInstructionList != null, other.recordingInstructionList != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.recordingInstructionList != null) {
            lastComparison = this.recordingInstructionList.compareTo(other.recordingInstructionList);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Has no checks and never throws, so any combination of set and unset fields passes.
     */
    public void validate()
            throws TException
    {
    }

    @Override
    public String toString() {
        // Prints the code even when its flag is unset, for example
        // RecordingInstructionListResult(resultCode:0, recordingInstructionList:null) after
        // clear().
        StringBuffer sb = new StringBuffer("RecordingInstructionListResult(");
        sb.append("resultCode:");
        sb.append(this.resultCode);

        sb.append(", ");
        sb.append("recordingInstructionList:");
        if (this.recordingInstructionList == null) {
            sb.append("null");
        } else {
            sb.append(this.recordingInstructionList);
        }
        sb.append(")");
        return sb.toString();
    }

}
