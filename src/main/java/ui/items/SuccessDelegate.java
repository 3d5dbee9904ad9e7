/*
 * Builds success-screen rows: for each SuccessData it inflates success_item_view and fills title,
 * subtitle and icon text from the wrapped ReviewItem. Views are looked up with findViewById on
 * every bind instead of being stored in the module. As a result, SuccessModule carries no state,
 * and one lazily built instance is shared by all holders. A row missing any of four required views
 * makes bind throw a NullPointerException that names the first missing one.
 */
package ui.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.ListItem;

import kotlin.LazyKt;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

public final class SuccessDelegate extends AdapterDelegate {
    public final Lazy moduleLazy = LazyKt.lazy(SuccessModuleFactory.INSTANCE);

    public static final class SuccessHolder extends DelegateViewHolder {
        public final SuccessModule module;

        public SuccessHolder(View view, SuccessModule successModule) {
            super(view);
            Intrinsics.checkNotNullParameter(successModule, "module");
            this.module = successModule;
        }
    }

    public static final class SuccessModule extends android.support.v4.media.CommonBase {

        /**
         * Wraps a ReviewItem that the constructor rejects if null. Two SuccessData are equal when
         * their items are equal, and hashCode follows the item.
         */
        public static final class SuccessData implements ListItem {
            public final ReviewItem reviewItem;

            public SuccessData(ReviewItem reviewItem) {
                Intrinsics.checkNotNullParameter(reviewItem, "reviewItem");
                this.reviewItem = reviewItem;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof SuccessData)) {
                    return false;
                }
                return Intrinsics.areEqual(this.reviewItem, ((SuccessData) obj).reviewItem);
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
        // Only SuccessData elements select this delegate; an out-of-range position throws from
        // get.
        return list.get(position) instanceof SuccessModule.SuccessData;
    }

    @Override
    public void onBindViewHolder(Object obj, int position, RecyclerView.ViewHolder viewHolder, List list) {
        List items = (List) obj;
        androidx.activity.result.OutlinedHelpers.checkBindParams(items, "items", viewHolder, "holder", list, "payloads");
        SuccessHolder successHolder = (SuccessHolder) viewHolder;
        // Relies on isForViewType; any other item type here throws ClassCastException.
        SuccessModule.SuccessData data = (SuccessModule.SuccessData) items.get(position);
        Intrinsics.checkNotNullParameter(data, "data");
        SuccessModule module = successHolder.module;
        View itemView = successHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // id of the first required view that is missing from the row
        int missingId = R.id.icMore;
        // missingId is advanced just before each lookup, so a failed lookup leaves it on that
        // view's id. icMore is only checked for presence and never written to.
        if ((IconTextView) itemView.findViewById(R.id.icMore) != null) {
            missingId = R.id.icon;
            TextView iconView = (IconTextView) itemView.findViewById(R.id.icon);
            if (iconView != null) {
                // Example: if icMore and icon are found but lblTitle is missing, missingId stays
                // at lblTitle, and the message ends with that resource name.
                missingId = R.id.lblTitle;
                TextView titleView = (SCMTextView) itemView.findViewById(R.id.lblTitle);
                if (titleView != null) {
                    missingId = R.id.tvSubTitle;
                    TextView subTitleView = (SCMTextView) itemView.findViewById(R.id.tvSubTitle);
                    if (subTitleView != null) {
                        // This cast runs only after all four views were found; a root that is not
                        // a ConstraintLayout throws ClassCastException.
                        ConstraintLayout layout = (ConstraintLayout) itemView;
                        // Nothing is cached between binds, so every bind repeats all four lookups
                        // before setting title, subtitle and icon.
                        titleView.setText(data.reviewItem.getTitle());
                        subTitleView.setText(data.reviewItem.getSubTitle());
                        iconView.setText(data.reviewItem.getIcon());
                        return;
                    }
                }
            }
        }
        // Reached from any failed lookup; getResourceName gives the full name used in the message.
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        SuccessModule value = (SuccessModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(value);
        // Inflated unattached; the parent supplies layout params and RecyclerView attaches the
        // view later.
        View view = from.inflate(R.layout.success_item_view, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026item_view, parent, false)");
        SuccessModule module = (SuccessModule) this.moduleLazy.getValue();
        return new SuccessHolder(view, module);
    }
}
