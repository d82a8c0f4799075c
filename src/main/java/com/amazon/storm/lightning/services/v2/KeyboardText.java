/*
 * Holds a keyboard text string and an integer sequence id as a Thrift struct named LKeyboardText,
 * with both fields marked required. The Fields enum maps field ids and names to constants,
 * metaDataMap publishes per-field type information, and the schemes map picks a standard or tuple
 * codec from the protocol's scheme class whenever read or write is called. Presence is tracked by
 * null for the string and by a bit in __isset_bitfield for the int, and that presence drives
 * isSet, compareTo and the required-field checks. Java serialization goes through the compact
 * protocol so the same codecs apply.
 */
package com.amazon.storm.lightning.services.v2;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class KeyboardText implements org.apache.thrift.TBase<KeyboardText, KeyboardText.Fields>, java.io.Serializable, Cloneable {
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("LKeyboardText");

  /**
   * Type byte 11 is the Thrift string type and 8 is the 32-bit integer type; the short is the
   * field id written on the wire, so ids 1 and 2 must match the cases in the standard scheme
   * reader.
   */
  private static final org.apache.thrift.protocol.TField KEYBOARD_TEXT_FIELD_DESC = new org.apache.thrift.protocol.TField("keyboardText", (byte)11, (short)1);
  private static final org.apache.thrift.protocol.TField SEQUENCE_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("sequenceId", (byte)8, (short)2);

  /**
   * Keyed by scheme class; read and write look up the entry for the protocol's getScheme() and ask
   * its factory for a fresh codec on every call.
   */
  private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    schemes.put(org.apache.thrift.scheme.StandardScheme.class, new KeyboardTextStandardSchemeFactory());
    schemes.put(org.apache.thrift.scheme.TupleScheme.class, new KeyboardTextTupleSchemeFactory());
  }

  public String keyboardText; // required
  /**
   * A primitive cannot be null, so whether this was assigned is kept in bit __SEQUENCEID_ISSET_ID
   * of __isset_bitfield rather than in the value itself.
   */
  public int sequenceId; // required

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum Fields implements org.apache.thrift.TFieldIdEnum {
    KEYBOARD_TEXT((short)1, "keyboardText"),
    SEQUENCE_ID((short)2, "sequenceId");

    /**
     * Filled once in the static block below from every constant, so findByName matches the exact
     * wire field names, for example "sequenceId" gives SEQUENCE_ID.
     */
    private static final Map<String, Fields> byName = new HashMap<String, Fields>();

    static {
      for (Fields field : EnumSet.allOf(Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the Fields constant that matches fieldId, or null if its not found.
     */
    public static Fields findByThriftId(int fieldId) {
      // For example 2 gives SEQUENCE_ID, while 0, 3 or any other id gives null so callers can skip
      // fields they do not know.
      switch(fieldId) {
        case 1: // KEYBOARD_TEXT
          return KEYBOARD_TEXT;
        case 2: // SEQUENCE_ID
          return SEQUENCE_ID;
        default:
          return null;
      }
    }

    /**
     * Find the Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static Fields findByThriftIdOrThrow(int fieldId) {
      Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the Fields constant that matches name, or null if its not found.
     */
    public static Fields findByName(String name) {
      return byName.get(name);
    }

    private final short thriftId;
    private final String fieldName;

    Fields(short thriftId, String fieldName) {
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

  // isset id assignments
  private static final int __SEQUENCEID_ISSET_ID = 0;
  /**
   * Only bit 0 is used; a fresh or cleared struct has it off, so sequenceId reads as 0 but counts
   * as unset.
   */
  private byte __isset_bitfield = 0;
  public static final Map<Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    Map<Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<Fields, org.apache.thrift.meta_data.FieldMetaData>(Fields.class);
    // The requirement byte 1 marks both fields as required, in line with the field comments above.
    tmpMap.put(Fields.KEYBOARD_TEXT, new org.apache.thrift.meta_data.FieldMetaData("keyboardText", (byte)1, 
        new org.apache.thrift.meta_data.FieldValueMetaData((byte)11)));
    tmpMap.put(Fields.SEQUENCE_ID, new org.apache.thrift.meta_data.FieldMetaData("sequenceId", (byte)1, 
        new org.apache.thrift.meta_data.FieldValueMetaData((byte)8)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the read-only map globally under this class so Thrift metadata lookups can find it
    // by struct type.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(KeyboardText.class, metaDataMap);
  }

  /**
   * Leaves keyboardText null and the sequenceId bit off, so validate and the standard reader treat
   * both as missing until set.
   */
  public KeyboardText() {
  }

  public KeyboardText(
    String keyboardText,
    int sequenceId)
  {
    this();
    this.keyboardText = keyboardText;
    this.sequenceId = sequenceId;
        // Without this the value passed in would still count as unset and the struct would compare
        // as if sequenceId were absent.
        setSequenceIdIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public KeyboardText(KeyboardText other) {
    // The bitfield is copied first so the presence of sequenceId carries over even though its
    // value is copied unconditionally below; sharing the String reference is enough because
    // strings are immutable.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetKeyboardText()) {
      this.keyboardText = other.keyboardText;
    }
    this.sequenceId = other.sequenceId;
  }

  @Override
  public KeyboardText deepCopy() {
    return new KeyboardText(this);
  }

  @Override
  public void clear() {
    this.keyboardText = null;
    // Clears the presence bit and zeroes the value, leaving the struct as the no-argument
    // constructor makes it.
    setSequenceIdIsSet(false);
    this.sequenceId = 0;
  }

  public String getKeyboardText() {
    return this.keyboardText;
  }

  public KeyboardText setKeyboardText(String keyboardText) {
    this.keyboardText = keyboardText;
    return this;
  }

  public void unsetKeyboardText() {
    this.keyboardText = null;
  }

  /** Returns true if field keyboardText is set (has been assigned a value) and false otherwise */
  public boolean isSetKeyboardText() {
    return this.keyboardText != null;
  }

  /**
   * Passing true does nothing, since presence of the string is just its being non-null; the
   * readers call this after assigning the field.
   */
  public void setKeyboardTextIsSet(boolean value) {
    if (!value) {
      this.keyboardText = null;
    }
  }

  public int getSequenceId() {
    return this.sequenceId;
  }

  public KeyboardText setSequenceId(int sequenceId) {
    this.sequenceId = sequenceId;
    setSequenceIdIsSet(true);
    return this;
  }

  public void unsetSequenceId() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __SEQUENCEID_ISSET_ID);
  }

  /** Returns true if field sequenceId is set (has been assigned a value) and false otherwise */
  public boolean isSetSequenceId() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __SEQUENCEID_ISSET_ID);
  }

  public void setSequenceIdIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __SEQUENCEID_ISSET_ID, value);
  }

  @Override
  public void setFieldValue(Fields field, Object value) {
    switch (field) {
    case KEYBOARD_TEXT:
      if (value == null) {
        unsetKeyboardText();
      } else {
        setKeyboardText((String)value);
      }
      break;

    case SEQUENCE_ID:
      if (value == null) {
        unsetSequenceId();
      } else {
        setSequenceId((Integer)value);
      }
      break;

    }
  }

  @Override
  public Object getFieldValue(Fields field) {
    switch (field) {
    case KEYBOARD_TEXT:
      return getKeyboardText();

    case SEQUENCE_ID:
      // The int is boxed so both fields share the Object return type.
      return Integer.valueOf(getSequenceId());

    }
    throw new IllegalStateException();
  }
 
  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  @Override
  public boolean isSet(Fields field) {
    // A null field is rejected up front, before the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case KEYBOARD_TEXT:
      return isSetKeyboardText();
    case SEQUENCE_ID:
      return isSetSequenceId();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof KeyboardText)
      return this.equals((KeyboardText)that);
    return false;
  }

  public boolean equals(KeyboardText that) {
    if (that == null)
      return false;

    // The text must be either absent on both sides or present and equal on both.
    boolean this_present_keyboardText = true && this.isSetKeyboardText();
    boolean that_present_keyboardText = true && that.isSetKeyboardText();
    if (this_present_keyboardText || that_present_keyboardText) {
      if (!(this_present_keyboardText && that_present_keyboardText))
        return false;
      if (!this.keyboardText.equals(that.keyboardText))
        return false;
    }

    // Both flags are fixed true, so sequenceId is always compared by value and its presence bit is
    // ignored here, unlike in compareTo.
    boolean this_present_sequenceId = true;
    boolean that_present_sequenceId = true;
    if (this_present_sequenceId || that_present_sequenceId) {
      if (!(this_present_sequenceId && that_present_sequenceId))
        return false;
      if (this.sequenceId != that.sequenceId)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public int compareTo(KeyboardText other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetKeyboardText()).compareTo(other.isSetKeyboardText());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetKeyboardText()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.keyboardText, other.keyboardText);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSequenceId()).compareTo(other.isSetSequenceId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSequenceId()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.sequenceId, other.sequenceId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public Fields fieldForId(int fieldId) {
    return Fields.findByThriftId(fieldId);
  }

  @Override
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // Dispatches to the standard or tuple codec according to the protocol's scheme class; writing
    // goes the same way below.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  @Override
  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Uses the Thrift struct name and prints sequenceId even when its presence bit is off.
    StringBuilder sb = new StringBuilder("LKeyboardText(");

    sb.append("keyboardText:");
    if (this.keyboardText == null) {
      sb.append("null");
    } else {
      sb.append(this.keyboardText);
    }
    sb.append(", ");
    sb.append("sequenceId:");
    sb.append(this.sequenceId);
    sb.append(")");
    return sb.toString();
  }

  /**
   * Only the string can be checked here because a missing int is indistinguishable from 0; the
   * standard reader checks the sequenceId bit itself before calling this.
   */
  public void validate() throws org.apache.thrift.TException {
    // check for required fields
    if (keyboardText == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'keyboardText' was not present! Struct: " + toString());
    }
  }

  /**
   * Java serialization is carried by the compact protocol over the object stream, and Thrift
   * errors are wrapped as IOException so the stream contract holds.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // deserialization skips field initializers, so the isset flags are reset here
      __isset_bitfield = 0;
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class KeyboardTextStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    @Override
    public KeyboardTextStandardScheme getScheme() {
      return new KeyboardTextStandardScheme();
    }
  }

  private static class KeyboardTextStandardScheme extends org.apache.thrift.scheme.StandardScheme<KeyboardText> {

    public void read(org.apache.thrift.protocol.TProtocol iprot, KeyboardText struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      // Reads fields in any order until a field of type 0, the stop marker, ends the struct.
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // KEYBOARD_TEXT
            if (schemeField.type == 11) {
              struct.keyboardText = iprot.readString();
              struct.setKeyboardTextIsSet(true);
            } else { 
              // A known id with an unexpected type is skipped rather than read, leaving the field
              // unset for the checks after the loop.
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // SEQUENCE_ID
            if (schemeField.type == 8) {
              struct.sequenceId = iprot.readI32();
              struct.setSequenceIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown ids are skipped whole, so data carrying extra fields still reads.
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      if (!struct.isSetSequenceId()) {
        throw new org.apache.thrift.protocol.TProtocolException("Required field 'sequenceId' was not found in serialized data! Struct: " + toString());
      }
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, KeyboardText struct) throws org.apache.thrift.TException {
      // Validation runs before anything is written, so a null keyboardText throws without leaving
      // a partial struct in the output.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // After validate this test always passes; sequenceId is written unconditionally since it has
      // no null state.
      if (struct.keyboardText != null) {
        oprot.writeFieldBegin(KEYBOARD_TEXT_FIELD_DESC);
        oprot.writeString(struct.keyboardText);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(SEQUENCE_ID_FIELD_DESC);
      oprot.writeI32(struct.sequenceId);
      oprot.writeFieldEnd();
      // The stop marker is what ends the reader's field loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class KeyboardTextTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    @Override
    public KeyboardTextTupleScheme getScheme() {
      return new KeyboardTextTupleScheme();
    }
  }

  private static class KeyboardTextTupleScheme extends org.apache.thrift.scheme.TupleScheme<KeyboardText> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, KeyboardText struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      oprot.writeString(struct.keyboardText);
      oprot.writeI32(struct.sequenceId);
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, KeyboardText struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      // Both fields are read unconditionally and marked set, so no required-field check is needed
      // on this path.
      struct.keyboardText = iprot.readString();
      struct.setKeyboardTextIsSet(true);
      struct.sequenceId = iprot.readI32();
      struct.setSequenceIdIsSet(true);
    }
  }

}
