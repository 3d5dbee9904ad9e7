/*
 * Shows saved requests as list rows whose status button opens an Edit/Delete popup. isForViewType
 * claims FormRowData items, onCreateViewHolder inflates the row layout, and onBindViewHolder looks
 * up the row's text views, fills them from the saved request and wires the button to a fresh menu.
 * Every view holder shares one lazily built FormRowModule, and each bind rewrites its view fields
 * before reading them. Menu choices reach the FormActionListener through FormActionHandler.
 */
package requests.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.click.ClickDispatcher;

import com.pelnelio.ugi.R;

import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

import kotlin.LazyKt;

import app.service.request.SavedRequest;

import app.popup.MenuPopup;
import app.popup.PopupItem;

import app.util.CommonUtils;
import app.util.UiUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SavedFormAdapter extends AdapterDelegate {
    public final Context context;
    public final FormActionListener listener;
    /**
     * Holds the single FormRowModule, which is created from the context on the first getValue call
     * and returned unchanged after that.
     */
    public final Lazy moduleHolder;

    /**
     * Receives the saved request of the row whose menu item was picked; the handler calls it
     * before dismissing the popup.
     */
    public interface FormActionListener {
        void onEdit(SavedRequest savedRequest);

        void onDelete(SavedRequest savedRequest);
    }

    public SavedFormAdapter(Context context, FormActionListener listener) {
        this.context = context;
        this.listener = listener;
        // Builds the shared row module on first use, bound to this adapter's context
        final class FormRowModuleFactory extends Lambda implements Function0 {
            public FormRowModuleFactory() {
                super(0);
            }

            @Override
            public Object invoke() {
                return new FormRowModule(SavedFormAdapter.this.context);
            }
        }
        // Kotlin's lazy, in its default synchronized mode, runs the factory at most once, so no
        // module exists until the first view holder is created.
        this.moduleHolder = LazyKt.lazy(new FormRowModuleFactory());
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        List itemList = (List) items;
        Intrinsics.checkNotNullParameter(itemList, "items");
        // Returns false for any other item type, and a position outside the list throws from get.
        return itemList.get(position) instanceof FormRowModule.FormRowData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List itemList = (List) items;
        androidx.activity.result.OutlinedHelpers.checkBindParams(itemList, "items", holder, "holder", payloads, "payloads");
        // These casts rely on the holder coming from onCreateViewHolder and the item having passed
        // isForViewType; any other type throws ClassCastException.
        FormViewHolder formHolder = (FormViewHolder) holder;
        FormRowModule.FormRowData item = (FormRowModule.FormRowData) itemList.get(position);
        FormActionListener onItemClick = this.listener;
        Intrinsics.checkNotNullParameter(item, "data");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        FormRowModule module = formHolder.module;
        View itemView = formHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // The module is shared, so its view fields are reassigned from this row's itemView on
        // every bind, and the reads below see the row being bound.
        module.requestIdView = (TextView) itemView.findViewById(R.id.txtRequestId);
        module.requestTypeView = (TextView) itemView.findViewById(R.id.txtRequestType);
        module.raisedOnView = (TextView) itemView.findViewById(R.id.txtRaisedOn);
        module.statusButton = (TextView) itemView.findViewById(R.id.btnViewStatus);
        // A new item list, popup and handler are built on every bind, so each menu carries the
        // FormRowData of the row it was last bound to.
        ArrayList<PopupItem> menuItems = new ArrayList<>();
        CommonUtils.Helper commonUtils = CommonUtils.Companion;
        // The ids "Edit" and "Delete" are what FormActionHandler compares; the visible labels come
        // from string resources and need not match the ids.
        menuItems.add(new PopupItem("Edit", commonUtils.getLabel(R.string.ML_Edit), null, false, 12));
        menuItems.add(new PopupItem("Delete", commonUtils.getLabel(R.string.ML_Delete), null, false, 12));
        Context context = module.context;
        View findViewById = itemView.findViewById(R.id.btnViewStatus);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.btnViewStatus)");
        MenuPopup menu = new MenuPopup(context, findViewById, 0, 4);
        menu.setItems(menuItems);
        menu.listener = new FormActionHandler(onItemClick, item, menu);
        TextView textView = module.requestIdView;
        // Each view is null-checked because findViewById returns null when the layout lacks that
        // id; a missing view is simply left unfilled.
        if (textView != null) {
            textView.setText(item.data.getTransactionId());
        }
        TextView textView2 = module.requestTypeView;
        if (textView2 != null) {
            textView2.setText(item.data.getReasonName());
        }
        TextView textView3 = module.raisedOnView;
        if (textView3 != null) {
            // nullToEmpty keeps a null saved date from reaching formatApiDate; the pattern gives a
            // full month name, two-digit day, four-digit year and 24-hour time.
            textView3.setText(commonUtils.formatApiDate(UiUtilsKt.nullToEmpty(item.data.getSavedDate()), "MMMM dd, yyyy HH:mm", false));
        }
        TextView textView4 = module.statusButton;
        if (textView4 != null) {
            textView4.setOnClickListener(new ClickDispatcher(menu, 20));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The lazy holder is read twice here; both calls return the same instance, so every holder
        // gets that one module.
        FormRowModule module = (FormRowModule) this.moduleHolder.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        Objects.requireNonNull(module);
        View view = layoutInflater.inflate(R.layout.saved_form_row, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…_form_row, parent, false)");
        FormRowModule module2 = (FormRowModule) this.moduleHolder.getValue();
        return new FormViewHolder(view, module2);
    }

    /**
     * Keeps the context used to build popups and the text views of the row bound most recently;
     * the view fields start null and are set only in onBindViewHolder.
     */
    public static final class FormRowModule extends android.support.v4.media.CommonBase {
        public final Context context;
        public TextView requestIdView;
        public TextView requestTypeView;
        public TextView raisedOnView;
        public TextView statusButton;

        public FormRowModule(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
        }

        /**
         * Wraps a SavedRequest as a list item; equality and hash code come from the wrapped
         * request, so wrappers of equal requests count as the same item.
         */
        public static final class FormRowData implements ListItem {
            public SavedRequest data;

            public FormRowData(SavedRequest data) {
                Intrinsics.checkNotNullParameter(data, "data");
                this.data = data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof FormRowData)) return false;
                FormRowData formRowData = (FormRowData) other;

                if (!Intrinsics.areEqual(this.data, formRowData.data)) return false;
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
     * Pairs the inflated row with the shared module that bind uses to hold its view references.
     */
    public static final class FormViewHolder extends DelegateViewHolder {
        public final FormRowModule module;

        public FormViewHolder(View itemView, FormRowModule module) {
            super(itemView);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }
}
