/*
 * Routes clicks from many unrelated screens through one listener. The constructor stores a target
 * object and an action number. onClick casts the target to the type that action expects and runs
 * that screen's behaviour, and every branch returns or throws, so one click never runs two
 * actions. Most branches only call back into the target or into an optional listener it holds. A
 * few build an Intent, a dialog with arguments, a form validator or a network request. Both fields
 * are final, so one listener instance always performs the same action on the same object.
 */
package app.clicks2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.mediapicker.ui.camera.CameraActivity;
import com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity;
import com.pelnelio.mediapicker.widget.SnackBarView;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.bottomnavigation.SCMBottomNavigationView;
import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker;
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.ugi.R;

import kotlin.jvm.internal.Intrinsics;
import resources.ResourceStrings;

import app.account2.ServiceAccountFragment;
import app.account.session.ChangePasswordDialog;
import app.account.session.FieldValuesListener;
import app.util.SessionManager;
import app.billing.PaymentInfo;
import app.billing.PaymentMarker;
import app.billing3.AutoPayFragment;
import app.billing3.BillingQueriesFragment;
import app.billing3.BottomSheetController;
import app.billing3.DirectDebitTermsDialog;
import app.billing3.DuplicatePaymentSheet;
import app.billing3.EBillEditDialogFragment;
import app.billing3.EBillSettingsFragment;
import app.billing3.EnrollAutoPayStepOneFragment;
import app.billing3.LevelPayBottomSheet;
import app.billing3.BillPaymentFragment;
import app.billing3.PayBillStepOneFragment;
import app.billing3.PaymentDateDialogFragment;
import app.billing3.PaymentPlanFragment;
import app.billing3.PreLoginPaymentsStepTwoFragment;
import app.billing3.ReviewPayBilDetailsFragment;
import app.billing3.ReviewPreLoginBillDetailsFragment;
import app.billing3.SaveOptionsCallback;
import app.billing3.BillingPdfOpener;
import app.billing3.ValidationResultListener;
import app.clicks.ReviewDetailsFragment;
import app.observers.ActionClickListener;
import app.billing3.PayBillFragment;
import app.success.PaymentConfirmationFragment;
import app.textfield.InputFieldBuilder;
import app.ui.options.BackListener;
import app.ui.options.ItemSelectionDialogFragment;
import app.ui.options.OptionBase;
import app.util.DateUtils;
import app.util.ModuleNavigator;
import app.util.ScmAlertDialog;
import helpers.ProgressDialogHelper;
import api.response2.ApiResponseParser;
import billing.history.filter.BillingHistoryFilterDialog;
import callbacks.ActionHandler;
import navigation.NavItemData;
import navigation.NavigationItemView;
import network.RequestSender;
import password.validation.FieldValidation;
import password.validation.FormValidator;
import password.validation.PasswordValidator;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

// Shared click handler for many screens; actionId selects the branch and target is the owning object.
public final class CancelClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 28 each have their own case, and every other
     * value, negative ones included, runs the default branch.
     */
    public final int actionId;
    /**
     * Must have the type the chosen branch casts to, or the click throws ClassCastException. A
     * null target passes the cast but then fails the checkNotNullParameter call that every branch
     * makes.
     */
    public final Object target;

    /**
     * The target comes first and the action number second, which is the reverse of the field
     * order.
     */
    public CancelClickListener(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    // The remaining "int iN = X.field" reads only touch a static field so the class is initialized.
    @Override
    public final void onClick(View view) {
        String string;
        String dueDate;
        switch (this.actionId) {
            case 0:
                CameraActivity cameraActivity = (CameraActivity) this.target;
                int i = CameraActivity.classInit;
                Intrinsics.checkNotNullParameter(cameraActivity, "this$0");
                // Opens the system app-details settings page for this app's own package, addressed
                // by a package: URI built from getPackageName().
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", cameraActivity.getPackageName(), (String) null));
                intent.addCategory("android.intent.category.DEFAULT");
                // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS start settings in its own task,
                // drop it from history once the user leaves it, and keep it out of the recents
                // list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                cameraActivity.startActivity(intent);
                return;
            case 1:
                MediaPickerActivity mediaPickerActivity = (MediaPickerActivity) this.target;
                int i2 = MediaPickerActivity.classInit;
                Intrinsics.checkNotNullParameter(mediaPickerActivity, "this$0");
                String[] strArr = {"android.permission.CAMERA"};
                // A result of 0 is PERMISSION_GRANTED, so a granted camera permission skips
                // straight to openCamera below.
                if (!(mediaPickerActivity.checkSelfPermission("android.permission.CAMERA") == 0)) {
                    // The platform returns true here after an earlier denial that was not made
                    // permanent, so the request is simply sent again with request code 103.
                    if (mediaPickerActivity.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                        mediaPickerActivity.requestPermissions(strArr, 103);
                        return;
                    } else if (ResourceStrings.isFirstTimeAsking(mediaPickerActivity, "android.permission.CAMERA")) {
                        ResourceStrings.setFirstTimeAsking(mediaPickerActivity, "android.permission.CAMERA", false);
                        mediaPickerActivity.requestPermissions(strArr, 103);
                        return;
                    } else {
                        ((SnackBarView) mediaPickerActivity.findCachedView(R.id.snackbar)).show(R.string.imagepicker_msg_no_camera_permission, new ActionClickListener(mediaPickerActivity, 0));
                        return;
                    }
                } else {
                    mediaPickerActivity.openCamera();
                    return;
                }
            case 2:
                ItemSelectionDialogFragment formDialog = (ItemSelectionDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(formDialog, "this$0");
                formDialog.dismiss();
                // The back listener is optional, and with none set the click only does dismiss.
                BackListener backListener = formDialog.backListener;
                if (backListener != null) {
                    backListener.onBack();
                    return;
                }
                return;
            case 3:
                ScmAlertDialog scmAlertDialog = (ScmAlertDialog) this.target;
                Intrinsics.checkNotNullParameter(scmAlertDialog, "this$0");
                // The dialog is dismissed before the enable listener runs, and that listener
                // receives the same clicked view. With no listener set, only the dismiss happens.
                scmAlertDialog.getAlertDialog().dismiss();
                View.OnClickListener onClickListener = scmAlertDialog.getScmAlertController().getEnableListener();
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                    return;
                }
                return;
            case 4:
                Activity activity = (Activity) this.target;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                LoginActivity.Starter starter = LoginActivity.Companion;
                Intent intent2 = new Intent(activity, LoginActivity.class);
                intent2.addFlags(268468224);
                // Only this branch sets FROM_LOGOUT to true. finish() then removes the calling
                // activity after the login screen is started.
                intent2.putExtra("FROM_LOGOUT", true);
                activity.startActivity(intent2);
                activity.finish();
                return;
            case 5:
                Context context = (Context) this.target;
                Intrinsics.checkNotNullParameter(context, "$context");
                ((Activity) context).finish();
                return;
            case 6:
                SCMBottomNavigationView sCMBottomNavigationView = (SCMBottomNavigationView) this.target;
                Intrinsics.checkNotNullParameter(sCMBottomNavigationView, "this$0");
                // The clicked item view's tag is the key into navItems, and a tag with no entry
                // makes the click do nothing.
                Object tag = view.getTag();
                if (sCMBottomNavigationView.navItems.containsKey(tag)) {
                    NavItemData navItemData = sCMBottomNavigationView.navItems.get(tag);
                    // Starts as true, so with no navigation listener every known item is accepted.
                    boolean z = true;
                    if (sCMBottomNavigationView.navigationListener != null) {
                        NavItemData navItemData2 = sCMBottomNavigationView.selectedItem;
                        // A click on the selected item counts as a reselection only when its view
                        // is also in itemViews. Otherwise the click is reported through
                        // onItemSelected, and either callback's return value decides acceptance.
                        if (navItemData2 != null && navItemData != null && Intrinsics.areEqual(navItemData2.id, tag) && sCMBottomNavigationView.itemViews.containsKey(tag)) {
                            SCMBottomNavigationView.OnNavigationListener navigationListener = sCMBottomNavigationView.navigationListener;
                            Intrinsics.checkNotNull(navigationListener);
                            z = navigationListener.onItemReselected(navItemData);
                        } else if (navItemData != null) {
                            SCMBottomNavigationView.OnNavigationListener navigationListener2 = sCMBottomNavigationView.navigationListener;
                            Intrinsics.checkNotNull(navigationListener2);
                            z = navigationListener2.onItemSelected(navItemData);
                        }
                    }
                    NavItemData navItemData3 = sCMBottomNavigationView.selectedItem;
                    // Both views are updated only when moving between two different items. The old
                    // view is unchecked and the new one checked if the listener accepted, or the
                    // other way round if it refused. Example: A is selected, B is clicked and
                    // onItemSelected returns false, so A stays checked and B stays unchecked.
                    if (!(navItemData3 == null || navItemData == null || Intrinsics.areEqual(navItemData3.id, navItemData.id))) {
                        NavigationItemView navigationItemView = sCMBottomNavigationView.itemViews.get(sCMBottomNavigationView.selectedItem.id);
                        if (navigationItemView != null) {
                            navigationItemView.setChecked(!z);
                        }
                        NavigationItemView navigationItemView2 = sCMBottomNavigationView.itemViews.get(navItemData.id);
                        if (navigationItemView2 != null) {
                            navigationItemView2.setChecked(z);
                        }
                    }
                    // A refused click leaves selectedItem as it was. An accepted one becomes the
                    // new selection. On the very first selection there is no previous item for the
                    // step above, so the new view is checked here.
                    if (z) {
                        if (sCMBottomNavigationView.selectedItem == null) {
                            NavigationItemView navigationItemView3 = sCMBottomNavigationView.itemViews.get(navItemData != null ? navItemData.id : null);
                            if (navigationItemView3 != null) {
                                navigationItemView3.setChecked(z);
                            }
                        }
                        sCMBottomNavigationView.selectedItem = navItemData;
                        String valueOf = String.valueOf(navItemData);
                        GlobalAccess globalAccess = GlobalAccess.instance;
                        // GlobalAccess.instance must exist at this point or checkNotNull throws.
                        // The selection is logged only when logging is enabled.
                        Intrinsics.checkNotNull(globalAccess);
                        if (globalAccess.loggingEnabled) {
                            Log.e("Selected TRUE", valueOf);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 7:
                MonthPicker monthPicker = (MonthPicker) this.target;
                int i6 = MonthPicker.Companion.getMinYear();
                Intrinsics.checkNotNullParameter(monthPicker, "this$0");
                // Goes back one year only if the title's year minus one is still at or above the
                // minimum year, so at the minimum the click does nothing. The title must hold a
                // plain integer or parseInt throws NumberFormatException.
                if (Integer.parseInt(((SCMTextView) monthPicker.findViewById(R.id.title)).getText().toString()) - 1 >= MonthPicker.Companion.getMinYear()) {
                    string = ((SCMTextView) monthPicker.findViewById(R.id.title)).getText().toString();
                    int parseInt = Integer.parseInt(string);
                    ((SCMTextView) monthPicker.findViewById(R.id.title)).setText(String.valueOf(parseInt - 1));
                    // The adapter's year is read back from the freshly written title, which keeps
                    // the title and the adapter on the same year.
                    monthPicker._monthViewAdapter.setYear(monthPicker.getYearFromTitle());
                    // On the minimum year, selectable months start at the leading offset; every
                    // other year offers months 0 to 11. Example: with minimum 2020, title 2021
                    // becomes 2020 with the offset-to-11 range, and title 2023 becomes 2022 with
                    // all twelve months.
                    if (Intrinsics.areEqual(((SCMTextView) monthPicker.findViewById(R.id.title)).getText().toString(), String.valueOf(MonthPicker.Companion.getMinYear()))) {
                        monthPicker.setMonthRange(MonthPicker.Companion.getLeadingMonthOffset(), 11);
                        monthPicker._monthViewAdapter.notifyDataSetChanged();
                        return;
                    }
                    monthPicker.setMonthRange(0, 11);
                    monthPicker._monthViewAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 8:
                ServiceAccountFragment serviceAccountFragment = (ServiceAccountFragment) this.target;
                int i7 = ServiceAccountFragment.PLACEHOLDER;
                Intrinsics.checkNotNullParameter(serviceAccountFragment, "this$0");
                // This click only asks the fragment to load customer info again, just as actions 9
                // and 14 re-request auto-pay status and e-bill details.
                serviceAccountFragment.loadCustomerInfo();
                return;
            case 9:
                AutoPayFragment autoPayFragment = (AutoPayFragment) this.target;
                Intrinsics.checkNotNullParameter(autoPayFragment, "this$0");
                autoPayFragment.fetchAutoPayStatus();
                return;
            case 10:
                BottomSheetController bottomSheetController = (BottomSheetController) this.target;
                Intrinsics.checkNotNullParameter(bottomSheetController, "this$0");
                // Only reports the click to the optional dismiss callback; this branch does not
                // hide the sheet itself.
                BottomSheetController.DismissCallback dismissCallback = bottomSheetController.dismissListener;
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                    return;
                }
                return;
            case 11:
                BillingQueriesFragment billingQueriesFragment = (BillingQueriesFragment) this.target;
                int i9 = BillingQueriesFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(billingQueriesFragment, "this$0");
                ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
                // The alert shows the file-extension validation text under the common message
                // title, and the click does nothing more.
                String message = billingQueriesFragment.getString(R.string.ML_VALIDATION_FILE_EXTENSION);
                FragmentActivity requireActivity = billingQueriesFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                ScmAlertDialog.Companion.show2(companion, message, requireActivity, billingQueriesFragment.getString(R.string.Common_Message), false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524280);
                return;
            case 12:
                BillingSummaryActivity billingSummaryActivity = (BillingSummaryActivity) this.target;
                Intrinsics.checkNotNullParameter(billingSummaryActivity, "this$0");
                // The loading indicator is shown before the client lookup. BillingPdfOpener receives
                // the GetId response under the tag "USERLOGIN_GETID".
                ProgressDialogHelper.showProgress(billingSummaryActivity);
                GlobalAccess globalAccess2 = GlobalAccess.instance;
                // The request is sent only when both the global instance and its API client exist;
                // if either is missing, nothing is sent.
                if (globalAccess2 != null) {
                    RequestSender apiClient = globalAccess2.getApiClient();
                    if (apiClient != null) {
                        // The call passes an empty parameter map, and ApiResponseParser is the
                        // parser handed along with the BillingPdfOpener callback.
                        RequestSender.RequestSenderDefaults.send(apiClient, "https://api.utility.example/API/UserLogin/GetId", kotlin.collections.MapsKt.emptyMap(), null, null, new BillingPdfOpener(billingSummaryActivity), "USERLOGIN_GETID", new ApiResponseParser(), 1, null, false, 780, null);
                        return;
                    }
                    return;
                }
                return;
            case 13:
                DuplicatePaymentSheet duplicatePaymentSheet = (DuplicatePaymentSheet) this.target;
                Intrinsics.checkNotNullParameter(duplicatePaymentSheet, "this$0");
                DuplicatePaymentSheet.ActionListener actionListener = duplicatePaymentSheet.listener;
                // onContinue runs first when a listener is set, and the sheet collapses either
                // way.
                if (actionListener != null) {
                    actionListener.onContinue();
                }
                duplicatePaymentSheet.collapse();
                return;
            case 14:
                EBillSettingsFragment eBillSettingsFragment = (EBillSettingsFragment) this.target;
                Intrinsics.checkNotNullParameter(eBillSettingsFragment, "this$0");
                eBillSettingsFragment.fetchEBillDetails();
                return;
            case 15:
                EBillEditDialogFragment eBillEditDialogFragment = (EBillEditDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(eBillEditDialogFragment, "this$0");
                // The validator takes the clicked view's context. Its listener is assigned before
                // setValidationsArray is called, so SaveOptionsCallback is already in place for
                // that call.
                FormValidator formValidator = new FormValidator(view.getContext(), null);
                formValidator.listener = new SaveOptionsCallback(eBillEditDialogFragment);
                FieldValidation[] fieldValidationArr = new FieldValidation[1];
                InputFieldBuilder inputFieldBuilder = eBillEditDialogFragment.emailField;
                // If emailField is unset, the branch throws an uninitialized-property exception
                // that names icvTextField instead of validating. The throw null below is never
                // reached, because that call always throws.
                if (inputFieldBuilder != null) {
                    fieldValidationArr[0] = inputFieldBuilder.validationManager;
                    formValidator.setValidationsArray(fieldValidationArr);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("icvTextField");
                throw null;
            case 16:
                DirectDebitTermsDialog directDebitTermsDialog = (DirectDebitTermsDialog) this.target;
                int i13 = DirectDebitTermsDialog.FLAG_NONE;
                Intrinsics.checkNotNullParameter(directDebitTermsDialog, "this$0");
                // The dismiss listener is optional, and with none set only dismiss runs.
                directDebitTermsDialog.dismiss();
                BackListener backListener2 = directDebitTermsDialog.getDismissListener();
                if (backListener2 != null) {
                    backListener2.onBack();
                    return;
                }
                return;
            case 17:
                EnrollAutoPayStepOneFragment enrollAutoPayStepOneFragment = (EnrollAutoPayStepOneFragment) this.target;
                Intrinsics.checkNotNullParameter(enrollAutoPayStepOneFragment, "this$0");
                // Continues only when a payment method and a payment date are both chosen and the
                // method's holderName is not empty; otherwise the click does nothing.
                if (!(enrollAutoPayStepOneFragment.selectedPaymentMethod == null || enrollAutoPayStepOneFragment.selectedPaymentDate == null || Intrinsics.areEqual(enrollAutoPayStepOneFragment.selectedPaymentMethod.holderName, ""))) {
                    // paymentData is created on first use and reused later, so a second click
                    // overwrites the fields of the same object rather than building a new one.
                    if (enrollAutoPayStepOneFragment.paymentData == null) {
                        enrollAutoPayStepOneFragment.paymentData = new PaymentMarker();
                    }
                    PaymentMarker paymentMarker = enrollAutoPayStepOneFragment.paymentData;
                    if (paymentMarker != null) {
                        paymentMarker.detail = enrollAutoPayStepOneFragment.selectedPaymentMethod;
                    }
                    // detail takes the chosen method. label takes the date option's id and code
                    // takes its title, and each falls back to an empty string when missing.
                    if (paymentMarker != null) {
                        OptionBase optionBase = enrollAutoPayStepOneFragment.selectedPaymentDate;
                        String str2 = "";
                        if (optionBase == null || (str2 = optionBase.getOptionId()) == null) {
                            str2 = "";
                        }
                        paymentMarker.label = str2;
                    }
                    PaymentMarker paymentMarker2 = enrollAutoPayStepOneFragment.paymentData;
                    if (paymentMarker2 != null) {
                        OptionBase optionBase2 = enrollAutoPayStepOneFragment.selectedPaymentDate;
                        String str3 = "";
                        String title;
                        if (!(optionBase2 == null || (title = optionBase2.getTitle()) == null)) {
                            str3 = title;
                        }
                        paymentMarker2.code = str3;
                    }
                    ActionHandler actionHandler = enrollAutoPayStepOneFragment.changePageCallback;
                    // The page change runs only after paymentData is filled in, and only when a
                    // changePageCallback is set.
                    if (actionHandler != null) {
                        actionHandler.onNextStep();
                        return;
                    }
                    return;
                }
                return;
            case 18:
                LevelPayBottomSheet levelPayBottomSheet = (LevelPayBottomSheet) this.target;
                Intrinsics.checkNotNullParameter(levelPayBottomSheet, "this$0");
                CheckBox checkBox = levelPayBottomSheet.getAcceptTermsCheckBox();
                // An unchecked or absent terms checkbox sends the click to onEnroll and leaves the
                // sheet open. A checked box calls onConfirm and then hides the sheet.
                if (!(checkBox != null && checkBox.isChecked())) {
                    LevelPayBottomSheet.OnSheetActionListener onSheetActionListener = levelPayBottomSheet.sheetListener;
                    if (onSheetActionListener != null) {
                        onSheetActionListener.onEnroll();
                        return;
                    }
                    return;
                }
                LevelPayBottomSheet.OnConfirmListener onConfirmListener = levelPayBottomSheet.confirmListener;
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
                levelPayBottomSheet.hideSheet();
                return;
            case 19:
                PayBillFragment scheduledPaymentFragment = (PayBillFragment) this.target;
                Intrinsics.checkNotNullParameter(scheduledPaymentFragment, "this$0");
                FragmentManager childFragmentManager = scheduledPaymentFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                (PaymentConfirmationFragment.instance = new PaymentConfirmationFragment()).show(childFragmentManager, "PaymentConfirmationDialogFragment");
                scheduledPaymentFragment.submitPayment(true);
                return;
            case 20:
                PayBillStepOneFragment payBillStepOneFragment = (PayBillStepOneFragment) this.target;
                int i16 = PayBillStepOneFragment.classInit;
                Intrinsics.checkNotNullParameter(payBillStepOneFragment, "this$0");
                // The due date comes from billDataJson and is an empty string when that JSON is
                // absent. A missing dueDate key throws JSONException, which rethrow passes on
                // unchecked.
                JSONObject jSONObject = payBillStepOneFragment.billDataJson;
                String str4 = "";
                if (jSONObject != null) {
                    try {
                        dueDate = jSONObject.getString("dueDate");
                    } catch (JSONException e) {
                        throw rethrow(e);
                    }
                    if (dueDate != null) {
                        str4 = dueDate;
                    }
                }
                int i17 = payBillStepOneFragment.paymentDateOption;
                DateUtils dateUtils = DateUtils.INSTANCE;
                PaymentInfo paymentInfo = payBillStepOneFragment.paymentData;
                // paymentData and its date must both be set or checkNotNull throws, because the
                // later date is always passed to the dialog as a formatted long date.
                Date date = paymentInfo != null ? paymentInfo.date : null;
                Intrinsics.checkNotNull(date);
                String payLaterDate = dateUtils.formatLongDate(date);
                PaymentDateDialogFragment dateDialogFragment = new PaymentDateDialogFragment(null);
                Bundle bundle = new Bundle();
                // The due date travels under the DUE_AMOUNT key, next to the current date option
                // and the formatted later date, as the dialog's arguments.
                bundle.putString("com.pelnelio.scm.DUE_AMOUNT", str4);
                bundle.putInt("KEY_SELECTED_DATE_TYPE", i17);
                bundle.putString("KEY_PAY_LATER_DATE", payLaterDate);
                dateDialogFragment.setArguments(bundle);
                dateDialogFragment.show(payBillStepOneFragment.getChildFragmentManager(), "PaymentDateDialogFragment");
                return;
            case 21:
                PaymentDateDialogFragment paymentDateDialogFragment = (PaymentDateDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(paymentDateDialogFragment, "this$0");
                // Option 1 acts only when it is not already selected. The type is then set, the UI
                // is refreshed and any chosen date is cleared, so repeated clicks leave a date
                // alone.
                if (paymentDateDialogFragment.getSelectedDateType() != 1) {
                    paymentDateDialogFragment.setSelectedDateType(1);
                    paymentDateDialogFragment.updateSelectionUi();
                    paymentDateDialogFragment.setSelectedDate(null);
                    return;
                }
                return;
            case 22:
                PaymentPlanFragment paymentPlanFragment = (PaymentPlanFragment) this.target;
                Intrinsics.checkNotNullParameter(paymentPlanFragment, "this$0");
                // getContext() is null once the fragment is detached, and then the click is
                // ignored.
                if (paymentPlanFragment.getContext() != null) {
                    ModuleNavigator moduleNavigator = ModuleNavigator.instance;
                    Context requireContext = paymentPlanFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    moduleNavigator.startModule(requireContext, "ENROLL_PAYMENT_PLAN", null);
                    return;
                }
                return;
            case 23:
                BillPaymentFragment payBillPreLoginFragment = (BillPaymentFragment) this.target;
                int i20 = BillPaymentFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(payBillPreLoginFragment, "this$0");
                FragmentManager childFragmentManager2 = payBillPreLoginFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager2, "childFragmentManager");
                (PaymentConfirmationFragment.instance = new PaymentConfirmationFragment()).show(childFragmentManager2, "PaymentConfirmationDialogFragment");
                payBillPreLoginFragment.submitPaymentInfo(true);
                return;
            case 24:
                PreLoginPaymentsStepTwoFragment preLoginPaymentsStepTwoFragment = (PreLoginPaymentsStepTwoFragment) this.target;
                Intrinsics.checkNotNullParameter(preLoginPaymentsStepTwoFragment, "this$0");
                // requireContext() throws if the fragment is detached. Login starts with the same
                // flags as action 4, but nothing is finished here.
                Context requireContext2 = preLoginPaymentsStepTwoFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                LoginActivity.Starter starter2 = LoginActivity.Companion;
                Intent intent3 = new Intent(requireContext2, LoginActivity.class);
                intent3.addFlags(268468224);
                requireContext2.startActivity(intent3);
                return;
            case 25:
                ReviewPayBilDetailsFragment reviewPayBilDetailsFragment = (ReviewPayBilDetailsFragment) this.target;
                Intrinsics.checkNotNullParameter(reviewPayBilDetailsFragment, "this$0");
                // Follows action 15's pattern, with ValidationResultListener as the listener. The
                // single validation comes from the secure input helper, which must be non-null or
                // checkNotNull throws.
                FormValidator formValidator2 = new FormValidator(reviewPayBilDetailsFragment.getContext(), null);
                formValidator2.listener = new ValidationResultListener(reviewPayBilDetailsFragment);
                FieldValidation[] fieldValidationArr2 = new FieldValidation[1];
                InputFieldBuilder inputFieldBuilder2 = reviewPayBilDetailsFragment.getSecureInputHelper();
                Intrinsics.checkNotNull(inputFieldBuilder2);
                fieldValidationArr2[0] = inputFieldBuilder2.validationManager;
                formValidator2.setValidationsArray(fieldValidationArr2);
                return;
            case 26:
                ReviewPreLoginBillDetailsFragment reviewPreLoginBillDetailsFragment = (ReviewPreLoginBillDetailsFragment) this.target;
                Intrinsics.checkNotNullParameter(reviewPreLoginBillDetailsFragment, "this$0");
                // The cancel is only forwarded, so with no callback set the click has no effect.
                ReviewPreLoginBillDetailsFragment.ReviewPayBillCallback reviewPayBillCallback = reviewPreLoginBillDetailsFragment.getCallback();
                if (reviewPayBillCallback != null) {
                    reviewPayBillCallback.onReviewCancelled();
                    return;
                }
                return;
            case 27:
                BillingHistoryFilterDialog billingHistoryFilterDialog = (BillingHistoryFilterDialog) this.target;
                int i24 = BillingHistoryFilterDialog.classInit;
                Intrinsics.checkNotNullParameter(billingHistoryFilterDialog, "this$0");
                billingHistoryFilterDialog.showDatePicker(true);
                return;
            case 28:
                ChangePasswordDialog changePasswordDialog = (ChangePasswordDialog) this.target;
                Intrinsics.checkNotNullParameter(changePasswordDialog, "this$0");
                FormValidator formValidator3 = new FormValidator(changePasswordDialog.requireActivity(), null);
                formValidator3.listener = new FieldValuesListener(changePasswordDialog);
                // Validations are added in a fixed order: current, new, then confirm password.
                // Each field helper must be non-null, or checkNotNull throws before the validator
                // is given the list.
                ArrayList arrayList = new ArrayList(0);
                new PasswordValidator(false, false, false, false, false, 31);
                InputFieldBuilder inputFieldBuilder3 = changePasswordDialog.getCurrentPasswordValidator();
                Intrinsics.checkNotNull(inputFieldBuilder3);
                arrayList.add(inputFieldBuilder3.validationManager);
                InputFieldBuilder inputFieldBuilder4 = changePasswordDialog.getNewPasswordValidator();
                Intrinsics.checkNotNull(inputFieldBuilder4);
                arrayList.add(inputFieldBuilder4.validationManager);
                InputFieldBuilder inputFieldBuilder5 = changePasswordDialog.getConfirmPasswordValidator();
                Intrinsics.checkNotNull(inputFieldBuilder5);
                arrayList.add(inputFieldBuilder5.validationManager);
                formValidator3.setValidations(arrayList);
                return;
            default:
                // Any actionId outside 0 to 28 lands here and treats the target as a
                // ReviewDetailsFragment.
                ReviewDetailsFragment reviewDetailsFragment = (ReviewDetailsFragment) this.target;
                Intrinsics.checkNotNullParameter(reviewDetailsFragment, "this$0");
                // A checked terms box forwards to onReviewConfirmed when a callback exists. An
                // unchecked box instead shows a fixed alert asking for acceptance, and the click
                // goes no further.
                if (((SCMCheckBox) reviewDetailsFragment.findCachedView(R.id.cbTandC)).isChecked()) {
                    ReviewDetailsFragment.ReviewCallback reviewCallback = reviewDetailsFragment.callback;
                    if (reviewCallback != null) {
                        reviewCallback.onReviewConfirmed();
                        return;
                    }
                    return;
                }
                ScmAlertDialog.Companion companion2 = ScmAlertDialog.companion;
                FragmentActivity requireActivity2 = reviewDetailsFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                ScmAlertDialog.Companion.show2(companion2, "Please accept Terms & Conditions.", requireActivity2, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                return;
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so the original exception object
        // is thrown unchanged. The RuntimeException return type lets a caller write throw
        // rethrow(e), so the catch block visibly ends.
        throw (T) thrown;
    }
}
