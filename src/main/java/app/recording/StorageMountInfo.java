/*
 * Describes one mount: a storage node id, a mount point path, and total and free space as long
 * values, tagged with ThriftField ids 1 to 4. The two strings count as set when non-null, while
 * the two longs have presence flags in a two-slot boolean vector at the isSetIndex positions 0 and
 * 1. The four-argument constructor and the long setters raise those flags, and clear lowers them.
 * Equality and hashing compare the longs by value alone, while compareTo orders field by field in
 * id order, by presence and then by value.
 */
package app.recording;

/**
 * Implements the raw Comparable interface, so compareTo takes Object and casts only after checking
 * that the classes match.
 */
public class StorageMountInfo implements Comparable {
  public StorageMountInfo(String storageNodeId, String mountPoint, long totalSpace, long freeSpace) {
    // Delegating to the no-argument constructor lets the field initializers create the flag vector
    // before the fields below are assigned.
    this();
    this.storageNodeId = storageNodeId;
    this.mountPoint = mountPoint;
    this.totalSpace = totalSpace;
    // Only the longs need explicit flags; the strings count as set just by being non-null, so
    // passing null for either leaves it unset.
    setTotalSpaceIsSet(true);
    this.freeSpace = freeSpace;
    setFreeSpaceIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public StorageMountInfo(StorageMountInfo other) {
    // A fresh two-slot array is made before copying, so flags are never shared with the source.
    __isset_vector = new boolean[2];
    System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
    if (other.isSetStorageNodeId()) {
      this.storageNodeId = other.storageNodeId;
    }
    if (other.isSetMountPoint()) {
      this.mountPoint = other.mountPoint;
    }
    // The longs are copied unconditionally; whether they count as set comes from the copied flags,
    // not from these values.
    this.totalSpace = other.totalSpace;
    this.freeSpace = other.freeSpace;
  }

  public StorageMountInfo deepCopy() {
    return new StorageMountInfo(this);
  }

  /**
   * Afterwards every field reads as unset and both longs return 0, the same state as a newly built
   * instance.
   */
  public void clear() {
    this.storageNodeId = null;
    this.mountPoint = null;
    setTotalSpaceIsSet(false);
    this.totalSpace = 0;
    setFreeSpaceIsSet(false);
    this.freeSpace = 0;
  }

  public String getStorageNodeId() {
    return this.storageNodeId;
  }

  public void setStorageNodeId(String storageNodeId) {
    this.storageNodeId = storageNodeId;
  }

  public void unsetStorageNodeId() {
    this.storageNodeId = null;
  }

  /** Returns true if field storageNodeId is set (has been asigned a value) and false otherwise */
  public boolean isSetStorageNodeId() {
    return this.storageNodeId != null;
  }

  public void setStorageNodeIdIsSet(boolean value) {
    if (!value) {
      this.storageNodeId = null;
    }
  }

  public String getMountPoint() {
    return this.mountPoint;
  }

  public void setMountPoint(String mountPoint) {
    this.mountPoint = mountPoint;
  }

  public void unsetMountPoint() {
    this.mountPoint = null;
  }

  /** Returns true if field mountPoint is set (has been asigned a value) and false otherwise */
  public boolean isSetMountPoint() {
    return this.mountPoint != null;
  }

  public void setMountPointIsSet(boolean value) {
    if (!value) {
      this.mountPoint = null;
    }
  }

  public long getTotalSpace() {
    return this.totalSpace;
  }

  public void setTotalSpace(long totalSpace) {
    this.totalSpace = totalSpace;
    setTotalSpaceIsSet(true);
  }

  /**
   * Lowers the flag but leaves totalSpace holding its previous number.
   */
  public void unsetTotalSpace() {
    __isset_vector[__TOTALSPACE_ISSET_ID] = false;
  }

  /** Returns true if field totalSpace is set (has been asigned a value) and false otherwise */
  public boolean isSetTotalSpace() {
    return __isset_vector[__TOTALSPACE_ISSET_ID];
  }

  /**
   * Passing true marks the field set without touching its value, so a default 0 can become a set
   * 0.
   */
  public void setTotalSpaceIsSet(boolean value) {
    __isset_vector[__TOTALSPACE_ISSET_ID] = value;
  }

  public long getFreeSpace() {
    return this.freeSpace;
  }

  public void setFreeSpace(long freeSpace) {
    this.freeSpace = freeSpace;
    setFreeSpaceIsSet(true);
  }

  public void unsetFreeSpace() {
    __isset_vector[__FREESPACE_ISSET_ID] = false;
  }

  /** Returns true if field freeSpace is set (has been asigned a value) and false otherwise */
  public boolean isSetFreeSpace() {
    return __isset_vector[__FREESPACE_ISSET_ID];
  }

  public void setFreeSpaceIsSet(boolean value) {
    __isset_vector[__FREESPACE_ISSET_ID] = value;
  }

  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof StorageMountInfo)
      return this.equals((StorageMountInfo)that);
    return false;
  }

  /**
   * A string field that is null on one side and holds a value on the other returns false at once.
   * The longs are treated as always present, so instances that differ only in their set flags
   * still compare equal. Example: two mounts with the same node and path, totalSpace 500 and
   * freeSpace 200, are equal whether or not either one called setTotalSpace.
   */
  public boolean equals(StorageMountInfo that) {
    if (that == null)
      return false;

    boolean this_present_storageNodeId = true && this.isSetStorageNodeId();
    boolean that_present_storageNodeId = true && that.isSetStorageNodeId();
    if (this_present_storageNodeId || that_present_storageNodeId) {
      if (!(this_present_storageNodeId && that_present_storageNodeId))
        return false;
      if (!this.storageNodeId.equals(that.storageNodeId))
        return false;
    }

    boolean this_present_mountPoint = true && this.isSetMountPoint();
    boolean that_present_mountPoint = true && that.isSetMountPoint();
    if (this_present_mountPoint || that_present_mountPoint) {
      if (!(this_present_mountPoint && that_present_mountPoint))
        return false;
      if (!this.mountPoint.equals(that.mountPoint))
        return false;
    }

    boolean this_present_totalSpace = true;
    boolean that_present_totalSpace = true;
    if (this_present_totalSpace || that_present_totalSpace) {
      if (!(this_present_totalSpace && that_present_totalSpace))
        return false;
      if (this.totalSpace != that.totalSpace)
        return false;
    }

    boolean this_present_freeSpace = true;
    boolean that_present_freeSpace = true;
    if (this_present_freeSpace || that_present_freeSpace) {
      if (!(this_present_freeSpace && that_present_freeSpace))
        return false;
      if (this.freeSpace != that.freeSpace)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    org.apache.commons.lang3.builder.HashCodeBuilder hcb = new org.apache.commons.lang3.builder.HashCodeBuilder();

    boolean present_storageNodeId = true && (isSetStorageNodeId());
    hcb.append(present_storageNodeId);
    if (present_storageNodeId)
      hcb.append(storageNodeId);

    boolean present_mountPoint = true && (isSetMountPoint());
    hcb.append(present_mountPoint);
    if (present_mountPoint)
      hcb.append(mountPoint);

    // Both longs are hashed unconditionally, matching equals, which also ignores their flags.
    boolean present_totalSpace = true;
    hcb.append(present_totalSpace);
    if (present_totalSpace)
      hcb.append(totalSpace);

    boolean present_freeSpace = true;
    hcb.append(present_freeSpace);
    if (present_freeSpace)
      hcb.append(freeSpace);

    return hcb.toHashCode();
  }

	/**
	 * Fields are compared in the order storageNodeId, mountPoint, totalSpace, freeSpace, and
	 * within each field presence comes before value, so the first field that differs decides.
	 * Example: node ids "a" and "b" fix the order even when free space also differs.
	 */
	public int compareTo(Object other) {
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
    }

		int lastComparison = 0;
		StorageMountInfo typedOther = (StorageMountInfo)other;

    lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetStorageNodeId(), typedOther.isSetStorageNodeId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStorageNodeId()) { 
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.storageNodeId, typedOther.storageNodeId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetMountPoint(), typedOther.isSetMountPoint());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMountPoint()) { 
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.mountPoint, typedOther.mountPoint);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Here, unlike in equals, the long fields' set flags count, so two mounts that are equal under
    // equals can still order apart when one has the flag set and the other does not.
    lastComparison = org.apache.thrift.TBaseHelper.compareTo(__isset_vector[__TOTALSPACE_ISSET_ID], typedOther.__isset_vector[__TOTALSPACE_ISSET_ID]);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (__isset_vector[__TOTALSPACE_ISSET_ID]) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.totalSpace, typedOther.totalSpace);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = org.apache.thrift.TBaseHelper.compareTo(__isset_vector[__FREESPACE_ISSET_ID], typedOther.__isset_vector[__FREESPACE_ISSET_ID]);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (__isset_vector[__FREESPACE_ISSET_ID]) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.freeSpace, typedOther.freeSpace);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
		return 0;
  }

  public StorageMountInfo() {
  }

  @com.amazon.whisperplay.thrift.ThriftField(id=1)
  public String storageNodeId;

  @com.amazon.whisperplay.thrift.ThriftField(id=2)
  public String mountPoint;

  @com.amazon.whisperplay.thrift.ThriftField(id=3, isSetIndex=0)
  public long totalSpace;

  @com.amazon.whisperplay.thrift.ThriftField(id=4, isSetIndex=1)
  public long freeSpace;


  // isSet id assignments
  private static final int __TOTALSPACE_ISSET_ID = 0;
  private static final int __FREESPACE_ISSET_ID = 1;
  /**
   * Slot 0 flags totalSpace and slot 1 flags freeSpace, matching the isSetIndex values on the
   * annotations above.
   */
  private boolean[] __isset_vector = new boolean[2];

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer("StorageMountInfo(");

    sb.append("storageNodeId:");
    if (this.storageNodeId == null) {
      sb.append("null");
    } else {
      sb.append(this.storageNodeId);
    }

    sb.append(", ");
    sb.append("mountPoint:");
    if (this.mountPoint == null) {
      sb.append("null");
    } else {
      sb.append(this.mountPoint);
    }

    sb.append(", ");
    sb.append("totalSpace:");
    // The longs are printed even when unset, so an unset field shows its stored value, which is 0
    // unless a value was assigned earlier.
    sb.append(this.totalSpace);

    sb.append(", ");
    sb.append("freeSpace:");
    sb.append(this.freeSpace);

    sb.append(")");

    return sb.toString();
  }

  /**
   * The body is empty, so no field is required and this never throws.
   */
  public void validate() throws org.apache.thrift.TException {
  }
}
