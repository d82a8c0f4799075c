/*
 * Pairs one event with a delay, holding either an InputEvent given with its delay or a
 * ControlEvent whose delay is fixed at 0. getEvent returns whichever of the two is set, preferring
 * the input event. Equality, hashing and toString look only at which event is held and its value,
 * never at the delay.
 */
package com.amazon.storm.lightning.services.v2;

public class DelayedEvent extends MetaData{

    private InputEvent lInputEvent;
    private ControlEvent lControlEvent;
    /**
     * Stored and returned by getDelay exactly as given; no unit or range is checked here.
     */
    private long delay;

    /**
     * Leaves lControlEvent null, so passing a null i yields an object that holds no event at all.
     */
    public DelayedEvent(InputEvent i, long delay){
        this.lInputEvent = i;
        this.delay = delay;
    }

    public DelayedEvent(ControlEvent c) {
        this.delay = 0;
        this.lControlEvent = c;
    }

    public long getDelay() {
        return delay;
    }

    /**
     * Returns null when neither slot is set, which happens only when a constructor was given a
     * null event.
     */
    public Object getEvent() {
        if (isSetLInputEvent())
            return lInputEvent;
        else
            return lControlEvent;
    }

    public InputEvent getLInputEvent() {
        return this.lInputEvent;
    }

  
    public boolean isSetLInputEvent() {
        return this.lInputEvent != null;
    }


    public ControlEvent getLControlEvent() {
        return this.lControlEvent;
    }

  
    public boolean isSetLControlEvent() {
        return this.lControlEvent != null;
    }


    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof DelayedEvent)
            return this.equals((DelayedEvent)that);
        return false;
    }

    /**
     * A slot matches when it is absent on both sides, or present on both and equal. Delay is
     * ignored, so an input event with delay 5 equals the same input event with delay 100.
     */
    public boolean equals(DelayedEvent that) {
        if (that == null)
            return false;

        boolean this_present_lInputEvent = true && this.isSetLInputEvent();
        boolean that_present_lInputEvent = true && that.isSetLInputEvent();
        if (this_present_lInputEvent || that_present_lInputEvent) {
            if (!(this_present_lInputEvent && that_present_lInputEvent))
                return false;
            if (!this.lInputEvent.equals(that.lInputEvent))
                return false;
        }

        boolean this_present_lControlEvent = true && this.isSetLControlEvent();
        boolean that_present_lControlEvent = true && that.isSetLControlEvent();
        if (this_present_lControlEvent || that_present_lControlEvent) {
            if (!(this_present_lControlEvent && that_present_lControlEvent))
                return false;
            if (!this.lControlEvent.equals(that.lControlEvent))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Follows getEvent's preference, so objects that equals treats as equal hash alike. With
        // no event set the hash is 0.
        if (isSetLInputEvent())
            return lInputEvent.hashCode();
        else if (isSetLControlEvent())
            return lControlEvent.hashCode();

        return 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("LEvent(");
        boolean first = true;

        // Only set slots are printed, so an instance holding no event renders as "LEvent()".
        if (isSetLInputEvent()) {
            sb.append("lInputEvent:");
            if (this.lInputEvent == null) {
                sb.append("null");
            } else {
                sb.append(this.lInputEvent);
            }
            first = false;
        }
        if (isSetLControlEvent()) {
            if (!first) sb.append(", ");
            sb.append("lControlEvent:");
            if (this.lControlEvent == null) {
                sb.append("null");
            } else {
                sb.append(this.lControlEvent);
            }
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }
}
