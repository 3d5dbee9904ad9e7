/*
 * Holds the code-entry field and a message text view of a verification layout, each under two
 * names. otpInput and eltTextField are the same edit text, and message and txtEmailHelperText are
 * the same text view.
 */
package binding;

import android.widget.RadioGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

public final class OtpBinding {

    public final CoordinatorLayout rootView;
    public final ExSCMEditText otpInput;
    public final SCMTextView message;
    /** The same two views under the names the e-billing dialog and its click handler read. */
    public final ExSCMEditText eltTextField;
    public final SCMTextView txtEmailHelperText;

    /**
     * etOtp is the seventh argument and is_method_changed is the last; each is assigned to two
     * fields.
     */
    public OtpBinding(CoordinatorLayout rootView, SCMButton btnSubmit, SCMButton btnResendCode, SCMCheckBox cbxTou, CoordinatorLayout scrollView2, SCMTextView tvOtpInstructions, ExSCMEditText etOtp, SCMRadioButton email_option_selected_mark, SCMRadioButton sms_option_selected_mark, RadioGroup seperator, SCMTextView tvMoreOptions, SCMTextView is_method_changed) {
        this.rootView = rootView;
        otpInput = etOtp;
        message = is_method_changed;
        eltTextField = etOtp;
        txtEmailHelperText = is_method_changed;
    }

}
