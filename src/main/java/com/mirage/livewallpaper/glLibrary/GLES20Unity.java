/*
 * Drives the UnityPlayer from GLSurfaceView renderer callbacks, ignoring their GL10 and config
 * arguments: surface creation initializes Unity's GL with the stored version, size changes resize
 * it and each frame renders it. It also shows a long toast carrying the app's label and can cancel
 * it later.
 */
package com.mirage.livewallpaper.glLibrary;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLES20Unity implements GLSurfaceView.Renderer {
	private final UnityPlayer player;
	private final int glesVersion;
	private Toast toast;

	public GLES20Unity(UnityPlayer player, int glesVersion) {
		this.player = player;
		this.glesVersion = glesVersion;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		player.initGL(glesVersion);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		player.resize(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		player.render();
	}

	/**
	 * The field keeps only the last toast shown, so an earlier one can no longer be cancelled
	 * through HideOpaqueToast.
	 */
	public void CreateOpaqueToast(Context context, int gravity) {
		toast = Toast.makeText(context,
				context.getApplicationInfo().loadLabel(context.getPackageManager()),
				Toast.LENGTH_LONG);
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}

	public void HideOpaqueToast() {
		if (toast != null)
			toast.cancel();
	}
}
