/*
 * Renders a review row with a title, subtitle and icon text for a delegate-based RecyclerView
 * adapter. onCreateViewHolder inflates cell_dynamic_form_review_item and gives each holder the one
 * ReviewItemModule made by the lazy field. onBindViewHolder stores the row's views in that module
 * and copies the ReviewItem's title, subtitle and icon into them. ModuleData wraps a single
 * ReviewItem and takes its equality and hash from it.
 */
package registration.adapter;

import app.ui.delegate.AdapterDelegateModule;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import kotlin.LazyKt;

import kotlin.Lazy;

import java.util.List;
import java.util.Objects;

public final class ReviewItemDelegate extends AdapterDelegate {
    /**
     * ReviewItemModuleFactory builds this on first use and the same instance is returned after
     * that, so all rows share its view fields.
     */
    public final Lazy module$delegate;

    @Override
    public boolean isForViewType(Object items, int position) {
        // items is cast to List, so a non-List or an out-of-range position throws.
        return ((List) items).get(position) instanceof ReviewItemModule.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        ReviewItemViewHolder viewHolder = (ReviewItemViewHolder) holder;
        ReviewItemModule.ModuleData data = (ReviewItemModule.ModuleData) ((List) items).get(position);
        ReviewItemModule module = viewHolder.module;
        View itemView = viewHolder.itemView;
        // Because the module is shared, each bind replaces the views stored by the previous one,
        // and the module always refers to the last bound row.
        module.itemView = itemView;
        module.titleView = (TextView) itemView.findViewById(R.id.lblTitle);
        View rootView = module.itemView;
        module.subtitleView = rootView != null ? (TextView) rootView.findViewById(R.id.tvSubTitle) : null;
        rootView = module.itemView;
        // findViewById returns null when the layout lacks an id, and the null checks below allow
        // for that.
        module.iconView = rootView != null ? (IconTextView) rootView.findViewById(R.id.icon) : null;
        TextView textView = module.titleView;
        if (textView != null) {
            textView.setText(data.reviewItem.getTitle());
        }

        textView = module.subtitleView;
        if (textView != null) {
            textView.setText(data.reviewItem.getSubTitle());
        }

        // IconTextView can be assigned to a TextView variable, so the icon is filled by the same
        // setText path as the two labels.
        textView = module.iconView;
        if (textView != null) {
            textView.setText(data.reviewItem.getIcon());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ReviewItemModule module = (ReviewItemModule) this.module$delegate.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.cell_dynamic_form_review_item, parent, false);
        return new ReviewItemViewHolder(view, module);
    }

    public ReviewItemDelegate() {
        super();
        this.module$delegate = LazyKt.lazy(ReviewItemModuleFactory.INSTANCE);
    }

    public static final class ReviewItemModule extends AdapterDelegateModule {
        public View itemView;
        public TextView titleView;
        public TextView subtitleView;
        /**
         * Null until the first bind, then the views of the most recently bound row.
         */
        public IconTextView iconView;

        /**
         * The wrapper placed in the adapter's item list; isForViewType matches rows on this type.
         */
        public static final class ModuleData implements ListItem {
            public final ReviewItem reviewItem;

            public ModuleData(ReviewItem reviewItem) {
                this.reviewItem = reviewItem;
            }

            @Override
            public boolean equals(Object other) {
                if (this != other) {
                    if (!(other instanceof ReviewItemDelegate.ReviewItemModule.ModuleData)) {
                        return false;
                    }

                    ReviewItemDelegate.ReviewItemModule.ModuleData otherData = (ReviewItemDelegate.ReviewItemModule.ModuleData) other;
                    if (!Objects.equals(this.reviewItem, otherData.reviewItem)) {
                        return false;
                    }
                }

                return true;
            }

            @Override
            public int hashCode() {
                // Delegates to reviewItem, which must be non-null here, while equals uses
                // Objects.equals, which accepts null.
                return this.reviewItem.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder();
                builder.append("ModuleData(reviewItem=");
                builder.append(this.reviewItem);
                builder.append(')');
                return builder.toString();
            }
        }
    }

    public static final class ReviewItemViewHolder extends DelegateViewHolder {
        /**
         * This is the delegate's shared module, not one per holder.
         */
        public final ReviewItemModule module;

        public ReviewItemViewHolder(View itemView, ReviewItemModule module) {
            super(itemView);
            this.module = module;
        }
    }
}
