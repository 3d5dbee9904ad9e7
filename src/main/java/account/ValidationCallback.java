/*
 * Receives the form validator's outcome for the invite fragment: success either updates an
 * existing guest user or submits a new invite, while failure does nothing here.
 */
package account;

import java.util.List;

import password.validation.FormValidator;

public final class ValidationCallback implements FormValidator.ValidationListener {
   public final InviteUserFragment fragment;

   public ValidationCallback(InviteUserFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onValidationFailed(List<String> errors) {
   }

   @Override
   public void onValidationSucceeded(List<String> values) {
      InviteUserFragment fragment = this.fragment;
      // An existing guest request is updated, otherwise a new invite is sent.
      if(fragment.guestRequest != null) {
         fragment.updateGuestUser();
      } else {
         fragment.submitInvite();
      }

   }
}
