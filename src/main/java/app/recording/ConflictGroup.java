/*
 * Holds one group of DVR items that clash with one another, together with a flag telling whether
 * any of them may be canceled, as a Thrift-style structure with field ids 1 and 2. Because
 * isCancellable is a primitive and cannot be null, whether it has been set is kept in a one-slot
 * boolean array. The list counts as present simply when it is non-null. The accessors, copy
 * constructor, equals, hashCode, compareTo and toString all rely on these two presence rules.
 */
package app.recording;

import java.util.List;

/*
 * ConflictGroup represents a group of DVR items that conflict with each other, and signals
 * whether any of the items in the group may be canceled.
 */
public class ConflictGroup implements Comparable

{
    // ConflictGroup signals whether any of the following dvrItems may be canceled
    @com.amazon.whisperplay.thrift.ThriftField(
            id = 1,
            isSetIndex = __ISCANCELLABLE_ISSET_ID)
    public boolean isCancellable;

    //  conflictItems is a list that represents group of Dvr items that conflict with each other
    @com.amazon.whisperplay.thrift.ThriftField(
            id = 2)
    public List<DvrItem> conflictItems;

    /**
     * Slot 0 records whether isCancellable was explicitly assigned; it starts false, so a
     * default-constructed group reports the flag as unset even though its value reads false.
     */
    private boolean[] __isset_vector = new boolean[1];
    private static final int __ISCANCELLABLE_ISSET_ID = 0;


    public boolean isIsCancellable()
    {
        return isCancellable;
    }

    public void setIsCancellable(boolean value)
    {
        this.isCancellable = value;
        // Index 0 here is the same slot as __ISCANCELLABLE_ISSET_ID.
        this.__isset_vector[0] = true;
    }

    public void unsetIsCancellable()
    {
        // Only the presence bit is cleared; isCancellable keeps its last value, which equals,
        // hashCode and toString still read.
        this.__isset_vector[__ISCANCELLABLE_ISSET_ID] = false;
    }

    public boolean isSetIsCancellable()
    {
        return this.__isset_vector[__ISCANCELLABLE_ISSET_ID];
    }

    public void setIsCancellableIsSet(boolean value)
    {
        this.__isset_vector[__ISCANCELLABLE_ISSET_ID] = value;
    }


    public int getConflictItemsSize()
    {
        // A null list counts as size 0, so size alone cannot tell an absent list from an empty
        // one.
        return (this.conflictItems == null) ? 0 : this.conflictItems.size();
    }

    public java.util.Iterator<DvrItem> getConflictItemsIterator()
    {
        // Unlike the size getter, this returns null rather than an empty iterator when the list is
        // absent, so callers must check for null.
        return (this.conflictItems == null) ? null : this.conflictItems.iterator();
    }

    public void addToConflictItems(DvrItem elem)
    {
        // The list is created on the first add, so adding to a group built with the no-argument
        // constructor works and from then on marks the list as set.
        if (this.conflictItems == null)
        {
            this.conflictItems = new java.util.ArrayList<DvrItem>();
        }
        this.conflictItems.add(elem);
    }

    public List<DvrItem> getConflictItems()
    {
        return conflictItems;
    }

    public void setConflictItems(List<DvrItem> value)
    {
        // The caller's list is stored by reference, so later changes made through either reference
        // are visible to both.
        this.conflictItems = value;
    }

    public void unsetConflictItems()
    {
        this.conflictItems = null;
    }

    public boolean isSetConflictItems()
    {
        return this.conflictItems != null;
    }

    public void setConflictItemsIsSet(boolean value)
    {
        // Passing true does nothing, because the list is present exactly when it is non-null.
        if (!value)
        {
            this.conflictItems = null;
        }
    }

    public ConflictGroup()
    {
        super();
    }

    public ConflictGroup(boolean isCancellable, List<DvrItem> conflictItems)
    {
        this();
        this.isCancellable = isCancellable;
        // The flag is marked as set here; the list still counts as absent if the argument is null.
        this.__isset_vector[__ISCANCELLABLE_ISSET_ID] = true;
        this.conflictItems = conflictItems;
    }

    public ConflictGroup(ConflictGroup other)
    {
        this.__isset_vector = new boolean[1];
        // The presence bits are copied into a fresh array so the copy and the source do not share
        // flag state.
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        this.isCancellable = other.isCancellable;
        if (other.isSetConflictItems())
        {
            java.util.ArrayList<DvrItem> __this__conflictItems =
                    new java.util.ArrayList<DvrItem>();
            for (DvrItem other_element : other.conflictItems)
            {
                // Each item is copied through the DvrItem copy constructor, so the new group holds
                // its own item objects rather than the source's.
                __this__conflictItems.add(new DvrItem(other_element));
            }
            this.conflictItems = __this__conflictItems;
        }
    }

    public ConflictGroup deepCopy()
    {
        return new ConflictGroup(this);
    }

    public void clear()
    {
        // Clears the presence bit and resets the value, returning the group to the same state as
        // the no-argument constructor.
        setIsCancellableIsSet(false);
        this.isCancellable = false;
        this.conflictItems = null;
    }

    @Override
    public boolean equals(Object that)
    {
        if (that == null)
        {
            return false;
        }
        if (that instanceof ConflictGroup)
        {
            return this.equals((ConflictGroup)that);
        }
        return false;
    }

    public boolean equals(ConflictGroup that)
    {
        if (that == null)
        {
            return false;
        }
        // The flag values are compared directly, without their presence bits, so an unset false
        // and a set false count as equal.
        if (this.isCancellable != that.isCancellable)
        {
            return false;
        }
        boolean this_present_conflictItems = this.isSetConflictItems();
        boolean that_present_conflictItems = that.isSetConflictItems();
        // The lists match when both are absent, differ when only one is present, and otherwise are
        // compared with List.equals, element by element in order.
        if (this_present_conflictItems || that_present_conflictItems)
        {
            if (!(this_present_conflictItems && that_present_conflictItems))
            {
                return false;
            }
            if (!this.conflictItems.equals(that.conflictItems))
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        org.apache.commons.lang3.builder.HashCodeBuilder builder =
                new org.apache.commons.lang3.builder.HashCodeBuilder();
        org.apache.commons.lang3.builder.HashCodeBuilder __this___conflictItems = builder;
        // A constant true is appended before isCancellable, and the list's presence before the
        // list itself, so groups equal under equals feed identical inputs to the builder.
        __this___conflictItems.append(true);
        __this___conflictItems.append(isCancellable);
        __this___conflictItems.append(this.isSetConflictItems());
        if (this.isSetConflictItems())
        {
            __this___conflictItems.append(conflictItems);
        }
        return builder.toHashCode();
    }

    public int compareTo(Object other)
    {
        // Objects of another class are ordered by class name; a null argument throws
        // NullPointerException from getClass.
        if (!getClass().equals(other.getClass()))
        {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;
        ConflictGroup __this___conflictItems = this;
        ConflictGroup __other___conflictItems = (ConflictGroup)other;

        // Fields are compared in order: the isCancellable presence bit (unset before set), then
        // its value only when set, then list presence, then the lists; the first nonzero result
        // wins. Example: a group whose flag is unset sorts before one whose flag is set to false.
        lastComparison = org.apache.thrift.TBaseHelper.
                compareTo(__this___conflictItems.__isset_vector[__ISCANCELLABLE_ISSET_ID],
                        __other___conflictItems.__isset_vector[__ISCANCELLABLE_ISSET_ID]);
        if (lastComparison != 0)
        {
            return lastComparison;
        }
        // Only this side's bit is checked, because the previous step has already returned unless
        // both bits are equal.
        if (__this___conflictItems.__isset_vector[__ISCANCELLABLE_ISSET_ID])
        {
            lastComparison = org.apache.thrift.TBaseHelper.
                    compareTo(__this___conflictItems.isCancellable, __other___conflictItems.isCancellable);
            if (lastComparison != 0)
            {
                return lastComparison;
            }
        }

        lastComparison = org.apache.thrift.TBaseHelper.
                compareTo(__this___conflictItems.isSetConflictItems(),
                        __other___conflictItems.isSetConflictItems());
        if (lastComparison != 0)
        {
            return lastComparison;
        }
        if (__this___conflictItems.isSetConflictItems())
        {
            // TBaseHelper compares the list sizes first and then the elements pairwise in order.
            lastComparison = org.apache.thrift.TBaseHelper.
                    compareTo(__this___conflictItems.conflictItems,
                            __other___conflictItems.conflictItems);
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
        StringBuffer sb = new StringBuffer("ConflictGroup(");

        sb.append("isCancellable:");
        // The flag value is printed even when its presence bit is clear.
        sb.append(this.isCancellable);
        sb.append(", ");

        sb.append("conflictItems:");
        if (this.conflictItems == null)
        {
            sb.append("null");
        }
        else
        {
            sb.append(this.conflictItems);
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * The body is empty, so it never throws, even when the list is null.
     */
    public void validate() throws org.apache.thrift.TException


    {
    }

}
