/*
 * Search results page. The keyword is kept in the fragment's arguments, so it survives the
 * fragment being recreated, and initData lists the external-storage videos whose names contain it
 * through VideoListFragment.showVideos.
 */
package com.belvalix.betterfly.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zalratra.kanpian.R;

/**
 * 搜索结果：名称含有关键词的本地视频
 */
public class MovFragment extends BaseFragment {
    private static final String KEYWORD = "keyword";
    private ListView lv_video;

    public static MovFragment newInstance(int type, String keyword) {
        MovFragment fragment = new MovFragment();
        Bundle args = new Bundle();
        args.putString(KEYWORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mov;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        lv_video = view.findViewById(R.id.lv_video);
    }

    @Override
    protected void initData() {
        // Runs on the main thread during onCreateView and walks the whole external storage tree
        // before the view is returned.
        VideoListFragment.showVideos(lv_video, getArguments().getString(KEYWORD));
    }
}
