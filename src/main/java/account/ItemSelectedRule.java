/*
 * Form rule that passes only once an account option has been picked and stored as
 * pendingGuestInfo, ignoring the field's text.
 */
package account;

import picker.FieldValidator;

public final class ItemSelectedRule extends FieldValidator {
   public final InviteUserFragment fragment;

   public ItemSelectedRule(InviteUserFragment fragment, String message) {
      super(message);
      this.fragment = fragment;
   }

   @Override
   public boolean isValid(String value) {
      return this.fragment.pendingGuestInfo != null;
   }
}
