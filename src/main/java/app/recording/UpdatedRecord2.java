/*
 * Describes one change to a recorded program: its identifier, a deleted flag and the
 * RecordedProgram itself, mapped to ThriftField ids 1 to 3. The presence of isDeleted is kept in a
 * one-slot vector, while payloadId and payload count as present when non-null. The copy
 * constructor gives the copy its own RecordedProgram instance. equals, hashCode and compareTo hand
 * the payload to RecordedProgram's own equals, hashCode and compareTo.
 */
package app.recording;

public class UpdatedRecord2 implements Comparable {

    /**
     * Slot in __isset_vector for isDeleted, repeated as isSetIndex in the annotation below.
     */
    private static final int __ISDELETED_ISSET_ID = 0;

    @com.amazon.whisperplay.thrift.ThriftField(id = 1)
    public String payloadId;

    @com.amazon.whisperplay.thrift.ThriftField(id = 2, isSetIndex = __ISDELETED_ISSET_ID)
    public boolean isDeleted;

    @com.amazon.whisperplay.thrift.ThriftField(id = 3)
    public RecordedProgram payload;
    // Tracks which primitive fields have been explicitly set
    private boolean[] __isset_vector;

    public UpdatedRecord2() {
        this.__isset_vector = new boolean[1];
    }

    public UpdatedRecord2(
            String payloadId,
            boolean isDeleted,
            RecordedProgram payload) {
        // isDeleted is flagged as set even when false is passed, unlike the default constructor,
        // which leaves it unset.
        this();
        this.payloadId = payloadId;
        this.isDeleted = isDeleted;
        this.__isset_vector[__ISDELETED_ISSET_ID] = true;
        this.payload = payload;
    }

    public UpdatedRecord2(UpdatedRecord2 other) {
        this.__isset_vector = new boolean[1];
        // Copies the presence flag as-is; both vectors have length 1.
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        if (other.payloadId != null) {
            this.payloadId = other.payloadId;
        }
        this.isDeleted = other.isDeleted;
        if (other.payload != null) {
            // Builds a new RecordedProgram from the source's rather than sharing the reference; a
            // null payload stays null.
            this.payload = new RecordedProgram(other.payload);
        }
    }

    public UpdatedRecord2 deepCopy() {
        return new UpdatedRecord2(this);
    }

    /**
     * Clears the flag and resets the value, so afterwards isSetIsDeleted is false and both object
     * fields are null.
     */
    public void clear() {
        this.payloadId = null;
        setIsDeletedIsSet(false);
        this.isDeleted = false;
        this.payload = null;
    }

    public String getPayloadId() {
        return this.payloadId;
    }

    public void setPayloadId(String payloadId) {
        this.payloadId = payloadId;
    }

    public void unsetPayloadId() {
        this.payloadId = null;
    }

    public boolean isSetPayloadId() {
        return this.payloadId != null;
    }

    public void setPayloadIdIsSet(boolean value) {
        if (!value) {
            this.payloadId = null;
        }
    }

    public boolean isIsDeleted() {
        return this.isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
        this.__isset_vector[__ISDELETED_ISSET_ID] = true;
    }

    /**
     * Clears the flag only; isDeleted keeps its value, which equals and hashCode still use.
     */
    public void unsetIsDeleted() {
        this.__isset_vector[__ISDELETED_ISSET_ID] = false;
    }

    public boolean isSetIsDeleted() {
        return this.__isset_vector[__ISDELETED_ISSET_ID];
    }

    public void setIsDeletedIsSet(boolean value) {
        this.__isset_vector[__ISDELETED_ISSET_ID] = value;
    }

    public RecordedProgram getPayload() {
        return this.payload;
    }

    public void setPayload(RecordedProgram payload) {
        this.payload = payload;
    }

    public void unsetPayload() {
        this.payload = null;
    }

    public boolean isSetPayload() {
        return this.payload != null;
    }

    /**
     * Only false acts, by nulling payload; true is ignored because presence means non-null.
     */
    public void setPayloadIsSet(boolean value) {
        if (!value) {
            this.payload = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof UpdatedRecord2) {
            return this.equals((UpdatedRecord2) that);
        }
        return false;
    }

    /**
     * isDeleted is compared by value whatever its flag says. payloadId and payload must each be
     * null on both sides or equal, the payload by RecordedProgram.equals.
     */
    public boolean equals(UpdatedRecord2 that) {
        if (that == null) {
            return false;
        }

        boolean this_present_payloadId = this.isSetPayloadId();
        boolean that_present_payloadId = that.isSetPayloadId();
        if (this_present_payloadId || that_present_payloadId) {
            if (!(this_present_payloadId && that_present_payloadId)) {
                return false;
            }
            if (!this.payloadId.equals(that.payloadId)) {
                return false;
            }
        }

        if (this.isDeleted != that.isDeleted) {
            return false;
        }

        boolean this_present_payload = this.isSetPayload();
        boolean that_present_payload = that.isSetPayload();
        if (this_present_payload || that_present_payload) {
            if (!(this_present_payload && that_present_payload)) {
                return false;
            }
            if (!this.payload.equals(that.payload)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();

        boolean present_payloadId = isSetPayloadId();
        builder.append(present_payloadId);
        if (present_payloadId)
            builder.append(payloadId);

        // The constant true stands in for a presence flag, so the hash ignores whether isDeleted
        // was set, as equals does.
        builder.append(true);
        builder.append(isDeleted);

        boolean present_payload = isSetPayload();
        builder.append(present_payload);
        // HashCodeBuilder takes the payload's own hashCode here, so equal payloads must hash alike
        // for this hash to agree with equals.
        if (present_payload)
            builder.append(payload);

        return builder.toHashCode();
    }

    /**
     * Other classes are ordered by class name, and a null argument throws NullPointerException at
     * getClass.
     */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        UpdatedRecord2 other = (UpdatedRecord2) otherObject;
        int lastComparison = 0;

        // Fields follow ids 1 to 3, and an unset field sorts before a set one. For example, with
        // equal payloadIds, a record whose isDeleted is set sorts after one whose isDeleted is
        // unset, before the values or payloads are compared.
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetPayloadId(), other.isSetPayloadId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPayloadId()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.payloadId, other.payloadId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetIsDeleted(), other.isSetIsDeleted());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetIsDeleted()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isDeleted, other.isDeleted);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetPayload(), other.isSetPayload());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPayload()) {
            // Called directly on the payload; both payloads are non-null at this point because
            // their presence was found equal and this one is set.
            lastComparison = this.payload.compareTo(other.payload);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        // Unset isDeleted prints its stored value, and the payload is written through its own
        // toString.
        StringBuffer sb = new StringBuffer("UpdatedRecord_RP(");

        sb.append("payloadId:");
        if (this.payloadId == null) {
            sb.append("null");
        } else {
            sb.append(this.payloadId);
        }
        sb.append(", ");
        sb.append("isDeleted:");
        sb.append(this.isDeleted);
        sb.append(", ");
        sb.append("payload:");
        if (this.payload == null) {
            sb.append("null");
        } else {
            sb.append(this.payload);
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws org.apache.thrift.TException {
    }
}
