/*
 * Runs one of four click handlers, picked by the action code given at construction. The host,
 * target and payload slots are untyped, and what each holds depends on that code. Code 0 sends a
 * logout request and hands the reply to LogoutCallback. Code 1 toggles a selectable option row and
 * tells its listener, code 2 ends a user-name change by returning to login, and any other code
 * opens or downloads a link attachment. A slot of the wrong type for the chosen code fails with a
 * ClassCastException on click, not at construction.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.ugi.R;

import app.account3.MyProfileFragment;
import app.sap.api.TagResponseParser;
import chat.AttachmentDownloader;
import chat.LinkAttachmentAdapter;
import app.chooser.OptionViewHolder;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;
import message.MessageAttachment;
import network.RequestSender;
import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;
import permission.PermissionHelper;
import app.userdata.UserProfile;

import java.io.File;
import java.util.HashMap;

public final class ClickActionListener implements View.OnClickListener {
    public final Object host;
    public final Object target;
    public final Object payload;
    /**
     * Selects the branch in onClick: 0, 1 and 2 have their own cases, and every other value,
     * negative ones included, runs the attachment branch.
     */
    public final int action;

    public ClickActionListener(Object host, Object target, Object payload, int action) {
        this.action = action;
        this.host = host;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Send the logout request
                HashMap param = (HashMap) this.host, headerParams = (HashMap) this.target;
                Activity context = (Activity) this.payload;

                // Each slot is checked for null after its cast, so a null slot throws at click
                // time instead of being skipped.
                Intrinsics.checkNotNullParameter(param, "$param");
                Intrinsics.checkNotNullParameter(headerParams, "$headerParams");
                Intrinsics.checkNotNullParameter(context, "$context");
                GlobalAccess globalAccess = GlobalAccess.instance;
                // Without the app-wide instance or its API client the click does nothing: no
                // request is sent and no screen changes.
                if (globalAccess != null) {
                    RequestSender apiClient = globalAccess.getApiClient();
                    // The reply goes to LogoutCallback under the LOGOUT_TAG tag, and only that
                    // callback moves to the login screen, so navigation waits for the server's
                    // answer.
                    if (apiClient != null)
                        RequestSender.RequestSenderDefaults.sendRequest(apiClient,
                                "https://portal.example/API/UserLogin/Logout", param,
                                null, null, new LogoutCallback(context), "LOGOUT_TAG",
                                new TagResponseParser(), 1, headerParams, false, 524, null);
                }
                break;
            }
            case 1: {
                // Toggle the option and update its text color
                OptionViewHolder holder = (OptionViewHolder) this.host;
                OptionSelectListener listener = (OptionSelectListener) this.target;
                OptionBase item = (OptionBase) this.payload;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                // The check state is flipped first, and every later read of isChecked sees the new
                // value, so the row's selected state and its text color follow the toggle.
                holder.selectionView.setChecked(!holder.selectionView.isChecked());
                holder.itemView.setSelected(holder.selectionView.isChecked());
                if (holder.selectionView.isChecked()) {
                    TextView titleView = holder.titleView;
                    if (titleView != null) {
                        // Checked rows get white title text from the app context's resources.
                        titleView.setTextColor(ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.white));
                    }
                } else {
                    TextView titleView = holder.titleView;
                    if (titleView != null) {
                        Context context = holder.context;
                        Intrinsics.checkNotNullParameter(context, "context");
                        // Unchecked rows resolve the theme's secondary text color. TypedValue
                        // types 28 to 31 are the color-int range; any other resolved type falls
                        // back to -1, which as an ARGB int is opaque white.
                        TypedValue outValue = new TypedValue();
                        context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, outValue, true);
                        titleView.setTextColor(outValue.type >= 28 && outValue.type <= 31 ? outValue.data : -1);
                    }
                }

                // The listener is optional. The toggle and recoloring happen without one, and when
                // present it gets the item only after the view is updated.
                if (listener != null) {
                    listener.onOptionSelected(item);
                }
                break;
            }
            case 2: {
                // Go back to login after the user name was changed
                MyProfileFragment fragment = (MyProfileFragment) this.host;
                String newUserName = (String) this.target;
                Context context1 = (androidx.fragment.app.FragmentActivity) this.payload;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(newUserName, "$newUserName");
                Intrinsics.checkNotNullParameter(context1, "$activity");
                // An open child dialog is dismissed before leaving the screen; if none is set,
                // this step is skipped.
                androidx.fragment.app.DialogFragment childFragment = fragment.childFragment;
                if (childFragment != null) {
                    childFragment.dismiss();
                }
                UserProfile userProfile = SessionManager.getUserProfile();
                // The email is read before the profile item is updated, so the feedback prompt gets
                // the value from before the change; a null profile gives an empty string.
                String preEmail = UiUtilsKt.nullToEmpty(userProfile != null ? userProfile.email : null);

                // The new user name is applied to the profile item before the login screen is
                // started.
                fragment.updateProfileItem(newUserName, 0, "");
                Intent loginIntent = new Intent(context1, LoginActivity.class);
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                loginIntent.addFlags(268468224);
                context1.startActivity(loginIntent);
                // Runs after the login activity is launched and uses the email captured before the
                // profile update.
                CommonUtils.HELPER.showFeedbackIfNeeded(context1, 3, preEmail);
                break;
            }
            default: {
                // Open or download the linked attachment
                LinkAttachmentAdapter.LinkModule module = (LinkAttachmentAdapter.LinkModule) this.host;
                LinkAttachmentAdapter.LinkModule.LinkData data = (LinkAttachmentAdapter.LinkModule.LinkData) this.target;
                View itemView = (View) this.payload;

                Intrinsics.checkNotNullParameter(module, "this$0");
                Intrinsics.checkNotNullParameter(data, "$data");
                Intrinsics.checkNotNullParameter(itemView, "$itemView");
                String url = data.url;
                // The label is built from the link URL; a null result becomes an empty label, so
                // the cache-file lookup below still gets a string.
                String attachmentName = CommonUtils.HELPER.buildUploadUrl(url, "Notification", "");
                if (attachmentName == null) {
                    attachmentName = "";
                }
                MessageAttachment attachment = new MessageAttachment();
                attachment.setLabel(attachmentName);
                attachment.setPath(url);
                FileProviderConfig fileConfig = FileProviderConfig.INSTANCE;
                // The type is picked in order: a viewable URL gives 1, else a download URL gives
                // 2, else 3 if a PDF with the label's name is already in the cache directory, else
                // 4. A URL that passes both URL checks takes 1.
                if (fileConfig.isViewableUrl(url)) {
                    attachment.type = 1;
                } else {
                    if (fileConfig.isDownloadUrl(url)) {
                        attachment.type = 2;
                    } else {
                        Context itemContext = itemView.getContext();
                        Intrinsics.checkNotNullExpressionValue(itemContext, "itemView.context");
                        if (new File(itemContext.getCacheDir(), fileConfig.fileNameWithExtension(attachmentName, "pdf")).exists()) {
                            attachment.type = 3;
                        } else {
                            attachment.type = 4;
                        }
                    }
                }
                // Only type 2 requests the download permissions and passes the download to
                // AttachmentDownloader; types 1, 3 and 4 go straight to openAttachment with false
                // as the last argument.
                if (attachment.type == 2) {
                    Context itemContext = itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(itemContext, "itemView.context");
                    Activity activity = data.activity;
                    PermissionHelper.requestPermission(activity, PermissionHelper.downloadPermissions, new AttachmentDownloader(itemContext, attachmentName));
                } else {
                    ModuleNavigator.instance.openAttachment(attachment, data.activity, false);
                }
                break;
            }
        }
    }
}
