/*
 * Session is a serializable record of one data transfer: an int sessionId, a dataKey string, a
 * long totalBytes, a DeviceCallback dataExporter and an optional mimeType. Object fields count as
 * absent when null, while the two primitives track presence in a two-slot boolean vector, because
 * a primitive has no null to mark absence. read fills the fields from a Thrift protocol stream by
 * field id, and write emits them in id order followed by a stop marker. equals, hashCode and
 * compareTo each walk the fields in that same id order.
 */
package com.amazon.cymeren.service.data;

import com.amazon.cymeren.service.DeviceCallback;

import java.io.Serializable;

import com.amazon.whisperplay.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class Session
implements TBase,
Serializable {
    /**
     * Primitive field whose presence is tracked by slot 0 of __isset_vector, not by its value, so
     * a sessionId of 0 can still count as set.
     */
    public int sessionId;
    public String dataKey;
    /**
     * Presence is tracked by slot 1 of __isset_vector; the value itself is written by write
     * whether or not that slot is true.
     */
    public long totalBytes;
    public DeviceCallback dataExporter;
    public String mimeType;
    /**
     * Each descriptor pairs a field name with its Thrift type code and field id; the ids 1 to 5
     * and the type codes match the cases that read accepts.
     */
    private static final TField SESSION_ID_FIELD_DESC = new TField("sessionId", (byte)8, (short)1);
    private static final TField DATA_KEY_FIELD_DESC = new TField("dataKey", (byte)11, (short)2);
    private static final TField TOTAL_BYTES_FIELD_DESC = new TField("totalBytes", (byte)10, (short)3);
    private static final TField DATA_EXPORTER_FIELD_DESC = new TField("dataExporter", (byte)12, (short)4);
    private static final TField MIME_TYPE_FIELD_DESC = new TField("mimeType", (byte)11, (short)5);
    /**
     * Slot indexes into __isset_vector; the methods below index the vector with the literals 0 and
     * 1 rather than these names.
     */
    private static final int __SESSIONID_ISSET_ID = 0;
    private static final int __TOTALBYTES_ISSET_ID = 1;
    /**
     * Holds only the primitives' set flags, in the order sessionId, totalBytes; the object fields
     * rely on null for absence instead.
     */
    private boolean[] __isset_vector = new boolean[2];

    public Session() {
    }

    /**
     * Marks both primitives as set, so this constructor always produces an instance whose
     * sessionId and totalBytes take part in compareTo; mimeType is left null and so stays absent.
     */
    public Session(int sessionId, String dataKey, long totalBytes, DeviceCallback dataExporter) {
        this();
        this.sessionId = sessionId;
        this.__isset_vector[0] = true;
        this.dataKey = dataKey;
        this.totalBytes = totalBytes;
        this.__isset_vector[1] = true;
        this.dataExporter = dataExporter;
    }

    /**
     * A fresh flag array is built and copied so the copy's flags can change without affecting the
     * source; the strings are shared because they are immutable.
     */
    public Session(Session other) {
        this.__isset_vector = new boolean[2];
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        this.sessionId = other.sessionId;
        if (other.dataKey != null) {
            this.dataKey = other.dataKey;
        }
        this.totalBytes = other.totalBytes;
        if (other.dataExporter != null) {
            // Builds a new DeviceCallback from the source's, so the two Sessions do not hold the
            // same callback object.
            this.dataExporter = new DeviceCallback(other.dataExporter);
        }
        if (other.mimeType != null) {
            this.mimeType = other.mimeType;
        }
    }

    public Session deepCopy() {
        return new Session(this);
    }

    /**
     * Resets every field to its absent state, clearing both flags and zeroing the primitives so
     * that a cleared instance reads back as 0 and 0L.
     */
    public void clear() {
        this.setSessionIdIsSet(false);
        this.sessionId = 0;
        this.dataKey = null;
        this.setTotalBytesIsSet(false);
        this.totalBytes = 0L;
        this.dataExporter = null;
        this.mimeType = null;
    }

    public int getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
        this.__isset_vector[0] = true;
    }

    /**
     * Clears only the flag, so getSessionId keeps returning the old value and write still emits
     * it.
     */
    public void unsetSessionId() {
        this.__isset_vector[0] = false;
    }

    public boolean isSetSessionId() {
        return this.__isset_vector[0];
    }

    public void setSessionIdIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public String getDataKey() {
        return this.dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public void unsetDataKey() {
        this.dataKey = null;
    }

    public boolean isSetDataKey() {
        return this.dataKey != null;
    }

    /**
     * Passing true does nothing, because presence of dataKey is defined by a non-null value and
     * there is no value to supply here.
     */
    public void setDataKeyIsSet(boolean value) {
        if (!value) {
            this.dataKey = null;
        }
    }

    public long getTotalBytes() {
        return this.totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
        this.__isset_vector[1] = true;
    }

    /**
     * As with unsetSessionId, the stored number is left in place; only compareTo and
     * isSetTotalBytes observe the cleared flag.
     */
    public void unsetTotalBytes() {
        this.__isset_vector[1] = false;
    }

    public boolean isSetTotalBytes() {
        return this.__isset_vector[1];
    }

    public void setTotalBytesIsSet(boolean value) {
        this.__isset_vector[1] = value;
    }

    public DeviceCallback getDataExporter() {
        return this.dataExporter;
    }

    public void setDataExporter(DeviceCallback dataExporter) {
        this.dataExporter = dataExporter;
    }

    public void unsetDataExporter() {
        this.dataExporter = null;
    }

    public boolean isSetDataExporter() {
        return this.dataExporter != null;
    }

    /**
     * Passing true leaves the field untouched; only false has an effect, nulling the callback.
     */
    public void setDataExporterIsSet(boolean value) {
        if (!value) {
            this.dataExporter = null;
        }
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void unsetMimeType() {
        this.mimeType = null;
    }

    public boolean isSetMimeType() {
        return this.mimeType != null;
    }

    /**
     * Only false has an effect; with true the existing mimeType, null or not, stays as it is.
     */
    public void setMimeTypeIsSet(boolean value) {
        if (!value) {
            this.mimeType = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof Session) {
            return this.equals((Session)that);
        }
        return false;
    }

    /**
     * Primitives are compared by value alone and the isset flags are ignored; for each object
     * field, both null counts as equal, one null counts as unequal, and otherwise equals on the
     * values decides.
     */
    public boolean equals(Session that) {
        if (that == null) {
            return false;
        }
        if (this.sessionId != that.sessionId) {
            return false;
        }
        boolean thisPresent = this.dataKey != null;
        boolean thatPresent = that.dataKey != null;
        if ((thisPresent || thatPresent) && (!thisPresent || !thatPresent || !this.dataKey.equals(that.dataKey))) {
            return false;
        }
        if (this.totalBytes != that.totalBytes) {
            return false;
        }
        thisPresent = this.dataExporter != null;
        thatPresent = that.dataExporter != null;
        if ((thisPresent || thatPresent) && (!thisPresent || !thatPresent || !this.dataExporter.equals(that.dataExporter))) {
            return false;
        }
        thisPresent = this.mimeType != null;
        thatPresent = that.mimeType != null;
        if (thisPresent || thatPresent) {
            if (!thisPresent) return false;
            if (!thatPresent) return false;
            if (!this.mimeType.equals(that.mimeType)) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For each field a presence flag goes in before its value, and for the primitives that
        // flag is the constant true; this keeps the hash in step with equals, which also ignores
        // the isset flags.
        org.apache.commons.lang3.builder.HashCodeBuilder hashCodeBuilder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean present = true;
        hashCodeBuilder.append(present);
        hashCodeBuilder.append(this.sessionId);
        boolean optionalPresent = this.dataKey != null;
        hashCodeBuilder.append(optionalPresent);
        if (optionalPresent) {
            hashCodeBuilder.append(this.dataKey);
        }
        present = true;
        hashCodeBuilder.append(present);
        hashCodeBuilder.append(this.totalBytes);
        optionalPresent = this.dataExporter != null;
        hashCodeBuilder.append(optionalPresent);
        if (optionalPresent) {
            hashCodeBuilder.append(this.dataExporter);
        }
        optionalPresent = this.mimeType != null;
        hashCodeBuilder.append(optionalPresent);
        if (optionalPresent) {
            hashCodeBuilder.append(this.mimeType);
        }
        return hashCodeBuilder.toHashCode();
    }

    @Override
    public int compareTo(Object otherObject) {
        // Objects of different classes are ordered by their class names, so the cast below is
        // reached only for another Session.
        if (!this.getClass().equals(otherObject.getClass())) {
            return this.getClass().getName().compareTo(otherObject.getClass().getName());
        }
        Session other = (Session)otherObject;
        // For each field, presence is compared first; when presence differs that decides the
        // order, and the values are compared only when the field is present on both sides.
        int result = TBaseHelper.compareTo(this.__isset_vector[0], other.__isset_vector[0]);
        if (result != 0) {
            return result;
        }
        // When neither side has sessionId set, the values are skipped, so two instances differing
        // only in an unset sessionId compare as 0.
        if (this.__isset_vector[0] && (result = TBaseHelper.compareTo(this.sessionId, other.sessionId)) != 0) {
            return result;
        }
        boolean thisPresent = this.dataKey != null;
        boolean otherPresent = other.dataKey != null;
        result = TBaseHelper.compareTo(thisPresent, otherPresent);
        if (result != 0) {
            return result;
        }
        if (this.dataKey != null && (result = TBaseHelper.compareTo(this.dataKey, other.dataKey)) != 0) {
            return result;
        }
        result = TBaseHelper.compareTo(this.__isset_vector[1], other.__isset_vector[1]);
        if (result != 0) {
            return result;
        }
        if (this.__isset_vector[1] && (result = TBaseHelper.compareTo(this.totalBytes, other.totalBytes)) != 0) {
            return result;
        }
        thisPresent = this.dataExporter != null;
        otherPresent = other.dataExporter != null;
        result = TBaseHelper.compareTo(thisPresent, otherPresent);
        if (result != 0) {
            return result;
        }
        if (this.dataExporter != null && (result = this.dataExporter.compareTo(other.dataExporter)) != 0) {
            return result;
        }
        thisPresent = this.mimeType != null;
        otherPresent = other.mimeType != null;
        result = TBaseHelper.compareTo(thisPresent, otherPresent);
        if (result != 0) {
            return result;
        }
        if (this.mimeType != null && (result = TBaseHelper.compareTo(this.mimeType, other.mimeType)) != 0) {
            return result;
        }
        return 0;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        // The labelled block is left once readFieldBegin returns the stop field, type 0, which
        // ends the struct.
        block38 : {
            iprot.readStructBegin();
            while (true) {
                TField field;
                // Fields already on this instance are not cleared first, so any field missing from
                // the stream keeps whatever value it had before read.
                if ((field = iprot.readFieldBegin()).type == 0) break block38;
                switch (field.id) {
                    default: {
                        // Unknown field ids are skipped, so a stream that carries extra fields
                        // still reads without error.
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    case 1: {
                        // Type 8 pairs with readI32; a field with id 1 but a different type is
                        // skipped, leaving sessionId and its flag as they were.
                        if (field.type == 8) {
                            this.sessionId = iprot.readI32();
                            this.__isset_vector[0] = true;
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    case 2: {
                        if (field.type == 11) {
                            this.dataKey = iprot.readString();
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    case 3: {
                        // Type 10 pairs with readI64, and setting slot 1 here makes a value that
                        // was read count as present even when it is 0.
                        if (field.type == 10) {
                            this.totalBytes = iprot.readI64();
                            this.__isset_vector[1] = true;
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    case 4: {
                        if (field.type == 12) {
                            // A fresh DeviceCallback is created and told to read its own nested
                            // struct from the same protocol, consuming bytes up to that struct's
                            // end.
                            this.dataExporter = new DeviceCallback();
                            this.dataExporter.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    }
                    case 5: {
                        if (field.type == 11) {
                            this.mimeType = iprot.readString();
                            break;
                        }
                        TProtocolUtil.skip(iprot, field.type);
                    }
                }
                // Every field, whether read or skipped, is closed with readFieldEnd before the
                // loop reads the next header.
                iprot.readFieldEnd();
            }
        }
        iprot.readStructEnd();
        this.validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // Both primitives are written without checking their flags, so an unset sessionId or
        // totalBytes still goes out as its current value.
        this.validate();
        oprot.writeStructBegin(new TStruct("Session"));
        oprot.writeFieldBegin(SESSION_ID_FIELD_DESC);
        oprot.writeI32(this.sessionId);
        oprot.writeFieldEnd();
        // dataKey and dataExporter are written only when non-null, so a reader sees them as
        // missing and keeps its own prior values for them.
        if (this.dataKey != null) {
            oprot.writeFieldBegin(DATA_KEY_FIELD_DESC);
            oprot.writeString(this.dataKey);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(TOTAL_BYTES_FIELD_DESC);
        oprot.writeI64(this.totalBytes);
        oprot.writeFieldEnd();
        if (this.dataExporter != null) {
            oprot.writeFieldBegin(DATA_EXPORTER_FIELD_DESC);
            this.dataExporter.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.mimeType != null && this.mimeType != null) {
            oprot.writeFieldBegin(MIME_TYPE_FIELD_DESC);
            oprot.writeString(this.mimeType);
            oprot.writeFieldEnd();
        }
        // The stop marker is what ends the read loop on the other side; without it the reader
        // would treat the following bytes as another field header.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // The primitives, dataKey and dataExporter are always printed, with null shown as the word
        // null, while mimeType appears only when it is non-null.
        StringBuffer stringBuffer = new StringBuffer("Session(");
        stringBuffer.append("sessionId:");
        stringBuffer.append(this.sessionId);
        stringBuffer.append(", ");
        stringBuffer.append("dataKey:");
        if (this.dataKey == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.dataKey);
        }
        stringBuffer.append(", ");
        stringBuffer.append("totalBytes:");
        stringBuffer.append(this.totalBytes);
        stringBuffer.append(", ");
        stringBuffer.append("dataExporter:");
        if (this.dataExporter == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.dataExporter);
        }
        if (this.mimeType != null) {
            stringBuffer.append(", ");
            stringBuffer.append("mimeType:");
            if (this.mimeType == null) {
                stringBuffer.append("null");
            } else {
                stringBuffer.append(this.mimeType);
            }
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }

    /**
     * Called at the end of read and at the start of write; its body is empty, so any input is
     * accepted.
     */
    public void validate() throws TException {
    }
}
