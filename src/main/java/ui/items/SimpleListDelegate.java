/*
 * Builds one-line clickable rows. For a SimpleListData it inflates simple_list_item_2, finds the
 * arrow and title views by hand and sets the title text. It then installs a click handler that
 * reports the bound SimpleListItem to the ItemClickListener given at construction. The adapter
 * drives it through isForViewType, onCreateViewHolder and onBindViewHolder. The lazily built
 * SimpleListModule is shared by every holder and its binding is rebuilt on each bind. If the row
 * lacks a required view, bind throws a NullPointerException naming the first one missing.
 */
package ui.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing2.BillingUtils;

import bindings.SimpleRowBinding;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.ListItem;

import kotlin.LazyKt;

import kotlin.Lazy;

import ui2.RetryClickListener;

import app.profile.SimpleListItem;

import kotlin.jvm.internal.Intrinsics;

import app.util.UiUtilsKt;

import java.util.List;
import java.util.Objects;

public final class SimpleListDelegate extends AdapterDelegate {
    /**
     * Fixed at construction but checked for null only when a row is bound, so a null listener is
     * accepted here and makes every bind throw.
     */
    public final ItemClickListener itemClickListener;
    public final Lazy moduleLazy = LazyKt.lazy(SimpleListModuleFactory.INSTANCE);

    public static final class SimpleListHolder extends DelegateViewHolder {
        public final SimpleListModule module;

        public SimpleListHolder(View view, SimpleListModule simpleListModule) {
            super(view);
            Intrinsics.checkNotNullParameter(simpleListModule, "module");
            this.module = simpleListModule;
        }
    }

    public static final class SimpleListModule extends android.support.v4.media.CommonBase {
        /**
         * Rebuilt for each bound row; because the module is shared, it holds whichever row was
         * bound last.
         */
        public SimpleRowBinding binding;

        /**
         * List item wrapping a SimpleListItem. equals and hashCode read the data field, so two
         * wrappers of equal items compare equal.
         */
        public static final class SimpleListData implements ListItem {
            public SimpleListItem data;

            public SimpleListData(SimpleListItem simpleListItem) {
                this.data = simpleListItem;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof SimpleListData)) {
                    return false;
                }
                return Intrinsics.areEqual(this.data, ((SimpleListData) obj).data);
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder builder = android.support.v4.media.TextHelpers.newBuilder("ModuleData(data=");
                builder.append(this.data);
                builder.append(')');
                return builder.toString();
            }
        }
    }

    /**
     * Receives the SimpleListItem of the row that was clicked.
     */
    public interface ItemClickListener {
        void onItemClick(SimpleListItem simpleListItem);
    }

    public SimpleListDelegate(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public boolean isForViewType(Object obj, int position) {
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "items");
        // Only SimpleListData elements select this delegate; an out-of-range position throws from
        // get.
        return list.get(position) instanceof SimpleListModule.SimpleListData;
    }

    @Override
    public void onBindViewHolder(Object obj, int position, RecyclerView.ViewHolder viewHolder, List list) {
        List items = (List) obj;
        androidx.activity.result.OutlinedHelpers.checkBindParams(items, "items", viewHolder, "holder", list, "payloads");
        SimpleListHolder simpleListHolder = (SimpleListHolder) viewHolder;
        // The cast assumes isForViewType routed only SimpleListData here; other items throw
        // ClassCastException.
        SimpleListModule.SimpleListData data = (SimpleListModule.SimpleListData) items.get(position);
        ItemClickListener listener = this.itemClickListener;
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(listener, "onItemClick");
        SimpleListModule module = simpleListHolder.module;
        View itemView = simpleListHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // id of the first required view that is missing from the row
        int missingId = R.id.icArrow;
        TextView arrowView = (IconTextView) itemView.findViewById(R.id.icArrow);
        if (arrowView != null) {
            // The row's root must be a RelativeLayout, or this cast throws ClassCastException. The
            // root fills two slots of SimpleRowBinding.
            RelativeLayout layout = (RelativeLayout) itemView;
            SCMTextView titleView = (SCMTextView) itemView.findViewById(R.id.txtTitle);
            if (titleView != null) {
                module.binding = new SimpleRowBinding(layout, arrowView, layout, titleView);
                // The arrow size comes from the int_12 integer resource and is applied again on
                // every bind.
                arrowView.setTextSize(BillingUtils.getIntegerResource(R.integer.int_12));
                UiUtilsKt.fitToMeasuredSize(itemView);
                SimpleListItem item = data.data;
                SimpleRowBinding binding = module.binding;
                // The binding was just constructed, but the check would throw
                // UninitializedPropertyAccessException if it were null; throw null is unreachable.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.title.setText(item.text);
                // setOnClickListener replaces the previous handler, so a recycled row reports its
                // current item rather than the one it showed before.
                itemView.setOnClickListener(new RetryClickListener(listener, item, 15));
                return;
            }
            missingId = R.id.txtTitle;
        }
        // Reached only when a required view is missing; getResourceName turns the id into its full
        // resource name for the message.
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        SimpleListModule value = (SimpleListModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(value);
        // Inflated unattached; the parent supplies layout params and RecyclerView attaches the
        // view later.
        View view = from.inflate(R.layout.simple_list_item_2, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026st_item_2, parent, false)");
        SimpleListModule module = (SimpleListModule) this.moduleLazy.getValue();
        return new SimpleListHolder(view, module);
    }
}
