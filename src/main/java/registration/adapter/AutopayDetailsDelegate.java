/*
 * Renders the autopay details row for a delegate-based RecyclerView adapter. isForViewType claims
 * positions that hold a ModuleData. onCreateViewHolder inflates cell_autopay_details and gives
 * each holder the one module built by the lazy field through AutopayDetailsModuleFactory.
 * onBindViewHolder clears the row's title description text. ModuleData has no state, so every
 * instance equals every other.
 */
package registration.adapter;

import app.ui.delegate.AdapterDelegateModule;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

import com.pelnelio.ugi.R;

import kotlin.LazyKt;

import kotlin.Lazy;

import java.util.List;

public final class AutopayDetailsDelegate extends AdapterDelegate {
    /**
     * AutopayDetailsModuleFactory creates this on the first getValue, and Kotlin's lazy returns
     * that same instance after that, so all view holders from this delegate share one module.
     */
    public final Lazy module$delegate;

    @Override
    public boolean isForViewType(Object items, int position) {
        // items is cast to List, so a non-List or an out-of-range position throws instead of
        // returning false.
        return ((List) items).get(position) instanceof AutopayDetailsModule.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        AutopayDetailsViewHolder viewHolder = (AutopayDetailsViewHolder) holder;
        AutopayDetailsModule.ModuleData data = (AutopayDetailsModule.ModuleData) ((List) items).get(position);
        View itemView = viewHolder.itemView;
        TextView titleDescView = (TextView) itemView.findViewById(R.id.tvTitleDesc);
        // findViewById gives null when the layout has no such view, hence the guard. When the view
        // is found, its text is cleared on every bind, so a recycled row shows none.
        if (titleDescView != null) {
            titleDescView.setText((CharSequence) null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        AutopayDetailsModule module = (AutopayDetailsModule) this.module$delegate.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.cell_autopay_details, parent, false);
        return new AutopayDetailsViewHolder(view, module);
    }

    public AutopayDetailsDelegate() {
        super();
        this.module$delegate = LazyKt.lazy(AutopayDetailsModuleFactory.INSTANCE);
    }

    public static final class AutopayDetailsModule extends AdapterDelegateModule {

        public static final class ModuleData implements ListItem {

            @Override
            public boolean equals(Object other) {
                // Any two ModuleData instances compare equal, which matches the constant hash code
                // of 0; for example, new ModuleData().equals(new ModuleData()) is true.
                if (this != other) {
                    if (!(other instanceof AutopayDetailsDelegate.AutopayDetailsModule.ModuleData)) {
                        return false;
                    }
                }

                return true;
            }

            @Override
            public String toString() {
                return "ModuleData(value=null)";
            }

            @Override
            public int hashCode() {
                return 0;
            }
        }
    }

    public static final class AutopayDetailsViewHolder extends DelegateViewHolder {
        /**
         * This is the delegate's shared lazy instance, not one module per holder.
         */
        public final AutopayDetailsModule module;

        public AutopayDetailsViewHolder(View itemView, AutopayDetailsModule module) {
            super(itemView);
            this.module = module;
        }
    }
}
