/*
 * Routes clicks from many screens through one View.OnClickListener: each instance pairs a target
 * object with an integer actionId, and onClick switches on that id, casts the target to the screen
 * type for that branch and runs the handler inline. The handlers open system settings or a map,
 * prune the media list, close dialogs and sheets, pass selections to listeners, arm form
 * validators, build payment request parameters and recolor the payment amount controls. Branches
 * share no state; each touches only its own target's fields plus app-wide helpers such as
 * GlobalAccess, AppConfig and PreferenceHelper. The id and the target must match, because a
 * mismatch fails at the cast.
 */
package app.clicks2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.pelnelio.mediapicker.ui.camera.CameraActivity;
import com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker;
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;
import com.pelnelio.ugi.R;

import kotlin.text.StringsKt;

import resources.ResourceStrings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.loader.ConfigQueryTask;
import app.observers.ActionClickListener;
import app.observers.MediaPickerViewModel;
import app.result.MediaItem;
import app.payment.PaymentDetails;
import app.billing.AccountDetails;
import app.picker.MonthYearPickerDialog;
import app.picker.YearMonthPicker;
import app.account2.SingleTextFieldDialogFragment;
import app.account2.EBillingCallback;
import app.textfield.InputFieldBuilder;
import app.ui.options.FormDialog;
import app.ui.options.ItemSelectionDialogFragment;
import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;
import app.ui.options.OptionsLoadListener;
import app.ui.options.SimpleOption;
import app.util.ScmAlertDialog;
import app.util.SnackbarHelper;
import app.util.UiUtilsKt;
import app.success.PaymentConfirmationFragment;
import app.payment2.MellaVexDetailFragment;
import app.payment.carddetail.CardTypeSheet;
import app.config.AppConfig;
import app.config.PreferenceHelper;
import logging.ErrorLogger;

import billing.history.filter.BillingHistoryFilterDialog;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;



import api.response2.ApiResponseParser;

import network.RequestSender;

import password.validation.FieldValidation;
import password.validation.FormValidator;

import app.filepicker.BaseActivity;

import app.billing3.ValidationSubmitListener;
import app.billing3.ItemSelectionListener;
import app.billing3.DirectDebitStep1Fragment;
import app.billing3.PaymentPlanStepOneFragment;
import app.billing3.BudgetBillingFragment;
import app.billing3.PreLoginPaymentsStepTwoFragment;
import app.billing3.EnrollPaymentStepThreeFragment;
import app.billing3.BudgetMyBillFragment;
import app.billing3.DirectDebitStepOneFragment;
import app.billing3.EnrollTextToPayStepOneFragment;
import app.billing3.PaymentAmountFragment;
import app.billing3.ReviewPayBilDetailsFragment;
import app.billing3.BottomSheetController;
import app.billing3.LevelPayBottomSheet;
import app.billing3.EBillEditDialogFragment;
import app.billing3.ReviewPreLoginBillDetailsFragment;
import app.billing3.BillingHistoryFragment;
import app.billing3.PaymentScheduleListener;
import app.billing3.CurrentBillFragment;
import app.billing3.BillingQueriesFragment;
import app.billing3.EnrollAutoPayStepOneFragment;
import app.billing3.AttachmentUploadCallback;
import app.billing3.BillingPdfOpener;
import app.billing3.PayBillFragment;

import callbacks.ActionHandler;

import app.util.SessionManager;

/**
 * Nothing changes after construction, so one instance always runs the same branch against the same
 * object.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Values 0 to 28 pick a named case; any other value, negative ones included, goes to the
     * default branch.
     */
    public final int actionId;
    /**
     * Held as Object and cast inside each branch; it must be an instance of the type the chosen
     * branch casts to, or the click throws ClassCastException.
     */
    public final Object target;

    /**
     * Target comes first, then the id; nothing is checked here, so a wrong pairing shows up only
     * at the first click.
     */
    public ClickDispatcher(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    /**
     * Every branch ends in return, so at most one handler runs per click, and each first requires
     * a non-null target, which throws before any UI work when target is null.
     */
    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                CameraActivity activity = (CameraActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Builds the system app details screen for this app's own package, where the user
                // can change its permissions; the null fragment gives a plain package: URI.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null));
                intent.addCategory("android.intent.category.DEFAULT");
                // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of
                // this task's back stack and out of recents once the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                activity.startActivity(intent);
                return;
            }
            case 1: {
                MediaPickerActivity activity = (MediaPickerActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                MediaPickerViewModel viewModel = activity.viewModel;
                // An unset viewModel throws UninitializedPropertyAccessException; the throw null
                // after it is never reached.
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Pruning edits the list object returned by getValue; no copy is made here.
                ArrayList validMedia = (ArrayList) viewModel.getMediaItems().getValue();
                if (validMedia != null && !validMedia.isEmpty()) {
                    // Drop entries whose files no longer exist.
                    int size = validMedia.size();
                    for (int i = 0; i < size; i++) {
                        MediaItem media = (MediaItem) validMedia.get(i);
                        String imagePath = media.path;
                        if (!new File(imagePath).exists()) {
                            // After a removal the next element shifts into index i, so i and size
                            // both drop by one to re-check that slot. Example: for [missing, ok],
                            // index 0 is removed, i becomes -1, the loop step brings it back to 0
                            // to check ok, and size ends at 1.
                            validMedia.remove(i);
                            i--;
                            size--;
                        }
                    }
                    activity.updateList(validMedia);
                } else {
                    // A null or empty list still refreshes the screen, with a new empty list.
                    activity.updateList(new ArrayList());
                }
                return;
            }
            case 2: {
                BaseActivity activity = (BaseActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Hands the click to the activity's own back handling.
                activity.onBackPressed();
                return;
            }
            case 3: {
                ItemSelectionDialogFragment fragment = (ItemSelectionDialogFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // This branch needs at least one selection: with items it closes the dialog before
                // notifying, and with none it keeps the dialog open and shows a snackbar.
                if (!fragment.selectedItems.isEmpty()) {
                    fragment.dismiss();
                    OptionSelectListener optionSelectListener;
                    // Multi-select mode passes the whole selectedItems list; single-select mode
                    // passes only the first entry, cast to OptionBase. If the active mode has no
                    // listener, the dialog just closes.
                    if (fragment.multiSelect) {
                        OptionsLoadListener optionsLoadListener = fragment.multiSelectListener;
                        if (optionsLoadListener != null) {
                            optionsLoadListener.onOptionsSelected(fragment.selectedItems);
                            return;
                        }
                        return;
                    } else {
                        optionSelectListener = fragment.selectListener;
                        if (optionSelectListener != null) {
                            Object firstItem = fragment.selectedItems.get(0);
                            Intrinsics.checkNotNullExpressionValue(firstItem, "selectedItems[0]");
                            optionSelectListener.onOptionSelected((OptionBase) firstItem);
                            return;
                        }
                        return;
                    }
                }
                SnackbarHelper.Companion snackbar = SnackbarHelper.companion;
                // The snackbar is anchored to the dialog's own container, found through the
                // fragment's view cache; a null lookup throws at the check below.
                CoordinatorLayout container = (CoordinatorLayout) fragment.findCachedView(R.id.container);
                Intrinsics.checkNotNullExpressionValue(container, "container");
                String message = GlobalAccess.getAppContext().getResources().getString(R.string.please_select_atleast_one);
                Intrinsics.checkNotNullExpressionValue(message, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                // Only the container and message are given; every other snackbar setting keeps its
                // default.
                SnackbarHelper.Companion.show$default(snackbar, container, message, 0, null, null, null, null, 0, 252);
                return;
            }
            case 4: {
                ItemSelectionDialogFragment fragment = (ItemSelectionDialogFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Behaves like the previous case when something is selected and differs only when
                // the selection is empty.
                if (fragment.selectedItems.size() > 0) {
                    fragment.dismiss();
                    if (fragment.multiSelect) {
                        OptionsLoadListener optionsLoadListener = fragment.multiSelectListener;
                        if (optionsLoadListener != null) {
                            optionsLoadListener.onOptionsSelected(fragment.selectedItems);
                            return;
                        }
                        return;
                    }
                    OptionSelectListener optionSelectListener = fragment.selectListener;
                    if (optionSelectListener != null) {
                        Object firstItem = fragment.selectedItems.get(0);
                        Intrinsics.checkNotNullExpressionValue(firstItem, "selectedItems[0]");
                        optionSelectListener.onOptionSelected((OptionBase) firstItem);
                        return;
                    }
                    return;
                }
                // With nothing selected and selection optional, the dialog closes and
                // multiSelectListener receives the empty list, even in single-select mode; when
                // selection is required the click does nothing and shows no message.
                if (!fragment.selectionRequired) {
                    fragment.dismiss();
                    OptionsLoadListener optionsLoadListener = fragment.multiSelectListener;
                    if (optionsLoadListener != null) {
                        optionsLoadListener.onOptionsSelected(fragment.selectedItems);
                        return;
                    }
                    return;
                }
                return;
            }
            case 5: {
                ScmAlertDialog fragment = (ScmAlertDialog) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The dialog is dismissed first, so the positive listener runs after it is gone
                // and receives the clicked button view.
                fragment.getAlertDialog().dismiss();
                View.OnClickListener positiveClick = fragment.getScmAlertController().getPositiveListener();
                if (positiveClick != null) {
                    positiveClick.onClick(view);
                    return;
                }
                return;
            }
            case 6: {
                MonthYearPickerDialog fragment = (MonthYearPickerDialog) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                MonthYearPickerDialog.OnDateSetListener onDateSetListener = fragment.listener;
                // Year and month are read only when a listener exists, and picker must then be
                // non-null or checkNotNull throws. The dialog is cancelled either way.
                if (onDateSetListener != null) {
                    YearMonthPicker yearMonthPicker = fragment.picker;
                    Intrinsics.checkNotNull(yearMonthPicker);
                    int year = yearMonthPicker.getYear();
                    YearMonthPicker yearMonthPicker2 = fragment.picker;
                    Intrinsics.checkNotNull(yearMonthPicker2);
                    onDateSetListener.onDateSet(year, yearMonthPicker2.getMonth());
                }
                fragment.cancel();
                return;
            }
            case 7: {
                MonthPicker fragment = (MonthPicker) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Moves the shown year forward by one only while the result stays within
                // MonthPicker's maximum year; at the maximum the click does nothing. A title that
                // is not an integer makes parseInt throw NumberFormatException.
                if (Integer.parseInt(((SCMTextView) fragment.findViewById(R.id.title)).getText().toString()) + 1 <= MonthPicker.Companion.getMaxYear()) {
                    int year2 = Integer.parseInt(((SCMTextView) fragment.findViewById(R.id.title)).getText().toString()) + 1;
                    ((SCMTextView) fragment.findViewById(R.id.title)).setText(String.valueOf(year2));
                    // The adapter reads the year back from the title just written, which keeps
                    // title and adapter in step.
                    fragment._monthViewAdapter.setYear(fragment.getYearFromTitle());
                    // Reaching the maximum year limits the selectable months to 0 through the
                    // current month; any other year allows 0 to 11. Example: with the title one
                    // below the maximum, the click writes the maximum and limits the months. The
                    // adapter is redrawn in both cases.
                    if (Intrinsics.areEqual(((SCMTextView) fragment.findViewById(R.id.title)).getText().toString(), String.valueOf(MonthPicker.Companion.getMaxYear()))) {
                        fragment.setMonthRange(0, MonthPicker.Companion.getCurrentMonth());
                        fragment._monthViewAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        fragment.setMonthRange(0, 11);
                        fragment._monthViewAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                return;
            }
            case 8: {
                SingleTextFieldDialogFragment fragment = (SingleTextFieldDialogFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                InputFieldBuilder inputFieldBuilder = fragment.emailInputHelper;
                // A hidden email field means paper billing: the listener gets the "paper" key with
                // false and an empty string, no validation runs, and the dialog closes if
                // dismissOnDone is set.
                if (inputFieldBuilder != null && inputFieldBuilder.rootView.getVisibility() == View.GONE) {
                    SingleTextFieldDialogFragment.SingleTextFieldListener paperListener = fragment.listener;
                    if (paperListener != null) {
                        paperListener.onFieldSaved("paper", false, "", fragment);
                    }
                    if (fragment.dismissOnDone) {
                        fragment.dismiss();
                    }
                    return;
                }
                boolean hasInput;
                // Only the field type with ordinal 5 needs non-blank text before validation; every
                // other type counts as having input. A blank value of that type skips validation
                // and goes straight to the direct save below.
                if (fragment.getFieldType().ordinal() == 5) {
                    InputFieldBuilder emailInput = fragment.emailInputHelper;
                    hasInput = UiUtilsKt.isNotBlank(emailInput != null ? emailInput.getUnmaskedText() : null);
                } else {
                    hasInput = true;
                }
                // With validation on and input present, the click only arms a FormValidator over
                // the email field's validation; EBillingCallback receives the outcome, and the
                // listener is not called on this path.
                if (fragment.hasValidation && hasInput) {
                    Context context = view.getContext();
                    FormValidator formValidator = new FormValidator(context, null);
                    formValidator.listener = new EBillingCallback(fragment);
                    FieldValidation[] validations = new FieldValidation[1];
                    InputFieldBuilder emailInput = fragment.emailInputHelper;
                    Intrinsics.checkNotNull(emailInput);
                    validations[0] = emailInput.validationManager;
                    formValidator.setValidationsArray(validations);
                    return;
                }
                // Direct save path: checkBox must be set and the unmasked text must be non-null,
                // which also needs emailInputHelper; if any of these is missing, the click throws.
                CheckBox checkBox = fragment.checkBox;
                Intrinsics.checkNotNull(checkBox);
                boolean isChecked = checkBox.isChecked();
                InputFieldBuilder emailInput = fragment.emailInputHelper;
                String text = emailInput != null ? emailInput.getUnmaskedText() : null;
                Intrinsics.checkNotNull(text);
                SingleTextFieldDialogFragment.SingleTextFieldListener singleTextFieldListener = fragment.listener;
                if (singleTextFieldListener != null) {
                    singleTextFieldListener.onFieldSaved("ebilling", isChecked, text, fragment);
                }
                // dismissOnDone decides closing on both save paths; without it the dialog stays
                // open after the listener runs.
                if (fragment.dismissOnDone) {
                    fragment.dismiss();
                    return;
                }
                return;
            }
            case 9: {
                BottomSheetController fragment = (BottomSheetController) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Only collapses the sheet; no state is read or changed here.
                fragment.collapse();
                return;
            }
            case 10: {
                BillingHistoryFragment fragment = (BillingHistoryFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                // The current filter goes to the dialog as JSON under SELECTED_FILTER_DATA_KEY;
                // with no filter the bundle stays empty, so the dialog opens with no preset.
                BillingHistoryFilterDialog.FilterData filterData = fragment.filter;
                Bundle bundle = new Bundle();
                String filterJson = "";
                if (filterData != null) {
                    try {
                        Gson gson = new Gson();
                        String json = gson.toJson(filterData);
                        Intrinsics.checkNotNullExpressionValue(json, "{\n                    Gs\u2026Object)\n                }");
                        filterJson = json;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bundle.putString("SELECTED_FILTER_DATA_KEY", filterJson);
                }
                // PaymentScheduleListener wraps this fragment so the dialog can send the chosen
                // filter back; it is attached before show.
                PaymentScheduleListener listener = new PaymentScheduleListener(fragment);
                BillingHistoryFilterDialog filterDialog = new BillingHistoryFilterDialog();
                filterDialog.setArguments(bundle);
                filterDialog.listener = listener;
                filterDialog.show(childFragmentManager, "BillingHistoryFilterDialog");
                return;
            }
            case 11: {
                BillingQueriesFragment fragment = (BillingQueriesFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Context context = view.getContext();
                FormValidator formValidator = new FormValidator(context, null);
                // AttachmentUploadCallback receives the validation outcome; nothing is submitted
                // directly by this click.
                formValidator.listener = new AttachmentUploadCallback(fragment);
                // Subject comes first, then comments; both input builders must already exist or
                // checkNotNull throws.
                FieldValidation[] validations = new FieldValidation[2];
                InputFieldBuilder subjectInput = fragment.subjectField;
                Intrinsics.checkNotNull(subjectInput);
                validations[0] = subjectInput.validationManager;
                InputFieldBuilder messageInput = fragment.commentsField;
                Intrinsics.checkNotNull(messageInput);
                validations[1] = messageInput.validationManager;
                formValidator.setValidationsArray(validations);
                return;
            }
            case 12: {
                BillingSummaryActivity activity = (BillingSummaryActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The progress shows before the id request is sent (BillingPdfOpener dismisses it).
                // Without a global instance or API client, only the progress shows.
                helpers.ProgressDialogHelper.showProgress(activity);
                GlobalAccess globalAccess = GlobalAccess.instance;
                if (globalAccess != null) {
                    RequestSender apiClient = globalAccess.getApiClient();
                    if (apiClient != null) {
                        // Sends the request with an empty parameter map, tagged USERLOGIN_GETID
                        // and parsed by ApiResponseParser; BillingPdfOpener handles the response
                        // for this activity.
                        RequestSender.RequestSenderDefaults.sendRequest(apiClient, "https://billing-api.example/API/UserLogin/GetId", kotlin.collections.MapsKt.emptyMap(), null, null, new BillingPdfOpener(activity), "USERLOGIN_GETID", new ApiResponseParser(), 1, null, false, 780, null);
                        return;
                    }
                    return;
                }
                return;
            }
            case 13: {
                BudgetBillingFragment fragment = (BudgetBillingFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Dialog dialog = new Dialog(fragment.requireActivity());
                // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before
                // setContentView or the framework throws.
                dialog.requestWindowFeature(1);
                Window window = dialog.getWindow();
                if (window != null) {
                    // A ColorDrawable of 0 is fully transparent, so only the layout's own
                    // background shows.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                dialog.setContentView(R.layout.budget_billing_layout);
                // The OK button is looked up after show, once the content view is in place;
                // ActionClickListener with id 13 gets the dialog to act on.
                dialog.show();
                ((SCMButton) dialog.findViewById(R.id.ok_action)).setOnClickListener(new ActionClickListener(dialog, 13));
                return;
            }
            case 14: {
                BudgetMyBillFragment fragment = (BudgetMyBillFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // If the fragment is no longer attached to an activity, the click does nothing.
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
            }
            case 15: {
                CurrentBillFragment fragment = (CurrentBillFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Progress is dismissed before the account status is fetched again.
                fragment.dismissProgress();
                fragment.fetchAccountStatus();
                return;
            }
            case 16: {
                DirectDebitStep1Fragment fragment = (DirectDebitStep1Fragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Validations are gathered in order: customerNumberValidator, postcodeValidator,
                // then exactly one of dateOfBirthValidator or abnValidator.
                ArrayList<FieldValidation> validations = new ArrayList<>();
                InputFieldBuilder accountNumberInput = fragment.customerNumberValidator;
                Intrinsics.checkNotNull(accountNumberInput);
                validations.add(accountNumberInput.validationManager);
                InputFieldBuilder customerNameInput = fragment.postcodeValidator;
                Intrinsics.checkNotNull(customerNameInput);
                validations.add(customerNameInput.validationManager);
                // The date-of-birth radio decides which identity check joins the list; when it is
                // unchecked, abnValidator is used. Each builder used must be non-null.
                if (((SCMRadioButton) fragment.findCachedView(R.id.rbDateOfBirth)).isChecked()) {
                    InputFieldBuilder dateOfBirthInput = fragment.dateOfBirthValidator;
                    Intrinsics.checkNotNull(dateOfBirthInput);
                    validations.add(dateOfBirthInput.validationManager);
                } else {
                    InputFieldBuilder identityNumberInput = fragment.abnValidator;
                    Intrinsics.checkNotNull(identityNumberInput);
                    validations.add(identityNumberInput.validationManager);
                }
                Context context = fragment.requireContext();
                FormValidator formValidator = new FormValidator(context, null);
                // ValidationSubmitListener on this fragment gets the result; the list form of the
                // setter takes the three-entry list built above.
                formValidator.listener = new ValidationSubmitListener(fragment);
                formValidator.setValidationsList(validations);
                return;
            }
            case 17: {
                DirectDebitStepOneFragment fragment = (DirectDebitStepOneFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ScmAlertDialog.Companion alertCompanion = ScmAlertDialog.companion;
                // The language code defaults to EN when no preference is stored, and it selects
                // the translations the query task loads.
                String languageCode = (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                // Load the translations synchronously when none are cached yet.
                if (AppConfig.translations.isEmpty()) {
                    ConfigQueryTask task = new ConfigQueryTask(languageCode, 0);
                    List<String> resultList = new ArrayList<>(1);
                    // The single-thread executor is shut down right after submit, which still lets
                    // the queued task run; future.get then blocks this click until the task ends.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(task);
                    executor.shutdown();
                    try {
                        // An interruption or a task failure is only logged, and the code goes on
                        // to read AppConfig.translations as they stand.
                        resultList = (List<String>) future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String content = AppConfig.translations.get("ML_Prelogin_Ebill_tooltip");
                // A missing or blank translation shows the key itself as the alert text; otherwise
                // each literal backslash-n becomes a real line break.
                if (UiUtilsKt.isBlank(content)) {
                    content = "ML_Prelogin_Ebill_tooltip";
                } else {
                    Intrinsics.checkNotNull(content);
                    content = StringsKt.replace(content, "\\n", "\n", false);
                }
                FragmentActivity requireActivity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                // Shows the text with no title and default alert settings.
                ScmAlertDialog.Companion.show2$default(alertCompanion, content, requireActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                return;
            }
            case 18: {
                EBillEditDialogFragment fragment = (EBillEditDialogFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismiss();
                return;
            }
            case 19: {
                EnrollAutoPayStepOneFragment fragment = (EnrollAutoPayStepOneFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null changePageCallback leaves the button doing nothing.
                ActionHandler actionHandler = fragment.changePageCallback;
                if (actionHandler != null) {
                    actionHandler.onStepOneResult();
                    return;
                }
                return;
            }
            case 20: {
                PaymentPlanStepOneFragment fragment = (PaymentPlanStepOneFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Nothing happens until a frequency has been chosen.
                if (fragment.selectedFrequency != null) {
                    ArrayList options = new ArrayList();
                    String weeklyKey = PaymentPlanStepOneFragment.weekly.optionId;
                    SimpleOption selectedFrequency = fragment.selectedFrequency;
                    // The weekly frequency, compared ignoring case, lists durationOptions; any
                    // other frequency lists durationChoices.
                    Iterator<SimpleOption> iterator = (StringsKt.equals(weeklyKey, selectedFrequency != null ? selectedFrequency.optionId : null, true) ? fragment.durationOptions : fragment.durationChoices).iterator();
                    // Remember the last option matching the current duration so it is preselected.
                    SimpleOption preselected = null;
                    // Matching is by optionId, ignoring case, and every option is still added;
                    // with no selected duration nothing matches, and the dialog opens with nothing
                    // preselected.
                    while (iterator.hasNext()) {
                        SimpleOption option = iterator.next();
                        options.add(option);
                        String optionKey = option.optionId;
                        SimpleOption selectedDuration = fragment.selectedDuration;
                        if (StringsKt.equals(optionKey, selectedDuration != null ? selectedDuration.optionId : null, true)) {
                            preselected = option;
                        }
                    }
                    FormDialog.FormDialogBuilder builder = new FormDialog.FormDialogBuilder();
                    builder.setTitle("Select Plan Duration");
                    // ItemSelectionListener on this fragment receives the chosen duration.
                    FormDialog.FormDialogBuilder.setOptions$default(builder, options, new ItemSelectionListener(fragment), preselected, null, 8, null);
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                    // Shown through the child fragment manager, so the dialog belongs to this
                    // fragment.
                    builder.show(childFragmentManager);
                    return;
                }
                return;
            }
            case 21: {
                EnrollPaymentStepThreeFragment fragment = (EnrollPaymentStepThreeFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Until the payment method has been edited, the click only shows the prompt in the
                // else branch below.
                if (fragment.paymentMethodEdited) {
                    HashMap<String, Object> requestParams = new HashMap<>();
                    String paymentMethodType = fragment.paymentMethodType;
                    int hashCode = paymentMethodType.hashCode();
                    // Hash codes of "MANUAL", "DC" and "DD".
                    methodSelection:
                    {
                        // Each hash test is confirmed with equals. Example: "DC".hashCode() is
                        // 68*31+67 = 2175, and "DD" gives 2176. A string that shares one of these
                        // hashes but is not equal falls through to the saved-method fallback.
                        if (hashCode != -2028086330) {
                            if (hashCode != 2175) {
                                // DD sends the new bank account from selectedPayment's bank
                                // details with isNewMethod true; without selectedPayment it shows
                                // the error alert and leaves requestParams empty.
                                if (hashCode == 2176 && paymentMethodType.equals("DD")) {
                                    AccountDetails accountDetails = fragment.selectedPayment;
                                    Unit result;
                                    if (accountDetails != null) {
                                        requestParams.put("paymentMethod", "DD");
                                        requestParams.put("paymentMethodDescription", "Direct Debit");
                                        requestParams.put("bankAccountHolderName", accountDetails.getBankDetails().accountHolderName);
                                        requestParams.put("bankBranchNumber", accountDetails.getBankDetails().branchNumber);
                                        requestParams.put("bankAccountNumber", accountDetails.getBankDetails().bankAccountNumber);
                                        requestParams.put("isNewMethod", true);
                                        result = Unit.INSTANCE;
                                    } else {
                                        result = null;
                                    }
                                    if (result == null) {
                                        ScmAlertDialog.Companion alertCompanion = ScmAlertDialog.companion;
                                        String message = fragment.getErrorMessage();
                                        FragmentActivity requireActivity = fragment.requireActivity();
                                        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                                        ScmAlertDialog.Companion.show2$default(alertCompanion, message, requireActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                                    }
                                    break methodSelection;
                                }
                            } else if (paymentMethodType.equals("DC")) {
                                AccountDetails paymentMethodDetails = fragment.selectedPayment;
                                Unit result;
                                if (paymentMethodDetails != null) {
                                    requestParams.put("paymentMethod", "DC");
                                    requestParams.put("paymentMethodDescription", "Direct Credit");
                                    requestParams.put("creditCardHolderName", paymentMethodDetails.getCardDetails().cardHolderName);
                                    // Card type is sent as "1" for VISA, compared ignoring case,
                                    // and as "2" for any other type.
                                    requestParams.put("creditCardType", StringsKt.equals(paymentMethodDetails.getCardDetails().cardType, "VISA", true) ? "1" : "2");
                                    requestParams.put("creditCardNumber", paymentMethodDetails.getCardDetails().cardNumber);
                                    requestParams.put("creditCardExpiry", paymentMethodDetails.getCardDetails().expiryDate);
                                    requestParams.put("isNewMethod", true);
                                    result = Unit.INSTANCE;
                                } else {
                                    result = null;
                                }
                                if (result == null) {
                                    ScmAlertDialog.Companion alertCompanion = ScmAlertDialog.companion;
                                    String message = fragment.getErrorMessage();
                                    FragmentActivity requireActivity = fragment.requireActivity();
                                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                                    ScmAlertDialog.Companion.show2$default(alertCompanion, message, requireActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                                }
                                break methodSelection;
                            }
                        } else if (paymentMethodType.equals("MANUAL")) {
                            // MANUAL maps to the BPAY method and needs no account details.
                            requestParams.put("paymentMethod", "BPAY");
                            requestParams.put("paymentMethodDescription", "Manual payment");
                            break methodSelection;
                        }
                        // Otherwise fall back to the saved payment method.
                        PaymentDetails savedMethod = fragment.selectedAccount;
                        // The fallback reuses selectedAccount: a direct debit first, then a DC
                        // method matched ignoring case. Both include linkedPaymentMethod and leave
                        // out isNewMethod. Any other saved method, or none, shows the error alert.
                        if (savedMethod != null && savedMethod.isDirectDebit()) {
                            PaymentDetails directDebit = fragment.selectedAccount;
                            if (directDebit != null) {
                                requestParams.put("paymentMethod", "DD");
                                requestParams.put("paymentMethodDescription", "Direct Debit");
                                requestParams.put("linkedPaymentMethod", directDebit.linkedPaymentMethod);
                                requestParams.put("bankAccountHolderName", directDebit.bankAccountHolderName);
                                requestParams.put("bankBranchNumber", directDebit.bankBranchNumber);
                                requestParams.put("bankAccountNumber", directDebit.bankAccountNumber);
                            }
                        } else {
                            PaymentDetails creditMethod = fragment.selectedAccount;
                            if (creditMethod != null && StringsKt.equals(creditMethod.paymentMethod, "DC", true)) {
                                PaymentDetails card = fragment.selectedAccount;
                                if (card != null) {
                                    requestParams.put("paymentMethod", "DC");
                                    requestParams.put("paymentMethodDescription", "Direct Credit");
                                    requestParams.put("linkedPaymentMethod", card.linkedPaymentMethod);
                                    requestParams.put("creditCardHolderName", card.creditCardHolderName);
                                    requestParams.put("creditCardType", card.creditCardType);
                                    requestParams.put("creditCardNumber", card.creditCardNumber);
                                    requestParams.put("creditCardExpiry", card.creditCardExpiry);
                                }
                            } else {
                                ScmAlertDialog.Companion alertCompanion = ScmAlertDialog.companion;
                                String message = fragment.getErrorMessage();
                                FragmentActivity requireActivity = fragment.requireActivity();
                                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                                ScmAlertDialog.Companion.show2$default(alertCompanion, message, requireActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                            }
                        }
                    }
                    // The built parameters are not sent from here.
                    requestParams.isEmpty();
                } else {
                    ScmAlertDialog.Companion alertCompanion = ScmAlertDialog.companion;
                    FragmentActivity requireActivity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    String message = "Please click on edit icon to update your payment method first.";
                    ScmAlertDialog.Companion.show2$default(alertCompanion, message, requireActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                }
                return;
            }
            case 22: {
                EnrollTextToPayStepOneFragment fragment = (EnrollTextToPayStepOneFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Moves to the next step straight away; nothing on this screen is checked first.
                ActionHandler actionHandler = fragment.changePageCallback;
                if (actionHandler != null) {
                    actionHandler.onNextStep();
                    return;
                }
                return;
            }
            case 23: {
                LevelPayBottomSheet fragment = (LevelPayBottomSheet) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // closeListener is told first, and the sheet is hidden afterwards whether or not a
                // listener is set.
                LevelPayBottomSheet.OnCloseListener onCloseListener = fragment.closeListener;
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
                fragment.hideSheet();
                return;
            }
            case 24: {
                PayBillFragment fragment = (PayBillFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                (PaymentConfirmationFragment.instance = new PaymentConfirmationFragment()).show(childFragmentManager, "PaymentConfirmationDialogFragment");
                fragment.submitOneTimePayment(true);
                return;
            }
            case 25: {
                PaymentAmountFragment fragment = (PaymentAmountFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                boolean paymentDueSelected = false;
                RadioButton radioButton = (AppCompatRadioButton) fragment.findCachedView(R.id.rbPaymentDue);
                // Only when the payment-due radio exists and is enabled is its checked state
                // copied onto the payment-due row and the other-amount text cleared; otherwise the
                // row keeps its earlier selection.
                if (radioButton != null && radioButton.isEnabled()) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) fragment.findCachedView(R.id.clPaymentDue);
                    if (constraintLayout != null) {
                        RadioButton radioButton2 = (AppCompatRadioButton) fragment.findCachedView(R.id.rbPaymentDue);
                        constraintLayout.setSelected(radioButton2 != null && radioButton2.isChecked());
                    }
                    EditText editText = (SCMEditText) fragment.findCachedView(R.id.tvOtherAmount);
                    if (editText != null) {
                        editText.setText("");
                    }
                }
                ConstraintLayout constraintLayout2 = (ConstraintLayout) fragment.findCachedView(R.id.clOtherAmount);
                if (constraintLayout2 != null) {
                    RadioButton radioButton3 = (AppCompatRadioButton) fragment.findCachedView(R.id.rbPaymentDue);
                    // The other-amount row takes the opposite of the payment-due radio; a missing
                    // radio counts as unchecked, so the row becomes selected.
                    constraintLayout2.setSelected(!(radioButton3 != null && radioButton3.isChecked()));
                }
                ConstraintLayout constraintLayout3 = (ConstraintLayout) fragment.findCachedView(R.id.clPaymentDue);
                // The branch below follows the payment-due row's selected state, not the radio
                // itself.
                if (constraintLayout3 != null && constraintLayout3.isSelected()) {
                    paymentDueSelected = true;
                }
                // With payment due selected, its label turns white and the cleared other-amount
                // field takes the theme color for text and hint.
                if (paymentDueSelected) {
                    TextView textView = (SCMTextView) fragment.findCachedView(R.id.tvPaymentDue);
                    if (textView != null) {
                        Context appContext = GlobalAccess.getAppContext();
                        textView.setTextColor(ContextCompat.getColor(appContext, R.color.white));
                    }
                    EditText editText2 = (SCMEditText) fragment.findCachedView(R.id.tvOtherAmount);
                    if (editText2 != null) {
                        editText2.setText("");
                    }
                    EditText editText3 = (SCMEditText) fragment.findCachedView(R.id.tvOtherAmount);
                    if (editText3 != null) {
                        Context appContext2 = GlobalAccess.getAppContext();
                        editText3.setTextColor(ContextCompat.getColor(appContext2, R.color.app_theme_color));
                    }
                    EditText editText4 = (SCMEditText) fragment.findCachedView(R.id.tvOtherAmount);
                    if (editText4 != null) {
                        Context appContext3 = GlobalAccess.getAppContext();
                        editText4.setHintTextColor(ContextCompat.getColor(appContext3, R.color.app_theme_color));
                    }
                } else {
                    // Otherwise the payment-due label returns to the theme color unless the amount
                    // is a credit, and the other-amount field turns white. isCredit must not
                    // return null, or checkNotNull throws.
                    Boolean amountLocked = fragment.isCredit();
                    Intrinsics.checkNotNull(amountLocked);
                    if (!amountLocked.booleanValue()) {
                        TextView textView2 = (SCMTextView) fragment.findCachedView(R.id.tvPaymentDue);
                        if (textView2 != null) {
                            Context appContext4 = GlobalAccess.getAppContext();
                            textView2.setTextColor(ContextCompat.getColor(appContext4, R.color.app_theme_color));
                        }
                    }
                    EditText editText5 = (SCMEditText) fragment.findCachedView(R.id.tvOtherAmount);
                    if (editText5 != null) {
                        editText5.setText("");
                    }
                    EditText editText6 = (SCMEditText) fragment.findCachedView(R.id.tvOtherAmount);
                    if (editText6 != null) {
                        Context appContext5 = GlobalAccess.getAppContext();
                        editText6.setTextColor(ContextCompat.getColor(appContext5, R.color.white));
                    }
                    EditText editText7 = (SCMEditText) fragment.findCachedView(R.id.tvOtherAmount);
                    if (editText7 != null) {
                        Context appContext6 = GlobalAccess.getAppContext();
                        editText7.setHintTextColor(ContextCompat.getColor(appContext6, R.color.white));
                    }
                }
                Boolean amountLocked2 = fragment.isCredit();
                Intrinsics.checkNotNull(amountLocked2);
                // For a non-credit amount, method 2 is set and the selection redrawn, but only
                // when it is not already 2, so repeat clicks do not redraw.
                if (!amountLocked2.booleanValue() && 2 != fragment.getSelectedMethod()) {
                    fragment.setSelectedMethod(2);
                    fragment.updateSelection();
                    return;
                }
                return;
            }
            case 26: {
                PreLoginPaymentsStepTwoFragment fragment = (PreLoginPaymentsStepTwoFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                CoordinatorLayout layout = (CoordinatorLayout) fragment.findCachedView(R.id.clLayout);
                // The keyboard is hidden before the card-type sheet opens; the sheet gets the card
                // type currently selected.
                if (layout != null) {
                    fragment.getContext();
                    UiUtilsKt.hideKeyboard(layout);
                }
                CardTypeSheet cardTypeSheet = fragment.getCardTypeSheet();
                if (cardTypeSheet != null) {
                    cardTypeSheet.show(fragment.getSelectedCardType());
                    return;
                }
                return;
            }
            case 27: {
                ReviewPayBilDetailsFragment fragment = (ReviewPayBilDetailsFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ReviewPayBilDetailsFragment.ReviewPayBillCallback reviewPayBillCallback = fragment.callback;
                // Only passes the confirmation on; the callback does the work, and without one the
                // click does nothing.
                if (reviewPayBillCallback != null) {
                    reviewPayBillCallback.onReviewConfirmed();
                    return;
                }
                return;
            }
            case 28: {
                ReviewPreLoginBillDetailsFragment fragment = (ReviewPreLoginBillDetailsFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ScmAlertDialog.Companion alertCompanion = ScmAlertDialog.companion;
                // Body and title both come from ResourceStrings; this is the one alert in this
                // class shown with a title.
                String disclaimer = ResourceStrings.get(R.string.ML_Billing_Span_Disclaimertxt);
                FragmentActivity requireActivity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                String title = ResourceStrings.get(R.string.ML_CONNECTME_Lbl_Terms);
                ScmAlertDialog.Companion.show2$default(alertCompanion, disclaimer, requireActivity, title, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524280);
                return;
            }
            default: {
                // Every id not listed above ends up here.
                MellaVexDetailFragment fragment = (MellaVexDetailFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Builds a directions URL from latitude and longitude joined by a comma; with a
                // null location both coordinates print as the word null.
                String navigate = "http://maps.google.com/maps?daddr=" + (fragment.location != null ? Double.valueOf(fragment.location.latitude) : null) + ',' + (fragment.location != null ? Double.valueOf(fragment.location.longitude) : null);
                Uri uri = Uri.parse(navigate);
                // A plain VIEW intent leaves the choice of app to the system; if no app can handle
                // it, startActivity throws ActivityNotFoundException.
                fragment.startActivity(new Intent("android.intent.action.VIEW", uri));
                return;
            }
        }
    }
}
