/*
 * Carries a single text message as a checked exception, declared with Thrift field id 1 so it can
 * be thrown from the remote calls in LightningService. The copy, presence, equality, ordering and
 * string helpers all work on that one field.
 */
package com.amazon.storm.lightning.services.v2;

import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;
import org.apache.thrift.TBaseHelper;

public class LightningException extends Exception {
    @ThriftField(id=1)
    public String message;

    public LightningException() {
    }

    /**
     * The message goes only into this class's field and is not passed to the Exception
     * constructor, so Throwable's own detail message stays null.
     */
    public LightningException(String message) {
        this();
        this.message = message;
    }

    /**
     * Copies only the message; the stack trace and cause of the other exception are not carried
     * over.
     */
    public LightningException(LightningException other) {
        if (other.message != null) {
            this.message = other.message;
        }
    }

    public LightningException deepCopy() {
        return new LightningException(this);
    }

    public void clear() {
        this.message = null;
    }

    /**
     * Overrides Throwable.getMessage to return the Thrift field, so callers see the value set
     * through the constructor or setMessage.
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

    public boolean isSetMessage() {
        return this.message != null;
    }

    public void setMessageIsSet(boolean value) {
        if (!value) {
            this.message = null;
        }
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof LightningException) {
            return equals((LightningException) that);
        }
        return false;
    }

    /**
     * Two exceptions are equal when both messages are null or both are equal strings; a null and a
     * non-null message differ.
     */
    public boolean equals(LightningException that) {
        if (that == null) {
            return false;
        }
        boolean this_present_message = (this.message != null) ? true : false;
        boolean that_present_message = (that.message != null) ? true : false;
        if ((this_present_message || that_present_message)
                && !(this_present_message && that_present_message && this.message.equals(that.message))) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return 0;
    }

    /**
     * Takes Object rather than the class type. An argument of another class is ordered by class
     * name; within this class a null message sorts before a non-null one, and otherwise the
     * messages compare as strings.
     */
    public int compareTo(Object otherObject) {
        if (!(getClass().equals(otherObject.getClass()))) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        int lastComparison = 0;
        LightningException other = (LightningException) otherObject;
        lastComparison =
                TBaseHelper.compareTo((this.message != null) ? true : false, (other.message != null) ? true : false);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.message != null) {
            lastComparison = TBaseHelper.compareTo(this.message, other.message);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("LightningException(");
        sb.append("message:");
        if (this.message == null) {
            sb.append("null");
        } else {
            sb.append(this.message);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Nothing is required here, so validation always passes.
     */
    public void validate() throws TException {
    }
}
