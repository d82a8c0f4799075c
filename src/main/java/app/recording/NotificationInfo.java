/*
 * Carries one notification as a Thrift-style struct: a long timestamp, a NotificationLevel, a
 * message string and a payload string, each tagged with a ThriftField id. The long has no null
 * state, so a one-slot boolean vector records whether the time was assigned. The other three
 * fields count as set only when non-null. Setters and clear keep that flag in step. Equality,
 * hashing, ordering and printing all walk the four fields in id order, so a new field must be
 * added to each of them in the same position. Because it implements raw Comparable, compareTo
 * takes Object and casts.
 */
package app.recording;

public class NotificationInfo implements Comparable {

    @com.amazon.whisperplay.thrift.ThriftField(id=1, isSetIndex=0)
    public long notificationTime;

    @com.amazon.whisperplay.thrift.ThriftField(id=2)
    public NotificationLevel notificationLevel;

    @com.amazon.whisperplay.thrift.ThriftField(id=3)
    public String notificationString;

    @com.amazon.whisperplay.thrift.ThriftField(id=4)
    public String notificationPayload;
    private static final int __NOTIFICATIONTIME_ISSET_ID = 0;
    // Tracks whether the primitive fields have been assigned.
    private boolean[] __isset_vector = new boolean[1];

    /**
     * Marks notificationTime set even for a value of 0, while the three references are stored as
     * given and read as unset when null.
     */
    public NotificationInfo(long notificationTime, NotificationLevel notificationLevel, String notificationString, String notificationPayload) {
        this();
        this.notificationTime = notificationTime;
        setNotificationTimeIsSet(true);
        this.notificationLevel = notificationLevel;
        this.notificationString = notificationString;
        this.notificationPayload = notificationPayload;
    }

    public NotificationInfo() {
    }

    /**
     * Copies the flag vector before the time so isSetNotificationTime matches the source. The null
     * checks only skip assignments that would leave null anyway, and the level and both strings
     * are shared by reference rather than duplicated.
     */
    public NotificationInfo(NotificationInfo notificationInfo) {
        System.arraycopy(notificationInfo.__isset_vector, 0, this.__isset_vector, 0, notificationInfo.__isset_vector.length);
        this.notificationTime = notificationInfo.notificationTime;
        if (notificationInfo.notificationLevel != null) {
            this.notificationLevel = notificationInfo.notificationLevel;
        }
        if (notificationInfo.notificationString != null) {
            this.notificationString = notificationInfo.notificationString;
        }
        if (notificationInfo.notificationPayload != null) {
            this.notificationPayload = notificationInfo.notificationPayload;
        }
    }

    public NotificationInfo deepCopy() {
        return new NotificationInfo(this);
    }

    /**
     * Returns the object to the default-constructed state, including clearing the time flag.
     */
    public void clear() {
        setNotificationTimeIsSet(false);
        this.notificationTime = 0;
        this.notificationLevel = null;
        this.notificationString = null;
        this.notificationPayload = null;
    }

    public long getNotificationTime() {
        return this.notificationTime;
    }

    public void setNotificationTime(long notificationTime) {
        this.notificationTime = notificationTime;
        setNotificationTimeIsSet(true);
    }

    /**
     * Clears only the flag; the stored time stays readable through getNotificationTime.
     */
    public void unsetNotificationTime() {
        this.__isset_vector[0] = false;
    }

    public boolean isSetNotificationTime() {
        return this.__isset_vector[0];
    }

    public void setNotificationTimeIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public NotificationLevel getNotificationLevel() {
        return this.notificationLevel;
    }

    public void setNotificationLevel(NotificationLevel notificationLevel) {
        this.notificationLevel = notificationLevel;
    }

    public void unsetNotificationLevel() {
        this.notificationLevel = null;
    }

    public boolean isSetNotificationLevel() {
        return this.notificationLevel != null;
    }

    /**
     * true is ignored here and in the string and payload variants: a reference field only becomes
     * set by assigning a non-null value.
     */
    public void setNotificationLevelIsSet(boolean value) {
        if (!value) {
            this.notificationLevel = null;
        }
    }

    public String getNotificationString() {
        return this.notificationString;
    }

    public void setNotificationString(String notificationString) {
        this.notificationString = notificationString;
    }

    public void unsetNotificationString() {
        this.notificationString = null;
    }

    public boolean isSetNotificationString() {
        return this.notificationString != null;
    }

    public void setNotificationStringIsSet(boolean value) {
        if (!value) {
            this.notificationString = null;
        }
    }

    public String getNotificationPayload() {
        return this.notificationPayload;
    }

    public void setNotificationPayload(String notificationPayload) {
        this.notificationPayload = notificationPayload;
    }

    public void unsetNotificationPayload() {
        this.notificationPayload = null;
    }

    public boolean isSetNotificationPayload() {
        return this.notificationPayload != null;
    }

    public void setNotificationPayloadIsSet(boolean value) {
        if (!value) {
            this.notificationPayload = null;
        }
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NotificationInfo) {
            return equals((NotificationInfo) obj);
        }
        return false;
    }

    /**
     * Time is compared by raw value without looking at its flag. Each reference field then follows
     * the same rule: both absent passes, exactly one absent fails, and both present must be equal.
     * Example: two infos with the same time and level, where one has a null payload and the other
     * the payload "x", are unequal.
     */
    public boolean equals(NotificationInfo notificationInfo) {
        if (notificationInfo == null || this.notificationTime != notificationInfo.notificationTime) {
            return false;
        }
        boolean isSetNotificationLevel = isSetNotificationLevel();
        boolean isSetNotificationLevel2 = notificationInfo.isSetNotificationLevel();
        if (isSetNotificationLevel || isSetNotificationLevel2) {
            if (!isSetNotificationLevel || !isSetNotificationLevel2) {
                return false;
            }
            if (!this.notificationLevel.equals(notificationInfo.notificationLevel)) {
                return false;
            }
        }
        boolean isSetNotificationString = isSetNotificationString();
        boolean isSetNotificationString2 = notificationInfo.isSetNotificationString();
        if (isSetNotificationString || isSetNotificationString2) {
            if (!isSetNotificationString || !isSetNotificationString2) {
                return false;
            }
            if (!this.notificationString.equals(notificationInfo.notificationString)) {
                return false;
            }
        }
        boolean isSetNotificationPayload = isSetNotificationPayload();
        boolean isSetNotificationPayload2 = notificationInfo.isSetNotificationPayload();
        if (isSetNotificationPayload || isSetNotificationPayload2) {
            return isSetNotificationPayload && isSetNotificationPayload2 && this.notificationPayload.equals(notificationInfo.notificationPayload);
        }
        return true;
    }

    /**
     * Mirrors equals: the time first, then for each reference a presence boolean followed by its
     * value. The level contributes its getValue() result rather than the object itself.
     */
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        builder.append(true);
        builder.append(this.notificationTime);
        builder.append(this.notificationLevel != null);
        if (this.notificationLevel != null) {
            builder.append(this.notificationLevel.getValue());
        }
        builder.append(this.notificationString != null);
        if (this.notificationString != null) {
            builder.append((Object) this.notificationString);
        }
        builder.append(this.notificationPayload != null);
        if (this.notificationPayload != null) {
            builder.append((Object) this.notificationPayload);
        }
        return builder.toHashCode();
    }

    /**
     * Ordering keys, in turn: time flag (unset first), then the time value if set. Then, for
     * level, string and payload, a presence check (missing first) followed by a value comparison;
     * the first nonzero result wins. Strings compare lexicographically through TBaseHelper. A null
     * argument throws NullPointerException at obj.getClass().
     */
    public int compareTo(Object obj) {
        if (!getClass().equals(obj.getClass())) {
            return getClass().getName().compareTo(obj.getClass().getName());
        }
        NotificationInfo notificationInfo = (NotificationInfo) obj;
        int compareTo = org.apache.thrift.TBaseHelper.compareTo(this.__isset_vector[0], notificationInfo.__isset_vector[0]);
        if (compareTo != 0) {
            return compareTo;
        }
        // The values are compared only when the flag is set; the check above has already returned
        // if the two flags differ, so both are set here.
        if (this.__isset_vector[0] && (compareTo = org.apache.thrift.TBaseHelper.compareTo(this.notificationTime, notificationInfo.notificationTime)) != 0) {
            return compareTo;
        }
        int compareTo2 = org.apache.thrift.TBaseHelper.compareTo(this.notificationLevel != null, notificationInfo.notificationLevel != null);
        if (compareTo2 != 0) {
            return compareTo2;
        }
        // The casts select TBaseHelper's Comparable overload, which needs NotificationLevel to
        // implement Comparable, or the cast throws ClassCastException.
        if (this.notificationLevel != null && (compareTo2 = org.apache.thrift.TBaseHelper.compareTo((Comparable) this.notificationLevel, (Comparable) notificationInfo.notificationLevel)) != 0) {
            return compareTo2;
        }
        int compareTo3 = org.apache.thrift.TBaseHelper.compareTo(this.notificationString != null, notificationInfo.notificationString != null);
        if (compareTo3 != 0) {
            return compareTo3;
        }
        if (this.notificationString != null) {
            compareTo = org.apache.thrift.TBaseHelper.compareTo(this.notificationString, notificationInfo.notificationString);
            if (compareTo != 0) {
                return compareTo;
            }
        }
        int compareTo4 = org.apache.thrift.TBaseHelper.compareTo(this.notificationPayload != null, notificationInfo.notificationPayload != null);
        if (compareTo4 != 0) {
            return compareTo4;
        }
        if (this.notificationPayload != null) {
            compareTo = org.apache.thrift.TBaseHelper.compareTo(this.notificationPayload, notificationInfo.notificationPayload);
            if (compareTo != 0) {
                return compareTo;
            }
        }
        return 0;
    }

    /**
     * Performs no checks, so any mix of set and unset fields passes.
     */
    public void validate() throws org.apache.thrift.TException {
    }

    /**
     * Fields print in id order; the time prints even when unset, and absent references print as
     * null.
     */
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer("NotificationInfo(");
        stringBuffer.append("notificationTime:");
        stringBuffer.append(this.notificationTime);
        stringBuffer.append(", ");
        stringBuffer.append("notificationLevel:");
        if (this.notificationLevel == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.notificationLevel);
        }
        stringBuffer.append(", ");
        stringBuffer.append("notificationString:");
        if (this.notificationString == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.notificationString);
        }
        stringBuffer.append(", ");
        stringBuffer.append("notificationPayload:");
        if (this.notificationPayload == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.notificationPayload);
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }
}
