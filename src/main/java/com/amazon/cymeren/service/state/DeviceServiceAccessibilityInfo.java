/*
 * Holds one device, an integer access level and two lists of service descriptions, and moves them
 * to and from an Apache Thrift protocol. Object fields count as unset when null, while the
 * primitive level keeps its set state in a one-slot flag array. read fills the fields from a
 * stream by numeric field id, and write emits them in id order 1 to 4, ending with the stop marker
 * that read's loop waits for. The copy constructor, equals, hashCode and compareTo walk the same
 * four fields in the same order, checking presence before value.
 */
package com.amazon.cymeren.service.state;

import java.io.Serializable;

import com.amazon.whisperplay.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * Captures the accessibility of a list of services on a single device
 * device - device whose service accessibility information is captured
 * lastKnownAccessLevel - most recently identified device access level
 * accessibleServices - list of services accessible by the device
 * inaccessibleServices - list of services inaccessible by the device
 */
public class DeviceServiceAccessibilityInfo
    implements TBase, Serializable {
  // field type bytes: 12 = struct, 8 = i32, 15 = list
  private static final TField DEVICE_FIELD_DESC = new TField("device", (byte)12, (short)1);
  /**
   * Field ids 1 to 4 in these descriptors match the cases in read's switch; changing an id or type
   * byte here breaks compatibility with peers that read or write this struct.
   */
  private static final TField LAST_KNOWN_ACCESS_LEVEL_FIELD_DESC = new TField("lastKnownAccessLevel", (byte)8, (short)2);
  private static final TField ACCESSIBLE_SERVICES_FIELD_DESC = new TField("accessibleServices", (byte)15, (short)3);
  private static final TField INACCESSIBLE_SERVICES_FIELD_DESC = new TField("inaccessibleServices", (byte)15, (short)4);

  /**
   * Index into __isset_vector. Only the int field needs a flag because it cannot hold null, so the
   * array has length 1.
   */
  private static final int __LASTKNOWNACCESSLEVEL_ISSET_ID = 0;
  /**
   * Tracks whether lastKnownAccessLevel was assigned. isSetLastKnownAccessLevel and compareTo read
   * it, but equals, hashCode and write ignore it.
   */
  private boolean[] __isset_vector = new boolean[1];

  public com.amazon.cymeren.service.Device device;
  public int lastKnownAccessLevel;
  public java.util.List<com.amazon.cymeren.service.ServiceDescription> accessibleServices;
  public java.util.List<com.amazon.cymeren.service.ServiceDescription> inaccessibleServices;

  /**
   * Leaves every field unset: references null, level 0 and its flag false.
   */
  public DeviceServiceAccessibilityInfo() {
  }

  /**
   * Sets three fields and marks the level as set. inaccessibleServices stays null, so write and
   * toString omit it until it is assigned.
   */
  public DeviceServiceAccessibilityInfo(
      com.amazon.cymeren.service.Device device,
      int lastKnownAccessLevel,
      java.util.List<com.amazon.cymeren.service.ServiceDescription> accessibleServices) {
    this();
    this.device = device;
    this.lastKnownAccessLevel = lastKnownAccessLevel;
    setLastKnownAccessLevelIsSet(true);
    this.accessibleServices = accessibleServices;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public DeviceServiceAccessibilityInfo(DeviceServiceAccessibilityInfo other) {
    // A fresh array keeps later flag changes on the copy from reaching other's flags.
    __isset_vector = new boolean[1];
    System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
    if (other.isSetDevice()) {
      // The device is cloned through its own copy constructor rather than shared. A null device in
      // other leaves this one null.
      this.device = new com.amazon.cymeren.service.Device(other.device);
    }
    this.lastKnownAccessLevel = other.lastKnownAccessLevel;
    if (other.isSetAccessibleServices()) {
      // Each list is rebuilt element by element from ServiceDescription copies, so edits to the
      // copy's lists or elements leave other untouched. A null list in other stays null here.
      java.util.List<com.amazon.cymeren.service.ServiceDescription> __this__accessibleServices = new java.util.ArrayList<com.amazon.cymeren.service.ServiceDescription>();
      for (com.amazon.cymeren.service.ServiceDescription other_element : other.accessibleServices) {
        __this__accessibleServices.add(new com.amazon.cymeren.service.ServiceDescription(other_element));
      }
      this.accessibleServices = __this__accessibleServices;
    }
    if (other.isSetInaccessibleServices()) {
      java.util.List<com.amazon.cymeren.service.ServiceDescription> __this__inaccessibleServices = new java.util.ArrayList<com.amazon.cymeren.service.ServiceDescription>();
      for (com.amazon.cymeren.service.ServiceDescription other_element : other.inaccessibleServices) {
        __this__inaccessibleServices.add(new com.amazon.cymeren.service.ServiceDescription(other_element));
      }
      this.inaccessibleServices = __this__inaccessibleServices;
    }
  }

  public DeviceServiceAccessibilityInfo deepCopy() {
    return new DeviceServiceAccessibilityInfo(this);
  }

  /**
   * Returns the object to the no-argument constructor's state. The level is zeroed as well as
   * flagged unset, so equals, which compares the raw value, treats a cleared object like a new
   * one.
   */
  public void clear() {
    this.device = null;
    setLastKnownAccessLevelIsSet(false);
    this.lastKnownAccessLevel = 0;
    this.accessibleServices = null;
    this.inaccessibleServices = null;
  }

  /**
   * device - device whose service accessibility information is captured
   */
  public com.amazon.cymeren.service.Device getDevice() {
    return this.device;
  }

  /**
   * device - device whose service accessibility information is captured
   */
  public void setDevice(com.amazon.cymeren.service.Device device) {
    this.device = device;
  }

  public void unsetDevice() {
    this.device = null;
  }

  /** Returns true if field device is set (has been assigned a value) and false otherwise */
  public boolean isSetDevice() {
    return this.device != null;
  }

  /**
   * Passing true does nothing, since a device can only be marked set by assigning a non-null
   * value.
   */
  public void setDeviceIsSet(boolean value) {
    if (!value) {
      this.device = null;
    }
  }

  /**
   * lastKnownAccessLevel - most recently identified device access level
   */
  public int getLastKnownAccessLevel() {
    return this.lastKnownAccessLevel;
  }

  /**
   * lastKnownAccessLevel - most recently identified device access level
   */
  public void setLastKnownAccessLevel(int lastKnownAccessLevel) {
    this.lastKnownAccessLevel = lastKnownAccessLevel;
    setLastKnownAccessLevelIsSet(true);
  }

  /**
   * Only the flag is cleared. The stored value stays, so getLastKnownAccessLevel still returns it
   * and write still sends it.
   */
  public void unsetLastKnownAccessLevel() {
    __isset_vector[__LASTKNOWNACCESSLEVEL_ISSET_ID] = false;
  }

  /** Returns true if field lastKnownAccessLevel is set (has been assigned a value) and false otherwise */
  public boolean isSetLastKnownAccessLevel() {
    return __isset_vector[__LASTKNOWNACCESSLEVEL_ISSET_ID];
  }

  public void setLastKnownAccessLevelIsSet(boolean value) {
    __isset_vector[__LASTKNOWNACCESSLEVEL_ISSET_ID] = value;
  }

  public int getAccessibleServicesSize() {
    return (this.accessibleServices == null) ? 0 : this.accessibleServices.size();
  }

  /**
   * Returns null rather than an empty iterator when the list is unset, so callers must check
   * before iterating.
   */
  public java.util.Iterator<com.amazon.cymeren.service.ServiceDescription> getAccessibleServicesIterator() {
    return (this.accessibleServices == null) ? null : this.accessibleServices.iterator();
  }

  /**
   * Creates the list on first use, so adding to an unset field turns it into a one-element list
   * and isSetAccessibleServices becomes true.
   */
  public void addToAccessibleServices(com.amazon.cymeren.service.ServiceDescription elem) {
    if (this.accessibleServices == null) {
      this.accessibleServices = new java.util.ArrayList<com.amazon.cymeren.service.ServiceDescription>();
    }
    this.accessibleServices.add(elem);
  }

  /**
   * accessibleServices - list of services accessible by the device
   */
  public java.util.List<com.amazon.cymeren.service.ServiceDescription> getAccessibleServices() {
    return this.accessibleServices;
  }

  /**
   * accessibleServices - list of services accessible by the device
   */
  public void setAccessibleServices(java.util.List<com.amazon.cymeren.service.ServiceDescription> accessibleServices) {
    // Stores the caller's list reference itself, so later changes the caller makes to that list
    // show up here.
    this.accessibleServices = accessibleServices;
  }

  public void unsetAccessibleServices() {
    this.accessibleServices = null;
  }

  /** Returns true if field accessibleServices is set (has been assigned a value) and false otherwise */
  public boolean isSetAccessibleServices() {
    return this.accessibleServices != null;
  }

  /**
   * As with the device, true has no effect; only a non-null list marks this field set.
   */
  public void setAccessibleServicesIsSet(boolean value) {
    if (!value) {
      this.accessibleServices = null;
    }
  }

  public int getInaccessibleServicesSize() {
    return (this.inaccessibleServices == null) ? 0 : this.inaccessibleServices.size();
  }

  public java.util.Iterator<com.amazon.cymeren.service.ServiceDescription> getInaccessibleServicesIterator() {
    return (this.inaccessibleServices == null) ? null : this.inaccessibleServices.iterator();
  }

  /**
   * Same lazy creation as addToAccessibleServices: the first call replaces null with a new
   * ArrayList.
   */
  public void addToInaccessibleServices(com.amazon.cymeren.service.ServiceDescription elem) {
    if (this.inaccessibleServices == null) {
      this.inaccessibleServices = new java.util.ArrayList<com.amazon.cymeren.service.ServiceDescription>();
    }
    this.inaccessibleServices.add(elem);
  }

  /**
   * inaccessibleServices - list of services inaccessible by the device
   */
  public java.util.List<com.amazon.cymeren.service.ServiceDescription> getInaccessibleServices() {
    return this.inaccessibleServices;
  }

  /**
   * inaccessibleServices - list of services inaccessible by the device
   */
  public void setInaccessibleServices(java.util.List<com.amazon.cymeren.service.ServiceDescription> inaccessibleServices) {
    this.inaccessibleServices = inaccessibleServices;
  }

  public void unsetInaccessibleServices() {
    this.inaccessibleServices = null;
  }

  /** Returns true if field inaccessibleServices is set (has been assigned a value) and false otherwise */
  public boolean isSetInaccessibleServices() {
    return this.inaccessibleServices != null;
  }

  public void setInaccessibleServicesIsSet(boolean value) {
    if (!value) {
      this.inaccessibleServices = null;
    }
  }

  @Override
  public boolean equals(Object that) {
    // Null and objects of other types are unequal; matching types go to the typed overload below.
    if (that == null)
      return false;
    if (that instanceof DeviceServiceAccessibilityInfo)
      return this.equals((DeviceServiceAccessibilityInfo)that);
    return false;
  }

  public boolean equals(DeviceServiceAccessibilityInfo that) {
    if (that == null)
      return false;

    boolean this_present_device = true && this.isSetDevice();
    boolean that_present_device = true && that.isSetDevice();
    // Two absent devices are equal, one absent and one present are not, and two present devices
    // defer to Device.equals.
    if (this_present_device || that_present_device) {
      if (!(this_present_device && that_present_device))
        return false;
      if (!this.device.equals(that.device))
        return false;
    }

    // The level is treated as always present, so its set flag plays no part. An object with flag
    // false and value 0 equals one with flag true and value 0.
    boolean this_present_lastKnownAccessLevel = true;
    boolean that_present_lastKnownAccessLevel = true;
    if (this_present_lastKnownAccessLevel || that_present_lastKnownAccessLevel) {
      if (!(this_present_lastKnownAccessLevel && that_present_lastKnownAccessLevel))
        return false;
      if (this.lastKnownAccessLevel != that.lastKnownAccessLevel)
        return false;
    }

    boolean this_present_accessibleServices = true && this.isSetAccessibleServices();
    boolean that_present_accessibleServices = true && that.isSetAccessibleServices();
    if (this_present_accessibleServices || that_present_accessibleServices) {
      if (!(this_present_accessibleServices && that_present_accessibleServices))
        return false;
      // List.equals makes order matter: lists holding the same descriptions in a different order
      // are unequal.
      if (!this.accessibleServices.equals(that.accessibleServices))
        return false;
    }

    boolean this_present_inaccessibleServices = true && this.isSetInaccessibleServices();
    boolean that_present_inaccessibleServices = true && that.isSetInaccessibleServices();
    if (this_present_inaccessibleServices || that_present_inaccessibleServices) {
      if (!(this_present_inaccessibleServices && that_present_inaccessibleServices))
        return false;
      if (!this.inaccessibleServices.equals(that.inaccessibleServices))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // A presence flag goes in ahead of each value, so an unset field hashes differently from a set
    // one. The level is always added, matching how equals compares it.
    org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();

    boolean present_device = true && (isSetDevice());
    builder.append(present_device);
    if (present_device)
      builder.append(device);

    boolean present_lastKnownAccessLevel = true;
    builder.append(present_lastKnownAccessLevel);
    if (present_lastKnownAccessLevel)
      builder.append(lastKnownAccessLevel);

    boolean present_accessibleServices = true && (isSetAccessibleServices());
    builder.append(present_accessibleServices);
    if (present_accessibleServices)
      builder.append(accessibleServices);

    boolean present_inaccessibleServices = true && (isSetInaccessibleServices());
    builder.append(present_inaccessibleServices);
    if (present_inaccessibleServices)
      builder.append(inaccessibleServices);

    return builder.toHashCode();
  }

  @Override
  public int compareTo(Object otherObject) {
    // Objects of different classes are ordered by class name. A null argument throws
    // NullPointerException from getClass.
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }
    DeviceServiceAccessibilityInfo other = (DeviceServiceAccessibilityInfo) otherObject;

    int lastComparison = 0;

    // Each field is compared first by presence, with unset ordering before set, then by value, and
    // the first nonzero result wins. For example, if only other has a device, this object sorts
    // first regardless of later fields.
    lastComparison = TBaseHelper.compareTo(isSetDevice(), other.isSetDevice());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDevice()) {
      lastComparison = this.device.compareTo(other.device);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Unlike equals, this ordering uses the level's set flag, and values are compared only when
    // both flags are true.
    lastComparison = TBaseHelper.compareTo(isSetLastKnownAccessLevel(), other.isSetLastKnownAccessLevel());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLastKnownAccessLevel()) {
      lastComparison = TBaseHelper.compareTo(this.lastKnownAccessLevel, other.lastKnownAccessLevel);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetAccessibleServices(), other.isSetAccessibleServices());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAccessibleServices()) {
      // TBaseHelper compares list sizes first, so a shorter list sorts first whatever its
      // contents; lists of equal size are compared element by element.
      lastComparison = TBaseHelper.compareTo(this.accessibleServices, other.accessibleServices);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetInaccessibleServices(), other.isSetInaccessibleServices());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetInaccessibleServices()) {
      lastComparison = TBaseHelper.compareTo(this.inaccessibleServices, other.inaccessibleServices);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    TField schemeField;
    // Existing field values are not reset before reading, so any field absent from the stream
    // keeps whatever this object held before.
    iprot.readStructBegin();
    while (true)
    {
      schemeField = iprot.readFieldBegin();
      // Type 0 is the stop marker that write emits after the last field, and it ends the loop.
      if (schemeField.type == 0) {
        break;
      }
      switch (schemeField.id) {
        case 1: // DEVICE
          // A field whose id matches but whose type does not is skipped rather than failing. The
          // default branch does the same for an unknown id, so an unexpected field does not stop
          // decoding.
          if (schemeField.type == 12) {
            this.device = new com.amazon.cymeren.service.Device();
            this.device.read(iprot);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2: // LAST_KNOWN_ACCESS_LEVEL
          if (schemeField.type == 8) {
            this.lastKnownAccessLevel = iprot.readI32();
            setLastKnownAccessLevelIsSet(true);
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3: // ACCESSIBLE_SERVICES
          if (schemeField.type == 15) {
            {
              TList list = iprot.readListBegin();
              // The ArrayList is sized from the declared count and then filled by reading each
              // ServiceDescription in turn. A count of 0 yields an empty but set list.
              this.accessibleServices = new java.util.ArrayList<com.amazon.cymeren.service.ServiceDescription>(list.size);
              com.amazon.cymeren.service.ServiceDescription elem;
              for (int i = 0; i < list.size; ++i)
              {
                elem = new com.amazon.cymeren.service.ServiceDescription();
                elem.read(iprot);
                this.accessibleServices.add(elem);
              }
              iprot.readListEnd();
            }
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 4: // INACCESSIBLE_SERVICES
          if (schemeField.type == 15) {
            {
              TList list = iprot.readListBegin();
              this.inaccessibleServices = new java.util.ArrayList<com.amazon.cymeren.service.ServiceDescription>(list.size);
              com.amazon.cymeren.service.ServiceDescription elem;
              for (int i = 0; i < list.size; ++i)
              {
                elem = new com.amazon.cymeren.service.ServiceDescription();
                elem.read(iprot);
                this.inaccessibleServices.add(elem);
              }
              iprot.readListEnd();
            }
          } else {
            TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        default:
          TProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
    validate();
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    // Field ids go out in ascending order. Null references are left out entirely, so a reader sees
    // them as absent.
    validate();

    oprot.writeStructBegin(new TStruct("DeviceServiceAccessibilityInfo"));
    if (this.device != null) {
      oprot.writeFieldBegin(DEVICE_FIELD_DESC);
      this.device.write(oprot);
      oprot.writeFieldEnd();
    }
    // The level is written even when its set flag is false, so a reader always gets a value and
    // marks it set.
    oprot.writeFieldBegin(LAST_KNOWN_ACCESS_LEVEL_FIELD_DESC);
    oprot.writeI32(this.lastKnownAccessLevel);
    oprot.writeFieldEnd();
    if (this.accessibleServices != null) {
      oprot.writeFieldBegin(ACCESSIBLE_SERVICES_FIELD_DESC);
      {
        // Element type 12 marks each entry as a struct, the type read expects when it calls
        // ServiceDescription.read for each element.
        oprot.writeListBegin(new TList((byte)12, this.accessibleServices.size()));
        for (com.amazon.cymeren.service.ServiceDescription iter : this.accessibleServices)
        {
          iter.write(oprot);
        }
        oprot.writeListEnd();
      }
      oprot.writeFieldEnd();
    }
    if (this.inaccessibleServices != null) {
      if (isSetInaccessibleServices()) {
        oprot.writeFieldBegin(INACCESSIBLE_SERVICES_FIELD_DESC);
        {
          oprot.writeListBegin(new TList((byte)12, this.inaccessibleServices.size()));
          for (com.amazon.cymeren.service.ServiceDescription iter : this.inaccessibleServices)
          {
            iter.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
    }
    // read's loop tests for this stop marker; without it a reader would keep parsing past this
    // struct.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

  @Override
  public String toString() {
    // The level is printed raw whether or not it is flagged set.
    StringBuffer sb = new StringBuffer("DeviceServiceAccessibilityInfo(");

    sb.append("device:");
    if (this.device == null) {
      sb.append("null");
    } else {
      sb.append(this.device);
    }
    sb.append(", ");
    sb.append("lastKnownAccessLevel:");
    sb.append(this.lastKnownAccessLevel);
    sb.append(", ");
    sb.append("accessibleServices:");
    if (this.accessibleServices == null) {
      sb.append("null");
    } else {
      sb.append(this.accessibleServices);
    }
    // The inaccessible list appears only when set, so a null list adds nothing to the text, unlike
    // device and accessibleServices, which print as null.
    if (isSetInaccessibleServices()) {
      sb.append(", ");
      sb.append("inaccessibleServices:");
      if (this.inaccessibleServices == null) {
        sb.append("null");
      } else {
        sb.append(this.inaccessibleServices);
      }
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
  }

}
