/*
 * Acts as a PayBillFragment change listener. On a change it asks CommonUtils to show feedback if
 * needed for the current user, records analytics event code 6 and then finishes the host activity.
 */
package app.billing3;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import events.AnalyticsTracker;
import app.profile.ChangeListener;
import app.userdata.UserProfile;
import app.util.CommonUtils;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ReturnToPreviousCallback implements ChangeListener {

    public final PayBillFragment fragment;

    public ReturnToPreviousCallback(PayBillFragment payBillFragment) {
        this.fragment = payBillFragment;
    }

    @Override
    public void onChanged() {
        CommonUtils.Helper helper = CommonUtils.HELPER;
        // requireActivity throws if the fragment is detached, so the feedback step needs an
        // attached fragment.
        FragmentActivity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        UserProfile userProfile = SessionManager.getUserProfile();
        // A missing profile or user id becomes an empty id through nullToEmpty.
        helper.showFeedbackIfNeeded(requireActivity, 1, UiUtilsKt.nullToEmpty(userProfile != null ? userProfile.userId : null));
        AnalyticsTracker.logEvent(6);
        Activity activity = this.fragment.getActivity();
        // The activity is fetched again here, and finishing is skipped when it is null.
        if (activity == null) {
            return;
        }
        activity.finish();
    }
}
