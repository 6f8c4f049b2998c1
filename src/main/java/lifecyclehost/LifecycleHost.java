package lifecyclehost;

import android.os.Bundle;

/**
 * Host whose lifecycle state is replayed onto callbacks added late.
 */
public class LifecycleHost {
    /** 0 to 4: none, created, started, resumed, stopped. */
    public int state;
    /** One Bundle per callback, under the callback's key. */
    public Bundle savedState;
}
