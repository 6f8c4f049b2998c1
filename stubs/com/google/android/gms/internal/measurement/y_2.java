// Stand-in for the measurement library's install referrer service proxy (the library is not served here).
package com.google.android.gms.internal.measurement;

import android.os.IBinder;

import binder.ProxyBase;

public final class y_2 extends ProxyBase implements z_2 {
    public y_2(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
