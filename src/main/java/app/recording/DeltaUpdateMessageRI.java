/*
 * Holds one version step of a record set: the version it starts from, the version it leads to, and
 * a list of UpdatedRecord entries, each field tagged with a Thrift field id. The two longs record
 * whether they were assigned in a shared boolean array, while the list counts as present whenever
 * it is non-null. The copy constructor and deepCopy rebuild the list one element at a time, and
 * clear returns all three fields to absent. equals, hashCode and compareTo all read the three
 * fields in the same order, but only compareTo looks at the presence flags.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeltaUpdateMessageRI {
	private static final int __PREVIOUSVERSION_ISSET_ID = 0;
	private static final int __NEXTVERSION_ISSET_ID = 1;
	/**
	 * Slot 0 tracks previousVersion and slot 1 tracks nextVersion; a primitive long cannot be
	 * null, so these flags are the only way to tell an explicit 0 from a value never assigned.
	 */
	private boolean[] __isset_vector = new boolean[2];

	@ThriftField(id = 1, isSetIndex = 0)
	public long previousVersion;
	@ThriftField(id = 2, isSetIndex = 1)
	public long nextVersion;
	@ThriftField(id = 3)
	public List<UpdatedRecord> recordsList;

	public DeltaUpdateMessageRI() {}

	public DeltaUpdateMessageRI(long previousVersion, long nextVersion, List<UpdatedRecord> recordsList) {
		this();
		this.previousVersion = previousVersion;
		setPreviousVersionIsSet(true);
		this.nextVersion = nextVersion;
		setNextVersionIsSet(true);
		// Keeps the caller's list reference rather than a copy, so later changes to that list show
		// up in this message.
		this.recordsList = recordsList;
	}

	public DeltaUpdateMessageRI(DeltaUpdateMessageRI other) {
		this.__isset_vector = new boolean[this.__isset_vector.length];
		System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
		this.previousVersion = other.previousVersion;
		this.nextVersion = other.nextVersion;
		// A null source list leaves this one null, so the copy is also absent; otherwise each
		// element goes through the UpdatedRecord copy constructor into a new ArrayList, so adding
		// or removing records on one message never alters the other.
		if (other.isSetRecordsList()) {
			List<UpdatedRecord> __this__recordsList = new ArrayList<UpdatedRecord>();
			for (UpdatedRecord other_element : other.recordsList) {
				__this__recordsList.add(new UpdatedRecord(other_element));
			}
			this.recordsList = __this__recordsList;
		}
	}

	public DeltaUpdateMessageRI deepCopy() {
		return new DeltaUpdateMessageRI(this);
	}

	public void clear() {
		setPreviousVersionIsSet(false);
		this.previousVersion = 0L;
		setNextVersionIsSet(false);
		this.nextVersion = 0L;
		this.recordsList = null;
	}

	public long getPreviousVersion() {
		return this.previousVersion;
	}

	public void setPreviousVersion(long previousVersion) {
		this.previousVersion = previousVersion;
		setPreviousVersionIsSet(true);
	}


	public void unsetPreviousVersion() {
		this.__isset_vector[__PREVIOUSVERSION_ISSET_ID] = false;
	}


	public boolean isSetPreviousVersion() {
		return this.__isset_vector[__PREVIOUSVERSION_ISSET_ID];
	}


	public void setPreviousVersionIsSet(boolean value) {
		this.__isset_vector[__PREVIOUSVERSION_ISSET_ID] = value;
	}

	public long getNextVersion() {
		return this.nextVersion;
	}

	public void setNextVersion(long nextVersion) {
		this.nextVersion = nextVersion;
		setNextVersionIsSet(true);
	}


	public void unsetNextVersion() {
		this.__isset_vector[__NEXTVERSION_ISSET_ID] = false;
	}


	public boolean isSetNextVersion() {
		return this.__isset_vector[__NEXTVERSION_ISSET_ID];
	}


	public void setNextVersionIsSet(boolean value) {
		this.__isset_vector[__NEXTVERSION_ISSET_ID] = value;
	}

	public int getRecordsListSize() {
		return this.recordsList == null ? 0 : this.recordsList.size();
	}


	public Iterator<UpdatedRecord> getRecordsListIterator() {
		// Returns null rather than an empty iterator when no list is held, while
		// getRecordsListSize reports 0 for the same state, so callers must check for null before
		// iterating.
		return this.recordsList == null ? null : this.recordsList.iterator();
	}


	public void addToRecordsList(UpdatedRecord elem) {
		if (this.recordsList == null) {
			this.recordsList = new ArrayList<UpdatedRecord>();
		}
		this.recordsList.add(elem);
	}

	public List<UpdatedRecord> getRecordsList() {
		return this.recordsList;
	}

	public void setRecordsList(List<UpdatedRecord> recordsList) {
		this.recordsList = recordsList;
	}

	public void unsetRecordsList() {
		this.recordsList = null;
	}

	/** Returns true if field recordsList is set (has been assigned a value) and false otherwise */
	public boolean isSetRecordsList() {
		return this.recordsList != null;
	}

	public void setRecordsListIsSet(boolean value) {
		// Passing true changes nothing, because presence here just means the list is non-null;
		// only false has an effect, and it drops the list.
		if (!value) {
			this.recordsList = null;
		}
	}

	public boolean equals(Object that) {
		if (that == null)
			return false;
		if (that instanceof DeltaUpdateMessageRI)
			return equals((DeltaUpdateMessageRI) that);
		return false;
	}

	public boolean equals(DeltaUpdateMessageRI that) {
		if (that == null)
			return false;
		// Compares raw values and ignores the presence flags, so an unset previousVersion left at
		// 0 equals a set previousVersion of 0.
		if (this.previousVersion != that.previousVersion) {
			return false;
		}
		if (this.nextVersion != that.nextVersion) {
			return false;
		}
		if (this.recordsList != null) {
			if (that.recordsList != null) {
				if (!this.recordsList.equals(that.recordsList))
					return false;
			} else
				return false;
		} else if (that.recordsList != null)
			return false;
		return true;
	}

	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder();

		// A constant true goes in ahead of each primitive; the list adds false alone when null, or
		// true and then its contents. So two messages with versions 5 and 6 and no list both feed
		// true, 5, true, 6, false and get the same hash.
		builder.append(true);
		builder.append(this.previousVersion);
		builder.append(true);
		builder.append(this.nextVersion);
		boolean present_recordsList = this.recordsList != null;
		builder.append(present_recordsList);
		if (present_recordsList) {
			builder.append(this.recordsList);
		}

		return builder.toHashCode();
	}

	/**
	 * Objects of another class are ordered by class name, and a null argument throws
	 * NullPointerException at getClass. Within this class, each field's flag is compared first,
	 * with unset before set, and the value only when both sides have it. For example, if
	 * previousVersion is set here but not on the other, the result is positive and neither number
	 * is read.
	 */
	public int compareTo(Object other) {
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		DeltaUpdateMessageRI typedOther = (DeltaUpdateMessageRI) other;

		int comparison = TBaseHelper.compareTo(this.__isset_vector[__PREVIOUSVERSION_ISSET_ID], typedOther.__isset_vector[__PREVIOUSVERSION_ISSET_ID]);
		if (comparison != 0) {
			return comparison;
		}
		if (this.__isset_vector[__PREVIOUSVERSION_ISSET_ID]) {
			comparison = TBaseHelper.compareTo(this.previousVersion, typedOther.previousVersion);
			if (comparison != 0) {
				return comparison;
			}
		}
		comparison = TBaseHelper.compareTo(this.__isset_vector[__NEXTVERSION_ISSET_ID], typedOther.__isset_vector[__NEXTVERSION_ISSET_ID]);
		if (comparison != 0) {
			return comparison;
		}
		if (this.__isset_vector[__NEXTVERSION_ISSET_ID]) {
			comparison = TBaseHelper.compareTo(this.nextVersion, typedOther.nextVersion);
			if (comparison != 0) {
				return comparison;
			}
		}
		comparison = TBaseHelper.compareTo(this.recordsList != null, typedOther.recordsList != null);
		if (comparison != 0) {
			return comparison;
		}
		if (this.recordsList != null) {
			comparison = TBaseHelper.compareTo(this.recordsList, typedOther.recordsList);
			if (comparison != 0) {
				return comparison;
			}
		}
		return 0;
	}

	public void validate()
			throws TException {

	}

	public String toString() {
		StringBuffer sb = new StringBuffer("DeltaUpdateMessage_RI(");

		sb.append("previousVersion:");
		sb.append(this.previousVersion);
		sb.append(", ");
		sb.append("nextVersion:");
		sb.append(this.nextVersion);
		sb.append(", ");
		sb.append("recordsList:");
		if (this.recordsList == null) {
			sb.append("null");
		} else {
			sb.append(this.recordsList);
		}
		sb.append(")");
		return sb.toString();
	}
}
