/*
 * Binds place-location list items into RecyclerView rows. isForViewType claims positions whose
 * item is a ModuleData wrapping a PlaceLocation. onCreateViewHolder inflates a row and pairs it
 * with one lazily made cell module that every holder shares. onBindViewHolder points that module's
 * view fields at the bound row, fills the icon and texts from the location, and wires a row click
 * to the listener. Because the module is shared, its fields only refer to the right row during the
 * bind that just set them.
 */
package app.footprint;

import kotlin.text.StringsKt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;


import java.util.List;

import app.util.UiUtilsKt;

import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

import kotlin.jvm.internal.Intrinsics;

import kotlin.LazyKt;

import kotlin.Lazy;

import app.place.PlaceLocation;

import app.filepicker.ActionClickListener;

public final class LocationItemDelegate extends AdapterDelegate {
    public final Context context;
    public final OnItemSelectedListener listener;
    /**
     * CellModuleFactory creates the module on first access, and the Kotlin lazy returns that same
     * CellModule every later time, so every holder from this delegate holds one instance.
     */
    public final Lazy cellModule;

    public LocationItemDelegate(Context context, OnItemSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        this.cellModule = LazyKt.lazy(CellModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        // Only the element's type decides. The list is cast without a check, so items must be a
        // List and position must lie within its bounds.
        return list.get(position) instanceof CellModule.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder viewHolder, List payloads) {
        List list = (List) items;
        FootprintViewHolder holder = (FootprintViewHolder) viewHolder;
        Context context = this.context;
        CellModule.ModuleData data = (CellModule.ModuleData) list.get(position);
        OnItemSelectedListener listener = this.listener;
        // All holders share this module, so its view references are looked up again from this
        // row's itemView on every bind instead of being kept from creation.
        CellModule module = holder.module;
        View itemView = holder.itemView;
        module.icon = (ImageView) itemView.findViewById(R.id.icon);
        module.description = (TextView) itemView.findViewById(R.id.description);
        module.title = (TextView) itemView.findViewById(R.id.title);
        module.fullDescription = (TextView) itemView.findViewById(R.id.fullDescription);
        Drawable drawable;
        // Type ids 1 to 7 each pick their own drawable. Any other id, for example 0 or 8, falls
        // back to the same drawable as 1.
        switch (data.data.locationTypeId) {
            case 1:
                drawable = context.getDrawable(R.drawable.dining1);
                break;
            case 2:
                drawable = context.getDrawable(R.drawable.entertainment1);
                break;
            case 3:
                drawable = context.getDrawable(R.drawable.chargingstation);
                break;
            case 4:
                drawable = context.getDrawable(R.drawable.retail1);
                break;
            case 5:
                drawable = context.getDrawable(R.drawable.shopping1);
                break;
            case 6:
                drawable = context.getDrawable(R.drawable.paintdropofflocations1);
                break;
            case 7:
                drawable = context.getDrawable(R.drawable.oldappliancesdropoff1);
                break;
            default:
                drawable = context.getDrawable(R.drawable.dining1);
                break;
        }

        ImageView icon = module.icon;
        // findViewById gives null when the inflated layout has no view with that id, and that part
        // of the row is then left unset.
        if (icon != null) {
            icon.setBackground(drawable);
        }

        TextView title = module.title;
        if (title != null) {
            title.setText(StringsKt.trim((CharSequence) data.data.locationType).toString());
        }

        TextView description = module.description;
        if (description != null) {
            description.setText(StringsKt.trim((CharSequence) data.data.name).toString());
        }

        TextView fullDescription = module.fullDescription;
        if (fullDescription != null) {
            // Title and subtitle are joined with a space before trimming, so an empty subtitle
            // leaves no trailing space: "Main St" and "" give "Main St".
            fullDescription.setText(UiUtilsKt.nullToEmpty(StringsKt.trim((CharSequence) data.data.fpTitle + " " + data.data.fpSubtitle).toString()));
        }

        UiUtilsKt.setRippleForeground(itemView);
        // A new listener is set on each bind and replaces the one from the row's previous item, so
        // a recycled row reports the item it now shows.
        itemView.setOnClickListener(new ActionClickListener(listener, data, 11));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Resolves the shared cell module before inflating.
        this.cellModule.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.footprint_list_view_cell, parent, false);
        CellModule module = (CellModule) this.cellModule.getValue();
        return new FootprintViewHolder(view, module);
    }


    public static final class FootprintViewHolder extends DelegateViewHolder {
        public final CellModule module;

        public FootprintViewHolder(View view, CellModule module) {
            super(view);
            this.module = module;
        }
    }


    public static final class CellModule extends android.support.v4.media.CommonBase {
        public ImageView icon;
        public TextView title;
        public TextView description;
        public TextView fullDescription;

        public static final class ModuleData implements ListItem {
            public PlaceLocation data;

            public ModuleData(PlaceLocation data) {
                this.data = data;
            }


            @Override
            public boolean equals(Object other) {
                // Two wrappers are equal when they are the same object or when their
                // PlaceLocations match by Intrinsics.areEqual, which also counts two nulls as
                // equal. hashCode follows the same data, so equal wrappers hash alike.
                if (this != other) {
                    if (other instanceof ModuleData) {
                        ModuleData moduleData = (ModuleData) other;
                        if (Intrinsics.areEqual(this.data, moduleData.data)) {
                            return true;
                        }

                        return false;
                    }

                    return false;
                } else {
                    return true;
                }
            }


            @Override
            public int hashCode() {
                return this.data.hashCode();
            }


            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder("ModuleData(data=");
                builder.append(this.data);
                builder.append(')');
                return builder.toString();
            }
        }
    }


    /**
     * The delegate only hands this listener, together with the item, to ActionClickListener when
     * it wires the row click.
     */
    public interface OnItemSelectedListener {
        void onSelected(PlaceLocation location);
    }
}
