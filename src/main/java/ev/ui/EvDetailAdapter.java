/*
 * Shows charging-station connector rows in a RecyclerView through the delegate adapter:
 * isForViewType claims list entries that are ChargingStationItem and records the list size,
 * onCreateViewHolder inflates the row layout, and onBindViewHolder fills the row in. The bind step
 * uses that recorded size to hide the divider of the last row, so isForViewType must have seen the
 * same list before a row is bound. The module that holds the row's views comes from a lazy value
 * created once. Every holder made by one adapter therefore shares a single module, and each bind
 * looks up its views again before writing to them.
 */
package ev.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ChargingStationUpdateInfo;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

import app.util.UiUtilsKt;

import com.pelnelio.ugi.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.Objects;

public final class EvDetailAdapter extends AdapterDelegate {


    /**
     * Size of the list last passed to isForViewType, kept so that onBindViewHolder can compare a
     * position with itemCount - 1. It stays 0 until isForViewType first runs.
     */
    public int itemCount;
    /**
     * Used only to load connector drawables; when it is null, the connector background is set to
     * null instead.
     */
    public final Context context;
    /**
     * Lazy holder whose initializer is EvDetailModuleFactory: the first getValue creates the
     * module, and every later call returns that same instance.
     */
    public final Lazy moduleProvider = LazyKt.lazy(EvDetailModuleFactory.INSTANCE);


    public EvDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(@NonNull Object items, int position) {
        List itemList = (List) items;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemList, "items");
        itemCount = itemList.size();
        // Plain class check on the entry at position; an index outside the list throws from get
        // instead of returning false.
        return itemList.get(position) instanceof EvDetailAdapter.EvDetailModule.ChargingStationItem;
    }

    @Override
    public void onBindViewHolder(
        @NonNull Object items,
        int position,
        @NonNull RecyclerView.ViewHolder holder,
        @NonNull List payloads) {

        List itemList = (List) items;
        androidx.activity.result.OutlinedHelpers.checkBindParams(itemList, "items", holder, "holder", payloads, "payloads");
        // The cast assumes the holder was made by this adapter's onCreateViewHolder.
        EvDetailAdapter.EvDetailViewHolder vh = (EvDetailAdapter.EvDetailViewHolder) holder;
        Context context = this.context;
        int itemCount = this.itemCount;
        EvDetailAdapter.EvDetailModule.ChargingStationItem data = (EvDetailAdapter.EvDetailModule.ChargingStationItem) itemList.get(position);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        EvDetailAdapter.EvDetailModule module = vh.module;
        View itemView = vh.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // The module is shared by all holders, so its view fields are reassigned from this row's
        // itemView on every bind, before any of them is read.
        module.connectorImage = (ImageView) itemView.findViewById(R.id.imgConnector);
        module.powerText = (TextView) itemView.findViewById(R.id.tvPower);
        module.phaseText = (TextView) itemView.findViewById(R.id.tvPhase);
        module.divider = itemView.findViewById(R.id.lineDivider);
        module.availableCountText = (TextView) itemView.findViewById(R.id.tvAvailableCount);
        module.priceText = (TextView) itemView.findViewById(R.id.tvPrice);
        // The last row has no divider below it
        if (position == itemCount - 1) {
            // Example: with 4 items itemCount - 1 is 3, so only the row at position 3 hides its
            // divider.
            View divider = module.divider;
            if (divider != null) {
                UiUtilsKt.hide(divider);
            }
        } else {
            // Other rows show the divider explicitly, because a recycled row may still have it
            // hidden from an earlier last-row bind.
            View divider = module.divider;
            if (divider != null) {
                UiUtilsKt.show(divider);
            }
        }

        ImageView connectorImage = module.connectorImage;
        if (connectorImage != null) {
            // The station label picks the connector drawable through a case-insensitive match, so
            // "ccs" and "CCS" give the same image. Any label other than these four falls back to
            // the flash drawable.
            if (StringsKt.equals(data.station.label, "J1772", true)) {
                connectorImage.setBackground(context != null ? context.getDrawable(R.drawable.type_1) : null);
            } else if (StringsKt.equals(data.station.label, "CHAdeMO", true)) {
                connectorImage.setBackground(context != null ? context.getDrawable(R.drawable.chademo) : null);
            } else if (StringsKt.equals(data.station.label, "CCS", true)) {
                connectorImage.setBackground(context != null ? context.getDrawable(R.drawable.ccs_type1) : null);
            } else if (StringsKt.equals(data.station.label, "TESLA", true)) {
                connectorImage.setBackground(context != null ? context.getDrawable(R.drawable.tesla) : null);
            } else {
                connectorImage.setBackground(context != null ? context.getDrawable(R.drawable.flash) : null);
            }

        }

        TextView powerText = module.powerText;
        if (powerText != null) {
            // The same label that chose the connector image is also written into the power text.
            powerText.setText(data.station.label);
        }
        TextView phaseText = module.phaseText;
        if (phaseText != null) {
            phaseText.setText(data.station.unit);
        }
        TextView availableCountText = module.availableCountText;
        if (availableCountText != null) {
            availableCountText.setText(data.station.value);
        }

        TextView priceText = module.priceText;
        if (priceText != null) {
            // The price is read from the station object nested inside the update info, so that
            // nested object must be non-null when a row is bound.
            priceText.setText(data.station.station.getPrice());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // The module is fetched here and again below; both calls return the one lazily created
        // instance.
        EvDetailAdapter.EvDetailModule module = (EvDetailAdapter.EvDetailModule) this.moduleProvider.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");

        Objects.requireNonNull(module);


        // Inflated with attachToRoot false so that the RecyclerView adds the row itself. The
        // parent is still passed, so the layout params are resolved against it.
        View view = layoutInflater.inflate(R.layout.ev_detail_pager_fragment, parent, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…_fragment, parent, false)");


        EvDetailAdapter.EvDetailModule evDetailModule = (EvDetailAdapter.EvDetailModule) this.moduleProvider.getValue();


        return new EvDetailAdapter.EvDetailViewHolder(view, evDetailModule);
    }


    public static final class EvDetailViewHolder extends DelegateViewHolder {

        public final EvDetailAdapter.EvDetailModule module;

        /**
         * Stores the module it is given; in this adapter that is the shared lazy instance.
         */
        public EvDetailViewHolder(@NonNull View itemView, @NonNull EvDetailAdapter.EvDetailModule module) {
            super(itemView);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    /**
     * Holds the view references of the row that was bound most recently. The fields start null and
     * are filled by onBindViewHolder.
     */
    public static final class EvDetailModule extends android.support.v4.media.CommonBase {

        public ImageView connectorImage;
        public TextView powerText;
        public TextView phaseText;
        public View divider;

        public TextView availableCountText;
        public TextView priceText;


        /**
         * List entry wrapping one station update. Equality and the hash code depend only on the
         * wrapped station, so two wrappers of equal stations compare equal.
         */
        public static final class ChargingStationItem implements ListItem {
            public final ChargingStationUpdateInfo station;

            public ChargingStationItem(ChargingStationUpdateInfo chargingStation) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chargingStation, "chargingStation");
                this.station = chargingStation;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                } else if (!(obj instanceof EvDetailAdapter.EvDetailModule.ChargingStationItem)) {
                    return false;
                } else {
                    EvDetailAdapter.EvDetailModule.ChargingStationItem other = (EvDetailAdapter.EvDetailModule.ChargingStationItem) obj;
                    return kotlin.jvm.internal.Intrinsics.areEqual(this.station, other.station);
                }
            }

            public int hashCode() {
                return this.station.hashCode();
            }

            public String toString() {
                return "ModuleData(chargingStation=" + this.station + ')';
            }
        }

    }


}
