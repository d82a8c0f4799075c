/*
 * Maps two reset kinds to the int codes 1 and 2 and looks them up by code or by exact constant
 * name.
 */
package app.recording;

public enum ResetType {
  FACTORY_RESET(1),
  SOFTWARE_RESET(2);

  private final int value;

  private ResetType(int value) {
    this.value = value;
  }

  /**
   * Any code other than 1 or 2 returns null.
   */
  public static ResetType findByValue(int value) {
    switch (value) {
      case 1:
        return FACTORY_RESET;
      case 2:
        return SOFTWARE_RESET;
      default:
        return null;
    }
  }

  /**
   * The match is exact and case-sensitive; a null or unknown name returns null.
   */
  public static ResetType findByName(String name) {
    if ("FACTORY_RESET".equals(name)) {
      return FACTORY_RESET;
    } else if ("SOFTWARE_RESET".equals(name)) {
      return SOFTWARE_RESET;
    } else {
      return null;
    }
  }

  public int getValue() {
    return value;
  }
}
