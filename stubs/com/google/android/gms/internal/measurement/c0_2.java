// Stand-in for the measurement library's event-editing rule engine (the library is not served here): one rule per event name.
package com.google.android.gms.internal.measurement;

import android.support.v4.media.session.EventEditState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class c0_2 {
    /** State of the last event. */
    public final EventEditState c = new EventEditState();
    /** Event name to its rule: the new name, then the names of the events to create. */
    public final Map<String, String[]> rules = new HashMap<>();

    /**
     * Applies the event's rule; false when it has none.
     */
    public boolean b(b_2 event) throws m0_2 {
        List<b_2> created = new ArrayList<>();
        c.original = event;
        c.current = event;
        c.created = created;
        String[] rule = rules.get(event.a);
        if (rule == null) {
            return false;
        }
        if (rule[0].isEmpty()) {
            throw new m0_2("Rule for " + event.a + " gives no event name");
        }
        c.current = new b_2(rule[0], event.b, event.c);
        for (int i = 1; i < rule.length; i++) {
            created.add(new b_2(rule[i], event.b, event.c));
        }
        return true;
    }
}
