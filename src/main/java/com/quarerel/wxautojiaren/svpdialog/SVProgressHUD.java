package com.quarerel.wxautojiaren.svpdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A small dialog that shows what is going on: a loading text, then a success text that goes away
 * by itself.
 */
public class SVProgressHUD {

    private static final long SUCCESS_SHOWN_MS = 1000;

    private final Dialog dialog;
    private final TextView text;
    private final Handler handler = new Handler();

    public SVProgressHUD(Context context) {
        dialog = new Dialog(context);
        text = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        text.setPadding(pad, pad, pad, pad);
        dialog.setContentView(text);
    }

    public void showLoading(String message) {
        show(message);
    }

    public void showSuccess(String message) {
        show(message);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, SUCCESS_SHOWN_MS);
    }

    private void show(String message) {
        text.setText(message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
