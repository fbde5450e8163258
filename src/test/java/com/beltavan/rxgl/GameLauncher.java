/*
 * Starts the game's activity on Robolectric with every permission its manifest requests, then
 * plays one session. It calls the Java entry points in the order the native code would: sign in,
 * pay, exit, and answers each screen of the SDK by hand through the listener the stub kept. The
 * test classes reuse launch, so each of their tests begins from the same started game.
 */
package com.beltavan.rxgl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineUser;
import com.tencent.interfaces.CppToJavaInterface;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: runs the game on Robolectric, the Android stand-in host. It does the host's part and
 * no more, then calls into Java as the game's native code does: sign-in, a payment, the exit.
 * Run: mvn -q test -Dtest=GameLauncher -Daccount=NAME -Dmoney=YUAN
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

	/** Grants what the manifest asks for, as installing does, and starts the game's activity. */
	public static ActivityController<Rexueguilai> launch() throws PackageManager.NameNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		// The permissions come from the built manifest, so one added there is granted here with no
		// change to this code.
		String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS).requestedPermissions;
		shadowOf(app).grantPermissions(permissions);
		// create, start and resume run in this order, as a real launch does. The returned
		// controller can later drive pause, stop and destroy.
		return Robolectric.buildActivity(Rexueguilai.class).create().start().resume();
	}

	@Test
	public void play() throws Exception {
		launch();
		// login only records the request in the stub. The sign-in is then answered below with a
		// fresh random UUID as the token, -Daccount (default "player") as the user id and
		// "launcher" as the channel id.
		CppToJavaInterface.login();
		// The person signs in on the SDK's login screen.
		SFOnlineHelper.loginListener.onLoginSuccess(new SFOnlineUser(UUID.randomUUID().toString(),
				System.getProperty("account", "player"), "launcher"), "Login");
		// -Dmoney is whole yuan and defaults to 6; parseInt throws on text that is not a number.
		// SdkJobsTest shows 6 reaching the SDK as 600.
		CppToJavaInterface.clientpay("1", Integer.parseInt(System.getProperty("money", "6")),
				"gold", "order");
		// exitGame hands the stub a new exit listener. That listener is answered with
		// onNoExiterProvide, so the game is told to exit while the activity is not finished.
		CppToJavaInterface.exitGame();
		// The channel has no exit screen of its own.
		SFOnlineHelper.exitListener.onNoExiterProvide();
	}
}
