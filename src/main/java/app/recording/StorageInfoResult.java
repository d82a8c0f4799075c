/*
 * Carries the answer to a storage info request: an integer result code plus an optional
 * StorageInfo. An int cannot be null, so the result code's presence lives in a one-slot boolean
 * vector, while storageInfo counts as present when it is non-null. The two-argument constructor
 * and setResultCode mark the code as set, and clear and unsetResultCode drop that mark. Equality
 * and hashing always compare the code's value and ignore its set flag, whereas compareTo compares
 * the flag first.
 */
package app.recording;

/**
 * <code>struct StorageInfoResult</code>
 * 
 * <p>
 * This data structure provides data model for storageInfoResult request
 */
public class StorageInfoResult {

	/**
	 * result code for the storage info request.
	 */
	@com.amazon.whisperplay.thrift.ThriftField(id = 1, isSetIndex = 0)
	public int resultCode;

	/**
	 * <code>StorageInfo storageInfo</code>
	 * 
	 * <p>
	 * data model to save StorageInfo
	 */
	@com.amazon.whisperplay.thrift.ThriftField(id = 2)
	public StorageInfo storageInfo;

	// isSet id assignments
	private static final int __RESULTCODE_ISSET_ID = 0;
	/**
	 * Slot 0 records whether resultCode was assigned, since the raw int alone cannot tell an
	 * explicit 0 from the default.
	 */
	private boolean[] __isset_vector = new boolean[1];

	public StorageInfoResult() {
	}

	public StorageInfoResult(int resultCode, StorageInfo storageInfo) {
		this();
		this.resultCode = resultCode;
		setResultCodeIsSet(true);
		this.storageInfo = storageInfo;
	}

	/**
	 * Performs a deep copy on <i>other</i>.
	 */
	public StorageInfoResult(StorageInfoResult other) {
		// A fresh array is allocated before copying so the two objects never share flag state; a
		// later unset on one leaves the other unchanged.
		__isset_vector = new boolean[1];
		System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
		this.resultCode = other.resultCode;
		if (other.isSetStorageInfo()) {
			// storageInfo is duplicated through StorageInfo's own copy constructor rather than
			// shared; a null source leaves this field null.
			this.storageInfo = new StorageInfo(other.storageInfo);
		}
	}

	public StorageInfoResult deepCopy() {
		return new StorageInfoResult(this);
	}

	public void clear() {
		// Both the flag and the stored value are reset, so getResultCode returns 0 afterwards.
		setResultCodeIsSet(false);
		this.resultCode = 0;
		this.storageInfo = null;
	}

	public int getResultCode() {
		return this.resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
		setResultCodeIsSet(true);
	}

	/**
	 * Only the flag is dropped; resultCode keeps its old value and getResultCode still returns it.
	 */
	public void unsetResultCode() {
		__isset_vector[__RESULTCODE_ISSET_ID] = false;
	}

	/**
	 * Returns true if field resultCode is set (has been asigned a value) and false
	 * otherwise
	 */
	public boolean isSetResultCode() {
		return __isset_vector[__RESULTCODE_ISSET_ID];
	}

	public void setResultCodeIsSet(boolean value) {
		__isset_vector[__RESULTCODE_ISSET_ID] = value;
	}

	public StorageInfo getStorageInfo() {
		return this.storageInfo;
	}

	public void setStorageInfo(StorageInfo storageInfo) {
		this.storageInfo = storageInfo;
	}

	public void unsetStorageInfo() {
		this.storageInfo = null;
	}

	/**
	 * Returns true if field storageInfo is set (has been asigned a value) and false
	 * otherwise
	 */
	public boolean isSetStorageInfo() {
		return this.storageInfo != null;
	}

	public void setStorageInfoIsSet(boolean value) {
		if (!value) {
			this.storageInfo = null;
		}
	}

	public boolean equals(Object that) {
		if (that == null)
			return false;
		if (that instanceof StorageInfoResult)
			return this.equals((StorageInfoResult) that);
		return false;
	}

	public boolean equals(StorageInfoResult that) {
		if (that == null)
			return false;

		// Result code presence is fixed at true, so the values are compared even when neither side
		// has set the code; two newly built objects both hold 0 and compare equal.
		boolean this_present_resultCode = true;
		boolean that_present_resultCode = true;
		if (this_present_resultCode || that_present_resultCode) {
			if (!(this_present_resultCode && that_present_resultCode))
				return false;
			if (this.resultCode != that.resultCode)
				return false;
		}

		boolean this_present_storageInfo = true && this.isSetStorageInfo();
		boolean that_present_storageInfo = true && that.isSetStorageInfo();
		if (this_present_storageInfo || that_present_storageInfo) {
			if (!(this_present_storageInfo && that_present_storageInfo))
				return false;
			if (!this.storageInfo.equals(that.storageInfo))
				return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		org.apache.commons.lang3.builder.HashCodeBuilder hcb = new org.apache.commons.lang3.builder.HashCodeBuilder();

		// As in equals, the code is always hashed, so a set code and an unset code with the same
		// value hash alike.
		boolean present_resultCode = true;
		hcb.append(present_resultCode);
		if (present_resultCode)
			hcb.append(resultCode);

		boolean present_storageInfo = true && (isSetStorageInfo());
		hcb.append(present_storageInfo);
		if (present_storageInfo)
			hcb.append(storageInfo);

		return hcb.toHashCode();
	}

	public int compareTo(Object other) {
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int lastComparison = 0;
		StorageInfoResult typedOther = (StorageInfoResult) other;

		lastComparison = org.apache.thrift.TBaseHelper.compareTo(__isset_vector[__RESULTCODE_ISSET_ID], typedOther.__isset_vector[__RESULTCODE_ISSET_ID]);
		if (lastComparison != 0) {
			return lastComparison;
		}
		// The values are compared only when this side's flag is set; a flag mismatch has already
		// returned above, so both sides are set here.
		if (__isset_vector[__RESULTCODE_ISSET_ID]) {
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.resultCode, typedOther.resultCode);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetStorageInfo(), typedOther.isSetStorageInfo());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetStorageInfo()) {
			// Ordering is handed to StorageInfo.compareTo once both sides are known to hold one.
			lastComparison = this.storageInfo.compareTo(typedOther.storageInfo);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("StorageInfoResult(");

		sb.append("resultCode:");
		// The code is printed whether or not it is set.
		sb.append(this.resultCode);

		sb.append(", ");
		sb.append("storageInfo:");
		if (this.storageInfo == null) {
			sb.append("null");
		} else {
			sb.append(this.storageInfo);
		}
		sb.append(")");

		return sb.toString();
	}

	public void validate() throws org.apache.thrift.TException {
	}

}
