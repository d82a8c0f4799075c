/*
 * Holds one recorded program's fields for Thrift-style transfer and tracks whether each field is
 * present. Object fields count as present when non-null. Primitive fields are tracked in a shared
 * boolean array, indexed by each annotation's isSetIndex. Setters store a value and mark it
 * present, unset methods clear only the mark, and clear puts values back to what the no-argument
 * constructor gives. The copy constructor and deepCopy build a separate record with new nested
 * metadata instances. equals, hashCode, compareTo and toString all read this presence state, each
 * in its own way.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;

/**
 * Wire-format record for one recording. Each field's id in the ThriftField annotation is its stable tag.
 * Primitive fields also carry an isSetIndex into __isset_vector, because a primitive cannot be
 * null to mark "absent". Object fields are treated as absent exactly when they are null.
 */
public class RecordedProgram implements Comparable {

  /**
   * Object-typed fields such as this one have no slot in __isset_vector; isSetVersion, equals,
   * hashCode, compareTo and toString treat the field as present exactly when it is non-null.
   */
  @ThriftField(id = 1)
  public String version;

  @ThriftField(id = 2)
  public String id;

  /**
   * First primitive field; the accessors, equals, hashCode and compareTo all reach its presence
   * flag through the literal index 0 rather than through the annotation.
   */
  @ThriftField(id = 3, isSetIndex = 0)
  public boolean isWatched;

  /**
   * Starts at 3 from the no-argument constructor and again after clear, but without its presence
   * flag being set, so getStartTime returns 3 while isSetStartTime returns false.
   */
  @ThriftField(id = 4, isSetIndex = 1)
  public long startTime;

  @ThriftField(id = 5, isSetIndex = 2)
  public long endTime;

  @ThriftField(id = 6, isSetIndex = 3)
  public boolean isMarkedForDelete;

  @ThriftField(id = 7, isSetIndex = 4)
  public int status;

  @ThriftField(id = 8, isSetIndex = 5)
  public int transcodeStatus;

  /**
   * The copy constructor rebuilds this through the RecordingMetadata constructor, and equals and
   * compareTo delegate to RecordingMetadata's own equals and compareTo.
   */
  @ThriftField(id = 9)
  public RecordingMetadata metadata;

  @ThriftField(id = 10)
  public EPGMetadata epgMetadata;

  @ThriftField(id = 11, isSetIndex = 6)
  public long fileSize;

  /**
   * Declared int, unlike fileSize which is long, so it can hold at most 2147483647.
   */
  @ThriftField(id = 12, isSetIndex = 7)
  public int transcodedfileSize;

  /**
   * toString prints this field only when it is non-null; equals, hashCode and compareTo use the
   * null test as its presence check.
   */
  @ThriftField(id = 13)
  public String externalFileSystemUUID;

  @ThriftField(id = 14, isSetIndex = 8)
  public boolean isWeakSignalHappenedDuringRecording;
  /**
   * Names for the nine presence-array slots. The accessors and comparison methods index the array
   * with literal numbers equal to these, so changing a value here alone moves nothing.
   */
  private static final int __ISWATCHED_ISSET_ID = 0;
  private static final int __STARTTIME_ISSET_ID = 1;
  private static final int __ENDTIME_ISSET_ID = 2;
  private static final int __ISMARKEDFORDELETE_ISSET_ID = 3;
  private static final int __STATUS_ISSET_ID = 4;
  private static final int __TRANSCODESTATUS_ISSET_ID = 5;
  private static final int __FILESIZE_ISSET_ID = 6;
  private static final int __TRANSCODEDFILESIZE_ISSET_ID = 7;
  private static final int __ISWEAKSIGNALHAPPENEDDURINGRECORDING_ISSET_ID = 8;
  // Tracks which primitive fields have been assigned, indexed by the isSetIndex values above.
  private boolean[] __isset_vector;

  /**
   * Allocates the presence array before anything else touches it. Every other constructor depends
   * on this, either by calling this() or by allocating its own array.
   */
  public RecordedProgram()
  {
    // One slot per primitive field, nine in all, matching isSetIndex values 0 through 8.
    this.__isset_vector = new boolean[9];

    // These nonzero starting values are assigned directly, not through setStartTime or setEndTime,
    // so the record still reports both fields as absent.
    this.startTime = 3L;

    this.endTime = 4L;
  }

  /**
   * Marks presence for every primitive it receives, slots 0 through 6. transcodedfileSize,
   * externalFileSystemUUID and isWeakSignalHappenedDuringRecording are not parameters, so they
   * keep their defaults and stay absent.
   */
  public RecordedProgram(String version, String id, boolean isWatched, long startTime, long endTime, boolean isMarkedForDelete, int status, int transcodeStatus, RecordingMetadata metadata, EPGMetadata epgMetadata, long fileSize)
  {
    // Must run first: it creates __isset_vector, and the flag writes below would throw
    // NullPointerException on a null array.
    this();
    this.version = version;
    this.id = id;
    this.isWatched = isWatched;
    this.__isset_vector[0] = true;
    this.startTime = startTime;
    this.__isset_vector[1] = true;
    this.endTime = endTime;
    this.__isset_vector[2] = true;
    this.isMarkedForDelete = isMarkedForDelete;
    this.__isset_vector[3] = true;
    this.status = status;
    this.__isset_vector[4] = true;
    this.transcodeStatus = transcodeStatus;
    this.__isset_vector[5] = true;
    this.metadata = metadata;
    this.epgMetadata = epgMetadata;
    // fileSize shares slot 6 with the setter, so a record built here is indistinguishable from one
    // filled in through setFileSize.
    this.fileSize = fileSize;
    this.__isset_vector[6] = true;
  }

  /**
   * Copies both values and presence from other. A null argument throws NullPointerException when
   * other's array is read.
   */
  public RecordedProgram(RecordedProgram other)
  {
    this.__isset_vector = new boolean[9];
    // Copies the flags in bulk so a primitive that was unset in other stays unset here even though
    // its value is copied below.
    System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
    // Strings are immutable, so sharing the reference gives the same result as copying; a null
    // source leaves the field null.
    if (other.version != null) {
      this.version = other.version;
    }
    if (other.id != null) {
      this.id = other.id;
    }
    this.isWatched = other.isWatched;
    this.startTime = other.startTime;
    this.endTime = other.endTime;
    this.isMarkedForDelete = other.isMarkedForDelete;
    this.status = other.status;
    this.transcodeStatus = other.transcodeStatus;
    if (other.metadata != null) {
      // Creates new nested instances through their own constructors rather than sharing other's
      // references, so replacing this.metadata later does not touch other.
      this.metadata = new RecordingMetadata(other.metadata);
    }
    if (other.epgMetadata != null) {
      this.epgMetadata = new EPGMetadata(other.epgMetadata);
    }
    this.fileSize = other.fileSize;
    this.transcodedfileSize = other.transcodedfileSize;
    if (other.externalFileSystemUUID != null) {
      this.externalFileSystemUUID = other.externalFileSystemUUID;
    }
    this.isWeakSignalHappenedDuringRecording = other.isWeakSignalHappenedDuringRecording;
  }

  /**
   * Shorthand for the copy constructor; the result has the same presence flags and new nested
   * metadata objects.
   */
  public RecordedProgram deepCopy()
  {
    return new RecordedProgram(this);
  }

  /**
   * Resets every field in place so the record can be reused. Object fields become null and
   * primitive values go back to the no-argument constructor's values: 3 for startTime, 4 for
   * endTime, zero or false otherwise.
   */
  public void clear()
  {
    this.version = null;
    this.id = null;
    // Flag and value are reset as a pair, so a later isSetIsWatched reports false and the value
    // reads false.
    setIsWatchedIsSet(false);
    this.isWatched = false;
    // Restores the same starting values the no-argument constructor assigns, keeping a cleared
    // record's getters in line with a fresh one.
    this.startTime = 3L;
    this.endTime = 4L;
    setIsMarkedForDeleteIsSet(false);
    this.isMarkedForDelete = false;
    setStatusIsSet(false);
    this.status = 0;
    setTranscodeStatusIsSet(false);
    this.transcodeStatus = 0;
    this.metadata = null;
    this.epgMetadata = null;
    setFileSizeIsSet(false);
    this.fileSize = 0L;
    setTranscodedfileSizeIsSet(false);
    this.transcodedfileSize = 0;
    this.externalFileSystemUUID = null;
    setIsWeakSignalHappenedDuringRecordingIsSet(false);
    this.isWeakSignalHappenedDuringRecording = false;
  }

  public String getVersion()
  {
    return this.version;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public void unsetVersion()
  {
    this.version = null;
  }

  public boolean isSetVersion()
  {
    return this.version != null;
  }

  /**
   * Passing true has no effect, because a String field becomes present only by assigning a
   * non-null value; passing false drops the value.
   */
  public void setVersionIsSet(boolean value)
  {
    if (!value)
      this.version = null;
  }

  public String getId()
  {
    return this.id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public void unsetId()
  {
    this.id = null;
  }

  public boolean isSetId()
  {
    return this.id != null;
  }

  public void setIdIsSet(boolean value)
  {
    if (!value)
      this.id = null;
  }

  /**
   * Returns the stored value whether or not slot 0 is marked, so an unset field still reads its
   * last value or false.
   */
  public boolean isIsWatched()
  {
    return this.isWatched;
  }

  public void setIsWatched(boolean isWatched)
  {
    this.isWatched = isWatched;
    this.__isset_vector[0] = true;
  }

  /**
   * Only clears the flag; the stored boolean keeps its last value and getIsWatched still returns
   * it.
   */
  public void unsetIsWatched()
  {
    this.__isset_vector[0] = false;
  }

  public boolean isSetIsWatched()
  {
    return this.__isset_vector[0];
  }

  public void setIsWatchedIsSet(boolean value)
  {
    this.__isset_vector[0] = value;
  }

  public long getStartTime()
  {
    return this.startTime;
  }

  /**
   * Storing a value marks slot 1 even when the value is 3, the default, so setStartTime(3) changes
   * isSetStartTime from false to true.
   */
  public void setStartTime(long startTime)
  {
    this.startTime = startTime;
    this.__isset_vector[1] = true;
  }

  /**
   * For example, after setStartTime(100) and then unsetStartTime, getStartTime still returns 100
   * and isSetStartTime returns false; equals still compares the 100.
   */
  public void unsetStartTime()
  {
    this.__isset_vector[1] = false;
  }

  public boolean isSetStartTime()
  {
    return this.__isset_vector[1];
  }

  public void setStartTimeIsSet(boolean value)
  {
    this.__isset_vector[1] = value;
  }

  public long getEndTime()
  {
    return this.endTime;
  }

  public void setEndTime(long endTime)
  {
    this.endTime = endTime;
    this.__isset_vector[2] = true;
  }

  public void unsetEndTime()
  {
    this.__isset_vector[2] = false;
  }

  public boolean isSetEndTime()
  {
    return this.__isset_vector[2];
  }

  public void setEndTimeIsSet(boolean value)
  {
    this.__isset_vector[2] = value;
  }

  public boolean isIsMarkedForDelete()
  {
    return this.isMarkedForDelete;
  }

  public void setIsMarkedForDelete(boolean isMarkedForDelete)
  {
    this.isMarkedForDelete = isMarkedForDelete;
    this.__isset_vector[3] = true;
  }

  public void unsetIsMarkedForDelete()
  {
    this.__isset_vector[3] = false;
  }

  public boolean isSetIsMarkedForDelete()
  {
    return this.__isset_vector[3];
  }

  public void setIsMarkedForDeleteIsSet(boolean value)
  {
    this.__isset_vector[3] = value;
  }

  public int getStatus()
  {
    return this.status;
  }

  /**
   * status and transcodeStatus share the same set, unset and flag pattern, in slots 4 and 5.
   */
  public void setStatus(int status)
  {
    this.status = status;
    this.__isset_vector[4] = true;
  }

  public void unsetStatus()
  {
    this.__isset_vector[4] = false;
  }

  public boolean isSetStatus()
  {
    return this.__isset_vector[4];
  }

  public void setStatusIsSet(boolean value)
  {
    this.__isset_vector[4] = value;
  }

  public int getTranscodeStatus()
  {
    return this.transcodeStatus;
  }

  public void setTranscodeStatus(int transcodeStatus)
  {
    this.transcodeStatus = transcodeStatus;
    this.__isset_vector[5] = true;
  }

  public void unsetTranscodeStatus()
  {
    this.__isset_vector[5] = false;
  }

  public boolean isSetTranscodeStatus()
  {
    return this.__isset_vector[5];
  }

  public void setTranscodeStatusIsSet(boolean value)
  {
    this.__isset_vector[5] = value;
  }

  public RecordingMetadata getMetadata()
  {
    return this.metadata;
  }

  public void setMetadata(RecordingMetadata metadata)
  {
    this.metadata = metadata;
  }

  public void unsetMetadata()
  {
    this.metadata = null;
  }

  public boolean isSetMetadata()
  {
    return this.metadata != null;
  }

  /**
   * As with the other object fields, true is ignored and false nulls the reference.
   */
  public void setMetadataIsSet(boolean value)
  {
    if (!value)
      this.metadata = null;
  }

  public EPGMetadata getEpgMetadata()
  {
    return this.epgMetadata;
  }

  public void setEpgMetadata(EPGMetadata epgMetadata)
  {
    this.epgMetadata = epgMetadata;
  }

  public void unsetEpgMetadata()
  {
    this.epgMetadata = null;
  }

  public boolean isSetEpgMetadata()
  {
    return this.epgMetadata != null;
  }

  public void setEpgMetadataIsSet(boolean value)
  {
    if (!value)
      this.epgMetadata = null;
  }

  public long getFileSize()
  {
    return this.fileSize;
  }

  /**
   * fileSize lives in slot 6, the last slot the eleven-argument constructor marks.
   */
  public void setFileSize(long fileSize)
  {
    this.fileSize = fileSize;
    this.__isset_vector[6] = true;
  }

  public void unsetFileSize()
  {
    this.__isset_vector[6] = false;
  }

  public boolean isSetFileSize()
  {
    return this.__isset_vector[6];
  }

  public void setFileSizeIsSet(boolean value)
  {
    this.__isset_vector[6] = value;
  }

  public int getTranscodedfileSize()
  {
    return this.transcodedfileSize;
  }

  /**
   * Slot 7 matters more than earlier slots: equals, hashCode and toString all check it before
   * using this value.
   */
  public void setTranscodedfileSize(int transcodedfileSize)
  {
    this.transcodedfileSize = transcodedfileSize;
    this.__isset_vector[7] = true;
  }

  public void unsetTranscodedfileSize()
  {
    this.__isset_vector[7] = false;
  }

  public boolean isSetTranscodedfileSize()
  {
    return this.__isset_vector[7];
  }

  public void setTranscodedfileSizeIsSet(boolean value)
  {
    this.__isset_vector[7] = value;
  }

  public String getExternalFileSystemUUID()
  {
    return this.externalFileSystemUUID;
  }

  public void setExternalFileSystemUUID(String externalFileSystemUUID)
  {
    this.externalFileSystemUUID = externalFileSystemUUID;
  }

  public void unsetExternalFileSystemUUID()
  {
    this.externalFileSystemUUID = null;
  }

  public boolean isSetExternalFileSystemUUID()
  {
    return this.externalFileSystemUUID != null;
  }

  public void setExternalFileSystemUUIDIsSet(boolean value)
  {
    if (!value)
      this.externalFileSystemUUID = null;
  }

  public boolean isIsWeakSignalHappenedDuringRecording()
  {
    return this.isWeakSignalHappenedDuringRecording;
  }

  /**
   * Slot 8, like slot 7, decides whether equals, hashCode and toString consider the value at all.
   */
  public void setIsWeakSignalHappenedDuringRecording(boolean isWeakSignalHappenedDuringRecording)
  {
    this.isWeakSignalHappenedDuringRecording = isWeakSignalHappenedDuringRecording;
    this.__isset_vector[8] = true;
  }

  public void unsetIsWeakSignalHappenedDuringRecording()
  {
    this.__isset_vector[8] = false;
  }

  public boolean isSetIsWeakSignalHappenedDuringRecording()
  {
    return this.__isset_vector[8];
  }

  public void setIsWeakSignalHappenedDuringRecordingIsSet(boolean value)
  {
    this.__isset_vector[8] = value;
  }

  /**
   * Rejects null and foreign types, then hands off to the typed overload, which does the
   * field-by-field work.
   */
  @Override
  public boolean equals(Object that)
  {
    if (that == null)
      return false;
    if ((that instanceof RecordedProgram))
      return equals((RecordedProgram)that);
    return false;
  }

  /**
   * Walks the fields in tag order and returns false at the first difference. Object fields must be
   * both absent, or both present and equal. Slots 7 and 8 must agree on their flags and then on
   * their values. Every other primitive is compared by value alone.
   */
  public boolean equals(RecordedProgram that)
  {
    if (that == null)
      return false;

    // The true && prefix does not change the result; the value is just isSetVersion().
    boolean this_present_version = true && isSetVersion();

    boolean that_present_version = true && that.isSetVersion();
    if ((this_present_version) || (that_present_version)) {
      // Reached when at least one side has the field, so returning false here means exactly one
      // side has it; both being present is what makes the equals call below non-null on both
      // sides.
      if ((!this_present_version) || (!that_present_version))
        return false;
      if (!this.version.equals(that.version))
        return false;
    }
    boolean this_present_id = true && isSetId();

    boolean that_present_id = true && that.isSetId();
    if ((this_present_id) || (that_present_id)) {
      if ((!this_present_id) || (!that_present_id))
        return false;
      if (!this.id.equals(that.id))
        return false;
    }
    // No flag check for this group of primitives: a record whose startTime was explicitly set to 3
    // equals one that merely defaulted to 3, provided all other fields match.
    if (!(this.isWatched == that.isWatched))
      return false;
    if (!(this.startTime == that.startTime))
      return false;
    if (!(this.endTime == that.endTime))
      return false;
    if (!(this.isMarkedForDelete == that.isMarkedForDelete))
      return false;
    if (!(this.status == that.status))
      return false;
    if (!(this.transcodeStatus == that.transcodeStatus))
      return false;
    boolean this_present_metadata = true && isSetMetadata();

    boolean that_present_metadata = true && that.isSetMetadata();
    if ((this_present_metadata) || (that_present_metadata)) {
      if ((!this_present_metadata) || (!that_present_metadata))
        return false;
      if (!this.metadata.equals(that.metadata))
        return false;
    }
    boolean this_present_epgMetadata = true && isSetEpgMetadata();

    boolean that_present_epgMetadata = true && that.isSetEpgMetadata();
    if ((this_present_epgMetadata) || (that_present_epgMetadata)) {
      if ((!this_present_epgMetadata) || (!that_present_epgMetadata))
        return false;
      if (!this.epgMetadata.equals(that.epgMetadata))
        return false;
    }
    if (!(this.fileSize == that.fileSize))
      return false;
    // Reads the flags directly instead of through isSetTranscodedfileSize, which returns the same
    // slot. With both flags false, different stored values still count as equal.
    boolean this_present_transcodedfileSize = this.__isset_vector[7];

    boolean that_present_transcodedfileSize = that.__isset_vector[7];

    if ((this_present_transcodedfileSize) || (that_present_transcodedfileSize)) {
      if ((!this_present_transcodedfileSize) || (!that_present_transcodedfileSize))
        return false;
      if (!(this.transcodedfileSize == that.transcodedfileSize))
        return false;
    }
    boolean this_present_externalFileSystemUUID = true && isSetExternalFileSystemUUID();

    boolean that_present_externalFileSystemUUID = true && that.isSetExternalFileSystemUUID();
    if ((this_present_externalFileSystemUUID) || (that_present_externalFileSystemUUID)) {
      if ((!this_present_externalFileSystemUUID) || (!that_present_externalFileSystemUUID))
        return false;
      if (!this.externalFileSystemUUID.equals(that.externalFileSystemUUID))
        return false;
    }
    // Same rule as slot 7: two unset flags make the fields equal regardless of the stored
    // booleans.
    boolean this_present_isWeakSignalHappenedDuringRecording = this.__isset_vector[8];

    boolean that_present_isWeakSignalHappenedDuringRecording = that.__isset_vector[8];

    if ((this_present_isWeakSignalHappenedDuringRecording) || (that_present_isWeakSignalHappenedDuringRecording)) {
      if ((!this_present_isWeakSignalHappenedDuringRecording) || (!that_present_isWeakSignalHappenedDuringRecording))
        return false;
      if (!(this.isWeakSignalHappenedDuringRecording == that.isWeakSignalHappenedDuringRecording))
        return false;
    }
    return true;
  }

  /**
   * Feeds the builder the same presence-then-value sequence that equals checks, so records that
   * equals accepts produce the same hash.
   */
  @Override
  public int hashCode()
  {
    HashCodeBuilder builder = new HashCodeBuilder();

    boolean present_version = true && (isSetVersion());
    builder.append(present_version);
    if (present_version)
      builder.append(this.version);

    boolean present_id = true && (isSetId());
    builder.append(present_id);
    if (present_id)
      builder.append(this.id);

    // The constant true stands in for a presence flag on the primitives that equals compares by
    // value alone, so only their values influence the hash.
    builder.append(true);
    builder.append(this.isWatched);

    builder.append(true);
    builder.append(this.startTime);

    builder.append(true);
    builder.append(this.endTime);

    builder.append(true);
    builder.append(this.isMarkedForDelete);

    builder.append(true);
    builder.append(this.status);

    builder.append(true);
    builder.append(this.transcodeStatus);

    boolean present_metadata = true && (isSetMetadata());
    builder.append(present_metadata);
    if (present_metadata)
      builder.append(this.metadata);

    boolean present_epgMetadata = true && (isSetEpgMetadata());
    builder.append(present_epgMetadata);
    if (present_epgMetadata)
      builder.append(this.epgMetadata);

    builder.append(true);
    builder.append(this.fileSize);

    // Slot 7 contributes its flag and, only when set, its value, matching how equals skips unset
    // values here.
    boolean present_transcodedfileSize = this.__isset_vector[7];
    builder.append(present_transcodedfileSize);
    if (present_transcodedfileSize)
      builder.append(this.transcodedfileSize);

    boolean present_externalFileSystemUUID = true && (isSetExternalFileSystemUUID());
    builder.append(present_externalFileSystemUUID);
    if (present_externalFileSystemUUID)
      builder.append(this.externalFileSystemUUID);

    boolean present_isWeakSignalHappenedDuringRecording = this.__isset_vector[8];
    builder.append(present_isWeakSignalHappenedDuringRecording);
    if (present_isWeakSignalHappenedDuringRecording) {
      builder.append(this.isWeakSignalHappenedDuringRecording);
    }

    return builder.toHashCode();
  }

  /**
   * Orders records field by field in tag order. For each field it compares presence first and then
   * the value, if present, returning the first nonzero result. Unlike equals, it checks presence
   * flags for every primitive field.
   */
  public int compareTo(Object other)
  {
    // A record of a different class is ordered by class name, for example RecordedProgram against
    // a subclass name compared as plain strings. A null argument throws NullPointerException here.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    RecordedProgram typedOther = (RecordedProgram)other;

    // TBaseHelper compares the two presence booleans as Boolean values, so a record lacking
    // version orders before one that has it.
    int lastComparison = TBaseHelper.compareTo(isSetVersion(), typedOther.isSetVersion());

    if (lastComparison != 0) {
      return lastComparison;
    }
    // Both sides are known to agree on presence at this point, so one check of this side's flag
    // covers the pair.
    if (isSetVersion()) {
      lastComparison = TBaseHelper.compareTo(this.version, typedOther.version);

      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetId(), typedOther.isSetId());

    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetId()) {
      lastComparison = TBaseHelper.compareTo(this.id, typedOther.id);

      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Presence is compared for isWatched too, although equals ignores this flag. For example, a
    // record after setIsWatched(false) orders after a fresh one, yet equals reports them equal.
    lastComparison = TBaseHelper.compareTo(this.__isset_vector[0], typedOther.__isset_vector[0]);

    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.__isset_vector[0]) {
      lastComparison = TBaseHelper.compareTo(this.isWatched, typedOther.isWatched);

      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.__isset_vector[1], typedOther.__isset_vector[1]);

    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.__isset_vector[1]) {
      lastComparison = TBaseHelper.compareTo(this.startTime, typedOther.startTime);

      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.__isset_vector[2], typedOther.__isset_vector[2]);

    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.__isset_vector[2]) {
      lastComparison = TBaseHelper.compareTo(this.endTime, typedOther.endTime);

      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.__isset_vector[3], typedOther.__isset_vector[3]);

    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.__isset_vector[3]) {
      lastComparison = TBaseHelper.compareTo(this.isMarkedForDelete, typedOther.isMarkedForDelete);

      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.__isset_vector[4], typedOther.__isset_vector[4]);

    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.__isset_vector[4]) {
      lastComparison = TBaseHelper.compareTo(this.status, typedOther.status);

      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.__isset_vector[5], typedOther.__isset_vector[5]);

    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.__isset_vector[5]) {
      lastComparison = TBaseHelper.compareTo(this.transcodeStatus, typedOther.transcodeStatus);

      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetMetadata(), typedOther.isSetMetadata());

    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMetadata()) {
      // Delegates to the nested type's own ordering; reached only when both sides hold non-null
      // metadata, because the presence comparison above already returned otherwise.
      lastComparison = this.metadata.compareTo(typedOther.metadata);

      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetEpgMetadata(), typedOther.isSetEpgMetadata());

    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEpgMetadata()) {
      lastComparison = this.epgMetadata.compareTo(typedOther.epgMetadata);

      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.__isset_vector[6], typedOther.__isset_vector[6]);

    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.__isset_vector[6]) {
      lastComparison = TBaseHelper.compareTo(this.fileSize, typedOther.fileSize);

      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.__isset_vector[7], typedOther.__isset_vector[7]);

    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.__isset_vector[7]) {
      lastComparison = TBaseHelper.compareTo(this.transcodedfileSize, typedOther.transcodedfileSize);

      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetExternalFileSystemUUID(), typedOther.isSetExternalFileSystemUUID());

    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExternalFileSystemUUID()) {
      lastComparison = TBaseHelper.compareTo(this.externalFileSystemUUID, typedOther.externalFileSystemUUID);

      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.__isset_vector[8], typedOther.__isset_vector[8]);

    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.__isset_vector[8]) {
      lastComparison = TBaseHelper.compareTo(this.isWeakSignalHappenedDuringRecording, typedOther.isWeakSignalHappenedDuringRecording);

      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero only when every field agrees on presence and, where present, on value.
    return 0;
  }

  /**
   * Prints the always-shown fields in tag order, then adds transcodedfileSize,
   * externalFileSystemUUID and isWeakSignalHappenedDuringRecording only when present. A fresh
   * record prints startTime:3 and endTime:4, followed by no optional fields.
   */
  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer("RecordedProgram(");
    // first becomes false after the first entry, so every later entry is prefixed with a comma and
    // space.
    boolean first = true;

    sb.append("version:");
    if (this.version == null)
      sb.append("null");
    else {
      sb.append(this.version);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("id:");
    if (this.id == null)
      sb.append("null");
    else {
      sb.append(this.id);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("isWatched:");
    sb.append(this.isWatched);
    first = false;
    if (!first) sb.append(", ");
    sb.append("startTime:");
    sb.append(this.startTime);
    first = false;
    if (!first) sb.append(", ");
    sb.append("endTime:");
    sb.append(this.endTime);
    first = false;
    if (!first) sb.append(", ");
    sb.append("isMarkedForDelete:");
    sb.append(this.isMarkedForDelete);
    first = false;
    if (!first) sb.append(", ");
    sb.append("status:");
    sb.append(this.status);
    first = false;
    if (!first) sb.append(", ");
    sb.append("transcodeStatus:");
    sb.append(this.transcodeStatus);
    first = false;
    if (!first) sb.append(", ");
    sb.append("metadata:");
    if (this.metadata == null)
      sb.append("null");
    else {
      sb.append(this.metadata);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("epgMetadata:");
    if (this.epgMetadata == null)
      sb.append("null");
    else {
      sb.append(this.epgMetadata);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("fileSize:");
    sb.append(this.fileSize);
    first = false;
    // Optional entries are shown only when present: a flag for the two primitives and non-null for
    // the UUID, so unset values stay out of the text.
    if (this.__isset_vector[7]) {
      if (!first) sb.append(", ");
      sb.append("transcodedfileSize:");
      sb.append(this.transcodedfileSize);
      first = false;
    }
    if (this.externalFileSystemUUID != null) {
      if (!first) sb.append(", ");
      sb.append("externalFileSystemUUID:");
      if (this.externalFileSystemUUID == null)
        sb.append("null");
      else {
        sb.append(this.externalFileSystemUUID);
      }
      first = false;
    }
    if (this.__isset_vector[8]) {
      if (!first) sb.append(", ");
      sb.append("isWeakSignalHappenedDuringRecording:");
      sb.append(this.isWeakSignalHappenedDuringRecording);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Performs no checks and never throws, so any combination of present and absent fields passes.
   */
  public void validate() throws TException
  {
  }
}
