/*
 * Carries an install service error as a Thrift struct, so it can be thrown in Java and also read
 * from or written to a TProtocol. Its two optional string fields are message, with field id 1, and
 * trace, with id 2, and each counts as set exactly when it is non-null. The setters, unsetters,
 * equals, compareTo and toString all follow that rule. read fills the fields from a stream, write
 * emits only the set ones, and both call the empty validate.
 */
package com.amazon.calbedor.service.install;

import java.io.Serializable;

import com.amazon.whisperplay.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/***
 * An InstallException is an exception returned when an error is returned from
 * an install service method.
 *
 */

public class InstallException extends Exception implements TBase,
        Serializable {
    // field type 11 is a string
    private static final TField MESSAGE_FIELD_DESC = new TField("message",
            (byte) 11, (short) 1);
    /**
     * Id 2 here and id 1 above must match the case labels in read, so that a written exception
     * reads back with the same fields.
     */
    private static final TField TRACE_FIELD_DESC = new TField("trace",
            (byte) 11, (short) 2);

    public InstallException() {
    }

    /**
     * this() runs the empty constructor, so Throwable's own message stays unset; getMessage below
     * returns this field instead.
     */
    public InstallException(String message) {
        this();
        this.message = message;
    }

    /**
     * Copies the field references; a null field in the source leaves this one null too, since the
     * new object starts with both fields null.
     */
    public InstallException(InstallException that) {
        if (that.message != null) {
            this.message = that.message;
        }
        if (that.trace != null) {
            this.trace = that.trace;
        }
    }

    public InstallException deepCopy() {
        return new InstallException(this);
    }

    public void clear() {
        this.message = null;
        this.trace = null;
    }

    // message - The error message string
    public String message;

    // trace - The error's stack trace.
    public String trace;

    /**
     * Overrides Throwable.getMessage, so the text comes from the public message field, including
     * values set by read or setMessage.
     */
    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void unsetMessage() {
        this.message = null;
    }

    // Returns true if field message is set (has been assigned a value) and
    // false otherwise
    public boolean isSetMessage() {
        return this.message != null;
    }

    /**
     * Presence is the non-null value itself, so passing true changes nothing and passing false
     * clears the field.
     */
    public void setMessageIsSet(boolean value) {
        if (!value) {
            this.message = null;
        }
    }

    public String getTrace() {
        return this.trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public void unsetTrace() {
        this.trace = null;
    }

    // Returns true if field trace is set (has been assigned a value) and false
    // otherwise
    public boolean isSetTrace() {
        return this.trace != null;
    }

    public void setTraceIsSet(boolean value) {
        if (!value) {
            this.trace = null;
        }
    }

    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof InstallException)
            return this.equals((InstallException) that);
        return false;
    }

    public boolean equals(InstallException that) {
        if (that == null)
            return false;

        // Each field must be either unset in both objects or set and equal in both; for example
        // message "x" with no trace equals another "x" with no trace, but not one whose trace is
        // set.
        boolean this_present_message = true && this.isSetMessage();
        boolean that_present_message = true && that.isSetMessage();
        if (this_present_message || that_present_message) {
            if (!(this_present_message && that_present_message))
                return false;
            if (!this.message.equals(that.message))
                return false;
        }

        boolean this_present_trace = true && this.isSetTrace();
        boolean that_present_trace = true && that.isSetTrace();
        if (this_present_trace || that_present_trace) {
            if (!(this_present_trace && that_present_trace))
                return false;
            if (!this.trace.equals(that.trace))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Every instance returns 0, so instances that are equal by the methods above also share a
        // hash code.
        return 0;
    }

    public int compareTo(Object other) {
        // An object of another class is ordered by class name. For two InstallExceptions, message
        // presence is compared first, then message text, then trace presence and trace text, and
        // the first non-zero result wins.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        InstallException typedOther = (InstallException) other;

        lastComparison = TBaseHelper.compareTo(isSetMessage(),
                typedOther.isSetMessage());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetMessage()) {
            lastComparison = TBaseHelper.compareTo(this.message,
                    typedOther.message);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetTrace(),
                typedOther.isSetTrace());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTrace()) {
            lastComparison = TBaseHelper.compareTo(this.trace, typedOther.trace);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public void read(TProtocol iprot) throws TException {
        TField field;
        iprot.readStructBegin();
        while (true) {
            // Fields are read until the stop field; a known id with a non-string type, and any
            // unknown id, is skipped, so extra fields from the peer do not break decoding.
            field = iprot.readFieldBegin();
            // field type 0 marks the end of the struct
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
                case 1: // MESSAGE
                    if (field.type == 11) {
                        this.message = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2: // TRACE
                    if (field.type == 11) {
                        this.trace = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        validate();
    }

    public void write(TProtocol oprot) throws TException {
        validate();

        oprot.writeStructBegin(new TStruct("InstallException"));
        // Only non-null fields are written, so an unset field reads back as null; the stop field
        // closes the struct for read's loop.
        if (this.message != null) {
            oprot.writeFieldBegin(MESSAGE_FIELD_DESC);
            oprot.writeString(this.message);
            oprot.writeFieldEnd();
        }
        if (this.trace != null) {
            if (this.trace != null) {
                oprot.writeFieldBegin(TRACE_FIELD_DESC);
                oprot.writeString(this.trace);
                oprot.writeFieldEnd();
            }
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("InstallException(");
        sb.append("message:");
        if (this.message == null) {
            sb.append("null");
        } else {
            sb.append(this.message);
        }
        // message is always printed, as null when unset, while trace appears only when set.
        if (isSetTrace()) {
            sb.append(", ");
            sb.append("trace:");
            if (this.trace == null) {
                sb.append("null");
            } else {
                sb.append(this.trace);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
        // no required fields to check
    }
}
