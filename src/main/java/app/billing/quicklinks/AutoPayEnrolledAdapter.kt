/*
 * Binds the list row for an account enrolled in automatic payment. The adapter claims
 * AutoPayModule.ModuleData items, inflates one layout per holder and fills it in onBindViewHolder.
 * Binding finds the next deduction date by subtracting recPaymentDate days from the bill's due
 * date. It takes the payment amount from the bill detail with head id "24" and fills each detail
 * row through the module's bindRow extension. All holders share one lazily created AutoPayModule,
 * and every bind first reassigns its binding from the holder's view, so views are reached through
 * it only after that step.
 */
package app.billing.quicklinks

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.PaymentCard
import app.ui.delegate.AdapterDelegate
import app.ui.delegate.DelegateViewHolder
import app.ui.delegate.ListItem
import app.util.ClickDispatcher
import app.util.CommonUtils
import app.util.DateUtils
import app.util.hide
import app.util.show
import binding.CardBinding
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse
import com.pelnelio.ugi.R
import graphics.ColorDrawableBuilder
import app.payment.PaymentCard as PaymentMethod
import resources.ResourceStrings
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AutoPayEnrolledAdapter(val callBack: AutoPayCallback) :
    AdapterDelegate<List<ListItem>>() {

    /**
     * Claims a position only when its item is a ModuleData, which is what lets the unchecked cast
     * in onBindViewHolder succeed.
     */
    override fun isForViewType(items: List<ListItem>, position: Int): Boolean =
        items[position] is AutoPayModule.ModuleData

    override fun onBindViewHolder(
        items: List<ListItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val data = items[position] as AutoPayModule.ModuleData


        (holder as AutoPayEnrolledViewHolder).apply {
            // The module is shared by every holder, so its binding is rebuilt from this holder's
            // itemView on each bind; without this the views of a previously bound row would be
            // written.
            module.binding = CardBinding.bind(itemView)
            with(module) {

                // The options button appears only when both of these section flags are on (see the
                // check further down).
                val sectionDelete = CommonUtils.isSectionEnabled("Billing.AutoPay.DeleteButton.EditOnly")
                val sectionEdit = CommonUtils.isSectionEnabled("Billing.AutoPay.EnrollButton.EditOnly")

                with(binding) {

                    var localDueDate: LocalDate? = null
                    val autoPayData = data.autoPayData
                    // Kept as the shown amount when no bill detail with head id "24" is found.
                    var nextAmountActual = "Statement Balance"

                    var nextAmountDeductTxt = ""
                    var dueDateFormatted = ""

                    // An empty string here, whether from missing bill data or a null due date,
                    // turns off both the date parsing and the payment footer.
                    val dueDate = data.currentBillData?.billDueDate ?: ""

                    localDueDate = if (dueDate.isNotEmpty()) {
                        // LocalDate.parse accepts only ISO yyyy-MM-dd text, so this conversion
                        // must yield that form; otherwise parse throws a DateTimeParseException,
                        // which is not caught here.
                        dueDateFormatted = DateUtils.convertDate(
                            dueDate, "MMMM dd, yyyy", "yyyy-MM-dd",
                            false
                        )
                        LocalDate.parse(dueDateFormatted)
                    } else {
                        null
                    }


                    // The footer is allowed only while the due date minus recPaymentDate days is
                    // still later than now; for example, a due date on the 20th with
                    // recPaymentDate "3" gives the 17th. recPaymentDate must be an integer string,
                    // because toInt throws otherwise.
                    val showPaymentFooter = if (dueDate.isNotEmpty()) {
                        val dueDateValue =
                            DateUtils.parseDateWithFormat(dueDate, "", false)
                        val billingDateCalendar = Calendar.getInstance()
                        billingDateCalendar.time = dueDateValue
                        billingDateCalendar.add(
                            Calendar.DATE,
                            autoPayData.recPaymentDate.toInt() * -1
                        )
                        val dueDateMinusThresholdDays = billingDateCalendar.time
                        dueDateMinusThresholdDays.after(Date())
                    } else {
                        false
                    }

                    if (localDueDate != null && showPaymentFooter) {
                        // The footer is shown when the due date is today or later, as long as the
                        // threshold check above also passed.
                        if (localDueDate.isAfter(LocalDate.now()) ||
                            localDueDate == LocalDate.now()
                        ) {
                            show(tvPayment)

                            // The day-based LocalDate result prints as yyyy-MM-dd, and that text
                            // is kept as the fallback if the reformatting below fails.
                            val localNextAmountDeduct =
                                localDueDate.minusDays(autoPayData.recPaymentDate.toLong())
                                    .toString()
                            nextAmountDeductTxt = localNextAmountDeduct

                            try {
                                val nextDeductDate = DateUtils.parseDate(
                                    localNextAmountDeduct,
                                    SimpleDateFormat(
                                        "yyyy-MM-dd", Locale.getDefault()
                                    )
                                )
                                // Builds text shaped "<day>th <month name>, <year>", for example
                                // "17th" followed by the month and year. A null parse result falls
                                // back to the current date for all three parts.
                                nextAmountDeductTxt = StringBuilder().apply {
                                    append(
                                        SimpleDateFormat("d", Locale.getDefault()).format(
                                            nextDeductDate ?: Date()
                                        )
                                    ).append("th ")
                                        .append(
                                            SimpleDateFormat("MMMM", Locale.getDefault()).format(
                                                nextDeductDate ?: Date()
                                            )
                                        ).append(", ").append(
                                            SimpleDateFormat("yyyy", Locale.getDefault()).format(
                                                nextDeductDate ?: Date()
                                            )
                                        )
                                }.toString()
                            } catch (e: ParseException) {
                                // the unformatted yyyy-MM-dd date is shown instead
                            }
                        } else {

                            hide(tvPayment)
                        }
                    } else {
                        hide(tvPayment)
                    }

                    if (data.currentBillData != null) {
                        if (data.currentBillData.onlyShowedItemMapList?.size != 0) {
                            // A null onlyShowedItemMapList, a missing "BillDetails" entry or a
                            // null list for that entry counts as empty and is skipped.
                            if ((data.currentBillData.onlyShowedItemMapList?.get("BillDetails")?.utilityBillDataSetList?.size ?: 0) > 0
                            ) {
                                // Every entry with head id "24" overwrites the amount, so the last
                                // match in the list wins.
                                for (j in 0 until data.currentBillData.onlyShowedItemMapList?.get("BillDetails")?.utilityBillDataSetList!!.size) {
                                    val utilityBillDataSet =
                                        data.currentBillData.onlyShowedItemMapList?.get("BillDetails")?.utilityBillDataSetList!![j]
                                    val headID: String? = utilityBillDataSet.headId
                                    if (headID == "24") {
                                        nextAmountActual = utilityBillDataSet.value
                                        // a trailing "CR" marks a credit, shown as a negative amount
                                        if (nextAmountActual.endsWith("CR", ignoreCase = true)) {
                                            // For example "45.00CR" becomes "- 45.00". All "CR"
                                            // occurrences are removed, in any letter case.
                                            nextAmountActual = "- " + nextAmountActual.replace(
                                                "CR", "", ignoreCase = true
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }


                    // The leading space separates the label from the date. When the footer is
                    // hidden the date text is empty, but the label is still set.
                    val footerText = " $nextAmountDeductTxt"
                    tvPayment.text =
                        CommonUtils.getString2(R.string.ML_Next_Payment_Deduct) + footerText

                    layDirectDebitActive.background = ColorDrawableBuilder().apply {
                        attrs.cornerRadius = 0
                        // alpha 100: fully opaque, the drawable's default
                        attrs.solidColor = data.context.getAttrColor(R.attr.statusBackGround)
                        attrs.strokeColor = data.context.getAttrColor(R.attr.statusBackGround)
                        attrs.strokeWidth = 4
                    }.build()

                    val currentUser = app.util.SessionManager.getCurrentAccount()
                    // An account type code of 1 picks the Home label; any other code picks Work.
                    val accountType =
                        if (CommonUtils.getAccountTypeCode() == 1)
                            CommonUtils.getString2(R.string.ML_Home)
                        else
                            CommonUtils.getString2(R.string.ML_Work)
                    tvAddress.text = "$accountType - ${currentUser?.addressDetails}"
                    tvAccount.text =
                        "${CommonUtils.getString2(R.string.ML_Account)}: ${currentUser?.utilityAccountNumberValue}"

                    // When the user's payment method matches the auto-pay number, "(Default)" is
                    // appended. CARD methods compare against their card number and all others
                    // against their account number, ignoring case. Without payment method data the
                    // row shows just the type and number.
                    layBankAccount.root.bindRow(
                        CommonUtils.getString2(R.string.ML_ACCOUNT_Txt_PaymentMethods),
                        data.paymentMethodData?.let { paymentMethod ->


                            val isAutoPayDefaultPaymentMethod =
                                if (paymentMethod.accountType == "CARD") {
                                    (autoPayData.cardNumber.equals(
                                        paymentMethod.cardNumber,
                                        true
                                    ))
                                } else {
                                    (autoPayData.cardNumber.equals(
                                        paymentMethod.accountNumber,
                                        true
                                    ))
                                }
                            if (isAutoPayDefaultPaymentMethod) {
                                autoPayData.cardType + " - " + autoPayData.cardNumber + " (" + ResourceStrings.getLabel(
                                    R.string.ML_Default
                                ) + ")"
                            } else {
                                autoPayData.cardType + " - " + autoPayData.cardNumber
                            }
                        } ?: (data.autoPayData.cardType + " - " + data.autoPayData.cardNumber),
                        highlighted = false,
                        emboldenTitle = false
                    )

                    val recPaymentDate = data.autoPayData.recPaymentDate
                    val recPaymentDateTxt =
                        if (recPaymentDate == "1") (CommonUtils.getString2(R.string.ML_GASUSAGE_Navigation_Daily)) else (CommonUtils.getString2(
                            R.string.ML_SmartHome_Days
                        ))
                    recPaymentDateTxt + " " + (CommonUtils.getString2(R.string.ML_prior))
                    val third_txt = "On Due Date"
                    // Always shows the fixed text "On Due Date", on the highlighted grey
                    // background that bindRow applies.
                    layPaymentDate.root.bindRow(
                        CommonUtils.getString2(R.string.ML_Billing_lbl_PayDate),
                        third_txt,
                        highlighted = true,
                        emboldenTitle = false
                    )

                    layPaymentAmount.root.bindRow(
                        CommonUtils.getString2(R.string.ML_Payment_Amount),
                        nextAmountActual,
                        false,
                        emboldenTitle = false
                    )


                    // Visible only when both the edit and delete sections are enabled.
                    if (sectionEdit && sectionDelete) {
                        show(threeDots)
                    } else {
                        hide(threeDots)
                    }

                    threeDots.setText(R.string.scm_three_dots)


                    // The click is handed to a ClickDispatcher that carries the adapter's
                    // callback, this item and the code 4.
                    threeDots.setOnClickListener(
                        ClickDispatcher(
                            callBack,
                            data,
                            4
                        )
                    )
                    threeDots.contentDescription =
                        CommonUtils.getString2(R.string.ML_Options_edit_delete_card)
                }

            }
        }

    }

    /**
     * Created on the first onCreateViewHolder call and then handed to every holder, so all rows of
     * this adapter share one module and its binding.
     */
    private val moduleProvider = lazy {
        AutoPayModule()
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(
            R.layout.layout_autopay_enrolled,
            parent,
            false
        )

        return AutoPayEnrolledViewHolder(view, moduleProvider.value)
    }

    /**
     * Holds only the shared module; the row views are reached through module.binding after each
     * bind.
     */
    class AutoPayEnrolledViewHolder(view: View, val module: AutoPayModule) :
        DelegateViewHolder(view) {

    }

    /**
     * Implemented by the adapter's owner and passed on to ClickDispatcher together with each bound
     * item.
     */
    interface AutoPayCallback {
        fun onAccountSelected(accountNumber: String)
        fun onEditRequested()
    }

    /**
     * Extends CommonBase; only its binding and bindRow, shown here, are used by this
     * adapter.
     */
    class AutoPayModule : android.support.v4.media.CommonBase() {

        /**
         * Set at the start of every onBindViewHolder; reading it before the first bind throws
         * UninitializedPropertyAccessException.
         */
        lateinit var binding: CardBinding

        fun View.bindRow(
            label: String, value: String,
            highlighted: Boolean, emboldenTitle: Boolean
        ) {

            // The row view must contain TextViews with ids tvTitle and tvSubtitle; if one is
            // missing or of another type, the cast throws.
            val titleView = findViewById(R.id.tvTitle) as TextView
            val subtitleView = findViewById(R.id.tvSubtitle) as TextView
            titleView.text = label
            subtitleView.text = value
            // A false flag leaves the current background unchanged rather than clearing it.
            if (highlighted) {
                setBackgroundColor(context.getAttrColor(R.attr.uiBackgroundGrey))
            }
            // With emboldenTitle true, only the title is reset to the normal typeface. With false,
            // the value text is set bold instead, which is the case for every call in
            // onBindViewHolder.
            if (emboldenTitle) {
                titleView.setTypeface(null, Typeface.NORMAL)
            } else {
                subtitleView.setTypeface(null, Typeface.BOLD)
            }
        }


        /**
         * Context supplies the theme colors for the status background. A null currentBillData
         * leaves the footer hidden and the default amount text. A null paymentMethodData yields
         * the plain card row.
         */
        data class ModuleData(
            var autoPayData: PaymentCard,
            val fragmentManager: FragmentManager,
            val context: Context,
            val currentBillData: UtilityBillingResponse?,
            val paymentMethodData: PaymentMethod?,

            ) : ListItem {


        }
    }
}

// Resolves a color attribute of the current theme, -1 when it is not a color
private fun Context.getAttrColor(attr: Int): Int {
    val typedValue = TypedValue()
    // With resolveRefs true, attribute references are followed down to the final value, so a theme
    // color given as a reference still resolves.
    theme.resolveAttribute(attr, typedValue, true)
    // For color types, data holds the ARGB int. The fallback -1, read as a color int, is opaque
    // white.
    return if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
}
