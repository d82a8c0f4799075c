/*
 * Holds an address string and a mask string as two optional fields tagged with ThriftField ids 1
 * and 2, where a null field counts as unset. Setters, unset methods and the isSet...IsSet(false)
 * calls all come down to assigning a value or null, so presence is never tracked apart from the
 * value itself. Equality, hashing and ordering each check presence first and then the value, so
 * two instances with both fields null are equal.
 */
package app.recording;

public class IpAddress {
  public IpAddress(String address, String mask) {
    this();
    this.address = address;
    this.mask = mask;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public IpAddress(IpAddress other) {
    // Only non-null fields are copied; a null field keeps its default null, so the copy matches
    // the source either way.
    if (other.isSetAddress()) {
      this.address = other.address;
    }
    if (other.isSetMask()) {
      this.mask = other.mask;
    }
  }

  public IpAddress deepCopy() {
    return new IpAddress(this);
  }

  public void clear() {
    this.address = null;
    this.mask = null;
  }

  public String getAddress() {
    return this.address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void unsetAddress() {
    this.address = null;
  }

  /** Returns true if field address is set (has been asigned a value) and false otherwise */
  public boolean isSetAddress() {
    return this.address != null;
  }

  /**
   * Passing true does nothing, since presence here is just the field being non-null; only false
   * changes anything, by clearing the value.
   */
  public void setAddressIsSet(boolean value) {
    if (!value) {
      this.address = null;
    }
  }

  public String getMask() {
    return this.mask;
  }

  public void setMask(String mask) {
    this.mask = mask;
  }

  public void unsetMask() {
    this.mask = null;
  }

  /** Returns true if field mask is set (has been asigned a value) and false otherwise */
  public boolean isSetMask() {
    return this.mask != null;
  }

  public void setMaskIsSet(boolean value) {
    if (!value) {
      this.mask = null;
    }
  }

  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof IpAddress)
      return this.equals((IpAddress)that);
    return false;
  }

  public boolean equals(IpAddress that) {
    if (that == null)
      return false;

    boolean this_present_address = true && this.isSetAddress();
    boolean that_present_address = true && that.isSetAddress();
    if (this_present_address || that_present_address) {
      if (!(this_present_address && that_present_address))
        return false;
      if (!this.address.equals(that.address))
        return false;
    }

    boolean this_present_mask = true && this.isSetMask();
    boolean that_present_mask = true && that.isSetMask();
    if (this_present_mask || that_present_mask) {
      if (!(this_present_mask && that_present_mask))
        return false;
      if (!this.mask.equals(that.mask))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // A presence flag is appended before each value, so a missing field still adds a false flag to
    // the hash instead of contributing nothing.
    org.apache.commons.lang3.builder.HashCodeBuilder hcb = new org.apache.commons.lang3.builder.HashCodeBuilder();

    boolean present_address = true && (isSetAddress());
    hcb.append(present_address);
    if (present_address)
      hcb.append(address);

    boolean present_mask = true && (isSetMask());
    hcb.append(present_mask);
    if (present_mask)
      hcb.append(mask);

    return hcb.toHashCode();
  }

	/**
	 * Objects of another class are ordered by class name, and a null argument throws from
	 * getClass. For two IpAddress objects, address is compared before mask, and for each field
	 * presence is compared before the value, so the first difference decides the result.
	 */
	public int compareTo(Object other) {
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
    }

		int lastComparison = 0;
		IpAddress typedOther = (IpAddress)other;

    lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetAddress(), typedOther.isSetAddress());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAddress()) { 
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.address, typedOther.address);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetMask(), typedOther.isSetMask());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMask()) { 
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.mask, typedOther.mask);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

		return 0;
  }

  public IpAddress() {
  }
  
  @com.amazon.whisperplay.thrift.ThriftField(id=1)
  public String address;
  
  @com.amazon.whisperplay.thrift.ThriftField(id=2)
  public String mask;

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer("IPAddress(");

    sb.append("address:");
    if (this.address == null) {
      sb.append("null");
    } else {
      sb.append(this.address);
    }

    sb.append(", ");
    sb.append("mask:");
    if (this.mask == null) {
      sb.append("null");
    } else {
      sb.append(this.mask);
    }
    sb.append(")");

    return sb.toString();
  }

  /**
   * The body is empty, so no field is required and this never throws.
   */
  public void validate() throws org.apache.thrift.TException {
  }
}
