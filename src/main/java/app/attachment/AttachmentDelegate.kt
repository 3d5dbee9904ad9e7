/*
 * Renders a form field's attachment row inside a RecyclerView: it sets up the add-attachment
 * label, its click handling and a nested list of attached files. The list asks isForViewType
 * whether a row holds AttachmentModule.ModuleData, creates a holder through onCreateViewHolder,
 * and then calls bindViewHolder. bindViewHolder takes the row's SmartFormField and chooses between
 * an editable layout and a read-only layout for registration fields. When AppConfig.translations
 * is empty, getConfigMessage blocks on a config query before it looks up the label text. Every
 * holder that onCreateViewHolder makes shares one AttachmentModule, so that module's view fields
 * always point at the views of the row bound most recently.
 */
package app.attachment

import android.app.Activity
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing2.BillingUtils
import app.click.ClickDispatcher
import app.config.AppConfig
import app.config.PreferenceHelper
import app.form.model.SmartFormField
import app.loader.ConfigQueryTask
import app.ui.delegate.AdapterDelegate
import app.ui.delegate.DelegateViewHolder
import app.ui.delegate.ListItem
import app.util.AppTheme
import app.util.FileProviderConfig
import app.util.isBlank
import app.util.isNotBlank
import app.attachment.AttachmentAdapter
import app.attachment.RegistrationClickListener
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.ugi.R
import logging.ErrorLogger
import resources.ResourceStrings
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class AttachmentDelegate(
    private val recyclerView: RecyclerView,
    private val activity: Activity,
    private val openMediaPickerListener: FormActionListener
) : AdapterDelegate<Any>() {

    /**
     * One AttachmentModule is created lazily and handed to every view holder. The views that
     * bindViewHolder stores in it are therefore overwritten on each bind, and listeners that get
     * the module as this see the latest row's views.
     */
    private val moduleLazy = lazy { AttachmentModule() }

    /**
     * The cast to List throws if items is some other type. A row matches only when its element is
     * a ModuleData, so this delegate takes no other list item types.
     */
    override fun isForViewType(items: Any, position: Int): Boolean {
        items as List<*>
        return items[position] is AttachmentModule.ModuleData
    }

    override fun bindViewHolder(
        items: Any,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        items as List<*>
        holder as AttachmentViewHolder
        val moduleData = items[position] as AttachmentModule.ModuleData
        val data = moduleData.data
        holder.module.run {
            val itemView: View = (holder.itemView)
            val attachmentAdapter: AttachmentAdapter
            attachmentText = (itemView.findViewById<SCMTextView>(R.id.tvAddAttachment))
            val errorText = (itemView.findViewById<SCMTextView>(R.id.error_message))
            photoList = (itemView.findViewById<RecyclerView>(R.id.photoList))
            infoIcon = (itemView.findViewById<IconTextView>(R.id.iv_info))
            viewAttachmentButton = (itemView.findViewById<IconTextView>(R.id.btnViewAttachment))

            // Registration fields take the else branch: a fixed label, a disabled click target and
            // no delete buttons. All other fields get an editable label and an attachment list.
            val isRegistrationField = data.registrationField
            infoIcon?.setOnClickListener(ClickDispatcher(openMediaPickerListener, 26))
            if (!isRegistrationField) {
                attachmentText?.isEnabled = true
                attachmentText?.let {
                    // The label key is preferred. If it is null, the plain label is used, or ""
                    // when that is empty, and either way the result goes through getConfigMessage.
                    // For example, a null key with label "Photo" shows "Photo" unless translations
                    // hold an entry under "Photo".
                    var label = data.fieldData?.labelMLKey
                    if (label == null) {
                        label = if (!TextUtils.isEmpty(data.fieldData?.label)) data.fieldData?.label else ""
                        label = label.toString()
                    }
                    label = getConfigMessage(label)
                    it.text = label
                }
                // The listener gets the field, the row view, the module and the form list, so a
                // tap can start picking or registering an attachment for this row.
                attachmentText?.setOnClickListener(
                    RegistrationClickListener(
                        data,
                        itemView,
                        openMediaPickerListener,
                        this,
                        holder.recyclerView,
                        moduleData
                    )
                )
                attachmentText?.let { android.support.v4.media.TextHelpers.applyTextColor(AppTheme.instance, it) }
                viewAttachmentButton?.let {
                    android.support.v4.media.TextHelpers.applyTextColor(
                        AppTheme.instance,
                        it
                    )
                }
                // An adapter left on the nested list by an earlier bind is reused, with its
                // attachments replaced. The list is cleared to null when there are no responses or
                // the first response's value is blank, and the delete buttons are turned back on.
                if (photoList?.adapter != null) {
                    attachmentAdapter = photoList?.adapter as AttachmentAdapter
                    attachmentAdapter.showDeleteButton = true
                    if (data.getResponses()
                            .isNotEmpty() && isNotBlank(data.getResponses()[0].value)
                    ) {
                        attachmentAdapter.attachments = data.getResponses()
                    } else {
                        attachmentAdapter.attachments = null
                    }
                    photoList?.adapter?.notifyDataSetChanged()
                } else {
                    // custom row layout for attachment
                    if (data.getResponses()
                            .isNotEmpty() && isNotBlank(data.getResponses()[0].value)
                    ) {

                        photoList?.run {
                            setLayoutManager(LinearLayoutManager(context))
                            isNestedScrollingEnabled = false
                            val attachments = data.getResponses()
                            // The file type comes from the first response only and falls back to
                            // 4. For example, a first value that passes
                            // FileProviderConfig.isPdfFile gives 2, even if later responses are
                            // images. When the first response is blank, no adapter is created.
                            var fileType = 4
                            val imageUrl: String = data.getResponses()[0].value
                            if (!isBlank(imageUrl)) {
                                fileType = when {
                                    FileProviderConfig.isImage(imageUrl) -> {
                                        1
                                    }

                                    FileProviderConfig.isPdfFile(imageUrl) -> {
                                        2
                                    }

                                    FileProviderConfig.isDocFile(imageUrl) -> {
                                        3
                                    }

                                    else -> {
                                        4
                                    }
                                }
                            }
                            val attachmentAdapter1 = AttachmentAdapter(
                                holder.recyclerView,
                                attachments,
                                openMediaPickerListener,
                                true,
                                fileType
                            )
                            setAdapter(attachmentAdapter1)
                        }
                    }
                }
            } else {
                // In read-only mode the label comes from a fixed string resource, and no click
                // listener is set here. An adapter that already exists keeps its attachments but
                // hides their delete buttons.
                attachmentText?.text = ResourceStrings.getString(R.string.ML_Notification_Lbl_Attachment)
                attachmentText?.isEnabled = false
                if (photoList?.adapter != null) {
                    (photoList?.adapter as AttachmentAdapter).showDeleteButton = false
                    photoList?.adapter?.notifyDataSetChanged()
                }
            }
            // This runs after both branches, so the enabled label and the disabled label both have
            // their final text wrapped in a SpannableString and passed through
            // BillingUtils.underlineSCMText.
            attachmentText?.let {
                val content = SpannableString(it.text.toString())
                BillingUtils.underlineSCMText(it, content, UnderlineSpan(), 0, 0)
                it.text = content
            }
        }
    }

    /**
     * When the translation map is empty, a ConfigQueryTask for the stored language code (default
     * "EN") runs on a one-off single-thread executor, and future.get blocks the caller until it
     * ends. Interrupts and task failures are logged and not rethrown. The key itself is returned
     * when no non-blank translation exists.
     */
    private fun getConfigMessage(stringId: String): String {
        val lang = PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN") as String
        if (AppConfig.translations.isEmpty()) {
            val configQueryTask = ConfigQueryTask(lang, 0)
            var configList: Any? = ArrayList<Any>(1)
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(configQueryTask)
            executor.shutdown()
            try {
                configList = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
        }
        var message = stringId
        val configMessage = AppConfig.translations[stringId]
        if (!isBlank(configMessage)) {
            // Literal backslash-n pairs in a translation become real line breaks, so
            // "Line1\nLine2" typed with a backslash shows on two lines.
            message = configMessage!!.replace("\\n", "\n")
        }
        return message
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return AttachmentViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.sf_multi_photo, parent, false), moduleLazy.value,
            activity,
            recyclerView
        )
    }

    // ViewHolder carrying the module, the activity and the form list
    class AttachmentViewHolder(
        view: View, module: AttachmentModule,
        activity: Activity, recyclerView: RecyclerView
    ) : DelegateViewHolder(
        view
    ) {
        val module = module
        val activity = activity
        val recyclerView = recyclerView
    }

    class AttachmentModule : android.support.v4.media.CommonBase() {
        var attachmentText: SCMTextView? = null
        var photoList: RecyclerView? = null
        var infoIcon: IconTextView? = null
        var viewAttachmentButton: IconTextView? = null

        // Data Class
        data class ModuleData(
            var data: SmartFormField,
            var activity: Activity
        ) : ListItem

    }
}
