/*
 * Shows one notification message, marks it read, loads its body and thread, and lets the user
 * star, delete, restore or reply to it. onViewCreated parses the message JSON from the arguments,
 * wires the thread list and the reply sheet, fills the header, sends the read update and then
 * requests the body. Results come back through the view model's LiveData observers registered in
 * observeViewModel. Replies pass through replyListener into replyDraft; a reply with attachments
 * has its first file validated, and one without goes straight to sendReply. pendingAction and the
 * request tags let dispatchAction replay the right request, while a download-complete receiver,
 * registered from onAttach to onDetach, opens a finished download whose id matches the stored
 * request id.
 */
package app.messages

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing2.BillingUtils
import app.decor.DividerDecoration
import app.download.SwitchingObserver
import app.loader.FetchTask
import app.loader.ReloadCallable
import app.loader.UserQueryTask
import app.model3.AccountInfo
import app.model3.AppConfig
import app.notification.NotificationViewModel
import app.savings.ResultObserver
import app.ui.delegate.MessageThreadAdapter
import app.userdata.UserProfile
import app.util.AppTheme
import app.util.ModuleNavigator
import app.util.ScmAlertDialog
import app.util.configureList
import app.util.isNotBlank
import app.util.show
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.ugi.R
import app.config.PreferenceHelper
import navigation.BackPressHandler
import logging.ErrorLogger
import message.ThreadMessage
import message.MessageAttachment
import message.MessageDetail
import org.json.JSONArray
import org.json.JSONObject
import resources.ResourceStrings
import app.util.SessionManager
import app.filepicker.BaseFragment
import app.filepicker.MediaPickCallback
import app.filepicker.ToolbarConfig
import app.filepicker.ToolbarRightIcon
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Fragment showing a single notification message with its thread and an inline reply sheet.
 */
class MessageDetailFragment : BaseFragment(), BackPressHandler {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Assigned in initViewModel; every request and observer below goes through it, so reading it
     * before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: NotificationViewModel

    /**
     * Set only in onViewCreated when the arguments hold non-blank message JSON; the header code,
     * loadMessageDetail, toggleStar and dispatchAction check isInitialized first, so without it
     * the header stays empty and no body request is made.
     */
    lateinit var message: MessageDetail
    /**
     * Selects the filled or blank star icon and its colour, and in toggleStar decides whether the
     * request saves or unsaves.
     */
    @JvmField var isStarred: Boolean = false
    /**
     * When true the toolbar offers put-back and delete; when false it offers delete and star.
     */
    @JvmField var isInTrash: Boolean = false
    /**
     * The list handed to MessageThreadAdapter in onViewCreated, so the thread rows come from this
     * same list object.
     */
    @JvmField var threadMessages: ArrayList<ThreadMessage> = ArrayList()
    /**
     * Holds the submitted attachment list while the first file is validated.
     */
    @JvmField var attachments: ArrayList<MessageAttachment>? = null
    /**
     * The reply waiting to be posted; sendReply does nothing while it is null, and it is not
     * cleared after sending, so replaying POST_MESSAGE_REPLY posts the same reply again.
     */
    var replyDraft: ThreadMessage? = null
    /**
     * Stays "none" until toggleStar sets "save" or "unsave"; dispatchAction reads it to choose
     * what an UPDATE_NOTIFICATIONS_DETAIL replay sends.
     */
    @JvmField var pendingAction: String = "none"
    @JvmField var threadAdapter: MessageThreadAdapter? = null
    @JvmField var replyComposer: ComposeSheetController? = null
    @JvmField var downloadName: String = ""

    /**
     * Only a completed download whose id equals the stored REQUEST_ID preference is handled; a
     * missing extra gives -1 and the preference defaults to 0, so that case never matches.
     */
    val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null && DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                val downloadID = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1L
                )
                val requestId = PreferenceHelper.getPreference("REQUEST_ID", 0L)
                if (downloadID == requestId) {
                    dismissDialog()
                    val manager =
                        requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

                    // DownloadManager returns null here when the file is not available, and that
                    // null uri is passed on to the opened attachment as is.
                    val uri = manager.getUriForDownloadedFile(downloadID)
                    // The attachment to open is built from downloadName and the uri of the
                    // finished download.
                    val messageAttachment = MessageAttachment().apply {
                        setPath(downloadName)
                        type = 2
                        this.uri = uri
                    }
                    ModuleNavigator.instance.openAttachment(
                        messageAttachment, requireActivity(), false
                    )
                }
            }
        }
    }

    /**
     * Callbacks from the reply sheet; dispatchAction hands this object to the sheet again when
     * UPLOAD_ATTACHMENT is replayed.
     */
    @JvmField val replyListener = object : ComposeSheetController.ComposeSheetListener {
        override fun onCancel() {
            replyComposer?.collapse()
        }

        override fun onAttachmentInfoClicked() {
            ScmAlertDialog.show(
                getMlString(R.string.ML_VALIDATION_FILE_EXTENSION),
                requireActivity(),
                getMlString(R.string.Common_Message)
            )
        }

        // Shows a discard confirmation and always returns false, so onBackPressed leaves the
        // expanded sheet open and the dialog buttons decide what follows.
        override fun canAddAttachment(): Boolean {
            val titleContext = requireContext()
            val typedValue = TypedValue()
            titleContext.theme.resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true)
            // A theme attribute counts as a colour only when its type lies in the colour-int
            // range; otherwise -1 is used, which as an ARGB int is opaque white.
            val textColor =
                if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    typedValue.data
                } else {
                    -1
                }
            val messageContext = requireContext()
            val messageValue = TypedValue()
            messageContext.theme.resolveAttribute(R.attr.scmTextColorPrimary, messageValue, true)
            val messageColor =
                if (messageValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && messageValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    messageValue.data
                } else {
                    -1
                }
            val negativeContext = requireContext()
            val negativeValue = TypedValue()
            negativeContext.theme.resolveAttribute(R.attr.scmTextColorTertiary, negativeValue, true)
            val negativeColor =
                if (negativeValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && negativeValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    negativeValue.data
                } else {
                    -1
                }
            // The title is drawn at size 20; the three colours come from the theme lookups above,
            // and the positive button uses the app theme's button colour.
            ScmAlertDialog.Builder(requireActivity()).apply {
                setTitle(ResourceStrings.getString(R.string.ML_Confirmation), 20, textColor)
                setMessage(
                    ResourceStrings.getString(R.string.ML_discard_message),
                    messageColor
                )
                setPositiveButton(
                    ResourceStrings.getString(R.string.ML_EFFICIENCY_Yes),
                    DeleteDialogClickListener(this@MessageDetailFragment, 2),
                    Color.parseColor(AppTheme.getButtonColor())
                )
                setNegativeButton(
                    ResourceStrings.getString(R.string.ML_CustomerRegistration_rdb_Poolno),
                    BottomSheetExpandClickListener(this@MessageDetailFragment, 1),
                    negativeColor
                )
                create().buildDialog().show()
            }
            return false
        }

        // Opens the attachment tapped in the sheet.
        override fun onAttachmentSelected(attachment: MessageAttachment) {
            ModuleNavigator.instance.openAttachment(attachment, requireActivity(), false)
        }

        // Passes the sheet's media-pick host to the base fragment's showContent.
        override fun onSheetAttached(contentHost: MediaPickCallback) {
            showContent(contentHost)
        }

        // The draft keeps a new ArrayList copied from the submitted attachments, so later changes
        // to the caller's list do not alter the draft.
        override fun onMessageSubmitted(messageBody: String, attachments: ArrayList<MessageAttachment>) {
            replyDraft = ThreadMessage().apply {
                this.body = messageBody
                this.attachments = ArrayList(attachments)
            }
            replyComposer?.collapse()
            // Only the first attachment is validated: with two files, only the first path goes to
            // validateAttachment, and sendReply later sends only that first name.
            if (attachments.isNotEmpty()) {
                this@MessageDetailFragment.attachments = attachments
                dismissProgress()
                val repository = viewModel.getAttachmentRepository()
                val attachmentFile = attachments.first().path
                repository.validateAttachment(
                    "VALIDATE_ATTACHMENT",
                    attachmentFile, true, ""
                )
            } else {
                // Without attachments, no validation step is needed and the reply is posted at
                // once.
                sendReply()
            }
        }
    }

    /**
     * Lazy, so the listener is created on first use in onViewCreated, when the adapter is built.
     */
    val attachmentActionListener: AttachmentActionListener by lazy {
        AttachmentActionListener(this)
    }

    /**
     * Registration on the activity must stay paired with the unregister in onDetach, because
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().registerReceiver(
            downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
    }

    override fun onDetach() {
        super.onDetach()
        requireActivity().unregisterReceiver(downloadReceiver)
    }

    override fun initViewModel() {
        // Scoped to this fragment, so the view model lives as long as the fragment, not the
        // activity.
        viewModel = ViewModelProvider(this).get(NotificationViewModel::class.java)
    }

    /**
     * Observers are bound to the fragment's own lifecycle rather than viewLifecycleOwner, so they
     * stay active as long as the fragment is started, even between onDestroyView and a new view.
     */
    override fun observeViewModel() {
        viewModel.validationResultLiveData.observe(this,
            AttachmentUploadObserver(this, 0)
        )

        viewModel.notificationDetailsLiveData.observe(this,
            MessageListObserver(this, 0)
        )

        viewModel.updateResultLiveData.observe(this,
            ResultObserver(this, 13)
        )

        viewModel.uploadResultLiveData.observe(this,
            SwitchingObserver(this, 7)
        )

        viewModel.replyResultLiveData.observe(this,
            AttachmentUploadObserver(this, 1)
        )

        viewModel.errorLiveData.observe(this,
            MessageListObserver(this, 1)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.fragment_message_detail, container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // takeIf skips blank or missing JSON; malformed JSON still makes the JSONObject
        // constructor throw JSONException, which is not caught here.
        arguments?.takeIf { it.getString("com.pelnelio.scm_MESSAGE").isNotBlank() }?.let { args ->
            val jsonString = args.getString("com.pelnelio.scm_MESSAGE")
            val jsonObject = JSONObject(jsonString!!)
            message = MessageDetail.parse(jsonObject)
        }

        view.findViewById<SCMButton?>(R.id.btnReply)?.show()
        // The reply button is made visible and its clicks go to DeleteDialogClickListener with
        // argument 1.
        view.findViewById<SCMButton?>(R.id.btnReply)?.setOnClickListener(
            DeleteDialogClickListener(this, 1)
        )
        view.findViewById<RecyclerView?>(R.id.rcvMessageThread)?.layoutManager =
            LinearLayoutManager(context)
        view.findViewById<RecyclerView?>(R.id.rcvMessageThread)?.configureList()

        val context = view.findViewById<RecyclerView>(R.id.rcvMessageThread).context

        // Dimensions are converted to pixels and truncated by toInt; at a density of 2.625, 1dp
        // gives 2.625 px and becomes 2, and 16dp gives exactly 42.
        val dividerWidth = GlobalAccess.appContext.resources.getDimension(R.dimen.margin_1dp).toInt()
        val marginStart =
            GlobalAccess.appContext.resources.getDimension(R.dimen.margin_16dp).toInt().toFloat()
        val marginEnd =
            GlobalAccess.appContext.resources.getDimension(R.dimen.margin_16dp).toInt().toFloat()

        val decorator = DividerDecoration(
            context,
            dividerWidth, 1, false, true,
            marginStart,
            marginEnd, 0
        )

        val activity = requireActivity()
        val separatorValue = TypedValue()
        // The divider paint takes its colour from the theme; when the attribute is not a colour
        // int, -1 (opaque white) is used.
        activity.theme.resolveAttribute(R.attr.scmStepperBackgroundColor, separatorValue, true)
        val separatorColor =
            if (separatorValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && separatorValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                separatorValue.data
            } else {
                -1
            }
        decorator.paint.color = separatorColor
        view.findViewById<RecyclerView>(R.id.rcvMessageThread)?.addItemDecoration(decorator)
        // The adapter is built over threadMessages and the lazy attachmentActionListener.
        threadAdapter = MessageThreadAdapter(
            threadMessages,
            attachmentActionListener
        )
        view.findViewById<RecyclerView>(R.id.rcvMessageThread)?.adapter =
            threadAdapter

        // replyComposer exists only when the layout contains the reply card; all later uses go
        // through safe calls.
        view.findViewById<CardView?>(R.id.cvMessageReply)?.let {
            replyComposer = ComposeSheetController(it, requireActivity())
        }

        if (::message.isInitialized) {
            message.run {
                val accountNumber = this.utilityAccountNumber
                // Cached accounts are read on a worker thread and awaited here
                var accounts: ArrayList<AccountInfo> = ArrayList()
                val executor = Executors.newSingleThreadExecutor()
                val future = executor.submit(ReloadCallable.LOAD_SERVICE_ADDRESSES)
                executor.shutdown()
                try {
                    // If the worker fails or is interrupted, the error is logged and accounts
                    // stays an empty list, so the header shows a blank account value.
                    accounts = future.get() as ArrayList<AccountInfo>
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                // If no cached account has this number, matchedAccount is empty and the account
                // value is shown blank.
                val matchedAccount = accounts.filter { it.accountNumber == accountNumber }
                // For example, a match with value 1234 yields "Account: 1234 " with a trailing
                // space, and no match yields "Account:  ".
                view.findViewById<SCMTextView>(R.id.tvMessageRefNumber)?.text =
                    "${ResourceStrings.getString(R.string.ML_Account)}: ${matchedAccount.firstOrNull()?.utilityAccountNumberValue ?: ""} "
                view.findViewById<SCMTextView?>(R.id.tvMessageSubject)?.text = subject
                view.findViewById<SCMTextView?>(R.id.tvMessageTopic)?.text = reason
                // The read mark is requested here, before loadMessageDetail asks for the body.
                updateNotificationDetails(messageId)
            }
        }

        loadMessageDetail()
    }

    /**
     * Builds the body request from the language preference (default "EN"), the current user id,
     * the configured time offset and the current account, each looked up on its own single-thread
     * executor whose result this thread waits for.
     */
    fun loadMessageDetail() {
        if (::message.isInitialized) {
            dismissProgress()
            val messageId = message.messageId
            val repository = viewModel.getRepository()
            val params = HashMap<String, Any>()
            params["LanguageCode"] = PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN")
            params["UserID"] = SessionManager.currentUser()?.userId ?: ""
            var appConfig: AppConfig? = null
            val configExecutor = Executors.newSingleThreadExecutor()
            // Whatever FetchTask(0) returns is cast to AppConfig?; a failure leaves appConfig
            // null, and TimeOffset is then sent as an empty string.
            val configFuture = configExecutor.submit(FetchTask(0))
            configExecutor.shutdown()
            try {
                appConfig = configFuture.get() as AppConfig?
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            params["TimeOffset"] = appConfig?.timeOffset ?: ""
            var accountInfo: AccountInfo? = null
            val accountExecutor = Executors.newSingleThreadExecutor()
            val accountFuture = accountExecutor.submit(Callable { SessionManager.getCurrentAccount() })
            accountExecutor.shutdown()
            try {
                accountInfo = accountFuture.get() as AccountInfo?
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            // An account lookup that fails or returns null sends an empty AccountNumber rather
            // than skipping the request.
            params["AccountNumber"] = accountInfo?.accountNumber ?: ""
            params["MessageId"] = messageId
            // The tag GET_NOTIFICATIONS_DETAIL is the same one dispatchAction uses to replay this
            // request.
            repository.makeRequest(
                "https://notifications.example/NotificationAPI/Notification/GetMessageBody",
                "GET_NOTIFICATIONS_DETAIL",
                params
            )
        }
    }

    /**
     * Marks the message read: MessageId goes as a one-element JSON array and IsRead as the string
     * "1", and the request is sent with an extra empty map argument.
     */
    private fun updateNotificationDetails(messageId: String) {
        val repository = viewModel.getRepository()
        val params = HashMap<String, Any>()
        params["LanguageCode"] = PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN")
        params["UserID"] = SessionManager.currentUser()?.userId ?: ""
        var accountInfo: AccountInfo? = null
        val executor = Executors.newSingleThreadExecutor()
        val future = executor.submit(Callable { SessionManager.getCurrentAccount() })
        executor.shutdown()
        try {
            accountInfo = future.get() as AccountInfo?
        } catch (e: InterruptedException) {
            ErrorLogger.log(e)
        } catch (e: ExecutionException) {
            ErrorLogger.log(e)
        }
        params["AccountNumber"] = accountInfo?.accountNumber ?: ""
        val ids = JSONArray()
        ids.put(messageId)
        params["MessageId"] = ids
        params["IsRead"] = "1"
        repository.makeRequest(
            "https://notifications.example/NotificationAPI/Notification/UpdateMessageDetails",
            "UPDATE_NOTIFICATIONS_DETAIL",
            params,
            emptyMap()
        )
    }

    /**
     * Records the direction before sending: with isStarred false, pendingAction becomes "save" and
     * saveMessages gets true; with isStarred true, "unsave" and false.
     */
    fun toggleStar() {
        if (::message.isInitialized) {
            val ids = JSONArray()
            ids.put(message.messageId)
            dismissProgress()
            pendingAction = if (isStarred) "unsave" else "save"
            viewModel.saveMessages(ids, !isStarred)
        }
    }

    /**
     * Icon order depends on isInTrash: in trash, put-back then delete; otherwise delete then star.
     */
    override fun getToolbarConfig(): ToolbarConfig {
        val icons: ArrayList<ToolbarRightIcon> = ArrayList()
        if (isInTrash) {
            icons.add(
                ToolbarRightIcon(
                    icon = GlobalAccess.appContext.resources.getString(
                        R.string.scm_undo_icon
                    ),
                    listener = MessageDeleteClickListener(this, 0),
                    isTextBelow = 1,
                    text = getMlString(R.string.ML_Put_Back),
                    iconSize = BillingUtils.getIntegerResource(R.integer.int_25),
                )
            )
        }
        icons.add(
            ToolbarRightIcon(
                icon = GlobalAccess.appContext.resources.getString(
                    R.string.scm_delete
                ),
                listener = DeleteDialogClickListener(this, 0),
                isTextBelow = 1,
                text = getMlString(R.string.ML_Delete),
                iconSize = BillingUtils.getIntegerResource(R.integer.int_25)
            )
        )
        // The star icon and its colour both follow isStarred: filled with the star colour when
        // true, blank with the toolbar colour when false.
        if (!isInTrash) {
            icons.add(
                ToolbarRightIcon(
                    icon = GlobalAccess.appContext.resources.getString(
                        if (isStarred) R.string.scm_star_filled else R.string.scm_star_blank
                    ),
                    text = getMlString(R.string.ML_Starred),
                    iconSize = BillingUtils.getIntegerResource(R.integer.int_25),
                    iconColor = ContextCompat.getColor(
                        GlobalAccess.appContext, if (isStarred) R.color.home_report_star_color
                        else R.color.toolbar_controller_color
                    ),
                    listener = BottomSheetExpandClickListener(this, 0),
                    isTextBelow = 1
                )
            )
        }
        // The toolbar is built with an empty title and the icons above, then setMargin is applied.
        return buildToolbarWithList(
            "",
            icons
        ).apply {
            setMargin()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun clearViews() {}

    /**
     * Consumes back only while the reply sheet is expanded; the sheet collapses when its callback
     * is null or canAddAttachment returns true, and with replyListener the discard dialog is shown
     * instead.
     */
    override fun onBackPressed(): Boolean {
        replyComposer?.run {
            return when (behavior.state) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    if (callback?.canAddAttachment() != false) {
                        collapse()
                    }
                    true
                }

                else -> false
            }
        }
        return false
    }

    /**
     * Posts replyDraft: both \r\n and \n become "<br />", so "a\r\nb" is sent as "a<br />b"; the
     * first attachment path, or an empty string, fills both AttachmentName and AttachmentPath.
     */
    fun sendReply() {
        replyDraft?.run {
            dismissProgress()
            val messageBody = this.body.replace("(\r\n|\n)".toRegex(), "<br />")
            val attachmentName = this.attachments.firstOrNull()?.path ?: ""
            val repository = viewModel.getRepository()
            // The message is read without an isInitialized check, so a draft must only exist once
            // message has been parsed.
            val messageId = this@MessageDetailFragment.message.messageId
            val params = HashMap<String, Any>()
            params["LanguageCode"] = PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN")
            params["UserID"] = SessionManager.currentUser()?.userId ?: ""
            var accountInfo: AccountInfo? = null
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(Callable { SessionManager.getCurrentAccount() })
            executor.shutdown()
            try {
                accountInfo = future.get() as AccountInfo?
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            // CreatedBy carries the current account number, or an empty string when the lookup
            // fails.
            params["CreatedBy"] = accountInfo?.accountNumber ?: ""
            params["MessageID"] = messageId
            params["MessageBody"] = messageBody
            params["AttachmentName"] = attachmentName
            params["AttachmentPath"] = attachmentName
            repository.makeRequest(
                "https://notifications.example/NotificationAPI/Notification/MessageReply",
                "POST_MESSAGE_REPLY",
                params
            )
        }
    }

    /**
     * Replays a request by its tag; UPDATE_NOTIFICATIONS_DETAIL resends the read mark until a star
     * was toggled, and the star request after that.
     */
    /** The retry of a failed request (MessageActionClickListener case 0): the same request again. */
    fun retryRequest(tag: String?) = dispatchAction(tag)

    /**
     * Routes a request tag to the code that sends it again; null or unknown tags do nothing, and
     * UPLOAD_ATTACHMENT reopens the reply sheet with replyListener instead of sending a request.
     */
    fun dispatchAction(
        action: String?
    ) {
        when (action) {
            "GET_NOTIFICATIONS_DETAIL" -> loadMessageDetail()
            "UPDATE_NOTIFICATIONS_DETAIL" ->
                if (pendingAction == "none" && ::message.isInitialized) updateNotificationDetails(message.messageId) else toggleStar()
            "UPLOAD_ATTACHMENT" -> replyComposer?.show(replyListener)
            "POST_MESSAGE_REPLY" -> sendReply()
            else -> {
                // No action needed for unknown events
            }
        }
    }
}
