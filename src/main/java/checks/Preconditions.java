/*
 * Argument checks that throw NullPointerException or IllegalArgumentException carrying the given
 * message when a check fails.
 */
package checks;

public class Preconditions {
    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
