/*
 * Handles taps on the account toolbar title. Kind 0 loads the service accounts on a background
 * executor. It then posts to the tapped view's thread to show an AccountSelectionPopup under that
 * view with the current account, marks the fragment's popup as open and redraws its toolbar. Every
 * other kind calls onBackPressed on the host activity. The load and the task that waits for it are
 * queued on one single-thread executor, so the waiting task begins only after the load has
 * finished.
 */
package app.filepicker

import android.view.View
import android.view.ViewGroup
import app.loader.ReloadCallable
import logging.ErrorLogger
import androidx.core.widget.PopupWindowCompat
import app.util.SessionManager
import app.filepicker.DismissListener
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class AccountPickerClickListener(
    val fragment: BaseFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Kind 0 is the kind createAccountToolbar installs as the toolbar's navigation listener;
        // the else branch acts as back and does nothing when the fragment has no BaseActivity
        // host.
        when (action) {
            0 -> {
                // Fetch service accounts
                val service = Executors.newSingleThreadExecutor()
                // The lookup runs on its own single-thread executor, and get() below waits for it
                // on that executor rather than on the click thread.
                val future = service.submit(ReloadCallable.LOAD_SERVICE_ADDRESS)
                service.execute {
                // Starts as an empty list so that an interrupted or failed lookup still gives the
                // popup a list instead of null.
                var result: Any? = ArrayList<Any>()
                try {
                    // get() rethrows a failure inside the callable as ExecutionException; that
                    // case and an interrupt are both logged, and result stays the empty list, so
                    // the popup still opens with no service accounts.
                    result = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                // Casting to a nullable list lets a null result from the callable pass through.
                val serviceAccounts = result as ArrayList<app.model3.AccountInfo>?
                view.post {
                // Everything in this block runs on the view's UI thread through post, so the
                // current account is read after the lookup, not at tap time. A WRAP_CONTENT size
                // is measured so that measuredWidth is the content's own width. xOffset then
                // centres the popup on the anchor: a 200 px view with 120 px content gives 100 -
                // 60 = 40. The fragment flag is set only after showAsDropDown.
                val accounts = SessionManager.getCurrentAccount()

                // Prepare the PopupWindow
                val popupWindow = AccountSelectionPopup(
                    view.context as BaseActivity,
                    serviceAccounts,
                    accounts,
                    DismissListener(fragment, 0)
                )

                // Ensure clippable is set to true
                popupWindow.isClippingEnabled = true

                // Measure the content view
                popupWindow.contentView.apply {
                    // A WRAP_CONTENT width or height becomes UNSPECIFIED so the content reports
                    // its natural size; any other size is measured EXACTLY.
                    measure(
                        View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(popupWindow.width), if (popupWindow.width == ViewGroup.LayoutParams.WRAP_CONTENT) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(popupWindow.height), if (popupWindow.height == ViewGroup.LayoutParams.WRAP_CONTENT) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY)
                    )
                }

                // Calculate offsets for popup placement
                val xOffset = view.width / 2 - popupWindow.contentView.measuredWidth / 2
                // Shifts the popup up by the anchor's height, then 53 pixels down; for a 40 px
                // anchor the offset is 13.
                val yOffset = 53 - view.height

                // Show the popup window anchored to the view
                PopupWindowCompat.showAsDropDown(popupWindow, view, xOffset, yOffset, 0)

                // Update fragment state
                fragment.accountWindowShowing = true
                // The flag is set before applyToolbar() so the toolbar is drawn for the open
                // popup.
                fragment.applyToolbar()
                }
                }
                // shutdown() only stops new tasks; the submitted tasks still run to completion.
                service.shutdown()
            }
            else -> fragment.hostActivity?.onBackPressed()
        }
    }
}
