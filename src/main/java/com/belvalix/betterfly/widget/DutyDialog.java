/*
 * Disclaimer dialog that back and outside touches can't cancel, so it closes only when the button
 * listeners decide. Each setter sets its button's label and forwards clicks to the given listener;
 * neither click closes the dialog by itself.
 */
package com.belvalix.betterfly.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.zalratra.kanpian.R;

/**
 * 免责声明
 */
public class DutyDialog extends Dialog {

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public DutyDialog(Context context) {
        super(context, R.style.dialog);
        // The content view is set in the constructor so that the setters can find the yes and no
        // buttons right after construction.
        setContentView(R.layout.dialog_duty);
        setCancelable(false);
    }

    public void setYesOnclickListener(String str, final onYesOnclickListener listener) {
        Button yes = findViewById(R.id.yes);
        yes.setText(str);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onYesClick();
            }
        });
    }

    public void setNoOnclickListener(String str, final onNoOnclickListener listener) {
        Button no = findViewById(R.id.no);
        no.setText(str);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNoClick();
            }
        });
    }
}
