/*
 * Holds two binary values, an initialization vector and an encrypted state event, as a Thrift
 * struct, and moves them to and from a Thrift protocol. read and write look up the protocol's
 * scheme class in the static schemes map. The standard scheme writes tagged fields and validates
 * on both sides. The tuple scheme writes the two values back to back with no tags. Both fields are
 * ByteBuffers that callers may set directly or through byte[] wrappers, and a null field counts as
 * unset. Java serialization reuses write and read over the compact protocol.
 */
package com.amazon.storm.lightning.services.v2;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

public class EncryptedCursorStateEvent implements org.apache.thrift.TBase<EncryptedCursorStateEvent, EncryptedCursorStateEvent._Fields>, java.io.Serializable, Cloneable {
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("LEncryptedCursorStateEvent");

  /**
   * Type 11 is Thrift's string/binary type code. Ids 1 and 2 must match _Fields and the case
   * labels in the standard reader, or fields written here would be skipped on read.
   */
  private static final org.apache.thrift.protocol.TField INIT_VECTOR_FIELD_DESC = new org.apache.thrift.protocol.TField("initVector", (byte) 11, (short)1);
  private static final org.apache.thrift.protocol.TField ENCRYPTED_STATE_EVENT_FIELD_DESC = new org.apache.thrift.protocol.TField("encryptedStateEvent", (byte) 11, (short)2);

  /**
   * Keyed by the scheme class a protocol reports from getScheme. read and write index this map
   * directly, so only standard and tuple protocols find an entry here.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new EncryptedCursorStateEventStandardSchemeFactory());
    schemes.put(TupleScheme.class, new EncryptedCursorStateEventTupleSchemeFactory());
  }

  /**
   * Public and nullable. A null here is what unset means, so isSet, equals, compareTo and the
   * standard writer all key off null rather than a separate flag.
   */
  public ByteBuffer initVector; // required
  public ByteBuffer encryptedStateEvent; // required

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    INIT_VECTOR((short)1, "initVector"),
    ENCRYPTED_STATE_EVENT((short)2, "encryptedStateEvent");

    /**
     * Filled once in the static block below from every constant, so findByName answers in one
     * lookup. A name other than the two field names yields null.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      switch(fieldId) {
        case 1: // INIT_VECTOR
          return INIT_VECTOR;
        case 2: // ENCRYPTED_STATE_EVENT
          return ENCRYPTED_STATE_EVENT;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // both fields are required binary values
    tmpMap.put(_Fields.INIT_VECTOR, new FieldMetaData("initVector", (byte) 1, 
        new FieldValueMetaData((byte) 11, true)));
    tmpMap.put(_Fields.ENCRYPTED_STATE_EVENT, new FieldMetaData("encryptedStateEvent", (byte) 1, 
        new FieldValueMetaData((byte) 11, true)));
    // The map is wrapped read-only before it is published, then registered under this class so
    // generic Thrift code can find the field metadata by class.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(EncryptedCursorStateEvent.class, metaDataMap);
  }

  public EncryptedCursorStateEvent() {
  }

  /**
   * Stores the buffers as given, without copying, so later changes to their contents or positions
   * show through this struct.
   */
  public EncryptedCursorStateEvent(
    ByteBuffer initVector,
    ByteBuffer encryptedStateEvent)
  {
    this();
    this.initVector = initVector;
    this.encryptedStateEvent = encryptedStateEvent;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public EncryptedCursorStateEvent(EncryptedCursorStateEvent other) {
    // Copies only set fields, so an unset field in other stays null here.
    if (other.isSetInitVector()) {
      this.initVector = org.apache.thrift.TBaseHelper.copyBinary(other.initVector);
    }
    if (other.isSetEncryptedStateEvent()) {
      this.encryptedStateEvent = org.apache.thrift.TBaseHelper.copyBinary(other.encryptedStateEvent);
    }
  }

  public EncryptedCursorStateEvent deepCopy() {
    return new EncryptedCursorStateEvent(this);
  }

  @Override
  public void clear() {
    this.initVector = null;
    this.encryptedStateEvent = null;
  }

  /**
   * Replaces the stored buffer with its right-sized form before calling array(), so the array
   * returned holds exactly the buffer's remaining bytes. For example, a buffer at position 4 over
   * a 16-byte array is swapped for one over a new 12-byte array. Because the field itself is
   * replaced, later bufferForInitVector calls see the trimmed buffer.
   */
  public byte[] getInitVector() {
    setInitVector(org.apache.thrift.TBaseHelper.rightSize(initVector));
    return initVector == null ? null : initVector.array();
  }

  /**
   * Returns the stored buffer itself, with no trimming or copy, so its position and limit may not
   * span its whole backing array.
   */
  public ByteBuffer bufferForInitVector() {
    return initVector;
  }

  /**
   * Wraps the array without copying, so the caller's array becomes this field's backing store. A
   * null array unsets the field.
   */
  public EncryptedCursorStateEvent setInitVector(byte[] initVector) {
    setInitVector(initVector == null ? (ByteBuffer)null : ByteBuffer.wrap(initVector));
    return this;
  }

  public EncryptedCursorStateEvent setInitVector(ByteBuffer initVector) {
    this.initVector = initVector;
    return this;
  }

  public void unsetInitVector() {
    this.initVector = null;
  }

  /** Returns true if field initVector is set (has been assigned a value) and false otherwise */
  public boolean isSetInitVector() {
    return this.initVector != null;
  }

  /**
   * Passing true does nothing, since being set means only holding a non-null buffer. The readers
   * call this with true right after assigning the field.
   */
  public void setInitVectorIsSet(boolean value) {
    if (!value) {
      this.initVector = null;
    }
  }

  /**
   * Follows the same right-size-then-array steps as getInitVector, and likewise replaces the
   * stored buffer.
   */
  public byte[] getEncryptedStateEvent() {
    setEncryptedStateEvent(org.apache.thrift.TBaseHelper.rightSize(encryptedStateEvent));
    return encryptedStateEvent == null ? null : encryptedStateEvent.array();
  }

  public ByteBuffer bufferForEncryptedStateEvent() {
    return encryptedStateEvent;
  }

  public EncryptedCursorStateEvent setEncryptedStateEvent(byte[] encryptedStateEvent) {
    setEncryptedStateEvent(encryptedStateEvent == null ? (ByteBuffer)null : ByteBuffer.wrap(encryptedStateEvent));
    return this;
  }

  public EncryptedCursorStateEvent setEncryptedStateEvent(ByteBuffer encryptedStateEvent) {
    this.encryptedStateEvent = encryptedStateEvent;
    return this;
  }

  public void unsetEncryptedStateEvent() {
    this.encryptedStateEvent = null;
  }

  /** Returns true if field encryptedStateEvent is set (has been assigned a value) and false otherwise */
  public boolean isSetEncryptedStateEvent() {
    return this.encryptedStateEvent != null;
  }

  public void setEncryptedStateEventIsSet(boolean value) {
    if (!value) {
      this.encryptedStateEvent = null;
    }
  }

  /**
   * A null value unsets the field. A non-null value must be a ByteBuffer; a byte[] fails the cast
   * with ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case INIT_VECTOR:
      if (value == null) {
        unsetInitVector();
      } else {
        setInitVector((ByteBuffer)value);
      }
      break;

    case ENCRYPTED_STATE_EVENT:
      if (value == null) {
        unsetEncryptedStateEvent();
      } else {
        setEncryptedStateEvent((ByteBuffer)value);
      }
      break;

    }
  }

  /**
   * Returns byte[] through the getters, not the ByteBuffer that setFieldValue takes. As a side
   * effect it right-sizes the stored buffer.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case INIT_VECTOR:
      return getInitVector();

    case ENCRYPTED_STATE_EVENT:
      return getEncryptedStateEvent();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case INIT_VECTOR:
      return isSetInitVector();
    case ENCRYPTED_STATE_EVENT:
      return isSetEncryptedStateEvent();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof EncryptedCursorStateEvent)
      return this.equals((EncryptedCursorStateEvent)that);
    return false;
  }

  /**
   * Fields match when both are unset, or both are set with equal contents. ByteBuffer.equals
   * compares only the remaining bytes, so buffers over different arrays or offsets can still be
   * equal.
   */
  public boolean equals(EncryptedCursorStateEvent that) {
    if (that == null)
      return false;

    boolean this_present_initVector = true && this.isSetInitVector();
    boolean that_present_initVector = true && that.isSetInitVector();
    if (this_present_initVector || that_present_initVector) {
      if (!(this_present_initVector && that_present_initVector))
        return false;
      if (!this.initVector.equals(that.initVector))
        return false;
    }

    boolean this_present_encryptedStateEvent = true && this.isSetEncryptedStateEvent();
    boolean that_present_encryptedStateEvent = true && that.isSetEncryptedStateEvent();
    if (this_present_encryptedStateEvent || that_present_encryptedStateEvent) {
      if (!(this_present_encryptedStateEvent && that_present_encryptedStateEvent))
        return false;
      if (!this.encryptedStateEvent.equals(that.encryptedStateEvent))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Orders by class name first, then field by field in id order. For each field an unset value
   * sorts before a set one, since false compares below true. Two set values are compared by
   * content through TBaseHelper. The first nonzero result wins, so an instance without initVector
   * sorts before any instance that has one, whatever their encryptedStateEvent.
   */
  public int compareTo(EncryptedCursorStateEvent other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetInitVector()).compareTo(other.isSetInitVector());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetInitVector()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.initVector, other.initVector);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEncryptedStateEvent()).compareTo(other.isSetEncryptedStateEvent());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEncryptedStateEvent()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.encryptedStateEvent, other.encryptedStateEvent);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * The standard reader validates after reading, so a stream missing either field throws once the
   * struct end is reached.
   */
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("LEncryptedCursorStateEvent(");

    sb.append("initVector:");
    if (this.initVector == null) {
      sb.append("null");
    } else {
      org.apache.thrift.TBaseHelper.toString(this.initVector, sb);
    }
    sb.append(", ");
    sb.append("encryptedStateEvent:");
    if (this.encryptedStateEvent == null) {
      sb.append("null");
    } else {
      org.apache.thrift.TBaseHelper.toString(this.encryptedStateEvent, sb);
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Checks initVector first, so when both fields are missing the exception names only initVector.
   * The message includes the toString output of the whole struct.
   */
  public void validate() throws org.apache.thrift.TException {
    // check for required fields
    if (initVector == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'initVector' was not present! Struct: " + toString());
    }
    if (encryptedStateEvent == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'encryptedStateEvent' was not present! Struct: " + toString());
    }
  }

  /**
   * Writes the fields with Thrift's compact protocol straight onto the object stream and wraps
   * Thrift failures in IOException. Since the standard writer validates, serializing an instance
   * with an unset field throws.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Mirror of writeObject: rebuilds both fields by reading the compact protocol from the stream.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class EncryptedCursorStateEventStandardSchemeFactory implements SchemeFactory {
    public EncryptedCursorStateEventStandardScheme getScheme() {
      return new EncryptedCursorStateEventStandardScheme();
    }
  }

  private static class EncryptedCursorStateEventStandardScheme extends StandardScheme<EncryptedCursorStateEvent> {

    /**
     * Reads tagged fields in any order until the stop marker. An unknown id, or a known id with a
     * type other than binary, is skipped rather than failing the read. A field seen twice keeps
     * the last value read.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, EncryptedCursorStateEvent struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // type 0 marks the end of the struct
        if (schemeField.type == 0) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // INIT_VECTOR
            if (schemeField.type == 11) {
              struct.initVector = iprot.readBinary();
              struct.setInitVectorIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // ENCRYPTED_STATE_EVENT
            if (schemeField.type == 11) {
              struct.encryptedStateEvent = iprot.readBinary();
              struct.setEncryptedStateEventIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Validation runs only after the whole struct has been consumed, so the protocol sits past
      // this struct even when a required field is missing.
      struct.validate();
    }

    /**
     * Validates before writing anything, so a struct with an unset field throws without emitting a
     * partial struct. Once validate returns, the null checks below pass in every case.
     */
    public void write(org.apache.thrift.protocol.TProtocol oprot, EncryptedCursorStateEvent struct) throws org.apache.thrift.TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.initVector != null) {
        oprot.writeFieldBegin(INIT_VECTOR_FIELD_DESC);
        oprot.writeBinary(struct.initVector);
        oprot.writeFieldEnd();
      }
      if (struct.encryptedStateEvent != null) {
        oprot.writeFieldBegin(ENCRYPTED_STATE_EVENT_FIELD_DESC);
        oprot.writeBinary(struct.encryptedStateEvent);
        oprot.writeFieldEnd();
      }
      // The stop marker ends the field list; the reader's loop breaks when it sees type 0.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class EncryptedCursorStateEventTupleSchemeFactory implements SchemeFactory {
    public EncryptedCursorStateEventTupleScheme getScheme() {
      return new EncryptedCursorStateEventTupleScheme();
    }
  }

  private static class EncryptedCursorStateEventTupleScheme extends TupleScheme<EncryptedCursorStateEvent> {

    /**
     * Writes the two values back to back with no field ids, no presence data and no validation.
     * The reader must take them in this same order, and both must be present in the stream.
     */
    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, EncryptedCursorStateEvent struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TCompactProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      oprot.writeBinary(struct.initVector);
      oprot.writeBinary(struct.encryptedStateEvent);
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, EncryptedCursorStateEvent struct) throws org.apache.thrift.TException {
      // Reads in the fixed order the tuple writer used and does not call validate afterwards.
      org.apache.thrift.protocol.TCompactProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      struct.initVector = iprot.readBinary();
      struct.setInitVectorIsSet(true);
      struct.encryptedStateEvent = iprot.readBinary();
      struct.setEncryptedStateEventIsSet(true);
    }
  }

}
