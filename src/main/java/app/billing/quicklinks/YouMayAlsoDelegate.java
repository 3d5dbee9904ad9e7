/*
 * Renders the billing quick-links cell in a delegate-based RecyclerView list. isForViewType claims
 * rows that are QuickLinkItem values. onCreateViewHolder inflates the cell and pairs it with the
 * QuickLinksModule from moduleLazy. bindViewHolder points that module at the cell's title and
 * nested list, builds link entries from feature flags, section access and the user's payment type,
 * and installs an adapter that sends those entries to a ModuleAdapter holding the host callback.
 * The lazy yields one module per delegate, so every holder shares it.
 */
package app.billing.quicklinks;

import kotlin.text.StringsKt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model3.AccountInfo;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.ListItem;
import app.ui.delegate.MessageThreadAdapter;
import app.util.CommonUtils;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import features.FeatureFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class YouMayAlsoDelegate extends AdapterDelegate {

    /**
     * Read at bind time and passed to that bind's ModuleAdapter, so a reassigned host affects only
     * later binds.
     */
    public YouMayAlsoCallback host;
    /**
     * Single-argument kotlin lazy is synchronized and caches the first invoke result, giving one
     * QuickLinksModule for the delegate's lifetime.
     */
    public final kotlin.Lazy moduleLazy;

    public YouMayAlsoDelegate(YouMayAlsoCallback host) {
        this.host = host;
        this.moduleLazy = kotlin.LazyKt.lazy(ModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "items");
        // Any other element type returns false; position must be within the list, or get throws.
        return list.get(position) instanceof QuickLinksModule.QuickLinkItem;
    }

    @Override
    public void bindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) items;
        androidx.activity.result.OutlinedHelpers.checkBindParams(list, "items", holder, "holder", payloads, "payloads");
        YouMayAlsoDelegate.ViewHolder delegateHolder = (YouMayAlsoDelegate.ViewHolder) holder;
        YouMayAlsoDelegate.QuickLinksModule.QuickLinkItem data;
        RecyclerView recyclerView;
        TextView titleView;
        RecyclerView linksView;

        data = (YouMayAlsoDelegate.QuickLinksModule.QuickLinkItem) list.get(position);
        YouMayAlsoCallback callback = host;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");

        QuickLinksModule module = delegateHolder.module;
        View itemView = delegateHolder.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // Because the module is shared, its view references are reset from this holder's itemView
        // on each bind, before any of them is read.
        module.itemView = itemView;
        QuickLinksModule quickLinksModule = module;
        quickLinksModule.titleView = (SCMTextView) itemView.findViewById(R.id.tvYouMayAlso);

        // root was just set to itemView; were it null, linksView would stay null and the later
        // null checks would skip the layout manager and adapter.
        View root = module.itemView;
        if (root != null) {
            RecyclerView r = (RecyclerView) root.findViewById(R.id.rcvOptions);
            recyclerView = r;
        } 
        else {
            recyclerView = null;
        }
        quickLinksModule.linksView = recyclerView;

        // A LinearLayoutManager built from a context defaults to vertical orientation, so the
        // links stack one per row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        linksView = module.linksView;
        if (linksView != null) {
            linksView.setLayoutManager(layoutManager);
        }
        titleView = module.titleView;
        if (titleView != null) {
            titleView.setText("Billing quick links");
        }
        // Links are appended in a fixed order, and the first always appears. With every gate open
        // and a payment type starting with "1", the list holds BILLING_BUDGET_MY_BILL,
        // BILLING_QUERIES, LEVEL_PAY and BILLING_PAYMENT_LOCATION; with every gate closed, only
        // the first.
        ArrayList quickLinks = new ArrayList();
        quickLinks.add(new ModuleAdapter.ModuleView.ModuleData("Explore Customer Assistance Program", "BILLING_BUDGET_MY_BILL"));
                 
         // Both the feature flag and the section access must hold; && skips the section check when
         // the flag is off.
         if (FeatureFlags.isEnabled("Billing.BillingQueries")
            && CommonUtils.HELPER.isSectionEnabled("Billing.BillingQueries.Access")) {
                quickLinks.add(new ModuleAdapter.ModuleView.ModuleData("Understand your Acme bill", "BILLING_QUERIES"));
        } 

        
        if (FeatureFlags.isEnabled("Billing.LevelPay") 
            && CommonUtils.HELPER.isSectionEnabled("Billing.LevelPay.Access")){
            AccountInfo accountInfo = CommonUtils.HELPER.getCurrentUser();
            // Budget Billing needs the current user's default payment type to begin with "1",
            // case-sensitively; e.g. "12" qualifies and "21" does not.
            if (StringsKt.startsWith(accountInfo!=null ?accountInfo.getDefaultPaymentType():null, "1", false)){
                ModuleAdapter.ModuleView.ModuleData quickLinkItem =  new ModuleAdapter.ModuleView.ModuleData("Budget Billing", "LEVEL_PAY");
                quickLinks.add(quickLinkItem);
            } 
        }  
        if (FeatureFlags.isEnabled("Billing.MellaVex")
                && CommonUtils.HELPER.isSectionEnabled("Billing.MellaVex.Access")
                ) {
            quickLinks.add(new ModuleAdapter.ModuleView.ModuleData("Payment Locations", "BILLING_PAYMENT_LOCATION"));

        }
        // the option rows are served by a single delegate under view type 6
        ItemTypeRegistry registry = new ItemTypeRegistry();
        // A fresh ModuleAdapter and registry on each bind carry the current host callback into the
        // nested list.
        ModuleAdapter optionsDelegate = new ModuleAdapter(callback);
        registry.register(6, optionsDelegate);
        MessageThreadAdapter quickLinkAdapter = new MessageThreadAdapter(quickLinks, registry);
        linksView = module.linksView;
        if (linksView != null) {
            // Replacing the adapter on every bind makes the links reflect the flags as they stand
            // at bind time.
            linksView.setAdapter(quickLinkAdapter);
        } 
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
       
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // Both getValue calls return the same cached module; the requireNonNull below guards the
        // cast value.
        QuickLinksModule module = (YouMayAlsoDelegate.QuickLinksModule) this.moduleLazy.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(module);
        // attachToRoot is false because RecyclerView attaches item views itself; parent still
        // supplies the layout parameters.
        View view = inflater.inflate(R.layout.you_may_also_cell_item, parent, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…cell_item, parent, false)");
        QuickLinksModule holderModule = (YouMayAlsoDelegate.QuickLinksModule) this.moduleLazy.getValue();
        return new YouMayAlsoDelegate.ViewHolder(view, holderModule);
    }

    public static final class ViewHolder extends DelegateViewHolder {
        public final YouMayAlsoDelegate.QuickLinksModule module;

        public ViewHolder(View view, YouMayAlsoDelegate.QuickLinksModule module) {
            super(view);
            
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    /**
     * Holds the title view, nested links list and root view of the most recently bound cell.
     */
    public static final class QuickLinksModule extends android.support.v4.media.CommonBase {
        public SCMTextView titleView;
        
        public RecyclerView linksView;
        
        public View itemView;

        /**
         * Row value that marks the quick-links cell; equality and hashing use both data and
         * isForComparison.
         */
        public static final class QuickLinkItem implements ListItem {
            public String data;
            
            public final boolean isForComparison;

            // bit 2 of the mask means isForComparison was not given and defaults to true
            public QuickLinkItem(String data, boolean isForComparison,  int i) {
                // Example: new QuickLinkItem("x", false, 2) gets isForComparison true, while mask
                // 0 keeps the passed false.
                this.isForComparison = ((i & 2) != 0) ? true : isForComparison;
                this.data = data;
            }

	        @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof QuickLinkItem)) {
                    return false;
                }
                QuickLinkItem o = (QuickLinkItem) other;
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.data, o.data)) {
                	return false;
                }
                return this.isForComparison == o.isForComparison;
            }

            @Override
            public int hashCode() {
              // data must be non-null here; e.g. data "a" (hash 97) with the flag true gives 97 *
              // 31 + 1 = 3008.
              return (this.data.hashCode() * 31) + (this.isForComparison ? 1 : 0);
            }

            @Override
            public String toString(){
                // Produces e.g. ModuleData(data=x, isForComparision=true).
                StringBuilder input = android.support.v4.media.TextHelpers.newBuilder("ModuleData(data=");
                input.append(this.data);
                input.append(", isForComparision=");
                input.append(this.isForComparison);
                input.append(')');
                return input.toString();
            }
        } 
    }
}
