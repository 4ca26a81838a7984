/*
 * Base class for the app's pages. onCreateView inflates the layout the subclass names, then calls
 * initView and initData in that order, so initData can use the views that initView looked up.
 * Subclasses also get back handling through HandleBackUtil and a helper that puts a banner ad into
 * a container.
 */
package com.belvalix.betterfly.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvalix.betterfly.util.HandleBackUtil;

import ad.BannerAd;

public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view, savedInstanceState);
        initData();
        return view;
    }

    /**
     * Goes back: pops the fragment back stack, or else hands the back press to the activity.
     */
    public void onBackPressed() {
        if (!HandleBackUtil.handleBackPress(getActivity())) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Passes the container to BannerAd.show unchanged.
     */
    protected void setTTBannerADView(ViewGroup container) {
        BannerAd.show(container);
    }
}
