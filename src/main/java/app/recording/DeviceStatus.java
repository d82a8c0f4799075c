/*
 * Holds a status record for a device: one timestamp plus six version strings, each tagged with a
 * ThriftField id from 1 to 7. Presence works two ways. The long timestamp has a flag in a one-slot
 * boolean array, while each string counts as present exactly when it is non-null. Constructors,
 * setters and clear keep that flag in step with the timestamp, and the copy constructor carries it
 * over. equals and hashCode look at the raw timestamp and the string contents, while compareTo
 * also orders by the presence flags, field by field in id order.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;

/**
 * Thrift-style struct of one timestamp and six version strings; field ids come from the ThriftField
 * annotations, and only the long field has an explicit isset bit because a primitive cannot be
 * null.
 */
public class DeviceStatus
{
  /**
   * The isSetIndex of 0 points at the slot of __isset_vector that records whether this value was
   * assigned, since a long of 0 cannot by itself signal absence.
   */
  @ThriftField(id = 1, isSetIndex = 0) public long currentTimestamp;
  @ThriftField(id = 2) public String deviceInfoVersion;
  @ThriftField(id = 3) public String channelListVersion;
  @ThriftField(id = 4) public String recordedProgramListVersion;
  @ThriftField(id = 5) public String storageInfoVersion;
  @ThriftField(id = 6) public String recordingSettingsVersion;
  @ThriftField(id = 7) public String recordingInstructionListVersion;
  private static final int __CURRENTTIMESTAMP_ISSET_ID = 0;
  /**
   * Presence flags for primitive fields. There is one primitive here, so each of the three
   * constructors ends up with a one-slot array and all timestamp accessors use slot 0.
   */
  private boolean[] __isset_vector;
  public DeviceStatus() {
    // A fresh object starts with the timestamp flagged unset and all strings null, so every isSet
    // method returns false.
    this.__isset_vector = new boolean[1];
  }

  public DeviceStatus(long currentTimestamp, String deviceInfoVersion, String channelListVersion, String recordedProgramListVersion, String storageInfoVersion, String recordingSettingsVersion, String recordingInstructionListVersion) {
    // Chaining to the no-arg constructor allocates the flag array before setCurrentTimestampIsSet
    // writes to it; without it that write would throw NullPointerException.
    this();
    this.currentTimestamp = currentTimestamp;
    // The timestamp is flagged set even when the value passed is 0, so new DeviceStatus(0L, ...)
    // reports isSetCurrentTimestamp() as true, unlike a default instance.
    setCurrentTimestampIsSet(true);
    // Strings are stored as given; passing null leaves that field unset.
    this.deviceInfoVersion = deviceInfoVersion;
    this.channelListVersion = channelListVersion;
    this.recordedProgramListVersion = recordedProgramListVersion;
    this.storageInfoVersion = storageInfoVersion;
    this.recordingSettingsVersion = recordingSettingsVersion;
    this.recordingInstructionListVersion = recordingInstructionListVersion;
  }

  public DeviceStatus(DeviceStatus __other) {
    // A new array is allocated before copying, so this instance never shares its flag array with
    // the source, and a later unset on one does not affect the other.
    this.__isset_vector = new boolean[1];
    
    // Copies as many flags as the source array holds, which is 1 for any instance built by these
    // constructors.
    System.arraycopy(__other.__isset_vector, 0, this.__isset_vector, 0, __other.__isset_vector.length);
    this.currentTimestamp = __other.currentTimestamp;
    // Strings are immutable, so sharing the references gives an independent copy. A null source
    // field leaves this field at its default null, which is the same outcome as copying it.
    if (__other.deviceInfoVersion != null) {
      this.deviceInfoVersion = __other.deviceInfoVersion;
    }
    if (__other.channelListVersion != null) {
      this.channelListVersion = __other.channelListVersion;
    }
    if (__other.recordedProgramListVersion != null) {
      this.recordedProgramListVersion = __other.recordedProgramListVersion;
    }
    if (__other.storageInfoVersion != null) {
      this.storageInfoVersion = __other.storageInfoVersion;
    }
    if (__other.recordingSettingsVersion != null) {
      this.recordingSettingsVersion = __other.recordingSettingsVersion;
    }
    if (__other.recordingInstructionListVersion != null)
      this.recordingInstructionListVersion = __other.recordingInstructionListVersion;
  }

  /**
   * Returns an independent instance through the copy constructor, including the timestamp's set
   * flag.
   */
  public DeviceStatus deepCopy() {
    return new DeviceStatus(this);
  }

  public void clear()
  {
    // Resets the timestamp flag and value and nulls all six strings, giving the same state as the
    // no-arg constructor.
    setCurrentTimestampIsSet(false);
    this.currentTimestamp = 0L;
    this.deviceInfoVersion = null;
    this.channelListVersion = null;
    this.recordedProgramListVersion = null;
    this.storageInfoVersion = null;
    this.recordingSettingsVersion = null;
    this.recordingInstructionListVersion = null;
  }

  public long getCurrentTimestamp() {
    return this.currentTimestamp;
  }

  /**
   * Assigning a value always marks the timestamp set, including for 0.
   */
  public void setCurrentTimestamp(long currentTimestamp) {
    this.currentTimestamp = currentTimestamp;
    setCurrentTimestampIsSet(true);
  }

  /**
   * Only the flag is cleared. The stored number stays, so getCurrentTimestamp still returns the
   * old value and equals and toString still see it.
   */
  public void unsetCurrentTimestamp() {
    this.__isset_vector[0] = false;
  }

  public boolean isSetCurrentTimestamp() {
    return this.__isset_vector[0];
  }

  /**
   * Writing true marks the timestamp present without changing its value; on a new object that
   * exposes 0 as a set value.
   */
  public void setCurrentTimestampIsSet(boolean value) {
    this.__isset_vector[0] = value;
  }

  public String getDeviceInfoVersion() {
    return this.deviceInfoVersion;
  }

  public void setDeviceInfoVersion(String deviceInfoVersion) {
    this.deviceInfoVersion = deviceInfoVersion;
  }

  /**
   * For string fields presence is the non-null test, so unsetting simply drops the reference.
   */
  public void unsetDeviceInfoVersion() {
    this.deviceInfoVersion = null;
  }

  public boolean isSetDeviceInfoVersion() {
    return this.deviceInfoVersion != null;
  }

  /**
   * Only false has an effect: it nulls the field. Passing true cannot make a null string present,
   * because isSetDeviceInfoVersion only checks for non-null.
   */
  public void setDeviceInfoVersionIsSet(boolean value) {
    if (!value)
      this.deviceInfoVersion = null;
  }

  public String getChannelListVersion()
  {
    return this.channelListVersion;
  }

  public void setChannelListVersion(String channelListVersion) {
    this.channelListVersion = channelListVersion;
  }

  public void unsetChannelListVersion() {
    this.channelListVersion = null;
  }

  public boolean isSetChannelListVersion() {
    return this.channelListVersion != null;
  }

  /**
   * Same rule as the other string IsSet setters: true leaves the field unchanged.
   */
  public void setChannelListVersionIsSet(boolean value) {
    if (!value)
      this.channelListVersion = null;
  }

  public String getRecordedProgramListVersion()
  {
    return this.recordedProgramListVersion;
  }

  public void setRecordedProgramListVersion(String recordedProgramListVersion) {
    this.recordedProgramListVersion = recordedProgramListVersion;
  }

  public void unsetRecordedProgramListVersion() {
    this.recordedProgramListVersion = null;
  }

  public boolean isSetRecordedProgramListVersion() {
    return this.recordedProgramListVersion != null;
  }

  public void setRecordedProgramListVersionIsSet(boolean value) {
    if (!value)
      this.recordedProgramListVersion = null;
  }

  public String getStorageInfoVersion()
  {
    return this.storageInfoVersion;
  }

  public void setStorageInfoVersion(String storageInfoVersion) {
    this.storageInfoVersion = storageInfoVersion;
  }

  public void unsetStorageInfoVersion() {
    this.storageInfoVersion = null;
  }

  public boolean isSetStorageInfoVersion() {
    return this.storageInfoVersion != null;
  }

  public void setStorageInfoVersionIsSet(boolean value) {
    if (!value)
      this.storageInfoVersion = null;
  }

  public String getRecordingSettingsVersion()
  {
    return this.recordingSettingsVersion;
  }

  public void setRecordingSettingsVersion(String recordingSettingsVersion) {
    this.recordingSettingsVersion = recordingSettingsVersion;
  }

  public void unsetRecordingSettingsVersion() {
    this.recordingSettingsVersion = null;
  }

  public boolean isSetRecordingSettingsVersion() {
    return this.recordingSettingsVersion != null;
  }

  public void setRecordingSettingsVersionIsSet(boolean value) {
    if (!value)
      this.recordingSettingsVersion = null;
  }

  public String getRecordingInstructionListVersion()
  {
    return this.recordingInstructionListVersion;
  }

  public void setRecordingInstructionListVersion(String recordingInstructionListVersion) {
    this.recordingInstructionListVersion = recordingInstructionListVersion;
  }

  public void unsetRecordingInstructionListVersion() {
    this.recordingInstructionListVersion = null;
  }

  public boolean isSetRecordingInstructionListVersion() {
    return this.recordingInstructionListVersion != null;
  }

  public void setRecordingInstructionListVersionIsSet(boolean value) {
    if (!value)
      this.recordingInstructionListVersion = null;
  }

  @Override
  public boolean equals(Object that)
  {
    // A null or differently typed argument is unequal; a DeviceStatus goes to the typed overload.
    if (that == null)
      return false;
    if ((that instanceof DeviceStatus))
      return equals((DeviceStatus)that);
    return false;
  }

  public boolean equals(DeviceStatus that) {
    if (that == null) {
      return false;
    }
    // The raw timestamp values are compared without consulting the set flag. An instance whose
    // timestamp was set to 5 and then unset therefore equals one with 5 set.
    if (this.currentTimestamp != that.currentTimestamp) {
      return false;
    }
    // Each string field follows the same two steps. If exactly one side is null the objects
    // differ; if both are non-null the contents are compared with String.equals. Two nulls count
    // as equal and the check moves on to the next field.
    boolean this_present_deviceInfoVersion = this.deviceInfoVersion != null;
    boolean that_present_deviceInfoVersion = that.deviceInfoVersion != null;
    if ((this_present_deviceInfoVersion) || (that_present_deviceInfoVersion)) {
      if ((!this_present_deviceInfoVersion) || (!that_present_deviceInfoVersion))
      {
        return false;
      }
    }
    // Reached only when both sides are present or both absent, so the presence flag guards the
    // dereference of this.deviceInfoVersion.
    if ((this_present_deviceInfoVersion) && (!this.deviceInfoVersion.equals(that.deviceInfoVersion)))
    {
      return false;
    }
    boolean this_present_channelListVersion = this.channelListVersion != null;
    boolean that_present_channelListVersion = that.channelListVersion != null;
    if ((this_present_channelListVersion) || (that_present_channelListVersion)) {
      if ((!this_present_channelListVersion) || (!that_present_channelListVersion))
      {
        return false;
      }
    }
    if ((this_present_channelListVersion) && (!this.channelListVersion.equals(that.channelListVersion)))
    {
      return false;
    }
    boolean this_present_recordedProgramListVersion = this.recordedProgramListVersion != null;
    boolean that_present_recordedProgramListVersion = that.recordedProgramListVersion != null;
    if ((this_present_recordedProgramListVersion) || (that_present_recordedProgramListVersion)) {
      if ((!this_present_recordedProgramListVersion) || (!that_present_recordedProgramListVersion))
      {
        return false;
      }
    }
    if ((this_present_recordedProgramListVersion) && (!this.recordedProgramListVersion.equals(that.recordedProgramListVersion)))
    {
      return false;
    }
    boolean this_present_storageInfoVersion = this.storageInfoVersion != null;
    boolean that_present_storageInfoVersion = that.storageInfoVersion != null;
    if ((this_present_storageInfoVersion) || (that_present_storageInfoVersion)) {
      if ((!this_present_storageInfoVersion) || (!that_present_storageInfoVersion))
      {
        return false;
      }
    }
    if ((this_present_storageInfoVersion) && (!this.storageInfoVersion.equals(that.storageInfoVersion)))
    {
      return false;
    }
    boolean this_present_recordingSettingsVersion = this.recordingSettingsVersion != null;
    boolean that_present_recordingSettingsVersion = that.recordingSettingsVersion != null;
    if ((this_present_recordingSettingsVersion) || (that_present_recordingSettingsVersion)) {
      if ((!this_present_recordingSettingsVersion) || (!that_present_recordingSettingsVersion))
      {
        return false;
      }
    }
    if ((this_present_recordingSettingsVersion) && (!this.recordingSettingsVersion.equals(that.recordingSettingsVersion)))
    {
      return false;
    }
    boolean this_present_recordingInstructionListVersion = this.recordingInstructionListVersion != null;
    boolean that_present_recordingInstructionListVersion = that.recordingInstructionListVersion != null;
    if ((this_present_recordingInstructionListVersion) || (that_present_recordingInstructionListVersion)) {
      if ((!this_present_recordingInstructionListVersion) || (!that_present_recordingInstructionListVersion))
      {
        return false;
      }
    }
    if ((this_present_recordingInstructionListVersion) && (!this.recordingInstructionListVersion.equals(that.recordingInstructionListVersion)))
    {
      return false;
    }
    // All seven fields matched.
    return true;
  }

  @Override
  public int hashCode()
  {
    // Commons Lang HashCodeBuilder folds each appended value, in order, into one hash.
    HashCodeBuilder builder = new HashCodeBuilder();
    
    // The timestamp is always treated as present, matching equals, which also ignores its flag.
    // Equal objects therefore append the same values and get the same hash.
    boolean present_currentTimestamp = true;
    builder.append(present_currentTimestamp);
    if (present_currentTimestamp) {
      builder.append(this.currentTimestamp);
    }
    // Appending the presence bit before the value keeps a null string distinct from a set one in
    // the hash input, following the same null rules as equals.
    boolean present_deviceInfoVersion = this.deviceInfoVersion != null;
    builder.append(present_deviceInfoVersion);
    if (present_deviceInfoVersion) {
      builder.append(this.deviceInfoVersion);
    }
    boolean present_channelListVersion = this.channelListVersion != null;
    builder.append(present_channelListVersion);
    if (present_channelListVersion) {
      builder.append(this.channelListVersion);
    }
    boolean present_recordedProgramListVersion = this.recordedProgramListVersion != null;
    builder.append(present_recordedProgramListVersion);
    if (present_recordedProgramListVersion) {
      builder.append(this.recordedProgramListVersion);
    }
    boolean present_storageInfoVersion = this.storageInfoVersion != null;
    builder.append(present_storageInfoVersion);
    if (present_storageInfoVersion) {
      builder.append(this.storageInfoVersion);
    }
    boolean present_recordingSettingsVersion = this.recordingSettingsVersion != null;
    builder.append(present_recordingSettingsVersion);
    if (present_recordingSettingsVersion) {
      builder.append(this.recordingSettingsVersion);
    }
    boolean present_recordingInstructionListVersion = this.recordingInstructionListVersion != null;
    builder.append(present_recordingInstructionListVersion);
    if (present_recordingInstructionListVersion) {
      builder.append(this.recordingInstructionListVersion);
    }
    return builder.toHashCode();
  }

  /**
   * Orders first by class name for mixed types, then field by field in id order; an unset field
   * sorts before a set one when TBaseHelper orders false before true.
   */
  public int compareTo(Object other) {
    // Throws NullPointerException when other is null. For an object of another class, the result
    // is the string ordering of the two fully qualified class names.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }
    
    DeviceStatus typedOther = (DeviceStatus)other;
    
    int lastComparison = 0;
    
    // Presence is compared first: if one side has the timestamp set and the other does not, that
    // alone decides the order.
    lastComparison = TBaseHelper.compareTo(isSetCurrentTimestamp(), typedOther.isSetCurrentTimestamp());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // The flags are equal at this point, so both sides hold a value when this side does. When both
    // are unset the stored numbers are ignored, unlike in equals.
    if (isSetCurrentTimestamp()) {
      // Numeric comparison: timestamps 3 and 7 give a negative result, which puts this instance
      // first.
      lastComparison = TBaseHelper.compareTo(this.currentTimestamp, typedOther.currentTimestamp);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Each string field repeats the pattern. Presence decides first; when both are set the
    // contents are compared lexicographically, so "1.10" sorts before "1.9" because the character
    // 1 precedes 9.
    lastComparison = TBaseHelper.compareTo(isSetDeviceInfoVersion(), typedOther.isSetDeviceInfoVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeviceInfoVersion()) {
      lastComparison = TBaseHelper.compareTo(this.deviceInfoVersion, typedOther.deviceInfoVersion);
      
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetChannelListVersion(), typedOther.isSetChannelListVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetChannelListVersion()) {
      lastComparison = TBaseHelper.compareTo(this.channelListVersion, typedOther.channelListVersion);
      
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetRecordedProgramListVersion(), typedOther.isSetRecordedProgramListVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRecordedProgramListVersion()) {
      lastComparison = TBaseHelper.compareTo(this.recordedProgramListVersion, typedOther.recordedProgramListVersion);
      
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetStorageInfoVersion(), typedOther.isSetStorageInfoVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStorageInfoVersion()) {
      lastComparison = TBaseHelper.compareTo(this.storageInfoVersion, typedOther.storageInfoVersion);
      
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetRecordingSettingsVersion(), typedOther.isSetRecordingSettingsVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRecordingSettingsVersion()) {
      lastComparison = TBaseHelper.compareTo(this.recordingSettingsVersion, typedOther.recordingSettingsVersion);
      
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetRecordingInstructionListVersion(), typedOther.isSetRecordingInstructionListVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRecordingInstructionListVersion()) {
      lastComparison = TBaseHelper.compareTo(this.recordingInstructionListVersion, typedOther.recordingInstructionListVersion);
      
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero means every flag and every set value matched, so the two objects tie in ordering.
    return 0;
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer("DeviceStatus(");
    
    sb.append("currentTimestamp:");
    // The timestamp is printed whether or not its flag is set, so an unset one shows its stored
    // number, which is 0 for a new object.
    sb.append(this.currentTimestamp);
    sb.append(", ");
    sb.append("deviceInfoVersion:");
    // A null string is rendered as the text null rather than omitted, so every field label always
    // appears.
    if (this.deviceInfoVersion == null) {
      sb.append("null");
    } else {
      sb.append(this.deviceInfoVersion);
    }
    sb.append(", ");
    sb.append("channelListVersion:");
    if (this.channelListVersion == null) {
      sb.append("null");
    } else {
      sb.append(this.channelListVersion);
    }
    sb.append(", ");
    sb.append("recordedProgramListVersion:");
    if (this.recordedProgramListVersion == null) {
      sb.append("null");
    } else {
      sb.append(this.recordedProgramListVersion);
    }
    sb.append(", ");
    sb.append("storageInfoVersion:");
    if (this.storageInfoVersion == null) {
      sb.append("null");
    } else {
      sb.append(this.storageInfoVersion);
    }
    sb.append(", ");
    sb.append("recordingSettingsVersion:");
    if (this.recordingSettingsVersion == null) {
      sb.append("null");
    } else {
      sb.append(this.recordingSettingsVersion);
    }
    sb.append(", ");
    sb.append("recordingInstructionListVersion:");
    if (this.recordingInstructionListVersion == null) {
      sb.append("null");
    } else {
      sb.append(this.recordingInstructionListVersion);
    }
    // A default instance renders as DeviceStatus(currentTimestamp:0, deviceInfoVersion:null,
    // channelListVersion:null, recordedProgramListVersion:null, storageInfoVersion:null,
    // recordingSettingsVersion:null, recordingInstructionListVersion:null).
    sb.append(")");
    return sb.toString();
  }

  /**
   * Performs no checks and never throws, so an instance with every field unset passes.
   */
  public void validate()
    throws TException
  {
  }
}
