/*
 * Holds one streaming session's record: a session id, a live flag, an id, a start time, a client
 * type code and a client display name, mapped to ThriftField ids 1 to 6. The three primitives each
 * own a slot in a three-element presence vector, and the three Strings count as present when
 * non-null. The full-value constructor marks all three slots, while the no-argument one leaves
 * them unset. equals and hashCode look only at values, with null matching null. compareTo walks
 * the fields in id order and also weighs the presence flags.
 */
package app.recording;

public class OngoingStreamingItem implements Comparable {

    /**
     * Indices 0 to 2 into __isset_vector; each is repeated as isSetIndex in a field annotation
     * below and must stay below the array size of 3 used by the constructors.
     */
    private static final int __ISLIVE_ISSET_ID = 0;
    private static final int __STARTTIME_ISSET_ID = 1;
    private static final int __CLIENTTYPE_ISSET_ID = 2;

    @com.amazon.whisperplay.thrift.ThriftField(id = 1)
    public String sessionId;

    /**
     * isSetIndex ties this field to slot 0, which setIsLive, unsetIsLive and isSetIsLive read and
     * write.
     */
    @com.amazon.whisperplay.thrift.ThriftField(id = 2, isSetIndex = __ISLIVE_ISSET_ID)
    public boolean isLive;

    @com.amazon.whisperplay.thrift.ThriftField(id = 3)
    public String id;

    @com.amazon.whisperplay.thrift.ThriftField(id = 4, isSetIndex = __STARTTIME_ISSET_ID)
    public long startTime;

    @com.amazon.whisperplay.thrift.ThriftField(id = 5, isSetIndex = __CLIENTTYPE_ISSET_ID)
    public int clientType;

    @com.amazon.whisperplay.thrift.ThriftField(id = 6)
    public String clientDisplayName;
    // Tracks which primitive fields have been explicitly set
    private boolean[] __isset_vector;

    public OngoingStreamingItem() {
        // One slot per primitive field, all starting false, so a fresh object reports isLive,
        // startTime and clientType unset even though they hold false, 0 and 0.
        this.__isset_vector = new boolean[3];
    }

    /**
     * Every primitive is flagged as set whatever is passed, so passing false, 0 and 0 still makes
     * isSetIsLive, isSetStartTime and isSetClientType true; Strings passed as null stay unset.
     */
    public OngoingStreamingItem(
            String sessionId,
            boolean isLive,
            String id,
            long startTime,
            int clientType,
            String clientDisplayName) {
        this();
        this.sessionId = sessionId;
        this.isLive = isLive;
        this.__isset_vector[__ISLIVE_ISSET_ID] = true;
        this.id = id;
        this.startTime = startTime;
        this.__isset_vector[__STARTTIME_ISSET_ID] = true;
        this.clientType = clientType;
        this.__isset_vector[__CLIENTTYPE_ISSET_ID] = true;
        this.clientDisplayName = clientDisplayName;
    }

    public OngoingStreamingItem(OngoingStreamingItem other) {
        this.__isset_vector = new boolean[3];
        // Presence flags are copied as they are, so the copy reports exactly the source's set and
        // unset fields; Strings are shared references, and since String is immutable the copy
        // cannot be changed through them.
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        if (other.sessionId != null) {
            this.sessionId = other.sessionId;
        }
        this.isLive = other.isLive;
        if (other.id != null) {
            this.id = other.id;
        }
        this.startTime = other.startTime;
        this.clientType = other.clientType;
        if (other.clientDisplayName != null) {
            this.clientDisplayName = other.clientDisplayName;
        }
    }

    public OngoingStreamingItem deepCopy() {
        return new OngoingStreamingItem(this);
    }

    /**
     * Each primitive has both its flag cleared and its value reset, so afterwards equals sees
     * false or 0 and compareTo sees the field as unset.
     */
    public void clear() {
        this.sessionId = null;
        setIsLiveIsSet(false);
        this.isLive = false;
        this.id = null;
        setStartTimeIsSet(false);
        this.startTime = 0;
        setClientTypeIsSet(false);
        this.clientType = 0;
        this.clientDisplayName = null;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void unsetSessionId() {
        this.sessionId = null;
    }

    public boolean isSetSessionId() {
        return this.sessionId != null;
    }

    /**
     * Only false acts, by nulling sessionId; true is ignored because presence means non-null.
     */
    public void setSessionIdIsSet(boolean value) {
        if (!value) {
            this.sessionId = null;
        }
    }

    public boolean isIsLive() {
        return this.isLive;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
        this.__isset_vector[__ISLIVE_ISSET_ID] = true;
    }

    /**
     * Clears the flag only; isLive keeps its value, which equals, hashCode and toString still use.
     */
    public void unsetIsLive() {
        this.__isset_vector[__ISLIVE_ISSET_ID] = false;
    }

    public boolean isSetIsLive() {
        return this.__isset_vector[__ISLIVE_ISSET_ID];
    }

    public void setIsLiveIsSet(boolean value) {
        this.__isset_vector[__ISLIVE_ISSET_ID] = value;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void unsetId() {
        this.id = null;
    }

    public boolean isSetId() {
        return this.id != null;
    }

    public void setIdIsSet(boolean value) {
        if (!value) {
            this.id = null;
        }
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        this.__isset_vector[__STARTTIME_ISSET_ID] = true;
    }

    /**
     * Clears the flag only; startTime keeps its number, so two items differing only in this flag
     * are still equal.
     */
    public void unsetStartTime() {
        this.__isset_vector[__STARTTIME_ISSET_ID] = false;
    }

    public boolean isSetStartTime() {
        return this.__isset_vector[__STARTTIME_ISSET_ID];
    }

    public void setStartTimeIsSet(boolean value) {
        this.__isset_vector[__STARTTIME_ISSET_ID] = value;
    }

    public int getClientType() {
        return this.clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
        this.__isset_vector[__CLIENTTYPE_ISSET_ID] = true;
    }

    /**
     * Clears the flag only; clientType keeps its number for equals, hashCode and toString.
     */
    public void unsetClientType() {
        this.__isset_vector[__CLIENTTYPE_ISSET_ID] = false;
    }

    public boolean isSetClientType() {
        return this.__isset_vector[__CLIENTTYPE_ISSET_ID];
    }

    public void setClientTypeIsSet(boolean value) {
        this.__isset_vector[__CLIENTTYPE_ISSET_ID] = value;
    }

    public String getClientDisplayName() {
        return this.clientDisplayName;
    }

    public void setClientDisplayName(String clientDisplayName) {
        this.clientDisplayName = clientDisplayName;
    }

    public void unsetClientDisplayName() {
        this.clientDisplayName = null;
    }

    public boolean isSetClientDisplayName() {
        return this.clientDisplayName != null;
    }

    public void setClientDisplayNameIsSet(boolean value) {
        if (!value) {
            this.clientDisplayName = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof OngoingStreamingItem) {
            return this.equals((OngoingStreamingItem) that);
        }
        return false;
    }

    /**
     * Fields are checked in id order and the first mismatch returns false. Primitives are compared
     * by value alone, so an item whose startTime is unset but holds 0 equals one that set it to 0.
     * For each String, null matches only null; e.g. sessionId "a" against null sets this_present
     * true and that_present false and returns false before any later field is read.
     */
    public boolean equals(OngoingStreamingItem that) {
        if (that == null) {
            return false;
        }

        boolean this_present_sessionId = this.isSetSessionId();
        boolean that_present_sessionId = that.isSetSessionId();
        if (this_present_sessionId || that_present_sessionId) {
            if (!(this_present_sessionId && that_present_sessionId)) {
                return false;
            }
            if (!this.sessionId.equals(that.sessionId)) {
                return false;
            }
        }

        if (this.isLive != that.isLive) {
            return false;
        }

        boolean this_present_id = this.isSetId();
        boolean that_present_id = that.isSetId();
        if (this_present_id || that_present_id) {
            if (!(this_present_id && that_present_id)) {
                return false;
            }
            if (!this.id.equals(that.id)) {
                return false;
            }
        }

        if (this.startTime != that.startTime) {
            return false;
        }

        if (this.clientType != that.clientType) {
            return false;
        }

        boolean this_present_clientDisplayName = this.isSetClientDisplayName();
        boolean that_present_clientDisplayName = that.isSetClientDisplayName();
        if (this_present_clientDisplayName || that_present_clientDisplayName) {
            if (!(this_present_clientDisplayName && that_present_clientDisplayName)) {
                return false;
            }
            if (!this.clientDisplayName.equals(that.clientDisplayName)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // For each String the presence boolean goes in first and the value only if present, so a
        // null and a non-null field feed different sequences. Each primitive gets a constant true
        // plus its value regardless of its flag, which matches equals.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();

        boolean present_sessionId = isSetSessionId();
        builder.append(present_sessionId);
        if (present_sessionId)
            builder.append(sessionId);

        builder.append(true);
        builder.append(isLive);

        boolean present_id = isSetId();
        builder.append(present_id);
        if (present_id)
            builder.append(id);

        builder.append(true);
        builder.append(startTime);

        builder.append(true);
        builder.append(clientType);

        boolean present_clientDisplayName = isSetClientDisplayName();
        builder.append(present_clientDisplayName);
        if (present_clientDisplayName)
            builder.append(clientDisplayName);

        return builder.toHashCode();
    }

    /**
     * A null argument throws NullPointerException at getClass, and other classes are ordered by
     * class name.
     */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        OngoingStreamingItem other = (OngoingStreamingItem) otherObject;
        int lastComparison = 0;

        // Fields follow ids 1 to 6. Presence is non-null for Strings and the flag for primitives,
        // and an unset field sorts before a set one. For example, with equal session ids, an item
        // whose isLive is set sorts after one whose isLive is unset, and no later field is
        // examined. Present Strings compare through their compareTo, i.e. lexicographically.
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetSessionId(), other.isSetSessionId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSessionId()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.sessionId, other.sessionId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetIsLive(), other.isSetIsLive());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetIsLive()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isLive, other.isLive);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetId(), other.isSetId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetId()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.id, other.id);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetStartTime(), other.isSetStartTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetStartTime()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.startTime, other.startTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetClientType(), other.isSetClientType());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetClientType()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.clientType, other.clientType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetClientDisplayName(), other.isSetClientDisplayName());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetClientDisplayName()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.clientDisplayName, other.clientDisplayName);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        // Writes every field, printing unset primitives with their stored value and null Strings
        // as the word null; e.g. OngoingStreamingItem(sessionId:s1, isLive:true, id:null,
        // startTime:0, clientType:2, clientDisplayName:null).
        StringBuffer sb = new StringBuffer("OngoingStreamingItem(");

        sb.append("sessionId:");
        if (this.sessionId == null) {
            sb.append("null");
        } else {
            sb.append(this.sessionId);
        }
        sb.append(", ");
        sb.append("isLive:");
        sb.append(this.isLive);
        sb.append(", ");
        sb.append("id:");
        if (this.id == null) {
            sb.append("null");
        } else {
            sb.append(this.id);
        }
        sb.append(", ");
        sb.append("startTime:");
        sb.append(this.startTime);
        sb.append(", ");
        sb.append("clientType:");
        sb.append(this.clientType);
        sb.append(", ");
        sb.append("clientDisplayName:");
        if (this.clientDisplayName == null) {
            sb.append("null");
        } else {
            sb.append(this.clientDisplayName);
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws org.apache.thrift.TException {
    }
}
