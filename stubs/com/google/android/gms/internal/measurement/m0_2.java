// Stand-in for the measurement library's event-editing error (the library is not served here).
package com.google.android.gms.internal.measurement;

public final class m0_2 extends Exception {
    public m0_2(String message) {
        super(message);
    }
}
