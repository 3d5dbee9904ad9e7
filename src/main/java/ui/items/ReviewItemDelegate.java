/*
 * Shows a ReviewItem in the review_item_view layout, with title, subtitle and icon text taken from
 * the item's getters. The adapter asks isForViewType which delegate owns a position, then calls
 * onCreateViewHolder and onBindViewHolder. All holders from one delegate share a single
 * ReviewItemModule built lazily. Each bind first points that module's binding at the row being
 * bound, then fills it.
 */
package ui.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import binding.ContentBinding;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.ListItem;

import kotlin.LazyKt;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

import app.util.SessionManager;

import java.util.List;
import java.util.Objects;

public final class ReviewItemDelegate extends AdapterDelegate {
    /**
     * Built on first getValue by ReviewItemModuleFactory; the same module is then handed to every
     * holder.
     */
    public final Lazy moduleLazy = LazyKt.lazy(ReviewItemModuleFactory.INSTANCE);

    public static final class ReviewItemHolder extends DelegateViewHolder {
        public final ReviewItemModule module;

        public ReviewItemHolder(View view, ReviewItemModule reviewItemModule) {
            super(view);
            Intrinsics.checkNotNullParameter(reviewItemModule, "module");
            this.module = reviewItemModule;
        }
    }

    public static final class ReviewItemModule extends android.support.v4.media.CommonBase {
        /**
         * Overwritten on every bind with a binding for that bind's row, and unset before the first
         * bind.
         */
        public ContentBinding binding;

        /**
         * Wraps a ReviewItem, which the constructor rejects if null; equals, hashCode and toString
         * all go through the wrapped item.
         */
        public static final class ReviewItemData implements ListItem {
            public final ReviewItem reviewItem;

            public ReviewItemData(ReviewItem reviewItem) {
                Intrinsics.checkNotNullParameter(reviewItem, "reviewItem");
                this.reviewItem = reviewItem;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ReviewItemData)) {
                    return false;
                }
                return Intrinsics.areEqual(this.reviewItem, ((ReviewItemData) obj).reviewItem);
            }

            @Override
            public int hashCode() {
                return this.reviewItem.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder builder = android.support.v4.media.TextHelpers.newBuilder("ModuleData(reviewItem=");
                builder.append(this.reviewItem);
                builder.append(')');
                return builder.toString();
            }
        }
    }

    @Override
    public boolean isForViewType(Object obj, int position) {
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "items");
        // True only when the element at position is a ReviewItemData; a position outside the list
        // throws from get.
        return list.get(position) instanceof ReviewItemModule.ReviewItemData;
    }

    @Override
    public void onBindViewHolder(Object obj, int position, RecyclerView.ViewHolder viewHolder, List list) {
        List items = (List) obj;
        androidx.activity.result.OutlinedHelpers.checkBindParams(items, "items", viewHolder, "holder", list, "payloads");
        ReviewItemHolder reviewItemHolder = (ReviewItemHolder) viewHolder;
        // The cast assumes isForViewType has sent only ReviewItemData to this delegate.
        ReviewItemModule.ReviewItemData data = (ReviewItemModule.ReviewItemData) items.get(position);
        Intrinsics.checkNotNullParameter(data, "data");
        ReviewItemModule module = reviewItemHolder.module;
        View itemView = reviewItemHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // Bound first because the null check and all three setText calls below go through
        // module.binding.
        module.binding = ContentBinding.bind(itemView);
        SessionManager sessionManager = SessionManager.INSTANCE;
        // The session holder must exist before the row text is filled.
        Objects.requireNonNull(sessionManager);
        ContentBinding contentBinding = module.binding;
        // A null binding throws UninitializedPropertyAccessException, and the throw null after it
        // is unreachable.
        if (contentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The binding is read once and reused for all three views.
        contentBinding.title.setText(data.reviewItem.getTitle());
        contentBinding.subtitle.setText(data.reviewItem.getSubTitle());
        ((IconTextView) contentBinding.icTick).setText(data.reviewItem.getIcon());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ReviewItemModule value = (ReviewItemModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(value);
        // The row root is inflated without attaching; RecyclerView attaches it when the holder is
        // used.
        View view = from.inflate(R.layout.review_item_view, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026item_view, parent, false)");
        ReviewItemModule module = (ReviewItemModule) this.moduleLazy.getValue();
        return new ReviewItemHolder(view, module);
    }
}
