/*
 * Renders a simple item row showing a title and a description for list entries that wrap an
 * ItemInfo. The delegate claims ItemModuleData positions, inflates rows through an ItemModule
 * created once by a lazy holder and shared by all its ItemViewHolders, and on bind passes the row
 * view, the data and the ItemClickListener to ItemModule.init. init adds a ripple foreground,
 * fills the title, hides the subtitle and makes the whole row clickable.
 */
package app.efficiency.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import app.data.ItemInfo;
import app.billing3.ClickDispatcher;
import app.util.UiUtilsKt;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

import java.util.List;

public final class EfficiencyItemAdapterDelegate extends AdapterDelegate {
    /**
     * Not checked at construction; a null listener only fails later, at the check in
     * onBindViewHolder.
     */
    public final ItemClickListener clickListener;
    /**
     * ItemModuleFactory runs once; every holder from this delegate gets the resulting module.
     */
    public final kotlin.Lazy moduleLazy = kotlin.LazyKt.lazy(ItemModuleFactory.FACTORY);

    public EfficiencyItemAdapterDelegate(ItemClickListener itemClickListener) {
        clickListener = itemClickListener;
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // Unchecked cast; an out-of-range position makes List.get throw.
        List list = (List)items;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list,"items");
        return list.get(position) instanceof ItemModule.ItemModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List)items;
        // Null-checks the bind arguments; payloads are not used afterwards, so each bind redraws
        // the full row.
        androidx.activity.result.OutlinedHelpers.checkBindParams(list,"items",holder,"holder",payloads,"payloads");
        ItemViewHolder viewHolder = (ItemViewHolder)holder;
        // Valid only for positions where isForViewType returned true; any other item type throws
        // ClassCastException.
        ItemModule.ItemModuleData data = (ItemModule.ItemModuleData)list.get(position);
        ItemClickListener itemClickLis = clickListener;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data,"data");
        // This is where a null listener passed to the constructor surfaces.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemClickLis,"itemClickListener");
        ItemModule module = viewHolder.adapterModule;
        View _itemView = viewHolder.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(_itemView,"itemView");
        // Rebinds the shared module's fields to this row before setting its text and click
        // handler.
        module.init(_itemView,data,itemClickLis);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // This and the getValue call below yield one instance.
        ItemModule module = (ItemModule) moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        View view = module.createView(layoutInflater, parent);
        return new ItemViewHolder(view, (ItemModule) moduleLazy.getValue());
    }

    public static final class ItemModule extends android.support.v4.media.CommonBase {
        public View rootView;
        public TextView titleView,subTitleView;

        public ItemModule() {
        }

        public static final class ItemModuleData implements ListItem {
            public ItemInfo data;

            public ItemModuleData(ItemInfo data) {
                // A null ItemInfo is rejected here; hashCode dereferences data without a null
                // check.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
                this.data = data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof ItemModuleData)) return false;
                ItemModuleData otherData = (ItemModuleData) other;
                // Two wrappers are equal exactly when their ItemInfo values are equal, which keeps
                // equals consistent with hashCode.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.data, otherData.data)) return false;
                return true;
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder builder = android.support.v4.media.TextHelpers.newBuilder("ModuleData(data=");
                builder.append(this.data);
                builder.append(')');
                return builder.toString();
            }
        }

        
        public View createView(LayoutInflater layoutInflater, ViewGroup container) {
            // attachToRoot is false; RecyclerView adds the inflated row itself.
            return layoutInflater.inflate(R.layout.efficiency_item_cell, container, false);
        }

        
        public void init(View itemView, ItemModuleData data, ItemClickListener itemClickLis) {
            rootView = itemView;
            // Views are looked up again on every bind; missing ones are null and their step is
            // skipped.
            titleView = itemView.findViewById(R.id.lblTitle);
            subTitleView = itemView.findViewById(R.id.tvSubTitle);
            TextView moreIc = itemView.findViewById(R.id.icMore);
            // The ripple foreground is applied again on every bind of the row.
            UiUtilsKt.setRippleForeground(itemView);
            ItemInfo item = data.data;

            if (titleView != null) {
                titleView.setText(item.title);
            }

            if (subTitleView != null) {
                // The subtitle is hidden on every bind; its text is still filled below, so showing
                // the description later needs only a visibility change.
                subTitleView.setVisibility(View.GONE);
            }
            if (subTitleView != null) {
                subTitleView.setText(item.description);
            }

            if (rootView != null) {
                // The whole row is the click target; the handler is rebuilt each bind, so a
                // recycled row carries its current ItemInfo.
                rootView.setOnClickListener(new ClickDispatcher(itemClickLis, item, 9));
            }

        }
    }

    public static final class ItemViewHolder extends DelegateViewHolder {
        /**
         * Shared with every other ItemViewHolder created by the same delegate.
         */
        public final ItemModule adapterModule;

        public ItemViewHolder(View itemView, ItemModule module) {
            super(itemView);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
            adapterModule = module;
        }
    }

    public interface ItemClickListener {
        void onItemClick(ItemInfo data);
    }
}
