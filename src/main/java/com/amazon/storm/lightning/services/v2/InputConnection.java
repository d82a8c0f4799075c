/*
 * Data holder for an address string and a port, annotated with ThriftField ids 1 and 2, with the
 * port's isSetIndex pointing at slot 0 of __isset_vector. Address presence is its null check, but
 * port is a primitive, so whether it is set lives in that slot, which the port setters, clear,
 * compareTo and validate all use. validate requires both fields, and equality and ordering walk
 * the same two fields, address first.
 */
package com.amazon.storm.lightning.services.v2;

import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.protocol.TProtocolException;

public class InputConnection {
    private static final int __PORT_ISSET_ID = 0;
    @ThriftField(id = 1)
    public String address;
    @ThriftField(id = 2, isSetIndex = 0)
    public int port;
    /**
     * Only the port needs a flag, so the vector has a single slot.
     */
    private boolean[] __isset_vector = new boolean[1];

    public InputConnection(String address, int port) {
        this();
        this.address = address;
        this.port = port;
        // Marks the port present even when it is 0, so validate accepts a port of 0.
        this.__isset_vector[0] = true;
    }

    public InputConnection(InputConnection other) {
        // Uses a fresh array rather than sharing the source's, so setting the port on a copy
        // leaves the original's flag untouched.
        this.__isset_vector = new boolean[this.__isset_vector.length];
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        if (other.address != null) {
            this.address = other.address;
        }
        this.port = other.port;
    }

    public InputConnection deepCopy() {
        return new InputConnection(this);
    }

    /**
     * Drops the flag and zeroes the value, so a cleared object fails validate, starting with the
     * address check.
     */
    public void clear() {
        this.address = null;
        setPortIsSet(false);
        this.port = 0;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void unsetAddress() {
        this.address = null;
    }

    public boolean isSetAddress() {
        return this.address != null;
    }

    public void setAddressIsSet(boolean value) {
        if (!value) {
            this.address = null;
        }
    }

    public int getPort() {
        return this.port;
    }

    public void setPort(int port) {
        this.port = port;
        this.__isset_vector[0] = true;
    }

    public void unsetPort() {
        // Only drops the flag; the old port value stays and still shows in getPort, equals and
        // toString.
        this.__isset_vector[0] = false;
    }

    public boolean isSetPort() {
        return this.__isset_vector[0];
    }

    public void setPortIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof InputConnection) {
            return equals((InputConnection) that);
        }
        return false;
    }

    public boolean equals(InputConnection that) {
        if (that == null) {
            return false;
        }
        boolean this_present_address = this.address != null;
        boolean that_present_address = that.address != null;
        if (this_present_address || that_present_address) {
            if (!this_present_address || !that_present_address) {
                return false;
            }
            if (!this.address.equals(that.address)) {
                return false;
            }
        }
        // The port is compared by value alone, without its set flag, so an unset port and a port
        // set to 0 compare equal.
        if (this.port != that.port) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public int compareTo(Object other_) {
        if (getClass().equals(other_.getClass())) {
            InputConnection other = (InputConnection) other_;
            int lastComparison = TBaseHelper.compareTo(this.address != null, other.address != null);
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.address != null) {
                lastComparison = TBaseHelper.compareTo(this.address, other.address);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            // Unlike equals, ordering uses the flag: an unset port sorts before a set one, and
            // port values are compared only when both flags are set.
            lastComparison = TBaseHelper.compareTo(this.__isset_vector[0], other.__isset_vector[0]);
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.__isset_vector[0]) {
                lastComparison = TBaseHelper.compareTo(this.port, other.port);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            return 0;
        }
        return getClass().getName().compareTo(other_.getClass().getName());
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("LInputConnection(");
        sb.append("address:");
        if (this.address == null) {
            sb.append("null");
        } else {
            sb.append(this.address);
        }
        sb.append(", ");
        sb.append("port:");
        // Prints the port value even when its flag is unset.
        sb.append(this.port);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks the address before the port, so when both are missing only the address error is
     * reported.
     */
    public void validate() throws TException {
        if (this.address == null) {
            throw new TProtocolException("Required field 'address' is unset! Struct:" + toString());
        } else if (!this.__isset_vector[0]) {
            throw new TProtocolException("Required field 'port' is unset! Struct:" + toString());
        }
    }

    public InputConnection() {
    }
}
