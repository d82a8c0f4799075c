/*
 * Holds the reply to a request for ongoing streaming sessions: an int result code plus an optional
 * list of OngoingStreamingItem values, each tagged with a ThriftField id. resultCode is a
 * primitive, so its presence is a flag in slot 0 of __isset_vector, while items counts as present
 * whenever it is non-null. The copy constructor and deepCopy rebuild the list element by element,
 * but the all-fields constructor and the setters keep the caller's list. equals, hashCode and
 * compareTo check the fields in id order, presence before value.
 */
package app.recording;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetOngoingStreamingSessionsResult {
    /**
     * isSetIndex 0 ties this field to slot 0 of __isset_vector, and the setters keep that flag in
     * step with the value.
     */
    @com.amazon.whisperplay.thrift.ThriftField(id = 1, isSetIndex = 0) public int resultCode;
    @com.amazon.whisperplay.thrift.ThriftField(id = 2) public List<OngoingStreamingItem> items;
    private static final int __RESULTCODE_ISSET_ID = 0;
    /**
     * Has one slot because resultCode is the only primitive field; a fresh instance starts false,
     * so resultCode reads 0 yet counts as unset.
     */
    private boolean[] __isset_vector;

    public GetOngoingStreamingSessionsResult() {
        this.__isset_vector = new boolean[1];
    }

    public GetOngoingStreamingSessionsResult(int resultCode2, List<OngoingStreamingItem> items2) {
        this();
        this.resultCode = resultCode2;
        this.__isset_vector[0] = true;
        // The list is stored by reference, so later changes the caller makes to it show through
        // this object.
        this.items = items2;
    }

    public GetOngoingStreamingSessionsResult(GetOngoingStreamingSessionsResult other) {
        this.__isset_vector = new boolean[1];
        // The presence flag is copied too, so copying an object whose resultCode was never set
        // gives an unset copy holding 0.
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        if (other.items != null) {
            List<OngoingStreamingItem> __this__items = new ArrayList<>();
            for (OngoingStreamingItem other_element : other.items) {
                // Each element goes through its own copy constructor, so the copy shares no item
                // objects with the original.
                __this__items.add(new OngoingStreamingItem(other_element));
            }
            this.items = __this__items;
        }
    }

    public GetOngoingStreamingSessionsResult deepCopy() {
        return new GetOngoingStreamingSessionsResult(this);
    }

    public void clear() {
        // Clearing only the flag would leave the old number readable through getResultCode, so the
        // value is also reset to 0.
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.items = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode2) {
        this.resultCode = resultCode2;
        this.__isset_vector[0] = true;
    }

    /**
     * Only the flag changes; getResultCode still returns the last value stored.
     */
    public void unsetResultCode() {
        this.__isset_vector[0] = false;
    }

    public boolean isSetResultCode() {
        return this.__isset_vector[0];
    }

    public void setResultCodeIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    /**
     * Returns 0 both for a null list and for an empty one; isSetItems tells the two apart.
     */
    public int getItemsSize() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    public Iterator<OngoingStreamingItem> getItemsIterator() {
        if (this.items == null) {
            // Callers get null rather than an empty iterator when the list is unset, so they must
            // check before iterating.
            return null;
        }
        return this.items.iterator();
    }

    public void addToItems(OngoingStreamingItem elem) {
        // The first add creates the list, which also makes isSetItems return true.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.add(elem);
    }

    public List<OngoingStreamingItem> getItems() {
        return this.items;
    }

    public void setItems(List<OngoingStreamingItem> items2) {
        this.items = items2;
    }

    public void unsetItems() {
        this.items = null;
    }

    public boolean isSetItems() {
        return this.items != null;
    }

    /**
     * Passing true does nothing because presence here just means non-null; only false clears the
     * list.
     */
    public void setItemsIsSet(boolean value) {
        if (!value) {
            this.items = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof GetOngoingStreamingSessionsResult) {
            return equals((GetOngoingStreamingSessionsResult) that);
        }
        return false;
    }

    public boolean equals(GetOngoingStreamingSessionsResult that) {
        if (that == null) {
            return false;
        }
        // The value is compared whether or not its flag is set, so an unset 0 equals a set 0.
        if (this.resultCode != that.resultCode) {
            return false;
        }
        boolean this_present_items = this.items != null;
        boolean that_present_items = that.items != null;
        // Two null lists are equal, but a null list and an empty list are not.
        if (this_present_items || that_present_items) {
            if (this_present_items && that_present_items && this.items.equals(that.items)) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        // The leading true and the presence flag before the list make a null list hash differently
        // from a present one.
        builder.append(true);
        builder.append(this.resultCode);
        boolean present_items = this.items != null;
        builder.append(present_items);
        if (present_items) {
            builder.append(this.items);
        }
        return builder.toHashCode();
    }

    public int compareTo(Object otherObject) {
        // otherObject must not be null because getClass is called on it; an object of another
        // class is ordered by class name.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        GetOngoingStreamingSessionsResult other = (GetOngoingStreamingSessionsResult) otherObject;
        // Boolean order puts an unset resultCode before a set one, and values are compared only
        // when both are set; set codes 5 and 3 give a positive result.
        int lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.__isset_vector[0], other.__isset_vector[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.__isset_vector[0] && (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.resultCode, other.resultCode)) != 0) {
            return lastComparison;
        }
        int lastComparison2 = org.apache.thrift.TBaseHelper.compareTo(this.items != null, other.items != null);
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        // If both lists are null, or they compare equal, the objects tie at 0.
        if (this.items == null || (lastComparison2 = org.apache.thrift.TBaseHelper.compareTo(this.items, other.items)) == 0) {
            return 0;
        }
        return lastComparison2;
    }

    @Override
    public String toString() {
        StringBuffer out = new StringBuffer("GetOngoingStreamingSessionsResult(");
        out.append("resultCode:");
        out.append(this.resultCode);
        out.append(", ");
        out.append("items:");
        if (this.items == null) {
            out.append("null");
        } else {
            out.append(this.items);
        }
        out.append(")");
        return out.toString();
    }

    /**
     * No field is required, so every state passes.
     */
    public void validate() throws org.apache.thrift.TException {
    }
}
