package android.support.v4.media;

/**
 * Shared state of the media browser.
 */
public final class l_2 {
    /** Debug flag: when set, the media browser logs its connection events. */
    public static boolean b;
}
