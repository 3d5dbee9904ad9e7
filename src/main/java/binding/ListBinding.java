/*
 * Holds the views of a list screen with a segmented header and exposes each under three name sets:
 * the layout's own, the billing-history screen's, and a generic set used by shared listeners. The
 * constructor stores the layout-named fields and assigns the other names from the same arguments.
 * Every alias therefore refers to one of six child views.
 */
package binding;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SegmentedGroup;

public final class ListBinding {
    public final CoordinatorLayout rootView;
    public final SCMButton btnExpandCollapse;
    public final CardView cardSavingsHeader;
    public final IconTextView icFilter;
    public final SCMRadioButton segmentTwo;
    public final RecyclerView rvSavings;
    public final SegmentedGroup savingsSegmentedGroup;
    public final CardView cvBillingHistory; // the billing history screen's names for its card and list
    public final RecyclerView rcvBillingHistory;
    // BillingHistoryFragment / BillTabListener / PaymentTabListener names: btnPayBill, the card,
    // the filter icon, the second segment, the list and the segment group.
    public final SCMButton payBillButton;
    public final CardView card;
    public final IconTextView icon;
    public final SCMRadioButton radioOption;
    public final RecyclerView recyclerView;
    public final SegmentedGroup segmentedGroup;

    /**
     * radioOption is segmentTwo, the second of the two SCMRadioButton arguments, so their order
     * decides which segment the listeners see.
     */
    public ListBinding(CoordinatorLayout rootView, SCMButton btnExpandCollapse, CoordinatorLayout coordinatorLayout, CardView cardSavingsHeader, IconTextView icFilter, SCMProgressBar progressBar, SCMRadioButton segmentOne, SCMRadioButton segmentTwo, RecyclerView rvSavings, SegmentedGroup savingsSegmentedGroup) {
        this.rootView = rootView;
        this.btnExpandCollapse = btnExpandCollapse;
        this.cardSavingsHeader = cardSavingsHeader;
        this.icFilter = icFilter;
        this.segmentTwo = segmentTwo;
        this.rvSavings = rvSavings;
        this.savingsSegmentedGroup = savingsSegmentedGroup;
        // The card has three names (cardSavingsHeader, cvBillingHistory, card), and so does the
        // list (rvSavings, rcvBillingHistory, recyclerView); payBillButton is btnExpandCollapse.
        this.cvBillingHistory = cardSavingsHeader;
        this.rcvBillingHistory = rvSavings;
        this.payBillButton = btnExpandCollapse;
        this.card = cardSavingsHeader;
        this.icon = icFilter;
        this.radioOption = segmentTwo;
        this.recyclerView = rvSavings;
        this.segmentedGroup = savingsSegmentedGroup;
    }
}
