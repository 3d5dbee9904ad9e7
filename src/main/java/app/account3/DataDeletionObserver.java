/*
 * Handles two LiveData results for the profile screen, chosen by kind: 0 reacts to a successful
 * user ID change, and any other value reacts to a successful personal data deletion. Both paths
 * first close the fragment's progress dialog and then show an alert in the fragment's activity.
 * The deletion path fetches the app config on a worker thread and substitutes the customer service
 * number into the message. It then hops back to the main thread before touching the UI.
 */
package app.account3;

import com.pelnelio.ugi.R;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.config.PreferenceHelper;

import app.home.observers.HomeDashboardFragment;

import app.util.ScmAlertDialog;

import app.util.ClickActionListener;

import app.login.ClickDispatcher;

import app.loader.FetchTask;

import logging.ErrorLogger;

import app.util.UiUtilsKt;

import kotlin.text.StringsKt;

import app.model3.AppConfig;

import androidx.lifecycle.Observer;

import androidx.fragment.app.FragmentActivity;

public final class DataDeletionObserver implements Observer {

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        AppConfig appConfig = null;
        String defaultNumber = null;
        switch (i) {
            case 0:
                MyProfileFragment fragment0 = this.fragment;
                int request0 = MyProfileFragment.DEFAULT_REQUEST;
                fragment0.dismissDialog();
                // Turns the stored touch flag off and sets the dashboard flag so it offers the
                // touch ID prompt again.
                PreferenceHelper.setPreference("TOUCHENABBLED", Boolean.FALSE, null, 4);
                HomeDashboardFragment.showTouchIdPrompt = true;
                // primaryValue is handed to the alert's click listener together with the fragment
                // and the activity.
                String userId = fragment0.primaryValue;
                FragmentActivity activity = fragment0.getActivity();
                // If the fragment is no longer attached, getActivity returns null and no alert is
                // shown.
                if (activity != null) {
                    ScmAlertDialog.Companion.show2$default(ScmAlertDialog.companion, "Your UserId has been changed successfully.", activity, null, false, null, new ClickActionListener(fragment0, userId, activity, 2), null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524252);
                    break;
                } else {
                    break;
                }
            default:
                MyProfileFragment fragment1 = this.fragment;
                int request1 = MyProfileFragment.DEFAULT_REQUEST;
                fragment1.dismissDialog();
                // A blank localized message falls back to a second resource; the title below
                // follows the same rule.
                String msg_ID = fragment1.getMlString(R.string.ML_Msg_MYAccount_DeletePersonalData_SuccessFul);
                if (UiUtilsKt.isBlank(msg_ID)) {
                    msg_ID = fragment1.getMlString(R.string.ML_Take_Time_Del);
                }
                // The config fetch is awaited on a background thread and the alert is shown on the
                // main thread afterwards. If it is interrupted or fails, the config stays null and
                // the placeholder is replaced with "".
                String positiveTitle = fragment1.getMlString(R.string.ML_ForgetMe);
                if (UiUtilsKt.isBlank(positiveTitle)) {
                    positiveTitle = fragment1.getMlString(R.string.ML_Master_forgetMe);
                }
                final String message = msg_ID;
                final String title = positiveTitle;
                final String fallbackNumber = defaultNumber;
                FetchTask task = new FetchTask(0);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // The fetch is submitted first on a single-thread executor, so the waiting task
                // queued next starts only after the fetch finishes, and its get() returns without
                // holding up the only worker.
                Future<?> futureResult = executor.submit(task);
                executor.execute(() -> {
                    AppConfig config = null;
                    try {
                        config = (AppConfig) futureResult.get();
                    } catch (InterruptedException e2) {
                        ErrorLogger.log(e2);
                    } catch (ExecutionException e3) {
                        ErrorLogger.log(e3);
                    }
                    // Replacement is case-sensitive. Example: "Call [CUSTOMER SERVICE NUMBER]
                    // today" with config number 1234 becomes "Call 1234 today".
                    String replacedMessage = StringsKt.replace(message, "[CUSTOMER SERVICE NUMBER]", UiUtilsKt.nullToEmpty(config != null ? config.getCustomerServiceNumber() : fallbackNumber), false);
                    // The alert is built on the main thread, and the activity is looked up only
                    // then because the fragment may have detached in the meantime.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        FragmentActivity activity2 = fragment1.getActivity();
                        if (activity2 != null) {
                            ScmAlertDialog.Companion.show2$default(ScmAlertDialog.companion, replacedMessage, activity2, title, false, null, new ClickDispatcher(activity2, 5), null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524248);
                        }
                    });
                });
                // shutdown accepts no new tasks but lets both queued tasks run to completion, so
                // the worker thread ends after the alert is posted.
                executor.shutdown();
                break;
        }
    }

    public DataDeletionObserver(MyProfileFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    /**
     * 0 selects the user ID branch; every other value selects the deletion branch.
     */
    public final int kind;
    public final MyProfileFragment fragment;
}
