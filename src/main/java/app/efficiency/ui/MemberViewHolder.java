/*
 * Holds a family-member row's widgets: six input fields, each wrapped in an InputFieldBuilder with
 * the row's context, and a delete button. The watchers and radio listeners in this package reach
 * the row's data through this holder's adapter position, and DateSelectionListener writes the
 * picked date into dob.
 */
package app.efficiency.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.pelnelio.ugi.R;
import kotlin.jvm.internal.Intrinsics;
import app.textfield.InputFieldBuilder;

public final class MemberViewHolder extends RecyclerView.ViewHolder {
    /**
     * Public final fields, each assigned once in the constructor and never replaced.
     */
    public final InputFieldBuilder firstName;
    public final SCMTextView deleteButton;
    public final InputFieldBuilder middleName;
    public final InputFieldBuilder lastName;
    public final InputFieldBuilder relation;
    public final InputFieldBuilder socialSecurity;
    /**
     * Wraps a text view, not an edit text; DateSelectionListener fills it from the date picker
     * instead of the user typing into it.
     */
    public final InputFieldBuilder dob;

    /**
     * Built once per inflated row and reused across positions, so it holds widgets only and no
     * member data.
     */
    public MemberViewHolder(View view) {
        super(view);
        // Each lookup is null-checked, with its id in the message, before the cast; a layout
        // lacking an id, or holding another widget type under it, fails while the holder is being
        // built.
        View findViewById = view.findViewById(R.id.edtFirstName);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.edtFirstName)");
        ExSCMEditText exSCMEditText = (ExSCMEditText) findViewById;
        View findViewById2 = view.findViewById(R.id.edtMiddleName);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.edtMiddleName)");
        ExSCMEditText exSCMEditText2 = (ExSCMEditText) findViewById2;
        View findViewById3 = view.findViewById(R.id.edtLastName);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.edtLastName)");
        ExSCMEditText exSCMEditText3 = (ExSCMEditText) findViewById3;
        View findViewById4 = view.findViewById(R.id.edtRelation);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.edtRelation)");
        ExSCMEditText exSCMEditText4 = (ExSCMEditText) findViewById4;
        View findViewById5 = view.findViewById(R.id.edtSocialSecurity);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.edtSocialSecurity)");
        ExSCMEditText exSCMEditText5 = (ExSCMEditText) findViewById5;
        View findViewById6 = view.findViewById(R.id.edtDob);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.edtDob)");
        // edtDob is the only input cast to ExSCMTextView; the other five are ExSCMEditText.
        ExSCMTextView exSCMTextView = (ExSCMTextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.btnDeleteMember);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "itemView.findViewById(R.id.btnDeleteMember)");
        this.deleteButton = (SCMTextView) findViewById7;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        // All six builders share the item view's context.
        this.firstName = new InputFieldBuilder(context, exSCMEditText);
        Context context2 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "itemView.context");
        this.middleName = new InputFieldBuilder(context2, exSCMEditText2);
        Context context3 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "itemView.context");
        this.lastName = new InputFieldBuilder(context3, exSCMEditText3);
        Context context4 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "itemView.context");
        this.relation = new InputFieldBuilder(context4, exSCMEditText4);
        Context context5 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "itemView.context");
        this.socialSecurity = new InputFieldBuilder(context5, exSCMEditText5);
        Context context6 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context6, "itemView.context");
        this.dob = new InputFieldBuilder(context6, exSCMTextView);
    }

    /**
     * These getters return the same public final fields, so both ways of access reach one builder
     * per field.
     */
    public final SCMTextView getDeleteButton() {
        return deleteButton;
    }

    public final InputFieldBuilder getDob() {
        return dob;
    }

    public final InputFieldBuilder getFirstName() {
        return firstName;
    }

    public final InputFieldBuilder getLastName() {
        return lastName;
    }

    public final InputFieldBuilder getMiddleName() {
        return middleName;
    }

    public final InputFieldBuilder getRelation() {
        return relation;
    }

    public final InputFieldBuilder getSocialSecurity() {
        return socialSecurity;
    }
}
