/*
 * Stores settings received from the server in the private SharedPreferences file named setting,
 * with an empty string or false as the default when a key is missing. The preferences are looked
 * up through VApp when an instance is built, so an instance must not be made before the
 * application's onCreate has run.
 */
package com.belvalix.betterfly.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalratra.kanpian.VApp;

/**
 * 服务器下发的设置，保存在SharedPreferences里
 */
public class SettingParameter {
    private SharedPreferences sp = VApp.getApp().getAppContext()
            .getSharedPreferences("setting", Context.MODE_PRIVATE);

    public void setAdBlock(String adBlock) {
        // apply updates the in-memory value at once, so a getter called right after sees it while
        // the disk write finishes later.
        sp.edit().putString("adBlock", adBlock).apply();
    }

    public String getAdBlock() {
        return sp.getString("adBlock", "");
    }

    public void setYunBos(String yunBos) {
        sp.edit().putString("yunBos", yunBos).apply();
    }

    public void setExpiredate(String expiredate) {
        sp.edit().putString("expiredate", expiredate).apply();
    }

    public String getExpiredate() {
        return sp.getString("expiredate", "");
    }

    public void setIsVip(boolean isVip) {
        sp.edit().putBoolean("isVip", isVip).apply();
    }

    public boolean isVip() {
        return sp.getBoolean("isVip", false);
    }
}
