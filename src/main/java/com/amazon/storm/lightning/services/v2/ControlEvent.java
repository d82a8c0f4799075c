/*
 * Holds a record of eight optional fields, two flags and six strings, and converts it to and from
 * the Thrift wire format. It supports two encodings: a field-tagged one through the standard
 * scheme, and a compact one through the tuple scheme that writes a presence bitset followed by the
 * values. Callers fill it through chained setters or through the generic setFieldValue, keyed by
 * the nested _Fields enum. read and write choose a scheme from the static schemes map based on the
 * protocol in use. Presence is tracked two ways: each boolean owns a bit in a shared byte, while a
 * string is present exactly when it is non-null. equals, compareTo, toString and both schemes all
 * go by this presence rather than by raw values, and Java serialization runs through the same
 * write/read path using the compact protocol.
 */
package com.amazon.storm.lightning.services.v2;

import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements TBase so generic Thrift code can read, write, compare and deep-copy it through the
 * _Fields ids. Serializable is met by the writeObject/readObject pair below, which do not call the
 * default field serialization.
 */
@SuppressWarnings({"nls", "boxing"})
public class ControlEvent implements org.apache.thrift.TBase<ControlEvent, ControlEvent._Fields>,
        java.io.Serializable, Cloneable {
    // Struct descriptor whose name is what the standard scheme writes at struct begin; toString
    // uses the same text as its prefix.
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC =
            new org.apache.thrift.protocol.TStruct("LControlEvent");

    // Each descriptor pairs a field name with its wire type code and id. Type 2 is the code the
    // readers match before readBool, and 11 the one they match before readString, so these must
    // stay in step with the checks in StandardScheme.read.
    private static final org.apache.thrift.protocol.TField SHOW_TUTORIAL_FIELD_DESC =
            new org.apache.thrift.protocol.TField("showTutorial", (byte) 2,
                    (short) 1);
    // Descriptor ids must equal the ids in _Fields and the case labels in StandardScheme.read, or
    // fields would be written under one id and read under another.
    private static final org.apache.thrift.protocol.TField INSTALLATION_UUID_FIELD_DESC =
            new org.apache.thrift.protocol.TField("installationUuid", (byte) 11, (short) 2);
    private static final org.apache.thrift.protocol.TField APP_VERSION_FIELD_DESC =
            new org.apache.thrift.protocol.TField("appVersion", (byte) 11,
                    (short) 3);
    private static final org.apache.thrift.protocol.TField BUILD_INFO_FIELD_DESC =
            new org.apache.thrift.protocol.TField("buildInfo", (byte) 11,
                    (short) 4);
    private static final org.apache.thrift.protocol.TField OS_VERSION_FIELD_DESC =
            new org.apache.thrift.protocol.TField("osVersion", (byte) 11,
                    (short) 5);
    private static final org.apache.thrift.protocol.TField FRIENDLY_NAME_FIELD_DESC =
            new org.apache.thrift.protocol.TField("friendlyName", (byte) 11,
                    (short) 6);
    private static final org.apache.thrift.protocol.TField DSN_FIELD_DESC =
            new org.apache.thrift.protocol.TField("dsn", (byte) 11,
                    (short) 7);
    private static final org.apache.thrift.protocol.TField UNENCRYPTED_INPUTS_FIELD_DESC =
            new org.apache.thrift.protocol.TField("unencryptedInputs", (byte) 2,
                    (short) 8);

    // Maps a scheme class to the factory for it. read and write look up protocol.getScheme() here,
    // so only protocols reporting StandardScheme or TupleScheme find an entry; any other gives
    // null, and the chained getScheme call then throws NullPointerException.
    private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes;
    static {
        schemes = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
        schemes.put(org.apache.thrift.scheme.StandardScheme.class, new StandardSchemeFactory());
        schemes.put(org.apache.thrift.scheme.TupleScheme.class, new TupleSchemeFactory());
    }

    // The ThriftField annotation records the wire id and, for the two primitive flags only, the
    // bit index in __isset_bitfield that marks them present. Strings carry no index because null
    // already means absent.
    @com.amazon.whisperplay.thrift.ThriftField(id = 1, isSetIndex = 0)
    public boolean showTutorial; // optional
    @com.amazon.whisperplay.thrift.ThriftField(id = 2)
    public java.lang.String installationUuid; // optional
    @com.amazon.whisperplay.thrift.ThriftField(id = 3)
    public java.lang.String appVersion; // optional
    @com.amazon.whisperplay.thrift.ThriftField(id = 4)
    public java.lang.String buildInfo; // optional
    @com.amazon.whisperplay.thrift.ThriftField(id = 5)
    public java.lang.String osVersion; // optional
    @com.amazon.whisperplay.thrift.ThriftField(id = 6)
    public java.lang.String friendlyName; // optional
    @com.amazon.whisperplay.thrift.ThriftField(id = 7)
    public java.lang.String dsn; // optional
    // Uses bit 1 of the isset byte; as with showTutorial, a stored false cannot be told apart from
    // unset without checking isSetUnencryptedInputs.
    @com.amazon.whisperplay.thrift.ThriftField(id = 8, isSetIndex = 1)
    public boolean unencryptedInputs; // optional

    // Ties each field's wire id to its name. Both lookups below return the same constants, so
    // callers can go from a wire id or a name to the enum used by setFieldValue, getFieldValue and
    // isSet.
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        SHOW_TUTORIAL((short) 1, "showTutorial"),
        INSTALLATION_UUID((short) 2, "installationUuid"),
        APP_VERSION((short) 3, "appVersion"),
        BUILD_INFO((short) 4, "buildInfo"),
        OS_VERSION((short) 5, "osVersion"),
        FRIENDLY_NAME((short) 6, "friendlyName"),
        DSN((short) 7, "dsn"),
        UNENCRYPTED_INPUTS((short) 8, "unencryptedInputs");

        /**
         * Filled once when the enum class loads, from getFieldName of every constant. findByName
         * therefore accepts exactly the eight names given to the constructors, matched
         * case-sensitively.
         */
        private static final Map<String, _Fields> byName =
                new HashMap<String, _Fields>();

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Unknown ids such as 0 or 9 fall to default and give null, which fieldForId passes
         * through unchanged; the standard reader does not use this and switches on the id
         * directly.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1: // SHOW_TUTORIAL
                    return SHOW_TUTORIAL;
                case 2: // INSTALLATION_UUID
                    return INSTALLATION_UUID;
                case 3: // APP_VERSION
                    return APP_VERSION;
                case 4: // BUILD_INFO
                    return BUILD_INFO;
                case 5: // OS_VERSION
                    return OS_VERSION;
                case 6: // FRIENDLY_NAME
                    return FRIENDLY_NAME;
                case 7: // DSN
                    return DSN;
                case 8: // UNENCRYPTED_INPUTS
                    return UNENCRYPTED_INPUTS;
                default:
                    return null;
            }
        }

        /**
         * Same lookup, but an unknown id becomes IllegalArgumentException; for example, 9 gives
         * the message "Field 9 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null)
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Returns null for any name not in byName.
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

        /**
         * This short is the id written in each field header by the standard scheme.
         */
        public short getThriftFieldId() {
            return _thriftId;
        }

        public String getFieldName() {
            return _fieldName;
        }
    }

    // Bit positions within __isset_bitfield. A byte has room for eight such flags, and two are
    // used here.
    private static final int __SHOWTUTORIAL_ISSET_ID = 0;
    private static final int __UNENCRYPTEDINPUTS_ISSET_ID = 1;
    // Starts at 0, so both flags read as unset in a new object. The copy constructor copies it
    // whole, and readObject zeroes it before reading.
    private byte __isset_bitfield = 0;
    private _Fields optionals[] = { _Fields.SHOW_TUTORIAL, _Fields.INSTALLATION_UUID, _Fields.APP_VERSION, _Fields.BUILD_INFO, _Fields.OS_VERSION, _Fields.FRIENDLY_NAME, _Fields.DSN, _Fields.UNENCRYPTED_INPUTS };
    // Public read-only view, also registered with FieldMetaData under this class so generic Thrift
    // tools can look it up by class.
    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

    static {
        // EnumMap keeps entries in _Fields order. Each entry gives the name, the requirement level
        // 2 shared by all eight fields, and the value type code (2 for flags, 11 for strings)
        // matching the descriptors above.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.SHOW_TUTORIAL, new org.apache.thrift.meta_data.FieldMetaData("showTutorial", (byte) 2,
                new org.apache.thrift.meta_data.FieldValueMetaData((byte) 2)));
        tmpMap.put(_Fields.INSTALLATION_UUID, new org.apache.thrift.meta_data.FieldMetaData("installationUuid", (byte) 2,
                new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.APP_VERSION, new org.apache.thrift.meta_data.FieldMetaData("appVersion", (byte) 2,
                new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.BUILD_INFO, new org.apache.thrift.meta_data.FieldMetaData("buildInfo", (byte) 2,
                new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.OS_VERSION, new org.apache.thrift.meta_data.FieldMetaData("osVersion", (byte) 2,
                new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.FRIENDLY_NAME, new org.apache.thrift.meta_data.FieldMetaData("friendlyName", (byte) 2,
                new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.DSN, new org.apache.thrift.meta_data.FieldMetaData("dsn", (byte) 2,
                new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.UNENCRYPTED_INPUTS, new org.apache.thrift.meta_data.FieldMetaData("unencryptedInputs", (byte) 2,
                new org.apache.thrift.meta_data.FieldValueMetaData((byte) 2)));
        // Wrapped as unmodifiable before it is published, so callers cannot alter the shared
        // metadata.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(ControlEvent.class, metaDataMap);
    }

    // Leaves every field unset: both isset bits are clear and all strings are null.
    public ControlEvent() {
    }

    // Copies presence together with values. Strings are copied only when non-null, which for null
    // leaves this side null anyway, and sharing String references is enough since strings are
    // immutable.
    public ControlEvent(ControlEvent other) {
        optionals = new _Fields[]{_Fields.SHOW_TUTORIAL, _Fields.INSTALLATION_UUID, _Fields.APP_VERSION, _Fields.BUILD_INFO, _Fields.OS_VERSION, _Fields.FRIENDLY_NAME, _Fields.DSN, _Fields.UNENCRYPTED_INPUTS};

        // Copying the whole byte carries both flags' presence at once; the flag values are copied
        // unconditionally because a primitive is never null.
        __isset_bitfield = other.__isset_bitfield;
        this.showTutorial = other.showTutorial;
        if (other.isSetInstallationUuid()) {
            this.installationUuid = other.installationUuid;
        }
        if (other.isSetAppVersion()) {
            this.appVersion = other.appVersion;
        }
        if (other.isSetBuildInfo()) {
            this.buildInfo = other.buildInfo;
        }
        if (other.isSetOsVersion()) {
            this.osVersion = other.osVersion;
        }
        if (other.isSetFriendlyName()) {
            this.friendlyName = other.friendlyName;
        }
        if (other.isSetDsn()) {
            this.dsn = other.dsn;
        }
        // Copied even when unset, which matches the source, since the presence bit already came
        // with the byte above.
        this.unencryptedInputs = other.unencryptedInputs;
    }

    // Java serialization hook. Instead of the default field writing, the whole object is encoded
    // with the compact protocol over the stream. TException is wrapped in IOException because that
    // is the only checked exception writeObject may throw.
    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
        try {
            write(new org.apache.thrift.protocol.TCompactProtocol(
                    new org.apache.thrift.transport.TIOStreamTransport(out)));
        } catch (org.apache.thrift.TException te) {
            throw new java.io.IOException(te);
        }
    }

    // Deserialization does not run this class's field initializers, so the isset byte is cleared
    // explicitly before read sets bits for the flags that arrive. Fields absent from the stream
    // stay at their Java defaults.
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        try {
            __isset_bitfield = 0;
            read(new org.apache.thrift.protocol.TCompactProtocol(
                    new org.apache.thrift.transport.TIOStreamTransport(in)));
        } catch (org.apache.thrift.TException te) {
            throw new java.io.IOException(te);
        }
    }

    // Same as the copy constructor; the result can be changed without affecting this object.
    public ControlEvent deepCopy() {
        return new ControlEvent(this);
    }

    // Returns the object to the state of a freshly constructed one: both flags unset and false,
    // and all strings null.
    public void clear() {
        setShowTutorialIsSet(false);
        // The value is reset to false as well as unset, so isShowTutorial on a cleared object
        // returns false rather than an old value.
        this.showTutorial = false;
        this.installationUuid = null;
        this.appVersion = null;
        this.buildInfo = null;
        this.osVersion = null;
        this.friendlyName = null;
        this.dsn = null;
        setUnencryptedInputsIsSet(false);
        this.unencryptedInputs = false;
    }

    public boolean isShowTutorial() {
        return this.showTutorial;
    }

    // Stores the value and marks it present in one step, returning this so setters can be chained,
    // for example new ControlEvent().setShowTutorial(true).setDsn("x").
    public ControlEvent setShowTutorial(boolean showTutorial) {
        this.showTutorial = showTutorial;
        setShowTutorialIsSet(true);
        return this;
    }

    // Clears only the presence bit. The stored boolean keeps its old value but is ignored by
    // equals, compareTo, toString and both writers.
    public void unsetShowTutorial() {
        __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __SHOWTUTORIAL_ISSET_ID);
    }

    public boolean isSetShowTutorial() {
        return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __SHOWTUTORIAL_ISSET_ID);
    }

    // setBit with false clears the bit, so this doubles as the unset path used by clear.
    public void setShowTutorialIsSet(boolean value) {
        __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __SHOWTUTORIAL_ISSET_ID, value);
    }

    public java.lang.String getInstallationUuid() {
        return this.installationUuid;
    }

    // Passing null here makes the field unset, since presence for strings is nothing more than a
    // non-null check.
    public ControlEvent setInstallationUuid(java.lang.String installationUuid) {
        this.installationUuid = installationUuid;
        return this;
    }

    // Same effect as setInstallationUuid(null).
    public void unsetInstallationUuid() {
        this.installationUuid = null;
    }

    public boolean isSetInstallationUuid() {
        return this.installationUuid != null;
    }

    // Only false has an effect, by nulling the field; true cannot mark a null string present, so
    // the readers assign the value before calling this.
    public void setInstallationUuidIsSet(boolean value) {
        if (!value) {
            this.installationUuid = null;
        }
    }

    public java.lang.String getAppVersion() {
        return this.appVersion;
    }

    public ControlEvent setAppVersion(java.lang.String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public void unsetAppVersion() {
        this.appVersion = null;
    }

    public boolean isSetAppVersion() {
        return this.appVersion != null;
    }

    public void setAppVersionIsSet(boolean value) {
        if (!value) {
            this.appVersion = null;
        }
    }

    public java.lang.String getBuildInfo() {
        return this.buildInfo;
    }

    public ControlEvent setBuildInfo(java.lang.String buildInfo) {
        this.buildInfo = buildInfo;
        return this;
    }

    public void unsetBuildInfo() {
        this.buildInfo = null;
    }

    public boolean isSetBuildInfo() {
        return this.buildInfo != null;
    }

    public void setBuildInfoIsSet(boolean value) {
        if (!value) {
            this.buildInfo = null;
        }
    }

    public java.lang.String getOsVersion() {
        return this.osVersion;
    }

    public ControlEvent setOsVersion(java.lang.String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public void unsetOsVersion() {
        this.osVersion = null;
    }

    public boolean isSetOsVersion() {
        return this.osVersion != null;
    }

    public void setOsVersionIsSet(boolean value) {
        if (!value) {
            this.osVersion = null;
        }
    }

    public java.lang.String getFriendlyName() {
        return this.friendlyName;
    }

    public ControlEvent setFriendlyName(java.lang.String friendlyName) {
        this.friendlyName = friendlyName;
        return this;
    }

    public void unsetFriendlyName() {
        this.friendlyName = null;
    }

    public boolean isSetFriendlyName() {
        return this.friendlyName != null;
    }

    public void setFriendlyNameIsSet(boolean value) {
        if (!value) {
            this.friendlyName = null;
        }
    }

    public java.lang.String getDsn() {
        return this.dsn;
    }

    public ControlEvent setDsn(java.lang.String dsn) {
        this.dsn = dsn;
        return this;
    }

    public void unsetDsn() {
        this.dsn = null;
    }

    public boolean isSetDsn() {
        return this.dsn != null;
    }

    public void setDsnIsSet(boolean value) {
        if (!value) {
            this.dsn = null;
        }
    }

    public boolean isUnencryptedInputs() {
        return this.unencryptedInputs;
    }

    // Like setShowTutorial but on bit 1. The two flags never share a bit, so setting one leaves
    // the other's presence unchanged.
    public ControlEvent setUnencryptedInputs(boolean unencryptedInputs) {
        this.unencryptedInputs = unencryptedInputs;
        setUnencryptedInputsIsSet(true);
        return this;
    }

    // Leaves the stored boolean intact; only presence is dropped.
    public void unsetUnencryptedInputs() {
        __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __UNENCRYPTEDINPUTS_ISSET_ID);
    }

    public boolean isSetUnencryptedInputs() {
        return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __UNENCRYPTEDINPUTS_ISSET_ID);
    }

    public void setUnencryptedInputsIsSet(boolean value) {
        __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __UNENCRYPTEDINPUTS_ISSET_ID, value);
    }

    // Generic setter keyed by _Fields, where null unsets the field and any other value is cast to
    // the field's type. Passing an Integer for DSN, for example, throws ClassCastException, while
    // a Boolean for a flag is unboxed. A null field argument makes the switch throw
    // NullPointerException.
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case SHOW_TUTORIAL:
                if (value == null) {
                    unsetShowTutorial();
                } else {
                    setShowTutorial((Boolean)value);
                }
                break;

            case INSTALLATION_UUID:
                if (value == null) {
                    unsetInstallationUuid();
                } else {
                    setInstallationUuid((java.lang.String)value);
                }
                break;

            case APP_VERSION:
                if (value == null) {
                    unsetAppVersion();
                } else {
                    setAppVersion((java.lang.String)value);
                }
                break;

            case BUILD_INFO:
                if (value == null) {
                    unsetBuildInfo();
                } else {
                    setBuildInfo((java.lang.String)value);
                }
                break;

            case OS_VERSION:
                if (value == null) {
                    unsetOsVersion();
                } else {
                    setOsVersion((java.lang.String)value);
                }
                break;

            case FRIENDLY_NAME:
                if (value == null) {
                    unsetFriendlyName();
                } else {
                    setFriendlyName((java.lang.String)value);
                }
                break;

            case DSN:
                if (value == null) {
                    unsetDsn();
                } else {
                    setDsn((java.lang.String)value);
                }
                break;

            case UNENCRYPTED_INPUTS:
                if (value == null) {
                    unsetUnencryptedInputs();
                } else {
                    setUnencryptedInputs((Boolean)value);
                }
                break;

        }
    }

    // Returns the raw value regardless of presence. An unset flag comes back as its stored
    // boolean, boxed (false for a new object), and an unset string comes back as null. The final
    // throw is reached only if a constant had no case.
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case SHOW_TUTORIAL:
                return isShowTutorial();

            case INSTALLATION_UUID:
                return getInstallationUuid();

            case APP_VERSION:
                return getAppVersion();

            case BUILD_INFO:
                return getBuildInfo();

            case OS_VERSION:
                return getOsVersion();

            case FRIENDLY_NAME:
                return getFriendlyName();

            case DSN:
                return getDsn();

            case UNENCRYPTED_INPUTS:
                return isUnencryptedInputs();

        }
        throw new IllegalStateException();
    }

    // Unlike getFieldValue, rejects a null field with IllegalArgumentException before switching.
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
            case SHOW_TUTORIAL:
                return isSetShowTutorial();
            case INSTALLATION_UUID:
                return isSetInstallationUuid();
            case APP_VERSION:
                return isSetAppVersion();
            case BUILD_INFO:
                return isSetBuildInfo();
            case OS_VERSION:
                return isSetOsVersion();
            case FRIENDLY_NAME:
                return isSetFriendlyName();
            case DSN:
                return isSetDsn();
            case UNENCRYPTED_INPUTS:
                return isSetUnencryptedInputs();
        }
        throw new IllegalStateException();
    }

    // Accepts any Object and delegates to the typed overload for ControlEvent instances; other
    // types and null are unequal.
    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof ControlEvent)
            return this.equals((ControlEvent)that);
        return false;
    }

    // Compares field by field in id order. A field counts only if it is set on at least one side,
    // and then it must be set on both with equal values. For example, a new object and one after
    // setShowTutorial(false) differ, though both hold false, because the flag is present in only
    // one.
    public boolean equals(ControlEvent that) {
        if (that == null)
            return false;

        boolean this_present_showTutorial = true && this.isSetShowTutorial();
        boolean that_present_showTutorial = true && that.isSetShowTutorial();
        // This block is entered only if at least one side has the field; when both lack it, the
        // field cannot make the objects differ.
        if (this_present_showTutorial || that_present_showTutorial) {
            if (!(this_present_showTutorial && that_present_showTutorial))
                return false;
            if (this.showTutorial != that.showTutorial)
                return false;
        }

        boolean this_present_installationUuid = true && this.isSetInstallationUuid();
        boolean that_present_installationUuid = true && that.isSetInstallationUuid();
        if (this_present_installationUuid || that_present_installationUuid) {
            if (!(this_present_installationUuid && that_present_installationUuid))
                return false;
            // Presence for strings means non-null, so calling equals on this side cannot throw
            // here.
            if (!this.installationUuid.equals(that.installationUuid))
                return false;
        }

        boolean this_present_appVersion = true && this.isSetAppVersion();
        boolean that_present_appVersion = true && that.isSetAppVersion();
        if (this_present_appVersion || that_present_appVersion) {
            if (!(this_present_appVersion && that_present_appVersion))
                return false;
            if (!this.appVersion.equals(that.appVersion))
                return false;
        }

        boolean this_present_buildInfo = true && this.isSetBuildInfo();
        boolean that_present_buildInfo = true && that.isSetBuildInfo();
        if (this_present_buildInfo || that_present_buildInfo) {
            if (!(this_present_buildInfo && that_present_buildInfo))
                return false;
            if (!this.buildInfo.equals(that.buildInfo))
                return false;
        }

        boolean this_present_osVersion = true && this.isSetOsVersion();
        boolean that_present_osVersion = true && that.isSetOsVersion();
        if (this_present_osVersion || that_present_osVersion) {
            if (!(this_present_osVersion && that_present_osVersion))
                return false;
            if (!this.osVersion.equals(that.osVersion))
                return false;
        }

        boolean this_present_friendlyName = true && this.isSetFriendlyName();
        boolean that_present_friendlyName = true && that.isSetFriendlyName();
        if (this_present_friendlyName || that_present_friendlyName) {
            if (!(this_present_friendlyName && that_present_friendlyName))
                return false;
            if (!this.friendlyName.equals(that.friendlyName))
                return false;
        }

        boolean this_present_dsn = true && this.isSetDsn();
        boolean that_present_dsn = true && that.isSetDsn();
        if (this_present_dsn || that_present_dsn) {
            if (!(this_present_dsn && that_present_dsn))
                return false;
            if (!this.dsn.equals(that.dsn))
                return false;
        }

        boolean this_present_unencryptedInputs = true && this.isSetUnencryptedInputs();
        boolean that_present_unencryptedInputs = true && that.isSetUnencryptedInputs();
        if (this_present_unencryptedInputs || that_present_unencryptedInputs) {
            if (!(this_present_unencryptedInputs && that_present_unencryptedInputs))
                return false;
            if (this.unencryptedInputs != that.unencryptedInputs)
                return false;
        }

        return true;
    }

    // A constant 0 is consistent with equals, since equal objects must share a hash and here every
    // object does.
    @Override
    public int hashCode() {
        return 0;
    }

    // Orders by runtime class name when classes differ, otherwise field by field in id order. For
    // each field, an unset side sorts before a set one, and values are compared only when both are
    // set. For example, if only other has installationUuid set, the result is negative at that
    // step regardless of later fields. other must be non-null, or getClass throws.
    public int compareTo(ControlEvent other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        ControlEvent typedOther = (ControlEvent)other;

        // Set sorts after unset because Boolean.FALSE compares below Boolean.TRUE.
        lastComparison = Boolean.valueOf(isSetShowTutorial()).compareTo(typedOther.isSetShowTutorial());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetShowTutorial()) {
            // TBaseHelper.compareTo orders false before true for flags and compares strings
            // lexicographically for the string fields below.
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.showTutorial, typedOther.showTutorial);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetInstallationUuid()).compareTo(typedOther.isSetInstallationUuid());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetInstallationUuid()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.installationUuid, typedOther.installationUuid);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetAppVersion()).compareTo(typedOther.isSetAppVersion());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAppVersion()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.appVersion, typedOther.appVersion);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetBuildInfo()).compareTo(typedOther.isSetBuildInfo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetBuildInfo()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.buildInfo, typedOther.buildInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetOsVersion()).compareTo(typedOther.isSetOsVersion());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetOsVersion()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.osVersion, typedOther.osVersion);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFriendlyName()).compareTo(typedOther.isSetFriendlyName());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFriendlyName()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.friendlyName, typedOther.friendlyName);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetDsn()).compareTo(typedOther.isSetDsn());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDsn()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.dsn, typedOther.dsn);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetUnencryptedInputs()).compareTo(typedOther.isSetUnencryptedInputs());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetUnencryptedInputs()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.unencryptedInputs, typedOther.unencryptedInputs);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    // Delegates to _Fields.findByThriftId, so unknown ids give null rather than an exception.
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    // Dispatches on the protocol's scheme class, typically StandardScheme for field-tagged
    // protocols and TupleScheme for TTupleProtocol. The factory creates a new scheme object on
    // each call.
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    // Lists only present fields, in id order and separated by ", ". For example, showTutorial true
    // and dsn "x" give LControlEvent(showTutorial:true, dsn:x), and a new object gives
    // LControlEvent().
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LControlEvent(");
        // first tracks whether a separator is needed before the next entry; every block that
        // appends sets it to false.
        boolean first = true;

        if (isSetShowTutorial()) {
            sb.append("showTutorial:");
            sb.append(this.showTutorial);
            first = false;
        }
        if (isSetInstallationUuid()) {
            if (!first) sb.append(", ");
            sb.append("installationUuid:");
            if (this.installationUuid == null) {
                sb.append("null");
            } else {
                sb.append(this.installationUuid);
            }
            first = false;
        }
        if (isSetAppVersion()) {
            if (!first) sb.append(", ");
            sb.append("appVersion:");
            if (this.appVersion == null) {
                sb.append("null");
            } else {
                sb.append(this.appVersion);
            }
            first = false;
        }
        if (isSetBuildInfo()) {
            if (!first) sb.append(", ");
            sb.append("buildInfo:");
            if (this.buildInfo == null) {
                sb.append("null");
            } else {
                sb.append(this.buildInfo);
            }
            first = false;
        }
        if (isSetOsVersion()) {
            if (!first) sb.append(", ");
            sb.append("osVersion:");
            if (this.osVersion == null) {
                sb.append("null");
            } else {
                sb.append(this.osVersion);
            }
            first = false;
        }
        if (isSetFriendlyName()) {
            if (!first) sb.append(", ");
            sb.append("friendlyName:");
            if (this.friendlyName == null) {
                sb.append("null");
            } else {
                sb.append(this.friendlyName);
            }
            first = false;
        }
        if (isSetDsn()) {
            if (!first) sb.append(", ");
            sb.append("dsn:");
            if (this.dsn == null) {
                sb.append("null");
            } else {
                sb.append(this.dsn);
            }
            first = false;
        }
        if (isSetUnencryptedInputs()) {
            if (!first) sb.append(", ");
            sb.append("unencryptedInputs:");
            sb.append(this.unencryptedInputs);
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    // No field is required, so there is nothing to check. Standard-scheme read and write both
    // still call it, which makes it the single place where such checks would take effect for that
    // scheme.
    public void validate() throws org.apache.thrift.TException {
    }

    // The factory holds no state and hands out a new scheme on each request.
    private static class StandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
        public ControlEvent.StandardScheme getScheme() {
            return new ControlEvent.StandardScheme();
        }
    }

    // Field-tagged encoding: each field carries its id and type, so a reader can skip ids it does
    // not know, and fields may arrive in any order.
    private static class StandardScheme extends org.apache.thrift.scheme.StandardScheme<ControlEvent> {

        /**
         * Reads fields until the stop marker. A known id is accepted only if its wire type
         * matches, 2 for flags and 11 for strings; otherwise the value is skipped and the field
         * keeps whatever it held before. Fields absent from the input are not cleared, so reading
         * into a reused object can leave older values present.
         */
        public void read(org.apache.thrift.protocol.TProtocol iprot, ControlEvent struct) throws org.apache.thrift.TException {
            org.apache.thrift.protocol.TField schemeField;
            iprot.readStructBegin();
            while (true) {
                schemeField = iprot.readFieldBegin();
                // Type 0 is the stop marker written by writeFieldStop, and it ends the struct.
                if (schemeField.type == 0) {
                    break;
                }
                switch (schemeField.id) {
                    case 1: // SHOW_TUTORIAL
                        if (schemeField.type == 2) {
                            struct.showTutorial = iprot.readBool();
                            struct.setShowTutorialIsSet(true);
                        } else {
                            // A value of the wrong type is consumed and discarded, so the stream
                            // stays aligned for the next field header.
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2: // INSTALLATION_UUID
                        if (schemeField.type == 11) {
                            // Assigning the string is what makes it present; the IsSet call after
                            // it only matters for the flags.
                            struct.installationUuid = iprot.readString();
                            struct.setInstallationUuidIsSet(true);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3: // APP_VERSION
                        if (schemeField.type == 11) {
                            struct.appVersion = iprot.readString();
                            struct.setAppVersionIsSet(true);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4: // BUILD_INFO
                        if (schemeField.type == 11) {
                            struct.buildInfo = iprot.readString();
                            struct.setBuildInfoIsSet(true);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5: // OS_VERSION
                        if (schemeField.type == 11) {
                            struct.osVersion = iprot.readString();
                            struct.setOsVersionIsSet(true);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 6: // FRIENDLY_NAME
                        if (schemeField.type == 11) {
                            struct.friendlyName = iprot.readString();
                            struct.setFriendlyNameIsSet(true);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 7: // DSN
                        if (schemeField.type == 11) {
                            struct.dsn = iprot.readString();
                            struct.setDsnIsSet(true);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 8: // UNENCRYPTED_INPUTS
                        if (schemeField.type == 2) {
                            struct.unencryptedInputs = iprot.readBool();
                            struct.setUnencryptedInputsIsSet(true);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        // Ids this reader does not know end up here and are passed over instead of
                        // failing the read.
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                }
                // Every field, whether kept or skipped, is closed before the next readFieldBegin.
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // Runs after the struct end has been consumed, so any check in validate sees the fully
            // read object.
            struct.validate();
        }

        /**
         * Writes only present fields, in id order, then the stop marker that the reader's loop
         * waits for. Unset flags and null strings produce nothing on the wire, so an empty object
         * becomes just struct begin, stop and struct end.
         */
        public void write(org.apache.thrift.protocol.TProtocol oprot, ControlEvent struct) throws org.apache.thrift.TException {
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.isSetShowTutorial()) {
                oprot.writeFieldBegin(SHOW_TUTORIAL_FIELD_DESC);
                oprot.writeBool(struct.showTutorial);
                oprot.writeFieldEnd();
            }
            if (struct.installationUuid != null) {
                if (struct.isSetInstallationUuid()) {
                    oprot.writeFieldBegin(INSTALLATION_UUID_FIELD_DESC);
                    oprot.writeString(struct.installationUuid);
                    oprot.writeFieldEnd();
                }
            }
            if (struct.appVersion != null) {
                if (struct.isSetAppVersion()) {
                    oprot.writeFieldBegin(APP_VERSION_FIELD_DESC);
                    oprot.writeString(struct.appVersion);
                    oprot.writeFieldEnd();
                }
            }
            if (struct.buildInfo != null) {
                if (struct.isSetBuildInfo()) {
                    oprot.writeFieldBegin(BUILD_INFO_FIELD_DESC);
                    oprot.writeString(struct.buildInfo);
                    oprot.writeFieldEnd();
                }
            }
            if (struct.osVersion != null) {
                if (struct.isSetOsVersion()) {
                    oprot.writeFieldBegin(OS_VERSION_FIELD_DESC);
                    oprot.writeString(struct.osVersion);
                    oprot.writeFieldEnd();
                }
            }
            if (struct.friendlyName != null) {
                if (struct.isSetFriendlyName()) {
                    oprot.writeFieldBegin(FRIENDLY_NAME_FIELD_DESC);
                    oprot.writeString(struct.friendlyName);
                    oprot.writeFieldEnd();
                }
            }
            if (struct.dsn != null) {
                if (struct.isSetDsn()) {
                    oprot.writeFieldBegin(DSN_FIELD_DESC);
                    oprot.writeString(struct.dsn);
                    oprot.writeFieldEnd();
                }
            }
            // The flag is written only when present, so a flag holding false but unset is not
            // sent.
            if (struct.isSetUnencryptedInputs()) {
                oprot.writeFieldBegin(UNENCRYPTED_INPUTS_FIELD_DESC);
                oprot.writeBool(struct.unencryptedInputs);
                oprot.writeFieldEnd();
            }
            // The stop marker is what ends the reader's while loop; without it the reader would go
            // on reading past this struct.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    private static class TupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
        public ControlEvent.TupleScheme getScheme() {
            return new ControlEvent.TupleScheme();
        }
    }

    // Compact positional encoding for TTupleProtocol. No field ids or types are written, only an
    // 8-bit presence set followed by the present values in fixed id order, so writer and reader
    // must agree exactly on field order and count.
    private static class TupleScheme extends org.apache.thrift.scheme.TupleScheme<ControlEvent> {

        @Override
        public void write(org.apache.thrift.protocol.TProtocol prot, ControlEvent struct) throws org.apache.thrift.TException {
            // The cast throws ClassCastException if any other protocol type reaches this scheme.
            org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
            // Bit i marks the field with id i+1 as present. For example, if only installationUuid
            // and dsn are set, bits 1 and 6 are set and exactly two strings follow.
            BitSet optionals = new BitSet();
            if (struct.isSetShowTutorial()) {
                optionals.set(0);
            }
            if (struct.isSetInstallationUuid()) {
                optionals.set(1);
            }
            if (struct.isSetAppVersion()) {
                optionals.set(2);
            }
            if (struct.isSetBuildInfo()) {
                optionals.set(3);
            }
            if (struct.isSetOsVersion()) {
                optionals.set(4);
            }
            if (struct.isSetFriendlyName()) {
                optionals.set(5);
            }
            if (struct.isSetDsn()) {
                optionals.set(6);
            }
            if (struct.isSetUnencryptedInputs()) {
                optionals.set(7);
            }
            // A width of 8 covers the eight fields. The reader passes the same width, so a ninth
            // field would need both widths changed together.
            oprot.writeBitSet(optionals, 8);
            // Values must follow in the order the bits are read back below, since nothing else
            // tells the reader which value is which.
            if (struct.isSetShowTutorial()) {
                oprot.writeBool(struct.showTutorial);
            }
            if (struct.isSetInstallationUuid()) {
                oprot.writeString(struct.installationUuid);
            }
            if (struct.isSetAppVersion()) {
                oprot.writeString(struct.appVersion);
            }
            if (struct.isSetBuildInfo()) {
                oprot.writeString(struct.buildInfo);
            }
            if (struct.isSetOsVersion()) {
                oprot.writeString(struct.osVersion);
            }
            if (struct.isSetFriendlyName()) {
                oprot.writeString(struct.friendlyName);
            }
            if (struct.isSetDsn()) {
                oprot.writeString(struct.dsn);
            }
            if (struct.isSetUnencryptedInputs()) {
                oprot.writeBool(struct.unencryptedInputs);
            }
        }

        /**
         * Mirrors write by reading the 8-bit set, then one value per set bit in id order. Unlike
         * the standard scheme, there is no type check or skipping, and validate is not called.
         */
        @Override
        public void read(org.apache.thrift.protocol.TProtocol prot, ControlEvent struct) throws org.apache.thrift.TException {
            org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
            // A cleared bit leaves that field as it already was in struct, so reading into a
            // reused object keeps older values for fields that were not sent.
            BitSet incoming = iprot.readBitSet(8);
            // Each set bit consumes exactly one value; a missing or extra read here would shift
            // every later value onto the wrong field.
            if (incoming.get(0)) {
                struct.showTutorial = iprot.readBool();
                struct.setShowTutorialIsSet(true);
            }
            if (incoming.get(1)) {
                struct.installationUuid = iprot.readString();
                struct.setInstallationUuidIsSet(true);
            }
            if (incoming.get(2)) {
                struct.appVersion = iprot.readString();
                struct.setAppVersionIsSet(true);
            }
            if (incoming.get(3)) {
                struct.buildInfo = iprot.readString();
                struct.setBuildInfoIsSet(true);
            }
            if (incoming.get(4)) {
                struct.osVersion = iprot.readString();
                struct.setOsVersionIsSet(true);
            }
            if (incoming.get(5)) {
                struct.friendlyName = iprot.readString();
                struct.setFriendlyNameIsSet(true);
            }
            if (incoming.get(6)) {
                struct.dsn = iprot.readString();
                struct.setDsnIsSet(true);
            }
            if (incoming.get(7)) {
                struct.unencryptedInputs = iprot.readBool();
                struct.setUnencryptedInputsIsSet(true);
            }
        }
    }

}
