package android.support.v4.media.session;

/**
 * State of the event-editing rules for the last event.
 */
public final class o_2 {
    /** The event as it reached the rules. */
    public Object y_3;
    /** The event after them. */
    public Object z_3;
    /** List of the events that the rules created. */
    public Object A;
}
