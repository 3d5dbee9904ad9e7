/*
 * A ProgressBar fixed in indeterminate mode, so it spins without any progress value.
 */
package com.pelnelio.mediapicker.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The media picker's loading indicator (the folder grid shows it while a media load
 * runs, ObserverDispatcher case 0): a spinning indeterminate progress wheel.
 */
class ProgressWheel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs) {
    init {
        // Set in init, so layouts that inflate the wheel need no indeterminate attribute.
        isIndeterminate = true
    }
}
