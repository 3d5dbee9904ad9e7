/*
 * Shows electric-vehicle rows in a RecyclerView through the delegate adapter: isForViewType claims
 * VehicleItem entries, onCreateViewHolder inflates the vehicle cell, and onBindViewHolder fills in
 * the name, battery text, battery icon and vehicle image, then wires a click on the row container.
 * The view module is one lazily created instance shared by all holders, so each bind looks up the
 * current row's views again before writing. The battery status string is parsed into a level, and
 * that level decides whether the battery views are visible, which label the icon shows and which
 * colour it takes.
 */
package ev.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.ugi.R;

import app.account2.ViewPlanClickListener;
import app.model.ChargingStation;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

import app.util.AppTheme;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import app.util.CommonUtils;

import imageloader.GlideImageLoader;
import imageloader.ImageLoader;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.util.IconStyles;

import java.util.List;
import java.util.Objects;

public final class VehicleAdapter extends AdapterDelegate {

    /**
     * Captured into a new click listener on each bind, so replacing it affects only rows bound
     * afterwards.
     */
    public VehicleAdapter.VehicleClickListener listener;
    /**
     * Lazy module built by VehicleModuleFactory; getValue returns the same instance after the
     * first call.
     */
    public final Lazy moduleProvider = LazyKt.lazy(VehicleModuleFactory.INSTANCE);


    public VehicleAdapter(VehicleClickListener offerClickListener) {
        this.listener = offerClickListener;
    }

    @Override
    public boolean isForViewType(@NonNull Object items, int position) {
        List itemList = (List) items;
        Intrinsics.checkNotNullParameter(itemList, "items");
        return itemList.get(position) instanceof VehicleAdapter.VehicleModule.VehicleItem;
    }

    @Override
    public void onBindViewHolder(
        @NonNull Object items,
        int i,
        @NonNull RecyclerView.ViewHolder holder,
        @NonNull List payloads) {

        List itemList = (List) items;

        androidx.activity.result.OutlinedHelpers.checkBindParams(itemList, "items", holder, "holder", payloads, "payloads");

        VehicleAdapter.VehicleViewHolder vh = (VehicleAdapter.VehicleViewHolder) holder;
        // The parameter i is used only to read the item. The click listener is given the holder's
        // adapter position instead.
        VehicleAdapter.VehicleModule.VehicleItem data = (VehicleAdapter.VehicleModule.VehicleItem) itemList.get(i);
        VehicleAdapter.VehicleClickListener callback = this.listener;
        Intrinsics.checkNotNullParameter(data, "data");
        VehicleAdapter.VehicleModule module = vh.module;
        View itemView = vh.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is not placed
        // in the adapter, and that value is passed to the click listener unchanged.
        final int position = vh.getAdapterPosition();
        Objects.requireNonNull(module);
        // view must be set first because the lookups below read it. Since it is itemView, none of
        // those lookups sees a null view.
        module.view = itemView;

        module.batteryIcon = (IconTextView) itemView.findViewById(R.id.icBattery);
        View moduleView = module.view;
        module.modelText = moduleView != null ? (TextView) moduleView.findViewById(R.id.tvModel) : null;
        moduleView = module.view;
        module.batteryText = moduleView != null ? (TextView) moduleView.findViewById(R.id.tvRemainingBattery) : null;
        moduleView = module.view;
        module.vehicleImage = moduleView != null ? (ImageView) moduleView.findViewById(R.id.ivVehicle) : null;
        moduleView = module.view;
        module.container = moduleView != null ? (ConstraintLayout) moduleView.findViewById(R.id.clEv) : null;


        IconTextView icon = module.batteryIcon;
        if (icon != null) {
            AppTheme.IconStyles.applyIconStyle(icon);
        }

        TextView batteryText = module.batteryText;
        if (batteryText != null) {
            batteryText.setText(data.vehicle.batteryStatus);
        }
        TextView modelText = module.modelText;
        if (modelText != null) {
            modelText.setText(data.vehicle.name);
        }
        ViewGroup container = module.container;
        if (container != null) {
            // A new listener is set on every bind, which replaces the one left by the row's
            // previous item.
            container.setOnClickListener(new ViewPlanClickListener(callback, data, position, 3));
        }

        // The image key depends on login state: the pre-login key before sign-in, the session key
        // after it.
        String encKey = !SessionManager.isLoggedIn() ? SessionManager.getPreLoginEncKey()
            : SessionManager.getEncryptionKey();

        Intrinsics.checkNotNullExpressionValue(itemView.getContext(), "itemView.context");

        GlideImageLoader imageLoader = GlideImageLoader.INSTANCE;
        CommonUtils.Helper utility = CommonUtils.Companion;
        String imagePath = data.vehicle.imagePath;
        // A vehicle without an image path makes checkNotNull throw here. The bind then stops
        // before battery visibility, label and colour are updated.
        Intrinsics.checkNotNull(imagePath);
        // The URL is built from the path, the "EV" category and the key, and the same key is
        // handed to the loader as well.
        Uri uri = Uri.parse(utility.buildImageUrl(imagePath, "EV", encKey));
        Intrinsics.checkNotNullExpressionValue(uri, "parse(Utility.createImag\u2026                 encKey))");
        ImageView vehicleImage = module.vehicleImage;
        // The cell layout must contain the vehicle image view, or checkNotNull throws.
        Intrinsics.checkNotNull(vehicleImage);

        ImageLoader.DefaultImpls.loadUri(
            imageLoader, uri,
            encKey, vehicleImage, 0,
            0, null,
            null, 2, 120, null);


        String batteryStatus = data.vehicle.batteryStatus;


        // The leading digits of the status are parsed. Example: "75%" gives 75 and "0%" gives
        // 0. A status without leading digits, or an empty status, gives null.
        Integer batteryLevel = batteryStatus != null
            ? StringsKt.toIntOrNull(batteryStatus.replaceFirst("(?s)^\\s*(\\d+).*$", "$1")) : null;
        // The battery views are hidden only for a level of exactly 0, and a null level still shows
        // them. Example: "0%" hides them, while "abc" gives null and shows them.
        if (batteryLevel == null || batteryLevel != 0) {
            if (icon != null) {
                UiUtilsKt.show(icon);
            }
            if (batteryText != null) {
                UiUtilsKt.show(batteryText);
            }
        } else {
            if (icon != null) {
                UiUtilsKt.hide(icon);
            }
            if (batteryText != null) {
                UiUtilsKt.hide(batteryText);
            }
        }

        if (icon != null) {
            String label;

            // The ranges are inclusive and checked in order, so shared ends go to the earlier
            // bucket: 1 reads as empty, 25 as low, 50 as half.
            if (batteryLevel != null && (new kotlin.ranges.IntRange(0, 1)).contains(batteryLevel)) {
                label = android.support.v4.media.DataHelpers.getString(R.string.scm_battery_empty,
                    "GlobalAccess.getGlobalAp…rces.getString(stringRes)");
            } else if (batteryLevel != null && (new kotlin.ranges.IntRange(1, 25))
                .contains(batteryLevel)) {
                label = android.support.v4.media.DataHelpers.getString(R.string.scm_battery_low,
                    "GlobalAccess.getGlobalAp…rces.getString(stringRes)");
            } else if (batteryLevel != null && (new kotlin.ranges.IntRange(25, 50))
                .contains(batteryLevel)) {
                label = android.support.v4.media.DataHelpers.getString(R.string.scm_battery_half,
                    "GlobalAccess.getGlobalAp…rces.getString(stringRes)");
            } else if (batteryLevel != null && (new kotlin.ranges.IntRange(50, 75))
                .contains(batteryLevel)) {
                // Example: 60 lands here, and 75 itself stops here too, so the full label starts
                // at 76.
                label = android.support.v4.media.DataHelpers.getString(R.string.scm_battery_75,
                    "GlobalAccess.getGlobalAp…rces.getString(stringRes)");
            } else if (batteryLevel != null && (new kotlin.ranges.IntRange(75, 100))
                .contains(batteryLevel)) {
                label = android.support.v4.media.DataHelpers.getString(R.string.scm_battery_full,
                    "GlobalAccess.getGlobalAp…rces.getString(stringRes)");
            } else {
                // This branch catches a null level and values above 100, such as 120. A status
                // such as "-5" does not match the pattern, stays unchanged, parses to -5 and also
                // gets the low label.
                label = android.support.v4.media.DataHelpers.getString(R.string.scm_battery_low,
                    "GlobalAccess.getGlobalAp…rces.getString(stringRes)");
            }

            // At level 0 the icon gets the empty label but is hidden, so the empty label is
            // visible only at level 1.
            icon.setText(label);
        }

        // The colour uses its own buckets, separate from the label's: 0 takes the empty colour, 1
        // to 25 take the charge-status colour, and everything else, including null and 26 upward,
        // takes the full colour. Example: 30 shows the half label in the full colour, and 1 shows
        // the empty label in the charge-status colour.
        if (batteryLevel != null && batteryLevel == 0) {

            if (icon != null) {
                // Colours are resolved against the application context from GlobalAccess, not the
                // row's own context.
                Context context = GlobalAccess.getAppContext();
                icon.setTextColor(ContextCompat.getColor(context, R.color.ev_empty_color));
            }

        } else if (batteryLevel != null && (new kotlin.ranges.IntRange(1, 25))
            .contains(batteryLevel)) {

            if (icon != null) {
                Context context = GlobalAccess.getAppContext();
                icon.setTextColor(ContextCompat.getColor(context,
                    R.color.electric_vehicle_charge_status));
            }

        } else {

            if (icon != null) {
                Context context = GlobalAccess.getAppContext();
                icon.setTextColor(ContextCompat.getColor(context, R.color.ev_full_color));
            }

        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        VehicleAdapter.VehicleModule module = (VehicleAdapter.VehicleModule) this.moduleProvider.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        Objects.requireNonNull(module);
        // Inflated with attachToRoot false; the RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.electric_vehicle_cell, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…icle_cell, parent, false)");

        // Same shared instance as the module fetched above.
        VehicleAdapter.VehicleModule vehicleModule = (VehicleAdapter.VehicleModule) this.moduleProvider.getValue();
        return new VehicleAdapter.VehicleViewHolder(view, vehicleModule);

    }

    public static final class VehicleViewHolder extends DelegateViewHolder {

        public final VehicleAdapter.VehicleModule module;

        /**
         * Stores the module it is given; in this adapter that is the shared lazy instance.
         */
        public VehicleViewHolder(@NonNull View itemView, @NonNull VehicleAdapter.VehicleModule module) {
            super(itemView);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }


    /**
     * Holds the view references of the row bound most recently; onBindViewHolder fills every field
     * on each bind.
     */
    public static final class VehicleModule extends android.support.v4.media.CommonBase {

        public View view;
        public IconTextView batteryIcon;
        public TextView modelText;
        public TextView batteryText;

        public ImageView vehicleImage;

        public ConstraintLayout container;


        /**
         * List entry wrapping one vehicle; equality and the hash code depend only on the wrapped
         * vehicle.
         */
        public static final class VehicleItem implements ListItem {
            public final ChargingStation vehicle;

            public VehicleItem(ChargingStation chargingStation) {
                Intrinsics.checkNotNullParameter(chargingStation, "vehicle");
                this.vehicle = chargingStation;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                } else if (!(obj instanceof VehicleAdapter.VehicleModule.VehicleItem)) {
                    return false;
                } else {
                    VehicleAdapter.VehicleModule.VehicleItem other = (VehicleAdapter.VehicleModule.VehicleItem) obj;
                    return Intrinsics.areEqual(this.vehicle, other.vehicle);
                }
            }

            public int hashCode() {
                return this.vehicle.hashCode();
            }

            public String toString() {
                return "ModuleData(vehicle=" + this.vehicle + ')';
            }
        }

    }

    /**
     * Callback taking a station and a list position; the adapter passes its instance to
     * ViewPlanClickListener on each bind.
     */
    public interface VehicleClickListener {
        void onVehicleClick(ChargingStation station, int position);

    }
}
