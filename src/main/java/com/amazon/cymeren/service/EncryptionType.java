package com.amazon.cymeren.service;

import java.io.Serializable;

/**
 * Thrift enum written as a class with fixed instances. Values 0, 1, 2, 4 and 8 are powers of two
 * or zero, and 9 equals AUTHENTICATED plus EXTERNAL_ENCRYPTION (8 + 1).
 */
public class EncryptionType implements org.apache.thrift.TEnum, Serializable {
  public static final EncryptionType NO_ENCRYPTION = new EncryptionType(0);
  public static final EncryptionType EXTERNAL_ENCRYPTION = new EncryptionType(1);
  public static final EncryptionType SERVICE_ENCRYPTION = new EncryptionType(2);
  public static final EncryptionType INTERNAL_ENCRYPTION = new EncryptionType(4);
  public static final EncryptionType AUTHENTICATED = new EncryptionType(8);
  public static final EncryptionType AUTHENTICATED_EXTERNAL_ENCRYPTION = new EncryptionType(9);

  private final int value;

  private EncryptionType(int value) {
    this.value = value;
  }

  /**
   * Find a the enum type by its integer value, as defined in the Thrift IDL.
   * @return null if the value is not found.
   */
  public static EncryptionType findByValue(int value) {
    // Only the six listed values map to an instance; any other number, 3 for example, returns null
    // and not a combined value.
    switch(value) {
      case 0: return NO_ENCRYPTION;
      case 1: return EXTERNAL_ENCRYPTION;
      case 2: return SERVICE_ENCRYPTION;
      case 4: return INTERNAL_ENCRYPTION;
      case 8: return AUTHENTICATED;
      case 9: return AUTHENTICATED_EXTERNAL_ENCRYPTION;
      default : return null;
    }
  }

  /**
   * Find a the enum type by its string value, as defined in the Thrift IDL.
   * @return null if the value is not found.
   */
  public static EncryptionType findByName(String name) {
    // Matching is exact and case sensitive; a null name matches nothing and returns null.
    if ("NO_ENCRYPTION".equals(name)) {
      return NO_ENCRYPTION;
    }

    if ("EXTERNAL_ENCRYPTION".equals(name)) {
      return EXTERNAL_ENCRYPTION;
    }

    if ("SERVICE_ENCRYPTION".equals(name)) {
      return SERVICE_ENCRYPTION;
    }

    if ("INTERNAL_ENCRYPTION".equals(name)) {
      return INTERNAL_ENCRYPTION;
    }

    if ("AUTHENTICATED".equals(name)) {
      return AUTHENTICATED;
    }

    if ("AUTHENTICATED_EXTERNAL_ENCRYPTION".equals(name)) {
      return AUTHENTICATED_EXTERNAL_ENCRYPTION;
    }

	return null;
  }

  public int getValue() {
    return value;
  }
}
