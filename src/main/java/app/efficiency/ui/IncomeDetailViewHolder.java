/*
 * Looks up the six input widgets and the delete button of an income row once, when the row view is
 * created, and wraps each input in an InputFieldBuilder built with the row's context.
 * IncomeAdapter then configures those builders again on every bind.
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

public final class IncomeDetailViewHolder extends RecyclerView.ViewHolder {
    public final InputFieldBuilder dateOfHire;
    public final InputFieldBuilder employer;
    /**
     * Hidden on the first row and shown on the others by IncomeAdapter.
     */
    public final SCMTextView getDeleteButton;
    public final InputFieldBuilder grossPay;
    /**
     * Wraps a text view rather than an edit text; IncomeAdapter drives it through an end icon and
     * a click action.
     */
    public final InputFieldBuilder howOftenPaid;
    public final InputFieldBuilder personWorkingName;
    public final InputFieldBuilder typeOfWork;

    /**
     * Runs once per inflated row, and RecyclerView reuses the holder across many positions, so
     * nothing here is tied to a particular income entry.
     */
    public IncomeDetailViewHolder(View view) {
        super(view);
        // Each lookup is checked for null before its cast, so a layout missing an id fails with
        // that id in the message, and a widget of another type fails at the cast.
        View findViewById = view.findViewById(R.id.edtNameOfPersonWorking);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.edtNameOfPersonWorking)");
        ExSCMEditText exSCMEditText = (ExSCMEditText) findViewById;
        View findViewById2 = view.findViewById(R.id.edtHowOftenPaid);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.edtHowOftenPaid)");
        // The only lookup cast to ExSCMTextView; the other five inputs are ExSCMEditText.
        ExSCMTextView exSCMTextView = (ExSCMTextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.edtEmployer);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.edtEmployer)");
        ExSCMEditText exSCMEditText2 = (ExSCMEditText) findViewById3;
        View findViewById4 = view.findViewById(R.id.edtDateOfHire);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.edtDateOfHire)");
        ExSCMEditText exSCMEditText3 = (ExSCMEditText) findViewById4;
        View findViewById5 = view.findViewById(R.id.edtTypeOfWork);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.edtTypeOfWork)");
        ExSCMEditText exSCMEditText4 = (ExSCMEditText) findViewById5;
        View findViewById6 = view.findViewById(R.id.edtGrossPay);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.edtGrossPay)");
        ExSCMEditText exSCMEditText5 = (ExSCMEditText) findViewById6;
        View findViewById7 = view.findViewById(R.id.btnDelete);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "itemView.findViewById(R.id.btnDelete)");
        // Kept as the raw widget; IncomeAdapter sets only its visibility and click listener.
        this.getDeleteButton = (SCMTextView) findViewById7;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        // Every builder receives the item view's context, fetched and null-checked once per
        // builder.
        this.personWorkingName = new InputFieldBuilder(context, exSCMEditText);
        Context context2 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "itemView.context");
        this.howOftenPaid = new InputFieldBuilder(context2, exSCMTextView);
        Context context3 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "itemView.context");
        this.employer = new InputFieldBuilder(context3, exSCMEditText2);
        Context context4 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "itemView.context");
        this.dateOfHire = new InputFieldBuilder(context4, exSCMEditText3);
        Context context5 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "itemView.context");
        this.typeOfWork = new InputFieldBuilder(context5, exSCMEditText4);
        Context context6 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context6, "itemView.context");
        this.grossPay = new InputFieldBuilder(context6, exSCMEditText5);
    }
}
