package app.billing.quicklinks;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.billing2.BillingUtils;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import java.util.List;
import java.util.Objects;

/**
 * A delegate class for handling the Direct Debit feature in a RecyclerView.
 * This class is responsible for managing the display of the Direct Debit information and handling user interactions.
 */
public final class DirectDebitDelegate extends AdapterDelegate {

    /**
     * Passed unchanged through every bind to the click listener, which hands it to onAction.
     */
    public final boolean notifyOnClick;
    public final DirectDebitCallback callBack;
    /**
     * One module instance per delegate, created by the factory on first getValue and shared by
     * every holder this delegate creates.
     */
    public final kotlin.Lazy moduleLazy = kotlin.LazyKt.lazy(DirectDebitModuleFactory.INSTANCE);

    /**
     * Interface for handling Direct Debit callbacks.
     */
    public interface DirectDebitCallback {

        /**
         * Called when the e-bill text is clicked.
         */
        void onAction(boolean notifyOnClick);
    }

    /**
     * Constructor for DirectDebitDelegate.
     *
     * @param callBack The callback to handle user interactions.
     */
    public DirectDebitDelegate(boolean notifyOnClick, DirectDebitCallback callBack) {
        // A null callback fails here at construction rather than later at bind or click time.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callBack, "callBack");
        this.notifyOnClick = notifyOnClick;
        this.callBack = callBack;
    }

    /**
     * Checks if the given item is for the Direct Debit view type.
     *
     * @param items The list of items.
     * @param position The position of the item in the list.
     * @return True if the item is for the Direct Debit view type, false otherwise.
     */
    @Override
    public boolean isForViewType(Object items, int position) {
        List itemList = (List) items;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemList, "items");
        // Only DirectDebitData items claim this view type; the payload string itself is never read
        // when binding.
        return itemList.get(position) instanceof DirectDebitModule.DirectDebitData;
    }

    /**
     * Creates a new ViewHolder for the Direct Debit view type.
     *
     * @param parent The ViewGroup in which the ViewHolder's view will be added.
     * @return A new DirectDebitHolder for the Direct Debit view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // Forces the lazy module into existence before inflating; the null check below guards this
        // value.
        DirectDebitModule module = (DirectDebitModule) this.moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        Objects.requireNonNull(module);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = layoutInflater.inflate(R.layout.adapter_prelogion_direct_debit, parent, false);
        DirectDebitModule module2 = (DirectDebitModule) this.moduleLazy.getValue();
        return new DirectDebitHolder(itemView, module2);
    }

    /**
     * Binds the data to the ViewHolder.
     *
     * @param items The list of items.
     * @param position The position of the item in the list.
     * @param holder The ViewHolder to bind the data to.
     * @param payloads The payloads for the item.
     */
    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        androidx.activity.result.OutlinedHelpers.checkBindParams((List) items, "items", holder, "holder", payloads, "payloads");
        DirectDebitHolder viewHolder = (DirectDebitHolder) holder;
        // The item at position is not read: every Direct Debit row binds identically from the
        // delegate's own flag and callback.
        viewHolder.bind(this.notifyOnClick, this.callBack);
    }

    /**
     * The ViewHolder class for the Direct Debit view type.
     * This class is responsible for holding the views for each item in the list.
     */
    public static final class DirectDebitHolder extends DelegateViewHolder {

        public final DirectDebitModule module;

        /**
         * Constructor for DirectDebitHolder.
         * @param itemView The view of the item.
         * @param module The module to handle the view.
         */
        public DirectDebitHolder(View itemView, DirectDebitModule module) {
            super(itemView);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }

        /**
         * Binds the data to the ViewHolder.
         * @param callBack The callback to handle user interactions.
         */
        public final void bind(boolean notifyOnClick, DirectDebitCallback callBack) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callBack, "callBack");
            this.module.bind(this.itemView, notifyOnClick, callBack);
        }
    }

    /**
     * A Module class for handling the Direct Debit view type.
     * This class is responsible for managing the view and data for the Direct Debit feature.
     */
    public static final class DirectDebitModule extends android.support.v4.media.CommonBase {

        /**
         * List item whose equality and hash code depend only on value; two items with the same
         * value are equal.
         */
        public static final class DirectDebitData implements ListItem {

            public final String value;

            public DirectDebitData(String value) {
                this.value = value;
            }

            public String toString() {
                StringBuilder builder = new StringBuilder();
                builder.append("ModuleData(value=");
                builder.append(this.value);
                builder.append(')');
                return builder.toString();
            }

            public int hashCode() {
                // Calling hashCode on a null value throws a NullPointerException, because the
                // constructor does not check value.
                return this.value.hashCode();
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof DirectDebitData)) {
                    return false;
                } else {
                    DirectDebitData otherData = (DirectDebitData) other;
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.value, otherData.value)) {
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
         * @param callBack The callback to handle user interactions.
         */
        public final void bind(View itemView, boolean notifyOnClick, DirectDebitCallback callBack) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemView, "itemView");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callBack, "callBack");
            // Required views are looked up in turn; the first missing one is reported by resource name
            int missingId = R.id.tv_disclaimer;
            // The disclaimer view is only checked for presence and never touched.
            if ((SCMTextView) itemView.findViewById(R.id.tv_disclaimer) != null) {
                missingId = R.id.tv_ebill;
                SCMTextView tvEbill = (SCMTextView) itemView.findViewById(R.id.tv_ebill);
                if (tvEbill != null) {
                    // The cast requires the layout root to be a LinearLayout; any other root type
                    // throws ClassCastException.
                    LinearLayout root = (LinearLayout) itemView;
                    // The underline is applied to a copy of the current text, and the copy then
                    // replaces the shown text.
                    SpannableString textEbill = new SpannableString(tvEbill.getText().toString());
                    UnderlineSpan underlineSpan = new UnderlineSpan();
                    BillingUtils.underlineSCMText(tvEbill, textEbill, underlineSpan, 0, 0);
                    tvEbill.setText(textEbill);
                    // A new listener on each bind replaces the old one, so a recycled row does not
                    // keep a stale callback.
                    tvEbill.setOnClickListener(new DirectDebitClickListener(callBack, notifyOnClick));
                    return;
                }
            }
            // Reached only when a required view is missing, so the error names the exact resource
            // that could not be found.
            String resourceName = itemView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

}
