/*
 * Maps update outcomes to the fixed integer codes 0 to 2 and back, looking up constants either by
 * code or by exact, case-sensitive name.
 */
package app.recording;

public enum UpdateStatus {
  /**
   *  begun updating
   */
  STARTED(0),
  OTA_UNAVAILABLE_EXCEPTION(1),
  /**
   *  the provided manifest does not match any manifest on
   * the system
   */
  NO_MATCH_FOR_MANIFEST_ID(2);

  private final int value;

  private UpdateStatus(int value) {
    this.value = value;
  }

  /**
   * Codes outside 0 to 2 return null rather than throwing.
   */
  public static UpdateStatus findByValue(int value) { 
    switch (value) {
      case 0:
        return STARTED;
      case 1:
        return OTA_UNAVAILABLE_EXCEPTION;
      case 2:
        return NO_MATCH_FOR_MANIFEST_ID;
      default:
        return null;
    }
  }

  /**
   * A null name or any other spelling, such as "started", returns null.
   */
  public static UpdateStatus findByName(String name) {
    if ("STARTED".equals(name)) {
      return STARTED;
    }
    else if ("OTA_UNAVAILABLE_EXCEPTION".equals(name)) {
      return OTA_UNAVAILABLE_EXCEPTION;
    }
    else if ("NO_MATCH_FOR_MANIFEST_ID".equals(name)) {
      return NO_MATCH_FOR_MANIFEST_ID;
    }
    else {
      return null;
    }
  }

  public int getValue() {
    return value;
  }
}
