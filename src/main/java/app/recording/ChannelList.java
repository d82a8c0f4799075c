/*
 * Holds a version string and a list of channel metadata as a Thrift struct whose two fields count
 * as unset while they are null. Every presence check goes through the isSet methods, and equals,
 * hashCode and compareTo all compare presence before values. So two unset fields match, and an
 * unset field differs from a set one. The copy constructor and deepCopy build a new list with
 * copied elements. The constructors, setter and getter share the caller's list reference.
 */
package app.recording;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChannelList {
    /**
     * Thrift field id 1; the version counts as set exactly when this reference is non-null.
     */
    @com.amazon.whisperplay.thrift.ThriftField(
            id = 1
    )
    public String version;
    /**
     * Thrift field id 2; the two-argument constructor, the setter and the getter all pass the same
     * list reference, so changes made through either side are visible to the other.
     */
    @com.amazon.whisperplay.thrift.ThriftField(
            id = 2
    )
    public List<ChannelMetadata> channelMetadata;

    public ChannelList() {
    }

    public ChannelList(String version, List<ChannelMetadata> channelMetadata) {
        this();
        this.version = version;
        this.channelMetadata = channelMetadata;
    }

    /**
     * The version reference is copied as-is, since Strings are immutable. Each list element goes
     * through ChannelMetadata's copy constructor into a fresh ArrayList. Unset fields stay null,
     * and a null argument throws NullPointerException on the first isSet call.
     */
    public ChannelList(ChannelList other) {
        if (other.isSetVersion()) {
            this.version = other.version;
        }

        if (other.isSetChannelMetadata()) {
            List<ChannelMetadata> __this__channelMetadata = new ArrayList();
            Iterator iterator = other.channelMetadata.iterator();

            while(iterator.hasNext()) {
                ChannelMetadata other_element = (ChannelMetadata)iterator.next();
                __this__channelMetadata.add(new ChannelMetadata(other_element));
            }

            this.channelMetadata = __this__channelMetadata;
        }

    }

    /**
     * Elements of the copy's list are separate objects, so changing them leaves this instance
     * untouched, unlike a list handed over through setChannelMetadata.
     */
    public ChannelList deepCopy() {
        return new ChannelList(this);
    }

    public void clear() {
        this.version = null;
        this.channelMetadata = null;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void unsetVersion() {
        this.version = null;
    }

    public boolean isSetVersion() {
        return this.version != null;
    }

    /**
     * Passing true changes nothing because presence is derived from non-null; only false clears
     * the field.
     */
    public void setVersionIsSet(boolean value) {
        if (!value) {
            this.version = null;
        }

    }

    /**
     * A null list and an empty list both report 0 here, even though isSetChannelMetadata returns
     * false for the first and true for the second.
     */
    public int getChannelMetadataSize() {
        return this.channelMetadata == null ? 0 : this.channelMetadata.size();
    }

    /**
     * Unlike the size method, this returns null rather than an empty iterator when the list is
     * unset, so callers must check for null.
     */
    public Iterator<ChannelMetadata> getChannelMetadataIterator() {
        return this.channelMetadata == null ? null : this.channelMetadata.iterator();
    }

    /**
     * Creates the list on first use, so on a fresh instance one call leaves the size at 1 and
     * marks the field as set.
     */
    public void addToChannelMetadata(ChannelMetadata elem) {
        if (this.channelMetadata == null) {
            this.channelMetadata = new ArrayList();
        }

        this.channelMetadata.add(elem);
    }

    public List<ChannelMetadata> getChannelMetadata() {
        return this.channelMetadata;
    }

    public void setChannelMetadata(List<ChannelMetadata> channelMetadata) {
        this.channelMetadata = channelMetadata;
    }

    public void unsetChannelMetadata() {
        this.channelMetadata = null;
    }

    public boolean isSetChannelMetadata() {
        return this.channelMetadata != null;
    }

    public void setChannelMetadataIsSet(boolean value) {
        if (!value) {
            this.channelMetadata = null;
        }

    }

    @Override
    public boolean equals(Object that) {
        return that == null ? false : (that instanceof ChannelList ? this.equals((ChannelList)that) : false);
    }

    public boolean equals(ChannelList that) {
        if (that == null) {
            return false;
        } else {
            boolean this_present_version = this.isSetVersion();
            boolean that_present_version = that.isSetVersion();
            // If neither side has a version, the check passes; if only one side has it, the
            // objects are unequal before any value comparison.
            if (this_present_version || that_present_version) {
                if (!this_present_version || !that_present_version) {
                    return false;
                }

                if (!this.version.equals(that.version)) {
                    return false;
                }
            }

            boolean this_present_channelMetadata = this.isSetChannelMetadata();
            boolean that_present_channelMetadata = that.isSetChannelMetadata();
            if (this_present_channelMetadata || that_present_channelMetadata) {
                if (!this_present_channelMetadata || !that_present_channelMetadata) {
                    return false;
                }

                // Relies on List.equals, which compares elements in order using
                // ChannelMetadata.equals.
                if (!this.channelMetadata.equals(that.channelMetadata)) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        // The presence flag is appended before each value, matching the way equals treats presence
        // as part of equality.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean present_version = this.isSetVersion();
        builder.append(present_version);
        if (present_version) {
            builder.append(this.version);
        }

        boolean present_channelMetadata = this.isSetChannelMetadata();
        builder.append(present_channelMetadata);
        if (present_channelMetadata) {
            builder.append(this.channelMetadata);
        }

        return builder.toHashCode();
    }

    public int compareTo(Object other) {
        // Objects of different classes are ordered by class name; a null argument throws
        // NullPointerException here.
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        } else {
            int lastComparison = 0;
            ChannelList typedOther = (ChannelList)other;
            // When presence differs, an unset field sorts before a set one, because false compares
            // lower than true.
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isSetVersion(), typedOther.isSetVersion());
            if (lastComparison != 0) {
                return lastComparison;
            } else {
                if (this.isSetVersion()) {
                    lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.version, typedOther.version);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }

                lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isSetChannelMetadata(), typedOther.isSetChannelMetadata());
                if (lastComparison != 0) {
                    return lastComparison;
                } else {
                    // Both lists are known to be set here, because unequal presence already
                    // returned above.
                    if (this.isSetChannelMetadata()) {
                        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.channelMetadata, typedOther.channelMetadata);
                        if (lastComparison != 0) {
                            return lastComparison;
                        }
                    }

                    return 0;
                }
            }
        }
    }

    @Override
    public String toString() {
        // Unset fields print as "null". The list prints through its own toString, which calls each
        // element's toString.
        StringBuffer sb = new StringBuffer("ChannelList(");
        sb.append("version:");
        if (this.version == null) {
            sb.append("null");
        } else {
            sb.append(this.version);
        }

        sb.append(", ");
        sb.append("channelMetadata:");
        if (this.channelMetadata == null) {
            sb.append("null");
        } else {
            sb.append(this.channelMetadata);
        }

        sb.append(")");
        return sb.toString();
    }

    public void validate() throws org.apache.thrift.TException {
    }

}
