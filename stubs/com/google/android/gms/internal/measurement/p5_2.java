// Stand-in for the measurement library's name mapping helper (the library is not served here).
package com.google.android.gms.internal.measurement;

public final class p5_2 {
    /** to[i] where from[i] equals name, else null. */
    public static String N(String name, String[] from, String[] to) {
        for (int i = 0; i < from.length; i++) {
            if (from[i].equals(name)) {
                return to[i];
            }
        }
        return null;
    }
}
