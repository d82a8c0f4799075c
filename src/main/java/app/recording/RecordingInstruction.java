/*
 * Holds one recording instruction as a Thrift-style struct: two strings, a sync flag, a list of
 * post-recording actions, recording and EPG metadata objects, and an int deletion reason. Callers
 * either build it empty and fill it through setters and addToPostActions, or pass six values to
 * the constructor. deepCopy and the copy constructor rebuild the list and both metadata objects,
 * but the list elements themselves stay shared. equals and hashCode always compare isSynced, yet
 * count deletionReasonNumber only while its flag is set, and compareTo walks the fields in id
 * order, comparing set flags before values.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.ThriftField;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Thrift-style struct. Object fields count as present when non-null, while the two primitive
 * fields track presence in issetVector, because a primitive cannot be null. Each field's ThriftField
 * annotation carries its id, and primitives also carry their issetVector slot.
 */
public class RecordingInstruction implements Comparable
{
  @ThriftField(id = 1)
  public String version;
  @ThriftField(id = 2)
  public String id;
  @ThriftField(id = 3, isSetIndex = 0)
  public boolean isSynced;
  @ThriftField(id = 4)
  public List<PostRecordingAction> postActions;
  @ThriftField(id = 5)
  public RecordingMetadata recordingMetadata;
  @ThriftField(id = 6)
  public EPGMetadata epgMetadata;
  @ThriftField(id = 7, isSetIndex = 1)
  public int deletionReasonNumber;
  /**
   * Slot indexes into issetVector; the accessors use the matching literals 0 and 1.
   */
  private static final int IS_SYNCED_ISSET_ID = 0;
  private static final int DELETION_REASON_NUMBER_ISSET_ID = 1;
  // Tracks which primitive fields have been explicitly set.
  private boolean[] issetVector;

  public RecordingInstruction()
  {
    // Both flags start false, so isSynced and deletionReasonNumber read false and 0 and report
    // unset.
    this.issetVector = new boolean[2];
  }

  /**
   * Marks isSynced set but never touches deletionReasonNumber, which stays 0 with its flag false;
   * the list and the metadata objects are stored by reference, not copied.
   */
  public RecordingInstruction(String version, String id, boolean isSynced, List<PostRecordingAction> postActions, RecordingMetadata recordingMetadata, EPGMetadata epgMetadata)
  {
    this();
    this.version = version;
    this.id = id;
    this.isSynced = isSynced;
    setIsSyncedIsSet(true);
    this.postActions = postActions;
    this.recordingMetadata = recordingMetadata;
    this.epgMetadata = epgMetadata;
  }

  public RecordingInstruction(RecordingInstruction other)
  {
    this.issetVector = new boolean[2];
    // The flags are copied first, so an unset deletionReasonNumber stays unset in the copy and
    // still drops out of its equals and hashCode.
    System.arraycopy(other.issetVector, 0, this.issetVector, 0, other.issetVector.length);
    String otherValue;
    // Strings are immutable, so the copy shares these references directly.
    if ((otherValue = other.version) != null) this.version = otherValue;
    if ((otherValue = other.id) != null) this.id = otherValue;
    this.isSynced = other.isSynced;
    if (other.postActions != null) {
      // Builds a new ArrayList of the same PostRecordingAction objects: adding to or removing from
      // either list leaves the other alone, but a change made to an element is seen through both.
      ArrayList<PostRecordingAction> newValue = new ArrayList();
      for (PostRecordingAction otherListItem : other.postActions) {
        newValue.add(otherListItem);
      }
      this.postActions = newValue;
    }
    RecordingMetadata otherMetadata;
    // Both metadata fields are rebuilt through their own copy constructors, so the copy holds new
    // metadata objects rather than the source's.
    if ((otherMetadata = other.recordingMetadata) != null) this.recordingMetadata = new RecordingMetadata(otherMetadata);
    EPGMetadata otherEPG;
    if ((otherEPG = other.epgMetadata) != null) this.epgMetadata = new EPGMetadata(otherEPG);
    // Copied whatever its flag says; the flag itself already came over with the arraycopy above.
    this.deletionReasonNumber = other.deletionReasonNumber;
  }

  public RecordingInstruction deepCopy()
  {
    return new RecordingInstruction(this);
  }

  /**
   * Nulls every object field and resets both primitives with their flags, leaving the object in
   * the same state as the no-arg constructor.
   */
  public void clear()
  {
    this.version = null;
    this.id = null;
    setIsSyncedIsSet(false);
    this.isSynced = false;
    this.postActions = null;
    this.recordingMetadata = null;
    this.epgMetadata = null;
    setDeletionReasonNumberIsSet(false);
    this.deletionReasonNumber = 0;
  }

  public String getVersion()
  {
    return this.version;
  }

  /**
   * Passing null here makes the field unset, since presence for object fields is just non-null.
   */
  public void setVersion(String version) {
    this.version = version;
  }

  public void unsetVersion() {
    this.version = null;
  }

  public boolean isSetVersion()
  {
    return null != this.version;
  }

  public void setVersionIsSet(boolean value)
  {
    // Passing true does nothing for an object field; only false has an effect, by nulling the
    // field.
    if (!value) this.version = null;
  }

  public String getId()
  {
    return this.id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public void unsetId() {
    this.id = null;
  }

  public boolean isSetId()
  {
    return null != this.id;
  }

  public void setIdIsSet(boolean value)
  {
    if (!value) this.id = null;
  }

  public boolean isIsSynced()
  {
    return this.isSynced;
  }

  public void setIsSynced(boolean isSynced)
  {
    this.isSynced = isSynced;
    setIsSyncedIsSet(true);
  }

  public void unsetIsSynced() {
    // Clears the flag only; isSynced keeps its value, and equals, hashCode and toString go on
    // using it.
    this.issetVector[0] = false;
  }

  public boolean isSetIsSynced()
  {
    return this.issetVector[0];
  }

  public void setIsSyncedIsSet(boolean value)
  {
    this.issetVector[0] = value;
  }

  public int getPostActionsSize()
  {
    // Returns 0 both for a null list and for an empty one; isSetPostActions tells those cases
    // apart.
    return null == this.postActions ? 0 : this.postActions.size();
  }

  public Iterator<PostRecordingAction> getPostActionsIterator()
  {
    // Returns null rather than an empty iterator when no list is held, so callers must check
    // before iterating.
    return null == this.postActions ? null : this.postActions.iterator();
  }

  public void addToPostActions(PostRecordingAction elem)
  {
    // Creates the list on first use, so the first add also turns postActions from unset to set.
    if (null == this.postActions) {
      this.postActions = new ArrayList();
    }
    this.postActions.add(elem);
  }

  public List<PostRecordingAction> getPostActions()
  {
    // Returns the held list itself, so changes made through it alter this object.
    return this.postActions;
  }

  public void setPostActions(List<PostRecordingAction> postActions)
  {
    this.postActions = postActions;
  }

  public void unsetPostActions() {
    this.postActions = null;
  }

  public boolean isSetPostActions()
  {
    return null != this.postActions;
  }

  public void setPostActionsIsSet(boolean value)
  {
    if (!value) this.postActions = null;
  }

  public RecordingMetadata getRecordingMetadata()
  {
    return this.recordingMetadata;
  }

  public void setRecordingMetadata(RecordingMetadata recordingMetadata)
  {
    this.recordingMetadata = recordingMetadata;
  }

  public void unsetRecordingMetadata() {
    this.recordingMetadata = null;
  }

  public boolean isSetRecordingMetadata()
  {
    return null != this.recordingMetadata;
  }

  public void setRecordingMetadataIsSet(boolean value)
  {
    if (!value) this.recordingMetadata = null;
  }

  public EPGMetadata getEpgMetadata()
  {
    return this.epgMetadata;
  }

  public void setEpgMetadata(EPGMetadata epgMetadata)
  {
    this.epgMetadata = epgMetadata;
  }

  public void unsetEpgMetadata() {
    this.epgMetadata = null;
  }

  public boolean isSetEpgMetadata()
  {
    return null != this.epgMetadata;
  }

  public void setEpgMetadataIsSet(boolean value)
  {
    if (!value) this.epgMetadata = null;
  }

  public int getDeletionReasonNumber()
  {
    return this.deletionReasonNumber;
  }

  public void setDeletionReasonNumber(int deletionReasonNumber)
  {
    this.deletionReasonNumber = deletionReasonNumber;
    setDeletionReasonNumberIsSet(true);
  }

  public void unsetDeletionReasonNumber() {
    // Clears the flag only; the stale value stays in the field but is ignored by equals, hashCode
    // and toString from then on.
    this.issetVector[1] = false;
  }

  public boolean isSetDeletionReasonNumber()
  {
    return this.issetVector[1];
  }

  public void setDeletionReasonNumberIsSet(boolean value)
  {
    this.issetVector[1] = value;
  }

  public boolean equals(Object that)
  {
    if (null == that) return false;
    if ((that instanceof RecordingInstruction)) {
      return equals((RecordingInstruction)that);
    }
    return false;
  }

  public boolean equals(RecordingInstruction that)
  {
    // For each field: absent on both sides is skipped, absent on one side returns false, otherwise
    // the values are compared.
    if (null == that) return false;
    boolean this_present_version = null != this.version;
    boolean that_present_version = null != that.version;
    if ((this_present_version) || (that_present_version)) {
      if ((!this_present_version) || (!that_present_version)) return false;
      if (!this.version.equals(that.version)) return false;
    }
    boolean this_present_id = null != this.id;
    boolean that_present_id = null != that.id;
    if ((this_present_id) || (that_present_id)) {
      if ((!this_present_id) || (!that_present_id)) return false;
      if (!this.id.equals(that.id)) return false;
    }
    // isSynced counts as always present, so the raw booleans are compared even when its flag is
    // false.
    boolean this_present_isSynced = true;
    boolean that_present_isSynced = true;
    if ((this_present_isSynced) || (that_present_isSynced)) {
      if ((!this_present_isSynced) || (!that_present_isSynced)) return false;
      if (this.isSynced != that.isSynced) return false;
    }
    boolean this_present_postActions = null != this.postActions;
    boolean that_present_postActions = null != that.postActions;
    if ((this_present_postActions) || (that_present_postActions)) {
      if ((!this_present_postActions) || (!that_present_postActions)) return false;
      // List equality compares element by element, in order, through each element's equals.
      if (!this.postActions.equals(that.postActions)) return false;
    }
    boolean this_present_recordingMetadata = null != this.recordingMetadata;
    boolean that_present_recordingMetadata = null != that.recordingMetadata;
    if ((this_present_recordingMetadata) || (that_present_recordingMetadata)) {
      if ((!this_present_recordingMetadata) || (!that_present_recordingMetadata)) return false;
      if (!this.recordingMetadata.equals(that.recordingMetadata)) return false;
    }
    boolean this_present_epgMetadata = null != this.epgMetadata;
    boolean that_present_epgMetadata = null != that.epgMetadata;
    if ((this_present_epgMetadata) || (that_present_epgMetadata)) {
      if ((!this_present_epgMetadata) || (!that_present_epgMetadata)) return false;
      if (!this.epgMetadata.equals(that.epgMetadata)) return false;
    }
    // Presence here comes from the flag, so objects whose deletionReasonNumber flags are both
    // false are equal even if the fields hold 5 and 0.
    boolean this_present_deletionReasonNumber = this.issetVector[1];
    boolean that_present_deletionReasonNumber = that.issetVector[1];
    if ((this_present_deletionReasonNumber) || (that_present_deletionReasonNumber)) {
      if ((!this_present_deletionReasonNumber) || (!that_present_deletionReasonNumber)) return false;
      if (this.deletionReasonNumber != that.deletionReasonNumber) return false;
    }
    return true;
  }

  public int hashCode()
  {
    // Mirrors equals by appending each field's presence and then its value only when present, so
    // objects that equals accepts also get the same hash; an unset deletionReasonNumber adds only
    // false.
    HashCodeBuilder builder = new HashCodeBuilder();

    boolean present_version = null != this.version;
    builder.append(present_version);
    if (present_version) builder.append(this.version);

    boolean present_id = null != this.id;
    builder.append(present_id);
    if (present_id) builder.append(this.id);

    boolean present_isSynced = true;
    builder.append(present_isSynced);
    if (present_isSynced) builder.append(this.isSynced);

    boolean present_postActions = null != this.postActions;
    builder.append(present_postActions);
    if (present_postActions) builder.append(this.postActions);

    boolean present_recordingMetadata = null != this.recordingMetadata;
    builder.append(present_recordingMetadata);
    if (present_recordingMetadata) builder.append(this.recordingMetadata);

    boolean present_epgMetadata = null != this.epgMetadata;
    builder.append(present_epgMetadata);
    if (present_epgMetadata) builder.append(this.epgMetadata);

    boolean present_deletionReasonNumber = this.issetVector[1];
    builder.append(present_deletionReasonNumber);
    if (present_deletionReasonNumber) builder.append(this.deletionReasonNumber);

    return builder.toHashCode();
  }

  public int compareTo(Object other)
  {
    // Objects of other classes are ordered by class name; a null argument throws
    // NullPointerException from other.getClass().
    if (!getClass().equals(other.getClass()))
      return getClass().getName().compareTo(other.getClass().getName());

    RecordingInstruction otherTyped = (RecordingInstruction)other;

    int lastComparison = 0;

    // Fields are compared in id order and the first difference decides; for each one, unset sorts
    // before set, because TBaseHelper orders false before true.
    lastComparison = TBaseHelper.compareTo(isSetVersion(), otherTyped.isSetVersion()); if (0 != lastComparison) return lastComparison;
    if (isSetVersion()) {
      lastComparison = TBaseHelper.compareTo(this.version, otherTyped.version); if (0 != lastComparison) return lastComparison;
    }
    lastComparison = TBaseHelper.compareTo(isSetId(), otherTyped.isSetId()); if (0 != lastComparison) return lastComparison;
    if (isSetId()) {
      lastComparison = TBaseHelper.compareTo(this.id, otherTyped.id); if (0 != lastComparison) return lastComparison;
    }
    // Unlike equals, this consults isSynced's flag: an object from the no-arg constructor and one
    // after setIsSynced(false) compare nonzero, though equals returns true.
    lastComparison = TBaseHelper.compareTo(isSetIsSynced(), otherTyped.isSetIsSynced()); if (0 != lastComparison) return lastComparison;
    if (isSetIsSynced()) {
      lastComparison = TBaseHelper.compareTo(this.isSynced, otherTyped.isSynced); if (0 != lastComparison) return lastComparison;
    }
    lastComparison = TBaseHelper.compareTo(isSetPostActions(), otherTyped.isSetPostActions()); if (0 != lastComparison) return lastComparison;
    if (isSetPostActions()) {
      // List ordering is left to TBaseHelper's list comparison.
      lastComparison = TBaseHelper.compareTo(this.postActions, otherTyped.postActions); if (0 != lastComparison) return lastComparison;
    }
    lastComparison = TBaseHelper.compareTo(isSetRecordingMetadata(), otherTyped.isSetRecordingMetadata()); if (0 != lastComparison) return lastComparison;
    if (isSetRecordingMetadata()) {
      // Ordering of the metadata objects is delegated to their own compareTo.
      lastComparison = this.recordingMetadata.compareTo(otherTyped.recordingMetadata); if (0 != lastComparison) return lastComparison;
    }
    lastComparison = TBaseHelper.compareTo(isSetEpgMetadata(), otherTyped.isSetEpgMetadata()); if (0 != lastComparison) return lastComparison;
    if (isSetEpgMetadata()) {
      lastComparison = this.epgMetadata.compareTo(otherTyped.epgMetadata); if (0 != lastComparison) return lastComparison;
    }
    lastComparison = TBaseHelper.compareTo(isSetDeletionReasonNumber(), otherTyped.isSetDeletionReasonNumber()); if (0 != lastComparison) return lastComparison;
    if (isSetDeletionReasonNumber()) {
      lastComparison = TBaseHelper.compareTo(this.deletionReasonNumber, otherTyped.deletionReasonNumber); if (0 != lastComparison) return lastComparison;
    }
    return 0;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer("RecordingInstruction(");
    sb.append("version:");
    // Null object fields print as the word null rather than being left out.
    if (null == this.version) sb.append("null"); else
      sb.append(this.version);
    sb.append(", ");
    sb.append("id:");
    if (null == this.id) sb.append("null"); else
      sb.append(this.id);
    sb.append(", ");
    sb.append("isSynced:");
    sb.append(this.isSynced);
    sb.append(", ");
    sb.append("postActions:");
    if (null == this.postActions) sb.append("null"); else
      sb.append(this.postActions);
    sb.append(", ");
    sb.append("recordingMetadata:");
    if (null == this.recordingMetadata) sb.append("null"); else
      sb.append(this.recordingMetadata);
    sb.append(", ");
    sb.append("epgMetadata:");
    if (null == this.epgMetadata) sb.append("null"); else
      sb.append(this.epgMetadata);
    // deletionReasonNumber appears only when its flag is set, while isSynced is always printed.
    if (isSetDeletionReasonNumber()) {
      sb.append(", ");
      sb.append("deletionReasonNumber:");
      sb.append(this.deletionReasonNumber);
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * No fields are checked; this returns normally for any state.
   */
  public void validate()
    throws TException
  {
  }
}
