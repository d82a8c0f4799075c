/*
 * Defines the three results an activity update can report as a fixed Thrift enum. Each constant
 * carries the integer that getValue exposes and that findByValue maps back.
 */
package com.amazon.cymeren.service.activity;

import java.io.Serializable;

import org.apache.thrift.TEnum;

/**
 * The result of update operations defined in a remote activity provider
 */

public class ActivityResult implements TEnum, Serializable {
  private final int value;
  private ActivityResult(int value) {
    this.value = value;
  }

  /**
   * Operation was a success
   */
  public static final ActivityResult SUCCESS = new ActivityResult(0);
  /**
   * Activity does not exist on remote provider
   */
  public static final ActivityResult FAILURE_ACTIVITY_NOT_PRESENT = new ActivityResult(1);

  public static final ActivityResult FAILURE_NO_PERMISSION_TO_MODIFY = new ActivityResult(2);

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Returns null for any number outside 0 to 2, for example 3, so callers must handle an unknown
   * result.
   */
  public static ActivityResult findByValue(int value) { 
    switch (value) {
      case 0:
        return SUCCESS;
      case 1:
        return FAILURE_ACTIVITY_NOT_PRESENT;
      case 2:
        return FAILURE_NO_PERMISSION_TO_MODIFY;
      default:
        return null;
    }
  }
  /**
   * Matching is exact and case-sensitive on the constant names; a null or unmatched name returns
   * null.
   */
  public static ActivityResult findByName(String name) { 
    if (name == null) {
      return null;
    }
    switch(name) {
      case "SUCCESS": return SUCCESS;
      case "FAILURE_ACTIVITY_NOT_PRESENT": return FAILURE_ACTIVITY_NOT_PRESENT;
      case "FAILURE_NO_PERMISSION_TO_MODIFY": return FAILURE_NO_PERMISSION_TO_MODIFY;
    }
    return null;
  }
}
