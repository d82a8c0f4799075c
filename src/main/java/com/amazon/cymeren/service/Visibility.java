/*
 * Thrift enumeration written as a class with eight constants, each wrapping the int that getValue
 * returns. The values are 0, 1, 2 and then the powers of two 8 through 128. findByValue and
 * findByName map an int or a constant's name back to its constant and return null for anything
 * else.
 */
package com.amazon.cymeren.service;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class Visibility implements TEnum , Serializable {
  public static final Visibility ALL = new Visibility(0);

  public static final Visibility HIDDEN = new Visibility(1);

  public static final Visibility LOCAL = new Visibility(2);

  public static final Visibility GUEST = new Visibility(8);

  public static final Visibility FAMILY = new Visibility(16);

  public static final Visibility ACCOUNT = new Visibility(32);

  public static final Visibility AMAZON = new Visibility(64);

  public static final Visibility APPLICATION = new Visibility(128);

  private final int value;

  private Visibility(int value) {
    this.value = value;
  }

  /**
   * Returns the constant with the given value, or null if there is none.
   */
  public static Visibility findByValue(int value) { 
    // Only exact matches count: 3, or a combination such as 24 (8 plus 16), returns null, so
    // callers must handle null.
    switch (value) {
      case 0:
        return ALL;
      case 1:
        return HIDDEN;
      case 2:
        return LOCAL;
      case 8:
        return GUEST;
      case 16:
        return FAMILY;
      case 32:
        return ACCOUNT;
      case 64:
        return AMAZON;
      case 128:
        return APPLICATION;
      default:
        return null;
    }
  }


  /**
   * Returns the constant with the given name, or null if there is none.
   */
  public static Visibility findByName(String name) {
    // Names are case-sensitive, so "all" gives null; a null name also gives null because equals is
    // called on the literal.
    if ("ALL".equals(name)) {
      return ALL;
    }
    if ("HIDDEN".equals(name)) {
      return HIDDEN;
    }
    if ("LOCAL".equals(name)) {
      return LOCAL;
    }
    if ("GUEST".equals(name)) {
      return GUEST;
    }
    if ("FAMILY".equals(name)) {
      return FAMILY;
    }
    if ("ACCOUNT".equals(name)) {
      return ACCOUNT;
    }
    if ("AMAZON".equals(name)) {
      return AMAZON;
    }
    if ("APPLICATION".equals(name)) {
      return APPLICATION;
    }

    return null;
  }

  /**
   * This int is what Thrift writes to the wire for this constant.
   */
  @Override
  public int getValue() {
    return value;
  }
}
