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
     * rootView, cardView, relativeLayout, otherLayout and otherText are dropped; the three row
     * bindings are nested and reached through row1 to row3.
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
}
