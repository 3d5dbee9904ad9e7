/*
 * Shows a full-screen dialog where the user picks one of three payment amounts (total balance,
 * payment due, or an entered other amount) and reports the choice back. onViewCreated reads the
 * amounts, the credit flag and the starting choice from the fragment arguments. It then fills the
 * cards, formats the due amount with a currency symbol and wires the card taps. Each tap sets
 * selectedMethod to 1, 2 or 3 and calls updateSelection, which keeps the radio buttons, card
 * highlights, text colours and the other-amount field in step with that value. Done passes an
 * amount and a method code to the listener found in onAttach, then dismisses.
 */
package app.billing3

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.util.SessionManager
import app.util.AppTheme
import app.util.hide
import app.util.hideKeyboard
import app.util.show
import app.util.showKeyboard
import app.config.AppConfig
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.ugi.R
import toolbar.LazyFactory
import graphics.ColorDrawableBuilder
import app.loader.MetricSystemLoader.INSTANCE as ConfigLoader
import logging.ErrorLogger
import resources.ResourceStrings
import app.filepicker.BaseDialogFragment
import app.filepicker.ToolbarConfig

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future

class PaymentAmountFragment : BaseDialogFragment() {

    /**
     * Amount reported by Done for methods 1 and 2 and for any credit account. It is also shown,
     * formatted, on the payment-due card.
     */
    var totalAmount: Double = 0.0
    /**
     * Amount reported by Done for method 3. This class sets it only from the arguments, and
     * prefills the edit field from it when method 3 is preselected on a non-credit account.
     */
    var otherAmount: Double = 0.0
    var listener: PaymentAmountListener? = null
    /**
     * Null only when the fragment has no arguments, in which case every !! on it below throws.
     * True greys out and locks the payment-due card.
     */
    var isCredit: Boolean? = false
    /**
     * 1 is the total-balance card, 2 the payment-due card and 3 the other-amount card, as
     * updateSelection maps them to radio buttons. Any other value checks no radio.
     */
    var selectedMethod: Int = 2

    /**
     * Created on first use in onViewCreated. The two separate lazies give each card its own
     * drawable from createCardBackground rather than one shared object.
     */
    val otherAmountBackground by lazy { createCardBackground(this) }

    val paymentDueBackground by lazy { createCardBackground(this) }


    /**
     * Implemented by the parent fragment or the host activity. It receives the chosen amount and a
     * method code, which for the payment-due choice is 1, not 2.
     */
    interface PaymentAmountListener {
        fun onAmountSelected(amount: Double, selectedMethod: Int)
    }

    /**
     * The parent fragment wins over the activity when both implement the listener. If neither
     * does, listener stays null and Done only closes the dialog.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is PaymentAmountListener) {
            listener = parentFragment as PaymentAmountListener
        } else if (context is PaymentAmountListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_payment_amount_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Stretches the dialog window to fill the screen; this is done here because the dialog and its
     * window exist by onStart.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle getters return their defaults for a missing key: 0.0, false and 0. So
        // selectedMethod falls back to 2 only when there are no arguments at all; a bundle without
        // KEY_SELECTED_METHOD gives 0, which checks no radio.
        totalAmount = arguments?.getDouble("KEY_TOTAL_AMOUNT") ?: 0.0
        val currentOutstanding = arguments?.getDouble("KEY_CURRENT_OUT_STANDING") ?: 0.0
        otherAmount = arguments?.getDouble("KEY_OTHER_AMOUNT") ?: 0.0
        isCredit = arguments?.getBoolean("KEY_IS_CR") ?: null
        selectedMethod = arguments?.getInt("KEY_SELECTED_METHOD") ?: 2

        val toolbarConfig = ToolbarConfig().apply {
            setLeftIcon(
                GlobalAccess.getAppContext().getString(R.string.scm_arrow_left),
                { dismiss() },
                1,
                GlobalAccess.getAppContext().resources.getString(R.string.go_back)
            )
            setCenterText(ResourceStrings.getString(R.string.ML_Pay_Amt))
            setToolbarAccessibilityText(ResourceStrings.getString(R.string.ML_Choose_amount))
        }
        LazyFactory.setupToolbar((context as Activity), toolbarConfig, view)
        requireView().findViewById<ConstraintLayout>(R.id.clOtherAmount).background =
            otherAmountBackground
        requireView().findViewById<ConstraintLayout>(R.id.clPaymentDue).background =
            paymentDueBackground

        requireView().findViewById<SCMTextView>(R.id.lblPaymentDue)?.text =
            ResourceStrings.getString(R.string.ML_Billing_CurrentOutStanding)
        // Shown with Double.toString, without grouping or currency, e.g. 1234.5 gives "1234.5".
        val regularString = currentOutstanding.toString()
        requireView().findViewById<SCMTextView>(R.id.tvTotalBalance)?.text =
            regularString

        // On a credit account a minus sign is prefixed when totalAmount is not already negative.
        // All three branches otherwise use the same format-and-currency steps.
        if (isCredit!!) {
            requireView().findViewById<SCMTextView>(R.id.tvPaymentDue)?.text =
                if (!totalAmount.toString().contains("-")) {
                    // Two fixed decimals with grouping from the default locale, e.g. 1234.5
                    // formats as "1,234.50" where the locale groups with commas.
                    val format: NumberFormat = DecimalFormat("###,###.##").apply {
                        minimumFractionDigits = 2
                        maximumFractionDigits = 2
                    }
                    // Loads the configuration when it has not been cached yet
                    if (AppConfig.configMap.isEmpty()) {
                        // Submits the loader to a one-thread executor and blocks in future.get()
                        // until it finishes, holding up the thread running onViewCreated. Calling
                        // shutdown right after submit lets the queued task run and then ends the
                        // thread. An interruption or a loader failure is logged and swallowed, and
                        // the currency lookup below falls back.
                        var result: Any? = ArrayList<Any>()
                        val service = Executors.newSingleThreadExecutor()
                        val future: Future<*> = service.submit(ConfigLoader)
                        service.shutdown()
                        try {
                            result = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                        result as ArrayList<*>?
                    }
                    // Without a CurrencyFormat entry the symbol defaults to $, e.g. totalAmount
                    // 25.0 on a credit account shows "- $25.00".
                    val currency = AppConfig.configMap["CurrencyFormat"]
                    "- ${currency ?: "\$"}${format.format(totalAmount)}"
                } else {
                    // Reached when totalAmount is negative, e.g. -25.0 shows "$-25.00" because the
                    // formatter keeps the sign.
                    val format: NumberFormat = DecimalFormat("###,###.##").apply {
                        minimumFractionDigits = 2
                        maximumFractionDigits = 2
                    }
                    // Loads the configuration when it has not been cached yet
                    if (AppConfig.configMap.isEmpty()) {
                        var result: Any? = ArrayList<Any>()
                        val service = Executors.newSingleThreadExecutor()
                        val future: Future<*> = service.submit(ConfigLoader)
                        service.shutdown()
                        try {
                            result = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                        result as ArrayList<*>?
                    }
                    val currency = AppConfig.configMap["CurrencyFormat"]
                    "${currency ?: "\$"}${format.format(totalAmount)}"
                }
        } else {
            // Non-credit accounts show the amount with no sign added, e.g. 25.0 as "$25.00".
            requireView().findViewById<SCMTextView>(R.id.tvPaymentDue)?.text = run {
                val format: NumberFormat = DecimalFormat("###,###.##").apply {
                    minimumFractionDigits = 2
                    maximumFractionDigits = 2
                }
                // Loads the configuration when it has not been cached yet
                if (AppConfig.configMap.isEmpty()) {
                    var result: Any? = ArrayList<Any>()
                    val service = Executors.newSingleThreadExecutor()
                    val future: Future<*> = service.submit(ConfigLoader)
                    service.shutdown()
                    try {
                        result = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                    result as ArrayList<*>?
                }
                val currency = AppConfig.configMap["CurrencyFormat"]
                "${currency ?: "\$"}${format.format(totalAmount)}"
            }
        }
        // Prefills the field only for a preselected other amount on a non-credit account. This
        // formatter has no minimum decimals and a fixed $, so 12.5 shows "$12.5" and 12.0 shows
        // "$12".
        if (selectedMethod == 3 && !isCredit!!) {
            val formatter = DecimalFormat("###,###.##")
            requireView().findViewById<SCMEditText>(R.id.tvOtherAmount)?.setText(buildString {
                append('$')
                append(formatter.format(otherAmount))
            })
        } else {
            requireView().findViewById<SCMEditText>(R.id.tvOtherAmount)?.setText("")
        }

        // The total-balance card takes its background from the theme for its own context, unlike
        // the two lazily built card backgrounds.
        requireView().findViewById<ConstraintLayout>(R.id.clTotalBalance)?.background =
            AppTheme.instance.createCardBackground(
                requireView().findViewById<ConstraintLayout>(R.id.clTotalBalance).context
            )
        // A null account or payment type compares as not equal to "0" and takes the else branch.
        // Type "0" relabels the field for recharge and clears it, even when it was just prefilled.
        if (SessionManager.getAccountInfo()?.getDefaultPaymentType().equals("0")) {
            requireView().findViewById<SCMTextView>(R.id.lblOtherAmount)
                ?.text = ResourceStrings.getString(R.string.ML_PrepayBill_Msg_AmountRecharge)
            requireView().findViewById<SCMEditText>(R.id.tvOtherAmount)?.setText("")
        } else {
            requireView().findViewById<SCMTextView>(R.id.lblOtherAmount)?.text =
                ResourceStrings.getString(R.string.ML_BillPayment_Lbl_OtherAmount)
        }

        // Added after the prefill and clears above, so those setText calls are not seen by the
        // watcher.
        requireView().findViewById<SCMEditText>(R.id.tvOtherAmount)?.addTextChangedListener(
            AmountTextWatcher(this@PaymentAmountFragment)
        )
        // Credit locks the payment-due card with half opacity, a disabled radio, card and text,
        // and a secondary text colour.
        if (isCredit!!) {
            requireView().findViewById<ConstraintLayout>(R.id.clPaymentDue).alpha = 0.5f
            requireView().findViewById<AppCompatRadioButton>(R.id.rbPaymentDue).isEnabled = false
            requireView().findViewById<ConstraintLayout>(R.id.clPaymentDue).isEnabled = false
            requireView().findViewById<SCMTextView>(R.id.tvPaymentDue).isEnabled = false
            requireView().findViewById<SCMTextView>(R.id.tvPaymentDue)?.apply {
                val themeContext = requireContext()
                val typedValue = TypedValue()
                themeContext.theme.resolveAttribute(
                    R.attr.scmTextColorSecondary,
                    typedValue,
                    true
                )
                // Uses the attribute only if it resolves to a colour integer; a reference or any
                // other type falls back to white.
                setTextColor(
                    if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT)
                        typedValue.data
                    else
                        Color.WHITE
                )
            }
        } else {
            // Only non-credit accounts run updateSelection here; it runs again for both cases
            // further down.
            requireView().findViewById<AppCompatRadioButton>(R.id.rbPaymentDue).isEnabled = true
            updateSelection()
        }
        // Card highlight mirrors the radio state, and the colour block below matches what
        // updateSelection applies. The later updateSelection call then sets all of it again from
        // selectedMethod.
        requireView().findViewById<ConstraintLayout>(R.id.clPaymentDue)?.isSelected =
            requireView().findViewById<AppCompatRadioButton>(R.id.rbPaymentDue)?.isChecked == true
        requireView().findViewById<ConstraintLayout>(R.id.clOtherAmount)?.isSelected =
            requireView().findViewById<AppCompatRadioButton>(R.id.rbOtherAmount)?.isChecked == true
        if (requireView().findViewById<ConstraintLayout>(R.id.clPaymentDue)?.isSelected == true) {
            requireView().findViewById<SCMTextView>(R.id.tvPaymentDue)?.setTextColor(
                ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.white)
            )
            requireView().findViewById<SCMEditText>(R.id.tvOtherAmount)?.setTextColor(
                ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.app_theme_color)
            )
            requireView().findViewById<SCMEditText>(R.id.tvOtherAmount)
                ?.setHintTextColor(ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.app_theme_color))
        } else {
            // A credit account keeps the secondary colour set above on the due amount.
            if (!isCredit!!)
                requireView().findViewById<SCMTextView>(R.id.tvPaymentDue)?.setTextColor(
                    ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.app_theme_color)
                )

            requireView().findViewById<SCMEditText>(R.id.tvOtherAmount)?.setTextColor(
                ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.white)
            )
            requireView().findViewById<SCMEditText>(R.id.tvOtherAmount)?.setHintTextColor(
                ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.white)
            )
        }
        // Brings credit accounts, which skipped the earlier call, into the same radio, highlight
        // and field state.
        updateSelection()
        val btnDone = view.findViewById<Button>(R.id.btnDone)
        val btnCancel = view.findViewById<Button>(R.id.btnCancel)

        btnDone?.setOnClickListener {
            // Credit always reports totalAmount with method 1, whatever is selected, and method 2
            // also reports code 1. Method 3 reports otherAmount. Anything else, such as 1 or 0,
            // reports totalAmount with selectedMethod unchanged.
            if (isCredit == true || selectedMethod == 2) {
                listener?.onAmountSelected(totalAmount, 1)
            } else if (selectedMethod == 3) {
                // otherAmount is read as it stands at the moment of the tap.
                val amount = otherAmount
                listener?.onAmountSelected(amount, selectedMethod)
            } else {
                listener?.onAmountSelected(totalAmount, selectedMethod)
            }
            dismiss()
        }

        view.findViewById<View>(R.id.clTotalBalance)?.setOnClickListener {
            selectedMethod = 1
            updateSelection()
        }
        view.findViewById<View>(R.id.clPaymentDue)?.setOnClickListener {
            // On credit the tap is ignored, so method 2 cannot be picked by tapping, though
            // selectedMethod can still be 2 from the arguments.
            if (isCredit == true) return@setOnClickListener
            selectedMethod = 2
            updateSelection()
        }
        view.findViewById<View>(R.id.clOtherAmount)?.setOnClickListener {
            selectedMethod = 3
            updateSelection()
        }
        btnCancel?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Syncs radios, card highlights, colours and the other-amount field to selectedMethod. It
     * needs a live view, since requireView throws outside the onCreateView to onDestroyView span,
     * and a non-null isCredit.
     */
    fun updateSelection() {

        requireView().findViewById<ConstraintLayout>(R.id.clTotalBalance)?.isSelected =
            selectedMethod == 1
        requireView().findViewById<AppCompatRadioButton>(R.id.rbTotalBalance)?.isChecked =
            selectedMethod == 1
        requireView().findViewById<AppCompatRadioButton>(R.id.rbPaymentDue)?.isChecked =
            selectedMethod == 2
        requireView().findViewById<AppCompatRadioButton>(R.id.rbOtherAmount)?.isChecked =
            selectedMethod == 3

        requireView().findViewById<ConstraintLayout>(R.id.clOtherAmount)?.isSelected =
            requireView().findViewById<AppCompatRadioButton>(R.id.rbOtherAmount)?.isChecked == true
        requireView().findViewById<ConstraintLayout>(R.id.clPaymentDue)?.isSelected =
            requireView().findViewById<AppCompatRadioButton>(R.id.rbPaymentDue)?.isChecked == true

        // When the due card is selected its amount turns white and the field takes the theme
        // colour; otherwise the colours swap.
        if (requireView().findViewById<ConstraintLayout>(R.id.clPaymentDue)?.isSelected == true) {
            requireView().findViewById<SCMTextView>(R.id.tvPaymentDue)?.setTextColor(
                ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.white)
            )
            requireView().findViewById<SCMEditText>(R.id.tvOtherAmount)?.setTextColor(
                ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.app_theme_color)
            )
            requireView().findViewById<SCMEditText>(R.id.tvOtherAmount)
                ?.setHintTextColor(ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.app_theme_color))
        } else {
            if (!isCredit!!)
                requireView().findViewById<SCMTextView>(R.id.tvPaymentDue)?.setTextColor(
                    ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.app_theme_color)
                )
            requireView().findViewById<SCMEditText>(R.id.tvOtherAmount)?.setTextColor(
                ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.white)
            )
            requireView().findViewById<SCMEditText>(R.id.tvOtherAmount)?.setHintTextColor(
                ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.white)
            )
        }

        // Method 3 shows the field, focuses it and opens the keyboard; any other method hides the
        // field and closes the keyboard.
        if (selectedMethod == 3) {
            requireView().findViewById<SCMEditText>(R.id.tvOtherAmount)?.show()
            requireView().findViewById<SCMEditText>(R.id.tvOtherAmount)?.requestFocus()
            requireView().findViewById<SCMEditText>(R.id.tvOtherAmount)
                ?.let { it.showKeyboard(context) }
        } else {
            requireView().findViewById<SCMEditText>(R.id.tvOtherAmount)?.hide()
            requireView().findViewById<SCMEditText>(R.id.tvOtherAmount)?.let {
                it.hideKeyboard(
                )
            }
        }
        // Reapplied on every call so that a credit account's due radio stays disabled.
        requireView().findViewById<AppCompatRadioButton>(R.id.rbPaymentDue).isEnabled =
            !isCredit!!
    }

    companion object {
        @JvmStatic
        fun createCardBackground(dialogView: PaymentAmountFragment): Drawable {
            val selectedColor = Color.parseColor(AppTheme.instance.getThemeColor())
            val builder = ColorDrawableBuilder()
            builder.selectedColor = selectedColor
            val strokeColor =
                ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.md_grey_1700)
            builder.attrs.strokeColor = strokeColor
            builder.strokeSelectedColor = selectedColor
            builder.attrs.solidColor = Color.TRANSPARENT
            val strokeWidth = AppTheme.instance.getDimensionPx(R.dimen.margin_1dp)
            builder.attrs.strokeWidth = strokeWidth
            val cornerRadius = AppTheme.instance.getDimensionPx(R.dimen.card_corner_radius)
            builder.setCornerRadius(cornerRadius)
            val drawable = builder.build()

            val wrapper = ColorDrawableBuilder()
            wrapper.setDrawable(drawable)
            return wrapper.build()
        }

        const val DEFAULT_VALUE = 0
    }

    /** A view of this dialog by id, the name its Java listeners (AmountTextWatcher, OtherAmountClickListener) call. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)
}
