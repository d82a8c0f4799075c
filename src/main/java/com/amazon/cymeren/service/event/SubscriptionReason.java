/*
 * Defines the fixed set of reason codes for a subscription reply. Each code is a single instance
 * holding an integer wire value from 0 to 7, and lookups map an integer or an exact constant name
 * back to that instance.
 */
package com.amazon.cymeren.service.event;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class SubscriptionReason
  implements TEnum, Serializable
{
  public static final SubscriptionReason ALL_PROPERTIES_AVAILABLE = new SubscriptionReason(0);
  public static final SubscriptionReason PROPERTY_NOT_EXPOSED = new SubscriptionReason(1);
  public static final SubscriptionReason RENEWAL_SUCCESSFUL = new SubscriptionReason(2);
  public static final SubscriptionReason SUBSCRIPTION_ID_INVALID = new SubscriptionReason(3);
  public static final SubscriptionReason PUBLISHER_NOT_PRESENT = new SubscriptionReason(4);
  public static final SubscriptionReason INTERNAL_ERROR = new SubscriptionReason(5);
  public static final SubscriptionReason DEVICE_UNREACHABLE = new SubscriptionReason(6);
  public static final SubscriptionReason INVALID_PARAMS = new SubscriptionReason(7);
  private final int value;
  
  /**
   * The constructor is private, so the eight constants above are the only instances. Two codes
   * with the same value are therefore the same object, and the inherited identity equals is enough
   * to compare them.
   */
  private SubscriptionReason(int value)
  {
    this.value = value;
  }
  
  @Override
  public int getValue()
  {
    return this.value;
  }
  
  /**
   * Maps a wire integer to its constant. Any value outside 0 to 7, such as 8 or -1, falls through
   * to null, so a caller decoding such a value must handle a missing reason.
   */
  public static SubscriptionReason findByValue(int value)
  {
    switch (value)
    {
    case 0: 
      return ALL_PROPERTIES_AVAILABLE;
    case 1: 
      return PROPERTY_NOT_EXPOSED;
    case 2: 
      return RENEWAL_SUCCESSFUL;
    case 3: 
      return SUBSCRIPTION_ID_INVALID;
    case 4: 
      return PUBLISHER_NOT_PRESENT;
    case 5: 
      return INTERNAL_ERROR;
    case 6: 
      return DEVICE_UNREACHABLE;
    case 7: 
      return INVALID_PARAMS;
    }
    return null;
  }
  
  /**
   * Matches the name exactly and case-sensitively, so "internal_error" or a null name returns null
   * rather than a constant.
   */
  public static SubscriptionReason findByName(String name)
  {
    if ("ALL_PROPERTIES_AVAILABLE".equals(name)) {
      return ALL_PROPERTIES_AVAILABLE;
    }
    if ("PROPERTY_NOT_EXPOSED".equals(name)) {
      return PROPERTY_NOT_EXPOSED;
    }
    if ("RENEWAL_SUCCESSFUL".equals(name)) {
      return RENEWAL_SUCCESSFUL;
    }
    if ("SUBSCRIPTION_ID_INVALID".equals(name)) {
      return SUBSCRIPTION_ID_INVALID;
    }
    if ("PUBLISHER_NOT_PRESENT".equals(name)) {
      return PUBLISHER_NOT_PRESENT;
    }
    if ("INTERNAL_ERROR".equals(name)) {
      return INTERNAL_ERROR;
    }
    if ("DEVICE_UNREACHABLE".equals(name)) {
      return DEVICE_UNREACHABLE;
    }
    if ("INVALID_PARAMS".equals(name)) {
      return INVALID_PARAMS;
    }
    return null;
  }
}
