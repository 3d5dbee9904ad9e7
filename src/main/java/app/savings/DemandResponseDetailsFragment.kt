/*
 * Shows one demand-response item passed in through the fragment arguments under
 * DEMANDRESPONSEDATASET: its heading, icon and sub-heading, plus a localized toolbar title and
 * image description. The view getters search the current view on every access, so they only work
 * between onCreateView and onDestroyView. The view-model hooks are empty, because everything comes
 * from the arguments.
 */
package app.savings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelnelio.ugi.R
import app.data.AccountData
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import android.widget.ImageView
import android.widget.TextView

class DemandResponseDetailsFragment : BaseFragment() {

    /**
     * Set in onViewCreated. Because it is lateinit, reading it before then throws.
     */
    lateinit var demandResponseData: AccountData

    // The views of fragment_demandresponse_details this screen fills.
    private val iv_demand: ImageView get() = requireView().findViewById(R.id.iv_demand)
    /**
     * Unlike the two getters beside it, this one returns null instead of throwing when there is no
     * view.
     */
    private val tv_title: TextView? get() = view?.findViewById(R.id.tv_title)
    private val tv_subtitle: TextView get() = requireView().findViewById(R.id.tv_subtitle)

    override fun observeViewModel() {

    }

    override fun initViewModel() {

    }

    override fun getToolbarConfig(): ToolbarConfig? {
        // The title is resolved from the localized labels each time the toolbar is built.
        return buildToolbar(getMlString(R.string.ML_DRNotifications))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_demandresponse_details, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The image description is set before the data is read, so it is in place even if reading
        // the arguments fails.
        iv_demand.contentDescription =
            getMlString(R.string.ML_Demand_response_Image)

        // The cast is unchecked; missing arguments or a missing key produce a null that fails this
        // cast.
        demandResponseData =
            arguments?.getSerializable("DEMANDRESPONSEDATASET") as AccountData

        // The title and image views are null-checked, but the subtitle view is not.
        tv_title?.text = demandResponseData.heading
        iv_demand?.setImageResource(demandResponseData.icon)
        tv_subtitle.text = demandResponseData.subHeading
    }
}
