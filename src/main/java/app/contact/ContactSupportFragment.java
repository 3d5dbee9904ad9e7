/*
 * Builds the contact-and-support screen by inflating its layout and then filling it in
 * onViewCreated. That method fetches a config object on a single-thread executor to fill four
 * contact text views, shows or hides each social row by feature flag, and for logged-in users
 * builds a menu list for the RecyclerView. Every view lookup goes through getCachedView, which
 * memoizes findViewById results in viewCache, and onDestroyView clears that cache so a recreated
 * hierarchy is looked up afresh. Clicks go to listener objects, each built with this fragment and
 * an integer.
 */
package app.contact;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import app.loader.FetchTask;

import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.util.AppTheme;
import app.util.CommonUtils;
import app.util.NavigationMenuHelper;
import app.util.SessionManager;
import app.util.UiUtilsKt;

import app.config.AppConfig;

import app.loader.UserQueryTask;

import app.model3.FeatureStatus;

import app.profile.SimpleListItem;

import app.decor.DividerDecoration;

import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;

import ui.items.SimpleListDelegate;

import features.FeatureFlags;

import logging.ErrorLogger;

import kotlin.jvm.internal.Intrinsics;

import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

public final class ContactSupportFragment extends BaseFragment {
    /**
     * Maps a view id to the view found for it in the current hierarchy; filled lazily by
     * getCachedView and emptied by clearViews.
     */
    public Map<Integer, View> viewCache;

    @Override
    public void initViewModel() {
    }

    public ContactSupportFragment() {
        this.viewCache = new LinkedHashMap();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.contact_and_support_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops references to the destroyed views, so the next onViewCreated
        // resolves ids against the new root instead of reusing stale views.
        clearViews();
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

	@Override
	public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // getCachedView returns null when there is no root view or the id is not in this layout,
        // so each contact block runs only for views that exist.
        SCMTextView sCMTextView = (SCMTextView) getCachedView(R.id.tvNumberDial);
        if (sCMTextView != null) {
            FetchTask fetchTask = new FetchTask(0);
            // The task runs on its own thread; shutdown lets that thread end once the task is
            // done, and future.get below blocks the calling thread until the result is ready.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(fetchTask);
            executor.shutdown();
            Object result;
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
                result = null;
            } catch (ExecutionException e2) {
                ErrorLogger.log(e2);
                result = null;
            }
            app.model3.AppConfig contactDetails = (app.model3.AppConfig) result;
            String phoneNumber;
            if (contactDetails != null) {
                phoneNumber = contactDetails.getCustomerServiceNumber();
            } else {
                phoneNumber = null;
            }
            // A missing config or missing number gives empty text; only a non-null number is
            // passed through the "###-###-####" pattern.
            sCMTextView.setText(phoneNumber == null ? "" : AppTheme.IconStyles.formatPattern(phoneNumber, "###-###-####"));
        }
        // Same fetch repeated for the support email; here a null config passes null straight to
        // setText instead of an empty string.
        SCMTextView sCMTextView2 = (SCMTextView) getCachedView(R.id.tvSupport);
        if (sCMTextView2 != null) {
            FetchTask fetchTask = new FetchTask(0);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(fetchTask);
            executor.shutdown();
            Object result;
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
                result = null;
            } catch (ExecutionException e2) {
                ErrorLogger.log(e2);
                result = null;
            }
            app.model3.AppConfig contactDetails = (app.model3.AppConfig) result;
            sCMTextView2.setText(contactDetails != null ? contactDetails.getCustomerServiceEmail() : null);
        }
        // Billing number follows the same steps as the customer service number, with the same
        // pattern and the same empty-text fallback.
        SCMTextView sCMTextView3 = (SCMTextView) getCachedView(R.id.tvBillingNumberDial);
        if (sCMTextView3 != null) {
            FetchTask fetchTask = new FetchTask(0);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(fetchTask);
            executor.shutdown();
            Object result;
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
                result = null;
            } catch (ExecutionException e2) {
                ErrorLogger.log(e2);
                result = null;
            }
            app.model3.AppConfig contactDetails = (app.model3.AppConfig) result;
            String phoneNumber;
            if (contactDetails != null) {
                phoneNumber = contactDetails.getBillingEnquiriesNumber();
            } else {
                phoneNumber = null;
            }
            sCMTextView3.setText(phoneNumber != null ? AppTheme.IconStyles.formatPattern(phoneNumber, "###-###-####") : "");
        }
        // Billing email, set like the support email, with null when no config came back.
        SCMTextView sCMTextView4 = (SCMTextView) getCachedView(R.id.tvBillingSupport);
        if (sCMTextView4 != null) {
            FetchTask fetchTask = new FetchTask(0);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(fetchTask);
            executor.shutdown();
            Object result;
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
                result = null;
            } catch (ExecutionException e2) {
                ErrorLogger.log(e2);
                result = null;
            }
            app.model3.AppConfig contactDetails = (app.model3.AppConfig) result;
            sCMTextView4.setText(contactDetails != null ? contactDetails.getBillingEnquiriesEmail() : null);
        }
        // Unlike the null-guarded blocks above, these checks throw if any of the four views is
        // absent, so the layout must contain all of them.
        CommonUtils.Helper helper = CommonUtils.HELPER;
        SCMTextView sCMTextView5 = (SCMTextView) getCachedView(R.id.tvNumberDial);
        Intrinsics.checkNotNullExpressionValue(sCMTextView5, "tvNumberDial");
        helper.underlineText(sCMTextView5);
        SCMTextView sCMTextView6 = (SCMTextView) getCachedView(R.id.tvSupport);
        Intrinsics.checkNotNullExpressionValue(sCMTextView6, "tvSupport");
        helper.underlineText(sCMTextView6);
        SCMTextView sCMTextView7 = (SCMTextView) getCachedView(R.id.tvBillingNumberDial);
        Intrinsics.checkNotNullExpressionValue(sCMTextView7, "tvBillingNumberDial");
        helper.underlineText(sCMTextView7);
        SCMTextView sCMTextView8 = (SCMTextView) getCachedView(R.id.tvBillingSupport);
        Intrinsics.checkNotNullExpressionValue(sCMTextView8, "tvBillingSupport");
        helper.underlineText(sCMTextView8);
        // Each social row is shown when its flag is enabled and hidden otherwise, and a row
        // missing from the layout is skipped either way.
        if (FeatureFlags.isEnabled("ConnectMe.Facebook")) {
            RelativeLayout relativeLayout = (RelativeLayout) getCachedView(R.id.rlFacebook);
            if (relativeLayout != null) {
                UiUtilsKt.show(relativeLayout);
            }
        } else {
            RelativeLayout relativeLayout2 = (RelativeLayout) getCachedView(R.id.rlFacebook);
            if (relativeLayout2 != null) {
                UiUtilsKt.hide(relativeLayout2);
            }
        }
        if (FeatureFlags.isEnabled("ConnectMe.Twitter")) {
            RelativeLayout relativeLayout3 = (RelativeLayout) getCachedView(R.id.rltwitter);
            if (relativeLayout3 != null) {
                UiUtilsKt.show(relativeLayout3);
            }
        } else {
            RelativeLayout relativeLayout4 = (RelativeLayout) getCachedView(R.id.rltwitter);
            if (relativeLayout4 != null) {
                UiUtilsKt.hide(relativeLayout4);
            }
        }
        if (FeatureFlags.isEnabled("ConnectMe.Instagram")) {
            RelativeLayout relativeLayout5 = (RelativeLayout) getCachedView(R.id.rlinstagram);
            if (relativeLayout5 != null) {
                UiUtilsKt.show(relativeLayout5);
            }
        } else {
            RelativeLayout relativeLayout6 = (RelativeLayout) getCachedView(R.id.rlinstagram);
            if (relativeLayout6 != null) {
                UiUtilsKt.hide(relativeLayout6);
            }
        }
        if (FeatureFlags.isEnabled("ConnectMe.YouTube")) {
            RelativeLayout relativeLayout7 = (RelativeLayout) getCachedView(R.id.rlyoutube);
            if (relativeLayout7 != null) {
                UiUtilsKt.show(relativeLayout7);
            }
        } else {
            RelativeLayout relativeLayout8 = (RelativeLayout) getCachedView(R.id.rlyoutube);
            if (relativeLayout8 != null) {
                UiUtilsKt.hide(relativeLayout8);
            }
        }
        ((RecyclerView) getCachedView(R.id.rcvContactSupportList)).setHasFixedSize(true);
        ((RecyclerView) getCachedView(R.id.rcvContactSupportList)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) getCachedView(R.id.rcvContactSupportList)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) getCachedView(R.id.rcvContactSupportList)).setNestedScrollingEnabled(false);
		// The divider is added only when the list view is present; its context comes from the list
		// view itself.
		RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.rcvContactSupportList);
		if (recyclerView != null) {
            RecyclerView rcvContactSupportList = (RecyclerView) getCachedView(R.id.rcvContactSupportList);
            Intrinsics.checkNotNull(rcvContactSupportList);
            Context context = rcvContactSupportList.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "rcvContactSupportList!!.context");
            recyclerView.addItemDecoration(new DividerDecoration(context, 0, 0, false, false, 0.0f, 0.0f, 126));
        }
		// Holds the menu rows; it stays empty when no user is logged in, so the adapter then shows
		// no rows.
		ArrayList arrayList = new ArrayList();
        SessionManager sessionManager = SessionManager.instance;
        if (SessionManager.isLoggedIn()) {
            AppConfig configHolder = AppConfig.instance;
            // load the feature names once when none are cached yet
            if (AppConfig.featureNames.size() <= 0) {
                // The query result is fetched synchronously; on an interrupt or failure
                // featureResult keeps its empty list, so the loop below adds nothing.
                UserQueryTask hiddenShowInstance = UserQueryTask.HIDE_SHOW_INSTANCE;
                Object featureResult = new ArrayList();
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                Future submit = newSingleThreadExecutor.submit(hiddenShowInstance);
                newSingleThreadExecutor.shutdown();
                try {
                    featureResult = submit.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e2) {
                    ErrorLogger.log(e2);
                }
                ArrayList featureDatabase = (ArrayList) featureResult;
                int size = featureDatabase.size();
                ArrayList<String> featureNames;
                // The loop index is not incremented here: i becomes whatever addEnabledFeature
                // returns after it is handed the current FeatureStatus, the shared feature-name
                // list and i.
                for (int i = 0; i < size; i = androidx.activity.result.OutlinedHelpers.addEnabledFeature((FeatureStatus) featureDatabase.get(i), featureNames, i, 1)) {
                    AppConfig appConfig = AppConfig.instance;
                    featureNames = AppConfig.featureNames;
                }
            }
            AppConfig appConfig2 = AppConfig.instance;
            // The FAQ row is added only when "FAQ" is among the cached feature names, so the list
            // reads FAQ, contact us, saved forms, feedback, or the last three alone.
            if (AppConfig.featureNames.contains("FAQ")) {
                String string = ResourceStrings.getString(R.string.ML_FREQUENTLY_ASKED_QUES);
                arrayList.add(new SimpleListDelegate.SimpleListModule.SimpleListData(new SimpleListItem(1, string)));
            }
			String mlString = getMlString(R.string.ML_CONTACT_US);
			arrayList.add(new SimpleListDelegate.SimpleListModule.SimpleListData(new SimpleListItem(2, mlString)));
			String mlString2 = getMlString(R.string.ML_Saved_Forms);
			arrayList.add(new SimpleListDelegate.SimpleListModule.SimpleListData(new SimpleListItem(8, mlString2)));
			String mlString3 = getMlString(R.string.ML_LEAVE_FEED_BACK);
            arrayList.add(new SimpleListDelegate.SimpleListModule.SimpleListData(new SimpleListItem(6, mlString3)));
        }
		RecyclerView listView = (RecyclerView) getCachedView(R.id.rcvContactSupportList);
		// Only view type 1 is registered, and all rows are SimpleListData, so every row is drawn
		// by SimpleListDelegate with clicks going to a handler that holds this fragment.
		ItemTypeRegistry itemTypeRegistry = new ItemTypeRegistry();
		ServiceActionHandler serviceActionHandler = new ServiceActionHandler(this);
		itemTypeRegistry.register(1, new SimpleListDelegate(serviceActionHandler));
		listView.setAdapter(new MessageThreadAdapter(arrayList, itemTypeRegistry));
        ((RelativeLayout) getCachedView(R.id.rlFacebook)).setOnClickListener(new SocialClickListener(this, 0));
        ((RelativeLayout) getCachedView(R.id.rltwitter)).setOnClickListener(new ConnectMeClickListener(this, 0));
        ((RelativeLayout) getCachedView(R.id.rlinstagram)).setOnClickListener(new InstagramClickListener(this, 0));
        ((RelativeLayout) getCachedView(R.id.rlyoutube)).setOnClickListener(new YoutubeClickListener(this, 0));
        ((RelativeLayout) getCachedView(R.id.rlLinkdin)).setOnClickListener(new SocialClickListener(this, 1));
        // The contact text views get their click listeners only when present, in contrast to the
        // social rows above, which are cast and used without a null check.
        SCMTextView sCMTextView9 = (SCMTextView) getCachedView(R.id.tvNumberDial);
        if (sCMTextView9 != null) {
            sCMTextView9.setOnClickListener(new ConnectMeClickListener(this, 1));
        }
        SCMTextView sCMTextView10 = (SCMTextView) getCachedView(R.id.tvBillingNumberDial);
        if (sCMTextView10 != null) {
            sCMTextView10.setOnClickListener(new InstagramClickListener(this, 1));
        }
        SCMTextView sCMTextView11 = (SCMTextView) getCachedView(R.id.tvSupport);
        if (sCMTextView11 != null) {
            sCMTextView11.setOnClickListener(new YoutubeClickListener(this, 1));
        }
        SCMTextView sCMTextView12 = (SCMTextView) getCachedView(R.id.tvBillingSupport);
        if (sCMTextView12 != null) {
            sCMTextView12.setOnClickListener(new SocialClickListener(this, 2));
        }
	}

    @Override
    public ToolbarConfig getToolbarConfig() {
        // The toolbar title is looked up under the "CONTACT_SUPPORT" key; the other arguments are
        // passed as given to the default builder.
        return BaseFragment.buildToolbar$default(this, NavigationMenuHelper.instance.getTitle("CONTACT_SUPPORT"), null, null, false, 14, null);
    }

    /** getCachedView under the name the contact-link listeners call. */
    public View _$_findCachedViewById(int id) { return getCachedView(id); }

    /**
     * Returns the cached view when there is one; otherwise searches the root view and caches only
     * a non-null hit. A miss, either because getView is null or because the id is not found,
     * returns null and is not cached, so a later call searches again, for example after the view
     * is created.
     */
    public View getCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void observeViewModel() {
    }

    public static final int DEFAULT_POSITION = 0;
}
