/*
 * Discover page. When fine location permission is already granted, initData hides the location
 * button and lists the last Wi-Fi scan results. Otherwise the button stays visible so the user can
 * request the permission, or open the app's settings page once a stored flag says not to ask
 * again. The other buttons request storage permission for screenshots, or put the signal and speed
 * pages into fl_body on the back stack. The accessibility helpers check whether one of this app's
 * services is enabled and show matching tips.
 */
package com.zalratra.kanpian.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalratra.kanpian.R;
import com.zalratra.kanpian.widgets.RippleButton;
import com.belvalix.betterfly.util.Pref;
import com.belvalix.betterfly.view.BaseFragment;
import com.belvalix.betterfly.view.SignalStrengFragment;
import com.belvalix.betterfly.view.SpeedTestFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现：WiFi列表、截图、信号增强和网络测速
 */
public class WifiFragment extends BaseFragment implements View.OnClickListener {
    public RippleButton rb_open_location;
    private ListView lv_wifi;

    public static WifiFragment newInstance() {
        return new WifiFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wifi;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        rb_open_location = view.findViewById(R.id.rb_open_location);
        lv_wifi = view.findViewById(R.id.lv_wifi);
        rb_open_location.setOnClickListener(this);
        view.findViewById(R.id.btn_screenshot).setOnClickListener(this);
        view.findViewById(R.id.btn_signal).setOnClickListener(this);
        view.findViewById(R.id.btn_speed).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Without the permission nothing is listed, and the list stays empty until initData runs
        // again.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            rb_open_location.setVisibility(View.GONE);
            getWifiList();
        }
    }

    public void getWifiList() {
        // getScanResults returns the results of the last scan the system made; this code never
        // starts a scan itself.
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        List<String> items = new ArrayList<>();
        for (ScanResult result : wifiManager.getScanResults()) {
            // A network named Home at -55 gives Home, four spaces, the signal label and -55dBm.
            items.add(result.SSID + "    信号强度：" + result.level + "dBm");
        }
        lv_wifi.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
    }

    public boolean checkEnabledAccessibilityService() {
        String services = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // The setting lists enabled services as package/class names separated by colons, so the
        // package name followed by a slash matches any service of this app; null means no service
        // is enabled.
        return services != null && services.contains(getContext().getPackageName() + "/");
    }

    public void showScreenshotTips() {
        new AlertDialog.Builder(getContext())
                .setTitle("截图提示")
                .setMessage("无障碍服务已开启，同时按下电源键和音量减键即可截图")
                .setPositiveButton("知道了", null)
                .show();
    }

    public void showAccessibilityTips() {
        new AlertDialog.Builder(getContext())
                .setTitle("开启无障碍服务")
                .setMessage("截图需要开启本应用的无障碍服务")
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system accessibility list, where the user has to switch the
                        // service on.
                        startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void showInBody(Fragment fragment) {
        // replace removes the page currently in fl_body, and addToBackStack lets a back press
        // bring it back through HandleBackUtil.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_body, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_open_location:
                // The flag defaults to true, so taps request the permission until the flag is
                // stored as false; after that, the app details screen opens so the permission can
                // be granted by hand.
                if (Pref.getBoolean("isVerLocationPermission", true, getContext())) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 111);
                } else {
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getContext().getPackageName(), null)));
                }
                break;
            case R.id.btn_screenshot:
                // The answer goes to the activity's onRequestPermissionsResult with request code
                // 1000, not to this fragment.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
                break;
            case R.id.btn_signal:
                showInBody(SignalStrengFragment.newInstance());
                break;
            case R.id.btn_speed:
                showInBody(SpeedTestFragment.newInstance());
                break;
        }
    }
}
