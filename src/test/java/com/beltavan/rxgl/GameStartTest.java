/*
 * Runs two starts in one test. The first start must remove the old data folder, keep the screen
 * on, fill BaseConfig with the device's figures and report them to the game. The second start must
 * keep the data. The game list holds the JavaToCppInterface lines captured by GameTest, and
 * SFOnlineHelper.calls holds the stub's record, so the expected lists follow the order of calls
 * into each.
 */
package com.beltavan.rxgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.tencent.interfaces.BaseConfig;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

public class GameStartTest extends GameTest {

	@Test
	public void firstStartWipesDataAndReportsTheDeviceALaterStartKeepsData() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The file lies in the folder that getSDPath names when storage is mounted, which is the
		// folder the first start is expected to wipe.
		File old = new File(Environment.getExternalStorageDirectory(),
				"Android/data/com.obvenia.tailai/res/old.png");
		old.getParentFile().mkdirs();
		old.createNewFile();

		ActivityController<Rexueguilai> first = GameLauncher.launch();

		assertFalse(old.exists());
		// isFirstRunApp is static. The second launch in this same test reads it as false, so the
		// mark of a first start must outlast the first activity.
		assertTrue(Rexueguilai.isFirstRunApp);
		Rexueguilai activity = first.get();
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		BaseConfig config = BaseConfig.getInstance();
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		assertEquals(metrics.widthPixels + "*" + metrics.heightPixels, config.getRatio());
		assertEquals(String.valueOf(Build.VERSION.SDK_INT), config.getSystemType());
		assertEquals(String.valueOf(Rexueguilai.getTotalMemorySize(activity)), config.getRam());
		assertEquals(Rexueguilai.getCpuName(), config.getCPU_Type());
		assertEquals("1", config.getClient_version());
		assertEquals(1, config.getS_dataAnalyse());
		// The arguments of sendBIInfo in order. Build.MODEL appears twice, and the empty second
		// value must stay, which String.join keeps as ", , ".
		assertEquals(Arrays.asList("setAnalyseFlag(1)", "init(true)", "sendBIInfo(0, "
				+ String.join(", ", "channel_official", "", "official", config.getIMEI(),
						Build.MODEL, config.getUrl_BI(), Build.MODEL, "1", config.getRatio(),
						config.getSystemType(), config.getRam(), config.getCPU_Type(), "official")
				+ ")"), game);

		first.pause().stop().destroy();
		// The SDK must be told of every step of the lifecycle in order. onRestart is absent
		// because the activity was never restarted.
		assertEquals(Arrays.asList("onCreate", "onResume", "onPause", "onStop", "onDestroy"),
				SFOnlineHelper.calls);

		// The first start removed the folder, so it is made again before the second launch.
		old.getParentFile().mkdirs();
		old.createNewFile();
		GameLauncher.launch();
		assertTrue(old.exists());
		assertFalse(Rexueguilai.isFirstRunApp);
	}
}
