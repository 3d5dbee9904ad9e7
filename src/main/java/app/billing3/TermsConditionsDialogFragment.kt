/*
 * Shows terms and conditions in a full-screen dialog. onViewCreated sets up a toolbar whose back
 * arrow dismisses the dialog, then fills one text view with HTML from a resource string. The style
 * is set in onCreate and the full-screen window size in onStart, once the dialog window exists.
 */
package app.billing3

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.ugi.R

import toolbar.LazyFactory
import resources.ResourceStrings
import app.filepicker.BaseDialogFragment
import app.filepicker.ToolbarConfig

class TermsConditionsDialogFragment : BaseDialogFragment() {

    companion object {
        var instance: TermsConditionsDialogFragment? = null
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
        return inflater.inflate(R.layout.autopay_terms_condn_dialog_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One title string serves as both the visible toolbar text and its accessibility text.
        val toolbarTitle = ResourceStrings.getString(R.string.ML_CONNECTME_Lbl_Terms)

        val toolbarConfig = ToolbarConfig().apply {
            setLeftIcon(
                GlobalAccess.getAppContext().getString(R.string.scm_arrow_left),
                { dismiss() },
                1,
                GlobalAccess.getAppContext().resources.getString(R.string.go_back)
            )
            setCenterText(toolbarTitle)
            setToolbarAccessibilityText(toolbarTitle)
        }
        // The toolbar is set up only when the host is an Activity; otherwise the view shows
        // without it.
        if (getContext() is Activity) {
            LazyFactory.setupToolbar((context as Activity), toolbarConfig, view)
        }
        // The placeholder token is replaced before parsing, because Html.fromHtml would otherwise
        // read it as a markup tag. FROM_HTML_MODE_LEGACY needs API 24 or higher.
        requireView().findViewById<SCMTextView>(R.id.tvTermsAndConditions)?.text =
            Html.fromHtml(
                ResourceStrings.getString(R.string.ML_RecurringBill_Para_Terms1)
                    .replace("<Max_Payment_Limit>", "100000"),
                Html.FROM_HTML_MODE_LEGACY
            )
    }
}
