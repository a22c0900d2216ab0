package com.quarerel.wxautojiaren;

import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

public class ExampleService extends Service {

	/**
	 * startForeground rejects an id of 0, so this must stay non-zero.
	 */
	private static final int NOTIFICATION_ID = 0x1;

	/**
	 * Guards against posting the foreground notification twice or stopping a service that is not
	 * in the foreground.
	 */
	private boolean isForeground = false;

	public void startForegroundNotification() {

		NotificationCompat.Builder builder = new android.support.v7.app.NotificationCompat.Builder(this);
		builder.setSmallIcon(R.mipmap.icon);
		builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon));
		builder.setAutoCancel(false);
		builder.setOngoing(true);//不可清除
		builder.setShowWhen(true);
		builder.setContentTitle(getString(R.string.servicetip));
		startForeground(NOTIFICATION_ID, builder.build());
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		if (isForeground)
			stopForeground(true);
		isForeground = false;
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// A missing cmd, or the null intent of a restart by the system, reads as 0 and starts
			// foreground mode. Any other value stops it.
			Integer cmd = intent == null ? 0 : intent.getIntExtra("cmd", 0);
			if (cmd == 0) {
				if (!isForeground)
					startForegroundNotification();
				isForeground = true;
			} else {
				if (isForeground)
					stopForeground(true);
				isForeground = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The system restarts the service after killing it.
		return START_STICKY;
	}
}
