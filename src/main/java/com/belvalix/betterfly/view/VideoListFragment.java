/*
 * Home page that lists video files from external storage. initData registers a listener with
 * PermissionVerifyListenerUtils and then asks the activity for read-storage permission with
 * request code 1. When a granted outcome is passed back, showVideos scans the storage tree
 * recursively and fills the list with file names. The search results page uses the same static
 * showVideos with a keyword.
 */
package com.belvalix.betterfly.view;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalratra.kanpian.R;
import com.zalratra.kanpian.home.MainActivity;
import com.belvalix.betterfly.util.PermissionVerifyListenerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页：本地视频
 */
public class VideoListFragment extends BaseFragment {
    /**
     * Each entry is compared with the lower-cased file name, so cat.MKV counts as a video; no
     * entry is a suffix of another, so a file is added at most once.
     */
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".mkv", ".avi", ".3gp", ".flv", ".mov", ".wmv", ".rmvb"};
    private ListView lv_video;
    private int mode;

    public static VideoListFragment newInstance() {
        return new VideoListFragment();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        lv_video = view.findViewById(R.id.lv_video);
        view.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).showSearchFragment();
            }
        });
    }

    @Override
    protected void initData() {
        // The listener must be in place before the request so that the outcome has somewhere to
        // go; it replaces any listener set earlier.
        PermissionVerifyListenerUtils.getInstance(getContext()).setListener(
                new PermissionVerifyListenerUtils.PermissionVerifyListener() {
                    @Override
                    public void onVerify(boolean granted) {
                        if (granted) {
                            // An empty keyword matches every name, since every string contains the
                            // empty string.
                            showVideos(lv_video, "");
                        }
                    }
                });
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Lists the names of the video files under external storage whose names contain keyword.
     */
    static void showVideos(ListView listView, String keyword) {
        List<String> names = new ArrayList<>();
        findVideos(Environment.getExternalStorageDirectory(), keyword, names);
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, names));
    }

    private static void findVideos(File dir, String keyword, List<String> names) {
        File[] files = dir.listFiles();
        // listFiles gives null for a folder that can't be read, and such a folder is skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findVideos(file, keyword, names);
                continue;
            }
            String name = file.getName();
            for (String extension : VIDEO_EXTENSIONS) {
                // Only the extension check ignores case; the keyword match is case sensitive, so
                // trip finds trip.mp4 but not Trip.mp4.
                if (name.toLowerCase().endsWith(extension) && name.contains(keyword)) {
                    names.add(name);
                }
            }
        }
    }
}
