// Stand-in: the vendored file-picker library's base activity: with the extra "IsNeedFolderList" it builds the
// folder drop-down (the app's FolderPopupController). Not served on Maven Central.
package filepick;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.filepicking.FolderListAdapter;
import com.pelnelio.scm.application.filepicking.FolderPopupController;

import java.util.ArrayList;

public class BaseFilePickActivity extends FragmentActivity {
    public boolean showFolderList;
    public FolderPopupController folderPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFolderList = getIntent().getBooleanExtra("IsNeedFolderList", false);
        if (showFolderList) {
            folderPopup = new FolderPopupController();
            RecyclerView list = new RecyclerView(this);
            list.setLayoutManager(new LinearLayoutManager(this));
            folderPopup.folderAdapter = new FolderListAdapter(this, new ArrayList<>());
            list.setAdapter(folderPopup.folderAdapter);
            folderPopup.folderRecyclerView = list;
            folderPopup.contentView = list;
            folderPopup.popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
    }
}
