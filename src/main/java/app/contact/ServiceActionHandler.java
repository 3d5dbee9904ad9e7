/*
 * Routes taps on the contact screen's list items to a destination chosen by item id. Ids 1 and 2
 * start the FAQ screen and a dynamic form directly. Ids 6, 7 and 8 ask the fragment's navigator to
 * open the feedback, tracking or saved-request module. Every other id loads the app configuration
 * and opens a browser page titled with the item's text.
 */
package app.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.services.view.ServiceActivity;
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity;

import app.loader.FetchTask;
import app.model3.AppConfig;
import app.profile.SimpleListItem;
import app.userdata.UserProfile;
import app.util.ModuleNavigator;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import ui.items.SimpleListDelegate;

import logging.ErrorLogger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ServiceActionHandler implements SimpleListDelegate.ItemClickListener {
    public final ContactSupportFragment fragment;

    public ServiceActionHandler(ContactSupportFragment contactSupportFragment) {
        this.fragment = contactSupportFragment;
    }

    @Override // ui.items.SimpleListDelegate.ItemClickListener
    public void onItemClick(SimpleListItem simpleListItem) {
        int id = simpleListItem.id;
        String userId = null;
        // FAQ: module and submodule ids are both "8", and the screen is started in a new task.
        if (id == 1) {
            Bundle arguments = android.support.v4.media.DataHelpers.bundleOf("MODULE_ID", "8", "SUBMODULE_ID", "8");
            FragmentActivity requireActivity = this.fragment.requireActivity();
            Intent intent = CommonActivity.createIntent(requireActivity, "FAQ", arguments);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.fragment.startActivity(intent);
            return;
        }
        // The nested checks below resolve as: 6 feedback, 7 tracking, 8 saved requests, any other
        // id the browser page; id 2 reaches the final else.
        if (id != 2) {
            if (id == 6) {
                Bundle bundle2 = new Bundle();
                bundle2.putInt("com.pelnelio.scm.KEY_MODULE_ID", 5);
                SessionManager sessionManager = SessionManager.instance;
                // With no signed-in user userId stays null and is passed through nullToEmpty
                // before it is stored.
                UserProfile user = SessionManager.getUser();
                if (user != null) {
                    userId = user.userId;
                }
                bundle2.putString("com.pelnelio.scm.USER_ID", UiUtilsKt.nullToEmpty(userId));
                // When the fragment returns no navigator, the tap is ignored.
                navigation.ModuleNavigator listener = this.fragment.getFragmentCommListener();
                if (listener != null) {
                    listener.openModule("FEEDBACK", bundle2);
                }
                return;
            } else if (id != 7) {
                if (id == 8) {
                    navigation.ModuleNavigator listener = this.fragment.getFragmentCommListener();
                    if (listener == null) {
                        return;
                    }
                    // Tracking and saved requests pass the same argument value 2 to
                    // ServiceActivity.createArguments and differ only in module name.
                    listener.openModule("SAVED_SERVICE_REQUEST", ServiceActivity.createArguments(2));
                    return;
                }
                // Load the app configuration on a background thread and wait for it.
                FetchTask fetchTask = new FetchTask(0);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // Unlike the click listeners, the wait happens here on the calling thread:
                // future.get blocks until the fetch finishes. Calling shutdown first only stops
                // new submissions and leaves the queued fetch running.
                Future future = executor.submit(fetchTask);
                executor.shutdown();
                AppConfig appConfig = null;
                try {
                    appConfig = (AppConfig) future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logException(e);
                } catch (ExecutionException e) {
                    ErrorLogger.logException(e);
                }
                // String.valueOf never returns null, so the empty-string fallback applies only
                // when the config failed to load.
                String longitude = appConfig != null ? String.valueOf(appConfig.getLongitude()) : null;
                if (longitude == null) {
                    longitude = "";
                }
                SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.launcher;
                FragmentActivity requireActivity2 = this.fragment.requireActivity();
                SCMBrowserActivity.Launcher.start(launcher, requireActivity2, longitude, simpleListItem.text, false, false, 24);
                return;
            } else {
                navigation.ModuleNavigator listener = this.fragment.getFragmentCommListener();
                if (listener == null) {
                    return;
                }
                listener.openModule("TRACK_SERVICE_REQUEST", ServiceActivity.createArguments(2));
                return;
            }
        } else {
            // Without a context, for example when the fragment is detached, the form is not
            // started.
            Context context = this.fragment.getContext();
            if (context != null) {
                Bundle formArguments = SmartFormActivity.Companion.createArguments$default(SmartFormActivity.Companion, "", "", false, null, 0, null, 0, null, false, 508);
                // This uses the app-wide ModuleNavigator singleton rather than the fragment's
                // listener that the other module ids use.
                ModuleNavigator moduleNavigator = ModuleNavigator.instance;
                moduleNavigator.startModule(context, "DYNAMIC_FORM_CONNECT_ME", formArguments);
                return;
            }
            return;
        }
    }
}
