/*
 * When enabled, turns mostly horizontal flings into a camera offset that is sent to the Unity
 * scene's Main Camera.
 */
package com.solsabex.livewallpaper;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayer;

public class GestureLstr extends GestureDetector.SimpleOnGestureListener {
	private boolean enabled;
	private float offset = 0.5f;

	public void isEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (!enabled || Math.abs(velocityX) <= Math.abs(velocityY))
			return false;
		// A leftward fling from the start value 0.5 gives 0.75, and the clamp holds 1 at 1.
		offset = Math.max(0, Math.min(1, offset + (velocityX < 0 ? 0.25f : -0.25f)));
		UnityPlayer.UnitySendMessage("Main Camera", "SetCamOffset", String.valueOf(offset));
		return true;
	}
}
