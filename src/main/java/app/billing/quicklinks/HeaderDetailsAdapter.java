/*
 * Adapter delegate for header rows in a RecyclerView list. It claims any position whose item is a
 * HeaderDetailsData, inflates the header details cell, and wraps that view in a holder that
 * carries the module. The module comes from a lazy provider, so a single HeaderDetailsModule is
 * built on first use and reused by every holder this adapter creates. Binding only performs casts
 * and null checks, so no view contents change from row to row.
 */
package app.billing.quicklinks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ResultChecks;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import java.util.List;
import java.util.Objects;

import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import app.ui.delegate.AdapterDelegateModule;
import android.support.v4.media.CommonUtils;
import registration.adapter.SetterCheckKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class HeaderDetailsAdapter extends AdapterDelegate {

    /**
     * Built on the first getValue call and returned by every later call, so both reads in
     * onCreateViewHolder yield the same module.
     */
    public final Lazy moduleProvider = LazyKt.lazy(HeaderDetailsModuleFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object itemsObject, int position) {
        // The item list arrives untyped, so a non-List value fails this cast. A position outside
        // the list throws from get.
        List items = (List) itemsObject;
        Intrinsics.checkNotNullParameter(items, "items");
        return items.get(position) instanceof HeaderDetailsModule.HeaderDetailsData;
    }

    @Override
    public void onBindViewHolder(Object itemsObject, int position, RecyclerView.ViewHolder holder, List payloads) {
        List items = (List) itemsObject;
        ResultChecks.checkArgs(items, "items", holder, "holder", payloads, "payloads");

        // The holder must be one made by onCreateViewHolder here, or this cast throws
        // ClassCastException. The item cast relies on isForViewType having accepted this position.
        HeaderDetailsViewHolder viewHolder = (HeaderDetailsViewHolder) holder;
        HeaderDetailsModule.HeaderDetailsData item = (HeaderDetailsModule.HeaderDetailsData) items.get(position);
        Intrinsics.checkNotNullParameter(item, "data");

        HeaderDetailsModule module = viewHolder.module;
        View view = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // The header row has nothing to bind.
        Objects.requireNonNull(module);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        HeaderDetailsModule module = (HeaderDetailsModule) moduleProvider.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");

        Objects.requireNonNull(module);
        // attachToRoot is false so that RecyclerView can add the row itself. The parent is still
        // passed so that the layout's own layout parameters are applied.
        View view = inflater.inflate(R.layout.cell_ebill_header_details, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026r_details, parent, false)");
        return new HeaderDetailsViewHolder(view, (HeaderDetailsModule) moduleProvider.getValue());
    }

    public final static class HeaderDetailsModule extends AdapterDelegateModule {

        /**
         * Row model holding a single string. Two instances are equal when their values are equal,
         * including when both are null, but hashCode needs a non-null value because it calls
         * value.hashCode() directly.
         */
        public final static class HeaderDetailsData implements ListItem {
            public final String value;

            public HeaderDetailsData(String value) {
                this.value = value;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof HeaderDetailsData)) return false;
                return Intrinsics.areEqual(value, ((HeaderDetailsData) other).value);
            }

            @Override
            public int hashCode() {
                return value.hashCode();
            }

            @Override
            public String toString() {
                return SetterCheckKt.appendChar(CommonUtils.newStringBuilder("ModuleData(value="), value, ')');
            }
        }
    }

    public final static class HeaderDetailsViewHolder extends DelegateViewHolder {
        public final HeaderDetailsModule module;

        public HeaderDetailsViewHolder(View itemView, HeaderDetailsModule module) {
            super(itemView);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }
}
