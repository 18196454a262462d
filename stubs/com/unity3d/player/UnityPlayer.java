// Stand-in for Unity's player, which is not rebuilt: it logs each call under the tag "Unity".
package com.unity3d.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class UnityPlayer {
	private final Context context;

	public UnityPlayer(Context context) {
		this.context = context;
	}

	public SharedPreferences getSettings() {
		return context.getSharedPreferences("unity_player", Context.MODE_PRIVATE);
	}

	/**
	 * Only logs here; Unity delivers it to that method on the named scene object.
	 */
	public static void UnitySendMessage(String object, String method, String arg) {
		Log.i("Unity", object + "." + method + "(" + arg + ")");
	}

	public void initGL(int glesVersion) {
		Log.i("Unity", "init " + glesVersion);
	}

	public void resize(int width, int height) {
		Log.i("Unity", "resize " + width + "x" + height);
	}

	public void render() {
		Log.i("Unity", "render");
	}

	public void pause() {
		Log.i("Unity", "pause");
	}

	public void resume() {
		Log.i("Unity", "resume");
	}

	public void quit() {
		Log.i("Unity", "quit");
	}
}
