/*
 * Shows a folder's media as a grid of thumbnails and marks which items are picked. media holds the
 * rows and selectedMedia the picked items, compared by id; each row's click handler gets the
 * adapter, item and position. A full bind loads the thumbnail and the mark, while a bind carrying
 * any payload only refreshes the mark, so a toggle can notify a single row without reloading its
 * image.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.callback.OnImageSelectListener
import app.result.MediaItem
import app.result.MediaPickerSettings
import com.pelnelio.ugi.R
import ui2.PositionClickHandler

/**
 * The media picker's grid of one folder's media (written from its callers:
 * FolderMediaFragment, ui2.PositionClickHandler case 0 = a tap on a row). A picked row shows its
 * selection mark; the click handler toggles [selectedMedia] and rebinds rows with the
 * [SelectionUpdate] / [SelectionRemoved] payloads.
 */
class MediaAdapter(
    @JvmField val context: Context,
    @JvmField val settings: MediaPickerSettings,
    @JvmField val listener: OnImageSelectListener
) : RecyclerView.Adapter<MediaAdapter.MediaViewHolder>() {

    /**
     * The rows in display order; getItemCount and every bind index into it.
     */
    @JvmField
    val media = ArrayList<MediaItem>()

    /**
     * Picked items; a row counts as picked when any entry here has its id, so an equal-id copy
     * from elsewhere still matches.
     */
    @JvmField
    val selectedMedia = ArrayList<MediaItem>()

    /**
     * FolderMediaFragment's name for [selectedMedia]: it fills it once from the view model's picked
     * list (mediaItems) when the grid opens.
     */
    val items: ArrayList<MediaItem>
        get() = selectedMedia

    /** Payload: the row's item was picked (or stays picked); only its mark is rebound. */
    class SelectionUpdate

    /** Payload: the row's item was unpicked; only its mark is rebound. */
    class SelectionRemoved

    class MediaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView = itemView.findViewById(R.id.image_thumbnail)
        val selectedMark: View = itemView.findViewById(R.id.image_selected)
    }

    override fun getItemCount(): Int = media.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder =
        MediaViewHolder(LayoutInflater.from(context).inflate(R.layout.item_media, parent, false))

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val item = media[position]
        holder.thumbnail.setImageURI(item.uri)
        bindSelection(holder, item)
        // A new handler is set on every full bind, so a recycled view never keeps the item and
        // position of its previous row.
        holder.itemView.setOnClickListener(PositionClickHandler(this, item, position, 0))
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind; any payload, of either kind, takes the
        // cheaper path.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            bindSelection(holder, media[position])
        }
    }

    private fun bindSelection(holder: MediaViewHolder, item: MediaItem) {
        // Linear scan by id, so each mark costs time proportional to the number of picked items.
        val selected = selectedMedia.any { it.id == item.id }
        holder.itemView.isSelected = selected
        // Sets both the view's selected state and the mark, so selector backgrounds and the
        // overlay agree.
        holder.selectedMark.visibility = if (selected) View.VISIBLE else View.GONE
    }
}
