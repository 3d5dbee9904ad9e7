/*
 * Full-screen dialog for choosing to pay now (type 1) or later (type 3). onAttach takes the
 * listener from the parent fragment first, then from the host context. onViewCreated reads the due
 * amount, type and pay-later date from the arguments. It loads configuration synchronously if
 * needed, disables pay later for a past date, and draws the selection state. Tapping an option
 * updates selectedDateType and redraws through updateSelectionUi. Done passes selectedDate and the
 * type to the listener and dismisses the dialog. Views are found through getCachedView, whose
 * cache is cleared with the view.
 */
package app.billing3

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.ugi.R
import app.loader.MetricSystemLoader
import resources.ResourceStrings
import logging.ErrorLogger
import app.util.AppTheme
import app.util.DateUtils
import app.util.hide
import app.util.show
import toolbar.LazyFactory
import app.filepicker.BaseDialogFragment
import app.filepicker.ToolbarConfig
import app.util.SessionManager
import app.config.AppConfig
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class PaymentDateDialogFragment(sessionManager: SessionManager? = null) : BaseDialogFragment() {

    var currentDate: Date = Date()
    var dueAmount: String = ""
    /**
     * Selection code: 1 means pay now and 3 means pay later. Both drive the card selection, the
     * radio buttons and the tvPayLater visibility.
     */
    var selectedDateType: Int = 1
    var payLaterDate: String = ""
    /**
     * Set in onViewCreated from payLaterDate and returned unchanged by Done.
     */
    var selectedDate: Date? = null
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    
    // Callback interface
    interface PaymentDateListener {
        // Receives the chosen date, which may be null, and the selection code 1 or 3.
        fun onDateSelected(date: Date?, dateType: Int)
    }
    
    var listener: PaymentDateListener? = null

    companion object {
        const val DEFAULT_DATE_TYPE = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements the interface takes precedence over the activity. If
        // neither implements it, listener stays null and Done only dismisses.
        if (parentFragment is PaymentDateListener) {
            listener = parentFragment as PaymentDateListener
        } else if (context is PaymentDateListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to be called before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_payment_date_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        // Force full screen
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restore args
        dueAmount = arguments?.getString("com.pelnelio.scm.DUE_AMOUNT") ?: ""
        // The ?: 1 only applies when arguments is null. If the Bundle exists but lacks the key,
        // getInt returns 0, and neither option starts selected.
        selectedDateType = arguments?.getInt("KEY_SELECTED_DATE_TYPE") ?: 1
        payLaterDate = arguments?.getString("KEY_PAY_LATER_DATE") ?: ""
        val dt = Date()
        // payLaterDate is parsed with "MMMM d, yyyy". If it falls on today, the current time is
        // used instead of the parsed value.
        selectedDate = if (DateUtils.isSameDay(dt, DateUtils.parseDateWithFormat(payLaterDate, "MMMM d, yyyy", false))) {
            Date()
        } else {
            DateUtils.parseDateWithFormat(payLaterDate, "MMMM d, yyyy", false)
        }


        val btnDone = view.findViewById<Button>(R.id.btnDone)
        val btnCancel = view.findViewById<Button>(R.id.btnCancel)
        // Done reports the values held at the moment it is tapped. Cancel and the toolbar back
        // arrow dismiss the dialog without calling the listener.
        btnDone?.setOnClickListener {
            listener?.onDateSelected(selectedDate, selectedDateType)
            dismiss()
        }
        btnCancel?.setOnClickListener { dismiss() }
        
        view.findViewById<View>(R.id.clPayNow)?.setOnClickListener {
            selectedDateType = 1
            updateSelectionUi()
        }
        view.findViewById<View>(R.id.clPayLater)?.setOnClickListener {
            selectedDateType = 3
            updateSelectionUi()
        }

        // Setup Toolbar
        val toolbarConfig = ToolbarConfig().apply {
            setLeftIcon(
                GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_arrow_left),
                View.OnClickListener { dismiss() },
                1,
                GlobalAccess.getGlobalAppContext().resources.getString(R.string.go_back)
            )
            setCenterText(ResourceStrings.getLabelText(R.string.ML_Billing_lbl_PayDate))
            setToolbarAccessibilityText(ResourceStrings.getLabelText(R.string.ML_Choose_Pay_Date))
        }
        // The cast requires the host context to be an Activity.
        LazyFactory.setupToolbar(context as Activity, toolbarConfig, view)
        
        // Initial State
        val clPayLater = getCachedView(R.id.clPayLater) as ConstraintLayout
        // Load the configuration values when they are not loaded yet
        if (AppConfig.values.isEmpty()) {
            // MetricSystemLoader runs on a one-thread executor, and future.get() blocks this
            // thread until it finishes. Interruption or failure is logged and the dialog
            // continues.
            var loadedValues: ArrayList<*>? = ArrayList<Any>()
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(MetricSystemLoader.INSTANCE)
            executor.shutdown()
            try {
                loadedValues = future.get() as ArrayList<*>?
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
        }
        // dueAmount is checked with the configured "DateFormat", falling back to "MMMM d, yyyy"
        // when that key is absent.
        val isPastDue = DateUtils.isPastDate(dueAmount, AppConfig.values["DateFormat"]?: "MMMM d, yyyy" )
        // Pay later is disabled once the date has passed
        clPayLater.isEnabled = !isPastDue
        
        (getCachedView(R.id.clPayNow) as ConstraintLayout?)?.let {
            // Each card gets its own background from AppTheme.createCardBackground, built from the
            // card's context.
            it.background = AppTheme.createCardBackground(it.context)
        }
        
        (getCachedView(R.id.clPayLater) as ConstraintLayout?)?.let {
            it.background = AppTheme.createCardBackground(it.context)
        }

        (getCachedView(R.id.clPayNow) as ConstraintLayout?)?.isSelected =
            selectedDateType == 1
        (getCachedView(R.id.clPayLater) as ConstraintLayout?)?.isSelected =
            selectedDateType == 3
        (getCachedView(R.id.rbPayNow) as AppCompatRadioButton?)?.isChecked =
            selectedDateType == 1
        (getCachedView(R.id.rbPayLater) as AppCompatRadioButton?)?.isChecked =
            selectedDateType == 3

        // Same rendering as updateSelectionUi, applied once for the initial state.
        if (selectedDateType == 3) {
            (getCachedView(R.id.tvPayLater) as SCMTextView?)?.show()
            (getCachedView(R.id.tvPayLater) as TextView?)?.text =
                if (payLaterDate.equals("", ignoreCase = true) || DateUtils.daysUntil(payLaterDate) == 0)
                    ResourceStrings.getLabelText(R.string.ML_WU_Lbl_SelectDate) else payLaterDate
        } else {
            (getCachedView(R.id.tvPayLater) as SCMTextView?)?.hide()
        }
    }
    
    // Refreshes the selection state of both payment date options
    fun updateSelectionUi() {
        (getCachedView(R.id.clPayNow) as ConstraintLayout?)?.isSelected =
            selectedDateType == 1
        (getCachedView(R.id.clPayLater) as ConstraintLayout?)?.isSelected =
            selectedDateType == 3
        (getCachedView(R.id.rbPayNow) as AppCompatRadioButton?)?.isChecked =
            selectedDateType == 1
        (getCachedView(R.id.rbPayLater) as AppCompatRadioButton?)?.isChecked =
            selectedDateType == 3
            
        // With pay later chosen, the label shows the select-date text when payLaterDate is empty
        // or DateUtils.daysUntil returns 0. Otherwise it shows the stored date string.
        if (selectedDateType == 3) {
             (getCachedView(R.id.tvPayLater) as SCMTextView?)?.show()
             (getCachedView(R.id.tvPayLater) as TextView?)?.text =
                 if (payLaterDate.equals("", ignoreCase = true) || DateUtils.daysUntil(payLaterDate) == 0)
                     ResourceStrings.getLabelText(R.string.ML_WU_Lbl_SelectDate) else payLaterDate
        } else {
             (getCachedView(R.id.tvPayLater) as SCMTextView?)?.hide()
        }
    }

    /**
     * Empties the same cache that onDestroyView clears, so later lookups search the view again.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    // Looks a view up once and keeps it until the view is destroyed
    fun getCachedView(id: Int): View? {
        // On a miss it searches getView(). Before the view exists, or after it is destroyed, it
        // returns null and caches nothing.
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }
}
