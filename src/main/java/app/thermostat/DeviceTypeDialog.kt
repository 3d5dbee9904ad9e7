/*
 * Shows a full-screen dialog that lists device types from the constructor's list for the user to
 * choose from, with a back arrow, Cancel and Next. onCreate sets the theme, onCreateView inflates
 * the layout, onStart stretches the window, and onViewCreated wires the toolbar, the list and the
 * buttons. Each click is routed through a dispatcher that is given this dialog and an integer.
 */
package app.thermostat

import android.app.Activity
import android.os.Bundle
import android.support.v4.media.TextHelpers
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.OutlinedHelpers
import androidx.recyclerview.widget.LinearLayoutManager
import app.login.ClickDispatcher2
import com.pelnelio.ugi.R
import resources.ResourceStrings
import app.decor.SpacingDecoration
import app.messages.ClickDispatcher
import com.pelnelio.scm.application.widget.SCMButton
import app.devices.DeviceTypeAdapter
import devices.DeviceItem
import toolbar.LazyFactory
import app.filepicker.BaseDialogFragment
import app.filepicker.ToolbarConfig

class DeviceTypeDialog(var deviceTypeList:ArrayList<DeviceItem>,
                       var listener: DeviceCallback?): BaseDialogFragment() {

    companion object {
        /**
         * Passed as setStyle's style argument, where 0 is DialogFragment.STYLE_NORMAL, so only the
         * theme changes the look.
         */
        const val INITIAL_VALUE = 0

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, which onCreate precedes.
        setStyle(INITIAL_VALUE, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.list_item_to_add, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog's window exists by then; without it the dialog keeps
        // its default wrap-content size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbarConfig = ToolbarConfig()
        toolbarConfig.setLeftIcon(
            TextHelpers.getString(R.string.scm_arrow_left,
                "GlobalAccess.getGlobalAp\u2026(R.string.scm_arrow_left)"),
            ClickDispatcher(this, 20),
            1,
            TextHelpers.getString(R.string.go_back,
                "GlobalAccess.getGlobalAp\u2026esources.getString(resId)")
        )
        toolbarConfig.setCenterText(
            ResourceStrings.getString(R.string.ML_SelectYourDevice)
        )
        toolbarConfig.setToolbarAccessibilityText(ResourceStrings.getString(R.string.ML_SelectYourDevice))
        // The host context must be an Activity, or this cast throws.
        LazyFactory.setupToolbar(context as Activity, toolbarConfig, view)

        // Without a layout manager the RecyclerView shows no items.
        view.findViewById<RecyclerView>(R.id.recyclerViewFolderList).setLayoutManager(LinearLayoutManager(getActivity()))
        // The dimension comes back as a float in pixels and is truncated to whole pixels for the
        // spacing.
        view.findViewById<RecyclerView>(R.id.recyclerViewFolderList).addItemDecoration(SpacingDecoration(OutlinedHelpers.getDimension(R.dimen.margin_16dp).toInt()))

        // The adapter receives the list held by this dialog at the time the view is created.
        view.findViewById<RecyclerView>(R.id.recyclerViewFolderList).setAdapter(DeviceTypeAdapter(deviceTypeList))
        view.findViewById<SCMButton>(R.id.btnCancel).setOnClickListener(
            ClickDispatcher2(this, 19))
        view.findViewById<SCMButton>(R.id.btnNext).text = ResourceStrings.getString(R.string.ML_UserRegistration_Btn_Next)
        view.findViewById<SCMButton>(R.id.btnNext).setOnClickListener(
            app.click.ClickDispatcher(this, 27))

    }

    /** A view of the dialog's layout (the Next handler reads the list's adapter). */
    fun findChildView(id: Int): View? = view?.findViewById(id)
}
