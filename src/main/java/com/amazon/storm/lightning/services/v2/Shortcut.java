/*
 * Holds two optional strings, an id and a display name, and serializes them with whichever Thrift
 * scheme the protocol names. The standard scheme writes tagged fields 1 and 2; the tuple scheme
 * writes a two-bit presence mask followed by the set values. On the wire the struct is named
 * LShortcut. equals and compareTo both order by id, then by name, with an unset field first, and
 * read leaves any field it does not receive untouched.
 */
package com.amazon.storm.lightning.services.v2;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * One shortcut of the device's shortcut and favorites lists: its id and the name it shows.
 */
public class Shortcut implements org.apache.thrift.TBase<Shortcut, Shortcut._Fields>, java.io.Serializable, Cloneable {
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("LShortcut");

  private static final org.apache.thrift.protocol.TField ID_FIELD_DESC = new org.apache.thrift.protocol.TField("id", (byte)11, (short)1);
  private static final org.apache.thrift.protocol.TField FRIENDLY_NAME_FIELD_DESC = new org.apache.thrift.protocol.TField("friendlyName", (byte)11, (short)2);

  /**
   * Keyed by the scheme class each protocol reports from getScheme. read and write look up the
   * factory here, so a protocol that names any other scheme finds no entry.
   */
  private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    schemes.put(org.apache.thrift.scheme.StandardScheme.class, new ShortcutStandardSchemeFactory());
    schemes.put(org.apache.thrift.scheme.TupleScheme.class, new ShortcutTupleSchemeFactory());
  }

  public String id; // optional
  public String friendlyName; // optional

  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    ID((short)1, "id"),
    FRIENDLY_NAME((short)2, "friendlyName");

    /**
     * Returns null for any id other than 1 or 2, and fieldForId passes that null on.
     */
    public static _Fields findByThriftId(int fieldId) {
      switch(fieldId) {
        case 1: // ID
          return ID;
        case 2: // FRIENDLY_NAME
          return FRIENDLY_NAME;
        default:
          return null;
      }
    }

    private final short thriftId;
    private final String fieldName;

    _Fields(short thriftId, String fieldName) {
      this.thriftId = thriftId;
      this.fieldName = fieldName;
    }

    @Override
    public short getThriftFieldId() {
      return thriftId;
    }

    @Override
    public String getFieldName() {
      return fieldName;
    }
  }

  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    // Byte 2 marks the field as optional in Thrift's requirement types; both fields are strings
    // (type 11).
    tmpMap.put(_Fields.ID, new org.apache.thrift.meta_data.FieldMetaData("id", (byte)2,
        new org.apache.thrift.meta_data.FieldValueMetaData((byte)11)));
    tmpMap.put(_Fields.FRIENDLY_NAME, new org.apache.thrift.meta_data.FieldMetaData("friendlyName", (byte)2,
        new org.apache.thrift.meta_data.FieldValueMetaData((byte)11)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map in Thrift's global metadata table, so generic code can find the fields of
    // this class.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(Shortcut.class, metaDataMap);
  }

  public Shortcut() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public Shortcut(Shortcut other) {
    // Strings are immutable, so sharing the references is a full copy.
    this.id = other.id;
    this.friendlyName = other.friendlyName;
  }

  @Override
  public Shortcut deepCopy() {
    return new Shortcut(this);
  }

  @Override
  public void clear() {
    this.id = null;
    this.friendlyName = null;
  }

  /**
   * value must be a String or null, otherwise the cast throws ClassCastException; null unsets the
   * field.
   */
  @Override
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case ID:
      this.id = (String)value;
      break;
    case FRIENDLY_NAME:
      this.friendlyName = (String)value;
      break;
    }
  }

  @Override
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case ID:
      return this.id;
    case FRIENDLY_NAME:
      return this.friendlyName;
    }
    // Not reached for the two known fields; a null field fails earlier, in the switch.
    throw new IllegalStateException();
  }

  @Override
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }
    // A field counts as set exactly when it is non-null; there is no separate flag.
    return getFieldValue(field) != null;
  }

  @Override
  public boolean equals(Object that) {
    // Equal exactly when compareTo finds no difference, so two shortcuts with both fields null are
    // equal.
    return that instanceof Shortcut && compareTo((Shortcut)that) == 0;
  }

  @Override
  public int hashCode() {
    // The same value for every instance, so it can never disagree with equals.
    return 0;
  }

  @Override
  public int compareTo(Shortcut other) {
    // other must not be null, because its fields are read directly.
    int lastComparison = compare(this.id, other.id);
    return lastComparison != 0 ? lastComparison : compare(this.friendlyName, other.friendlyName);
  }

  // An unset field sorts before a set one.
  private static int compare(String a, String b) {
    // Example: compare(null, "a") is Boolean.compare(false, true), which is -1; compare(null,
    // null) is 0; two set values compare as strings.
    return a == null || b == null ? Boolean.compare(a != null, b != null) : a.compareTo(b);
  }

  @Override
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  @Override
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // getScheme on the protocol chooses standard or tuple encoding. The writer must have made the
    // same choice, because the two formats differ.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  @Override
  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    // Uses the same scheme lookup as read.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    return "LShortcut(id:" + this.id + ", friendlyName:" + this.friendlyName + ")";
  }

  private static class ShortcutStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    @Override
    public ShortcutStandardScheme getScheme() {
      return new ShortcutStandardScheme();
    }
  }

  private static class ShortcutStandardScheme extends org.apache.thrift.scheme.StandardScheme<Shortcut> {

    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot, Shortcut struct) throws org.apache.thrift.TException {
      iprot.readStructBegin();
      while (true)
      {
        org.apache.thrift.protocol.TField schemeField = iprot.readFieldBegin();
        // Type 0 is the stop marker after the last field.
        if (schemeField.type == 0) {
          break;
        }
        // A field is taken only when both its id and its string type match. Anything else,
        // including a known id with the wrong type, is skipped and leaves the old value in place.
        if (schemeField.type == 11 && schemeField.id == 1) {
          struct.id = iprot.readString();
        } else if (schemeField.type == 11 && schemeField.id == 2) {
          struct.friendlyName = iprot.readString();
        } else {
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot, Shortcut struct) throws org.apache.thrift.TException {
      oprot.writeStructBegin(STRUCT_DESC);
      // Unset fields are left out, so the reader leaves them unset too.
      if (struct.id != null) {
        oprot.writeFieldBegin(ID_FIELD_DESC);
        oprot.writeString(struct.id);
        oprot.writeFieldEnd();
      }
      if (struct.friendlyName != null) {
        oprot.writeFieldBegin(FRIENDLY_NAME_FIELD_DESC);
        oprot.writeString(struct.friendlyName);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  private static class ShortcutTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    @Override
    public ShortcutTupleScheme getScheme() {
      return new ShortcutTupleScheme();
    }
  }

  private static class ShortcutTupleScheme extends org.apache.thrift.scheme.TupleScheme<Shortcut> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, Shortcut struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      java.util.BitSet optionals = new java.util.BitSet();
      // Bit 0 stands for id and bit 1 for friendlyName, and the values follow in that same order,
      // which read depends on. Example: with only friendlyName set, the mask has bit 1 alone and
      // one string follows it.
      optionals.set(0, struct.id != null);
      optionals.set(1, struct.friendlyName != null);
      oprot.writeBitSet(optionals, 2);
      if (struct.id != null) {
        oprot.writeString(struct.id);
      }
      if (struct.friendlyName != null) {
        oprot.writeString(struct.friendlyName);
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, Shortcut struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      // The tuple form has no field tags, so the reader must use the same two-bit mask width and
      // field order as write.
      java.util.BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        struct.id = iprot.readString();
      }
      if (incoming.get(1)) {
        struct.friendlyName = iprot.readString();
      }
    }
  }

}
