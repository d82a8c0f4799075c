/*
 * Thrift struct that describes one media item as three optional strings: source (field 1),
 * metadata (field 2) and extra (field 3). Values come in through the constructors, the setters,
 * direct assignment to the public fields, or read from a protocol stream. They go out through
 * write, which emits only the non-null fields in id order and then a STOP marker. Null is the only
 * marker of an unset field, and the is-set checks, equals, compareTo and toString all depend on
 * that.
 */
package com.amazon.cymeren.service.fling.media;

import java.io.Serializable;

import com.amazon.whisperplay.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class SimplePlayerMediaInfo implements TBase, Serializable {
    /**
     * All three descriptors use Thrift type 11 (STRING). The ids, not the order of declaration
     * here, identify the fields on the wire.
     */
    private static final TField EXTRA_FIELD_DESC = new TField("extra", (byte) 11, (short) 3);
    private static final TField METADATA_FIELD_DESC = new TField("metadata", (byte) 11, (short) 2);
    private static final TField SOURCE_FIELD_DESC = new TField("source", (byte) 11, (short) 1);
    /**
     * Assigning a public field directly has the same effect as its setter, since no separate
     * presence flags exist.
     */
    public String extra;
    public String metadata;
    public String source;

    public SimplePlayerMediaInfo() {
    }

    /**
     * Arguments come in the order source, metadata, extra, which differs from the field
     * declarations above. A null argument leaves that field unset.
     */
    public SimplePlayerMediaInfo(String source, String metadata, String extra) {
        this();
        this.source = source;
        this.metadata = metadata;
        this.extra = extra;
    }

    /**
     * Copies each field only when it is non-null; a fresh instance already starts with all three
     * null, so the result matches other field for field.
     */
    public SimplePlayerMediaInfo(SimplePlayerMediaInfo other) {
        String otherSource = other.source;
        if (otherSource != null) {
            this.source = otherSource;
        }
        String otherMetadata = other.metadata;
        if (otherMetadata != null) {
            this.metadata = otherMetadata;
        }
        String otherExtra = other.extra;
        if (otherExtra != null) {
            this.extra = otherExtra;
        }
    }

    /**
     * Strings are immutable, so sharing them through the copy constructor still leaves the copy
     * independent of this instance.
     */
    public SimplePlayerMediaInfo deepCopy() {
        return new SimplePlayerMediaInfo(this);
    }

    @Override
    public void clear() {
        this.source = null;
        this.metadata = null;
        this.extra = null;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void unsetSource() {
        this.source = null;
    }

    public boolean isSetSource() {
        return this.source != null;
    }

    /**
     * Presence follows from a non-null value, so true has no effect and only false clears source.
     */
    public void setSourceIsSet(boolean value) {
        if (!value) {
            this.source = null;
        }
    }

    public String getMetadata() {
        return this.metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public void unsetMetadata() {
        this.metadata = null;
    }

    public boolean isSetMetadata() {
        return this.metadata != null;
    }

    /**
     * Same rule as for source: only false has an effect, and it clears metadata.
     */
    public void setMetadataIsSet(boolean value) {
        if (!value) {
            this.metadata = null;
        }
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void unsetExtra() {
        this.extra = null;
    }

    public boolean isSetExtra() {
        return this.extra != null;
    }

    /**
     * Same rule as for source: only false has an effect, and it clears extra.
     */
    public void setExtraIsSet(boolean value) {
        if (!value) {
            this.extra = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof SimplePlayerMediaInfo) {
            return equals((SimplePlayerMediaInfo) that);
        }
        return false;
    }

    /**
     * Fields are checked in the order source, metadata, extra, and the first mismatch returns
     * false. Two fields match when both are null, or when both are non-null and equal. For
     * example, source "a" with a null extra does not equal source "a" with an empty extra.
     */
    public boolean equals(SimplePlayerMediaInfo that) {
        if (that == null) {
            return false;
        }
        String thisSource = this.source;
        boolean this_present_source = thisSource != null;
        String thatSource = that.source;
        boolean that_present_source = thatSource != null;
        if ((this_present_source || that_present_source) && (!this_present_source || !that_present_source || !thisSource.equals(thatSource))) {
            return false;
        }
        String thisMetadata = this.metadata;
        boolean this_present_metadata = thisMetadata != null;
        String thatMetadata = that.metadata;
        boolean that_present_metadata = thatMetadata != null;
        if ((this_present_metadata || that_present_metadata) && (!this_present_metadata || !that_present_metadata || !thisMetadata.equals(thatMetadata))) {
            return false;
        }
        String thisExtra = this.extra;
        boolean this_present_extra = thisExtra != null;
        String thatExtra = that.extra;
        boolean that_present_extra = thatExtra != null;
        if ((this_present_extra || that_present_extra) && (!this_present_extra || !that_present_extra || !thisExtra.equals(thatExtra))) {
            return false;
        }
        return true;
    }

    /**
     * Returns the same value for every instance, which keeps it consistent with equals for any
     * pair.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Differing classes are ordered by class name. Otherwise source, then metadata, then extra are
     * compared, each first by presence (unset sorts before set) and then by string value. For
     * example, an item with no source sorts before one with source "a", whatever their other
     * fields hold. otherObject must not be null.
     */
    @Override
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        SimplePlayerMediaInfo other = (SimplePlayerMediaInfo) otherObject;
        boolean thisPresent_source = this.source != null;
        boolean otherPresent_source = other.source != null;
        int lastComparison = TBaseHelper.compareTo(thisPresent_source, otherPresent_source);
        if (lastComparison != 0) {
            return lastComparison;
        }
        String thisSource = this.source;
        if (thisSource != null && (lastComparison = TBaseHelper.compareTo(thisSource, other.source)) != 0) {
            return lastComparison;
        }
        boolean thisPresent_metadata = this.metadata != null;
        boolean otherPresent_metadata = other.metadata != null;
        int lastComparison2 = TBaseHelper.compareTo(thisPresent_metadata, otherPresent_metadata);
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        String thisMetadata = this.metadata;
        if (thisMetadata != null && (lastComparison2 = TBaseHelper.compareTo(thisMetadata, other.metadata)) != 0) {
            return lastComparison2;
        }
        boolean thisPresent_extra = this.extra != null;
        boolean otherPresent_extra = other.extra != null;
        int lastComparison3 = TBaseHelper.compareTo(thisPresent_extra, otherPresent_extra);
        if (lastComparison3 != 0) {
            return lastComparison3;
        }
        String thisExtra = this.extra;
        if (thisExtra != null && (lastComparison3 = TBaseHelper.compareTo(thisExtra, other.extra)) != 0) {
            return lastComparison3;
        }
        return 0;
    }

    /**
     * Fields may arrive in any order. Each one is stored only when its id is 1, 2 or 3 and its
     * type is STRING; everything else is skipped. Reading stops at a STOP header (type 0). Fields
     * missing from the stream keep their earlier values, so call clear before reusing an instance.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            byte fieldType = field.type;
            if (fieldType == 0) {
                iprot.readStructEnd();
                validate();
                return;
            }
            short fieldId = field.id;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        TProtocolUtil.skip(iprot, fieldType);
                    } else if (fieldType == 11) {
                        this.extra = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, fieldType);
                    }
                } else if (fieldType == 11) {
                    this.metadata = iprot.readString();
                } else {
                    TProtocolUtil.skip(iprot, fieldType);
                }
            } else if (fieldType == 11) {
                this.source = iprot.readString();
            } else {
                TProtocolUtil.skip(iprot, fieldType);
            }
            iprot.readFieldEnd();
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // validate runs before anything is written, and again after read finishes; its body is
        // empty, so it rejects no combination of fields.
        validate();
        oprot.writeStructBegin(new TStruct("SimplePlayerMediaInfo"));
        // Null fields are left out rather than written empty, so a reader that starts from a
        // cleared instance sees them as unset.
        if (this.source != null) {
            oprot.writeFieldBegin(SOURCE_FIELD_DESC);
            oprot.writeString(this.source);
            oprot.writeFieldEnd();
        }
        if (this.metadata != null) {
            oprot.writeFieldBegin(METADATA_FIELD_DESC);
            oprot.writeString(this.metadata);
            oprot.writeFieldEnd();
        }
        if (this.extra != null) {
            oprot.writeFieldBegin(EXTRA_FIELD_DESC);
            oprot.writeString(this.extra);
            oprot.writeFieldEnd();
        }
        // This STOP marker is the type-0 header that ends the loop in read.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // For example, with only source "s" set this yields SimplePlayerMediaInfo(source:s,
        // metadata:null, extra:null).
        StringBuffer sb = new StringBuffer("SimplePlayerMediaInfo(");
        sb.append("source:");
        String thisSource = this.source;
        if (thisSource == null) {
            sb.append("null");
        } else {
            sb.append(thisSource);
        }
        sb.append(", ");
        sb.append("metadata:");
        String thisMetadata = this.metadata;
        if (thisMetadata == null) {
            sb.append("null");
        } else {
            sb.append(thisMetadata);
        }
        sb.append(", ");
        sb.append("extra:");
        String thisExtra = this.extra;
        if (thisExtra == null) {
            sb.append("null");
        } else {
            sb.append(thisExtra);
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}
