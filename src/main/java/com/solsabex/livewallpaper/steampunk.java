/*
 * Runs a Unity scene as an OpenGL live wallpaper and keeps it in step with the user's settings.
 * onCreate builds one UnityPlayer, one GLES20Unity renderer and one swipe listener, and every
 * engine from onCreateEngine shares them. Engines pass visibility, home-screen offsets and touches
 * to Unity, and a double tap can open the settings activity. getInitPref reads every stored
 * setting, keeps the flags in fields and sends them to the "Main Camera" object; it runs when each
 * engine is built and again on any settings change.
 */
package com.solsabex.livewallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.mirage.livewallpaper.glLibrary.ConfigChooser;
import com.mirage.livewallpaper.glLibrary.ContextFactory;
import com.mirage.livewallpaper.glLibrary.GLES20Unity;
import com.mirage.livewallpaper.glLibrary.GLWallpaperService;
import com.unity3d.player.UnityPlayer;

public class steampunk extends GLWallpaperService implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	private GestureDetector gd;
	private UnityPlayer player;
	private String mCamerasColor;
	private int glesVersion = 2;
	private GLES20Unity renderer;
	private GestureLstr simulateSwipe;
	private SharedPreferences pPrefs;
	private boolean enableDoubleTap = true, rotateCubes = true,
			showBirds = true, showClocks = true, showSparks = true,
			showSmoke = true, swipeEmul = false;
	public static final String SHARED_PREFS_NAME = "steampunkLWSettings";

	@Override
	public void onCreate() {
		super.onCreate();
		player = new UnityPlayer(this);
		// The GLES version comes from the player's settings, falling back to 2, and is used both
		// for the renderer here and for the engine's context factory, so the two always match.
		glesVersion = player.getSettings()
				.getInt("gles_mode", 2/* fall back to GLES 2.0 by default */);
		renderer = new GLES20Unity(player, glesVersion);
		simulateSwipe = new GestureLstr();
		pPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		// The player and the swipe listener must exist before this registration, because the
		// listener calls getInitPref, which uses both.
		pPrefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onDestroy() {
		// Teardown runs in a fixed order: stop listening to settings, hide the preview toast, let
		// the base service clean up, and quit Unity last.
		pPrefs.unregisterOnSharedPreferenceChangeListener(this);
		if (renderer != null) {
			renderer.HideOpaqueToast();
		}
		super.onDestroy();
		if (player != null)
			player.quit();
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		WallpaperEngine myEngine = new WallpaperEngine(this);
		myEngine.setTouchEventsEnabled(true);
		return myEngine;
	}

	class WallpaperEngine extends GLEngine {

		public WallpaperEngine(GLWallpaperService service) {
			super(service);
			this.setEGLContextFactory(new ContextFactory(glesVersion));
			this.setEGLConfigChooser(new ConfigChooser(5, 6, 5, 0, 16, 0));
			this.setRenderer(renderer);
			this.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			// gd is a field of the service, so each new engine replaces it, and every engine's
			// onTouchEvent then feeds the detector made last.
			gd = new GestureDetector(service, simulateSwipe);
			gd.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
				@Override
				public boolean onSingleTapConfirmed(MotionEvent e) {
					return false;
				}

				@Override
				public boolean onDoubleTapEvent(MotionEvent e) {
					return false;
				}

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					// Returning false leaves the event unconsumed, whether or not settings were
					// opened.
					if (enableDoubleTap)
						startSettingsActivity();
					return false;
				}
			});
			getInitPref();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// A hide event is always forwarded; a show event is forwarded only when isVisible()
			// already reports true, and otherwise it is dropped.
			if (isVisible() || !visible) {
				super.onVisibilityChanged(visible);
				if (player != null) {
					if (visible)
						player.resume();
					else
						player.pause();
				}
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			// Only the preview gets the bottom toast, and Unity is resumed or paused to match the
			// current visibility before the base class sets up the surface.
			if (isPreview()) {
				renderer.CreateOpaqueToast(getApplicationContext(),
						Gravity.BOTTOM);
			}
			if (player != null) {
				if (isVisible())
					player.resume();
				else
					player.pause();
			}
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
			if (player != null) {
				// The launcher's horizontal scroll fraction goes to Unity only on the home screen
				// and only while swipe emulation is off.
				if (!isPreview() && !swipeEmul)
					UnityPlayer.UnitySendMessage("Main Camera", "SetCamOffset",
							String.valueOf(xOffset));
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			if (player != null)
				UnityPlayer.UnitySendMessage("Main Camera", "SendTouchXY",
						String.valueOf(event.getX()) + "," + event.getY());
			gd.onTouchEvent(event);
		}
	}

	/**
	 * The defaults are true for every flag except swipeEmul, which is false, and "Cam2" for the
	 * camera color. Each boolean goes to Unity as "yes" or "no".
	 */
	private void getInitPref() {
		enableDoubleTap = pPrefs.getBoolean("doubleTap", true);
		rotateCubes = pPrefs.getBoolean("rotate", true);
		if (rotateCubes)
			UnityPlayer.UnitySendMessage("Main Camera", "SetRotation", "yes");
		else
			UnityPlayer.UnitySendMessage("Main Camera", "SetRotation", "no");
		showBirds = pPrefs.getBoolean("bird", true);
		if (showBirds)
			UnityPlayer.UnitySendMessage("Main Camera", "SetBird", "yes");
		else
			UnityPlayer.UnitySendMessage("Main Camera", "SetBird", "no");
		showSparks = pPrefs.getBoolean("spark", true);
		if (showSparks)
			UnityPlayer.UnitySendMessage("Main Camera", "SetSpark", "yes");
		else
			UnityPlayer.UnitySendMessage("Main Camera", "SetSpark", "no");
		showClocks = pPrefs.getBoolean("clock", true);
		if (showClocks)
			UnityPlayer.UnitySendMessage("Main Camera", "SetClock", "yes");
		else
			UnityPlayer.UnitySendMessage("Main Camera", "SetClock", "no");
		showSmoke = pPrefs.getBoolean("smoke", true);
		if (showSmoke)
			UnityPlayer.UnitySendMessage("Main Camera", "SetSmoke", "yes");
		else
			UnityPlayer.UnitySendMessage("Main Camera", "SetSmoke", "no");
		mCamerasColor = pPrefs.getString("cameraColor", "Cam2");
		UnityPlayer.UnitySendMessage("Main Camera", "ChangeCameraColor",
				mCamerasColor);
		swipeEmul = pPrefs.getBoolean("swipeEmul", false);
		simulateSwipe.isEnabled(swipeEmul);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// The changed key is ignored, so any change makes every setting be read and sent again.
		getInitPref();
	}

	public void startSettingsActivity() {
		WallpaperManager wpm = (WallpaperManager) this
				.getSystemService(Context.WALLPAPER_SERVICE);
		WallpaperInfo wpi = wpm.getWallpaperInfo();
		// Nothing happens when no live wallpaper info is available or the wallpaper declares no
		// settings activity.
		if (wpi != null) {
			String settingsActivity = wpi.getSettingsActivity();
			if (settingsActivity != null) {
				String packageName = wpi.getPackageName();

				Intent intent = new Intent();
				ComponentName componentName = new ComponentName(packageName,
						settingsActivity);
				intent.setComponent(componentName);
				// NEW_TASK is required because the activity is started from a service, not from an
				// activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
	}
}
