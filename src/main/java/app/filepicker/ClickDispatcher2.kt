/*
 * Maps an integer action code to a click behaviour, so one View.OnClickListener class can serve
 * several buttons. onClick switches on action: some codes do nothing, and others read data from
 * the clicked view's tags or context and open a dialog, alert, popup menu or activity. Each
 * handler takes everything it needs from the view passed in, so the shared instances in the
 * companion object can be reused across views.
 */
package app.filepicker

import android.app.Activity
import android.view.Gravity
import android.view.View
import app.form.model.SmartFormField
import app.model2.KeyValue
import app.popup.MenuPopup
import app.popup.PopupItem
import app.textfield.InputFieldBuilder
import app.ui.options.FormDialog
import app.util.CommonUtils
import app.util.ScmAlertDialog
import app.util.hideKeyboard
import app.util.isNotBlank
import app.util.nullToEmpty
import app.weather.compare.MenuItemPickListener
import com.pelnelio.ugi.R
import registration.adapter.ContactTypeSelectionListener
import registration.adapter.PhoneAdapterDelegate

class ClickDispatcher2(
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Action values outside 0 to 7 (and 9) all go to onOption8Clicked.
        when (action) {
            // These actions do nothing on click
            0, 1, 2, 3, 5 -> {}
            4 -> onOption4Clicked(v)
            6 -> onOption6Clicked(v)
            7 -> onOption7Clicked(v)
            9 -> openNewServiceAccount(v) // INSTANCE below
            else -> onOption8Clicked(v)
        }
    }

    /**
     * Acts only when the view's tag is a phone ModuleData and its tag_item_content_view tag is an
     * InputFieldBuilder; otherwise the click does nothing.
     */
    private fun onOption4Clicked(view: View) {
        with(view) {
            if (tag is PhoneAdapterDelegate.MyAdapterDelegateModule.ModuleData && getTag(R.id.tag_item_content_view) is InputFieldBuilder) {
                val moduleData = tag as PhoneAdapterDelegate.MyAdapterDelegateModule.ModuleData
                val itemContentView = getTag(R.id.tag_item_content_view) as InputFieldBuilder
                context
                // The keyboard is hidden before the dialog opens.
                hideKeyboard(this)
                val arrayOf = arrayOf("Mobile", "Landline")
                val arrayList = ArrayList<KeyValue>()
                // Builds keys "0" and "1" labelled Mobile and Landline; since i stays below 2, i %
                // 2 is just i.
                var i = 0
                while (i < 2) {
                    arrayList.add(KeyValue(i.toString(), arrayOf[i % 2]))
                    i++
                }
                val formDialogBuilder = FormDialog.FormDialogBuilder()
                formDialogBuilder.setTitle("Contact Type")
                formDialogBuilder.setItems(
                    arrayList,
                    ContactTypeSelectionListener(moduleData, itemContentView)
                )
                // The dialog is shown on the module's own fragment manager, and
                // ContactTypeSelectionListener handles the selection.
                formDialogBuilder.show(moduleData.fragmentManager)
            }
        }
    }

    private fun onOption6Clicked(view: View) {
        with(view) {
            // The cast throws if the tag is not a SmartFormField.
            val info = tag as SmartFormField
            // The view's context must be an Activity, or this cast throws.
            val activity = context as Activity
            val alertTitle = CommonUtils.getString(R.string.Common_Message)
            val fieldData = info.fieldData
            // A null field data or info key becomes an empty key. The message found for that key
            // is parsed as HTML and flattened to plain text for the alert.
            val message = CommonUtils.fromHtml(CommonUtils.getControlMessage(nullToEmpty(fieldData?.infoTextMLKey))).toString()

            ScmAlertDialog.show(message, activity, alertTitle)
        }
    }

    private fun onOption7Clicked(view: View) {
        // A tag that is not a String becomes null. The alert shows only when isNotBlank accepts
        // the tag, and the !! depends on that check to exclude null.
        val msg = view.tag as? String
        when {
            isNotBlank(msg) -> ScmAlertDialog.show(msg!!, view.context as Activity)
        }
    }

    /** app.account2.ServiceAccountFragment's "add" button: the add-account flow, as app.address.ServiceAccountFragment.openNewAccount starts it. */
    private fun openNewServiceAccount(view: View) {
        val activity = view.context as Activity
        // The result returns to the activity's onActivityResult under request code 1103.
        activity.startActivityForResult(com.pelnelio.scm.module.switch_account.view.ServiceAccountActivity.newIntent(android.os.Bundle(), activity, "SERVICE_ACCOUNT_NEW"), 1103)
    }

    private fun onOption8Clicked(view: View) {
        with(view) {
            val arrayList = ArrayList<PopupItem>()
            var i = 0
            val arrayOf = arrayOf("Monthly", "Daily", "Hourly", "Seasonal")
            // Builds keys "0" to "3" labelled Monthly, Daily, Hourly and Seasonal; here i % 4
            // equals i.
            while (i < 4) {
                arrayList.add(PopupItem(i.toString(), arrayOf[i % 4]))
                i++
            }
            val menuPopup = MenuPopup(context, view)
            menuPopup.setItems(arrayList)
            menuPopup.listener = MenuItemPickListener(view)
            // The popup is anchored to the clicked view and shown centred, and the pick goes to a
            // MenuItemPickListener built on that view.
            menuPopup.show(Gravity.CENTER)
        }
    }

    /**
     * Shared instances, one per action. A dispatcher holds only its action code, so one instance
     * can serve any number of views. OPTION_1, OPTION_2, OPTION_3 and OPTION_5 do nothing when
     * clicked.
     */
    companion object {
        val OPTION_1 = ClickDispatcher2(1)
        @JvmField val OPTION_2 = ClickDispatcher2(2)
        val OPTION_3 = ClickDispatcher2(3)
        val OPTION_4 = ClickDispatcher2(4)
        val OPTION_5 = ClickDispatcher2(5)
        val OPTION_6 = ClickDispatcher2(6)
        val OPTION_7 = ClickDispatcher2(7)
        val OPTION_8 = ClickDispatcher2(8)
        /** The stateless "add service account" listener app.account2.ServiceAccountFragment sets. */
        @JvmField val INSTANCE = ClickDispatcher2(9)
    }
}
