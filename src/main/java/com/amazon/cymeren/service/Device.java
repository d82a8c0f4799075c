/*
 * Represents one device record as a Thrift struct of nine numbered fields and moves it to and from
 * a Thrift protocol stream. Presence is tracked two ways: the seven reference fields count as
 * present when non-null, while the two int fields, deviceType and extProtocolVersion, each have a
 * slot in a boolean array that their setters, read, clear and the unset methods keep up to date.
 * write emits only present fields, except deviceType, which it always emits, and read fills fields
 * by numeric id and skips anything it does not recognize. equals, hashCode and compareTo each walk
 * the fields in id order and check presence before comparing values, so a change to one usually
 * has to be mirrored in the others.
 */
package com.amazon.cymeren.service;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Overrides read, write and compareTo from its base interface; being Serializable also carries the
 * public fields and the presence array through Java serialization.
 */
public class Device implements com.amazon.whisperplay.thrift.TBase, Serializable {
    /**
     * Each descriptor pairs a field name with its Thrift wire type code and numeric id. write
     * sends these headers, while read matches incoming fields by id and type code alone, so the
     * name never affects decoding. Type code 11 is string, 8 is 32-bit int, 12 is nested struct
     * and 13 is map.
     */
    private static final org.apache.thrift.protocol.TField FRIENDLY_NAME_FIELD_DESC = new org.apache.thrift.protocol.TField("friendlyName", (byte) 11, (short) 1);
    private static final org.apache.thrift.protocol.TField UUID_FIELD_DESC = new org.apache.thrift.protocol.TField("uuid", (byte) 11, (short) 2);
    private static final org.apache.thrift.protocol.TField DEVICE_TYPE_FIELD_DESC = new org.apache.thrift.protocol.TField("deviceType", (byte) 8, (short) 3);
    private static final org.apache.thrift.protocol.TField EX_INFO_FIELD_DESC = new org.apache.thrift.protocol.TField("exInfo", (byte) 12, (short) 4);
    private static final org.apache.thrift.protocol.TField ROUTES_FIELD_DESC = new org.apache.thrift.protocol.TField("routes", (byte) 13, (short) 5);
    private static final org.apache.thrift.protocol.TField ACCOUNT_HINT_FIELD_DESC = new org.apache.thrift.protocol.TField("accountHint", (byte) 11, (short) 6);
    private static final org.apache.thrift.protocol.TField FAMILY_HINT_FIELD_DESC = new org.apache.thrift.protocol.TField("familyHint", (byte) 11, (short) 7);
    private static final org.apache.thrift.protocol.TField CDS_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("cdsId", (byte) 11, (short) 8);
    private static final org.apache.thrift.protocol.TField EXT_PROTOCOL_VERSION_FIELD_DESC = new org.apache.thrift.protocol.TField("extProtocolVersion", (byte) 8, (short) 9);
    /**
     * These index __isset_vector. The methods below use the literals 0 and 1 directly, so slot 0
     * belongs to deviceType and slot 1 to extProtocolVersion.
     */
    private static final int __DEVICETYPE_ISSET_ID = 0;
    private static final int __EXTPROTOCOLVERSION_ISSET_ID = 1;
    public String accountHint;
    public String cdsId;
    /**
     * Assigning this public field directly does not mark it present; use setDeviceType, or
     * compareTo and isSetDeviceType will still treat it as unset.
     */
    public int deviceType;
    public ExtendedInfo exInfo;
    /**
     * A direct assignment leaves the presence flag false, and write, equals, hashCode and toString
     * then ignore the value entirely.
     */
    public int extProtocolVersion;
    public String familyHint;
    public String friendlyName;
    /**
     * The map may be null, meaning absent, or empty, meaning present with no entries. The two
     * states serialize differently: null omits field 5, while empty writes a map header with a
     * count of zero.
     */
    public Map<String, Route> routes;
    public String uuid;
    /**
     * Holds presence flags for the two primitive fields, which cannot use null to mean absent; it
     * has exactly two slots.
     */
    private boolean[] __isset_vector = new boolean[2];

    /**
     * Leaves every reference field null and both presence flags false.
     */
    public Device() {
    }

    /**
     * Marks deviceType present but leaves extProtocolVersion unset, so a device built this way
     * serializes without field 9.
     */
    public Device(String friendlyName, String uuid, int deviceType) {
        this();
        this.friendlyName = friendlyName;
        this.uuid = uuid;
        this.deviceType = deviceType;
        this.__isset_vector[0] = true;
    }

    /**
     * Copies other field by field; passing null throws NullPointerException at the first access to
     * other. Strings are shared because they are immutable, but exInfo and each route value are
     * rebuilt through their own copy constructors and placed in a fresh HashMap, so later edits to
     * the copy's map do not reach other's map.
     */
    public Device(Device other) {
        this.__isset_vector = new boolean[2];
        boolean[] otherIsset = other.__isset_vector;
        // Copying the flags keeps presence identical. Without this step a copied
        // extProtocolVersion would look unset and be dropped on write.
        System.arraycopy(otherIsset, 0, this.__isset_vector, 0, otherIsset.length);
        if (other.friendlyName != null) {
            this.friendlyName = other.friendlyName;
        }
        if (other.uuid != null) {
            this.uuid = other.uuid;
        }
        // Primitive values are copied whether or not their flags are set, so an unset field keeps
        // its stale number in the copy as well.
        this.deviceType = other.deviceType;
        if (other.exInfo != null) {
            this.exInfo = new ExtendedInfo(other.exInfo);
        }
        if (other.routes != null) {
            HashMap hashMap = new HashMap();
            for (Map.Entry next : other.routes.entrySet()) {
                hashMap.put((String) next.getKey(), new Route((Route) next.getValue()));
            }
            this.routes = hashMap;
        }
        if (other.accountHint != null) {
            this.accountHint = other.accountHint;
        }
        if (other.familyHint != null) {
            this.familyHint = other.familyHint;
        }
        if (other.cdsId != null) {
            this.cdsId = other.cdsId;
        }
        this.extProtocolVersion = other.extProtocolVersion;
    }

    /**
     * Goes through the copy constructor above, so the result has the same values and presence
     * flags but its own routes map.
     */
    public Device deepCopy() {
        return new Device(this);
    }

    /**
     * Returns the object to its freshly constructed state: every reference field null, and both
     * int fields zero with their flags cleared. A write that follows emits deviceType 0 and
     * nothing else.
     */
    public void clear() {
        this.friendlyName = null;
        this.uuid = null;
        setDeviceTypeIsSet(false);
        this.deviceType = 0;
        this.exInfo = null;
        this.routes = null;
        this.accountHint = null;
        this.familyHint = null;
        this.cdsId = null;
        setExtProtocolVersionIsSet(false);
        this.extProtocolVersion = 0;
    }

    public String getFriendlyName() {
        return this.friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public void unsetFriendlyName() {
        this.friendlyName = null;
    }

    public boolean isSetFriendlyName() {
        return this.friendlyName != null;
    }

    /**
     * Passing true does nothing for a reference field, since presence is just non-null; only false
     * has an effect, and it clears the value. The same holds for the other reference fields' IsSet
     * setters.
     */
    public void setFriendlyNameIsSet(boolean value) {
        if (!value) {
            this.friendlyName = null;
        }
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void unsetUuid() {
        this.uuid = null;
    }

    public boolean isSetUuid() {
        return this.uuid != null;
    }

    public void setUuidIsSet(boolean value) {
        if (!value) {
            this.uuid = null;
        }
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    /**
     * Sets the flag along with the value; compareTo and isSetDeviceType read the flag, not the
     * value.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        this.__isset_vector[0] = true;
    }

    /**
     * Clears only the flag. The old number stays in deviceType, and write still writes it and
     * equals still compares it.
     */
    public void unsetDeviceType() {
        this.__isset_vector[0] = false;
    }

    public boolean isSetDeviceType() {
        return this.__isset_vector[0];
    }

    public void setDeviceTypeIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public ExtendedInfo getExInfo() {
        return this.exInfo;
    }

    public void setExInfo(ExtendedInfo extendedInfo) {
        this.exInfo = extendedInfo;
    }

    public void unsetExInfo() {
        this.exInfo = null;
    }

    public boolean isSetExInfo() {
        return this.exInfo != null;
    }

    public void setExInfoIsSet(boolean value) {
        if (!value) {
            this.exInfo = null;
        }
    }

    /**
     * Treats an absent map as size zero, so this method cannot tell null from empty; use
     * isSetRoutes for that.
     */
    public int getRoutesSize() {
        Map<String, Route> map = this.routes;
        if (map == null) {
            return 0;
        }
        return map.size();
    }

    /**
     * Creates the map on first use. Putting an existing key replaces its route, as HashMap.put
     * does.
     */
    public void putToRoutes(String key, Route route) {
        if (this.routes == null) {
            this.routes = new HashMap();
        }
        this.routes.put(key, route);
    }

    /**
     * Returns the live map, not a copy, so changes made through it alter this device.
     */
    public Map<String, Route> getRoutes() {
        return this.routes;
    }

    /**
     * Stores the caller's map reference as given; null makes routes absent.
     */
    public void setRoutes(Map<String, Route> map) {
        this.routes = map;
    }

    public void unsetRoutes() {
        this.routes = null;
    }

    public boolean isSetRoutes() {
        return this.routes != null;
    }

    public void setRoutesIsSet(boolean value) {
        if (!value) {
            this.routes = null;
        }
    }

    public String getAccountHint() {
        return this.accountHint;
    }

    public void setAccountHint(String accountHint) {
        this.accountHint = accountHint;
    }

    public void unsetAccountHint() {
        this.accountHint = null;
    }

    public boolean isSetAccountHint() {
        return this.accountHint != null;
    }

    public void setAccountHintIsSet(boolean value) {
        if (!value) {
            this.accountHint = null;
        }
    }

    public String getFamilyHint() {
        return this.familyHint;
    }

    public void setFamilyHint(String familyHint) {
        this.familyHint = familyHint;
    }

    public void unsetFamilyHint() {
        this.familyHint = null;
    }

    public boolean isSetFamilyHint() {
        return this.familyHint != null;
    }

    public void setFamilyHintIsSet(boolean value) {
        if (!value) {
            this.familyHint = null;
        }
    }

    public String getCdsId() {
        return this.cdsId;
    }

    public void setCdsId(String cdsId) {
        this.cdsId = cdsId;
    }

    public void unsetCdsId() {
        this.cdsId = null;
    }

    public boolean isSetCdsId() {
        return this.cdsId != null;
    }

    public void setCdsIdIsSet(boolean value) {
        if (!value) {
            this.cdsId = null;
        }
    }

    public int getExtProtocolVersion() {
        return this.extProtocolVersion;
    }

    /**
     * Setting the flag here is required for the value to be written, because write skips field 9
     * whenever slot 1 is false.
     */
    public void setExtProtocolVersion(int extProtocolVersion) {
        this.extProtocolVersion = extProtocolVersion;
        this.__isset_vector[1] = true;
    }

    /**
     * Leaves the number in place, but write, equals, hashCode and toString behave as if there were
     * none.
     */
    public void unsetExtProtocolVersion() {
        this.__isset_vector[1] = false;
    }

    public boolean isSetExtProtocolVersion() {
        return this.__isset_vector[1];
    }

    public void setExtProtocolVersionIsSet(boolean value) {
        this.__isset_vector[1] = value;
    }

    @Override
    public boolean equals(Object that) {
        // Rejects null and other types before handing off to the typed overload.
        if (that != null && (that instanceof Device)) {
            return equals((Device) that);
        }
        return false;
    }

    /**
     * Compares fields in id order and stops at the first difference. For each reference field,
     * both null counts as equal, exactly one null as unequal, and otherwise the values' own equals
     * decides.
     */
    public boolean equals(Device that) {
        if (that == null) {
            return false;
        }
        boolean checkExtProtocolVersion = true;
        boolean thisPresentFriendlyName = this.friendlyName != null;
        boolean thatPresentFriendlyName = that.friendlyName != null;
        // The condition fails when either side has a value and the two are not both present with
        // equal contents.
        if ((thisPresentFriendlyName || thatPresentFriendlyName) && (!thisPresentFriendlyName || !thatPresentFriendlyName || !this.friendlyName.equals(that.friendlyName))) {
            return false;
        }
        boolean thisPresentUuid = this.uuid != null;
        boolean thatPresentUuid = that.uuid != null;
        if ((thisPresentUuid || thatPresentUuid) && (!thisPresentUuid || !thatPresentUuid || !this.uuid.equals(that.uuid))) {
            return false;
        }
        // deviceType is compared by value alone, ignoring both presence flags, so a device whose
        // flag was cleared still matches one holding the same number.
        if (this.deviceType != that.deviceType) {
            return false;
        }
        boolean thisPresentExInfo = this.exInfo != null;
        boolean thatPresentExInfo = that.exInfo != null;
        if ((thisPresentExInfo || thatPresentExInfo) && (!thisPresentExInfo || !thatPresentExInfo || !this.exInfo.equals(that.exInfo))) {
            return false;
        }
        boolean thisPresentRoutes = this.routes != null;
        boolean thatPresentRoutes = that.routes != null;
        if ((thisPresentRoutes || thatPresentRoutes) && (!thisPresentRoutes || !thatPresentRoutes || !this.routes.equals(that.routes))) {
            return false;
        }
        boolean thisPresentAccountHint = this.accountHint != null;
        boolean thatPresentAccountHint = that.accountHint != null;
        if ((thisPresentAccountHint || thatPresentAccountHint) && (!thisPresentAccountHint || !thatPresentAccountHint || !this.accountHint.equals(that.accountHint))) {
            return false;
        }
        boolean thisPresentFamilyHint = this.familyHint != null;
        boolean thatPresentFamilyHint = that.familyHint != null;
        if ((thisPresentFamilyHint || thatPresentFamilyHint) && (!thisPresentFamilyHint || !thatPresentFamilyHint || !this.familyHint.equals(that.familyHint))) {
            return false;
        }
        boolean thisPresentCdsId = this.cdsId != null;
        boolean thatPresentCdsId = that.cdsId != null;
        if ((thisPresentCdsId || thatPresentCdsId) && (!thisPresentCdsId || !thatPresentCdsId || !this.cdsId.equals(that.cdsId))) {
            return false;
        }
        // extProtocolVersion, by contrast, is judged by its flags. Both unset means equal whatever
        // numbers are stored, one set means unequal, and both set compares the numbers. For
        // example, a set version 3 against an unset one gives false, while two unset versions
        // holding 0 and 5 give true.
        boolean[] thisIsset = this.__isset_vector;
        boolean thisPresentExtProtocolVersion = thisIsset[1];
        boolean[] thatIsset = that.__isset_vector;
        boolean thatPresentExtProtocolVersion = thatIsset[1];
        if (!thisPresentExtProtocolVersion && !thatPresentExtProtocolVersion) {
            checkExtProtocolVersion = false;
        }
        if (checkExtProtocolVersion) {
            return thisPresentExtProtocolVersion && thatPresentExtProtocolVersion && this.extProtocolVersion == that.extProtocolVersion;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Follows the same rules as equals so that equal devices hash the same: each field
        // contributes its presence flag and, only when present, its value.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean presentFriendlyName = this.friendlyName != null;
        builder.append(presentFriendlyName);
        if (presentFriendlyName) {
            builder.append(this.friendlyName);
        }
        boolean presentUuid = this.uuid != null;
        builder.append(presentUuid);
        if (presentUuid) {
            builder.append(this.uuid);
        }
        // A constant true stands for deviceType's presence because equals compares deviceType
        // regardless of its flag. Hashing the real flag could give devices that equals accepts
        // different hashes.
        builder.append(true);
        builder.append(this.deviceType);
        boolean presentExInfo = this.exInfo != null;
        builder.append(presentExInfo);
        if (presentExInfo) {
            builder.append(this.exInfo);
        }
        boolean presentRoutes = this.routes != null;
        builder.append(presentRoutes);
        if (presentRoutes) {
            builder.append(this.routes);
        }
        boolean presentAccountHint = this.accountHint != null;
        builder.append(presentAccountHint);
        if (presentAccountHint) {
            builder.append(this.accountHint);
        }
        boolean presentFamilyHint = this.familyHint != null;
        builder.append(presentFamilyHint);
        if (presentFamilyHint) {
            builder.append(this.familyHint);
        }
        boolean presentCdsId = this.cdsId != null;
        builder.append(presentCdsId);
        if (presentCdsId) {
            builder.append(this.cdsId);
        }
        // The value is hashed only when set, which matches equals ignoring unset versions.
        boolean isSetExtProtocolVersion = isSetExtProtocolVersion();
        builder.append(isSetExtProtocolVersion);
        if (isSetExtProtocolVersion) {
            builder.append(this.extProtocolVersion);
        }
        return builder.toHashCode();
    }

    @Override
    public int compareTo(Object otherObject) {
        // Objects of another class are ordered by class name. Passing null throws
        // NullPointerException from getClass.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        Device other = (Device) otherObject;
        // Each field is ordered first by presence, with absent before present, and then by value
        // when both are present. The first nonzero result is returned, so fields with lower ids
        // decide the order before later ones.
        boolean thisHasFriendlyName = this.friendlyName != null;
        boolean otherHasFriendlyName = other.friendlyName != null;
        int friendlyNameComparison = org.apache.thrift.TBaseHelper.compareTo(thisHasFriendlyName, otherHasFriendlyName);
        if (friendlyNameComparison != 0) {
            return friendlyNameComparison;
        }
        String thisFriendlyName = this.friendlyName;
        // Reaching this test means both sides agree on presence, so a null here means both are
        // null and the value comparison is skipped.
        if (!(thisFriendlyName == null || (friendlyNameComparison = org.apache.thrift.TBaseHelper.compareTo(thisFriendlyName, other.friendlyName)) == 0)) {
            return friendlyNameComparison;
        }
        boolean thisHasUuid = this.uuid != null;
        boolean otherHasUuid = other.uuid != null;
        int uuidComparison = org.apache.thrift.TBaseHelper.compareTo(thisHasUuid, otherHasUuid);
        if (uuidComparison != 0) {
            return uuidComparison;
        }
        String thisUuid = this.uuid;
        if (!(thisUuid == null || (uuidComparison = org.apache.thrift.TBaseHelper.compareTo(thisUuid, other.uuid)) == 0)) {
            return uuidComparison;
        }
        // Unlike equals, this step uses deviceType's presence flags, and the numbers are compared
        // only when this side's flag is set.
        int deviceTypeComparison = org.apache.thrift.TBaseHelper.compareTo(this.__isset_vector[0], other.__isset_vector[0]);
        if (deviceTypeComparison != 0) {
            return deviceTypeComparison;
        }
        if (this.__isset_vector[0] && (deviceTypeComparison = org.apache.thrift.TBaseHelper.compareTo(this.deviceType, other.deviceType)) != 0) {
            return deviceTypeComparison;
        }
        boolean thisHasExInfo = this.exInfo != null;
        boolean otherHasExInfo = other.exInfo != null;
        int exInfoComparison = org.apache.thrift.TBaseHelper.compareTo(thisHasExInfo, otherHasExInfo);
        if (exInfoComparison != 0) {
            return exInfoComparison;
        }
        ExtendedInfo extendedInfo = this.exInfo;
        if (!(extendedInfo == null || (exInfoComparison = extendedInfo.compareTo(other.exInfo)) == 0)) {
            return exInfoComparison;
        }
        boolean thisHasRoutes = this.routes != null;
        boolean otherHasRoutes = other.routes != null;
        int routesComparison = org.apache.thrift.TBaseHelper.compareTo(thisHasRoutes, otherHasRoutes);
        if (routesComparison != 0) {
            return routesComparison;
        }
        Map<String, Route> map = this.routes;
        // Maps are ordered by TBaseHelper's map comparison, which is reached only when both sides
        // have a map.
        if (!(map == null || (routesComparison = org.apache.thrift.TBaseHelper.compareTo((Map) map, (Map) other.routes)) == 0)) {
            return routesComparison;
        }
        boolean thisHasAccountHint = this.accountHint != null;
        boolean otherHasAccountHint = other.accountHint != null;
        int accountHintComparison = org.apache.thrift.TBaseHelper.compareTo(thisHasAccountHint, otherHasAccountHint);
        if (accountHintComparison != 0) {
            return accountHintComparison;
        }
        String thisAccountHint = this.accountHint;
        if (!(thisAccountHint == null || (accountHintComparison = org.apache.thrift.TBaseHelper.compareTo(thisAccountHint, other.accountHint)) == 0)) {
            return accountHintComparison;
        }
        boolean thisHasFamilyHint = this.familyHint != null;
        boolean otherHasFamilyHint = other.familyHint != null;
        int familyHintComparison = org.apache.thrift.TBaseHelper.compareTo(thisHasFamilyHint, otherHasFamilyHint);
        if (familyHintComparison != 0) {
            return familyHintComparison;
        }
        String thisFamilyHint = this.familyHint;
        if (!(thisFamilyHint == null || (familyHintComparison = org.apache.thrift.TBaseHelper.compareTo(thisFamilyHint, other.familyHint)) == 0)) {
            return familyHintComparison;
        }
        boolean thisHasCdsId = this.cdsId != null;
        boolean otherHasCdsId = other.cdsId != null;
        int cdsIdComparison = org.apache.thrift.TBaseHelper.compareTo(thisHasCdsId, otherHasCdsId);
        if (cdsIdComparison != 0) {
            return cdsIdComparison;
        }
        String thisCdsId = this.cdsId;
        if (!(thisCdsId == null || (cdsIdComparison = org.apache.thrift.TBaseHelper.compareTo(thisCdsId, other.cdsId)) == 0)) {
            return cdsIdComparison;
        }
        int extProtocolVersionComparison = org.apache.thrift.TBaseHelper.compareTo(this.__isset_vector[1], other.__isset_vector[1]);
        if (extProtocolVersionComparison != 0) {
            return extProtocolVersionComparison;
        }
        // Returns 0 when the flags match and either the version is unset or both numbers agree;
        // unset versions are never compared by value.
        if (!this.__isset_vector[1] || (extProtocolVersionComparison = org.apache.thrift.TBaseHelper.compareTo(this.extProtocolVersion, other.extProtocolVersion)) == 0) {
            return 0;
        }
        return extProtocolVersionComparison;
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
        // Fields may arrive in any order until a header of type 0, the stop marker that write
        // emits last. Fields missing from the stream keep whatever this object already held,
        // because read does not clear first, so call clear before reusing an instance.
        iprot.readStructBegin();
        while (true) {
            org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
            byte fieldType = field.type;
            if (fieldType == 0) {
                break;
            }
            short fieldId = field.id;
            // Each known id is accepted only with its expected wire type. A mismatched type or an
            // unknown id is passed over with TProtocolUtil.skip, so a stream with extra or
            // differently typed fields still parses.
            if (fieldId != 1) {
                // i serves only as the entry counter for the routes map below.
                int i = 0;
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                if (fieldId != 6) {
                                    if (fieldId != 7) {
                                        if (fieldId != 8) {
                                            if (fieldId != 9) {
                                                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, fieldType);
                                            } else if (fieldType == 8) {
                                                // Setting slot 1 makes a version received from the
                                                // wire count as present, so it survives a round trip
                                                // through write.
                                                this.extProtocolVersion = iprot.readI32();
                                                this.__isset_vector[1] = true;
                                            } else {
                                                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, fieldType);
                                            }
                                        } else if (fieldType == 11) {
                                            this.cdsId = iprot.readString();
                                        } else {
                                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, fieldType);
                                        }
                                    } else if (fieldType == 11) {
                                        this.familyHint = iprot.readString();
                                    } else {
                                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, fieldType);
                                    }
                                } else if (fieldType == 11) {
                                    this.accountHint = iprot.readString();
                                } else {
                                    org.apache.thrift.protocol.TProtocolUtil.skip(iprot, fieldType);
                                }
                            } else if (fieldType == 13) {
                                // The map header gives the entry count, and each entry is a string
                                // key followed by a nested Route struct read in place. Allocating
                                // twice the count keeps the map under HashMap's 0.75 load
                                // threshold: for 3 entries the capacity starts at 8 with a
                                // threshold of 6, so filling it never resizes. Any routes held
                                // before are replaced, not merged.
                                org.apache.thrift.protocol.TMap mapHeader = iprot.readMapBegin();
                                this.routes = new HashMap(mapHeader.size * 2);
                                while (i < mapHeader.size) {
                                    String key = iprot.readString();
                                    Route route = new Route();
                                    route.read(iprot);
                                    // A key repeated on the wire overwrites the earlier route.
                                    this.routes.put(key, route);
                                    i++;
                                }
                                iprot.readMapEnd();
                            } else {
                                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, fieldType);
                            }
                        } else if (fieldType == 12) {
                            // A fresh ExtendedInfo is created each time, so a nested struct never
                            // merges with one held before.
                            this.exInfo = new ExtendedInfo();
                            this.exInfo.read(iprot);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, fieldType);
                        }
                    } else if (fieldType == 8) {
                        this.deviceType = iprot.readI32();
                        this.__isset_vector[0] = true;
                    } else {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, fieldType);
                    }
                } else if (fieldType == 11) {
                    this.uuid = iprot.readString();
                } else {
                    org.apache.thrift.protocol.TProtocolUtil.skip(iprot, fieldType);
                }
            } else if (fieldType == 11) {
                this.friendlyName = iprot.readString();
            } else {
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, fieldType);
            }
            // Each field is closed even after a skip, so the protocol stays aligned for the next
            // header.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Runs after all fields are read, so any check placed in validate sees the fully decoded
        // record.
        validate();
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
        // Validation runs before anything is written, so a failure leaves the output untouched.
        validate();
        oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("Device"));
        // Null reference fields are left out of the stream entirely, and read then treats them as
        // absent.
        if (this.friendlyName != null) {
            oprot.writeFieldBegin(FRIENDLY_NAME_FIELD_DESC);
            oprot.writeString(this.friendlyName);
            oprot.writeFieldEnd();
        }
        if (this.uuid != null) {
            oprot.writeFieldBegin(UUID_FIELD_DESC);
            oprot.writeString(this.uuid);
            oprot.writeFieldEnd();
        }
        // deviceType is written whether or not its flag is set, so the receiver always gets field
        // 3 and its read marks it present.
        oprot.writeFieldBegin(DEVICE_TYPE_FIELD_DESC);
        oprot.writeI32(this.deviceType);
        oprot.writeFieldEnd();
        if (!(this.exInfo == null || this.exInfo == null)) {
            oprot.writeFieldBegin(EX_INFO_FIELD_DESC);
            this.exInfo.write(oprot);
            oprot.writeFieldEnd();
        }
        if (!(this.routes == null || this.routes == null)) {
            oprot.writeFieldBegin(ROUTES_FIELD_DESC);
            // The header declares string keys (11), struct values (12) and the entry count that
            // read uses to know how many pairs follow.
            oprot.writeMapBegin(new org.apache.thrift.protocol.TMap((byte) 11, (byte) 12, this.routes.size()));
            for (Map.Entry next : this.routes.entrySet()) {
                oprot.writeString((String) next.getKey());
                ((Route) next.getValue()).write(oprot);
            }
            oprot.writeMapEnd();
            oprot.writeFieldEnd();
        }
        if (!(this.accountHint == null || this.accountHint == null)) {
            oprot.writeFieldBegin(ACCOUNT_HINT_FIELD_DESC);
            oprot.writeString(this.accountHint);
            oprot.writeFieldEnd();
        }
        if (!(this.familyHint == null || this.familyHint == null)) {
            oprot.writeFieldBegin(FAMILY_HINT_FIELD_DESC);
            oprot.writeString(this.familyHint);
            oprot.writeFieldEnd();
        }
        if (!(this.cdsId == null || this.cdsId == null)) {
            oprot.writeFieldBegin(CDS_ID_FIELD_DESC);
            oprot.writeString(this.cdsId);
            oprot.writeFieldEnd();
        }
        // Field 9 is written only when its flag is set, whatever number is stored.
        if (isSetExtProtocolVersion()) {
            oprot.writeFieldBegin(EXT_PROTOCOL_VERSION_FIELD_DESC);
            oprot.writeI32(this.extProtocolVersion);
            oprot.writeFieldEnd();
        }
        // The stop marker ends the field list, and read's loop exits on it.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // The first three fields always appear, with a null printed as null. Each later field
        // appears only when present and brings its own separator, so no dangling commas occur. For
        // example, new Device("tv", "u1", 2) prints Device(friendlyName:tv, uuid:u1,
        // deviceType:2).
        StringBuffer stringBuffer = new StringBuffer("Device(");
        stringBuffer.append("friendlyName:");
        String friendlyNameValue = this.friendlyName;
        if (friendlyNameValue == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(friendlyNameValue);
        }
        stringBuffer.append(", ");
        stringBuffer.append("uuid:");
        String uuidValue = this.uuid;
        if (uuidValue == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(uuidValue);
        }
        stringBuffer.append(", ");
        stringBuffer.append("deviceType:");
        stringBuffer.append(this.deviceType);
        if (this.exInfo != null) {
            stringBuffer.append(", ");
            stringBuffer.append("exInfo:");
            ExtendedInfo extendedInfo = this.exInfo;
            if (extendedInfo == null) {
                stringBuffer.append("null");
            } else {
                stringBuffer.append((Object) extendedInfo);
            }
        }
        if (this.routes != null) {
            stringBuffer.append(", ");
            stringBuffer.append("routes:");
            Map<String, Route> map = this.routes;
            if (map == null) {
                stringBuffer.append("null");
            } else {
                stringBuffer.append((Object) map);
            }
        }
        if (this.accountHint != null) {
            stringBuffer.append(", ");
            stringBuffer.append("accountHint:");
            String accountHintValue = this.accountHint;
            if (accountHintValue == null) {
                stringBuffer.append("null");
            } else {
                stringBuffer.append(accountHintValue);
            }
        }
        if (this.familyHint != null) {
            stringBuffer.append(", ");
            stringBuffer.append("familyHint:");
            String familyHintValue = this.familyHint;
            if (familyHintValue == null) {
                stringBuffer.append("null");
            } else {
                stringBuffer.append(familyHintValue);
            }
        }
        if (this.cdsId != null) {
            stringBuffer.append(", ");
            stringBuffer.append("cdsId:");
            String cdsIdValue = this.cdsId;
            if (cdsIdValue == null) {
                stringBuffer.append("null");
            } else {
                stringBuffer.append(cdsIdValue);
            }
        }
        // The version appears only when its flag is set, matching write.
        if (isSetExtProtocolVersion()) {
            stringBuffer.append(", ");
            stringBuffer.append("extProtocolVersion:");
            stringBuffer.append(this.extProtocolVersion);
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }

    /**
     * read calls this after decoding and write calls it before encoding. Its body holds no checks,
     * so every combination of fields passes.
     */
    public void validate() throws org.apache.thrift.TException {
    }
}
