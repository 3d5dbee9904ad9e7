/*
 * Handles clicks with behaviour chosen by an integer action id, and exposes shared instances for
 * ids 0 to 9. onClick switches on the id. Id 4 opens the "MESSAGE_NEW" module, and id 5 shows an
 * alert with the info text of the SmartFormField stored in the view's tag. Id 8 opens a two-entry
 * unit menu, and every other id not listed opens a four-entry menu. Each case takes its context
 * and anchor from the clicked view.
 */
package app.billing3

import android.app.Activity
import android.view.Gravity
import android.view.View
import app.usage2.HighUsageAlertFragment
import app.form.model.FormField
import app.form.model.SmartFormField
import app.messages.MessagingFragment
import app.popup.MenuPopup
import app.popup.PopupItem
import app.savings.EnergyAssistanceFragment
import app.util.ModuleNavigator
import app.util.ScmAlertDialog
import app.util.CommonUtils
import app.util.nullToEmpty
import app.weather.compare.UnitSelectListener
import app.weather.compare.WeatherPopupListener
import com.pelnelio.ugi.R

class PopupActionClick(private val actionId: Int) : View.OnClickListener {

	/**
	 * The only state is actionId, so one shared instance can serve any number of views.
	 */
	companion object {
		@JvmField
		val ACTION_0 = PopupActionClick(0)
		@JvmField
		val ACTION_1 = PopupActionClick(1)
		@JvmField
		val ACTION_2 = PopupActionClick(2)
		@JvmField
		val ACTION_3 = PopupActionClick(3)
		@JvmField
		val ACTION_4 = PopupActionClick(4)
		@JvmField
		val ACTION_5 = PopupActionClick(5)
		@JvmField
		val ACTION_6 = PopupActionClick(6)
		@JvmField
		val ACTION_7 = PopupActionClick(7)
		@JvmField
		val ACTION_8 = PopupActionClick(8)
		@JvmField
		val ACTION_9 = PopupActionClick(9)
	}

	override fun onClick(view: View) {
		when (actionId) {
			0 -> {
				PaymentPlanFragment.initialFlag
			}
			1 -> {
				ScheduledPaymentsFragment.DEFAULT_VALUE
			}
			2 -> {
				EnergyAssistanceFragment.DEFAULT_SELECTION
			}
			3 -> {
				HighUsageAlertFragment.INITIAL_STATE
			}
			4 -> {
				MessagingFragment.DEFAULT_TAB_INDEX
				// Passes null as the extra data for the new module.
				ModuleNavigator.instance.startModule(view.context, "MESSAGE_NEW", null)
			}
			5 -> {
				// The view's tag must hold a SmartFormField, otherwise this cast throws.
				val formField: SmartFormField = view.getTag() as SmartFormField
				// The clicked view's context must be an Activity.
				val activityForView: Activity = view.context as Activity
				val comLyt: String = CommonUtils.getString2(R.string.Common_Message)
				val fieldData: FormField? = formField.fieldData
				// A missing fieldData or key is passed through nullToEmpty before the message
				// lookup.
				val mlKey: String? = fieldData?.infoTextMLKey
				ScmAlertDialog.show2(CommonUtils.getControlMessage(nullToEmpty(mlKey)), activityForView, comLyt)
			}
			6 -> {
			}
			7 -> {
			}
			8 -> {
				val labels = arrayOf<String>("Units in kW", "Units in Dollar")
				val items: ArrayList<PopupItem> = ArrayList()
				// Ids "0" and "1" pair with the two labels; since the loop bound equals the label
				// count, i % labels.size never wraps.
				for (i in 0 until 2) {
					items.add(PopupItem(i.toString(), labels[i % labels.size]))
				}
				val popup = MenuPopup(view.context, view).apply {
					setItems(items)
					// UnitSelectListener receives the anchor view, not the popup.
					listener = UnitSelectListener(view)
				}
				popup.show(Gravity.END)
			}
			else -> {
				// Reached for id 9 and for any id outside 0 to 8.
				val labels = arrayOf<String>("Units in kW", "Units in Dollar", "View Demand Line", "Show Weather Data")
				val items: ArrayList<PopupItem> = ArrayList()
				for (i in 0 until 4) {
					items.add(PopupItem(i.toString(), labels[i % labels.size]))
				}
				val popup = MenuPopup(view.context, view).apply {
					setItems(items)
					// The four entries get ids "0" to "3", which WeatherPopupListener receives
					// along with the anchor view.
					listener = WeatherPopupListener(view)
				}
				popup.show(Gravity.END)
			}
		}
	}

}
