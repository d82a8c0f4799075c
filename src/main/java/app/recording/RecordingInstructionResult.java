/*
 * Result holder pairing an int result code with one optional RecordingInstruction, laid out as
 * Thrift fields 1 and 2. The code's set state lives in a one-element boolean array, because a
 * primitive cannot signal absence. The instruction counts as present whenever its reference is
 * non-null. Mutators keep the flag consistent, and equality, hashing and ordering are built from
 * the code plus the instruction's presence.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;

public class RecordingInstructionResult
{
    /**
     * This is slot 0 of __isset_vector, and the resultCode annotation points at the same slot
     * through isSetIndex.
     */
    private static final int __RESULTCODE_ISSET_ID = 0;
    private boolean[] __isset_vector;
    
    public RecordingInstructionResult()
    {
        __isset_vector = new boolean[1];
    }

    public RecordingInstructionResult(
            int resultCode, 
            RecordingInstruction recordingInstruction) {
        // Delegates to this() first; without the allocated flag array, the following
        // setResultCodeIsSet call would throw NullPointerException.
        this();
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
        this.recordingInstruction = recordingInstruction;
    }
    public RecordingInstructionResult(RecordingInstructionResult other)
    {
        __isset_vector = new boolean[1];
        // The flag is copied, not recomputed, so a copy of an unset code of 0 is still unset.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        if (other.recordingInstruction != null) {
          // The instruction is rebuilt through RecordingInstruction's copy constructor, so the
          // copy holds a distinct instruction object. A null instruction is left null.
          this.recordingInstruction = new RecordingInstruction(other.recordingInstruction);
        }
    }

    public RecordingInstructionResult deepCopy() {
        return new RecordingInstructionResult(this);
    }

    /**
     * Writing this public field directly bypasses the flag; setResultCode and clear are the paths
     * that update both.
     */
    @ThriftField(id = 1, isSetIndex = __RESULTCODE_ISSET_ID)
    public int resultCode;

    @ThriftField(id = 2)
    public RecordingInstruction recordingInstruction;


    public void clear() {
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.recordingInstruction = null;
    }


    public int getResultCode() {
        return this.resultCode;
    }

    /**
     * Marks the code as set even for 0, which is how a deliberate 0 is told apart from the default
     * after clear().
     */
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


    public RecordingInstruction getRecordingInstruction() {
        return this.recordingInstruction;
    }

    public void setRecordingInstruction(RecordingInstruction recordingInstruction) {
        this.recordingInstruction = recordingInstruction;
    }

    public void unsetRecordingInstruction() {
        this.recordingInstruction = null;
    }

    public boolean isSetRecordingInstruction() {
        return this.recordingInstruction != null;
    }

    /**
     * Only false acts, by dropping the instruction. True cannot create one, because presence is
     * defined by a non-null reference.
     */
    public void setRecordingInstructionIsSet(boolean value) {
        if (!value) {
            this.recordingInstruction = null;
        }
    }

    @Override
    public boolean equals(Object that)
    {
        if (that == null)
            return false;
        if (that instanceof RecordingInstructionResult) 
            return this.equals((RecordingInstructionResult)that);
        return false;
    }

    public boolean equals(RecordingInstructionResult that)
    {
        if (that == null)
            return false;

        // Presence is fixed at true, so the codes are compared by value alone, and the isset flag
        // plays no part in equality or in hashCode.
        boolean this_present_resultCode = true;
        boolean that_present_resultCode = true;
        boolean present_resultCode = this_present_resultCode && that_present_resultCode;

        if (present_resultCode && (this.resultCode != that.resultCode))
            return false;

        boolean this_present_recordingInstruction = this.recordingInstruction != null;
        boolean that_present_recordingInstruction = that.recordingInstruction != null;

        // Two null instructions are equal and a single null makes them unequal; otherwise
        // RecordingInstruction.equals decides.
        if (this_present_recordingInstruction || that_present_recordingInstruction) {
            if (!(this_present_recordingInstruction && that_present_recordingInstruction))
                return false;
            if (!this.recordingInstruction.equals(that.recordingInstruction))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        // The constant true keeps the hash layout fixed. With defaults 17 and 37, code 0 and no
        // instruction give 17*37+0 = 629, then 629*37+0 = 23273, then 23273*37+1 = 861102.
        builder.append(true);
        builder.append(this.resultCode);

        boolean present_recordingInstruction = this.recordingInstruction != null;
        builder.append(present_recordingInstruction);
        if (present_recordingInstruction)
            builder.append(this.recordingInstruction);

        return builder.toHashCode();
    }

    public int compareTo(Object o) {
        // Calls o.getClass() before any cast, so a null argument throws. An object of a different
        // class is ordered by its class name.
        if (!getClass().equals(o.getClass())) {
          return getClass().getName().compareTo(o.getClass().getName());
        }

        int lastComparison = 0;
        RecordingInstructionResult other = (RecordingInstructionResult)o;
        
        // An unset code orders before a set one, and the two codes are compared only once both
        // flags are true.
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
        // A null instruction orders before a present one, and two present ones use
        // RecordingInstruction.compareTo.
        lastComparison = TBaseHelper.compareTo(this.recordingInstruction != null, other.recordingInstruction != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.recordingInstruction != null) {
            lastComparison = this.recordingInstruction.compareTo(other.recordingInstruction);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * The body is empty because no field is required, so validation never fails.
     */
    public void validate()
            throws TException
    {
    }

    @Override
    public String toString() {
        // A fresh object prints as RecordingInstructionResult(resultCode:0,
        // recordingInstruction:null); the code prints whether or not it is set.
        StringBuffer sb = new StringBuffer("RecordingInstructionResult(");
        sb.append("resultCode:");
        sb.append(this.resultCode);

        sb.append(", ");
        sb.append("recordingInstruction:");
        if (this.recordingInstruction == null) {
            sb.append("null");
        } else {
            sb.append(this.recordingInstruction);
        }
        sb.append(")");
        return sb.toString();
    }

}
