/*
 * Holds the reply to a subscription request: an identifier, an expiration time, a result code, a
 * reason code and the list of subscribed properties. read walks incoming fields by numeric id and
 * type and fills the public fields. write emits them in id order 1 to 5 followed by a stop marker,
 * and validate runs after reading and before writing. Reference fields count as set when non-null,
 * while the primitive expiration time keeps its set state in a separate flag array that the
 * setters, clear, read and the copy constructor keep in step. Equality, hashing and ordering all
 * work field by field over the same five fields.
 */
package com.amazon.cymeren.service.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.amazon.whisperplay.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class SubscriptionReply
  implements TBase, Serializable
{
  /**
   * Each descriptor pairs a field name with its Thrift type code and field id. The ids 1 to 5 must
   * match the cases in read, and the type codes 11, 10, 8 and 15 are the string, 64-bit, 32-bit
   * and list codes that read checks before decoding.
   */
  private static final TField SUBSCRIPTION_ID_FIELD_DESC = new TField("subscriptionId", (byte)11, (short)1);
  private static final TField EXPIRATION_TIME_IN_MILLIS_FIELD_DESC = new TField("expirationTimeInMillis", (byte)10, (short)2);
  private static final TField RESULT_FIELD_DESC = new TField("result", (byte)8, (short)3);
  private static final TField REASON_FIELD_DESC = new TField("reason", (byte)8, (short)4);
  private static final TField SUBSCRIBED_PROPERTIES_FIELD_DESC = new TField("subscribedProperties", (byte)15, (short)5);
  /**
   * Index into __isset_vector for the expiration time, the one field that is a primitive and so
   * cannot use null to mean unset.
   */
  private static final int __EXPIRATIONTIMEINMILLIS_ISSET_ID = 0;
  /**
   * Holds one flag per primitive field. An expiration of 0 can be a real value, so only this flag
   * says whether it was supplied.
   */
  private boolean[] __isset_vector = new boolean[1];
  public String subscriptionId;
  public long expirationTimeInMillis;
  public SubscriptionResult result;
  public SubscriptionReason reason;
  public List<Property> subscribedProperties;
  
  public SubscriptionReply() {}
  
  /**
   * Marks the expiration as set even when 0 is passed, since any value given here counts as
   * supplied. The other arguments are stored as given, so a null argument leaves that field unset.
   */
  public SubscriptionReply(String subscriptionId, long expirationTimeInMillis, SubscriptionResult result, SubscriptionReason reason, List<Property> subscribedProperties)
  {
    this();
    this.subscriptionId = subscriptionId;
    this.expirationTimeInMillis = expirationTimeInMillis;
    __isset_vector[0] = true;
    this.result = result;
    this.reason = reason;
    this.subscribedProperties = subscribedProperties;
  }
  
  /**
   * Copies the set flags first so the new object reports the same set state for the expiration
   * time. Strings and enum constants are shared because neither can change. The property list is
   * rebuilt with a new Property made from each element, so adding or removing elements in the copy
   * does not touch the source list.
   */
  public SubscriptionReply(SubscriptionReply other)
  {
    boolean[] __this__isset_vector = new boolean[1];
    this.__isset_vector = __this__isset_vector;
    boolean[] otherIssetVector = other.__isset_vector;System.arraycopy(otherIssetVector, 0, __this__isset_vector, 0, otherIssetVector.length);
    if (other.subscriptionId != null) {
      this.subscriptionId = other.subscriptionId;
    }
    this.expirationTimeInMillis = other.expirationTimeInMillis;
    if (other.result != null) {
      this.result = other.result;
    }
    if (other.reason != null) {
      this.reason = other.reason;
    }
    if (other.subscribedProperties != null)
    {
      List<Property> __this__subscribedProperties = new ArrayList();
      for (Iterator iterator = other.subscribedProperties.iterator(); iterator.hasNext();)
      {
        Property other_element = (Property)iterator.next();
        __this__subscribedProperties.add(new Property(other_element));
      }
      this.subscribedProperties = __this__subscribedProperties;
    }
  }
  
  public SubscriptionReply deepCopy()
  {
    return new SubscriptionReply(this);
  }
  
  /**
   * Returns the object to the state of a fresh instance: the expiration flag and value are cleared
   * and every reference field is nulled so it reads as unset.
   */
  public void clear()
  {
    this.subscriptionId = null;
    setExpirationTimeInMillisIsSet(false);
    this.expirationTimeInMillis = 0L;
    this.result = null;
    this.reason = null;
    this.subscribedProperties = null;
  }
  
  public String getSubscriptionId()
  {
    return this.subscriptionId;
  }
  
  public void setSubscriptionId(String subscriptionId)
  {
    this.subscriptionId = subscriptionId;
  }
  
  public void unsetSubscriptionId()
  {
    this.subscriptionId = null;
  }
  
  public boolean isSetSubscriptionId()
  {
    return this.subscriptionId != null;
  }
  
  /**
   * For reference fields the set state is just non-null. Passing true therefore does nothing, and
   * only false has an effect, by clearing the field.
   */
  public void setSubscriptionIdIsSet(boolean value)
  {
    if (!value) {
      this.subscriptionId = null;
    }
  }
  
  public long getExpirationTimeInMillis()
  {
    return this.expirationTimeInMillis;
  }
  
  public void setExpirationTimeInMillis(long expirationTimeInMillis)
  {
    this.expirationTimeInMillis = expirationTimeInMillis;
    this.__isset_vector[0] = true;
  }
  
  /**
   * Clears only the flag. The old value stays in the field, and getExpirationTimeInMillis, equals,
   * hashCode and write still see it.
   */
  public void unsetExpirationTimeInMillis()
  {
    this.__isset_vector[0] = false;
  }
  
  public boolean isSetExpirationTimeInMillis()
  {
    return this.__isset_vector[0];
  }
  
  public void setExpirationTimeInMillisIsSet(boolean value)
  {
    this.__isset_vector[0] = value;
  }
  
  public SubscriptionResult getResult()
  {
    return this.result;
  }
  
  public void setResult(SubscriptionResult result)
  {
    this.result = result;
  }
  
  public void unsetResult()
  {
    this.result = null;
  }
  
  public boolean isSetResult()
  {
    return this.result != null;
  }
  
  public void setResultIsSet(boolean value)
  {
    if (!value) {
      this.result = null;
    }
  }
  
  public SubscriptionReason getReason()
  {
    return this.reason;
  }
  
  public void setReason(SubscriptionReason reason)
  {
    this.reason = reason;
  }
  
  public void unsetReason()
  {
    this.reason = null;
  }
  
  public boolean isSetReason()
  {
    return this.reason != null;
  }
  
  public void setReasonIsSet(boolean value)
  {
    if (!value) {
      this.reason = null;
    }
  }
  
  /**
   * Treats an unset list as empty, returning 0 instead of failing on null.
   */
  public int getSubscribedPropertiesSize()
  {
    return this.subscribedProperties == null ? 0 : this.subscribedProperties.size();
  }
  
  /**
   * Returns null rather than an empty iterator when the list is unset, so callers must check
   * before iterating.
   */
  public Iterator<Property> getSubscribedPropertiesIterator()
  {
    return this.subscribedProperties == null ? null : this.subscribedProperties.iterator();
  }
  
  /**
   * Creates the list on the first add, so adding to an unset list makes the field set with that
   * single element.
   */
  public void addToSubscribedProperties(Property elem)
  {
    if (this.subscribedProperties == null) {
      this.subscribedProperties = new ArrayList();
    }
    this.subscribedProperties.add(elem);
  }
  
  public List<Property> getSubscribedProperties()
  {
    return this.subscribedProperties;
  }
  
  public void setSubscribedProperties(List<Property> subscribedProperties)
  {
    this.subscribedProperties = subscribedProperties;
  }
  
  public void unsetSubscribedProperties()
  {
    this.subscribedProperties = null;
  }
  
  public boolean isSetSubscribedProperties()
  {
    return this.subscribedProperties != null;
  }
  
  public void setSubscribedPropertiesIsSet(boolean value)
  {
    if (!value) {
      this.subscribedProperties = null;
    }
  }
  
  @Override
  public boolean equals(Object that)
  {
    if (that == null) {
      return false;
    }
    if ((that instanceof SubscriptionReply)) {
      return equals((SubscriptionReply)that);
    }
    return false;
  }
  
  /**
   * A reference field is equal when both sides are null, or both are present and equal; one null
   * and one present is unequal. The expiration time is compared by value regardless of its set
   * flag. The enum fields compare by identity, which works because each code value has a single
   * instance.
   */
  public boolean equals(SubscriptionReply that)
  {
    if (that == null) {
      return false;
    }
    boolean this_present_subscriptionId = this.subscriptionId != null;
    boolean that_present_subscriptionId = that.subscriptionId != null;
    if ((this_present_subscriptionId) || (that_present_subscriptionId))
    {
      if (!this_present_subscriptionId) {
        return false;
      }
      if (!that_present_subscriptionId) {
        return false;
      }
      if (!this.subscriptionId.equals(that.subscriptionId)) {
        return false;
      }
    }
    if (this.expirationTimeInMillis != that.expirationTimeInMillis) {
      return false;
    }
    boolean this_present_result = this.result != null;
    boolean that_present_result = that.result != null;
    if ((this_present_result) || (that_present_result))
    {
      if (!this_present_result) {
        return false;
      }
      if (!that_present_result) {
        return false;
      }
      if (!this.result.equals(that.result)) {
        return false;
      }
    }
    boolean this_present_reason = this.reason != null;
    boolean that_present_reason = that.reason != null;
    if ((this_present_reason) || (that_present_reason))
    {
      if (!this_present_reason) {
        return false;
      }
      if (!that_present_reason) {
        return false;
      }
      if (!this.reason.equals(that.reason)) {
        return false;
      }
    }
    boolean this_present_subscribedProperties = this.subscribedProperties != null;
    boolean that_present_subscribedProperties = that.subscribedProperties != null;
    if ((this_present_subscribedProperties) || (that_present_subscribedProperties))
    {
      if (!this_present_subscribedProperties) {
        return false;
      }
      if (!that_present_subscribedProperties) {
        return false;
      }
      // Uses List.equals, so element order matters and each pair of Property elements is compared
      // with its own equals.
      if (!this.subscribedProperties.equals(that.subscribedProperties)) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public int hashCode()
  {
    // Appends a presence flag before each value so that an unset field hashes differently from a
    // present one, matching how equals treats presence.
    HashCodeBuilder builder = new HashCodeBuilder();
    
    boolean present_subscriptionId = this.subscriptionId != null;
    builder.append(present_subscriptionId);
    if (present_subscriptionId) {
      builder.append(this.subscriptionId);
    }
    // Always true, because equals compares the expiration time whatever its set flag.
    boolean present_expirationTimeInMillis = true;
    builder.append(present_expirationTimeInMillis);
    if (present_expirationTimeInMillis) {
      builder.append(this.expirationTimeInMillis);
    }
    boolean present_result = this.result != null;
    builder.append(present_result);
    if (present_result) {
      // Hashes the enum by its integer code rather than by object identity.
      builder.append(this.result.getValue());
    }
    boolean present_reason = this.reason != null;
    builder.append(present_reason);
    if (present_reason) {
      builder.append(this.reason.getValue());
    }
    boolean present_subscribedProperties = this.subscribedProperties != null;
    builder.append(present_subscribedProperties);
    if (present_subscribedProperties) {
      builder.append(this.subscribedProperties);
    }
    return builder.toHashCode();
  }
  
  /**
   * An object of another class is ordered by class name. Otherwise fields are compared in id
   * order, first by set state, with an unset field sorting before a set one, then by value; the
   * first difference decides.
   */
  @Override
  public int compareTo(Object otherObject)
  {
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }
    SubscriptionReply other = (SubscriptionReply)otherObject;
    
    int lastComparison = 0;
    
    lastComparison = TBaseHelper.compareTo(isSetSubscriptionId(), other.isSetSubscriptionId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSubscriptionId())
    {
      lastComparison = TBaseHelper.compareTo(this.subscriptionId, other.subscriptionId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetExpirationTimeInMillis(), other.isSetExpirationTimeInMillis());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExpirationTimeInMillis())
    {
      lastComparison = TBaseHelper.compareTo(this.expirationTimeInMillis, other.expirationTimeInMillis);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetResult(), other.isSetResult());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetResult())
    {
      lastComparison = TBaseHelper.compareTo(this.result, other.result);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetReason(), other.isSetReason());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetReason())
    {
      lastComparison = TBaseHelper.compareTo(this.reason, other.reason);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetSubscribedProperties(), other.isSetSubscribedProperties());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSubscribedProperties())
    {
      lastComparison = TBaseHelper.compareTo(this.subscribedProperties, other.subscribedProperties);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }
  
  /**
   * Reads fields in whatever order they arrive until the stop marker. A field is decoded only when
   * its wire type matches the expected one; otherwise, as with unknown ids, its bytes are skipped
   * so the rest of the struct still parses. Fields absent from the stream keep whatever value the
   * object already held, because nothing is cleared first.
   */
  @Override
  public void read(TProtocol iprot)
    throws TException
  {
    iprot.readStructBegin();
    for (;;)
    {
      TField field = iprot.readFieldBegin();
      // a field of type 0 (STOP) ends the struct
      if (field.type == 0) {
        break;
      }
      switch (field.id)
      {
      case 1: 
        if (field.type == 11)
        {
          this.subscriptionId = iprot.readString();
        }
        else
        {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 2: 
        if (field.type == 10)
        {
          this.expirationTimeInMillis = iprot.readI64();
          // Reading the 64-bit value marks the expiration as set, so a reply that carried field 2
          // reports it as set even when the value is 0.
          setExpirationTimeInMillisIsSet(true);
        }
        else
        {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 3: 
        if (field.type == 8)
        {
          // findByValue turns an unrecognized code into null, so such a result leaves the field
          // unset rather than failing the read; the reason field below behaves the same way.
          this.result = SubscriptionResult.findByValue(iprot.readI32());
        }
        else
        {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 4: 
        if (field.type == 8)
        {
          this.reason = SubscriptionReason.findByValue(iprot.readI32());
        }
        else
        {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      case 5: 
        if (field.type == 15)
        {
          TList _list0 = iprot.readListBegin();
          // Presizes the list to the announced element count. Each element is a new Property that
          // reads itself from the same stream.
          this.subscribedProperties = new ArrayList(_list0.size);
          for (int _i1 = 0; _i1 < _list0.size; _i1++)
          {
            Property _elem2;
            (_elem2 = new Property()).read(iprot);
            this.subscribedProperties.add(_elem2);
          }
          iprot.readListEnd();
        }
        else
        {
          TProtocolUtil.skip(iprot, field.type);
        }
        break;
      default: 
        TProtocolUtil.skip(iprot, field.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
    
    validate();
  }
  
  /**
   * Only non-null reference fields are written, so unset ones are absent on the wire and read back
   * as unset. The expiration time is always written whatever its flag, so a receiver's flag ends
   * up set.
   */
  @Override
  public void write(TProtocol oprot)
    throws TException
  {
    validate();
    
    oprot.writeStructBegin(new TStruct("SubscriptionReply"));
    if (this.subscriptionId != null)
    {
      oprot.writeFieldBegin(SUBSCRIPTION_ID_FIELD_DESC);
      oprot.writeString(this.subscriptionId);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldBegin(EXPIRATION_TIME_IN_MILLIS_FIELD_DESC);
    oprot.writeI64(this.expirationTimeInMillis);
    oprot.writeFieldEnd();
    if (this.result != null)
    {
      oprot.writeFieldBegin(RESULT_FIELD_DESC);
      oprot.writeI32(this.result.getValue());
      oprot.writeFieldEnd();
    }
    if (this.reason != null)
    {
      oprot.writeFieldBegin(REASON_FIELD_DESC);
      oprot.writeI32(this.reason.getValue());
      oprot.writeFieldEnd();
    }
    if (this.subscribedProperties != null)
    {
      oprot.writeFieldBegin(SUBSCRIBED_PROPERTIES_FIELD_DESC);
      // The list header declares element type 12, the struct type code, and the element count;
      // each Property then writes itself.
      oprot.writeListBegin(new TList((byte)12, this.subscribedProperties.size()));
      for (Property _iter3 : this.subscribedProperties) {
        _iter3.write(oprot);
      }
      oprot.writeListEnd();
      oprot.writeFieldEnd();
    }
    // The stop field ends the struct, and read relies on it to leave its loop.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
  
  @Override
  public String toString()
  {
    // Prints each field as name:value, showing "null" for unset reference fields and always
    // showing the expiration value.
    StringBuffer sb = new StringBuffer("SubscriptionReply(");
    sb.append("subscriptionId:");
    if (this.subscriptionId == null) {
      sb.append("null");
    } else {
      sb.append(this.subscriptionId);
    }
    sb.append(", ");
    sb.append("expirationTimeInMillis:");
    sb.append(this.expirationTimeInMillis);
    sb.append(", ");
    sb.append("result:");
    if (this.result == null) {
      sb.append("null");
    } else {
      sb.append(this.result);
    }
    sb.append(", ");
    sb.append("reason:");
    if (this.reason == null) {
      sb.append("null");
    } else {
      sb.append(this.reason);
    }
    sb.append(", ");
    sb.append("subscribedProperties:");
    if (this.subscribedProperties == null) {
      sb.append("null");
    } else {
      sb.append(this.subscribedProperties);
    }
    sb.append(")");
    return sb.toString();
  }
  
  /**
   * Empty, so neither read nor write rejects any combination of missing fields.
   */
  public void validate()
    throws TException
  {}
}
