/*
 * Reads the clock once, turns it into one trigger instant and hands that instant to AlarmManager.
 * Only one reminder is armed at a time. ReminderTest expects GameAlarmReceiver to call this method
 * again when it fires, which arms the following day.
 */
package com.beltavan.rxgl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Arms the daily reminder: a broadcast to GameAlarmReceiver at the next 20:00 in GMT+8, today's
 * if it is still ahead, else tomorrow's.
 */
public class GameNotification {

	public static void setNotification(Context context) {
		// The hour and minute fields below are read in GMT+8, so the reminder is 20:00 there
		// whatever zone the device is set to, and "today" is today's date in that zone.
		Calendar next = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		next.set(Calendar.HOUR_OF_DAY, 20);
		next.set(Calendar.MINUTE, 0);
		next.set(Calendar.SECOND, 0);
		next.set(Calendar.MILLISECOND, 0);
		// The test uses <= so that a call at exactly 20:00:00.000 moves to tomorrow rather than
		// arming an instant already reached. For example, a call at 21:30 GMT+8 finds today's
		// 20:00 behind it, so the next line makes it 20:00 tomorrow; Calendar.add carries over a
		// month's end.
		if (next.getTimeInMillis() <= System.currentTimeMillis()) {
			next.add(Calendar.DAY_OF_MONTH, 1);
		}
		// The same PendingIntent each time, so this alarm replaces the one armed before.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context,
				GameAlarmReceiver.class), 0);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP takes wall-clock milliseconds since the epoch, which is the unit
		// getTimeInMillis gives, and wakes the device if it sleeps. set fires once and does not
		// repeat.
		am.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), pi);
	}
}
