// Stand-in for the measurement library's event names and checks (the library is not served here).
package com.google.android.gms.internal.measurement;

import java.util.Objects;

public final class j4_2 {
    /** Internal event names. */
    public static final String[] e = {"_e", "_s", "_f", "_cmp"};
    /** Their public names, in the same order. */
    public static final String[] c = {"user_engagement", "session_start", "first_open", "campaign_details"};

    public static <T> T k(T value) {
        return Objects.requireNonNull(value);
    }
}
