/*
 * Holds one service's description as a Thrift struct and moves it to and from a Thrift protocol.
 * The three strings count as present when non-null, while the five numeric fields keep presence in
 * a boolean array, since a primitive cannot be null. read fills fields from a stream of tagged
 * fields and skips unknown or mistyped ones. write emits them under the struct name "Description",
 * always including accessLevel, version, security and flags. equals and hashCode share one set of
 * presence rules so that equal objects hash alike, while compareTo checks presence through the
 * isSet methods.
 */
package com.amazon.cymeren.service;

import java.io.Serializable;

import com.amazon.whisperplay.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class ServiceDescription implements TBase, Serializable
{
  /**
   * These fields are public and can be assigned directly, but assigning a numeric field this way
   * does not touch its presence flag; only the setters and read set the flag.
   */
  public String sid;
  public String friendlyName;
  public int accessLevel;
  public int security;
  public int flags;
  public short version;
  public short minSupportedVersion;
  public String appData;
  /**
   * Each descriptor pairs a wire name with a Thrift type code (11 string, 8 i32, 6 i16) and a
   * field id. write sends these as field headers, so read's switch must accept the same ids and
   * type codes.
   */
  private static final TField SID_FIELD_DESC = new TField("sid", (byte)11, (short)1);
  private static final TField FRIENDLY_NAME_FIELD_DESC = new TField("friendlyName", (byte)11, (short)2);
  private static final TField ACCESS_LEVEL_FIELD_DESC = new TField("accessLevel", (byte)8, (short)3);

  /**
   * Ids are not in declaration order: version is 4, security 6 and flags 7. No field has id 5, so
   * an incoming id 5 falls to read's default skip branch.
   */
  private static final TField SECURITY_FIELD_DESC = new TField("security", (byte)8, (short)6);
  private static final TField FLAGS_FIELD_DESC = new TField("flags", (byte)8, (short)7);
  private static final TField VERSION_FIELD_DESC = new TField("version", (byte)6, (short)4);
  private static final TField MIN_SUPPORTED_VERSION_FIELD_DESC = new TField("minSupportedVersion", (byte)6, (short)8);
  private static final TField APP_DATA_FIELD_DESC = new TField("appData", (byte)11, (short)9);
  /**
   * Index constants for __isset_vector. The setters, the constructor and read index with the
   * literals 0 to 4, so these values must stay equal to those literals.
   */
  private static final int __ACCESSLEVEL_ISSET_ID = 0;
  private static final int __SECURITY_ISSET_ID = 1;
  private static final int __FLAGS_ISSET_ID = 2;
  private static final int __VERSION_ISSET_ID = 3;
  private static final int __MINSUPPORTEDVERSION_ISSET_ID = 4;
  /**
   * One flag per numeric field. Length 5 covers indexes 0 to 4, and the copy constructor copies
   * exactly this many entries.
   */
  private boolean[] __isset_vector = new boolean[5];

  /**
   * Zeroes the four core numbers without marking them present. minSupportedVersion keeps Java's
   * default of 0.
   */
  public ServiceDescription()
  {
    this.accessLevel = 0;

    this.security = 0;

    this.flags = 0;

    this.version = 0;
  }

  /**
   * this() runs first, and its zero defaults are then overwritten. Marks the four core numbers
   * present but leaves minSupportedVersion and appData unset.
   */
  public ServiceDescription(String sid, String friendlyName, int accessLevel, int security, int flags, short version)
  {
    this();
    this.sid = sid;
    this.friendlyName = friendlyName;
    this.accessLevel = accessLevel;
    this.__isset_vector[0] = true;
    this.security = security;
    this.__isset_vector[1] = true;
    this.flags = flags;
    this.__isset_vector[2] = true;
    this.version = version;
    this.__isset_vector[3] = true;
  }

  /**
   * The flag array is copied first so presence matches the source. Strings are immutable, so
   * sharing their references is enough for an independent copy. A null source field leaves this
   * field null.
   */
  public ServiceDescription(ServiceDescription other)
  {
    System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
    if (other.sid != null) {
      this.sid = other.sid;
    }
    if (other.friendlyName != null) {
      this.friendlyName = other.friendlyName;
    }
    this.accessLevel = other.accessLevel;

    this.security = other.security;

    this.flags = other.flags;

    this.version = other.version;

    this.minSupportedVersion = other.minSupportedVersion;
    if (other.appData != null)
      this.appData = other.appData;
  }

  public ServiceDescription deepCopy()
  {
    return new ServiceDescription(this);
  }

  /**
   * Resets every value to its default. Of the presence flags, only minSupportedVersion's is
   * cleared; the other four numbers keep whatever flags they had, now with value 0.
   */
  public void clear()
  {
    this.sid = null;
    this.friendlyName = null;
    this.accessLevel = 0;

    this.security = 0;

    this.flags = 0;

    this.version = 0;

    setMinSupportedVersionIsSet(false);
    this.minSupportedVersion = 0;
    this.appData = null;
  }

  public String getSid()
  {
    return this.sid;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public void unsetSid() {
    this.sid = null;
  }

  /**
   * For strings, presence is simply non-nullness; there is no flag.
   */
  public boolean isSetSid()
  {
    return this.sid != null;
  }

  /**
   * Passing true does nothing, because a string becomes present only when it is given a value.
   */
  public void setSidIsSet(boolean value) {
    if (!value)
      this.sid = null;
  }

  public String getFriendlyName()
  {
    return this.friendlyName;
  }

  public void setFriendlyName(String friendlyName) {
    this.friendlyName = friendlyName;
  }

  public void unsetFriendlyName() {
    this.friendlyName = null;
  }

  public boolean isSetFriendlyName()
  {
    return this.friendlyName != null;
  }

  public void setFriendlyNameIsSet(boolean value) {
    if (!value)
      this.friendlyName = null;
  }

  public int getAccessLevel()
  {
    return this.accessLevel;
  }

  public void setAccessLevel(int accessLevel) {
    this.accessLevel = accessLevel;
    this.__isset_vector[0] = true;
  }

  /**
   * Clears only the flag. The old value stays in the field, and write and equals still use it.
   */
  public void unsetAccessLevel() {
    this.__isset_vector[0] = false;
  }

  public boolean isSetAccessLevel()
  {
    return this.__isset_vector[0];
  }

  public void setAccessLevelIsSet(boolean value) {
    this.__isset_vector[0] = value;
  }

  public int getSecurity()
  {
    return this.security;
  }

  public void setSecurity(int security) {
    this.security = security;
    this.__isset_vector[1] = true;
  }

  public void unsetSecurity() {
    this.__isset_vector[1] = false;
  }

  public boolean isSetSecurity()
  {
    return this.__isset_vector[1];
  }

  public void setSecurityIsSet(boolean value) {
    this.__isset_vector[1] = value;
  }

  public int getFlags()
  {
    return this.flags;
  }

  public void setFlags(int flags) {
    this.flags = flags;
    this.__isset_vector[2] = true;
  }

  public void unsetFlags() {
    this.__isset_vector[2] = false;
  }

  public boolean isSetFlags()
  {
    return this.__isset_vector[2];
  }

  public void setFlagsIsSet(boolean value) {
    this.__isset_vector[2] = value;
  }

  public short getVersion()
  {
    return this.version;
  }

  public void setVersion(short version) {
    this.version = version;
    this.__isset_vector[3] = true;
  }

  public void unsetVersion() {
    this.__isset_vector[3] = false;
  }

  public boolean isSetVersion()
  {
    return this.__isset_vector[3];
  }

  public void setVersionIsSet(boolean value) {
    this.__isset_vector[3] = value;
  }

  public short getMinSupportedVersion()
  {
    return this.minSupportedVersion;
  }

  /**
   * Unlike the four core numbers, this flag also decides whether write, toString, equals and
   * hashCode include the field.
   */
  public void setMinSupportedVersion(short minSupportedVersion) {
    this.minSupportedVersion = minSupportedVersion;
    this.__isset_vector[4] = true;
  }

  public void unsetMinSupportedVersion() {
    this.__isset_vector[4] = false;
  }

  public boolean isSetMinSupportedVersion()
  {
    return this.__isset_vector[4];
  }

  public void setMinSupportedVersionIsSet(boolean value) {
    this.__isset_vector[4] = value;
  }

  public String getAppData()
  {
    return this.appData;
  }

  public void setAppData(String appData) {
    this.appData = appData;
  }

  public void unsetAppData() {
    this.appData = null;
  }

  public boolean isSetAppData()
  {
    return this.appData != null;
  }

  /**
   * Like setSidIsSet, true has no effect; only false changes anything, by nulling the string.
   */
  public void setAppDataIsSet(boolean value) {
    if (!value)
      this.appData = null;
  }

  /**
   * Sends any ServiceDescription, including a subclass, to the typed overload. null and other
   * types give false.
   */
  public boolean equals(Object that)
  {
    if (that == null)
      return false;
    if ((that instanceof ServiceDescription))
      return equals((ServiceDescription)that);
    return false;
  }

  /**
   * Strings and minSupportedVersion must be absent on both sides, or present on both and equal.
   * The other four numbers are compared by value alone, because their presence locals are fixed at
   * true. For example, two objects with sid "a" and accessLevel 0 are equal even if only one of
   * them had setAccessLevel called.
   */
  public boolean equals(ServiceDescription that)
  {
    if (that == null) {
      return false;
    }
    boolean this_present_sid = this.sid != null;
    boolean that_present_sid = that.sid != null;
    if ((this_present_sid) || (that_present_sid)) {
      if ((!this_present_sid) || (!that_present_sid)) {
        return false;
      }
      if (!this.sid.equals(that.sid)) {
        return false;
      }
    }
    boolean this_present_friendlyName = this.friendlyName != null;
    boolean that_present_friendlyName = that.friendlyName != null;
    if ((this_present_friendlyName) || (that_present_friendlyName)) {
      if ((!this_present_friendlyName) || (!that_present_friendlyName)) {
        return false;
      }
      if (!this.friendlyName.equals(that.friendlyName)) {
        return false;
      }
    }
    boolean this_present_accessLevel = true;
    boolean that_present_accessLevel = true;
    if ((this_present_accessLevel) || (that_present_accessLevel)) {
      if ((!this_present_accessLevel) || (!that_present_accessLevel)) {
        return false;
      }
      if (this.accessLevel != that.accessLevel)
        return false;
    }
    boolean this_present_security = true;
    boolean that_present_security = true;
    if ((this_present_security) || (that_present_security)) {
      if ((!this_present_security) || (!that_present_security)) {
        return false;
      }
      if (this.security != that.security)
        return false;
    }
    boolean this_present_flags = true;
    boolean that_present_flags = true;
    if ((this_present_flags) || (that_present_flags)) {
      if ((!this_present_flags) || (!that_present_flags)) {
        return false;
      }
      if (this.flags != that.flags)
        return false;
    }
    boolean this_present_version = true;
    boolean that_present_version = true;
    if ((this_present_version) || (that_present_version)) {
      if ((!this_present_version) || (!that_present_version)) {
        return false;
      }
      if (this.version != that.version)
        return false;
    }
    // Presence here comes from the flag. With value 3 set on one side and unset on the other, the
    // result is unequal. With both unset and different values, this check passes.
    boolean this_present_minSupportedVersion = this.__isset_vector[4];
    boolean that_present_minSupportedVersion = that.__isset_vector[4];
    if ((this_present_minSupportedVersion) || (that_present_minSupportedVersion)) {
      if ((!this_present_minSupportedVersion) || (!that_present_minSupportedVersion)) {
        return false;
      }
      if (this.minSupportedVersion != that.minSupportedVersion)
        return false;
    }
    boolean this_present_appData = this.appData != null;
    boolean that_present_appData = that.appData != null;
    if ((this_present_appData) || (that_present_appData)) {
      if ((!this_present_appData) || (!that_present_appData)) {
        return false;
      }
      if (!this.appData.equals(that.appData)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Appends a presence boolean before each value, in the same order and with the same presence
   * rules as equals, so equal objects hash alike. An absent field adds only its false flag.
   */
  public int hashCode()
  {
    HashCodeBuilder builder = new HashCodeBuilder();

    boolean present_sid = this.sid != null;
    builder.append(present_sid);
    if (present_sid) {
      builder.append(this.sid);
    }
    boolean present_friendlyName = this.friendlyName != null;
    builder.append(present_friendlyName);
    if (present_friendlyName) {
      builder.append(this.friendlyName);
    }
    boolean present_accessLevel = true;
    builder.append(present_accessLevel);
    if (present_accessLevel) {
      builder.append(this.accessLevel);
    }
    boolean present_security = true;
    builder.append(present_security);
    if (present_security) {
      builder.append(this.security);
    }
    boolean present_flags = true;
    builder.append(present_flags);
    if (present_flags) {
      builder.append(this.flags);
    }
    boolean present_version = true;
    builder.append(present_version);
    if (present_version) {
      builder.append(this.version);
    }
    boolean present_minSupportedVersion = this.__isset_vector[4];
    builder.append(present_minSupportedVersion);
    if (present_minSupportedVersion) {
      builder.append(this.minSupportedVersion);
    }
    boolean present_appData = this.appData != null;
    builder.append(present_appData);
    if (present_appData) {
      builder.append(this.appData);
    }
    return builder.toHashCode();
  }

  /**
   * Compares field by field in declaration order. For each field, the presence flags are compared
   * first, and values are compared only when both sides are present. Unlike equals, the four core
   * numbers consult their flags here. For example, if sid is set on only one side, that first
   * check decides the result and no later field is looked at.
   */
  public int compareTo(Object otherObject)
  {
    // Different classes are ordered by class name. A null argument throws NullPointerException at
    // getClass.
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }
    ServiceDescription other = (ServiceDescription)otherObject;

    int lastComparison = 0;

    lastComparison = TBaseHelper.compareTo(isSetSid(), other.isSetSid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSid()) {
      lastComparison = TBaseHelper.compareTo(this.sid, other.sid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetFriendlyName(), other.isSetFriendlyName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFriendlyName()) {
      lastComparison = TBaseHelper.compareTo(this.friendlyName, other.friendlyName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetAccessLevel(), other.isSetAccessLevel());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAccessLevel()) {
      lastComparison = TBaseHelper.compareTo(this.accessLevel, other.accessLevel);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetSecurity(), other.isSetSecurity());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSecurity()) {
      lastComparison = TBaseHelper.compareTo(this.security, other.security);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetFlags(), other.isSetFlags());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFlags()) {
      lastComparison = TBaseHelper.compareTo(this.flags, other.flags);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetVersion(), other.isSetVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetVersion()) {
      lastComparison = TBaseHelper.compareTo(this.version, other.version);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetMinSupportedVersion(), other.isSetMinSupportedVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMinSupportedVersion()) {
      lastComparison = TBaseHelper.compareTo(this.minSupportedVersion, other.minSupportedVersion);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetAppData(), other.isSetAppData());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAppData()) {
      lastComparison = TBaseHelper.compareTo(this.appData, other.appData);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Reads field headers until a STOP header (type 0). Fields not in the stream keep whatever this
   * object already held, so reading into a reused object can leave earlier values in place.
   */
  public void read(TProtocol iprot)
    throws TException
  {
    TField field;
    iprot.readStructBegin();
    while (true) {
      field = iprot.readFieldBegin();
      if (field.type == 0) {
        break;
      }
      // Each known id is accepted only with its expected type code. A mismatch or an unknown id is
      // skipped with TProtocolUtil.skip, which consumes the value so later fields still parse.
      switch (field.id) {
      case 1:
        if (field.type == 11) {
          this.sid = iprot.readString();
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 2:
        if (field.type == 11) {
          this.friendlyName = iprot.readString();
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 3:
        if (field.type == 8) {
          // Numeric cases set their flag along with the value. String cases need no flag, because
          // non-null already marks presence.
          this.accessLevel = iprot.readI32();
          this.__isset_vector[0] = true;
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 6:
        if (field.type == 8) {
          this.security = iprot.readI32();
          this.__isset_vector[1] = true;
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;

      case 7:
        if (field.type == 8) {
          this.flags = iprot.readI32();
          this.__isset_vector[2] = true;
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;

      case 4:
        if (field.type == 6) {
          this.version = iprot.readI16();
          this.__isset_vector[3] = true;
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 8:
        if (field.type == 6) {
          this.minSupportedVersion = iprot.readI16();
          this.__isset_vector[4] = true;
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 9:
        if (field.type == 11) {
          this.appData = iprot.readString();
        } else {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      default:
        TProtocolUtil.skip(iprot, field.type);
      }

      // Runs after every field, including skipped ones, so the protocol's read position stays in
      // step.
      iprot.readFieldEnd();
    }

    iprot.readStructEnd();
    validate();
  }

  /**
   * Null strings and an unset minSupportedVersion are left out. accessLevel, version, security and
   * flags are written every time, whatever their flags say. Readers match fields by id, so writing
   * version before security and flags does not affect read.
   */
  public void write(TProtocol oprot)
    throws TException
  {
    validate();

    oprot.writeStructBegin(new TStruct("Description"));
    if (this.sid != null) {
      oprot.writeFieldBegin(SID_FIELD_DESC);
      oprot.writeString(this.sid);
      oprot.writeFieldEnd();
    }
    if (this.friendlyName != null) {
      oprot.writeFieldBegin(FRIENDLY_NAME_FIELD_DESC);
      oprot.writeString(this.friendlyName);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldBegin(ACCESS_LEVEL_FIELD_DESC);
    oprot.writeI32(this.accessLevel);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(VERSION_FIELD_DESC);
    oprot.writeI16(this.version);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(SECURITY_FIELD_DESC);
    oprot.writeI32(this.security);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(FLAGS_FIELD_DESC);
    oprot.writeI32(this.flags);
    oprot.writeFieldEnd();
    if (this.__isset_vector[4]) {
      oprot.writeFieldBegin(MIN_SUPPORTED_VERSION_FIELD_DESC);
      oprot.writeI16(this.minSupportedVersion);
      oprot.writeFieldEnd();
    }
    if ((this.appData != null) && 
      (this.appData != null)) {
      oprot.writeFieldBegin(APP_DATA_FIELD_DESC);
      oprot.writeString(this.appData);
      oprot.writeFieldEnd();
    }

    // The STOP marker ends the field list, and read's loop needs it to exit.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  /**
   * Always prints the first six fields, with a null string shown as "null". minSupportedVersion
   * and appData are added only when present, e.g. Description(sid:a, friendlyName:null,
   * accessLevel:0, security:0, flags:0, version:1).
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer("Description(");
    sb.append("sid:");
    if (this.sid == null)
      sb.append("null");
    else {
      sb.append(this.sid);
    }
    sb.append(", ");
    sb.append("friendlyName:");
    if (this.friendlyName == null)
      sb.append("null");
    else {
      sb.append(this.friendlyName);
    }
    sb.append(", ");
    sb.append("accessLevel:");
    sb.append(this.accessLevel);
    sb.append(", ");
    sb.append("security:");
    sb.append(this.security);
    sb.append(", ");
    sb.append("flags:");
    sb.append(this.flags);
    sb.append(", ");
    sb.append("version:");
    sb.append(this.version);
    if (this.__isset_vector[4]) {
      sb.append(", ");
      sb.append("minSupportedVersion:");
      sb.append(this.minSupportedVersion);
    }
    if (this.appData != null) {
      sb.append(", ");
      sb.append("appData:");
      if (this.appData == null)
        sb.append("null");
      else {
        sb.append(this.appData);
      }
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Called at the end of read and at the start of write. Its empty body means neither call rejects
   * any combination of fields.
   */
  public void validate()
    throws TException
  {
  }
}
