/*
 * A Thrift result struct that pairs an int resultCode with an optional RecordedProgramList,
 * serialized through the ThriftField annotations on its two public fields. The set state of
 * resultCode is kept in the private __isset_vector, while the list counts as set exactly when it
 * is non-null. Setters, unsetters and clear() keep the flag and the fields in step. equals and
 * hashCode compare resultCode by value and ignore the flag, whereas compareTo orders by the flag
 * first.
 */
package app.recording;

public class RecordedProgramListResult {
  /**
   * isSetIndex 0 matches __RESULTCODE_ISSET_ID, so this field's set state lives in __isset_vector;
   * an int cannot be null, so a value of 0 alone cannot tell unset from set to 0.
   */
  @com.amazon.whisperplay.thrift.ThriftField(id = 1, isSetIndex = 0) public int resultCode;
  /**
   * Has no isset slot; presence is judged only by whether the reference is null.
   */
  @com.amazon.whisperplay.thrift.ThriftField(id = 2) public RecordedProgramList recordedProgramList;

  public RecordedProgramListResult() {
    // One slot is enough because resultCode is the only primitive field; it starts false, so a
    // fresh instance reports resultCode unset even though its value is 0.
    this.__isset_vector = new boolean[1];
  }

  public RecordedProgramListResult(
          int resultCode,
           RecordedProgramList recordedProgramList)
  {
    this();
    this.resultCode = resultCode;
    // Marks resultCode set even when the passed value is 0.
    setResultCodeIsSet(true);
    this.recordedProgramList = recordedProgramList;
  }

  public RecordedProgramListResult(RecordedProgramListResult other) {
    this.__isset_vector = new boolean[1];
    // Copies the flags as well, so the copy reports the same set state as the source.
    System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
    this.resultCode = other.resultCode;
    if (other.recordedProgramList != null) {
      // Builds a new list through its copy constructor instead of sharing the reference; a null
      // list stays null.
      this.recordedProgramList = new RecordedProgramList(other.recordedProgramList);
    }
  }

  public RecordedProgramListResult deepCopy() {
    return new RecordedProgramListResult(this);
  }

  public void clear() {
    // Afterwards isSetResultCode() is false and getRecordedProgramList() returns null.
    setResultCodeIsSet(false);
    this.resultCode = 0;
    this.recordedProgramList = null;
  }

  public int getResultCode() {
    return this.resultCode;
  }

  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
    setResultCodeIsSet(true);
  }

  public void unsetResultCode() {
    // Clears only the flag; the stored int keeps its value, and getResultCode() still returns it.
    this.__isset_vector[__RESULTCODE_ISSET_ID] = false;
  }

  public boolean isSetResultCode() {
    return this.__isset_vector[__RESULTCODE_ISSET_ID];
  }

  public void setResultCodeIsSet(boolean value) {
    this.__isset_vector[__RESULTCODE_ISSET_ID] = value;
  }

  public RecordedProgramList getRecordedProgramList() {
    return this.recordedProgramList;
  }

  public void setRecordedProgramList(RecordedProgramList recordedProgramList) {
    this.recordedProgramList = recordedProgramList;
  }

  public void unsetRecordedProgramList() {
    this.recordedProgramList = null;
  }

  public boolean isSetRecordedProgramList() {
    return this.recordedProgramList != null;
  }

  public void setRecordedProgramListIsSet(boolean value) {
    // Passing true changes nothing, because presence follows the reference; a list can only be
    // made present through the setter or a constructor.
    if (!value) {
      this.recordedProgramList = null;
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }
    if (that instanceof RecordedProgramListResult)
      return this.equals((RecordedProgramListResult)that);
    return false;
  }

  public boolean equals(RecordedProgramListResult that) {
    if (that == null) {
      return false;
    }

    // resultCode always counts as present, so the stored ints are compared whatever the flags say;
    // an instance with code 0 set and one with code 0 unset are equal.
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

    // Both null counts as equal, null on one side only as unequal, and otherwise the lists' own
    // equals decides.
    boolean this_present_recordedProgramList = (this.recordedProgramList != null);
    boolean that_present_recordedProgramList = (that.recordedProgramList != null);
    if (this_present_recordedProgramList || that_present_recordedProgramList) {
      if (!(this_present_recordedProgramList && that_present_recordedProgramList)) {
        return false;
      }
      if (!this.recordedProgramList.equals(that.recordedProgramList)) {
        return false;
      }
    }

    return true;
  }

  @Override
  public int hashCode() {
    org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();

    // Mirrors equals: a constant true and then the value, so the isset flag never affects the
    // hash.
    boolean present_resultCode = true;
    builder.append(present_resultCode);
    if (present_resultCode)
      builder.append(resultCode);

    boolean present_recordedProgramList = (this.recordedProgramList != null);
    builder.append(present_recordedProgramList);
    if (present_recordedProgramList)
      builder.append(recordedProgramList);

    return builder.toHashCode();
  }

  public int compareTo(Object other_) {
    // other_ must be non-null, since getClass() would throw on null; objects of different classes
    // are ordered by class name.
    if (!this.getClass().equals(other_.getClass())) {
      return this.getClass().getName().compareTo(other_.getClass().getName());
    }

    int lastComparison = 0;
    RecordedProgramListResult typedOther = (RecordedProgramListResult) other_;

    // TBaseHelper orders false before true, so an unset resultCode sorts before a set one; values
    // are compared only when both are set, e.g. an unset 5 against a set 3 gives a negative
    // result.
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

    // A null list sorts before a non-null one; at the next step both sides are null or both
    // non-null, so the delegated compareTo never receives null.
    lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.recordedProgramList != null, typedOther.recordedProgramList != null);
    if (lastComparison != 0) {
      return lastComparison;
    }

    if (this.recordedProgramList != null) {
      lastComparison = this.recordedProgramList.compareTo(typedOther.recordedProgramList);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    return 0;
  }

  @Override
  public String toString() {
    java.lang.StringBuffer sb = new java.lang.StringBuffer("RecordedProgramListResult(");

    sb.append("resultCode:");
    // Prints the stored value even when the flag is unset.
    sb.append(this.resultCode);

    sb.append(", ");
    sb.append("recordedProgramList:");
    if (this.recordedProgramList == null) {
      sb.append("null");
    } else {
      sb.append(this.recordedProgramList);
    }

    sb.append(")");
    return sb.toString();
  }

  /**
   * Performs no checks, so it never throws.
   */
  public void validate() throws org.apache.thrift.TException {
  }

  private static final int __RESULTCODE_ISSET_ID = 0;
  private boolean[] __isset_vector;
}
