/*
 * Holds one input message with five optional fields (a flag, two nested event structs and two
 * millisecond timestamps) and converts it to and from Thrift protocols. Presence of the three
 * primitive fields is tracked in a bit field, while the two struct fields count as present when
 * non-null. Every accessor, equals, compareTo, toString and both wire formats consult that
 * presence rather than the raw values. read and write pick a codec from the static schemes map by
 * the protocol's scheme class: the standard codec tags each value with its field id, while the
 * tuple codec writes a presence bitmap and then bare values in a fixed order. Java serialization
 * routes through the same write and read using the compact protocol.
 */
package com.amazon.storm.lightning.services.v2;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements TBase so Thrift services and helpers can read, write, copy and compare it generically
 * through _Fields; Serializable is backed by the private writeObject and readObject methods
 * further down.
 */
public class InputEvent implements org.apache.thrift.TBase<InputEvent, InputEvent._Fields>, java.io.Serializable, Cloneable {
  /**
   * Descriptor handed to writeStructBegin by the standard codec; its name also opens the toString
   * output.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("LInputEvent");

  // field type codes: 2 = bool, 10 = i64, 12 = struct
  private static final org.apache.thrift.protocol.TField UNRELIABLE_TRANSPORT_FIELD_DESC = new org.apache.thrift.protocol.TField("unreliableTransport", (byte) 2, (short)3);
  /**
   * Each descriptor pairs a field's wire id with its type code; the ids are 1, 3, 4, 5 and 6, so
   * declaration order here is not id order, and the standard writer emits fields by ascending id.
   */
  private static final org.apache.thrift.protocol.TField L_KEY_EVENT_FIELD_DESC = new org.apache.thrift.protocol.TField("lKeyEvent", (byte) 12, (short)1);
  private static final org.apache.thrift.protocol.TField L_CONTROL_EVENT_FIELD_DESC = new org.apache.thrift.protocol.TField("lControlEvent", (byte) 12, (short)6);
  private static final org.apache.thrift.protocol.TField CLIENT_TIME_IN_MS_FIELD_DESC = new org.apache.thrift.protocol.TField("clientTimeInMs", (byte) 10, (short)4);
  private static final org.apache.thrift.protocol.TField CLIENT_TIME_IN_MS_SYNCED_TIME_FIELD_DESC = new org.apache.thrift.protocol.TField("clientTimeInMsSyncedTime", (byte) 10, (short)5);

  /**
   * Maps a protocol's scheme class to the factory whose codec read and write use; only the two
   * scheme classes put below are registered, so a protocol reporting any other scheme finds no
   * entry.
   */
  private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    // Both factories produce codecs that read and write the same fields of this class but differ
    // in wire layout.
    schemes.put(org.apache.thrift.scheme.StandardScheme.class, new InputEventStandardSchemeFactory());
    schemes.put(org.apache.thrift.scheme.TupleScheme.class, new InputEventTupleSchemeFactory());
  }

  /**
   * Primitive fields cannot be null, so whether unreliableTransport, clientTimeInMs and
   * clientTimeInMsSyncedTime hold a real value is recorded in __isset_bitfield; lKeyEvent and
   * lControlEvent are present exactly when non-null.
   */
  public boolean unreliableTransport; // optional
  public KeyEvent lKeyEvent; // optional
  public ControlEvent lControlEvent; // optional
  public long clientTimeInMs; // optional
  public long clientTimeInMsSyncedTime; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * The constants follow the field declaration order, which is also the order of the tuple
     * codec's bit positions 0 to 4 and of compareTo's checks; the short is the wire id and the
     * string is the name findByName matches.
     */
    UNRELIABLE_TRANSPORT((short)3, "unreliableTransport"),
    L_KEY_EVENT((short)1, "lKeyEvent"),
    L_CONTROL_EVENT((short)6, "lControlEvent"),
    CLIENT_TIME_IN_MS((short)4, "clientTimeInMs"),
    CLIENT_TIME_IN_MS_SYNCED_TIME((short)5, "clientTimeInMsSyncedTime");

    /**
     * Filled once in the static block from every constant, keyed by the same names the field
     * descriptors use, so findByName resolves all five wire names and returns null for anything
     * else.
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
      // Keyed on the wire id rather than the ordinal; for example id 4 yields CLIENT_TIME_IN_MS,
      // while an id such as 2 or 7 yields null, which fieldForId passes straight through.
      switch(fieldId) {
        case 3: // UNRELIABLE_TRANSPORT
          return UNRELIABLE_TRANSPORT;
        case 1: // L_KEY_EVENT
          return L_KEY_EVENT;
        case 6: // L_CONTROL_EVENT
          return L_CONTROL_EVENT;
        case 4: // CLIENT_TIME_IN_MS
          return CLIENT_TIME_IN_MS;
        case 5: // CLIENT_TIME_IN_MS_SYNCED_TIME
          return CLIENT_TIME_IN_MS_SYNCED_TIME;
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
      // Turns the null from findByThriftId into an IllegalArgumentException naming the id, for
      // callers that must not continue with an unknown field.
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

  // isset id assignments
  private static final int __UNRELIABLETRANSPORT_ISSET_ID = 0;
  /**
   * Bit positions inside __isset_bitfield; only the three primitive fields get one, giving bits 0,
   * 1 and 2 of a single byte.
   */
  private static final int __CLIENTTIMEINMS_ISSET_ID = 1;
  private static final int __CLIENTTIMEINMSSYNCEDTIME_ISSET_ID = 2;
  /**
   * All bits start clear, so a new instance reports every primitive field as unset even though
   * their values are false and 0.
   */
  private byte __isset_bitfield = 0;
  private _Fields optionals[] = {_Fields.UNRELIABLE_TRANSPORT,_Fields.L_KEY_EVENT,_Fields.L_CONTROL_EVENT,_Fields.CLIENT_TIME_IN_MS,_Fields.CLIENT_TIME_IN_MS_SYNCED_TIME};
  /**
   * Exposed read-only and also registered with the Thrift metadata registry under
   * InputEvent.class, where field-aware utilities look up each field's name, requirement and value
   * type.
   */
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    // requirement type 2 marks every field as optional
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    // Value type codes mirror the field descriptors: 2 for the bool, 12 plus the nested class for
    // each struct, and 10 for each i64.
    tmpMap.put(_Fields.UNRELIABLE_TRANSPORT, new org.apache.thrift.meta_data.FieldMetaData("unreliableTransport", (byte) 2, 
        new org.apache.thrift.meta_data.FieldValueMetaData ((byte) 2)));
    tmpMap.put(_Fields.L_KEY_EVENT, new org.apache.thrift.meta_data.FieldMetaData("lKeyEvent", (byte) 2, 
        new org.apache.thrift.meta_data.StructMetaData((byte) 12, KeyEvent.class)));
    tmpMap.put(_Fields.L_CONTROL_EVENT, new org.apache.thrift.meta_data.FieldMetaData("lControlEvent", (byte) 2, 
        new org.apache.thrift.meta_data.StructMetaData((byte) 12, ControlEvent.class)));
    tmpMap.put(_Fields.CLIENT_TIME_IN_MS, new org.apache.thrift.meta_data.FieldMetaData("clientTimeInMs", (byte) 2, 
        new org.apache.thrift.meta_data.FieldValueMetaData ((byte) 10)));
    tmpMap.put(_Fields.CLIENT_TIME_IN_MS_SYNCED_TIME, new org.apache.thrift.meta_data.FieldMetaData("clientTimeInMsSyncedTime", (byte) 2, 
        new org.apache.thrift.meta_data.FieldValueMetaData ((byte) 10)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(InputEvent.class, metaDataMap);
  }

  public InputEvent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public InputEvent(InputEvent other) {
    // Copying the whole bit field carries over presence of all three primitive fields in one step,
    // so the copy gives the same isSet answers as the source.
    __isset_bitfield = other.__isset_bitfield;
    this.unreliableTransport = other.unreliableTransport;
    // A new KeyEvent is built from other's through its copy constructor rather than sharing the
    // reference; when other has no KeyEvent, this one stays null and so stays unset.
    if (other.isSetLKeyEvent()) {
      this.lKeyEvent = new KeyEvent(other.lKeyEvent);
    }
    if (other.isSetLControlEvent()) {
      this.lControlEvent = new ControlEvent(other.lControlEvent);
    }
    // Primitive values are copied even when unset; their presence comes only from the copied bits
    // above.
    this.clientTimeInMs = other.clientTimeInMs;
    this.clientTimeInMsSyncedTime = other.clientTimeInMsSyncedTime;
  }

  public InputEvent deepCopy() {
    return new InputEvent(this);
  }

  /**
   * Returns the instance to its freshly constructed state, with every presence bit cleared, both
   * structs null and the primitives zeroed, so equals then treats it as equal to new InputEvent().
   */
  public void clear() {
    setUnreliableTransportIsSet(false);
    this.unreliableTransport = false;
    this.lKeyEvent = null;
    this.lControlEvent = null;
    setClientTimeInMsIsSet(false);
    this.clientTimeInMs = 0;
    setClientTimeInMsSyncedTimeIsSet(false);
    this.clientTimeInMsSyncedTime = 0;
  }

  public boolean isUnreliableTransport() {
    return this.unreliableTransport;
  }

  /**
   * Setters return this so calls can be chained, and each primitive setter also sets its presence
   * bit; storing false still marks the field as present.
   */
  public InputEvent setUnreliableTransport(boolean unreliableTransport) {
    this.unreliableTransport = unreliableTransport;
    setUnreliableTransportIsSet(true);
    return this;
  }

  /**
   * Clears only the presence bit; the stored value stays and isUnreliableTransport still returns
   * it, but equals, compareTo, toString and both writers ignore it.
   */
  public void unsetUnreliableTransport() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __UNRELIABLETRANSPORT_ISSET_ID);
  }

  /** Returns true if field unreliableTransport is set (has been assigned a value) and false otherwise */
  public boolean isSetUnreliableTransport() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __UNRELIABLETRANSPORT_ISSET_ID);
  }

  public void setUnreliableTransportIsSet(boolean value) {
    // EncodingUtils.setBit returns a new byte with bit 0 forced to value, and that byte is stored
    // back because the field is a primitive passed by value.
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __UNRELIABLETRANSPORT_ISSET_ID, value);
  }

  public KeyEvent getLKeyEvent() {
    return this.lKeyEvent;
  }

  /**
   * Presence of this field is the reference itself, so passing null here has the same effect as
   * unsetLKeyEvent.
   */
  public InputEvent setLKeyEvent(KeyEvent lKeyEvent) {
    this.lKeyEvent = lKeyEvent;
    return this;
  }

  public void unsetLKeyEvent() {
    this.lKeyEvent = null;
  }

  /** Returns true if field lKeyEvent is set (has been assigned a value) and false otherwise */
  public boolean isSetLKeyEvent() {
    return this.lKeyEvent != null;
  }

  /**
   * Only false has an effect, dropping the struct; true cannot make a null field present, which is
   * why the readers assign the new struct before calling this.
   */
  public void setLKeyEventIsSet(boolean value) {
    if (!value) {
      this.lKeyEvent = null;
    }
  }

  public ControlEvent getLControlEvent() {
    return this.lControlEvent;
  }

  public InputEvent setLControlEvent(ControlEvent lControlEvent) {
    this.lControlEvent = lControlEvent;
    return this;
  }

  public void unsetLControlEvent() {
    this.lControlEvent = null;
  }

  /** Returns true if field lControlEvent is set (has been assigned a value) and false otherwise */
  public boolean isSetLControlEvent() {
    return this.lControlEvent != null;
  }

  public void setLControlEventIsSet(boolean value) {
    if (!value) {
      this.lControlEvent = null;
    }
  }

  public long getClientTimeInMs() {
    return this.clientTimeInMs;
  }

  /**
   * For example setClientTimeInMs(0) marks the field present with value 0, which differs from
   * unset even though the getter returns 0 in both cases.
   */
  public InputEvent setClientTimeInMs(long clientTimeInMs) {
    this.clientTimeInMs = clientTimeInMs;
    setClientTimeInMsIsSet(true);
    return this;
  }

  public void unsetClientTimeInMs() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __CLIENTTIMEINMS_ISSET_ID);
  }

  /** Returns true if field clientTimeInMs is set (has been assigned a value) and false otherwise */
  public boolean isSetClientTimeInMs() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __CLIENTTIMEINMS_ISSET_ID);
  }

  public void setClientTimeInMsIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __CLIENTTIMEINMS_ISSET_ID, value);
  }

  public long getClientTimeInMsSyncedTime() {
    return this.clientTimeInMsSyncedTime;
  }

  public InputEvent setClientTimeInMsSyncedTime(long clientTimeInMsSyncedTime) {
    this.clientTimeInMsSyncedTime = clientTimeInMsSyncedTime;
    setClientTimeInMsSyncedTimeIsSet(true);
    return this;
  }

  public void unsetClientTimeInMsSyncedTime() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __CLIENTTIMEINMSSYNCEDTIME_ISSET_ID);
  }

  /** Returns true if field clientTimeInMsSyncedTime is set (has been assigned a value) and false otherwise */
  public boolean isSetClientTimeInMsSyncedTime() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __CLIENTTIMEINMSSYNCEDTIME_ISSET_ID);
  }

  public void setClientTimeInMsSyncedTimeIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __CLIENTTIMEINMSSYNCEDTIME_ISSET_ID, value);
  }

  /**
   * Generic setter keyed by _Fields: a null value unsets the field and anything else is cast to
   * the field's boxed type, so passing, say, an Integer for CLIENT_TIME_IN_MS throws
   * ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case UNRELIABLE_TRANSPORT:
      if (value == null) {
        unsetUnreliableTransport();
      } else {
        setUnreliableTransport((Boolean)value);
      }
      break;

    case L_KEY_EVENT:
      if (value == null) {
        unsetLKeyEvent();
      } else {
        setLKeyEvent((KeyEvent)value);
      }
      break;

    case L_CONTROL_EVENT:
      if (value == null) {
        unsetLControlEvent();
      } else {
        setLControlEvent((ControlEvent)value);
      }
      break;

    case CLIENT_TIME_IN_MS:
      if (value == null) {
        unsetClientTimeInMs();
      } else {
        setClientTimeInMs((Long)value);
      }
      break;

    case CLIENT_TIME_IN_MS_SYNCED_TIME:
      if (value == null) {
        unsetClientTimeInMsSyncedTime();
      } else {
        setClientTimeInMsSyncedTime((Long)value);
      }
      break;

    }
  }

  /**
   * Returns boxed values whether or not the field is present, so an unset clientTimeInMs comes
   * back as 0L and an unset flag as false; callers that need presence must ask isSet first.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case UNRELIABLE_TRANSPORT:
      return Boolean.valueOf(isUnreliableTransport());

    case L_KEY_EVENT:
      return getLKeyEvent();

    case L_CONTROL_EVENT:
      return getLControlEvent();

    case CLIENT_TIME_IN_MS:
      return Long.valueOf(getClientTimeInMs());

    case CLIENT_TIME_IN_MS_SYNCED_TIME:
      return Long.valueOf(getClientTimeInMsSyncedTime());

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected up front, because switching on a null enum would otherwise throw
    // NullPointerException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case UNRELIABLE_TRANSPORT:
      return isSetUnreliableTransport();
    case L_KEY_EVENT:
      return isSetLKeyEvent();
    case L_CONTROL_EVENT:
      return isSetLControlEvent();
    case CLIENT_TIME_IN_MS:
      return isSetClientTimeInMs();
    case CLIENT_TIME_IN_MS_SYNCED_TIME:
      return isSetClientTimeInMsSyncedTime();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Accepts only InputEvent instances and delegates to the typed overload; anything else,
    // including null, is unequal.
    if (that == null)
      return false;
    if (that instanceof InputEvent)
      return this.equals((InputEvent)that);
    return false;
  }

  public boolean equals(InputEvent that) {
    if (that == null)
      return false;

    // Each field is compared in two stages: if either side has it present, both must, and then the
    // values must match. Fields absent on both sides are skipped, so stale values left behind by
    // an unset method do not affect equality.
    boolean this_present_unreliableTransport = true && this.isSetUnreliableTransport();
    boolean that_present_unreliableTransport = true && that.isSetUnreliableTransport();
    if (this_present_unreliableTransport || that_present_unreliableTransport) {
      if (!(this_present_unreliableTransport && that_present_unreliableTransport))
        return false;
      if (this.unreliableTransport != that.unreliableTransport)
        return false;
    }

    boolean this_present_lKeyEvent = true && this.isSetLKeyEvent();
    boolean that_present_lKeyEvent = true && that.isSetLKeyEvent();
    if (this_present_lKeyEvent || that_present_lKeyEvent) {
      if (!(this_present_lKeyEvent && that_present_lKeyEvent))
        return false;
      // Nested structs are compared with their own equals.
      if (!this.lKeyEvent.equals(that.lKeyEvent))
        return false;
    }

    boolean this_present_lControlEvent = true && this.isSetLControlEvent();
    boolean that_present_lControlEvent = true && that.isSetLControlEvent();
    if (this_present_lControlEvent || that_present_lControlEvent) {
      if (!(this_present_lControlEvent && that_present_lControlEvent))
        return false;
      if (!this.lControlEvent.equals(that.lControlEvent))
        return false;
    }

    boolean this_present_clientTimeInMs = true && this.isSetClientTimeInMs();
    boolean that_present_clientTimeInMs = true && that.isSetClientTimeInMs();
    if (this_present_clientTimeInMs || that_present_clientTimeInMs) {
      if (!(this_present_clientTimeInMs && that_present_clientTimeInMs))
        return false;
      if (this.clientTimeInMs != that.clientTimeInMs)
        return false;
    }

    boolean this_present_clientTimeInMsSyncedTime = true && this.isSetClientTimeInMsSyncedTime();
    boolean that_present_clientTimeInMsSyncedTime = true && that.isSetClientTimeInMsSyncedTime();
    if (this_present_clientTimeInMsSyncedTime || that_present_clientTimeInMsSyncedTime) {
      if (!(this_present_clientTimeInMsSyncedTime && that_present_clientTimeInMsSyncedTime))
        return false;
      if (this.clientTimeInMsSyncedTime != that.clientTimeInMsSyncedTime)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * Orders first by class name when the classes differ, then field by field in declaration order.
   * For each field an unset side sorts before a set side because Boolean false is less than true,
   * and values are compared only when both are set. For example, if only this has clientTimeInMs
   * and all earlier fields match, the result is positive.
   */
  public int compareTo(InputEvent other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetUnreliableTransport()).compareTo(other.isSetUnreliableTransport());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUnreliableTransport()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.unreliableTransport, other.unreliableTransport);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLKeyEvent()).compareTo(other.isSetLKeyEvent());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLKeyEvent()) {
      // TBaseHelper.compareTo on two structs defers to the nested struct's own compareTo.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.lKeyEvent, other.lKeyEvent);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLControlEvent()).compareTo(other.isSetLControlEvent());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLControlEvent()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.lControlEvent, other.lControlEvent);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetClientTimeInMs()).compareTo(other.isSetClientTimeInMs());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetClientTimeInMs()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.clientTimeInMs, other.clientTimeInMs);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetClientTimeInMsSyncedTime()).compareTo(other.isSetClientTimeInMsSyncedTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetClientTimeInMsSyncedTime()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.clientTimeInMsSyncedTime, other.clientTimeInMsSyncedTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Returns null for ids this struct does not define, as findByThriftId does.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // Looks up the codec by the protocol's scheme class, takes a new codec from the factory on
    // each call, and lets it fill this instance's fields in place.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /**
   * Same dispatch as read, so the wire layout depends on whether oprot reports the tuple scheme or
   * the standard one.
   */
  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Only present fields are listed, separated by commas; for instance unreliableTransport true
    // and clientTimeInMs 42 give LInputEvent(unreliableTransport:true, clientTimeInMs:42).
    StringBuilder sb = new StringBuilder("LInputEvent(");
    // Suppresses the separator before the first listed field, whichever field that turns out to
    // be.
    boolean first = true;

    if (isSetUnreliableTransport()) {
      sb.append("unreliableTransport:");
      sb.append(this.unreliableTransport);
      first = false;
    }
    if (isSetLKeyEvent()) {
      if (!first) sb.append(", ");
      sb.append("lKeyEvent:");
      if (this.lKeyEvent == null) {
        sb.append("null");
      } else {
        sb.append(this.lKeyEvent);
      }
      first = false;
    }
    if (isSetLControlEvent()) {
      if (!first) sb.append(", ");
      sb.append("lControlEvent:");
      if (this.lControlEvent == null) {
        sb.append("null");
      } else {
        sb.append(this.lControlEvent);
      }
      first = false;
    }
    if (isSetClientTimeInMs()) {
      if (!first) sb.append(", ");
      sb.append("clientTimeInMs:");
      sb.append(this.clientTimeInMs);
      first = false;
    }
    if (isSetClientTimeInMsSyncedTime()) {
      if (!first) sb.append(", ");
      sb.append("clientTimeInMsSyncedTime:");
      sb.append(this.clientTimeInMsSyncedTime);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * None of the five fields is required, so the only checks are those of the nested structs, and
   * only for the ones present.
   */
  public void validate() throws org.apache.thrift.TException {
    // check for sub-struct validity
    if (lKeyEvent != null) {
      lKeyEvent.validate();
    }
    if (lControlEvent != null) {
      lControlEvent.validate();
    }
  }

  /**
   * Java serialization writes the struct as compact protocol bytes into the object stream, and any
   * TException is rethrown as IOException because writeObject may only throw that.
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
      // Java deserialization does not run the constructor, so the isset flags are reset here.
      __isset_bitfield = 0;
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class InputEventStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public InputEventStandardScheme getScheme() {
      return new InputEventStandardScheme();
    }
  }

  /**
   * Standard codec: each value is preceded by a field header carrying its id and type, and the
   * struct ends with a stop marker.
   */
  private static class InputEventStandardScheme extends org.apache.thrift.scheme.StandardScheme<InputEvent> {

    public void read(org.apache.thrift.protocol.TProtocol iprot, InputEvent struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      // Loops over field headers until the stop type 0 and matches ids directly, so wire order
      // does not matter; fields absent from the stream keep whatever value and presence this
      // instance already had, since nothing here clears them.
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) { // stop field
          break;
        }
        switch (schemeField.id) {
          case 3: // UNRELIABLE_TRANSPORT
            // A known id with an unexpected type is skipped rather than read, leaving any earlier
            // value of this field untouched.
            if (schemeField.type == 2) {
              struct.unreliableTransport = iprot.readBool();
              struct.setUnreliableTransportIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 1: // L_KEY_EVENT
            if (schemeField.type == 12) {
              // A new nested struct is created for each occurrence, so a repeated id replaces
              // rather than merges the earlier one.
              struct.lKeyEvent = new KeyEvent();
              struct.lKeyEvent.read(iprot);
              struct.setLKeyEventIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // L_CONTROL_EVENT
            if (schemeField.type == 12) {
              struct.lControlEvent = new ControlEvent();
              struct.lControlEvent.read(iprot);
              struct.setLControlEventIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // CLIENT_TIME_IN_MS
            if (schemeField.type == 10) {
              struct.clientTimeInMs = iprot.readI64();
              struct.setClientTimeInMsIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // CLIENT_TIME_IN_MS_SYNCED_TIME
            if (schemeField.type == 10) {
              struct.clientTimeInMsSyncedTime = iprot.readI64();
              struct.setClientTimeInMsSyncedTimeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Unknown ids are skipped whole using their type code, so data that carries extra fields
          // can still be read.
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // validate runs only after the whole struct has been consumed, so a nested-struct failure is
      // reported with the stream already past this struct.
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, InputEvent struct) throws org.apache.thrift.TException {
      // Validation runs before anything is written, so a failing nested struct produces no partial
      // output.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Fields are written in ascending id order 1, 3, 4, 5, 6, and only when present, so unset
      // fields take no space on the wire.
      if (struct.lKeyEvent != null) {
        if (struct.isSetLKeyEvent()) {
          oprot.writeFieldBegin(L_KEY_EVENT_FIELD_DESC);
          struct.lKeyEvent.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.isSetUnreliableTransport()) {
        oprot.writeFieldBegin(UNRELIABLE_TRANSPORT_FIELD_DESC);
        oprot.writeBool(struct.unreliableTransport);
        oprot.writeFieldEnd();
      }
      if (struct.isSetClientTimeInMs()) {
        oprot.writeFieldBegin(CLIENT_TIME_IN_MS_FIELD_DESC);
        oprot.writeI64(struct.clientTimeInMs);
        oprot.writeFieldEnd();
      }
      if (struct.isSetClientTimeInMsSyncedTime()) {
        oprot.writeFieldBegin(CLIENT_TIME_IN_MS_SYNCED_TIME_FIELD_DESC);
        oprot.writeI64(struct.clientTimeInMsSyncedTime);
        oprot.writeFieldEnd();
      }
      if (struct.lControlEvent != null) {
        if (struct.isSetLControlEvent()) {
          oprot.writeFieldBegin(L_CONTROL_EVENT_FIELD_DESC);
          struct.lControlEvent.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      // The stop marker is what ends the reader's loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class InputEventTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public InputEventTupleScheme getScheme() {
      return new InputEventTupleScheme();
    }
  }

  /**
   * Tuple codec: no field ids or types are written, only a five-bit presence set followed by the
   * present values, so writer and reader must agree exactly on field order and count.
   */
  private static class InputEventTupleScheme extends org.apache.thrift.scheme.TupleScheme<InputEvent> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, InputEvent struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      // Bit positions follow declaration order, not wire ids: bit 0 is the flag, 1 lKeyEvent, 2
      // lControlEvent, 3 clientTimeInMs and 4 clientTimeInMsSyncedTime. For example, a flag plus
      // clientTimeInMs sets bits 0 and 3.
      java.util.BitSet optionals = new java.util.BitSet();
      if (struct.isSetUnreliableTransport()) {
        optionals.set(0);
      }
      if (struct.isSetLKeyEvent()) {
        optionals.set(1);
      }
      if (struct.isSetLControlEvent()) {
        optionals.set(2);
      }
      if (struct.isSetClientTimeInMs()) {
        optionals.set(3);
      }
      if (struct.isSetClientTimeInMsSyncedTime()) {
        optionals.set(4);
      }
      // The width 5 must match readBitSet(5) in read, or the values that follow would be
      // misaligned.
      oprot.writeBitSet(optionals, 5);
      // Values follow in the same bit order, which read relies on, since nothing else marks where
      // one value ends and the next begins.
      if (struct.isSetUnreliableTransport()) {
        oprot.writeBool(struct.unreliableTransport);
      }
      if (struct.isSetLKeyEvent()) {
        struct.lKeyEvent.write(oprot);
      }
      if (struct.isSetLControlEvent()) {
        struct.lControlEvent.write(oprot);
      }
      if (struct.isSetClientTimeInMs()) {
        oprot.writeI64(struct.clientTimeInMs);
      }
      if (struct.isSetClientTimeInMsSyncedTime()) {
        oprot.writeI64(struct.clientTimeInMsSyncedTime);
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, InputEvent struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      // Reads values strictly in bit order; a clear bit leaves that field as it already was on
      // this instance.
      java.util.BitSet incoming = iprot.readBitSet(5);
      if (incoming.get(0)) {
        struct.unreliableTransport = iprot.readBool();
        struct.setUnreliableTransportIsSet(true);
      }
      if (incoming.get(1)) {
        // A fresh nested struct is created for each set bit and fills itself from the same tuple
        // stream before the next value is read.
        struct.lKeyEvent = new KeyEvent();
        struct.lKeyEvent.read(iprot);
        struct.setLKeyEventIsSet(true);
      }
      if (incoming.get(2)) {
        struct.lControlEvent = new ControlEvent();
        struct.lControlEvent.read(iprot);
        struct.setLControlEventIsSet(true);
      }
      if (incoming.get(3)) {
        struct.clientTimeInMs = iprot.readI64();
        struct.setClientTimeInMsIsSet(true);
      }
      if (incoming.get(4)) {
        struct.clientTimeInMsSyncedTime = iprot.readI64();
        struct.setClientTimeInMsSyncedTimeIsSet(true);
      }
    }
  }

}
