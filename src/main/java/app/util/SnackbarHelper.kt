/*
 * Shows a Material Snackbar whose content is replaced by the custom snack_bar_layout, with a
 * message, up to two buttons and colours taken from the current theme. Callers go through the
 * companion: the Activity overload and showOnView both reach show(View), and showMasked maps
 * Java's default-argument bitmask onto the same path. show(View) fills a SnackbarBuilder, creates
 * a SnackbarHelper to hold the Snackbar so the button handlers can dismiss it, swaps in the layout
 * and shows it at the bottom, or at the top for alignment 1.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.pelnelio.ugi.R

/**
 * Only the companion creates instances; each show call makes its own helper, so the snackbar field
 * belongs to that one snackbar.
 */
class SnackbarHelper private constructor() {
    @JvmField var snackbar: Snackbar? = null

    /**
     * Collects one snackbar's settings; a colour left at 0 counts as unset and is not applied, and
     * hasPositive and hasNegative decide whether each button is shown.
     */
    class SnackbarBuilder(
        var parentView: View,
        var duration: Int
    ) {
        var message: String = ""
        var hasPositive = false
        var hasNegative = false
        var cardColor = 0
        var messageColor = 0
        var buttonColor = 0
        var positiveText: String? = null
        var negativeText: String? = null
        var positiveListener: View.OnClickListener? = null
        var negativeListener: View.OnClickListener? = null
    }

    companion object {
        /** The Companion, as Java callers name it. */
        @JvmField
        val companion = this

        /**
         * Java's form of show's default arguments: target is the Activity or View to show on; bit n
         * of mask set means argument n (0 = target) takes show's default.
         */
        @JvmName("show\$default")
        fun showMasked(
            companion: Companion, target: Any, message: String?, duration: Int, positiveText: String?,
            positiveListener: View.OnClickListener?, negativeText: String?, negativeListener: View.OnClickListener?,
            alignment: Int, mask: Int
        ) {
            // Bit values follow argument positions: 4 is duration, 8 and 16 are the positive text
            // and listener, 32 and 64 the negative ones, and 128 is alignment. Mask 248 keeps only
            // target, message and duration, so both buttons are hidden and alignment becomes 2.
            // The message bit is not checked; a null message becomes empty.
            val d = if (mask and 4 != 0) Snackbar.LENGTH_LONG else duration
            val pt = if (mask and 8 != 0) null else positiveText
            val pl = if (mask and 16 != 0) null else positiveListener
            val nt = if (mask and 32 != 0) null else negativeText
            val nl = if (mask and 64 != 0) null else negativeListener
            val a = if (mask and 128 != 0) 2 else alignment
            // A target that is not an Activity must be a View, or the cast throws
            // ClassCastException.
            if (target is Activity) show(target, message ?: "", d, pt, pl, nt, nl, a)
            else show(target as View, message ?: "", d, pt, pl, nt, nl, a)
        }

        /** The same default-argument form under the name app.observers.ObserverDispatcher calls. */
        @JvmName("showSnackbar\$default")
        fun showSnackbarMasked(
            companion: Companion, target: Any, message: String?, duration: Int, positiveText: String?,
            positiveListener: View.OnClickListener?, negativeText: String?, negativeListener: View.OnClickListener?,
            alignment: Int, mask: Int
        ) = showMasked(companion, target, message, duration, positiveText, positiveListener, negativeText, negativeListener, alignment, mask)


        fun show(
            activity: Activity,
            message: String,
            duration: Int = Snackbar.LENGTH_LONG,
            positiveText: String? = null,
            positiveListener: View.OnClickListener? = null,
            negativeText: String? = null,
            negativeListener: View.OnClickListener? = null,
            alignment: Int = 2
        ) {
            // The activity's content root is the anchor from which Snackbar.make finds a parent to
            // attach to.
            val view = activity.findViewById<View>(android.R.id.content)
            show(
                view, message, duration,
                positiveText, positiveListener,
                negativeText, negativeListener,
                alignment
            )
        }

        fun showOnView(
            view: View,
            message: String,
            duration: Int = Snackbar.LENGTH_LONG,
            positiveText: String? = null,
            positiveListener: View.OnClickListener? = null,
            negativeText: String? = null,
            negativeListener: View.OnClickListener? = null,
            alignment: Int = 2
        ) {
            show(
                view, message, duration,
                positiveText, positiveListener,
                negativeText, negativeListener,
                alignment
            )
        }


        /**
         * A button's listener is kept only when its text is non-null, so a listener passed without
         * text leaves that button hidden.
         */
        fun show(
            view: View,
            message: String,
            duration: Int = Snackbar.LENGTH_LONG,
            positiveText: String? = null,
            positiveListener: View.OnClickListener? = null,
            negativeText: String? = null,
            negativeListener: View.OnClickListener? = null,
            alignment: Int = 2
        ) {

            val builder = SnackbarBuilder(view, duration)
            builder.apply {
                this.message = message
                positiveText?.let {
                    hasPositive = true
                    this.positiveText = it
                    this.positiveListener = positiveListener
                }
                negativeText?.let {
                    hasNegative = true
                    this.negativeText = it
                    this.negativeListener = negativeListener
                }
                // A theme attribute that is not an inline colour gives -1 (opaque white), which is
                // non-zero and so is still applied below.
                val cardColorValue = TypedValue()
                parentView.context.theme.resolveAttribute(R.attr.scmTilTextColor, cardColorValue, true)
                cardColor =
                    if (cardColorValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) cardColorValue.data else -1
                val messageColorValue = TypedValue()
                parentView.context.theme.resolveAttribute(R.attr.uiBackgroundColor, messageColorValue, true)
                messageColor =
                    if (messageColorValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) messageColorValue.data else -1
                buttonColor =
                    ContextCompat.getColor(parentView.context, R.color.attachmentColor)

            }


            val snackbarHelper = SnackbarHelper()
            snackbarHelper.snackbar = Snackbar.make(
                builder.parentView,
                builder.message,
                builder.duration
            )
            val snackbarLayout = snackbarHelper.snackbar!!.view as Snackbar.SnackbarLayout
            val snackbarTextView =
                snackbarLayout.findViewById<TextView>(R.id.snackbar_text)
            // The default text is hidden on a later pass of the view's message queue;
            // removeAllViews further down also detaches it.
            snackbarTextView.post { snackbarTextView.visibility = View.GONE } // TEMPORARY (uibase-lambdas.md): UiRunnable(snackbarTextView, 2)

            val inflater = LayoutInflater.from(builder.parentView.context)
            // Inflating with no parent drops the root's XML layout params, so addView below gives
            // the custom view the snackbar layout's default params.
            @SuppressLint("InflateParams")
            val customView =
                inflater.inflate(R.layout.snack_bar_layout, null)

            val txtMessage = customView.findViewById<TextView>(R.id.txtMessage)
            txtMessage?.text = builder.message

            val btnPositiveButton =
                customView.findViewById<Button>(R.id.btnPositiveButton)
            if (builder.hasPositive) {
                btnPositiveButton?.visibility = View.VISIBLE
                btnPositiveButton?.text = builder.positiveText
                // Dismisses first, then passes the clicked button to the caller's listener, if
                // there is one.
                btnPositiveButton?.setOnClickListener(
                    // TEMPORARY (uibase-lambdas.md): ClickDispatcher(snackbarHelper, builder, 0)
                    View.OnClickListener { snackbarHelper.snackbar?.dismiss(); builder.positiveListener?.onClick(it) }
                )
            } else {
                btnPositiveButton?.visibility = View.GONE
            }

            val btnNegativeButton =
                customView.findViewById<Button>(R.id.btnNegativeButton)
            if (builder.hasNegative) {
                btnNegativeButton?.visibility = View.VISIBLE
                btnNegativeButton?.text = builder.negativeText
                btnNegativeButton?.setOnClickListener(
                    // TEMPORARY (uibase-lambdas.md): RetryClickListener(snackbarHelper, builder, 2)
                    View.OnClickListener { snackbarHelper.snackbar?.dismiss(); builder.negativeListener?.onClick(it) }
                )
            } else {
                btnNegativeButton?.visibility = View.GONE
            }
            // The card colour applies only when the inflated root is a CardView; otherwise it is
            // ignored.
            if (builder.cardColor != 0 && customView is CardView)
                customView.setCardBackgroundColor(builder.cardColor)
            if (builder.messageColor != 0)
                txtMessage?.setTextColor(builder.messageColor)
            if (builder.buttonColor != 0) {
                btnPositiveButton?.setTextColor(builder.buttonColor)
                btnNegativeButton?.setTextColor(builder.buttonColor)
            }
            // Clearing padding and background leaves only the custom view visible, so its card
            // shape and colours set the snackbar's look.
            snackbarLayout.setPadding(0, 0, 0, 0)
            snackbarLayout.background = ColorDrawable(Color.TRANSPARENT)
            snackbarLayout.removeAllViews()
            snackbarLayout.addView(customView, 0)

            // Alignment 1 moves the snackbar to the top of the screen
            if (alignment == 1) {
                if (snackbarHelper.snackbar != null) {

                    val layoutParams =
                        snackbarHelper.snackbar!!.view.layoutParams as FrameLayout.LayoutParams
                    layoutParams.gravity = Gravity.TOP
                    snackbarHelper.snackbar!!.view.layoutParams = layoutParams

                    snackbarHelper.snackbar!!.show()
                }
            } else {
                snackbarHelper.snackbar?.show()
            }
        }
    }
}
