/*
 * Handles a tap on a folder row. It toggles the folder popup and shows the folder's name. It then
 * reloads the file list with that one folder, or with all folders when the folder's path is empty.
 * The adapter's listener must be a FolderSelectionCallback, which supplies the activity.
 */
package com.pelnelio.scm.application.filepicking;

import android.text.TextUtils;
import android.view.View;

import entity.Directory;
import entity.NormalFile;

import java.util.ArrayList;
import java.util.List;

public class FolderItemClickListener implements View.OnClickListener {

    public final FolderListAdapter adapter;
    public final FolderListAdapter.FolderViewHolder holder;

    public FolderItemClickListener(FolderListAdapter adapter, FolderListAdapter.FolderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        FolderListAdapter.OnFolderSelectedListener listener = adapter.folderSelectionListener;
        // Taps do nothing until the activity registers its callback on the adapter.
        if (listener != null) {
            Directory<NormalFile> folder = (Directory<NormalFile>) adapter.dataList.get(holder.getAdapterPosition());
            FolderSelectionCallback c = (FolderSelectionCallback) listener;
            c.activity.folderPopup.toggleDropDown(c.activity.toolbarLayout);
            c.activity.folderNameView.setText(folder.name);
            if (!TextUtils.isEmpty(folder.path)) {
                for (Directory<NormalFile> f : c.activity.folders) {
                    // The first folder with an equal path is shown alone; with no match the file
                    // list stays unchanged.
                    if (f.path.equals(folder.path)) {
                        List<Directory<NormalFile>> selectedFolders = new ArrayList<>();
                        selectedFolders.add(f);
                        c.activity.updateFileList(selectedFolders);
                        break;
                    }
                }
            } else {
                c.activity.updateFileList(c.activity.folders);
            }
        }
    }
}
