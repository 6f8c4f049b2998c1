package fontloading;

import android.widget.TextView;

/**
 * Callback of a font request, for the view that the font is for.
 */
public class FontRequestCallback {
    /** The view the font is for, or null when there is none. */
    public final TextView view;

    public FontRequestCallback(TextView view) {
        this.view = view;
    }
}
