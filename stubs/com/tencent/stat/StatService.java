/*
 * Stand-in for the analytics service's StatService. Nothing is sent: the service is not rebuilt.
 */
package com.tencent.stat;

import android.content.Context;

public class StatService {
	public static void trackCustomEvent(Context context, String event, String... args) {
	}
}
