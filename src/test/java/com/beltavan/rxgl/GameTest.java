/*
 * Before each test, swaps System.out for a stream that copies the game-bound lines into game, and
 * sets the static flags back to a fresh start's values. After the test, it puts the console back.
 */
package com.beltavan.rxgl;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests: collects what reaches the game (the lines of the libgame stand-in) and sets
 * the static state that outlives a test back to a fresh start's.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	/**
	 * Holds the lines with the "JavaToCppInterface." prefix cut off, so
	 * "JavaToCppInterface.exit()" is kept as "exit()". JUnit builds one instance per test, so each
	 * test starts with an empty list.
	 */
	protected final List<String> game = new ArrayList<String>();
	private PrintStream console;

	@Before
	public void listenToGame() {
		console = System.out;
		// Only println(String) is overridden. Text printed through print or println(Object) is not
		// collected.
		System.setOut(new PrintStream(console, true) {
			@Override
			public void println(String line) {
				if (line.startsWith("JavaToCppInterface.")) {
					game.add(line.substring("JavaToCppInterface.".length()));
				}
				// Every line is still passed on so that it shows on the console.
				super.println(line);
			}
		});
		// These are a fresh start's values: SDK on, analytics flag 1, not signed in, no button
		// row, empty stub records, and payments refused until a test allows them.
		Rexueguilai.s_bUseSdk = true;
		Rexueguilai.s_dataAnalyse = 1;
		Rexueguilai.isLoginSucc = false;
		HoolaiSDKManager.m_pSdkAttachView = null;
		SFOnlineHelper.calls.clear();
		SFOnlineHelper.data.clear();
		SFOnlineHelper.setPaying(false);
	}

	@After
	public void stopListening() {
		// Without this, the next test's wrapper would wrap this one, and its lines would also land
		// in this test's list.
		System.setOut(console);
	}
}
