/*
 * Follows one round trip of the reminder. Launching arms an alarm; firing its PendingIntent makes
 * GameAlarmReceiver post a notification that opens the game, and the receiver arms the next alarm.
 * Robolectric's shadows of the alarm and notification services let the test read what was
 * scheduled and posted without waiting for real time.
 */
package com.beltavan.rxgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class ReminderTest extends GameTest {

	@Test
	public void startArmsTheReminderWhichPostsTheNotificationAndArmsTheNext() throws Exception {
		Rexueguilai activity = GameLauncher.launch().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity
				.getSystemService(Context.ALARM_SERVICE));
		// This is the alarm that setNotification armed during launch.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertNext2000(alarm.getTriggerAtMs());
		assertEquals(GameAlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent()
				.getComponent().getClassName());

		// send delivers the broadcast; idling the main looper then runs the receiver before
		// anything is checked.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		// The notification is looked up by the id it is expected to be posted under.
		Notification notification = shadowOf((NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(111112211);
		// Only the two flags are masked in, so other flags on the notification don't affect the
		// check.
		assertEquals(Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR,
				notification.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR));
		assertEquals(Rexueguilai.class.getName(), shadowOf(notification.contentIntent)
				.getSavedIntent().getComponent().getClassName());
		List<ShadowAlarmManager.ScheduledAlarm> armed = alarms.getScheduledAlarms();
		// The count is one, not two, because arming again with an equal PendingIntent replaces the
		// alarm still listed.
		assertEquals(1, armed.size());
		assertNext2000(armed.get(0).getTriggerAtMs());
	}

	/** The time is 20:00:00.000 in GMT+8, ahead of now and no more than a day ahead. */
	private static void assertNext2000(long time) {
		long now = System.currentTimeMillis();
		// The trigger must be later than now and no more than 24 hours ahead.
		assertTrue(time > now && time <= now + 24 * 3600 * 1000L);
		Calendar at = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		at.setTimeInMillis(time);
		// The sum is milliseconds since midnight in GMT+8. 20:00 is 72000000; any nonzero minute,
		// second or millisecond breaks the match.
		assertEquals(20 * 3600 * 1000L, at.get(Calendar.HOUR_OF_DAY) * 3600 * 1000L
				+ at.get(Calendar.MINUTE) * 60 * 1000L + at.get(Calendar.SECOND) * 1000L
				+ at.get(Calendar.MILLISECOND));
	}
}
