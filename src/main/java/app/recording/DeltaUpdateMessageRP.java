/*
 * Carries one step between two versions of a record set together with the UpdatedRecord2 entries
 * that make up that step, each field marked with its Thrift field id. Assignment of the two
 * version numbers is tracked in a boolean array indexed by constants, and the record list is
 * present exactly when non-null. Copying rebuilds the list element by element, and clear resets
 * every field to absent. Equality and hashing read raw values, while ordering also checks the
 * presence flags.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeltaUpdateMessageRP {
	private static final int __PREVIOUSVERSION_ISSET_ID = 0;
	private static final int __NEXTVERSION_ISSET_ID = 1;
	/**
	 * Index 0 marks previousVersion as assigned and index 1 marks nextVersion; without these flags
	 * a stored 0 could not be told apart from a field never given a value.
	 */
	private boolean[] __isset_vector = new boolean[2];

	@ThriftField(id = 1, isSetIndex = 0)
	public long previousVersion;
	@ThriftField(id = 2, isSetIndex = 1)
	public long nextVersion;
	@ThriftField(id = 3)
	public List<UpdatedRecord2> recordsList;

	public DeltaUpdateMessageRP() {}

	public DeltaUpdateMessageRP(long previousVersion, long nextVersion, List<UpdatedRecord2> recordsList) {
		this();
		this.previousVersion = previousVersion;
		setPreviousVersionIsSet(true);
		this.nextVersion = nextVersion;
		setNextVersionIsSet(true);
		// The list is stored by reference, not copied, and needs no flag call because being
		// non-null already makes it present.
		this.recordsList = recordsList;
	}


	public DeltaUpdateMessageRP(DeltaUpdateMessageRP other) {
		this.__isset_vector = new boolean[this.__isset_vector.length];
		System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
		this.previousVersion = other.previousVersion;
		this.nextVersion = other.nextVersion;
		// When the source has no list, the new object keeps null; otherwise every element is
		// rebuilt with the UpdatedRecord2 copy constructor, so the two messages end up with
		// separate lists.
		if (other.isSetRecordsList()) {
			List<UpdatedRecord2> __this__recordsList = new ArrayList<UpdatedRecord2>();
			for (UpdatedRecord2 other_element : other.recordsList) {
				__this__recordsList.add(new UpdatedRecord2(other_element));
			}
			this.recordsList = __this__recordsList;
		}
	}

	public DeltaUpdateMessageRP deepCopy() {
		return new DeltaUpdateMessageRP(this);
	}

	public void clear() {
		// Zeroing the longs as well as clearing their flags matters because equals, hashCode and
		// toString read the numbers directly and never consult the flags.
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

	public Iterator<UpdatedRecord2> getRecordsListIterator() {
		return this.recordsList == null ? null : this.recordsList.iterator();
	}

	public void addToRecordsList(UpdatedRecord2 elem) {
		// The list is created on first use, and from then on isSetRecordsList reports true.
		if (this.recordsList == null) {
			this.recordsList = new ArrayList<UpdatedRecord2>();
		}
		this.recordsList.add(elem);
	}

	public List<UpdatedRecord2> getRecordsList() {
		return this.recordsList;
	}

	public void setRecordsList(List<UpdatedRecord2> recordsList) {
		this.recordsList = recordsList;
	}

	public void unsetRecordsList() {
		this.recordsList = null;
	}

	public boolean isSetRecordsList() {
		return this.recordsList != null;
	}

	public void setRecordsListIsSet(boolean value) {
		if (!value) {
			this.recordsList = null;
		}
	}

	public boolean equals(Object that) {
		if (that == null)
			return false;
		if (that instanceof DeltaUpdateMessageRP)
			return equals((DeltaUpdateMessageRP) that);
		return false;
	}

	public boolean equals(DeltaUpdateMessageRP that) {
		if (that == null)
			return false;
		// Only the numbers are compared: a message whose nextVersion was never set but holds 0
		// counts as equal to one that set nextVersion to 0.
		if (this.previousVersion != that.previousVersion) {
			return false;
		}
		if (this.nextVersion != that.nextVersion) {
			return false;
		}
		// Both lists null means equal, exactly one null means unequal, and otherwise List.equals
		// decides by comparing elements in order.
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

	public int compareTo(Object other) {
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		DeltaUpdateMessageRP typedOther = (DeltaUpdateMessageRP) other;

		// A set flag sorts after an unset one, so a message with previousVersion assigned is
		// greater than one without, whatever the numbers. The values are compared only after both
		// flags match and are set; two unset fields holding 3 and 7 tie and the comparison moves
		// on to nextVersion.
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
		// The record list follows the same pattern, with non-null standing in for the flag before
		// TBaseHelper compares the lists.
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
		// Prints the numbers as stored even when their flags are clear, so an unset version shows
		// as 0.
		StringBuffer sb = new StringBuffer("DeltaUpdateMessage_RP(");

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
