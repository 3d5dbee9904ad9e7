/*
 * A bare FrameLayout toolbar holding a title and a done label, both plain TextViews that callers
 * fill and show.
 */
package com.pelnelio.mediapicker.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The media picker's toolbar (written from its callers: MediaPickerActivity and
 * ScreenObserver kind 0, which shows [doneText] once something is picked or when the settings
 * always show it). The title sits at the start, the done action at the end.
 */
class MediaPickerToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    @JvmField
    val titleText = TextView(context)

    @JvmField
    val doneText = TextView(context)

    init {
        // Both children are sized to their text and share the frame, each placed only by its own
        // gravity.
        addView(titleText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(doneText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
        // The done label reads the platform OK string and starts GONE, taking no space, until a
        // caller makes it visible.
        doneText.text = context.getString(android.R.string.ok)
        doneText.visibility = GONE
    }
}
