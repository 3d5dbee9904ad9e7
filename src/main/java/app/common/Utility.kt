/*
 * The progressDialog property reads and writes ProgressDialogHelper's own field, so setting it
 * here replaces the dialog every other caller sees. getUser asks SessionManager on each call.
 */
package app.common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import app.userdata.UserProfile
import app.util.SessionManager
import helpers.ProgressDialogHelper

/**
 * The progress dialog and signed-in user as the PDF download task names them: the shared
 * ProgressDialogHelper dialog and SessionManager's user profile.
 */
object Utility {
    /**
     * JvmStatic gives Java callers a static getter and setter, with no INSTANCE needed.
     */
    @JvmStatic
    var progressDialog: Dialog?
        get() = ProgressDialogHelper.progressDialog
        set(value) {
            ProgressDialogHelper.progressDialog = value
        }

    /** Shows the progress dialog over the context's activity (none for a non-activity context). */
    @JvmStatic
    fun showProgressDialog(context: Context) {
        if (context is Activity) ProgressDialogHelper.showProgress(context)
    }

    @JvmStatic
    fun getUser(): UserProfile? = SessionManager.getUser()
}
