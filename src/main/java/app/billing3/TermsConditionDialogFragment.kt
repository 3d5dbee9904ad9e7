/*
 * Shows the terms and conditions layout as a dialog that fills the screen, with a toolbar carrying
 * the terms title and a back icon. The theme is set in onCreate, the full-screen size in onStart
 * once the dialog window exists, and the toolbar in onViewCreated.
 */
package app.billing3

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.observers.ActionClickListener
import app.filepicker.BaseDialogFragment
import app.filepicker.ToolbarConfig
import com.pelnelio.ugi.R
import resources.ResourceStrings
import toolbar.LazyFactory

class TermsConditionDialogFragment : BaseDialogFragment() {
    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the dialog is created, since the style is applied when the dialog is built.
        this.setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.auto_pay_t_c_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onStart() {
        super.onStart()
        // The window exists only after the dialog is created, so the size is set here; a null
        // dialog or window leaves the default size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navTitleTc = ResourceStrings.getLabel(R.string.ML_CONNECTME_Lbl_Terms)
        val toolbarConfig = ToolbarConfig().apply {
            setLeftIcon(getString(R.string.scm_arrow_left), ActionClickListener(this@TermsConditionDialogFragment, 10), 1, getString(R.string.go_back))
            setCenterText(navTitleTc)
            setToolbarAccessibilityText(navTitleTc)
        }
        // LazyFactory.setupToolbar takes an Activity, so with any other context no toolbar is set
        // up.
        if (context is Activity) {
            LazyFactory.setupToolbar(context as Activity, toolbarConfig, view)
        }
    }

    override fun clearViewCache() {
        viewCache.clear()

    }

    companion object {
        @JvmField var instance: TermsConditionDialogFragment? = null
    }
}
