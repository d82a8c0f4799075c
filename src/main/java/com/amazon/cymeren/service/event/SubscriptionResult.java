/*
 * Defines the five outcome codes of a subscription request. Each code is a single instance
 * carrying an integer wire value from 0 to 4, with lookups from an integer or an exact name back
 * to that instance.
 */
package com.amazon.cymeren.service.event;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class SubscriptionResult
  implements TEnum, Serializable
{
  public static final SubscriptionResult ALL_PROPERTIES_SUBSCRIBED = new SubscriptionResult(0);
  public static final SubscriptionResult NO_PROPERTIES_SUBSCRIBED = new SubscriptionResult(1);
  public static final SubscriptionResult FEW_PROPERTIES_SUBSCRIBED = new SubscriptionResult(2);
  public static final SubscriptionResult RENEWED = new SubscriptionResult(3);
  public static final SubscriptionResult RENEWAL_FAILURE = new SubscriptionResult(4);
  private final int value;
  
  /**
   * Reachable only from the constants above, so each value has exactly one instance and identity
   * comparison is enough.
   */
  private SubscriptionResult(int value)
  {
    this.value = value;
  }
  
  @Override
  public int getValue()
  {
    return this.value;
  }
  
  /**
   * Any integer other than 0 to 4 returns null; for example, 5 yields null, which
   * SubscriptionReply.read stores as an unset result.
   */
  public static SubscriptionResult findByValue(int value)
  {
    switch (value)
    {
    case 0: 
      return ALL_PROPERTIES_SUBSCRIBED;
    case 1: 
      return NO_PROPERTIES_SUBSCRIBED;
    case 2: 
      return FEW_PROPERTIES_SUBSCRIBED;
    case 3: 
      return RENEWED;
    case 4: 
      return RENEWAL_FAILURE;
    }
    return null;
  }
  
  /**
   * Case-sensitive exact match; an unknown or null name gives null.
   */
  public static SubscriptionResult findByName(String name)
  {
    if ("ALL_PROPERTIES_SUBSCRIBED".equals(name)) {
      return ALL_PROPERTIES_SUBSCRIBED;
    }
    if ("NO_PROPERTIES_SUBSCRIBED".equals(name)) {
      return NO_PROPERTIES_SUBSCRIBED;
    }
    if ("FEW_PROPERTIES_SUBSCRIBED".equals(name)) {
      return FEW_PROPERTIES_SUBSCRIBED;
    }
    if ("RENEWED".equals(name)) {
      return RENEWED;
    }
    if ("RENEWAL_FAILURE".equals(name)) {
      return RENEWAL_FAILURE;
    }
    return null;
  }
}
