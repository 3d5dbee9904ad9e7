package app.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelnelio.ugi.R;

/**
 * An input field placed in a layout (ExSCMEditText, ExSCMTextView): at construction it inflates the
 * field layout (a ScmTextInputLayout scm_til holding the edit text edNormalEditText, and an info
 * icon txtInfoIconExternal) and reads its attributes; InputFieldBuilder then drives it. mlKey is the
 * label key of its hint.
 */
public abstract class BaseInputWidget extends FrameLayout {
    private String mlKey = "";

    public BaseInputWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupView(context, attributeSet);
    }

    /** Subclasses call this first, then add the field layout (getLayoutId) and apply attributes. */
    public void setupView(Context context, AttributeSet attributeSet) {
    }

    public int getLayoutId(Context context, AttributeSet attributeSet) {
        return R.layout.scm_input_field;
    }

    public String getMlKey() {
        return mlKey;
    }

    public void setMlKey(String mlKey) {
        this.mlKey = mlKey == null ? "" : mlKey;
    }
}
