/*
 * Handles clicks for a form field in one of two modes, chosen by which constructor ran and
 * recorded in kind. In attachment mode a click asks the form action listener to collect more
 * attachments, capped at five per field. In chooser mode a click rebuilds the field's saved
 * choices and offers the field's option list in a dialog. Each constructor fills only its own
 * fields and leaves the rest null, so each onClick branch reads only the fields its own
 * constructor set.
 */
package app.attachment

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.form.model.ChoiceItem
import app.form.model.SmartFormField
import app.model2.FieldResponse
import app.textfield.InputFieldBuilder
import app.ui.options.FormDialog
import app.ui.options.OptionBase
import app.util.ScmAlertDialog
import app.util.isBlank
import app.util.isNotBlank
import com.pelnelio.ugi.R
import org.json.JSONObject
import resources.ResourceStrings

class RegistrationClickListener : View.OnClickListener {
    /**
     * Set to 0 by the attachment constructor and 1 by the chooser constructor; onClick ignores any
     * other value.
     */
    private var kind = 0

    private var registrationData: SmartFormField? = null
    private var itemView: View? = null
    private var listener: FormActionListener? = null
    private var owner: AttachmentDelegate.AttachmentModule? = null
    private var recyclerView: RecyclerView? = null
    private var data: AttachmentDelegate.AttachmentModule.ModuleData? = null
    private var optionChooserModule: OptionChooserAdapter.OptionChooserModule? = null
    private var containerView: InputFieldBuilder? = null
    private var fragmentManager: FragmentManager? = null
    private var selectionListener: OptionChooserAdapter.OnSelectionChangedListener? = null
    private var responseChangeListener: ResponseChangeListener? = null

    /**
     * Attachment-mode constructor: kind 0, with callback kept as the module data passed on to
     * AttachmentCallback.
     */
    constructor(
        data: SmartFormField,
        itemView: View,
        listener: FormActionListener,
        owner: AttachmentDelegate.AttachmentModule,
        recyclerView: RecyclerView,
        callback: AttachmentDelegate.AttachmentModule.ModuleData
    ) {
        this.kind = 0
        this.registrationData = data
        this.itemView = itemView
        this.listener = listener
        this.owner = owner
        this.recyclerView = recyclerView
        this.data = callback
    }

    override fun onClick(view: View) {
        when (kind) {
            // At most five attachments can be added
            0 -> if (registrationData!!.responses!!.size == 5) {
                // The alert needs an Activity, so the item view's context is cast to one.
                ScmAlertDialog.show(
                    "Sorry, you have exceeded maximum limit of attachments. Please upload maximum 5 attachments.",
                    itemView!!.context as Activity
                )
            } else {
                // The second argument is how many more attachments may be added. If the first
                // response has a value, it is 5 minus the count, so 3 responses give 2. Otherwise
                // it is 5, so a field holding one blank response still allows 5.
                listener!!.onItemSelected(
                    AttachmentCallback(
                        registrationData,
                        owner,
                        recyclerView,
                        listener,
                        data
                    ),
                    if (registrationData!!.responses!!.size > 0 && registrationData!!.responses!![0]!!.value.isNotBlank()) 5 - registrationData!!.responses!!.size else 5
                )
            }

            1 ->{

                // Both constructors set registrationData, so the let block below always runs in
                // this mode.
                var field= registrationData

                val dialogBuilder: FormDialog.FormDialogBuilder = FormDialog.FormDialogBuilder()
                field?.let { module ->
                    var active_items: MutableList<ChoiceItem> = ArrayList<ChoiceItem>()
                    for (option: FieldResponse in module.responses!!) {
                        // A blank response is read as an empty JSON object
                        var value = option.value
                        if (value.isBlank()) {
                            value = "{}"
                        }
                        // Each saved response is parsed as a ChoiceItem. Malformed JSON makes
                        // JSONObject throw, and a null parse result fails the !! assertion.
                        active_items.add(ChoiceItem.CREATOR.fromJson(JSONObject(value))!!)
                    }
                    val choiceItems = ArrayList<OptionBase>()
                    module.fieldData?.itemList?.let {
                        for (option in it) {
                            choiceItems.add(option)
                        }
                    }
                    // Copies the parsed items unchanged; nothing is filtered out here.
                    var active_PemissibleItems: MutableList<ChoiceItem> = ArrayList<ChoiceItem>()
                    for (choiceItem: ChoiceItem? in active_items!!) {
                        active_PemissibleItems.add(choiceItem!!)
                    }
                    // Only the exact string "CheckBox" selects multi-select. Any other value, or a
                    // missing fieldData, takes the single-select branch.
                    if (module.fieldData?.optionState == "CheckBox") {
                        dialogBuilder.mOptions = choiceItems
                        if (active_PemissibleItems.isNotEmpty()) {

                            // Every saved choice starts out selected in the multi-select dialog.
                            dialogBuilder.mSelectedItems.addAll(active_PemissibleItems)

                        }
                        var forwarder =
                            optionChooserModule?.let {
                                ItemsChangeForwarder(
                                    it,
                                    field,
                                    containerView!!, selectionListener, responseChangeListener
                                )
                            }
                        // Multi-select hands selection changes to the multi-item forwarder and
                        // sets no single-option select listener.
                        dialogBuilder.setOptionsLoadListener(forwarder)
                        dialogBuilder.mOptionSelectListener = null
                        dialogBuilder.setMultiSelect(true)
                        dialogBuilder.setShowSearch(false)

                    } else {

                        // Single-select preselects only the first saved choice, or nothing if
                        // there is none, and hands selection changes to the single-item forwarder.
                        dialogBuilder.setItems(
                            choiceItems,
                            optionChooserModule?.let {
                                ItemChangeForwarder(
                                    it,
                                    field,
                                    containerView!!,  selectionListener, responseChangeListener
                                )
                            }, active_PemissibleItems.firstOrNull()
                        )
                    }

                    dialogBuilder.setTitle(ResourceStrings.getString(R.string.ML_Select))
                    // With an empty option list no dialog is shown, so the click has no visible
                    // effect.
                    if (choiceItems.isNotEmpty())
                        dialogBuilder.show(fragmentManager!!);
                }
            }
        }
    }

    /**
     * Chooser-mode constructor: kind 1, keeping the module, container, fragment manager and
     * listeners that the dialog and its forwarders need.
     */
    constructor(optionChooserModule: OptionChooserAdapter.OptionChooserModule,
                data: SmartFormField, containerView: InputFieldBuilder,
                fragmentManager: FragmentManager,
                selectionListener: OptionChooserAdapter.OnSelectionChangedListener,
                responseChangeListener: ResponseChangeListener,){
        this.kind = 1
        this.optionChooserModule = optionChooserModule
        this.registrationData = data
        this.containerView = containerView
        this.fragmentManager = fragmentManager
        this.selectionListener = selectionListener
        this.responseChangeListener = responseChangeListener
    }

}
