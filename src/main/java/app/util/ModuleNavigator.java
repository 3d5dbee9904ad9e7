/*
 * Routes the user to app screens. startModule maps a module id string to an activity intent, adds
 * the id and caller data as extras, and starts it in a new task. openAttachment opens a message
 * attachment according to its type. For types 3 and 4, a label ending in ".pdf" is read as a local
 * file path and shown in the PDF viewer. Any other label shows a progress dialog and sends a
 * validation request, and AttachmentValidationCallback later dismisses the dialog and opens the
 * result. The class keeps no state, and callers use the shared instance.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.billing.view.BillingActivity;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;
import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.efficiency.view.DRActivity;
import com.pelnelio.scm.module.efficiency.view.EfficiencyActivity;
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceActivity;
import com.pelnelio.scm.module.electric_vehicle.view.EVActivity;
import com.pelnelio.scm.module.feedback.view.FeedbackActivity;
import com.pelnelio.scm.module.greenbuttondownload.view.GreenButtonDownloadActivity;
import com.pelnelio.scm.module.guest_user.view.GuestUserActivity;
import com.pelnelio.scm.module.menu.MyAccountActivity;
import com.pelnelio.scm.module.message.view.MessagingActivity;
import com.pelnelio.scm.module.my_profile.view.MyProfileActivity;
import com.pelnelio.scm.module.notificationpreff.view.NotificationfPreffActivity;
import com.pelnelio.scm.module.outage.view.activities.OutageActivity;
import com.pelnelio.scm.module.payment_method.view.ManagePaymentMethodActivity;
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity;
import com.pelnelio.scm.module.postLoginonboarding.OnBoardingTutorial;
import com.pelnelio.scm.module.preLoginonboarding.PreLoginOnboarding;
import com.pelnelio.scm.module.services.view.ServiceActivity;
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity;
import com.pelnelio.scm.module.smart_home.view.SmartHomeActivity;
import com.pelnelio.scm.module.switch_account.view.ServiceAccountActivity;
import com.pelnelio.scm.module.usage.view.UsageActivity;
import com.pelnelio.ugi.R;

import app.address.ServiceAccountFragment;
import app.service2.AttachmentService;
import message.MessageAttachment;
import resources.ResourceStrings;
import app.util.SessionManager;
import kotlin.text.StringsKt;

import java.io.File;

/**
 * Opens app modules by their module id and shows message attachments.
 */
public final class ModuleNavigator {
    public static final ModuleNavigator instance = new ModuleNavigator();

    /**
     * Any type other than 1 to 4 does nothing, and for types 3 and 4 a blank label also does
     * nothing. isAuthenticatedUser reaches only the attachment viewer used for types 1 and 2.
     */
    public void openAttachment(MessageAttachment attachment, Activity activity, boolean isAuthenticatedUser) {
        // Types 1 and 2 open in the attachment viewer; types 3 and 4 open as a local PDF
        // or after the attachment has been validated by the server.
        switch (attachment.type) {
            case 1:
            case 2:
                // The viewer is opened from the application context, not from the passed activity.
                AttachmentViewerActivity.Companion.open(GlobalAccess.getAppContext(), attachment, isAuthenticatedUser);
                break;
            case 3:
            case 4: {
                if (UiUtilsKt.isNotBlank(attachment.label)) {
                    // Any exception in either branch, including one from startActivity or from
                    // sending the request, is caught and dropped without a message.
                    try {
                        // The match is case-sensitive, so "report.PDF" does not match and goes to
                        // server validation instead.
                        if (StringsKt.endsWith(attachment.label, ".pdf", false)) {
                            // The label itself is the file path; a relative label is resolved
                            // against the process working directory by getAbsolutePath.
                            File file = new File(attachment.label);
                            String title = ResourceStrings.getString(R.string.Ml_Notification_Lbl_Attach_PDF);
                            String path = file.getAbsolutePath();
                            File filePath = new File(path);

                            // A missing file shows a long toast and opens no viewer.
                            if (!filePath.exists()) {
                                Toast.makeText(activity, "Please provide valid file.", Toast.LENGTH_LONG).show();
                            } else {
                                Intent intent = new Intent(activity, PDFViewerActivity.class);
                                intent.putExtra("com.pelnelio.scm.TITLE", title);
                                intent.putExtra("com.pelnelio.scm.DATA_TYPE", 2);
                                // The viewer receives the fixed localized title, data type 2 and
                                // the absolute path.
                                intent.putExtra("com.pelnelio.scm.DATA", path);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            }
                        } else {
                            // The dialog is shown before the request so the callback has one to
                            // dismiss; it closes on a Success or Failure result.
                            helpers.ProgressDialogHelper.showProgress(activity);
                            // The callback keeps the attachment and activity so it can build and
                            // open the viewer URL once the server replies. The request is tagged
                            // "VALIDATE_ATTACHMENT" and sends attachment.path.
                            new AttachmentService(new AttachmentValidationCallback(attachment, activity))
                                    .validateAttachment("VALIDATE_ATTACHMENT",
                                            attachment.path,
                                            true,
                                            "");

                        }
                    } catch (Exception ignore) {
                    }
                }
                break;
            }
        }
    }

    /**
     * Starts the activity that owns moduleId. An id that matches no case starts nothing and fails
     * silently. A null moduleId throws NullPointerException, because Java switches on a String by
     * calling hashCode. In most cases data is merged in after the module id extra, so a
     * "com.pelnelio.scm.KEY_MODULE_ID" key inside data replaces it.
     */
    public void startModule(Context context, String moduleId, Bundle data) {
        // The intent stays null when no case matches, and the final check then skips starting
        // anything.
        Intent destinationIntent = null;
        switch (moduleId) {
            // For these five ids, CommonActivity.createIntent receives both moduleId and data, so
            // any extras are set there and not here.
            case "APP_SETTING":
            case "FAQ":
            case "MULTI_FACTOR_AUTH":
            case "LEGAL":
            case "CONTACT_SUPPORT":
                destinationIntent = CommonActivity.createIntent(context, moduleId, data);
                break;
            // Matching is exact and case-sensitive, so "Pay_Bill" must be passed in this mixed
            // case. All twenty ids in this group use BillingActivity.createIntent with moduleId
            // and data.
            case "Pay_Bill":
            case "ENROLL_TEXT_TO_PAY":
            case "BILLING_HISTORY":
            case "PAYMENT_LOCATION_DETAIL":
            case "BILLING_TEXT_TO_PAY":
            case "RECHARGE_PRE_LOGIN":
            case "ENROLL_PAYMENT_PLAN":
            case "BILLING_PAYMENT_PLAN":
            case "BILLING":
            case "PAY_BILL_PRELOGIN":
            case "ENROLL_AUTO_PAY":
            case "BILLING_PAYMENT_LOCATION":
            case "LEVEL_PAY":
            case "BILLING_RATE_ANALYSIS":
            case "BILLING_BUDGET_MY_BILL":
            case "BILLING_SET_BILL_ALERTS":
            case "BILLING_UTILITY_BILL":
            case "BILLING_AUTO_PAY":
            case "BILLING_QUERIES":
            case "SCHEDULED_PAYMENTS":
                destinationIntent = BillingActivity.createIntent(context, moduleId, data);
                break;

            // The paperless billing ids go to the efficiency screen, not the billing screen.
            case "ENROLL_PAPERLESS_BILLING":
            case "BILLING_PAPERLESS":
            case "SAVING_TIPS":
            case "WAYS_TO_SAVE":
            case "EFFICIENCY_TIP_DETAIL":
            case "FOOTPRINT_DETAIL":
            case "FOOTPRINT":
            case "EFFICIENCY":
                destinationIntent = EfficiencyActivity.createIntent(context, moduleId, data);
                break;
            // moduleId and data are both ignored. The service account screen always opens with
            // START_FRAGMENT_KEY 3, no preselected address and the id "SERVICE_ACCOUNTS".
            case "ACCOUNT_INFO": {
                ServiceAccountActivity.ServiceAccountIntentFactory intentFactory = ServiceAccountActivity.Companion;
                ServiceAccountFragment.Companion companion = ServiceAccountFragment.Companion;
                Bundle args = new Bundle();
                args.putInt("START_FRAGMENT_KEY", 3);
                args.putSerializable("DEFAULT_SELECTED_SERVICE_ADDRESS_KEY", null);
                destinationIntent = intentFactory.createIntent(args, context, "SERVICE_ACCOUNTS");
                break;
            }
            case "ADD_THERMOSTAT_DEVICE":
            case "SELECT_THERMOSTAT":
            case "SMART_HOME":
                // Most cases below share this shape: the module id extra is added first, then
                // data, which may be null and is then skipped.
                destinationIntent = new Intent(context, SmartHomeActivity.class);
                destinationIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                if (data != null) {
                    destinationIntent.putExtras(data);
                }
                break;
            case "MY_PROFILE":
                // data is ignored here, and the new bundle is empty, so only the fixed
                // "MY_PROFILE" id reaches the profile screen.
                Bundle bundle = new Bundle();
                destinationIntent = new Intent(context, MyProfileActivity.class);
                destinationIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "MY_PROFILE");
                destinationIntent.putExtras(bundle);
                break;
            case "OUTAGE":
            case "OUTAGE_DETAIL":
            case "OUTAGE_REPORT":
                destinationIntent = new Intent(context, OutageActivity.class);
                destinationIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                if (data != null) {
                    destinationIntent.putExtras(data);
                }
                break;
            case "MENU_MY_ACCOUNT":
                destinationIntent = new Intent(context, MyAccountActivity.class);
                destinationIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);

                if (data != null) {
                    destinationIntent.putExtras(data);
                }
                break;
            case "DYNAMIC_FORM_SERVICE":
            case "DYNAMIC_FORM_CONNECT_ME":
            case "ABOUT_MY_BUSINESS":
            case "ABOUT_MY_HOME":
                SmartFormActivity.Companion companion = SmartFormActivity.Companion;
                destinationIntent = new Intent(context, SmartFormActivity.class);
                destinationIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                if (data != null) {
                    destinationIntent.putExtras(data);
                }
                break;
            case "NOTIFICATION_PREFF":
                // Extras for this id are set inside newIntent from moduleId and data.
                destinationIntent = NotificationfPreffActivity.newIntent(context, moduleId, data);
                break;
            case "SERVICES":
            case "TRACK_SERVICE_REQUEST":
            case "SAVED_SERVICE_REQUEST":
            case "CONNECT_ME":
                destinationIntent = new Intent(context, ServiceActivity.class);
                destinationIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                if (data != null) {
                    destinationIntent.putExtras(data);
                }
                break;
            case "MESSAGE_FILTER":
            case "INBOX":
            case "MESSAGE_NEW":
            case "CONTACT_US":
                destinationIntent = new Intent(context, MessagingActivity.class);
                destinationIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                if (data != null) {
                    destinationIntent.putExtras(data);
                }
                break;
            case "USAGE_SNAPSHOT":
            case "USAGE_FILTER":
            case "USAGE_COMPARE":
            case "USAGE_HISTORY":
            case "USAGE_DEMAND_RESPONSE":
            case "USAGE_ENERGY_USAGE_DATA":
                destinationIntent = new Intent(context, UsageActivity.class);
                destinationIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                if (data != null) {
                    destinationIntent.putExtras(data);
                }
                break;
            case "EV_CHARGING_STATION":
            case "EV_CHARGING_STATION_DETAIL":
            case "ELECTRIC_VEHICLE":
            case "ELECTRIC_VEHICLE_DETAIL":
                destinationIntent = new Intent(context, EVActivity.class);
                destinationIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                if (data != null) {
                    destinationIntent.putExtras(data);
                }
                break;

            case "DEMAND_RESPONSE_PRELOGIN":
                destinationIntent = new Intent(context, DRActivity.class);
                destinationIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                if (data != null) {
                    destinationIntent.putExtras(data);
                }
                break;
            case "ENERGY_ASSISTANCE":
                destinationIntent = new Intent(context, EnergyAssistanceActivity.class);
                destinationIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                if (data != null) {
                    destinationIntent.putExtras(data);
                }
                break;
            // Callers must pass the id with exactly this spelling, since the match is exact.
            case "GREEN_BUTTOON_DOWNLOAD":
                destinationIntent = new Intent(context, GreenButtonDownloadActivity.class);
                destinationIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                if (data != null) {
                    destinationIntent.putExtras(data);
                }
                break;
            case "POSTLOGIN_ON_BOARDING":
                // data is ignored for post-login onboarding; only the module id extra is sent.
                OnBoardingTutorial.Companion tutorialCompanion = OnBoardingTutorial.Companion;
                destinationIntent = new Intent(context, OnBoardingTutorial.class);
                destinationIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                break;

            case "FEEDBACK":
                destinationIntent = new Intent(context, FeedbackActivity.class);
                // Here the module id extra is the int 1 rather than the string id, and a
                // same-named key in data overwrites it.
                destinationIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", 1);
                if (data != null) {
                    destinationIntent.putExtras(data);
                }
                break;
            case "GUEST_USER":
                destinationIntent = new Intent(context, GuestUserActivity.class);
                destinationIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                if (data != null) {
                    destinationIntent.putExtras(data);
                }
                break;
            case "PAYMENT_METHODS":
                // No extras are added, so both moduleId and data are dropped for this screen.
                destinationIntent = new Intent(context, ManagePaymentMethodActivity.class);
                break;
            case "PRELOGIN_ON_BOARDING":
                // data is ignored for pre-login onboarding as well; only the module id extra is
                // sent.
                PreLoginOnboarding.Companion companion1 = PreLoginOnboarding.Companion;
                destinationIntent = new Intent(context, PreLoginOnboarding.class);
                destinationIntent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                break;
        }
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK. The flag is therefore added to every intent built
        // above, including those from the createIntent helpers.
        if (destinationIntent != null) {
            destinationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(destinationIntent);
        }
    }
}
