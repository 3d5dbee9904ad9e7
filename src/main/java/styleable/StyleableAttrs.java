/*
 * Static holder of the styleable int arrays that the custom widgets pass when reading their XML
 * attributes. The private constructor keeps it from being instantiated, and each constant is the
 * generated R array under another name.
 */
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
    /** The core widgets' sets (res/values/attrs_core.xml; each attribute's name carries its index). */
    public static final int[] SCMTextView = R.styleable.SCMTextView;
    /**
     * A TypedArray from obtainStyledAttributes is indexed by position in the array passed, so each
     * array must be paired with its own attribute indices.
     */
    public static final int[] SCMEditText = R.styleable.SCMEditText;
    public static final int[] SCMSwitchButton = R.styleable.SCMSwitchButton;
    public static final int[] SCMCheckBox = R.styleable.SCMCheckBox;
    public static final int[] SCMRadioButton = R.styleable.SCMRadioButton;
    public static final int[] SCMButton = R.styleable.SCMButton;
    public static final int[] SCMArcView = R.styleable.SCMArcView;
    public static final int[] PassCodeView = R.styleable.PassCodeView;
    /** ScmTextInputLayout: 1 text colour, 2 hint colour, 10 end icon-font text, 11 icon colour, 12 label key. */
    public static final int[] SCM_INPUT_ATTRS = R.styleable.ScmTextInputLayout;
}
