/*
 * Carries the pick activity to folder-row taps, which cast the adapter's listener to this type.
 */
package com.pelnelio.scm.application.filepicking;

public class FolderSelectionCallback implements FolderListAdapter.OnFolderSelectedListener {

    public final NormalFilePickActivity activity;

    public FolderSelectionCallback(NormalFilePickActivity activity) {
        this.activity = activity;
    }

}
