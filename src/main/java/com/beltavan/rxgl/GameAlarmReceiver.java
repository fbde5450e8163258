/*
 * Posts an ongoing notification that opens the Rexueguilai activity, either when an alarm
 * broadcast arrives or when initNotification is called directly, and then calls
 * GameNotification.setNotification with the same context.
 */
package com.beltavan.rxgl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.obvenia.tailai.R;

import java.util.Calendar;
import java.util.TimeZone;

public class GameAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		initNotification(context);
	}
	
	public static void initNotification(Context context) {
		
		NotificationManager nm=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// Request code 0 and flags 0 make every call ask for the same PendingIntent for this
		// activity intent.
		PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(context, Rexueguilai.class), 0);
		Notification nf = new Notification(R.drawable.ic_launcher,
				"",
				System.currentTimeMillis());
		nf.flags |= Notification.FLAG_SHOW_LIGHTS;
		// NO_CLEAR together with ONGOING_EVENT keeps the notification in place when the user
		// clears notifications.
		nf.flags |= Notification.FLAG_NO_CLEAR;
		nf.flags |= Notification.FLAG_ONGOING_EVENT;
		nf.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
		nf.ledARGB = Color.BLUE;
		// The blue LED stays lit for 5000 ms per cycle.
		nf.ledOnMS = 5000;
		
		// Today at 20:00 in GMT+8
		Calendar endTime=Calendar.getInstance();
		endTime.setTimeInMillis(System.currentTimeMillis());
		// Changing the zone after setting the instant keeps the instant, so the set calls below
		// pick 20:00:00.000 of the current date as seen in GMT+8, not in the device zone.
		endTime.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		endTime.set(Calendar.MINUTE, 0);
		endTime.set(Calendar.HOUR_OF_DAY, 20);
		endTime.set(Calendar.SECOND, 0);
		endTime.set(Calendar.MILLISECOND, 0);
		String content,endtitle;
		// Compares that target with now; for example, at 21:00 GMT+8 the target has already passed
		// and the first branch runs.
		if (endTime.getTimeInMillis()<System.currentTimeMillis()) {
			endtitle="";
			content="";
		} else {
			endtitle="";
			content="";
		}
		nf.setLatestEventInfo(context, endtitle, content, pi);
		
		// Reusing Rexueguilai.NOTIFY_ID replaces any notification posted earlier under that id
		// instead of adding another.
		nm.notify(Rexueguilai.NOTIFY_ID, nf);
		GameNotification.setNotification(context);
	}
}
