/*
 * Handles taps on the guest help grid by turning the tapped entry's key into one action. Several
 * keys open a fixed web page: each builds a SimpleTransactionFragment for that page and binds it,
 * as the ServiceConnection, to the custom tabs service of a fixed browser package. The pay-bill
 * key first loads the app config off the main thread. It then either opens the configured external
 * payment page in SCMBrowserActivity or hands the key to the fragment's navigator. Any key no
 * branch matches, including CONNECT_ME with its prepared arguments, goes to the navigator.
 */
package app.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.faq.FaqModuleSource;
import app.loader.FetchTask;
import app.model3.AppConfig;
import app.util.SimpleTransactionFragment;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.services.view.ServiceActivity;
import com.pelnelio.ugi.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import logging.ErrorLogger;

import modules.ModuleEntry;

import navigation.ModuleNavigator;

/**
 * Holds two things fixed at construction: the entry list it indexes by position, and the fragment.
 * The fragment supplies the context, the activity, localized strings and the navigator.
 */
public final class GuestModuleClickListener implements HelpModuleAdapter.OnModuleClickListener {

    /**
     * Entries are looked up by the tapped position alone, so this list must be in the same order
     * as the items shown; a position past its end throws IndexOutOfBoundsException.
     */
    public final ArrayList<ModuleEntry> moduleList;
    public final LoginGuestFragment fragment;

    public GuestModuleClickListener(ArrayList<ModuleEntry> loginModuleList, LoginGuestFragment loginGuestFragment) {
        this.moduleList = loginModuleList;
        this.fragment = loginGuestFragment;
    }

    /**
     * Runs exactly one action per tap. faqModuleSource is not read. The first two web keys and the
     * pay-bill key return early, and the last four web keys sit in one else-if chain, so the
     * navigator fallback runs only for keys no branch matched.
     */
    @Override
    public void onModuleSelected(FaqModuleSource faqModuleSource, int position) {
        ModuleEntry module = moduleList.get(position);
        // Stays null for every key but CONNECT_ME, so the fallback opens all other keys without
        // arguments.
        Bundle arguments = null;

        if (Intrinsics.areEqual(module.key, "SERVICES")) {
            Context ctx = fragment.requireContext();
            String url = "https://www.utility.example/start-stop-transfer-service/";
            SimpleTransactionFragment helper = new SimpleTransactionFragment(ctx, url);
            helper.applicationContext = ctx.getApplicationContext();
            // Bind to the custom tabs service of Chrome
            Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
            String packageName = "com.android.chrome";
            // The package is a non-empty constant, so this check always passes and the intent
            // stays targeted at that one browser instead of any app offering the action.
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            // The boolean result of bindService is not checked; what happens after the bind,
            // including use of the URL the helper was built with, is left to the helper's
            // connection callbacks.
            ctx.bindService(intent, helper, 33);
            // Without this return the key would match none of the later checks and reach the
            // navigator fallback as well.
            return;
        }
        if (Intrinsics.areEqual(module.key, "EFFICIENCY")) {

            Context ctx = fragment.requireContext();
            String url = "https://www.utility.example";
            SimpleTransactionFragment helper = new SimpleTransactionFragment(ctx, url);
            helper.applicationContext = ctx.getApplicationContext();
            Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
            String packageName = "com.android.chrome";
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            ctx.bindService(intent, helper, 33);
            return;
        }
        if (Intrinsics.areEqual(module.key, "CONNECT_ME")) {
            // ServiceActivity.createArguments builds the Bundle that the navigator receives for
            // this key at the end of the method.
            arguments = ServiceActivity.createArguments(2);
        }
        // When the config is missing or does not request an external link, the navigator opens
        // this key once the load is done.
        if (Intrinsics.areEqual(module.key, "PAY_BILL_PRELOGIN")) {
            // The task's result is read below and cast to AppConfig.
            FetchTask loaderTask = new FetchTask(0);

            ExecutorService excutor = Executors.newSingleThreadExecutor();
            // get() waits for the config load on the executor's thread, not the tap's, and the
            // screen opens back on the main thread; shutdown only stops new submissions and does
            // not cancel the submitted tasks.
            Future appConfigFuture = excutor.submit(loaderTask);
            // A single-thread executor runs submissions in order, so this task starts only after
            // the load is queued ahead of it. Submitting it before loaderTask would leave it
            // blocked in get() on a task that can never run.
            excutor.execute(() -> {
            AppConfig appConfig = null;

            try {
                // A failed or interrupted load is only logged and leaves appConfig null, which
                // counts as no external link.
                appConfig = (AppConfig) appConfigFuture.get();
            } catch (InterruptedException | ExecutionException e) {
                ErrorLogger.log(e);
            }

            // Example: a config whose isExternalPaymentLink() is true takes the browser path; a
            // null config or a false flag goes to the navigator below.
            boolean isExternalPaymentLink = appConfig != null && appConfig.isExternalPaymentLink();

            if (isExternalPaymentLink) {
                SCMBrowserActivity.Launcher launcher2 = SCMBrowserActivity.LAUNCHER;

                // The config is loaded a second time on a separate executor, and the URL comes
                // from that second result, not from appConfig.
                FetchTask loaderTask2 = new FetchTask(0);

                ExecutorService excutor2 = Executors.newSingleThreadExecutor();
                Future appConfigFuture2 = excutor2.submit(loaderTask2);
                // Shutting down right after submit still lets the queued load finish, and get()
                // below blocks this background thread until it does.
                excutor2.shutdown();

                // Starts empty so that a null config, a null URL or a failed second load still
                // opens the browser screen, with an empty URL.
                String str = "";

                try {
                    AppConfig appConfig2 = (AppConfig) appConfigFuture2.get();
                    if (appConfig2 != null) {
                        String externalPaymentLinkUrl = appConfig2.getExternalPaymentLinkUrl();
                        if (externalPaymentLinkUrl != null) {
                            str = externalPaymentLinkUrl;
                        }
                    }
                } catch (InterruptedException | ExecutionException e2) {
                    ErrorLogger.log(e2);
                }

                final String url = str;
                // Starting the activity and reading the localized title are posted to the main
                // looper because this code runs on an executor thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                FragmentActivity requireActivity = fragment.requireActivity();
                SCMBrowserActivity.Launcher.startDefault$default(launcher2, requireActivity, url, fragment.getMlString(R.string.ML_BILLING_BTN_PayBill), false, false, 24);
                });
                return;
            }
            // Reached when no external link is configured; the key is opened with null arguments.
            new Handler(Looper.getMainLooper()).post(() -> {
                ModuleNavigator navigator = fragment.getFragmentCommListener();
                if (navigator != null) {
                    navigator.openModule(module.key, null);
                }
            });
            });
            excutor.shutdown();
            return;
        }
        // This if starts a new chain, separate from the checks above, so the final else also
        // catches CONNECT_ME when it did not return.
        if (Intrinsics.areEqual(module.key, "BILLING_PAYMENT_LOCATION")) {
            Context ctx = fragment.requireContext();
            String url = "https://www.checkfreepay.com/en/payment-locator.html";
            SimpleTransactionFragment helper = new SimpleTransactionFragment(ctx, url);
            helper.applicationContext = ctx.getApplicationContext();
            Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
            String packageName = "com.android.chrome";
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            // Unlike the first two web branches there is no return here; the else-if chain alone
            // keeps the navigator fallback from running.
            ctx.bindService(intent, helper, 33);
        } else if (Intrinsics.areEqual(module.key, "REBATES_FOR_HOME")) {

            Context ctx = fragment.requireContext();
            String url = "https://www.utility.example/rebates-for-home/";
            SimpleTransactionFragment helper = new SimpleTransactionFragment(ctx, url);
            helper.applicationContext = ctx.getApplicationContext();
            Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
            String packageName = "com.android.chrome";
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            ctx.bindService(intent, helper, 33);
        } else if (Intrinsics.areEqual(module.key, "REBATES_FOR_BUSINESS")) {

            Context ctx = fragment.requireContext();
            String url = "https://www.utility.example/rebates-for-business/";
            SimpleTransactionFragment helper = new SimpleTransactionFragment(ctx, url);
            helper.applicationContext = ctx.getApplicationContext();
            Intent intent = new Intent("android.support.customtabs.action.CustomTabsService");
            String packageName = "com.android.chrome";
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            ctx.bindService(intent, helper, 33);
        } else if (Intrinsics.areEqual(module.key, "BILL_ASSISTANCE_PROGRAM")) {

            Context ctx2 = fragment.requireContext();
            String url2 = "https://www.utility.example/assistance-programs/";
            SimpleTransactionFragment helper2 = new SimpleTransactionFragment(ctx2, url2);
            helper2.applicationContext = ctx2.getApplicationContext();
            Intent intent2 = new Intent("android.support.customtabs.action.CustomTabsService");
            String packageName2 = "com.android.chrome";
            if (!TextUtils.isEmpty(packageName2)) {
                intent2.setPackage(packageName2);
            }
            ctx2.bindService(intent2, helper2, 33);
        } else {
            // When the fragment has no navigator the tap does nothing.
            ModuleNavigator navigator = fragment.getFragmentCommListener();
            if (navigator != null) {
                navigator.openModule(module.key, arguments);
            }
        }
    }
}
