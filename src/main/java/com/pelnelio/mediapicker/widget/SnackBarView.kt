/*
 * A FrameLayout message bar with a message at the start and an action label at the end; show fills
 * them and makes the bar visible.
 */
package com.pelnelio.mediapicker.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The media picker's in-layout message bar (written from its caller,
 * clicks2.CancelClickListener case 1: show(message, action) when the camera permission is
 * refused; the action opens the app's settings page). Hidden until shown.
 */
class SnackBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    @JvmField
    val messageText = TextView(context)

    @JvmField
    val actionText = TextView(context)
    @JvmField var isShowing = false // ui2.RetryClickListener case 1 (hide animation) marks the bar hidden

    init {
        addView(messageText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(actionText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
        actionText.text = context.getString(android.R.string.ok)
        // The bar starts GONE and takes no layout space until show is called.
        visibility = GONE
    }

    fun show(textResId: Int, onActionClick: View.OnClickListener?) {
        messageText.setText(textResId)
        // Replaces any earlier action listener, and null leaves the action with no click handler;
        // the action label keeps the platform OK string.
        actionText.setOnClickListener(onActionClick)
        visibility = VISIBLE
    }
}
