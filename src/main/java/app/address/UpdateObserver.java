/*
 * Reacts to each change of an observed list by closing the screen's dialog and then, depending on
 * which edit ran last, finishing that edit. Instances with type 0 only dismiss the dialog. Any
 * other type also reads the fragment's retryCount. For 17, it sends the chosen paperless setting
 * on a worker thread, then, back on the view's thread, rebuilds the detail list and sends the
 * notification settings. For 11, it closes the selection dialog, records an analytics event,
 * refreshes the toolbar and list, and shows a success alert.
 */
package app.address;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.ugi.R;

import accountinfo.model.AccountInfo;
import accountinfo.model.UserSettings;
import events.AnalyticsTracker;
import app.filepicker.BaseFragment;
import kotlin.jvm.internal.Intrinsics;
import app.loader.UpdatePaperlessCallable;
import logging.ErrorLogger;
import app.ui.options.OptionBase;
import app.util.SessionManager;
import app.util.ScmAlertDialog;
import app.profile2.AccountViewModel;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class UpdateObserver implements Observer {
    /**
     * Selects the behaviour in onChanged: 0 means dismiss only, and any other value means the full
     * follow-up.
     */
    public final int type;

    public final ServiceAccountDetailFragment fragment;

    public UpdateObserver(ServiceAccountDetailFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * The new value is cast to ArrayList but not otherwise read; only the fragment's state decides
     * what happens next.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                final BaseFragment baseFragment = this.fragment;
                ArrayList changedList = (ArrayList) obj;
                int defaultPosition = ServiceAccountDetailFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.dismissDialog();
                return;
            default:
                final ServiceAccountDetailFragment serviceAccountDetailFragment = this.fragment;
                ArrayList changedItems = (ArrayList) obj;
                int fallbackPosition = ServiceAccountDetailFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(serviceAccountDetailFragment, "this$0");
                // The dialog closes before either follow-up, so it goes away even when retryCount
                // is neither 17 nor 11.
                serviceAccountDetailFragment.dismissDialog();
                // 17 is set when the bill option picker was opened
                if (serviceAccountDetailFragment.retryCount == 17) {
                    // The view is fetched on the observer's thread before the worker starts, and
                    // its post() later hands the refresh back to the thread that owns the view.
                    View view = serviceAccountDetailFragment.requireView();
                    // The worker keeps the blocking paperless call off the observer's thread;
                    // shutdown after execute still lets the one queued task run to completion.
                    ExecutorService updateExecutor = Executors.newSingleThreadExecutor();
                    updateExecutor.execute(() -> {
                    OptionBase optionBase = serviceAccountDetailFragment.selectedBillOption;
                    // Option id "0" sends paperless code "0" and id "1" sends "1"; any other id,
                    // or no selection at all, sends "2".
                    if (Intrinsics.areEqual(optionBase != null ? optionBase.getOptionId() : null, "0")) {
                        // The account number comes from the session's account, not the fragment's
                        // serviceAccount; if no session account is set, checkNotNull throws and
                        // ends the worker task before the refresh is posted.
                        app.model3.AccountInfo accountInfo = SessionManager.getAccountInfo();
                        Intrinsics.checkNotNull(accountInfo);
                        String accountNumber2 = accountInfo.getUtilityAccountNumberValue();
                        Intrinsics.checkNotNullParameter(accountNumber2, "utilityACcountNumber");
                        UpdatePaperlessCallable updatePaperlessCallable = new UpdatePaperlessCallable(accountNumber2, "0");
                        // Each paperless call gets its own executor, which is shut down right
                        // after submit so its thread ends once the call finishes.
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(updatePaperlessCallable);
                        newSingleThreadExecutor.shutdown();
                        try {
                            // get() blocks the calling thread, a worker and not the observer's thread,
                            // until the paperless update completes. Both failure kinds are only
                            // logged, and the flow goes on to refresh and send the notification
                            // update regardless.
                            submit.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    } else {
                        OptionBase optionBase2 = serviceAccountDetailFragment.selectedBillOption;
                        if (Intrinsics.areEqual(optionBase2 != null ? optionBase2.getOptionId() : null, "1")) {
                            app.model3.AccountInfo accountInfo2 = SessionManager.getAccountInfo();
                            Intrinsics.checkNotNull(accountInfo2);
                            String accountNumber3 = accountInfo2.getUtilityAccountNumberValue();
                            Intrinsics.checkNotNullParameter(accountNumber3, "utilityACcountNumber");
                            UpdatePaperlessCallable updatePaperlessCallable2 = new UpdatePaperlessCallable(accountNumber3, "1");
                            ExecutorService newSingleThreadExecutor2 = Executors.newSingleThreadExecutor();
                            Future submit2 = newSingleThreadExecutor2.submit(updatePaperlessCallable2);
                            newSingleThreadExecutor2.shutdown();
                            try {
                                submit2.get();
                            } catch (InterruptedException e) {
                                ErrorLogger.log(e);
                            } catch (ExecutionException e) {
                                ErrorLogger.log(e);
                            }
                        } else {
                            // Reached for any selected id other than "0" or "1", and also when
                            // selectedBillOption is null.
                            app.model3.AccountInfo accountInfo3 = SessionManager.getAccountInfo();
                            Intrinsics.checkNotNull(accountInfo3);
                            String accountNumber4 = accountInfo3.getUtilityAccountNumberValue();
                            Intrinsics.checkNotNullParameter(accountNumber4, "utilityACcountNumber");
                            UpdatePaperlessCallable updatePaperlessCallable3 = new UpdatePaperlessCallable(accountNumber4, "2");
                            ExecutorService newSingleThreadExecutor3 = Executors.newSingleThreadExecutor();
                            Future submit3 = newSingleThreadExecutor3.submit(updatePaperlessCallable3);
                            newSingleThreadExecutor3.shutdown();
                            try {
                                submit3.get();
                            } catch (InterruptedException e) {
                                ErrorLogger.log(e);
                            } catch (ExecutionException e) {
                                ErrorLogger.log(e);
                            }
                        }
                    }
                    // Runs only after the paperless wait above has returned or been logged, on the
                    // thread that owns the view.
                    view.post(() -> {
                    // The list is rebuilt from the fragment's current state before the
                    // notification request is sent.
                    serviceAccountDetailFragment.showItems(serviceAccountDetailFragment.buildDetailItems());
                    AccountInfo accountInfo4 = serviceAccountDetailFragment.serviceAccount;
                    // Each checkNotNull in this block throws if serviceAccount or profileInfo is
                    // null, which stops the posted task before the request goes out.
                    Intrinsics.checkNotNull(accountInfo4);
                    String accountNumber5 = accountInfo4.accountNumber;
                    String userId2 = accountInfo4.userId;
                    UserSettings userSettings = serviceAccountDetailFragment.profileInfo;
                    Intrinsics.checkNotNull(userSettings);
                    String languageCode2 = userSettings.languageCode;
                    UserSettings userSettings2 = serviceAccountDetailFragment.profileInfo;
                    Intrinsics.checkNotNull(userSettings2);
                    boolean paperlessEnabled = userSettings2.paperlessEnabled;
                    UserSettings userSettings3 = serviceAccountDetailFragment.profileInfo;
                    Intrinsics.checkNotNull(userSettings3);
                    int notificationType = userSettings3.notificationType;
                    Intrinsics.checkNotNull(serviceAccountDetailFragment.profileInfo);
                    UserSettings userSettings4 = serviceAccountDetailFragment.profileInfo;
                    Intrinsics.checkNotNull(userSettings4);
                    int textSize = userSettings4.textSize;
                    Intrinsics.checkNotNull(serviceAccountDetailFragment.profileInfo);
                    UserSettings userSettings5 = serviceAccountDetailFragment.profileInfo;
                    Intrinsics.checkNotNull(userSettings5);
                    boolean highContrast = userSettings5.highContrast;
                    UserSettings userSettings6 = serviceAccountDetailFragment.profileInfo;
                    Intrinsics.checkNotNull(userSettings6);
                    boolean largeText = userSettings6.largeText;
                    UserSettings userSettings7 = serviceAccountDetailFragment.profileInfo;
                    Intrinsics.checkNotNull(userSettings7);
                    boolean notificationsEnabled = userSettings7.notificationsEnabled;
                    UserSettings userSettings8 = serviceAccountDetailFragment.profileInfo;
                    Intrinsics.checkNotNull(userSettings8);
                    String userFont2 = userSettings8.userFont;
                    Intrinsics.checkNotNull(serviceAccountDetailFragment.profileInfo);
                    // The nickname sent is the fragment's pendingNickname, checked for null below
                    // along with the other strings.
                    String nickName2 = serviceAccountDetailFragment.pendingNickname;
                    String utilityAccountNumber2 = accountInfo4.utilityAccountNumber;
                    // Progress is dismissed before the request, and an unset viewModel throws
                    // instead of skipping it.
                    serviceAccountDetailFragment.dismissProgress();
                    AccountViewModel accountViewModel = serviceAccountDetailFragment.viewModel;
                    if (accountViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(accountNumber5, "accountNumber");
                    Intrinsics.checkNotNullParameter(userId2, "userID");
                    Intrinsics.checkNotNullParameter(languageCode2, "languageCode");
                    Intrinsics.checkNotNullParameter(userFont2, "userFont");
                    Intrinsics.checkNotNullParameter(nickName2, "nickName");
                    Intrinsics.checkNotNullParameter(utilityAccountNumber2, "utilityAccountNumber");
                    // One call carries every settings value read from profileInfo, plus the
                    // account ids and pending nickname, under a fixed tag string.
                    accountViewModel.getRepository().updateNotification("UPDATE_NOTIFICATION_TAG", accountNumber5, userId2, languageCode2, paperlessEnabled, notificationType, textSize, highContrast, largeText, notificationsEnabled, userFont2, nickName2, utilityAccountNumber2);
                    });
                    });
                    updateExecutor.shutdown();
                }
                // 11 is set when the nickname dialog was opened
                if (serviceAccountDetailFragment.retryCount == 11) {
                    // The selection dialog is optional, so a null field is skipped.
                    androidx.fragment.app.DialogFragment selectionDialog = serviceAccountDetailFragment.selectionDialog;
                    if (selectionDialog != null) {
                        selectionDialog.dismiss();
                    }
                    AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
                    // Records an analytics event for this branch before the screen is refreshed.
                    AnalyticsTracker.trackEvent(4);
                    // The toolbar is refreshed as well as the list, while the 17 path only
                    // rebuilds the list.
                    serviceAccountDetailFragment.applyToolbar();
                    serviceAccountDetailFragment.showItems(serviceAccountDetailFragment.buildDetailItems());
                    ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
                    String mlString = serviceAccountDetailFragment.getMlString(R.string.ML_NickNameUpdateSuccessMessage);
                    FragmentActivity requireActivity = serviceAccountDetailFragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    // Only the localized success message and the activity are supplied; every
                    // other argument is passed as null, false or 0.
                    ScmAlertDialog.Companion.show2$default(companion, mlString, requireActivity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                }
                return;
        }
    }
}
