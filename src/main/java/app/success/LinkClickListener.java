/*
 * Forwards a tap on the auto-pay link in AutoPaySuccessFragment to that fragment's doneListener.
 * The field is read at tap time, so a listener set after this object was built is still used, and
 * nothing happens when it is null.
 */
package app.success;

import android.view.View;

import app.span.LinkSpan;

public final class LinkClickListener implements LinkSpan.OnSpanClickListener {
    public final AutoPaySuccessFragment fragment;

    public LinkClickListener(AutoPaySuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(widget, "widget");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(span, "span");
        AutoPaySuccessFragment.DoneListener listener = fragment.doneListener;
        if (listener != null) {
            listener.onDone();
        }
    }
}
