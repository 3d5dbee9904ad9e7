/*
 * Collects the email, account and comments fields of its LoginHelpFragment once form validation
 * passes and hands their unmasked text to submitLoginHelp. Failed validation is accepted and
 * ignored. Email and account number must be present, while missing comments become an empty
 * string.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;
import app.textfield.InputFieldBuilder;
import password.validation.FormValidator;

import java.util.List;

public final class LoginFieldsListener implements FormValidator.ValidationListener {
   public final LoginHelpFragment owner;

   public LoginFieldsListener(LoginHelpFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onValidationFailed(List<String> errors) {
      // Only the null check runs; errors are not shown from here.
      Intrinsics.checkNotNullParameter(errors, "errors");
   }

   @Override
   public void onValidationSucceeded(List<String> values) {
      Intrinsics.checkNotNullParameter(values, "values");
      String accountNumber = null;
      InputFieldBuilder field = this.owner.emailField;
      String email;
      if (field != null) {
         email = field.getUnmaskedText();
      } else {
         email = null;
      }

      field = this.owner.accountField;
      if (field != null) {
         accountNumber = field.getUnmaskedText();
      }

      field = this.owner.commentsField;
      String comments;
      if (field != null) {
         comments = field.getUnmaskedText();
      } else {
         comments = null;
      }

      LoginHelpFragment owner = this.owner;
      // Both fields are required: a null field or null unmasked text throws NullPointerException
      // here, before anything is submitted.
      Intrinsics.checkNotNull(email);
      Intrinsics.checkNotNull(accountNumber);
      if (comments == null) {
         comments = "";
      }

      owner.submitLoginHelp(email, accountNumber, comments);
   }
}
