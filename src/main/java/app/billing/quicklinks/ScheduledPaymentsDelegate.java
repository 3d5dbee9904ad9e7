/*
 * Renders a scheduled-payments card in a RecyclerView list that shows up to two upcoming payments,
 * each with a reformatted due date, a masked bank account and a currency-prefixed amount. The
 * adapter asks isForViewType whether a list entry is ScheduledPaymentsData, inflates the card
 * layout in onCreateViewHolder, and on bind hands the entry, callback, view model and lifecycle
 * owner through the holder to a module. One module instance is created lazily per delegate and
 * shared by every holder it builds. Each bind looks up all required views, stores them in the
 * module's binding field, fills the rows and rewires the click listeners. A missing view in the
 * inflated layout ends binding with a NullPointerException naming that view's resource.
 */
package app.billing.quicklinks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.PaymentRecord;
import app.billing.viewmodel.PaymentViewModel;
import app.billing3.ClickDispatcher;
import app.filter.ConfirmClickListener;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiUtilsKt;
import binding.RowBinding;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A delegate class for handling the Scheduled Payments feature in a RecyclerView.
 * This class is responsible for managing the display of the Scheduled Payments information
 * and handling user interactions.
 */
public final class ScheduledPaymentsDelegate extends AdapterDelegate {

    /**
     * Passed unchanged to every bound holder and then to the click listeners; the constructor
     * rejects null.
     */
    public final ScheduledPaymentsCallback callBack;
    /**
     * Neither this nor owner is null-checked by the constructor; a null value is only caught by
     * the Intrinsics checks in the holder's bind, so the failure shows up when a row is bound, not
     * when the delegate is built.
     */
    public final PaymentViewModel viewModel;
    public final androidx.lifecycle.LifecycleOwner owner;
    /**
     * Kotlin lazy, so the module is built once per delegate on the first onCreateViewHolder and
     * then reused; every holder from this delegate shares that module and its binding field.
     */
    public final kotlin.Lazy moduleLazy = kotlin.LazyKt.lazy(ScheduledPaymentsModuleFactory.INSTANCE);

    /**
     * Interface for handling Scheduled Payments callbacks.
     */
    public interface ScheduledPaymentsCallback {
        void onPaymentClick(final PaymentRecord payment);

        void onPaymentCancel(final int position);

        void onScheduledPaymentsClick();

        void onViewAll();
    }

    /**
     * Constructor for ScheduledPaymentsDelegate.
     * @param callBack The callback to handle user interactions.
     * @param viewModel The view model to manage data.
     * @param owner The lifecycle owner.
     */
    public ScheduledPaymentsDelegate(final ScheduledPaymentsCallback callBack, final PaymentViewModel viewModel, final androidx.lifecycle.LifecycleOwner owner) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callBack, "callBack");
        this.callBack = callBack;
        this.viewModel = viewModel;
        this.owner = owner;
    }

    /**
     * Checks if the given item is for the Scheduled Payments view type.
     * @param items The list of items.
     * @param position The position of the item in the list.
     * @return True if the item is for the Scheduled Payments view type, false otherwise.
     */
    @Override
    public boolean isForViewType(Object items, int position) {
        // The adapter passes its whole item list as an Object, so the cast assumes a List; a
        // non-list throws ClassCastException before the null check runs.
        List itemList = (List) items;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemList, "items");
        // Only the runtime type of the entry decides; its contents are not inspected, so a
        // ScheduledPaymentsData holding an empty list still claims this view type. A position
        // outside the list throws from get.
        return itemList.get(position) instanceof ScheduledPaymentsModule.ScheduledPaymentsData;
    }

    /**
     * Creates a new ViewHolder for the Scheduled Payments view type.
     * @param parent The ViewGroup in which the ViewHolder's view will be added.
     * @return A new ScheduledPaymentsHolder for the Scheduled Payments view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        ScheduledPaymentsModule module = (ScheduledPaymentsModule) moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        Objects.requireNonNull(module);
        // attachToRoot is false so the parent only supplies layout parameters; RecyclerView
        // attaches the view itself, and a view already attached here would make RecyclerView throw
        // when adding it.
        View itemView = layoutInflater.inflate(R.layout.scheduled_payments_adapter_delegate, parent, false);
        ScheduledPaymentsModule module2 = (ScheduledPaymentsModule) moduleLazy.getValue();
        // The holder keeps only the shared module; views are looked up again on every bind rather
        // than cached in the holder.
        return new ScheduledPaymentsHolder(itemView, module2);
    }

    /**
     * Binds the data to the ViewHolder.
     * @param items The list of items.
     * @param position The position of the item in the list.
     * @param holder The ViewHolder to bind the data to.
     * @param payloads The payloads for the item.
     */
    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List itemList = (List) items;
        androidx.activity.result.OutlinedHelpers.checkBindParams(itemList, "items", holder, "holder", payloads, "payloads");
        // The cast relies on isForViewType having returned true for this position; payloads are
        // null-checked but otherwise ignored, so partial updates rebind the full card.
        ScheduledPaymentsModule.ScheduledPaymentsData data = (ScheduledPaymentsModule.ScheduledPaymentsData) itemList.get(position);
        ScheduledPaymentsHolder viewHolder = (ScheduledPaymentsHolder) holder;
        viewHolder.bind(data, this.callBack, this.viewModel, this.owner);
    }

    /**
     * The ViewHolder class for the Scheduled Payments view type.
     * This class is responsible for holding the views for each item in the list.
     */
    public static final class ScheduledPaymentsHolder extends DelegateViewHolder {

        public final ScheduledPaymentsModule module;

        /**
         * Constructor for ScheduledPaymentsHolder.
         * @param itemView The view of the item.
         * @param module The module to handle the view.
         */
        public ScheduledPaymentsHolder(View itemView, ScheduledPaymentsModule module) {
            // DelegateViewHolder receives the inflated card as the holder's itemView, which bind
            // later passes to the module.
            super(itemView);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }

        /**
         * Binds the data to the ViewHolder.
         * @param data The Scheduled Payments data.
         * @param callBack The callback to handle user interactions.
         * @param viewModel The view model to manage data.
         * @param owner The lifecycle owner.
         */
        public final void bind(ScheduledPaymentsModule.ScheduledPaymentsData data, final ScheduledPaymentsCallback callBack, final PaymentViewModel viewModel, final androidx.lifecycle.LifecycleOwner owner) {
            // These checks are where a null viewModel or owner from the delegate's constructor
            // finally surfaces.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callBack, "callBack");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "viewModel");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "owner");
            // getAbsoluteAdapterPosition is read at bind time and can be RecyclerView.NO_POSITION
            // (-1) when the holder has no adapter position yet.
            this.module.bind(this.itemView, data, callBack, viewModel, owner, getAbsoluteAdapterPosition());
        }
    }

    /**
     * A Module class for handling the Scheduled Payments view type.
     * This class is responsible for managing the view and data for the Scheduled Payments feature.
     */
    public static final class ScheduledPaymentsModule extends android.support.v4.media.CommonBase {

        /**
         * Overwritten on each bind with the views of the card just bound; because the module is
         * shared, it holds the last bound card's views.
         */
        public RowBinding binding;

        public static final class ScheduledPaymentsData implements ListItem {

            /**
             * Public and non-final; equals and hashCode delegate to this list, so two data objects
             * with element-wise equal ArrayLists compare equal and hash the same.
             */
            public ArrayList<PaymentRecord> scheduledPayments;

            public ScheduledPaymentsData(final ArrayList<PaymentRecord> scheduledPaymentsList) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scheduledPaymentsList, "scheduledPaymentsList");
                this.scheduledPayments = scheduledPaymentsList;
            }


            /**
             * Debug text only; each record is printed through the list's own toString.
             */
            public String toString() {
                StringBuilder builder = new StringBuilder();
                builder.append("ModuleData(scheduledPaymentsList=");
                builder.append(this.scheduledPayments);
                builder.append(')');
                return builder.toString();
            }

            /**
             * The hash follows list contents, so mutating the list after the item is placed in a
             * hashed collection changes its hash.
             */
            public int hashCode() {
                return this.scheduledPayments.hashCode();
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof ScheduledPaymentsData)) {
                    return false;
                } else {
                    ScheduledPaymentsData otherData = (ScheduledPaymentsData) other;
                    // areEqual treats two nulls as equal and otherwise defers to ArrayList.equals,
                    // which compares sizes and then elements in order.
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.scheduledPayments, otherData.scheduledPayments)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }

        /**
         * Binds the data to the view.
         * @param itemView The view of the item.
         * @param data The Scheduled Payments data.
         * @param callBack The callback to handle user interactions.
         * @param viewModel The view model to manage data.
         * @param owner The lifecycle owner.
         * @param adapterPosition The holder's absolute adapter position; not used for binding.
         */
        public final void bind(View itemView, ScheduledPaymentsData data, final ScheduledPaymentsCallback callBack, final PaymentViewModel viewModel, final androidx.lifecycle.LifecycleOwner owner, int adapterPosition) {
            // itemView must be the card inflated in onCreateViewHolder, since the lookups below
            // expect its ids.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemView, "itemView");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callBack, "callBack");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "viewModel");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "owner");
            // Required views are looked up in turn; the first missing one is reported by resource name
            int missingId = R.id.clHeader;
            ConstraintLayout clHeader = (ConstraintLayout) itemView.findViewById(R.id.clHeader);
            if (clHeader != null) {
                missingId = R.id.clPayment1;
                ConstraintLayout clPayment1 = (ConstraintLayout) itemView.findViewById(R.id.clPayment1);
                if (clPayment1 != null) {
                    missingId = R.id.clPayment2;
                    ConstraintLayout clPayment2 = (ConstraintLayout) itemView.findViewById(R.id.clPayment2);
                    if (clPayment2 != null) {
                        missingId = R.id.tvCancel1;
                        SCMTextView tvCancel1 = (SCMTextView) itemView.findViewById(R.id.tvCancel1);
                        if (tvCancel1 != null) {
                            missingId = R.id.tvCancel2;
                            SCMTextView tvCancel2 = (SCMTextView) itemView.findViewById(R.id.tvCancel2);
                            if (tvCancel2 != null) {
                                missingId = R.id.tvHeaderRightIcon;
                                IconTextView tvHeaderRightIcon = (IconTextView) itemView.findViewById(R.id.tvHeaderRightIcon);
                                if (tvHeaderRightIcon != null) {
                                    missingId = R.id.tvPaymentAmount1;
                                    SCMTextView tvPaymentAmount1 = (SCMTextView) itemView.findViewById(R.id.tvPaymentAmount1);
                                    if (tvPaymentAmount1 != null) {
                                        missingId = R.id.tvPaymentAmount2;
                                        SCMTextView tvPaymentAmount2 = (SCMTextView) itemView.findViewById(R.id.tvPaymentAmount2);
                                        if (tvPaymentAmount2 != null) {
                                            missingId = R.id.tvPaymentDate1;
                                            SCMTextView tvPaymentDate1 = (SCMTextView) itemView.findViewById(R.id.tvPaymentDate1);
                                            if (tvPaymentDate1 != null) {
                                                missingId = R.id.tvPaymentDate2;
                                                SCMTextView tvPaymentDate2 = (SCMTextView) itemView.findViewById(R.id.tvPaymentDate2);
                                                if (tvPaymentDate2 != null) {
                                                    missingId = R.id.tvPaymentDetail1;
                                                    SCMTextView tvPaymentDetail1 = (SCMTextView) itemView.findViewById(R.id.tvPaymentDetail1);
                                                    if (tvPaymentDetail1 != null) {
                                                        missingId = R.id.tvPaymentDetail2;
                                                        SCMTextView tvPaymentDetail2 = (SCMTextView) itemView.findViewById(R.id.tvPaymentDetail2);
                                                        if (tvPaymentDetail2 != null) {
                                                            missingId = R.id.tvScheduledPayment;
                                                            SCMTextView tvScheduledPayment = (SCMTextView) itemView.findViewById(R.id.tvScheduledPayment);
                                                            if (tvScheduledPayment != null) {
                                                                missingId = R.id.tvViewAllPayments;
                                                                SCMTextView tvViewAllPayments = (SCMTextView) itemView.findViewById(R.id.tvViewAllPayments);
                                                                if (tvViewAllPayments != null) {
                                                                    // The root is cast to CardView, so the layout's root
                                                                    // element must be a CardView or this throws
                                                                    // ClassCastException; the root plus all fourteen
                                                                    // looked-up views are bundled and reached through
                                                                    // binding below.
                                                                    this.binding = new RowBinding((CardView) itemView, clHeader, clPayment1,
                                                                            clPayment2, tvCancel1, tvCancel2, tvHeaderRightIcon, tvPaymentAmount1,
                                                                            tvPaymentAmount2, tvPaymentDate1, tvPaymentDate2, tvPaymentDetail1,
                                                                            tvPaymentDetail2, tvScheduledPayment, tvViewAllPayments);
                                                                    CommonUtils.HELPER.underlineText(tvViewAllPayments);

                                                                    // Local alias for the null check; the code below
                                                                    // reads data.scheduledPayments again, which is the
                                                                    // same list reference.
                                                                    ArrayList<PaymentRecord> payments = data.scheduledPayments;
                                                                    // A null or empty list hides the first row; since
                                                                    // the second row needs at least two entries, an
                                                                    // empty list leaves both payment rows hidden.
                                                                    if (payments != null && !payments.isEmpty()) {
                                                                        // Due date strings are read with the MM/dd/yyyy
                                                                        // pattern and shown as MMM dd, yyyy, so a numeric
                                                                        // month, day and year become an abbreviated month
                                                                        // name, day, comma and year.
                                                                        tvPaymentDate1.setText(DateUtils.INSTANCE.convertDate(data.scheduledPayments.get(0).getDueDate(), "MM/dd/yyyy", "MMM dd, yyyy", false));
                                                                        StringBuilder builder = new StringBuilder();
                                                                        builder.append("************");
                                                                        String lastDigits;
                                                                        // Masks the account as twelve asterisks plus the
                                                                        // last four characters, e.g. 123456789 shows as
                                                                        // ************6789; a value shorter than four, such
                                                                        // as 42, is appended whole, giving ************42.
                                                                        if (data.scheduledPayments.get(0).getBankAccount().length() >= 4) {
                                                                            lastDigits = data.scheduledPayments.get(0).getBankAccount().substring(data.scheduledPayments.get(0).getBankAccount().length() - 4);
                                                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lastDigits, "this as java.lang.String).substring(startIndex)");
                                                                        } else {
                                                                            lastDigits = data.scheduledPayments.get(0).getBankAccount();
                                                                        }
                                                                        builder.append(lastDigits);
                                                                        tvPaymentDetail1.setText(builder.toString());
                                                                        // The amount text is the configured currency prefix
                                                                        // concatenated with getAmount()'s string form, with
                                                                        // no further number formatting.
                                                                        tvPaymentAmount1.setText(CommonUtils.HELPER.getCurrencyFormat() + data.scheduledPayments.get(0).getAmount());
                                                                        // The row is shown explicitly because a recycled
                                                                        // card may have had it hidden by an earlier bind
                                                                        // with an empty list.
                                                                        UiUtilsKt.show(clPayment1);
                                                                    } else {
                                                                        // Hidden rather than cleared, so stale text from a
                                                                        // previous bind stays in the hidden views.
                                                                        UiUtilsKt.hide(clPayment1);
                                                                    }
                                                                    // The second row needs at least two entries;
                                                                    // anything past index 1 is not shown on this card,
                                                                    // and a one-entry list hides it.
                                                                    if (data.scheduledPayments.size() > 1) {
                                                                        tvPaymentDate2.setText(DateUtils.INSTANCE.convertDate(data.scheduledPayments.get(1).getDueDate(), "MM/dd/yyyy", "MMM dd, yyyy", false));
                                                                        String secondAccount = data.scheduledPayments.get(1).getBankAccount();
                                                                        // Same masking as the first row, written inline: an
                                                                        // account of 1234567890 becomes ************7890.
                                                                        tvPaymentDetail2.setText("************" + (secondAccount.length() >= 4 ? secondAccount.substring(secondAccount.length() - 4) : secondAccount));
                                                                        tvPaymentAmount2.setText(CommonUtils.HELPER.getCurrencyFormat() + data.scheduledPayments.get(1).getAmount());
                                                                        UiUtilsKt.show(clPayment2);
                                                                    } else {
                                                                        // Hiding is needed when a recycled card previously
                                                                        // showed two payments and this item has fewer.
                                                                        UiUtilsKt.hide(clPayment2);
                                                                    }
                                                                    // This list reference is handed to both cancel
                                                                    // listeners, together with the callback and an
                                                                    // integer argument that differs per link.
                                                                    final ArrayList<PaymentRecord> paymentList = data.scheduledPayments;
                                                                    // Listeners are set on the views just stored in
                                                                    // binding, replacing whatever listener a recycled
                                                                    // card carried from its previous bind.
                                                                    this.binding.tvHeaderRightIcon.setOnClickListener(new app.filepicker.ClickDispatcher(callBack, 25));
                                                                    this.binding.tvCancel1.setOnClickListener(new ClickDispatcher(paymentList, callBack, 5));
                                                                    // The second cancel link gets the same list and
                                                                    // callback as the first, differing only in the
                                                                    // integer argument and the listener class.
                                                                    this.binding.tvCancel2.setOnClickListener(new app.util.ClickDispatcher(paymentList, callBack, 7));
                                                                    // The view-all listener receives just the callback
                                                                    // and an integer argument, no payment data.
                                                                    this.binding.tvViewAllPayments.setOnClickListener(new ConfirmClickListener(callBack, 1));
                                                                    // Returning skips the exception below; this point is
                                                                    // reached only when every lookup succeeded.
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
            // Reached only through a null lookup; getResourceName yields the package-qualified
            // name, which is appended to the message.
            String resourceName = itemView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
