/*
 * Implements several unrelated callback interfaces in one class, with the integer mode fixed at
 * construction choosing the branch taken in apply, readJson and getFraction. The companion holds
 * shared instances, so callers pick a behaviour by picking an instance. readJson either delegates
 * to the report parser or reads one JSON object into a MeterDataDto. The radio-group listener
 * writes a yes/no answer into the form field kept in the group's tag, and detectDeviceType maps
 * platform features to a short label. No state is kept beyond mode.
 */
package app.dispatch

import android.content.Context
import android.database.Cursor
import android.graphics.RectF
import android.util.Base64
import android.util.JsonReader
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup
import com.pelnelio.scm.module.smart_form.model.SmartFormFieldData
import com.pelnelio.ugi.R
import reportmodel.MeterDataDto
import tasks.TaskResult
import java.io.IOException

/**
 * Callback shared by several listener types; [mode] selects the behaviour
 * where they differ.
 */
class MultiModeCallback(val mode: Int) :
    mapping.JsonFieldReader,
    persistence.EventStore.LockCallback,
    shape.ShapeProvider.CursorMapper,
    report.ReportJsonTransform.JsonEntryParser,
    components.CompletionListener,
    tasks.TaskCompleteListener,
    FlexBoxRadioGroup.OnCheckedChangeListener {

    /**
     * Each branch casts arg to the type it expects, so an argument of another type fails with
     * ClassCastException. Every mode other than 0, 1 and 2 takes the cursor branch.
     */
    override fun apply(arg: Any?): Any? = when (mode) {
        0 -> null

        1 -> {
            arg as pipeline.ResultHolder<*, *, *>
            arg.result()
        }

        // Lock could not be acquired in time
        2 -> {
            arg as Throwable
            // The incoming throwable is kept as the cause, and apply never returns normally in
            // this mode.
            throw SynchronizationException("Timed out while trying to acquire the lock.", arg)
        }

        // Cursor → whether it has any rows
        else -> {
            arg as Cursor
            arg.count > 0
        }
    }

    // Mode 5 delegates to the report parser; every other mode reads one entry object
    @Throws(IOException::class)
    override fun readJson(reader: JsonReader): Any? = when (mode) {
        5 -> report.ReportJsonTransform.readEntry(reader)

        else -> {
            // m holds baseAddress and n holds size. Each stays null until its key is read, which
            // is how absent keys are detected once the object ends.
            var n: Long? = null
            var m: Long? = null
            var str: String? = null
            var str2: String? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (android.support.v4.media.TextHelpers.j(reader)) {
                    "baseAddress" -> m = reader.nextLong()
                    "size" -> n = reader.nextLong()
                    "name" -> str = reader.nextString()
                        ?: throw java.lang.NullPointerException("Null name")
                    "uuid" -> {
                        val raw = reader.nextString()
                        // Flag 2 is Base64.NO_WRAP; the decoded bytes are turned into text with
                        // the charset held by ReportModel. When the uuid key is absent, str2 stays
                        // null.
                        val bytes = Base64.decode(raw, 2)
                        val charset = reportmodel.ReportModel.charset
                        str2 = String(bytes, charset)
                    }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            // Each absent required key is recorded, and any absence throws IllegalStateException
            // rather than building a partial MeterDataDto. uuid is not checked, so it may be null.
            var missing = ""
            if (m == null) missing = android.support.v4.media.TextHelpers.concat(missing, " baseAddress")
            if (n == null) missing = android.support.v4.media.TextHelpers.concat(missing, " size")
            if (str == null) missing = android.support.v4.media.TextHelpers.concat(missing, " name")
            if (missing.isNotEmpty()) {
                throw IllegalStateException(
                    android.support.v4.media.TextHelpers.concat("Missing required properties:", missing))
            }
            // The non-null assertions hold because the check above has already thrown otherwise;
            // the last argument is always null here.
            MeterDataDto(m!!, n!!, str!!, str2, null)
        }
    }

    override fun onCheckedChanged(group: FlexBoxRadioGroup, checkedId: Int) {
        // Determine whether YES is selected
        val yesSelected: Boolean = checkedId != R.id.rbNo && checkedId == R.id.rbYes

        // The group's tag must hold the SmartFormFieldData it edits, and the answer is stored
        // under that field's id as text.
        val field = group.tag as SmartFormFieldData
        val key = field.id.toString()
        field.setResponse(key, if (yesSelected) "1" else "0")
    }

    override fun onComplete(task: TaskResult) {
        // Nothing to do once the task completes
    }

    /**
     * Reports the device form factor, or an empty string for any other device.
     */
    override fun detectDeviceType(context: Any?): String {
        val ctx = context as Context
        val pm = ctx.packageManager
        // Features are checked in this order and the first match wins, so a device reporting both
        // television and watch features gets "tv".
        return when {
            pm.hasSystemFeature("android.hardware.type.television") -> "tv"
            pm.hasSystemFeature("android.hardware.type.watch") -> "watch"
            pm.hasSystemFeature("android.hardware.type.automotive") -> "auto"
            pm.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
            else -> ""
        }
    }

    /**
     * Since mode is the only state, these instances can be reused by any number of callers.
     */
    companion object {
        val MODE_FRACTION_DEFAULT = MultiModeCallback(0)
        val MODE_SYNC_TIMEOUT = MultiModeCallback(2)
        val MODE_PROPERTY_PARSER = MultiModeCallback(3)
        val MODE_DEVICE_TYPE = MultiModeCallback(4)
        val MODE_CURSOR_NONEMPTY = MultiModeCallback(5)
        val MODE_SIX = MultiModeCallback(6)
        val MODE_SEVEN = MultiModeCallback(7)
        val MODE_EIGHT = MultiModeCallback(8)
        val MODE_NINE = MultiModeCallback(9)
        val MODE_TEN = MultiModeCallback(10)
        val MODE_ELEVEN = MultiModeCallback(11)
    }

    // Every mode uses the same fixed value
    override fun getFraction(parent: RectF): Float = when (mode) {
        7 -> 60.0f
        9 -> 60.0f
        else -> 60.0f
    }
}
