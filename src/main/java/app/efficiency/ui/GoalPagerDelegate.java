/*
 * Adds a goal row to a delegate-based RecyclerView. It claims list items of type GoalModuleData,
 * inflates the goal pager layout for them, and on each bind gives the row's ViewPager a new
 * single-page GoalPagerAdapter backed by the host FragmentManager. One lazily created GoalModule
 * is shared by every holder this delegate creates.
 */
package app.efficiency.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelnelio.ugi.R;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

public final class GoalPagerDelegate extends AdapterDelegate {
    public final FragmentManager fragmentManager;
    /**
     * Filled on the first getValue by GoalModuleFactory.INSTANCE, whose invoke returns a
     * GoalPagerDelegate.GoalModule; later calls return that same cached object.
     */
    public final Lazy moduleLazy;

    public static final class GoalModule extends android.support.v4.media.CommonBase {

        /**
         * Marker item that routes a list row to this delegate. Two markers are equal exactly when
         * their index matches, and hashCode follows that same index.
         */
        public static final class GoalModuleData implements ListItem {
            public final int index;

            public GoalModuleData(int index) {
                this.index = index;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof GoalModuleData)) {
                    return false;
                }
                GoalModuleData goalModuleData = (GoalModuleData) obj;
                return this.index == goalModuleData.index;
            }

            @Override
            public int hashCode() {
                return Integer.hashCode(this.index);
            }

            @Override
            public String toString() {
                // Writes the index inside the ModuleData(i=...) wrapper and closes it with a
                // parenthesis.
                return android.support.v4.media.TextHelpers.newBuilder("ModuleData(i=").append(this.index).append(')').toString();
            }
        }
    }

    /**
     * Carries the shared module and the FragmentManager alongside the inflated view; the
     * constructor throws at once if either one is null.
     */
    public static final class GoalPagerViewHolder extends DelegateViewHolder {
        public final FragmentManager fragmentManager;
        public final GoalModule module;

        public GoalPagerViewHolder(View view, GoalModule goalModule, FragmentManager fragmentManager) {
            super(view);
            Intrinsics.checkNotNullParameter(goalModule, "module");
            Intrinsics.checkNotNullParameter(fragmentManager, "fa");
            this.module = goalModule;
            this.fragmentManager = fragmentManager;
        }
    }

    public GoalPagerDelegate(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.moduleLazy = LazyKt.lazy(GoalModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object obj, int position) {
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "items");
        // Only the type of the item at this position is tested, so every GoalModuleData, whatever
        // its index, selects this delegate.
        return list.get(position) instanceof GoalModule.GoalModuleData;
    }

    @Override
    public void onBindViewHolder(Object obj, int position, RecyclerView.ViewHolder viewHolder, List list) {
        List list2 = (List) obj;
        androidx.activity.result.OutlinedHelpers.checkBindParams(list2, "items", viewHolder, "holder", list, "payloads");
        GoalPagerViewHolder goalPagerViewHolder = (GoalPagerViewHolder) viewHolder;
        // The cast requires the bound item to be a GoalModuleData; its index is not read after
        // that.
        Intrinsics.checkNotNullParameter((GoalModule.GoalModuleData) list2.get(position), "data");
        GoalModule goalModule = goalPagerViewHolder.module;
        View view = goalPagerViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        FragmentManager fragmentManager = goalPagerViewHolder.fragmentManager;
        Objects.requireNonNull(goalModule);
        Intrinsics.checkNotNullParameter(fragmentManager, "fa");
        // A layout without vpPagerGoal is accepted and the bind then does nothing. Otherwise each
        // bind attaches a new adapter instance to the pager.
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vpPagerGoal);
        if (viewPager != null) {
            viewPager.setAdapter(new GoalPagerAdapter(fragmentManager));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Both getValue calls in this method return the same cached module, so the null check and
        // the new holder see one object.
        GoalModule goalModule = (GoalModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(goalModule);
        // The parent supplies layout params but the view is not attached, because RecyclerView
        // attaches holder views itself.
        View inflate = from.inflate(R.layout.goal_by_year_view_pager, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…iew_pager, parent, false)");
        GoalModule goalModule2 = (GoalModule) this.moduleLazy.getValue();
        FragmentManager fragmentManager = this.fragmentManager;
        return new GoalPagerViewHolder(inflate, goalModule2, fragmentManager);
    }
}
