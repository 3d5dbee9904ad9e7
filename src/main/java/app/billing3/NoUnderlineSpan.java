/*
 * Clickable text span drawn without an underline, whose click only cancels the widget's pending
 * input events.
 */
package app.billing3;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class NoUnderlineSpan extends ClickableSpan {
    @Override
    public void onClick(View widget) {
            Intrinsics.checkNotNullParameter(widget, "widget");
            widget.cancelPendingInputEvents();

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // The super call applies the default link styling first, so the underline has to be
        // cleared after it or it would come back.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

}
