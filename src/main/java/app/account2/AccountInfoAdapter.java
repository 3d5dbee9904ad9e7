/*
 * Shows one card per AccountInfo in a RecyclerView. onCreateViewHolder inflates the row layout and
 * wraps it in an AccountInfoViewHolder, whose constructor looks up every child view into an
 * AccountInfoRowBinding or throws, naming the first view it could not find. onBindViewHolder then
 * fills that binding from the item at the given position: labels, utility colouring, N/A fallbacks
 * and selection state. It also attaches four click listeners, each of which receives the holder,
 * the item and the position. The adapter keeps the list, context and listener it was given and
 * passes the latter two to each holder it creates.
 */
package app.account2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import accountinfo.model.AccountInfo;
import binding.AccountInfoRowBinding;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;
import kotlin.jvm.internal.Intrinsics;
import app.filepicker.EnrollClickListener;
import resources.ResourceStrings;
import select.SelectClickListener;
import kotlin.text.StringsKt;
import app.util.UiUtilsKt;

import java.util.List;

/**
 * Every row uses the same layout and holder type, because onCreateViewHolder ignores viewType.
 */
public final class AccountInfoAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * The list object passed to the constructor is stored by reference. getItemCount and
     * onBindViewHolder read it afresh on each call, so they always see its current contents.
     */
    public List<AccountInfo> items;
    /**
     * Handed to each holder at creation time, so reassigning this field affects only holders
     * created afterwards.
     */
    public ActionListener listener;

    public interface ActionListener {
        void onProfileAction(AccountInfo accountInfoItem, String str, int i);
    }

    public AccountInfoAdapter(Context context, List<AccountInfo> data, ActionListener listener) {
        // Only data is checked here. A null context passes this constructor and fails later, when
        // the first holder is built and its constructor checks context.
        Intrinsics.checkNotNullParameter(data, "data");
        this.context = context;
        this.items = data;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Follows the stored list's size at the moment RecyclerView asks, with no header or footer
        // rows added.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The cast holds because onCreateViewHolder only ever returns AccountInfoViewHolder.
        AccountInfoViewHolder viewHolder = (AccountInfoViewHolder) holder;
        AccountInfo profileListItem = this.items.get(position);
        // A null element in the list fails here, before any view of the row is changed.
        Intrinsics.checkNotNullParameter(profileListItem, "profileListItem");

        // Both link labels are rebuilt from string resources on every bind, so they pick up the
        // current localized text.
        String tv_ViewPlans = ResourceStrings.getString(R.string.ML_ViewPlans);
        SpannableString content_tv_ViewPlans = new SpannableString(tv_ViewPlans);
        content_tv_ViewPlans.setSpan(0, 0, tv_ViewPlans.length(), 0);

        AccountInfoRowBinding binding = viewHolder.binding;
        binding.tvViewPlan.setText(content_tv_ViewPlans);
        // Bold is set on every bind rather than once per holder, so every row shows it no matter
        // which item the holder showed before.
        binding.tvViewPlan.setTypeface(Typeface.DEFAULT_BOLD);

        String tv_ViewContract = ResourceStrings.getString(R.string.ML_VIEW_CONTRACT);
        SpannableString content_tv_ViewContract = new SpannableString(tv_ViewContract);
        content_tv_ViewContract.setSpan(0, 0, tv_ViewContract.length(), 0);

        binding.tvViewContractDetails.setText(content_tv_ViewContract);
        binding.tvViewContractDetails.setTypeface(Typeface.DEFAULT_BOLD);

        binding.rbUpdateAccount.setTypeface(Typeface.DEFAULT_BOLD);
        binding.tvCustomerName.setTypeface(Typeface.DEFAULT_BOLD);

        // The account number is appended to a builder seeded with '#', and the resulting string
        // becomes the radio button's label.
        binding.rbUpdateAccount.setText(androidx.activity.result.OutlinedHelpers.builderStartingWith('#').append(profileListItem.accountNumber).toString());
        binding.tvCustomerName.setText(profileListItem.customerName);
        // The CUID here, and the utility type further down, go through the same helper, each with
        // a space-seeded builder and its target text view.
        android.support.v4.media.TextHelpers.appendAndShow(androidx.activity.result.OutlinedHelpers.builderStartingWith(' '), profileListItem.cuid, binding.tvCUID);
        String utilityType = profileListItem.utilityType;
        // The check trims the value and ignores case. For example, " GAS " or "Gas" selects the
        // orange gas styling, while null, "Power" or any other text falls to the blue branch.
        if (utilityType != null && StringsKt.equals(StringsKt.trim((CharSequence) utilityType).toString(), "gas", true)) {
            // Header colour, arrow text and arrow colour are all set in both branches, so a
            // recycled row never mixes styling from two utility types.
            binding.cellheader.setBackgroundColor(viewHolder.context.getResources().getColor(R.color.orange));
            binding.arrowMyaccount.setText(viewHolder.context.getResources().getString(R.string.scm_compare_gas));
            binding.arrowMyaccount.setTextColor(viewHolder.context.getResources().getColor(R.color.orange));
        } else {
            binding.cellheader.setBackgroundColor(viewHolder.context.getResources().getColor(R.color.blue));
            binding.arrowMyaccount.setText(viewHolder.context.getResources().getString(R.string.scm_compare_power));
            binding.arrowMyaccount.setTextColor(viewHolder.context.getResources().getColor(R.color.blue));
        }
        android.support.v4.media.TextHelpers.appendAndShow(androidx.activity.result.OutlinedHelpers.builderStartingWith(' '), profileListItem.utilityType, binding.tvUtilityType);
        binding.tvAddress1.setText(profileListItem.address1);
        SCMTextView scmTextView = binding.tvAddress2;
        scmTextView.setText("");
        // Status follows the same rule as the two fields below: it is written on every bind, with
        // the literal "N/A" as the fallback.
        if (UiUtilsKt.isNotBlank(profileListItem.status)) {
            binding.tvStatus.setText(profileListItem.status);
        } else {
            binding.tvStatus.setText("N/A");
        }
        binding.tvStatusDate.setText(profileListItem.statusDate);
        // Both branches set the radio button and the bill delivery icon colour (white when
        // selected, black otherwise). The else branch is needed because holders are reused across
        // items.
        if (profileListItem.selected) {
            binding.rbUpdateAccount.setChecked(true);
            binding.ivBillDelivery.setTextColor(viewHolder.context.getResources().getColor(R.color.white, null));
        } else {
            binding.ivBillDelivery.setTextColor(viewHolder.context.getResources().getColor(R.color.black, null));
            binding.rbUpdateAccount.setChecked(false);
        }
        if (UiUtilsKt.isNotBlank(profileListItem.concessionStatus)) {
            binding.tvConcessionStatus.setText(profileListItem.concessionStatus);
        } else {
            binding.tvConcessionStatus.setText("N/A");
        }
        // A blank delivery method is shown as "N/A" instead of leaving the previous row's text.
        if (UiUtilsKt.isNotBlank(profileListItem.billDeliveryMethod)) {
            binding.tvBillDeliveryMethod.setText(profileListItem.billDeliveryMethod);
        } else {
            binding.tvBillDeliveryMethod.setText("N/A");
        }
        // Each listener captures the holder, the item and the position passed to this bind, plus a
        // trailing int: 1 for delete and bill delivery, 0 for the container and view plan.
        binding.ivDelete.setOnClickListener(new EnrollClickListener(viewHolder, profileListItem, position, 1));
        binding.ivBillDelivery.setOnClickListener(new SelectClickListener(viewHolder, profileListItem, position, 1));
        binding.container.setOnClickListener(new EbillingClickListener(viewHolder, profileListItem, position, 0));
        binding.tvViewPlan.setOnClickListener(new ViewPlanClickListener(viewHolder, profileListItem, position, 0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The false argument follows the RecyclerView rule that an adapter must not attach the row
        // to the parent itself; RecyclerView adds it later.
        View view = android.support.v4.media.TextHelpers.inflate(parent, "parent", R.layout.myaccount_account_information_row, parent,
                false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        // The holder receives the adapter's listener and context as they are at this moment.
        return new AccountInfoViewHolder(view, this.listener, this.context);
    }

    /**
     * Passes the row view straight to RecyclerView.ViewHolder, with no state of its own.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }

    public static final class AccountInfoViewHolder extends BaseViewHolder {
        /**
         * Equals 0, the value RecyclerView's default getItemViewType returns; this adapter does
         * not override that method.
         */
        public static final int VIEW_TYPE = 0;
        public ActionListener listener;
        public Context context;
        /**
         * Assigned only on the path where every lookup succeeds. Any constructed holder therefore
         * has a binding with all views present, and onBindViewHolder uses them without null
         * checks.
         */
        public final AccountInfoRowBinding binding;

        public AccountInfoViewHolder(View view, ActionListener listener, Context context) {
            super(view);
            // This is where a null context from the adapter constructor surfaces, on the first
            // onCreateViewHolder call.
            Intrinsics.checkNotNullParameter(context, "context");
            this.listener = listener;
            this.context = context;
            // Looks up every view of the row; the first missing one is reported by the exception below
            int id = R.id.arrow_myaccount;
            IconTextView arrowMyaccount = (IconTextView) view.findViewById(R.id.arrow_myaccount);
            if (arrowMyaccount != null) {
                id = R.id.cellheader;
                LinearLayout cellheader = (LinearLayout) view.findViewById(R.id.cellheader);
                if (cellheader != null) {
                    id = R.id.container;
                    LinearLayout container = (LinearLayout) view.findViewById(R.id.container);
                    if (container != null) {
                        id = R.id.iv_Bill_Delivery;
                        IconTextView ivBillDelivery = (IconTextView) view.findViewById(R.id.iv_Bill_Delivery);
                        if (ivBillDelivery != null) {
                            id = R.id.iv_delete;
                            IconTextView ivDelete = (IconTextView) view.findViewById(R.id.iv_delete);
                            if (ivDelete != null) {
                                id = R.id.layCellHeader;
                                RelativeLayout layCellHeader = (RelativeLayout) view.findViewById(R.id.layCellHeader);
                                if (layCellHeader != null) {
                                    id = R.id.lbl_CUID;
                                    SCMTextView lblCUID = (SCMTextView) view.findViewById(R.id.lbl_CUID);
                                    if (lblCUID != null) {
                                        id = R.id.lbl_concession_status;
                                        SCMTextView lblConcessionStatus = (SCMTextView) view.findViewById(R.id.lbl_concession_status);
                                        if (lblConcessionStatus != null) {
                                            id = R.id.lbl_delivery_destination;
                                            SCMTextView lblDeliveryDestination = (SCMTextView) view.findViewById(R.id.lbl_delivery_destination);
                                            if (lblDeliveryDestination != null) {
                                                id = R.id.lbl_status;
                                                SCMTextView lblStatus = (SCMTextView) view.findViewById(R.id.lbl_status);
                                                if (lblStatus != null) {
                                                    id = R.id.lbl_status_date;
                                                    SCMTextView lblStatusDate = (SCMTextView) view.findViewById(R.id.lbl_status_date);
                                                    if (lblStatusDate != null) {
                                                        id = R.id.lbl_Utility_Type;
                                                        SCMTextView lblUtilityType = (SCMTextView) view.findViewById(R.id.lbl_Utility_Type);
                                                        if (lblUtilityType != null) {
                                                            id = R.id.rb_updateAccount;
                                                            SCMRadioButton rbUpdateAccount = (SCMRadioButton) view.findViewById(R.id.rb_updateAccount);
                                                            if (rbUpdateAccount != null) {
                                                                id = R.id.rl_Concession_Status;
                                                                RelativeLayout rlConcessionStatus = (RelativeLayout) view.findViewById(R.id.rl_Concession_Status);
                                                                if (rlConcessionStatus != null) {
                                                                    id = R.id.tv_Address1;
                                                                    SCMTextView tvAddress1 = (SCMTextView) view.findViewById(R.id.tv_Address1);
                                                                    if (tvAddress1 != null) {
                                                                        id = R.id.tv_Address2;
                                                                        SCMTextView tvAddress2 = (SCMTextView) view.findViewById(R.id.tv_Address2);
                                                                        if (tvAddress2 != null) {
                                                                            id = R.id.tv_BillDeliveryMethod;
                                                                            SCMTextView tvBillDeliveryMethod = (SCMTextView) view.findViewById(R.id.tv_BillDeliveryMethod);
                                                                            if (tvBillDeliveryMethod != null) {
                                                                                id = R.id.tv_CUID;
                                                                                SCMTextView tvCUID = (SCMTextView) view.findViewById(R.id.tv_CUID);
                                                                                if (tvCUID != null) {
                                                                                    id = R.id.tv_concession_status;
                                                                                    SCMTextView tvConcessionStatus = (SCMTextView) view.findViewById(R.id.tv_concession_status);
                                                                                    if (tvConcessionStatus != null) {
                                                                                        id = R.id.tv_Customer_name;
                                                                                        SCMTextView tvCustomerName = (SCMTextView) view.findViewById(R.id.tv_Customer_name);
                                                                                        if (tvCustomerName != null) {
                                                                                            id = R.id.tv_status;
                                                                                            SCMTextView tvStatus = (SCMTextView) view.findViewById(R.id.tv_status);
                                                                                            if (tvStatus != null) {
                                                                                                id = R.id.tv_status_date;
                                                                                                SCMTextView tvStatusDate = (SCMTextView) view.findViewById(R.id.tv_status_date);
                                                                                                if (tvStatusDate != null) {
                                                                                                    id = R.id.tv_Utility_Type;
                                                                                                    SCMTextView tvUtilityType = (SCMTextView) view.findViewById(R.id.tv_Utility_Type);
                                                                                                    if (tvUtilityType != null) {
                                                                                                        id = R.id.tv_view_contract_details;
                                                                                                        SCMTextView tvViewContractDetails = (SCMTextView) view.findViewById(R.id.tv_view_contract_details);
                                                                                                        if (tvViewContractDetails != null) {
                                                                                                            id = R.id.tv_view_plan;
                                                                                                            SCMTextView tvViewPlan = (SCMTextView) view.findViewById(R.id.tv_view_plan);
                                                                                                            if (tvViewPlan != null) {
                                                                                                                // The inflated root is cast to CardView, so the row
                                                                                                                // layout's root element must be a CardView or this
                                                                                                                // cast throws ClassCastException.
                                                                                                                this.binding = new AccountInfoRowBinding((CardView) view, arrowMyaccount, cellheader,
                                                                                                                        container, ivBillDelivery, ivDelete, layCellHeader, lblCUID,
                                                                                                                        lblConcessionStatus, lblDeliveryDestination, lblStatus, lblStatusDate, lblUtilityType,
                                                                                                                        rbUpdateAccount, rlConcessionStatus, tvAddress1, tvAddress2, tvBillDeliveryMethod,
                                                                                                                        tvCUID, tvConcessionStatus, tvCustomerName, tvStatus, tvStatusDate,
                                                                                                                        tvUtilityType, tvViewContractDetails, tvViewPlan);
                                                                                                                // Returning here skips the throw below; this is the
                                                                                                                // only path on which the constructor completes
                                                                                                                // normally.
                                                                                                                return;
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // getResourceName gives the full "package:type/entry" form, so the message names the
            // missing view, for example one ending in ":id/container".
            String resourceName = view.getResources().getResourceName(id);
            // Throwing here makes a layout with a missing view fail as soon as the holder is
            // created, before any data is bound to it.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
