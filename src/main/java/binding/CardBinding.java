/*
 * Holds the views of one auto-pay card and finds them in an inflated layout. bind is the entry
 * point: it casts the given root to LinearLayout, looks up each child by id, wraps the three row
 * containers in ItemRowBinding and passes everything to the constructor in a fixed positional
 * order. The constructor keeps eight of the views in public fields. Each getter returns one of
 * those fields under the layout's id name, so a field and its getter always give the same object.
 */
package binding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import rows.ItemRowBinding;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;

public final class CardBinding {
    public final ItemRowBinding row1;
    public final LinearLayout layout;
    public final ItemRowBinding row2;
    public final ItemRowBinding row3;
    public final IconTextView iconView;
    public final SCMTextView textView1;
    public final SCMTextView textView2;
    public final SCMTextView textView3;

    /**
     * Arguments are positional and several share a type (three ItemRowBinding, four SCMTextView),
     * so swapping two of them compiles but binds the wrong views. For example, row2 must be the
     * payment-amount row, because getLayPaymentAmount returns it.
     */
    public CardBinding(final LinearLayout rootView, final CardView cardView, final RelativeLayout relativeLayout, final ItemRowBinding row1, final LinearLayout layout, final ItemRowBinding row2, final ItemRowBinding row3, final LinearLayout otherLayout, final IconTextView iconView, final SCMTextView textView1, final SCMTextView textView2, final SCMTextView textView3, final SCMTextView otherText) {
        this.row1 = row1;
        this.layout = layout;
        this.row2 = row2;
        this.row3 = row3;
        this.iconView = iconView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }

    /*
     * The view names AutoPayEnrolledAdapter (layout_autopay_enrolled) reads: the fields above are the
     * binding's views in the generated order (alphabetical by id: layBankAccount, layDirectDebitActive,
     * layPaymentAmount, layPaymentDate, threeDots, tvAccount, tvAddress, tvPayment).
     */
    public ItemRowBinding getLayBankAccount() { return row1; }

    public LinearLayout getLayDirectDebitActive() { return layout; }

    public ItemRowBinding getLayPaymentAmount() { return row2; }

    public ItemRowBinding getLayPaymentDate() { return row3; }

    public IconTextView getThreeDots() { return iconView; }

    public SCMTextView getTvAccount() { return textView1; }

    public SCMTextView getTvAddress() { return textView2; }

    public SCMTextView getTvPayment() { return textView3; }

    public static CardBinding bind(android.view.View view) {
        // findViewById returns null when an id is not in the layout, and a cast fails with
        // ClassCastException only when a found view has another type. A root that is not a
        // LinearLayout fails the first cast.
        return new CardBinding((LinearLayout) view, (CardView) view.findViewById(com.pelnelio.ugi.R.id.cardView),
                (RelativeLayout) view.findViewById(com.pelnelio.ugi.R.id.rlAutoPayHeader),
                new ItemRowBinding(view.findViewById(com.pelnelio.ugi.R.id.layBankAccount)),
                (LinearLayout) view.findViewById(com.pelnelio.ugi.R.id.layDirectDebitActive),
                new ItemRowBinding(view.findViewById(com.pelnelio.ugi.R.id.layPaymentAmount)),
                new ItemRowBinding(view.findViewById(com.pelnelio.ugi.R.id.layPaymentDate)), null,
                (IconTextView) view.findViewById(com.pelnelio.ugi.R.id.threeDots),
                (SCMTextView) view.findViewById(com.pelnelio.ugi.R.id.tvAccount),
                (SCMTextView) view.findViewById(com.pelnelio.ugi.R.id.tvAddress),
                (SCMTextView) view.findViewById(com.pelnelio.ugi.R.id.tvPayment), null);
    }
}
