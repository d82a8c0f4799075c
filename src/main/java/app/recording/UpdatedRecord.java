/*
 * Describes one changed recording instruction through three fields: its payload id, whether it was
 * deleted, and the RecordingInstruction itself, as a Thrift-style structure with field ids 1 to 3.
 * The two object fields count as present when they are non-null. The primitive isDeleted keeps its
 * presence in a one-slot boolean array. Copying, equality, hashing and ordering all follow the
 * same field order and presence rules.
 */
package app.recording;

public class UpdatedRecord implements Comparable

{
@com.amazon.whisperplay.thrift.ThriftField(
id = 1)
public String payloadId;
@com.amazon.whisperplay.thrift.ThriftField(
id = 2,
isSetIndex = __ISDELETED_ISSET_ID)
public boolean isDeleted;
@com.amazon.whisperplay.thrift.ThriftField(
id = 3)
public RecordingInstruction payload;
/**
 * Slot 0 records whether isDeleted was explicitly assigned; it starts false.
 */
private boolean[] __isset_vector = new boolean[1];
private static final int __ISDELETED_ISSET_ID = 0;


public String getPayloadId()
{
return payloadId;
}

public void setPayloadId(String value)
{
this.payloadId = value;
}

public void unsetPayloadId()
{
this.payloadId = null;
}

public boolean isSetPayloadId()
{
return this.payloadId != null;
}

public void setPayloadIdIsSet(boolean value)
{
// Passing true has no effect; through this method a field can only be cleared.
if (!value)
{
this.payloadId = null;
}
}

public boolean isIsDeleted()
{
return isDeleted;
}

public void setIsDeleted(boolean value)
{
this.isDeleted = value;
this.__isset_vector[0] = true;
}

public void unsetIsDeleted()
{
// Only the presence bit is cleared; isDeleted keeps its value and still takes part in equals and
// hashCode.
this.__isset_vector[__ISDELETED_ISSET_ID] = false;
}

public boolean isSetIsDeleted()
{
return this.__isset_vector[__ISDELETED_ISSET_ID];
}

public void setIsDeletedIsSet(boolean value)
{
this.__isset_vector[__ISDELETED_ISSET_ID] = value;
}

public RecordingInstruction getPayload()
{
return payload;
}

public void setPayload(RecordingInstruction value)
{
this.payload = value;
}

public void unsetPayload()
{
this.payload = null;
}

public boolean isSetPayload()
{
return this.payload != null;
}

public void setPayloadIsSet(boolean value)
{
if (!value)
{
this.payload = null;
}
}

public UpdatedRecord()
{
super();
}

public UpdatedRecord(String payloadId, boolean isDeleted, RecordingInstruction payload)
{
this();
this.payloadId = payloadId;
this.isDeleted = isDeleted;
// isDeleted is marked as set, while payloadId and payload count as set only if the arguments are
// non-null.
this.__isset_vector[__ISDELETED_ISSET_ID] = true;
this.payload = payload;
}

public UpdatedRecord(UpdatedRecord other)
{
this.__isset_vector = new boolean[1];
System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
if (other.isSetPayloadId())
{
// The String is shared rather than copied, which is enough because strings are immutable.
this.payloadId = other.payloadId;
}
this.isDeleted = other.isDeleted;
if (other.isSetPayload())
{
// The instruction is copied through its copy constructor, so the copy does not share the payload
// object.
this.payload = new RecordingInstruction(other.payload);
}
}

public UpdatedRecord deepCopy()
{
return new UpdatedRecord(this);
}

public void clear()
{
this.payloadId = null;
// Resets the record to the no-argument constructor state: no id, an unset false flag and no
// payload.
setIsDeletedIsSet(false);
this.isDeleted = false;
this.payload = null;
}

@Override
public boolean equals(Object that)
{
if (that == null)
{
return false;
}
if (that instanceof UpdatedRecord)
{
return this.equals((UpdatedRecord)that);
}
return false;
}

public boolean equals(UpdatedRecord that)
{
if (that == null)
{
return false;
}
boolean this_present_payloadId = this.isSetPayloadId();
boolean that_present_payloadId = that.isSetPayloadId();
// Each object field must be present on both sides or absent on both; isDeleted is compared by
// value alone, with its presence bit ignored.
if (this_present_payloadId || that_present_payloadId)
{
if (!(this_present_payloadId && that_present_payloadId))
{
return false;
}
if (!this.payloadId.equals(that.payloadId))
{
return false;
}
}
if (this.isDeleted != that.isDeleted)
{
return false;
}
boolean this_present_payload = this.isSetPayload();
boolean that_present_payload = that.isSetPayload();
if (this_present_payload || that_present_payload)
{
if (!(this_present_payload && that_present_payload))
{
return false;
}
if (!this.payload.equals(that.payload))
{
return false;
}
}
return true;
}

@Override
public int hashCode()
{
org.apache.commons.lang3.builder.HashCodeBuilder builder =
new org.apache.commons.lang3.builder.HashCodeBuilder();
// Each object field's presence is hashed before its value, in the same field order as equals, so
// records equal under equals produce the same hash.
builder.append(this.isSetPayloadId());
if (this.isSetPayloadId())
{
builder.append(payloadId);
}
builder.append(true);
builder.append(isDeleted);
builder.append(this.isSetPayload());
if (this.isSetPayload())
{
builder.append(payload);
}
return builder.toHashCode();
}

public int compareTo(Object other)
{
if (!getClass().equals(other.getClass()))
{
return getClass().getName().compareTo(other.getClass().getName());
}
int lastComparison = 0;

UpdatedRecord typedOther = (UpdatedRecord)other;

// Fields are compared in order: payloadId presence, then the ids as strings, then the isDeleted
// bit and value, then payload presence, then the payloads; the first nonzero result wins. Example:
// a record with no id sorts before any record that has one.
lastComparison = org.apache.thrift.TBaseHelper.
compareTo(this.isSetPayloadId(), typedOther.isSetPayloadId());
if (lastComparison != 0)
{
return lastComparison;
}
if (this.isSetPayloadId())
{
lastComparison = org.apache.thrift.TBaseHelper.
compareTo(this.payloadId, typedOther.payloadId);
if (lastComparison != 0)
{
return lastComparison;
}
}

lastComparison = org.apache.thrift.TBaseHelper.
compareTo(this.__isset_vector[__ISDELETED_ISSET_ID],
typedOther.__isset_vector[__ISDELETED_ISSET_ID]);
if (lastComparison != 0)
{
return lastComparison;
}
if (this.__isset_vector[__ISDELETED_ISSET_ID])
{
lastComparison = org.apache.thrift.TBaseHelper.
compareTo(this.isDeleted, typedOther.isDeleted);
if (lastComparison != 0)
{
return lastComparison;
}
}

lastComparison = org.apache.thrift.TBaseHelper.
compareTo(this.isSetPayload(), typedOther.isSetPayload());
if (lastComparison != 0)
{
return lastComparison;
}
if (this.isSetPayload())
{
// The payloads are ordered by RecordingInstruction's own compareTo.
lastComparison = this.payload.compareTo(typedOther.payload);
if (lastComparison != 0)
{
return lastComparison;
}
}
return 0;
}


@Override
public String toString()
{
// The printed prefix is UpdatedRecord_RI( rather than the bare class name; null fields print as
// null.
StringBuffer sb = new StringBuffer("UpdatedRecord_RI(");

sb.append("payloadId:");
if (this.payloadId == null)
{
sb.append("null");
}
else
{
sb.append(this.payloadId);
}
sb.append(", ");

sb.append("isDeleted:");
// isDeleted is printed even when its presence bit is clear.
sb.append(this.isDeleted);
sb.append(", ");

sb.append("payload:");
if (this.payload == null)
{
sb.append("null");
}
else
{
sb.append(this.payload);
}

sb.append(")");
return sb.toString();
}

/**
 * The body is empty, so it never throws, whichever fields are missing.
 */
public void validate() throws org.apache.thrift.TException


{
}

}
