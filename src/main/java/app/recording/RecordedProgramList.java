/*
 * Carries a version string and a list of recorded programs, with copy, equality, hashing, ordering
 * and printing all following the same null-means-absent rule. Programs are appended one at a time
 * through addToRecordedPrograms or supplied as a whole list. They are read back as the list, its
 * size or an iterator.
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
 * Data holder for a version string and a list of recorded programs, with field ids 1 and 2 from
 * the ThriftField annotations. Both fields count as set exactly when they are non-null, so there is no
 * separate isset flag.
 */
public class RecordedProgramList
{
  @ThriftField(id=1)
  public String version;
  @ThriftField(id=2)
  public List<RecordedProgram> recordedPrograms;
  
  public RecordedProgramList() {}
  
  /**
   * Keeps the caller's list itself rather than a copy, so later changes to that list show through
   * this object.
   */
  public RecordedProgramList(String version, List<RecordedProgram> recordedPrograms)
  {
    this();
    this.version = version;
    this.recordedPrograms = recordedPrograms;
  }
  
  /**
   * The version string is shared, while the list is rebuilt as a new ArrayList holding, in the
   * same order, a copy of each program made by RecordedProgram's copy constructor; a null list
   * stays null.
   */
  public RecordedProgramList(RecordedProgramList other)
  {
    String otherVersion = other.version;
    if (otherVersion != null) {
      this.version = otherVersion;
    }
    if (other.recordedPrograms != null)
    {
      ArrayList copies = new ArrayList();
      Iterator iterator = other.recordedPrograms.iterator();
      while (iterator.hasNext()) {
        copies.add(new RecordedProgram((RecordedProgram)iterator.next()));
      }
      this.recordedPrograms = copies;
    }
  }
  
  public RecordedProgramList deepCopy()
  {
    return new RecordedProgramList(this);
  }
  
  public void clear()
  {
    this.version = null;
    this.recordedPrograms = null;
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
  
  public void setVersionIsSet(boolean value)
  {
    if (!value) {
      this.version = null;
    }
  }
  
  /**
   * An absent list reports 0, the same as an empty one, so this value cannot tell the two apart.
   */
  public int getRecordedProgramsSize()
  {
    List list = this.recordedPrograms;
    int size;
    if (list == null) {
      size = 0;
    } else {
      size = list.size();
    }
    return size;
  }
  
  /**
   * Returns null, not an empty iterator, when the list is absent, so callers must check before
   * looping.
   */
  public Iterator<RecordedProgram> getRecordedProgramsIterator()
  {
    Object result = this.recordedPrograms;
    if (result == null) {
      result = null;
    } else {
      result = ((List)result).iterator();
    }
    return (Iterator<RecordedProgram>)result;
  }
  
  /**
   * Creates an ArrayList on first use; programs are appended in call order and duplicates are
   * kept.
   */
  public void addToRecordedPrograms(RecordedProgram program)
  {
    if (this.recordedPrograms == null) {
      this.recordedPrograms = new ArrayList();
    }
    this.recordedPrograms.add(program);
  }
  
  public List<RecordedProgram> getRecordedPrograms()
  {
    return this.recordedPrograms;
  }
  
  public void setRecordedPrograms(List<RecordedProgram> recordedPrograms)
  {
    this.recordedPrograms = recordedPrograms;
  }
  
  public void unsetRecordedPrograms()
  {
    this.recordedPrograms = null;
  }
  
  public boolean isSetRecordedPrograms()
  {
    return this.recordedPrograms != null;
  }
  
  /**
   * Presence is derived from non-null, so true has no effect and false drops the list.
   */
  public void setRecordedProgramsIsSet(boolean value)
  {
    if (!value) {
      this.recordedPrograms = null;
    }
  }
  
  @Override
  public boolean equals(Object obj)
  {
    boolean result;
    if (obj == null) {
      result = false;
    } else if ((obj instanceof RecordedProgramList)) {
      result = equals((RecordedProgramList)obj);
    } else {
      result = false;
    }
    return result;
  }
  
  /**
   * Both absent counts as equal and exactly one absent as unequal; present lists compare by
   * List.equals, which is order-sensitive, so the same two programs in swapped order are unequal.
   */
  public boolean equals(RecordedProgramList other)
  {
    if (other == null) {
      return false;
    }
    boolean thisPresent = this.version != null;
    boolean otherPresent = other.version != null;
    if ((thisPresent) || (otherPresent))
    {
      if ((!thisPresent) || (!otherPresent)) {
        return false;
      }
      if (!this.version.equals(other.version)) {
        return false;
      }
    }
    thisPresent = this.recordedPrograms != null;
    otherPresent = other.recordedPrograms != null;
    if ((thisPresent) || (otherPresent))
    {
      if ((!thisPresent) || (!otherPresent)) {
        return false;
      }
      if (!this.recordedPrograms.equals(other.recordedPrograms)) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public int hashCode()
  {
    // Each field adds its presence flag before its value, so an absent field still affects the
    // hash in step with equals.
    HashCodeBuilder builder = new HashCodeBuilder();
    boolean present = this.version != null;
    builder.append(present);
    if (present) {
      builder.append(this.version);
    }
    present = this.recordedPrograms != null;
    builder.append(present);
    if (present) {
      builder.append(this.recordedPrograms);
    }
    return builder.toHashCode();
  }
  
  /**
   * Objects of another class are ordered by class name. Within this class, an unset field sorts
   * relative to a set one by TBaseHelper's boolean order before any values are compared. Version is
   * compared first, then the list.
   */
  public int compareTo(Object obj)
  {
    if (!getClass().equals(obj.getClass())) {
      return getClass().getName().compareTo(obj.getClass().getName());
    }
    RecordedProgramList other = (RecordedProgramList)obj;
    boolean thisPresent = this.version != null;
    boolean otherPresent = other.version != null;
    int result = TBaseHelper.compareTo(thisPresent, otherPresent);
    if (result != 0) {
      return result;
    }
    String thisVersion = this.version;
    if (thisVersion != null)
    {
      result = TBaseHelper.compareTo(thisVersion, other.version);
      if (result != 0) {
        return result;
      }
    }
    thisPresent = this.recordedPrograms != null;
    otherPresent = other.recordedPrograms != null;
    result = TBaseHelper.compareTo(thisPresent, otherPresent);
    if (result != 0) {
      return result;
    }
    List thisPrograms = this.recordedPrograms;
    if (thisPrograms != null)
    {
      // TBaseHelper orders lists by size first, then element by element, so a list of one program
      // sorts before any list of two.
      result = TBaseHelper.compareTo(thisPrograms, other.recordedPrograms);
      if (result != 0) {
        return result;
      }
    }
    return 0;
  }
  
  @Override
  public String toString()
  {
    // Both fields are always written, each as null when absent; a new object from the no-argument
    // constructor prints as RecordedProgramList(version:null, recordedPrograms:null).
    StringBuffer buffer = new StringBuffer("RecordedProgramList(");
    buffer.append("version:");
    Object value = this.version;
    if (value == null) {
      buffer.append("null");
    } else {
      buffer.append(value);
    }
    buffer.append(", ");
    buffer.append("recordedPrograms:");
    value = this.recordedPrograms;
    if (value == null) {
      buffer.append("null");
    } else {
      buffer.append(value);
    }
    buffer.append(")");
    return buffer.toString();
  }
  
  /**
   * Performs no checks, so any combination of absent and present fields passes.
   */
  public void validate()
    throws TException
  {}
}
