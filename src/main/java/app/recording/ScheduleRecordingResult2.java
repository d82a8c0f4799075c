/*
 * Carries the outcome of a request to schedule a recording: an int result code, an instruction id
 * string, and optional ConflictDescription and RecordingInstruction objects. Because an int cannot
 * be null, a one-slot boolean array records whether resultCode was set, while each of the three
 * reference fields counts as set whenever it is non-null. Constructors, setters and clear keep the
 * flag in step with the code. equals and hashCode look at values only, whereas compareTo orders by
 * the flag first and then walks the fields in field-id order.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;

/**
 * Specifies the result of a scheduled recording request.
 */
public class ScheduleRecordingResult2 {
  
  /**
   * isSetIndex 0 points at RESULT_CODE_ISSET_ID, the only slot in __isset_vector; fields 2 to 4
   * carry no index because null already marks them unset.
   */
  @com.amazon.whisperplay.thrift.ThriftField(isSetIndex = 0, id = 1)
  public int resultCode;
  
  @com.amazon.whisperplay.thrift.ThriftField(id = 2)
  public String recordingInstructionId;
  
  @com.amazon.whisperplay.thrift.ThriftField(id = 3)
  public ConflictDescription conflictDescription;
  
  @com.amazon.whisperplay.thrift.ThriftField(id = 4)
  public RecordingInstruction recordingInstruction;
  
  /**
   * Slot of the resultCode flag; no other field uses the vector.
   */
  private static final int RESULT_CODE_ISSET_ID = 0;
  // Tracks whether the primitive resultCode field has been set.
  private boolean[] __isset_vector;
  
  public ScheduleRecordingResult2()
  {
    __isset_vector = new boolean[1]; 
  }
  
  /**
   * Sets the resultCode flag unconditionally, so a code of 0 passed here still reports
   * isSetResultCode true, unlike a default-constructed instance.
   */
  public ScheduleRecordingResult2(int resultCode, String recordingInstructionId, ConflictDescription conflictDescription, RecordingInstruction recordingInstruction)
  {
    this();
    this.resultCode = resultCode;
    __isset_vector[RESULT_CODE_ISSET_ID] = true;        
    this.recordingInstructionId = recordingInstructionId;
    this.conflictDescription = conflictDescription;
    this.recordingInstruction = recordingInstruction;
  }

  /**
   * Copy constructor: allocates its own one-slot flag array rather than calling this(), then
   * copies the other's flag. The id string is shared directly since Java strings are immutable,
   * while the two object fields are rebuilt through their own copy constructors, so the copy holds
   * different references for them.
   */
  public ScheduleRecordingResult2(ScheduleRecordingResult2 other) 
  {    
    __isset_vector = new boolean[1]; 
    System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
    this.resultCode = other.resultCode;
    if (other.recordingInstructionId != null) {
      this.recordingInstructionId = other.recordingInstructionId;
    }
    if (other.conflictDescription != null) {
      this.conflictDescription = new ConflictDescription(other.conflictDescription);
    }
    if (other.recordingInstruction != null) {
      this.recordingInstruction = new RecordingInstruction(other.recordingInstruction);
    }
  }
  
  public ScheduleRecordingResult2 deepCopy() {
    return new ScheduleRecordingResult2(this);
  }

  /**
   * Order does not matter here because the flag and the value are independent; afterwards every
   * getter returns 0 or null, as on a fresh instance.
   */
  public void clear() 
  {
    setResultCodeIsSet(false);
    this.resultCode = 0;
    this.recordingInstructionId = null;
    this.conflictDescription = null;
    this.recordingInstruction = null;
  }

  public int getResultCode() 
  {
    return this.resultCode;
  }

  public void setResultCode(int resultCode) 
  {
    this.resultCode = resultCode;
    __isset_vector[RESULT_CODE_ISSET_ID] = true;
  }

  /**
   * Clears only the flag; the stored code stays, so getResultCode still returns the old value and
   * equals and hashCode still see it.
   */
  public void unsetResultCode() {
    __isset_vector[RESULT_CODE_ISSET_ID] = false;
  }

  public boolean isSetResultCode() {
    return __isset_vector[RESULT_CODE_ISSET_ID];
  }

  public void setResultCodeIsSet(boolean value) {
    __isset_vector[RESULT_CODE_ISSET_ID] = value;
  }

  public String getRecordingInstructionId() 
  {
    return this.recordingInstructionId;
  }

  public void setRecordingInstructionId(String recordingInstructionId) 
  {
    this.recordingInstructionId = recordingInstructionId;
  }

  public void unsetRecordingInstructionId() {
    this.recordingInstructionId = null;
  }

  public boolean isSetRecordingInstructionId() {
    return this.recordingInstructionId != null;
  }

  /**
   * true is ignored because presence of a reference field is just a non-null value; false nulls
   * the field. The same holds for the two IsSet setters below.
   */
  public void setRecordingInstructionIdIsSet(boolean value) {
    if (!value) {
      this.recordingInstructionId = null;
    }
  }

  public ConflictDescription getConflictDescription() 
  {
    return this.conflictDescription;
  }

  public void setConflictDescription(ConflictDescription conflictDescription) 
  {
    this.conflictDescription = conflictDescription;
  }

  public void unsetConflictDescription() {
    this.conflictDescription = null;
  }

  public boolean isSetConflictDescription() {
    return this.conflictDescription != null;
  }

  public void setConflictDescriptionIsSet(boolean value) {
    if (!value) {
      this.conflictDescription = null;
    }
  }

  public RecordingInstruction getRecordingInstruction() 
  {
    return this.recordingInstruction;
  }

  public void setRecordingInstruction(RecordingInstruction recordingInstruction) 
  {
    this.recordingInstruction = recordingInstruction;
  }

  public void unsetRecordingInstruction() {
    this.recordingInstruction = null;
  }

  public boolean isSetRecordingInstruction() {
    return this.recordingInstruction != null;
  }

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
    if (that instanceof ScheduleRecordingResult2) {
      return this.equals((ScheduleRecordingResult2) that);
    }
    return false;
  }
  
  /**
   * Compares the code without its flag, so an unset code and an explicit 0 are equal. Each
   * reference field then goes through the same check: both null passes, exactly one null fails,
   * and otherwise the field's own equals decides; the first mismatch returns false.
   */
  public boolean equals(ScheduleRecordingResult2 that) {
    if (that == null) {
      return false;
    }
    if (this.resultCode != that.resultCode) {
      return false;
    }
    boolean this_present_recordingInstructionId = true && (this.recordingInstructionId != null);
    boolean that_present_recordingInstructionId = true && (that.recordingInstructionId != null);
    if (this_present_recordingInstructionId || that_present_recordingInstructionId) {
      if (!(this_present_recordingInstructionId && that_present_recordingInstructionId)) {
        return false;
      }
      if (!this.recordingInstructionId.equals(that.recordingInstructionId)) {
        return false;
      }
    }    
  
    boolean this_present_conflictDescription = true && (this.conflictDescription != null);
    boolean that_present_conflictDescription = true && (that.conflictDescription != null);
    if (this_present_conflictDescription || that_present_conflictDescription) {
      if (!(this_present_conflictDescription && that_present_conflictDescription)) {
        return false;
      }
      if (!this.conflictDescription.equals(that.conflictDescription)) {
        return false;
      }
    }    
  
    boolean this_present_recordingInstruction = true && (this.recordingInstruction != null);
    boolean that_present_recordingInstruction = true && (that.recordingInstruction != null);
    if (this_present_recordingInstruction || that_present_recordingInstruction) {
      if (!(this_present_recordingInstruction && that_present_recordingInstruction)) {
        return false;
      }
      if (!this.recordingInstruction.equals(that.recordingInstruction)) {
        return false;
      }
    }    
  
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: a constant true, the code, then for each reference field a presence boolean
    // followed by the value only when present. For example, an instance with only
    // recordingInstruction set appends true, the code, false, false, true and the instruction.
    HashCodeBuilder builder = new HashCodeBuilder();
  
    builder.append(true);
    builder.append(this.resultCode);

    boolean present_recordingInstructionId = true && (this.recordingInstructionId != null);
    builder.append(present_recordingInstructionId);
    if (present_recordingInstructionId) {
      builder.append(this.recordingInstructionId);
    }

    boolean present_conflictDescription = true && (this.conflictDescription != null);
    builder.append(present_conflictDescription);
    if (present_conflictDescription) {
      builder.append(this.conflictDescription);
    }

    boolean present_recordingInstruction = true && (this.recordingInstruction != null);
    builder.append(present_recordingInstruction);
    if (present_recordingInstruction) {
      builder.append(this.recordingInstruction);
    }

    return builder.toHashCode();
  }

  /**
   * Returns the first non-zero step of a fixed chain: resultCode flag, then the code only when
   * set, then presence and value of recordingInstructionId, conflictDescription and
   * recordingInstruction in turn. Presence is compared before value so a null field is never
   * dereferenced: when both are null the value step is skipped, and when only one is, true ranks
   * above false and decides. otherObj must be non-null; an object of another class orders by class
   * name.
   */
  public int compareTo(Object otherObj) {
    if (!getClass().equals(otherObj.getClass())) {
      return getClass().getName().compareTo(otherObj.getClass().getName());
    }

    ScheduleRecordingResult2 other = (ScheduleRecordingResult2)otherObj;
    int lastComparison = 0;

    lastComparison = TBaseHelper.compareTo(__isset_vector[RESULT_CODE_ISSET_ID], other.__isset_vector[RESULT_CODE_ISSET_ID]);
    if (lastComparison != 0) {
      return lastComparison;
    }

    if (__isset_vector[RESULT_CODE_ISSET_ID]) {
      lastComparison = TBaseHelper.compareTo(this.resultCode, other.resultCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = TBaseHelper.compareTo(this.recordingInstructionId != null, other.recordingInstructionId != null);
    if (lastComparison != 0) {
      return lastComparison;
    }

    if (this.recordingInstructionId != null) {
      // String ids compare lexicographically, so an id of "a10" sorts before "a9".
      lastComparison = TBaseHelper.compareTo(this.recordingInstructionId, other.recordingInstructionId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = TBaseHelper.compareTo(this.conflictDescription != null, other.conflictDescription != null);
    if (lastComparison != 0) {
      return lastComparison;
    }

    if (this.conflictDescription != null) {
      lastComparison = this.conflictDescription.compareTo(other.conflictDescription);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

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

  @Override
  public String toString() 
  {
    // Prints resultCode even when its flag is unset, so an unset code shows as 0; null reference
    // fields print as the word null.
    StringBuffer sb = new StringBuffer("ScheduleRecordingResult2(");

    sb.append("resultCode:");
    sb.append(this.resultCode);
    sb.append(", ");
    sb.append("recordingInstructionId:");
    if (this.recordingInstructionId == null) {
      sb.append("null");
    } else {
      sb.append(this.recordingInstructionId);
    }
    sb.append(", ");
    sb.append("conflictDescription:");
    if (this.conflictDescription == null) {
      sb.append("null");
    } else {
      sb.append(this.conflictDescription);
    }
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

  /**
   * Contains no checks, so every field combination, including all fields null, passes.
   */
  public void validate() throws TException {
  }
}
