/*
 * Screen for choosing files up to a limit. onCreate reads the limit and suffix filter from the
 * intent and wires the file list and done button. When the base class enables it, onCreate also
 * wires the folder bar, then starts a loader for the files. updateFileList is the sink folder taps
 * use to show one folder's files or all of them, keeping earlier picks marked. folders,
 * selectedFiles and the file adapter's list are the state these steps share.
 */
package com.pelnelio.scm.application.filepicking;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import app.dispatch.FilesLoadedCallback;

import entity.Directory;
import entity.NormalFile;

import filepick.BaseFilePickActivity;
import filepick.DividerListItemDecoration;
import filepick.DoneClickListener;
import filepick.FileListAdapter;
import filepick.FileSelectionCallback;
import filepick.FolderToggleClickListener;

import loader.FileLoaderCallbacks;

import java.util.ArrayList;
import java.util.List;

public class NormalFilePickActivity extends BaseFilePickActivity {

    public static final int FIRST_INDEX = 0;

    public TextView countView;
    public TextView folderNameView;

    public RecyclerView fileRecyclerView;
    public FileListAdapter fileAdapter;
    public ProgressBar progressBar;
    public RelativeLayout toolbarLayout;

    /**
     * Must be filled before a folder row is tapped, since the folder click handler searches it and
     * passes it on.
     */
    public List<Directory<NormalFile>> folders;

    public String[] suffixes;

    // 配置应该选择的文件的上限
    public int maxNumber;

    // 记录已经选取的文件数量
    public int selectedCount = 0;

    // 结果列表
    public ArrayList<NormalFile> selectedFiles = new ArrayList<>();

    public LinearLayout folderLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vw_activity_file_pick);
        // 各种变量的初始化
        maxNumber = getIntent().getIntExtra("MaxNumber", 9);
        // Null when the extra is absent; it goes unchanged to the loader callbacks.
        suffixes = getIntent().getStringArrayExtra("Suffix");

        // 初始化UI，添加Adapter以及各项事件
        countView = (TextView) findViewById(R.id.tv_count);
        // With the default limit this reads 0/9.
        countView.setText(selectedCount + "/" + maxNumber);
        fileRecyclerView = (RecyclerView) findViewById(R.id.rv_file_pick);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        fileRecyclerView.setLayoutManager(layoutManager);
        fileRecyclerView
                .addItemDecoration(new DividerListItemDecoration(
                        this,
                        LinearLayout.VERTICAL,
                        R.drawable.vw_divider_rv_file));

        fileAdapter = new FileListAdapter(this, maxNumber);
        fileRecyclerView.setAdapter(fileAdapter);
        fileAdapter.selectListener = new FileSelectionCallback(this);
        progressBar = (ProgressBar) findViewById(R.id.pb_file_pick);

        RelativeLayout doneLayout = (RelativeLayout) findViewById(R.id.rl_done);
        doneLayout.setOnClickListener(new DoneClickListener(this));

        toolbarLayout = findViewById(R.id.tb_pick);
        folderLayout = findViewById(R.id.ll_folder);
        // When this is off, folderNameView stays null and no folder callback is registered.
        if (showFolderList) {
            folderLayout.setVisibility(View.VISIBLE);
            folderLayout.setOnClickListener(new FolderToggleClickListener(this));

            folderNameView = findViewById(R.id.tv_folder);
            folderNameView.setText(getResources().getString(R.string.vw_all));

            // folderPopup and its adapter must already exist here; without this callback folder
            // taps are ignored.
            folderPopup.folderAdapter.folderSelectionListener = new FolderSelectionCallback(this);
        }

        // 初始化查询操作
        FilesLoadedCallback callback = new FilesLoadedCallback(this);
        // initLoader reuses an existing loader with the same id, so a recreated activity
        // reattaches instead of starting a second query.
        getSupportLoaderManager().initLoader(3, null, new FileLoaderCallbacks(this, callback, 3, suffixes));
    }

    public final void updateFileList(List<Directory<NormalFile>> selectedFolders) {
        progressBar.setVisibility(View.GONE); // 查询工作完成，隐藏进度条
        List<NormalFile> files = new ArrayList<>();
        // Two folders holding 3 and 2 files give a list of 5.
        for (Directory<NormalFile> folder : selectedFolders) {
            files.addAll(folder.files);
        }
        for (NormalFile file : selectedFiles) {
            // 原先被选择的文件需要维持状态
            int index = files.indexOf(file);
            if (index != -1) {
                NormalFile f = files.get(index);
                f.selected = true;
            }
        }

        // 将所有资源更新到视图上
        FileListAdapter adapter = fileAdapter;
        // Filling the adapter's own list in place keeps the list object it reads;
        // notifyDataSetChanged then rebinds every row.
        adapter.dataList.clear();
        adapter.dataList.addAll(files);
        fileAdapter.notifyDataSetChanged();
    }

}
