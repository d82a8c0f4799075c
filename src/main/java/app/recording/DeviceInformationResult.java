/*
 * Holds a snapshot of device status: a timestamp, a time zone id, two nested result objects and a
 * string-to-string map, with ThriftField ids 1 to 5. Only the primitive timestamp has an explicit
 * presence flag, kept in a one-slot boolean array. Every reference field counts as present exactly
 * when it is non-null. The copy constructor, equals, hashCode, compareTo and toString walk the
 * fields in id order and check presence before value, except that equals and hashCode read the raw
 * timestamp without its flag.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DeviceInformationResult
{
  /**
   * Slot of the timestamp's presence flag in __isset_vector, matching isSetIndex=0 on the field
   * below.
   */
  private static final int __CURRENTTIMESTAMP_ISSET_ID = 0;
  @ThriftField(id=1, isSetIndex=0)
  public long currentTimestamp;
  @ThriftField(id=2)
  public String timeZoneId;
  @ThriftField(id=3)
  public DeviceInfoResult deviceInfoResult;
  @ThriftField(id=4)
  public StorageInfoResult storageInfoResult;
  @ThriftField(id=5)
  public Map<String, String> extendedInfo;
  /**
   * A long cannot be null, so without this slot a stored 0 and an absent timestamp would look the
   * same.
   */
  private boolean[] __isset_vector = new boolean[1];
  
  public DeviceInformationResult() {}
  
  /**
   * Marks the timestamp set even when it is 0, while a null timeZoneId is stored as is and reads
   * as unset.
   */
  public DeviceInformationResult(long currentTimestamp, String timeZoneId)
  {
    this();
    this.currentTimestamp = currentTimestamp;
    setCurrentTimestampIsSet(true);
    this.timeZoneId = timeZoneId;
  }
  
  /**
   * Null fields stay null, the strings are shared, the nested results are rebuilt by their own
   * copy constructors, and the map is refilled into a new HashMap so later puts on one map do not
   * reach the other. A null other throws NullPointerException.
   */
  public DeviceInformationResult(DeviceInformationResult other)
  {
    Object value = this.__isset_vector;
    boolean[] otherIsSet = other.__isset_vector;
    // Copies the flag into the array this instance's field initializer already created; both
    // arrays have length 1.
    System.arraycopy(otherIsSet, 0, value, 0, otherIsSet.length);
    this.currentTimestamp = other.currentTimestamp;
    value = other.timeZoneId;
    if (value != null) {
      this.timeZoneId = ((String)value);
    }
    value = other.deviceInfoResult;
    if (value != null) {
      this.deviceInfoResult = new DeviceInfoResult((DeviceInfoResult)value);
    }
    value = other.storageInfoResult;
    if (value != null) {
      this.storageInfoResult = new StorageInfoResult((StorageInfoResult)value);
    }
    if (other.extendedInfo != null)
    {
      value = new HashMap();
      Iterator iterator = other.extendedInfo.entrySet().iterator();
      while (iterator.hasNext())
      {
        Map.Entry entry = (Map.Entry)iterator.next();
        ((Map)value).put((String)entry.getKey(), (String)entry.getValue());
      }
      this.extendedInfo = ((Map)value);
    }
  }
  
  public DeviceInformationResult deepCopy()
  {
    return new DeviceInformationResult(this);
  }
  
  /**
   * Returns the object to the no-argument state: timestamp 0 and flagged unset, all reference
   * fields null.
   */
  public void clear()
  {
    setCurrentTimestampIsSet(false);
    this.currentTimestamp = 0L;
    this.timeZoneId = null;
    this.deviceInfoResult = null;
    this.storageInfoResult = null;
    this.extendedInfo = null;
  }
  
  public long getCurrentTimestamp()
  {
    return this.currentTimestamp;
  }
  
  /**
   * Setting 0 still marks the field set, which is how a real zero is told apart from an absent
   * value.
   */
  public void setCurrentTimestamp(long currentTimestamp)
  {
    this.currentTimestamp = currentTimestamp;
    setCurrentTimestampIsSet(true);
  }
  
  /**
   * Clears only the flag; the old timestamp stays stored and is still read by getCurrentTimestamp,
   * equals, hashCode and toString.
   */
  public void unsetCurrentTimestamp()
  {
    this.__isset_vector[0] = false;
  }
  
  public boolean isSetCurrentTimestamp()
  {
    return this.__isset_vector[0];
  }
  
  public void setCurrentTimestampIsSet(boolean value)
  {
    this.__isset_vector[0] = value;
  }
  
  public String getTimeZoneId()
  {
    return this.timeZoneId;
  }
  
  public void setTimeZoneId(String timeZoneId)
  {
    this.timeZoneId = timeZoneId;
  }
  
  public void unsetTimeZoneId()
  {
    this.timeZoneId = null;
  }
  
  public boolean isSetTimeZoneId()
  {
    return this.timeZoneId != null;
  }
  
  /**
   * Presence of this field is derived from non-null, so passing true has no effect and false
   * clears the value; the other reference fields follow the same rule.
   */
  public void setTimeZoneIdIsSet(boolean value)
  {
    if (!value) {
      this.timeZoneId = null;
    }
  }
  
  public DeviceInfoResult getDeviceInfoResult()
  {
    return this.deviceInfoResult;
  }
  
  public void setDeviceInfoResult(DeviceInfoResult deviceInfoResult)
  {
    this.deviceInfoResult = deviceInfoResult;
  }
  
  public void unsetDeviceInfoResult()
  {
    this.deviceInfoResult = null;
  }
  
  public boolean isSetDeviceInfoResult()
  {
    return this.deviceInfoResult != null;
  }
  
  public void setDeviceInfoResultIsSet(boolean value)
  {
    if (!value) {
      this.deviceInfoResult = null;
    }
  }
  
  public StorageInfoResult getStorageInfoResult()
  {
    return this.storageInfoResult;
  }
  
  public void setStorageInfoResult(StorageInfoResult storageInfoResult)
  {
    this.storageInfoResult = storageInfoResult;
  }
  
  public void unsetStorageInfoResult()
  {
    this.storageInfoResult = null;
  }
  
  public boolean isSetStorageInfoResult()
  {
    return this.storageInfoResult != null;
  }
  
  public void setStorageInfoResultIsSet(boolean value)
  {
    if (!value) {
      this.storageInfoResult = null;
    }
  }
  
  /**
   * Reports 0 for an absent map, so callers can size loops without a null check; a map with two
   * keys gives 2.
   */
  public int getExtendedInfoSize()
  {
    Map map = this.extendedInfo;
    int size;
    if (map == null) {
      size = 0;
    } else {
      size = map.size();
    }
    return size;
  }
  
  /**
   * Creates the map on first use; a repeated key replaces its earlier value rather than adding an
   * entry.
   */
  public void putToExtendedInfo(String key, String value)
  {
    if (this.extendedInfo == null) {
      this.extendedInfo = new HashMap();
    }
    this.extendedInfo.put(key, value);
  }
  
  public Map<String, String> getExtendedInfo()
  {
    return this.extendedInfo;
  }
  
  /**
   * Stores the caller's map itself, so its later changes show through this object.
   */
  public void setExtendedInfo(Map<String, String> extendedInfo)
  {
    this.extendedInfo = extendedInfo;
  }
  
  public void unsetExtendedInfo()
  {
    this.extendedInfo = null;
  }
  
  public boolean isSetExtendedInfo()
  {
    return this.extendedInfo != null;
  }
  
  public void setExtendedInfoIsSet(boolean value)
  {
    if (!value) {
      this.extendedInfo = null;
    }
  }
  
  @Override
  public boolean equals(Object obj)
  {
    boolean result;
    if (obj == null) {
      result = false;
    } else if ((obj instanceof DeviceInformationResult)) {
      result = equals((DeviceInformationResult)obj);
    } else {
      result = false;
    }
    return result;
  }
  
  /**
   * For each reference field, both absent counts as equal, exactly one absent is unequal, and both
   * present defers to the value's equals. The timestamp is compared by raw value without its flag,
   * so two objects holding 5, one flagged set and one not, are equal here.
   */
  public boolean equals(DeviceInformationResult other)
  {
    if (other == null) {
      return false;
    }
    if (this.currentTimestamp != other.currentTimestamp) {
      return false;
    }
    boolean thisPresent = this.timeZoneId != null;
    boolean otherPresent = other.timeZoneId != null;
    if ((thisPresent) || (otherPresent))
    {
      if ((!thisPresent) || (!otherPresent)) {
        return false;
      }
      if (!this.timeZoneId.equals(other.timeZoneId)) {
        return false;
      }
    }
    thisPresent = this.deviceInfoResult != null;
    otherPresent = other.deviceInfoResult != null;
    if ((thisPresent) || (otherPresent))
    {
      if ((!thisPresent) || (!otherPresent)) {
        return false;
      }
      if (!this.deviceInfoResult.equals(other.deviceInfoResult)) {
        return false;
      }
    }
    thisPresent = this.storageInfoResult != null;
    otherPresent = other.storageInfoResult != null;
    if ((thisPresent) || (otherPresent))
    {
      if ((!thisPresent) || (!otherPresent)) {
        return false;
      }
      if (!this.storageInfoResult.equals(other.storageInfoResult)) {
        return false;
      }
    }
    thisPresent = this.extendedInfo != null;
    otherPresent = other.extendedInfo != null;
    if ((thisPresent) || (otherPresent))
    {
      if ((!thisPresent) || (!otherPresent)) {
        return false;
      }
      if (!this.extendedInfo.equals(other.extendedInfo)) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public int hashCode()
  {
    // The constant true stands for the always-included timestamp; each optional field then adds
    // its presence flag before its value, so an absent field still affects the hash in step with
    // equals.
    HashCodeBuilder builder = new HashCodeBuilder();
    builder.append(true);
    builder.append(this.currentTimestamp);
    boolean present = this.timeZoneId != null;
    builder.append(present);
    if (present) {
      builder.append(this.timeZoneId);
    }
    present = this.deviceInfoResult != null;
    builder.append(present);
    if (present) {
      builder.append(this.deviceInfoResult);
    }
    present = this.storageInfoResult != null;
    builder.append(present);
    if (present) {
      builder.append(this.storageInfoResult);
    }
    present = this.extendedInfo != null;
    builder.append(present);
    if (present) {
      builder.append(this.extendedInfo);
    }
    return builder.toHashCode();
  }
  
  /**
   * obj must be non-null, since obj.getClass() is called first. Within the class, an unset field
   * sorts before a set one because TBaseHelper orders false before true.
   */
  public int compareTo(Object obj)
  {
    if (!getClass().equals(obj.getClass())) {
      return getClass().getName().compareTo(obj.getClass().getName());
    }
    DeviceInformationResult other = (DeviceInformationResult)obj;
    // Flags are compared first, and the timestamps themselves only when both are flagged set, so
    // two unset timestamps holding different values compare as 0 on this field.
    int result = TBaseHelper.compareTo(this.__isset_vector[0], other.__isset_vector[0]);
    if (result != 0) {
      return result;
    }
    if (this.__isset_vector[0])
    {
      result = TBaseHelper.compareTo(this.currentTimestamp, other.currentTimestamp);
      if (result != 0) {
        return result;
      }
    }
    boolean thisPresent = this.timeZoneId != null;
    boolean otherPresent = other.timeZoneId != null;
    result = TBaseHelper.compareTo(thisPresent, otherPresent);
    if (result != 0) {
      return result;
    }
    String thisTimeZoneId = this.timeZoneId;
    if (thisTimeZoneId != null)
    {
      result = TBaseHelper.compareTo(thisTimeZoneId, other.timeZoneId);
      if (result != 0) {
        return result;
      }
    }
    thisPresent = this.deviceInfoResult != null;
    otherPresent = other.deviceInfoResult != null;
    result = TBaseHelper.compareTo(thisPresent, otherPresent);
    if (result != 0) {
      return result;
    }
    DeviceInfoResult thisDeviceInfo = this.deviceInfoResult;
    if (thisDeviceInfo != null)
    {
      // Delegates to the nested type's own ordering; both sides are non-null here because a
      // presence mismatch has already returned.
      result = thisDeviceInfo.compareTo(other.deviceInfoResult);
      if (result != 0) {
        return result;
      }
    }
    thisPresent = this.storageInfoResult != null;
    otherPresent = other.storageInfoResult != null;
    result = TBaseHelper.compareTo(thisPresent, otherPresent);
    if (result != 0) {
      return result;
    }
    StorageInfoResult thisStorageInfo = this.storageInfoResult;
    if (thisStorageInfo != null)
    {
      result = thisStorageInfo.compareTo(other.storageInfoResult);
      if (result != 0) {
        return result;
      }
    }
    thisPresent = this.extendedInfo != null;
    otherPresent = other.extendedInfo != null;
    result = TBaseHelper.compareTo(thisPresent, otherPresent);
    if (result != 0) {
      return result;
    }
    Map thisExtendedInfo = this.extendedInfo;
    if (thisExtendedInfo != null)
    {
      // TBaseHelper orders maps by size first, then by their sorted entries, so a map with one
      // entry sorts before any map with two.
      result = TBaseHelper.compareTo(thisExtendedInfo, other.extendedInfo);
      if (result != 0) {
        return result;
      }
    }
    return 0;
  }
  
  @Override
  public String toString()
  {
    // The timestamp and time zone id are always written, the other three fields only when
    // non-null; a fresh object prints as DeviceInformationResult(currentTimestamp:0,
    // timeZoneId:null).
    StringBuffer buffer = new StringBuffer("DeviceInformationResult(");
    buffer.append("currentTimestamp:");
    buffer.append(this.currentTimestamp);
    buffer.append(", ");
    buffer.append("timeZoneId:");
    Object value = this.timeZoneId;
    if (value == null) {
      buffer.append("null");
    } else {
      buffer.append(value);
    }
    if (this.deviceInfoResult != null)
    {
      buffer.append(", ");
      buffer.append("deviceInfoResult:");
      value = this.deviceInfoResult;
      if (value == null) {
        buffer.append("null");
      } else {
        buffer.append(value);
      }
    }
    if (this.storageInfoResult != null)
    {
      buffer.append(", ");
      buffer.append("storageInfoResult:");
      value = this.storageInfoResult;
      if (value == null) {
        buffer.append("null");
      } else {
        buffer.append(value);
      }
    }
    if (this.extendedInfo != null)
    {
      buffer.append(", ");
      buffer.append("extendedInfo:");
      value = this.extendedInfo;
      if (value == null) {
        buffer.append("null");
      } else {
        buffer.append(value);
      }
    }
    buffer.append(")");
    return buffer.toString();
  }
  
  /**
   * Performs no checks, so any combination of set and unset fields passes.
   */
  public void validate()
    throws TException
  {}
}
