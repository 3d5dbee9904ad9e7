/*
 * Renders popup menu rows in a delegate-based RecyclerView list. It claims positions whose item is
 * a ModuleData, inflates the menu_item layout for them, and binds each PopupItem's icon text,
 * label and click handling. One MenuModule is created lazily when the first view holder is made,
 * and every holder this adapter makes gets that same instance. Each bind rewrites the shared
 * module's view fields from the row being bound, so those fields are valid only during that bind.
 * Clicks go to the listener held at bind time, together with the row's data.
 */
package app.popup;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.filepicker.ActionClickListener;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import app.util.AppTheme;
import app.util.UiUtilsKt;

import com.pelnelio.ugi.R;

import java.util.List;
import java.util.Objects;

public final class MenuAdapter extends AdapterDelegate {
    /**
     * Read on every bind and captured into that row's click handler, so replacing it affects only
     * rows bound afterwards.
     */
    public MenuPopup.OnMenuItemClickListener listener;
    /**
     * Kotlin's lazy runs MenuModuleFactory once, on the first getValue, and then returns the same
     * MenuModule every time.
     */
    public final Lazy moduleLazy;

    /**
     * Holds the two TextViews of a row; both stay null until a bind looks them up.
     */
    public static final class MenuModule extends android.support.v4.media.CommonBase {
        public TextView iconView;
        public TextView labelView;

        /**
         * Equality and hash delegate to the wrapped PopupItem, so two wrappers around equal items
         * count as the same list item.
         */
        public static final class ModuleData implements ListItem {
            public final PopupItem menuItem;

            public ModuleData(PopupItem popupItem) {
                this.menuItem = popupItem;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ModuleData)) {
                    return false;
                }
                return Intrinsics.areEqual(menuItem, ((ModuleData) obj).menuItem);
            }

            @Override
            public int hashCode() {
                return menuItem.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder a2 = android.support.v4.media.TextHelpers.newBuilder("ModuleData(menuItem=");
                a2.append(menuItem);
                a2.append(')');
                return a2.toString();
            }
        }
    }

    public static final class MenuViewHolder extends DelegateViewHolder {
        public final MenuModule module;

        public MenuViewHolder(View view, MenuModule menuModule) {
            super(view);
            Intrinsics.checkNotNullParameter(menuModule, "module");
            this.module = menuModule;
        }
    }

    public MenuAdapter(MenuPopup.OnMenuItemClickListener onMenuItemClickListener) {
        this.listener = onMenuItemClickListener;
        this.moduleLazy = LazyKt.lazy(MenuModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object o, int i) {
        // The check is made per position: only ModuleData entries belong to this delegate.
        List list = (List) o;
        Intrinsics.checkNotNullParameter(list, "items");
        return list.get(i) instanceof MenuModule.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object o, int i, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) o;
        androidx.activity.result.OutlinedHelpers.checkBindParams(list, "items", holder, "holder", payloads, "payloads");
        MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
        MenuModule.ModuleData moduleData = (MenuModule.ModuleData) list.get(i);
        MenuPopup.OnMenuItemClickListener onMenuItemClickListener = this.listener;
        Intrinsics.checkNotNullParameter(moduleData, "data");
        MenuModule module = menuViewHolder.module;
        View view = menuViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // All holders share the module, so its view references are refreshed from this row's
        // itemView before use; without this step the bind would update another row's views.
        Objects.requireNonNull(module);
        module.iconView = (TextView) view.findViewById(R.id.tvMenuIcon);
        module.labelView = (TextView) view.findViewById(R.id.tvLabel);
        if (UiUtilsKt.hasText(moduleData.menuItem.iconText)) {
            TextView textView = module.iconView;
            if (textView != null) {
                textView.setText(moduleData.menuItem.iconText);
            }
            TextView textView2 = module.iconView;
            if (textView2 != null) {
                UiUtilsKt.show(textView2);
            }
            if (moduleData.menuItem.changeIconColor) {
                TextView textView3 = module.iconView;
                if (textView3 != null) {
                    textView3.setTextColor(Color.parseColor(AppTheme.INSTANCE.getThemeColor()));
                }
            }
        } else {
            // Hiding is needed because a recycled row may still show the icon from the item it
            // displayed before.
            TextView textView4 = module.iconView;
            if (textView4 != null) {
                UiUtilsKt.hide(textView4);
            }
        }
        TextView textView5 = module.labelView;
        if (textView5 != null) {
            textView5.setText(moduleData.menuItem.label);
        }
        UiUtilsKt.setRippleForeground(view);
        // A new click listener is set on each bind, replacing the one left from the row's previous
        // item.
        view.setOnClickListener(new ActionClickListener(onMenuItemClickListener, moduleData, 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        MenuModule moduleLazy2 = (MenuModule) moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(moduleLazy2);
        View inflate = from.inflate(R.layout.menu_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026menu_item, parent, false)");
        // Every holder receives the same lazily created module, so creating more rows creates no
        // more modules.
        return new MenuViewHolder(inflate, (MenuModule) moduleLazy.getValue());
    }
}
