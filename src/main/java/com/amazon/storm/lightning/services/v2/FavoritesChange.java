/*
 * Carries a pair of Shortcut lists, one of entries to add and one of entries to remove, as a
 * Thrift struct whose two fields are both required. Reading and writing go through the schemes
 * map. The scheme class the protocol reports selects either the standard scheme, which tags each
 * field with its id and type and validates on both read and write, or the tuple scheme, which
 * writes only the two list sizes and their elements in a fixed order. A field counts as set
 * exactly when its list reference is non-null, so the set and unset helpers, equals, compareTo and
 * validate all test for null. Java serialization is routed through the same Thrift code over the
 * compact protocol.
 */
package com.amazon.storm.lightning.services.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoritesChange implements org.apache.thrift.TBase<FavoritesChange, FavoritesChange._Fields>, java.io.Serializable, Cloneable {
  /**
   * Struct name that the standard scheme passes to writeStructBegin; it differs from the Java
   * class name.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("LFavoritesChange");

  /**
   * The ids 1 and 2 appear on the wire. They must agree with _Fields, findByThriftId and the case
   * labels in the standard scheme's read switch.
   */
  private static final org.apache.thrift.protocol.TField ADD_LIST_FIELD_DESC = new org.apache.thrift.protocol.TField("addList", (byte) 15, (short)1);
  private static final org.apache.thrift.protocol.TField REMOVE_LIST_FIELD_DESC = new org.apache.thrift.protocol.TField("removeList", (byte) 15, (short)2);

  /**
   * Keyed by the scheme class a protocol reports from getScheme(); read and write look up their
   * factory here. Only the standard and tuple schemes are registered.
   */
  private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    schemes.put(org.apache.thrift.scheme.StandardScheme.class, new FavoritesChangeStandardSchemeFactory());
    schemes.put(org.apache.thrift.scheme.TupleScheme.class, new FavoritesChangeTupleSchemeFactory());
  }

  /**
   * Public and mutable, so callers may assign it directly without going through the setters; null
   * means unset.
   */
  public List<Shortcut> addList; // required
  public List<Shortcut> removeList; // required

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    ADD_LIST((short)1, "addList"),
    REMOVE_LIST((short)2, "removeList");

    /**
     * Filled once by the static block below from every constant's field name, and used only by
     * findByName.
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
      // Maps wire ids to constants. Any other id, say 3, returns null, and fieldForId passes that
      // null on to its caller.
      switch(fieldId) {
        case 1: // ADD_LIST
          return ADD_LIST;
        case 2: // REMOVE_LIST
          return REMOVE_LIST;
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

  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    // EnumMap keeps entries in declaration order. The map is then made unmodifiable and registered
    // with Thrift's FieldMetaData under this class, so generic Thrift code can look up the field
    // descriptions.
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    // Both entries describe a list whose elements are Shortcut structs.
    tmpMap.put(_Fields.ADD_LIST, new org.apache.thrift.meta_data.FieldMetaData("addList", (byte) 1, 
        new org.apache.thrift.meta_data.ListMetaData((byte) 15, 
            new org.apache.thrift.meta_data.StructMetaData((byte) 12, Shortcut.class))));
    tmpMap.put(_Fields.REMOVE_LIST, new org.apache.thrift.meta_data.FieldMetaData("removeList", (byte) 1, 
        new org.apache.thrift.meta_data.ListMetaData((byte) 15, 
            new org.apache.thrift.meta_data.StructMetaData((byte) 12, Shortcut.class))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FavoritesChange.class, metaDataMap);
  }

  public FavoritesChange() {
  }

  /**
   * Stores the given lists by reference without copying, so later changes to them show through
   * this object. Use the copy constructor when an independent instance is needed.
   */
  public FavoritesChange(
    List<Shortcut> addList,
    List<Shortcut> removeList)
  {
    this();
    this.addList = addList;
    this.removeList = removeList;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public FavoritesChange(FavoritesChange other) {
    // Each set list is rebuilt as a fresh ArrayList whose elements come from Shortcut's copy
    // constructor, so the copy owns its own lists. A list that is unset in other stays null here.
    if (other.isSetAddList()) {
      List<Shortcut> __this__addList = new ArrayList<Shortcut>();
      for (Shortcut other_element : other.addList) {
        __this__addList.add(new Shortcut(other_element));
      }
      this.addList = __this__addList;
    }
    if (other.isSetRemoveList()) {
      List<Shortcut> __this__removeList = new ArrayList<Shortcut>();
      for (Shortcut other_element : other.removeList) {
        __this__removeList.add(new Shortcut(other_element));
      }
      this.removeList = __this__removeList;
    }
  }

  public FavoritesChange deepCopy() {
    return new FavoritesChange(this);
  }

  /**
   * Returns both fields to unset, so validate fails until both lists are assigned again.
   */
  @Override
  public void clear() {
    this.addList = null;
    this.removeList = null;
  }

  public int getAddListSize() {
    // Counts an unset list as size 0, so a size of 0 cannot tell an unset list from an empty one;
    // use isSetAddList for that.
    return (this.addList == null) ? 0 : this.addList.size();
  }

  public java.util.Iterator<Shortcut> getAddListIterator() {
    // Unlike the size getter, this returns null rather than an empty iterator when the list is
    // unset, so callers must check before iterating.
    return (this.addList == null) ? null : this.addList.iterator();
  }

  public void addToAddList(Shortcut elem) {
    // Creates the list on first use, so adding one element to an unset field makes it set with
    // size 1.
    if (this.addList == null) {
      this.addList = new ArrayList<Shortcut>();
    }
    this.addList.add(elem);
  }

  public List<Shortcut> getAddList() {
    return this.addList;
  }

  public FavoritesChange setAddList(List<Shortcut> addList) {
    this.addList = addList;
    return this;
  }

  public void unsetAddList() {
    this.addList = null;
  }

  /** Returns true if field addList is set (has been assigned a value) and false otherwise */
  public boolean isSetAddList() {
    return this.addList != null;
  }

  public void setAddListIsSet(boolean value) {
    // Passing true does nothing, because being set simply means the list is non-null; only false
    // clears the field. The read schemes call this with true right after assigning the list.
    if (!value) {
      this.addList = null;
    }
  }

  public int getRemoveListSize() {
    // removeList follows the same rules as the addList accessors above: null counts as size 0, the
    // iterator is null when unset, and the list is created on first add.
    return (this.removeList == null) ? 0 : this.removeList.size();
  }

  public java.util.Iterator<Shortcut> getRemoveListIterator() {
    return (this.removeList == null) ? null : this.removeList.iterator();
  }

  public void addToRemoveList(Shortcut elem) {
    if (this.removeList == null) {
      this.removeList = new ArrayList<Shortcut>();
    }
    this.removeList.add(elem);
  }

  public List<Shortcut> getRemoveList() {
    return this.removeList;
  }

  public FavoritesChange setRemoveList(List<Shortcut> removeList) {
    this.removeList = removeList;
    return this;
  }

  public void unsetRemoveList() {
    this.removeList = null;
  }

  /** Returns true if field removeList is set (has been assigned a value) and false otherwise */
  public boolean isSetRemoveList() {
    return this.removeList != null;
  }

  public void setRemoveListIsSet(boolean value) {
    if (!value) {
      this.removeList = null;
    }
  }

  /**
   * Null clears the field. Any other value is cast to a List: a non-List value throws
   * ClassCastException here, while elements of the wrong type only fail later when they are read
   * as Shortcut.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case ADD_LIST:
      if (value == null) {
        unsetAddList();
      } else {
        setAddList((List<Shortcut>)value);
      }
      break;

    case REMOVE_LIST:
      if (value == null) {
        unsetRemoveList();
      } else {
        setRemoveList((List<Shortcut>)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case ADD_LIST:
      return getAddList();

    case REMOVE_LIST:
      return getRemoveList();

    }
    // A null field already throws NullPointerException at the switch, before this line is reached.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects null explicitly with IllegalArgumentException, where getFieldValue and setFieldValue
    // fail at their switch instead.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case ADD_LIST:
      return isSetAddList();
    case REMOVE_LIST:
      return isSetRemoveList();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof FavoritesChange)
      return this.equals((FavoritesChange)that);
    return false;
  }

  public boolean equals(FavoritesChange that) {
    if (that == null)
      return false;

    // A field matches when it is unset on both sides, or set on both with equal lists. List
    // equality compares elements in order, so the same shortcuts in a different order do not
    // match.
    boolean this_present_addList = true && this.isSetAddList();
    boolean that_present_addList = true && that.isSetAddList();
    if (this_present_addList || that_present_addList) {
      if (!(this_present_addList && that_present_addList))
        return false;
      if (!this.addList.equals(that.addList))
        return false;
    }

    boolean this_present_removeList = true && this.isSetRemoveList();
    boolean that_present_removeList = true && that.isSetRemoveList();
    if (this_present_removeList || that_present_removeList) {
      if (!(this_present_removeList && that_present_removeList))
        return false;
      if (!this.removeList.equals(that.removeList))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Every instance hashes to 0, which stays consistent with equals whatever the field contents
    // are.
    return 0;
  }

  @Override
  public int compareTo(FavoritesChange other) {
    // Objects of different runtime classes, such as a subclass, are ordered by class name before
    // any field is examined.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts unset before set, so a struct without addList sorts ahead of one that
    // has it, whatever removeList holds. When both are set, TBaseHelper compares the list
    // contents, and removeList is consulted only if addList ties.
    lastComparison = Boolean.valueOf(isSetAddList()).compareTo(other.isSetAddList());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAddList()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.addList, other.addList);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRemoveList()).compareTo(other.isSetRemoveList());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRemoveList()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.removeList, other.removeList);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // Delegates to the scheme that matches the protocol, taking a new scheme object from the
    // factory on every call.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("LFavoritesChange(");
    // Both fields are always printed, with "null" for an unset list. first is cleared before the
    // separator check, so the comma always appears.
    boolean first = true;

    sb.append("addList:");
    if (this.addList == null) {
      sb.append("null");
    } else {
      sb.append(this.addList);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("removeList:");
    if (this.removeList == null) {
      sb.append("null");
    } else {
      sb.append(this.removeList);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * The standard scheme calls this after reading and before writing; the tuple scheme never calls
   * it. An empty list passes, while a null list throws TProtocolException, and the message
   * includes the struct's toString.
   */
  public void validate() throws org.apache.thrift.TException {
    // check for required fields
    if (addList == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'addList' was not present! Struct: " + toString());
    }
    if (removeList == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'removeList' was not present! Struct: " + toString());
    }
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Java serialization writes the struct's Thrift compact encoding. A missing required list
      // surfaces as an IOException wrapping the TException from validate.
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // Java deserialization runs no constructor here, so the fields are filled only by read,
      // which ends by validating both lists.
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class FavoritesChangeStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public FavoritesChangeStandardScheme getScheme() {
      return new FavoritesChangeStandardScheme();
    }
  }

  private static class FavoritesChangeStandardScheme extends org.apache.thrift.scheme.StandardScheme<FavoritesChange> {

    public void read(org.apache.thrift.protocol.TProtocol iprot, FavoritesChange struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Fields may arrive in any order; the loop keeps reading field headers until the stop
        // marker, whose type is 0.
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // ADD_LIST
            // A known id arriving with an unexpected wire type is skipped rather than rejected.
            // That field stays unset, so validate fails at the end of the read.
            if (schemeField.type == 15) {
              {
                org.apache.thrift.protocol.TList _list0 = iprot.readListBegin();
                // Presizes the list from the count in the list header; each element is a new
                // Shortcut that reads itself from the same protocol.
                struct.addList = new ArrayList<Shortcut>(_list0.size);
                for (int _i1 = 0; _i1 < _list0.size; ++_i1)
                {
                  Shortcut _elem2;
                  _elem2 = new Shortcut();
                  _elem2.read(iprot);
                  struct.addList.add(_elem2);
                }
                iprot.readListEnd();
              }
              struct.setAddListIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // REMOVE_LIST
            if (schemeField.type == 15) {
              {
                org.apache.thrift.protocol.TList _list3 = iprot.readListBegin();
                struct.removeList = new ArrayList<Shortcut>(_list3.size);
                for (int _i4 = 0; _i4 < _list3.size; ++_i4)
                {
                  Shortcut _elem5;
                  _elem5 = new Shortcut();
                  _elem5.read(iprot);
                  struct.removeList.add(_elem5);
                }
                iprot.readListEnd();
              }
              struct.setRemoveListIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown ids are skipped, which consumes their data without failing the read.
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs after the stop marker, so a stream that left out either list throws here even though
      // every field read succeeded.
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, FavoritesChange struct) throws org.apache.thrift.TException {
      // Validating first means a struct missing either list throws before any bytes are written.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.addList != null) {
        oprot.writeFieldBegin(ADD_LIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList((byte) 12, struct.addList.size()));
          for (Shortcut _iter6 : struct.addList)
          {
            _iter6.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      if (struct.removeList != null) {
        oprot.writeFieldBegin(REMOVE_LIST_FIELD_DESC);
        {
          oprot.writeListBegin(new org.apache.thrift.protocol.TList((byte) 12, struct.removeList.size()));
          for (Shortcut _iter7 : struct.removeList)
          {
            _iter7.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      // Writes the stop marker that the read loop scans for to end the field sequence.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class FavoritesChangeTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public FavoritesChangeTupleScheme getScheme() {
      return new FavoritesChangeTupleScheme();
    }
  }

  private static class FavoritesChangeTupleScheme extends org.apache.thrift.scheme.TupleScheme<FavoritesChange> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, FavoritesChange struct) throws org.apache.thrift.TException {
      // The tuple encoding has no field headers or ids and does not validate, so both lists must
      // be non-null. It writes addList's size and elements, then removeList's. For example, one
      // add and no removes produce the size 1, that shortcut, then the size 0.
      org.apache.thrift.protocol.TCompactProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      {
        oprot.writeI32(struct.addList.size());
        for (Shortcut _iter8 : struct.addList)
        {
          _iter8.write(oprot);
        }
      }
      {
        oprot.writeI32(struct.removeList.size());
        for (Shortcut _iter9 : struct.removeList)
        {
          _iter9.write(oprot);
        }
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, FavoritesChange struct) throws org.apache.thrift.TException {
      // Must read in exactly the order write used, because nothing in the stream identifies the
      // fields. Each list's size comes from a plain i32.
      org.apache.thrift.protocol.TCompactProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      {
        org.apache.thrift.protocol.TList _list10 = new org.apache.thrift.protocol.TList((byte) 12, iprot.readI32());
        struct.addList = new ArrayList<Shortcut>(_list10.size);
        for (int _i11 = 0; _i11 < _list10.size; ++_i11)
        {
          Shortcut _elem12;
          _elem12 = new Shortcut();
          _elem12.read(iprot);
          struct.addList.add(_elem12);
        }
      }
      // Both fields are always assigned on this path, so after a tuple read both are set even
      // though validate is never called.
      struct.setAddListIsSet(true);
      {
        org.apache.thrift.protocol.TList _list13 = new org.apache.thrift.protocol.TList((byte) 12, iprot.readI32());
        struct.removeList = new ArrayList<Shortcut>(_list13.size);
        for (int _i14 = 0; _i14 < _list13.size; ++_i14)
        {
          Shortcut _elem15;
          _elem15 = new Shortcut();
          _elem15.read(iprot);
          struct.removeList.add(_elem15);
        }
      }
      struct.setRemoveListIsSet(true);
    }
  }

}
