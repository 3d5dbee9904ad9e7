/*
 * Shows a horizontally scrolling strip of GoalHeader entries as one row of the outer list. The
 * delegate claims GoalHeaderModuleData positions, inflates a layout that holds a nested
 * RecyclerView through a lazily created GoalHeaderModule shared by all its holders, and on bind
 * gives that nested list a horizontal LinearLayoutManager and a fresh HeaderAdapter over the row's
 * GoalHeader list. No click listener takes part.
 */
package app.efficiency.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import app.savings.GoalHeader;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

import java.util.ArrayList;
import java.util.List;

public final class GoalHeaderAdapterDelegate extends AdapterDelegate {
    /**
     * GoalHeaderModuleFactory runs on the first getValue only, so all holders share one module.
     */
    public final kotlin.Lazy moduleLazy = kotlin.LazyKt.lazy(GoalHeaderModuleFactory.FACTORY);

    @Override
    public boolean isForViewType(Object items, int position) {
        // Unchecked cast; position must be in range or List.get throws.
        List<? extends ListItem> list = (List<? extends ListItem>) items;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "items");
        return list.get(position) instanceof GoalHeaderModule.GoalHeaderModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List<? extends ListItem> list = (List<? extends ListItem>) items;
        // payloads are checked for null but not used further, so every bind rebuilds the nested
        // list.
        androidx.activity.result.OutlinedHelpers.checkBindParams(list, "items", holder, "holder", payloads, "payloads");
        GoalHeaderViewHolder viewHolder = (GoalHeaderViewHolder)holder;
        // Relies on isForViewType having matched this position; another type throws
        // ClassCastException.
        GoalHeaderModule.GoalHeaderModuleData data = (GoalHeaderModule.GoalHeaderModuleData) list.get(position);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data,"data");
        GoalHeaderModule module = viewHolder.myModule;
        View itemView = viewHolder.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView,"itemView");
        module.init(itemView,data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // The same instance as the one passed to the holder below.
        GoalHeaderModule module = (GoalHeaderModule) moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        View view = module.createView(layoutInflater, parent);
        return new GoalHeaderViewHolder(view, (GoalHeaderModule) moduleLazy.getValue());
    }

    public static final class GoalHeaderModule extends android.support.v4.media.CommonBase {
        public RecyclerView headerList;
        public GoalHeaderModule() {
        }

        public static final class GoalHeaderModuleData implements ListItem {
            /**
             * May be null: the constructor does not check it, while equals, hashCode and toString
             * all tolerate null.
             */
            public ArrayList<GoalHeader> list;

            public GoalHeaderModuleData(ArrayList<GoalHeader> list) {
                this.list = list;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof GoalHeaderModuleData)) return false;
                GoalHeaderModuleData otherData = (GoalHeaderModuleData) other;
                // areEqual treats two null lists as equal; otherwise ArrayList.equals compares
                // elements pairwise in order.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(list, otherData.list)) return false;
                return true;
            }

            @Override
            public int hashCode() {
                ArrayList<GoalHeader> arrayList = list;
                // A null list hashes to 0, matching equals, which treats any two null lists as
                // equal.
                return arrayList == null ? 0 : arrayList.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder builder = android.support.v4.media.TextHelpers.newBuilder("ModuleData(list=");
                builder.append(list);
                builder.append(')');
                return builder.toString();
            }
        }

        
        public View createView(LayoutInflater layoutInflater, ViewGroup container) {
            // attachToRoot is false so the outer RecyclerView attaches the row itself.
            return layoutInflater.inflate(R.layout.efficient_goal_header_recycler, container, false);
        }

        
        public void init(View itemView, GoalHeaderModuleData data) {
            // The cast throws ClassCastException if the view with this id is not a RecyclerView; a
            // missing view gives null and both steps below are skipped.
            headerList = (RecyclerView) itemView.findViewById(R.id.header);
            if (headerList != null) {
                // The application instance serves as context; false keeps items in left-to-right
                // order.
                headerList.setLayoutManager(new LinearLayoutManager(GlobalAccess.instance,RecyclerView.HORIZONTAL,false));
            }
            RecyclerView recyclerView = headerList;
            if (recyclerView != null) {
                // A new adapter is installed on every bind, replacing the previous one, and
                // receives the row's own list rather than a copy made here.
                recyclerView.setAdapter(new HeaderAdapter(data.list));
            }
        }
    }

    public static final class GoalHeaderViewHolder extends DelegateViewHolder {
        public final GoalHeaderModule myModule;

        public GoalHeaderViewHolder(View itemView, GoalHeaderModule module) {
            super(itemView);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
            myModule = module;
        }
    }
}
