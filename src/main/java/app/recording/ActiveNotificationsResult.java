/*
 * Holds a result code and an optional list of NotificationInfo entries, as a record whose fields
 * carry ThriftField ids 1 and 2. An int cannot be null, so the result code's presence is tracked
 * in slot 0 of a boolean array. The list counts as present exactly when it is non-null.
 * Constructors, setters, unset methods and clear keep these two presence rules in step with the
 * values. equals and hashCode use the result code's value whatever its flag says, while compareTo
 * orders by that flag first and only then by the value.
 */
package app.recording;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActiveNotificationsResult
{
    /**
     * isSetIndex=0 ties this field to slot 0 of __isset_vector, which is the slot every presence
     * check for the result code reads.
     */
    @com.amazon.whisperplay.thrift.ThriftField(id=1, isSetIndex=0)
    public int resultCode;
    @com.amazon.whisperplay.thrift.ThriftField(id=2)
    public List<NotificationInfo> notifications;
    
    public ActiveNotificationsResult()
    {
        // The array must exist before any setter runs; the field constructor reaches it through
        // this(), so writing slot 0 there cannot hit a null array.
        __isset_vector = new boolean[1];
        
        
    }
   
    public ActiveNotificationsResult(
       int resultCode,
       List<NotificationInfo> notifications
    )
    {
        this();
        this.resultCode = resultCode;
        __isset_vector[0] = true;
        
        // The caller's list is stored by reference, not copied, so later changes to that list show
        // through this object.
        this.notifications = notifications;
        
    }
    
    public ActiveNotificationsResult(ActiveNotificationsResult other)
    {
        __isset_vector = new boolean[1];
        // Copies the presence flag so that a copy of an instance whose result code was never set
        // also reports it unset, even though the int value, usually 0, is copied as well.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        
        this.resultCode = other.resultCode;
        if( other.notifications != null )
        {
            // Builds a new list and copies each element through NotificationInfo's copy
            // constructor, so the copy shares neither the list nor its elements with the source; a
            // null source list leaves this field null.
            List<NotificationInfo> alist = new ArrayList<NotificationInfo>();
            for(Iterator iter = other.notifications.iterator(); iter.hasNext();)
            {
                NotificationInfo t = (NotificationInfo)(iter.next());
                NotificationInfo nt = new NotificationInfo(t);
                alist.add(nt);
            }
            this.notifications = alist;
        }
    }
    
    public ActiveNotificationsResult deepCopy()
    {
        return new ActiveNotificationsResult(this);

    }
    
    public void clear()
    {
        // Clearing the flag as well as zeroing the value makes a cleared instance match a freshly
        // constructed one in compareTo.
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.notifications = null;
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
        // Only the flag is cleared; the stored int keeps its old value, and getResultCode still
        // returns it.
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
        
    public int getNotificationsSize()
    {
        return (this.notifications == null) ? 0 : this.notifications.size();
    }
    
    public java.util.Iterator<NotificationInfo> getNotificationsIterator()
    {
        // Returns null rather than an empty iterator when no list is set, so callers must check
        // before looping.
        return (this.notifications == null) ? null : this.notifications.iterator();
    }
    
    public void addToNotifications(NotificationInfo elem)
    {
        // Creates the list on first use so adding to an unset field works; from then on
        // isSetNotifications reports true.
        if( this.notifications == null )
        {
            this.notifications = new ArrayList<NotificationInfo>();
        }
        this.notifications.add(elem);
    }
    
    /**
     * Returns the live list, so edits made through it change this object.
     */
    public List<NotificationInfo> getNotifications()
    {
        return this.notifications;
    }
    
    public void setNotifications(List<NotificationInfo> notifications)
    {
        this.notifications = notifications;
    }
    
    public void unsetNotifications()
    {
        this.notifications = null;
    }
    
    // Returns true if field notifications is set (has been assigned a value) and false otherwise
    public boolean isSetNotifications()
    {
        return this.notifications != null;
    }
    
    public void setNotificationsIsSet(boolean _b)
    {
      // Passing true does nothing, since the list can only become present when one is assigned.
      if( !_b )
        this.notifications = null;
    }
        
    @Override
    public boolean equals(Object o_)
    {
        if (o_ == null)
            return false;
        
        if (o_ instanceof ActiveNotificationsResult)
            return this.equals((ActiveNotificationsResult)o_);
        else
            return false;
    }
    
    public boolean equals(ActiveNotificationsResult o_)
    {
        if (o_ == null)
            return false;
            
        // The result code is always treated as present here, so two instances with equal ints are
        // equal even when only one has its flag set.
        boolean this_present_resultCode = true;
        boolean o_present_resultCode = true;
        if( this_present_resultCode || o_present_resultCode )
        {
            if( !(this_present_resultCode && o_present_resultCode) )
                return false;
            if( this.resultCode != o_.resultCode )
                return false;
        }
        
        boolean this_present_notifications = this.notifications != null;
        boolean o_present_notifications = o_.notifications != null;
        // Both null counts as equal and exactly one null as unequal; otherwise List.equals
        // compares the elements pairwise in order.
        if( this_present_notifications || o_present_notifications )
        {
            if( !(this_present_notifications && o_present_notifications) )
                return false;
            if( !this.notifications.equals(o_.notifications) )
                return false;
        }
        
        return true;
    }
	    
    @Override
    public int hashCode()
    {
        org.apache.commons.lang3.builder.HashCodeBuilder hashCodeBuilder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        
		// The constant true stands for the result code's presence, matching the always-present
		// rule in equals, so equal objects hash alike.
		hashCodeBuilder.append(true);
		hashCodeBuilder.append(this.resultCode);
        boolean present_notifications = this.notifications != null;
        hashCodeBuilder.append(present_notifications);
        if( present_notifications )
            hashCodeBuilder.append(this.notifications);
        
        return hashCodeBuilder.toHashCode();
    }
    
    public int compareTo(Object obj)
    {   
        // Objects of another class are ordered by class name instead of being cast, so the cast
        // below only runs on same-class objects.
        if( !getClass().equals(obj.getClass()) )
        {
            return getClass().getName().compareTo(obj.getClass().getName());
        }
        
        int lastComparison = 0;
        ActiveNotificationsResult typedOther = (ActiveNotificationsResult)obj;
    
        // The flag decides before the value: an unset instance holding 5 sorts before a set one
        // holding 1, because false orders below true.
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
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.notifications != null, typedOther.notifications != null);
        if( lastComparison != 0 )
        {
            return lastComparison;
        }
        if (this.notifications != null)
        {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.notifications, typedOther.notifications);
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
        StringBuffer sb = new StringBuffer("ActiveNotificationsResult(");
        sb.append("resultCode:");
        sb.append(this.resultCode);
        sb.append(", ");
        
        sb.append("notifications:");
        // A null list prints as the text null; otherwise the list's own toString supplies the
        // element text.
        if( this.notifications == null )
        {
            sb.append("null");
        } else {
            sb.append(this.notifications);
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
