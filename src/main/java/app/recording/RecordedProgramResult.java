/*
 * A Thrift result struct that pairs an int resultCode with an optional RecordedProgram and follows
 * the same layout as RecordedProgramListResult. Set state for resultCode sits in the private
 * __isset_vector, while the program counts as present exactly when it is non-null. equals and
 * hashCode compare resultCode by value only, and compareTo orders by the flag before the value.
 */
package app.recording;

public class RecordedProgramResult {
  /**
   * isSetIndex 0 matches __RESULTCODE_ISSET_ID, which indexes the flag array for this field.
   */
  @com.amazon.whisperplay.thrift.ThriftField(id = 1, isSetIndex = 0) public int resultCode;
  @com.amazon.whisperplay.thrift.ThriftField(id = 2) public RecordedProgram recordedProgram;

  public RecordedProgramResult() {
    // The flag starts false, so a no-arg instance reports resultCode unset while holding 0.
    this.__isset_vector = new boolean[1];
  }

  public RecordedProgramResult(
          int resultCode,
           RecordedProgram recordedProgram)
  {
    this();
    this.resultCode = resultCode;
    // Set even when resultCode is 0.
    setResultCodeIsSet(true);
    this.recordedProgram = recordedProgram;
  }

  public RecordedProgramResult(RecordedProgramResult other) {
    this.__isset_vector = new boolean[1];
    // Copying the flag array keeps the copy's set state identical to the source.
    System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
    this.resultCode = other.resultCode;
    if (other.recordedProgram != null) {
      // Copies the program through its copy constructor rather than sharing it; a null program
      // stays null.
      this.recordedProgram = new RecordedProgram(other.recordedProgram);
    }
  }

  public RecordedProgramResult deepCopy() {
    return new RecordedProgramResult(this);
  }

  public void clear() {
    // Clears the flag as well as zeroing the value, so isSetResultCode() is false afterwards.
    setResultCodeIsSet(false);
    this.resultCode = 0;
    this.recordedProgram = null;
  }

  public int getResultCode() {
    return this.resultCode;
  }

  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
    setResultCodeIsSet(true);
  }

  public void unsetResultCode() {
    // Only the flag changes; getResultCode() still returns the previous value.
    this.__isset_vector[__RESULTCODE_ISSET_ID] = false;
  }

  public boolean isSetResultCode() {
    return this.__isset_vector[__RESULTCODE_ISSET_ID];
  }

  public void setResultCodeIsSet(boolean value) {
    this.__isset_vector[__RESULTCODE_ISSET_ID] = value;
  }

  public RecordedProgram getRecordedProgram() {
    return this.recordedProgram;
  }

  public void setRecordedProgram(RecordedProgram recordedProgram) {
    this.recordedProgram = recordedProgram;
  }

  public void unsetRecordedProgram() {
    this.recordedProgram = null;
  }

  public boolean isSetRecordedProgram() {
    return this.recordedProgram != null;
  }

  public void setRecordedProgramIsSet(boolean value) {
    // true is ignored; presence cannot be turned on without supplying a program.
    if (!value) {
      this.recordedProgram = null;
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }
    if (that instanceof RecordedProgramResult)
      return this.equals((RecordedProgramResult)that);
    return false;
  }

  public boolean equals(RecordedProgramResult that) {
    if (that == null) {
      return false;
    }

    // Always present, so the flags are ignored here: two instances with code 7, one flagged and
    // one not, compare equal.
    boolean this_present_resultCode = true;
    boolean that_present_resultCode = true;
    if (this_present_resultCode || that_present_resultCode) {
      if (!(this_present_resultCode && that_present_resultCode)) {
        return false;
      }
      if (this.resultCode != that.resultCode) {
        return false;
      }
    }

    // Unequal when exactly one side is null, equal when both are null, and otherwise
    // RecordedProgram.equals decides.
    boolean this_present_recordedProgram = (this.recordedProgram != null);
    boolean that_present_recordedProgram = (that.recordedProgram != null);
    if (this_present_recordedProgram || that_present_recordedProgram) {
      if (!(this_present_recordedProgram && that_present_recordedProgram)) {
        return false;
      }
      if (!this.recordedProgram.equals(that.recordedProgram)) {
        return false;
      }
    }

    return true;
  }

  @Override
  public int hashCode() {
    org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();

    // The flag never enters the hash, which keeps it consistent with equals.
    boolean present_resultCode = true;
    builder.append(present_resultCode);
    if (present_resultCode)
      builder.append(resultCode);

    boolean present_recordedProgram = (this.recordedProgram != null);
    builder.append(present_recordedProgram);
    if (present_recordedProgram)
      builder.append(recordedProgram);

    return builder.toHashCode();
  }

  public int compareTo(Object other_) {
    // other_ must not be null; for different classes the class names decide the order.
    if (!this.getClass().equals(other_.getClass())) {
      return this.getClass().getName().compareTo(other_.getClass().getName());
    }

    int lastComparison = 0;
    RecordedProgramResult typedOther = (RecordedProgramResult) other_;

    // Unset sorts before set because false orders before true; the values are compared only when
    // both flags are set.
    lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.__isset_vector[__RESULTCODE_ISSET_ID], typedOther.__isset_vector[__RESULTCODE_ISSET_ID]);
    if (lastComparison != 0) {
      return lastComparison;
    }

    if (this.__isset_vector[__RESULTCODE_ISSET_ID]) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.resultCode, typedOther.resultCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    // Null sorts first; when presence differs the method returns here, so the delegated call sees
    // null on neither side.
    lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.recordedProgram != null, typedOther.recordedProgram != null);
    if (lastComparison != 0) {
      return lastComparison;
    }

    if (this.recordedProgram != null) {
      lastComparison = this.recordedProgram.compareTo(typedOther.recordedProgram);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    return 0;
  }

  @Override
  public String toString() {
    java.lang.StringBuffer sb = new java.lang.StringBuffer("RecordedProgramResult(");

    sb.append("resultCode:");
    // Shows the stored value regardless of the flag.
    sb.append(this.resultCode);

    sb.append(", ");
    sb.append("recordedProgram:");
    if (this.recordedProgram == null) {
      sb.append("null");
    } else {
      sb.append(this.recordedProgram);
    }

    sb.append(")");
    return sb.toString();
  }

  /**
   * Empty, so validation always passes.
   */
  public void validate() throws org.apache.thrift.TException {
  }

  private static final int __RESULTCODE_ISSET_ID = 0;
  private boolean[] __isset_vector;
}
