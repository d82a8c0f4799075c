/*
 * Holds one key-input event as a Thrift struct with four fields: an event type, an integer key
 * code, a key action and a flag for whether the code is a character. The enum-typed fields count
 * as present when they are non-null, and the two primitive fields track presence through bits in a
 * shared byte. Reading and writing look up a scheme by the protocol's scheme class. The standard
 * scheme writes tagged fields and skips unknown ones, while the tuple scheme writes a fixed order
 * plus a bitset for the optional fields. Java serialization goes through the compact protocol.
 * Writing requires inputType, and reading requires both inputType and keyCode.
 */
package com.amazon.storm.lightning.services.v2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

/**
 * Fields are public, so assigning keyCode or isKeyCodeChar directly bypasses the setters and
 * leaves their isset bits unchanged, which affects what the standard scheme writes and what equals
 * and compareTo compare.
 */
public class KeyEvent implements org.apache.thrift.TBase<KeyEvent, KeyEvent.KeyEventField>,
    Serializable, Cloneable {
  /**
   * The struct name "LKeyEvent" differs from the class name; it is passed to writeStructBegin and
   * reused as the toString prefix.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC =
      new org.apache.thrift.protocol.TStruct("LKeyEvent");

  // field types: 8 = i32, 2 = bool
  private static final org.apache.thrift.protocol.TField INPUT_TYPE_FIELD_DESC =
      new org.apache.thrift.protocol.TField(
          "inputType", (byte) 8, (short) 1);

  private static final org.apache.thrift.protocol.TField KEY_CODE_FIELD_DESC =
      new org.apache.thrift.protocol.TField(
          "keyCode", (byte) 8, (short) 2);

  private static final org.apache.thrift.protocol.TField KEY_ACTION_FIELD_DESC =
      new org.apache.thrift.protocol.TField(
          "keyAction", (byte) 8, (short) 3);

  /**
   * The short ids written on the wire are 1, 2, 3 and 5; a peer must use the same ids, because the
   * reader dispatches on the id and not on the name.
   */
  private static final org.apache.thrift.protocol.TField IS_KEY_CODE_CHAR_FIELD_DESC =
      new org.apache.thrift.protocol.TField(
          "isKeyCodeChar", (byte) 2, (short) 5);

  /**
   * read and write fetch a factory from this map with the protocol's getScheme(), so only
   * protocols reporting StandardScheme or TupleScheme are handled; any other key yields null.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes =
    new HashMap<Class<? extends IScheme>, SchemeFactory>();

  static {
    schemes.put(StandardScheme.class, new KeyEventStandardSchemeFactory());
    schemes.put(TupleScheme.class, new KeyEventTupleSchemeFactory());
  }

  /**
   * Bit positions inside __isset_bitfield; only the int and boolean fields need them, because
   * primitives cannot be null to signal absence.
   */
  private static final int __KEYCODE_ISSET_ID = 0;
  private static final int __ISKEYCODECHAR_ISSET_ID = 1;
  /**
   * Two of the eight bits are in use; both start clear, so a fresh keyCode of 0 reads as not set
   * until a setter or reader marks it.
   */
  private byte __isset_bitfield = 0;
  /**
   * These are the two fields that metaDataMap marks with requirement 2 (optional).
   */
  private KeyEventField optionals[] = {KeyEventField.KEY_ACTION, KeyEventField.IS_KEY_CODE_CHAR};
  /**
   * Filled once in the static block after the enum; it is unmodifiable, so callers cannot add or
   * replace entries.
   */
  public static final Map<KeyEventField, FieldMetaData> metaDataMap;

  public EventType inputType;
  public int keyCode;
  public com.amazon.storm.lightning.services.v2.KeyAction keyAction;
  public boolean isKeyCodeChar;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum KeyEventField implements org.apache.thrift.TFieldIdEnum {
    INPUT_TYPE((short)1, "inputType"),
    KEY_CODE((short)2, "keyCode"),
    KEY_ACTION((short)3, "keyAction"),
    IS_KEY_CODE_CHAR((short)5, "isKeyCodeChar");

    /**
     * Name index for findByName, built once from every constant's wire name when the enum
     * initializes.
     */
    private static final Map<String, KeyEventField> byName = new HashMap<String, KeyEventField>();

    static {
      for (KeyEventField field : EnumSet.allOf(KeyEventField.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the field constant that matches fieldId, or null if its not found.
     */
    public static KeyEventField findByThriftId(int fieldId) {
      // Any id other than 1, 2, 3 or 5, for example 0 or 6, returns null, which fieldForId passes
      // through to callers.
      switch(fieldId) {
        case 1: // INPUT_TYPE
          return INPUT_TYPE;
        case 2: // KEY_CODE
          return KEY_CODE;
        case 3: // KEY_ACTION
          return KEY_ACTION;
        case 5: // IS_KEY_CODE_CHAR
          return IS_KEY_CODE_CHAR;
        default:
          return null;
      }
    }

    /**
     * Find the field constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static KeyEventField findByThriftIdOrThrow(int fieldId) {
      // Same lookup, but an unknown id such as 4 raises IllegalArgumentException instead of
      // returning null.
      KeyEventField fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the field constant that matches name, or null if its not found.
     */
    public static KeyEventField findByName(String name) {
      // An exact, case-sensitive match on the wire name, so "keyCode" resolves but "KEY_CODE" or
      // "keycode" returns null.
      return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    KeyEventField(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    @Override
    public short getThriftFieldId() {
      return _thriftId;
    }

    @Override
    public String getFieldName() {
      return _fieldName;
    }
  }

  // requirement: 1 = required, 2 = optional; value types: 8 = i32, 2 = bool, 16 = enum
  static {
    // An EnumMap iterates in enum declaration order, so the metadata follows field-id order.
    Map<KeyEventField, FieldMetaData> tmpMap = new EnumMap<KeyEventField, FieldMetaData>(KeyEventField.class);
    tmpMap.put(KeyEventField.INPUT_TYPE, new FieldMetaData("inputType", (byte) 1, 
        new EnumMetaData((byte) 16, com.amazon.storm.lightning.services.v2.EventType.class)));
    tmpMap.put(KeyEventField.KEY_CODE, new FieldMetaData("keyCode", (byte) 1, 
        new FieldValueMetaData((byte) 8)));
    tmpMap.put(KeyEventField.KEY_ACTION, new FieldMetaData("keyAction", (byte) 2, 
        new EnumMetaData((byte) 16, com.amazon.storm.lightning.services.v2.KeyAction.class)));
    tmpMap.put(KeyEventField.IS_KEY_CODE_CHAR, new FieldMetaData("isKeyCodeChar", (byte) 2, 
        new FieldValueMetaData((byte) 2)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map under KeyEvent.class so Thrift metadata lookups by class can find these
    // field descriptions.
    FieldMetaData.addStructMetaDataMap(KeyEvent.class, metaDataMap);
  }

  /**
   * Both enum fields get defaults, so they count as set right after construction; keyCode stays 0
   * and isKeyCodeChar stays false with both bits clear.
   */
  public KeyEvent() {
    this.inputType = EventType.EV_BTN;

    this.keyAction = com.amazon.storm.lightning.services.v2.KeyAction.ACTION_DOWN_UP;

  }

  /**
   * Calls this() first so keyAction keeps its default, then fills the two required fields and
   * marks keyCode set.
   */
  public KeyEvent(
    EventType inputType,
    int keyCode)
  {
    this();
    this.inputType = inputType;
    this.keyCode = keyCode;
    setKeyCodeIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public KeyEvent(KeyEvent other) {
    // The bit byte is copied first so the presence of keyCode and isKeyCodeChar carries over with
    // their values; enum references are copied as they are.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetInputType()) {
      this.inputType = other.inputType;
    }
    this.keyCode = other.keyCode;
    if (other.isSetKeyAction()) {
      this.keyAction = other.keyAction;
    }
    this.isKeyCodeChar = other.isKeyCodeChar;
  }

  /**
   * write() validates before writing anything, so an event with null inputType makes serialization
   * fail with an IOException that wraps the TProtocolException.
   */
  private void writeObject(ObjectOutputStream oos) throws IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(oos)));
    } catch (org.apache.thrift.TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Reading through the standard scheme enforces keyCode presence and then validate(), so a stream
   * without either required field fails here.
   */
  private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
    try {
      // Java deserialization does not run the constructor, so the isset flags are reset here.
      __isset_bitfield = 0;
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(ois)));
    } catch (org.apache.thrift.TException te) {
      throw new IOException(te);
    }
  }

  @Override
  public KeyEvent deepCopy() {
    return new KeyEvent(this);
  }

  /**
   * Restores the same state as the no-arg constructor: enum defaults back, keyCode 0,
   * isKeyCodeChar false and both bits cleared.
   */
  @Override
  public void clear() {
    this.inputType = EventType.EV_BTN;

    setKeyCodeIsSet(false);
    this.keyCode = 0;
    this.keyAction = com.amazon.storm.lightning.services.v2.KeyAction.ACTION_DOWN_UP;

    setIsKeyCodeCharIsSet(false);
    this.isKeyCodeChar = false;
  }

  public EventType getInputType() {
    return this.inputType;
  }

  /**
   * Returns this so setters can be chained; passing null has the same effect as unsetInputType.
   */
  public KeyEvent setInputType(EventType inputType) {
    this.inputType = inputType;
    return this;
  }

  public void unsetInputType() {
    this.inputType = null;
  }

  /** Returns true if field inputType is set (has been assigned a value) and false otherwise */
  public boolean isSetInputType() {
    return this.inputType != null;
  }

  /**
   * Passing true does nothing, because presence of an enum field is just a non-null value; the
   * readers call it after they have assigned the field.
   */
  public void setInputTypeIsSet(boolean value) {
    if (!value) {
      this.inputType = null;
    }
  }

  public int getKeyCode() {
    return this.keyCode;
  }

  /**
   * Unlike direct field assignment, this also sets the keyCode bit, so the value takes part in
   * compareTo.
   */
  public KeyEvent setKeyCode(int keyCode) {
    this.keyCode = keyCode;
    setKeyCodeIsSet(true);
    return this;
  }

  /**
   * Only the bit is cleared; getKeyCode still returns the old value, and the standard scheme still
   * writes it.
   */
  public void unsetKeyCode() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __KEYCODE_ISSET_ID);
  }

  /** Returns true if field keyCode is set (has been assigned a value) and false otherwise */
  public boolean isSetKeyCode() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __KEYCODE_ISSET_ID);
  }

  public void setKeyCodeIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __KEYCODE_ISSET_ID, value);
  }

  public com.amazon.storm.lightning.services.v2.KeyAction getKeyAction() {
    return this.keyAction;
  }

  public KeyEvent setKeyAction(com.amazon.storm.lightning.services.v2.KeyAction keyAction) {
    this.keyAction = keyAction;
    return this;
  }

  public void unsetKeyAction() {
    this.keyAction = null;
  }

  /** Returns true if field keyAction is set (has been assigned a value) and false otherwise */
  public boolean isSetKeyAction() {
    return this.keyAction != null;
  }

  /**
   * As with inputType, true is a no-op and false nulls the field.
   */
  public void setKeyActionIsSet(boolean value) {
    if (!value) {
      this.keyAction = null;
    }
  }

  public boolean isIsKeyCodeChar() {
    return this.isKeyCodeChar;
  }

  /**
   * Setting false still marks the field present, so the standard scheme will write an explicit
   * false.
   */
  public KeyEvent setIsKeyCodeChar(boolean isKeyCodeChar) {
    this.isKeyCodeChar = isKeyCodeChar;
    setIsKeyCodeCharIsSet(true);
    return this;
  }

  /**
   * Clears only the presence bit; the boolean keeps its last value.
   */
  public void unsetIsKeyCodeChar() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __ISKEYCODECHAR_ISSET_ID);
  }

  /** Returns true if field isKeyCodeChar is set (has been assigned a value) and false otherwise */
  public boolean isSetIsKeyCodeChar() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __ISKEYCODECHAR_ISSET_ID);
  }

  public void setIsKeyCodeCharIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __ISKEYCODECHAR_ISSET_ID, value);
  }

  /**
   * A null value unsets the field; any other value is cast, so an object of the wrong type throws
   * ClassCastException, e.g. a Long passed for KEY_CODE.
   */
  @Override
  public void setFieldValue(KeyEventField field, Object value) {
    switch (field) {
    case INPUT_TYPE:
      if (value == null) {
        unsetInputType();
      } else {
        setInputType((EventType)value);
      }
      break;

    case KEY_CODE:
      if (value == null) {
        unsetKeyCode();
      } else {
        setKeyCode((Integer)value);
      }
      break;

    case KEY_ACTION:
      if (value == null) {
        unsetKeyAction();
      } else {
        setKeyAction((com.amazon.storm.lightning.services.v2.KeyAction)value);
      }
      break;

    case IS_KEY_CODE_CHAR:
      if (value == null) {
        unsetIsKeyCodeChar();
      } else {
        setIsKeyCodeChar((Boolean)value);
      }
      break;

    }
  }

  /**
   * Primitives come back boxed and regardless of their bits, so KEY_CODE returns 0 even when it
   * was never set.
   */
  @Override
  public Object getFieldValue(KeyEventField field) {
    switch (field) {
    case INPUT_TYPE:
      return getInputType();

    case KEY_CODE:
      return getKeyCode();

    case KEY_ACTION:
      return getKeyAction();

    case IS_KEY_CODE_CHAR:
      return isIsKeyCodeChar();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  @Override
  public boolean isSet(KeyEventField field) {
    // A null field is rejected up front; otherwise each case delegates to that field's own isSet
    // check.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case INPUT_TYPE:
      return isSetInputType();
    case KEY_CODE:
      return isSetKeyCode();
    case KEY_ACTION:
      return isSetKeyAction();
    case IS_KEY_CODE_CHAR:
      return isSetIsKeyCodeChar();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof KeyEvent)
      return this.equals((KeyEvent)that);
    return false;
  }

  /**
   * keyCode is compared by value whatever its bit says, while the other fields must agree on
   * presence first; e.g. two events with keyCode 0, one marked set and one not, are still equal.
   */
  public boolean equals(KeyEvent that) {
    if (that == null)
      return false;

    boolean this_present_inputType = true && this.isSetInputType();
    boolean that_present_inputType = true && that.isSetInputType();
    if (this_present_inputType || that_present_inputType) {
      if (!(this_present_inputType && that_present_inputType))
        return false;
      if (!this.inputType.equals(that.inputType))
        return false;
    }

    if (this.keyCode != that.keyCode)
      return false;

    boolean this_present_keyAction = true && this.isSetKeyAction();
    boolean that_present_keyAction = true && that.isSetKeyAction();
    if (this_present_keyAction || that_present_keyAction) {
      if (!(this_present_keyAction && that_present_keyAction))
        return false;
      if (!this.keyAction.equals(that.keyAction))
        return false;
    }

    boolean this_present_isKeyCodeChar = true && this.isSetIsKeyCodeChar();
    boolean that_present_isKeyCodeChar = true && that.isSetIsKeyCodeChar();
    if (this_present_isKeyCodeChar || that_present_isKeyCodeChar) {
      if (!(this_present_isKeyCodeChar && that_present_isKeyCodeChar))
        return false;
      if (this.isKeyCodeChar != that.isKeyCodeChar)
        return false;
    }

    return true;
  }

  /**
   * A constant keeps hashCode consistent with equals for every pair of instances.
   */
  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Fields are compared in id order, and for each one unset sorts before set because Boolean false
   * precedes true; e.g. if this lacks keyAction and other has it, the result is -1.
   */
  @Override
  public int compareTo(KeyEvent other) {
    // Objects of different runtime classes are ordered by class name and not by field values.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Values are compared only when both sides have the field, because an unequal presence has
    // already returned.
    lastComparison = Boolean.valueOf(isSetInputType()).compareTo(other.isSetInputType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetInputType()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.inputType, other.inputType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetKeyCode()).compareTo(other.isSetKeyCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetKeyCode()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.keyCode, other.keyCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetKeyAction()).compareTo(other.isSetKeyAction());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetKeyAction()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.keyAction, other.keyAction);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIsKeyCodeChar()).compareTo(other.isSetIsKeyCodeChar());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIsKeyCodeChar()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isKeyCodeChar, other.isKeyCodeChar);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public KeyEventField fieldForId(int fieldId) {
    return KeyEventField.findByThriftId(fieldId);
  }

  @Override
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // The factory returns a new scheme object on every call, so a scheme holds no state between
    // reads.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  @Override
  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // inputType and keyCode are always printed, and the optionals only when present; a newly
    // constructed event lists inputType, keyCode and keyAction but not isKeyCodeChar, since its
    // bit is clear.
    StringBuilder sb = new StringBuilder("LKeyEvent(");
    boolean first = true;

    sb.append("inputType:");
    if (this.inputType == null) {
      sb.append("null");
    } else {
      sb.append(this.inputType);
    }
    // From here on every appended field is preceded by a comma separator.
    first = false;
    if (!first) sb.append(", ");
    sb.append("keyCode:");
    sb.append(this.keyCode);
    first = false;
    if (isSetKeyAction()) {
      if (!first) sb.append(", ");
      sb.append("keyAction:");
      if (this.keyAction == null) {
        sb.append("null");
      } else {
        sb.append(this.keyAction);
      }
      first = false;
    }
    if (isSetIsKeyCodeChar()) {
      if (!first) sb.append(", ");
      sb.append("isKeyCodeChar:");
      sb.append(this.isKeyCodeChar);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Only inputType is checked here; both scheme readers leave isKeyCodeChar and keyAction
   * optional.
   */
  public void validate() throws org.apache.thrift.TException {
    // check for required fields
    if (inputType == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'inputType' was not present! Struct: " + toString());
    }
    // keyCode is a primitive, so its presence is checked while reading instead.
  }

  private static class KeyEventStandardSchemeFactory implements SchemeFactory {
    @Override
    public KeyEventStandardScheme getScheme() {
      return new KeyEventStandardScheme();
    }
  }

  /**
   * Reads tagged fields until the stop marker, decoding each known id only when its wire type
   * matches; mismatched types and unknown ids are skipped, so extra fields from a peer do not
   * break reading.
   */
  private static class KeyEventStandardScheme extends StandardScheme<KeyEvent> {

    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot, KeyEvent struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // Type 0 is the stop marker that write emits last, which ends the loop.
        if (schemeField.type == 0) { // stop
          break;
        }
        switch (schemeField.id) {
          case 1: // INPUT_TYPE
            if (schemeField.type == 8) {
              // The i32 on the wire is mapped back to an EventType constant through findByValue.
              struct.inputType = com.amazon.storm.lightning.services.v2.EventType.findByValue(iprot.readI32());
              struct.setInputTypeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // KEY_CODE
            if (schemeField.type == 8) {
              struct.keyCode = iprot.readI32();
              struct.setKeyCodeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // KEY_ACTION
            if (schemeField.type == 8) {
              struct.keyAction = com.amazon.storm.lightning.services.v2.KeyAction.findByValue(iprot.readI32());
              struct.setKeyActionIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // IS_KEY_CODE_CHAR
            if (schemeField.type == 2) {
              struct.isKeyCodeChar = iprot.readBool();
              struct.setIsKeyCodeCharIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Each field is closed before the next header is read, including fields that were skipped.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      if (!struct.isSetKeyCode()) {
        throw new org.apache.thrift.protocol.TProtocolException("Required field 'keyCode' was not found in serialized data! Struct: " + toString());
      }
      // Runs after the keyCode check, so a struct missing both fields reports keyCode first.
      struct.validate();
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot, KeyEvent struct) throws org.apache.thrift.TException {
      // Validation comes before writeStructBegin, so an invalid struct writes no bytes.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.inputType != null) {
        oprot.writeFieldBegin(INPUT_TYPE_FIELD_DESC);
        oprot.writeI32(struct.inputType.getValue());
        oprot.writeFieldEnd();
      }
      // keyCode is always written, even when its bit is clear, because it is a required primitive
      // with no null state.
      oprot.writeFieldBegin(KEY_CODE_FIELD_DESC);
      oprot.writeI32(struct.keyCode);
      oprot.writeFieldEnd();
      // keyAction is written only when non-null, so after unsetKeyAction the field is absent from
      // the output.
      if (struct.keyAction != null) {
        if (struct.isSetKeyAction()) {
          oprot.writeFieldBegin(KEY_ACTION_FIELD_DESC);
          oprot.writeI32(struct.keyAction.getValue());
          oprot.writeFieldEnd();
        }
      }
      // isKeyCodeChar depends on its bit and not on its value, so a set false is written and an
      // unset true is not.
      if (struct.isSetIsKeyCodeChar()) {
        oprot.writeFieldBegin(IS_KEY_CODE_CHAR_FIELD_DESC);
        oprot.writeBool(struct.isKeyCodeChar);
        oprot.writeFieldEnd();
      }
      // The stop marker lets the reader's loop end without knowing how many fields follow.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class KeyEventTupleSchemeFactory implements SchemeFactory {
    @Override
    public KeyEventTupleScheme getScheme() {
      return new KeyEventTupleScheme();
    }
  }

  /**
   * No field headers are written, so both sides must share this layout: inputType i32, keyCode
   * i32, a 2-bit presence set, then each present optional in id order; e.g. with only keyAction
   * set the bits are {0} and one extra i32 follows.
   */
  private static class KeyEventTupleScheme extends TupleScheme<KeyEvent> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, KeyEvent struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      // No validate call precedes this, so inputType must be non-null or getValue throws.
      oprot.writeI32(struct.inputType.getValue());
      oprot.writeI32(struct.keyCode);
      BitSet optionals = new BitSet();
      if (struct.isSetKeyAction()) {
        optionals.set(0);
      }
      if (struct.isSetIsKeyCodeChar()) {
        optionals.set(1);
      }
      // The width 2 must match readBitSet(2) on the reading side, or later values are read at the
      // wrong offset.
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetKeyAction()) {
        oprot.writeI32(struct.keyAction.getValue());
      }
      if (struct.isSetIsKeyCodeChar()) {
        oprot.writeBool(struct.isKeyCodeChar);
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, KeyEvent struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      // Both required fields are read unconditionally and marked set, since the tuple layout
      // always carries them.
      struct.inputType = com.amazon.storm.lightning.services.v2.EventType.findByValue(iprot.readI32());
      struct.setInputTypeIsSet(true);
      struct.keyCode = iprot.readI32();
      struct.setKeyCodeIsSet(true);
      BitSet incoming = iprot.readBitSet(2);
      // Optionals are read in the same order the writer emitted them, with bit 0 for keyAction and
      // bit 1 for isKeyCodeChar.
      if (incoming.get(0)) {
        struct.keyAction = com.amazon.storm.lightning.services.v2.KeyAction.findByValue(iprot.readI32());
        struct.setKeyActionIsSet(true);
      }
      if (incoming.get(1)) {
        struct.isKeyCodeChar = iprot.readBool();
        struct.setIsKeyCodeCharIsSet(true);
      }
    }
  }

}
