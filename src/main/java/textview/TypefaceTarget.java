package textview;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * A text view that a loaded font is applied to.
 */
public class TypefaceTarget extends TextView {
    public TypefaceTarget(Context context) {
        super(context);
    }

    public void onTypefaceLoaded(Typeface typeface) {
        setTypeface(typeface);
    }
}
