package app.thermostat

import android.app.Activity
import android.os.Bundle
import android.support.v4.media.AppResources
import android.support.v4.media.AppStrings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.Dimensions
import androidx.recyclerview.widget.LinearLayoutManager
import app.login.ClickDispatcher2
import com.pelnelio.ugi.R
import resources.ResourceStrings
import app.decor.SpacingDecoration
import app.messages.ClickDispatcher
import kotlinx.android.synthetic.main.list_item_to_add.*
import mi.DeviceTypeAdapter
import ni.DeviceItem
import q5.setupToolbar
import app.filepicker.BaseDialogFragment
import app.filepicker.ToolbarConfig

/**
 * Full-screen dialog for choosing a device type; the list and listener arrive through the
 * constructor rather than arguments, so they are not restored when the fragment is recreated.
 */
class DeviceTypeDialog(var deviceTypeList:ArrayList<DeviceItem>,
                       var listener: DeviceCallback?): BaseDialogFragment() {

    companion object {
        const val INITIAL_VALUE = 0

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing 0 as the style keeps the standard dialog frame, while the app theme replaces the
        // default dialog theme.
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
        // The window size only takes effect once the dialog exists, so it is set in onStart; the
        // layout then fills the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbarConfig = ToolbarConfig()
        toolbarConfig.setLeftIcon(
            AppStrings.get(R.string.scm_arrow_left,
                "GlobalAccess.getGlobalAp\u2026(R.string.scm_arrow_left)"),
            ClickDispatcher(this, 20),
            1,
            AppResources.getString(R.string.go_back,
                "GlobalAccess.getGlobalAp\u2026esources.getString(resId)")
        )
        toolbarConfig.setCenterText(
            ResourceStrings.getString(R.string.ML_SelectYourDevice)
        )
        toolbarConfig.setToolbarAccessibilityText(ResourceStrings.getString(R.string.ML_SelectYourDevice))
        (context as Activity).setupToolbar(toolbarConfig, view)

        recyclerViewFolderList.setLayoutManager(LinearLayoutManager(getActivity()))
        recyclerViewFolderList.addItemDecoration(SpacingDecoration(Dimensions.getDimension(R.dimen.margin_16dp).toInt()))

        // The adapter holds this same list instance, so later changes to deviceTypeList show up
        // only after the adapter is notified.
        recyclerViewFolderList.setAdapter(DeviceTypeAdapter(deviceTypeList))
        btnCancel.setOnClickListener(
            ClickDispatcher2(this, 19))
        btnNext.text = ResourceStrings.getString(R.string.ML_UserRegistration_Btn_Next)
        // Cancel, Next and the back arrow each route through a dispatcher with its own id (19, 27,
        // 20).
        btnNext.setOnClickListener(
            app.click.ClickDispatcher(this, 27))

    }

}
