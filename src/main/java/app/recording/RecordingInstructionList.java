/*
 * Holds a version string and an ordered list of recording instructions, annotated with Thrift
 * field ids 1 and 2. Both fields are objects, so being set means being non-null and no flag array
 * is kept. The copy constructor and deepCopy give the copy its own list, filled with new
 * instruction objects built by the instruction type's copy constructor. equals, hashCode,
 * compareTo and toString visit the version first, then the list.
 */
package app.recording;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Mutable and unsynchronized; the public fields and the list returned by getRecordingInstructions
 * can be changed without going through the setters.
 */
public class RecordingInstructionList {

    @com.amazon.whisperplay.thrift.ThriftField(id = 1)
    public String version;
    @com.amazon.whisperplay.thrift.ThriftField(id = 2)
    public List<RecordingInstruction> recordingInstructions;

    public RecordingInstructionList() {
    }

    public RecordingInstructionList(String version, List<RecordingInstruction> recordingInstructions) {
        this();
        this.version = version;
        // The caller's list is kept by reference, so the caller's later adds or removals show
        // through here.
        this.recordingInstructions = recordingInstructions;
    }

    /**
     * The argument must be non-null, since its fields are read at once.
     */
    public RecordingInstructionList(RecordingInstructionList recordingInstructionList) {
        if (recordingInstructionList.version != null) {
            this.version = recordingInstructionList.version;
        }
        if (recordingInstructionList.recordingInstructions != null) {
            // Each element is replaced by a new instance, so changes made to instructions in the
            // copy's list do not reach the source list's objects through this list.
            ArrayList arrayList = new ArrayList();
            for (RecordingInstruction recordingInstruction : recordingInstructionList.recordingInstructions) {
                arrayList.add(new RecordingInstruction(recordingInstruction));
            }
            this.recordingInstructions = arrayList;
        }
    }

    public RecordingInstructionList deepCopy() {
        return new RecordingInstructionList(this);
    }

    /**
     * Leaves the object in the same state as the no-argument constructor.
     */
    public void clear() {
        this.version = null;
        this.recordingInstructions = null;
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

    public void setVersionIsSet(boolean value) {
        if (!value) {
            this.version = null;
        }
    }

    /**
     * Returns 0 both when no list exists and when the list is empty.
     */
    public int getRecordingInstructionsSize() {
        List<RecordingInstruction> list = this.recordingInstructions;
        return list == null ? 0 : list.size();
    }

    /**
     * Returns null, not an empty iterator, when no list exists, so callers must check before
     * iterating.
     */
    public Iterator<RecordingInstruction> getRecordingInstructionsIterator() {
        List<RecordingInstruction> list = this.recordingInstructions;
        return list == null ? null : list.iterator();
    }

    /**
     * Creates an ArrayList on first add; elements are appended in call order and duplicates are
     * kept.
     */
    public void addToRecordingInstructions(RecordingInstruction recordingInstruction) {
        if (this.recordingInstructions == null) {
            this.recordingInstructions = new ArrayList();
        }
        this.recordingInstructions.add(recordingInstruction);
    }

    public List<RecordingInstruction> getRecordingInstructions() {
        return this.recordingInstructions;
    }

    public void setRecordingInstructions(List<RecordingInstruction> recordingInstructions) {
        this.recordingInstructions = recordingInstructions;
    }

    public void unsetRecordingInstructions() {
        this.recordingInstructions = null;
    }

    public boolean isSetRecordingInstructions() {
        return this.recordingInstructions != null;
    }

    public void setRecordingInstructionsIsSet(boolean value) {
        if (!value) {
            this.recordingInstructions = null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof RecordingInstructionList) {
            return equals((RecordingInstructionList) obj);
        }
        return false;
    }

    /**
     * Each field block passes only when both sides are null or both are non-null and equal, as in
     * EPGMetadata.
     */
    public boolean equals(RecordingInstructionList recordingInstructionList) {
        if (recordingInstructionList == null) {
            return false;
        }
        boolean isSetVersion = isSetVersion();
        boolean otherIsSetVersion = recordingInstructionList.isSetVersion();
        if (isSetVersion || otherIsSetVersion) {
            if (!isSetVersion) {
                return false;
            }
            String thisVersion = this.version;
            String thatVersion = recordingInstructionList.version;
            if (thisVersion != null || thatVersion != null) {
                if (thisVersion == null) {
                    return false;
                }
                if (thatVersion != null) {
                    if (!(thisVersion.equals(thatVersion))) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        boolean isSetRecordingInstructions = isSetRecordingInstructions();
        boolean otherIsSetRecordingInstructions = recordingInstructionList.isSetRecordingInstructions();
        if (isSetRecordingInstructions || otherIsSetRecordingInstructions) {
            if (!isSetRecordingInstructions) {
                return false;
            }
            List<RecordingInstruction> thisInstructions = this.recordingInstructions;
            List<RecordingInstruction> thatInstructions = recordingInstructionList.recordingInstructions;
            if (thisInstructions != null || thatInstructions != null) {
                if (thisInstructions == null) {
                    return false;
                }
                if (thatInstructions != null) {
                    // List.equals is order-sensitive and uses each element's equals, so a list of
                    // a then b differs from b then a.
                    if (!(thisInstructions.equals(thatInstructions))) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field adds its isset flag, then its value only when set, matching equals so equal
        // lists share a hash.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean isSetVersion = isSetVersion();
        builder.append(isSetVersion);
        if (isSetVersion) {
            builder.append(this.version);
        }
        boolean isSetRecordingInstructions = isSetRecordingInstructions();
        builder.append(isSetRecordingInstructions);
        if (isSetRecordingInstructions) {
            builder.append(this.recordingInstructions);
        }
        return builder.toHashCode();
    }

    /**
     * Orders by class name when the classes differ, then version, then list, comparing isset flags
     * first with unset before set; obj must be non-null.
     */
    public int compareTo(Object obj) {
        if (!getClass().equals(obj.getClass())) {
            return getClass().getName().compareTo(obj.getClass().getName());
        }
        RecordingInstructionList recordingInstructionList = (RecordingInstructionList) obj;
        int versionComparison = org.apache.thrift.TBaseHelper.compareTo(isSetVersion(), recordingInstructionList.isSetVersion());
        if (versionComparison != 0) {
            return versionComparison;
        }
        if (isSetVersion() && (versionComparison = org.apache.thrift.TBaseHelper.compareTo(this.version, recordingInstructionList.version)) != 0) {
            return versionComparison;
        }
        int instructionsComparison = org.apache.thrift.TBaseHelper.compareTo(isSetRecordingInstructions(), recordingInstructionList.isSetRecordingInstructions());
        if (instructionsComparison != 0) {
            return instructionsComparison;
        }
        if (isSetRecordingInstructions()) {
            // The last field returns its comparison directly, zero included.
            return org.apache.thrift.TBaseHelper.compareTo(this.recordingInstructions, recordingInstructionList.recordingInstructions);
        }
        return 0;
    }

    @Override
    public String toString() {
        // A fresh object prints as RecordingInstructionList(version:null,
        // recordingInstructions:null); a present list prints through its own toString.
        StringBuffer stringBuffer = new StringBuffer("RecordingInstructionList(");
        stringBuffer.append("version:");
        if (this.version == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.version);
        }
        stringBuffer.append(", ");
        stringBuffer.append("recordingInstructions:");
        if (this.recordingInstructions == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.recordingInstructions);
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }

    /**
     * No field is required, so nothing is checked and this never throws.
     */
    public void validate() throws org.apache.thrift.TException {
    }
}
