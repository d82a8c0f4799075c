/*
 * Holds one application record as a Thrift struct and converts it to and from Thrift protocols and
 * Java serialization. Six primitive fields record presence in a one-byte bit field, while the six
 * string fields count as present when non-null; equals, compareTo, toString and both encoders
 * consult that presence. read and write choose an encoder from the static schemes map by the
 * protocol's scheme. The standard scheme writes tagged fields and skips unknown ones, while the
 * tuple scheme writes the four required fields, then an eight-bit presence mask, then the set
 * optional fields. The Field2 enum maps wire ids and names to fields for the generic
 * getFieldValue, setFieldValue and isSet accessors.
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
import java.util.Iterator;
import java.util.Map;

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

/**
 * Thrift struct LApplication with an application's position, identity and install details.
 */
public class Application implements TBase<Application, Application.Field2>, Serializable, Cloneable {
    // isset id assignments
    @com.amazon.whisperplay.thrift.ThriftField(id = 1, isSetIndex = 0)
    public int position;
    /**
     * Bit indexes into __isset_bitfield, one per primitive field, running from 0 for position up
     * to 5 for versionCode; the accessors below use the same indexes as literals, so both must
     * stay in step.
     */
    private static final int __POSITION_ISSET_ID = 0;
    @com.amazon.whisperplay.thrift.ThriftField(id = 7, isSetIndex = 1)
    public boolean isInstalled;
    private static final int __ISINSTALLED_ISSET_ID = 1;
    @com.amazon.whisperplay.thrift.ThriftField(id = 8, isSetIndex = 2)
    public boolean pinned;
    private static final int __PINNED_ISSET_ID = 2;
    @com.amazon.whisperplay.thrift.ThriftField(id = 9, isSetIndex = 3)
    public long lastUpdateTime;
    private static final int __LASTUPDATETIME_ISSET_ID = 3;
    @com.amazon.whisperplay.thrift.ThriftField(id = 10, isSetIndex = 4)
    public long firstInstallTime;
    private static final int __FIRSTINSTALLTIME_ISSET_ID = 4;
    @com.amazon.whisperplay.thrift.ThriftField(id = 11, isSetIndex = 5)
    public int versionCode;
    private static final int __VERSIONCODE_ISSET_ID = 5;
    /**
     * Presence bits for the six primitive fields, which cannot be null and so need a separate
     * marker. Example: a fresh object holds 0, and after setPosition and setPinned bits 0 and 2
     * are on, giving 1 + 4 = 5. Only the low six bits are used.
     */
    private byte __isset_bitfield = 0;
    /**
     * String fields have no presence bit: a string counts as set exactly when it is non-null, so
     * assigning null is the same as unsetting it.
     */
    @com.amazon.whisperplay.thrift.ThriftField(id = 2)
    public String id;
    @com.amazon.whisperplay.thrift.ThriftField(id = 3)
    public String imageUri;
    @com.amazon.whisperplay.thrift.ThriftField(id = 4)
    public String friendlyName;
    @com.amazon.whisperplay.thrift.ThriftField(id = 5)
    public String asin;
    @com.amazon.whisperplay.thrift.ThriftField(id = 6)
    public String lockerString;
    @com.amazon.whisperplay.thrift.ThriftField(id = 12)
    public String versionName;
    private Field2[] optionals;
    /**
     * Struct and field descriptors that the standard scheme writes. Each carries the Thrift type
     * code (8 for i32, 11 for string, 2 for bool, 10 for i64) and the field id, and both must
     * agree with Field2 and with the id switch in the standard reader.
     */
    private static final TStruct STRUCT_DESC = new TStruct("LApplication");
    private static final TField POSITION_FIELD_DESC = new TField("position", (byte) 8, (short) 1);
    private static final TField ID_FIELD_DESC = new TField("id", (byte) 11, (short) 2);
    private static final TField IMAGE_URI_FIELD_DESC = new TField("imageUri", (byte) 11, (short) 3);
    private static final TField FRIENDLY_NAME_FIELD_DESC = new TField("friendlyName", (byte) 11, (short) 4);
    private static final TField ASIN_FIELD_DESC = new TField("asin", (byte) 11, (short) 5);
    private static final TField LOCKER_STRING_FIELD_DESC = new TField("lockerString", (byte) 11, (short) 6);
    private static final TField IS_INSTALLED_FIELD_DESC = new TField("isInstalled", (byte) 2, (short) 7);
    private static final TField PINNED_FIELD_DESC = new TField("pinned", (byte) 2, (short) 8);
    private static final TField LAST_UPDATE_TIME_FIELD_DESC = new TField("lastUpdateTime", (byte) 10, (short) 9);
    private static final TField FIRST_INSTALL_TIME_FIELD_DESC = new TField("firstInstallTime", (byte) 10, (short) 10);
    private static final TField VERSION_CODE_FIELD_DESC = new TField("versionCode", (byte) 8, (short) 11);
    private static final TField VERSION_NAME_FIELD_DESC = new TField("versionName", (byte) 11, (short) 12);
    /**
     * Maps a Thrift scheme class to the factory that builds this struct's encoder for it; read and
     * write look up the entry with the protocol's getScheme() on every call.
     */
    private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes;
    /**
     * Per-field metadata that is read-only after static initialization. Requirement 1 marks the
     * four fields always expected on the wire (position, id, imageUri, friendlyName), and
     * requirement 2 marks the eight optional ones.
     */
    public static final Map<Field2, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

    static {
        // Filled once in this block and only read afterwards.
        schemes = new HashMap<>();
        schemes.put(org.apache.thrift.scheme.StandardScheme.class, new ApplicationStandardSchemeFactory());
        schemes.put(org.apache.thrift.scheme.TupleScheme.class, new ApplicationTupleSchemeFactory());
        // An EnumMap keeps its entries in Field2 declaration order, which is also wire-id order.
        Map<Field2, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap(
                Field2.class);
        // The value type codes repeat those in the field descriptors above, so a type change has
        // to be made in both places.
        tmpMap.put(Field2.POSITION, new org.apache.thrift.meta_data.FieldMetaData("position", (byte) 1, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 8)));
        tmpMap.put(Field2.ID, new org.apache.thrift.meta_data.FieldMetaData("id", (byte) 1, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(Field2.IMAGE_URI, new org.apache.thrift.meta_data.FieldMetaData("imageUri", (byte) 1, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(Field2.FRIENDLY_NAME, new org.apache.thrift.meta_data.FieldMetaData("friendlyName", (byte) 1, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(Field2.ASIN, new org.apache.thrift.meta_data.FieldMetaData("asin", (byte) 2, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(Field2.LOCKER_STRING, new org.apache.thrift.meta_data.FieldMetaData("lockerString", (byte) 2, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(Field2.IS_INSTALLED, new org.apache.thrift.meta_data.FieldMetaData("isInstalled", (byte) 2, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 2)));
        tmpMap.put(Field2.PINNED, new org.apache.thrift.meta_data.FieldMetaData("pinned", (byte) 2, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 2)));
        tmpMap.put(Field2.LAST_UPDATE_TIME, new org.apache.thrift.meta_data.FieldMetaData("lastUpdateTime", (byte) 2, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 10)));
        tmpMap.put(Field2.FIRST_INSTALL_TIME, new org.apache.thrift.meta_data.FieldMetaData("firstInstallTime", (byte) 2, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 10)));
        tmpMap.put(Field2.VERSION_CODE, new org.apache.thrift.meta_data.FieldMetaData("versionCode", (byte) 2, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 8)));
        tmpMap.put(Field2.VERSION_NAME, new org.apache.thrift.meta_data.FieldMetaData("versionName", (byte) 2, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the metadata for this class in the library's global registry, so generic
        // Thrift tooling can look up this struct's fields by class.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(Application.class,
                metaDataMap);
    }

    /**
     * Leaves every field unset: all presence bits are zero and every string is null, so validate
     * would reject the object until the required strings are filled.
     */
    public Application() {
        this.optionals = new Field2[]{Field2.ASIN, Field2.LOCKER_STRING, Field2.IS_INSTALLED, Field2.PINNED, Field2.LAST_UPDATE_TIME, Field2.FIRST_INSTALL_TIME, Field2.VERSION_CODE, Field2.VERSION_NAME};
    }

    /**
     * Fills the four required fields. Only position needs an explicit presence bit. The strings
     * count as set only if the caller passes non-null values, so passing null leaves them unset
     * and validate later rejects the struct.
     */
    public Application(int position, String id, String imageUri, String friendlyName) {
        this();
        this.position = position;
        setPositionIsSet(true);
        this.id = id;
        this.imageUri = imageUri;
        this.friendlyName = friendlyName;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public Application(Application other) {
        this.optionals = new Field2[]{Field2.ASIN, Field2.LOCKER_STRING, Field2.IS_INSTALLED, Field2.PINNED, Field2.LAST_UPDATE_TIME, Field2.FIRST_INSTALL_TIME, Field2.VERSION_CODE, Field2.VERSION_NAME};
        // Copying the whole byte carries over presence for all six primitive fields at once, so
        // the value copies below need no per-field checks.
        this.__isset_bitfield = other.__isset_bitfield;
        this.position = other.position;
        // Strings are shared rather than duplicated, which is enough for a deep copy because
        // String is immutable; the guards leave unset fields null.
        if (other.isSetId()) {
            this.id = other.id;
        }
        if (other.isSetImageUri()) {
            this.imageUri = other.imageUri;
        }
        if (other.isSetFriendlyName()) {
            this.friendlyName = other.friendlyName;
        }
        if (other.isSetAsin()) {
            this.asin = other.asin;
        }
        if (other.isSetLockerString()) {
            this.lockerString = other.lockerString;
        }
        // Primitive values are copied even when unset; the copied presence byte decides whether
        // they count as present.
        this.isInstalled = other.isInstalled;
        this.pinned = other.pinned;
        this.lastUpdateTime = other.lastUpdateTime;
        this.firstInstallTime = other.firstInstallTime;
        this.versionCode = other.versionCode;
        if (other.isSetVersionName()) {
            this.versionName = other.versionName;
        }
    }

    /**
     * Returns an independent copy through the copying constructor, so later changes to the copy
     * leave this instance untouched.
     */
    public Application deepCopy() {
        return new Application(this);
    }

    /**
     * Returns the struct to the state of the no-argument constructor: presence bits off,
     * primitives zeroed and strings null. Each primitive's bit is cleared along with its value, so
     * isSet checks and the encoders treat it as absent.
     */
    public void clear() {
        setPositionIsSet(false);
        this.position = 0;
        this.id = null;
        this.imageUri = null;
        this.friendlyName = null;
        this.asin = null;
        this.lockerString = null;
        setIsInstalledIsSet(false);
        this.isInstalled = false;
        setPinnedIsSet(false);
        this.pinned = false;
        setLastUpdateTimeIsSet(false);
        this.lastUpdateTime = 0L;
        setFirstInstallTimeIsSet(false);
        this.firstInstallTime = 0L;
        setVersionCodeIsSet(false);
        this.versionCode = 0;
        this.versionName = null;
    }

    /**
     * Returns the stored number whether or not position is marked set; an unset position reads as
     * 0 only if nothing was stored earlier.
     */
    public int getPosition() {
        return this.position;
    }

    /**
     * Marks position present as well as storing it. Assigning the public field directly skips the
     * bit, and then isSet and compareTo report it unset, while toString and the standard writer
     * still emit the value.
     */
    public Application setPosition(int position) {
        this.position = position;
        setPositionIsSet(true);
        return this;
    }

    /**
     * Clears bit 0 only; the stored number stays, so getPosition still returns it and toString
     * still prints it.
     */
    public void unsetPosition() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    public boolean isSetPosition() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    /**
     * Sets or clears bit 0 without touching the value; the readers call this right after assigning
     * the field.
     */
    public void setPositionIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    public String getId() {
        return this.id;
    }

    /**
     * Passing null here unsets the field, because presence for strings is the non-null value
     * itself.
     */
    public Application setId(String id) {
        this.id = id;
        return this;
    }

    public void unsetId() {
        this.id = null;
    }

    /**
     * Presence is derived from the value, so there is no separate bit to keep in sync.
     */
    public boolean isSetId() {
        return this.id != null;
    }

    /**
     * Only false has an effect, and it drops the value. True does nothing, because a string
     * becomes set only when a non-null value is assigned.
     */
    public void setIdIsSet(boolean value) {
        if (!value) {
            this.id = null;
        }
    }

    public String getImageUri() {
        return this.imageUri;
    }

    public Application setImageUri(String imageUri) {
        this.imageUri = imageUri;
        return this;
    }

    public void unsetImageUri() {
        this.imageUri = null;
    }

    public boolean isSetImageUri() {
        return this.imageUri != null;
    }

    public void setImageUriIsSet(boolean value) {
        if (!value) {
            this.imageUri = null;
        }
    }

    public String getFriendlyName() {
        return this.friendlyName;
    }

    public Application setFriendlyName(String friendlyName) {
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

    public String getAsin() {
        return this.asin;
    }

    public Application setAsin(String asin) {
        this.asin = asin;
        return this;
    }

    public void unsetAsin() {
        this.asin = null;
    }

    public boolean isSetAsin() {
        return this.asin != null;
    }

    public void setAsinIsSet(boolean value) {
        if (!value) {
            this.asin = null;
        }
    }

    public String getLockerString() {
        return this.lockerString;
    }

    public Application setLockerString(String lockerString) {
        this.lockerString = lockerString;
        return this;
    }

    public void unsetLockerString() {
        this.lockerString = null;
    }

    public boolean isSetLockerString() {
        return this.lockerString != null;
    }

    public void setLockerStringIsSet(boolean value) {
        if (!value) {
            this.lockerString = null;
        }
    }

    /**
     * Returns the stored flag whether or not it is marked set; call isSetIsInstalled to tell a
     * sent false from an absent field.
     */
    public boolean isIsInstalled() {
        return this.isInstalled;
    }

    /**
     * Stores the flag and sets presence bit 1, so a false value is still sent by both encoders.
     */
    public Application setIsInstalled(boolean isInstalled) {
        this.isInstalled = isInstalled;
        setIsInstalledIsSet(true);
        return this;
    }

    public void unsetIsInstalled() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
    }

    public boolean isSetIsInstalled() {
        return EncodingUtils.testBit(this.__isset_bitfield, 1);
    }

    public void setIsInstalledIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
    }

    public boolean isPinned() {
        return this.pinned;
    }

    public Application setPinned(boolean pinned) {
        this.pinned = pinned;
        setPinnedIsSet(true);
        return this;
    }

    /**
     * Clears bit 2 but keeps the stored flag, which equals and compareTo then ignore.
     */
    public void unsetPinned() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
    }

    public boolean isSetPinned() {
        return EncodingUtils.testBit(this.__isset_bitfield, 2);
    }

    public void setPinnedIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, value);
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    /**
     * Stores the 64-bit value and sets bit 3; the encoders send it as an i64 only while that bit
     * is on.
     */
    public Application setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
        setLastUpdateTimeIsSet(true);
        return this;
    }

    public void unsetLastUpdateTime() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 3);
    }

    public boolean isSetLastUpdateTime() {
        return EncodingUtils.testBit(this.__isset_bitfield, 3);
    }

    public void setLastUpdateTimeIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 3, value);
    }

    public long getFirstInstallTime() {
        return this.firstInstallTime;
    }

    /**
     * Same pattern with bit 4: the value goes out as an i64 only while the bit is set.
     */
    public Application setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
        setFirstInstallTimeIsSet(true);
        return this;
    }

    public void unsetFirstInstallTime() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 4);
    }

    public boolean isSetFirstInstallTime() {
        return EncodingUtils.testBit(this.__isset_bitfield, 4);
    }

    public void setFirstInstallTimeIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 4, value);
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    /**
     * Stores the value and sets bit 5, so versionCode 0 still counts as present and is sent.
     */
    public Application setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        setVersionCodeIsSet(true);
        return this;
    }

    public void unsetVersionCode() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 5);
    }

    public boolean isSetVersionCode() {
        return EncodingUtils.testBit(this.__isset_bitfield, 5);
    }

    public void setVersionCodeIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 5, value);
    }

    public String getVersionName() {
        return this.versionName;
    }

    /**
     * As with the other string setters, null unsets the field and keeps it out of both encodings.
     */
    public Application setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public void unsetVersionName() {
        this.versionName = null;
    }

    public boolean isSetVersionName() {
        return this.versionName != null;
    }

    public void setVersionNameIsSet(boolean value) {
        if (!value) {
            this.versionName = null;
        }
    }

    /**
     * Generic setter keyed by Field2. Null unsets the field; otherwise the value is unboxed and
     * passed to the typed setter, so presence bits change exactly as with a direct call. The value
     * must be the boxed type matching the field (Integer, Long, Boolean or String), and any other
     * type throws ClassCastException.
     */
    public void setFieldValue(Field2 field, Object value) {
        // A null field makes this enum switch throw NullPointerException.
        switch (field) {
            case POSITION:
                if (value == null) {
                    unsetPosition();
                } else {
                    // Example: setFieldValue(POSITION, 7) stores 7 and sets bit 0, while
                    // setFieldValue(POSITION, null) clears the bit but leaves 7 stored.
                    setPosition(((Integer) value).intValue());
                }
                return;
            case ID:
                if (value == null) {
                    unsetId();
                } else {
                    setId((String) value);
                }
                return;
            case IMAGE_URI:
                if (value == null) {
                    unsetImageUri();
                } else {
                    setImageUri((String) value);
                }
                return;
            case FRIENDLY_NAME:
                if (value == null) {
                    unsetFriendlyName();
                } else {
                    setFriendlyName((String) value);
                }
                return;
            case ASIN:
                if (value == null) {
                    unsetAsin();
                } else {
                    setAsin((String) value);
                }
                return;
            case LOCKER_STRING:
                if (value == null) {
                    unsetLockerString();
                } else {
                    setLockerString((String) value);
                }
                return;
            case IS_INSTALLED:
                if (value == null) {
                    unsetIsInstalled();
                } else {
                    setIsInstalled(((Boolean) value).booleanValue());
                }
                return;
            case PINNED:
                if (value == null) {
                    unsetPinned();
                } else {
                    setPinned(((Boolean) value).booleanValue());
                }
                return;
            case LAST_UPDATE_TIME:
                if (value == null) {
                    unsetLastUpdateTime();
                } else {
                    setLastUpdateTime(((Long) value).longValue());
                }
                return;
            case FIRST_INSTALL_TIME:
                if (value == null) {
                    unsetFirstInstallTime();
                } else {
                    setFirstInstallTime(((Long) value).longValue());
                }
                return;
            case VERSION_CODE:
                if (value == null) {
                    unsetVersionCode();
                } else {
                    setVersionCode(((Integer) value).intValue());
                }
                return;
            case VERSION_NAME:
                if (value == null) {
                    unsetVersionName();
                } else {
                    setVersionName((String) value);
                }
                return;
            default:
                break;
        }
    }

    /**
     * Returns the current value, boxed, even for unset fields: an unset pinned yields whatever
     * flag was last stored (false on a fresh object), and an unset string yields null. Use isSet
     * to tell absence apart.
     */
    public Object getFieldValue(Field2 field) {
        switch (field) {
            case POSITION:
                return Integer.valueOf(getPosition());
            case ID:
                return getId();
            case IMAGE_URI:
                return getImageUri();
            case FRIENDLY_NAME:
                return getFriendlyName();
            case ASIN:
                return getAsin();
            case LOCKER_STRING:
                return getLockerString();
            case IS_INSTALLED:
                return Boolean.valueOf(isIsInstalled());
            case PINNED:
                return Boolean.valueOf(isPinned());
            case LAST_UPDATE_TIME:
                return Long.valueOf(getLastUpdateTime());
            case FIRST_INSTALL_TIME:
                return Long.valueOf(getFirstInstallTime());
            case VERSION_CODE:
                return Integer.valueOf(getVersionCode());
            case VERSION_NAME:
                return getVersionName();
            // Reached only for a constant without a case above.
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Dispatches to the per-field presence check, which is a bit test for primitives and a
     * non-null test for strings.
     */
    public boolean isSet(Field2 field) {
        // Null is rejected explicitly with IllegalArgumentException instead of failing inside the
        // switch.
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case POSITION:
                return isSetPosition();
            case ID:
                return isSetId();
            case IMAGE_URI:
                return isSetImageUri();
            case FRIENDLY_NAME:
                return isSetFriendlyName();
            case ASIN:
                return isSetAsin();
            case LOCKER_STRING:
                return isSetLockerString();
            case IS_INSTALLED:
                return isSetIsInstalled();
            case PINNED:
                return isSetPinned();
            case LAST_UPDATE_TIME:
                return isSetLastUpdateTime();
            case FIRST_INSTALL_TIME:
                return isSetFirstInstallTime();
            case VERSION_CODE:
                return isSetVersionCode();
            case VERSION_NAME:
                return isSetVersionName();
        }
        throw new IllegalStateException();
    }

    /**
     * Accepts only Application instances; any other type, and null, compare unequal.
     */
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof Application) {
            return equals((Application) that);
        }
        return false;
    }

    /**
     * Compares field by field in id order and stops at the first difference. For every field
     * except position, presence must match on both sides, and values are compared only when both
     * are present. Example: if both have pinned unset, differing stored flags still compare equal;
     * if one has asin "x" and the other null, they differ.
     */
    public boolean equals(Application that) {
        if (that == null) {
            return false;
        }
        // position is compared by value alone, ignoring its presence bit, so two instances holding
        // 0 match even if only one has it marked set.
        if (this.position != that.position) {
            return false;
        }
        // For strings presence means non-null, so this block also keeps the equals call below from
        // running on a null id.
        boolean this_present_id = isSetId();
        boolean that_present_id = that.isSetId();
        if (this_present_id || that_present_id) {
            if (!this_present_id || !that_present_id) {
                return false;
            }
            if (!this.id.equals(that.id)) {
                return false;
            }
        }
        boolean this_present_imageUri = isSetImageUri();
        boolean that_present_imageUri = that.isSetImageUri();
        if (this_present_imageUri || that_present_imageUri) {
            if (!this_present_imageUri || !that_present_imageUri) {
                return false;
            }
            if (!this.imageUri.equals(that.imageUri)) {
                return false;
            }
        }
        boolean this_present_friendlyName = isSetFriendlyName();
        boolean that_present_friendlyName = that.isSetFriendlyName();
        if (this_present_friendlyName || that_present_friendlyName) {
            if (!this_present_friendlyName || !that_present_friendlyName) {
                return false;
            }
            if (!this.friendlyName.equals(that.friendlyName)) {
                return false;
            }
        }
        boolean this_present_asin = isSetAsin();
        boolean that_present_asin = that.isSetAsin();
        if (this_present_asin || that_present_asin) {
            if (!this_present_asin || !that_present_asin) {
                return false;
            }
            if (!this.asin.equals(that.asin)) {
                return false;
            }
        }
        boolean this_present_lockerString = isSetLockerString();
        boolean that_present_lockerString = that.isSetLockerString();
        if (this_present_lockerString || that_present_lockerString) {
            if (!this_present_lockerString || !that_present_lockerString) {
                return false;
            }
            if (!this.lockerString.equals(that.lockerString)) {
                return false;
            }
        }
        // For primitives the presence bits decide first, so a set false and an unset false are
        // treated as different.
        boolean this_present_isInstalled = isSetIsInstalled();
        boolean that_present_isInstalled = that.isSetIsInstalled();
        if (this_present_isInstalled || that_present_isInstalled) {
            if (!this_present_isInstalled || !that_present_isInstalled) {
                return false;
            }
            if (this.isInstalled != that.isInstalled) {
                return false;
            }
        }
        boolean this_present_pinned = isSetPinned();
        boolean that_present_pinned = that.isSetPinned();
        if (this_present_pinned || that_present_pinned) {
            if (!this_present_pinned || !that_present_pinned) {
                return false;
            }
            if (this.pinned != that.pinned) {
                return false;
            }
        }
        boolean this_present_lastUpdateTime = isSetLastUpdateTime();
        boolean that_present_lastUpdateTime = that.isSetLastUpdateTime();
        if (this_present_lastUpdateTime || that_present_lastUpdateTime) {
            if (!this_present_lastUpdateTime || !that_present_lastUpdateTime) {
                return false;
            }
            if (this.lastUpdateTime != that.lastUpdateTime) {
                return false;
            }
        }
        boolean this_present_firstInstallTime = isSetFirstInstallTime();
        boolean that_present_firstInstallTime = that.isSetFirstInstallTime();
        if (this_present_firstInstallTime || that_present_firstInstallTime) {
            if (!this_present_firstInstallTime || !that_present_firstInstallTime) {
                return false;
            }
            if (this.firstInstallTime != that.firstInstallTime) {
                return false;
            }
        }
        boolean this_present_versionCode = isSetVersionCode();
        boolean that_present_versionCode = that.isSetVersionCode();
        if (this_present_versionCode || that_present_versionCode) {
            if (!this_present_versionCode || !that_present_versionCode) {
                return false;
            }
            if (this.versionCode != that.versionCode) {
                return false;
            }
        }
        boolean this_present_versionName = isSetVersionName();
        boolean that_present_versionName = that.isSetVersionName();
        if (this_present_versionName || that_present_versionName) {
            if (!this_present_versionName || !that_present_versionName) {
                return false;
            }
            if (!this.versionName.equals(that.versionName)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Orders by class name when the classes differ, then field by field in id order. For each
     * field an unset value sorts before a set one, and values are compared only when both are set.
     * Example: with both positions set, 3 against 5 gives a negative result before any later field
     * is looked at.
     */
    public int compareTo(Application other) {
        // A null other throws NullPointerException here.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;

        // Example: this unset and other set gives false.compareTo(true), which is negative and
        // ends the comparison.
        lastComparison = Boolean.valueOf(isSetPosition()).compareTo(Boolean.valueOf(other.isSetPosition()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Both sides are known to share presence at this point, so testing this side alone decides
        // whether the values are compared.
        if (isSetPosition()) {
            lastComparison = TBaseHelper.compareTo(this.position, other.position);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetId()).compareTo(Boolean.valueOf(other.isSetId()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetId()) {
            // TBaseHelper.compareTo uses the strings' natural ordering.
            lastComparison = TBaseHelper.compareTo(this.id, other.id);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetImageUri()).compareTo(Boolean.valueOf(other.isSetImageUri()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetImageUri()) {
            lastComparison = TBaseHelper.compareTo(this.imageUri, other.imageUri);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFriendlyName()).compareTo(Boolean.valueOf(other.isSetFriendlyName()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFriendlyName()) {
            lastComparison = TBaseHelper.compareTo(this.friendlyName, other.friendlyName);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetAsin()).compareTo(Boolean.valueOf(other.isSetAsin()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAsin()) {
            lastComparison = TBaseHelper.compareTo(this.asin, other.asin);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetLockerString()).compareTo(Boolean.valueOf(other.isSetLockerString()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetLockerString()) {
            lastComparison = TBaseHelper.compareTo(this.lockerString, other.lockerString);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetIsInstalled()).compareTo(Boolean.valueOf(other.isSetIsInstalled()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetIsInstalled()) {
            // TBaseHelper.compareTo on booleans orders false before true.
            lastComparison = TBaseHelper.compareTo(this.isInstalled, other.isInstalled);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPinned()).compareTo(Boolean.valueOf(other.isSetPinned()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPinned()) {
            lastComparison = TBaseHelper.compareTo(this.pinned, other.pinned);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetLastUpdateTime()).compareTo(Boolean.valueOf(other.isSetLastUpdateTime()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetLastUpdateTime()) {
            lastComparison = TBaseHelper.compareTo(this.lastUpdateTime, other.lastUpdateTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFirstInstallTime()).compareTo(Boolean.valueOf(other.isSetFirstInstallTime()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFirstInstallTime()) {
            lastComparison = TBaseHelper.compareTo(this.firstInstallTime, other.firstInstallTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetVersionCode()).compareTo(Boolean.valueOf(other.isSetVersionCode()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVersionCode()) {
            lastComparison = TBaseHelper.compareTo(this.versionCode, other.versionCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetVersionName()).compareTo(Boolean.valueOf(other.isSetVersionName()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVersionName()) {
            lastComparison = TBaseHelper.compareTo(this.versionName, other.versionName);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Maps a wire id to its Field2 constant, or null for any id outside 1 to 12.
     */
    public Field2 fieldForId(int fieldId) {
        return Field2.findByThriftId(fieldId);
    }

    /**
     * Picks the encoder that matches the protocol's scheme (standard or tuple) from the static map
     * and lets it fill this instance. Nothing clears the struct first, so fields missing from the
     * input keep their current values.
     */
    public void read(TProtocol iprot) throws TException {
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /**
     * Encodes with the scheme that matches the protocol. The standard scheme validates first,
     * while the tuple scheme writes without validating.
     */
    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * Builds a text form that starts with the Thrift struct name. position, id, imageUri and
     * friendlyName always appear, with null strings shown as "null", and the eight optional fields
     * appear only when set. Example: new Application(1, "a", "b", "c").setPinned(true) prints
     * LApplication(position:1, id:a, imageUri:b, friendlyName:c, pinned:true).
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("LApplication(");
        sb.append("position:");
        // position is printed even when its bit is clear, showing whatever value is stored.
        sb.append(this.position);

        sb.append(", ");
        sb.append("id:");
        if (this.id == null) {
            sb.append("null");
        } else {
            sb.append(this.id);
        }

        sb.append(", ");
        sb.append("imageUri:");
        if (this.imageUri == null) {
            sb.append("null");
        } else {
            sb.append(this.imageUri);
        }

        sb.append(", ");
        sb.append("friendlyName:");
        if (this.friendlyName == null) {
            sb.append("null");
        } else {
            sb.append(this.friendlyName);
        }
        // Inside this guard asin is non-null, so the null branch below is not taken.
        if (isSetAsin()) {
            sb.append(", ");
            sb.append("asin:");
            if (this.asin == null) {
                sb.append("null");
            } else {
                sb.append(this.asin);
            }
        }
        if (isSetLockerString()) {
            sb.append(", ");
            sb.append("lockerString:");
            if (this.lockerString == null) {
                sb.append("null");
            } else {
                sb.append(this.lockerString);
            }
        }
        if (isSetIsInstalled()) {
            sb.append(", ");
            sb.append("isInstalled:");
            sb.append(this.isInstalled);
        }
        if (isSetPinned()) {
            sb.append(", ");
            sb.append("pinned:");
            sb.append(this.pinned);
        }
        if (isSetLastUpdateTime()) {
            sb.append(", ");
            sb.append("lastUpdateTime:");
            sb.append(this.lastUpdateTime);
        }
        if (isSetFirstInstallTime()) {
            sb.append(", ");
            sb.append("firstInstallTime:");
            sb.append(this.firstInstallTime);
        }
        if (isSetVersionCode()) {
            sb.append(", ");
            sb.append("versionCode:");
            sb.append(this.versionCode);
        }
        if (isSetVersionName()) {
            sb.append(", ");
            sb.append("versionName:");
            if (this.versionName == null) {
                sb.append("null");
            } else {
                sb.append(this.versionName);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks only the three required strings: a null id, imageUri or friendlyName throws
     * TProtocolException with the struct's text form in the message. position is not checked here;
     * the standard reader tests its bit separately, and the standard writer always emits it.
     */
    public void validate() throws TException {
        if (this.id == null) {
            throw new TProtocolException("Required field 'id' was not present! Struct: " + toString());
        }
        if (this.imageUri == null) {
            throw new TProtocolException("Required field 'imageUri' was not present! Struct: " + toString());
        }
        if (this.friendlyName == null) {
            throw new TProtocolException("Required field 'friendlyName' was not present! Struct: " + toString());
        }
    }

    /**
     * Java serialization hook. The state is written as a Thrift compact-protocol struct over the
     * object stream, which goes through the standard scheme, so a missing required string surfaces
     * as an IOException wrapping the TException.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Reads back what writeObject wrote, through the same compact protocol and standard scheme;
     * protocol errors, including missing required fields, are rethrown as IOException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Java deserialization does not run this class's constructors, so the presence byte is
            // reset here and only fields found in the stream count as set.
            this.__isset_bitfield = (byte) 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Names each wire field with its Thrift id and name. The standard scheme writes and matches on
     * these ids, so changing one makes previously encoded data decode into a different field or be
     * skipped.
     */
    public static enum Field2 implements TFieldIdEnum {
        POSITION((short) 1, "position"),
        ID((short) 2, "id"),
        IMAGE_URI((short) 3, "imageUri"),
        FRIENDLY_NAME((short) 4, "friendlyName"),
        ASIN((short) 5, "asin"),
        LOCKER_STRING((short) 6, "lockerString"),
        IS_INSTALLED((short) 7, "isInstalled"),
        PINNED((short) 8, "pinned"),
        LAST_UPDATE_TIME((short) 9, "lastUpdateTime"),
        FIRST_INSTALL_TIME((short) 10, "firstInstallTime"),
        VERSION_CODE((short) 11, "versionCode"),
        VERSION_NAME((short) 12, "versionName");

        /**
         * Name lookup table, filled once by the static block below with one entry per constant.
         */
        private static final Map<String, Field2> byName = new HashMap();
        private final short _thriftId;
        private final String _fieldName;

        static {
            // Runs after the constants and byName exist, because enum constants and static fields
            // initialize in declaration order before this block.
            Iterator localIterator = EnumSet.allOf(Field2.class).iterator();
            while (localIterator.hasNext()) {
                Field2 field = (Field2) localIterator.next();
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Find the field constant that matches fieldId, or null if its not found.
         */
        public static Field2 findByThriftId(int fieldId) {
            // A switch on the literal id rather than a table; the ids run contiguously from 1 to
            // 12.
            switch (fieldId) {
                case 1:
                    return POSITION;
                case 2:
                    return ID;
                case 3:
                    return IMAGE_URI;
                case 4:
                    return FRIENDLY_NAME;
                case 5:
                    return ASIN;
                case 6:
                    return LOCKER_STRING;
                case 7:
                    return IS_INSTALLED;
                case 8:
                    return PINNED;
                case 9:
                    return LAST_UPDATE_TIME;
                case 10:
                    return FIRST_INSTALL_TIME;
                case 11:
                    return VERSION_CODE;
                case 12:
                    return VERSION_NAME;
            }
            // Zero, negative and unknown ids such as 13 all end here.
            return null;
        }

        /**
         * Find the field constant that matches fieldId, throwing an exception if it is not found.
         */
        public static Field2 findByThriftIdOrThrow(int fieldId) {
            // Turns the null from findByThriftId into an IllegalArgumentException that names the
            // id.
            Field2 fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        /**
         * Find the field constant that matches name, or null if its not found.
         */
        public static Field2 findByName(String name) {
            // Matches the exact, case-sensitive wire name, such as "friendlyName"; any other name
            // gives null.
            return byName.get(name);
        }

        private Field2(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }
    }

    /**
     * Reached through the schemes map under the StandardScheme key.
     */
    private static class ApplicationStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
        private ApplicationStandardSchemeFactory() {
        }

        /**
         * Returns a new encoder on each call; the encoder keeps no state between calls.
         */
        public Application.ApplicationStandardScheme getScheme() {
            return new Application.ApplicationStandardScheme();
        }
    }

    /**
     * Field-tagged encoding: each field is written with its id and type, so readers can accept
     * fields in any order and skip ones they do not know.
     */
    private static class ApplicationStandardScheme extends org.apache.thrift.scheme.StandardScheme {
        private ApplicationStandardScheme() {
        }

        /**
         * Reads fields until the stop marker, assigns each recognized id whose wire type matches,
         * skips the rest, then enforces the required fields. Fields missing from the input keep
         * whatever struct already held. Example: input holding ids 1, 2, 3, 4 and 8 sets position,
         * the three required strings and pinned, while a field with id 13 is skipped.
         */
        public void read(TProtocol iprot, Application struct) throws TException {
            iprot.readStructBegin();
            for (; ; ) {
                TField schemeField = iprot.readFieldBegin();
                // Type 0 is the stop marker that ends the struct's field list.
                if (schemeField.type == 0) {
                    break;
                }
                // Each case checks the wire type before reading, so a field sent with an
                // unexpected type is skipped instead of being misread.
                switch (schemeField.id) {
                    case 1:
                        // Type 8 is Thrift's i32. A position sent as any other type is skipped,
                        // which leaves bit 0 as it was, so the required check below fails unless
                        // the bit was already set on struct.
                        if (schemeField.type == 8) {
                            struct.position = iprot.readI32();
                            struct.setPositionIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == 11) {
                            struct.id = iprot.readString();
                            // For strings this call has no effect; the non-null value just read is
                            // what makes the field count as set.
                            struct.setIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3:
                        if (schemeField.type == 11) {
                            struct.imageUri = iprot.readString();
                            struct.setImageUriIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4:
                        if (schemeField.type == 11) {
                            struct.friendlyName = iprot.readString();
                            struct.setFriendlyNameIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5:
                        if (schemeField.type == 11) {
                            struct.asin = iprot.readString();
                            struct.setAsinIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 6:
                        if (schemeField.type == 11) {
                            struct.lockerString = iprot.readString();
                            struct.setLockerStringIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 7:
                        if (schemeField.type == 2) {
                            // Booleans arrive as type 2; setting the bit after the read lets a
                            // false value count as present.
                            struct.isInstalled = iprot.readBool();
                            struct.setIsInstalledIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 8:
                        if (schemeField.type == 2) {
                            struct.pinned = iprot.readBool();
                            struct.setPinnedIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 9:
                        if (schemeField.type == 10) {
                            // Type 10 is i64, matching the long field.
                            struct.lastUpdateTime = iprot.readI64();
                            struct.setLastUpdateTimeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 10:
                        if (schemeField.type == 10) {
                            struct.firstInstallTime = iprot.readI64();
                            struct.setFirstInstallTimeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 11:
                        if (schemeField.type == 8) {
                            struct.versionCode = iprot.readI32();
                            struct.setVersionCodeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 12:
                        if (schemeField.type == 11) {
                            struct.versionName = iprot.readString();
                            struct.setVersionNameIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    // Unknown ids are skipped whole, so data carrying additional fields still
                    // decodes.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }

                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // position is checked by its bit because a primitive cannot be null; the three
            // required strings are checked by validate next.
            if (!struct.isSetPosition()) {
                throw new TProtocolException("Required field 'position' was not found in serialized data! Struct: " + toString());
            }
            struct.validate();
        }

        /**
         * Validates before writing anything, so a null required string aborts before any bytes for
         * this struct go out. Fields are written in id order and end with the stop marker the
         * reader waits for.
         */
        public void write(TProtocol oprot, Application struct) throws TException {
            struct.validate();

            oprot.writeStructBegin(Application.STRUCT_DESC);
            // position is always written, whether or not its bit is set.
            oprot.writeFieldBegin(Application.POSITION_FIELD_DESC);
            oprot.writeI32(struct.position);
            oprot.writeFieldEnd();
            // Null strings are omitted; validate has already made sure the three required ones are
            // non-null.
            if (struct.id != null) {
                oprot.writeFieldBegin(Application.ID_FIELD_DESC);
                oprot.writeString(struct.id);
                oprot.writeFieldEnd();
            }
            if (struct.imageUri != null) {
                oprot.writeFieldBegin(Application.IMAGE_URI_FIELD_DESC);
                oprot.writeString(struct.imageUri);
                oprot.writeFieldEnd();
            }
            if (struct.friendlyName != null) {
                oprot.writeFieldBegin(Application.FRIENDLY_NAME_FIELD_DESC);
                oprot.writeString(struct.friendlyName);
                oprot.writeFieldEnd();
            }
            // For strings the isSet test repeats the null test, so any non-null asin is written.
            if ((struct.asin != null) && (struct.isSetAsin())) {
                oprot.writeFieldBegin(Application.ASIN_FIELD_DESC);
                oprot.writeString(struct.asin);
                oprot.writeFieldEnd();
            }
            if ((struct.lockerString != null) && (struct.isSetLockerString())) {
                oprot.writeFieldBegin(Application.LOCKER_STRING_FIELD_DESC);
                oprot.writeString(struct.lockerString);
                oprot.writeFieldEnd();
            }
            // Primitive optionals are written only while their presence bit is on, so an unset
            // false or zero is not sent.
            if (struct.isSetIsInstalled()) {
                oprot.writeFieldBegin(Application.IS_INSTALLED_FIELD_DESC);
                oprot.writeBool(struct.isInstalled);
                oprot.writeFieldEnd();
            }
            if (struct.isSetPinned()) {
                oprot.writeFieldBegin(Application.PINNED_FIELD_DESC);
                oprot.writeBool(struct.pinned);
                oprot.writeFieldEnd();
            }
            if (struct.isSetLastUpdateTime()) {
                oprot.writeFieldBegin(Application.LAST_UPDATE_TIME_FIELD_DESC);
                oprot.writeI64(struct.lastUpdateTime);
                oprot.writeFieldEnd();
            }
            if (struct.isSetFirstInstallTime()) {
                oprot.writeFieldBegin(Application.FIRST_INSTALL_TIME_FIELD_DESC);
                oprot.writeI64(struct.firstInstallTime);
                oprot.writeFieldEnd();
            }
            if (struct.isSetVersionCode()) {
                oprot.writeFieldBegin(Application.VERSION_CODE_FIELD_DESC);
                oprot.writeI32(struct.versionCode);
                oprot.writeFieldEnd();
            }
            if ((struct.versionName != null) && (struct.isSetVersionName())) {
                oprot.writeFieldBegin(Application.VERSION_NAME_FIELD_DESC);
                oprot.writeString(struct.versionName);
                oprot.writeFieldEnd();
            }
            // The stop marker is what ends the reader's field loop.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Bridges the library's untyped call to the typed method; a struct of another class throws
         * ClassCastException.
         */
        @Override
        public void write(TProtocol prot, TBase struct) throws TException {
            write(prot, (Application) struct);
        }

        @Override
        public void read(TProtocol prot, TBase struct) throws TException {
            read(prot, (Application) struct);
        }
    }

    /**
     * Reached through the schemes map under the TupleScheme key; each call returns a new tuple
     * encoder.
     */
    private static class ApplicationTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
        private ApplicationTupleSchemeFactory() {
        }

        public Application.ApplicationTupleScheme getScheme() {
            return new Application.ApplicationTupleScheme();
        }
    }

    /**
     * Dense encoding with no field ids or types: both sides must agree on the exact field order
     * and the meaning of each mask bit, so the reader and writer have to change together.
     */
    private static class ApplicationTupleScheme extends org.apache.thrift.scheme.TupleScheme {
        private ApplicationTupleScheme() {
        }

        /**
         * Writes position, id, imageUri and friendlyName, then an 8-bit presence mask for the
         * optional fields, then each set optional in id order. Example: with asin and pinned set,
         * bits 0 and 3 are on, and the asin string is followed by the pinned bool. This path does
         * not call validate.
         */
        public void write(TProtocol prot, Application struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // The four required fields go out unconditionally, with no presence marker.
            oprot.writeI32(struct.position);
            oprot.writeString(struct.id);
            oprot.writeString(struct.imageUri);
            oprot.writeString(struct.friendlyName);

            // Bit n of the mask stands for the n-th optional field, from asin at 0 to versionName
            // at 7.
            BitSet optionals = new BitSet();
            if (struct.isSetAsin()) {
                optionals.set(0);
            }
            if (struct.isSetLockerString()) {
                optionals.set(1);
            }
            if (struct.isSetIsInstalled()) {
                optionals.set(2);
            }
            if (struct.isSetPinned()) {
                optionals.set(3);
            }
            if (struct.isSetLastUpdateTime()) {
                optionals.set(4);
            }
            if (struct.isSetFirstInstallTime()) {
                optionals.set(5);
            }
            if (struct.isSetVersionCode()) {
                optionals.set(6);
            }
            if (struct.isSetVersionName()) {
                optionals.set(7);
            }
            // The width 8 matches the eight optional fields and must equal the width the reader
            // passes to readBitSet.
            oprot.writeBitSet(optionals, 8);
            // Values follow in the same order as the mask bits, and only for bits that are on.
            if (struct.isSetAsin()) {
                oprot.writeString(struct.asin);
            }
            if (struct.isSetLockerString()) {
                oprot.writeString(struct.lockerString);
            }
            if (struct.isSetIsInstalled()) {
                oprot.writeBool(struct.isInstalled);
            }
            if (struct.isSetPinned()) {
                oprot.writeBool(struct.pinned);
            }
            if (struct.isSetLastUpdateTime()) {
                oprot.writeI64(struct.lastUpdateTime);
            }
            if (struct.isSetFirstInstallTime()) {
                oprot.writeI64(struct.firstInstallTime);
            }
            if (struct.isSetVersionCode()) {
                oprot.writeI32(struct.versionCode);
            }
            if (struct.isSetVersionName()) {
                oprot.writeString(struct.versionName);
            }
        }

        /**
         * Mirrors write: the four required fields are read unconditionally and marked set, then
         * the mask decides which optionals follow. Optionals whose bits are off keep their
         * previous values in struct, and no validation runs afterwards.
         */
        public void read(TProtocol prot, Application struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // No presence information is encoded for these four, so every read marks them set.
            struct.position = iprot.readI32();
            struct.setPositionIsSet(true);
            struct.id = iprot.readString();
            struct.setIdIsSet(true);
            struct.imageUri = iprot.readString();
            struct.setImageUriIsSet(true);
            struct.friendlyName = iprot.readString();
            struct.setFriendlyNameIsSet(true);

            // Reads the same 8-bit width the writer used; a different width would shift every
            // later value.
            BitSet incoming = iprot.readBitSet(8);
            // Each bit guards exactly one read, in the writer's order, so the stream stays aligned
            // for the fields after it.
            if (incoming.get(0)) {
                struct.asin = iprot.readString();
                struct.setAsinIsSet(true);
            }
            if (incoming.get(1)) {
                struct.lockerString = iprot.readString();
                struct.setLockerStringIsSet(true);
            }
            if (incoming.get(2)) {
                struct.isInstalled = iprot.readBool();
                struct.setIsInstalledIsSet(true);
            }
            if (incoming.get(3)) {
                struct.pinned = iprot.readBool();
                struct.setPinnedIsSet(true);
            }
            if (incoming.get(4)) {
                struct.lastUpdateTime = iprot.readI64();
                struct.setLastUpdateTimeIsSet(true);
            }
            if (incoming.get(5)) {
                struct.firstInstallTime = iprot.readI64();
                struct.setFirstInstallTimeIsSet(true);
            }
            if (incoming.get(6)) {
                struct.versionCode = iprot.readI32();
                struct.setVersionCodeIsSet(true);
            }
            if (incoming.get(7)) {
                struct.versionName = iprot.readString();
                struct.setVersionNameIsSet(true);
            }
        }

        /**
         * Bridges the library's untyped call to the typed method; a struct of another class throws
         * ClassCastException.
         */
        @Override
        public void write(TProtocol prot, TBase struct) throws TException {
            write(prot, (Application) struct);
        }

        @Override
        public void read(TProtocol prot, TBase struct) throws TException {
            read(prot, (Application) struct);
        }
    }
}
