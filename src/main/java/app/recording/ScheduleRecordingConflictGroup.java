/*
 * Wraps a list of DvrItem objects as a single Thrift field, number 1, and serves as the conflicts
 * argument type of RecordingService.scheduleRecording. The list counts as set whenever it is
 * non-null, so unset, clear and setConflictItemsIsSet(false) all just null it out. The copy
 * constructor and deepCopy duplicate each item, while the list constructor and setConflictItems
 * keep the caller's list by reference. equals, hashCode and compareTo each treat a null list as
 * absent and compare present lists by their elements.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScheduleRecordingConflictGroup implements Comparable {

    @ThriftField(id=1)
    public List<DvrItem> conflictItems;

    public ScheduleRecordingConflictGroup() {
    }

    public ScheduleRecordingConflictGroup(List<DvrItem> conflictItems) {
        this();
        this.conflictItems = conflictItems;
    }

    /**
     * Performs a deep copy on other.
     */
    public ScheduleRecordingConflictGroup(ScheduleRecordingConflictGroup other) {
        // A null list in other leaves this copy's list null. Otherwise each DvrItem is copied
        // through its copy constructor, so the two groups share no item objects.
        if (other.isSetConflictItems()) {
            List<DvrItem> newList = new ArrayList<DvrItem>();
            for (DvrItem otherListItem : other.conflictItems) {
                newList.add(new DvrItem(otherListItem));
            }
            this.conflictItems = newList;
        }
    }

    public ScheduleRecordingConflictGroup deepCopy() {
        return new ScheduleRecordingConflictGroup(this);
    }

    public void clear() {
        this.conflictItems = null;
    }

    public int getConflictItemsSize() {
        return (this.conflictItems == null) ? 0 : this.conflictItems.size();
    }

    public Iterator<DvrItem> getConflictItemsIterator() {
        // Returns null instead of an empty iterator when no list is set. getConflictItemsSize
        // returns 0 for both a null list and an empty one.
        return (this.conflictItems == null) ? null : this.conflictItems.iterator();
    }

    public void addToConflictItems(DvrItem elem) {
        // Creates the list lazily. Once a caller's list is installed, elements are appended to
        // that same list.
        if (this.conflictItems == null) {
            this.conflictItems = new ArrayList<DvrItem>();
        }
        this.conflictItems.add(elem);
    }

    public List<DvrItem> getConflictItems() {
        return this.conflictItems;
    }

    public void setConflictItems(List<DvrItem> conflictItems) {
        this.conflictItems = conflictItems;
    }

    public void unsetConflictItems() {
        this.conflictItems = null;
    }

    /** Returns true if field conflictItems is set (has been asigned a value) and false otherwise */
    public boolean isSetConflictItems() {
        return this.conflictItems != null;
    }

    public void setConflictItemsIsSet(boolean value) {
        // Passing true does nothing, because presence follows only from the list being non-null.
        if (!value) {
            this.conflictItems = null;
        }
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof ScheduleRecordingConflictGroup) {
            return this.equals((ScheduleRecordingConflictGroup)that);
        }
        return false;
    }

    public boolean equals(ScheduleRecordingConflictGroup that) {
        if (that == null) {
            return false;
        }

        boolean this_present_conflictItems = true && this.isSetConflictItems();
        boolean that_present_conflictItems = true && that.isSetConflictItems();
        // Two groups with null lists are equal. A null list and a non-null list, even an empty
        // one, are not.
        if (this_present_conflictItems || that_present_conflictItems) {
            if (!(this_present_conflictItems && that_present_conflictItems))
                return false;
            if (!this.conflictItems.equals(that.conflictItems))
                return false;
        }

        return true;
    }

    public int hashCode() {
        // Appends the presence flag before the list, keeping the hash consistent with equals when
        // one list is null and the other is empty.
        HashCodeBuilder bld = new HashCodeBuilder();

        boolean present_conflictItems = true && (isSetConflictItems());
        bld.append(present_conflictItems);
        if (present_conflictItems)
            bld.append(conflictItems);

        return bld.toHashCode();
    }

    public int compareTo(Object o) {
        // Objects of another class are ordered by comparing class names.
        if (!getClass().equals(o.getClass())) {
            return getClass().getName().compareTo(o.getClass().getName());
        }

        int lastComparison = 0;
        ScheduleRecordingConflictGroup typedOther = (ScheduleRecordingConflictGroup)o;

        // A group with no list sorts before one with a list, because false orders before true. Two
        // present lists are then compared through TBaseHelper.
        lastComparison = TBaseHelper.compareTo(isSetConflictItems(), typedOther.isSetConflictItems());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetConflictItems()) {
            lastComparison = TBaseHelper.compareTo(this.conflictItems, typedOther.conflictItems);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Performs no checks, so a group with a null list passes.
     */
    public void validate() throws TException {
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("ScheduleRecordingConflictGroup(");
        sb.append("conflictItems:");
        // A missing list prints as null, which keeps it distinct from an empty list, printed as
        // [].
        if (this.conflictItems == null) {
            sb.append("null");
        } else {
            sb.append(this.conflictItems);
        }
        sb.append(")");
        return sb.toString();
    }
}
