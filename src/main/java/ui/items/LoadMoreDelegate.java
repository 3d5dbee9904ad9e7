/*
 * List delegate for a load-more row. It claims positions whose item is a LoadMoreModuleData,
 * inflates load_more_item_view and binds nothing into it. The adapter calls isForViewType to pick
 * this delegate, then onCreateViewHolder to build a holder, then onBindViewHolder for each
 * position shown. One LoadMoreModule, created lazily on first use, is shared by every holder this
 * delegate makes.
 */
package ui.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.ListItem;

import kotlin.LazyKt;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;


import java.util.List;
import java.util.Objects;

public final class LoadMoreDelegate extends AdapterDelegate {
    /**
     * Kotlin's lazy runs the factory once, so every getValue call on this delegate instance
     * returns the same module.
     */
    public final Lazy moduleLazy = LazyKt.lazy(LoadMoreModuleFactory.INSTANCE);

    /**
     * Pairs an inflated row with the delegate's shared module; the module must be non-null or
     * construction throws.
     */
    public static final class LoadMoreHolder extends DelegateViewHolder {
        public final LoadMoreModule module;

        public LoadMoreHolder(View view, LoadMoreModule loadMoreModule) {
            super(view);
            Intrinsics.checkNotNullParameter(loadMoreModule, "module");
            this.module = loadMoreModule;
        }
    }

    public static final class LoadMoreModule extends android.support.v4.media.CommonBase {

        /**
         * Marker item for the load-more position. Two items are equal when their labels are equal,
         * and hashCode also uses the label, so the two stay consistent.
         */
        public static final class LoadMoreModuleData implements ListItem {
            public final String label;

            public LoadMoreModuleData() {
                // Bit 0 is set here, so the null label is ignored and the label becomes the empty
                // string.
                this(null, 1);
            }

            // bit 0 of defaults selects the empty default label
            public LoadMoreModuleData(String label, int defaults) {
                String resolved;
                // Example: ("More", 0) keeps "More"; ("More", 1) and (null, 1) both give the empty
                // string; (null, 0) fails the null check below.
                if ((defaults & 1) != 0) {
                    resolved = "";
                } else {
                    resolved = label;
                }
                Intrinsics.checkNotNullParameter(resolved, "label");
                this.label = resolved;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof LoadMoreModuleData)) {
                    return false;
                }
                return Intrinsics.areEqual(this.label, ((LoadMoreModuleData) obj).label);
            }

            @Override
            public int hashCode() {
                return this.label.hashCode();
            }

            @Override
            public String toString() {
                return android.support.v4.media.TextHelpers.newBuilder("ModuleData(label=").append(this.label).append(')').toString();
            }
        }

    }

    @Override
    public boolean isForViewType(Object obj, int position) {
        // The adapter's items arrive as Object and are treated as a List; a position outside it
        // makes get throw instead of returning false.
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "items");
        return list.get(position) instanceof LoadMoreModule.LoadMoreModuleData;
    }

    @Override
    public void onBindViewHolder(Object obj, int position, RecyclerView.ViewHolder viewHolder, List list) {
        List items = (List) obj;
        // The payloads list is only checked here and never read, so a partial rebind does the same
        // as a full one.
        androidx.activity.result.OutlinedHelpers.checkBindParams(items, "items", viewHolder, "holder", list, "payloads");
        LoadMoreHolder loadMoreHolder = (LoadMoreHolder) viewHolder;
        // The cast runs before the null check, so a non-LoadMoreModuleData at this position throws
        // ClassCastException; isForViewType is what routes only matching items here.
        Intrinsics.checkNotNullParameter((LoadMoreModule.LoadMoreModuleData) items.get(position), "data");
        LoadMoreModule module = loadMoreHolder.module;
        Intrinsics.checkNotNullExpressionValue(loadMoreHolder.itemView, "itemView");
        // the load-more row has no content to bind
        Objects.requireNonNull(module);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The first getValue builds the module if needed. The second fetch below returns the same
        // instance.
        LoadMoreModule value = (LoadMoreModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(value);
        // attachToRoot is false so RecyclerView can attach the view itself; the parent is still
        // passed so the layout's params are resolved against it.
        View view = from.inflate(R.layout.load_more_item_view, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026item_view, parent, false)");
        LoadMoreModule module = (LoadMoreModule) this.moduleLazy.getValue();
        return new LoadMoreHolder(view, module);
    }
}
