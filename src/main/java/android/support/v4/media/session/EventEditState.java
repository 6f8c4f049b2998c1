package android.support.v4.media.session;

/**
 * State of the event-editing rules for the last event.
 */
public final class EventEditState {
    /** The event as it reached the rules. */
    public Object original;
    /** The event after them. */
    public Object current;
    /** List of the events that the rules created. */
    public Object created;
}
