/*
 * Holds an initialization vector and an encrypted connection payload as two public byte arrays,
 * tagged with field ids 1 and 2. It does no protocol reading or writing itself. It offers
 * null-means-unset accessors, content-based equals and compareTo built on TBaseHelper's byte-array
 * helpers, a copying constructor, and validate, which requires both fields.
 */
package com.amazon.storm.lightning.services.v2;

import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;
import org.apache.thrift.protocol.TProtocolException;

public class EncryptedInputConnection
{
    /**
     * Getters and setters pass this array by reference, with no copy, so callers share its
     * storage.
     */
    @ThriftField(id=1)
    public byte[] initVector;

    @ThriftField(id=2)
    public byte[] connection;

    public EncryptedInputConnection()
    {
    }

    /**
     * Creates a new instance with all the required properties set to the specified values.
     */
    public EncryptedInputConnection(
            byte[] initVector,
            byte[] connection)
    {
        this();
        this.initVector = initVector;
        this.connection = connection;
    }

    /**
     * Deep copy constructor.  Creates a new instance by copying fields from an existing instance.
     */
    public EncryptedInputConnection(EncryptedInputConnection other) {
        // Allocates fresh arrays and copies every byte, so the new instance shares no storage with
        // other. Unset fields stay null.
        if (other.isSetInitVector()) {
            this.initVector = new byte[other.initVector.length];
            System.arraycopy(other.initVector, 0, this.initVector, 0, other.initVector.length);
        }
        if (other.isSetConnection()) {
            this.connection = new byte[other.connection.length];
            System.arraycopy(other.connection, 0, this.connection, 0, other.connection.length);
        }
    }

    public EncryptedInputConnection deepCopy() {
        return new EncryptedInputConnection(this);
    }

    public void clear()
    {
        initVector = null;
        connection = null;
    }

    public byte[] getInitVector() {
        return this.initVector;
    }

    public void setInitVector(byte[] initVector) {
        this.initVector = initVector;
    }

    public void unsetInitVector() {
        this.initVector = null;
    }

    /**
     * Returns true if field initVector is set (has been assigned a value) and false otherwise
     */
    public boolean isSetInitVector() {
        return this.initVector != null;
    }

    /**
     * Only false has an effect, because being set means only holding a non-null array.
     */
    public void setInitVectorIsSet(boolean value) {
        if (!value) {
            this.initVector = null;
        }
    }

    public byte[] getConnection()
    {
        return this.connection;
    }

    public void setConnection(byte[] connection) {
        this.connection = connection;
    }

    public void unsetConnection() {
        this.connection = null;
    }

    /**
     * Returns true if field connection is set (has been assigned a value) and false otherwise
     */
    public boolean isSetConnection()
    {
        return this.connection != null;
    }

    public void setConnectionIsSet(boolean value)
    {
        if (!value)
        {
            this.connection = null;
        }
    }

    public boolean equals(Object that)
    {
        if (that == null)
        {
            return false;
        }
        if (that instanceof EncryptedInputConnection)
        {
            return this.equals((EncryptedInputConnection) that);
        }
        return false;
    }

    /**
     * Compares contents, not array identity, through TBaseHelper. Two instances with both fields
     * null are equal.
     */
    public boolean equals(EncryptedInputConnection that)
    {
        if (that == null)
        {
            return false;
        }

        boolean this_present_initVector = this.initVector != null;
        boolean that_present_initVector = that.initVector != null;
        if (this_present_initVector || that_present_initVector)
        {
            if (!(this_present_initVector && that_present_initVector))
            {
                return false;
            }
            if (TBaseHelper.compareTo(this.initVector, that.initVector) != 0)
            {
                return false;
            }
        }

        boolean this_present_connection = this.connection != null;
        boolean that_present_connection = that.connection != null;
        if (this_present_connection || that_present_connection)
        {
            if (!(this_present_connection && that_present_connection))
            {
                return false;
            }
            if (TBaseHelper.compareTo(this.connection, that.connection) != 0)
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Takes Object and casts only after the exact-class check. A null argument throws
     * NullPointerException at getClass. Each field orders unset before set, and two set arrays
     * compare through TBaseHelper, which checks length before contents. So a 12-byte initVector
     * sorts before a 16-byte one whatever their bytes.
     */
    public int compareTo(Object otherObject)
    {
        if (!getClass().equals(otherObject.getClass()))
        {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        int lastComparison = 0;
        EncryptedInputConnection other = (EncryptedInputConnection)otherObject;

        lastComparison = TBaseHelper.compareTo(this.initVector != null, other.initVector != null);
        if (lastComparison != 0)
        {
            return lastComparison;
        }

        // The comparison result is assigned inside the condition, so it runs only when this
        // initVector is set. By then the presence check above has shown that other's initVector is
        // set too.
        if (this.initVector != null &&
                (lastComparison = TBaseHelper.compareTo(this.initVector, other.initVector)) != 0)
        {
            return lastComparison;
        }

        lastComparison = TBaseHelper.compareTo(this.connection != null, other.connection != null);
        if (lastComparison != 0)
        {
            return lastComparison;
        }

        if (this.connection != null &&
                (lastComparison = TBaseHelper.compareTo(this.connection, other.connection)) != 0)
        {
            return lastComparison;
        }

        return 0;
    }

    @Override
    public String toString()
    {
        StringBuilder toStringbuff = new StringBuilder();
        toStringbuff.append("LEncryptedInputConnection(");
        toStringbuff.append("initVector:");
        if (this.initVector == null)
        {
            toStringbuff.append("null");
        } else {
            // Wraps the array without copying so TBaseHelper's ByteBuffer formatter can print it.
            TBaseHelper.toString(java.nio.ByteBuffer.wrap(this.initVector), toStringbuff);
        }

        toStringbuff.append(", ");
        toStringbuff.append("connection:");
        if (this.connection == null)
        {
            toStringbuff.append("null");
        } else {
            TBaseHelper.toString(java.nio.ByteBuffer.wrap(this.connection), toStringbuff);
        }

        toStringbuff.append(")");
        return toStringbuff.toString();
    }

    /**
     * Checks initVector before connection, so with both unset the exception reports only
     * initVector.
     */
    public void validate()
            throws TException
    {
        if (this.initVector == null)
        {
            throw new TProtocolException(
                    "Required field 'initVector' is unset! Struct:" + toString());
        }
        if (this.connection == null)
        {
            throw new TProtocolException(
                    "Required field 'connection' is unset! Struct:" + toString());
        }
    }
}
