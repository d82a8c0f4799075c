/*
 * Holds a two-field record made of an int item type and a String id, which the ThriftField
 * annotations map to field ids 1 and 2. Whether the int has been assigned is kept in a one-slot
 * boolean vector, while the String counts as present whenever it is non-null. The constructors,
 * setters and clear keep that vector in step with the value. equals, hashCode and compareTo then
 * read either the vector or the null check to decide what to compare.
 */
package app.recording;

public class DvrItem implements Comparable {

    /**
     * Slot in __isset_vector for itemType; the annotation below passes the same index as
     * isSetIndex, so the two must change together.
     */
    private static final int __ITEMTYPE_ISSET_ID = 0;

    @com.amazon.whisperplay.thrift.ThriftField(id = 1, isSetIndex = __ITEMTYPE_ISSET_ID)
    public int itemType;

    @com.amazon.whisperplay.thrift.ThriftField(id = 2)
    public String id;
    // Tracks which primitive fields have been explicitly set
    private boolean[] __isset_vector;

    public DvrItem() {
        this.__isset_vector = new boolean[1];
    }

    /**
     * Marks itemType as set even when 0 is passed, so a zero built here sorts differently in
     * compareTo from the default constructor's unset zero.
     */
    public DvrItem(
            int itemType,
            String id) {
        this();
        this.itemType = itemType;
        this.__isset_vector[__ITEMTYPE_ISSET_ID] = true;
        this.id = id;
    }

    public DvrItem(DvrItem other) {
        this.__isset_vector = new boolean[1];
        // Copies the presence flag along with the value; both vectors have length 1, so the copy
        // cannot overrun.
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        this.itemType = other.itemType;
        if (other.id != null) {
            this.id = other.id;
        }
    }

    public DvrItem deepCopy() {
        return new DvrItem(this);
    }

    public void clear() {
        setItemTypeIsSet(false);
        this.itemType = 0;
        this.id = null;
    }

    public int getItemType() {
        return this.itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
        this.__isset_vector[__ITEMTYPE_ISSET_ID] = true;
    }

    /**
     * Clears only the flag: the old number stays in itemType, getItemType still returns it and
     * equals still compares it.
     */
    public void unsetItemType() {
        this.__isset_vector[__ITEMTYPE_ISSET_ID] = false;
    }

    public boolean isSetItemType() {
        return this.__isset_vector[__ITEMTYPE_ISSET_ID];
    }

    public void setItemTypeIsSet(boolean value) {
        this.__isset_vector[__ITEMTYPE_ISSET_ID] = value;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void unsetId() {
        this.id = null;
    }

    public boolean isSetId() {
        return this.id != null;
    }

    /**
     * Passing true has no effect, because presence of id is defined only by it being non-null.
     */
    public void setIdIsSet(boolean value) {
        if (!value) {
            this.id = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof DvrItem) {
            return this.equals((DvrItem) that);
        }
        return false;
    }

    /**
     * itemType is compared by value alone, whatever its flag says; id must be null on both sides
     * or equal by String.equals.
     */
    public boolean equals(DvrItem that) {
        if (that == null) {
            return false;
        }

        if (this.itemType != that.itemType) {
            return false;
        }

        boolean this_present_id = this.isSetId();
        boolean that_present_id = that.isSetId();
        if (this_present_id || that_present_id) {
            if (!(this_present_id && that_present_id)) {
                return false;
            }
            if (!this.id.equals(that.id)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();

        // The constant true takes the place an optional field's presence flag would fill, so the
        // hash, like equals, ignores whether itemType was set.
        builder.append(true);
        builder.append(itemType);

        boolean present_id = isSetId();
        builder.append(present_id);
        if (present_id)
            builder.append(id);

        return builder.toHashCode();
    }

    /**
     * Other classes are ordered by class name, and a null argument throws NullPointerException at
     * getClass. For each field an unset one sorts before a set one (false before true), and values
     * are compared only when both are set; e.g. itemType 5 set against itemType 2 unset gives a
     * positive result before the numbers are looked at.
     */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        DvrItem other = (DvrItem) otherObject;
        int lastComparison = 0;

        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetItemType(), other.isSetItemType());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetItemType()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.itemType, other.itemType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetId(), other.isSetId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetId()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.id, other.id);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("DVRItem(");

        sb.append("itemType:");
        sb.append(this.itemType);
        sb.append(", ");
        sb.append("id:");
        if (this.id == null) {
            sb.append("null");
        } else {
            sb.append(this.id);
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws org.apache.thrift.TException {
    }
}
