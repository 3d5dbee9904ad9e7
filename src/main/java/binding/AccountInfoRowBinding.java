/*
 * Holds the views of one account-info row as final fields, filled once by the constructor so a
 * view holder can reach them without repeated lookups. No view is looked up, checked or changed
 * here, and a null argument simply stays null in its field.
 */
package binding;

import androidx.cardview.widget.CardView;

import com.pelnelio.scm.application.widget.IconTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;

/**
 * The views of an account-info row, looked up once by
 * app.account2.AccountInfoAdapter.AccountInfoViewHolder and passed in the order of the layout's ids.
 * Missing from the sources; written from its one caller.
 */
public final class AccountInfoRowBinding {
    /**
     * The CardView that is the row itself, also returned by getRoot().
     */
    public final CardView root;
    public final IconTextView arrowMyaccount;
    public final LinearLayout cellheader;
    public final LinearLayout container;
    public final IconTextView ivBillDelivery;
    public final IconTextView ivDelete;
    public final RelativeLayout layCellHeader;
    /**
     * The lbl and tv fields come in pairs by name (CUID, status, status date, utility type,
     * concession status), but the binding does not tie them together.
     */
    public final SCMTextView lblCUID;
    public final SCMTextView lblConcessionStatus;
    public final SCMTextView lblDeliveryDestination;
    public final SCMTextView lblStatus;
    public final SCMTextView lblStatusDate;
    public final SCMTextView lblUtilityType;
    public final SCMRadioButton rbUpdateAccount;
    public final RelativeLayout rlConcessionStatus;
    public final SCMTextView tvAddress1;
    public final SCMTextView tvAddress2;
    public final SCMTextView tvBillDeliveryMethod;
    public final SCMTextView tvCUID;
    public final SCMTextView tvConcessionStatus;
    public final SCMTextView tvCustomerName;
    public final SCMTextView tvStatus;
    public final SCMTextView tvStatusDate;
    public final SCMTextView tvUtilityType;
    public final SCMTextView tvViewContractDetails;
    public final SCMTextView tvViewPlan;

    /**
     * Arguments are assigned by position to the fields of the same names. Most share the
     * SCMTextView type, so swapping two at the call site compiles and puts text in the wrong view.
     * The caller's order must follow the field order above.
     */
    public AccountInfoRowBinding(CardView root, IconTextView arrowMyaccount, LinearLayout cellheader, LinearLayout container, IconTextView ivBillDelivery, IconTextView ivDelete, RelativeLayout layCellHeader, SCMTextView lblCUID, SCMTextView lblConcessionStatus, SCMTextView lblDeliveryDestination, SCMTextView lblStatus, SCMTextView lblStatusDate, SCMTextView lblUtilityType, SCMRadioButton rbUpdateAccount, RelativeLayout rlConcessionStatus, SCMTextView tvAddress1, SCMTextView tvAddress2, SCMTextView tvBillDeliveryMethod, SCMTextView tvCUID, SCMTextView tvConcessionStatus, SCMTextView tvCustomerName, SCMTextView tvStatus, SCMTextView tvStatusDate, SCMTextView tvUtilityType, SCMTextView tvViewContractDetails, SCMTextView tvViewPlan) {
        this.root = root;
        this.arrowMyaccount = arrowMyaccount;
        this.cellheader = cellheader;
        this.container = container;
        this.ivBillDelivery = ivBillDelivery;
        this.ivDelete = ivDelete;
        this.layCellHeader = layCellHeader;
        this.lblCUID = lblCUID;
        this.lblConcessionStatus = lblConcessionStatus;
        this.lblDeliveryDestination = lblDeliveryDestination;
        this.lblStatus = lblStatus;
        this.lblStatusDate = lblStatusDate;
        this.lblUtilityType = lblUtilityType;
        this.rbUpdateAccount = rbUpdateAccount;
        this.rlConcessionStatus = rlConcessionStatus;
        this.tvAddress1 = tvAddress1;
        this.tvAddress2 = tvAddress2;
        this.tvBillDeliveryMethod = tvBillDeliveryMethod;
        this.tvCUID = tvCUID;
        this.tvConcessionStatus = tvConcessionStatus;
        this.tvCustomerName = tvCustomerName;
        this.tvStatus = tvStatus;
        this.tvStatusDate = tvStatusDate;
        this.tvUtilityType = tvUtilityType;
        this.tvViewContractDetails = tvViewContractDetails;
        this.tvViewPlan = tvViewPlan;
    }

    /**
     * Returns the same CardView as the root field, for callers written against a binding's
     * getRoot().
     */
    public CardView getRoot() {
        return root;
    }
}
