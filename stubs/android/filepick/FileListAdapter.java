// Stand-in: the vendored file-picker library's file list (one checkable row per file, up to maxNumber picks).
package filepick;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import entity.NormalFile;

import java.util.ArrayList;

public class FileListAdapter extends BaseRecyclerAdapter<NormalFile> {
    public final int maxNumber;
    public int selectedCount;
    public OnSelectStateListener<NormalFile> selectListener;

    public FileListAdapter(Context context, int maxNumber) {
        super(context, new ArrayList<>());
        this.maxNumber = maxNumber;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox row = new CheckBox(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NormalFile file = dataList.get(position);
        CheckBox row = (CheckBox) holder.itemView;
        row.setText(file.name);
        row.setChecked(file.selected);
        row.setOnClickListener(v -> {
            if (!file.selected && selectedCount >= maxNumber) {
                row.setChecked(false);
                return;
            }
            file.selected = !file.selected;
            selectedCount += file.selected ? 1 : -1;
            row.setChecked(file.selected);
            if (selectListener != null) selectListener.onSelectStateChanged(file.selected, file);
        });
    }

    @Override
    public int getItemCount() { return dataList.size(); }
}
