/*
 * Tells whether a tag appears as an exact whole item in the comma-separated adBlock setting: with
 * a,b the tag b matches and ab does not, and spaces are kept, so a, b gives the item " b".
 */
package com.belvalix.betterfly.util;

import android.content.Context;

import com.belvalix.betterfly.db.SettingParameter;

import java.util.Arrays;

public class ADFilterTool {

    /**
     * A tag is enabled when the comma-separated ad-block setting from the server names it.
     */
    public static boolean isTagEnable(Context context, String tag) {
        return Arrays.asList(new SettingParameter().getAdBlock().split(",")).contains(tag);
    }
}
