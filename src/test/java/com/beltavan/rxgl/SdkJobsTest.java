/*
 * Drives the SDK-facing calls the game makes through CppToJavaInterface and checks both sides:
 * what reached the SFOnlineHelper stub (calls and data) and what went back to the game (the
 * captured lines). Answers that need a person are given by calling the listener the stub kept, as
 * the SDK's screens would. Each test starts from a launched game with both records and the list of
 * killed processes emptied, so it sees only its own calls.
 */
package com.beltavan.rxgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import com.obvenia.tailai.R;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineUser;
import com.tencent.interfaces.BaseConfig;
import com.tencent.interfaces.CppToJavaInterface;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class SdkJobsTest extends GameTest {
	private Rexueguilai activity;

	@Before
	public void startGame() throws Exception {
		activity = GameLauncher.launch().get();
		// The launch has already filled these with lifecycle calls and the start-up report.
		game.clear();
		SFOnlineHelper.calls.clear();
		ShadowProcess.clearKilledProcesses();
	}

	@Test
	public void signInFillsBaseConfigAndTellsTheGame() {
		CppToJavaInterface.login();
		// login passes "Login" as its custom params.
		assertEquals(Arrays.asList("login(Login)"), SFOnlineHelper.calls);

		SFOnlineHelper.loginListener.onLoginSuccess(new SFOnlineUser("tok", "u42", "ch7"), null);

		// SFOnlineUser("tok", "u42", "ch7") holds the token, the channel user id and the channel
		// id. The game gets them in the order: channel id, token, user id, then an empty field and
		// the product id.
		assertEquals("login(true, ch7, tok, u42, , 11111111)", game.get(0));
		// The report type is 1 after sign-in; at start it is 0, as GameStartTest shows.
		assertTrue(game.get(1).startsWith("sendBIInfo(1, channel_official, "));
		BaseConfig config = BaseConfig.getInstance();
		assertEquals("u42", config.getUid());
		assertEquals("ch7", config.getChannelUid());
		assertEquals(Integer.valueOf(11111111), config.getProductId());
		assertTrue(config.isInit());
		assertTrue(Rexueguilai.isLoginSucc);
	}

	@Test
	public void failedSignInReleasesTheButtonsAndOpensLoginAgain() {
		HoolaiSDKManager.ShowSdkAttachView(true);
		View qq = HoolaiSDKManager.m_pSdkAttachView.findViewById(R.id.qq);
		qq.performClick();
		// A tap disables its button until an answer arrives.
		assertFalse(qq.isClickable());

		SFOnlineHelper.loginListener.onLoginFailed("cancelled", null);

		// A failure sends blanks and a product id of 0.
		assertEquals(Arrays.asList("login(false, , , , , 0)"), game);
		assertTrue(qq.isClickable());
		// calls was emptied in startGame, so this login comes from the failure handler reopening
		// the sign-in screen.
		assertEquals(Arrays.asList("login(Login)"), SFOnlineHelper.calls);
	}

	@Test
	public void signOutClearsTheLoginFlags() {
		Rexueguilai.isSdkCallBack = true;
		// Both flags are set first, so finding them false afterwards proves loginOut cleared them.
		// The stub's logout answers onLogout at once, so the listener's effects are already
		// visible when the next line runs.
		Rexueguilai.isLoginSucc = true;

		CppToJavaInterface.loginOut();

		assertEquals(Arrays.asList("logout(LoginOut)"), SFOnlineHelper.calls);
		assertFalse(Rexueguilai.isSdkCallBack);
		assertFalse(Rexueguilai.isLoginSucc);
		assertEquals(Arrays.asList("setAnalyseFlag(-110)"), game);
	}

	@Test
	public void withoutTheSdkNothingAsksIt() {
		Rexueguilai.s_bUseSdk = false;

		CppToJavaInterface.login();
		CppToJavaInterface.loginOut();
		CppToJavaInterface.clientpay("7", 6, "gold", "order");
		CppToJavaInterface.setUserExtData("r1", "s1", "East", "Hero", "3");
		CppToJavaInterface.exitGame();

		assertEquals(Collections.emptyList(), SFOnlineHelper.calls);
		// With the SDK off, exit reaches the game directly as exit().
		assertEquals(Arrays.asList("exit()"), game);
	}

	@Test
	public void payAsksTheSdkForCentsAndReportsTheAnswer() {
		// This is the callback info expected inside the pay call: the order text, then "|IMEI="
		// with the device id and "|phonetype=" with the model.
		String data = "order|IMEI=" + BaseConfig.getInstance().getIMEI() + "|phonetype="
				+ Build.MODEL;

		// The first payment is refused because GameTest left payments refused. The second is paid,
		// because setPaying(true) came between the two calls.
		CppToJavaInterface.clientpay("7", 6, "gold", "order");
		SFOnlineHelper.setPaying(true);
		CppToJavaInterface.clientpay("7", 6, "gold", "order");

		// 6 yuan reaches the SDK as a unit price of 600, item name "7" and count 1.
		assertEquals(Arrays.asList("pay(600, 7, 1, " + data + ")", "pay(600, 7, 1, " + data + ")"),
				SFOnlineHelper.calls);
		assertEquals(Arrays.asList("PayFinish(600, false)", "PayFinish(600, true)"), game);
	}

	@Test
	public void exitGoesThroughTheSdk() {
		CppToJavaInterface.exitGame();
		assertEquals(Arrays.asList("exit"), SFOnlineHelper.calls);
		SFOnlineHelper.exitListener.onNoExiterProvide();
		assertEquals(Arrays.asList("exit()"), game);
		// onNoExiterProvide tells the game to exit but leaves the activity running.
		assertFalse(activity.isFinishing());

		// exit is asked again because each exitGame call hands the stub a new listener, which the
		// next answer must reach.
		CppToJavaInterface.exitGame();
		SFOnlineHelper.exitListener.onSDKExit(true);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void doExitGameSignsOutBeforeEnding() {
		CppToJavaInterface.doExitGame();

		// The sign-out comes first, and there is no "exit" in the record: this path ends the
		// process without the SDK's exit screen.
		assertEquals(Arrays.asList("logout(LoginOut)"), SFOnlineHelper.calls);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void roleDataReachesTheSdkAndLevelUpKeepsNameAndServer() throws Exception {
		// The arguments map to setRoleData as id r1, name Hero, level 3, zone s1, zone name East.
		CppToJavaInterface.setUserExtData("r1", "s1", "East", "Hero", "3");

		assertEquals("setRoleData(r1, Hero, 3, s1, East)", SFOnlineHelper.calls.get(0));
		JSONObject created = new JSONObject((String) SFOnlineHelper.data.get("createrole"));
		assertEquals(created.toString(), SFOnlineHelper.data.get("enterServer"));
		assertEquals("s1", created.getString("zoneId"));
		assertEquals("East", created.getString("zoneName"));
		assertEquals("r1", created.getString("roleId"));
		assertEquals("Hero", created.getString("roleName"));
		assertEquals("3", created.getString("roleLevel"));

		// The level-up is given only the id and the new level. The name and zone must come from
		// the earlier setUserExtData, so that call has to come first.
		CppToJavaInterface.roleLevelUP("r1", "4");

		JSONObject levelUp = new JSONObject((String) SFOnlineHelper.data.get("levelup"));
		assertEquals("Hero", levelUp.getString("roleName"));
		assertEquals("East", levelUp.getString("zoneName"));
		assertEquals("4", levelUp.getString("roleLevel"));
	}

	@Test
	public void buttonRowIsShownOnceAndHiddenAndATapHoldsItsButton() {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		int before = decor.getChildCount();

		HoolaiSDKManager.ShowSdkAttachView(true);
		HoolaiSDKManager.ShowSdkAttachView(true);
		SdkAttachView row = HoolaiSDKManager.m_pSdkAttachView;
		// Showing the row twice adds only one child to the window.
		assertEquals(before + 1, decor.getChildCount());
		assertEquals(decor, row.getParent());

		View wx = row.findViewById(R.id.wx);
		View qq = row.findViewById(R.id.qq);
		// A tap disables only the tapped button; resetClick makes it clickable again.
		wx.performClick();
		assertFalse(wx.isClickable());
		assertTrue(qq.isClickable());
		row.resetClick();
		assertTrue(wx.isClickable());

		HoolaiSDKManager.ShowSdkAttachView(false);
		// Hiding the row removes it from the window.
		assertEquals(before, decor.getChildCount());
	}
}
