/*
 * Supplies the contact-type row to a delegating RecyclerView adapter. Rows whose item is a
 * ModuleData get an inflated cell, and the cell's text field is set up through an
 * InputFieldBuilder kept on the view's tag. The delegate owns one module holding the type list and
 * the fragment manager. Every bound row's click action receives that same module, so a list
 * refilled by setContactTypes is what later picks offer, with no rebind needed. Bind resets the
 * builder and then applies the hint, the tags, the enabled state, the saved text and the click
 * action.
 */
package registration.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.login.ClickDispatcher2
import app.model2.RegistrationField
import app.profile.PhoneType
import app.textfield.InputFieldBuilder
import app.ui.delegate.AdapterDelegate
import app.ui.delegate.AdapterDelegateModule
import app.ui.delegate.DelegateViewHolder
import app.ui.delegate.ListItem
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.pelnelio.ugi.R

/**
 * Written from its callers (RegistrationFragment registers it for "contact_type" rows,
 * app.login.ClickDispatcher2 case 13 opens the picker): a registration row whose value is one of
 * the contact (phone) types; tapping it offers the types, and the chosen type's code is saved as
 * the field's response (ContactTypeCallback).
 */
class ContactTypeAdapterDelegate(
    contactTypes: ArrayList<PhoneType>,
    fragmentManager: FragmentManager
) : AdapterDelegate<List<*>>() {

    /**
     * One module per delegate, shared by the click action of every row it binds.
     */
    private val module = MyAdapterDelegateModule(contactTypes, fragmentManager)

    /** The phone types the downloaded registration form offers (ObserverDispatcher kind 15). */
    fun setContactTypes(types: List<PhoneType>) {
        // The list is cleared and refilled in place because the module's contactTypes is a val
        // that click actions already hold. The list passed to the constructor is the same object,
        // so the caller sees the change too.
        module.contactTypes.clear()
        module.contactTypes.addAll(types)
    }

    /**
     * Matching is by item class only.
     */
    override fun isForViewType(items: List<*>, position: Int) =
        items[position] is MyAdapterDelegateModule.ModuleData

    override fun onCreateViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder =
        DelegateViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.cell_dynamic_contact_type, viewGroup, false)
        )

    override fun onBindViewHolder(items: List<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val data = items[position] as MyAdapterDelegateModule.ModuleData
        val view = holder.itemView.findViewById<ExSCMTextView>(R.id.eltContactType)
        // The builder tags the edit text with itself; a recycled row reuses it.
        val builder = view.getTag(R.id.tag_item_content_view) as? InputFieldBuilder
            ?: InputFieldBuilder(holder.itemView.context, view).also { view.setTag(R.id.tag_item_content_view, it) }
        // Reset comes first, so every setter below applies to a builder that may have been
        // recycled from another row.
        builder.reset()
        builder.setItemHint(data.formField.getValue())
        // Both views carry the current item as their tag, so after recycling they point at the row
        // now shown.
        builder.editText.tag = data
        builder.inputLayout.tag = data
        // A disabled field disables the whole input layout, not only the edit text.
        builder.inputLayout.isEnabled = data.formField.enabled
        // The saved response's value is the chosen type's name.
        builder.setText(data.formField.getSavedResponse().value ?: "")
        // A new dispatcher is made on each bind, carrying the shared module and case 13.
        builder.setClickAction(ClickDispatcher2(module, 13))
    }

    class MyAdapterDelegateModule(
        @JvmField val contactTypes: ArrayList<PhoneType>,
        @JvmField var fragmentManager: FragmentManager?
    ) : AdapterDelegateModule() {
        /**
         * A data class, so two items compare equal when their formField values are equal.
         */
        data class ModuleData(@JvmField val formField: RegistrationField) : ListItem
    }
}
