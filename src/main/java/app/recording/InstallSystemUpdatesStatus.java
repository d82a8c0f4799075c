/*
 * Describes the state of a system update install: an update state text, a failure text and a
 * progress percent, carried under ThriftField ids 1 to 3. The two strings count as present when
 * non-null. The int progress percent has its own presence flag in slot 0 of a boolean array.
 * Setters, unset methods and clear update the value and that flag together. equals and hashCode
 * compare progressPercent by value alone, while compareTo walks the fields in id order and checks
 * each one's presence before its value.
 */
package app.recording;

public class InstallSystemUpdatesStatus
{
    @com.amazon.whisperplay.thrift.ThriftField(id=1)
    public String updateState;
    @com.amazon.whisperplay.thrift.ThriftField(id=2)
    public String otaFailure;
    /**
     * isSetIndex=0 links progressPercent to slot 0 of __isset_vector; the string fields need no
     * index because null marks them absent.
     */
    @com.amazon.whisperplay.thrift.ThriftField(id=3, isSetIndex=0)
    public int progressPercent;
    
    public InstallSystemUpdatesStatus()
    {
        // Every constructor path creates the flag array here, either directly or through this(),
        // before anything writes slot 0.
        __isset_vector = new boolean[1];
        
        
    }
   
    public InstallSystemUpdatesStatus(
       String updateState,
       String otaFailure,
       int progressPercent
    )
    {
        this();
        this.updateState = updateState;
        
        this.otaFailure = otaFailure;
        
        this.progressPercent = progressPercent;
        // Only the progress flag is set; string arguments passed as null leave those fields
        // absent.
        __isset_vector[0] = true;
        
    }
    
    public InstallSystemUpdatesStatus(InstallSystemUpdatesStatus other)
    {
        __isset_vector = new boolean[1];
        // Copying the flag keeps an unset percent unset in the copy, even though its stored value
        // is copied too.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        
        // Strings are immutable, so sharing the reference is enough for an independent copy; the
        // null checks only skip assigning null to fields that already start out null.
        if( other.updateState != null )
        {
            this.updateState = other.updateState;
        }
        if( other.otaFailure != null )
        {
            this.otaFailure = other.otaFailure;
        }
        this.progressPercent = other.progressPercent;
    }
    
    public InstallSystemUpdatesStatus deepCopy()
    {
        return new InstallSystemUpdatesStatus(this);

    }
    
    public void clear()
    {
        this.updateState = null;
        this.otaFailure = null;
        // Clearing the flag as well as zeroing the value makes a cleared instance compare like a
        // new one.
        setProgressPercentIsSet(false);
        this.progressPercent = 0;
    }
        
    public String getUpdateState()
    {
        return this.updateState;
    }
    
    public void setUpdateState(String updateState)
    {
        this.updateState = updateState;
    }
    
    public void unsetUpdateState()
    {
        this.updateState = null;
    }
    
    // Returns true if field updateState is set (has been assigned a value) and false otherwise
    public boolean isSetUpdateState()
    {
        return this.updateState != null;
    }
    
    public void setUpdateStateIsSet(boolean _b)
    {
      // Passing true leaves the field unchanged, since a string becomes present only when a value
      // is assigned.
      if( !_b )
        this.updateState = null;
    }
        
    public String getOtaFailure()
    {
        return this.otaFailure;
    }
    
    public void setOtaFailure(String otaFailure)
    {
        this.otaFailure = otaFailure;
    }
    
    public void unsetOtaFailure()
    {
        this.otaFailure = null;
    }
    
    // Returns true if field otaFailure is set (has been assigned a value) and false otherwise
    public boolean isSetOtaFailure()
    {
        return this.otaFailure != null;
    }
    
    public void setOtaFailureIsSet(boolean _b)
    {
      if( !_b )
        this.otaFailure = null;
    }
        
    public int getProgressPercent()
    {
        return this.progressPercent;
    }
    
    public void setProgressPercent(int progressPercent)
    {
        this.progressPercent = progressPercent;
        __isset_vector[0] = true;
    }
    
    public void unsetProgressPercent()
    {
        // Only the flag changes; getProgressPercent still returns the last stored number.
        __isset_vector[0] = false;
    }
    
    // Returns true if field progressPercent is set (has been assigned a value) and false otherwise
    public boolean isSetProgressPercent()
    {
        return __isset_vector[0];
    }
    
    public void setProgressPercentIsSet(boolean _b)
    {
      __isset_vector[0] = _b;
    }
        
    @Override
    public boolean equals(Object o_)
    {
        if (o_ == null)
            return false;
        
        if (o_ instanceof InstallSystemUpdatesStatus)
            return this.equals((InstallSystemUpdatesStatus)o_);
        else
            return false;
    }
    
    public boolean equals(InstallSystemUpdatesStatus o_)
    {
        if (o_ == null)
            return false;
            
        // For each string, both null counts as equal and exactly one null as unequal; otherwise
        // String.equals decides.
        boolean this_present_updateState = this.updateState != null;
        boolean o_present_updateState = o_.updateState != null;
        if( this_present_updateState || o_present_updateState )
        {
            if( !(this_present_updateState && o_present_updateState) )
                return false;
            if( !this.updateState.equals(o_.updateState) )
                return false;
        }
        
        boolean this_present_otaFailure = this.otaFailure != null;
        boolean o_present_otaFailure = o_.otaFailure != null;
        if( this_present_otaFailure || o_present_otaFailure )
        {
            if( !(this_present_otaFailure && o_present_otaFailure) )
                return false;
            if( !this.otaFailure.equals(o_.otaFailure) )
                return false;
        }
        
        // progressPercent is treated as always present, so its flag plays no part: two instances
        // holding 40 are equal whether or not either flag is set.
        boolean this_present_progressPercent = true;
        boolean o_present_progressPercent = true;
        if( this_present_progressPercent || o_present_progressPercent )
        {
            if( !(this_present_progressPercent && o_present_progressPercent) )
                return false;
            if( this.progressPercent != o_.progressPercent )
                return false;
        }
        
        return true;
    }
	    
    @Override
    public int hashCode()
    {
        org.apache.commons.lang3.builder.HashCodeBuilder hashCodeBuilder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        
        // Appending the presence boolean before the value keeps a null string and a present one
        // hashing differently, in line with the null checks in equals.
        boolean present_updateState = this.updateState != null;
        hashCodeBuilder.append(present_updateState);
        if( present_updateState )
            hashCodeBuilder.append(this.updateState);
    
        boolean present_otaFailure = this.otaFailure != null;
        hashCodeBuilder.append(present_otaFailure);
        if( present_otaFailure )
            hashCodeBuilder.append(this.otaFailure);
    
		// The constant true matches the always-present rule in equals, so equal objects produce
		// the same hash.
		hashCodeBuilder.append(true);
		hashCodeBuilder.append(this.progressPercent);
        
        return hashCodeBuilder.toHashCode();
    }
    
    public int compareTo(Object obj)
    {   
        if( !getClass().equals(obj.getClass()) )
        {
            return getClass().getName().compareTo(obj.getClass().getName());
        }
        
        int lastComparison = 0;
        InstallSystemUpdatesStatus typedOther = (InstallSystemUpdatesStatus)obj;
    
        // Fields are compared in the order updateState, otaFailure, progressPercent, and the first
        // difference decides; within each field a missing value sorts before a present one.
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.updateState != null, typedOther.updateState != null);
        if( lastComparison != 0 )
        {
            return lastComparison;
        }
        if (this.updateState != null)
        {
            // Two present strings compare in natural String order, so "done" sorts before
            // "running" and the result is negative.
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.updateState, typedOther.updateState);
            if( lastComparison != 0 )
            {
                return lastComparison;
            }
        }
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.otaFailure != null, typedOther.otaFailure != null);
        if( lastComparison != 0 )
        {
            return lastComparison;
        }
        if (this.otaFailure != null)
        {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.otaFailure, typedOther.otaFailure);
            if( lastComparison != 0 )
            {
                return lastComparison;
            }
        }
        // Unlike in equals, the progress flag matters here: when both strings match, an instance
        // with the percent unset sorts before one with it set, whatever the numbers are.
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(__isset_vector[0], typedOther.__isset_vector[0]);
        if( lastComparison != 0 )
        {
            return lastComparison;
        }
        if( __isset_vector[0] )
        {
            // With both flags set the comparison is numeric, so 30 against 75 gives a negative
            // result.
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(progressPercent, typedOther.progressPercent);
            if( lastComparison != 0 )
            {
                return lastComparison;
            }
        }
        
        return 0;
    }
    
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer("InstallSystemUpdatesStatus(");
        sb.append("updateState:");
        // A null string prints as the text null, so the output always lists all three fields.
        if( this.updateState == null )
        {
            sb.append("null");
        } else {
            sb.append(this.updateState);
        }
        sb.append(", ");
        
        sb.append("otaFailure:");
        if( this.otaFailure == null )
        {
            sb.append("null");
        } else {
            sb.append(this.otaFailure);
        }
        sb.append(", ");
        
        sb.append("progressPercent:");
        // The percent prints even when its flag is clear, showing 0 or the last stored value in
        // that case.
        sb.append(this.progressPercent);
        
        sb.append( ")" );
        return sb.toString();
    }
    
    /**
     * No field is required, so this check always passes.
     */
    public void validate() throws org.apache.thrift.TException 
    {
    }
   
  ///////////////////////////////////////////////////////////////////////////////////////////////
  // Private implementation
  ///////////////////////////////////////////////////////////////////////////////////////////////
  private static final int __PROGRESSPERCENT_ISSET_ID = 0;
  /**
   * Slot 0 is the presence flag for progressPercent, the only primitive field here.
   */
  private boolean[] __isset_vector;

}
