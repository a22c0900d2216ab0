/*
 * Shows long toasts through the application context, cancelling the previous toast first so rapid
 * calls replace it instead of queueing. The last toast is kept in a static field for that purpose,
 * and any exception is printed and swallowed.
 */
package com.quarerel.wxautojiaren.util;

import android.support.annotation.StringRes;
import android.widget.Toast;

import com.quarerel.wxautojiaren.MyApplication;

public class ToastUtil {

    private ToastUtil() {

    }

    private static Toast toast;

    public static void showStringRes(@StringRes int messageResId) {
        try {
            show(MyApplication.getInstance().getString(messageResId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(final CharSequence message) {
        try {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
