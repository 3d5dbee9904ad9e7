/*
 * Each start-up step is triggered by the LiveData answer to the one before: the login id leads to
 * the maintenance check, and that leads to the master URLs, which fill pendingTags with the config
 * requests to send. Every config response polls the next tag, and an empty queue leads to
 * openNextScreen, so the next screen opens only after the last list has arrived. Failures arrive
 * on client carrying their transaction tag, which handleTransaction maps back to the fetch to
 * repeat.
 */
package com.pelnelio.scm.module.splash.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.ugi.R;

import app.filepicker.BaseActivity;
import app.loader.FetchTask;
import app.model3.AppConfig;
import app.model3.ServiceMaster;
import app.network.TransactionResponse;
import app.util.ScmAlertDialog;
import logging.ErrorLogger;
import startup.StartupViewModel;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Launcher. Runs the start-up requests of StartupViewModel in turn: the id, the site status, the
 * master data status, then each config list whose stored date is out of date (all-URL config,
 * features, validations, multilingual labels). The response handlers store what they read in the
 * database. A site status of "2" shows the maintenance dialog and goes no further; a failed
 * request shows its message with a retry. When all is loaded, pre-login onboarding or the login
 * screen opens, as the utility's config says.
 */
public final class SplashActivity extends BaseActivity {
    public static final int INIT_MARKER = 0;
    /**
     * Master data ids of the config lists, in the order they are loaded, with the tag of the
     * request that reloads each.
     */
    private static final String[][] CONFIG_LISTS = {
            {"3", "GET_ALL_URL_TAG"}, {"4", "GET_HIDE_SHOW_TAG"}, {"6", "MOBILE_VALIDATION_TAG"}, {"8", "GET_MULTILINGUAL_TAG"}};
    /**
     * Set in onCreate through ViewModelProvider, so it is scoped to this activity and survives
     * configuration changes.
     */
    public StartupViewModel viewModel;
    /** Tags of the config requests still to send. */
    public final ArrayDeque<String> pendingTags = new ArrayDeque<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        viewModel = new ViewModelProvider(this).get(StartupViewModel.class);
        // Any login id value, whatever its content, moves on to the maintenance check.
        viewModel.loginId.observe(this, value -> viewModel.fetchMaintenance());
        viewModel.maintenanceStatus.observe(this, status -> {
            // "2".equalsIgnoreCase(null) is false, so a null status continues to the master data
            // like any other value that is not 2.
            if ("2".equalsIgnoreCase(status.status)) {
                // The lambda passed here finishes the activity, and nothing on this path fetches
                // the master data.
                ScmAlertDialog.Companion.show2$default(ScmAlertDialog.Companion, status.detail, this, null, false, null,
                        view -> finish(), null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524252);
            } else {
                viewModel.fetchMasterUrls();
            }
        });
        viewModel.masterUrls.observe(this, this::queueOutdatedLists);
        // Each config response only polls the next tag, so the lists load one after another, in
        // CONFIG_LISTS order.
        viewModel.allUrls.observe(this, value -> sendNext());
        viewModel.hideShowFeatures.observe(this, value -> sendNext());
        viewModel.mobileValidations.observe(this, value -> sendNext());
        viewModel.multilingualLabels.observe(this, value -> sendNext());
        // A failed response from any step goes to the retry dialog.
        viewModel.client.observe(this, this::showRetry);
        // Starts the chain; every later step is driven by the observers above.
        viewModel.fetchLoginId();
    }

    /**
     * Queues the config lists whose stored date differs from the master data's, and starts
     * sending them.
     */
    public void queueOutdatedLists(ArrayList<ServiceMaster> masters) {
        // Cleared first so that a repeated master data answer, such as one after a retry, does not
        // queue the same tags twice.
        pendingTags.clear();
        for (String[] list : CONFIG_LISTS) {
            // Example: if only ids 4 and 8 are out of date, the queue is GET_HIDE_SHOW_TAG then
            // GET_MULTILINGUAL_TAG; the hide/show response polls multilingual, and the
            // multilingual response finds the queue empty and opens the next screen. With nothing
            // out of date, sendNext opens it at once.
            if (viewModel.isUpdateNeeded(list[0])) {
                pendingTags.add(list[1]);
            }
        }
        sendNext();
    }

    public void sendNext() {
        // poll returns null on an empty queue instead of throwing.
        String tag = pendingTags.poll();
        if (tag == null) {
            openNextScreen();
        } else {
            handleTransaction(tag);
        }
    }

    /** Sends (again) the start-up request of this tag. */
    public void handleTransaction(String tag) {
        // The first three steps are covered too, so a retry can resend any of them; an unknown tag
        // does nothing.
        switch (tag) {
            case "USERLOGIN_GETID":
                viewModel.fetchLoginId();
                break;
            case "GET_MAINTENANCE_TAG":
                viewModel.fetchMaintenance();
                break;
            case "GET_MASTER_URL_TAG":
                viewModel.fetchMasterUrls();
                break;
            case "GET_ALL_URL_TAG":
                viewModel.fetchAllUrls();
                break;
            case "GET_HIDE_SHOW_TAG":
                viewModel.fetchHideShowFeatures();
                break;
            case "MOBILE_VALIDATION_TAG":
                viewModel.fetchMobileValidation();
                break;
            case "GET_MULTILINGUAL_TAG":
                viewModel.fetchMultilingual();
                break;
            default:
                break;
        }
    }

    /** Shows the failure's message; its retry button sends the failed request again. */
    public void showRetry(TransactionResponse response) {
        // The retry reuses response.transactionId as the tag; a config list's tag has already been
        // polled, so the repeated request's response carries on with the rest of the queue.
        ScmAlertDialog.Companion.show2$default(ScmAlertDialog.Companion, response.message, this, null, false,
                resources.ResourceStrings.getString(R.string.ML_Retry), view -> handleTransaction(response.transactionId),
                null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524236);
    }

    /** Opens pre-login onboarding when the stored utility config asks for it, else the login screen. */
    public void openNextScreen() {
        AppConfig config = null;
        // FetchTask(0) runs on its own thread; shutdown refuses new tasks but lets this one
        // finish, and get() waits for its result.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<?> future = executor.submit(new FetchTask(0));
        executor.shutdown();
        try {
            config = (AppConfig) future.get();
        } catch (Exception e) {
            // A failed or interrupted read is logged and leaves config null, which leads to the
            // login screen.
            ErrorLogger.log(e);
        }
        if (config != null && config.isOnboardingPrelogin()) {
            startActivity(new Intent(this, com.pelnelio.scm.module.preLoginonboarding.PreLoginOnboarding.class)
                    .putExtra("com.pelnelio.scm.KEY_MODULE_ID", "PRELOGIN_ON_BOARDING"));
        } else {
            startActivity(LoginActivity.Companion.createIntent(this, null));
        }
        // Finishing removes the splash screen, so Back from the next screen does not return here.
        finish();
    }
}
