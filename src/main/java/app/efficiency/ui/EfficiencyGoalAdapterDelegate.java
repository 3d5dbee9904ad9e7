/*
 * Renders one savings-goal row in a RecyclerView list whose entries are GoalModuleData wrappers
 * around a Reading. The delegate claims positions holding GoalModuleData, inflates the row through
 * a GoalModule taken from a lazy holder, and on each bind passes the row view, the data and the
 * delegate's GoalClickListener to GoalModule.init. The lazy value is created once per delegate, so
 * every GoalViewHolder it makes shares one GoalModule, whose view fields point at whichever row
 * was bound last. init fills the title, two currency amounts, a subtitle, a progress bar and a
 * detail-button handler, and may block while configuration settings are loaded.
 */
package app.efficiency.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import app.data.Reading;
import app.loader.MetricSystemLoader;
import app.config.AppConfig;
import app.util.AppTheme;
import app.filepicker.ActionClickListener;
import logging.ErrorLogger;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class EfficiencyGoalAdapterDelegate extends AdapterDelegate {
    /**
     * Passed unchanged into every row bind, where it ends up in the detail button's handler
     * together with that row's Reading.
     */
    public final GoalClickListener clickListener;
    /**
     * GoalModuleFactory runs on the first getValue call only; later calls return that same
     * GoalModule.
     */
    public final kotlin.Lazy moduleLazy = kotlin.LazyKt.lazy(GoalModuleFactory.FACTORY);

    public EfficiencyGoalAdapterDelegate(GoalClickListener eventClickListener) {
        // A null listener is rejected here, at construction, so the bind path always has one to
        // pass on.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventClickListener,"eventClickListener");
        clickListener = eventClickListener;
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // Unchecked cast; position must be a valid index, or List.get throws
        // IndexOutOfBoundsException.
        List<? extends ListItem> list = (List<? extends ListItem>) items;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "items");
        // True only for GoalModuleData, so other ListItem kinds fall through to other delegates.
        return list.get(position) instanceof GoalModule.GoalModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List)items;
        // Null-checks list, holder and payloads together; payloads play no further part here, so
        // every bind redraws the whole row.
        androidx.activity.result.OutlinedHelpers.checkBindParams(list,"items",holder,"holder",payloads,"payloads");
        GoalViewHolder viewHolder = (GoalViewHolder)holder;
        // These casts rely on isForViewType having returned true for this position; any other item
        // type would throw ClassCastException.
        GoalModule.GoalModuleData data = (GoalModule.GoalModuleData)list.get(position);
        GoalClickListener eventClickLis = clickListener;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data,"data");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventClickLis,"eventClickListener");
        GoalModule module = viewHolder.myModule;
        View _itemView = viewHolder.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(_itemView,"itemView");
        // Points the shared module's view fields at this row's views before filling them, so the
        // bind must finish before another row is bound.
        module.init(_itemView,data,eventClickLis);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // This getValue and the one below return the same instance, so the module that inflates
        // the view is the one the holder keeps.
        GoalModule module = (GoalModule) moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        View view = module.createView(layoutInflater, parent);
        return new GoalViewHolder(view, (GoalModule) moduleLazy.getValue());
    }

    public interface GoalClickListener {
        void onGoalClick(Reading reading);
    }

    public static final class GoalModule extends android.support.v4.media.CommonBase {
        public View itemRoot;
        public TextView titleView, subTitleView, savingsView, goalView;

        public GoalModule() {
        }

        public static final class GoalModuleData implements ListItem {
            public Reading data;

            public GoalModuleData(Reading data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof GoalModuleData)) return false;
                GoalModuleData otherData = (GoalModuleData) other;
                if (!kotlin.jvm.internal.Intrinsics.areEqual(data, otherData.data)) return false;
                return true;
            }

            @Override
            public int hashCode() {
                return data.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder builder = android.support.v4.media.TextHelpers.newBuilder("ModuleData(data=");
                builder.append(data);
                builder.append(')');
                return builder.toString();
            }
        }

        
        /**
         * attachToRoot is false: the container only supplies layout params and RecyclerView
         * attaches the view itself.
         */
        public View createView(LayoutInflater layoutInflater, ViewGroup container) {
            return layoutInflater.inflate(R.layout.efficiency_goal_item_cell, container, false);
        }

        
        /**
         * Views are looked up again on every bind; any that the layout lacks come back null and
         * their section is skipped.
         */
        public void init(View itemView, GoalModuleData data, GoalClickListener eventClickListener) {
            itemRoot = itemView;
            titleView = itemView.findViewById(R.id.tvTitle);
            subTitleView = itemView.findViewById(R.id.tvSubTitle);
            savingsView = itemView.findViewById(R.id.tvSavingsTillNow);
            goalView = itemView.findViewById(R.id.tvTotalSavingsGoal);
            // highValue is shown as the savings so far and lowValue as the total goal; both also
            // feed the progress ratio below.
            Reading goal = data.data;

            if (titleView != null) {
                titleView.setText(goal.label);
            }

           
            if (savingsView != null) {
                double savings = goal.highValue;
                NumberFormat format = android.support.v4.media.DataHelpers.numberFormat(2, 2);
                StringBuilder builder = new StringBuilder();
                // Configuration values are loaded synchronously when they are not cached yet
                if (AppConfig.settings.isEmpty()) {
                    Object result = new ArrayList<>();
                    // RecyclerView binds on the main thread, so waiting on future.get here holds
                    // up that thread until MetricSystemLoader returns.
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(MetricSystemLoader.INSTANCE);
                    // shutdown lets the single worker thread end once the submitted task is done;
                    // it does not cancel the task.
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    ArrayList loaded = (ArrayList) result;
                }
                // With no CurrencyFormat entry, for example after a failed load, the amount is
                // formatted with "$".
                String currency = AppConfig.settings.get("CurrencyFormat");
                savingsView.setText(androidx.activity.result.OutlinedHelpers.formatCurrency(builder, currency == null ? "$" : currency, format, savings));
            }
            if (goalView != null) {
                double totalGoal = goal.lowValue;
                NumberFormat format = android.support.v4.media.DataHelpers.numberFormat(2, 2);
                StringBuilder builder = new StringBuilder();
                // Repeats the same blocking load, which runs again only if settings are still
                // empty at this point.
                if (AppConfig.settings.isEmpty()) {
                    Object result = new ArrayList<>();
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(MetricSystemLoader.INSTANCE);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    ArrayList loaded = (ArrayList) result;
                }
                String currency = AppConfig.settings.get("CurrencyFormat");
                goalView.setText(androidx.activity.result.OutlinedHelpers.formatCurrency(builder, currency != null ? currency : "$", format, totalGoal));
            }

            if (subTitleView != null) {
                // The subtitle template receives goal.priority as its argument.
                subTitleView.setText(itemView.getContext().getString(R.string.tips_added_template, Integer.valueOf(goal.priority)));
            }
            // Example: highValue 50 and lowValue 200 give 50 * 100 / 200 = 25.0, so the bar gets
            // 25. Savings above the goal give more than 100. With lowValue 0 the double division
            // yields Infinity, or NaN when highValue is also 0, which the int cast turns into
            // Integer.MAX_VALUE or 0.
            double currentValue = goal.highValue * 100 / goal.lowValue;
            // The bar colour is resolved against the application context, not the row's context.
            AppTheme.INSTANCE.updateProgressBar(androidx.core.content.ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.projected_usage), itemView.findViewById(R.id.layProgress), ((int) currentValue));

            if (itemRoot != null) {
                View findViewById2 = itemRoot.findViewById(R.id.btnViewDetail);
                if (findViewById2 != null) {
                    // A new handler is set on every bind, so a recycled row carries the Reading it
                    // currently shows.
                    findViewById2.setOnClickListener(new ActionClickListener(eventClickListener, goal, 9));
                }
            }
        }
    }

    public static final class GoalViewHolder extends DelegateViewHolder {
        /**
         * The same instance as in every other holder this delegate creates.
         */
        public final GoalModule myModule;

        public GoalViewHolder(View itemView, GoalModule module) {
            super(itemView);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(module, "module");
            myModule = module;
        }
    }
}
