/*
 * Holds the views of a sign-in form under two sets of names: plain numbered fields and the login
 * screen's ids. The constructor takes the views positionally and stores the numbered fields. It
 * then assigns each login name to the same object, so btnLogin and btnSubmit, for example, are one
 * button. Nothing here looks views up, so the caller must supply them in the declared order.
 */
package binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

public final class FormBinding {
    public final SCMButton btnSubmit;
    public final ExSCMEditText editText1;
    public final ExSCMEditText editText2;
    public final LinearLayout layout1;
    public final LinearLayout layout2;
    public final LinearLayout layout3;
    public final RecyclerView recyclerView;
    public final RelativeLayout relativeLayout;
    public final IconTextView iconView;
    public final SCMTextView textView1;
    public final SCMTextView textView2;
    public final SCMTextView textView3;
    public final SCMTextView textView4;
    public final SCMTextView textView5;
    public final SCMTextView textView6;
    public final SCMTextView textView7;
    // The login screen's own names for these views (activity_login's ids).
    public final SCMButton btnLogin;
    public final ExSCMEditText eltPassword;
    public final ExSCMEditText eltUsername;
    public final LinearLayout llLoginContainer;
    public final LinearLayout llTouchId;
    public final LinearLayout llUserDetails;
    public final RecyclerView rcvBottomList;
    public final RelativeLayout rlRememberMe;
    public final IconTextView touchID;
    public final SCMTextView tvClickHere;
    public final SCMTextView tvContinueAsGuest;
    public final SCMTextView tvNotYou;
    public final SCMTextView tvOr;
    public final SCMTextView tvRegisterNow;
    public final SCMTextView tvWelcomeUser;
    /**
     * tvOr and tvor differ only in case and are different views: tvOr is textView4 and tvor is
     * textView7.
     */
    public final SCMTextView tvor;

    /**
     * Positional constructor: cbxTou and otherText1 to otherText6 are accepted but not stored
     * (otherLayout is kept as llLoginContainer), so textView3 is the eighteenth argument.
     */
    public FormBinding(final LinearLayout rootView, final SCMButton btnSubmit, final SCMCheckBox cbxTou, final ExSCMEditText editText1, final ExSCMEditText editText2, final LinearLayout otherLayout, final LinearLayout layout1, final LinearLayout layout2, final LinearLayout layout3, final RecyclerView recyclerView, final RelativeLayout relativeLayout, final IconTextView iconView, final SCMTextView textView1, final SCMTextView textView2, final SCMTextView otherText1, final SCMTextView otherText2, final SCMTextView otherText3, final SCMTextView textView3, final SCMTextView textView4, final SCMTextView otherText4, final SCMTextView otherText5, final SCMTextView textView5, final SCMTextView otherText6, final SCMTextView textView6, final SCMTextView textView7) {
        this.btnSubmit = btnSubmit;
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.recyclerView = recyclerView;
        this.relativeLayout = relativeLayout;
        this.iconView = iconView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.btnLogin = btnSubmit;
        // editText1 becomes the password field and editText2 the username field, so in the
        // argument list the password field comes before the username field.
        this.eltPassword = editText1;
        this.eltUsername = editText2;
        this.llLoginContainer = otherLayout;
        // layout1 has no login name; llTouchId is layout2 and llUserDetails is layout3.
        this.llTouchId = layout2;
        this.llUserDetails = layout3;
        this.rcvBottomList = recyclerView;
        this.rlRememberMe = relativeLayout;
        this.touchID = iconView;
        // The text views map in order, from textView1 as tvClickHere through textView6 as
        // tvWelcomeUser. Within the argument list, textView5 is the twenty-second argument and
        // textView6 the twenty-fourth.
        this.tvClickHere = textView1;
        this.tvContinueAsGuest = textView2;
        this.tvNotYou = textView3;
        this.tvOr = textView4;
        this.tvRegisterNow = textView5;
        this.tvWelcomeUser = textView6;
        this.tvor = textView7;
    }

}
