/*
 * A fragment that shows the home dashboard as one RecyclerView of module rows and sends each row's
 * button callbacks to other app modules through the fragment communication listener. On resume, or
 * after the default address changes, it rebuilds adapterItems: a greeting row, plus a usage row
 * when "Usage" is among the enabled modules, filling that module list first if it is empty. It
 * then pairs those rows with a type-to-adapter registry chosen by feature flags and asks the
 * billing view model for bill summary, banner and account status data. The results come back
 * through the LiveData subscriptions made in observeViewModel. The three view-model fields must be
 * set by initViewModel before any of these run, or reading them throws.
 */
package app.home.observers;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account2.DispatchingObserver;
import app.account4.AccountViewModel;
import app.billing.quicklinks.ActionClickListener;
import app.billing2.SapRequestClient;
import app.clicks.ClickHandler;
import app.config.AppConfig;
import app.config.PreferenceHelper;
import app.decor.SpacingDecoration;
import events.AnalyticsTracker;
import events.Event;
import events.EventListener;
import features.FeatureFlags;
import app.loader.UserQueryTask;
import app.model3.AccountInfo;
import app.model3.FeatureStatus;
import navigation.ModuleNavigator;
import app.savings.ResultObserver;
import app.sap.api.SapApiClient;
import accountinfo.model.UserSettings;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.ListItem;
import app.ui.delegate.MessageThreadAdapter;
import app.usage3.UsageViewModel;
import app.userdata.UserProfile;
import app.util.CommonUtils;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.viewmodel.BaseViewModel;

import appconfig.Banner;
import billing.dashboard.BillingDashboardViewModel;
import banners.BannerAdapter;
import banners.BillingCellAdapter;
import banners.GreetingHeaderAdapter;
import banners.UsageOverviewAdapter;
import banners.UsageCardDelegate;

import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;
import com.pelnelio.scm.module.billing.view.BillingActivity;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.ugi.R;

import logging.ErrorLogger;

import resources.ResourceStrings;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

public final class HomeDashboardFragment extends BaseFragment {
   public AccountViewModel myProfileViewModel;
   public BillingDashboardViewModel viewModel;
   public UsageViewModel usageModel;
   /**
    * Used to build the Pay_Bill bundle. Within this class the only write is eventListener setting
    * it to null, so the bundle may be built from a null response.
    */
   public UtilityBillingResponse billingResponse;
   public JSONObject billingJson;
   public ArrayList<Banner> cards;
   public UserSettings settings;
   public Banner selectedCard;
   /**
    * Static, so every instance of the fragment shares it. onViewCreated clears it the first time
    * it shows the touch ID prompt, so the prompt appears once until something sets the flag true
    * again.
    */
   public static boolean showTouchIdPrompt;
   public static boolean touchEnabled;
   /**
    * Read from the "IsShowAboutMyHome" argument in onViewCreated. When it is true, navigation to
    * an about module replaces the touch ID prompt.
    */
   public boolean showAboutMyHome;
   /**
    * Rows for the list adapter. Both onResume and onDefaultAddressChanged clear and refill it, so
    * rows never pile up across calls, and its first element is always the greeting header.
    */
   public final ArrayList<ListItem> adapterItems = new ArrayList<>();
   public final BillingCellAdapter.BillingActionListener billingCallback = new BillingCellAdapter.BillingActionListener() {
      @Override
      public void onPayBillClick() {
         // Browser payment is checked before account status. A profile with payBillInBrowser true
         // but a null accountId still opens the browser, using an empty account id; the profile is
         // read again below for that id.
         UserProfile profile = SessionManager.getUserProfile();
         if (profile != null && profile.payBillInBrowser) {
            SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.launcher;
            FragmentActivity activity = HomeDashboardFragment.this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            String accountId;
            UserProfile currentProfile = SessionManager.getUserProfile();
            if (currentProfile != null) {
               accountId = currentProfile.accountId;
            } else {
               accountId = null;
            }

            if (accountId == null) {
               accountId = "";
            }

            SCMBrowserActivity.Launcher.start$default(launcher, activity, accountId, HomeDashboardFragment.this.getMlString(R.string.ML_RecurringBill_lbl_MakePayment), false, false, 24);
         } else if (Intrinsics.areEqual(PreferenceHelper.getString3("ACCOUNT_STATUS"), "NORM")) {
            ModuleNavigator listener = HomeDashboardFragment.this.getFragmentCommListener();
            if (listener != null) {
               // The bundle uses billingResponse and billingJson as they are at click time, which
               // may include a response already cleared by eventListener.
               listener.openModule("Pay_Bill", BillingActivity.getPayBillBundle(HomeDashboardFragment.this.billingResponse, HomeDashboardFragment.this.billingJson));
            }
         } else {
            String message = ResourceStrings.getString(R.string.ML_Error_isCashOnlyAccount);
            ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
            FragmentActivity activity = HomeDashboardFragment.this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            ScmAlertDialog.Companion.show2$default(companion, message, activity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
         }

      }

      // Empty body, so a view-bill tap does nothing on this screen.
      @Override
      public void onViewBillClick() {
      }

      @Override
      public void onEnrollAutoPayClick() {
         ModuleNavigator listener = HomeDashboardFragment.this.getFragmentCommListener();
         if (listener != null) {
            listener.openModule("BILLING", null);
         }
      }

      // Empty body, so a preferences tap does nothing on this screen.
      @Override
      public void onPreferencesClick() {
      }
   };
   /**
    * Registered under id 6 in onAttach and unregistered in onDetach, so it only gets events while
    * the fragment is attached. Any event it gets drops the held billing response.
    */
   public EventListener eventListener = new EventListener() {
      @Override
      public void onEvent(Event event) {
         Intrinsics.checkNotNullParameter(event, "event");
         HomeDashboardFragment.this.billingResponse = null;
      }
   };
   public final BannerAdapter.BannerClickListener levelPayCallback = new BannerAdapter.BannerClickListener() {
      @Override
      public void onAction() {
         ModuleNavigator listener = HomeDashboardFragment.this.getFragmentCommListener();
         if (listener != null) {
            listener.openModule("LEVEL_PAY", null);
         }
      }
   };
   /**
    * Despite the close callback's name, this handler opens the USAGE module with no bundle.
    */
   public final UsageCardDelegate.CloseListener usageCallback = new UsageCardDelegate.CloseListener() {
      @Override
      public void onClose() {
         ModuleNavigator listener = HomeDashboardFragment.this.getFragmentCommListener();
         if (listener != null) {
            listener.openModule("USAGE", null);
         }
      }
   };
   /**
    * Views keyed by resource id. findViewCached fills it lazily, and onDestroyView and clearViews
    * empty it so that views from a destroyed layout are not handed back after the view is
    * recreated.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   /**
    * Hides the progress indicator first, then starts three loads on the comparison client: bill
    * summary, banners, then account status. Their results come back through the LiveData observed
    * in observeViewModel. viewModel is read and checked again before each call, and a null value
    * throws rather than skipping the load.
    */
   public final void loadDashboardData() {
      this.dismissProgress();
      BillingDashboardViewModel model = this.viewModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }

      model.getComparisonVm().fetch("BILL_SUMMARY");
      model = this.viewModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }

      SapRequestClient client = model.getComparisonVm();
      HashMap params = new HashMap<>();
      // The language code comes from preferences with "EN" as the default, so a user who never
      // chose a language gets English banners.
      params.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
      params.put("ModuleId", 1);
      params.put("SubModuleId", 0);
      params.put("ExperienceId", 1);
      // Sent through the same client as the bill summary fetch, with the language and module ids
      // above as its parameters.
      SapApiClient.request(client, "https://utility-prod.example/BannerAPI/Banner/GetBanners", "GET_BANNER_DATA", params, null, null, false, false, 0, null, false, null, false, 4088, null);
      model = this.viewModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }

      model.getComparisonVm().fetchAccountStatus("GET_ACCOUNT_STATUS_TAG");
   }

   /**
    * Maps view types to adapters for the list. Types 1 (greeting) and 6 (banner) are always
    * registered, while 2 (billing) and 3 (usage) are registered only when their feature flags are
    * on. For example, with Billing on and Usage off, the registry holds types 1, 2 and 6.
    */
   public final ItemTypeRegistry<List<ListItem>> buildModuleList() {
      ItemTypeRegistry registry = new ItemTypeRegistry<>();
      registry.register(1, new GreetingHeaderAdapter());
      if (FeatureFlags.isEnabled("Billing")) {
         FragmentActivity activity = this.requireActivity();
         Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
         BillingCellAdapter.BillingActionListener listener = this.billingCallback;
         registry.register(2, new BillingCellAdapter(activity, listener, this));
      }

      if (FeatureFlags.isEnabled("Usage")) {
         UsageCardDelegate.CloseListener closeListener = this.usageCallback;
         // Read only when the Usage flag is on, but then it must already be set by initViewModel,
         // or this throws.
         UsageViewModel model = this.usageModel;
         if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("usageModel");
            throw null;
         }

         // Both links open the USAGE module and differ only in the value put under the module key:
         // USAGE_SNAPSHOT for the disclaimer and USAGE_COMPARE for compare.
         UsageOverviewAdapter.UsageListener usageListener = new UsageOverviewAdapter.UsageListener() {
            @Override
            public void onDisclaimerClicked() {
               ModuleNavigator listener = HomeDashboardFragment.this.getFragmentCommListener();
               if (listener != null) {
                  Bundle bundle = new Bundle();
                  bundle.putString("com.pelnelio.scm.MODULE", "USAGE_SNAPSHOT");
                  listener.openModule("USAGE", bundle);
               }
            }

            @Override
            public void onCompareClicked() {
               ModuleNavigator listener = HomeDashboardFragment.this.getFragmentCommListener();
               if (listener != null) {
                  Bundle bundle = new Bundle();
                  bundle.putString("com.pelnelio.scm.MODULE", "USAGE_COMPARE");
                  listener.openModule("USAGE", bundle);
               }
            }
         };
         registry.register(3, new UsageOverviewAdapter(closeListener, model, this, usageListener));
      }

      BannerAdapter.BannerClickListener levelPay = this.levelPayCallback;
      registry.register(6, new BannerAdapter(levelPay));
      return registry;
   }

   /**
    * Each subscription uses this fragment as its lifecycle owner, so LiveData calls the observer
    * only while the fragment is at least started and removes it when the fragment is destroyed.
    * Billing and feature data both use HomeDataObserver, built with different second arguments.
    */
   @Override
   public void observeViewModel() {
      BillingDashboardViewModel model = this.viewModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }

      model.accountStatusLiveData.observe(this, AccountStatusObserver.STATUS_INSTANCE);
      model = this.viewModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }

      model.billingLiveData.observe(this, new HomeDataObserver(this, 0));
      AccountViewModel profileModel = this.myProfileViewModel;
      if (profileModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("myProfileViewModel");
         throw null;
      }

      profileModel.ratingText.observe(this, new FragmentObserver(this, 0));
      model = this.viewModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }

      model.filterLiveData.observe(this, new DispatchingObserver(this, 23));
      model = this.viewModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }

      model.comparisonLiveData.observe(this, new ResultObserver(this, 9));
      model = this.viewModel;
      if (model == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }

      model.featureLiveData.observe(this, new HomeDataObserver(this, 1));
      // Read through its BaseViewModel supertype to reach the shared messages LiveData.
      BaseViewModel baseModel = this.viewModel;
      if (baseModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }

      baseModel.messages.observe(this, new FragmentObserver(this, 1));
   }

   @Override
   public void onAttach(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      super.onAttach(context);
      // Paired with the unregister in onDetach, so the listener lives exactly as long as the
      // attachment.
      AnalyticsTracker.register(6, this, this.eventListener);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // Inflated without attaching to the container, as fragments require; the container only
      // supplies layout parameters.
      return inflater.inflate(R.layout.home_dashboard_fargement, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Without this, findViewCached could return views from the destroyed layout once a new view
      // is created.
      this.viewCache.clear();
   }

   @Override
   public void onDetach() {
      super.onDetach();
      AnalyticsTracker.unregister(6, this.eventListener);
   }

   @Override
   public void onResume() {
      super.onResume();
      // Starts from an empty list each time so that resuming does not duplicate the greeting or
      // usage rows.
      this.adapterItems.clear();
      this.adapterItems.add(new GreetingHeaderAdapter.GreetingModule.GreetingModuleData(""));
      // An empty enabled-module list is filled from the task's feature statuses before the usage
      // check below. future.get blocks the calling thread until the task ends. If the wait is
      // interrupted or the task throws, the error is logged, result stays an empty list, the loop
      // never runs, and the module list stays empty, so the next call tries again.
      if (AppConfig.enabledModules.size() <= 0) {
         Object result = new ArrayList<>();
         ExecutorService executor = Executors.newSingleThreadExecutor();
         Future future = executor.submit(UserQueryTask.HIDE_SHOW_INSTANCE);
         // shutdown lets the already submitted task finish and then ends the single worker thread,
         // so each call makes and releases its own executor.
         executor.shutdown();

         try {
            result = future.get();
         } catch (InterruptedException e) {
            ErrorLogger.log(e);
         } catch (ExecutionException e) {
            ErrorLogger.log(e);
         }
         ArrayList features = (ArrayList) result;
         int size = features.size();
         // the helper returns the index of the next feature
         for (int i = 0; i < size; ) {
            i = androidx.activity.result.OutlinedHelpers.addEnabledFeature((FeatureStatus) features.get(i), AppConfig.enabledModules, i, 1);
         }
      }

      // This depends on AppConfig.enabledModules, not on the "Usage" feature flag that
      // buildModuleList checks, so the two lists can disagree.
      if (AppConfig.enabledModules.contains("Usage")) {
         ArrayList<ListItem> items = this.adapterItems;
         FragmentManager childFragmentManager = this.getChildFragmentManager();
         Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
         items.add(new UsageOverviewAdapter.RadioSelectionFragment.UsageModuleData("", childFragmentManager));
      }

      RecyclerView recyclerView = (RecyclerView) this.findViewCached(R.id.rcvHomeModuleList);
      ArrayList<ListItem> items = this.adapterItems;
      ItemTypeRegistry<List<ListItem>> registry = this.buildModuleList();
      // A new adapter and a new registry are made on every resume rather than updating the
      // existing adapter.
      recyclerView.setAdapter(new MessageThreadAdapter(items, registry));
      this.sendPrimaryEmailUpdate();
      // Data loading starts after the adapter is set, so observer results arrive with the rows
      // already in place.
      this.loadDashboardData();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // The argument is read only when arguments exist; otherwise showAboutMyHome keeps its
      // current value.
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         this.showAboutMyHome = arguments.getBoolean("IsShowAboutMyHome");
      }

      ((RecyclerView) this.findViewCached(R.id.rcvHomeModuleList)).setHasFixedSize(false);
      ((RecyclerView) this.findViewCached(R.id.rcvHomeModuleList)).setLayoutManager(new LinearLayoutManager(this.getContext()));
      ((RecyclerView) this.findViewCached(R.id.rcvHomeModuleList)).setItemAnimator(new DefaultItemAnimator());
      ((RecyclerView) this.findViewCached(R.id.rcvHomeModuleList)).addItemDecoration(new SpacingDecoration((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
      // Checked before the rating request, so a missing profile model throws here, after the list
      // setup above.
      AccountViewModel profileModel = this.myProfileViewModel;
      if (profileModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("myProfileViewModel");
         throw null;
      }

      AccountInfo account = SessionManager.getCurrentAccount();
      String userId;
      if (account != null) {
         userId = account.getUserId();
      } else {
         userId = null;
      }

      // With no current account, or an account with no user id, the rating is requested for an
      // empty user id.
      if (userId == null) {
         userId = "";
      }

      SapApiClient api = profileModel.getApi();
      HashMap params = new HashMap<>();
      params.put("UserID", userId);
      SapApiClient.request(api, "https://utility-prod.example/API/User/GetLastRating", "GET_RATING_TAG", params, null, null, false, false, 0, null, false, null, false, 4088, null);
      // About-module navigation and the touch ID prompt exclude each other, and navigation wins.
      // With both flags true, the prompt flag stays set for a later view.
      if (this.showAboutMyHome) {
         int accountType = CommonUtils.HELPER.getAccountType();
         String moduleId;
         // Account types 1 and 8 open ABOUT_MY_HOME; any other type, for example 2, opens
         // ABOUT_MY_BUSINESS.
         if (accountType != 1 && accountType != 8) {
            moduleId = "ABOUT_MY_BUSINESS";
         } else {
            moduleId = "ABOUT_MY_HOME";
         }

         // The module id is written into this fragment's own arguments bundle. That same bundle
         // goes to openModule, so the target gets the id together with the other arguments.
         Bundle moduleArguments = this.getArguments();
         if (moduleArguments != null) {
            moduleArguments.putString("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
         }

         ModuleNavigator listener = this.getFragmentCommListener();
         if (listener != null) {
            listener.openModule(moduleId, this.getArguments());
         }
      } else if (showTouchIdPrompt) {
         // Cleared before the dialog is shown, so recreating the view does not show the prompt
         // again.
         showTouchIdPrompt = false;
         ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
         // Unlike the title and button labels, which come from getMlString, this text is built in
         // code around the app name.
         String message = "Do you want to allow " + this.getString(R.string.app_name) + " to use Touch ID";
         FragmentActivity activity = this.requireActivity();
         String title = this.getMlString(R.string.ML_Enable_Security);
         String enableText = this.getMlString(R.string.ML_Enable);
         String notNowText = this.getMlString(R.string.ML_Not_Now);
         Context context = this.requireContext();
         TypedValue value = androidx.activity.result.OutlinedHelpers.typedValueForContext(context, "requireContext()");
         // With resolveRefs true, references are followed, so value holds the attribute's final
         // data rather than a resource reference.
         context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, value, true);
         // the resolved value is used only when it is a color
         int textColor;
         // Types 28 to 31 are TypedValue's color integer range, TYPE_FIRST_COLOR_INT to
         // TYPE_LAST_COLOR_INT; any other resolved type gives -1.
         if (value.type >= 28 && value.type <= 31) {
            textColor = value.data;
         } else {
            textColor = -1;
         }

         // Enable goes to a ClickHandler bound to this fragment, while Not Now uses a shared
         // listener instance.
         ClickHandler enableHandler = new ClickHandler(this, 23);
         ActionClickListener notNowHandler = ActionClickListener.TOUCH_ENABLE_ACTION;
         Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
         ScmAlertDialog.Companion.show2$default(companion, message, activity, title, false, null, null, enableText, enableHandler, notNowText, notNowHandler, null, null, false, 0, textColor, 0, 0, 0, false, 506920);
      }

   }

   @Override
   public ToolbarConfig getToolbarConfig() {
      return this.createAccountToolbar(true, false);
   }

   @Override
   public void initViewModel() {
      // All three models are scoped to this fragment through ViewModelProvider(this), so they
      // outlive configuration changes but are not shared with the activity or other fragments.
      this.viewModel = new ViewModelProvider(this).get(BillingDashboardViewModel.class);
      this.usageModel = new ViewModelProvider(this).get(UsageViewModel.class);
      this.myProfileViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
   }

   /**
    * Sends the primary email update and refreshes the toolbar, then repeats the onResume rebuild
    * and reload. The only difference is that the email update comes first instead of after the
    * adapter is set.
    */
   @Override
   public void onDefaultAddressChanged() {
      this.sendPrimaryEmailUpdate();
      this.applyToolbar();
      this.adapterItems.clear();
      this.adapterItems.add(new GreetingHeaderAdapter.GreetingModule.GreetingModuleData(""));
      // This fills the same static AppConfig.enabledModules as onResume does, so whichever of the
      // two runs first with an empty list fills it for both.
      if (AppConfig.enabledModules.size() <= 0) {
         Object result = new ArrayList<>();
         ExecutorService executor = Executors.newSingleThreadExecutor();
         Future future = executor.submit(UserQueryTask.HIDE_SHOW_INSTANCE);
         executor.shutdown();

         try {
            result = future.get();
         } catch (InterruptedException e) {
            ErrorLogger.log(e);
         } catch (ExecutionException e) {
            ErrorLogger.log(e);
         }
         ArrayList features = (ArrayList) result;
         int size = features.size();
         // the helper returns the index of the next feature
         for (int i = 0; i < size; ) {
            i = androidx.activity.result.OutlinedHelpers.addEnabledFeature((FeatureStatus) features.get(i), AppConfig.enabledModules, i, 1);
         }
      }

      if (AppConfig.enabledModules.contains("Usage")) {
         ArrayList<ListItem> items = this.adapterItems;
         FragmentManager childFragmentManager = this.getChildFragmentManager();
         Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
         items.add(new UsageOverviewAdapter.RadioSelectionFragment.UsageModuleData("", childFragmentManager));
      }

      RecyclerView recyclerView = (RecyclerView) this.findViewCached(R.id.rcvHomeModuleList);
      ArrayList<ListItem> items = this.adapterItems;
      ItemTypeRegistry<List<ListItem>> registry = this.buildModuleList();
      recyclerView.setAdapter(new MessageThreadAdapter(items, registry));
      this.loadDashboardData();
   }

   /**
    * Looks up a view under the fragment's root and caches every hit. It returns null when there is
    * no root view yet or no view has the id. Misses are not cached, so a later call made once the
    * view exists still finds it.
    */
   public View findViewCached(int id) {
      Map<Integer, View> cache = this.viewCache;
      View view = cache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root != null) {
            view = root.findViewById(id);
            if (view != null) {
               cache.put(id, view);
               return view;
            }
         }

         view = null;
      }

      return view;
   }

   @Override
   public void clearViews() {
      // Empties the cache just as onDestroyView does.
      this.viewCache.clear();
   }
}
