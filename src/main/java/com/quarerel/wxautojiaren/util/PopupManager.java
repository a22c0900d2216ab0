package com.quarerel.wxautojiaren.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.quarerel.wxautojiaren.R;

/**
 * The home screen's popups. One manager shows one popup at a time; a new one replaces the old.
 */
public class PopupManager {

    private Activity activity;
    private AlertDialog dialog;

    public PopupManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks to switch the accessibility service on; its button calls onAction("open").
     */
    public void showServicePopup(final PopupListener listener) {
        show(new AlertDialog.Builder(activity)
                .setTitle("开启辅助服务")
                .setMessage(activity.getString(R.string.tip, activity.getString(R.string.app_name)))
                .setPositiveButton("去开启", clickTo(listener, "open")));
    }

    /**
     * Says that a new version must be downloaded, and where; its button opens the url. It stays
     * until a newer version is installed.
     */
    public void showUpdatePopup(final String url) {
        show(new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("当前版本已不能使用，请下载新版本：\n" + url)
                .setCancelable(false)
                .setPositiveButton("去下载", null));
        // Set after show, because getButton is null before it; a builder listener dismisses the
        // dialog after the click, and this one leaves it open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }

    public void showLikePopup(final PopupListener listener) {
        show(new AlertDialog.Builder(activity)
                .setTitle("自动点赞")
                .setMessage("打开刷视频的应用，自动点赞就会开始")
                .setPositiveButton("知道了", clickTo(listener, "ok")));
    }

    /**
     * After a like: onAction("go") opens the questions, onAction("share") shares the app.
     */
    public void showLikeDonePopup(final PopupListener listener) {
        show(new AlertDialog.Builder(activity)
                .setTitle("点赞完毕")
                .setMessage("有疑问可以看看使用疑问，觉得好用就分享给好友吧")
                .setPositiveButton("使用疑问", clickTo(listener, "go"))
                .setNegativeButton("分享给好友", clickTo(listener, "share")));
    }

    public boolean isShowing() {
        // dialog is null before the first popup and after release.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    public void release() {
        dismiss();
        // The manager holds the activity, so release lets it go; nothing may be shown with this
        // manager afterwards.
        dialog = null;
        activity = null;
    }

    private DialogInterface.OnClickListener clickTo(final PopupListener listener, final String mark) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                listener.onAction(mark);
            }
        };
    }

    private void show(AlertDialog.Builder builder) {
        // The old dialog is closed first, or it would stay on screen with no reference left to
        // close it.
        dismiss();
        dialog = builder.show();
    }
}
