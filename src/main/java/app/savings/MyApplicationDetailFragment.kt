/*
 * Shows one Promotion taken from the fragment arguments: it inflates the detail layout, fills the
 * title and the HTML description, and loads the image through GlideImageLoader with a key that
 * depends on login state. The toolbar title is read from the same Promotion, so toolbar setup only
 * works after onViewCreated has stored it.
 */
package app.savings

import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.data.Promotion
import app.util.SessionManager
import app.util.CommonUtils
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scmimageloadinglib.view.SCMImageView
import com.pelnelio.ugi.R
import efficiency.EfficiencyViewModel
import imageloader.GlideImageLoader
import java.util.Locale
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig

class MyApplicationDetailFragment : BaseFragment() {
    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Lateinit: reading it before onViewCreated assigns it, as getToolbarConfig does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var waysToSaveData: Promotion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.my_application_detail_fragment, container, false)
    }

    override fun getToolbarConfig(): ToolbarConfig {
        return buildToolbar(
            title = waysToSaveData.title
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The accessibility label is lower-cased using the device's default locale.
        requireView().findViewById<SCMImageView>(R.id.detailImage)
            .contentDescription = getMlString(R.string.ML_Image).lowercase(Locale.getDefault())
        // The arguments must hold a Promotion under "WaysToSaveData"; a missing entry yields null
        // and the cast throws.
        waysToSaveData = arguments?.getSerializable("WaysToSaveData") as Promotion
        requireView().findViewById<SCMTextView>(R.id.title)?.text = waysToSaveData.title
        requireView().findViewById<SCMTextView>(R.id.description)?.text =
            Html.fromHtml(waysToSaveData.description, Html.FROM_HTML_MODE_LEGACY)

        // Logged-in sessions use the session encryption key and others use the pre-login key; the
        // same key builds the image URL and is handed to the loader.
        val encKey =
            if (SessionManager.isLoggedIn()) SessionManager.getEncryptionKey() else SessionManager.getPreLoginEncKey()
        // Requires the fragment to be attached before loading the image
        requireActivity()
        GlideImageLoader.INSTANCE.loadUri(
            Uri.parse(CommonUtils.buildImageUrl(waysToSaveData.imageUrl, "Efficiency", encKey)),
            encKey,
            requireView().findViewById(R.id.detailImage),
            0, 0, null, null, 2
        )

        requireView().findViewById<SCMButton>(R.id.btnStatus)?.setOnClickListener {

        }
    }


    override fun initViewModel() {
        ViewModelProvider(this)[EfficiencyViewModel::class.java]
    }

    override fun observeViewModel() {
    }
}
