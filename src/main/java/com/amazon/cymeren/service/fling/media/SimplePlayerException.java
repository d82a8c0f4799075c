/*
 * Thrift exception struct that carries an optional error code and an optional text message.
 * Callers fill the two public fields through the constructors or setters. write serializes
 * whichever fields are non-null as field ids 1 and 2, and read rebuilds them from a protocol
 * stream, skipping anything it does not recognise. A field counts as unset exactly when it is
 * null, and equals, compareTo and toString all follow that rule.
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

public class SimplePlayerException extends Exception implements TBase, Serializable {
    /**
     * Field 1 uses Thrift type 8 (I32), which carries the error code's getValue.
     */
    private static final TField ERROR_FIELD_DESC = new TField("error", (byte) 8, (short) 1);
    /**
     * Field 2 uses Thrift type 11 (STRING).
     */
    private static final TField MESSAGE_FIELD_DESC = new TField("message", (byte) 11, (short) 2);
    public SimplePlayerErrorCode error;
    /**
     * The constructors never pass this to super, so Throwable's own detail message stays empty;
     * getMessage below returns this field instead.
     */
    public String message;

    public SimplePlayerException() {
    }

    public SimplePlayerException(SimplePlayerErrorCode error, String message) {
        this();
        this.error = error;
        this.message = message;
    }

    /**
     * Copies each field only when it is set. Strings are immutable and error codes are shared
     * constants, so the copy holds no mutable state in common with other.
     */
    public SimplePlayerException(SimplePlayerException other) {
        SimplePlayerErrorCode otherError = other.error;
        if (otherError != null) {
            this.error = otherError;
        }
        String otherMessage = other.message;
        if (otherMessage != null) {
            this.message = otherMessage;
        }
    }

    public SimplePlayerException deepCopy() {
        return new SimplePlayerException(this);
    }

    @Override
    public void clear() {
        this.error = null;
        this.message = null;
    }

    public SimplePlayerErrorCode getError() {
        return this.error;
    }

    public void setError(SimplePlayerErrorCode error) {
        this.error = error;
    }

    public void unsetError() {
        this.error = null;
    }

    public boolean isSetError() {
        return this.error != null;
    }

    /**
     * Presence is implied by a non-null value, so true has no effect and only false clears the
     * field.
     */
    public void setErrorIsSet(boolean value) {
        if (!value) {
            this.error = null;
        }
    }

    /**
     * Overrides Throwable.getMessage, so any code that asks this exception for its message
     * receives the struct field.
     */
    @Override
    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void unsetMessage() {
        this.message = null;
    }

    public boolean isSetMessage() {
        return this.message != null;
    }

    public void setMessageIsSet(boolean value) {
        if (!value) {
            this.message = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof SimplePlayerException) {
            return equals((SimplePlayerException) that);
        }
        return false;
    }

    /**
     * Two fields match when both are null, or when both are non-null and equal. For example,
     * ILLEGAL_STATE with a null message equals another ILLEGAL_STATE with a null message, but not
     * one whose message is an empty string.
     */
    public boolean equals(SimplePlayerException that) {
        if (that == null) {
            return false;
        }
        SimplePlayerErrorCode thisError = this.error;
        boolean this_present_error = thisError != null;
        SimplePlayerErrorCode thatError = that.error;
        boolean that_present_error = thatError != null;
        if ((this_present_error || that_present_error) && (!this_present_error || !that_present_error || !thisError.equals(thatError))) {
            return false;
        }
        String thisMessage = this.message;
        boolean this_present_message = thisMessage != null;
        String thatMessage = that.message;
        boolean that_present_message = thatMessage != null;
        if ((this_present_message || that_present_message) && (!this_present_message || !that_present_message || !thisMessage.equals(thatMessage))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Differing classes are ordered by class name. Otherwise the fields are compared in id order:
     * an unset field sorts before a set one, and two set fields are compared by value. otherObject
     * must not be null, because its class is read first.
     */
    @Override
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        SimplePlayerException other = (SimplePlayerException) otherObject;
        boolean thisPresent_error = this.error != null;
        boolean otherPresent_error = other.error != null;
        int lastComparison = TBaseHelper.compareTo(thisPresent_error, otherPresent_error);
        if (lastComparison != 0) {
            return lastComparison;
        }
        SimplePlayerErrorCode thisError = this.error;
        if (thisError != null && (lastComparison = TBaseHelper.compareTo(thisError, other.error)) != 0) {
            return lastComparison;
        }
        boolean thisPresent_message = this.message != null;
        boolean otherPresent_message = other.message != null;
        int lastComparison2 = TBaseHelper.compareTo(thisPresent_message, otherPresent_message);
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        String thisMessage = this.message;
        if (thisMessage != null && (lastComparison2 = TBaseHelper.compareTo(thisMessage, other.message)) != 0) {
            return lastComparison2;
        }
        return 0;
    }

    /**
     * Reads field headers until a STOP header (type 0). A field is kept only when both its id and
     * its type match, so an error sent as a string or an unknown id 3 is skipped rather than
     * failing. Fields missing from the stream keep their earlier values, so call clear first when
     * reusing an instance.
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
                    TProtocolUtil.skip(iprot, fieldType);
                } else if (fieldType == 11) {
                    this.message = iprot.readString();
                } else {
                    TProtocolUtil.skip(iprot, fieldType);
                }
            } else if (fieldType == 8) {
                // An error integer outside the known codes becomes null here, so the exception
                // reads back with no error set.
                this.error = SimplePlayerErrorCode.findByValue(iprot.readI32());
            } else {
                TProtocolUtil.skip(iprot, fieldType);
            }
            iprot.readFieldEnd();
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(new TStruct("SimplePlayerException"));
        // Null fields are left out entirely rather than written empty, so a reader sees them as
        // unset.
        if (this.error != null) {
            oprot.writeFieldBegin(ERROR_FIELD_DESC);
            oprot.writeI32(this.error.getValue());
            oprot.writeFieldEnd();
        }
        if (this.message != null) {
            oprot.writeFieldBegin(MESSAGE_FIELD_DESC);
            oprot.writeString(this.message);
            oprot.writeFieldEnd();
        }
        // This STOP marker is the type-0 header that ends the field loop in read.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // Unset fields print as null; for example, an error code with no message ends in
        // "message:null)".
        StringBuffer sb = new StringBuffer("SimplePlayerException(");
        sb.append("error:");
        SimplePlayerErrorCode thisError = this.error;
        if (thisError == null) {
            sb.append("null");
        } else {
            sb.append(thisError);
        }
        sb.append(", ");
        sb.append("message:");
        String thisMessage = this.message;
        if (thisMessage == null) {
            sb.append("null");
        } else {
            sb.append(thisMessage);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * write calls this before emitting anything and read calls it after the STOP header; its body
     * is empty, so neither step rejects any field combination.
     */
    public void validate() throws TException {
    }
}
