/*
 * Each chip gets its own listener holding its list, position, host fragment and kind; on a click,
 * kind 4 turns the item into a MessageAttachment and passes it to ModuleNavigator.
 */
package app.common

import android.view.View
import androidx.fragment.app.Fragment
import app.result.MediaItem
import app.util.ModuleNavigator
import message.MessageAttachment

/**
 * Clicks on the attachment chips of a screen, picked by kind. Kind 4 (the pending attachments of
 * the service request detail): opens the chip's file, list[index], in the attachment viewer.
 */
class ChipClickDispatcher(
    private val list: ArrayList<MediaItem>,
    private val index: Int,
    private val host: Fragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any kind other than 4 has no branch, so the click does nothing.
        when (kind) {
            4 -> {
                // An index outside the list throws IndexOutOfBoundsException here.
                val attachment: MessageAttachment = MessageAttachment.CREATOR.fromMedia(list[index])
                ModuleNavigator.instance.openAttachment(attachment, host.requireActivity(), false)
            }
        }
    }
}
