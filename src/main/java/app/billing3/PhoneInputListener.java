/*
 * Takes the phone number submitted in a single text field dialog, removes the separator characters
 * of the "(###) ###-####" mask, stores the rest on the fragment as phoneNumber and refreshes its
 * views.
 */
package app.billing3;

import androidx.fragment.app.DialogFragment;

import app.clicks.SingleTextFieldDialogFragment;
import kotlin.text.StringsKt;

public final class PhoneInputListener implements SingleTextFieldDialogFragment.SingleTextFieldListener {
   public final EnrollTextToPayStepOneFragment f$0;

   public PhoneInputListener(EnrollTextToPayStepOneFragment fragment) {
      f$0 = fragment;
   }

   @Override
   public void onTextFieldSubmitted(String itemType, String value, String id, DialogFragment dialog) {
      EnrollTextToPayStepOneFragment fragment = this.f$0;
      int length = value.length();
      int i = 0;
      String digits = "";
      // Empty input stores an empty number.
      if (length != 0) {
         // Separator characters of the phone mask, used to strip them from the input
         String maskCharacters = StringsKt.replace("(###) ###-####", "#", "", false);
         StringBuilder builder = new StringBuilder();
         int inputLength = value.length();
         int index = 0;
         while (i < value.length()) {
            char charAt = value.charAt(i);
            int next = index + 1;
            // The match ignores case, so every character except the mask's parentheses, space and
            // hyphen is kept, e.g. "(123) 456-7890" becomes "1234567890".
            if (index < inputLength && !StringsKt.contains(maskCharacters, String.valueOf(charAt), true)) {
               builder.append(value.charAt(index));
            }
            i++;
            index = next;
         }
         digits = builder.toString();
      }
      fragment.phoneNumber = digits;
      this.f$0.refreshViews();
   }

}
