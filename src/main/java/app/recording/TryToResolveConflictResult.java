/*
 * Carries the outcome of a conflict-resolution attempt: an integer result code that has a presence
 * flag, and a ConflictDescription that counts as absent when null. The flag for resultCode sits at
 * index 0 of a one-slot array kept by its setter, unsetter and clear. The copy constructor
 * duplicates the description through ConflictDescription's own copy constructor. Equality,
 * hashing, ordering and the text form all visit resultCode before the description.
 */
package app.recording;

public class TryToResolveConflictResult {

    private static final int __RESULTCODE_ISSET_ID = 0;
    private boolean[] __isset_vector;

    public TryToResolveConflictResult() {
        __isset_vector = new boolean[1];
    }

    /**
     * Marks resultCode set even for 0. The description is stored by reference, so a null argument
     * leaves it unset.
     */
    public TryToResolveConflictResult(int resultCode, ConflictDescription conflictResolution) {
        this();

        this.resultCode = resultCode;
        this.__isset_vector[TryToResolveConflictResult.__RESULTCODE_ISSET_ID] = true;
        this.conflictResolution = conflictResolution;
    }

    /**
     * Unlike the two-argument constructor, this duplicates the description, so the copy and the
     * original do not share one ConflictDescription.
     */
    public TryToResolveConflictResult(TryToResolveConflictResult other) {
        __isset_vector = new boolean[1];
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        if (other.conflictResolution != null) {
            this.conflictResolution = new ConflictDescription(other.conflictResolution);
        }
    }

    public TryToResolveConflictResult deepCopy() {
        return new TryToResolveConflictResult(this);
    }

    /**
     * Clears the flag and zeroes the code, so a cleared instance compares like a fresh one.
     */
    public void clear() {
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.conflictResolution = null;
    }

    @com.amazon.whisperplay.thrift.ThriftField(id = 1, isSetIndex = 0)
    public int resultCode;
    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        this.__isset_vector[TryToResolveConflictResult.__RESULTCODE_ISSET_ID] = true;
    }

    /**
     * Only the flag is cleared, so getResultCode still returns the old value afterwards.
     */
    public void unsetResultCode() {
        this.__isset_vector[TryToResolveConflictResult.__RESULTCODE_ISSET_ID] = false;
    }

    public boolean isSetResultCode() {
        return this.__isset_vector[TryToResolveConflictResult.__RESULTCODE_ISSET_ID];
    }

    public void setResultCodeIsSet(boolean value) {
        this.__isset_vector[TryToResolveConflictResult.__RESULTCODE_ISSET_ID] = value;
    }

    @com.amazon.whisperplay.thrift.ThriftField(id = 2)
    public ConflictDescription conflictResolution;
    public ConflictDescription getConflictResolution() {
        return this.conflictResolution;
    }

    public void setConflictResolution(ConflictDescription conflictResolution) {
        this.conflictResolution = conflictResolution;
    }

    public void unsetConflictResolution() {
        this.conflictResolution = null;
    }

    public boolean isSetConflictResolution() {
        return this.conflictResolution != null;
    }

    /**
     * Passing true has no effect, because only assigning a non-null description makes the field
     * set.
     */
    public void setConflictResolutionIsSet(boolean value) {
        if (!value) {
            this.conflictResolution = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof TryToResolveConflictResult) {
            return this.equals((TryToResolveConflictResult)that);
        }
        return false;
    }

    /**
     * resultCode is compared by value whatever its flag says, so an unset 0 equals a set 0. The
     * description must be null on both sides or equal under ConflictDescription.equals.
     */
    public boolean equals(TryToResolveConflictResult that) {
        if (that == null) {
            return false;
        }
        boolean this_present_resultCode = true;

        boolean that_present_resultCode = true;
        if (this_present_resultCode || that_present_resultCode) {
            if (!(this_present_resultCode && that_present_resultCode)) {
                return false;
            }
            if (this.resultCode != that.resultCode) {
                return false;
            }
        }
        boolean this_present_conflictResolution = true && this.isSetConflictResolution();
        boolean that_present_conflictResolution = true && that.isSetConflictResolution();
        if (this_present_conflictResolution || that_present_conflictResolution) {
            if (!(this_present_conflictResolution && that_present_conflictResolution)) {
                return false;
            }
            if (!this.conflictResolution.equals(that.conflictResolution)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Follows the same presence rules as equals, with resultCode always treated as present, so
        // equal instances get the same hash.
        org.apache.commons.lang3.builder.HashCodeBuilder hashCodeBuilder =  new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean present_resultCode = true;
        hashCodeBuilder.append(present_resultCode);
        if (present_resultCode)
            hashCodeBuilder.append(resultCode);
        boolean present_conflictResolution = true && (isSetConflictResolution());
        hashCodeBuilder.append(present_conflictResolution);
        if (present_conflictResolution)
            hashCodeBuilder.append(conflictResolution);
        return hashCodeBuilder.toHashCode();
    }

    /**
     * A null argument throws NullPointerException at getClass. Objects of other classes are
     * ordered by class name.
     */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        int lastComparison = 0;
        TryToResolveConflictResult other = (TryToResolveConflictResult)otherObject;
        // An unset resultCode sorts before a set one, and the stored values are compared only when
        // both codes are set.
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetResultCode(), other.isSetResultCode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetResultCode()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.resultCode, other.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetConflictResolution(), other.isSetConflictResolution());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetConflictResolution()) {
            // Both descriptions are non-null here, because the flag comparison above returned
            // unless both were set. Their order is whatever ConflictDescription.compareTo gives.
            lastComparison = this.conflictResolution.compareTo(other.conflictResolution);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("TryToResolveConflictResult(");
        sb.append("resultCode:");
        // The code is printed even when unset, showing the last stored value or 0.
        sb.append(this.resultCode);
        sb.append(", ");
        sb.append("conflictResolution:");
        if (this.conflictResolution == null) {
            sb.append("null");
        } else {
            sb.append(this.conflictResolution);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * No field is required, so every instance passes.
     */
    public void validate() throws org.apache.thrift.TException {
    }

}
