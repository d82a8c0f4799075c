/*
 * Holds a Thrift struct with one required field, a list of Application records, and moves it
 * through Thrift protocols. read and write pick a scheme factory by the protocol's scheme class
 * and hand off either to a field-tagged standard scheme or to a compact tuple scheme. The standard
 * path validates that the list is present; the tuple path writes only a count and the elements.
 * Presence is tracked only by the list being non-null, a rule that clear, unsetApplications and
 * setApplicationsIsSet(false) all share. Java serialization is routed through the compact
 * protocol.
 */
package com.amazon.storm.lightning.services.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LAppsList implements org.apache.thrift.TBase<LAppsList, LAppsList._Fields>, java.io.Serializable, Cloneable {
  /**
   * Struct name written by writeStructBegin in the standard scheme.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("LAppsList");

  // type 15 is a list
  private static final org.apache.thrift.protocol.TField APPLICATIONS_FIELD_DESC = new org.apache.thrift.protocol.TField("applications", (byte)15, (short)1);

  /**
   * Keyed by scheme class so that read and write can find the matching factory from
   * iprot.getScheme() or oprot.getScheme().
   */
  private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    schemes.put(org.apache.thrift.scheme.StandardScheme.class, new AppsListStandardSchemeFactory());
    schemes.put(org.apache.thrift.scheme.TupleScheme.class, new AppsListTupleSchemeFactory());
  }

  /**
   * A null list means unset; validate rejects it before a standard write and after a standard
   * read.
   */
  public List<Application> applications; // required

  /**
   * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
   */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * Thrift field id 1 must match the id in APPLICATIONS_FIELD_DESC and the case labels in
     * findByThriftId and the standard reader.
     */
    APPLICATIONS((short)1, "applications");

    /**
     * Filled once at class load from every constant, so findByName is a plain map lookup; an
     * unknown name yields null.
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
      // Only id 1 is known; any other id, such as 2, returns null, which callers use to skip
      // unknown fields.
      switch(fieldId) {
        case 1: // APPLICATIONS
          return APPLICATIONS;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Wraps the null result of findByThriftId into an exception that names the missing id.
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

    @Override
    public short getThriftFieldId() {
      return _thriftId;
    }

    @Override
    public String getFieldName() {
      return _fieldName;
    }
  }

  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    // An EnumMap keeps entries in _Fields order before it is frozen.
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    // requirement 1 is required; a list (15) of structs (12)
    tmpMap.put(_Fields.APPLICATIONS, new org.apache.thrift.meta_data.FieldMetaData("applications", (byte)1, 
        new org.apache.thrift.meta_data.ListMetaData((byte)15, 
            new org.apache.thrift.meta_data.StructMetaData((byte)12, Application.class))));
    // The map is made read-only and registered with FieldMetaData under LAppsList.class, so
    // reflection-based Thrift tools can find the field description.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(LAppsList.class, metaDataMap);
  }

  public LAppsList() {
  }

  /**
   * Stores the given list itself, not a copy, so later changes to that list show through this
   * struct.
   */
  public LAppsList(
    List<Application> applications)
  {
    this();
    this.applications = applications;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public LAppsList(LAppsList other) {
    // An unset source leaves this list null; otherwise each element is rebuilt with the
    // Application copy constructor into a new ArrayList.
    if (other.isSetApplications()) {
      List<Application> __this__applications = new ArrayList<Application>();
      for (Application other_element : other.applications) {
        __this__applications.add(new Application(other_element));
      }
      this.applications = __this__applications;
    }
  }

  public LAppsList deepCopy() {
    return new LAppsList(this);
  }

  /**
   * Resets the struct to the unset state, after which validate fails until a list is set again.
   */
  @Override
  public void clear() {
    this.applications = null;
  }

  public int getApplicationsSize() {
    // An unset list reports size 0, the same as an empty one, so size alone cannot tell the two
    // apart.
    return (this.applications == null) ? 0 : this.applications.size();
  }

  public java.util.Iterator<Application> getApplicationsIterator() {
    // Unlike the size getter, this returns null rather than an empty iterator when the list is
    // unset.
    return (this.applications == null) ? null : this.applications.iterator();
  }

  /**
   * Creates the list lazily, so the first add also marks the field as set.
   */
  public void addToApplications(Application elem) {
    if (this.applications == null) {
      this.applications = new ArrayList<Application>();
    }
    this.applications.add(elem);
  }

  public List<Application> getApplications() {
    return this.applications;
  }

  /**
   * Returns this so calls can be chained.
   */
  public LAppsList setApplications(List<Application> applications) {
    this.applications = applications;
    return this;
  }

  public void unsetApplications() {
    this.applications = null;
  }

  /** Returns true if field applications is set (has been assigned a value) and false otherwise */
  public boolean isSetApplications() {
    return this.applications != null;
  }

  /**
   * Passing true does nothing, because presence is derived from the list being non-null; only
   * false changes state.
   */
  public void setApplicationsIsSet(boolean value) {
    if (!value) {
      this.applications = null;
    }
  }

  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case APPLICATIONS:
      // A null value unsets the field; any other value is cast to a list of Application without
      // checking its element types.
      if (value == null) {
        unsetApplications();
      } else {
        setApplications((List<Application>)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case APPLICATIONS:
      return getApplications();

    }
    // Reached only if a _Fields constant exists without a matching case.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case APPLICATIONS:
      return isSetApplications();
    }
    // Like getFieldValue, reached only for a constant with no case.
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof LAppsList)
      return this.equals((LAppsList)that);
    return false;
  }

  public boolean equals(LAppsList that) {
    if (that == null)
      return false;

    // Two unset lists compare equal; one set and one unset compare unequal; two set lists fall
    // through to List.equals, which relies on Application.equals.
    boolean this_present_applications = true && this.isSetApplications();
    boolean that_present_applications = true && that.isSetApplications();
    if (this_present_applications || that_present_applications) {
      if (!(this_present_applications && that_present_applications))
        return false;
      if (!this.applications.equals(that.applications))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // The same value for every instance keeps equal objects on equal hashes, at the cost of
    // putting all of them in one hash bucket.
    return 0;
  }

  @Override
  public int compareTo(LAppsList other) {
    // Instances of different classes are ordered by class name before any field is looked at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts unset before set: for a set list against an unset one,
    // true.compareTo(false) gives 1, so the set list sorts later.
    lastComparison = Boolean.valueOf(isSetApplications()).compareTo(other.isSetApplications());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetApplications()) {
      // Both sides are set here, so TBaseHelper compares the two lists.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.applications, other.applications);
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
    // Each call gets a fresh scheme object from the factory registered for the protocol's scheme
    // class.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("LAppsList(");

    sb.append("applications:");
    if (this.applications == null) {
      sb.append("null");
    } else {
      sb.append(this.applications);
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Only presence is checked; an empty list passes.
   */
  public void validate() throws org.apache.thrift.TException {
    if (applications == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'applications' was not present! Struct: " + toString());
    }
  }

  /**
   * Java serialization is replaced by Thrift compact encoding on the object stream, and TException
   * is wrapped in IOException to fit the serialization signature.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Mirrors writeObject, so the stream must hold compact-encoded data written by it.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class AppsListStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public AppsListStandardScheme getScheme() {
      return new AppsListStandardScheme();
    }
  }

  private static class AppsListStandardScheme extends org.apache.thrift.scheme.StandardScheme<LAppsList> {

    public void read(org.apache.thrift.protocol.TProtocol iprot, LAppsList struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      // Reads field headers until the stop marker, dispatching on field id.
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // type 0 marks the end of the struct
        if (schemeField.type == 0) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // APPLICATIONS
            // Type 15 is a list; an id 1 field with any other type is skipped, leaving
            // applications null so that validate throws.
            if (schemeField.type == 15) {
              {
                org.apache.thrift.protocol.TList appList = iprot.readListBegin();
                // Presizes the ArrayList with the count from the list header, then reads each
                // element with Application.read in order.
                struct.applications = new ArrayList<Application>(appList.size);
                for (int i = 0; i < appList.size; ++i)
                {
                  Application element;
                  element = new Application();
                  element.read(iprot);
                  struct.applications.add(element);
                }
                iprot.readListEnd();
              }
              // Has no effect, because the non-null list already counts as set.
              struct.setApplicationsIsSet(true);
            } else { 
              // An unknown field is skipped whole by its type, so newer senders with extra fields
              // can still be read.
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs after the struct end, so a message that never carried field 1 fails here with
      // TProtocolException.
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, LAppsList struct) throws org.apache.thrift.TException {
      // Checking first means an unset list fails before any bytes reach the protocol.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.applications != null) {
        oprot.writeFieldBegin(APPLICATIONS_FIELD_DESC);
        {
          // The list header declares element type 12 (struct) and the current size, followed by
          // each Application's own encoding.
          oprot.writeListBegin(new org.apache.thrift.protocol.TList((byte)12, struct.applications.size()));
          for (Application application : struct.applications)
          {
            application.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      // The stop marker ends the field loop on the reading side.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class AppsListTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public AppsListTupleScheme getScheme() {
      return new AppsListTupleScheme();
    }
  }

  private static class AppsListTupleScheme extends org.apache.thrift.scheme.TupleScheme<LAppsList> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, LAppsList struct) throws org.apache.thrift.TException {
      // The tuple encoding has no field headers or stop marker, so the reader must consume values
      // in exactly this order.
      org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      {
        // The element count goes first as an i32, then each element.
        oprot.writeI32(struct.applications.size());
        for (Application application : struct.applications)
        {
          application.write(oprot);
        }
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, LAppsList struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      {
        // Rebuilds a list header from the i32 count, with element type 12 assumed because the
        // tuple form does not carry it.
        org.apache.thrift.protocol.TList appList = new org.apache.thrift.protocol.TList((byte)12, iprot.readI32());
        struct.applications = new ArrayList<Application>(appList.size);
        for (int i = 0; i < appList.size; ++i)
        {
          Application element;
          element = new Application();
          element.read(iprot);
          struct.applications.add(element);
        }
      }
      // Has no effect beyond what the non-null list already shows, and no validate call follows on
      // this path.
      struct.setApplicationsIsSet(true);
    }
  }

}
