/*
 * Receives picked media for a multi-photo smart-form field, appends one response per item, then
 * redraws the form list.
 */
package app.attachment

import androidx.recyclerview.widget.RecyclerView
import app.filepicker.MediaPickCallback
import app.form.model.SmartFormField
import app.model2.FieldResponse
import app.result.MediaItem
import java.util.ArrayList

/**
 * The media picker's answer for a smart form's multi-photo field (AttachmentDelegate, opened by
 * RegistrationClickListener kind 0): each picked file's path becomes one response of the field
 * (a single blank response counts as none), and the form list redraws the row.
 */
class AttachmentCallback(
    private val field: SmartFormField?,
    private val module: AttachmentDelegate.AttachmentModule?,
    private val formList: RecyclerView?,
    private val listener: FormActionListener?,
    private val item: AttachmentDelegate.AttachmentModule.ModuleData?
) : MediaPickCallback {
    override fun onItemsLoaded(arrayList: ArrayList<MediaItem>) {
        // A null field ends the callback before anything changes, including the redraw.
        val target = field ?: return
        val responses = target.savedResponses
        // For example, a single response with value "" is removed first, so picking two photos
        // leaves two responses, not three. Two existing responses are kept and grow to four.
        if (responses.size == 1 && responses[0].value.isNullOrBlank()) {
            responses.clear()
        }
        for (media in arrayList) {
            // Each response carries the field's collection id as text and the media path, so the
            // same file picked twice is added twice.
            responses.add(FieldResponse(target.collectionId.toString(), media.path))
        }
        // If the list or its adapter is null, the redraw is skipped; otherwise every row is
        // redrawn.
        formList?.adapter?.notifyDataSetChanged()
    }
}
