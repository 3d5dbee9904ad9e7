/*
 * Shows a payment-plan screen. It gets a PaymentPlanViewModel and subscribes observers to the view
 * model's plan, cancellation-result and error streams. Once the layout exists, it fills in an
 * unenrolled card, a cancel button, an info icon and an installments list. Views are found through
 * getCachedView, which stores each found view in viewCache. onDestroyView and clearViews empty
 * that cache, so views from a destroyed layout are never returned. observeViewModel reads
 * viewModel directly, so initViewModel must run first. A toolbar is supplied only when the
 * fragment has no parent fragment.
 */
package app.billing3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.ugi.R;

import app.account2.DispatchingObserver;
import app.clicks2.CancelClickListener;
import app.viewmodel.BaseViewModel;
import app.decor.SpacingDecoration;
import app.observers.ObserverDispatcher;
import app.observers.ScreenObserver;
import app.billing.EntryHolder;
import resources.ResourceStrings;
import app.filepicker.BaseFragment;
import app.filepicker.ClickDispatcher;
import app.filepicker.ToolbarConfig;
import app.util.UiUtilsKt;
import app.billing.viewmodel.PaymentPlanViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PaymentPlanFragment extends BaseFragment {
    /**
     * Maps a view id to the view found for it in the current layout. Only successful lookups are
     * stored, and the map is emptied whenever the view is torn down.
     */
    public Map<Integer, View> viewCache;
    public static final int initialFlag;
    public EntryHolder paymentPlan;
    /**
     * Null until initViewModel assigns it, so observeViewModel would throw a NullPointerException
     * if it were called first.
     */
    public PaymentPlanViewModel viewModel;
    /**
     * These four children of the clUnEnrolled card are set in onViewCreated. Each stays null when
     * the card, or that child inside it, is missing from the layout, which is why every use below
     * is null-checked.
     */
    public IconTextView iconView;
    public TextView titleView;
    public TextView descriptionView;
    public Button applyButton;

    /** ScreenObserver kind 11's names of the unenrolled card's views. */
    public TextView getTvUnEnrolledMessage() { return descriptionView; }
    public Button getBtnEnroll() { return applyButton; }

    static {
        initialFlag = 0;
    }

    public PaymentPlanFragment() {
        super();
        Map<Integer, View> map;
        map = new LinkedHashMap<Integer, View>();
        viewCache = (Map<Integer, View>) map;
    }

    @Override
    public void initViewModel() {
        this.viewModel = new ViewModelProvider(this).get(PaymentPlanViewModel.class);
    }

    @Override
    public void onDefaultAddressChanged() {
        sendPrimaryEmailUpdate();
        applyToolbar();
    }

    @Override
    public void observeViewModel() {
        PaymentPlanViewModel paymentPlanViewModel = this.viewModel;
        // The fragment itself, not its view lifecycle, is the LifecycleOwner here. These observers
        // therefore stay registered while the view is destroyed and recreated, and are removed
        // only when the fragment is destroyed.
        paymentPlanViewModel.customerPaymentPlan.observe(this, new ScreenObserver(this, 11));
        PaymentPlanViewModel paymentPlanViewModel2 = this.viewModel;
        paymentPlanViewModel2.cancelResult.observe(this, new ObserverDispatcher(this, 12));
        BaseViewModel baseViewModel = this.viewModel;
        baseViewModel.errorMessages.observe(this, new DispatchingObserver(this, 6));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here as well would add it twice.
        return inflater.inflate(R.layout.fragment_payment_plan, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, getCachedView would keep returning views from the old layout after the
        // view is recreated. The next lookups fill the cache again from the new root.
        viewCache.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        ToolbarConfig toolbarConfig;
        // A nested instance returns null, so only a top-level instance contributes a toolbar with
        // the recurring-bill title.
        if (getParentFragment() == null) {
            toolbarConfig = BaseFragment.buildToolbar$default(this, ResourceStrings.getString(R.string.ML_Billing_RecurringBill_Title), null, null, false, 14, null);
        } else {
            toolbarConfig = null;
        }
        return toolbarConfig;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The card is looked up once for each child. Only the first call searches the view tree;
        // the later three return the cached entry.
        ConstraintLayout constraintLayout = (ConstraintLayout) getCachedView(R.id.clUnEnrolled);
        this.iconView = constraintLayout != null ? (IconTextView) constraintLayout.findViewById(R.id.icIcon) : null;
        ConstraintLayout constraintLayout2 = (ConstraintLayout) getCachedView(R.id.clUnEnrolled);
        this.titleView = constraintLayout2 != null ? (TextView) constraintLayout2.findViewById(R.id.tvTitle) : null;
        ConstraintLayout constraintLayout3 = (ConstraintLayout) getCachedView(R.id.clUnEnrolled);
        this.descriptionView = constraintLayout3 != null ? (TextView) constraintLayout3.findViewById(R.id.tvTitleDesc) : null;
        ConstraintLayout constraintLayout4 = (ConstraintLayout) getCachedView(R.id.clUnEnrolled);
        this.applyButton = constraintLayout4 != null ? (Button) constraintLayout4.findViewById(R.id.btnEnroll) : null;
        IconTextView iconTextView = this.iconView;
        if (iconTextView != null) {
            // The icon text is read through the application context rather than the fragment, so
            // this lookup does not depend on the fragment's own resources.
            String string = GlobalAccess.getAppContext().getResources().getString(R.string.pay_bill);
            iconTextView.setText(string);
        }
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(getMlString(R.string.ML_PAYMENT_PLAN));
        }
        TextView textView2 = this.descriptionView;
        if (textView2 != null) {
            textView2.setText(getString(R.string.payment_plan_not_enrolled_description));
        }
        Button button = this.applyButton;
        if (button != null) {
            button.setText("Apply Now");
        }
        SCMButton sCMButton = (SCMButton) getCachedView(R.id.btnCancel);
        if (sCMButton != null) {
            String mlString = getMlString(R.string.ML_CANCEL_PLAN);
            sCMButton.setText(mlString);
        }
        IconTextView icInfoIcon = (IconTextView) getCachedView(R.id.icInfoIcon);
        if (icInfoIcon != null) {
            UiUtilsKt.show(icInfoIcon);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The second lookup of rcvInstallments below returns this cached entry, so both steps act
        // on the same RecyclerView.
        RecyclerView rcvInstallment = (RecyclerView) getCachedView(R.id.rcvInstallments);
        if (rcvInstallment != null) {
            rcvInstallment.setLayoutManager(linearLayoutManager);
        }
        RecyclerView rcvInstallment2 = (RecyclerView) getCachedView(R.id.rcvInstallments);
        if (rcvInstallment2 != null) {
            // The int cast truncates the float dimension toward zero; for example, 42.7 becomes
            // 42.
            rcvInstallment2.addItemDecoration(new SpacingDecoration((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_16dp), 0, 2));
        }
        IconTextView icInfoIcon2 = (IconTextView) getCachedView(R.id.icInfoIcon);
        if (icInfoIcon2 != null) {
            // Click handlers are attached only to views that exist. A layout without one of these
            // views simply has no handler for it.
            icInfoIcon2.setOnClickListener(new ClickDispatcher(this, 19));
        }
        Button button2 = this.applyButton;
        if (button2 != null) {
            // Registered after the button's text is set above. No handler is attached when the
            // card has no btnEnroll child.
            button2.setOnClickListener(new CancelClickListener(this, 22));
        }
        SCMButton sCMButton2 = (SCMButton) getCachedView(R.id.btnCancel);
        if (sCMButton2 != null) {
            sCMButton2.setOnClickListener(new CancelPlanClickListener(this, 0));
        }
    }

    // Finds a view by id in the fragment's root view and caches hits until the view is destroyed.
    public View getCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        Integer valueOf = id;
        View view = map.get(valueOf);
        // Misses are not stored, so a view that is absent now is searched for again on the next
        // call. For example, the first call for clUnEnrolled searches the root and caches the hit,
        // and the next call returns it straight from the map.
        if (view == null) {
            View view2 = getView();
            // getView() is null before onCreateView returns and after the view is destroyed. In
            // those cases the method returns null instead of throwing.
            view = view2 != null ? view2.findViewById(id) : null;
            if (view != null) {
                map.put(valueOf, view);
            }
        }
        return view;
    }

    @Override
    public void clearViews() {
        // Empties the same cache as onDestroyView, forcing fresh lookups against whatever view
        // exists next.
        viewCache.clear();
    }
}
