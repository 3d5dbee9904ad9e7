/*
 * Binds efficiency-tip cells of a delegated RecyclerView list and forwards their button clicks to
 * an EfficiencyTipListener. Each bind chooses one of two presentations from
 * ArrayUtils.getIndex(tip.level): index 0 shows savings and enrolled-user figures with an
 * add-to-goal button, and index 1 shows likes and views counts with a share button, while any
 * other index throws. As in the rank cell, all holders share one lazily created module, whose view
 * fields each bind looks up again. The tip image loads from the tip's tag, authenticated with the
 * login or guest token.
 */
package app.efficiency.ui;

import android.net.Uri;
import android.support.v4.media.CommonBase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.pelnelio.ugi.R;

import common.ArrayUtils;
import app.config.AppConfig;
import app.data.SampleConfig;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import ui2.RetryClickListener;
import app.loader.MetricSystemLoader;
import logging.ErrorLogger;
import resources.ResourceStrings;
import app.filepicker.ActionClickListener;
import app.util.SessionManager;
import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Efficiency tip adapter.
 */
public final class EfficiencyTipAdapter extends AdapterDelegate {

    /**
     * Interface that manages all click events for user interactions.
     */
    public interface EfficiencyTipListener {
        void onTipSelected(@NotNull SampleConfig entity);

        void onViewDetail(@NotNull SampleConfig entity);

        void onAddToGoal(@NotNull SampleConfig entity);
    }

    /**
     * Given to every cell's detail and add-to-goal click listeners, so one listener receives
     * clicks from all tips.
     */
    @NotNull
    public final EfficiencyTipListener eventListener;
    /**
     * Supplies the one module instance shared by every holder this adapter creates.
     */
    @NotNull
    public final Lazy<EfficiencyTipModule> moduleHolder;

    @Override
    public boolean isForViewType(@NotNull Object items, int position) {
        // The items object must be a List, and only EfficiencyTipModuleData entries are handled
        // here.
        return ((List) items).get(position) instanceof EfficiencyTipModule.EfficiencyTipModuleData;
    }

    @Override
    public void onBindViewHolder(@NotNull Object items, int position, @NotNull RecyclerView.ViewHolder holder, @NotNull List payloads) {
        EfficiencyTipViewHolder h = (EfficiencyTipViewHolder) holder;
        EfficiencyTipModule.EfficiencyTipModuleData m = (EfficiencyTipModule.EfficiencyTipModuleData) ((List) items).get(position);
        EfficiencyTipListener listener = eventListener;
        EfficiencyTipModule module = h.module;
        View baseView = h.itemView;

        // Look up the views of the cell.
        module.cellView = baseView;
        // Any id missing from the layout leaves its field null, and the matching step below is
        // skipped.
        module.label = baseView.findViewById(R.id.tvLabel);
        module.maxSavings = baseView.findViewById(R.id.tvMaxSavings);
        module.usersEnrolled = baseView.findViewById(R.id.tvUsersCount);
        module.maxSavingsLabel = baseView.findViewById(R.id.lblMaxSavingsOrLikesCount);
        module.usersEnrolledLabel = baseView.findViewById(R.id.lblUsersEnrolledOrViewsCount);
        module.tipImage = baseView.findViewById(R.id.ivTipImage);

        SampleConfig tip = m.data;

        if (module.label != null) {
            module.label.setText(tip.loremText);
        }
        // Set the relevant label.
        if (module.maxSavingsLabel != null) {
            final String text;
            // Index 0 uses the max_savings resource and index 1 the likes label; any other index
            // throws NoWhenBranchMatchedException and aborts the bind.
            switch (ArrayUtils.getIndex(tip.level)) {
                case 0:
                    text = GlobalAccess.getAppContext().getResources().getString(R.string.max_savings);
                    break;
                case 1:
                    text = ResourceStrings.getString(R.string.ML_LabelLikes);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            module.maxSavingsLabel.setText(text);
        }

        // Set the value for savings.
        if (module.maxSavings != null) {
            final String text;
            switch (ArrayUtils.getIndex(tip.level)) {
                case 0: {
                    double ratio = tip.ratio;
                    // The format follows the default locale with exactly two fraction digits, so a
                    // ratio of 1234.5 becomes "1,234.50" in an English locale.
                    NumberFormat format = NumberFormat.getInstance();
                    format.setMinimumFractionDigits(2);
                    format.setMaximumFractionDigits(2);
                    StringBuilder builder = new StringBuilder();

                    // Load the settings synchronously when none are cached yet.
                    if (AppConfig.settings.isEmpty()) {
                        // Starts as an empty list so that it still holds a value if the load
                        // fails.
                        Object result = new ArrayList<>();
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(MetricSystemLoader.INSTANCE);
                        // shutdown lets the submitted loader run to the end and lets the worker
                        // thread exit after it.
                        service.shutdown();
                        try {
                            // Blocks the binding thread until the loader finishes; an interrupt or
                            // a loader exception is only logged.
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        ArrayList loaded = (ArrayList) result;
                    }
                    String currency = AppConfig.settings.get("CurrencyFormat");
                    // The currency setting goes in front of the figure, with "$" when it is
                    // absent: a ratio of 12.5 gives "$12.50".
                    text = builder.append(currency == null ? "$" : currency).append(format.format(ratio)).toString();
                    break;
                }
                case 1: {
                    long id = tip.intervalMs;
                    // In the second presentation this figure is intervalMs, formatted with
                    // grouping, so 12000 shows as "12,000" in an English locale.
                    text = NumberFormat.getInstance().format(id);
                    break;
                }
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // Update the textview.
            module.maxSavings.setText(text);
        }

        // Set the relevant label.
        if (module.usersEnrolledLabel != null) {
            final String text;
            // Chooses the caption of the count: users_enrolled for index 0 and the views label for
            // index 1.
            switch (ArrayUtils.getIndex(tip.level)) {
                case 0:
                    text = GlobalAccess.getAppContext().getResources().getString(R.string.users_enrolled);
                    break;
                case 1:
                    text = ResourceStrings.getString(R.string.ML_LabelViews);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            module.usersEnrolledLabel.setText(text);
        }

        // Update count view.
        if (module.usersEnrolled != null) {
            final String text;
            switch (ArrayUtils.getIndex(tip.level)) {
                case 0: {
                    // Index 0 shows timeoutMs and index 1 shows delayMs, both formatted as grouped
                    // whole numbers.
                    long users = tip.timeoutMs;
                    text = NumberFormat.getInstance().format(users);
                    break;
                }
                case 1: {
                    long likes = tip.delayMs;
                    text = NumberFormat.getInstance().format(likes);
                    break;
                }
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // Update the textview.
            module.usersEnrolled.setText(text);
        }

        // Set view detail listener.
        if (module.cellView != null) {
            View viewDetails = module.cellView.findViewById(R.id.btnViewDetail);
            // The detail button's listener gets the event listener and this tip, so its click acts
            // on the tip bound here.
            if (viewDetails != null) viewDetails.setOnClickListener(new RetryClickListener(listener, tip, 20));
        }

        // Set the add to goal text.
        TextView addToGoals;
        // cellView was set to this cell's root just above, so the button is looked up in the
        // current cell.
        if (module.cellView != null) addToGoals = (TextView) module.cellView.findViewById(R.id.btnAddToGoal);
        else addToGoals = null;

        if (addToGoals != null) {
            final String text;
            switch (ArrayUtils.getIndex(tip.level)) {
                case 0:
                    // Index 0 labels the button "Add To Goal" from ML_Add_To_Goal, and index 1
                    // labels it from ML_Share.
                    text = ResourceStrings.getString(R.string.ML_Add_To_Goal);
                    break;
                case 1:
                    text = ResourceStrings.getString(R.string.ML_Share);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            addToGoals.setText(text);
        }

        // Add to goal.
        final View view = module.cellView;
        if (view != null) {
            View addToGoal = view.findViewById(R.id.btnAddToGoal);
            // The same btnAddToGoal view found above gets a listener that holds this tip and the
            // event listener.
            if (addToGoal != null) addToGoal.setOnClickListener(new ActionClickListener(tip, listener, 10));
        }

        // Load the tip image.
        SCMImageView ivTipImage = module.tipImage;
        if (ivTipImage != null) {
            Uri uri = Uri.parse(tip.tag);

            // Mask 48 sets bits 4 and 5 of the Kotlin default-argument bridge, so the two null
            // arguments after the placeholder drawables take their declared defaults; the login
            // token is used when a session exists, and the guest token otherwise.
            SCMImageView.showUri$default(ivTipImage, uri, SessionManager.isLoggedIn() ? SessionManager.getLoginToken() : SessionManager.getGuestToken(), R.drawable.placeholder, R.drawable.placeholder, null, null, 48, null);
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // First inflate the layout
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with attachToRoot set to false takes layout parameters from the
        // RecyclerView but leaves the attaching to it.
        View view = layoutInflater.inflate(R.layout.efficiency_tip_item_cell, parent, false);

        // The first call creates the module; later holders receive the same instance.
        EfficiencyTipModule module = this.moduleHolder.getValue();
        return new EfficiencyTipViewHolder(view, module);
    }

    public EfficiencyTipAdapter(@NotNull EfficiencyTipListener eventClickListener) {

        eventListener = eventClickListener;
        // Nothing is created yet: the module is built on the first getValue, in
        // onCreateViewHolder.
        this.moduleHolder = LazyKt.lazy(EfficiencyTipModuleFactory.INSTANCE);
    }

    private static final class EfficiencyTipModuleFactory extends Lambda implements Function0 {
        /**
         * Single shared factory; super(0) declares the zero arity expected of a Function0 lambda.
         */
        public static final EfficiencyTipModuleFactory INSTANCE = new EfficiencyTipModuleFactory();

        EfficiencyTipModuleFactory() {
            super(0);
        }

        @NotNull
        @Override
        public final EfficiencyTipModule invoke() {
            return new EfficiencyTipModule();
        }
    }

    /**
     * Efficiency view holder.
     */
    public static final class EfficiencyTipViewHolder extends DelegateViewHolder {
        @NotNull
        public final EfficiencyTipModule module;

        public EfficiencyTipViewHolder(@NotNull View itemView, @NotNull EfficiencyTipModule module) {
            super(itemView);

            this.module = module;
        }
    }

    /**
     * Holds the views that the most recent bind looked up, including the cell root used to find
     * the buttons.
     */
    public static final class EfficiencyTipModule extends CommonBase {

        @Nullable
        public TextView label;
        @Nullable
        public TextView maxSavings;
        @Nullable
        public TextView usersEnrolled;
        @Nullable
        public TextView maxSavingsLabel;
        @Nullable
        public TextView usersEnrolledLabel;
        @Nullable
        public SCMImageView tipImage;
        @Nullable
        public View cellView;

        /**
         * List item wrapping one SampleConfig; equality and hash code depend only on that config.
         */
        public static final class EfficiencyTipModuleData implements ListItem {

            @NotNull
            public SampleConfig data;

            public EfficiencyTipModuleData(@NotNull SampleConfig data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof EfficiencyTipModuleData)) {
                    return false;
                } else {
                    EfficiencyTipModuleData otherData = (EfficiencyTipModuleData) other;
                    if (!Objects.equals(this.data, otherData.data)) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }

            @Override
            public int hashCode() {
                // Depends on data being non-null, as its annotation requires; otherwise it throws
                // NullPointerException.
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + this.data + ")";
            }
        }
    }
}
