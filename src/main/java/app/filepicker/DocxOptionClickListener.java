/*
 * Click listener for option rows, with kind selecting one of three actions on the objects held in
 * first, second and third plus a position. Kind 0 closes a bottom sheet and starts a document pick
 * on a BaseFragment. Kind 2, the default branch, closes a bottom sheet and opens a
 * DynamicFormFragment's media picker. Kind 1 saves a new e-mail on MyProfileFragment and may send
 * the user to LoginActivity. The first constructor takes kind from its last argument, and the
 * second always sets kind 1. Each branch casts the fields unchecked, so they must match the kind.
 */
package app.filepicker;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.account3.MyProfileFragment;
import app.loader.ValidationTaskCallable;
import dynamicform.DynamicFormFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.scm.module.login.view.LoginActivity;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import logging.ErrorLogger;
import app.util.UiUtilsKt;

public final class DocxOptionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int position;
    public final Object third;

    /**
     * i is stored as position, the index handed on to the picker, and i2 as kind.
     */
    public DocxOptionClickListener(BottomSheetDialog dialog, BaseFragment baseFragment, MediaPickCallback contentHost2, int i, int i2) {
        this.kind = i2;
        this.first = dialog;
        this.second = baseFragment;
        this.position = i;
        this.third = contentHost2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BottomSheetDialog dialog = (BottomSheetDialog) this.first;
                BaseFragment this$0 = (BaseFragment) this.second;
                MediaPickCallback callback = (MediaPickCallback) this.third;
                int i = this.position;
                String str = BaseFragment.TAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$callback");
                // The sheet is dismissed before the document pick starts, so it is closed whatever
                // pickDocument does.
                dialog.dismiss();
                this$0.pickDocument(callback, i);
                return;
            case 1:
                MyProfileFragment this$02 = (MyProfileFragment) this.first;
                String newEmail = (String) this.second;
                int i2 = this.position;
                FragmentActivity activity = (FragmentActivity) this.third;
                int i3 = MyProfileFragment.DEFAULT_REQUEST;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$02, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newEmail, "$newEmail");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "$activity");
                androidx.fragment.app.DialogFragment childFragment = this$02.childFragment;
                if (childFragment != null) {
                    childFragment.dismiss();
                }
                // If the validation task fails or is interrupted, result keeps this starting value
                // and the error is only logged.
                Object result = "";
                // The profile item is updated for every position; only position 5 goes on to the
                // extra check.
                this$02.updateProfileItem(newEmail, i2, "");
                if (i2 == 5) {
                    ValidationTaskCallable validationTaskCallable = new ValidationTaskCallable("UserID", "Use_Email_ID_as_User_ID", 0);
                    ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                    // A single-thread executor runs the check and get() blocks the click handler
                    // until it returns. shutdown() only stops new submissions, so the task already
                    // submitted still runs.
                    Future submit = newSingleThreadExecutor.submit(validationTaskCallable);
                    newSingleThreadExecutor.shutdown();
                    try {
                        result = submit.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e2) {
                        ErrorLogger.log(e2);
                    }
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "CommonHelper.executeTask\u2026eturnResult(callable, \"\")");
                    // When the e-mail doubles as the user id, the user has to sign in again.
                    if (UiUtilsKt.isTrue((String) result, false, 1)) {
                        LoginActivity.Companion companion = LoginActivity.Companion;
                        Intent intent = new Intent(activity, LoginActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                        intent.addFlags(268468224);
                        activity.startActivity(intent);
                    }
                }
                return;
            default:
                BottomSheetDialog dialog2 = (BottomSheetDialog) this.first;
                DynamicFormFragment this$03 = (DynamicFormFragment) this.second;
                MediaPickCallback callback2 = (MediaPickCallback) this.third;
                int i4 = this.position;
                int i5 = DynamicFormFragment.ZERO_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$03, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback2, "$callback");
                dialog2.dismiss();
                // The callback is stored on the fragment before openMediaPicker(true, i4) is
                // called, so it is already in place when the picker runs.
                this$03.pickCallback = callback2;
                this$03.openMediaPicker(true, i4);
                return;
        }
    }

    /**
     * Fixes kind at 1. first is the profile fragment, second the new e-mail, position the profile
     * row, and third the activity used to start LoginActivity.
     */
    public DocxOptionClickListener(MyProfileFragment myProfileFragment, String str, int i, FragmentActivity fragmentActivity) {
        this.kind = 1;
        this.first = myProfileFragment;
        this.second = str;
        this.position = i;
        this.third = fragmentActivity;
    }
}
