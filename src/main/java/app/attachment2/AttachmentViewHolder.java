/*
 * Caches the three views of one attachment row (name text, thumbnail image and remove button),
 * looked up once when the row is created; viewType 0 is the constant this holder declares for its
 * row kind.
 */
package app.attachment2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.pelnelio.ugi.R;

public final class AttachmentViewHolder extends RecyclerView.ViewHolder {

    public static final int viewType = 0;

    public final TextView attachmentName;
    public final SCMImageView thumbnail;
    public final IconTextView removeButton;

    public AttachmentViewHolder(View view) {
        super(view);
        // initialize views
        this.removeButton = view.findViewById(R.id.btnRemoveAttachment);
        this.attachmentName = view.findViewById(R.id.tvAttachment);
        this.thumbnail = view.findViewById(R.id.ivAttachment);
    }
}
