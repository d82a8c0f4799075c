/*
 * Maps three attempt outcomes to fixed integer codes and back. Lookups by code or by exact
 * constant name return null for anything they do not recognise, so callers must check for null.
 */
package app.recording;

public enum AttemptStatus {
  DID_NOT_ATTEMPT(0),
  SUCCEEDED(1),
  FAILED(2);

  private final int value;

  private AttemptStatus(int value) {
    this.value = value;
  }

  /**
   * Unknown codes such as 3 or -1 yield null rather than throwing, so a caller decoding a stored
   * code cannot tell a bad code from a missing one.
   */
  public static AttemptStatus findByValue(int value) { 
    switch (value) {
      case 0:
        return DID_NOT_ATTEMPT;
      case 1:
        return SUCCEEDED;
      case 2:
        return FAILED;
      default:
        return null;
    }
  }

  public static AttemptStatus findByName(String name) {
    if ("DID_NOT_ATTEMPT".equals(name)) {
      return DID_NOT_ATTEMPT;
    }
    else if ("SUCCEEDED".equals(name)) {
      return SUCCEEDED;
    }
    else if ("FAILED".equals(name)) {
      return FAILED;
    }
    else {
      return null;
    }
  }

  public int getValue() {
    return value;
  }
}
