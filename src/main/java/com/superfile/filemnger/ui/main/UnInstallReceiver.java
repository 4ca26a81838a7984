/*
 * Shows a toast for a package event: added reads as installed, removed as uninstalled, and any
 * other action as replaced, followed by the package name.
 */
package com.superfile.filemnger.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 应用安装、卸载、替换的提示
 */
public class UnInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String what = Intent.ACTION_PACKAGE_ADDED.equals(action) ? "已安装："
                : Intent.ACTION_PACKAGE_REMOVED.equals(action) ? "已卸载：" : "已替换：";
        // For the data package:com.example.game, the scheme-specific part is com.example.game.
        Toast.makeText(context, what + intent.getData().getSchemeSpecificPart(), Toast.LENGTH_SHORT).show();
    }
}
