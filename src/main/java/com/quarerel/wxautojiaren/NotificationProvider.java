/*
 * Pairs a Notification with a package name, each read through its own getter.
 */
package com.quarerel.wxautojiaren;

import android.app.Notification;

public interface NotificationProvider {
    Notification getNotification();
    String getPackageName();
}
