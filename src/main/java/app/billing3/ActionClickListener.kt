/*
 * Routes a click to one of several behaviours chosen by the integer actionType: starting the
 * auto-pay enrollment module, showing a text popup under the clicked view, or showing an alert
 * dialog with help text taken from the view's tag. The companion object holds one shared instance
 * per action. onClick compares its own actionType against the values of those instances, so a
 * listener does something only when its value matches a companion action that has a non-empty
 * branch. The branches that read the tag need the caller to have set a RegistrationField or
 * SmartFormField on the clicked view first, or the cast throws.
 */
package app.billing3

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import app.form.model.SmartFormField
import app.model2.RegistrationField
import app.util.CommonUtils
import app.util.ModuleNavigator
import app.util.ScmAlertDialog
import app.util.nullToEmpty
import com.pelnelio.ugi.R
import resources.ResourceStrings

/**
 * actionType 6 (DEFAULT_ACTION) and any value outside 0..6 reach the empty else branch, so such
 * clicks do nothing.
 */
class ActionClickListener(val actionType: Int) : View.OnClickListener {
    override fun onClick(btn: View) {
        when (actionType) {
            ENROLL_AUTO_PAY.actionType -> {
                ModuleNavigator.instance.startModule(btn.context, "ENROLL_AUTO_PAY", null)
            }
            SHOW_TEXT_POPUP.actionType -> {
                val layoutInflater: LayoutInflater
                var popup: PopupWindow

                layoutInflater = LayoutInflater.from(btn.context)

                // Inflated without a parent so it can be measured on its own and then handed to
                // the PopupWindow as its content.
                val tvPopupText = layoutInflater.inflate(R.layout.popup_text_view, null, false)

                // UNSPECIFIED specs let the view report its natural size, and that width must be
                // known before showing so the popup's x position can be computed.
                tvPopupText.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val measuredWidth = tvPopupText.measuredWidth
                val coordinates = IntArray(2).apply {
                    btn.getLocationOnScreen(this)
                }
                // Example: a button at screen x 300, y 500, width 100 and height 48, with a popup
                // measured 250 wide, gives xPos 300 + 100 - 250 = 150 and yPos 548.
                val anchorBounds = Rect().apply {
                    left = coordinates[0]
                    top = coordinates[1]
                    right = left + btn.getWidth()
                    bottom = top + btn.getHeight()
                }
                // Popup is right-aligned with the anchor and shown just below it
                val xPos = anchorBounds.right - measuredWidth + 0
                val yPos = anchorBounds.bottom + 0
                popup = PopupWindow(tvPopupText, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT)
                popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // With the background drawable set, these settings let a tap outside the popup
                // dismiss it, and focusability lets the popup receive key events such as back.
                popup.isOutsideTouchable = true
                popup.isFocusable = true
                // btn.parent is cast to View, so the clicked view must sit inside a View parent;
                // that parent only supplies the window the popup attaches to.
                popup.showAtLocation(btn.parent as View, Gravity.NO_GRAVITY, xPos, yPos)

                return
            }
            SMART_FORM_TAG_SET.actionType -> {
            }
            SHOW_REGISTRATION_MESSAGE.actionType -> {
                (btn.tag as RegistrationField).let {
                    // helpText is HTML parsed in legacy mode and flattened to plain text, so the
                    // dialog shows no markup; btn.context must be an Activity for the cast.
                    ScmAlertDialog.show(
                        Html.fromHtml(it.helpText, Html.FROM_HTML_MODE_LEGACY).toString(),
                        btn.context as Activity,
                        ResourceStrings.getString(R.string.Common_Message)
                    )
                }
            }

            SMART_FORM_TAG_READ.actionType -> {
                // This branch only casts the tag, so a tag that is not a SmartFormField throws a
                // ClassCastException and nothing else happens.
                btn.tag as SmartFormField
            }

            SHOW_SMART_FORM_MESSAGE.actionType -> {
                (btn.tag as SmartFormField).let {
                    // A null infoTextMLKey becomes an empty key through nullToEmpty before the
                    // control message lookup, so this call gets no null key.
                    ScmAlertDialog.show(
                        CommonUtils.HELPER.getControlMessage(
                            nullToEmpty(it.fieldData?.infoTextMLKey)
                        ),
                        btn.context as Activity,
                        CommonUtils.HELPER.getString2(R.string.Common_Message)
                    )
                }
            }
            else -> {

            }
        }
    }

    companion object {
        /**
         * Each instance can be set directly as a click listener, because onClick dispatches only
         * on that instance's own actionType.
         */
        val ENROLL_AUTO_PAY = ActionClickListener(0)
        val SHOW_TEXT_POPUP = ActionClickListener(1)
        val SMART_FORM_TAG_SET = ActionClickListener(2)
        val SHOW_REGISTRATION_MESSAGE = ActionClickListener(3)
        val SMART_FORM_TAG_READ = ActionClickListener(4)
        val SHOW_SMART_FORM_MESSAGE = ActionClickListener(5)

        val DEFAULT_ACTION = ActionClickListener(6)
    }
}
