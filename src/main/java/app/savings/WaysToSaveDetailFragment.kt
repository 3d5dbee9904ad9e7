/*
 * Shows one Promotion with its counts, savings amount and an enroll/add-tip button, and drives the
 * enroll, unenroll and like actions through EfficiencyViewModel. onViewCreated fills the views
 * from the arguments and starts a viewSavingTip fetch. Each button action calls a request method
 * that shows progress; the matching LiveData observer then updates waysToSaveData, relabels the
 * button and usually refetches, so efficiencyDetail ends most chains. Branches are chosen by
 * comparing the string fields categoryId, programStatus and promotionLike with fixed codes.
 * Logged-out users get updateVisibility's reduced layout, with a disclaimer for each category and
 * no action buttons.
 */
package app.savings

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.config.AppConfig
import app.data.Promotion
import app.loader.MetricSystemLoader
import app.util.IconStyles
import app.util.SessionManager
import app.util.CommonUtils
import app.util.hide
import app.util.show
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scmimageloadinglib.view.SCMImageView
import com.pelnelio.ugi.R
import efficiency.EfficiencyViewModel
import imageloader.GlideImageLoader
import logging.ErrorLogger
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future

class WaysToSaveDetailFragment : BaseFragment() {
    /**
     * Assigned in initViewModel; fetchPromotionDetails in onViewCreated and every observer need it
     * to be set first, because reading a lateinit early throws.
     */
    lateinit var viewModel: EfficiencyViewModel
    lateinit var waysToSaveData: Promotion
    /**
     * Toolbar title, read from the "LABEL_TEXT" argument in onViewCreated; getToolbarConfig sees
     * "" if it runs before that.
     */
    var labelText: String = ""
    /**
     * Text sent by submitSavingsEntry: it is cleared before an add request and set to the
     * STT_Msg_ProgramEnroll string just before the follow-up likeSavingTip call.
     */
    var extraText: String = ""
    /** The like value the next like tap sends (DispatchingObserver kind 19 sets it): extraText. */
    var flagType: String
        get() = extraText
        set(value) { extraText = value }

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.waystosave_detail_fragment, container, false)
    }

    override fun getToolbarConfig(): ToolbarConfig {
        return buildToolbar(
            title = labelText
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SCMImageView>(R.id.detail_image)
            .contentDescription = getMlString(R.string.ML_Ways_to_save_image)
        // Both arguments are required: a missing "WAYS_TO_SAVE_DATA" or "LABEL_TEXT" entry gives
        // null, and the cast throws.
        waysToSaveData = arguments?.getSerializable("WAYS_TO_SAVE_DATA") as Promotion
        labelText = arguments?.getSerializable("LABEL_TEXT") as String
        // Starts the refresh before the views are filled; when efficiencyDetail delivers, it
        // overwrites the status, view count and like count set below.
        fetchPromotionDetails()

        // Any exception in this visibility setup is printed and skipped, so the text filling below
        // still runs.
        try {
            // The enroll button stays visible only when categoryId is not "2" and isDrProgram is
            // true; for example, categoryId "1" with isDrProgram false hides it.
            if (waysToSaveData.categoryId == "2") {
                requireView().findViewById<SCMButton>(R.id.btnEnroll).visibility = View.GONE
            } else if (!waysToSaveData.isDrProgram) {
                requireView().findViewById<SCMButton>(R.id.btnEnroll).visibility = View.GONE
            }
            // Logged-out users get updateVisibility's reduced layout; logged-in users only lose
            // the enroll row for categoryId "2".
            if (!SessionManager.isLoggedIn()) {
                updateVisibility()
            } else {
                if (waysToSaveData.categoryId == "2") {
                    requireView().findViewById<RelativeLayout>(R.id.enroll).visibility = View.GONE
                }
            }

        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        requireView().findViewById<SCMTextView>(R.id.title).text = waysToSaveData.title
        requireView().findViewById<SCMTextView>(R.id.description).text =
            CommonUtils.fromHtml(waysToSaveData.description)
        requireView().findViewById<SCMTextView>(R.id.viewCountTv).text = waysToSaveData.views
        requireView().findViewById<SCMTextView>(R.id.likeCountTv).text = waysToSaveData.likeCount
        requireView().findViewById<SCMTextView>(R.id.enrollCountTv).text = waysToSaveData.addedCount

        // Runs after updateVisibility, so it overrides that method's savings row: savingValue "0"
        // is shown there but hidden here, and "25" becomes CommonUtils.getCurrencyFormat()
        // followed by "25".
        if (waysToSaveData.savingValue.isNotEmpty() && waysToSaveData.savingValue != "0") {
            requireView().findViewById<RelativeLayout>(R.id.savings_ll).visibility = View.VISIBLE
            requireView().findViewById<SCMTextView>(R.id.savingCountTv)
                .text = CommonUtils.getCurrencyFormat() + waysToSaveData.savingValue
        } else {
            requireView().findViewById<RelativeLayout>(R.id.savings_ll).visibility = View.GONE
        }

        // With programStatus "1", categoryId "1" shows ML_TIP_ADDED and disables the button, while
        // other categories show the unenroll text and enable it; otherwise only the label changes
        // and isEnabled is left as it is.
        if (waysToSaveData.programStatus == "1") {
            if (waysToSaveData.categoryId == "1") {
                requireView().findViewById<SCMButton>(R.id.btnEnroll).text =
                    getMlString(R.string.ML_TIP_ADDED)
                requireView().findViewById<SCMButton>(R.id.btnEnroll).isEnabled = false
            } else {
                requireView().findViewById<SCMButton>(R.id.btnEnroll).text =
                    getMlString(R.string.ML_Msg_UnEnroll)
                requireView().findViewById<SCMButton>(R.id.btnEnroll).isEnabled = true
            }

        } else {
            if (waysToSaveData.categoryId == "1") {
                requireView().findViewById<SCMButton>(R.id.btnEnroll).text =
                    getMlString(R.string.ML_SvngTips_Button_AddTip)
            } else {
                requireView().findViewById<SCMButton>(R.id.btnEnroll).text =
                    getMlString(R.string.ML_Enroll)
            }

        }

        // The like icon's colour follows promotionLike as passed in; activity?.let skips the grey
        // colour when the fragment is detached.
        if (waysToSaveData.promotionLike == "1") {
            requireView().findViewById<IconTextView>(R.id.likeBtn)?.let {
                IconStyles.applyIconStyle(it)
            }
        } else {
            activity?.let {
                val color = ContextCompat.getColor(it, R.color.md_grey_400)
                requireView().findViewById<IconTextView>(R.id.likeBtn)?.setTextColor(color)
            }
        }
        // Logged-in sessions use the session key and others use the pre-login key; the same key
        // builds the image URL and goes to the loader.
        val encKey =
            if (SessionManager.isLoggedIn()) SessionManager.getEncryptionKey() else SessionManager.getPreLoginEncKey()

        // Requires the fragment to be attached before loading the image
        requireActivity()
        GlideImageLoader.INSTANCE.loadUri(
            Uri.parse(CommonUtils.buildImageUrl(waysToSaveData.imageUrl, "Efficiency", encKey)),
            encKey,
            requireView().findViewById(R.id.detail_image),
            R.drawable.utility_co, 0, null, null,
            2
        )

        // IconStyles.getPrimaryColor() must return a string that Color.parseColor accepts,
        // otherwise it throws IllegalArgumentException.
        requireView().findViewById<IconTextView>(R.id.shareBtn).setTextColor(
            Color.parseColor(IconStyles.getPrimaryColor())
        )


        // When logged in, categoryId "1" sends an add request only when programStatus is not "1";
        // other categories unenroll when programStatus is "1" and otherwise send the add request.
        // When logged out, programStatus "1" still calls unenrollProgram, and any other status
        // only shows the enroll row and the unenroll label without a request.
        requireView().findViewById<SCMButton>(R.id.btnEnroll).setOnClickListener {
            if (SessionManager.isLoggedIn()) {

                if (waysToSaveData.categoryId == "1") {
                    if (waysToSaveData.programStatus == "1") {
                        return@setOnClickListener
                    } else {
                        // Cleared before the add request; addSavingTipResult sets it again before
                        // submitSavingsEntry reads it.
                        extraText = ""
                        loadLikeStatus()
                    }

                } else {
                    if (waysToSaveData.programStatus == "1") {
                        unenrollProgram()
                    } else {
                        loadLikeStatus()
                    }
                }

            } else {
                if (waysToSaveData.programStatus == "1") {
                    unenrollProgram()
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.enroll)
                        .visibility = View.VISIBLE
                    requireView().findViewById<SCMButton>(R.id.btnEnroll)
                        .text = getMlString(R.string.ML_Msg_UnEnroll)

                }
            }

        }

        // The like icon starts the same addSavingTip request as the enroll path, so its reply also
        // lands in addSavingTipResult.
        requireView().findViewById<IconTextView>(R.id.likeBtn).setOnClickListener {
            loadLikeStatus()
        }

        requireView().findViewById<IconTextView>(R.id.shareBtn).setOnClickListener {
            Utility.shareData(requireActivity(), waysToSaveData.externalLink)
        }

    }

    /**
     * Sends addSavingTip with the default account number ("" when there is no current user), the
     * promotion id and "false"; the reply arrives in addSavingTipResult.
     */
    fun loadLikeStatus() {
        showProgress()
        viewModel.addSavingTip(
            SessionManager.getCurrentUser()?.defaultAccountNumber ?: "", waysToSaveData.promotionId, "false"
        )
    }

    /**
     * Second step of the add chain: sends likeSavingTip with extraText and the user id ("" without
     * a user); the reply arrives in likeResult.
     */
    fun submitSavingsEntry() {
        showProgress()
        viewModel.likeSavingTip(
            SessionManager.getCurrentUser()?.defaultAccountNumber ?: "", waysToSaveData.promotionId,
            extraText,
            SessionManager.getCurrentUser()?.userId ?: ""
        )
    }

    /**
     * Sends unEnrollProgram for the account and the user, each "" when absent; the reply arrives
     * in unenrollResult.
     */
    fun unenrollProgram() {
        showProgress()
        viewModel.unEnrollProgram(
            SessionManager.getCurrentUser()?.defaultAccountNumber ?: "", waysToSaveData.promotionId,
            SessionManager.getCurrentUser()?.userId ?: ""
        )
    }

    /**
     * Sends viewSavingTip; the reply arrives in efficiencyDetail.
     */
    fun fetchPromotionDetails() {
        showProgress()
        viewModel.viewSavingTip(waysToSaveData.promotionId)
    }

    /**
     * The observers use the fragment itself as LifecycleOwner and reach views through
     * requireView(), so they rely on the view existing when a result is delivered.
     */
    override fun observeViewModel() {
        viewModel.efficiencyDetail.observe(this) { result ->
            dismissProgress()
            if (result != null) {
                // Server values replace the local status, view count and like count, so later
                // clicks branch on the refreshed programStatus.
                waysToSaveData.programStatus = result.programStatus; waysToSaveData.views = result.viewCount; waysToSaveData.likeCount = result.likeCount
                if (waysToSaveData.programStatus == "1") {
                    if (waysToSaveData.categoryId == "1") {
                        requireView().findViewById<SCMButton>(R.id.btnEnroll).text =
                            getMlString(R.string.ML_TIP_ADDED)

                    } else {
                        requireView().findViewById<SCMButton>(R.id.btnEnroll).text =
                            getMlString(R.string.ML_Msg_UnEnroll)

                        // For categoryId "4" or "3" with programStatus "1",
                        // viewModel.removeEfficiency is called with the promotion id after the
                        // label update.
                        if (waysToSaveData.categoryId == "4" || waysToSaveData.categoryId == "3") {
                            viewModel.removeEfficiency(waysToSaveData.promotionId)

                        }
                    }
                } else {
                    if (waysToSaveData.categoryId == "1") {
                        requireView().findViewById<SCMButton>(R.id.btnEnroll).text =
                            getMlString(R.string.ML_SvngTips_Button_AddTip)
                    } else {
                        requireView().findViewById<SCMButton>(R.id.btnEnroll).text =
                            getMlString(R.string.ML_Enroll)

                    }
                }
                // The counts are redrawn from the refreshed fields; the description is re-rendered
                // from the unchanged local text.
                requireView().findViewById<SCMTextView>(R.id.viewCountTv).text =
                    waysToSaveData.views
                requireView().findViewById<SCMTextView>(R.id.likeCountTv).text =
                    waysToSaveData.likeCount

                requireView().findViewById<SCMTextView>(R.id.description)?.text =
                    CommonUtils.fromHtml(waysToSaveData.description)

            }
        }

        // Whatever the payload, the enroll row is hidden, the label is reset to ML_Enroll and the
        // details are refetched without showing progress again.
        viewModel.unenrollResult.observe(this) {
            dismissProgress()
            requireView().findViewById<RelativeLayout>(R.id.enroll).visibility = View.GONE
            requireView().findViewById<SCMButton>(R.id.btnEnroll).text =
                getMlString(R.string.ML_Enroll)
            viewModel.viewSavingTip(waysToSaveData.promotionId)
        }
        viewModel.likeResult.observe(this) { result ->
            dismissProgress()
            // A status of "true" in any letter case sets promotionLike to "1"; any other value
            // sets "0" and hides the enroll row; both cases refetch the details.
            if (result.status.equals("true", true)) {
                waysToSaveData.promotionLike = "1"
                viewModel.viewSavingTip(waysToSaveData.promotionId)
            } else {
                waysToSaveData.promotionLike = "0"
                requireView().findViewById<RelativeLayout>(R.id.enroll).visibility = View.GONE
                viewModel.viewSavingTip(waysToSaveData.promotionId)
            }

        }

        viewModel.addSavingTipResult.observe(this) {

            // Except for an already-added tip, this observer does not dismiss the progress
            // indicator itself; the follow-up request's observer does.
            if (SessionManager.isLoggedIn()) {

                // A logged-in categoryId "1" that is already at programStatus "1" stops here;
                // otherwise extraText gets the enroll message and the likeSavingTip step follows.
                if (waysToSaveData.categoryId == "1") {
                    if (waysToSaveData.programStatus == "1") {
                        dismissProgress()
                        return@observe
                    } else {
                        extraText = getMlString(R.string.STT_Msg_ProgramEnroll)
                        submitSavingsEntry()
                    }

                } else {
                    // Other categories skip the second step: the enroll row and the unenroll label
                    // are shown, then the details are refetched.
                    requireView().findViewById<RelativeLayout>(R.id.enroll)
                        .visibility = View.VISIBLE
                    requireView().findViewById<SCMButton>(R.id.btnEnroll)
                        .text =
                        getMlString(R.string.ML_Msg_UnEnroll)
                    viewModel.viewSavingTip(waysToSaveData.promotionId)
                }

            } else {
                requireView().findViewById<RelativeLayout>(R.id.enroll)
                    .visibility = View.VISIBLE
                requireView().findViewById<SCMButton>(R.id.btnEnroll)
                    .text =
                    getMlString(R.string.ML_Msg_UnEnroll)
            }
        }

        // Only a status whose text contains "419" or "200" resets the local state to "0" and
        // refetches; any other status just dismisses progress.
        viewModel.errorResponse.observe(this) { result ->
            dismissProgress()
             if (result.status.toString().contains("419") || result.status.toString().contains("200")) {
                waysToSaveData.programStatus = "0"
                requireView().findViewById<RelativeLayout>(R.id.enroll)
                    .visibility = View.VISIBLE
                requireView().findViewById<SCMButton>(R.id.btnEnroll)
                    .text =
                    getMlString(R.string.ML_Enroll)

                 // Replaces the ML_Enroll label set just above for categoryId "1"; for example, a
                 // 419 on such a tip ends with ML_SvngTips_Button_AddTip.
                 if (waysToSaveData.categoryId == "1") {
                     requireView().findViewById<SCMButton>(R.id.btnEnroll).text =
                         getMlString(R.string.ML_SvngTips_Button_AddTip)
                 } else {
                     requireView().findViewById<SCMButton>(R.id.btnEnroll).text =
                         getMlString(R.string.ML_Enroll)

                 }
                viewModel.viewSavingTip(waysToSaveData.promotionId)
            }
        }


    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this)[EfficiencyViewModel::class.java]
    }

    /**
     * Builds the logged-out layout: categoryId "4", "3" and "1" each show their own disclaimer
     * text and any other value hides the info block; share, like, the enroll button and the enroll
     * row are hidden in every case.
     */
    fun updateVisibility() {
        when (waysToSaveData.categoryId) {
            "4" -> {
                requireView().findViewById<LinearLayout>(R.id.llPreLoginInfo)?.show()
                requireView().findViewById<TextView>(R.id.tvPreLoginInfo)
                    ?.setText(getMlString(R.string.ML_Msg_PreLoginProgramdisclaimer))
            }

            "3" -> {
                requireView().findViewById<LinearLayout>(R.id.llPreLoginInfo)?.show()
                requireView().findViewById<TextView>(R.id.tvPreLoginInfo)
                    ?.setText(getMlString(R.string.ML_PreLogin_EnergyEfficiency_Rebates_Disclaimer))

            }

            "1" -> {
                requireView().findViewById<LinearLayout>(R.id.llPreLoginInfo)?.show()
                requireView().findViewById<TextView>(R.id.tvPreLoginInfo)
                    ?.setText(getMlString(R.string.ML_PreLogin_EnergyEfficiency_Savings_Disclaimer))
            }

            else -> {
                requireView().findViewById<LinearLayout>(R.id.llPreLoginInfo)?.hide()
            }
        }
        requireView().findViewById<IconTextView>(R.id.shareBtn).visibility = View.GONE
        requireView().findViewById<IconTextView>(R.id.likeBtn).visibility = View.GONE
        requireView().findViewById<SCMButton>(R.id.btnEnroll).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.enroll).visibility = View.GONE

        // onViewCreated's later savings block overwrites this row's visibility and text.
        if (waysToSaveData.savingValue.isEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.savings_ll).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.savings_ll).visibility = View.VISIBLE
            val savingCountView = requireView().findViewById<SCMTextView>(R.id.savingCountTv)
            // Load the settings once when they are not cached yet
            if (AppConfig.settings.isEmpty()) {
                var loaded: Any? = ArrayList<Any>()
                val executor = Executors.newSingleThreadExecutor()
                val future: Future<*> = executor.submit(MetricSystemLoader.INSTANCE)
                executor.shutdown()
                try {
                    // An interruption or a failure inside the loader is logged, and the code goes
                    // on with whatever AppConfig.settings holds.
                    loaded = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.logError(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.logError(e)
                }
                loaded as ArrayList<*>?
            }
            // Falls back to "$" when the settings have no "CurrencyFormat" entry; for example,
            // savingValue "12" then shows "$12".
            savingCountView.text =
                (AppConfig.settings["CurrencyFormat"]
                    ?: "$") + waysToSaveData.savingValue
        }

    }

}
