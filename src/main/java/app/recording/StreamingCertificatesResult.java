/*
 * Carries a result code and an optional list of server certificate strings under ThriftField ids 1
 * and 2. The int result code's presence lives in slot 0 of a boolean array, while the certificate
 * list is present exactly when it is non-null. The copy constructor builds a fresh list, and the
 * setters and clear keep each value and its flag together. equals and hashCode use the result
 * code's value alone, whereas compareTo checks its flag before its value.
 */
package app.recording;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StreamingCertificatesResult
{
    /**
     * isSetIndex=0 ties the result code to slot 0 of __isset_vector, where isSetResultCode and
     * compareTo read its presence.
     */
    @com.amazon.whisperplay.thrift.ThriftField(id=1, isSetIndex=0)
    public int resultCode;
    @com.amazon.whisperplay.thrift.ThriftField(id=2)
    public List<String> serverCertificates;
    
    public StreamingCertificatesResult()
    {
        // The array is created here so every constructor path, including this() from the field
        // constructor, has the flag slot ready before it is written.
        __isset_vector = new boolean[1];
        
        
    }
   
    public StreamingCertificatesResult(
       int resultCode,
       List<String> serverCertificates
    )
    {
        this();
        this.resultCode = resultCode;
        __isset_vector[0] = true;
        
        // The caller's list is kept by reference, so later changes to it are visible here.
        this.serverCertificates = serverCertificates;
        
    }
    
    public StreamingCertificatesResult(StreamingCertificatesResult other)
    {
        __isset_vector = new boolean[1];
        // Copying the flag keeps an unset result code unset in the copy, even though the int value
        // is copied too.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        
        this.resultCode = other.resultCode;
        if( other.serverCertificates != null )
        {
            // A new ArrayList with the same strings in the same order; since strings are
            // immutable, sharing the elements still lets either list be changed without affecting
            // the other.
            List<String> alist = new ArrayList<String>();
            for(Iterator iter = other.serverCertificates.iterator(); iter.hasNext();)
            {
                String t = (String)(iter.next());
                alist.add(t);
            }
            this.serverCertificates = alist;
        }
    }
    
    public StreamingCertificatesResult deepCopy()
    {
        return new StreamingCertificatesResult(this);

    }
    
    public void clear()
    {
        // Resetting the flag along with the value makes a cleared instance compare like a new one.
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.serverCertificates = null;
    }
        
    public int getResultCode()
    {
        return this.resultCode;
    }
    
    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
        __isset_vector[0] = true;
    }
    
    public void unsetResultCode()
    {
        // Only the flag is cleared; getResultCode still returns the stored number.
        __isset_vector[0] = false;
    }
    
    // Returns true if field resultCode is set (has been assigned a value) and false otherwise
    public boolean isSetResultCode()
    {
        return __isset_vector[0];
    }
    
    public void setResultCodeIsSet(boolean _b)
    {
      __isset_vector[0] = _b;
    }
        
    public int getServerCertificatesSize()
    {
        return (this.serverCertificates == null) ? 0 : this.serverCertificates.size();
    }
    
    public java.util.Iterator<String> getServerCertificatesIterator()
    {
        // Returns null, not an empty iterator, when no list is set.
        return (this.serverCertificates == null) ? null : this.serverCertificates.iterator();
    }
    
    public void addToServerCertificates(String elem)
    {
        // Creates the list on first add so an unset field can be filled one element at a time.
        if( this.serverCertificates == null )
        {
            this.serverCertificates = new ArrayList<String>();
        }
        this.serverCertificates.add(elem);
    }
    
    /**
     * Returns the live list, so edits made through it change this object.
     */
    public List<String> getServerCertificates()
    {
        return this.serverCertificates;
    }
    
    public void setServerCertificates(List<String> serverCertificates)
    {
        this.serverCertificates = serverCertificates;
    }
    
    public void unsetServerCertificates()
    {
        this.serverCertificates = null;
    }
    
    // Returns true if field serverCertificates is set (has been assigned a value) and false otherwise
    public boolean isSetServerCertificates()
    {
        return this.serverCertificates != null;
    }
    
    public void setServerCertificatesIsSet(boolean _b)
    {
      // Passing true does nothing, since the list becomes present only when one is assigned.
      if( !_b )
        this.serverCertificates = null;
    }
        
    @Override
    public boolean equals(Object o_)
    {
        if (o_ == null)
            return false;
        
        if (o_ instanceof StreamingCertificatesResult)
            return this.equals((StreamingCertificatesResult)o_);
        else
            return false;
    }
    
    public boolean equals(StreamingCertificatesResult o_)
    {
        if (o_ == null)
            return false;
            
        // The result code counts as always present, so equality ignores its flag and compares only
        // the ints.
        boolean this_present_resultCode = true;
        boolean o_present_resultCode = true;
        if( this_present_resultCode || o_present_resultCode )
        {
            if( !(this_present_resultCode && o_present_resultCode) )
                return false;
            if( this.resultCode != o_.resultCode )
                return false;
        }
        
        boolean this_present_serverCertificates = this.serverCertificates != null;
        boolean o_present_serverCertificates = o_.serverCertificates != null;
        // Both null is equal and exactly one null is unequal; otherwise List.equals needs the same
        // strings in the same order, so ["a","b"] and ["b","a"] differ.
        if( this_present_serverCertificates || o_present_serverCertificates )
        {
            if( !(this_present_serverCertificates && o_present_serverCertificates) )
                return false;
            if( !this.serverCertificates.equals(o_.serverCertificates) )
                return false;
        }
        
        return true;
    }
	    
    @Override
    public int hashCode()
    {
        org.apache.commons.lang3.builder.HashCodeBuilder hashCodeBuilder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        
		// The constant true mirrors the always-present rule in equals so equal objects hash alike.
		hashCodeBuilder.append(true);
		hashCodeBuilder.append(this.resultCode);
        boolean present_serverCertificates = this.serverCertificates != null;
        hashCodeBuilder.append(present_serverCertificates);
        if( present_serverCertificates )
            hashCodeBuilder.append(this.serverCertificates);
        
        return hashCodeBuilder.toHashCode();
    }
    
    public int compareTo(Object obj)
    {   
        // Objects of a different class are ordered by class name, so the cast below only runs on
        // same-class objects.
        if( !getClass().equals(obj.getClass()) )
        {
            return getClass().getName().compareTo(obj.getClass().getName());
        }
        
        int lastComparison = 0;
        StreamingCertificatesResult typedOther = (StreamingCertificatesResult)obj;
    
        // An instance whose result code flag is clear sorts before one where it is set, whatever
        // the stored ints are.
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(__isset_vector[0], typedOther.__isset_vector[0]);
        if( lastComparison != 0 )
        {
            return lastComparison;
        }
        if( __isset_vector[0] )
        {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(resultCode, typedOther.resultCode);
            if( lastComparison != 0 )
            {
                return lastComparison;
            }
        }
        // A null list sorts before a non-null one; two null lists fall through to the final 0.
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.serverCertificates != null, typedOther.serverCertificates != null);
        if( lastComparison != 0 )
        {
            return lastComparison;
        }
        if (this.serverCertificates != null)
        {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.serverCertificates, typedOther.serverCertificates);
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
        StringBuffer sb = new StringBuffer("StreamingCertificatesResult(");
        sb.append("resultCode:");
        // The result code prints even when its flag is clear.
        sb.append(this.resultCode);
        sb.append(", ");
        
        sb.append("serverCertificates:");
        if( this.serverCertificates == null )
        {
            sb.append("null");
        } else {
            sb.append(this.serverCertificates);
        }
        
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
  private static final int __RESULTCODE_ISSET_ID = 0;
  /**
   * Slot 0 holds the presence flag for resultCode, the only primitive field here.
   */
  private boolean[] __isset_vector;

}
