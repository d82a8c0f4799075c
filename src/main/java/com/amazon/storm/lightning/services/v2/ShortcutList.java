/*
 * Wraps a required list of Shortcut structs so it can travel over Thrift protocols and Java
 * serialization. read and write look up a scheme factory in the static schemes map by the
 * protocol's scheme class. The standard scheme writes tagged fields and skips unknown ones, while
 * the tuple scheme writes only a count and the elements. The list counts as present when non-null,
 * and validate rejects a null list at the start of a standard write and at the end of a standard
 * read. The _Fields enum maps field id 1 and the name "shortcuts" to SHORTCUTS, and the field
 * metadata is registered once in the static initializer.
 */
package com.amazon.storm.lightning.services.v2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShortcutList implements org.apache.thrift.TBase<ShortcutList, ShortcutList._Fields>, java.io.Serializable, Cloneable
{
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("LShortcutList");

  /**
   * Type byte 15 is Thrift's list type and id 1 matches _Fields.SHORTCUTS; the standard reader
   * checks both before accepting the field.
   */
  private static final org.apache.thrift.protocol.TField SHORTCUTS_FIELD_DESC = new org.apache.thrift.protocol.TField("shortcuts", (byte)15, (short)1);
  public List<Shortcut> shortcuts;
  /**
   * This map is filled in the static block with exactly two keys, so read and write work only for
   * protocols whose getScheme returns one of them.
   */
  private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap();
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

  public ShortcutList()
  {
  }

  /**
   * The given list is stored by reference, so later changes the caller makes to it show up here.
   */
  public ShortcutList(List<Shortcut> shortcuts)
  {
    this();
    this.shortcuts = shortcuts;
  }

  /**
   * Each element is copied through the Shortcut copy constructor into a new ArrayList. An unset
   * source leaves this list null.
   */
  public ShortcutList(ShortcutList other)
  {
    if (other.isSetShortcuts()) {
      List __this__shortcuts = new ArrayList();
      for (Shortcut other_element : other.shortcuts) {
        __this__shortcuts.add(new Shortcut(other_element));
      }
      this.shortcuts = __this__shortcuts;
    }
  }

  public ShortcutList deepCopy()
  {
    return new ShortcutList(this);
  }

  public void clear()
  {
    this.shortcuts = null;
  }

  public int getShortcutsSize()
  {
    return this.shortcuts == null ? 0 : this.shortcuts.size();
  }

  public Iterator<Shortcut> getShortcutsIterator()
  {
    // Returns null rather than an empty iterator when the list is unset, whereas getShortcutsSize
    // returns 0 in that case.
    return this.shortcuts == null ? null : this.shortcuts.iterator();
  }

  /**
   * The list is created on first use, so adding to an unset struct makes the field present.
   */
  public void addToShortcuts(Shortcut elem)
  {
    if (this.shortcuts == null) {
      this.shortcuts = new ArrayList();
    }
    this.shortcuts.add(elem);
  }

  public List<Shortcut> getShortcuts()
  {
    return this.shortcuts;
  }

  public ShortcutList setShortcuts(List<Shortcut> _shortcuts)
  {
    this.shortcuts = _shortcuts;
    return this;
  }

  public void unsetShortcuts() {
    this.shortcuts = null;
  }

  public boolean isSetShortcuts()
  {
    return this.shortcuts != null;
  }

  public void setShortcutsIsSet(boolean value) {
    if (!value)
      this.shortcuts = null;
  }

  /**
   * A null value unsets the field; any other value is cast unchecked to List.
   */
  public void setFieldValue(_Fields field, Object value)
  {
    switch (field) {
    case SHORTCUTS:
      if (value == null)
        unsetShortcuts();
      else
        setShortcuts((List)value);
      break;
    }
  }

  public Object getFieldValue(_Fields field)
  {
    switch (field) {
    case SHORTCUTS:
      return getShortcuts();
    }

    throw new IllegalStateException();
  }

  /**
   * A null field is rejected explicitly here, before the switch.
   */
  public boolean isSet(_Fields field)
  {
    if (field == null) {
      throw new IllegalArgumentException();
    }
    switch (field) {
    case SHORTCUTS:
      return isSetShortcuts();
    }
    throw new IllegalStateException();
  }

  public boolean equals(Object that)
  {
    if (that == null) {
      return false;
    }
    if ((that instanceof ShortcutList))
      return equals((ShortcutList)that);
    return false;
  }

  /**
   * Presence is checked first; when both lists are present, List.equals compares them element by
   * element, in order.
   */
  public boolean equals(ShortcutList that)
  {
    if (that == null) {
      return false;
    }
    boolean this_present_shortcuts = isSetShortcuts();

    boolean that_present_shortcuts = that.isSetShortcuts();

    if ((this_present_shortcuts) || (that_present_shortcuts))
    {
      if ((!this_present_shortcuts) || (!that_present_shortcuts)) {
        return false;
      }
      if (!this.shortcuts.equals(that.shortcuts)) {
        return false;
      }
    }

    return true;
  }

  public int hashCode()
  {
    return 0;
  }

  /**
   * An unset list sorts before a set one; when both are set, the order is decided by TBaseHelper's
   * list comparison.
   */
  public int compareTo(ShortcutList other)
  {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetShortcuts()).compareTo(Boolean.valueOf(other.isSetShortcuts()));

    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetShortcuts()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.shortcuts, other.shortcuts);

      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId)
  {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    ((org.apache.thrift.scheme.SchemeFactory)schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    ((org.apache.thrift.scheme.SchemeFactory)schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder("LShortcutList(");

    sb.append("shortcuts:");
    if (this.shortcuts == null)
      sb.append("null");
    else {
      sb.append(this.shortcuts);
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws org.apache.thrift.TException
  {
    if (this.shortcuts == null)
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'shortcuts' was not present! Struct: " + toString());
  }

  /**
   * The struct is written in Thrift compact form directly onto the object stream, and any
   * TException is wrapped in an IOException to fit the serialization contract. Because the compact
   * protocol uses the standard scheme, validate runs on both this path and readObject.
   */
  private void writeObject(ObjectOutputStream out) throws IOException
  {
    try
    {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new IOException(te);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    try {
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new IOException(te);
    }
  }

  /**
   * The factories must be registered here before any read or write can run. The metadata marks the
   * field as required (requirement byte 1) and as a list of Shortcut structs.
   */
  static
  {
    schemes.put(org.apache.thrift.scheme.StandardScheme.class, new StandardSchemeFactory());
    schemes.put(org.apache.thrift.scheme.TupleScheme.class, new TupleSchemeFactory());
    Map tmpMap = new EnumMap(_Fields.class);
    tmpMap.put(_Fields.SHORTCUTS, new org.apache.thrift.meta_data.FieldMetaData("shortcuts", (byte)1, new org.apache.thrift.meta_data.ListMetaData((byte)15, new org.apache.thrift.meta_data.StructMetaData((byte)12, Shortcut.class))));

    metaDataMap = Collections.unmodifiableMap(tmpMap);
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(ShortcutList.class, metaDataMap);
  }

  public static enum _Fields
    implements org.apache.thrift.TFieldIdEnum
  {
    SHORTCUTS((short)1, "shortcuts");

    private static final Map<String, _Fields> byName;
    private final short _thriftId;
    private final String _fieldName;

    /**
     * An unknown id returns null; findByThriftIdOrThrow turns that null into an
     * IllegalArgumentException naming the id.
     */
    public static _Fields findByThriftId(int fieldId)
    {
      switch (fieldId) {
      case 1:
        return SHORTCUTS;
      }
      return null;
    }

    public static _Fields findByThriftIdOrThrow(int fieldId)
    {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    public static _Fields findByName(String name)
    {
      return (_Fields)byName.get(name);
    }

    private _Fields(short thriftId, String fieldName)
    {
      this._thriftId = thriftId;
      this._fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return this._thriftId;
    }

    public String getFieldName() {
      return this._fieldName;
    }

    /**
     * byName is built once from every constant, keyed by field name, so findByName("shortcuts")
     * returns SHORTCUTS and any other name returns null.
     */
    static
    {
      byName = new HashMap();

      for (_Fields field : EnumSet.allOf(_Fields.class))
        byName.put(field.getFieldName(), field);
    }
  }

  // Compact encoding: only the list length and the elements, no field headers.
  private static class TupleScheme extends org.apache.thrift.scheme.TupleScheme<ShortcutList>
  {
    /**
     * Precondition: shortcuts is non-null, since size() is called with no validate call or null
     * check first, unlike the standard writer.
     */
    public void write(org.apache.thrift.protocol.TProtocol prot, ShortcutList struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol)prot;
      oprot.writeI32(struct.shortcuts.size());
      for (Shortcut _iter23 : struct.shortcuts)
      {
        _iter23.write(oprot);
      }
    }

    /**
     * The element type is fixed here because the tuple encoding carries no type byte. A count of 0
     * produces an empty list that is still present, and a negative count is rejected before any
     * element is read.
     */
    public void read(org.apache.thrift.protocol.TProtocol prot, ShortcutList struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TCompactProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol)prot;
      org.apache.thrift.protocol.TList _list24 = new org.apache.thrift.protocol.TList((byte)12, iprot.readI32());
      if (_list24.size < 0) {
        throw new org.apache.thrift.protocol.TProtocolException("Negative list size: " + _list24.size);
      }
      struct.shortcuts = new ArrayList();
      for (int _i25 = 0; _i25 < _list24.size; _i25++)
      {
        Shortcut _elem26;
        _elem26 = new Shortcut();
        _elem26.read(iprot);
        struct.shortcuts.add(_elem26);
      }
      // This call has no effect, since presence comes from the list already being non-null.
      struct.setShortcutsIsSet(true);
    }
  }

  private static class TupleSchemeFactory
    implements org.apache.thrift.scheme.SchemeFactory
  {
    public ShortcutList.TupleScheme getScheme()
    {
      return new ShortcutList.TupleScheme();
    }
  }

  private static class StandardScheme extends org.apache.thrift.scheme.StandardScheme<ShortcutList>
  {
    /**
     * Field headers are read until one with type 0, the stop marker. A field with id 1 and the
     * list type is parsed; a wrong type or an unknown id is skipped, so extra fields from other
     * writers are tolerated. The validate call at the end throws if no shortcuts field arrived.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, ShortcutList struct)
      throws org.apache.thrift.TException
    {
      iprot.readStructBegin();
      while (true) {
        org.apache.thrift.protocol.TField schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) {
          break;
        }
        switch (schemeField.id) {
        case 1:
          if (schemeField.type == 15) {
            org.apache.thrift.protocol.TList _list0 = iprot.readListBegin();
            if (_list0.size < 0) {
              throw new org.apache.thrift.protocol.TProtocolException("Negative list size: " + _list0.size);
            }
            // A fresh list replaces any earlier one, so if field 1 appears twice, only the last
            // occurrence is kept.
            struct.shortcuts = new ArrayList();
            for (int _i1 = 0; _i1 < _list0.size; _i1++)
            {
              Shortcut _elem2;
              _elem2 = new Shortcut();
              _elem2.read(iprot);
              struct.shortcuts.add(_elem2);
            }
            iprot.readListEnd();
            struct.setShortcutsIsSet(true); } else {
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }break;
        default:
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }

        iprot.readFieldEnd();
      }

      iprot.readStructEnd();

      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, ShortcutList struct) throws org.apache.thrift.TException
    {
      // Validation comes first, so an unset list throws before any bytes are written.
      struct.validate();

      oprot.writeStructBegin(ShortcutList.STRUCT_DESC);
      if (struct.shortcuts != null) {
        oprot.writeFieldBegin(ShortcutList.SHORTCUTS_FIELD_DESC);
        oprot.writeListBegin(new org.apache.thrift.protocol.TList((byte)12, struct.shortcuts.size()));
        for (Shortcut _iter21 : struct.shortcuts)
        {
          _iter21.write(oprot);
        }
        oprot.writeListEnd();
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }

  private static class StandardSchemeFactory
    implements org.apache.thrift.scheme.SchemeFactory
  {
    /**
     * Each call returns a new scheme instance.
     */
    public ShortcutList.StandardScheme getScheme()
    {
      return new ShortcutList.StandardScheme();
    }
  }
}
