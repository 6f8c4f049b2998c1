package mediautil;

import android.os.Bundle;

public final class OptionsUtils {
    /**
     * True when both ask for the same page and page size; -1 stands for an absent value or Bundle.
     */
    public static boolean sameOptions(Bundle options, Bundle other) {
        return extra(options, "android.media.browse.extra.PAGE") == extra(other, "android.media.browse.extra.PAGE")
                && extra(options, "android.media.browse.extra.PAGE_SIZE")
                        == extra(other, "android.media.browse.extra.PAGE_SIZE");
    }

    private static int extra(Bundle bundle, String key) {
        return bundle == null ? -1 : bundle.getInt(key, -1);
    }
}
