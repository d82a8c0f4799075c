/*
 * Represents one change to an app entry as a Thrift struct with an integer position (field id 1)
 * and a package name string (field id 2), both declared required. Values come in through
 * constructors, fluent setters or setFieldValue. The changedPosition set flag lives in a bit of
 * __isset_bitfield, while packageName counts as set when it is non-null. read and write pick a
 * scheme from the static schemes map by the protocol's scheme class: the standard scheme writes
 * tagged fields and checks required ones, and the tuple scheme writes both values back to back.
 * Java serialization goes through the same write and read using the compact protocol.
 */
package com.amazon.storm.lightning.services.v2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.transport.TIOStreamTransport;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;

public class AppsChange implements TBase<AppsChange, AppsChange.AppsChangeField>, Serializable, Cloneable {
    /**
     * Struct name written by writeStructBegin in the standard scheme; toString uses the same text
     * as its prefix.
     */
    private static final TStruct STRUCT_DESC = new TStruct("LAppsChange");
    /**
     * Type code 8 is Thrift's i32 and 11 below is string; the standard reader checks incoming
     * fields against these same codes and skips any field whose type differs.
     */
    private static final TField CHANGED_POSITION_FIELD_DESC = new TField(
            "changedPosition", (byte) 8, (short) 1);
    private static final TField PACKAGE_NAME_FIELD_DESC = new TField("packageName",
            (byte) 11, (short) 2);

    /**
     * Filled once in the static block with one factory per scheme class; read and write look up
     * the protocol's scheme class here on every call.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes =
            new HashMap<Class<? extends IScheme>, SchemeFactory>();

    /**
     * Bit index within __isset_bitfield; a primitive int cannot be null, so this bit alone records
     * whether changedPosition was assigned.
     */
    private static final int __CHANGEDPOSITION_ISSET_ID = 0;
    private byte __isset_bitfield = 0;

    public int changedPosition;

    public String packageName;

    /**
     * Per-field metadata, made unmodifiable and registered with FieldMetaData in the static block.
     */
    public static final Map<AppsChangeField, FieldMetaData> metaDataMap;

    public AppsChange() {
    }

    /**
     * Marks changedPosition set; packageName is stored as given, and a null here leaves the struct
     * failing validate until a name is assigned.
     */
    public AppsChange(int changedPosition, String packageName) {
        this();
        this.changedPosition = changedPosition;
        setChangedPositionIsSet(true);

        this.packageName = packageName;
    }

    /**
     * Copying the whole bitfield carries over the changedPosition set flag even when its value is
     * the default 0; the String reference is shared, which is harmless because strings are
     * immutable.
     */
    public AppsChange(AppsChange other) {
        __isset_bitfield = other.__isset_bitfield;
        this.changedPosition = other.changedPosition;
        if (other.isSetPackageName()) {
            this.packageName = other.packageName;
        }
    }

    /**
     * Java serialization hook: the object is written as compact-protocol Thrift bytes, and a
     * TException is wrapped in IOException so the stream API can report it.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        try {
            TCompactProtocol protocol = new TCompactProtocol(new TIOStreamTransport(oos));
            write(protocol);
        } catch (TException e) {
            throw new IOException(e);
        }
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        try {
            // Clears the flags first so that only fields actually found in the stream count as
            // set.
            __isset_bitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(ois)));
        } catch (TException e) {
            throw new IOException(e);
        }
    }

    public AppsChange deepCopy() {
        return new AppsChange(this);
    }

    /**
     * Restores defaults; afterwards packageName is null, so validate and the standard write throw
     * until a name is set again.
     */
    public void clear() {
        setChangedPositionIsSet(false);
        this.changedPosition = 0;
        this.packageName = null;
    }

    public int getChangedPosition() {
        return this.changedPosition;
    }

    public AppsChange setChangedPosition(int changedPosition) {
        this.changedPosition = changedPosition;
        setChangedPositionIsSet(true);
        return this;
    }

    public void unsetChangedPosition() {
        // Only the flag is cleared; the old int value stays in changedPosition and is still
        // written by the standard scheme and compared by equals.
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, __CHANGEDPOSITION_ISSET_ID);
    }

    public boolean isSetChangedPosition() {
        return EncodingUtils.testBit(this.__isset_bitfield, __CHANGEDPOSITION_ISSET_ID);
    }

    public void setChangedPositionIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, __CHANGEDPOSITION_ISSET_ID, value);
    }

    public String getPackageName() {
        return this.packageName;
    }

    public AppsChange setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public void unsetPackageName() {
        this.packageName = null;
    }

    public boolean isSetPackageName() {
        return this.packageName != null;
    }

    /**
     * Passing true does nothing because packageName's set state is just non-null; only false
     * clears it. The readers call this with true after storing the string.
     */
    public void setPackageNameIsSet(boolean value) {
        if (!value) {
            this.packageName = null;
        }
    }

    /**
     * A null value unsets the field; otherwise the object is cast, so a value of the wrong type
     * throws ClassCastException, for example a Long passed for CHANGED_POSITION.
     */
    public void setFieldValue(AppsChangeField field, Object object) {
        switch (field) {
            case CHANGED_POSITION:
                if (object == null) {
                    unsetChangedPosition();
                } else {
                    setChangedPosition((Integer) object);
                }
                break;
            case PACKAGE_NAME:
                if (object == null) {
                    unsetPackageName();
                } else {
                    setPackageName((String) object);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The int is boxed so both fields return Object; a null field throws NullPointerException from
     * the enum switch rather than reaching the default.
     */
    public Object getFieldValue(AppsChangeField field) {
        switch (field) {
            case CHANGED_POSITION:
                return Integer.valueOf(getChangedPosition());
            case PACKAGE_NAME:
                return getPackageName();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Unlike getFieldValue, a null field is rejected explicitly with IllegalArgumentException.
     */
    public boolean isSet(AppsChangeField field) {
        if (field != null) {
            switch (field) {
                case CHANGED_POSITION:
                    return isSetChangedPosition();
                case PACKAGE_NAME:
                    return isSetPackageName();
                default:
                    throw new IllegalStateException();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof AppsChange) {
            return equals((AppsChange) that);
        }
        return false;
    }

    /**
     * changedPosition is compared by value alone, ignoring its set flag; packageName must be null
     * on both sides or equal by String.equals.
     */
    public boolean equals(AppsChange that) {
        if (that == null) {
            return false;
        }
        if (this.changedPosition != that.changedPosition) {
            return false;
        }
        boolean this_present_packageName = isSetPackageName();
        boolean that_present_packageName = that.isSetPackageName();
        if (this_present_packageName || that_present_packageName) {
            if (!this_present_packageName || !that_present_packageName) {
                return false;
            }
            if (!this.packageName.equals(that.packageName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every instance returns the same hash, which keeps hashCode consistent with equals no matter
     * which fields differ.
     */
    public int hashCode() {
        return 0;
    }

    /**
     * Orders by set flag first, where unset sorts before set because false compares below true,
     * then by value, field by field in id order. Example: this with changedPosition 3 set against
     * other with 7 set gives a negative result before packageName is looked at. Instances of
     * different runtime classes are ordered by class name instead.
     */
    public int compareTo(AppsChange other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;
        lastComparison = Boolean.valueOf(isSetChangedPosition()).compareTo(Boolean.valueOf(other.isSetChangedPosition()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetChangedPosition()) {
            lastComparison = TBaseHelper.compareTo(this.changedPosition, other.changedPosition);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPackageName()).compareTo(Boolean.valueOf(other.isSetPackageName()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPackageName()) {
            lastComparison = TBaseHelper.compareTo(this.packageName, other.packageName);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public AppsChangeField fieldForId(int fieldId) {
        return AppsChangeField.findByThriftId(fieldId);
    }

    /**
     * The protocol reports its scheme class, and that class picks the factory from schemes; a new
     * scheme object is created on each call.
     */
    public void read(TProtocol iprot) throws TException {
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("LAppsChange(");
        sb.append("changedPosition:");
        sb.append(this.changedPosition);
        sb.append(", ");
        sb.append("packageName:");
        if (this.packageName == null) {
            sb.append("null");
        } else {
            sb.append(this.packageName);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only packageName is checked; changedPosition is a primitive, and its presence is checked by
     * the standard reader instead.
     */
    public void validate() throws TException {
        if (this.packageName == null) {
            throw new TProtocolException("Required field 'packageName' was not present! Struct: " + toString());
        }
        return;
    }

    static {
        // Registration has to happen here, before any read or write, since those calls look up
        // this map.
        schemes.put(StandardScheme.class, new AppsChangeStandardSchemeFactory());
        schemes.put(TupleScheme.class, new AppsChangeTupleSchemeFactory());
        Map<AppsChangeField, FieldMetaData> tmpMap = new EnumMap<AppsChangeField, FieldMetaData>(AppsChangeField.class);
        // Requirement byte 1 marks both fields as required in the metadata.
        tmpMap.put(AppsChangeField.CHANGED_POSITION, new FieldMetaData("changedPosition", (byte) 1, new FieldValueMetaData((byte) 8)));
        tmpMap.put(AppsChangeField.PACKAGE_NAME, new FieldMetaData("packageName", (byte) 1, new FieldValueMetaData((byte) 11)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(AppsChange.class, metaDataMap);
    }

    private static class AppsChangeStandardSchemeFactory implements SchemeFactory {
        private AppsChangeStandardSchemeFactory() {
        }

        public AppsChangeStandardScheme getScheme() {
            return new AppsChangeStandardScheme();
        }
    }

    /**
     * Reads field headers until the stop marker, assigning known ids of the expected type and
     * skipping anything else, so extra or mistyped fields from a peer are passed over.
     */
    private static class AppsChangeStandardScheme extends StandardScheme<AppsChange> {
        private AppsChangeStandardScheme() {
        }

        public void read(TProtocol iprot, AppsChange struct) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                // Type 0 is Thrift's stop marker, which ends the field list.
                if (schemeField.type == 0) {
                    break;
                }
                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type == 8) {
                            struct.changedPosition = iprot.readI32();
                            struct.setChangedPositionIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    case 2:
                        if (schemeField.type == 11) {
                            struct.packageName = iprot.readString();
                            struct.setPackageNameIsSet(true);
                            break;
                        }
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // A struct without field 1 is rejected; with it, validate then rejects a missing
            // packageName.
            if (struct.isSetChangedPosition()) {
                struct.validate();
                return;
            }
            throw new TProtocolException("Required field 'changedPosition' was not found in serialized data! Struct: " + toString());
        }

        public void write(TProtocol oprot, AppsChange struct) throws TException {
            // Validating before writeStructBegin means a null packageName throws before any bytes
            // of this struct reach the protocol.
            struct.validate();
            oprot.writeStructBegin(AppsChange.STRUCT_DESC);
            oprot.writeFieldBegin(AppsChange.CHANGED_POSITION_FIELD_DESC);
            // changedPosition is written unconditionally, whatever its set flag.
            oprot.writeI32(struct.changedPosition);
            oprot.writeFieldEnd();
            // Once validate has passed, this test is always true.
            if (struct.packageName != null) {
                oprot.writeFieldBegin(AppsChange.PACKAGE_NAME_FIELD_DESC);
                oprot.writeString(struct.packageName);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class AppsChangeTupleSchemeFactory implements SchemeFactory {
        private AppsChangeTupleSchemeFactory() {
        }

        public AppsChangeTupleScheme getScheme() {
            return new AppsChangeTupleScheme();
        }
    }

    /**
     * Writes just the two values in fixed order with no field headers or ids, so reader and writer
     * must agree exactly on field order, and both values are treated as always present.
     */
    private static class AppsChangeTupleScheme extends TupleScheme<AppsChange> {
        private AppsChangeTupleScheme() {
        }

        public void write(TProtocol prot, AppsChange struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeI32(struct.changedPosition);
            oprot.writeString(struct.packageName);
        }

        /**
         * Both fields are marked set because the tuple format carries no presence information.
         */
        public void read(TProtocol prot, AppsChange struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.changedPosition = iprot.readI32();
            struct.setChangedPositionIsSet(true);
            struct.packageName = iprot.readString();
            struct.setPackageNameIsSet(true);
        }
    }

    public enum AppsChangeField implements TFieldIdEnum {
        CHANGED_POSITION((short) 1, "changedPosition"),
        PACKAGE_NAME((short) 2, "packageName");

        /**
         * Filled in the static block below, which runs after all enum constants exist, giving
         * findByName its lookup table.
         */
        private static final Map<String, AppsChangeField> byName = new HashMap<String, AppsChangeField>();
        private final String _fieldName;
        private final short _thriftId;

        static {
            for (AppsChangeField appsChangeField : EnumSet.allOf(AppsChangeField.class)) {
                byName.put(appsChangeField.getFieldName(), appsChangeField);
            }
        }

        AppsChangeField(short s, String str) {
            this._thriftId = s;
            this._fieldName = str;
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }

        /**
         * Returns null for an unknown id; callers that want an error use findByThriftIdOrThrow, so
         * id 3 gives null here and IllegalArgumentException there.
         */
        public static AppsChangeField findByThriftId(int i) {
            switch (i) {
                case 1:
                    return CHANGED_POSITION;
                case 2:
                    return PACKAGE_NAME;
                default:
                    return null;
            }
        }

        public static AppsChangeField findByThriftIdOrThrow(int i) {
            AppsChangeField result = findByThriftId(i);
            if (result != null) {
                return result;
            }
            throw new IllegalArgumentException("Field " + i + " doesn't exist!");
        }

        /**
         * Matches the wire field name exactly, such as packageName, and returns null when none
         * matches.
         */
        public static AppsChangeField findByName(String str) {
            return byName.get(str);
        }
    }
}
