/*
 * Takes the loader's folder list and passes it to the picker activity, which uses it for the
 * folder popup, the stored folders and the visible file list.
 */
package app.dispatch;

import com.pelnelio.scm.application.filepicking.NormalFilePickActivity;
import com.pelnelio.ugi.R;

import entity.Directory;
import entity.NormalFile;

import loader.FilterResultCallback;

import java.util.List;

/**
 * The file picker's loader result (formerly branch 9 of the merged MultiCallback): keeps the folders, fills the folder
 * drop-down (an "all" entry with no path first) and shows every file.
 */
public class FilesLoadedCallback implements FilterResultCallback<NormalFile> {
    public final NormalFilePickActivity activity;

    public FilesLoadedCallback(NormalFilePickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<Directory<NormalFile>> directories) {
        if (activity.showFolderList) {
            // A Directory with a name but no path stands for all folders, and it is always placed
            // first.
            Directory<NormalFile> all = new Directory<>();
            all.name = activity.getResources().getString(R.string.vw_all);
            // Clearing before adding makes each result replace the popup's entries instead of
            // appending to them.
            activity.folderPopup.folderAdapter.dataList.clear();
            activity.folderPopup.folderAdapter.dataList.add(all);
            activity.folderPopup.folderAdapter.dataList.addAll(directories);
            activity.folderPopup.folderAdapter.notifyDataSetChanged();
        }
        // The folders are stored and the file list is updated whether or not the folder list is
        // shown.
        activity.folders = directories;
        activity.updateFileList(directories);
    }
}
