/*
 * Delegate for the connector rows inside a station row's nested list. isForViewType claims
 * ConnectorItem entries, onCreateViewHolder inflates charging_station_item_connector_cell, and
 * onBindViewHolder writes the connector's label, its value and its station's price. As in
 * ChargingStationAdapter, moduleLazy hands one ConnectorCell to every holder of this adapter, so
 * bind looks up the three text views again before writing to them. A null data or a null station
 * leaves the affected text set to null.
 */
package ev.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ChargingStationUpdateInfo;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import app.util.UiUtilsKt;
import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated;
import com.pelnelio.ugi.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.List;

public final class ConnectorAdapter extends AdapterDelegate {
    public final Context context;
    /**
     * Creates the ConnectorCell once through ConnectorCellFactory; later calls return the same
     * cell.
     */
    public final Lazy moduleLazy;

    public static final class ConnectorCell extends android.support.v4.media.CommonBase {
        public TextView countText;
        public TextView priceText;
        public TextView typeText;

        /**
         * Entry wrapping one ChargingStationUpdateInfo. Equality follows the data, and a null data
         * hashes to 0 instead of throwing.
         */
        public static final class ConnectorItem implements ListItem {
            public ChargingStationUpdateInfo data;

            public ConnectorItem(ChargingStationUpdateInfo data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (!(obj instanceof ConnectorItem)) {
                        return false;
                    }
                    ConnectorItem connectorItem = (ConnectorItem) obj;
                    if (!Intrinsics.areEqual(this.data, connectorItem.data)) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public int hashCode() {
                ChargingStationUpdateInfo info = this.data;
                if (info == null) {
                    return 0;
                }
                return info.hashCode();
            }

            @Override
            public String toString() {
                return android.support.v4.media.TextHelpers.newBuilder("ModuleData(data=").append(this.data).append(')').toString();
            }
        }
    }

    public ConnectorAdapter(Context context) {
        this.context = context;
        this.moduleLazy = LazyKt.lazy(ConnectorCellFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        // Claims only ConnectorItem entries, the type ChargingStationAdapter puts into every
        // nested list.
        return list.get(position) instanceof ConnectorCell.ConnectorItem;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) items;
        ConnectorViewHolder connectorViewHolder = (ConnectorViewHolder) holder;
        ConnectorCell.ConnectorItem connectorItem = (ConnectorCell.ConnectorItem) list.get(position);
        ConnectorCell module = connectorViewHolder.module;
        View itemView = connectorViewHolder.itemView;
        UiUtilsKt.setRippleForeground(itemView);
        // Looked up on every bind because the cell is shared; otherwise the fields would keep the
        // views of the last bound row.
        module.typeText = (TextView) itemView.findViewById(R.id.tvConnectorType);
        module.countText = (TextView) itemView.findViewById(R.id.tvAvailableCount);
        module.priceText = (TextView) itemView.findViewById(R.id.tvPrice);
        TextView typeText = module.typeText;
        String price = null;
        if (typeText != null) {
            ChargingStationUpdateInfo info = connectorItem.data;
            typeText.setText(info != null ? info.label : null);
        }
        TextView countText = module.countText;
        if (countText != null) {
            ChargingStationUpdateInfo info = connectorItem.data;
            countText.setText(info != null ? info.value : null);
        }
        // price stays null unless both the info and its station exist, and in that case setText
        // receives null.
        TextView priceText = module.priceText;
        if (priceText != null) {
            ChargingStationUpdateInfo info = connectorItem.data;
            if (info != null) {
                ChargingStationUpdated station = info.station;
                if (station != null) {
                    price = station.getPrice();
                }
            }
            priceText.setText(price);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // The row is not attached here; the RecyclerView adds it.
        View inflate = from.inflate(R.layout.charging_station_item_connector_cell, parent, false);
        Object value2 = this.moduleLazy.getValue();
        return new ConnectorViewHolder(inflate, (ConnectorCell) value2);
    }

    /**
     * Holder that pairs the inflated connector row with the shared ConnectorCell.
     */
    public static final class ConnectorViewHolder extends DelegateViewHolder {
        public final ConnectorCell module;

        public ConnectorViewHolder(View view, ConnectorCell module) {
            super(view);
            this.module = module;
        }
    }
}
