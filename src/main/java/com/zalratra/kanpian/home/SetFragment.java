/*
 * My page. Shows membership status from SettingParameter: the expiry date appears only for a
 * member, and other users see the plain non-member text.
 */
package com.zalratra.kanpian.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalratra.kanpian.R;
import com.belvalix.betterfly.db.SettingParameter;
import com.belvalix.betterfly.view.BaseFragment;

/**
 * 我的：会员状态
 */
public class SetFragment extends BaseFragment {
    private TextView tv_vip;

    public static SetFragment newInstance() {
        return new SetFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tv_vip = view.findViewById(R.id.tv_vip);
    }

    @Override
    protected void initData() {
        SettingParameter spf = new SettingParameter();
        tv_vip.setText(spf.isVip() ? "会员，到期日期：" + spf.getExpiredate() : "非会员");
    }

    /**
     * Switching tabs hides and shows this fragment without recreating its view, so the status is
     * read again each time the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }
}
