/*
 * Clickable text span that calls a supplied function with the clicked view, and can drop the
 * default link underline and draw the text bold.
 */
package app.util;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClickSpan extends ClickableSpan {
    public final boolean underlined;
    public final boolean bold;
    public final Function1<? super View, Unit> onClickAction;

    public ClickSpan(Function1<? super View, Unit> onClick, boolean underlined, boolean bold) {
        super();
        this.onClickAction = onClick;
        this.underlined = underlined;
        this.bold = bold;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        // Pending input events on the widget are cancelled before the action runs, so queued input
        // such as a long press does not also fire on the same view.
        widget.cancelPendingInputEvents();
        this.onClickAction.invoke(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // The superclass applies the link color and underline first. The flags only override it
        // afterwards, so underlined=true keeps the default underline.
        super.updateDrawState(ds);
        if (!this.underlined) {
            ds.setUnderlineText(false);
        }

        if (this.bold) {
            ds.setTypeface(Typeface.DEFAULT_BOLD);
        }

    }
}
