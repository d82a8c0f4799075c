/*
 * Carries two int results, resultCode and executionResult, as a Thrift-style struct, with a
 * two-slot issetVector recording whether each has been assigned, since a primitive cannot be null.
 * The value constructor and setters mark a slot set, while clear and the unset methods drop it,
 * and the copy constructor carries over both values and both slots. equals and hashCode look only
 * at the two values, whereas compareTo weighs each field's set flag before its value.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;

public class DiskFormatResult
{
  /**
   * isSetIndex=0 ties resultCode to slot 0 of issetVector, the slot the resultCode flag methods
   * read and write; executionResult below uses slot 1.
   */
  @ThriftField(id=1, isSetIndex=0)
  public int resultCode;
  @ThriftField(id=2, isSetIndex=1)
  public int executionResult;
  /**
   * Slot indexes into issetVector; the flag methods index the array with the literals 0 and 1,
   * which match these values.
   */
  private static final int RESULT_CODE_ISSET_ID = 0;
  private static final int EXECUTION_RESULT_ISSET_ID = 1;
  // Tracks which primitive fields have been explicitly set.
  private boolean[] issetVector;

  public DiskFormatResult()
  {
    // Both slots start false, so a new object reports neither field as set even though both read
    // as 0.
    this.issetVector = new boolean[2];
  }

  public DiskFormatResult(int resultCode, int executionResult) {
    this();
    this.resultCode = resultCode;
    setResultCodeIsSet(true);
    this.executionResult = executionResult;
    setExecutionResultIsSet(true);
  }

  public DiskFormatResult(DiskFormatResult other) {
    this.issetVector = new boolean[2];
    // Copying the flags makes the copy report the same set state as the source, not just the same
    // numbers.
    System.arraycopy(other.issetVector, 0, this.issetVector, 0, other.issetVector.length);
    this.resultCode = other.resultCode;
    this.executionResult = other.executionResult;
  }

  public DiskFormatResult deepCopy() {
    return new DiskFormatResult(this);
  }

  /**
   * Resets both the flag and the value, so afterwards each isSet method returns false and each
   * getter returns 0.
   */
  public void clear() {
    setResultCodeIsSet(false);
    this.resultCode = 0;
    setExecutionResultIsSet(false);
    this.executionResult = 0;
  }

  public int getResultCode() {
    return this.resultCode;
  }

  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
    setResultCodeIsSet(true);
  }

  /**
   * Only the flag is cleared; resultCode keeps its value, which equals, hashCode and toString
   * still use.
   */
  public void unsetResultCode() {
    this.issetVector[0] = false;
  }

  public boolean isSetResultCode() {
    return this.issetVector[0];
  }

  public void setResultCodeIsSet(boolean value) {
    this.issetVector[0] = value;
  }

  public int getExecutionResult() {
    return this.executionResult;
  }

  public void setExecutionResult(int executionResult) {
    this.executionResult = executionResult;
    setExecutionResultIsSet(true);
  }

  public void unsetExecutionResult() {
    this.issetVector[1] = false;
  }

  public boolean isSetExecutionResult() {
    return this.issetVector[1];
  }

  public void setExecutionResultIsSet(boolean value) {
    this.issetVector[1] = value;
  }

  public boolean equals(Object that)
  {
    if (null == that) return false;
    if ((that instanceof DiskFormatResult)) {
      return equals((DiskFormatResult)that);
    }
    return false;
  }

  /**
   * Both presence locals are constant true for these primitives, so each guard is always entered
   * and the method reduces to comparing the two ints; the set flags are never consulted, so a
   * cleared object and a new one (both 0, 0) are equal.
   */
  public boolean equals(DiskFormatResult that) {
    if (null == that) return false;
    boolean this_present_resultCode = true;
    boolean that_present_resultCode = true;
    if ((this_present_resultCode) || (that_present_resultCode)) {
      if ((!this_present_resultCode) || (!that_present_resultCode)) return false;
      if (this.resultCode != that.resultCode) return false;
    }
    boolean this_present_executionResult = true;
    boolean that_present_executionResult = true;
    if ((this_present_executionResult) || (that_present_executionResult)) {
      if ((!this_present_executionResult) || (!that_present_executionResult)) return false;
      if (this.executionResult != that.executionResult) return false;
    }
    return true;
  }

  public int hashCode() {
    // Appends true and then the value for each field, matching equals, which likewise ignores the
    // flags.
    HashCodeBuilder builder = new HashCodeBuilder();

    boolean present_resultCode = true;
    builder.append(present_resultCode);
    if (present_resultCode) builder.append(this.resultCode);
    boolean present_executionResult = true;
    builder.append(present_executionResult);
    if (present_executionResult) builder.append(this.executionResult);
    return builder.toHashCode();
  }

  public int compareTo(Object other) {
    // Objects of other classes are ordered by class name; a null argument throws
    // NullPointerException from other.getClass().
    if (!getClass().equals(other.getClass()))
      return getClass().getName().compareTo(other.getClass().getName());

    DiskFormatResult otherTyped = (DiskFormatResult)other;

    int lastComparison = 0;

    // Flags decide before values: TBaseHelper orders false before true, so an object with
    // resultCode unset sorts before one with it set, whatever the numbers.
    lastComparison = TBaseHelper.compareTo(isSetResultCode(), otherTyped.isSetResultCode()); if (lastComparison != 0) return lastComparison;
    if (isSetResultCode()) {
      lastComparison = TBaseHelper.compareTo(this.resultCode, otherTyped.resultCode); if (lastComparison != 0) return lastComparison;
    }
    lastComparison = TBaseHelper.compareTo(isSetExecutionResult(), otherTyped.isSetExecutionResult()); if (lastComparison != 0) return lastComparison;
    if (isSetExecutionResult()) {
      lastComparison = TBaseHelper.compareTo(this.executionResult, otherTyped.executionResult); if (lastComparison != 0) return lastComparison;
    }
    return 0;
  }

  public String toString() {
    // Both values are printed whether or not their flags are set.
    StringBuffer sb = new StringBuffer("DiskFormatResult(");
    sb.append("resultCode:");
    sb.append(this.resultCode);
    sb.append(", ");
    sb.append("executionResult:");
    sb.append(this.executionResult);
    sb.append(")");
    return sb.toString();
  }

  /**
   * No fields are checked; this returns normally for any state.
   */
  public void validate()
    throws TException
  {
  }
}
