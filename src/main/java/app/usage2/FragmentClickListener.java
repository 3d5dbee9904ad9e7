/*
 * Click listener that dismisses the HighUsageAlertFragment it was built with. The variant selects
 * a branch, and case 0 and the default branch each null-check the host and call dismiss on it.
 */
package app.usage2;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
   public final int variant;
   public final HighUsageAlertFragment host;

   public FragmentClickListener(HighUsageAlertFragment host, int variant) {
      this.variant = variant;
      this.host = host;
   }

   @Override
   public final void onClick(View view) {
      androidx.fragment.app.DialogFragment dialog;
      switch(this.variant) {
         case 0:
            dialog = this.host;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "this$0");
            dialog.dismiss();
            break;
         default:
            dialog = this.host;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "this$0");
            dialog.dismiss();
      }

   }
}
