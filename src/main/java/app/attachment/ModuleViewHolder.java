/*
 * A plain RecyclerView holder that adds nothing beyond the row view it wraps.
 */
package app.attachment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The row holder of AttachmentAdapter (list_item_single_photo_capture). */
public class ModuleViewHolder extends RecyclerView.ViewHolder {
    public ModuleViewHolder(View itemView) {
        super(itemView);
    }
}
