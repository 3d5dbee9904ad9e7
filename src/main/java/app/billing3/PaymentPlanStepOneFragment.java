/*
 * Builds and fills the first step of a payment-plan form: a read-only amount, a start date, a plan
 * length and a frequency, each wrapped in an InputFieldBuilder with a not-blank validation. Views
 * are reached through findCachedView, which keeps lookups in viewCache until the view is
 * destroyed. initViewModel creates the view model, and observeViewModel routes its schedule,
 * unpaid-bill and error LiveData to dispatcher observers. populateFields copies amountDue, the
 * selected options and startDate into the fields. When app settings are empty, it first loads them
 * on a background thread so the currency symbol can be read. Plan data passes in and out through
 * setData and getData.
 */
package app.billing3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

import app.billing.AccountSummary;
import app.billing.EntryHolder;
import app.billing.PlanResponse;
import app.billing.viewmodel.PaymentPlanViewModel;
import callbacks.ActionHandler;
import callbacks.DataReceiver;
import callbacks.PayBillDataProvider;
import app.config.AppConfig;
import kotlin.collections.CollectionsKt;
import app.loader.MetricSystemLoader;
import logging.ErrorLogger;
import app.observers.ActionClickListener;
import app.observers.ObserverDispatcher;
import app.observers.ObserverDispatcher2;
import app.observers.ScreenObserver;
import app.ui.options.SimpleOption;
import app.textfield.InputFieldBuilder;
import app.pdf.ColorSchemeConfig;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.util.AppTheme;
import app.util.DateUtils;
import app.util.UiUtilsKt;
import app.validation.NotBlankValidator;
import app.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PaymentPlanStepOneFragment extends BaseFragment implements DataReceiver, PayBillDataProvider {

    public static final PaymentPlanStepOneFragment Companion = null;
    
    // Duration and Frequency options
    public static final SimpleOption threeMonths = new SimpleOption("3", "3 Months", null, false, 12);
    public static final SimpleOption sixMonths = new SimpleOption("6", "6 Months", null, false, 12);
    public static final SimpleOption twelveMonths = new SimpleOption("12", "12 Months", null, false, 12);
    public static final SimpleOption eighteenMonths = new SimpleOption("18", "18 Months", null, false, 12);
    public static final SimpleOption twentyFourMonths = new SimpleOption("24", "24 Months", null, false, 12);
    
    public static final SimpleOption weekly = new SimpleOption("2", "Weekly", null, false, 12);
    public static final SimpleOption fortnightly = new SimpleOption("4", "Fortnightly", null, false, 12);
    public static final SimpleOption monthly = new SimpleOption("1", "Monthly", null, false, 12);
    
    public final ArrayList<SimpleOption> durationOptions;
    public final ArrayList<SimpleOption> frequencyOptions;
    public final ArrayList<SimpleOption> durationChoices;
    
    /**
     * These wrappers are created in onViewCreated. populateFields dereferences them directly, so
     * it must not run before that.
     */
    public InputFieldBuilder amountField;
    public InputFieldBuilder startDateField;
    public InputFieldBuilder frequencyField;
    public InputFieldBuilder durationField;
    
    public PaymentPlanViewModel viewModel;
    /**
     * When null, populateFields blanks the amount. Otherwise setAmountText shows
     * annualBillingAmount after the currency symbol.
     */
    public AccountSummary amountDue;
    public PlanResponse planData;
    /**
     * Null selections are shown by populateFields as empty text.
     */
    public SimpleOption selectedDuration;
    public SimpleOption selectedFrequency;
    /**
     * Unlike the selections, a null startDate leaves the date field's current text untouched.
     */
    public Date startDate;
    public EntryHolder pendingRequest;
    public ActionHandler listener;
    
    /**
     * Built once in the constructor, each with this fragment and a fixed int, then attached to the
     * fields in onViewCreated.
     */
    public final View.OnClickListener startDateClickListener;
    public final View.OnClickListener durationClickListener;
    public final View.OnClickListener frequencyClickListener;
    
    /**
     * Maps view ids to views found in the current view hierarchy. It is emptied in onDestroyView
     * and clearViews so views from a destroyed hierarchy are not handed out again.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public PaymentPlanStepOneFragment() {
        // Each instance builds its own lists from the shared static options. durationOptions holds
        // the 3, 6 and 12 month lengths, durationChoices all five lengths, and frequencyOptions
        // the three frequencies.
        durationOptions = CollectionsKt.arrayListOf(new SimpleOption[]{threeMonths, sixMonths, twelveMonths});
        durationChoices = CollectionsKt.arrayListOf(
                new SimpleOption[]{threeMonths, sixMonths, twelveMonths, eighteenMonths, twentyFourMonths});
        frequencyOptions = CollectionsKt.arrayListOf(new SimpleOption[]{weekly, fortnightly, monthly});

        startDateClickListener = new DateRangeClickHandler(this, 1);
        durationClickListener = new app.clicks2.ClickDispatcher(this, 20);
        frequencyClickListener = new ActionClickListener(this, 17);
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment through ViewModelProvider, so the same PaymentPlanViewModel
        // instance is returned across configuration changes.
        viewModel = new ViewModelProvider(this).get(PaymentPlanViewModel.class);
    }

    @Override
    public void observeViewModel() {
        // Needs initViewModel to have run first, since viewModel is dereferenced without a check.
        // The fragment is the lifecycle owner, so these observers are removed once it is
        // destroyed.
        PaymentPlanViewModel vm1 = viewModel;
        vm1.billSchedule.observe(this, new ObserverDispatcher2(this, 11));
        PaymentPlanViewModel vm2 = viewModel;
        vm2.unpaidBills.observe(this, new ScreenObserver(this, 8));
        BaseViewModel base = viewModel;
        base.errors.observe(this, new ObserverDispatcher(this, 10));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = getActionHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // framework adds the view itself.
        View inflate = inflater.inflate(com.pelnelio.ugi.R.layout.fragment_enroll_payment_plan_step_one, container, false);
        return inflate;
    }

    @Override
    public String getTitle() {
        return "Set up your payment plan";
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Amount field (disabled)
        Context amountContext = ((ExSCMEditText) findCachedView(com.pelnelio.ugi.R.id.etAmountToPaid)).getContext();
        // findCachedView can resolve these ids here because the fragment's root view is already
        // set when onViewCreated runs.
        ExSCMEditText amountEditText = (ExSCMEditText) findCachedView(com.pelnelio.ugi.R.id.etAmountToPaid);
        amountField = new InputFieldBuilder(amountContext, amountEditText);
        amountField.setKeyboardType(1, 1);
        amountField.setHintText("Amount to be paid");
        amountField.setHint("Enter amount");
        amountField.addValidations(new NotBlankValidator("Please enter amount you currently owe", true));
        // The input layout is disabled so the user cannot edit the amount; its text is set by
        // populateFields.
        amountField.inputLayout.setEnabled(false);

        // Start date field
        Context startDateContext = ((ExSCMTextView) findCachedView(com.pelnelio.ugi.R.id.etStartDate)).getContext();
        ExSCMTextView startDateTextView = (ExSCMTextView) findCachedView(com.pelnelio.ugi.R.id.etStartDate);
        startDateField = new InputFieldBuilder(startDateContext, startDateTextView);
        startDateField.setClickAction(startDateClickListener);
        
        String calendarIcon = AppTheme.INSTANCE.getStringResource(com.pelnelio.ugi.R.string.scm_calendar);
        String primaryColor = AppTheme.INSTANCE.getPrimaryColorHex();
        // The calendar icon is tinted with the theme's primary color parsed from its hex string.
        // Color.parseColor throws IllegalArgumentException if that string is not a valid color.
        InputFieldBuilder.setEndIcon$default(startDateField, calendarIcon, null,
                Color.parseColor(primaryColor), ColorSchemeConfig.endIconColor, 2);
        startDateField.setHintText("Plan start date");
        startDateField.setHint("Select Date");
        startDateField.addValidations(new NotBlankValidator("Please select plan start date", true));

        // Duration field
        FragmentActivity durationContext = requireActivity();
        ExSCMTextView durationTextView = (ExSCMTextView) findCachedView(com.pelnelio.ugi.R.id.etPlanDuration);
        durationField = new InputFieldBuilder(durationContext, durationTextView);
        durationField.setKeyboardType(1, 1);
        durationField.setClickAction(durationClickListener);
        InputFieldBuilder durationBuilder = durationField;
        String boldStringResource = AppTheme.INSTANCE.getDefaultIconCode();
        Context context = requireContext();
        TypedValue typedValue = androidx.activity.result.OutlinedHelpers.typedValueForContext(context, "requireContext()");
        // Resolves scmTextColorPrimary from the current theme into typedValue; the last argument
        // true follows references to the final value.
        context.getTheme().resolveAttribute(com.pelnelio.ugi.R.attr.scmTextColorPrimary, typedValue, true);
        // Only color-typed attribute values are used; otherwise fall back to white
        int color = typedValue.type;
        // For example, type 28 (an ARGB8 color literal) uses data as the color. Type 0, as for an
        // attribute the theme does not define, gives -1 instead.
        if (!(color < 28 || color > 31)) {
            color = typedValue.data;
        } else {
            color = -1;
        }
        InputFieldBuilder.setEndIcon$default(durationBuilder, boldStringResource, null, color, 0, 10);
        InputFieldBuilder durationBuilder2 = durationField;
        durationBuilder2.setHintText("Length of plan");
        durationBuilder2.setHint("Select Plan");
        durationBuilder2.addValidations(new NotBlankValidator("Please select plan", true));

        // Frequency field
        FragmentActivity frequencyContext = requireActivity();
        ExSCMTextView frequencyTextView = (ExSCMTextView) findCachedView(com.pelnelio.ugi.R.id.etFrequency);
        frequencyField = new InputFieldBuilder(frequencyContext, frequencyTextView);
        frequencyField.setKeyboardType(1, 1);
        frequencyField.setClickAction(frequencyClickListener);
        InputFieldBuilder frequencyBuilder = frequencyField;
        String dashStringResource = AppTheme.INSTANCE.getDefaultIconCode();
        Context frequencyContextObj = requireContext();
        // Same lookup and color rule as the duration field, with the attribute resolved again into
        // a fresh TypedValue.
        typedValue = androidx.activity.result.OutlinedHelpers.typedValueForContext(frequencyContextObj, "requireContext()");
        frequencyContextObj.getTheme().resolveAttribute(com.pelnelio.ugi.R.attr.scmTextColorPrimary, typedValue, true);
        int colorValue = typedValue.type;
        if (!(colorValue < 28 || colorValue > 31)) {
            colorValue = typedValue.data;
        } else {
            colorValue = -1;
        }
        InputFieldBuilder.setEndIcon$default(frequencyBuilder, dashStringResource, null, colorValue, 0, 10);
        InputFieldBuilder frequencyBuilder2 = frequencyField;
        frequencyBuilder2.setHintText("Frequency");
        frequencyBuilder2.setHint("Select Frequency");
        frequencyBuilder2.addValidations(new NotBlankValidator("Please select frequency", true));

        // Button setup
        SCMButton nextButton = (SCMButton) findCachedView(com.pelnelio.ugi.R.id.btnNext);
        // findCachedView returns null when the layout has no such button, so each button access is
        // guarded.
        if (nextButton != null) {
            nextButton.setText("View your plan");
        }
        
        SCMButton cancelButton = (SCMButton) findCachedView(com.pelnelio.ugi.R.id.btnCancel);
        if (cancelButton != null) {
            // The cancel button is hidden, yet it still gets a click listener further down.
            UiUtilsKt.hide(cancelButton);
        }
        
        SCMButton nextButton2 = (SCMButton) findCachedView(com.pelnelio.ugi.R.id.btnNext);
        if (nextButton2 != null) {
            nextButton2.setOnClickListener(new app.filepicker.ClickDispatcher(this, 12));
        }
        
        SCMButton cancelButton2 = (SCMButton) findCachedView(com.pelnelio.ugi.R.id.btnCancel);
        if (cancelButton2 != null) {
            cancelButton2.setOnClickListener(new DateRangeClickHandler(this, 0));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the hierarchy being torn down. Clearing the cache keeps
        // findCachedView from returning them after a new view is created.
        viewCache.clear();
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    /**
     * Returns the cached view for id, or looks it up under getView() and caches it. Misses are not
     * cached, so a later call retries the lookup. It returns null when there is no root view or no
     * child with that id.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(Integer.valueOf(id));
        if (view == null) {
            View fragmentView = getView();
            if (fragmentView != null) {
                view = fragmentView.findViewById(id);
                if (view != null) {
                    cache.put(Integer.valueOf(id), view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void setData(Object data) {
        PaymentPlanStepOneFragment f = this;
        // The cast throws ClassCastException for anything other than a PlanResponse or null.
        f.planData = (PlanResponse) data;
    }

    @Override
    public Object getData() {
        // Returns the object last stored by setData, or null if none was stored.
        return this.planData;
    }

    /**
     * On the background path the amount appears later. Frequency, duration and date are written
     * immediately in either case.
     */
    public final void populateFields() {
        if (amountDue != null) {
            // setAmountText reads CurrencyFormat from these settings, so when the map is empty the
            // settings are loaded before the amount is written.
            boolean isEmpty = AppConfig.settings.isEmpty();
            // Settings are loaded in the background when not yet available, then the amount is shown
            if (isEmpty) {
                MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(loader);
                // Captured now so the later callback can tell whether this view was destroyed or
                // replaced in the meantime.
                View root = getView();
                // The single thread runs this only after the loader task has finished.
                executor.submit(() -> {
                    try {
                        // Blocks the executor's thread, not the UI thread. A failed or interrupted
                        // load is only logged, and the amount is still written afterwards, falling
                        // back to "$" if CurrencyFormat is absent.
                        future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    if (root != null) {
                        // post hands setAmountText to the UI thread, where Android views must be
                        // updated.
                        root.post(() -> {
                            // Skips the update if getView() is now null or a different view,
                            // meaning the view was destroyed or recreated since populateFields
                            // ran.
                            if (getView() == root) {
                                setAmountText();
                            }
                        });
                    }
                });
                // shutdown lets the submitted tasks finish but frees the thread afterwards.
                executor.shutdown();
            } else {
                setAmountText();
            }
        } else {
            InputFieldBuilder amountField3 = amountField;
            amountField3.setText("");
        }

        InputFieldBuilder frequencyField2 = frequencyField;
        SimpleOption selectedFreq = selectedFrequency;
        // A null selection or a null title both end up as empty text.
        String freqText = selectedFreq != null ? selectedFreq.title : null;
        if (freqText == null) freqText = "";
        frequencyField2.setText(freqText);

        InputFieldBuilder durationField2 = durationField;
        SimpleOption selectedDur = selectedDuration;
        String durText = selectedDur != null ? selectedDur.title : null;
        if (durText == null) durText = "";
        durationField2.setText(durText);

        Date date = startDate;
        if (date != null) {
            InputFieldBuilder startDateField2 = startDateField;
            // Day and month are zero-padded to two digits and the year has four, for example day 5
            // of month 3 becomes "05/03/" followed by the year.
            String formattedDate = DateUtils.INSTANCE.formatDate(date, "dd/MM/yyyy");
            startDateField2.setText(formattedDate);
        }
    }

    /**
     * Reads amountDue when it runs, not when populateFields was called. For example,
     * CurrencyFormat "€" and annualBillingAmount "120.50" give "€120.50". With no CurrencyFormat
     * entry the symbol defaults to "$", giving "$120.50".
     */
    private void setAmountText() {
            InputFieldBuilder amountField2 = amountField;
            StringBuilder amountText = new StringBuilder();
            String symbol = AppConfig.settings.get("CurrencyFormat");
            if (symbol == null) {
                symbol = "$";
            }
            amountText.append(symbol);
            AccountSummary summary = amountDue;
            String annualAmount = summary != null ? summary.annualBillingAmount : null;
            amountText.append(annualAmount);
            String finalAmount = amountText.toString();
            amountField2.setText(finalAmount);
    }
}
