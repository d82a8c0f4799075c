/*
 * Holds a Thrift struct with a list of feature strings, a server version, a force-upgrade flag and
 * a minimum client version. For the three primitive fields, presence is tracked in a boolean
 * vector whose slots are named in each field's @ThriftField isSetIndex. For the list, presence is
 * simply that it is non-null. Setters and the four-argument constructor mark fields present; the
 * unset methods clear only the flag, while clear also resets values. validate demands all four
 * fields, equals compares values, and compareTo orders first by presence and then by value.
 */
package com.amazon.storm.lightning.services.v2;

import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;
import org.apache.thrift.protocol.TProtocolException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeatureSupportInfo
{
    /**
     * Slots in __isset_vector, one per primitive field, since an int or boolean cannot be null to
     * signal absence.
     */
    private static final int __SERVERVERSION_ISSET_ID = 0;
    private static final int __FORCEUPGRADE_ISSET_ID = 1;
    private static final int __MINCLIENTVERSION_ISSET_ID = 2;
    /**
     * Has no isset slot; a null reference is what marks it unset.
     */
    @ThriftField(id = 1)
    public List<String> featureList;
    @ThriftField(id = 2, isSetIndex = __SERVERVERSION_ISSET_ID)
    public int serverVersion;
    @ThriftField(id = 3, isSetIndex = __FORCEUPGRADE_ISSET_ID)
    public boolean forceUpgrade;
    @ThriftField(id = 4, isSetIndex = __MINCLIENTVERSION_ISSET_ID)
    public int minClientVersion;
    /**
     * Its length of 3 matches slots 0 to 2, and the copy constructor allocates the same size.
     */
    private boolean[] __isset_vector = new boolean[3];

    public FeatureSupportInfo()
    {
    }

    /**
     * All three primitive flags are set even for 0 or false arguments, so only a null featureList
     * can make validate fail afterwards.
     */
    public FeatureSupportInfo(List<String> featureList, int serverVersion,
            boolean forceUpgrade, int minClientVersion)
    {
        this();
        this.featureList = featureList;
        this.serverVersion = serverVersion;
        this.__isset_vector[__SERVERVERSION_ISSET_ID] = true;
        this.forceUpgrade = forceUpgrade;
        this.__isset_vector[__FORCEUPGRADE_ISSET_ID] = true;
        this.minClientVersion = minClientVersion;
        this.__isset_vector[__MINCLIENTVERSION_ISSET_ID] = true;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public FeatureSupportInfo(FeatureSupportInfo other)
    {
        // Copying the flags lets the copy report the same presence as the source.
        __isset_vector = new boolean[3];
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0,
                other.__isset_vector.length);
        if (other.featureList != null)
        {
            // A fresh list means later adds or removes on either object leave the other alone; the
            // String elements themselves are shared.
            List __this__featureList = new ArrayList();
            for (String other_element : other.featureList)
            {
                __this__featureList.add(other_element);
            }
            this.featureList = __this__featureList;
        }
        // Primitive values are copied whatever their flags say.
        this.serverVersion = other.serverVersion;
        this.forceUpgrade = other.forceUpgrade;
        this.minClientVersion = other.minClientVersion;
    }

    public FeatureSupportInfo deepCopy()
    {
        return new FeatureSupportInfo(this);
    }

    /**
     * Resets both flags and values to Java defaults, so a cleared instance equals one made by the
     * no-argument constructor.
     */
    public void clear()
    {
        this.featureList = null;
        setServerVersionIsSet(false);
        this.serverVersion = 0;
        setForceUpgradeIsSet(false);
        this.forceUpgrade = false;
        setMinClientVersionIsSet(false);
        this.minClientVersion = 0;
    }

    public int getFeatureListSize()
    {
        // A null list reports size 0, so callers need no null check here.
        return (this.featureList == null) ? 0 : this.featureList.size();
    }

    public Iterator<String> getFeatureListIterator()
    {
        // Unlike getFeatureListSize, this returns null rather than an empty iterator when the list
        // is unset.
        return (this.featureList == null) ? null : this.featureList.iterator();
    }

    public void addToFeatureList(String elem)
    {
        // Creating the list on first add also makes the field count as set.
        if (this.featureList == null)
        {
            this.featureList = new ArrayList();
        }
        this.featureList.add(elem);
    }

    public List<String> getFeatureList()
    {
        // Returns the live list, so changes made through it show up in this object.
        return this.featureList;
    }

    public void setFeatureList(List<String> featureList)
    {
        this.featureList = featureList;
    }

    public void unsetFeatureList()
    {
        this.featureList = null;
    }

    /** Returns true if field featureList is set (has been asigned a value) and false otherwise */
    public boolean isSetFeatureList()
    {
        return this.featureList != null;
    }

    /**
     * Passing true does nothing; only assigning a non-null list marks this field set.
     */
    public void setFeatureListIsSet(boolean value)
    {
        if (!value)
        {
            this.featureList = null;
        }
    }

    public int getServerVersion()
    {
        return this.serverVersion;
    }

    public void setServerVersion(int serverVersion)
    {
        this.serverVersion = serverVersion;
        this.__isset_vector[__SERVERVERSION_ISSET_ID] = true;
    }

    /**
     * Only the flag is cleared; the old value stays and still shows in equals and toString.
     */
    public void unsetServerVersion()
    {
        this.__isset_vector[__SERVERVERSION_ISSET_ID] = false;
    }

    /** Returns true if field serverVersion is set (has been asigned a value) and false otherwise */
    public boolean isSetServerVersion()
    {
        return this.__isset_vector[__SERVERVERSION_ISSET_ID];
    }

    public void setServerVersionIsSet(boolean value)
    {
        this.__isset_vector[__SERVERVERSION_ISSET_ID] = value;
    }

    public boolean isForceUpgrade()
    {
        return this.forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade)
    {
        this.forceUpgrade = forceUpgrade;
        this.__isset_vector[__FORCEUPGRADE_ISSET_ID] = true;
    }

    public void unsetForceUpgrade()
    {
        this.__isset_vector[__FORCEUPGRADE_ISSET_ID] = false;
    }

    /** Returns true if field forceUpgrade is set (has been asigned a value) and false otherwise */
    public boolean isSetForceUpgrade()
    {
        return this.__isset_vector[__FORCEUPGRADE_ISSET_ID];
    }

    public void setForceUpgradeIsSet(boolean value)
    {
        this.__isset_vector[__FORCEUPGRADE_ISSET_ID] = value;
    }

    public int getMinClientVersion()
    {
        return this.minClientVersion;
    }

    public void setMinClientVersion(int minClientVersion)
    {
        this.minClientVersion = minClientVersion;
        this.__isset_vector[__MINCLIENTVERSION_ISSET_ID] = true;
    }

    public void unsetMinClientVersion()
    {
        this.__isset_vector[__MINCLIENTVERSION_ISSET_ID] = false;
    }

    /** Returns true if field minClientVersion is set (has been asigned a value) and false otherwise */
    public boolean isSetMinClientVersion()
    {
        return this.__isset_vector[__MINCLIENTVERSION_ISSET_ID];
    }

    public void setMinClientVersionIsSet(boolean value)
    {
        this.__isset_vector[__MINCLIENTVERSION_ISSET_ID] = value;
    }

    @Override
    public boolean equals(Object that)
    {
        if (that == null)
        {
            return false;
        }
        if (that instanceof FeatureSupportInfo)
        {
            return this.equals((FeatureSupportInfo)that);
        }
        return false;
    }

    /**
     * The list is compared by presence and then List.equals, but the primitives only by value, so
     * an unset serverVersion of 0 equals a set serverVersion of 0.
     */
    public boolean equals(FeatureSupportInfo that)
    {
        if (that == null)
        {
            return false;
        }
        boolean this_present_featureList = true && this.isSetFeatureList();
        boolean that_present_featureList = true && that.isSetFeatureList();
        if (this_present_featureList || that_present_featureList)
        {
            // Exactly one side has a list, for example null against an empty list, so they differ.
            if (!(this_present_featureList && that_present_featureList))
            {
                return false;
            }
            if (!this.featureList.equals(that.featureList))
            {
                return false;
            }
        }
        if (!(this.serverVersion == that.serverVersion))
            return false;
        if (!(this.forceUpgrade == that.forceUpgrade))
            return false;
        if (!(this.minClientVersion == that.minClientVersion))
            return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        // Every instance hashes to 0, which keeps hashing consistent with equals, but all
        // instances collide in hash-based collections.
        return 0;
    }

    /**
     * Throws NullPointerException on a null argument via getClass. For another class it orders by
     * class name; otherwise it walks the fields in id order and returns the first non-zero result.
     */
    public int compareTo(Object otherObject)
    {
        if (!getClass().equals(otherObject.getClass()))
        {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        int lastComparison = 0;
        FeatureSupportInfo typedOther = (FeatureSupportInfo)otherObject;
        // Comparing the presence flags first orders an unset field before a set one, so values are
        // compared only when both sides have the field.
        lastComparison = TBaseHelper.compareTo(isSetFeatureList(), typedOther.isSetFeatureList());
        if (lastComparison != 0)
        {
            return lastComparison;
        }
        if (isSetFeatureList())
        {
            lastComparison = TBaseHelper.compareTo(this.featureList, typedOther.featureList);
            if (lastComparison != 0)
            {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetServerVersion(), typedOther.isSetServerVersion());
        if (lastComparison != 0)
        {
            return lastComparison;
        }
        // The values are compared only when both sides are set, because the presence check above
        // already returned on any mismatch.
        if (isSetServerVersion())
        {
            lastComparison = TBaseHelper.compareTo(this.serverVersion, typedOther.serverVersion);
            if (lastComparison != 0)
            {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetForceUpgrade(), typedOther.isSetForceUpgrade());
        if (lastComparison != 0)
        {
            return lastComparison;
        }
        if (isSetForceUpgrade())
        {
            lastComparison = TBaseHelper.compareTo(this.forceUpgrade, typedOther.forceUpgrade);
            if (lastComparison != 0)
            {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetMinClientVersion(), typedOther.isSetMinClientVersion());
        if (lastComparison != 0)
        {
            return lastComparison;
        }
        if (isSetMinClientVersion())
        {
            lastComparison = TBaseHelper.compareTo(this.minClientVersion, typedOther.minClientVersion);
            if (lastComparison != 0)
            {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public String toString()
    {
        // Raw values are printed even when unset, for example
        // LFeatureSupportInfo(featureList:null, serverVersion:0, forceUpgrade:false,
        // minClientVersion:0) after clear.
        StringBuffer buffer = new StringBuffer("LFeatureSupportInfo(");
        buffer.append("featureList:");
        if (this.featureList == null)
        {
            buffer.append("null");
        }
        else
        {
            buffer.append(this.featureList);
        }
        buffer.append(", ");
        buffer.append("serverVersion:");
        buffer.append(this.serverVersion);
        buffer.append(", ");
        buffer.append("forceUpgrade:");
        buffer.append(this.forceUpgrade);
        buffer.append(", ");
        buffer.append("minClientVersion:");
        buffer.append(this.minClientVersion);
        buffer.append(")");
        return buffer.toString();
    }

    /**
     * Checks the fields in id order and throws for the first missing one, putting toString in the
     * message to show the whole struct.
     */
    public void validate() throws TException
    {
        // An empty list passes this check; only null counts as missing.
        if (this.featureList == null)
        {
            throw new TProtocolException("Required field 'featureList' is unset! Struct:" + toString());
        }
        if (! this.__isset_vector[__SERVERVERSION_ISSET_ID])
        {
            throw new TProtocolException("Required field 'serverVersion' is unset! Struct:" + toString());
        }
        if (! this.__isset_vector[__FORCEUPGRADE_ISSET_ID])
        {
            throw new TProtocolException("Required field 'forceUpgrade' is unset! Struct:" + toString());
        }
        if (! this.__isset_vector[__MINCLIENTVERSION_ISSET_ID])
        {
            throw new TProtocolException("Required field 'minClientVersion' is unset! Struct:" + toString());
        }
    }
}
