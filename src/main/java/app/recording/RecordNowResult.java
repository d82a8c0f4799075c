/*
 * Reports the result of an immediate recording request as an int result code and a recording id,
 * each with a Thrift field id. The int tracks whether it was assigned in a one-slot boolean array,
 * and the id is present whenever it is non-null. Copying, clear, equality, hashing and ordering
 * all read these two fields in that order, and only ordering looks at the assignment flag.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;

public class RecordNowResult {
	private static final int __RESULTCODE_ISSET_ID = 0;
	/**
	 * A single flag for resultCode, needed because an int always holds a number and 0 alone cannot
	 * show whether a code was ever set.
	 */
	private boolean[] __isset_vector = new boolean[1];

	@ThriftField(id = 1, isSetIndex = 0)
	public int resultCode;
	@ThriftField(id = 2)
	public String recordingId;

	public RecordNowResult() {}

	public RecordNowResult(int resultCode, String recordingId) {
		this();
		this.resultCode = resultCode;
		setResultCodeIsSet(true);
		// The id is not flagged and counts as present just by being non-null, so passing null here
		// leaves it absent.
		this.recordingId = recordingId;
	}


	public RecordNowResult(RecordNowResult other) {
		this.__isset_vector = new boolean[this.__isset_vector.length];
		System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
		this.resultCode = other.resultCode;
		if (other.isSetRecordingId()) {
			this.recordingId = other.recordingId;
		}
	}

	public RecordNowResult deepCopy() {
		return new RecordNowResult(this);
	}

	public void clear() {
		// The code is reset to 0 as well as unflagged, because equals, hashCode and toString read
		// the number directly.
		setResultCodeIsSet(false);
		this.resultCode = 0;
		this.recordingId = null;
	}


	public int getResultCode() {
		return this.resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
		setResultCodeIsSet(true);
	}

	public void unsetResultCode() {
		this.__isset_vector[__RESULTCODE_ISSET_ID] = false;
	}

	public boolean isSetResultCode() {
		return this.__isset_vector[__RESULTCODE_ISSET_ID];
	}

	public void setResultCodeIsSet(boolean value) {
		this.__isset_vector[__RESULTCODE_ISSET_ID] = value;
	}

	public String getRecordingId() {
		return this.recordingId;
	}

	public void setRecordingId(String recordingId) {
		this.recordingId = recordingId;
	}

	public void unsetRecordingId() {
		this.recordingId = null;
	}

	public boolean isSetRecordingId() {
		return this.recordingId != null;
	}

	public void setRecordingIdIsSet(boolean value) {
		if (!value) {
			this.recordingId = null;
		}
	}

	public boolean equals(Object that) {
		if (that == null)
			return false;
		if (that instanceof RecordNowResult)
			return equals((RecordNowResult) that);
		return false;
	}

	public boolean equals(RecordNowResult that) {
		if (that == null)
			return false;
		// The flag is ignored here: a result whose code was never set but holds 0 equals one that
		// set the code to 0.
		if (this.resultCode != that.resultCode) {
			return false;
		}
		if (this.recordingId != null) {
			if (that.recordingId != null) {
				if (!this.recordingId.equals(that.recordingId))
					return false;
			} else
				return false;
		} else if (that.recordingId != null)
			return false;
		return true;
	}

	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder();

		// A constant true goes in before the code, then false alone for a null id or true followed
		// by the id, so code 2 with no id always feeds true, 2, false.
		builder.append(true);
		builder.append(this.resultCode);
		boolean present_recordingId = this.recordingId != null;
		builder.append(present_recordingId);
		if (present_recordingId) {
			builder.append(this.recordingId);
		}

		return builder.toHashCode();
	}

	/**
	 * Objects of another class are ordered by class name, and a null argument throws
	 * NullPointerException. Otherwise an unset code sorts first, codes are compared only when both
	 * are set, and a null id sorts before any id.
	 */
	public int compareTo(Object other) {
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		RecordNowResult typedOther = (RecordNowResult) other;

		int comparison = TBaseHelper.compareTo(this.__isset_vector[__RESULTCODE_ISSET_ID], typedOther.__isset_vector[__RESULTCODE_ISSET_ID]);
		if (comparison != 0) {
			return comparison;
		}
		if (this.__isset_vector[__RESULTCODE_ISSET_ID]) {
			comparison = TBaseHelper.compareTo(this.resultCode, typedOther.resultCode);
			if (comparison != 0) {
				return comparison;
			}
		}
		comparison = TBaseHelper.compareTo(this.recordingId != null, typedOther.recordingId != null);
		if (comparison != 0) {
			return comparison;
		}
		if (this.recordingId != null) {
			comparison = TBaseHelper.compareTo(this.recordingId, typedOther.recordingId);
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
		// Shows the code as stored even when its flag is clear, and prints null for a missing id.
		StringBuffer sb = new StringBuffer("RecordNowResult(");

		sb.append("resultCode:");
		sb.append(this.resultCode);
		sb.append(", ");
		sb.append("recordingId:");
		if (this.recordingId == null) {
			sb.append("null");
		} else {
			sb.append(this.recordingId);
		}
		sb.append(")");
		return sb.toString();
	}
}
