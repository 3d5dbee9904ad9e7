/*
 * Adapter for a RecyclerView that shows the report-outage address list as cards, using each
 * entry's type (1 or 2) as the view type. Type 1 cards show an account number and its address.
 * Type 2 cards show an "other address" summary with street, building and zip inputs, visible only
 * while that entry is selected. Picking a card marks exactly one entry as selected and redraws the
 * list. Each bind then colours the card by its selection state and reports the selected position
 * to the listener. Edits in the type 2 inputs are written straight into the entry's
 * ReportOutageOtherAddress.
 */
package outage.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.ugi.R
import app.model3.AccountInfo
import graphics.ColorDrawableBuilder
import listeners.AddressSelectListener
import app.loader.ValidationTaskCallable
import logging.ErrorLogger
import address.ReportOutageAddress
import address.ReportOutageOtherAddress
import resources.ResourceStrings
import app.textfield.InputFieldBuilder
import app.util.AppTheme
import app.util.addTextChangeListener
import app.util.isNotBlank
import app.util.parseIntOr
import picker.FieldValidator
import app.validation.NotBlankValidator
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * The list is kept by reference, so selection flags and edited "other address" data change the
 * caller's entries directly.
 */
class ServiceAddressAdapter(
    var context: Context,
    var addresses: ArrayList<ReportOutageAddress>,
    private val listener: AddressSelectListener?
) : RecyclerView.Adapter<ServiceAddressAdapter.AddressViewHolder>() {

    private var inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Both backgrounds are built once. Each row gets its own drawable made from their shared state,
     * since bounds and callback belong to a single view.
     */
    private val selectedBackground: Drawable = run {
        val appTheme = AppTheme
        ColorDrawableBuilder().apply {
            attrs.strokeWidth = 0
            attrs.solidColor = Color.parseColor(appTheme.getThemeColor())
            setCornerRadius(appTheme.getDimensionPx(R.dimen.card_corner_radius).toInt())
        }.build()
    }

    private val defaultBackground: Drawable = run {
        val appTheme = AppTheme
        ColorDrawableBuilder().apply {
            attrs.strokeWidth = 0
            attrs.solidColor = context.getAttributeColor(R.attr.uiBackgroundColor)
            setCornerRadius(appTheme.getDimensionPx(R.dimen.card_corner_radius).toInt())
            // This replaces the zero width set above, so unselected cards get a 1dp border in the
            // divider colour, while the selected background has no border.
            attrs.strokeWidth = appTheme.getDimensionPx(R.dimen.margin_1dp).toInt()
            attrs.strokeColor = context.getAttributeColor(R.attr.lineDividerColor)
        }.build()
    }

    override fun getItemCount(): Int = addresses.size

    /**
     * The view type equals the entry type, which onCreateViewHolder uses to pick the layout.
     */
    override fun getItemViewType(position: Int): Int {
        return addresses[position].type
    }

    override fun onBindViewHolder(viewHolder: AddressViewHolder, position: Int) {
        val type = addresses[position].type
        // Entries of any type other than 1 or 2 get a service-address holder but are never bound.
        if (type == 1) {
            (viewHolder as ServiceAddressViewHolder).let {
                addresses[position].let { baseObject ->
                    val accountInfo = baseObject.data as AccountInfo
                    it.titleView?.text =
                        "${ResourceStrings.getLabel(R.string.ML_Account)} ${accountInfo.accountNumber}"
                    it.subtitleView?.text = accountInfo.toString()
                    bindSelection(baseObject, it, position)

                    // The listener captures the position at bind time. notifyDataSetChanged
                    // rebinds every row, so each listener stays in step with the current list.
                    it.containerView?.setOnClickListener { _ ->
                        selectItem(position)
                        notifyDataSetChanged()
                    }
                }
            }
        } else if (type == 2) {
            val otherAddressViewHolder = viewHolder as OtherAddressViewHolder
            addresses[position].let { addressData ->
                otherAddressViewHolder.titleView?.text =
                    GlobalAccess.appContext.resources.getString(R.string.other_address)

                val otherAddress =
                    addressData.data as? ReportOutageOtherAddress ?: ReportOutageOtherAddress()
                // Spaces and commas are removed first, so text made only of those separators
                // counts as empty and shows the "enter address" hint.
                if (otherAddress.toString().replace(" ", "").replace(",", "")
                        .isNotBlank()
                ) {
                    otherAddressViewHolder.subtitleView?.text = otherAddress.toString()
                } else {
                    otherAddressViewHolder.subtitleView?.text =
                        GlobalAccess.appContext.resources.getString(R.string.enter_address)
                }
                otherAddressViewHolder.let {
                    it.streetField.setText(otherAddress.street)
                    it.buildingField.setText(otherAddress.building)
                    it.zipField.setText(otherAddress.zip)
                    it.streetField.addValidationList(
                        arrayListOf<FieldValidator>(
                            NotBlankValidator("Please enter street name.", true)
                        )
                    )
                    it.zipField.addValidationList(otherAddress.zipValidators())
                    // Validation against both fields' validation managers runs only when the
                    // address is already flagged isValidated.
                    if (otherAddress.isValidated)
                        otherAddress.validate(
                            otherAddressViewHolder.itemView.context,
                            it.streetField.validationManager,
                            it.zipField.validationManager
                        )
                }

                // Each keystroke writes into the same otherAddress object that is stored back into
                // the entry below.
                otherAddressViewHolder.streetField.editText.addTextChangeListener {
                    otherAddress.street = it.toString()
                }
                otherAddressViewHolder.buildingField.editText.addTextChangeListener {
                    otherAddress.building = it.toString()
                }
                otherAddressViewHolder.zipField.editText.addTextChangeListener {
                    otherAddress.zip = it.toString()
                }
                bindSelection(addressData, otherAddressViewHolder, position)
                // The input block is shown only for the selected entry. Selecting a service card
                // hides it on the next rebind.
                otherAddressViewHolder.otherAddressLayout.visibility =
                    if (addressData.isSelected) View.VISIBLE else View.GONE
                otherAddressViewHolder.containerView?.setOnClickListener(
                    AddressClickListener(
                        this,
                        position
                    )
                )
                // Stores the instance back, so an entry whose data was null or of another type now
                // holds the fresh object that the text listeners update.
                addressData.data = otherAddress
            }
        }
    }

    /**
     * Here i is the view type from getItemViewType.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): AddressViewHolder {
        return if (i == 1) {
            ServiceAddressViewHolder(
                inflater.inflate(
                    R.layout.report_outage_service_address_cell,
                    viewGroup,
                    false
                )
            )
        } else if (i == 2) {
            OtherAddressViewHolder(
                inflater.inflate(
                    R.layout.report_outage_other_service_address_cell,
                    viewGroup,
                    false
                )
            )
        } else {
            ServiceAddressViewHolder(
                inflater.inflate(
                    R.layout.report_outage_service_address_cell,
                    viewGroup,
                    false
                )
            )
        }
    }

    /**
     * Marks exactly the given position and clears all others without notifying; callers must
     * refresh the view. With 3 entries, selectItem(1) gives false, true, false. An out-of-range
     * position clears every entry.
     */
    fun selectItem(position: Int) {
        val count = addresses.size
        for (a in 0 until count) {
            addresses[a].isSelected =
                a == position
        }
    }

    /**
     * The background is cleared before a new one is set, and the radio button mirrors isSelected.
     */
    private fun bindSelection(
        address: ReportOutageAddress, holder: AddressViewHolder, position: Int
    ) {
        holder.containerView?.background = null
        holder.radioButton?.isChecked = address.isSelected

        if (address.isSelected) {
            holder.let {
                it.titleView?.setTextColor(
                    ContextCompat.getColor(GlobalAccess.appContext, R.color.white)
                )
                it.subtitleView?.setTextColor(
                    ContextCompat.getColor(GlobalAccess.appContext, R.color.white)
                )
            }
            holder.containerView?.background =
                selectedBackground.constantState?.newDrawable() ?: selectedBackground
            // Fires on every bind of the selected row, including each full rebind, so the listener
            // can receive the same position many times.
            listener?.onAddressSelected(position)
        } else {
            holder.let {
                // Theme colours that do not resolve become -1 through getAttributeColor.
                it.titleView?.setTextColor(context.getAttributeColor(R.attr.scmTextColorSecondary))
                it.subtitleView?.setTextColor(
                    context.getAttributeColor(
                        R.attr.scmTextColorSecondary

                    )
                )
            }
            holder.containerView?.background =
                defaultBackground.constantState?.newDrawable() ?: defaultBackground
        }

    }

    /**
     * Both row layouts share these view IDs. Each lookup is nullable, so a layout without one of
     * them simply skips that part of binding.
     */
    open class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radioButton: SCMRadioButton? = view.findViewById(R.id.rbOption)
        val titleView: TextView? = view.findViewById(R.id.tvTitle)
        val subtitleView: TextView? = view.findViewById(R.id.tvSubTitle)
        val containerView: CardView? = view.findViewById(R.id.itemContainer)
    }

    inner class ServiceAddressViewHolder(view: View) :
        AddressViewHolder(view)

    /**
     * Declared inner so the input builders can use the adapter's context.
     */
    inner class OtherAddressViewHolder(view: View) : AddressViewHolder(view) {

        /**
         * Hidden or shown by onBindViewHolder depending on whether this entry is selected.
         */
        val otherAddressLayout = view.findViewById<View>(R.id.llOtherAddress)

        val streetField = InputFieldBuilder(context, view.findViewById(R.id.eltStreetAddress)).apply {
            setKeyboardType(1, 1)
        }
        val buildingField =
            InputFieldBuilder(context, view.findViewById(R.id.eltBuildingNumber)).apply {
                setItemHint(
                    GlobalAccess.appContext.resources.getString(
                        R.string.apt_suit_building
                    )
                )
                setKeyboardType(1, 1)
            }
        val zipField = InputFieldBuilder(context, view.findViewById(R.id.eltZipCode)).apply {
            setKeyboardType(3, 6)
            // Unlike the fragment's phone field, this waits for the result on the thread that
            // creates the holder.
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(ValidationTaskCallable("ZipCode", "Max_Length", 0))
            // Shutdown still lets the task already submitted run, so future.get() below still
            // receives its result.
            service.shutdown()
            // Either failure is logged and yields "", which goes to parseIntOr(5).
            val maxLengthValue = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
                ""
            }
            // A parsed length of 0 falls back to 5.
            setMaxLength(
                (maxLengthValue as String).parseIntOr(5).let { maxLength ->
                    if (maxLength == 0) 5 else maxLength
                }
            )
        }
    }
}

/** Resolves a color theme attribute, falling back to -1 when the attribute is not a color. */
private fun Context.getAttributeColor(attr: Int): Int {
    val value = TypedValue()
    // Passing true resolves references through to the final value. An attribute that cannot be
    // resolved leaves a non-colour type, which yields -1 below.
    theme.resolveAttribute(attr, value, true)
    return if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) value.data else -1
}
