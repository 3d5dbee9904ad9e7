/*
 * Shares a selected promotion from the ways-to-save list. A promotion with an image URL is sent to
 * a ShareTask as the built image URL, the title and the description converted from HTML; a
 * promotion without one goes out as a plain-text send intent through the system chooser, with the
 * title as subject and the stripped description as body.
 */
package app.savings;

import android.content.Intent;
import android.text.Html;

import androidx.fragment.app.Fragment;

import app.data.Promotion;
import app.util.CommonUtils;
import app.util.SessionManager;
import app.util.ShareTask;

public final class ShareActionListener implements WaysToSaveAdapter.ShareListener {
    public final WaysToSaveFragment fragment;

    public ShareActionListener(WaysToSaveFragment waysToSaveFragment) {
        this.fragment = waysToSaveFragment;
    }

    @Override
    public void onWaySelected(Promotion promotion) {
        this.fragment.dismissProgress();
        SessionManager sessionManager = SessionManager.INSTANCE;
        String token = SessionManager.isLoggedIn() ? SessionManager.getLoginToken() : SessionManager.getGuestToken();
        // A null image URL would throw NullPointerException here; an empty one takes the
        // plain-text branch below.
        if (promotion.getImageUrl().length() > 0) {
            CommonUtils.Helper helper = CommonUtils.HELPER;
            String buildImageUrl = helper.buildImageUrl(promotion.getImageUrl(), "Efficiency", token);
            // The task runs only when the built URL is non-empty. The URL is built again with the
            // same arguments for the task's first parameter.
            if (!(buildImageUrl == null || buildImageUrl.length() == 0)) {
                ShareTask shareTask = new ShareTask();
                shareTask.activity = this.fragment.getActivity();
                shareTask.execute(new String[]{helper.buildImageUrl(promotion.getImageUrl(), "Efficiency", token), promotion.getTitle(),
                        String.valueOf(helper.fromHtml(promotion.getDescription(), true))});
            }
        } else {
            Fragment fragment = this.fragment;
            String subject = promotion.getTitle();
            // Flag 0 is Html.FROM_HTML_MODE_LEGACY, which turns the description's markup into
            // plain text.
            String text = String.valueOf(Html.fromHtml(promotion.getDescription(), 0));
            // Nothing is shared while the fragment is detached, since requireActivity would
            // otherwise throw IllegalStateException.
            if (fragment.getContext() != null) {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", subject);
                intent.putExtra("android.intent.extra.TEXT", text);
                fragment.requireActivity().startActivity(Intent.createChooser(intent, subject));
            }
        }
    }
}
