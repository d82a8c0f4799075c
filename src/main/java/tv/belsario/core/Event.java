/*
 * Immutable named event. toString returns the name alone, so logs print just the name.
 */
package tv.belsario.core;

/** An event in the life of a device controller. */
public class Event {
    public final String name;

    public Event(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
