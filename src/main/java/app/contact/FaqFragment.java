/*
 * Shows a searchable list of FAQs for one module and submodule. onViewCreated reads the two ids
 * from the arguments, wires the host activity's search box and cancel icon, configures the
 * RecyclerView, and then calls fetchFaqs, which sends a "GET_FAQ" request through the view model's
 * API. observeViewModel registers observers on the view model's FAQ, module and error LiveData,
 * and showFaqList binds a list to an adapter whose item click opens a detail screen. viewModel
 * stays null until initViewModel runs, so the fetches and observeViewModel depend on it having run
 * first.
 */
package app.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.efficiency.api.FaqModulesApi;
import app.clicks.ClickDispatcher;
import app.config.PreferenceHelper;
import faq.FaqViewModel;
import app.faq.FaqItem;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.model3.AccountInfo;
import app.observers.ObserverDispatcher;
import app.observers.ObserverDispatcher2;
import app.observers.ScreenObserver;
import api.request.ApiRequest;
import resources.ResourceStrings;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.util.SessionManager;

import com.pelnelio.scm.application.widget.DelayAutoCompleteTextView;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class FaqFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    public AutoCompleteTextView searchView;
    public FaqViewModel viewModel;
    /**
     * Holds "" until onViewCreated. After that it holds String.valueOf of the argument, so a
     * missing "MODULE_ID" argument becomes the four-character text "null". The same applies to
     * submoduleId.
     */
    public String moduleId = "";
    public String submoduleId = "";
    public ArrayList<FaqItem> faqItems = new ArrayList<>();
    public ArrayList<FaqItem> filteredFaqItems = new ArrayList<>();
    /**
     * The same watcher instance is reused each time the view is recreated. It is added once per
     * created view in onViewCreated.
     */
    public final Lazy textWatcher$delegate;
    public final TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this, 0);
    /**
     * Maps a view id to the view found for it, so repeated lookups avoid findViewById. It is
     * emptied in onDestroyView and clearViews, so views from an old layout are never returned for
     * a new one.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public FaqFragment() {
        super();
        // Creates the search text watcher on first use
        final class TextWatcherProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new SearchTextWatcher(FaqFragment.this);
            }

            public TextWatcherProvider() {
                super(0);
            }
        }
        // LazyKt.lazy caches the first result, so every later getValue() returns that same
        // SearchTextWatcher.
        this.textWatcher$delegate = LazyKt.lazy(new TextWatcherProvider());
    }

    /**
     * Builds the request parameters from the current moduleId, submoduleId, the signed-in account
     * and the saved language code, then sends them tagged "GET_FAQ". That tag is the title
     * FaqAction.onRetry matches to call this method again.
     */
    public final void fetchFaqs() {
        dismissProgress();
        FaqViewModel viewModel = this.viewModel;
        String moduleId = this.moduleId;
        String submoduleId = this.submoduleId;
        // Throws NullPointerException if initViewModel has not set viewModel yet.
        Objects.requireNonNull(viewModel);
        FaqModulesApi api = (FaqModulesApi) viewModel.api.getValue();
        Objects.requireNonNull(api);
        HashMap params = new HashMap();
        SessionManager sessionManager = SessionManager.INSTANCE;
        // Account details are only sent for a signed-in user
        if (SessionManager.isLoggedIn()) {
            AccountInfo account = SessionManager.getSelectedAccount();
            String userId = "";
            String accountNumber;
            // A missing account or account number is sent as an empty string rather than omitted,
            // so "AccountNumber" is always present for a logged-in user.
            if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                accountNumber = "";
            }
            params.put("AccountNumber", accountNumber);
            // The account is looked up a second time for the user id, with the same empty-string
            // fallback. Logged-out users get neither key.
            AccountInfo account2 = SessionManager.getSelectedAccount();
            if (account2 != null) {
                String id = account2.getUserId();
                if (id != null) {
                    userId = id;
                }
            }
            params.put("UserId", userId);
        }
        // The language falls back to "EN" when no preference is saved.
        params.put("LanguageCode ", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        params.put("ModuleId", moduleId);
        params.put("SubModuleId", submoduleId); params.put("ExperienceId", 1);
        ApiRequest.sendRequest(api, "https://service.example/faq/FAQ/GetCustomerFAQ", "GET_FAQ", params, null, null, false,
                false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Requests the module list with no account data and every id fixed at 0. It is tagged
     * "GET_FAQ_MODULES", the title FaqAction retries through this method.
     */
    public final void fetchFaqModules() {
        dismissProgress();
        FaqViewModel viewModel = this.viewModel;
        FaqModulesApi api = (FaqModulesApi) viewModel.api.getValue();
        Objects.requireNonNull(api);
        HashMap params = new HashMap();
        params.put("LanguageCode ", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        params.put("ModuleId", 0);
        params.put("SubModuleId", 0);
        params.put("ExperienceId", 1);
        params.put("faq_id", 0);
        params.put("UtilityId", 0);
        ApiRequest.sendRequest(api, "https://service.example/FAQ/GetModules", "GET_FAQ_MODULES", params, null, null, false,
                false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Replaces the list's adapter with a new one on each call. It needs the fragment's view to
     * exist: getCachedView returns null otherwise, and the following setAdapter call would throw.
     */
    public final void showFaqList(ArrayList<FaqItem> arrayList) {
        RecyclerView rcvFaqList = (RecyclerView) getCachedView(R.id.rcvFaqList);
        Context context = ((RecyclerView) getCachedView(R.id.rcvFaqList)).getContext();
        rcvFaqList.setAdapter(new FaqAdapter(context, arrayList, new FaqAdapter.OnFaqClickListener() {
            @Override
            public void onFaqSelected(FaqItem faqItem) {
                Bundle bundle = new Bundle();
                // The tapped FaqItem travels to the "FAQ_DETAIL" screen as a Serializable under
                // the key "FAQ_DATA".
                bundle.putSerializable("FAQ_DATA", faqItem);
                FragmentActivity requireActivity = FaqFragment.this.requireActivity();
                Intent createIntent = CommonActivity.createIntent(requireActivity, "FAQ_DETAIL", bundle);
                createIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FaqFragment.this.startActivity(createIntent);
            }
        }));
    }

    @Override
    public void initViewModel() {
        // Scoping the provider to this fragment returns the same FaqViewModel for as long as the
        // fragment lives, including across configuration changes.
        this.viewModel = new ViewModelProvider(this).get(FaqViewModel.class);
    }

    @Override
    public void observeViewModel() {
        // The fragment itself is passed as the lifecycle owner, so these observers follow the
        // fragment's lifecycle rather than the view's.
        this.viewModel.faqsLiveData.observe(this, new ScreenObserver(this, 17));
        this.viewModel.faqModulesLiveData.observe(this, new ObserverDispatcher2(this, 17));
        this.viewModel.errorLiveData.observe(this, new ObserverDispatcher(this, 21));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_faq, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super ensures the next created view is searched afresh instead of serving
        // views from the destroyed hierarchy.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        IconTextView iconTextView = null;
        this.moduleId = String.valueOf(arguments != null ? arguments.getString("MODULE_ID") : null);
        Bundle arguments2 = getArguments();
        this.submoduleId = String.valueOf(arguments2 != null ? arguments2.getString("SUBMODULE_ID") : null);
        Activity activity = getActivity();
        DelayAutoCompleteTextView autoCompleteTextView;
        // The search box and cancel icon belong to the host activity's layout, not this
        // fragment's. When the fragment is detached or a view is not found, the reference stays
        // null and its listener wiring is skipped.
        if (activity != null) {
            autoCompleteTextView = (DelayAutoCompleteTextView) activity.findViewById(R.id.txtAutoComplete);
        } else {
            autoCompleteTextView = null;
        }
        this.searchView = autoCompleteTextView;
        Activity activity2 = getActivity();
        if (activity2 != null) {
            iconTextView = (IconTextView) activity2.findViewById(R.id.tvSearchCancelIcon);
        }
        if (iconTextView != null) {
            iconTextView.setOnClickListener(new ClickDispatcher(this, 4));
        }
        AutoCompleteTextView autoCompleteTextView2 = this.searchView;
        if (autoCompleteTextView2 != null) {
            autoCompleteTextView2.setOnEditorActionListener(this.editorActionListener);
        }
        AutoCompleteTextView autoCompleteTextView3 = this.searchView;
        if (autoCompleteTextView3 != null) {
            autoCompleteTextView3.addTextChangedListener((TextWatcher) this.textWatcher$delegate.getValue());
        }
        ((RecyclerView) getCachedView(R.id.rcvFaqList)).setHasFixedSize(true);
        ((RecyclerView) getCachedView(R.id.rcvFaqList)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) getCachedView(R.id.rcvFaqList)).setItemAnimator(new DefaultItemAnimator());
        // Runs after the list is configured and fires on every view creation, so returning to the
        // screen refetches.
        fetchFaqs();
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return BaseFragment.buildColoredToolbar$default(this, ResourceStrings.getString(R.string.ML_FREQUENTLY_ASKED_QUES), false, null, 6, null);
    }

    /**
     * Only non-null results are cached. For example, if the view is not created yet, getView() is
     * null, nothing is stored, and a later call for the same id searches again.
     */
    public View getCachedView(int id) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (findViewById = view2.findViewById(id)) == null) {
                return null;
            }
            map.put(Integer.valueOf(id), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }
}
