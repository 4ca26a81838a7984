/*
 * Button whose existing background becomes the content of a RippleDrawable, so a touch shows a
 * white ripple at alpha 0x66 over it.
 */
package com.zalratra.kanpian.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 点击时有水波纹的按钮
 */
public class RippleButton extends Button {

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(new RippleDrawable(ColorStateList.valueOf(0x66FFFFFF), getBackground(), null));
    }
}
