/*
 * Clickable span that opens its URL with a VIEW intent through the text view's context and draws
 * without an underline.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class LinkSpan extends ClickableSpan {
    /**
     * Kept in a Ref holder and read only at click time, so a value set on the holder after
     * construction is the one that opens.
     */
    public final Ref.ObjectRef<String> url;
    public final TextView textView;

    public LinkSpan(Ref.ObjectRef<String> url, TextView textView) {
        this.url = url;
        this.textView = textView;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.url.element));
        Context context = this.textView.getContext();
        // With a null context the click does nothing; the intent is built but never started.
        if (context != null) {
            context.startActivity(intent);
        }

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
