package binding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

public final class ItemBinding {
    /**
     * Nested binding for the embedded form, reached through this field rather than by id.
     */
    public final FormBinding form;
    public final SCMTextView textView1;
    public final SCMTextView textView2;
    public final SCMTextView textView3;
    public final SCMTextView textView4;
    public final SCMTextView textView5;
    public final SCMTextView textView6;
    public final SCMTextView textView7;

    /**
     * The root, labelView, imageView, layout, otherText1 and otherText2 are dropped; textView5
     * takes the argument after otherText2, not after textView4.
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
    }
}
