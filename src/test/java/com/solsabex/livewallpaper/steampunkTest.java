/*
 * Robolectric tests that drive the steampunk engine the way a wallpaper host would. They check the
 * calls reaching the Unity player through its "Unity" log, along with toasts and started
 * activities. log() drains the recorded calls between steps, so each assertion sees only what the
 * last steps sent.
 */
package com.solsabex.livewallpaper;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.*;
import android.content.pm.PackageManager;
import android.preference.CheckBoxPreference;
import android.service.wallpaper.WallpaperService;
import android.service.wallpaper.WallpaperService.Engine;
import android.view.*;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = steampunkTest.CurrentWallpaper.class)
public class steampunkTest {
	// The host's part: this wallpaper is the current one.
	@Implements(WallpaperManager.class)
	public static class CurrentWallpaper {
		@Implementation
		protected WallpaperInfo getWallpaperInfo() throws Exception {
			Context c = RuntimeEnvironment.getApplication();
			// WallpaperInfo reads the wallpaper XML from the service's meta-data, so the service
			// is resolved with it.
			return new WallpaperInfo(c, c.getPackageManager().resolveService(
					new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA));
		}
	}

	private steampunk service;

	private Engine engine(boolean preview) throws Exception {
		service = Robolectric.setupService(steampunk.class);
		Engine engine = service.onCreateEngine();
		// allocateInstance builds the host wrapper without running a constructor, and only
		// mIsPreview is set, which Engine.isPreview reads through mIWallpaperEngine.
		Unsafe unsafe = getStaticField(Unsafe.class, "theUnsafe");
		Object host = unsafe.allocateInstance(
				Class.forName(WallpaperService.class.getName() + "$IWallpaperEngineWrapper"));
		setField(host, "mIsPreview", preview);
		setField(engine, "mIWallpaperEngine", host);
		return engine;
	}

	private static String log() {
		// Joins the messages in order with single spaces, then clears them.
		String s = ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg)
				.collect(Collectors.joining(" "));
		ShadowLog.clear();
		return s;
	}

	private static String settings(String bird, String color) {
		return "Main Camera.SetRotation(yes) Main Camera.SetBird(" + bird + ") Main Camera.SetSpark(yes)"
				+ " Main Camera.SetClock(yes) Main Camera.SetSmoke(yes) Main Camera.ChangeCameraColor(" + color + ")";
	}

	private static void touch(Engine engine, int action, long time, float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
	}

	private static void show(Engine engine, boolean visible) {
		// Engine.isVisible reads mReportedVisible, so drawFrame's repost check sees the new state.
		// The 40 ms idle runs the frames queued at 16 and 32 ms.
		setField(engine, "mReportedVisible", visible);
		engine.onVisibilityChanged(visible);
		ShadowLooper.idleMainLooper(40, TimeUnit.MILLISECONDS);
	}

	@Test
	public void previewDrawsWhileShownAndNamesWallpaper() throws Exception {
		Engine engine = engine(true);
		log();
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, 0, 480, 800);
		assertEquals("Steampunk", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.BOTTOM, ShadowToast.getLatestToast().getGravity());
		show(engine, true);
		show(engine, false);
		engine.onSurfaceDestroyed(holder);
		service.onDestroy();
		assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
		// There are four renders: one from the size change, one direct draw when shown, and two
		// from the idle.
		assertEquals("pause init 2 resize 480x800 render render resume render render pause quit", log());
	}

	@Test
	public void doubleTapOpensSettingsWhereChangesReachScene() throws Exception {
		Engine engine = engine(false);
		// Two taps 100 ms apart at one point make a double tap for GestureDetector.
		for (long t : new long[] { 0, 100 }) {
			touch(engine, ACTION_DOWN, t, 10, 10);
			touch(engine, ACTION_UP, t + 10, 10, 10);
		}
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(steampunkSettings.class.getName(), intent.getComponent().getClassName());
		// Starting an activity from a non-activity context such as a service requires this flag.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
		steampunkSettings activity = Robolectric.buildActivity(steampunkSettings.class, intent).setup().get();
		log();
		((CheckBoxPreference) activity.findPreference("bird")).setChecked(false);
		// No color is saved in this test, so Cam2 is expected.
		assertEquals(settings("no", "Cam2"), log());
	}

	@Test
	public void startSendsSavedSettingsThenScrollingTouchAndSwipeMoveCamera() throws Exception {
		SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences(steampunk.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit();
		prefs.putBoolean("bird", false).putString("cameraColor", "Cam3").commit();
		Engine engine = engine(false);
		// The saved bird and color are sent as soon as the engine is created.
		assertEquals(settings("no", "Cam3"), log());
		engine.onOffsetsChanged(0.75f, 0, 0.25f, 0, 0, 0);
		touch(engine, ACTION_DOWN, 0, 120, 340.5f);
		assertEquals("Main Camera.SetCamOffset(0.75) Main Camera.SendTouchXY(120.0,340.5)", log());
		prefs.putBoolean("swipeEmul", true).commit();
		log();
		// With swipeEmul on, the offset change sends nothing. Only the leftward fling from 400 to
		// 100 in 40 ms moves the camera, taking GestureLstr's offset from 0.5 to 0.75.
		engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, 0, 0);
		touch(engine, ACTION_DOWN, 1000, 400, 400);
		touch(engine, ACTION_MOVE, 1020, 250, 400);
		touch(engine, ACTION_UP, 1040, 100, 400);
		assertEquals("Main Camera.SendTouchXY(400.0,400.0) Main Camera.SendTouchXY(250.0,400.0)"
				+ " Main Camera.SendTouchXY(100.0,400.0) Main Camera.SetCamOffset(0.75)", log());
	}
}
