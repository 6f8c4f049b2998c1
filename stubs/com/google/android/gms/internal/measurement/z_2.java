// Stand-in for the measurement library's install referrer service interface (the library is not served here).
package com.google.android.gms.internal.measurement;

import android.os.IInterface;

public interface z_2 extends IInterface {
    String DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
}
