package app.spans;

import android.view.View;

/** Clickable parts of a text (CommonUtils.setClickableText / LinkifyHelper). */
public final class SpanUtils {
    private SpanUtils() {
    }

    /** Hears a click on a clickable part; span is that part's text. */
    public interface OnSpanClickListener {
        void onSpanClick(View widget, String span);
    }
}
