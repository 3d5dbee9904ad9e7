/*
 * Form rule that passes only when the fragment has a selected role; the text value passed in is
 * ignored.
 */
package account;

import picker.FieldValidator;

public final class OptionalFieldRule extends FieldValidator {
   public final InviteUserFragment fragment;

   public OptionalFieldRule(InviteUserFragment fragment, String message) {
      super(message);
      this.fragment = fragment;
   }

   @Override
   public boolean isValid(String value) {
      return this.fragment.selectedRole != null;
   }
}
