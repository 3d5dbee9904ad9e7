/*
 * Binds a dashboard usage card in a delegate-based RecyclerView adapter: it claims list positions
 * holding ModuleData, inflates the card layout and, on each bind, wires the card's views into a
 * UsageModule. The tabs come from the signed-in account's comma-separated meter types. Each type
 * is kept only when AppConfig.featureNames holds its matching feature, and that list is loaded by
 * a blocking worker-thread task while it is empty. Every view holder from one delegate shares the
 * single UsageModule made lazily by UsageModuleFactory, so each bind overwrites its view
 * references with those of the latest item view. Close controls and the usage area get click
 * handlers built from that module or the delegate's CloseListener.
 */
package banners;

import android.support.v4.media.CommonBase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.OutlinedHelpers;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.util.LowerCaseTransform;

import app.payment2.ViewClickHandler;

import app.util.SessionManager;

import app.model3.AccountInfo;

import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

import appconfig.FragmentHolder;

import app.sort.PairIndexComparator;

import mellavex.ClickHandler;

import app.model3.FeatureStatus;

import app.loader.UserQueryTask;

import app.config.AppConfig;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import logging.ErrorLogger;

import collections.ListUtils;

/**
 * Both creating and binding reach the card's views through the moduleProvider's single module
 * rather than through state kept per holder.
 */
public final class UsageCardDelegate extends AdapterDelegate {

    /**
     * Mutable set of view references for the usage card. The fields start null and are filled in
     * onBindViewHolder, so readers such as ShowInfoWindowListener find nulls before the first bind
     * and their null checks skip the work.
     */
    public static final class UsageModule extends CommonBase {

        /**
         * List item marking the usage card's position; it carries no fields.
         */
        public static final class ModuleData implements ListItem {

            public ModuleData() {

            }

            @Override
            public boolean equals(Object o) {
                // Any other ModuleData counts as equal, because both field comparisons pass null
                // with null and never return false.
                if (this == o) return true;
                if (!(o instanceof ModuleData)) return false;
                if (!Intrinsics.areEqual((Object) null, (Object) null)) return false;
                if (!Intrinsics.areEqual((Object) null, (Object) null)) return false;
                return true;
            }

            @Override
            public int hashCode() {
                // A constant hash, consistent with every ModuleData being equal.
                return 0;
            }

            @Override
            public String toString() {
                return "ModuleData(data=null, supportFragmentManager=null)";
            }
        }

        /**
         * Hidden by ShowInfoWindowListener when the info panel is shown.
         */
        public View pagerWindow;

        public ViewPager pager;

        /**
         * Made visible by ShowInfoWindowListener, which also sends its accessibility event from
         * this view.
         */
        public View infoWindow;

        public TextView closeIcon;

        public TabLayout tabLayout;

        public View usageLayout;

        public TextView closeText;

    }

    /**
     * Callback for showing the card's info panel; ShowInfoWindowListener implements it against a
     * UsageModule.
     */
    public interface InfoShownListener {
        public void onInfoShown();
    }

    /**
     * Holder for the card view; module must be non-null, and through onCreateViewHolder it is
     * always the delegate's shared UsageModule.
     */
    public static final class UsageViewHolder extends DelegateViewHolder {

        public final UsageModule module;

        public UsageViewHolder(View view, UsageModule module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    /**
     * Callback passed to the usage area's click handler in onBindViewHolder; the constructor
     * stores it without a null check.
     */
    public interface CloseListener {
        void onClose();
    }

    public final CloseListener closeListener;
    /**
     * Kotlin Lazy over UsageModuleFactory: the first getValue creates a UsageModule and every
     * later call returns that same object.
     */
    public final Lazy moduleProvider;


    public UsageCardDelegate(CloseListener closeListener) {
        this.closeListener = closeListener;
        moduleProvider = LazyKt.lazy(UsageModuleFactory.INSTANCE);
    }


    /**
     * Claims a position only when its item is a ModuleData; o must be a List, or the cast throws
     * ClassCastException, and i must lie within it.
     */
    @Override
    public boolean isForViewType(Object o, int i) {
        Intrinsics.checkNotNullParameter((List) o, "items");
        return ((List) o).get(i) instanceof UsageModule.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        // items arrives untyped and is cast to a list of ListItem; the item at position must be a
        // ModuleData, or the cast below throws.
        List<ListItem> items2 = (List<ListItem>) items;

        Intrinsics.checkNotNullParameter(items2, "items");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");

        UsageViewHolder usageViewHolder = (UsageViewHolder) holder;
        UsageModule.ModuleData moduleData = (UsageModule.ModuleData) items2.get(position);

        CloseListener closeListener = this.closeListener;
        Intrinsics.checkNotNullParameter(moduleData, "data");
        // The holder's module is the delegate's shared instance, so the lookups below point it at
        // this itemView's children.
        UsageModule usageModule = usageViewHolder.module;
        View view = usageViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");

        usageModule.getClass();
        usageModule.pager = (ViewPager) view.findViewById(R.id.viewPager);
        usageModule.tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        usageModule.closeIcon = (TextView) view.findViewById(R.id.tvCrossIcon);
        usageModule.infoWindow = view.findViewById(R.id.llInfoWindow);
        usageModule.pagerWindow = view.findViewById(R.id.llPagerWindow);
        view.findViewById(R.id.llCancelLayout);
        usageModule.closeText = (TextView) view.findViewById(R.id.txtClose);
        usageModule.usageLayout = view.findViewById(R.id.llViewUsageLayout);

        // Links the tab strip to the pager; tabs are generated from the pager's adapter pages, and
        // the step is skipped when the layout has no tabLayout.
        TabLayout tabLayout2 = usageModule.tabLayout;
        if (tabLayout2 != null) {
            tabLayout2.setupWithViewPager(usageModule.pager);
        }

        Iterable iterable;
        List fragmentList = new ArrayList<FragmentHolder>();

        // Meter types come from the session account as text such as "E, W": spaces are stripped
        // and the rest is split on commas, giving ["E", "W"]. A missing account or meter type
        // gives an empty list and so no entries.
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String meterType;
        if (accountInfo != null && (meterType = accountInfo.getMeterType()) != null) {
            iterable = StringsKt.split(StringsKt.replace(meterType, " ", "", false), new String[]{","}, false, 0);
        } else {
            iterable = new ArrayList();
        }

        // Each code maps to a feature name and a second FragmentHolder argument: E to Power and 1,
        // W to Water and 2, G to Gas and 3, PV to Solar and 4. Codes whose feature is absent and
        // unknown codes add nothing; a repeated code adds its holder again.
        for (Object element : iterable) {
            String element2 = (String) element;
            // String.hashCode of a one-character string is its character code, so 69, 71 and 87
            // are E, G and W; the equals checks reject other strings with those hashes, and PV is
            // handled in default.
            switch (element2.hashCode()) {
                case 69:
                    if (element2.equals("E")) {
                        // Features load only while the list is empty; if loading leaves it empty,
                        // each later code in this loop and each later bind runs the blocking load
                        // again.
                        if (AppConfig.featureNames.size() <= 0) {
                            loadFeatureNames();
                        }
                        if (!AppConfig.featureNames.contains("Power")) break;
                        fragmentList.add(new FragmentHolder(1, 1));
                    }
                    break;
                case 71:
                    if (element2.equals("G")) {
                        if (AppConfig.featureNames.size() <= 0) {
                            loadFeatureNames();
                        }
                        if (!AppConfig.featureNames.contains("Gas")) break;
                        fragmentList.add(new FragmentHolder(1, 3));
                    }
                    break;
                case 87:
                    if (element2.equals("W")) {
                        if (AppConfig.featureNames.size() <= 0) {
                            loadFeatureNames();
                        }
                        if (!AppConfig.featureNames.contains("Water")) break;
                        fragmentList.add(new FragmentHolder(1, 2));
                    }
                    break;
                default:

                    if (element2.equals("PV")) {
                        if (AppConfig.featureNames.size() <= 0) {
                            loadFeatureNames();
                        }
                        if (!AppConfig.featureNames.contains("Solar")) break;
                        fragmentList.add(new FragmentHolder(1, 4));

                        break;
                    }
                    break;
            }

        }

        // With two or more entries, the order follows PairIndexComparator instead of the order of
        // codes in the account text.
        if (fragmentList.size() > 1) {
            CollectionsKt.sortWith(fragmentList, new PairIndexComparator());
        }

        // Deferred to the item view's message queue
        view.post(new androidx.emoji2.text.DispatchRunnable(usageModule, fragmentList, moduleData, 4));

        // Labels tab i after fragmentList entry i; a missing tab or tabLayout makes checkNotNull
        // throw, and the catch below then stops labeling the remaining tabs.
        try {
            int size = fragmentList.size();
            for (int i = 0; i < size; i++) {
                // type picks the title: types 1, 2 and 3 get the strings below, and any other type
                // leaves the tab text unchanged.
                switch (((FragmentHolder) fragmentList.get(i)).type) {
                    case 1:
                        TabLayout tabLayout4 = usageModule.tabLayout;
                        Intrinsics.checkNotNull(tabLayout4);
                        TabLayout.Tab tabAt = tabLayout4.getTabAt(i);
                        Intrinsics.checkNotNull(tabAt);
                        tabAt.setText(ResourceStrings.getString(R.string.ML_COMPARE_USAGE));
                        break;
                    case 2:
                        TabLayout tabLayout5 = usageModule.tabLayout;
                        Intrinsics.checkNotNull(tabLayout5);
                        TabLayout.Tab tabAt2 = tabLayout5.getTabAt(i);
                        Intrinsics.checkNotNull(tabAt2);
                        tabAt2.setText(ResourceStrings.getString(R.string.ML_PEAK_USAGE));
                        break;
                    case 3:
                        TabLayout tabLayout6 = usageModule.tabLayout;
                        Intrinsics.checkNotNull(tabLayout6);
                        TabLayout.Tab tabAt3 = tabLayout6.getTabAt(i);
                        Intrinsics.checkNotNull(tabAt3);
                        // Projected-bill title: lowercased in the default locale, split on spaces
                        // and rejoined with single spaces, with each word passed through
                        // LowerCaseTransform and no length limit.
                        String string = ResourceStrings.getString(R.string.Usage_PROJECTED_NEXT_BILL);
                        Locale locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                        String lowerCase = string.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                        tabAt3.setText(CollectionsKt.joinToString(StringsKt.split(lowerCase, new String[]{" "}, false, 0), " ", "", "", -1, "...", LowerCaseTransform.INSTANCE));
                        break;
                }
            }
        } catch (Exception e2) {

            // Any exception, including a failed null check, is printed, and the bind goes on to
            // the click setup.
            e2.printStackTrace();
        }

        // Gives the close icon its accessibility label from the app context's resources.
        TextView icon = usageModule.closeIcon;

        if (icon != null) {
            String string1 = GlobalAccess.getAppContext().getResources().getString(R.string.close_info_window);
            Intrinsics.checkNotNullExpressionValue(string1, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
            icon.setContentDescription(string1);
        }

        // Each handler gets a target and an integer selector: the close icon and close text act on
        // the shared module, and the usage area acts on the delegate's CloseListener.
        TextView view2 = usageModule.closeIcon;
        if (view2 != null) {
            view2.setOnClickListener(new ViewClickHandler(usageModule, 23));
        }
        TextView text = usageModule.closeText;
        if (text != null) {
            text.setOnClickListener(new ClickHandler(usageModule, 27));
        }
        View layout = usageModule.usageLayout;
        if (layout != null) {
            layout.setOnClickListener(new app.clicks.ClickHandler(closeListener, 25));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflates the card without attaching it to parent; the RecyclerView attaches it later.
        UsageModule usageModule = (UsageModule) moduleProvider.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");

        usageModule.getClass();
        View inflate = from.inflate(R.layout.dashboard_usage_cell_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R\u2026cell_item, parent, false)");

        // This second getValue returns the same module as the first, so every holder shares it.
        UsageModule UsageModule = (UsageModule) moduleProvider.getValue();
        return new UsageViewHolder(inflate, UsageModule);

    }

    // Loads the feature names synchronously on a worker thread
    private static void loadFeatureNames() {
        // This empty list stays the result when the task is interrupted or fails; the error is
        // logged and no names are added.
        Object loaded = new ArrayList<>();
        ExecutorService service = Executors.newSingleThreadExecutor();
        // The executor is shut down right after submit, but the task still runs, and future.get
        // blocks the caller, here the bind, until it finishes.
        Future future = service.submit(UserQueryTask.HIDE_SHOW_INSTANCE);
        service.shutdown();
        try {
            loaded = future.get();
        } catch (InterruptedException e1) {
            ErrorLogger.log(e1);
        } catch (ExecutionException e1) {
            ErrorLogger.log(e1);
        }
        ArrayList features = (ArrayList) loaded;
        int size = features.size();
        ArrayList<String> names;
        // The loop index advances by whatever addEnabledFeature returns. It receives the current
        // FeatureStatus, AppConfig.featureNames, the index and 1, and names is assigned in the
        // body before each update runs.
        for (int i = 0; i < size; i = OutlinedHelpers.addEnabledFeature((FeatureStatus) features.get(i), names, i, 1)) {
            names = AppConfig.featureNames;
        }
    }
}
