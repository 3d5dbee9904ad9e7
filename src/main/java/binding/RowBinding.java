/*
 * Holds three text views and an icon from a card of payment rows, and republishes them under the
 * scheduled-payments names. Each alias is the same object as its numbered field.
 */
package binding;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;

public final class RowBinding {
    public final SCMTextView textView1;
    public final SCMTextView textView2;
    public final IconTextView iconView;
    public final SCMTextView textView3;
    // ScheduledPaymentsDelegate's names for the kept views: tvCancel1/2 = textView1/2,
    // tvHeaderRightIcon = iconView, tvViewAllPayments = textView3.
    public final SCMTextView tvCancel1;
    public final SCMTextView tvCancel2;
    public final IconTextView tvHeaderRightIcon;
    public final SCMTextView tvViewAllPayments;

    /**
     * textView3 is the fifteenth and last argument, after seven other SCMTextView arguments.
     * Adding or reordering SCMTextView parameters therefore silently changes which view
     * tvViewAllPayments refers to.
     */
    public RowBinding(final CardView rootView, final ConstraintLayout layout1, final ConstraintLayout layout2, final ConstraintLayout layout3, final SCMTextView textView1, final SCMTextView textView2, final IconTextView iconView, final SCMTextView otherText1, final SCMTextView otherText2, final SCMTextView otherText3, final SCMTextView otherText4, final SCMTextView otherText5, final SCMTextView otherText6, final SCMTextView otherText7, final SCMTextView textView3) {
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.iconView = iconView;
        this.textView3 = textView3;
        this.tvCancel1 = textView1;
        this.tvCancel2 = textView2;
        this.tvHeaderRightIcon = iconView;
        this.tvViewAllPayments = textView3;
    }

}
