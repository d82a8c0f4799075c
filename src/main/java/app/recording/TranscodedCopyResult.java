/*
 * Reports a result code and an optional file path as a Thrift-style struct, each field tagged with
 * a ThriftField id. A one-slot boolean vector records whether resultCode was assigned, since an
 * int has no null. filepath is set exactly when it is non-null. The constructors, setters and
 * clear keep that flag aligned with the value. equals, hashCode, compareTo and toString read the
 * fields directly.
 */
package app.recording;

public class TranscodedCopyResult {

    @com.amazon.whisperplay.thrift.ThriftField(id=1, isSetIndex=0)
    public int resultCode;

    @com.amazon.whisperplay.thrift.ThriftField(id=2)
    public String filepath;
    private static final int __RESULTCODE_ISSET_ID = 0;
    // Tracks whether the primitive fields have been assigned.
    private boolean[] __isset_vector = new boolean[1];

    /**
     * A resultCode of 0 is still flagged as set; a null filepath is stored and reads as unset.
     */
    public TranscodedCopyResult(int resultCode, String filepath) {
        this();
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
        this.filepath = filepath;
    }

    public TranscodedCopyResult() {
    }

    /**
     * Copies the flag array before the values so isSetResultCode matches the source; the path
     * string is shared rather than duplicated.
     */
    public TranscodedCopyResult(TranscodedCopyResult other) {
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        if (other.filepath != null) {
            this.filepath = other.filepath;
        }
    }

    public TranscodedCopyResult deepCopy() {
        return new TranscodedCopyResult(this);
    }

    public void clear() {
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.filepath = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
    }

    /**
     * Clears the flag only; the previous code value remains in the field.
     */
    public void unsetResultCode() {
        this.__isset_vector[0] = false;
    }

    public boolean isSetResultCode() {
        return this.__isset_vector[0];
    }

    public void setResultCodeIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public String getFilepath() {
        return this.filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void unsetFilepath() {
        this.filepath = null;
    }

    public boolean isSetFilepath() {
        return this.filepath != null;
    }

    /**
     * true is ignored, because filepath only becomes set through a non-null assignment.
     */
    public void setFilepathIsSet(boolean value) {
        if (!value) {
            this.filepath = null;
        }
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof TranscodedCopyResult) {
            return equals((TranscodedCopyResult) obj);
        }
        return false;
    }

    /**
     * resultCode is compared by value alone, ignoring its flag. Paths match when both are null or
     * both are equal strings; one null against one present returns false.
     */
    public boolean equals(TranscodedCopyResult transcodedCopyResult) {
        if (transcodedCopyResult == null || this.resultCode != transcodedCopyResult.resultCode) {
            return false;
        }
        boolean isSetFilepath = isSetFilepath();
        boolean isSetFilepath2 = transcodedCopyResult.isSetFilepath();
        if (isSetFilepath || isSetFilepath2) {
            return isSetFilepath && isSetFilepath2 && this.filepath.equals(transcodedCopyResult.filepath);
        }
        return true;
    }

    /**
     * A presence boolean is appended before the path, so a null path and a present one hash
     * differently, keeping hashCode consistent with equals.
     */
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        builder.append(true);
        builder.append(this.resultCode);
        builder.append(this.filepath != null);
        if (this.filepath != null) {
            builder.append((Object) this.filepath);
        }
        return builder.toHashCode();
    }

    /**
     * Compares class names for other types. Then it compares the code flag, the code when set,
     * path presence (null first) and finally the paths lexicographically. Example: codes 2 and 2
     * with paths "a" and "b" yield a negative result from the last step. A null argument throws
     * NullPointerException at obj.getClass().
     */
    public int compareTo(Object obj) {
        if (!getClass().equals(obj.getClass())) {
            return getClass().getName().compareTo(obj.getClass().getName());
        }
        TranscodedCopyResult transcodedCopyResult = (TranscodedCopyResult) obj;
        int compareTo = org.apache.thrift.TBaseHelper.compareTo(this.__isset_vector[0], transcodedCopyResult.__isset_vector[0]);
        if (compareTo != 0) {
            return compareTo;
        }
        if (this.__isset_vector[0] && (compareTo = org.apache.thrift.TBaseHelper.compareTo(this.resultCode, transcodedCopyResult.resultCode)) != 0) {
            return compareTo;
        }
        int compareTo2 = org.apache.thrift.TBaseHelper.compareTo(this.filepath != null, transcodedCopyResult.filepath != null);
        if (compareTo2 != 0) {
            return compareTo2;
        }
        if (this.filepath != null) {
            compareTo = org.apache.thrift.TBaseHelper.compareTo(this.filepath, transcodedCopyResult.filepath);
            if (compareTo != 0) {
                return compareTo;
            }
        }
        return 0;
    }

    /**
     * No checks are done, so it never throws.
     */
    public void validate() throws org.apache.thrift.TException {
    }

    /**
     * The code prints even when unset, and an absent path prints as null.
     */
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer("TranscodedCopyResult(");
        stringBuffer.append("resultCode:");
        stringBuffer.append(this.resultCode);
        stringBuffer.append(", ");
        stringBuffer.append("filepath:");
        if (this.filepath == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.filepath);
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }
}
