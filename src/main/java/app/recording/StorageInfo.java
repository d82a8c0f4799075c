/*
 * Describes storage as a version string plus a list of StorageMountInfo entries, exposed as
 * ThriftField ids 1 and 2. Both fields count as present only when non-null; the *IsSet(false)
 * methods clear them and *IsSet(true) does nothing. addToStorageMountInfo grows the list on
 * demand. The copy constructor rebuilds the list and copies each element through the
 * StorageMountInfo copy constructor. equals, hashCode and compareTo check presence first and then
 * compare the version string and the list in order.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StorageInfo {

    @ThriftField(id = 1)
    public String version;

    @ThriftField(id = 2)
    public List<StorageMountInfo> storageMountInfo;

    public StorageInfo() {
    }

    /**
     * Stores the given list reference, so the caller's later changes to that list are visible
     * here.
     */
    public StorageInfo(String version, List<StorageMountInfo> storageMountInfo) {
        this();
        this.version = version;
        this.storageMountInfo = storageMountInfo;
    }

    public StorageInfo(StorageInfo other) {
        if (other.isSetVersion()) {
            this.version = other.version;
        }
        if (other.isSetStorageMountInfo()) {
            // The copy gets a new ArrayList with the elements in the same order, each built by the
            // StorageMountInfo copy constructor. An empty source list yields an empty list, which
            // still counts as present.
            List<StorageMountInfo> __this__storageMountInfo = new ArrayList<>();
            for (StorageMountInfo other_element : other.storageMountInfo) {
                __this__storageMountInfo.add(new StorageMountInfo(other_element));
            }
            this.storageMountInfo = __this__storageMountInfo;
        }
    }

    public StorageInfo deepCopy() {
        return new StorageInfo(this);
    }

    /**
     * Leaves both fields absent; a later addToStorageMountInfo starts a new list.
     */
    public void clear() {
        this.version = null;
        this.storageMountInfo = null;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void unsetVersion() {
        this.version = null;
    }

    public boolean isSetVersion() {
        return this.version != null;
    }

    public void setVersionIsSet(boolean value) {
        if (!value) {
            this.version = null;
        }
    }

    /**
     * An absent list reports 0, like an empty one.
     */
    public int getStorageMountInfoSize() {
        List<StorageMountInfo> list = this.storageMountInfo;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Unlike the size getter, an absent list gives null rather than an empty iterator, so callers
     * must check before iterating.
     */
    public Iterator<StorageMountInfo> getStorageMountInfoIterator() {
        List<StorageMountInfo> list = this.storageMountInfo;
        if (list == null) {
            return null;
        }
        return list.iterator();
    }

    /**
     * Creates an ArrayList on first use and appends in call order. Duplicates are kept. If a list
     * was supplied through setStorageMountInfo, the element lands in that caller's list.
     */
    public void addToStorageMountInfo(StorageMountInfo elem) {
        if (this.storageMountInfo == null) {
            this.storageMountInfo = new ArrayList<>();
        }
        this.storageMountInfo.add(elem);
    }

    /**
     * Returns the live list, so edits through it change this object.
     */
    public List<StorageMountInfo> getStorageMountInfo() {
        return this.storageMountInfo;
    }

    public void setStorageMountInfo(List<StorageMountInfo> storageMountInfo) {
        this.storageMountInfo = storageMountInfo;
    }

    public void unsetStorageMountInfo() {
        this.storageMountInfo = null;
    }

    public boolean isSetStorageMountInfo() {
        return this.storageMountInfo != null;
    }

    public void setStorageMountInfoIsSet(boolean value) {
        if (!value) {
            this.storageMountInfo = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof StorageInfo) {
            return equals((StorageInfo) that);
        }
        return false;
    }

    public boolean equals(StorageInfo that) {
        if (that == null) {
            return false;
        }
        boolean this_present_version = isSetVersion();
        boolean that_present_version = that.isSetVersion();
        // Unequal when exactly one version is present or both differ; two absent versions pass.
        if ((this_present_version || that_present_version) && !(this_present_version && that_present_version && this.version.equals(that.version))) {
            return false;
        }
        boolean this_present_storageMountInfo = isSetStorageMountInfo();
        boolean that_present_storageMountInfo = that.isSetStorageMountInfo();
        if (this_present_storageMountInfo || that_present_storageMountInfo) {
            // List.equals pairs elements by position using StorageMountInfo.equals, so the same
            // elements in another order make the objects unequal. An empty list and a null one are
            // also unequal.
            return this_present_storageMountInfo && that_present_storageMountInfo && this.storageMountInfo.equals(that.storageMountInfo);
        }
        return true;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_version = isSetVersion();
        builder.append(present_version);
        if (present_version) {
            builder.append(this.version);
        }
        // The presence flag is hashed before the list, so null and present lists differ, in line
        // with equals.
        boolean present_storageMountInfo = isSetStorageMountInfo();
        builder.append(present_storageMountInfo);
        if (present_storageMountInfo) {
            builder.append(this.storageMountInfo);
        }
        return builder.toHashCode();
    }

    public int compareTo(Object other) {
        // A null argument throws at getClass. Other classes are ordered by class name.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;
        StorageInfo typedOther = (StorageInfo) other;
        int lastComparison2 = TBaseHelper.compareTo(isSetVersion(), typedOther.isSetVersion());
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        // Only reached when both versions have the same presence, so a set version here means the
        // other is set too.
        if (isSetVersion() && (lastComparison = TBaseHelper.compareTo(this.version, typedOther.version)) != 0) {
            return lastComparison;
        }
        int lastComparison3 = TBaseHelper.compareTo(isSetStorageMountInfo(), typedOther.isSetStorageMountInfo());
        if (lastComparison3 != 0) {
            return lastComparison3;
        }
        if (isSetStorageMountInfo()) {
            int lastComparison4 = TBaseHelper.compareTo(this.storageMountInfo, typedOther.storageMountInfo);
            if (lastComparison4 != 0) {
                return lastComparison4;
            }
        }
        return 0;
    }

    public void validate() throws TException {
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("StorageInfo(");
        sb.append("version:");
        if (this.version == null) {
            sb.append("null");
        } else {
            sb.append(this.version);
        }
        sb.append(", ");
        sb.append("storageMountInfo:");
        if (this.storageMountInfo == null) {
            sb.append("null");
        } else {
            // ArrayList's toString calls each element's toString, giving for example [a, b] for
            // two mounts.
            sb.append(this.storageMountInfo);
        }
        sb.append(")");
        return sb.toString();
    }
}
