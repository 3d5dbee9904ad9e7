/*
 * Shows tracked requests as list rows with id, type, raise date and a colored status background,
 * and reports row taps to a TrackClickListener. isForViewType claims TrackRowData items,
 * onCreateViewHolder inflates the row and hands it the one lazily built TrackRowModule, and
 * onBindViewHolder points that shared module at the row's views, fills the text, sets the tap
 * handler and then styles the status. The status step picks a fill color by exact status text and
 * returns early from each known case; anything else falls through to the in-progress styling after
 * the switch.
 */
package requests.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing3.ClickDispatcher;

import kotlin.jvm.internal.Intrinsics;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.services.model.TrackResponseList;
import com.pelnelio.ugi.R;

import androidx.core.content.ContextCompat;

import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

import graphics.ColorDrawableBuilder;

import kotlin.Lazy;

import kotlin.LazyKt;

import app.util.CommonUtils;
import app.util.UiUtilsKt;

import java.util.List;
import java.util.Objects;

public final class TrackRequestAdapter extends AdapterDelegate {
    public final TrackClickListener listener;
    /**
     * Created on first use by TrackModuleFactory and then shared by every view holder.
     */
    public final Lazy moduleHolder;

    /**
     * Receives the tapped row's TrackResponseList through the ClickDispatcher that
     * onBindViewHolder sets on the row.
     */
    public interface TrackClickListener {
        void onRequestClick(TrackResponseList trackResponseList);
    }

    public TrackRequestAdapter(TrackClickListener listener) {
        this.listener = listener;
        this.moduleHolder = LazyKt.lazy(TrackModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        List itemList = (List) items;
        Intrinsics.checkNotNullParameter(itemList, "items");
        // True only for TrackRowData items; an index outside the list throws from get.
        return itemList.get(position) instanceof TrackRowModule.TrackRowData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List itemList = (List) items;
        androidx.activity.result.OutlinedHelpers.checkBindParams(itemList, "items", holder, "holder", payloads, "payloads");
        // These casts assume the holder came from onCreateViewHolder and the item passed
        // isForViewType.
        TrackViewHolder trackHolder = (TrackViewHolder) holder;
        TrackRowModule.TrackRowData item = (TrackRowModule.TrackRowData) itemList.get(position);
        TrackClickListener onItemClick = this.listener;
        Intrinsics.checkNotNullParameter(item, "data");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        TrackRowModule module = trackHolder.module;
        View itemView = trackHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // The module is shared by all rows, so all six view fields are reassigned from this row's
        // itemView before any of them is read.
        module.rootView = itemView;
        module.requestIdView = (TextView) itemView.findViewById(R.id.txtRequestId);
        module.requestTypeView = (TextView) itemView.findViewById(R.id.txtRequestType);
        module.raisedOnView = (TextView) itemView.findViewById(R.id.txtRaisedOn);
        module.statusView = (TextView) itemView.findViewById(R.id.tvStatus);
        module.statusLayout = itemView.findViewById(R.id.llstatus);
        TrackResponseList data = item.data;
        TextView textView = module.requestIdView;
        // Views are null-checked because findViewById gives null when the layout lacks the id;
        // such a view is skipped.
        if (textView != null) {
            textView.setText(data.getTrasactionID());
        }
        TextView textView2 = module.requestTypeView;
        if (textView2 != null) {
            textView2.setText(data.getReasonName());
        }
        TextView textView3 = module.raisedOnView;
        if (textView3 != null) {
            // A null saved date becomes an empty string before formatting, so formatApiDate never
            // receives null.
            textView3.setText(CommonUtils.Companion.formatApiDate(UiUtilsKt.nullToEmpty(data.getSavedDate()), "MMMM dd, yyyy HH:mm", true));
        }
        View view = module.rootView;
        if (view != null) {
            // The whole row is the tap target, and the dispatcher is given both the listener and
            // this row's data.
            view.setOnClickListener(new ClickDispatcher(onItemClick, data, 23));
        }
        String status = data.getStatus();
        // A null status skips the switch and lands on the fallback below.
        if (status != null) {
            // As an ARGB int, -1 is opaque white; this color is used when a theme attribute does
            // not resolve to a color.
            int fallbackColor = -1;
            // Matching is exact and case-sensitive: "Resolved" hits its case, while "resolved" or
            // "Pending" reaches the default.
            switch (status) {
                case "Cancelled": {
                    View statusLayout = module.statusLayout;
                    if (statusLayout != null) {
                        ColorDrawableBuilder colorDrawableBuilder = new ColorDrawableBuilder();
                        // Every branch sets the same shape 0 and corner radius 100, so the
                        // statuses differ only in fill color.
                        colorDrawableBuilder.attrs.shape = 0;
                        colorDrawableBuilder.setCornerRadius(100);
                        Context context = itemView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                        TypedValue value = new TypedValue();
                        // With resolveRefs set to true, references are followed to their final
                        // value before its type is checked.
                        context.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, value, true);
                        int type = value.type;
                        // Only color-typed attribute values are used; anything else falls back
                        int color = type >= 28 && type <= 31 ? value.data : fallbackColor;
                        colorDrawableBuilder.attrs.solidColor = color;
                        statusLayout.setBackground(colorDrawableBuilder.build());
                    }
                    TextView textView4 = module.statusView;
                    if (textView4 == null) {
                        // Each known case returns, even when the status view is missing, so the
                        // fallback after the switch runs only for null or unknown statuses.
                        return;
                    }
                    // The status is shown as received, since here it already equals the case
                    // label.
                    textView4.setText(data.getStatus());
                    return;
                }
                case "In progress": {
                    View statusLayout = module.statusLayout;
                    if (statusLayout != null) {
                        ColorDrawableBuilder colorDrawableBuilder = new ColorDrawableBuilder();
                        colorDrawableBuilder.attrs.shape = 0;
                        colorDrawableBuilder.setCornerRadius(100);
                        // In progress and Resolved read fixed color resources through the
                        // application context rather than the row's theme.
                        Context context = GlobalAccess.getAppContext();
                        colorDrawableBuilder.attrs.solidColor = ContextCompat.getColor(context, R.color.maintenance);
                        statusLayout.setBackground(colorDrawableBuilder.build());
                    }
                    TextView textView4 = module.statusView;
                    if (textView4 == null) {
                        return;
                    }
                    textView4.setText(data.getStatus());
                    return;
                }
                case "Resolved": {
                    View statusLayout = module.statusLayout;
                    if (statusLayout != null) {
                        ColorDrawableBuilder colorDrawableBuilder = new ColorDrawableBuilder();
                        colorDrawableBuilder.attrs.shape = 0;
                        colorDrawableBuilder.setCornerRadius(100);
                        Context context = GlobalAccess.getAppContext();
                        colorDrawableBuilder.attrs.solidColor = ContextCompat.getColor(context, R.color.dark_green_color);
                        statusLayout.setBackground(colorDrawableBuilder.build());
                    }
                    TextView textView4 = module.statusView;
                    if (textView4 == null) {
                        return;
                    }
                    textView4.setText(data.getStatus());
                    return;
                }
                case "Closed": {
                    View statusLayout = module.statusLayout;
                    if (statusLayout != null) {
                        ColorDrawableBuilder colorDrawableBuilder = new ColorDrawableBuilder();
                        colorDrawableBuilder.attrs.shape = 0;
                        colorDrawableBuilder.setCornerRadius(100);
                        Context context = itemView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                        TypedValue value = new TypedValue();
                        // Closed uses the theme's border color, resolved the same way as the
                        // tertiary color for Cancelled and with the same white fallback.
                        context.getTheme().resolveAttribute(R.attr.scmBorderColor, value, true);
                        int type = value.type;
                        int color = type >= 28 && type <= 31 ? value.data : fallbackColor;
                        colorDrawableBuilder.attrs.solidColor = color;
                        statusLayout.setBackground(colorDrawableBuilder.build());
                    }
                    TextView textView4 = module.statusView;
                    if (textView4 == null) {
                        return;
                    }
                    textView4.setText(data.getStatus());
                    return;
                }
                // The break leaves the switch without returning, so the fallback styling below
                // runs.
                default:
                    break;
            }
        }
        // Missing or unrecognised status is shown as in progress
        View statusLayout = module.statusLayout;
        if (statusLayout != null) {
            ColorDrawableBuilder colorDrawableBuilder = new ColorDrawableBuilder();
            colorDrawableBuilder.attrs.shape = 0;
            colorDrawableBuilder.setCornerRadius(100);
            Context context = GlobalAccess.getAppContext();
            colorDrawableBuilder.attrs.solidColor = ContextCompat.getColor(context, R.color.maintenance);
            statusLayout.setBackground(colorDrawableBuilder.build());
        }
        TextView textView5 = module.statusView;
        if (textView5 != null) {
            // This literal replaces the real status, so an unknown status such as "Pending", or a
            // null one, is displayed as "In progress".
            textView5.setText("In progress");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Both getValue calls return the one lazily created module, so every holder shares it.
        TrackRowModule module = (TrackRowModule) this.moduleHolder.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        Objects.requireNonNull(module);
        // The row is inflated with attachToRoot false, and the RecyclerView attaches it itself.
        View view = layoutInflater.inflate(R.layout.track_request_row, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…quest_row, parent, false)");
        TrackRowModule module2 = (TrackRowModule) this.moduleHolder.getValue();
        return new TrackViewHolder(view, module2);
    }

    /**
     * Holds the views of whichever row was bound last; all fields start null and are written only
     * by onBindViewHolder.
     */
    public static final class TrackRowModule extends android.support.v4.media.CommonBase {
        public View rootView;
        public TextView requestIdView;
        public TextView requestTypeView;
        public TextView raisedOnView;
        public TextView statusView;
        public View statusLayout;

        /**
         * Wraps a TrackResponseList; equality and hashing defer to it, so wrappers of equal
         * responses compare equal.
         */
        public static final class TrackRowData implements ListItem {
            public TrackResponseList data;

            public TrackRowData(TrackResponseList data) {
                Intrinsics.checkNotNullParameter(data, "data");
                this.data = data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof TrackRowData)) return false;
                TrackRowData trackRowData = (TrackRowData) other;

                if (!Intrinsics.areEqual(this.data, trackRowData.data)) return false;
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

    /**
     * Carries the shared module alongside the inflated row view.
     */
    public static final class TrackViewHolder extends DelegateViewHolder {
        public final TrackRowModule module;

        public TrackViewHolder(View itemView, TrackRowModule module) {
            super(itemView);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }
}
