/*
 * Shows media folders as rows, each with a thumbnail, a name and an item count, and reports a
 * tapped folder. The caller fills folders directly. onCreateViewHolder inflates the row and
 * onBindViewHolder fills it from one folder. Each bind installs a type-0 RetryClickListener, which
 * calls listener.onResult with that folder.
 */
package ui2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ResultListener;
import app.result.MediaFolder;
import app.result.MediaItem;

import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FolderAdapter extends ContextRecyclerAdapter {
    public final ResultListener listener;
    /**
     * The caller changes this list in place; RecyclerView sees a change only after a matching
     * notify call.
     */
    public final List<MediaFolder> folders = new ArrayList<>();

    public FolderAdapter(Context context, ResultListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = this.inflater.inflate(R.layout.item_folder, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        return new FolderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The raw superclass makes this a plain ViewHolder; the cast holds because
        // onCreateViewHolder only creates FolderViewHolder.
        FolderViewHolder holder = (FolderViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        MediaFolder folder = this.folders.get(position);
        int count = folder.media.size();
        // Precondition: each folder holds at least one item, because the first item supplies the
        // thumbnail.
        Object obj = folder.media.get(0);
        Intrinsics.checkNotNullExpressionValue(obj, "folder.media[0]");
        MediaItem item = (MediaItem) obj;
        holder.thumbnail.setImageURI(item.uri);
        holder.name.setText(folder.name);
        // Concatenation turns the size into text, e.g. 12 items show "12".
        holder.count.setText("" + count);
        // A fresh listener on each bind keeps a recycled row reporting the folder it now shows.
        holder.itemView.setOnClickListener(new RetryClickListener(this, folder, 0));
    }

    public static final class FolderViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView name;
        public final TextView count;

        /**
         * Looks the three views up once per holder; a layout without one of these ids fails the
         * null checks here.
         */
        public FolderViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.image_folder_thumbnail);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.image_folder_thumbnail)");
            this.thumbnail = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.text_folder_name);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.text_folder_name)");
            this.name = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.text_photo_count);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.text_photo_count)");
            this.count = (TextView) findViewById3;
        }
    }
}
