/*
 * Supplies the input view for ScmTextInputLayout by inflating cell_input_edit_text.
 */
package com.pelnelio.scm.application.widget.text_input_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.pelnelio.ugi.R;

import app.textfield.ScmTextInputLayout;

public final class SCMEditTextLayout extends ScmTextInputLayout {

    public SCMEditTextLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public View getInputView() {
        // Passing this as the parent with attachToRoot false gives the view this layout's
        // LayoutParams but does not add it as a child.
        View inputView = LayoutInflater.from(getContext()).inflate(R.layout.cell_input_edit_text, this, false);
        return inputView;
    }
}
