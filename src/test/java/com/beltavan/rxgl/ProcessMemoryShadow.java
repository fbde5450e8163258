/*
 * Gives Robolectric's ActivityManager an answer to getProcessMemoryInfo, so code that reads
 * per-process memory gets a number. For each pid it returns one new MemoryInfo, all carrying the
 * same figure taken from the JVM running the tests.
 */
package com.beltavan.rxgl;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Robolectric answers getProcessMemoryInfo with null: this gives the host's answer instead, the
 * JVM's heap in use, in kB, as each process's Dalvik private dirty memory.
 */
@Implements(ActivityManager.class)
public class ProcessMemoryShadow extends ShadowActivityManager {

	@Implementation
	protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
		Runtime runtime = Runtime.getRuntime();
		Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
		// An empty pids array gives an empty array back.
		for (int i = 0; i < pids.length; i++) {
			infos[i] = new Debug.MemoryInfo();
			// For example, a total of 268435456 bytes with 67108864 free gives 201326592 bytes in
			// use, divided by 1024 gives 196608 kB.
			infos[i].dalvikPrivateDirty = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024);
		}
		return infos;
	}
}
