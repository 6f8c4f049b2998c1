// Stand-in for the measurement library's event in the event-editing rules' form (the library is not served here).
package com.google.android.gms.internal.measurement;

import java.util.Map;
import java.util.Objects;

public final class b_2 {
    /** The name. */
    public final String a;
    /** The timestamp. */
    public final long b;
    /** The params. */
    public final Map<String, Object> c;

    public b_2(String name, long timestamp, Map params) {
        this.a = name;
        this.b = timestamp;
        this.c = params;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof b_2 && a.equals(((b_2) other).a) && b == ((b_2) other).b
                && Objects.equals(c, ((b_2) other).c);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c);
    }
}
