/*
 * Binds one registration row with three inputs (contact type, country code and a masked phone
 * number) inside a RecyclerView driven by adapter delegates. The delegate claims ModuleData items
 * and inflates the row. On each bind it looks up the views, reuses or creates one
 * InputFieldBuilder per view, fills them from the ContactInfo parsed from the RegistrationField,
 * and attaches validation. One MyAdapterDelegateModule, built lazily by ModuleFactory, is shared
 * by every holder this delegate creates, so its view fields describe whichever row was bound last.
 * Typing into the phone input runs PhoneNumberWatcher, which writes the unmasked number back into
 * the field's saved JSON response.
 */
package registration.adapter

import app.ui.delegate.AdapterDelegateModule
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.quicklinks.ActionClickListener
import app.model2.ContactInfo
import app.model2.RegistrationField
import app.pdf.ColorSchemeConfig
import app.textfield.InputFieldBuilder
import app.ui.delegate.AdapterDelegate
import app.ui.delegate.DelegateViewHolder
import app.ui.delegate.ListItem
import app.util.CommonUtils
import app.util.hide
import app.util.show
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.pelnelio.ugi.R
import password.validation.FieldValidation
import password.validation.FormValidator
import resources.ResourceStrings
import app.filepicker.ClickDispatcher2

/**
 * Adapter delegate that binds the phone number field of the registration form.
 */
class PhoneAdapterDelegate : AdapterDelegate<List<*>>() {

    /**
     * One Lazy serves the whole delegate: ModuleFactory runs only on first access, and every later
     * access returns that same module instance.
     */
    private val moduleLazy = lazy(ModuleFactory)

    /**
     * onBindViewHolder casts the item to ModuleData without checking, so it depends on this test
     * claiming only ModuleData positions.
     */
    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is MyAdapterDelegateModule.ModuleData


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Delegating to the shared Lazy means the first holder creates the module and every later
        // holder receives the same object.
        val moduleValue by moduleLazy
        return PhoneViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.cell_dynamic_form_phone,
                parent,
                false
            ),
            moduleValue
        )
    }

    override fun onBindViewHolder(
        items: List<*>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val item = items[position]

        // The holder must come from onCreateViewHolder above; any other holder type makes this
        // cast throw.
        val viewHolder = holder as PhoneViewHolder
        val module = viewHolder.module

        val data = item as MyAdapterDelegateModule.ModuleData

        // Points the shared module's view fields at this holder's views. Every step below reads
        // these fields, so they must be assigned first.
        with(module) {
            itemView = holder.itemView
            disPhoneView = itemView?.findViewById<SCMTextView>(R.id.disPhone)
            phoneEditText = itemView?.findViewById(R.id.eltPhoneNumber)
            // The builder is cached in the view's tag, so a recycled row reuses the builder made
            // on its first bind instead of wrapping the same view again. The !! throws if the
            // layout lacks the view.
            phoneContent =
                (phoneEditText?.getTag(R.id.tag_item_content_view) as? InputFieldBuilder)
                    ?: InputFieldBuilder(
                        itemView?.context!!,
                        phoneEditText!!
                    ).also { phoneEditText?.setTag(R.id.tag_item_content_view, it) }

            contactTypeView = itemView?.findViewById(R.id.eltContactType)
            contactTypeContent =
                (contactTypeView?.getTag(R.id.tag_item_content_view) as? InputFieldBuilder)
                    ?: InputFieldBuilder(
                        itemView?.context!!,
                        contactTypeView!!
                    ).also { contactTypeView?.setTag(R.id.tag_item_content_view, it) }

            countryCodeView = itemView?.findViewById(R.id.eltCountryCode)
            countryCodeContent =
                (countryCodeView?.getTag(R.id.tag_item_content_view) as? InputFieldBuilder)
                    ?: InputFieldBuilder(
                        itemView?.context!!,
                        countryCodeView!!
                    ).also { countryCodeView?.setTag(R.id.tag_item_content_view, it) }

            // The tooltip shows only for the field whose code is "38". Every other row hides it,
            // which also clears it from a recycled row that showed it before.
            if (data.data.fieldCode == "38") {
                disPhoneView?.show()
                disPhoneView?.text = ResourceStrings.getLabel(R.string.ML_Registration_mobilePhoneTooltip)
            } else {
                disPhoneView?.hide()
            }

            data.getItemData()

            // A new watcher is built on every bind. It saves into this row's RegistrationField and
            // updates the phone builder.
            val phoneNumberWatcher =
                MyAdapterDelegateModule.PhoneNumberWatcher(
                    data.data,
                    itemContent = phoneContent!!
                )

            // Resetting before reapplying the click action, hint, tags and text keeps a recycled
            // row from carrying over another item's setup.
            with(contactTypeContent!!) {
                reset()
                setClickAction(module.contactTypeClickListener)
                setItemHint("Contact Type")
                editText.setTag(data)
                inputLayout.setTag(data)

                //add the end icon dynamically
                val typedValue = TypedValue()
                // Resolves the theme's primary text color. If the attribute's type falls outside
                // the color-int range, -1 is passed to configureEndIcon instead.
                context.theme.resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true)
                val endIconColor11 = if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT
                ) {
                    typedValue.data
                } else {
                    -1
                }
                (configureEndIcon(
                    GlobalAccess.getAppContext().resources.getString(R.string.scm_arrow_right),
                    null,
                    endIconColor11,
                    ColorSchemeConfig.arrowIconStyle
                ))
                // Filled last, from the parsed ContactInfo. A missing key value leaves the input
                // empty.
                data.bindContactType(this)
            }

            // Set up like the contact type input, but with the country code click action and text.
            with(countryCodeContent!!) {
                reset()
                setClickAction(module.countryCodeClickListener)
                setItemHint("Country Code")
                editText.setTag(data)
                inputLayout.setTag(data)

                //add the end icon dynamically
                val typedValue = TypedValue()
                context.theme.resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true)
                val endIconColor11 = if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT
                ) {
                    typedValue.data
                } else {
                    -1
                }
                (configureEndIcon(
                    GlobalAccess.getAppContext().resources.getString(R.string.scm_arrow_right),
                    null,
                    endIconColor11,
                    ColorSchemeConfig.arrowIconStyle
                ))
                // Shows the parsed country code's name, or an empty string when there is none.
                data.bindCountryCode(this)
            }

            // Order matters here: the tag is set before the watcher is added and before setText.
            // PhoneNumberWatcher reads the ModuleData back from editText.tag, and its cast fails
            // if the tag is missing.
            with(phoneContent!!) {
                reset()
                setKeyboardType(6, 1)
                // The mask formats ten digits as "(###) ###-####", but the watcher stores
                // getUnmaskedText(), not the formatted string.
                setMask("(###) ###-####")
                editText.setTag(data)
                inputLayout.setTag(data)
                setItemHint(data.data.getValue())
                addWatcher(phoneNumberWatcher)
                setText(data.getItemData().phoneNumber)

                // Only required fields get the information end icon. Its listener receives this
                // builder and the field.
                if (data.data.required) {
                    //add the end icon dynamically
                    val typedValue = TypedValue()
                    context.theme.resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true)
                    val endIconColor11 = if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                        && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT
                    ) {
                        typedValue.data
                    } else {
                        -1
                    }

                    configureEndIcon(
                        GlobalAccess.getAppContext().resources.getString(R.string.scm_icon_information),
                        InfoClickListener(this, data.data, 1),
                        endIconColor11,
                        ColorSchemeConfig.infoIconStyle
                    )
                }
            }


            //apply validations
            data.data.validation?.let {

                contactTypeContent?.addValidationList(ArrayList())

                countryCodeContent?.addValidationList(ArrayList())

                phoneContent?.addValidationList(
                    CommonUtils.buildFieldValidators(
                        data.data
                    )
                )

                // When validation is enabled, each input gets its own FormValidator. Each holds a
                // one-element array containing that input's validation manager, made by filling an
                // arrayOfNulls slot and spreading it into setValidationsArray.
                if (it.enabled) {
                    val formValidator1 = FormValidator(holder.itemView.context, null)
                    formValidator1.setValidationsArray(*arrayOfNulls<FieldValidation>(1).also {
                        it[0] = contactTypeContent!!.validationManager
                    })
                    val formValidator2 = FormValidator(holder.itemView.context, null)
                    formValidator2.setValidationsArray(*arrayOfNulls<FieldValidation>(1).also {
                        it[0] = countryCodeContent!!.validationManager
                    })
                    val formValidator3 = FormValidator(holder.itemView.context, null)
                    formValidator3.setValidationsArray(*arrayOfNulls<FieldValidation>(1).also {
                        it[0] = phoneContent!!.validationManager
                    })
                }
            }
        }
    }

    /**
     * Carries the module handed over at creation, which onBindViewHolder reads back through the
     * holder.
     */
    class PhoneViewHolder(view: View, val module: MyAdapterDelegateModule) : DelegateViewHolder(view)

    /**
     * Holds the view and builder references of the row being bound, plus the click actions. It is
     * shared by all holders of one delegate.
     */
    class MyAdapterDelegateModule : AdapterDelegateModule() {
        var phoneEditText: ExSCMEditText? = null
        var contactTypeView: ExSCMTextView? = null
        var countryCodeView: ExSCMTextView? = null
        var itemView: View? = null
        var phoneContent: InputFieldBuilder? = null
        var contactTypeContent: InputFieldBuilder? = null
        var countryCodeContent: InputFieldBuilder? = null
        var disPhoneView: SCMTextView? = null

        /**
         * Both click actions are fixed values, so every row dispatches the same actions for these
         * two inputs.
         */
        val contactTypeClickListener = ClickDispatcher2.OPTION_4
        val countryCodeClickListener = ActionClickListener.PHONE_CONTACT_ACTION

        /**
         * The list item for one phone field. As a data class, its equality comes from both the
         * field and the fragment manager.
         */
        data class ModuleData(
            var data: RegistrationField,
            var fragmentManager: FragmentManager,
        ) : ListItem {
            /**
             * Nothing is cached here; each call runs CommonUtils.parseContactInfo on the field
             * again.
             */
            fun getItemData(): ContactInfo {
                return CommonUtils.parseContactInfo(data)
            }

            fun bindContactType(itemContentView: InputFieldBuilder) {
                // Shows the key value's text, or an empty string when no key value was parsed.
                itemContentView.setText(getItemData().keyValue?.value ?: "")
            }

            fun bindCountryCode(itemContentView: InputFieldBuilder) {
                // Shows the country code's name, or an empty string when no country code was
                // parsed.
                itemContentView.setText(getItemData().countryCode?.name ?: "")
            }
        }

        /**
         * Only afterTextChanged does any work. The other two callbacks are required by TextWatcher
         * and are left empty.
         */
        class PhoneNumberWatcher(
            private val registrationData: RegistrationField,
            private val itemContent: InputFieldBuilder
        ) : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                //No code needed.
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                //No code needed.
            }

            /**
             * Reparses the ContactInfo from the ModuleData stored in the edit text's tag, then
             * sets the unmasked number on it and in its json under "phoneNumber".
             */
            override fun afterTextChanged(data: Editable?) {
                val dataList = itemContent.editText.tag as ModuleData
                val item = dataList.getItemData()
                val phoneNumber = itemContent.getUnmaskedText()
                item.phoneNumber = phoneNumber

                item.putSafely(item.json,
                    "phoneNumber",
                    phoneNumber
                )

                // The whole json, not only the number, is saved as the field's response under its
                // field code, so each keystroke rewrites the full stored value.
                registrationData.saveResponse(registrationData.fieldCode, item.json.toString())
            }
        }
    }

    /**
     * A function object, so lazy can call it to build the module on first access.
     */
    object ModuleFactory : () -> MyAdapterDelegateModule {
        override fun invoke(): MyAdapterDelegateModule {
            return MyAdapterDelegateModule()
        }
    }

}
