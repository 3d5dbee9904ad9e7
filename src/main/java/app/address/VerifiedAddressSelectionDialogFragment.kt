/*
 * Shows a full-screen dialog of verified address suggestions, which arrive in its arguments
 * together with the user's new mailing address. onAttach finds the listener, and onViewCreated
 * reads the arguments and fills the list. The save handler rebuilds selectedAddress through
 * buildEditedAddress, hands it to the listener and then dismisses the dialog. buildEditedAddress
 * merges currentAddress with the mailing address according to the address type and asks this
 * dialog's own view model to validate the result.
 */
package app.address

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.form.RangeInputField
import app.address.ui.VerifiedAddressAdapter
import app.address2.AddressViewModel
import app.login.ClickDispatcher2
import app.messages.ClickDispatcher
import app.model3.PostalAddress
import app.outage3.ChangeDispatcher
import app.ui.delegate.ItemTypeRegistry
import app.ui.delegate.MessageThreadAdapter
import app.util.isBlank
import app.util.isNotBlank
import app.util.parseIntOrDefault
import com.pelnelio.ugi.R
import toolbar.LazyFactory
import app.filepicker.BaseDialogFragment
import app.filepicker.ToolbarConfig

class VerifiedAddressSelectionDialogFragment : BaseDialogFragment() {

  private lateinit var viewModel: AddressViewModel

  @JvmField var listener: VerifiedAddressListener? = null
  @JvmField var selectedAddress: RangeInputField? = null
  var currentAddress: RangeInputField? = null
  private var mailingAddress: PostalAddress? = null
  private val verifiedAddresses = ArrayList<RangeInputField>()

  override fun onAttach(context: Context) {
    super.onAttach(context)
    val fragment = parentFragment
    // A parent fragment implementing the interface wins over the host activity; with neither,
    // listener stays as it was set from outside.
    if (fragment is VerifiedAddressListener) {
      listener = fragment
    } else if (context is VerifiedAddressListener) {
      listener = context
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.verified_address_selection_dialog, container, false)
  }

  override fun onStart() {
    super.onStart()
    val dialog = dialog
    dialog?.window?.let {
      it.setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    // Scoped to this dialog, so it is not shared with the screen that opened it.
    viewModel = ViewModelProvider(this).get(AddressViewModel::class.java).apply {
      addressDqmValid.observe(this@VerifiedAddressSelectionDialogFragment, ChangeDispatcher(this@VerifiedAddressSelectionDialogFragment, 13))
      messages.observe(this@VerifiedAddressSelectionDialogFragment, ObserverDispatcher(this@VerifiedAddressSelectionDialogFragment, 1))
    }
    if (arguments != null && requireArguments().containsKey("com.pelnelio.scm.NEW_MAILING_ADDRESS")) {
      // The safe cast leaves mailingAddress null if the value is of another type.
      mailingAddress = requireArguments().getSerializable("com.pelnelio.scm.NEW_MAILING_ADDRESS") as? PostalAddress
    }
    if (arguments != null && requireArguments().containsKey("com.pelnelio.scm.VERIFIED_ADDRESS")) {
      // This is a plain cast, so a value of another type throws ClassCastException.
      val addresses =requireArguments().getSerializable("com.pelnelio.scm.VERIFIED_ADDRESS") as ArrayList<RangeInputField>
      // Cleared first because the list outlives the view; a recreated view would otherwise show
      // each address twice.
      verifiedAddresses.clear()
      verifiedAddresses.addAll(addresses)
    }

    val toolbarConfig = ToolbarConfig().apply {
      setLeftIcon(
        this@VerifiedAddressSelectionDialogFragment.getString(R.string.scm_arrow_left),
        BackClickListener(this@VerifiedAddressSelectionDialogFragment, 4),
        1,
        this@VerifiedAddressSelectionDialogFragment.getString(R.string.go_back)
      )
      setCenterText("Edit Mailing Address")
      setToolbarAccessibilityText("Edit Mailing Address")
    }
    LazyFactory.setupToolbar(context as Activity, toolbarConfig, view)
    (requireView().findViewById(R.id.rcvAddressSuggestion) as RecyclerView?)?.apply {
      layoutManager = LinearLayoutManager(this@VerifiedAddressSelectionDialogFragment.context)
    }
    view.findViewById<View?>(R.id.btnCancel)?.setOnClickListener(BackClickListener(this@VerifiedAddressSelectionDialogFragment, 4))
    view.findViewById<View?>(R.id.btnSave)?.setOnClickListener(ClickDispatcher2(this@VerifiedAddressSelectionDialogFragment, 26))

    val items = ArrayList<VerifiedAddressAdapter.VerifiedAddressModule.VerifiedAddressData>().apply {
      // Each suggestion carries the mailing address's reference, which is the value
      // buildEditedAddress reads as the address type.
      verifiedAddresses.forEach { add(VerifiedAddressAdapter.VerifiedAddressModule.VerifiedAddressData(it, mailingAddress?.reference)) }
    }

    val adapter = MessageThreadAdapter(items, ItemTypeRegistry<Any>().apply {
      // Rows of view type 3 are drawn by suggestionAdapter, which is created lazily on its first
      // access.
      register(3, suggestionAdapter)
    })
    (requireView().findViewById(R.id.rcvAddressSuggestion) as RecyclerView?)?.apply {
      setAdapter(adapter)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /*listener events*/

  private fun onCancelButtonClicked(item: Any) {
    dismissSafely()
  }

  private fun onSaveButtonClicked(item: Any) {
    // The mailing address's city is passed as the paperlessEmail argument; with no currentAddress,
    // selectedAddress is left as it was.
    currentAddress?.apply { buildEditedAddress(this, mailingAddress?.city ?: "") }
    // The clicked item must be a String or the cast throws; no listener call is made while
    // selectedAddress is null.
    selectedAddress?.apply { listener?.onAddressSelected(this, (item as String)) }
    dismissSafely()

  }

  private fun onToolbarBackIconPressed(item: Any) {
    dismissSafely()
  }

  /*functions*/
  fun buildEditedAddress(
    current: RangeInputField,
    paperlessEmail: String
  ) {
    // Does nothing without a mailing address, so selectedAddress stays as it was.
    mailingAddress?.apply {
      relaunchActivity()

      // Address type 1 is a PO box, 0 a street address
      val pmbType = reference.parseIntOrDefault()
      // Only type 1 carries paperlessEmail into the PO box.
      val poBoxAdd = if(pmbType == 1) paperlessEmail else ""
      // For type 0 with current.prompt "Main" and paperlessEmail "X", prompt is "Main" and
      // streetType is "X"; with a blank prompt, prompt becomes "X" and streetType keeps
      // current.streetType. Any type other than 0 leaves both empty.
      val prompt = if (current.prompt.isBlank()) {
        if (pmbType == 0) paperlessEmail else ""
      } else if (pmbType == 0) current.prompt else ""
      val streetType = if (current.prompt.isNotBlank()) {
        if (pmbType == 0) paperlessEmail else ""
      } else if (pmbType == 0) current.streetType else ""

      selectedAddress = RangeInputField().also {
        it.poBox = poBoxAdd
        it.displayName = current.displayName
        it.prompt = prompt
        it.streetType = streetType
        it.unitType = current.unitType
        // unitNumber and email come from the mailing address; the other fields are copied from
        // current.
        it.unitNumber = this.phone
        it.email = this.email
        it.streetNumber = current.streetNumber.trim()
        it.rangeLabel = current.rangeLabel
      }
      // The extra text is appended to the range label, comma separated
      val rangeLabel = if (paperlessEmail.isNotBlank())
        "${if (current.rangeLabel.isNotBlank()) "${current.rangeLabel}," else ""}$paperlessEmail"
      else current.rangeLabel
      // The combined label goes only to validation, so "A" and "B" give "A,B", while
      // selectedAddress keeps current.rangeLabel unchanged.
      viewModel.validateAddress(
        pmbType,
        selectedAddress?.prompt?:"",
        poBoxAdd,
        selectedAddress?.streetType?:"",
        selectedAddress?.displayName?:"",
        selectedAddress?.unitType?:"",
        selectedAddress?.unitNumber?:"",
        email,
        selectedAddress?.streetNumber?:"",
        rangeLabel
      )

    }
  }

  private val suggestionCallback by lazy {
    SuggestionListener(this)
  }

  /**
   * Built once with currentAddress as it is at first access; reassigning currentAddress later does
   * not change what the adapter was given.
   */
  val suggestionAdapter by lazy {
    VerifiedAddressAdapter(suggestionCallback,currentAddress)
  }

  /**
   * Closes even after the host's state has been saved, as in the option dialog.
   */
  private fun dismissSafely() = dismissAllowingStateLoss()

  /** The progress dialog's end, as the switch class (ChangeDispatcher case 13) calls it. */
  fun hideProgress() = dismissDialog()

  /**
   * Receives the rebuilt selectedAddress and the save click's item as a String.
   */
  interface VerifiedAddressListener {
    fun onAddressSelected(rangeInputField: RangeInputField, paperless: String)
  }

  companion object {
    const val DEFAULT_INDEX = 0
  }

}
