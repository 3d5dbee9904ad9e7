/*
 * Delegate for list rows that show one EV charging station. isForViewType claims StationItem
 * entries, onCreateViewHolder inflates charging_station_item_cell, and onBindViewHolder fills in
 * the icon, distance, name and a nested connector list. Each bind drives that nested list with a
 * fresh ConnectorAdapter registered in a new ItemTypeRegistry. Every holder created by one adapter
 * shares the single StationModule held by moduleLazy, so its view fields point at the views of the
 * row bound most recently.
 */
package ev.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing3.ClickDispatcher;
import app.model.ChargingStationUpdateInfo;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.ListItem;
import app.ui.delegate.MessageThreadAdapter;
import app.util.CompactNumberFormatter;
import app.util.UiUtilsKt;
import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated;
import com.pelnelio.ugi.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class ChargingStationAdapter extends AdapterDelegate {
    /**
     * The StationClickListener given to the constructor; bind hands it to each row's
     * ClickDispatcher.
     */
    public final StationClickListener connectorAdapter;
    public final Context context;
    /**
     * Creates the StationModule on first use through StationModuleFactory and returns that same
     * instance afterwards, so every view holder built here holds one shared module.
     */
    public final Lazy moduleLazy;

    public interface StationClickListener {
        void onStationClick(ChargingStationUpdated chargingStationUpdated);
    }

    /**
     * Holds view references for a station row. Because one instance is shared, bind rewrites every
     * field from the current itemView before reading it.
     */
    public static final class StationModule extends android.support.v4.media.CommonBase {
        public LinearLayout connectorContainer;
        public RecyclerView connectorList;
        public ImageView chargerIcon;
        public TextView nameText;
        public TextView distanceText;

        /**
         * List entry wrapping one ChargingStationUpdated. Equality and hashCode follow the wrapped
         * data, so two items with equal data count as the same entry.
         */
        public static final class StationItem implements ListItem {
            public ChargingStationUpdated data;

            public StationItem(ChargingStationUpdated data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (!(obj instanceof StationItem)) {
                        return false;
                    }
                    StationItem stationItem = (StationItem) obj;
                    if (!Intrinsics.areEqual(this.data, stationItem.data)) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                return android.support.v4.media.TextHelpers.newBuilder("ModuleData(data=").append(this.data).append(')').toString();
            }
        }
    }

    public ChargingStationAdapter(Context context, StationClickListener connectorAdapter) {
        this.context = context;
        this.connectorAdapter = connectorAdapter;
        this.moduleLazy = LazyKt.lazy(StationModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        // Claims the position only when its entry is a StationItem, which leaves other entries to
        // other delegates.
        return list.get(position) instanceof StationModule.StationItem;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) items;
        StationViewHolder stationViewHolder = (StationViewHolder) holder;
        Context context = this.context;
        StationModule.StationItem stationItem = (StationModule.StationItem) list.get(position);
        StationClickListener clickListener = this.connectorAdapter;
        StationModule module = stationViewHolder.module;
        View itemView = stationViewHolder.itemView;
        // Views are looked up on every bind rather than once at creation because the module is
        // shared; without this, the fields could still hold another row's views.
        module.chargerIcon = (ImageView) itemView.findViewById(R.id.imgCharging);
        module.nameText = (TextView) itemView.findViewById(R.id.tvName);
        TextView slotsText = (TextView) itemView.findViewById(R.id.tvSlotsCount);
        module.distanceText = (TextView) itemView.findViewById(R.id.tvDistance);
        TextView priceText = (TextView) itemView.findViewById(R.id.tvPrice);
        module.connectorList = (RecyclerView) itemView.findViewById(R.id.rcvConnectorType);
        module.connectorContainer = (LinearLayout) itemView.findViewById(R.id.connector_ll);
        UiUtilsKt.setRippleForeground(itemView);
        RecyclerView connectorList = module.connectorList;
        if (connectorList != null) {
            connectorList.setHasFixedSize(true);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), 1, false);
        RecyclerView connectorList2 = module.connectorList;
        if (connectorList2 != null) {
            connectorList2.setLayoutManager(layoutManager);
        }
        RecyclerView connectorList3 = module.connectorList;
        if (connectorList3 != null) {
            android.support.v4.media.DataHelpers.setDefaultItemAnimator(connectorList3);
        }
        ImageView chargerIcon = module.chargerIcon;
        if (chargerIcon != null) {
            ChargingStationUpdated iconStation = stationItem.data;
            // Status "g" selects ev_charger, "r" selects evcharger2, and any other value, null
            // included, selects ev_charger1.
            chargerIcon.setImageResource(Intrinsics.areEqual(iconStation.getStatus(), "g") ? R.drawable.ev_charger
                    : Intrinsics.areEqual(iconStation.getStatus(), "r") ? R.drawable.evcharger2 : R.drawable.ev_charger1);
        }
        Number distance = stationItem.data.getDistance();
        String distanceValue;
        // The formatter is called only for a non-null distance, with 2 as its second argument.
        if (distance != null) {
            double doubleValue = distance.doubleValue();
            distanceValue = CompactNumberFormatter.formatter.formatCompact(doubleValue, 2);
        } else {
            distanceValue = null;
        }
        TextView distanceText = module.distanceText;
        if (distanceText != null) {
            distanceText.setText(" " + distanceValue + " Miles");
        }
        // Connector rows are built in a fixed order: J1772 Level 1 and Level 2, CHAdeMO, CCS, then
        // TESLA DC fast, Level 1 and Level 2. A row needs its type to appear in connectorTypes as
        // a case-insensitive substring, and its count must be non-null and non-empty. Example:
        // connectorTypes "ccs, j1772" with level1Count null, level2Count "4" and dcFastCount "2"
        // gives J1772 Level 2 with "4", then CCS DC fast charger with "2".
        ArrayList listItems = new ArrayList<>();
        ChargingStationUpdated station = stationItem.data;
        ArrayList<ChargingStationUpdateInfo> connectors = new ArrayList<>();
        String types = station.getConnectorTypes();
        if (types != null && StringsKt.contains(types, "J1772", true)) {
            String count = station.getLevel1Count();
            if (count != null && count.length() != 0) {
                connectors.add(new ChargingStationUpdateInfo(station, "J1772", station.getLevel1Count(), "Level 1"));
            }
        }
        types = station.getConnectorTypes();
        if (types != null && StringsKt.contains(types, "J1772", true)) {
            String count = station.getLevel2Count();
            if (count != null && count.length() != 0) {
                connectors.add(new ChargingStationUpdateInfo(station, "J1772", station.getLevel2Count(), "Level 2"));
            }
        }
        types = station.getConnectorTypes();
        // The CHAdeMO, CCS and TESLA DC rows all read the same dcFastCount, so a station listing
        // several of these types repeats that count on each of their rows.
        if (types != null && StringsKt.contains(types, "CHAdeMO", true)) {
            String count = station.getDcFastCount();
            if (count != null && count.length() != 0) {
                connectors.add(new ChargingStationUpdateInfo(station, "CHAdeMO", station.getDcFastCount(), "DC fast charger "));
            }
        }
        types = station.getConnectorTypes();
        if (types != null && StringsKt.contains(types, "CCS", true)) {
            String count = station.getDcFastCount();
            if (count != null && count.length() != 0) {
                connectors.add(new ChargingStationUpdateInfo(station, "CCS", station.getDcFastCount(), "DC fast charger "));
            }
        }
        types = station.getConnectorTypes();
        if (types != null && StringsKt.contains(types, "TESLA", true)) {
            String count = station.getDcFastCount();
            if (count != null && count.length() != 0) {
                connectors.add(new ChargingStationUpdateInfo(station, "TESLA", station.getDcFastCount(), "DC fast charger "));
            }
        }
        types = station.getConnectorTypes();
        if (types != null && StringsKt.contains(types, "TESLA", true)) {
            String count = station.getLevel1Count();
            if (count != null && count.length() != 0) {
                connectors.add(new ChargingStationUpdateInfo(station, "TESLA", station.getLevel1Count(), "Level 1"));
            }
        }
        types = station.getConnectorTypes();
        if (types != null && StringsKt.contains(types, "TESLA", true)) {
            String count = station.getLevel2Count();
            if (count != null && count.length() != 0) {
                connectors.add(new ChargingStationUpdateInfo(station, "TESLA", station.getLevel2Count(), "Level 2"));
            }
        }
        // Each connector is wrapped as a ConnectorItem so that the nested list's ConnectorAdapter
        // claims it.
        for (ChargingStationUpdateInfo info : connectors) {
            listItems.add(new ConnectorAdapter.ConnectorCell.ConnectorItem(info));
        }
        // With no connector rows the connector container is hidden. Otherwise it is shown, which
        // also restores a recycled row that an earlier bind had hidden.
        if (listItems.size() == 0) {
            LinearLayout connectorContainer = module.connectorContainer;
            if (connectorContainer != null) {
                UiUtilsKt.hide(connectorContainer);
            }
        } else {
            LinearLayout connectorContainer = module.connectorContainer;
            if (connectorContainer != null) {
                UiUtilsKt.show(connectorContainer);
            }
        }
        RecyclerView connectorList4 = module.connectorList;
        if (connectorList4 != null) {
            // Each bind builds a fresh registry and ConnectorAdapter under key 5, and the new
            // MessageThreadAdapter wraps listItems for the nested list.
            ItemTypeRegistry registry = new ItemTypeRegistry<>();
            registry.addDelegate(5, new ConnectorAdapter(context));
            connectorList4.setAdapter(new MessageThreadAdapter(listItems, registry));
        }
        // Taps on the row go through a ClickDispatcher built from the station listener, this row's
        // item and the value 13.
        itemView.setOnClickListener(new ClickDispatcher(clickListener, stationItem, 13));
        TextView nameText = module.nameText;
        if (nameText != null) {
            nameText.setText(stationItem.data.getName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // Inflates without attaching to the parent, since the RecyclerView adds the row itself,
        // then pairs it with the shared module from moduleLazy.
        View inflate = from.inflate(R.layout.charging_station_item_cell, parent, false);
        Object value2 = this.moduleLazy.getValue();
        return new StationViewHolder(inflate, (StationModule) value2);
    }

    /**
     * View holder that carries the shared StationModule alongside its itemView.
     */
    public static final class StationViewHolder extends DelegateViewHolder {
        public final StationModule module;

        public StationViewHolder(View view, StationModule module) {
            super(view);
            this.module = module;
        }
    }
}
