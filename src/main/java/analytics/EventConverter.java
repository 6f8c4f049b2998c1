package analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.b_2;
import com.google.android.gms.internal.measurement.j4_2;
import com.google.android.gms.internal.measurement.p5_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts events to and from the event-editing rules' form.
 */
public final class EventConverter {
    /**
     * The Bundle's entries; with nested true, a nested Bundle becomes a HashMap too.
     */
    public static HashMap toMap(boolean nested, Bundle bundle) {
        HashMap map = new HashMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            map.put(key, nested && value instanceof Bundle ? toMap(true, (Bundle) value) : value);
        }
        return map;
    }

    /**
     * The EventParcel for an edited event, its name mapped back to the internal one.
     */
    public static EventParcel toEvent(b_2 event) {
        String internalName = p5_2.N(event.a, j4_2.c, j4_2.e);
        String name = internalName == null ? event.a : internalName;
        return new EventParcel(name, new EventParams(toBundle(event.c)), "app", event.b);
    }

    private static Bundle toBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                bundle.putBundle(entry.getKey(), toBundle((Map) value));
            } else if (value instanceof Long) {
                bundle.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(entry.getKey(), (Double) value);
            } else if (value != null) {
                bundle.putString(entry.getKey(), value.toString());
            }
        }
        return bundle;
    }
}
