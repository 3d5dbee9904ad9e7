/*
 * Supplies the menu rows of a delegate-based RecyclerView list. isForViewType claims
 * MenuModuleData entries, onCreateViewHolder inflates menu_list_item_cell, and onBindViewHolder
 * fills in an optional icon, the title and subtitle, and a click handler carrying the ItemDetail
 * and the listener. The subtitle colour depends on the item's selected flag: it takes the app
 * theme colour when the item is selected, and otherwise the tertiary text colour resolved from the
 * given Context's theme. One MenuModule is built lazily and shared by every holder, so its four
 * view fields are reassigned from the bound holder's itemView before each use.
 */
package app.settings.cells;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.media.CommonBase;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing2.BillingUtils;

import com.pelnelio.ugi.R;

import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

import items.ItemDetail;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;

import ui2.RetryClickListener;

import app.util.AppTheme;
import app.util.UiUtilsKt;

public final class MenuListAdapter extends AdapterDelegate<List<? extends ListItem>> {
    /**
     * Used only to resolve the tertiary text colour attribute from its theme when an unselected
     * row is bound.
     */
    public final Context context;
    public final MenuItemClickListener listener;
    // One module instance, created on first use and shared by all view holders.
    public final Lazy module$delegate;

    public interface MenuItemClickListener {
        void onItemClick(ItemDetail itemDetail);
    }

    public static final class MenuViewHolder extends DelegateViewHolder {
        public final MenuModule module;

        public MenuViewHolder(View view, MenuModule menuModule) {
            super(view);
            this.module = menuModule;
        }
    }

    /**
     * The four view references belong to whichever holder was bound most recently, since every
     * holder shares this instance.
     */
    public static final class MenuModule extends CommonBase {
        public TextView iconView;
        public View rootView;
        public TextView subtitleText;
        public TextView titleText;

        /**
         * Wraps one ItemDetail, and its equality and hash follow the wrapped item.
         */
        public static final class MenuModuleData implements ListItem {
            public ItemDetail data;

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof MenuModuleData)) {
                    return false;
                }
                MenuModuleData menuModuleData = (MenuModuleData) obj;
                return Objects.equals(this.data, menuModuleData.data);
            }

            @Override
            public int hashCode() {
                // Requires non-null data, unlike equals, which goes through Objects.equals.
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder("ModuleData(data=");
                builder.append(this.data);
                builder.append(')');
                return builder.toString();
            }

            public MenuModuleData(ItemDetail itemDetail) {
                this.data = itemDetail;
            }
        }
    }

    /**
     * MenuModuleFactory runs once, on the first getValue, which happens in onCreateViewHolder; the
     * default lazy mode is synchronized.
     */
    public MenuListAdapter(Context context, MenuItemClickListener menuItemClickListener) {
        this.context = context;
        this.listener = menuItemClickListener;
        this.module$delegate = kotlin.LazyKt.lazy(MenuModuleFactory.INSTANCE);
    }

    /**
     * Needs i inside the list's bounds, and accepts only MenuModuleData entries.
     */
    @Override // app.ui.delegate.AdapterDelegate
    public boolean isForViewType(List<? extends ListItem> list, int i) {
        if (list.get(i) instanceof MenuModule.MenuModuleData) {
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(List<? extends ListItem> list, int i, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // Both casts hold only for positions that isForViewType accepted, and any other pairing
        // throws ClassCastException.
        MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
        MenuModule.MenuModuleData menuModuleData = (MenuModule.MenuModuleData) list.get(i);
        MenuItemClickListener menuItemClickListener = this.listener;
        Context context = this.context;
        MenuModule module = menuViewHolder.module;
        View view = menuViewHolder.itemView;
        // The lookups repeat on every bind because the shared module may still hold views from
        // another holder.
        module.rootView = view;
        module.iconView = (TextView) view.findViewById(R.id.icon);
        module.titleText = (TextView) view.findViewById(R.id.lblTitle);
        module.subtitleText = (TextView) view.findViewById(R.id.tvSubTitle);
        TextView textView = (TextView) view.findViewById(R.id.icMore);
        if (textView != null) {
            textView.setTextSize(BillingUtils.getIntegerResource(R.integer.int_12));
        }
        UiUtilsKt.setRippleForeground(view);
        ItemDetail data = menuModuleData.data;
        // position goes to TextView.setText(int), so it is read as a string resource id; when it
        // is -1 the icon view is left as it was.
        int iconRes = data.position;
        if (!(iconRes == -1)) {
            TextView icon = module.iconView;
            if (icon != null) {
                icon.setText(iconRes);
            }
        }
        TextView title = module.titleText;
        if (title != null) {
            title.setText(data.title);
        }
        TextView subtitle = module.subtitleText;
        if (subtitle != null) {
            subtitle.setText(data.subTitle);
        }
        // Color.parseColor throws IllegalArgumentException if the theme colour string is not a
        // format it recognises.
        if (data.selected) {
            TextView selectedSubtitle = module.subtitleText;
            if (selectedSubtitle != null) {
                selectedSubtitle.setTextColor(Color.parseColor(AppTheme.Companion.getThemeColor()));
            }
        } else {
            TextView plainSubtitle = module.subtitleText;
            if (plainSubtitle != null) {
                TypedValue typedValue = new TypedValue();
                // resolveRefs is true, so an attribute that points at a colour resource is
                // followed to its value, and for colour types 28 to 31 data holds the ARGB int. If
                // the theme lacks the attribute, type stays TYPE_NULL (0), which is below 28, and
                // the fallback applies.
                context.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, typedValue, true);
                // Falls back to white unless the attribute resolves to a color value.
                if (typedValue.type < 28 || typedValue.type > 31) {
                    plainSubtitle.setTextColor(-1);
                } else {
                    plainSubtitle.setTextColor(typedValue.data);
                }
            }
        }
        View root = module.rootView;
        if (root != null) {
            // Each bind attaches a new handler, so a recycled row carries its current ItemDetail
            // rather than the one from its previous position.
            root.setOnClickListener(new RetryClickListener(menuItemClickListener, data, 29));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // getValue returns the same cached module on this call and on the one passed to the holder
        // below.
        MenuModule module = (MenuModule) this.module$delegate.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false, so RecyclerView attaches the view itself while parent still
        // supplies layout params.
        View view = inflater.inflate(R.layout.menu_list_item_cell, parent, false);
        return new MenuViewHolder(view, (MenuModule) this.module$delegate.getValue());
    }
}
