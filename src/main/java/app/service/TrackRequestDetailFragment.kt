/*
 * Shows the message thread of a tracked service request and lets the user reply with attached
 * files. onCreate reads the request type and reference id from the arguments, onViewCreated sets
 * up both lists and calls fetchMessageBody, and results come back through the LiveData observers
 * bound in observeViewModel. Files from the picker arrive in onItemsLoaded and become
 * pendingAttachments plus chips. uploadAttachmentsAndSend uploads them one at a time, gathering
 * the returned names in attachments, and postComment then sends the reply with those names. A
 * download-complete receiver, registered from onAttach to onDetach, opens a finished download
 * whose id matches a stored preference.
 */
package app.service

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.module.services.model.TrackDetailResponse
import com.pelnelio.ugi.R

import resources.ResourceStrings

import app.filepicker.BaseFragment
import app.filepicker.MediaPickCallback
import app.filepicker.ToolbarConfig

import app.util.ModuleNavigator
import app.util.NavigationMenuHelper
import app.util.ScmAlertDialog
import app.util.SessionManager
import app.util.hide
import app.util.isNotBlank
import app.util.nullToEmpty
import app.util.show

import app.config.PreferenceHelper
import app.common.ChipClickDispatcher
import app.login.ClickDispatcher2
import app.messages.MessageActionClickListener
import app.result.MediaItem
import app.savings.ObserverDispatcher
import app.savings.ResultObserver
import app.outage3.ChangeDispatcher
import app.service2.AttachmentService
import network.ResponseListener
import result.ApiResult
import message.MessageAttachment
import servicerequest2.ServiceRequestViewModel

import org.json.JSONArray

import java.io.File
import java.util.HashMap

class TrackRequestDetailFragment : BaseFragment(), MediaPickCallback {

    /**
     * Defaults to 1 and is replaced in onCreate by the "com.pelnelio.scm.CALL_FOR" argument;
     * fetchMessageBody sends it as the string RequestTypeId.
     */
    var requestType: Int = 1
    /**
     * Reference id from the "submitsavedata" argument; when it is null, fetchMessageBody sends an
     * empty ReferenceId.
     */
    var submitSaveData: String? = null
    /**
     * Files accepted from the picker but not yet uploaded; each is removed after its upload
     * succeeds, and the rest are cleared once the comment is posted.
     */
    @JvmField var pendingAttachments: ArrayList<MessageAttachment> = arrayListOf()
    private val lazyAdapter = lazy { AttachmentActionListener(this) }
    /**
     * Names returned by successful uploads, held until postComment puts them in the request and
     * clears the list.
     */
    val attachments = arrayListOf<String>()

    lateinit var serviceViewModel: ServiceRequestViewModel
    /**
     * Lateinit, so postComment and the download receiver throw
     * UninitializedPropertyAccessException if they run before it is assigned.
     */
    lateinit var trackDetailResponse: TrackDetailResponse


    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_track_request_detail, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun getToolbarConfig(): ToolbarConfig {
        val toolbarConfig = buildToolbar(
            title = NavigationMenuHelper.instance.getTitle("TRACK_DETAILS")
        )
        toolbarConfig.setMargin()
        return toolbarConfig
    }

    override fun initViewModel() {
        serviceViewModel= ViewModelProvider(this).get(ServiceRequestViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt keeps the current value when the key is missing, and the elvis keeps it when
        // there are no arguments at all.
        requestType = this.arguments?.getInt("com.pelnelio.scm.CALL_FOR", requestType) ?: requestType
        submitSaveData = this.arguments?.getString("submitsavedata")
    }


    override fun observeViewModel() {
        // Each observer is bound to this fragment as its lifecycle owner, so updates stop once the
        // fragment's lifecycle ends.
        serviceViewModel.messageBody.observe(this, ObserverDispatcher(this,17))
        serviceViewModel.commentResult.observe(this, ChangeDispatcher(this,6))
        serviceViewModel.errorResult.observe(this, ResultObserver(this,24))
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView?>(R.id.rvAttachmentListData)?.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // With stackFromEnd false, the chat fills from the top rather than sticking to the newest
        // item.
        val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false).apply { this.stackFromEnd = false }
        view.findViewById<RecyclerView?>(R.id.rvChat)?.layoutManager = linearLayoutManager
        fetchMessageBody()
        view.findViewById<IconTextView?>(R.id.itvAttachment)?.setOnClickListener(TrackRequestClickListener(this, 0))
        view.findViewById<IconTextView?>(R.id.itvSend)?.setOnClickListener(ClickDispatcher2(this,15))

    }

    fun fetchMessageBody() {
        dismissProgress()
        val refId = submitSaveData ?: ""
        val requestTypeId = requestType.toString()
        val repository = serviceViewModel.getRepository()
        val params = HashMap<String, Any>()
        params["LanguageCode"] = PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN")
        params["ReferenceId"] = refId
        params["RequestTypeId"] = requestTypeId
        params["MessageId"] = 0
        params["timeoffset"] = 0
        // Logged-out requests send fixed values: "0" for both account numbers and "-1" for UserID.
        params["isPreLogin"] = !SessionManager.isLoggedIn()
        if (SessionManager.isLoggedIn()) {
            // When no account is selected, both account fields are sent as empty strings.
            params["AccountNumber"] = SessionManager.getSelectedAccount()?.accountNumber ?: ""
            params["UtilityAccountNumber"] = SessionManager.getSelectedAccount()?.utilityAccountNumberValue ?: ""
            params["UserID"] = SessionManager.getUser()?.userId.nullToEmpty()
        } else {
            params["AccountNumber"] = "0"
            params["UtilityAccountNumber"] = "0"
            params["UserID"] = "-1"
        }
        repository.makeRequest(
            "https://service-gateway.example/API/Notification/GetMessageBodyByReferenceId",
            "SERVICE_TRACKING_DETAILS_TAG",
            params
        )
    }



    /**
     * Works in two passes over the same list: the first queues small files and flags any that are
     * too big, the second builds chips. Example: files of 1 MB, 6 MB and 2 MB queue two
     * attachments, show one size dialog and add two chips. A file of exactly 5,000,000 bytes
     * passes both checks, since one uses > and the other <=.
     */
    override fun onItemsLoaded(list: ArrayList<MediaItem>) {
        var isFileSizeExceed = false
        for (e in list.indices) {
            if(list[e].size > 5_000_000f){
                isFileSizeExceed = true
            }else{
                pendingAttachments.add(MessageAttachment.CREATOR.fromMediaItem(list[e]))
            }
        }

        if(isFileSizeExceed)
            ScmAlertDialog.show(
                message = ResourceStrings.getString(R.string.ML_Attach_Size_Exceeds),
                activity = requireActivity()
            )



        for (media in list.indices) {
            if (list[media].size <= 5_000_000f) {
                val chip = Chip(context, null)
                // Converts 14 dp to pixels for the close icon; at a density of 2.0 this gives 28
                // px.
                val densityPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, context?.resources?.displayMetrics)
                chip.setPadding(5, 5, 5, 5)
                chip.setChipBackgroundColorResource(R.color.light_blue_color)
                chip.isCloseIconVisible = true
                chip.setCloseIconResource(R.drawable.cross_icon)
                chip.setCloseIconTintResource(R.color.attachmentColor)
                chip.closeIconSize = densityPixels
                chip.setTextColor(ContextCompat.getColor(GlobalAccess.appContext, R.color.textColorBlack2))
                chip.setOnCloseIconClickListener(MessageActionClickListener(this, chip, 7))
                val filename = list[media].name
                chip.text = filename
                chip.id = list[media].id.toInt()
                chip.setOnClickListener(ChipClickDispatcher(list,media,this,4))
                val attachmentChip = view?.findViewById<ChipGroup>(R.id.chpAttachments)
                attachmentChip!!.addView(chip)
            }
        }
        // The chip group is shown only after the new chips have been added to it.
        view?.findViewById<ChipGroup>(R.id.chpAttachments)?.show()
    }

    /**
     * Recursive: each successful upload removes its attachment and calls this method again, so N
     * valid files make N uploads followed by one postComment. Only the first attachment with a
     * non-blank localPath is chosen, and entries with blank paths are never uploaded but are
     * cleared at the end.
     */
    fun uploadAttachmentsAndSend() {
        pendingAttachments.firstOrNull { it.localPath.isNotBlank() }?.let { attachment ->
            if (File(attachment.localPath).exists()) {
                dismissProgress()
                AttachmentService(object : ResponseListener {
                    override fun onResponse(uniqueCallId: String, response: ApiResult<*>) {
                        // Only the "UPLOAD_ATTACHMENT" id is handled; on an error,
                        // pendingAttachments is left as it is and no comment is posted.
                        if (response is ApiResult.Success) {
                            when (uniqueCallId) {
                                "UPLOAD_ATTACHMENT" -> {
                                    // The upload result is cast to String and kept as the
                                    // attachment name for postComment.
                                    attachments.add(response.data as String)
                                    pendingAttachments.remove(attachment)
                                    uploadAttachmentsAndSend()
                                }
                            }
                        } else if (response is ApiResult.Error) {
                            dismissDialog()
                            activity?.let {
                                ScmAlertDialog.show(
                                    message = response.message,
                                    activity = it
                                )
                            }
                        }
                    }
                }).uploadFile("UPLOAD_ATTACHMENT", File(attachment.localPath), "")
            } else {
                // A chosen file that no longer exists ends the chain: the comment is posted with
                // the names gathered so far, and any remaining pending files are dropped.
                dismissDialog()
                // The reply box is read as SCMEditText and cleared as EditText; both lookups use
                // the same id.
                val s = view?.findViewById<SCMEditText>(R.id.edtMessageReply)?.text?.toString()
                postComment(s.nullToEmpty())
                view?.findViewById<EditText>(R.id.edtMessageReply)?.setText("")
                pendingAttachments.clear()
                view?.findViewById<ChipGroup?>(R.id.chpAttachments)?.hide()
            }
        } ?: run {
            dismissDialog()
            val s = view?.findViewById<SCMEditText>(R.id.edtMessageReply)?.text?.toString()
            postComment(s.nullToEmpty())
            view?.findViewById<EditText>(R.id.edtMessageReply)?.setText("")
            pendingAttachments.clear()
            view?.findViewById<ChipGroup?>(R.id.chpAttachments)?.hide()
        }
    }

    fun postComment(s: String) {
        dismissProgress()
        val detailResponse = trackDetailResponse
        val repository = serviceViewModel.getRepository()
        val params = HashMap<String, Any>()
        // Takes refId from the first message template, so an empty template list throws
        // IndexOutOfBoundsException.
        params["refId"] = detailResponse.data.messageTemplate[0].refId
        val attachmentArray = JSONArray()
        // Uploaded attachment names are sent as a JSON array; the list is then cleared so later
        // posts do not resend them.
        for (i in 0 until attachments.size) {
            attachmentArray.put(attachments[i])
        }
        attachments.clear()
        params["attachments"] = attachmentArray
        params["commentBody"] = s
        // Logged-in users send the selected account's userId, or "0" if none is selected;
        // logged-out users send "-1".
        val userId = if (SessionManager.isLoggedIn()) {
            SessionManager.getSelectedAccount()?.userId ?: "0"
        } else {
            "-1"
        }
        params["UserID"] = userId
        // CreatedBy is always 2 and IsPublic is always true for replies from this screen.
        params["CreatedBy"] = 2
        params["IsPublic"] = true
        repository.makeRequest(
            "https://service-gateway.example/API/Notification/PostServiceDetailData",
            "TRACK_REQUEST_COMMENT_BODY",
            params
        )
    }








    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration here is paired with unregistration in onDetach. The receiver property is
        // set up when the fragment is constructed, so it already exists even though it is declared
        // further down.
        activity?.registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    override fun onDetach() {
        super.onDetach()
        activity?.unregisterReceiver(downloadReceiver)
    }

    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
                // The default of -1 applies when the broadcast carries no download id.
                val downloadId = intent!!.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)

                // Only the download whose id matches the stored "REQUEST_ID" preference is
                // handled; any other completed download is ignored.
                if(PreferenceHelper.getPreference("REQUEST_ID", 0L) == downloadId){
                    dismissDialog()
                    val dm = requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    val filePath = dm.getUriForDownloadedFile(downloadId)
                    val attachment = MessageAttachment()
                    attachment.apply {
                        // The name comes from the first attachment detail, or is empty when the
                        // response lists no attachments.
                        path = if(trackDetailResponse.data.messageAttachmentDetail.isNotEmpty()){
                            trackDetailResponse.data.messageAttachmentDetail[0].attachmentName
                        }else{
                            ""
                        }
                        // The type is always set to 2 for files opened from a completed download.
                        type = 2
                        uri = filePath
                    }
                    ModuleNavigator.instance.openAttachment(attachment, requireActivity(), false)
                }
            }
        }
    }
}
