/*
 * Holds a screen's footer text views and a nested FormBinding, and exposes each under the names
 * its callers use. The constructor stores the numbered fields and then assigns every alias from
 * them, so several names can point at one view. form, login and header are all the same
 * FormBinding.
 */
package binding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

public final class ItemBinding {
    public final FormBinding form;
    public final SCMTextView textView1;
    public final SCMTextView textView2;
    public final SCMTextView textView3;
    public final SCMTextView textView4;
    public final SCMTextView textView5;
    public final SCMTextView textView6;
    public final SCMTextView textView7;
    // The names callers use for these views: the login screen's ids and the shared listeners'.
    public final FormBinding login;
    public final FormBinding header;
    public final SCMTextView tvFAQ;
    public final SCMTextView caption;
    public final SCMTextView tvHelpSupport;
    public final SCMTextView tvLegal;
    public final SCMTextView tvPrivacyPolicy;
    public final SCMTextView titleText;
    public final SCMTextView tvSelectedLanguage;
    public final SCMTextView languageText;
    public final SCMTextView tvTOS;
    public final SCMTextView textView;
    public final SCMTextView tvVersion;

    /**
     * textView5 is the twelfth argument, after otherText1 and otherText2, so the numbered
     * arguments are not contiguous.
     */
    public ItemBinding(ConstraintLayout rootView, SCMTextView labelView, SCMImageView imageView, FormBinding form, LinearLayout layout, SCMTextView textView1, SCMTextView textView2, SCMTextView textView3, SCMTextView textView4, SCMTextView otherText1, SCMTextView otherText2, SCMTextView textView5, SCMTextView textView6, SCMTextView textView7) {
        this.form = form;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.login = form;
        this.header = form;
        // Pairs of aliases share a view: tvFAQ and caption are textView1, tvPrivacyPolicy and
        // titleText are textView4, tvSelectedLanguage and languageText are textView5, and tvTOS
        // and textView are textView6. Setting text through one name changes it for the other.
        this.tvFAQ = textView1;
        this.caption = textView1;
        this.tvHelpSupport = textView2;
        this.tvLegal = textView3;
        this.tvPrivacyPolicy = textView4;
        this.titleText = textView4;
        this.tvSelectedLanguage = textView5;
        this.languageText = textView5;
        this.tvTOS = textView6;
        this.textView = textView6;
        this.tvVersion = textView7;
    }
}
