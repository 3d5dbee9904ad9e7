/*
 * Shows the report-outage form: an address field filled from a picker, a name field and a phone
 * field, plus the list of addresses the picker offers. When the view is created, one single-thread
 * executor runs its tasks in order, and each task posts its view work to the main thread. Those
 * posts add the service addresses (only for a logged-in session), then a trailing "other address"
 * entry, then apply the preselected or earlier choice to the address field. A later pick comes
 * back through onActivityResult, which stores it in selectedAddress and shows its text.
 */
package outage.ui

import app.login.ClickDispatcher2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import app.click.ClickDispatcher
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.pelnelio.ugi.R
import app.model3.AccountInfo
import navigation.ModuleNavigator
import app.loader.ReloadCallable
import app.loader.ValidationTaskCallable
import logging.ErrorLogger
import address.ReportOutageAddress
import address.ReportOutageOtherAddress
import resources.ResourceStrings
import app.textfield.InputFieldBuilder
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import app.util.CommonUtils
import app.util.SessionManager
import app.util.parseIntOr
import app.validation.NotBlankValidator
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class ReportOutageFragment : BaseFragment() {
    companion object {
        const val NO_VALUE = 0
    }

    @JvmField
    var selectedAddress: ReportOutageAddress? = null
    /**
     * Replaced by a new empty list on every onViewCreated and filled only inside view.post
     * callbacks, so only code posted after those callbacks sees the complete list.
     */
    var addresses: ArrayList<ReportOutageAddress>? = null
    private var listener: ModuleNavigator? = null
    var addressField: InputFieldBuilder? = null
    var nameField: InputFieldBuilder? = null
    var phoneField: InputFieldBuilder? = null

    private fun focusAddressField() {
        addressField?.editText?.requestFocus()
        addressField?.editText?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /**
     * A null argument changes nothing. Otherwise the entry becomes selectedAddress even when no
     * text is written.
     */
    private fun applySelectedAddress(selected: ReportOutageAddress?) {
        selected?.let {
            selectedAddress = selected
            if (selected.type == 1) {
                // Type 1 entries carry an AccountInfo. Type 2 entries carry a
                // ReportOutageOtherAddress, whose text is written only when hasAddress() is true;
                // otherwise the field keeps its previous text.
                addressField?.setText((selected.data as AccountInfo).toString())
            } else if (selected.type == 2) {
                val otherAddress = selected.data as ReportOutageOtherAddress
                if (otherAddress.hasAddress())
                    addressField?.setText(otherAddress.toString())
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes are ignored. A picked address is applied and
        // focus returns to the address field, with a focus accessibility event.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            // A null intent passes null, which applySelectedAddress ignores.
            applySelectedAddress(data?.let { it.getSerializableExtra("SELECTED_ITEM_KEY") as ReportOutageAddress })
            focusAddressField()
        }
    }

    fun onDataCleared() {
    }

    fun onHandleError() {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves listener null, instead of throwing, when the host does not
        // implement ModuleNavigator.
        listener = context as? ModuleNavigator
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.report_outage_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addresses = arrayListOf()
        // Counts the service addresses added. The posted "other address" step reads it afterwards:
        // with 2 service addresses it sees 2 and adds that entry unselected; with none, or with no
        // login, it sees 0 and preselects it.
        var count = NO_VALUE
        val executor = Executors.newSingleThreadExecutor()
        if (SessionManager.isLoggedIn) {
            var result: Any? = ArrayList<AccountInfo>()
            // The wait for the service addresses runs on the executor's thread, not the main
            // thread; they are added back on the main thread. On failure the result
            // stays the empty list set above, so only the "other address" entry is shown.
            val future = executor.submit(ReloadCallable.LOAD_SERVICE_ADDRESSES)
            executor.execute {
            try {
                result = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            @Suppress("UNCHECKED_CAST")
            val service = result as ArrayList<AccountInfo>
            view.post {
            service.forEach { countAccount ->
                count++
                addresses?.add(ReportOutageAddress(1, countAccount, countAccount.isDefaultAccount))
            }
            }
            }
        }
        // The "other address" entry is always last and preselected when there is no service address.
        executor.execute {
        // Posted after the service-address post, so it runs second on the main thread and lands
        // last in the list.
        view.post {
        addresses?.add(
            ReportOutageAddress(
                2,
                ReportOutageOtherAddress(),
                count == 0
            )
        )
        }
        }

        view.findViewById<SCMButton>(R.id.btnNext).text =
            ResourceStrings.getLabel(R.string.ML_UserRegistration_Btn_Next)

        addressField =
            InputFieldBuilder(
                requireActivity(),
                requireView().findViewById<ExSCMTextView>(R.id.eltPropertyAddress)
            ).apply {
                setEndIconDrawable(this, GlobalAccess.appContext.resources.getString(R.string.scm_arrow_right), true)
                // The validator receives this fragment.
                addValidations(AddressSelectionValidator(this@ReportOutageFragment))
            }

        nameField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMEditText>(R.id.eltYourName)
        ).apply {
            setKeyboardType(1, 1)
            addValidations(NotBlankValidator("Please enter you name.", true))
            // Sets a text input type that capitalises each word of the name.
            editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        }

        phoneField = InputFieldBuilder(
            requireActivity(),
            requireView().findViewById<ExSCMEditText>(R.id.eltPhone)
        ).apply {
            setKeyboardType(6, 6)
            val service = Executors.newSingleThreadExecutor()
            // Runs on the second executor's thread; the execute block below waits for its result
            // on that same thread.
            val future = service.submit(ValidationTaskCallable("Phone", "Max_Length", 0))
            service.execute {
            // Either failure is logged and yields "", which goes to parseIntOr(10).
            val maxLengthValue = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
                ""
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
                ""
            }
            // Posted because setMaxLength touches the view. A parsed length of 0 becomes 10. The
            // mask and validators below are set at once, before this value arrives.
            view.post {
            setMaxLength(
                (maxLengthValue as String).parseIntOr(10).let { maxLength ->
                    if (maxLength == 0) 10 else maxLength
                }
            )
            }
            }
            // Stops new submissions but lets both queued tasks finish.
            service.shutdown()
            setMask("(###) ###-####")
            addValidationList(CommonUtils.getMobileValidators())
        }
        addressField?.setClickAction(ClickDispatcher2(this, 8))
        view.findViewById<SCMButton>(R.id.btnCancel)
            .setOnClickListener(ClickDispatcher(this, 10))

        // This is app.login.ClickDispatcher, a different class from the imported
        // app.click.ClickDispatcher used for the cancel button.
        view.findViewById<SCMButton>(R.id.btnNext)
            .setOnClickListener(app.login.ClickDispatcher(this, 13))

        // On first creation the first preselected entry is applied and the posted part returns
        // early. If some address was already chosen, that one is reapplied instead. Both wait
        // for the addresses above and run on the main thread.
        executor.execute {
        view.post {
        if (selectedAddress == null) {
            addresses?.forEachIndexed { index, reportOutageAddress ->
                if (reportOutageAddress.isSelected) {
                    applySelectedAddress(addresses!![index])
                    focusAddressField()
                    // Leaves only the posted lambda, so the reapply below is skipped on this path.
                    return@post
                }
            }
        }
        // Also reached when no entry is marked selected; with a null selectedAddress it only moves
        // focus.
        applySelectedAddress(selectedAddress)
        focusAddressField()
        }
        }
        // The three tasks already queued still run in submission order.
        executor.shutdown()
    }

    override fun getToolbarConfig(): ToolbarConfig? {
        // The toolbar title comes from the localized label store.
        return buildToolbar(ResourceStrings.getLabel(R.string.ML_Outage_span_Report_Outage))
    }

}
