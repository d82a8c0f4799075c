/*
 * Maps notification urgency to a fixed integer for the wire and back, and findByValue undoes
 * getValue for the values 0 to 2.
 */
package app.recording;

/**
 * How urgent a notification is. Each constant carries a fixed integer used as its wire value.
 */
public enum NotificationLevel {
  INFO(0),
  WARNING(1),
  ERROR(2);

  private final int value;

  private NotificationLevel(int value) {
    this.value = value;
  }

  /**
   * An unknown number returns null rather than throwing.
   */
  public static NotificationLevel findByValue(int value) {
    // Callers must check the result for null, because any other number, such as 3 or -1, falls
    // through to the default case.
    switch (value) {
      case 0:
        return INFO;
      case 1:
        return WARNING;
      case 2:
        return ERROR;
      default:
        return null;
    }
  }

  public int getValue() {
    return value;
  }
}
