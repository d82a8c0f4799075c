/*
 * Carries the outcome of a network-information request: an int result code and an optional
 * NetworkInformation. Because an int cannot be null, a one-slot boolean array records whether
 * resultCode was set, while networkInformation counts as set whenever it is non-null. The
 * constructors, setters and clear keep that flag in step with the field; equals and hashCode
 * compare values only, whereas compareTo also orders by the flag.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;

/**
 * The result of a request to get network information.
 */
public class GetNetworkInformationResult {
  
  /**
   * isSetIndex 0 matches RESULT_CODE_ISSET_ID, tying this field to the single flag slot in
   * __isset_vector.
   */
  @com.amazon.whisperplay.thrift.ThriftField(isSetIndex = 0, id = 1)
  public int resultCode;
  
  @com.amazon.whisperplay.thrift.ThriftField(id = 2)
  public NetworkInformation networkInformation;
  
  private static final int RESULT_CODE_ISSET_ID = 0;
  // Tracks whether the primitive resultCode field has been set.
  private boolean[] __isset_vector;
  
  public GetNetworkInformationResult()
  {
    __isset_vector = new boolean[1]; 
  }
  
  /**
   * Marks resultCode as set even when it is 0, unlike the no-argument constructor, which leaves
   * the flag false.
   */
  public GetNetworkInformationResult(int resultCode, NetworkInformation networkInformation)
  {
    this();
    this.resultCode = resultCode;
    __isset_vector[RESULT_CODE_ISSET_ID] = true;        
    this.networkInformation = networkInformation;
  }

  /**
   * Copy constructor: sizes its own flag array instead of calling this(), then copies the other's
   * flag so the set state survives the copy; networkInformation is rebuilt through
   * NetworkInformation's copy constructor, so the copy does not hold the same reference.
   */
  public GetNetworkInformationResult(GetNetworkInformationResult other) 
  {    
    __isset_vector = new boolean[1]; 
    System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
    this.resultCode = other.resultCode;
    if (other.networkInformation != null) {
      this.networkInformation = new NetworkInformation(other.networkInformation);
    }
  }
  
  public GetNetworkInformationResult deepCopy() {
    return new GetNetworkInformationResult(this);
  }

  public void clear() 
  {
    setResultCodeIsSet(false);
    this.resultCode = 0;
    this.networkInformation = null;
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

  public void unsetResultCode() {
    __isset_vector[RESULT_CODE_ISSET_ID] = false;
  }

  public boolean isSetResultCode() {
    return __isset_vector[RESULT_CODE_ISSET_ID];
  }

  public void setResultCodeIsSet(boolean value) {
    __isset_vector[RESULT_CODE_ISSET_ID] = value;
  }

  public NetworkInformation getNetworkInformation() 
  {
    return this.networkInformation;
  }

  public void setNetworkInformation(NetworkInformation networkInformation) 
  {
    this.networkInformation = networkInformation;
  }

  public void unsetNetworkInformation() {
    this.networkInformation = null;
  }

  public boolean isSetNetworkInformation() {
    return this.networkInformation != null;
  }

  /**
   * Passing true does nothing, since an object field counts as present only when it is non-null;
   * false clears it.
   */
  public void setNetworkInformationIsSet(boolean value) {
    if (!value) {
      this.networkInformation = null;
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }
    if (that instanceof GetNetworkInformationResult) {
      return this.equals((GetNetworkInformationResult) that);
    }
    return false;
  }
  
  /**
   * The resultCode flag is not consulted, so an unset code and an explicit 0 compare equal. Two
   * null networkInformation values match; one null and one non-null do not.
   */
  public boolean equals(GetNetworkInformationResult that) {
    if (that == null) {
      return false;
    }
    if (this.resultCode != that.resultCode) {
      return false;
    }
    boolean this_present_networkInformation = true && (this.networkInformation != null);
    boolean that_present_networkInformation = true && (that.networkInformation != null);
    if (this_present_networkInformation || that_present_networkInformation) {
      if (!(this_present_networkInformation && that_present_networkInformation)) {
        return false;
      }
      if (!this.networkInformation.equals(that.networkInformation)) {
        return false;
      }
    }    
  
    return true;
  }

  /**
   * Appends what equals checks, in a fixed order: a constant true, the code, then a presence flag
   * and, only when present, the nested object, so a null networkInformation adds just false.
   */
  @Override
  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();
  
    builder.append(true);
    builder.append(this.resultCode);

    boolean present_networkInformation = true && (this.networkInformation != null);
    builder.append(present_networkInformation);
    if (present_networkInformation) {
      builder.append(this.networkInformation);
    }

    return builder.toHashCode();
  }

  /**
   * Returns the first non-zero step: resultCode flag, then the code only when set, then
   * networkInformation presence and value. A result with code 5 set sorts after one with the code
   * unset, since true ranks above false. otherObj must be non-null; an object of another class
   * orders by class name.
   */
  public int compareTo(Object otherObj) {
    if (!getClass().equals(otherObj.getClass())) {
      return getClass().getName().compareTo(otherObj.getClass().getName());
    }

    GetNetworkInformationResult other = (GetNetworkInformationResult)otherObj;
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

    lastComparison = TBaseHelper.compareTo(this.networkInformation != null, other.networkInformation != null);
    if (lastComparison != 0) {
      return lastComparison;
    }

    if (this.networkInformation != null) {
      lastComparison = this.networkInformation.compareTo(other.networkInformation);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    return 0;
  }

  @Override
  public String toString() 
  {
    StringBuffer sb = new StringBuffer("GetNetworkInformationResult(");

    sb.append("resultCode:");
    sb.append(this.resultCode);
    sb.append(", ");
    sb.append("networkInformation:");
    if (this.networkInformation == null) {
      sb.append("null");
    } else {
      sb.append(this.networkInformation);
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
  }
}
