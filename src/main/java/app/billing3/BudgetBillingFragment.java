/*
 * Inflates the budget_billing layout and gets a LevelPayViewModel. It wires that view model's
 * enrollment, un-enrollment and error LiveData to dispatcher observers that call back into this
 * fragment. Once the view exists it calls dismissProgress and asks the view model to
 * enrollLevelPay. Child views come from findCachedView, which remembers findViewById results in
 * viewCache until the view is destroyed or clearViews runs.
 */
package app.billing3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.account2.DispatchingObserver;
import app.billing.AverageBilling;
import app.billing.viewmodel.LevelPayViewModel;
import app.observers.ObserverDispatcher;
import app.observers.ObserverDispatcher2;
import app.viewmodel.BaseViewModel;
import com.pelnelio.ugi.R;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import resources.ResourceStrings;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BudgetBillingFragment extends BaseFragment {
    /** The level-pay sheet LevelPayClickListener mode 1 builds and reuses. */
    public app.billing3.LevelPayBottomSheet levelPayHelper;
    /**
     * Maps view ids to views found in the current hierarchy; only successful lookups are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public static final int DEFAULT_INDEX = 0;
    public LevelPayViewModel viewModel;
    public AverageBilling paymentRepository;
    public androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter;

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.budget_billing, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops findCachedView from handing out views of the destroyed hierarchy
        // once the view is recreated.
        viewCache.clear();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        dismissProgress();
        LevelPayViewModel v = viewModel;
        // Nothing is requested if initViewModel has not set viewModel yet.
        if (v != null) v.enrollLevelPay("0");
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment's ViewModelStore, so the same instance is returned across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(LevelPayViewModel.class);
    }

    @Override
    public void observeViewModel() {
        // Each stream is null-checked on its own; a missing view model or LiveData just leaves
        // that observer unregistered.
        LevelPayViewModel levelPayViewModel = viewModel;
        if (levelPayViewModel != null) {
            LiveData enrollData = levelPayViewModel.enrollment;
            if (enrollData != null) {
                enrollData.observe(this, new ObserverDispatcher(this, 5));
            }
        }
        LevelPayViewModel unEnrollViewModel = viewModel;
        if (unEnrollViewModel != null) {
            LiveData unEnrollData = unEnrollViewModel.unEnrollLevelPayData;
            if (unEnrollData != null) {
                unEnrollData.observe(this, new DispatchingObserver(this, 2));
            }
        }
        BaseViewModel baseViewModel = viewModel;
        if (baseViewModel != null) {
            LiveData errorData = baseViewModel.errorLiveData;
            if (errorData != null) {
                errorData.observe(this, new ObserverDispatcher2(this, 5));
            }
        }
    }

    @NotNull
    @Override
    public ToolbarConfig getToolbarConfig() {
        return BaseFragment.buildToolbar(this, ResourceStrings.getString(R.string.ML_LevelPlay_Heading), null, null, false, 14, null);
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    /**
     * Returns null when the fragment has no view or the id is not in it; misses are not cached, so
     * a later call retries findViewById.
     */
    @Nullable
    public View findCachedView(int i) {
        View found;
        View result;
        Map<Integer, View> map = viewCache;
        Integer num = Integer.valueOf(i);
        Object cached = map.get(num);
        if (cached == null) {
            View root = getView();
            if (root == null || (found = root.findViewById(i)) == null) {
                result = null;
            } else {
                map.put(num, found);
                result = found;
            }
            cached = result;
        }
        return (View) cached;
    }

}
