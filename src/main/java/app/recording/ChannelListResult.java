/*
 * Holds the outcome of a channel-list request as a Thrift-style struct: an int result code plus an
 * optional ChannelList, each tagged with a ThriftField id. An int cannot be null, so a one-slot
 * boolean vector records whether resultCode was assigned. channelList counts as set exactly when
 * it is non-null. The constructors, setters and clear keep that flag in step with the value.
 * equals, hashCode, compareTo and toString read the fields directly.
 */
package app.recording;

public class ChannelListResult {

    @com.amazon.whisperplay.thrift.ThriftField(id=1, isSetIndex=0)
    public int resultCode;

    @com.amazon.whisperplay.thrift.ThriftField(id=2)
    public ChannelList channelList;
    private static final int __RESULTCODE_ISSET_ID = 0;
    // Tracks whether the primitive fields have been assigned.
    private boolean[] __isset_vector = new boolean[1];

    /**
     * Marks resultCode as set even when the code passed is 0, so a zero result stays distinct from
     * a never-assigned one; a null channelList is stored as given and reads as unset.
     */
    public ChannelListResult(int resultCode, ChannelList channelList) {
        this();
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
        this.channelList = channelList;
    }

    public ChannelListResult() {
    }

    /**
     * Copies the flag vector first so the set state matches other, then builds a new ChannelList
     * through its copy constructor so the two results do not share a list; a null list stays null.
     */
    public ChannelListResult(ChannelListResult other) {
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        if (other.channelList != null) {
            this.channelList = new ChannelList(other.channelList);
        }
    }

    public ChannelListResult deepCopy() {
        return new ChannelListResult(this);
    }

    /**
     * Returns the object to its freshly constructed state: flag cleared, code 0 and list null.
     */
    public void clear() {
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.channelList = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
    }

    /**
     * Clears only the flag; resultCode keeps its last value, so getResultCode still returns it.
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

    public ChannelList getChannelList() {
        return this.channelList;
    }

    public void setChannelList(ChannelList channelList) {
        this.channelList = channelList;
    }

    public void unsetChannelList() {
        this.channelList = null;
    }

    public boolean isSetChannelList() {
        return this.channelList != null;
    }

    /**
     * Passing true does nothing, because the list only becomes set when a non-null value is
     * assigned.
     */
    public void setChannelListIsSet(boolean value) {
        if (!value) {
            this.channelList = null;
        }
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof ChannelListResult) {
            return equals((ChannelListResult) obj);
        }
        return false;
    }

    /**
     * resultCode is compared by value whatever its set flag says, so an unset code of 0 equals a
     * set code of 0. The lists must be both null, or both non-null and equal.
     */
    public boolean equals(ChannelListResult channelListResult) {
        if (channelListResult == null || this.resultCode != channelListResult.resultCode) {
            return false;
        }
        boolean isSetChannelList = isSetChannelList();
        boolean isSetChannelList2 = channelListResult.isSetChannelList();
        if (isSetChannelList || isSetChannelList2) {
            return isSetChannelList && isSetChannelList2 && this.channelList.equals(channelListResult.channelList);
        }
        return true;
    }

    /**
     * A presence boolean is appended before the optional list, so a null list and a present list
     * hash along different paths, in step with equals.
     */
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        builder.append(true);
        builder.append(this.resultCode);
        builder.append(this.channelList != null);
        if (this.channelList != null) {
            builder.append((Object) this.channelList);
        }
        return builder.toHashCode();
    }

    /**
     * Other types are ordered by class name. After that the order goes field by field: an unset
     * code sorts before a set one, set codes compare numerically, a missing list sorts before a
     * present one, and lists compare via ChannelList.compareTo. Example: set codes 1 and 3 give a
     * negative result before the lists are looked at. A null argument throws NullPointerException
     * at obj.getClass().
     */
    public int compareTo(Object obj) {
        if (!getClass().equals(obj.getClass())) {
            return getClass().getName().compareTo(obj.getClass().getName());
        }
        ChannelListResult channelListResult = (ChannelListResult) obj;
        int compareTo = org.apache.thrift.TBaseHelper.compareTo(this.__isset_vector[0], channelListResult.__isset_vector[0]);
        if (compareTo != 0) {
            return compareTo;
        }
        if (this.__isset_vector[0] && (compareTo = org.apache.thrift.TBaseHelper.compareTo(this.resultCode, channelListResult.resultCode)) != 0) {
            return compareTo;
        }
        int compareTo2 = org.apache.thrift.TBaseHelper.compareTo(this.channelList != null, channelListResult.channelList != null);
        if (compareTo2 != 0) {
            return compareTo2;
        }
        if (this.channelList != null) {
            compareTo = this.channelList.compareTo(channelListResult.channelList);
            if (compareTo != 0) {
                return compareTo;
            }
        }
        return 0;
    }

    /**
     * No checks are made, so it never throws.
     */
    public void validate() throws org.apache.thrift.TException {
    }

    /**
     * Prints resultCode even when its flag is unset, and writes null for an absent list.
     */
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer("ChannelListResult(");
        stringBuffer.append("resultCode:");
        stringBuffer.append(this.resultCode);
        stringBuffer.append(", ");
        stringBuffer.append("channelList:");
        if (this.channelList == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.channelList);
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }
}
