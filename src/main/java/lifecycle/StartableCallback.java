/*
 * StateCallback that also records whether it has started and can be refreshed.
 */
package lifecycle;

public abstract class StartableCallback extends StateCallback {
    public boolean started;

    public abstract void refresh();
}
