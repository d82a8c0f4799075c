/*
 * Holds a Thrift struct made of a short version number and a string-to-string map, and converts it
 * to and from a Thrift protocol stream. read loops over incoming fields by id. It fills version
 * and marks it set, and replaces entries with a fresh map. write emits version every time, emits
 * entries only when non-null, then writes a stop marker. Whether version was assigned lives in a
 * one-slot boolean array, while entries counts as set whenever it is non-null. Copying, equality,
 * hashing and ordering all follow these two rules.
 */
package com.amazon.cymeren.service;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.amazon.whisperplay.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class Dictionary implements TBase, Serializable {
    /**
     * Field id 1 with Thrift type code 6 (i16); read checks this same id and type pair before
     * accepting a value.
     */
    private static final TField VERSION_FIELD_DESC = new TField("version", (byte) 6, (short) 1);
    /**
     * Field id 2 with Thrift type code 13 (map); write declares both key and value as type code 11
     * (string).
     */
    private static final TField ENTRIES_FIELD_DESC = new TField("entries", (byte) 13, (short) 2);
    private static final int __VERSION_ISSET_ID = 0;
    /**
     * Null means unset, and isSetEntries, write, equals and hashCode all rely on that.
     */
    public Map<String, String> entries;
    public short version;
    // isset id assignments
    private boolean[] __isset_vector = new boolean[1];

    public Dictionary() {
    }

    /**
     * Marks version as set at once; the entries map is kept by reference, not copied.
     */
    public Dictionary(short version, Map<String, String> entries) {
        this();
        this.version = version;
        setVersionIsSet(true);
        this.entries = entries;
    }

    /**
     * Copies the set flags first so that an unset version stays unset in the copy. Entries go into
     * a new HashMap, so later puts on either object don't reach the other, though the strings
     * themselves are shared.
     */
    public Dictionary(Dictionary other) {
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        this.version = other.version;
        if (other.entries != null) {
            HashMap hashMap = new HashMap();
            for (Map.Entry entry : other.entries.entrySet()) {
                hashMap.put((String) entry.getKey(), (String) entry.getValue());
            }
            this.entries = hashMap;
        }
    }

    public Dictionary deepCopy() {
        return new Dictionary(this);
    }

    /**
     * Returns the object to the state of a new instance: version 0 and unset, entries null.
     */
    public void clear() {
        setVersionIsSet(false);
        this.version = (short) 0;
        this.entries = null;
    }

    public short getVersion() {
        return this.version;
    }

    public void setVersion(short version) {
        this.version = version;
        setVersionIsSet(true);
    }

    /**
     * Only clears the flag; the stored number stays and getVersion still returns it.
     */
    public void unsetVersion() {
        this.__isset_vector[0] = false;
    }

    public boolean isSetVersion() {
        return this.__isset_vector[0];
    }

    public void setVersionIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public int getEntriesSize() {
        return this.entries == null ? 0 : this.entries.size();
    }

    /**
     * Creates the map lazily, so the first put on a fresh instance makes isSetEntries true.
     */
    public void putToEntries(String key, String val) {
        if (this.entries == null) {
            this.entries = new HashMap();
        }
        this.entries.put(key, val);
    }

    public Map<String, String> getEntries() {
        return this.entries;
    }

    public void setEntries(Map<String, String> entries) {
        this.entries = entries;
    }

    public void unsetEntries() {
        this.entries = null;
    }

    public boolean isSetEntries() {
        return this.entries != null;
    }

    /**
     * Passing true does nothing, because whether entries is set follows only from the map being
     * non-null.
     */
    public void setEntriesIsSet(boolean value) {
        if (!value) {
            this.entries = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof Dictionary) {
            return equals((Dictionary) that);
        }
        return false;
    }

    /**
     * Compares version by value, whatever its set flag says; entries match when both are null or
     * both maps are equal.
     */
    public boolean equals(Dictionary that) {
        if (that == null) {
            return false;
        }
        if (this.version != that.version) {
            return false;
        }
        boolean thisHasEntries = isSetEntries();
        boolean thatHasEntries = that.isSetEntries();
        return (!thisHasEntries && !thatHasEntries) || (thisHasEntries && thatHasEntries && this.entries.equals(that.entries));
    }

    @Override
    public int hashCode() {
        // The set flag for entries is appended before the map, so a null map and an empty map feed
        // different inputs to the builder.
        HashCodeBuilder builder = new HashCodeBuilder();
        builder.append(true);
        builder.append(this.version);
        boolean hasEntries = isSetEntries();
        builder.append(hasEntries);
        if (hasEntries) {
            builder.append(this.entries);
        }
        return builder.toHashCode();
    }

    @Override
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        Dictionary other = (Dictionary) otherObject;
        int compareTo = TBaseHelper.compareTo(this.__isset_vector[0], other.__isset_vector[0]);
        if (compareTo != 0) {
            return compareTo;
        }
        if (this.__isset_vector[0]) {
            compareTo = TBaseHelper.compareTo(this.version, other.version);
            if (compareTo != 0) {
                return compareTo;
            }
        }
        int compareTo2 = TBaseHelper.compareTo(isSetEntries(), other.isSetEntries());
        return compareTo2 != 0 ? compareTo2 : isSetEntries() ? TBaseHelper.compareTo(this.entries, other.entries) : 0;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField readFieldBegin = iprot.readFieldBegin();
            // Type 0 is the Thrift stop marker that ends the struct, so validate runs only after
            // every field has been consumed.
            if (readFieldBegin.type == (byte) 0) {
                iprot.readStructEnd();
                validate();
                return;
            }
            switch (readFieldBegin.id) {
                case (short) 1:
                    // A field with the right id but the wrong type is skipped rather than
                    // rejected, leaving version and its flag unchanged.
                    if (readFieldBegin.type != (byte) 6) {
                        TProtocolUtil.skip(iprot, readFieldBegin.type);
                        break;
                    }
                    this.version = iprot.readI16();
                    setVersionIsSet(true);
                    break;
                case (short) 2:
                    if (readFieldBegin.type != (byte) 13) {
                        TProtocolUtil.skip(iprot, readFieldBegin.type);
                        break;
                    }
                    TMap readMapBegin = iprot.readMapBegin();
                    // Builds a new map, so a read replaces any entries already held instead of
                    // merging into them.
                    this.entries = new HashMap();
                    for (int i = 0; i < readMapBegin.size; i++) {
                        String key = iprot.readString();
                        String val = iprot.readString();
                        this.entries.put(key, val);
                    }
                    iprot.readMapEnd();
                    break;
                default:
                    // Unknown field ids are skipped, so data carrying extra fields still reads.
                    TProtocolUtil.skip(iprot, readFieldBegin.type);
                    break;
            }
            iprot.readFieldEnd();
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(new TStruct("Dictionary"));
        // Version is written even when its flag is unset, so a reader always receives field 1.
        oprot.writeFieldBegin(VERSION_FIELD_DESC);
        oprot.writeI16(this.version);
        oprot.writeFieldEnd();
        if (this.entries != null) {
            oprot.writeFieldBegin(ENTRIES_FIELD_DESC);
            // The declared size must match the number of pairs written after it, because the
            // reader loops exactly that many times.
            oprot.writeMapBegin(new TMap((byte) 11, (byte) 11, this.entries.size()));
            for (Map.Entry entry : this.entries.entrySet()) {
                oprot.writeString((String) entry.getKey());
                oprot.writeString((String) entry.getValue());
            }
            oprot.writeMapEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // Prints the stored version even when it is unset, and prints the map through its own
        // toString.
        StringBuffer stringBuffer = new StringBuffer("Dictionary(");
        stringBuffer.append("version:");
        stringBuffer.append(this.version);
        stringBuffer.append(", ");
        stringBuffer.append("entries:");
        if (this.entries == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.entries);
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }

    /**
     * Contains no checks, so read and write accept any combination of fields.
     */
    public void validate() throws TException {
    }
}
