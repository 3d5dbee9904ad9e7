/*
 * Keeps each input field's child state in its own saved state: the framework's id-based save and
 * restore of children is switched off, and the widget itself bundles the children's hierarchy
 * state under its own id. Subclasses build their content in setupView, which the constructor
 * calls.
 */
package app.textfield;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.pelnelio.ugi.R;

/**
 * An input field placed in a layout (ExSCMEditText, ExSCMTextView): at construction it inflates the
 * field layout (a ScmTextInputLayout scm_til holding the edit text edNormalEditText, and an info
 * icon txtInfoIconExternal) and reads its attributes; InputFieldBuilder then drives it. mlKey is the
 * label key of its hint. Every field's layout and edit text have the same ids, so each field keeps its
 * children's state (caption, text) in its own saved state, under its own id, rather than by their ids.
 */
public abstract class BaseInputWidget extends FrameLayout {
    private String mlKey = "";

    public BaseInputWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // setupView runs inside the constructor, so in a subclass override the subclass's own
        // field initializers have not run yet.
        setupView(context, attributeSet);
    }

    /** Subclasses call this first, then add the field layout (getLayoutId) and apply attributes. */
    public void setupView(Context context, AttributeSet attributeSet) {
    }

    public int getLayoutId(Context context, AttributeSet attributeSet) {
        return R.layout.scm_input_field;
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Freezes only this view, so children with shared ids never write into the container that
        // other fields also use.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Children write into a private SparseArray, so equal child ids in another field cannot
        // overwrite them.
        SparseArray<Parcelable> children = new SparseArray<>();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).saveHierarchyState(children);
        }
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        state.putSparseParcelableArray("children", children);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The state must be the Bundle built by onSaveInstanceState; any other Parcelable fails
        // the cast.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("super"));
        SparseArray<Parcelable> children = bundle.getSparseParcelableArray("children");
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).restoreHierarchyState(children);
        }
    }

    public String getMlKey() {
        return mlKey;
    }

    public void setMlKey(String mlKey) {
        // null is stored as an empty string, so getMlKey never returns null.
        this.mlKey = mlKey == null ? "" : mlKey;
    }
}
