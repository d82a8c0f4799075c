package com.amazon.cymeren.service.activity;

import java.io.Serializable;

import org.apache.thrift.TEnum;

/**
 * Access control for the operations defined on an activity container
 */

public class ActivityAccessType implements TEnum, Serializable {
  /**
   * Numeric code of the access type. It is the value sent on the wire through TEnum.
   */
  private final int value;
  private ActivityAccessType(int value) {
    this.value = value;
  }

  /**
   * Grant ONLY read (get, has) access.
   */
  public static final ActivityAccessType READ = new ActivityAccessType(0);
  /**
   * Grant read access and access to activities from the specified attributes.
   */
  public static final ActivityAccessType CONTROL = new ActivityAccessType(1);
  /**
   * Clients from other households will not be able to see activities from this endpoint.
   */
  public static final ActivityAccessType PRIVATE = new ActivityAccessType(2);

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Maps a wire code back to the shared constant. Any code other than 0, 1 or 2 returns null.
   */
  public static ActivityAccessType findByValue(int value) { 
    switch (value) {
      case 0:
        return READ;
      case 1:
        return CONTROL;
      case 2:
        return PRIVATE;
      default:
        return null;
    }
  }
  /**
   * Matches the exact constant name and is case-sensitive. A null or unknown name returns null.
   */
  public static ActivityAccessType findByName(String name) { 
    if (name == null) {
      return null;
    }
    switch(name) {
      case "READ": return READ;
      case "CONTROL": return CONTROL;
      case "PRIVATE": return PRIVATE;
    }
    return null;
  }
}
