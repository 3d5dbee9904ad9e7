/*
 * Routes clicks from many views through one listener class, picking the behaviour by the integer
 * id each shared instance was built with. The companion holds one instance per id, and onClick
 * compares this instance's id with theirs to choose a branch. Views pass their data in through
 * view tags, so each id expects a matching tag type. One branch writes a preference, one shows a
 * text dialog, one loads country codes from a raw JSON resource into a selection dialog, and every
 * other id opens a popup menu.
 */
package app.billing.quicklinks

import android.app.Activity
import android.text.Html
import android.view.Gravity
import android.view.View
import app.config.PreferenceHelper
import app.form.model.SmartFormField
import app.home.observers.HomeDashboardFragment
import app.model2.CountryCode
import app.model2.RegistrationField
import app.popup.MenuPopup
import app.popup.PopupItem
import app.textfield.InputFieldBuilder
import app.thermostat.AddThermostatDeviceFragment
import app.thermostat.SelectThermostatFragment
import app.ui.options.FormDialog
import app.util.ScmAlertDialog
import app.util.hideKeyboard
import app.weather.compare.WeatherPopupListener
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.ugi.R
import java.io.ByteArrayOutputStream
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import registration.adapter.ContactTypeSelectionListener
import registration.adapter.PhoneAdapterDelegate

/**
 * The constructor is private, so instances come only from the companion; two listeners with the
 * same id would act the same because onClick reads nothing but actionId.
 */
class ActionClickListener private constructor(private val actionId: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionId) {
            NONE.actionId -> {
            }
            FLAG_ACTION.actionId -> {
            }
            FLAG_ACTION_SIX.actionId -> {
            }
            FLAG_ACTION_SEVEN.actionId -> {
            }
            TOUCH_ENABLE_ACTION.actionId -> {
                HomeDashboardFragment.touchEnabled
                // Writes false under this key on every click, without reading the current value
                // first.
                PreferenceHelper.setPreference("TOUCHENABBLED", false)
            }
            REGISTRATION_ACTION.actionId -> {
                (v.tag as RegistrationField).run {
                    // The unchecked cast throws ClassCastException unless the view's tag is a
                    // RegistrationField; Html.fromHtml with flag 0 parses the field's markup, and
                    // toString keeps only its plain text.
                    ScmAlertDialog.show(placeholder, v.context as Activity, Html.fromHtml(this.value, 0).toString())
                }
            }

            PHONE_CONTACT_ACTION.actionId -> {
                // Both tags are checked with is, so a view missing either one does nothing instead
                // of throwing; the input builder sits under its own tag key, separate from the
                // default tag.
                if (v.tag is PhoneAdapterDelegate.MyAdapterDelegateModule.ModuleData && v.getTag(R.id.tag_item_content_view) is InputFieldBuilder) {
                    val moduleData = v.tag as PhoneAdapterDelegate.MyAdapterDelegateModule.ModuleData
                    val contentView = v.getTag(R.id.tag_item_content_view) as InputFieldBuilder
                    v.hideKeyboard()
                    // The resource is read again on every click, on the thread that handles the
                    // click; a parse failure yields an empty array, so the dialog still opens with
                    // no items.
                    val codes: JSONArray = try {
                        val stream = GlobalAccess.getGlobalAppContext().resources.openRawResource(R.raw.country_code)
                        val output = ByteArrayOutputStream()
                        try {
                            // Copies one byte at a time until read returns -1 at end of stream; on
                            // IOException the bytes copied so far are still parsed below.
                            var read = stream.read()
                            while (read != -1) {
                                output.write(read)
                                read = stream.read()
                            }
                            stream.close()
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                        }
                        // ByteArrayOutputStream.toString decodes the bytes with the platform
                        // default charset.
                        JSONArray(output.toString())
                    } catch (ex: JSONException) {
                        JSONArray()
                    }
                    val countries = ArrayList<CountryCode>(codes.length())
                    for (i in 0 until codes.length()) {
                        countries.add(CountryCode.CREATOR.fromJson(codes.optJSONObject(i)))
                    }
                    FormDialog.Builder().run {
                        setTitle("Contact Type")
                        // The selection listener is given both tag objects, and the dialog is
                        // shown with the fragment manager carried in the row's module data.
                        setItems(countries, ContactTypeSelectionListener(moduleData, contentView))
                        show(moduleData.fragmentManager)
                    }
                }
            }

            SMART_FORM_ACTION.actionId -> {
                (v.tag as SmartFormField).run {

                }
            }
            else -> {
                // DEMAND_MENU_ACTION, and any id not matched above, opens this menu. The item ids
                // are the list positions "0" to "3", which WeatherPopupListener receives.
                val units = arrayOf("Units in kW", "Units in Dollar", "View Demand Line", "Show Weather Data").mapIndexed { index, menuItem ->
                    PopupItem("$index", menuItem)
                }
                // The menu is anchored to the clicked view and aligned to its end edge, and the
                // click listener also receives that view.
                MenuPopup(v.context, v).run {
                    setItems(ArrayList(units))
                    listener = WeatherPopupListener(v)
                    show(Gravity.END)
                }
            }
        }
    }

    companion object {
        @JvmField val NONE = ActionClickListener(0)
        @JvmField val FLAG_ACTION = ActionClickListener(1)
        @JvmField val TOUCH_ENABLE_ACTION = ActionClickListener(2)
        @JvmField val REGISTRATION_ACTION = ActionClickListener(3)
        @JvmField val PHONE_CONTACT_ACTION = ActionClickListener(4)
        @JvmField val SMART_FORM_ACTION = ActionClickListener(5)
        @JvmField val FLAG_ACTION_SIX = ActionClickListener(6)
        @JvmField val FLAG_ACTION_SEVEN = ActionClickListener(7)
        @JvmField val DEMAND_MENU_ACTION = ActionClickListener(8)
    }
}
