package app.filepicker

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.pelnelio.ugi.R
import helpers.ProgressDialogHelper
import navigation.ModuleNavigator
import toolbar.LazyFactory

/**
 * Base of the app's screens. A screen overrides getToolbarConfig (the toolbar it shows while
 * resumed, made with buildToolbar / buildToolbarWithList; null leaves the activity's toolbar),
 * initViewModel and observeViewModel (called in that order once its view exists) and clearViews
 * (drops its view cache when the view is destroyed).
 */
abstract class BaseFragment : Fragment(), ContentHost {
    /** The host activity when it opens modules for its screens, else null. */
    var fragmentCommListener: ModuleNavigator? = null

    /** Whether the account-selection popup (AccountPickerClickListener kind 0) is open; DismissListener kind 0 clears it. */
    @JvmField var accountWindowShowing: Boolean = false

    /** The host activity as the app's BaseActivity (null when detached or hosted elsewhere). */
    val hostActivity: BaseActivity? get() = activity as? BaseActivity

    open fun getToolbarConfig(): ToolbarConfig? = null

    open fun initViewModel() {}

    open fun observeViewModel() {}

    open fun clearViews() {}

    /** The view-cache clearing hook several Java screens override (the decompiled synthetic-view name); nothing to clear here. */
    open fun `_$_clearFindViewByIdCache`() {}

    /** Observer-setup hooks under the names some Java screens override; the base runs them after observeViewModel. */
    open fun observeLiveData() {}
    open fun setObservers() {}
    open fun observeData() {}

    override fun onHide() {}

    override fun onShow() {}

    /** The name BaseActivity routes an activity result by (the CALLING_FRAGMENT extra). */
    open fun getScreenName(): String = javaClass.simpleName

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentCommListener = context as? ModuleNavigator
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        observeViewModel()
        observeLiveData(); setObservers(); observeData() // the other observer-setup names
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            applyToolbar()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /** Shows this screen's toolbar in the host activity. */
    fun applyToolbar() {
        val config = getToolbarConfig() ?: return
        val activity = activity ?: return
        LazyFactory.setupToolbar(activity, config)
    }

    /** The downloaded label of a string resource (see BaseActivity.getLocalizedString). */
    fun getMlString(resId: Int): String =
        (activity as? BaseActivity)?.getLocalizedString(resId) ?: getString(resId)
    fun getStringRes(resId: Int): String = getMlString(resId) // the name mellavex.ClickHandler calls

    fun showProgress() = ProgressDialogHelper.showProgress(activity)

    /** The same, under the name the switch classes call. */
    fun showProgressDialog() = showProgress()

    fun dismissProgress() {
        val dialog = ProgressDialogHelper.progressDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
        ProgressDialogHelper.progressDialog = null
    }

    open fun goBack() {
        activity?.onBackPressed()
    }

    /** Callers name the progress show/dismiss several ways: showLoader = showProgress; dismissDialog, hideLoader = dismissProgress. */
    open fun showLoader() = showProgress()

    open fun dismissDialog() = dismissProgress()

    open fun hideLoader() = dismissProgress()

    /** Also named so by the screens that show the progress right before a request (loadSavedForm = showProgress; getLabel = getMlString). */
    fun loadSavedForm() = showProgress()

    fun getLabel(resId: Int): String = getMlString(resId)
    fun getLabelText(resId: Int): String = getMlString(resId) // the name EV / smart-home / settings screens call

    /** getMlString under the name the switch classes call (TrackRequestListFragment, AppSettingsFragment; open: ManagePaymentMethodFragment has its own). */
    open fun mlString(resId: Int): String = getMlString(resId)

    /** Shows fragment in this screen's place (back stack); its finishWithResult comes back to this screen's onActivityResult under requestCode (ReportOutageFragment -> ChooseAddressFragment). */
    open fun replaceWithFragment(requestCode: Int, fragment: Fragment) {
        fragment.setTargetFragment(this, requestCode)
        parentFragmentManager.beginTransaction().replace(id, fragment, fragment.javaClass.simpleName).addToBackStack(fragment.javaClass.simpleName).commit()
    }

    /** Goes back to the screen that opened this one (replaceWithFragment) and hands it the result once its view
     *  is back (its restored state would cover what the result sets); a screen opened otherwise closes its activity with the result. */
    open fun finishWithResult(resultCode: Int, data: android.content.Intent?) {
        val requester = targetFragment
        if (requester != null) {
            val requestCode = targetRequestCode
            parentFragmentManager.popBackStackImmediate()
            requester.onActivityResult(requestCode, resultCode, data)
        } else {
            activity?.setResult(resultCode, data)
            activity?.finish()
        }
    }

    /** Names used by billing's/savings' stepper steps: getString2 = getMlString; the stepper screen
     *  (parent fragment) as callbacks.ActionHandler; the data it hands the step (callbacks.PayBillDataProvider.getData). */
    fun getString2(resId: Int): String = getMlString(resId)

    fun getActionHandler(): callbacks.ActionHandler? = parentFragment as? callbacks.ActionHandler

    fun getNavigationData(): Any? = (parentFragment as? callbacks.PayBillDataProvider)?.data

    /** A view of this screen by id (screens that keep their own view cache override it). */
    open fun findCachedView(id: Int): View? = view?.findViewById(id)

    /** The same lookup under its other name (many screens and switch classes call this one). */
    open fun findCachedViewById(id: Int): View? = findCachedView(id)

    /** The host activity's full-screen no-connection dialog; its retry runs callback. */
    fun showNoConnectionDialog(callback: app.click.DialogCallbacks.ConfirmCallback) {
        (activity as? BaseActivity)?.showNoConnectionDialog(callback)
    }

    /** Called on the screens when the account's default service address changes. */
    open fun onDefaultAddressChanged() {}

    /**
     * First step of the screens' onDefaultAddressChanged (refresh the account's e-mail for the new
     * address). What the first commit's base did here is not known: a no-op until a screen overrides it.
     */
    open fun sendPrimaryEmailUpdate() {}

    // The attachment picker the screens open (missing from the sources; written from its callers:
    // MessageDetailFragment's reply sheet, TrackRequestClickListener, and the sheet's option listeners in this
    // package, whose kind 0 is this base's branch). The sheet (doc_pick_layout) offers image, video, PDF and document;
    // the picked files come back to pickCallback.onItemsLoaded as MediaItems (documents copied to the cache first,
    // so their path is a file the upload can send).
    @JvmField var pickCallback: MediaPickCallback? = null

    /** The attachment sheet of a screen that takes at most [maxCount] more files. */
    open fun showDocumentPicker(host: MediaPickCallback, maxCount: Int) {
        val dialog = com.google.android.material.bottomsheet.BottomSheetDialog(requireActivity(), R.style.NewDialog)
        dialog.setContentView(layoutInflater.inflate(R.layout.doc_pick_layout, null))
        dialog.show()
        // the choices in the theme's colour, as the smart form's sheet (showDocumentPicker2) sets them over their alt style
        for (id in intArrayOf(R.id.selectImage, R.id.selectVideo, R.id.selectPdf, R.id.selectDocx)) {
            dialog.findViewById<android.widget.TextView>(id)?.setTextColor(android.graphics.Color.parseColor(app.util.AppTheme.IconStyles.primaryColor()))
        }
        dialog.findViewById<View>(R.id.btnCancel)?.setOnClickListener(app.savings.DismissDialogClickListener(dialog, 1))
        dialog.findViewById<View>(R.id.selectImage)?.setOnClickListener(MultiActionClickListener(dialog, this, host, maxCount, 0))
        dialog.findViewById<View>(R.id.selectVideo)?.setOnClickListener(DialogOptionClickListener(dialog, this, host, maxCount, 0))
        dialog.findViewById<View>(R.id.selectPdf)?.setOnClickListener(DialogActionClickListener(dialog, this, host, maxCount, 0))
        dialog.findViewById<View>(R.id.selectDocx)?.setOnClickListener(DocxOptionClickListener(dialog, this, host, maxCount, 0))
    }

    /** The attachment sheet with the default limit of 5 files (MessageDetailFragment's reply). */
    open fun showContent(host: MediaPickCallback) = showDocumentPicker(host, 5)

    /** The media picker (MediaPickerActivity) for images or videos, at most [maxCount] (0: no limit); its picks come back under "MediaPickerImages". */
    fun openMediaPicker(isImage: Boolean, maxCount: Int) {
        startActivityForResult(android.content.Intent(requireContext(), com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity::class.java)
            .putExtra("IsImage", isImage).putExtra("MaxCount", maxCount), PICK_MEDIA_REQUEST)
    }

    fun pickPdf(host: MediaPickCallback, maxCount: Int) = pickFile(host, "application/pdf")

    fun pickDocument(host: MediaPickCallback, maxCount: Int) {
        pickCallback = host
        startActivityForResult(android.content.Intent(android.content.Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(android.content.Intent.CATEGORY_OPENABLE).setType("*/*")
            .putExtra(android.content.Intent.EXTRA_MIME_TYPES, arrayOf("application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document")), PICK_FILE_REQUEST)
    }

    private fun pickFile(host: MediaPickCallback, type: String) {
        pickCallback = host
        startActivityForResult(android.content.Intent(android.content.Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(android.content.Intent.CATEGORY_OPENABLE).setType(type), PICK_FILE_REQUEST)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != android.app.Activity.RESULT_OK || data == null) return
        val callback = pickCallback ?: return
        if (requestCode == PICK_MEDIA_REQUEST) {
            callback.onItemsLoaded(data.getParcelableArrayListExtra<app.result.MediaItem>("MediaPickerImages") ?: ArrayList())
        } else if (requestCode == PICK_FILE_REQUEST) {
            val uri = data.data ?: return
            val name = uri.lastPathSegment?.substringAfterLast('/') ?: "document"
            val file = java.io.File(requireContext().cacheDir, name)
            requireContext().contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            val pdf = requireContext().contentResolver.getType(uri) == "application/pdf" || name.endsWith(".pdf", true)
            callback.onItemsLoaded(arrayListOf(app.result.MediaItem(0L, name, uri, file.path, 0L, "", if (pdf) 3 else 4, file.length())))
        }
    }

    /**
     * A toolbar with the title in the centre and a left icon (the back arrow unless given) that
     * goes back, or closes the activity when homeAttached.
     */
    @JvmName("toolbarOf")
    fun buildToolbar(
        title: String = "",
        leftIcon: String? = null,
        leftIconDescription: String? = null,
        homeAttached: Boolean = false
    ): ToolbarConfig {
        val config = ToolbarConfig()
        ToolbarConfig.`setLeftIcon$default`(
            config, leftIcon ?: getString(R.string.scm_arrow_left),
            View.OnClickListener { if (homeAttached) activity?.finish() else goBack() },
            1, leftIconDescription ?: getString(R.string.go_back), 0, 16
        )
        ToolbarConfig.`setCenterText$default`(config, title, 0, 2)
        ToolbarConfig.`setToolbarAccessibilityText$default`(config, title, 0, 2)
        return config
    }

    /**
     * The toolbar of a screen that shows the current account (HOME): the account's service address as its
     * title; with [accountPicker] a tap on the title opens the account picker (AccountPickerClickListener kind 0,
     * whose choice comes back through BaseActivity's event 0 to onDefaultAddressChanged), the mark before the
     * address telling whether the picker is open; with [homeAttached] buildToolbar's back arrow, else none.
     */
    fun createAccountToolbar(accountPicker: Boolean, homeAttached: Boolean): ToolbarConfig {
        val address = app.util.SessionManager.getCurrentAccount()?.addressDetails ?: ""
        val config = if (homeAttached) buildToolbar(address, homeAttached = true) else ToolbarConfig()
        ToolbarConfig.`setCenterText$default`(config, if (accountPicker) (if (accountWindowShowing) "\u25B4 " else "\u25BE ") + address else address, 0, 2)
        ToolbarConfig.`setToolbarAccessibilityText$default`(config, address, 0, 2)
        config.centerTextEnabled = accountPicker
        config.navigationClickListener = AccountPickerClickListener(this, 0)
        return config
    }

    /** buildToolbar with these icons on the right. */
    @JvmName("toolbarWithListOf")
    fun buildToolbarWithList(
        title: String,
        rightIcons: ArrayList<ToolbarRightIcon>,
        homeAttached: Boolean = false
    ): ToolbarConfig = buildToolbar(title, homeAttached = homeAttached).setItems(rightIcons)

    companion object {
        @JvmField
        val TAG: String = "BaseFragment"
        /** Request codes of the attachment picker. */
        const val PICK_MEDIA_REQUEST = 7001
        const val PICK_FILE_REQUEST = 7002

        /** The tag of the request a 401 before login stopped; it is sent again once GetId answers. */
        @JvmField
        var pendingRequestTag: String = ""

        /** Java's form of buildToolbar's default arguments: bit n of mask set = argument n+1 omitted. */
        @JvmStatic
        @JvmName("buildToolbar\$default")
        fun buildToolbarMasked(
            fragment: BaseFragment, title: String?, leftIcon: String?, leftIconDescription: String?,
            homeAttached: Boolean, mask: Int, marker: Any?
        ): ToolbarConfig = fragment.buildToolbar(
            if (mask and 1 != 0) "" else title ?: "",
            if (mask and 2 != 0) null else leftIcon,
            if (mask and 4 != 0) null else leftIconDescription,
            mask and 8 == 0 && homeAttached
        )

        @JvmStatic
        fun buildToolbar(
            fragment: BaseFragment, title: String?, leftIcon: String?, leftIconDescription: String?,
            homeAttached: Boolean, mask: Int, marker: Any?
        ): ToolbarConfig = buildToolbarMasked(fragment, title, leftIcon, leftIconDescription, homeAttached, mask, marker)

        /** The toolbar the Java screens ask for as buildColoredToolbar (mask 6: only the title given): buildToolbar with that title. */
        @JvmStatic
        @JvmName("buildColoredToolbar\$default")
        fun buildColoredToolbarMasked(
            fragment: BaseFragment, title: String?, homeAttached: Boolean, leftIcon: String?, mask: Int, marker: Any?
        ): ToolbarConfig = fragment.buildToolbar(title ?: "", if (mask and 4 != 0) null else leftIcon, homeAttached = mask and 2 == 0 && homeAttached)

        /** Java's form of buildToolbarWithList's default arguments (bit 2: homeAttached omitted). */
        @JvmStatic
        @JvmName("buildToolbarWithList\$default")
        fun buildToolbarWithListMasked(
            fragment: BaseFragment, title: String, rightIcons: ArrayList<ToolbarRightIcon>,
            homeAttached: Boolean, mask: Int, marker: Any?
        ): ToolbarConfig = fragment.buildToolbarWithList(title, rightIcons, mask and 4 == 0 && homeAttached)

        @JvmStatic
        fun buildToolbarWithList(
            fragment: BaseFragment, title: String, rightIcons: ArrayList<ToolbarRightIcon>,
            homeAttached: Boolean, mask: Int, marker: Any?
        ): ToolbarConfig = buildToolbarWithListMasked(fragment, title, rightIcons, homeAttached, mask, marker)
    }
}
