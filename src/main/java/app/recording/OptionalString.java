/*
 * Wraps a single String that may be absent, with null meaning not set. Every method reads presence
 * as a non-null value, so equality, hashing and ordering all treat an absent value as one case and
 * compare the text only when both sides hold some.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;

public class OptionalString implements Comparable {
	@ThriftField(id = 1)
	public String value;

	public OptionalString()
	{
	}

	public OptionalString(
			String value)
	{
		this();
		this.value = value;
	}

	/**
	 * Performs a deep copy on <i>other</i>.
	 */
	public OptionalString(OptionalString other) {
		// Strings cannot change, so copying the reference is enough for a full copy.
		if (other.isSetValue()) {
			this.value = other.value;
		}
	}

	public OptionalString deepCopy() {
		return new OptionalString(this);
	}

	public void clear() {
		this.value = null;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void unsetValue() {
		this.value = null;
	}

	/** Returns true if field value is set (has been assigned a value) and false otherwise */
	public boolean isSetValue() {
		return this.value != null;
	}

	/**
	 * Only false does anything, clearing the value; true cannot make a null value present.
	 */
	public void setValueIsSet(boolean value) {
		if (!value) {
			this.value = null;
		}
	}

	public boolean equals(Object that) {
		if (that == null)
			return false;
		if (that instanceof OptionalString)
			return this.equals((OptionalString)that);
		return false;
	}

	public boolean equals(OptionalString that) {
		if (that == null)
			return false;

		boolean this_present_value = true && this.isSetValue();
		boolean that_present_value = true && that.isSetValue();
		// Two absent values are equal, one absent and one present are unequal, and two present
		// values are compared with String.equals.
		if (this_present_value || that_present_value) {
			if (!(this_present_value && that_present_value))
				return false;
			if (!this.value.equals(that.value))
				return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder();

		boolean present_value = true && (isSetValue());
		// An absent value adds false alone, and a present one adds true and then the text, so null
		// and any real string give different inputs to the builder.
		builder.append(present_value);
		if (present_value)
			builder.append(value);

		return builder.toHashCode();
	}

	public int compareTo(Object other) {
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int lastComparison = 0;
		OptionalString typedOther = (OptionalString)other;

		// An absent value sorts before a present one; when both are present, the strings decide
		// the order.
		lastComparison = TBaseHelper.compareTo(isSetValue(), typedOther.isSetValue());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetValue()) {
			lastComparison = TBaseHelper.compareTo(value, typedOther.value);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	public void validate()
			throws TException {

	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("OptionalString(");
		sb.append("value:");
		if (this.value == null) {
			sb.append("null");
		} else {
			sb.append(this.value);
		}
		sb.append(")");
		return sb.toString();
	}
}
