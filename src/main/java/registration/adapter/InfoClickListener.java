/*
 * Shows a help dialog for a registration field when its info icon is tapped. The listener keeps
 * the field's input builder and field data from construction, and listenerType picks how the
 * message is built. Type 0 shows the field's help text as stored, but swaps in the user-ID helper
 * string for field code 95. Any other type renders the help text as HTML and shows the resulting
 * plain text. Both paths use the builder's context as the host Activity and the common message
 * title.
 */
package registration.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;

import com.pelnelio.ugi.R;

import kotlin.jvm.internal.Intrinsics;
import app.model2.RegistrationField;
import resources.ResourceStrings;
import app.textfield.InputFieldBuilder;
import app.util.ScmAlertDialog;

public final class InfoClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 takes the plain help-text branch and every other value
     * takes the HTML branch.
     */
    public final int listenerType;
    public final InputFieldBuilder itemContentView;
    public final RegistrationField registrationData;

    public InfoClickListener(InputFieldBuilder inputFieldBuilder, RegistrationField registrationField, int i) {
        this.listenerType = i;
        this.itemContentView = inputFieldBuilder;
        this.registrationData = registrationField;
    }

    @Override
    public final void onClick(View view) {
        switch (this.listenerType) {
            case 0:
                InputFieldBuilder inputFieldBuilder = this.itemContentView;
                RegistrationField registrationField = this.registrationData;
                Intrinsics.checkNotNullParameter(inputFieldBuilder, "$itemContentView");
                Intrinsics.checkNotNullParameter(registrationField, "$registrationData");
                // The builder's context is cast to Activity, so a builder created from a
                // non-Activity context fails here with a ClassCastException.
                ScmAlertDialog.Companion.show$default(
                        ScmAlertDialog.companion,
                        Intrinsics.areEqual(registrationField.fieldCode, "95") ?
                                ResourceStrings.getString(R.string.ML_EditUserIDhelpertext) :
                                registrationField.helpText,
                        (Activity) inputFieldBuilder.context,
                        ResourceStrings.getString(R.string.Common_Message),
                        false, null, null, null, null, null, null, null, null,
                        false, 0, 0, 0, 0, 0, false, 524280);
                return;
            default:
                InputFieldBuilder inputFieldBuilder2 = this.itemContentView;
                RegistrationField registrationField2 = this.registrationData;
                Intrinsics.checkNotNullParameter(inputFieldBuilder2, "$icvPhoneNumber");
                Intrinsics.checkNotNullParameter(registrationField2, "$registrationData");

                // Html.fromHtml with flag 0 parses the markup and String.valueOf keeps only its
                // text, so tags in helpText never reach the dialog.
                ScmAlertDialog.Companion.show$default(
                        ScmAlertDialog.companion, String.valueOf(Html.fromHtml(registrationField2.helpText, 0)),
                        (Activity) inputFieldBuilder2.context,
                        ResourceStrings.getString(R.string.Common_Message),
                        false, null, null, null, null, null, null, null, null,
                        false, 0, 0, 0, 0, 0, false, 524280);
                return;
        }
    }
}
