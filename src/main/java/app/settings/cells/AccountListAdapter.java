/*
 * Supplies one row type to a delegate-based RecyclerView list. isForViewType claims entries
 * wrapped as AccountModuleData, onCreateViewHolder inflates my_account_list_item_cell for them,
 * and onBindViewHolder fills in the item's title and attaches a click handler built from the
 * listener and the ItemSummary. Every holder shares one lazily built AccountModule, and each bind
 * reassigns that module's view fields from the holder's own itemView before reading them. A
 * position must be accepted by isForViewType before it is bound, because binding casts both the
 * holder and the list entry without checking.
 */
package app.settings.cells;

import android.support.v4.media.CommonBase;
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

import items.ItemSummary;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;

import app.filepicker.ActionClickListener;

import app.util.UiUtilsKt;

/**
 * Handles only AccountModuleData entries of a mixed ListItem list and leaves every other entry
 * type to other delegates.
 */
public final class AccountListAdapter extends AdapterDelegate<List<? extends ListItem>> {
    /**
     * Not called here; it is passed, together with the row's ItemSummary, into each row's click
     * handler.
     */
    public final AccountItemClickListener listener;
    // One module instance, created on first use and shared by all view holders.
    public final Lazy module$delegate;

    public interface AccountItemClickListener {
        void onItemClick(ItemSummary itemSummary);
    }

    /**
     * Keeps the inflated row and a reference to the shared module, and holds no per-row state of
     * its own.
     */
    public static final class AccountViewHolder extends DelegateViewHolder {
        public final AccountModule module;

        public AccountViewHolder(View view, AccountModule accountModule) {
            super(view);
            this.module = accountModule;
        }
    }

    /**
     * Holds the root and title views of whichever holder was bound most recently, because one
     * instance serves every holder.
     */
    public static final class AccountModule extends CommonBase {
        public View rootView;
        public TextView titleText;

        /**
         * Wraps one ItemSummary, and its equality and hash follow the wrapped item, so two
         * wrappers of equal summaries compare equal.
         */
        public static final class AccountModuleData implements ListItem {
            public ItemSummary data;

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof AccountModuleData)) {
                    return false;
                }
                AccountModuleData accountModuleData = (AccountModuleData) obj;
                return Objects.equals(this.data, accountModuleData.data);
            }

            /**
             * Dereferences data, so it needs a non-null item, while equals accepts null through
             * Objects.equals.
             */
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

            public AccountModuleData(ItemSummary itemSummary) {
                this.data = itemSummary;
            }
        }
    }

    /**
     * LazyKt.lazy with no mode is synchronized, so AccountModuleFactory runs once, on the first
     * getValue call in onCreateViewHolder, even if two callers race.
     */
    public AccountListAdapter(AccountItemClickListener accountItemClickListener) {
        this.listener = accountItemClickListener;
        this.module$delegate = kotlin.LazyKt.lazy(AccountModuleFactory.INSTANCE);
    }

    /**
     * i must be a valid index, since list.get throws otherwise.
     */
    @Override // app.ui.delegate.AdapterDelegate
    public boolean isForViewType(List<? extends ListItem> list, int i) {
        if (list.get(i) instanceof AccountModule.AccountModuleData) {
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(List<? extends ListItem> list, int i, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // Both casts need the caller to bind this delegate only at positions where isForViewType
        // returned true, or a ClassCastException is thrown.
        AccountViewHolder accountViewHolder = (AccountViewHolder) holder;
        AccountModule.AccountModuleData accountModuleData = (AccountModule.AccountModuleData) list.get(i);
        AccountItemClickListener accountItemClickListener = this.listener;
        AccountModule module = accountViewHolder.module;
        View view = accountViewHolder.itemView;
        // The views are looked up again on each bind because the shared module may still hold
        // another holder's views.
        module.rootView = view;
        module.titleText = (TextView) view.findViewById(R.id.lblTitle);
        // The icMore text size comes from an integer resource on each bind, and the step is
        // skipped when the layout has no view with that id.
        TextView textView = (TextView) view.findViewById(R.id.icMore);
        if (textView != null) {
            textView.setTextSize(BillingUtils.getIntegerResource(R.integer.int_12));
        }
        UiUtilsKt.setRippleForeground(view);
        ItemSummary data = accountModuleData.data;
        TextView title = module.titleText;
        if (title != null) {
            title.setText(data.title);
        }
        View root = module.rootView;
        if (root != null) {
            // A new handler replaces the old one on each bind, so a recycled row carries the
            // ItemSummary now bound to it, not the one from its previous position.
            root.setOnClickListener(new ActionClickListener(accountItemClickListener, data, 18));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The first getValue runs the factory, and every later call, including the one in the
        // constructor call below, returns that same cached instance.
        AccountModule module = (AccountModule) this.module$delegate.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false, so the parent supplies layout params but RecyclerView, not the
        // inflater, adds the view.
        View view = inflater.inflate(R.layout.my_account_list_item_cell, parent, false);
        return new AccountViewHolder(view, (AccountModule) this.module$delegate.getValue());
    }
}
