/*
 * For positions holding a ReviewDetailData, inflates review_item_view and writes the wrapped
 * item's title, subTitle and icon into it. isForViewType picks this delegate, and
 * onCreateViewHolder builds a holder around the one lazily created ReviewDetailModule.
 * onBindViewHolder fills the row. Because that module is shared by all holders, its binding field
 * is replaced on every bind and afterwards points at the row bound last; each bind reads it right
 * after setting it.
 */
package ui.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.lorvitec.PreLoginLorviTecItem;

import binding.ContentBinding;

import com.pelnelio.scm.application.widget.IconTextView;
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

/**
 * List delegate for bill-review detail rows. It shows title, subtitle and icon text from a
 * PreLoginLorviTecItem.
 */
public final class ReviewDetailDelegate extends AdapterDelegate {
    /**
     * Lazy runs ReviewDetailModuleFactory once; later getValue calls return that same module.
     */
    public final Lazy moduleLazy = LazyKt.lazy(ReviewDetailModuleFactory.INSTANCE);

    public static final class ReviewDetailHolder extends DelegateViewHolder {
        public final ReviewDetailModule module;

        public ReviewDetailHolder(View view, ReviewDetailModule reviewDetailModule) {
            super(view);
            Intrinsics.checkNotNullParameter(reviewDetailModule, "module");
            this.module = reviewDetailModule;
        }
    }

    public static final class ReviewDetailModule extends android.support.v4.media.CommonBase {
        /**
         * Set at the start of each bind from that holder's itemView, and unset until the first
         * bind.
         */
        public ContentBinding binding;

        /**
         * List item wrapping a PreLoginLorviTecItem. Equality and hashCode go through the wrapped
         * item, so two wrappers of equal items are equal.
         */
        public static final class ReviewDetailData implements ListItem {
            public final PreLoginLorviTecItem reviewItem;

            public ReviewDetailData(PreLoginLorviTecItem preLoginLorviTecItem) {
                this.reviewItem = preLoginLorviTecItem;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ReviewDetailData)) {
                    return false;
                }
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the
                // first value.
                return Intrinsics.areEqual(this.reviewItem, ((ReviewDetailData) obj).reviewItem);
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
        // Only ReviewDetailData elements select this delegate; an out-of-range position throws
        // from get.
        return list.get(position) instanceof ReviewDetailModule.ReviewDetailData;
    }

    @Override
    public void onBindViewHolder(Object obj, int position, RecyclerView.ViewHolder viewHolder, List list) {
        List items = (List) obj;
        androidx.activity.result.OutlinedHelpers.checkBindParams(items, "items", viewHolder, "holder", list, "payloads");
        ReviewDetailHolder reviewDetailHolder = (ReviewDetailHolder) viewHolder;
        // The cast relies on isForViewType having routed only ReviewDetailData here; any other
        // item throws ClassCastException.
        ReviewDetailModule.ReviewDetailData data = (ReviewDetailModule.ReviewDetailData) items.get(position);
        Intrinsics.checkNotNullParameter(data, "data");
        ReviewDetailModule module = reviewDetailHolder.module;
        View itemView = reviewDetailHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // The binding is rebuilt from this holder's own view each time, because the shared module
        // may last have been bound to another row.
        module.binding = ContentBinding.bind(itemView);
        SessionManager sessionManager = SessionManager.INSTANCE;
        // The session holder must exist before the row text is filled.
        Objects.requireNonNull(sessionManager);
        ContentBinding contentBinding = module.binding;
        // throwUninitializedPropertyAccessException always throws, so the throw null after it is
        // never reached. A null binding ends the bind with an UninitializedPropertyAccessException
        // naming binding.
        if (contentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        contentBinding.title.setText(data.reviewItem.title);
        // binding is read again before each view is set, and the same check repeats for subtitle
        // and icon.
        contentBinding = module.binding;
        if (contentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        contentBinding.subtitle.setText(data.reviewItem.subTitle);
        contentBinding = module.binding;
        if (contentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((IconTextView) contentBinding.icTick).setText(data.reviewItem.icon);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ReviewDetailModule value = (ReviewDetailModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(value);
        // This layout is also used by ReviewItemDelegate; both bind it through ContentBinding.
        View view = from.inflate(R.layout.review_item_view, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026item_view, parent, false)");
        ReviewDetailModule module = (ReviewDetailModule) this.moduleLazy.getValue();
        return new ReviewDetailHolder(view, module);
    }
}
