/*
 * Opens a link's URL in the in-app browser screen when the link text in a hyperlink cell is
 * tapped, using the context of the text view that shows the link.
 */
package app.attachment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import app.span.LinkSpan;
import app.util.UiUtilsKt;

public final class HyperlinkClickListener implements LinkSpan.OnSpanClickListener {
   public final String url;
   public final TextView textView;
   public final String label;

   public HyperlinkClickListener(final String url, final TextView textView, final String label) {
      this.url = url;
      this.textView = textView;
      this.label = label;
   }

   @Override
   public void onSpanClick(final View widget, final String span) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(widget, "widget");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(span, "span");
      // A blank URL, including the "" that HyperlinkCell passes when no URL is configured, makes
      // the tap do nothing.
      if (UiUtilsKt.isNotBlank(this.url)) {
         SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.launcher;
         // The view's context starts the browser, so no separate context needs to be held.
         Context context = this.textView.getContext();
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "txtDynamic.context");
         // The stored label goes with the URL, so the browser gets the same name the row shows.
         SCMBrowserActivity.Launcher.start$default(launcher, context, this.url, this.label, false, false, 24);
      }

   }
}
