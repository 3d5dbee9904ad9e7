/*
 * A full-screen dialog that lists high usage alerts for one meter and requests their data from the
 * server. onCreate gets the view model and registers observers on its highUsageData, highUsageText
 * and messages streams. onViewCreated sets up the toolbar, list spacing and the Done and Cancel
 * listeners, and then calls loadHighUsageData. That call posts a request only when meterInfo was
 * set before the view was created. The public helpers give the listener and observer classes
 * access to this dialog's views and actions.
 */
package app.usage2

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.BackClickListener
import app.address.DoneClickListener
import app.config.PreferenceHelper
import app.decor.SpacingDecoration
import app.download.SwitchingObserver
import app.outage3.ChangeDispatcher
import app.savings.ObserverDispatcher
import toolbar.LazyFactory
import resources.ResourceStrings
import app.usage3.UsageViewModel
import app.util.nullToEmpty
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.ugi.R
import app.util.SessionManager
import app.filepicker.BaseDialogFragment
import app.filepicker.ToolbarConfig
import usage.UsageViewModel as MeterInfo
import usage.ServiceData

class HighUsageAlertFragment : BaseDialogFragment() {

    @JvmField var alertAdapter: ServiceData? = null
    /**
     * Must be set before the view is created; while it is null, loadHighUsageData does nothing and
     * no request is sent.
     */
    @JvmField var meterInfo: MeterInfo? = null
/**
 * Assigned in onCreate, which runs before onViewCreated calls loadHighUsageData, so the lateinit
 * value is ready by the time it is read.
 */
lateinit var viewModel: UsageViewModel

    companion object {

        const val INITIAL_STATE  = 0

    }

override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    viewModel = ViewModelProvider(this)[UsageViewModel::class.java]

    // Each observer is built with this fragment and a number and is tied to the fragment's
    // lifecycle, so updates are delivered only while the fragment is at least started.
    viewModel.highUsageData.observe(this, SwitchingObserver(this, 23))
    viewModel.highUsageText.observe(this, ObserverDispatcher(this, 24))
    viewModel.messages.observe(this, ChangeDispatcher(this, 14))
}


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        return inflater.inflate(R.layout.high_usage_alert_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so this is where it is stretched to fill the screen
        // in both directions.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val heading = ResourceStrings.getString(R.string.ML_HighUsageAlert)
        val toolbarConfig = ToolbarConfig().apply {
            setLeftIcon(
                GlobalAccess.getAppContext().resources.getString(R.string.scm_arrow_left),
                BackClickListener(this@HighUsageAlertFragment, 6),
                1,
                GlobalAccess.getAppContext().resources.getString(R.string.go_back)
            )
            setCenterText(heading)
            setToolbarAccessibilityText(heading)
        }
        // setupToolbar needs an Activity; if the context is null or of another type, the dialog
        // shows no toolbar.
        if (context is Activity) {
            LazyFactory.setupToolbar(context as Activity, toolbarConfig, view)
        }




        val layoutManager = LinearLayoutManager(context)
        val rcvHighUsageAlert = view.findViewById<RecyclerView>(R.id.rcvHighUsageAlert)

        // The safe calls skip list setup without error when the layout has no view with this id.
        rcvHighUsageAlert?.layoutManager = layoutManager

        // getDimension returns pixels as a Float, and toInt truncates it, so 42.5 becomes 42.
        val margin16 =
            GlobalAccess.getAppContext().resources.getDimension(R.dimen.margin_16dp).toInt()

        rcvHighUsageAlert?.addItemDecoration(SpacingDecoration(margin16))

        val btnDone = view.findViewById<SCMButton>(R.id.btnDone)

        btnDone?.setOnClickListener(DoneClickListener(this, 2))

        val btnCancel = view.findViewById<SCMButton>(R.id.btnCancel)
        btnCancel?.setOnClickListener(FragmentClickListener(this, INITIAL_STATE))

        // Runs last, so the list and buttons are wired before any data can arrive.
        loadHighUsageData()
    }

    /** What the switch classes call on this dialog: its cached views dropped before a new alert list is built, a view of the dialog by id. */
    fun resetViews() = clearViewCache()

    /**
     * Returns null before the view is created and after it is destroyed.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    fun hideProgress() = dismissDialog()

    fun showProgress() = relaunchActivity()

    fun loadHighUsageData() {
        // Calls the same method that showProgress wraps before building the request.
        meterInfo?.let { liveData ->
            relaunchActivity()
            val meterType = liveData.meterType
            val viewModel = viewModel
            val client = viewModel.getClient()
            val map = HashMap<String, Any?>()

            // Defaults to "EN", and the cast throws if the stored value is not a String.
            map["LanguageCode"] =
                PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN") as String
            // nullToEmpty keeps a missing account from being stored as null, while UserId below
            // may still be null.
            map["AccountNumber"] =
                SessionManager.getDefaultAccount()?.accountNumber.nullToEmpty()

            map["UserId"] = SessionManager.userProfile?.userId
            map["Mode"] = "2"
            // 1 = electric, 2 = water, 3 = gas
            when (meterType) {
                1 -> {
                    map["MeterType"] = "E"
                }

                2 -> {
                    map["MeterType"] = "W"
                }

                3 -> {
                    map["MeterType"] = "G"
                }
            }
            // Nothing here reads the response.
            client.postRequest(
                "https://api-prod.example/API/Usage/GetSetHighUsageAlert",
                "GET_HIGH_USAGE_DATA",
                map
            )
        }
    }

}
