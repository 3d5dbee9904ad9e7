/*
 * A click listener whose id, fixed at construction, picks the switch branch that runs; each branch
 * casts the stored target to the type it expects and calls into it. Most branches hand the click
 * to a callback, a navigator, a dismiss call or an activity on that target. A few build UI
 * themselves: a confirmation bottom sheet, a sort sheet, a form dialog, a text-field dialog, a
 * share task and an alert whose title depends on a background lookup. Some branches attach further
 * listeners, among them this class with id 5 on the sort sheet's close icon. Any id without its
 * own case runs the default branch.
 */
package app.payment2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.account2.LevelPayClickListener;
import app.clicks.ClickDispatcher;
import app.clicks.ClickRouter;
import app.clicks.MapTypeSelector;
import app.clicks.ReviewDetailsFragment;
import app.clicks.ReviewPaymentPlanDetailsFragment;
import app.clicks.SingleTextFieldDialogFragment;
import app.clicks.SortBottomSheet;
import common.ArrayUtils;
import app.data.BudgetBill;
import app.data.SampleConfig;
import app.efficiency.ui.CongratulationsDialog;
import app.filepicker.BaseMapFragment;
import app.loader.ValidationTaskCallable;
import app.login.LoginHelpListFragment;
import app.login.LoginHelpFragment;
import app.mfa.MfaStep2Fragment;
import navigation.ModuleNavigator;
import mellavex.ClickHandler;
import app.pager.HomeProjectedUsageCellFragment;
import app.savings.DialogDismissListener;
import app.savings.EfficiencyDetailFragment;
import app.savings.EnergyAssistanceCallback;
import app.savings.EnergyAssistanceFormTwoFragment;
import app.savings.EnergyAssistanceFragment;
import app.savings.EnergyAssistanceIncomeFragment;
import app.savings.EnrollPaperlessStepOneFragment;
import app.savings.OwnershipSelectionListener;
import app.savings.SecondarySelectedItemListener;
import app.savings.TipDetailFragment;
import app.savings.WaysToSaveDetailFragment;
import app.savings.WaysToSaveFragment;
import app.textfield.InputFieldBuilder;
import app.ui.options.FormDialog;
import app.util.CommonUtils;
import app.util.ShareTask;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import banners.BillingCellAdapter;
import banners.UsageCardDelegate;
import electricvehicle.ui.ChargingStationMapFragment;
import electricvehicle.ui.ElectricVehicleFragment;
import feedback.FeedbackFragment;
import footprint.FootPrintMapFragment;
import app.settings.cells.LegalListAdapter;
import logging.ErrorLogger;
import menu.MenuFragment;
import password.validation.FieldValidation;
import password.validation.FormValidator;
import resources.ResourceStrings;
import ui.efficiency.SavingTipsAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;
import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.dashboard.view.TutorialActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.ugi.R;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener shared by several screens; the id given at construction selects
 * the action that is run on the target object.
 */
public final class ViewClickHandler implements View.OnClickListener {

    /**
     * The object the chosen branch acts on. Its runtime type must match the cast for clickId, or
     * onClick throws ClassCastException; case 22 is the only branch that checks it for null.
     */
    public final Object target;
    /**
     * Ids 0 to 28 have their own cases; any other value runs the default branch.
     */
    public final int clickId;

    public ViewClickHandler(Object target, int clickId) {
        this.target = target;
        this.clickId = clickId;
    }

    @Override
    public final void onClick(View view) {
        // keyCode starts as this same empty value; case 26 replaces it with the lookup result, and
        // case 15 replaces initialValue with the mobile field's text.
        String initialValue = "";
        Object keyCode = initialValue;
        switch (clickId) {
            case 0:
                // Same steps as case 19: the chooser opens with the fragment's current map type,
                // and nothing happens if the fragment never created a chooser.
                MellaVexMapFragment fragment = (MellaVexMapFragment) target;
                MapTypeSelector mapTypeSelector = fragment.mapTypeController;
                if (mapTypeSelector != null) {
                    mapTypeSelector.show(fragment, fragment.mapType);
                    break;
                }
                break;
            case 1:
                // Here the target is the chooser itself, and the click picks the plain MAP type.
                MapTypeSelector selector = (MapTypeSelector) target;
                selector.selectMapType(BaseMapFragment.MapType.MAP);
                break;
            case 2:
                // Reports a cancel to the review callback; with no callback registered the click
                // has no effect.
                ReviewDetailsFragment reviewDetailsFragment = (ReviewDetailsFragment) target;
                ReviewDetailsFragment.ReviewCallback reviewCallbackRef = reviewDetailsFragment.callback;
                if (reviewCallbackRef != null) {
                    reviewCallbackRef.onReviewCancelled();
                }
                break;
            case 3:
                // Reports a terms click to the payment-plan review callback, if one is set.
                ReviewPaymentPlanDetailsFragment paymentPlanDetailsFragment = (ReviewPaymentPlanDetailsFragment) target;
                ReviewPaymentPlanDetailsFragment.ReviewCallback callbackRef = paymentPlanDetailsFragment.callback;
                if (callbackRef != null) {
                    callbackRef.onTermsClicked();
                }
                break;
            case 4:
                SingleTextFieldDialogFragment singleTextFieldDialogFragment = (SingleTextFieldDialogFragment) target;
                singleTextFieldDialogFragment.dismiss();
                break;
            case 5:
                // Attached by case 18 to the sort sheet's cross icon, so closing the sheet
                // detaches the listeners it set up.
                SortBottomSheet sortBottomSheet = (SortBottomSheet) target;
                sortBottomSheet.detachListeners();
                break;
            case 6:
                MfaStep2Fragment stepFragment = (MfaStep2Fragment) target;
                stepFragment.goBack();
                break;
            case 7:
                TutorialActivity tutorialActivity = (TutorialActivity) target;
                // The Yes button gets mellavex.ClickHandler with id 7 on the same activity; the No
                // button gets no listener, so it only closes the alert.
                ScmAlertDialog.Companion.showAlert(ScmAlertDialog.companion, "Are you sure you want to skip help screens?", tutorialActivity, null, false, "Yes", new ClickHandler(tutorialActivity, 7), null, null, "No", null, null, null, false, 0, 0, 0, 0, 0, false, 523980);
                break;
            case 8:
                CongratulationsDialog congratulationsDialog = (CongratulationsDialog) target;
                congratulationsDialog.dismiss();
                break;
            case 9:
                FootPrintMapFragment footPrintMapFragment = (FootPrintMapFragment) target;
                footPrintMapFragment.requestLocation();
                break;
            case 10:
                SavingTipsAdapter.SavingTipsCallback savingTipsCallback = (SavingTipsAdapter.SavingTipsCallback) target;
                savingTipsCallback.onViewMoreClick();
                break;
            case 11:
                // Opens the FORM_TWO module without a bundle; a missing navigator makes the click
                // do nothing.
                EnergyAssistanceIncomeFragment energyAssistanceIncomeFragment = (EnergyAssistanceIncomeFragment) target;
                ModuleNavigator moduleNavigator = energyAssistanceIncomeFragment.getFragmentCommListener();
                if (moduleNavigator != null) {
                    moduleNavigator.openModule("FORM_TWO", null);
                    break;
                }
                break;
            case 12:
                EnergyAssistanceFormTwoFragment energyAssistanceFormTwoFragment = (EnergyAssistanceFormTwoFragment) target;
                FormDialog.FormDialogBuilder builder4 = new FormDialog.FormDialogBuilder();
                builder4.setTitle(energyAssistanceFormTwoFragment.getMlString(R.string.ML_lowincome_Householdinc));
                // The current selection is passed in so the dialog opens with it preselected;
                // choices come back through OwnershipSelectionListener.
                builder4.setOptions(energyAssistanceFormTwoFragment.getOwnershipOptions(), new OwnershipSelectionListener(energyAssistanceFormTwoFragment), energyAssistanceFormTwoFragment.getFormData().config, null);
                // Shown through the child fragment manager, so the dialog belongs to this fragment
                // rather than to the activity.
                FragmentManager fragmentManager = energyAssistanceFormTwoFragment.getChildFragmentManager();
                builder4.show(fragmentManager);
                break;
            case 13:
                EnergyAssistanceFragment energyAssistanceFragment = (EnergyAssistanceFragment) target;
                FragmentActivity requireActivity = energyAssistanceFragment.requireActivity();
                // The listener is set first, so it is already attached when the field validations
                // are handed to the validator.
                FormValidator formValidator = new FormValidator(requireActivity, null);
                formValidator.listener = new EnergyAssistanceCallback(energyAssistanceFragment);
                // Slots follow the form's field order: monthly bill, household size, then income.
                FieldValidation[] fieldValidations = new FieldValidation[3];
                InputFieldBuilder inputFieldBuilder = energyAssistanceFragment.monthlyBillPicker;
                fieldValidations[0] = inputFieldBuilder.validationManager;
                InputFieldBuilder inputFieldBuilder2 = energyAssistanceFragment.householdSizePicker;
                fieldValidations[1] = inputFieldBuilder2.validationManager;
                InputFieldBuilder inputFieldBuilder3 = energyAssistanceFragment.incomePicker;
                fieldValidations[2] = inputFieldBuilder3.validationManager;
                formValidator.setValidationsArray(fieldValidations);
                break;
            case 14:
                EfficiencyDetailFragment efficiencyDetailFragment = (EfficiencyDetailFragment) target;
                // Read before the dialog opens; the Yes button's listener gets this item together
                // with the dialog.
                BudgetBill efficiencyItem = efficiencyDetailFragment.efficiencyItem;
                View dialoglayout = efficiencyDetailFragment.getLayoutInflater().inflate(R.layout.enlist_item_delete_dialog, null);
                BottomSheetDialog dialog = new BottomSheetDialog(efficiencyDetailFragment.requireActivity(), R.style.NewDialog);
                Window window = dialog.getWindow();
                if (window != null) {
                    // Clears the window background so that only the inflated layout is drawn.
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                dialog.setContentView(dialoglayout);
                dialog.show();
                // Buttons are looked up in the shown dialog, and a button that is not found gets
                // no listener.
                SCMTextView cancelButton = (SCMTextView) dialog.findViewById(R.id.btnCancel);
                SCMTextView yesButton = (SCMTextView) dialog.findViewById(R.id.btnYes);
                if (cancelButton != null) {
                    cancelButton.setOnClickListener(new DialogDismissListener(dialog, 2));
                }
                if (yesButton != null) {
                    yesButton.setOnClickListener(new LevelPayClickListener(efficiencyDetailFragment, dialog, efficiencyItem, 3));
                }
                break;
            case 15:
                EnrollPaperlessStepOneFragment enrollPaperlessStepOneFragment = (EnrollPaperlessStepOneFragment) target;
                // The dialog is set up as a mobile-number field: the label, the current value, a
                // field type and the messages for blank and invalid input.
                SingleTextFieldDialogFragment.Builder builder3 = new SingleTextFieldDialogFragment.Builder(null, 1);
                builder3.setFieldLabel(enrollPaperlessStepOneFragment.getMlString(R.string.ML_Mobile));
                TextView textView4 = enrollPaperlessStepOneFragment.mobileValueView;
                // If the view, its text or the string is null, initialValue keeps its empty
                // default, so setFieldValue always gets a non-null string.
                if (textView4 != null) {
                    CharSequence charSequence2 = textView4.getText();
                    if (charSequence2 != null) {
                        String charSequenceKeyString2 = charSequence2.toString();
                        if (charSequenceKeyString2 != null) {
                            initialValue = charSequenceKeyString2;
                        }
                    }
                }
                builder3.setFieldValue(initialValue);
                builder3.setFieldType(6);
                builder3.setBlankMessage(enrollPaperlessStepOneFragment.getMlString(R.string.ML_ENTER_MOBILE_NUMBER));
                builder3.setInvalidMessage(enrollPaperlessStepOneFragment.getMlString(R.string.ML_VALID_TEN_DIGIT_MOBILE));
                FragmentManager childFragmentManager7 = enrollPaperlessStepOneFragment.getChildFragmentManager();
                // The entered number comes back through SecondarySelectedItemListener on the same
                // fragment.
                builder3.show(childFragmentManager7, new SecondarySelectedItemListener(enrollPaperlessStepOneFragment));
                break;
            case 16:
                TipDetailFragment tipDetailFragment = (TipDetailFragment) target;
                SampleConfig efficiencyTip = tipDetailFragment.efficiencyTip;
                // A null tip fails at once with Kotlin's uninitialized-property exception, so
                // ArrayUtils.show is reached only with a set tip.
                if (efficiencyTip == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("efficiencyTip");
                    throw null;
                }
                ArrayUtils.show(efficiencyTip.level);
                break;
            case 17:
                WaysToSaveDetailFragment waysToSaveDetailFragment = (WaysToSaveDetailFragment) target;
                // The token in the image URL depends on the session: the login token when logged
                // in, the guest token otherwise.
                String _G_COM_ID = SessionManager.isLoggedIn() ? SessionManager.getLoginToken() : SessionManager.getGuestToken();
                ShareTask urlTask = new ShareTask();
                urlTask.activity = waysToSaveDetailFragment.getActivity();
                // Three share parameters: the image URL built with that token, the raw
                // description, and the same description rendered from HTML.
                String[] params = new String[3];
                CommonUtils.Helper commonUtils = CommonUtils.HELPER;
                params[0] = commonUtils.buildImageUrl(waysToSaveDetailFragment.getWaysToSaveData().getImageUrl(), "Efficiency", _G_COM_ID);
                params[1] = waysToSaveDetailFragment.getWaysToSaveData().getDescription();
                params[2] = String.valueOf(commonUtils.fromHtml(waysToSaveDetailFragment.getWaysToSaveData().getDescription(), true));
                urlTask.execute(params);
                break;
            case 18:
                WaysToSaveFragment waysToSaveFragment = (WaysToSaveFragment) target;
                // Nothing happens while the fragment has no sort sheet.
                SortBottomSheet sortPopup = waysToSaveFragment.sortPopup;
                if (sortPopup != null) {
                    int sortIndex = waysToSaveFragment.sortIndex;
                    BottomSheetBehavior<View> bottomSheetBehaviour = sortPopup.sheetBehavior;
                    // The state callback and auto-close flag are set only when the behavior is an
                    // AutoCloseBottomSheetBehavior; other behaviors are left as they are.
                    if (bottomSheetBehaviour instanceof AutoCloseBottomSheetBehavior) {
                        AutoCloseBottomSheetBehavior behavior = (AutoCloseBottomSheetBehavior) bottomSheetBehaviour;
                        behavior.stateCallback = sortPopup.callback;
                        behavior.autoCloseEnabled = true;
                    }
                    sortPopup.listener = waysToSaveFragment;
                    // The listener and sortOrder are set before refreshSortOptions, so the
                    // refreshed options show the fragment's current sortIndex; the sheet's state
                    // changes only after that.
                    sortPopup.sortOrder = sortIndex;
                    sortPopup.refreshSortOptions();
                    sortPopup.sheetBehavior.setState(3);
                    // Each control gets a listener only if it exists. The two radio buttons and
                    // the apply button use other listener classes, and the cross icon uses case 5
                    // of this class.
                    RadioButton sortAtoZ = sortPopup.sortAtoZ;
                    if (sortAtoZ != null) {
                        sortAtoZ.setOnClickListener(new ClickHandler(sortPopup, 6));
                    }
                    RadioButton sortZtoA = sortPopup.sortZtoA;
                    if (sortZtoA != null) {
                        sortZtoA.setOnClickListener(new ClickRouter(sortPopup, 2));
                    }
                    SCMButton sCMButton = sortPopup.applyButton;
                    if (sCMButton != null) {
                        sCMButton.setOnClickListener(new ClickDispatcher(sortPopup, 2));
                    }
                    IconTextView iconTextView = sortPopup.crossIcon;
                    if (iconTextView != null) {
                        iconTextView.setOnClickListener(new ViewClickHandler(sortPopup, 5));
                    }
                }
                break;
            case 19:
                ChargingStationMapFragment chargingStationMapFragment = (ChargingStationMapFragment) target;
                // Same steps as case 0, for the charging-station map.
                MapTypeSelector mapTypeSelector2 = chargingStationMapFragment.mapTypeSelector;
                if (mapTypeSelector2 != null) {
                    mapTypeSelector2.show(chargingStationMapFragment, chargingStationMapFragment.mapType);
                    break;
                }
                break;
            case 20:
                ElectricVehicleFragment electricVehicleFragment = (ElectricVehicleFragment) target;
                // Opens EV_CHARGING_STATION without a bundle, or does nothing when no navigator is
                // attached.
                ModuleNavigator fragmentCommListener = electricVehicleFragment.getFragmentCommListener();
                if (fragmentCommListener != null) {
                    fragmentCommListener.openModule("EV_CHARGING_STATION", null);
                    break;
                }
                break;
            case 21:
                FeedbackFragment feedbackFragment = (FeedbackFragment) target;
                // Closes the feedback fragment's whole activity; a detached fragment has no
                // activity, so nothing happens.
                Activity activity = feedbackFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                    break;
                }
                break;
            case 22:
                BillingCellAdapter.BillingActionListener billingActionListener = (BillingCellAdapter.BillingActionListener) target;
                if (billingActionListener != null) {
                    billingActionListener.onPayBillClick();
                    break;
                }
                break;
            case 23:
                // Swaps the panels: hides the info window, then shows the pager and sends an
                // accessibility event from it. Each step is skipped when its view is null.
                UsageCardDelegate.UsageModule delegate = (UsageCardDelegate.UsageModule) target;
                if (delegate.infoWindow != null) {
                    delegate.infoWindow.setVisibility(View.GONE);
                }
                if (delegate.pagerWindow != null) {
                    delegate.pagerWindow.setVisibility(View.VISIBLE);
                    delegate.pagerWindow.sendAccessibilityEvent(8);
                }
                break;
            case 24:
                HomeProjectedUsageCellFragment fragment3 = (HomeProjectedUsageCellFragment) target;
                // Tells the registered listener that the info panel was shown, if a listener is
                // set.
                UsageCardDelegate.InfoShownListener listener2 = fragment3.callback;
                if (listener2 != null) {
                    listener2.onInfoShown();
                }
                break;
            case 25:
                LoginActivity loginActivity = (LoginActivity) target;
                // Starts CommonActivity on the LEGAL module with showFaq false.
                // FLAG_ACTIVITY_NEW_TASK is added to the intent.
                Bundle bundle = new Bundle();
                bundle.putBoolean("showFaq", false);
                Intent intent = new Intent(loginActivity, CommonActivity.class);
                intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "LEGAL");
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                loginActivity.startActivity(intent);
                break;
            case 26:
                LoginHelpFragment fragment4 = (LoginHelpFragment) target;
                ScmAlertDialog.Companion alertInstance = ScmAlertDialog.companion;
                FragmentActivity requireActivity3 = fragment4.requireActivity();
                String title4 = ResourceStrings.getString(R.string.Common_Message);
                ValidationTaskCallable callable = new ValidationTaskCallable("UserID", "Use_Email_ID_as_User_ID", 0);
                // The lookup runs on a single-thread executor that is shut down right after the
                // task is submitted, which lets the submitted task finish. future.get then blocks
                // the click until a result comes back.
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(callable);
                service.shutdown();
                try {
                    // On interruption or failure the error is logged and keyCode keeps its initial
                    // value, which is then parsed in place of a result.
                    keyCode = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                // The parsed flag picks the title string, ML_AltEmailTitle or ML_EmailTitle; the
                // Common_Message string goes in the third position.
                ScmAlertDialog.Companion.showAlert(alertInstance, ResourceStrings.getString(UiUtilsKt.parseBooleanOrDefault((String) keyCode, false, 1) ? R.string.ML_AltEmailTitle : R.string.ML_EmailTitle), requireActivity3, title4, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524280);
                break;
            case 27:
                LoginHelpListFragment fragment5 = (LoginHelpListFragment) target;
                ModuleNavigator fragmentCommListener2 = fragment5.getFragmentCommListener();
                if (fragmentCommListener2 != null) {
                    Bundle helpForBundle = new Bundle();
                    // LOGIN_HELP_FOR is set to 1 before the LOGIN_HELP module opens.
                    helpForBundle.putInt("LOGIN_HELP_FOR", 1);
                    fragmentCommListener2.openModule("LOGIN_HELP", helpForBundle);
                    break;
                }
                break;
            case 28:
                MenuFragment menuFragment = (MenuFragment) target;
                // Opens the LEGAL module without a bundle, or does nothing when no navigator is
                // attached.
                ModuleNavigator moduleNavigator2 = menuFragment.getFragmentCommListener();
                if (moduleNavigator2 != null) {
                    moduleNavigator2.openModule("LEGAL", null);
                    break;
                }
                break;
            // Every id outside 0 to 28 ends up here: the menu footer's sign-out link (29; its legal link is app.login.ClickDispatcher 2).
            default: {
                // The cast means any id without its own case needs a target that implements
                // OnLegalListener.
                LegalListAdapter.OnLegalListener onLegalListener = (LegalListAdapter.OnLegalListener) target;
                onLegalListener.onSignOutClick();
                break;
            }
        }
    }
}
