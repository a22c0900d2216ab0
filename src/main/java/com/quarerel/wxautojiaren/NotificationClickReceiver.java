package com.quarerel.wxautojiaren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Every broadcast is ignored unless QiangHongBaoService.isAccessibilityEnabled() returns true.
 */
public class NotificationClickReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    if (!QiangHongBaoService.isAccessibilityEnabled()) {
      return;
    }

    // The click code is read but not otherwise used
    intent.getIntExtra("code", 0);
  }
}
