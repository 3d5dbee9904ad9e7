/*
 * Supplies the rows of the folder popup: each row is inflated from the folder item layout and
 * shows one Directory's name from dataList. Binding attaches a FolderItemClickListener that holds
 * this adapter and the holder. A tap can then read the current row and the folderSelectionListener
 * set on the adapter.
 */
package com.pelnelio.scm.application.filepicking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import entity.Directory;
import entity.NormalFile;

import filepick.BaseRecyclerAdapter;

import java.util.ArrayList;

public class FolderListAdapter extends BaseRecyclerAdapter {

    /**
     * Stays null until set from outside; the click listener ignores taps while it is null.
     */
    public OnFolderSelectedListener folderSelectionListener;
    public FolderListAdapter(Context ctx, ArrayList<Directory<NormalFile>> data) {
        super(ctx, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.vw_layout_item_folder_list, parent,false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        folderViewHolder.titleView.setText(((Directory) dataList.get(position)).name);
        folderViewHolder.itemView.setOnClickListener(new FolderItemClickListener(this, folderViewHolder));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_folder_title);
        }
    }

    /**
     * Declares no methods; the click listener casts it to FolderSelectionCallback to reach the
     * activity.
     */
    public interface OnFolderSelectedListener {}
}
