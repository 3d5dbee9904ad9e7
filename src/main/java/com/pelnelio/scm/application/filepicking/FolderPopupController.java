/*
 * Shows or hides the folder popup below an anchor view; popupWindow and contentView must be set
 * before toggleDropDown is called.
 */
package com.pelnelio.scm.application.filepicking;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

public class FolderPopupController {

    public PopupWindow popupWindow;
    public RecyclerView folderRecyclerView;
    public FolderListAdapter folderAdapter;
    public View contentView;

    public void toggleDropDown(View anchor) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            contentView.measure(0, 0);
            // Centres the popup horizontally: a 1000 px anchor and 400 px content give an x offset
            // of 300.
            popupWindow.showAsDropDown(anchor, (anchor.getMeasuredWidth() - contentView
                    .getMeasuredWidth()) / 2, 0);
            popupWindow.update(anchor,contentView.getMeasuredWidth(),contentView.getMeasuredHeight());
        }
    }
}
