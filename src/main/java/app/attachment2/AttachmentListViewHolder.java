/*
 * Caches the nested RecyclerView found by id rcvAttachments once, at construction, so binding code
 * reuses it without repeated view lookups.
 */
package app.attachment2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

public final class AttachmentListViewHolder extends RecyclerView.ViewHolder {

    public final RecyclerView attachmentsList;

    public AttachmentListViewHolder(View view) {
        super(view);
        this.attachmentsList = (RecyclerView) view.findViewById(R.id.rcvAttachments);
    }
}
