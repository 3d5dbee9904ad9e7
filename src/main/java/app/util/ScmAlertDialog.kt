/*
 * Builds and shows a custom alert dialog from an inflated layout that has a title, an HTML message
 * and up to four text buttons. Callers either use the companion's show2 (or its wrappers), which
 * fills a Builder's AlertController and shows the result, or call the Builder setters and create()
 * themselves. create() reads every setting from the controller once, looks up the views into the
 * ScmAlertDialog's lateinit fields and hides the empty parts. It then wires button clicks that
 * first dismiss the dialog and then call the caller's listener. The companion keeps the last
 * dialog show2 showed in shownDialog, so dismiss(activity) can close it later, and five Java-named
 * entry points take an explicit companion and a bit mask that map omitted arguments to show2's
 * defaults.
 */
package app.util

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.text.TextUtils
import android.text.util.Linkify
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.View.GONE
import android.view.View.OnClickListener
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.annotation.ColorInt
import com.pelnelio.ugi.R
import text.LinkifyHelper
import resources.ResourceStrings
import support.LoginSupportClickHandler
import app.util.SessionManager

/**
 * Holds the platform dialog plus the views create() found in it; the private constructor leaves
 * Builder.create() as the only way to get an instance.
 */
class ScmAlertDialog private constructor() {
    /**
     * Each of these lateinit fields is assigned inside Builder.create() before it returns, so
     * every instance a caller receives has them all set.
     */
    lateinit var alertDialog: AlertDialog
    lateinit var scmAlertController: AlertController
    lateinit var alertTitle: TextView
    lateinit var title_template: View
    lateinit var contentPanel: View
    lateinit var message: TextView
    lateinit var buttonPanel: View
    lateinit var btn_positive: TextView
    lateinit var btn_negative: TextView
    lateinit var btn_neutral: TextView
    lateinit var btn_enable: TextView

    /** The built dialog, for callers that show it themselves (Builder.create().buildDialog().show()). */
    fun buildDialog(): AlertDialog = alertDialog

    companion object {

        /**
         * Every argument except activity has a default, so callers name only what differs. Default
         * colours are read at call time: positive from AppTheme's button colour string through
         * Color.parseColor, the others from theme attributes through themeColor. With the
         * defaults, negative, neutral and enable texts are null, so only the OK button shows.
         * Building, showing and recording happen in one call, and nothing is returned.
         */
        @JvmStatic
        fun show2(
            message: String = "",
            activity: Activity,
            title: String = ResourceStrings.get(R.string.Common_Message),
            cancelable: Boolean = false,
            positiveText: CharSequence = ResourceStrings.get(R.string.ML_Others_Span_OK),
            positiveListener: OnClickListener? = null,
            enablexText: CharSequence? = null,
            enableListener: OnClickListener? = null,
            negativeText: CharSequence? = null,
            negativeListener: OnClickListener? = null,
            neutralText: CharSequence? = null,
            neutralListener: OnClickListener? = null,
            linkifyEnabled: Boolean = true,
            positiveTextColor: Int = Color.parseColor(AppTheme.getButtonColor()),
            negativeTextColor: Int = activity.themeColor(R.attr.scmTextColorTertiary),
            messageColor: Int = activity.themeColor(R.attr.scmTextColorPrimary),
            titleColor: Int = activity.themeColor(R.attr.scmTextColorPrimary),
            titleTextSize: Int = 20,
            linkEnabled: Boolean = true,
        ) {

            // The message goes through setMessage so it gets trimmed; every other setting is
            // written straight onto the controller fields instead of through the Builder setters.
            val builder = Builder(activity).apply {
                controller.title = title
                controller.titleColor = titleColor
                controller.titleTextSize = titleTextSize
                setMessage(message, messageColor)
                controller.linkifyEnabled = linkifyEnabled
                controller.cancelable = cancelable
                controller.linkEnabled = linkEnabled
                controller.positiveText = positiveText
                controller.positiveListener = positiveListener
                controller.enableText = enablexText
                controller.enableListener = enableListener
                controller.negativeText = negativeText
                controller.negativeListener = negativeListener
                controller.positiveTextColor = positiveTextColor
                controller.negativeTextColor = negativeTextColor
                controller.neutralText = neutralText
                controller.neutralListener = neutralListener
            }

            // create() reads the controller only once, so changing it after this line does not
            // reach the views.
            val alertDialog = builder.create()
            alertDialog.alertDialog.show()
            // Overwrites any earlier record without dismissing that dialog, so dismiss(activity)
            // can only reach the most recent one.
            shownDialog = alertDialog

        }

        /**
         * show2 under the name and argument names most Kotlin callers use:
         * show(message, activity[, title][, positiveButtonText = , positiveButtonListener = ]).
         */
        @JvmStatic
        fun show(
            message: String?,
            activity: Activity,
            title: String = ResourceStrings.get(R.string.Common_Message),
            positiveButtonText: CharSequence = ResourceStrings.get(R.string.ML_Others_Span_OK),
            positiveButtonListener: OnClickListener? = null
        ) = show2(message ?: "", activity, title, positiveText = positiveButtonText, positiveListener = positiveButtonListener)

        /** The Companion, as Java callers name it. */
        @JvmField
        val companion = this

        /** The dialog show2 showed last. */
        @JvmField
        var shownDialog: ScmAlertDialog? = null

        /** Closes the dialog show2 showed last, if it belongs to this activity. */
        @JvmStatic
        fun dismiss(activity: Activity) {
            // Does nothing when show2 has not run yet or when the last dialog was made for another
            // activity; the check uses equality on the controller's activity. Dialogs built
            // through Builder.create() directly are never recorded here, so this cannot close
            // them.
            shownDialog?.takeIf { it.scmAlertController.activity == activity }?.alertDialog?.dismiss()
        }

        /**
         * Java's form of show2's default arguments: bit n of mask set means argument n+1 (after
         * the companion) is omitted and takes show2's default.
         */
        @JvmName("show2\$default")
        fun show2Masked(
            companion: Companion, message: String?, activity: Activity, title: String?, cancelable: Boolean,
            positiveText: CharSequence?, positiveListener: OnClickListener?, enablexText: CharSequence?,
            enableListener: OnClickListener?, negativeText: CharSequence?, negativeListener: OnClickListener?,
            neutralText: CharSequence?, neutralListener: OnClickListener?, linkifyEnabled: Boolean,
            positiveTextColor: Int, negativeTextColor: Int, messageColor: Int, titleColor: Int,
            titleTextSize: Int, linkEnabled: Boolean, mask: Int
        ) = show2(
            if (mask and 1 != 0) "" else message ?: "", activity,
            if (mask and 4 != 0) ResourceStrings.get(R.string.Common_Message) else title ?: "",
            mask and 8 == 0 && cancelable,
            if (mask and 16 != 0) ResourceStrings.get(R.string.ML_Others_Span_OK) else positiveText ?: "",
            if (mask and 32 != 0) null else positiveListener,
            if (mask and 64 != 0) null else enablexText,
            if (mask and 128 != 0) null else enableListener,
            if (mask and 256 != 0) null else negativeText,
            if (mask and 512 != 0) null else negativeListener,
            if (mask and 1024 != 0) null else neutralText,
            if (mask and 2048 != 0) null else neutralListener,
            mask and 4096 != 0 || linkifyEnabled,
            if (mask and 8192 != 0) Color.parseColor(AppTheme.getButtonColor()) else positiveTextColor,
            if (mask and 16384 != 0) activity.themeColor(R.attr.scmTextColorTertiary) else negativeTextColor,
            if (mask and 32768 != 0) activity.themeColor(R.attr.scmTextColorPrimary) else messageColor,
            if (mask and 65536 != 0) activity.themeColor(R.attr.scmTextColorPrimary) else titleColor,
            if (mask and 131072 != 0) 20 else titleTextSize,
            mask and 262144 != 0 || linkEnabled
        )

        /*
         * The other names Java callers give show2$default, with the same 21 arguments (companion first,
         * mask last): ScmAlertDialog.Companion.show2 / show / show$default / showAlert / showAlert$default(companion, ...).
         */
        @JvmName("show2")
        fun show2Java(
            companion: Companion, message: String?, activity: Activity, title: String?, cancelable: Boolean,
            positiveText: CharSequence?, positiveListener: OnClickListener?, enablexText: CharSequence?,
            enableListener: OnClickListener?, negativeText: CharSequence?, negativeListener: OnClickListener?,
            neutralText: CharSequence?, neutralListener: OnClickListener?, linkifyEnabled: Boolean,
            positiveTextColor: Int, negativeTextColor: Int, messageColor: Int, titleColor: Int,
            titleTextSize: Int, linkEnabled: Boolean, mask: Int
        ) = show2Masked(
            companion, message, activity, title, cancelable, positiveText, positiveListener, enablexText, enableListener,
            negativeText, negativeListener, neutralText, neutralListener, linkifyEnabled, positiveTextColor,
            negativeTextColor, messageColor, titleColor, titleTextSize, linkEnabled, mask
        )

        /**
         * Forwards unchanged to show2Masked. Example: mask 4 + 256 = 260 replaces the title with
         * the Common_Message string and the negative text with null and keeps the rest; with mask
         * 0 a null title becomes "" and create() hides the title bar.
         */
        @JvmName("show")
        fun showJava(
            companion: Companion, message: String?, activity: Activity, title: String?, cancelable: Boolean,
            positiveText: CharSequence?, positiveListener: OnClickListener?, enablexText: CharSequence?,
            enableListener: OnClickListener?, negativeText: CharSequence?, negativeListener: OnClickListener?,
            neutralText: CharSequence?, neutralListener: OnClickListener?, linkifyEnabled: Boolean,
            positiveTextColor: Int, negativeTextColor: Int, messageColor: Int, titleColor: Int,
            titleTextSize: Int, linkEnabled: Boolean, mask: Int
        ) = show2Masked(
            companion, message, activity, title, cancelable, positiveText, positiveListener, enablexText, enableListener,
            negativeText, negativeListener, neutralText, neutralListener, linkifyEnabled, positiveTextColor,
            negativeTextColor, messageColor, titleColor, titleTextSize, linkEnabled, mask
        )

        /**
         * Bit 8 forces cancelable to false and bit 4096 forces linkifyEnabled to true whatever was
         * passed, matching show2's defaults; bit 2, for activity, is never read because activity
         * has no default.
         */
        @JvmName("show\$default")
        fun showDefaultJava(
            companion: Companion, message: String?, activity: Activity, title: String?, cancelable: Boolean,
            positiveText: CharSequence?, positiveListener: OnClickListener?, enablexText: CharSequence?,
            enableListener: OnClickListener?, negativeText: CharSequence?, negativeListener: OnClickListener?,
            neutralText: CharSequence?, neutralListener: OnClickListener?, linkifyEnabled: Boolean,
            positiveTextColor: Int, negativeTextColor: Int, messageColor: Int, titleColor: Int,
            titleTextSize: Int, linkEnabled: Boolean, mask: Int
        ) = show2Masked(
            companion, message, activity, title, cancelable, positiveText, positiveListener, enablexText, enableListener,
            negativeText, negativeListener, neutralText, neutralListener, linkifyEnabled, positiveTextColor,
            negativeTextColor, messageColor, titleColor, titleTextSize, linkEnabled, mask
        )

        /**
         * Another alias with identical forwarding; neither these wrappers nor show2Masked use the
         * companion argument beyond passing it along.
         */
        @JvmName("showAlert")
        fun showAlertJava(
            companion: Companion, message: String?, activity: Activity, title: String?, cancelable: Boolean,
            positiveText: CharSequence?, positiveListener: OnClickListener?, enablexText: CharSequence?,
            enableListener: OnClickListener?, negativeText: CharSequence?, negativeListener: OnClickListener?,
            neutralText: CharSequence?, neutralListener: OnClickListener?, linkifyEnabled: Boolean,
            positiveTextColor: Int, negativeTextColor: Int, messageColor: Int, titleColor: Int,
            titleTextSize: Int, linkEnabled: Boolean, mask: Int
        ) = show2Masked(
            companion, message, activity, title, cancelable, positiveText, positiveListener, enablexText, enableListener,
            negativeText, negativeListener, neutralText, neutralListener, linkifyEnabled, positiveTextColor,
            negativeTextColor, messageColor, titleColor, titleTextSize, linkEnabled, mask
        )

        /**
         * Last alias; like the others it returns show2's Unit, so Java callers can reach the
         * dialog only through shownDialog or dismiss(activity).
         */
        @JvmName("showAlert\$default")
        fun showAlertDefaultJava(
            companion: Companion, message: String?, activity: Activity, title: String?, cancelable: Boolean,
            positiveText: CharSequence?, positiveListener: OnClickListener?, enablexText: CharSequence?,
            enableListener: OnClickListener?, negativeText: CharSequence?, negativeListener: OnClickListener?,
            neutralText: CharSequence?, neutralListener: OnClickListener?, linkifyEnabled: Boolean,
            positiveTextColor: Int, negativeTextColor: Int, messageColor: Int, titleColor: Int,
            titleTextSize: Int, linkEnabled: Boolean, mask: Int
        ) = show2Masked(
            companion, message, activity, title, cancelable, positiveText, positiveListener, enablexText, enableListener,
            negativeText, negativeListener, neutralText, neutralListener, linkifyEnabled, positiveTextColor,
            negativeTextColor, messageColor, titleColor, titleTextSize, linkEnabled, mask
        )

        /**
         * Shows the session-expired message with the default OK button and cancelable false, so
         * back press and outside touches do not close it. Its listener is a ClickActionListener
         * given an empty action map, the headers built here and the index 0.
         */
        @JvmStatic
        fun showSessionExpired(activity: Activity) {


            var actionMap = HashMap<String, String>()
            val headersMap = HashMap<String, String>()
            // The credential is the profile's userName and the stored password joined by a colon,
            // then Base64 encoded without line breaks, the form the HTTP Basic scheme expects
            // after "Basic " in the Authorization header.
            val userNameAndPasswordSrtting =
                (SessionManager.userProfile?.userName + ":" + SessionManager.password).toByteArray()
            val base64String =
                Base64.encodeToString(userNameAndPasswordSrtting, Base64.NO_WRAP)
            // Both headers are built when the dialog is shown, so they carry the values
            // SessionManager holds at that moment, and they are only handed to the listener here.
            headersMap["SourceType"] = "1"
            headersMap["Authorization"] = "Basic $base64String"
            show2(
                ResourceStrings.get(R.string.Login_SessionExpired),
                activity,
                positiveListener = ClickActionListener(actionMap, headersMap, activity, 0),
                cancelable = false,
            )

        }
        /**
         * Resolves a theme attribute with reference resolution on and returns the packed ARGB int
         * when the result is a colour literal.
         */
        fun Activity.themeColor(attr: Int): Int {
            val typedValue = TypedValue()
            theme.resolveAttribute(attr, typedValue, true)
            // Any other result, such as an attribute the theme does not define, falls back to
            // Color.WHITE instead of failing.
            return if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                typedValue.data
            } else {
                // Handle the case where the resolved value is not a color
                Color.WHITE
            }
        }
    }

    /**
     * Settings bag that the Builder and show2 write and create() reads; it also carries the
     * activity, which create() uses for inflation and dismiss() compares.
     */
    class AlertController(
        val activity: Activity,
    ) {

        /**
         * Links are set up only when both linkifyEnabled and linkEnabled are true; show2 defaults
         * both to true.
         */
        var linkifyEnabled = true
        var title: String = ""
        var message: String = ""
        var cancelable: Boolean = false
        /**
         * An empty text hides its button; positive text is non-null, while the other three also
         * accept null, which hides them the same way.
         */
        var positiveText: CharSequence = ""
        var negativeText: CharSequence? = ""
        var neutralText: CharSequence? = ""
        var enableText: CharSequence? = ""
        var positiveListener: OnClickListener? = null
        var negativeListener: OnClickListener? = null
        var neutralListener: OnClickListener? = null
        var enableListener: OnClickListener? = null
        /**
         * Colours are ARGB ints, and 0 is fully transparent, so set them before create() when not
         * going through show2.
         */
        var positiveTextColor = 0
        var negativeTextColor = 0
        var titleColor = 0
        var messageColor = 0
        /**
         * Title size in sp, applied with COMPLEX_UNIT_SP so it follows the user's font scale.
         */
        var titleTextSize = 20
        var linkEnabled = true
    }

    /**
     * Each setter returns the builder through apply for chaining; none of them shows anything, so
     * create() must be called and its alertDialog shown.
     */
    class Builder(activity: Activity) {
        /**
         * A public var, so show2 writes the controller fields directly; replacing it before
         * create() discards earlier setter calls.
         */
        var controller: AlertController = AlertController(activity)

        /** The title with its text size (sp) and colour. */
        fun setTitle(title: String, titleTextSize: Int, @ColorInt titleColor: Int) = apply {
            controller.title = title
            controller.titleTextSize = titleTextSize
            controller.titleColor = titleColor
        }

        /** The positive button: text, click listener, text colour. */
        fun setPositiveButton(text: CharSequence, listener: OnClickListener?, @ColorInt textColor: Int) = apply {
            controller.positiveText = text
            controller.positiveListener = listener
            controller.positiveTextColor = textColor
        }

        /** The negative button: text, click listener, text colour. */
        fun setNegativeButton(text: CharSequence, listener: OnClickListener?, @ColorInt textColor: Int) = apply {
            controller.negativeText = text
            controller.negativeListener = listener
            controller.negativeTextColor = textColor
        }

        /**
         * Trimming means a message of only spaces or newlines becomes "", and create() then hides
         * contentPanel.
         */
        fun setMessage(message: String, @ColorInt messageTextColor: Int) = apply {
            controller.message = message.trim()
            controller.messageColor = messageTextColor
        }

        /**
         * Order matters: views are looked up, visibility and text set, then the platform dialog is
         * created, and only then are click listeners installed, because they close over
         * alertDialog. Each call makes new views and a new dialog; the result is neither shown nor
         * stored in shownDialog.
         */
        fun create(): ScmAlertDialog {
            val scmAlertDialog = ScmAlertDialog()

            val ac = controller
            scmAlertDialog.scmAlertController = ac
            val builder = AlertDialog.Builder(ac.activity)
            val inflater = ac.activity.layoutInflater
            // Inflated with a null parent because AlertDialog.Builder.setView attaches the view
            // later.
            val view = inflater.inflate(R.layout.scm_alert_dialog_with_text, null)


            //initialize
            scmAlertDialog.title_template = view.findViewById(R.id.title_template)
            scmAlertDialog.alertTitle = view.findViewById(R.id.alertTitle)
            scmAlertDialog.contentPanel = view.findViewById(R.id.contentPanel)
            scmAlertDialog.message = view.findViewById(R.id.message)
            scmAlertDialog.buttonPanel = view.findViewById(R.id.buttonPanel)
            scmAlertDialog.btn_neutral = view.findViewById(R.id.btn_neutral)
            scmAlertDialog.btn_negative = view.findViewById(R.id.btn_negative)
            scmAlertDialog.btn_positive = view.findViewById(R.id.btn_positive)
            scmAlertDialog.btn_enable = view.findViewById(R.id.btn_enable)


            // alert dialog related settings
            scmAlertDialog.message.setTextIsSelectable(true)

            // convert message to link
            if (ac.linkifyEnabled && ac.linkEnabled) {
                // Set before the message text is assigned below, because TextView applies
                // autoLinkMask when its text is set; found links take the theme's button colour.
                scmAlertDialog.message.autoLinkMask = Linkify.ALL
                scmAlertDialog.message.linksClickable = true
                scmAlertDialog.message.setLinkTextColor(Color.parseColor(AppTheme.getButtonColor()))
            }


            //if there is no value do not show
            val hasNegative = TextUtils.isEmpty(ac.negativeText)
            // Each of these flags is true when its text is null or empty, and a true value hides
            // the matching view. Example: show2's default negativeText null gives hasNegative
            // true, so btn_negative becomes GONE.
            val hasPositive = TextUtils.isEmpty(ac.positiveText)
            val hasNeutral = TextUtils.isEmpty(ac.neutralText)
            val hasEnable = TextUtils.isEmpty(ac.enableText)
            val missTitle = TextUtils.isEmpty(ac.title)
            val messageVGONE = TextUtils.isEmpty(ac.message)

            // True when at least one of the four button texts is non-empty; with all four empty
            // the whole buttonPanel is hidden.
            val hasButton =
                !hasNeutral || !hasNegative || !hasPositive || !hasEnable || !hasNegative

            scmAlertDialog.btn_neutral.visibility = if (hasNeutral) GONE else VISIBLE
            scmAlertDialog.btn_negative.visibility = if (hasNegative) GONE else VISIBLE
            scmAlertDialog.btn_positive.visibility = if (hasPositive) GONE else VISIBLE
            scmAlertDialog.btn_enable.visibility = if (hasEnable) GONE else VISIBLE
            scmAlertDialog.title_template.visibility = if (missTitle) GONE else VISIBLE
            scmAlertDialog.contentPanel.visibility = if (messageVGONE) GONE else VISIBLE
            scmAlertDialog.buttonPanel.visibility =
                if (hasButton) VISIBLE else GONE


            // set text, color

            scmAlertDialog.message.text =
                Html.fromHtml(ac.message, FROM_HTML_MODE_LEGACY)
            // The message goes through Html.fromHtml in legacy mode just above, so markup is
            // rendered and bare newlines collapse to spaces as in HTML.
            scmAlertDialog.message.setTextColor(ac.messageColor)
            scmAlertDialog.alertTitle.text = ac.title
            scmAlertDialog.alertTitle.setTextColor(ac.titleColor)
            scmAlertDialog.alertTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, ac.titleTextSize.toFloat())


            // Runs after the text is set, so it works on the rendered message rather than on the
            // raw HTML.
            scmAlertDialog.message.linkifyPhoneNumbers()

            // Check if the TextView contains a specific word


            if (scmAlertDialog.message.text.contains(" Login Support ")) {
                // Runs only when the rendered text contains "Login Support" with a space on both
                // sides, so a match at the very start or end of the message is skipped; the helper
                // receives the text as a plain String.
                LinkifyHelper.linkify(
                    scmAlertDialog.message,
                    scmAlertDialog.message.text.toString(),
                    "Login Support",
                    LoginSupportClickHandler()

                )
            }


            // hide when title is empty
            if (ac.title.isBlank()) {
                // An empty title has already hidden title_template above; this also covers a title
                // of only whitespace, which isEmpty treats as present.
                scmAlertDialog.alertTitle.hide()
            }


            // add text for button if enabled
            if (!hasNeutral) {
                // Texts are assigned only to buttons that are shown; hidden ones keep the layout's
                // text.
                scmAlertDialog.btn_neutral.text = ac.neutralText
            }

            if (!hasNegative) {
                scmAlertDialog.btn_negative.text = ac.negativeText
            }
            if (!hasPositive) {
                scmAlertDialog.btn_positive.text = ac.positiveText
            }
            if (!hasEnable) {
                scmAlertDialog.btn_enable.text = ac.enableText
            }

            // With cancelable false, a dialog that has no visible button can be closed only from
            // code, for example through dismiss(activity) when show2 showed it.
            builder.setView(view)
            builder.setCancelable(ac.cancelable)
            scmAlertDialog.alertDialog = builder.create()


            // set background color to transparent
            scmAlertDialog.alertDialog.apply {
                // Clears the window's default background so only the inflated layout draws behind
                // the content.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }



            // Each click dismisses first and then calls the caller's listener with the clicked
            // button view; a null listener just closes the dialog. Listeners are set on hidden
            // buttons too, but GONE views receive no clicks.
            scmAlertDialog.btn_positive.apply {
                setTextColor(ac.positiveTextColor)
                setOnClickListener { scmAlertDialog.alertDialog.dismiss(); ac.positiveListener?.onClick(it) }
            }
            scmAlertDialog.btn_negative.apply {
                setTextColor(ac.negativeTextColor)
                setOnClickListener { scmAlertDialog.alertDialog.dismiss(); ac.negativeListener?.onClick(it) }
            }
            // Neutral and enable buttons get no text colour here, so they keep the layout's
            // colour.
            scmAlertDialog.btn_neutral.apply {
                setOnClickListener { scmAlertDialog.alertDialog.dismiss(); ac.neutralListener?.onClick(it) }
            }
            scmAlertDialog.btn_enable.apply {
                setOnClickListener { scmAlertDialog.alertDialog.dismiss(); ac.enableListener?.onClick(it) }
            }
            // Returned unshown; the caller shows alertDialog, as show2 does.
            return scmAlertDialog
        }


    }


}
