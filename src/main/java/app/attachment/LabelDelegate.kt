/*
 * Renders read-only label rows of a dynamic form in a RecyclerView. It picks heading styling, HTML
 * with in-app links, or plain text from the field's flags and collection id. isForViewType matches
 * LabelModule.ModuleData rows, and onCreateViewHolder inflates the label cell. bindViewHolder then
 * resolves the text through getConfigMessage, which blocks on a config query when no translations
 * are loaded. A single lazily created LabelModule is shared by every holder, so its view fields
 * and the LinkSpan clicks that read titleView follow the row bound most recently.
 */
package app.attachment

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.form.model.SmartFormField
import app.loader.ConfigQueryTask
import app.pdf.FontIconConstants
import app.config.AppConfig
import app.config.PreferenceHelper
import app.ui.delegate.AdapterDelegate
import app.ui.delegate.DelegateViewHolder
import app.ui.delegate.ListItem
import app.util.CommonUtils
import app.util.isBlank
import app.util.nullToEmpty
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import com.pelnelio.ugi.R
import logging.ErrorLogger
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class LabelDelegate : AdapterDelegate<Any>() {
    /**
     * Shared by every holder this delegate creates, so bindViewHolder reassigns itemView,
     * titleView and separatorLayout on each call.
     */
    private val moduleLazy = lazy { LabelModule() }

    override fun isForViewType(items: Any, position: Int): Boolean {
        items as List<*>
        return items[position] is LabelModule.ModuleData
    }

    override fun bindViewHolder(
        items: Any,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        items as List<*>
        holder as LabelViewHolder
        items[position] as LabelModule.ModuleData
        holder.module.run {
            val itemView = holder.itemView
            // Views are looked up on every bind rather than cached per holder, because the module
            // they are stored in is shared across rows.
            this.itemView = itemView


            titleView = itemView.findViewById(R.id.txtLabelTitle)
            titleView!!.movementMethod = LinkMovementMethod.getInstance()
            separatorLayout = this.itemView?.findViewById(R.id.separateLinear)

            // Destructuring takes only the first component, the SmartFormField.
            val (data) = items[position] as LabelModule.ModuleData


            // Bold labels and section separators become headings: 14sp, secondary text color, a
            // 24dp top margin on the separator layout and a medium typeface. Other labels use 12sp
            // black text.
            if (data.fieldData?.bold == true || data.fieldData?.sectionSeparator == true) {
                titleView?.textSize = 14f
                titleView?.setTextColor(itemView.context.getResColorAttr(R.attr.scmTextColorSecondary))
                titleView?.text = getConfigMessage(nullToEmpty(data.fieldData?.labelMLKey))

                // The cast requires the separator layout to be the row's root view inside the
                // RecyclerView; any other parent's layout params would throw here.
                val params = separatorLayout?.layoutParams as RecyclerView.LayoutParams

                params.setMargins(
                    0, androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_24dp).toInt(), 0, 0
                )
                separatorLayout?.layoutParams = params
                titleView?.typeface = FontIconConstants.mediumTypeFace
            } else {
                titleView?.textSize = 12f

                titleView?.setTextColor(itemView.context.getResColorAttr(R.attr.scmTextColorBlack))

                // Labels of this collection carry links that open in the in-app browser
                if (data.collectionId == 3194) {
                    titleView?.text =
                        CommonUtils.HELPER.fromHtml(getConfigMessage(nullToEmpty(data.fieldData?.labelMLKey)))
                    val msg = titleView?.text
                    if (msg is Spannable) {
                        val sp: Spannable = msg
                        val s = msg.length
                        val urls: Array<URLSpan> =
                            (titleView!!.text as Spannable).getSpans(0, s, URLSpan::class.java)
                        // Each URLSpan is swapped for a LinkSpan at the same start and end.
                        // clearSpans also drops every other span that fromHtml produced, such as
                        // bold or italic, so only the links keep any styling.
                        val mForm = SpannableStringBuilder(msg)
                        mForm.clearSpans()
                        for (span in urls) {
                            mForm.setSpan(
                                LinkSpan(span.url), sp.getSpanStart(span),
                                sp.getSpanEnd(span),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        titleView!!.text = mForm

                    }
                } else {
                    titleView?.text = getConfigMessage(nullToEmpty(data.fieldData?.labelMLKey))
                    titleView?.typeface = FontIconConstants.normalTypeFace
                }
            }
        }
    }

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
            message = configMessage!!.replace("\\n", "\n")
        }
        return message
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val module: LabelModule = moduleLazy.value
        return LabelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cell_dynamic_form_label, parent, false), moduleLazy.value)
    }


    class LabelModule : android.support.v4.media.CommonBase() {
        var itemView: View? = null
        var titleView: TextView? = null
        var separatorLayout: LinearLayout? = null
        /**
         * An inner class, so a click reads the shared module's current titleView for a context and
         * opens the URL in SCMBrowserActivity with an empty third argument.
         */
        inner class LinkSpan(val url: String?) : ClickableSpan() {
            override fun onClick(p0: View) {
                SCMBrowserActivity.start(titleView!!.context, url!!, "")
            }

        }

        /**
         * Only data is read when binding; isSeparator does not affect styling here, because the
         * heading choice comes from fieldData's bold and sectionSeparator flags.
         */
        data class ModuleData(
            var data: SmartFormField,
            var isSeparator: Boolean = false
        ) : ListItem

    }
    class LabelViewHolder(view: View, module: LabelModule) :
        DelegateViewHolder(view) {
        val module = module
    }
}

// Resolves a color theme attribute; -1 when the attribute is not a color
private inline fun Context.getResColorAttr(attr: Int): Int {
    val value = TypedValue()
    // Passing true follows resource references, so the check below sees the final value. A plain
    // color such as #FF000000 passes the type range check, and any non-color value gives -1.
    theme.resolveAttribute(attr, value, true)
    val type = value.type
    return if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) value.data else -1
}
