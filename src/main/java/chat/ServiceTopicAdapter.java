/*
 * Renders request reasons as list rows through the adapter-delegate pattern. `isForViewType`
 * claims positions holding `ModuleData`, and `onCreateViewHolder` inflates a row cell.
 * `onBindViewHolder` looks up the row's views, fills the icon, title and optional subtitle, and
 * forwards taps with the reason to the `ItemClickListener`. The module comes from a lazy, so every
 * holder shares one `ServiceTopicModule`. Its view fields are overwritten on each bind and point
 * at the last bound row.
 */
package chat;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.messages.MessageActionClickListener;
import app.service.request.RequestReason;
import app.service.request.ServiceTypes;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import app.util.AppTheme;
import app.util.UiUtilsKt;

import com.pelnelio.ugi.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import resources.ResourceStrings;

import java.util.List;
import java.util.Objects;

public final class ServiceTopicAdapter extends AdapterDelegate {
    public final ItemClickListener listener;
    /**
     * Evaluated once, so every view holder receives the same module instance.
     */
    public final Lazy moduleProvider;

    public interface ItemClickListener {
        void onItemClick(RequestReason requestReason);
    }

    /**
     * Holds the row's views; they are filled in during bind, not when the holder is created.
     */
    public static final class ServiceTopicModule extends android.support.v4.media.CommonBase {
        public TextView iconView;
        public View itemView;
        public TextView subTitleView;
        public TextView titleView;

        /**
         * Wraps one `RequestReason` as a list item; equality and hash depend only on `data`, so
         * two wrappers of equal reasons match.
         */
        public static final class ModuleData implements ListItem {
            public RequestReason data;

            public ModuleData(RequestReason data) {
                Intrinsics.checkNotNullParameter(data, "data");
                this.data = data;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ModuleData)) {
                    return false;
                }
                return Intrinsics.areEqual(this.data, ((ModuleData) obj).data);
            }

            public int hashCode() {
                // `data` is non-null from the constructor check, so this cannot throw.
                return this.data.hashCode();
            }

            public String toString() {
                StringBuilder builder = new StringBuilder("ModuleData(data=");
                builder.append(this.data);
                builder.append(')');
                return builder.toString();
            }
        }
    }

    public static final class ServiceTopicViewHolder extends DelegateViewHolder {
        public final ServiceTopicModule module;

        public ServiceTopicViewHolder(View view, ServiceTopicModule module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public ServiceTopicAdapter(ItemClickListener listener) {
        this.listener = listener;
        this.moduleProvider = LazyKt.lazy(ModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object obj, int position) {
        List items = (List) obj;
        Intrinsics.checkNotNullParameter(items, "items");
        // `position` must be within `items`; `get` throws otherwise.
        return items.get(position) instanceof ServiceTopicModule.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object obj, int position, RecyclerView.ViewHolder holder, List payloads) {
        List items = (List) obj;
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        ServiceTopicViewHolder serviceTopicViewHolder = (ServiceTopicViewHolder) holder;
        ServiceTopicModule.ModuleData moduleData = (ServiceTopicModule.ModuleData) items.get(position);
        ItemClickListener itemClickListener = this.listener;
        Intrinsics.checkNotNullParameter(moduleData, "data");
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        ServiceTopicModule module = serviceTopicViewHolder.module;
        View itemView = serviceTopicViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        module.itemView = itemView;
        // `findViewById` returns null when the layout lacks an id, which is why each view is
        // null-checked below.
        module.iconView = (TextView) itemView.findViewById(R.id.icon);
        module.titleView = (TextView) itemView.findViewById(R.id.lblTitle);
        module.subTitleView = (TextView) itemView.findViewById(R.id.tvSubTitle);
        TextView moreView = (TextView) itemView.findViewById(R.id.icMore);
        if (moreView != null) {
            // `setTextSize(float)` treats the integer resource as sp.
            moreView.setTextSize(itemView.getResources().getInteger(R.integer.int_12));
        }
        UiUtilsKt.setRippleForeground(itemView);
        RequestReason reason = moduleData.data;
        TextView iconView = module.iconView;
        if (iconView != null) {
            ServiceTypes serviceTypes = ServiceTypes.instance;
            int typeId = reason.templateId;
            // icon glyph for the service type, with a generic fallback
            Integer iconRes = ServiceTypes.labelResIds.get(typeId);
            iconView.setText(iconRes != null ? iconRes.intValue() : R.string.scm_service_other);
        }
        TextView coloredIconView = module.iconView;
        if (coloredIconView != null) {
            coloredIconView.setTextColor(Color.parseColor(AppTheme.Companion.getPrimaryColor()));
        }
        TextView titleView = module.titleView;
        if (titleView != null) {
            titleView.setText(reason.name);
        }
        TextView subTitleView = module.subTitleView;
        if (subTitleView != null) {
            subTitleView.setText(reason.description);
        }
        // The subtitle is shown only when the description has a value, so rows without one
        // collapse to the title.
        if (UiUtilsKt.hasValue(reason.description)) {
            TextView shownSubTitle = module.subTitleView;
            if (shownSubTitle != null) {
                UiUtilsKt.show(shownSubTitle);
            }
        } else {
            TextView hiddenSubTitle = module.subTitleView;
            if (hiddenSubTitle != null) {
                UiUtilsKt.hide(hiddenSubTitle);
            }
        }
        View rowView = module.itemView;
        if (rowView != null) {
            // A new listener is attached on each bind, so a recycled row always reports its
            // current reason.
            rowView.setOnClickListener(new MessageActionClickListener(itemClickListener, reason, 8));
        }
        TextView describedIconView = module.iconView;
        if (describedIconView != null) {
            describedIconView.setContentDescription(ResourceStrings.getString(R.string.ML_More_Options));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ServiceTopicModule serviceTopicModule = (ServiceTopicModule) this.moduleProvider.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(serviceTopicModule);
        View view = from.inflate(R.layout.service_topic_list_item_cell, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026item_cell, parent, false)");
        // Returns the same module as the first lookup, since the lazy value is created only once.
        ServiceTopicModule module = (ServiceTopicModule) this.moduleProvider.getValue();
        return new ServiceTopicViewHolder(view, module);
    }
}
