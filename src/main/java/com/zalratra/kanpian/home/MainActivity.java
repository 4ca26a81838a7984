/*
 * Hosts the app's main screen, where a three-tab bar switches among fragments stacked in one
 * container. It swaps them by hide and show, or by creating fresh instances once a search screen
 * has replaced the container. On each start it shows a terms dialog if no agreement is stored in
 * the "config" preferences, then builds the tabs and fragments, measures the tab bar, prepares the
 * exit dialog, starts a background fetch of remote settings and registers a package-change
 * receiver that onDestroy unregisters. The fetched settings come back as handler messages that
 * write ad-block, YunBos, expiry and VIP values into a SettingParameter, while the flags
 * isReturnTAG and isReturnSearch carry state between the search screens, tab switches and the back
 * key.
 */
package com.zalratra.kanpian.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalratra.kanpian.R;
import com.zalratra.kanpian.VApp;
import com.zalratra.kanpian.abs.ui.VActivity;
import com.zalratra.kanpian.home.models.AppInfoLite;
import com.zalratra.kanpian.home.models.TabEntity;
import com.zalratra.kanpian.ui.WifiFragment;
import com.belvalix.betterfly.db.SettingParameter;
import com.belvalix.betterfly.util.ADFilterTool;
import com.belvalix.betterfly.util.HandleBackUtil;
import com.belvalix.betterfly.util.PermissionVerifyListenerUtils;
import com.belvalix.betterfly.util.Pref;
import com.belvalix.betterfly.util.TagUtil;
import com.belvalix.betterfly.util.TimeUtil;
import com.belvalix.betterfly.view.MovFragment;
import com.belvalix.betterfly.view.SearchIndexFragment;
import com.belvalix.betterfly.view.SignalStrengFragment;
import com.belvalix.betterfly.view.VideoListFragment;
import com.belvalix.betterfly.widget.DutyDialog;
import com.superfile.filemnger.ui.appmanager.AppManagerFragment;
import com.superfile.filemnger.ui.main.UnInstallReceiver;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class MainActivity extends VActivity {
    /**
     * Preference key in the "config" file holding the answer to the duty dialog; onCreate reads it
     * with a default of false, so the dialog appears until the user agrees once.
     */
    public static final String HAS_DUTY = "has_duty";
    CommonTabLayout tabLayout;

    private MovFragment movFragment;
    /**
     * Holds the MovFragment that showVipSearchFragment puts into the container, replacing whatever
     * fragments were there.
     */
    private MovFragment movFragmentSearch;
    private WifiFragment wifiFragment;
    private SearchIndexFragment searchIndexFragment;
    private SignalStrengFragment signalStrengFragment;

    private SetFragment setFragment;
    private VideoListFragment videoFragment;
    private AppManagerFragment appManagerFragment;

    private AlertDialog dialog;
    private AlertDialog.Builder dialogBuilder;

    /**
     * Parallel to the two icon arrays: entry i of each describes tab i, and initTab indexes the
     * icon arrays by this array's length, so all three must stay the same length.
     */
    private String[] mTitles = {"首页", "发现", "我的"};
    private int[] mIconUnselectIds = {R.mipmap.ic_fire_normal,
            R.mipmap.ic_home_normal, R.mipmap.ic_care_normal};
    private int[] mIconSelectIds = {R.mipmap.ic_fire_selected,
            R.mipmap.ic_home_selected, R.mipmap.ic_care_selected};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Target for the values fetched by fetchSettings; the handler writes into it on the main
     * thread.
     */
    private SettingParameter spf = new SettingParameter();

    /**
     * Natural height of the tab bar measured in onCreate; startAnimation uses it as the fully
     * shown height. Being static, it is shared by every instance and each onCreate overwrites it.
     */
    private static int tabLayoutHeight;
    /**
     * Becomes true once showVipSearchFragment or showSearchFragment replaces the container. From
     * then on SwitchTo builds a new fragment and replaces instead of hiding and showing the
     * fragments added in initFragment. Nothing in this class sets it back to false.
     */
    private boolean isReturnTAG = false;
    /**
     * Chooses which fragment each of the first two tabs shows: when true, tab 0 is the Wi-Fi
     * fragment and tab 1 the video list; otherwise the two are swapped.
     */
    private boolean wifiFirst;
    /**
     * When true, the back key opens the search index screen; showVipSearchFragment sets it from
     * the search type and showSearchFragment clears it.
     */
    private boolean isReturnSearch = false;
    private long mLastTime = 0L;

    /**
     * Lets other screens decide whether the next back press reopens the search index.
     */
    public void setReturnSearch(boolean isReturnSearch) {
        this.isReturnSearch = isReturnSearch;
    }

    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_main);
        tabLayout = findViewById(R.id.tab_layout);
        super.onCreate(savedInstanceState);
        // sp and editor must be assigned before showDutyDialog, because the dialog's button
        // listeners write through editor.
        sp = getSharedPreferences("config", MODE_PRIVATE);//判断该用户是否已经同意过用户协议了?
        editor = sp.edit();
        hasDuty = sp.getBoolean(HAS_DUTY, false);
        if (!hasDuty) {
            showDutyDialog();
        }
        initTab();
        initFragment(savedInstanceState);
        // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so the bar reports its natural
        // height before any layout pass has run; that value is cached for startAnimation.
        tabLayout.measure(0, 0);
        tabLayoutHeight = tabLayout.getMeasuredHeight();
        initExitDialog();
        initBugly();
        // Returns at once; the settings arrive later through handler messages.
        fetchSettings();

        // 卸载事件监听
        mUninstallReceiver = new UnInstallReceiver();
        // Package broadcasts carry a package: URI as their data, so the filter matches them only
        // because of the "package" data scheme added below.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        registerReceiver(mUninstallReceiver, filter);
    }

    /**
     * Handles three request codes. By its messages, 1 is the storage request for scanning local
     * videos, 111 the location request for the Wi-Fi list and 1000 the accessibility check. Only
     * the first grant result is examined.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode
            , String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array, which arrives when a request is interrupted, returns
                // early and skips the super call at the end.
                if (grantResults == null || grantResults.length == 0) {
                    return;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Snackbar.make(tabLayout, "文件信息权限申请成功,正在扫描本地视频文件，请稍后"
                            , Snackbar.LENGTH_LONG).setAction("Action"
                            , null).show();
                    PermissionVerifyListenerUtils.getInstance(MainActivity.this).addSuccess();
                } else {
                    PermissionVerifyListenerUtils.getInstance(MainActivity.this).addFail();
                    Snackbar.make(tabLayout, "权限被拒绝，无法扫描本地视频文件"
                            , Snackbar.LENGTH_LONG).setAction("Action"
                            , null).show();
                }
                break;
            case 111:
                if (grantResults == null || grantResults.length == 0) {
                    return;
                }
                // Found through the "wifiFragment" tag that initFragment and SwitchTo both give
                // it, so the lookup works whether the fragment was added or later replaced.
                WifiFragment fragmentByTag =
                        (WifiFragment) getSupportFragmentManager().findFragmentByTag("wifiFragment");
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fragmentByTag.rb_open_location.setVisibility(View.GONE);
                    fragmentByTag.getWifiList();
                } else {
                    // Records the denied location permission under "isVerLocationPermission" and
                    // leaves the button for opening location visible in the fragment.
                    Pref.saveBoolean("isVerLocationPermission", false, mActivity);
                    fragmentByTag.rb_open_location.setVisibility(View.VISIBLE);
                    Toast.makeText(this, "定位权限申请失败，可能需要到手机设置-权限管理页面才可以开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1000:
                // This code ignores grantResults; the outcome is read from the fragment's own
                // accessibility check, which chooses between the screenshot tips and the
                // accessibility tips.
                WifiFragment fragmentByTag2 =
                        (WifiFragment) getSupportFragmentManager().findFragmentByTag("wifiFragment");
                if (fragmentByTag2.checkEnabledAccessibilityService()) {
                    //授权成功
                    fragmentByTag2.showScreenshotTips();
                } else {
                    fragmentByTag2.showAccessibilityTips();
                }

                break;
            default:
                break;
        }

        // Reached for every request code except the two early returns on empty results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds one tab entity per title with its selected and unselected icons, and routes each
     * selection to SwitchTo; reselecting the current tab does nothing.
     */
    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i],
                    mIconUnselectIds[i]));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                SwitchTo(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Adds the video, Wi-Fi and settings fragments to fl_body in a single transaction, stacking
     * later ones on top. With wifiFirst true the Wi-Fi fragment goes in first and the settings
     * fragment last, and SwitchTo(0) then hides settings and video so that only Wi-Fi is visible.
     */
    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // On a recreation the fragments restored from the saved state are removed, so that the
        // ones added below don't show on top of them.
        if (savedInstanceState != null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                transaction.remove(restored);
            }
        }
        //运用FragmentTransaction的add、hide、show函数来控制fragment的显示和隐藏
        // 第一步：初始化
        videoFragment = VideoListFragment.newInstance();
        wifiFragment = WifiFragment.newInstance();
        signalStrengFragment = SignalStrengFragment.newInstance();
        movFragment = MovFragment.newInstance(18, "");

        setFragment = SetFragment.newInstance();

        //视频标签显示和wifi优先展示
        // Read once, so that a setting fetched later changes the tab order only at the next start.
        wifiFirst = ADFilterTool.isTagEnable(VApp.getApp().getAppContext(), "is_bendi_show_first_is_wifi_tag");
        if (wifiFirst) {
            transaction.add(R.id.fl_body, wifiFragment, "wifiFragment");
            transaction.add(R.id.fl_body, videoFragment, "videoFragment");
        } else {
            transaction.add(R.id.fl_body, videoFragment, "videoFragment");
            transaction.add(R.id.fl_body, wifiFragment, "wifiFragment");
        }
        transaction.add(R.id.fl_body, setFragment, "setFragment");
        // commit only queues the transaction, so the hide and show calls that SwitchTo(0) queues
        // next run after these fragments are added.
        transaction.commit();

        // 默认选中首页
        SwitchTo(0);
        // Highlights tab 0 in the bar so it matches the fragment SwitchTo(0) has just shown.
        tabLayout.setCurrentTab(0);
    }

    /**
     * return首页的时候，判断标签视频是否需要重新加载
     */
    public void SwitchTo(int position) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        switch (position) {
            case 0:
                if (wifiFirst) {
                    //wifi优先
                    if (isReturnTAG) {
                        wifiFragment = WifiFragment.newInstance();
                        // Keeps the "wifiFragment" tag on the new instance so
                        // onRequestPermissionsResult can still find it.
                        transaction.replace(R.id.fl_body, wifiFragment, "wifiFragment");
                        transaction.commit();
                    } else {
                        transaction.hide(setFragment);
                        transaction.hide(videoFragment);
                        transaction.show(wifiFragment);
                        // commitAllowingStateLoss lets a tab switch go through even after the
                        // activity state has been saved, where commit would throw.
                        transaction.commitAllowingStateLoss();
                    }
                } else {
                    //视频优先
                    if (isReturnTAG) {
                        videoFragment = VideoListFragment.newInstance();
                        transaction.replace(R.id.fl_body, videoFragment);
                        transaction.commit();
                    } else {
                        transaction.hide(wifiFragment);
                        transaction.hide(setFragment);
                        transaction.show(videoFragment);
                        transaction.commitAllowingStateLoss();
                    }
                }
                break;
            case 1:
                if (wifiFirst) {
                    //wifi优先
                    if (isReturnTAG) {
                        videoFragment = VideoListFragment.newInstance();
                        transaction.replace(R.id.fl_body, videoFragment);
                        transaction.commit();
                    } else {
                        transaction.hide(wifiFragment);
                        transaction.hide(setFragment);
                        transaction.show(videoFragment);
                        transaction.commitAllowingStateLoss();
                    }
                } else {
                    //视频优先
                    if (isReturnTAG) {
                        wifiFragment = WifiFragment.newInstance();
                        transaction.replace(R.id.fl_body, wifiFragment, "wifiFragment");
                        transaction.commit();
                    } else {
                        transaction.hide(setFragment);
                        transaction.hide(videoFragment);
                        transaction.show(wifiFragment);
                        transaction.commitAllowingStateLoss();
                    }
                }
                break;
            case 2:
                if (isReturnTAG) {
                    setFragment = SetFragment.newInstance();
                    transaction.replace(R.id.fl_body, setFragment);
                    transaction.commit();
                } else {
                    transaction.show(setFragment);
                    transaction.hide(videoFragment);
                    transaction.hide(wifiFragment);
                    transaction.commitAllowingStateLoss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the container with a MovFragment for the given type and keyword. Types 11 and 50
     * set isReturnSearch, so back then returns to the search index; type 51 or any other type
     * clears it. For example, type 50 with keyword "abc" shows results, and one back press
     * replaces them with a new SearchIndexFragment.
     */
    public void showVipSearchFragment(int type, String keyword) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        movFragmentSearch = MovFragment.newInstance(type, keyword);//51和11，50搜索
        transaction.replace(R.id.fl_body, movFragmentSearch);
        transaction.commit();
        // The replace removed the fragments held in the fields from the container, so later tab
        // switches must create new ones.
        isReturnTAG = true;
        if (type == 51) {
            isReturnSearch = false;
        } else if (type == 11 || type == 50) {
            isReturnSearch = true;
        } else {
            isReturnSearch = false;
        }
    }


    /**
     * Collapses or expands the tab bar over 500 ms by animating its layout height and its alpha
     * together. For example, hiding a bar measured at 150 px runs the height from 150 to 0 while
     * alpha goes from 1 to 0; showing does the reverse.
     */
    private void startAnimation(final boolean isShow) {
        final ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
        ValueAnimator valueAnimator;
        ObjectAnimator alphaAnimator;
        if (!isShow) {
            valueAnimator = ValueAnimator.ofInt(tabLayoutHeight, 0);
            alphaAnimator = ObjectAnimator.ofFloat(tabLayout, "alpha", 1.0f,
                    0.0f);
        } else {
            valueAnimator = ValueAnimator.ofInt(0, tabLayoutHeight);
            alphaAnimator = ObjectAnimator.ofFloat(tabLayout, "alpha", 0.0f,
                    1.0f);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields Integer values, and setting the params again requests a new layout
                // on each frame so the height change shows.
                layoutParams.height = (int) animation.getAnimatedValue();
                tabLayout.setLayoutParams(layoutParams);
            }
        });
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setDuration(500);
        mAnimatorSet.playTogether(valueAnimator, alphaAnimator);
        mAnimatorSet.start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tabLayout != null) {
            // Stores the current tab index under "HOME_CURRENT_TAB_POSITION" alongside the
            // framework's saved state.
            outState.putInt("HOME_CURRENT_TAB_POSITION", tabLayout.getCurrentTab());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mUninstallReceiver);
    }

    /**
     * Fragments get the first chance at the back key through HandleBackUtil; if none takes it, the
     * exit dialog appears. The search check below runs whatever the first step did, so with
     * isReturnSearch set the search index replaces the container even when the exit dialog was
     * just shown.
     */
    @Override
    public void onBackPressed() {
        if (!HandleBackUtil.handleBackPress(this)) {
            showExitDialog();
        }
        TagUtil.TagDebug("isReturnSearch = " + isReturnSearch);
        if (isReturnSearch) {
            showSearchFragment();
        }
    }

    /**
     * Creates a new search index screen each time and clears isReturnSearch so that the next back
     * press does not open it again.
     */
    public void showSearchFragment() {
        TagUtil.TagDebug("showSearchFragment = " );
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        searchIndexFragment = SearchIndexFragment.getNewInstance();
        transaction.replace(R.id.fl_body, searchIndexFragment);
        transaction.commit();
        isReturnTAG = true;
        isReturnSearch = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TagUtil.TagDebug("Main onActivityResult");
        getActivity();
        // The app list is read only for RESULT_OK with non-null data under the
        // "va.extra.APP_INFO_LIST" key.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<AppInfoLite> list = data.getParcelableArrayListExtra("va.extra.APP_INFO_LIST");
                if (list != null) {
                    for (AppInfoLite info : list) {
                    }
                }
            }
        }
    }

    /**
     * Mirror of the stored HAS_DUTY value, refreshed after each dialog answer.
     */
    private boolean hasDuty;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    //免责声明
    private void showDutyDialog() {
        // Both buttons dismiss the dialog and write HAS_DUTY, true for agree and false for
        // disagree, then read it back into hasDuty.
        final DutyDialog dutyDialog = new DutyDialog(this);
        dutyDialog.setYesOnclickListener("同意", new DutyDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dutyDialog.dismiss();
                // commit writes synchronously, so the read-back below sees the new value.
                editor.putBoolean(HAS_DUTY, true);
                editor.commit();
                hasDuty = sp.getBoolean(HAS_DUTY, false);
            }
        });
        dutyDialog.setNoOnclickListener("不同意", new DutyDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dutyDialog.dismiss();
                // Declining stores false, so onCreate shows the dialog again on the next start;
                // the activity itself keeps running.
                editor.putBoolean(HAS_DUTY, false);
                editor.commit();
                hasDuty = sp.getBoolean(HAS_DUTY, false);
            }
        });
        dutyDialog.show();
    }

    /**
     * Builds the exit dialog once from the dialog_exit layout. Its confirm button puts the video
     * list into mode 0 when it exists, then finishes the activity, while the cancel button only
     * dismisses the dialog.
     */
    private void initExitDialog() {
        dialogBuilder = new AlertDialog.Builder(this, R.style.dialog);
        dialog = dialogBuilder.create();
        View view = getLayoutInflater().inflate(R.layout.dialog_exit, null);
        ViewGroup layout = view.findViewById(R.id.ad_layout);
        dialog.setView(view);
        dialog.setTitle("确定退出么");
        Button yes = view.findViewById(R.id.yes);
        Button no = view.findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoFragment != null) {
                    videoFragment.setMode(0);
                }
                finish();
                dialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * onCreate normally builds the dialog already, so the else branch is the one that shows it.
     */
    private void showExitDialog() {
        if (dialog == null) {
            initExitDialog();
        } else {
            dialog.show();
        }

    }

    private void initBugly() {}

    /**
     * Fetches the settings from the config server off the main thread and posts them to the
     * handler as messages 111 (ad-block), 888 (YunBos) and 19 (expiry date).
     */
    private void fetchSettings() {
        // The URL is resolved from resources before the worker thread starts. The body is then
        // read as a single token, because the "\\A" delimiter matches only at the start of input,
        // and parsed as one JSON object.
        final String url = getString(R.string.config_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    JSONObject settings = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    in.close();
                    // optString yields an empty string for a missing key, and the handler skips
                    // empty values, so an absent setting leaves the stored one unchanged. The
                    // three messages are handled on the main thread in the order they are sent.
                    handler.obtainMessage(111, settings.optString("adBlock")).sendToTarget();
                    handler.obtainMessage(888, settings.optString("yunBos")).sendToTarget();
                    handler.obtainMessage(19, settings.optString("expiredate")).sendToTarget();
                } catch (Exception e) {
                    TagUtil.TagDebug("fetchSettings failed: " + e);
                }
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 111:
                    // msg.obj is the string taken from the settings JSON; an empty one is ignored.
                    if (!TextUtils.isEmpty(msg.obj.toString())) {
                        spf.setAdBlock(msg.obj.toString());
                    }
                    break;
                case 888:
                    String yunbos = msg.obj.toString();
                    if (!TextUtils.isEmpty(yunbos)) {
                        spf.setYunBos(yunbos);
                    }

                    break;
                case 19:
                    String expiredate = msg.obj.toString();
                    if (!TextUtils.isEmpty(expiredate)) {
                        // The expiry date is stored first; then the VIP flag is set to true when
                        // TimeUtil.compare returns true for the current date against that expiry
                        // date, and to false otherwise.
                        spf.setExpiredate(expiredate);
                        // 当前日期与到期日期比较，决定是否为会员
                        if (TimeUtil.compare(TimeUtil.getCurrentDate(), expiredate)) {
                            TagUtil.TagDebug(" spf.setIsVip is true =" + expiredate);
                            spf.setIsVip(true);
                        } else {
                            TagUtil.TagDebug("spf.setIsVip is false = " + expiredate);
                            spf.setIsVip(false);
                        }
                    } else {
                        // An empty or missing expiry date always clears the VIP flag.
                        spf.setIsVip(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Created and registered in onCreate and unregistered in onDestroy.
     */
    private UnInstallReceiver mUninstallReceiver;
}
