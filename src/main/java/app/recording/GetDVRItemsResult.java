/*
 * Holds the reply to a DVR item query: an integer result code and a list of DvrItem objects,
 * mapped as Thrift fields 1 and 2. Because resultCode is a primitive, a one-slot boolean array
 * records whether it was assigned, while items counts as present whenever it is non-null. The copy
 * constructor and deepCopy duplicate each item, but the value constructor and setItems keep the
 * caller's list by reference. equals and hashCode ignore the resultCode flag, while compareTo
 * orders by it.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetDVRItemsResult {
    /**
     * Slot 0 records whether resultCode was assigned, since an int field cannot be null. The value
     * constructor and setResultCode write it, and isSetIndex=0 on the field below points at the
     * same slot.
     */
    private boolean[] __isset_vector = new boolean[1];
    private static final int __RESULTCODE_ISSET_ID = 0;

    @ThriftField(id=1, isSetIndex=0)
    public int resultCode;

    @ThriftField(id=2)
    public List<DvrItem> items;

    public GetDVRItemsResult() {
    }

    public GetDVRItemsResult(int resultCode, List<DvrItem> items) {
        this();
        this.resultCode = resultCode;
        // Marks resultCode as set even when the value is 0. items is stored as given, so a null
        // list leaves it unset.
        this.__isset_vector[__RESULTCODE_ISSET_ID] = true;
        this.items = items;
    }

    /**
     * Performs a deep copy on other.
     */
    public GetDVRItemsResult(GetDVRItemsResult other) {
        __isset_vector = new boolean[1];
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        // Each DvrItem goes through its copy constructor, so later changes to the copy's items do
        // not reach the source. A null list stays null.
        if (other.isSetItems()) {
            List<DvrItem> newList = new ArrayList<DvrItem>();
            for (DvrItem otherListItem : other.items) {
                newList.add(new DvrItem(otherListItem));
            }
            this.items = newList;
        }
    }

    public GetDVRItemsResult deepCopy() {
        return new GetDVRItemsResult(this);
    }

    public void clear() {
        // After clear, isSetResultCode returns false and getResultCode returns 0.
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.items = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        this.__isset_vector[__RESULTCODE_ISSET_ID] = true;
    }

    public void unsetResultCode() {
        // Only the flag is cleared, so getResultCode still returns the old value.
        this.__isset_vector[__RESULTCODE_ISSET_ID] = false;
    }

    /** Returns true if field resultCode is set (has been asigned a value) and false otherwise */
    public boolean isSetResultCode() {
        return this.__isset_vector[__RESULTCODE_ISSET_ID];
    }

    public void setResultCodeIsSet(boolean value) {
        this.__isset_vector[__RESULTCODE_ISSET_ID] = value;
    }

    public int getItemsSize() {
        return (this.items == null) ? 0 : this.items.size();
    }

    public Iterator<DvrItem> getItemsIterator() {
        // Returns null rather than an empty iterator when items is unset, so callers must check
        // for it. getItemsSize returns 0 for both a null list and an empty one.
        return (this.items == null) ? null : this.items.iterator();
    }

    public void addToItems(DvrItem elem) {
        // Creates the list on the first add. If the list came from setItems or the constructor,
        // the element goes into that caller-owned list.
        if (this.items == null) {
            this.items = new ArrayList<DvrItem>();
        }
        this.items.add(elem);
    }

    public List<DvrItem> getItems() {
        return this.items;
    }

    public void setItems(List<DvrItem> items) {
        this.items = items;
    }

    public void unsetItems() {
        this.items = null;
    }

    /** Returns true if field items is set (has been asigned a value) and false otherwise */
    public boolean isSetItems() {
        return this.items != null;
    }

    public void setItemsIsSet(boolean value) {
        // Passing true has no effect, because presence of items comes only from the list being
        // non-null.
        if (!value) {
            this.items = null;
        }
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof GetDVRItemsResult) {
            return this.equals((GetDVRItemsResult)that);
        }
        return false;
    }

    public boolean equals(GetDVRItemsResult that) {
        if (that == null) {
            return false;
        }

        // resultCode is always treated as present, so its flag is ignored. A fresh object and one
        // given setResultCode(0) compare equal.
        boolean this_present_resultCode = true;
        boolean that_present_resultCode = true;
        if (this_present_resultCode || that_present_resultCode) {
            if (!(this_present_resultCode && that_present_resultCode))
                return false;
            if (this.resultCode != that.resultCode)
                return false;
        }

        boolean this_present_items = true && this.isSetItems();
        boolean that_present_items = true && that.isSetItems();
        // Two null lists are equal and exactly one null list is unequal. Otherwise List.equals
        // compares the lists element by element.
        if (this_present_items || that_present_items) {
            if (!(this_present_items && that_present_items))
                return false;
            if (!this.items.equals(that.items))
                return false;
        }

        return true;
    }

    public int hashCode() {
        // Mirrors equals by not hashing the resultCode flag, so equal objects get equal hash
        // codes.
        HashCodeBuilder bld = new HashCodeBuilder();

        boolean present_resultCode = true;
        bld.append(present_resultCode);
        if (present_resultCode)
            bld.append(resultCode);

        boolean present_items = true && (isSetItems());
        bld.append(present_items);
        if (present_items)
            bld.append(items);

        return bld.toHashCode();
    }

    public int compareTo(Object o) {
        // Objects of another class are ordered by comparing class names.
        if (!getClass().equals(o.getClass())) {
            return getClass().getName().compareTo(o.getClass().getName());
        }

        int lastComparison = 0;
        GetDVRItemsResult typedOther = (GetDVRItemsResult)o;

        // Unlike equals, the flag matters here: an unset resultCode sorts before a set one, since
        // false orders before true.
        lastComparison = TBaseHelper.compareTo(isSetResultCode(), typedOther.isSetResultCode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetResultCode()) {
            lastComparison = TBaseHelper.compareTo(this.resultCode, typedOther.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetItems(), typedOther.isSetItems());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetItems()) {
            lastComparison = TBaseHelper.compareTo(this.items, typedOther.items);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public void validate() throws TException {
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("GetDVRItemsResult(");
        sb.append("resultCode:");
        // Prints resultCode even when its flag is unset.
        sb.append(this.resultCode);
        sb.append(", ");
        sb.append("items:");
        if (this.items == null) {
            sb.append("null");
        } else {
            sb.append(this.items);
        }
        sb.append(")");
        return sb.toString();
    }
}
