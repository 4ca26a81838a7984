/*
 * Search entry page. The button trims the typed keyword, shows a prompt toast when nothing is
 * left, and otherwise asks MainActivity to show the results page for that keyword.
 */
package com.belvalix.betterfly.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalratra.kanpian.R;
import com.zalratra.kanpian.home.MainActivity;

/**
 * 搜索本地视频
 */
public class SearchIndexFragment extends BaseFragment {
    private EditText et_keyword;

    public static SearchIndexFragment getNewInstance() {
        return new SearchIndexFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        et_keyword = view.findViewById(R.id.et_keyword);
        // The click handler casts the host to MainActivity, so this page only works inside that
        // activity.
        view.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, a keyword made only of spaces counts as empty and gets the
                // prompt, and leading or trailing spaces never reach the search.
                String keyword = et_keyword.getText().toString().trim();
                if (keyword.isEmpty()) {
                    Toast.makeText(getContext(), "请输入搜索关键词", Toast.LENGTH_SHORT).show();
                } else {
                    ((MainActivity) getActivity()).showVipSearchFragment(11, keyword);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }
}
