/*
 * Lists energy saving tips in a RecyclerView whose adapter holds the fragment's own tips list, so
 * a refresh only refills that list and notifies the adapter. Loading shows progress and asks the
 * view model for category "1". The list observer refills the tips, a finished add starts a fresh
 * load, and a client response hides progress and puts its message in the empty-text view. Each
 * card's add action goes through addTip.
 */
package app.savings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import java.util.ArrayList;

import app.data.Promotion;
import app.filepicker.BaseFragment;
import app.model3.AccountInfo;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import efficiency.EfficiencyViewModel;

/**
 * SAVING_TIPS: the utility's energy saving tips (efficiency category "1", GetEnergyEfficiency),
 * one card per tip through WaysToSaveAdapter; a signed-in customer adds a tip to the list of tips
 * they follow, after which the list is asked for again and the tip shows as added.
 */
public final class SavingTipsFragment extends BaseFragment {
    /** The efficiency category of saving tips. */
    public static final String CATEGORY_SAVING_TIPS = "1";

    /**
     * Assigned in onViewCreated, so loadTips and addTip only work after the view exists.
     */
    public EfficiencyViewModel viewModel;
    /**
     * Handed by reference to the adapter and cleared and refilled, never replaced, so the adapter
     * always sees the current tips.
     */
    public final ArrayList<Promotion> tips = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_saving_tips, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.rcvSavingTips);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new WaysToSaveAdapter(requireContext(), tips, promotion -> { }, promotion -> { }, this::addTip));
        viewModel = new ViewModelProvider(this).get(EfficiencyViewModel.class);
        viewModel.efficiencyList.observe(getViewLifecycleOwner(), this::showTips);
        // The add result's value is ignored; any emission reloads the whole list, so the added
        // state comes from a fresh fetch.
        viewModel.addSavingTipResult.observe(getViewLifecycleOwner(), added -> loadTips());
        viewModel.client.observe(getViewLifecycleOwner(), response -> {
            dismissProgress();
            TextView empty = view.findViewById(R.id.tvNoSavingTips);
            empty.setText(response.message);
            UiUtilsKt.show(empty);
        });
        loadTips();
    }

    public final void loadTips() {
        showProgress();
        viewModel.getEnergyEfficiency(CATEGORY_SAVING_TIPS, 0);
    }

    /** Shows the tips, or the no-data text when there are none. */
    public final void showTips(ArrayList<Promotion> promotions) {
        // Progress is dismissed and the list refilled even when the view is already gone; only the
        // redraw and the empty text need the view.
        dismissProgress();
        tips.clear();
        tips.addAll(promotions);
        View view = getView();
        if (view == null) {
            return;
        }
        RecyclerView list = view.findViewById(R.id.rcvSavingTips);
        list.getAdapter().notifyDataSetChanged();
        TextView empty = view.findViewById(R.id.tvNoSavingTips);
        if (tips.isEmpty()) {
            empty.setText(getMlString(R.string.ML_Efficiency_EducationTip_NoData));
            UiUtilsKt.show(empty);
        } else {
            UiUtilsKt.hide(empty);
        }
    }

    /** "Add tip": adds the tip to the signed-in account's list. */
    public final void addTip(Promotion promotion) {
        AccountInfo account = SessionManager.getAccountInfo();
        // Falls back when no one is signed in or the account has no number, so the request is
        // still sent.
        String accountNumber = account != null && account.getAccountNumber() != null ? account.getAccountNumber() : "";
        showProgress();
        viewModel.addSavingTip(accountNumber, promotion.getPromotionId(), "false");
    }
}
