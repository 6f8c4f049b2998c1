package android.support.v4.media;

/**
 * Shared state of the media browser.
 */
public final class MediaBrowserFlags {
    /** Debug flag: when set, the media browser logs its connection events. */
    public static boolean debug;
}
