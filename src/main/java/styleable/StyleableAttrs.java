package styleable;

import com.pelnelio.ugi.R;

/** The app widgets' styleable attribute sets (R.styleable arrays), as the widgets name them. */
public final class StyleableAttrs {
    private StyleableAttrs() {
    }

    /** ExSCMEditText: 0 inputMlKey (label key of the hint), 1 inputHint (plain hint). */
    public static final int[] EX_SCM_EDIT_TEXT = R.styleable.ExSCMEditText;
    /** ExSCMTextView: same attributes as ExSCMEditText. */
    public static final int[] EX_SCM_TEXT_VIEW = R.styleable.ExSCMTextView;
}
