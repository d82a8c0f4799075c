/*
 * Holds a protocol version as three int parts (major, minor, sub) plus a version string and an
 * extra query string, laid out as Thrift fields. Presence of each int part is tracked in the
 * shared __isset_vector array, while each string counts as present when non-null. Setters store a
 * value and mark it present; the unset methods clear only the presence marker. equals, compareTo
 * and toString walk the fields in id order and consider only those present.
 */
package com.amazon.storm.lightning.services.v2;

public class ProtocolVersionInfo
{
  /**
   * These constants name slots 0 to 2 of __isset_vector and match each field's isSetIndex, but the
   * accessors below index the array with literal numbers instead.
   */
  private static final int __MAJORVERSION_ISSET_ID = 0;
  private static final int __MINORVERSION_ISSET_ID = 1;
  private static final int __SUBVERSION_ISSET_ID = 2;

  /**
   * A primitive int is never null, so whether it was assigned is recorded in __isset_vector at the
   * slot given by isSetIndex.
   */
  @com.amazon.whisperplay.thrift.ThriftField( id = 1, isSetIndex = 0) public int majorVersion;
  @com.amazon.whisperplay.thrift.ThriftField( id = 2, isSetIndex = 1) public int minorVersion;
  @com.amazon.whisperplay.thrift.ThriftField( id = 3, isSetIndex = 2) public int subVersion;
  /**
   * The string fields have no isset slot; null means absent.
   */
  @com.amazon.whisperplay.thrift.ThriftField( id = 4) public String versionString;
  @com.amazon.whisperplay.thrift.ThriftField( id = 5) public String queryExtra;

  /**
   * The defaults assigned here leave all three flags false. For example, two fresh objects still
   * compare equal after one has its public majorVersion field written directly to 3, because no
   * setter marked it present.
   */
  public ProtocolVersionInfo()
  {
    __isset_vector = new boolean[3];
    majorVersion = 2;
    minorVersion = 8;
    subVersion = 0;
    versionString = "Lightning 2.8.0";
    queryExtra = "";
  }

  /**
   * The flag array is copied before the values, so presence carries over exactly. Strings are
   * shared by reference, which needs no copy because String is immutable. A null string in other
   * leaves this field at its default of null.
   */
  public ProtocolVersionInfo(ProtocolVersionInfo other)
  {
	__isset_vector = new boolean[3];
	java.lang.System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
    this.majorVersion = other.majorVersion;
    this.minorVersion = other.minorVersion;
    this.subVersion = other.subVersion;
    if (other.versionString != null) {
      this.versionString = other.versionString;
    }
    if (other.queryExtra != null) {
      this.queryExtra = other.queryExtra;
    }
  }

  public ProtocolVersionInfo deepCopy()
  {
    return new ProtocolVersionInfo(this);
  }

  /**
   * Only the values are restored; __isset_vector is left as it was. An int that was set still
   * reports as set, now holding its default value.
   */
  public void clear()
  {
    this.majorVersion = 2;
    this.minorVersion = 8;
    this.subVersion = 0;
    this.versionString = "Lightning 2.8.0";
    this.queryExtra = "";
  }

  public int getMajorVersion()
  {
    return this.majorVersion;
  }

  /**
   * The value and its flag change together; assigning the public field alone does not mark it
   * present.
   */
  public void setMajorVersion(int majorVersion)
  {
    this.majorVersion = majorVersion;
    setMajorVersionIsSet(true);
  }

  /**
   * Only the flag is cleared, so getMajorVersion still returns the last stored number.
   */
  public void unsetMajorVersion() {
	    __isset_vector[0] = false;
  }

  public boolean isSetMajorVersion()
  {
    return __isset_vector[0];
  }

  public void setMajorVersionIsSet(boolean value) {
	__isset_vector[0] = value;
  }

  public int getMinorVersion()
  {
    return this.minorVersion;
  }

  public void setMinorVersion(int minorVersion)
  {
    this.minorVersion = minorVersion;
    setMinorVersionIsSet(true);
  }

  public void unsetMinorVersion() {
	    __isset_vector[1] = false;
  }

  public boolean isSetMinorVersion()
  {
    return __isset_vector[1];
  }

  public void setMinorVersionIsSet(boolean value) {
	__isset_vector[1] = value;
  }

  public int getSubVersion()
  {
    return this.subVersion;
  }

  public void setSubVersion(int subVersion)
  {
    this.subVersion = subVersion;
    setSubVersionIsSet(true);
  }

  public void unsetSubVersion() {
	    __isset_vector[2] = false;
  }

  public boolean isSetSubVersion()
  {
    return __isset_vector[2];	
  }

  public void setSubVersionIsSet(boolean value) {
	__isset_vector[2] = value;
  }

  public String getVersionString()
  {
    return this.versionString;
  }

  public void setVersionString(String versionString)
  {
    this.versionString = versionString;
  }

  public void unsetVersionString() {
	this.versionString = null;
  }

  public boolean isSetVersionString()
  {
    return this.versionString != null;
  }

  /**
   * Passing true has no effect; a string becomes present only when a non-null value is assigned.
   */
  public void setVersionStringIsSet(boolean value)
  {
    if (!value)
      this.versionString = null;
  }

  public String getQueryExtra()
  {
    return this.queryExtra;
  }

  public void setQueryExtra(String queryExtra)
  {
    this.queryExtra = queryExtra;
  }

  public void unsetQueryExtra() {
	this.queryExtra = null;
  }

  public boolean isSetQueryExtra()
  {
    return this.queryExtra != null;
  }

  public void setQueryExtraIsSet(boolean value)
  {
    if (!value)
      this.queryExtra = null;
  }

  public boolean equals(Object that)
  {
    if (that == null) {
      return false;
    }
    if ((that instanceof ProtocolVersionInfo))
      return equals((ProtocolVersionInfo)that);
    return false;
  }

  /**
   * Each field follows the same rule: absent on both sides, it is ignored; present on one side
   * only, the result is false; present on both, the values must match. For example, if this has
   * majorVersion set to 2 and that has its flag clear, the result is false even though both fields
   * hold 2.
   */
  public boolean equals(ProtocolVersionInfo that)
  {
    if (that == null) {
      return false;
    }
    boolean this_present_majorVersion = __isset_vector[0];
    boolean that_present_majorVersion = that.__isset_vector[0];

    if ((this_present_majorVersion) || (that_present_majorVersion))
    {
      if ((!this_present_majorVersion) || (!that_present_majorVersion)) {
        return false;
      }
      if (this.majorVersion != that.majorVersion) {
        return false;
      }
    }
    boolean this_present_minorVersion = __isset_vector[1];
    boolean that_present_minorVersion = that.__isset_vector[1];

    if ((this_present_minorVersion) || (that_present_minorVersion))
    {
      if ((!this_present_minorVersion) || (!that_present_minorVersion)) {
        return false;
      }
      if (this.minorVersion != that.minorVersion) {
        return false;
      }
    }
    boolean this_present_subVersion = __isset_vector[2];
    boolean that_present_subVersion = that.__isset_vector[2];

    if ((this_present_subVersion) || (that_present_subVersion))
    {
      if ((!this_present_subVersion) || (!that_present_subVersion)) {
        return false;
      }
      if (this.subVersion != that.subVersion) {
        return false;
      }
    }
    boolean this_present_versionString = this.versionString != null;
    boolean that_present_versionString = that.versionString != null;

    if ((this_present_versionString) || (that_present_versionString))
    {
      if ((!this_present_versionString) || (!that_present_versionString)) {
        return false;
      }
      if (!this.versionString.equals(that.versionString)) {
        return false;
      }
    }
    boolean this_present_queryExtra = this.queryExtra != null;
    boolean that_present_queryExtra = that.queryExtra != null;

    if ((this_present_queryExtra) || (that_present_queryExtra))
    {
      if ((!this_present_queryExtra) || (!that_present_queryExtra)) {
        return false;
      }
      if (!this.queryExtra.equals(that.queryExtra)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Every instance returns the same hash, which keeps hashCode consistent with equals for any
   * pair.
   */
  public int hashCode()
  {
    return 0;
  }

  /**
   * Objects of different classes are ordered by class name. Otherwise each field is compared in id
   * order, first by presence (absent sorts before present) and then by value when present. The
   * first nonzero result is returned.
   */
  public int compareTo(Object otherObject)
  {
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    ProtocolVersionInfo other = (ProtocolVersionInfo)otherObject;

    int lastComparison = org.apache.thrift.TBaseHelper.compareTo(__isset_vector[0], other.__isset_vector[0]);

    if (lastComparison != 0) {
      return lastComparison;
    }
    if (__isset_vector[0] == true) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.majorVersion, other.majorVersion);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = org.apache.thrift.TBaseHelper.compareTo(__isset_vector[1], other.__isset_vector[1]);

    if (lastComparison != 0) {
      return lastComparison;
    }
    if (__isset_vector[1] == true) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.minorVersion, other.minorVersion);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = org.apache.thrift.TBaseHelper.compareTo(__isset_vector[2], other.__isset_vector[2]);

    if (lastComparison != 0) {
      return lastComparison;
    }
    if (__isset_vector[2] == true) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.subVersion, other.subVersion);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // For the strings, presence means non-null, matching isSetVersionString and isSetQueryExtra.
    lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.versionString != null, other.versionString != null);

    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.versionString != null) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.versionString, other.versionString);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.queryExtra != null, other.queryExtra != null);

    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.queryExtra != null) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.queryExtra, other.queryExtra);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Only present fields are printed, separated by commas. For example, with only minorVersion set
   * to 8 and both strings null, first is still true when minorVersion is reached, so the output is
   * "LProtocolVersionInfo(minorVersion:8)" with no leading comma.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer("LProtocolVersionInfo(");

    boolean first = true;
    if (__isset_vector[0]) {
      sb.append("majorVersion:");
      sb.append(this.majorVersion);
      first = false;
    }
    if (__isset_vector[1]) {
      if (first == false) sb.append(", "); sb.append("minorVersion:");
      sb.append(this.minorVersion);
      first = false;
    }
    if (__isset_vector[2]) {
      if (first == false) sb.append(", "); sb.append("subVersion:");
      sb.append(this.subVersion);
      first = false;
    }
    if (this.versionString != null) {
      if (first == false) sb.append(", "); sb.append("versionString:");
      if (this.versionString == null)
        sb.append("null");
      else
        sb.append(this.versionString);
      first = false;
    }
    if (this.queryExtra != null) {
      if (first == false) sb.append(", "); sb.append("queryExtra:");
      if (this.queryExtra == null)
        sb.append("null");
      else
        sb.append(this.queryExtra);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * No checks are made, so no field is required.
   */
  public void validate() throws org.apache.thrift.TException
  {
  }
  
  // Set flags for the primitive fields: major, minor and sub version.
  private boolean[] __isset_vector;
}
