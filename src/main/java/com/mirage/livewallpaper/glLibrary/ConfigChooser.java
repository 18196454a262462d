/*
 * Turns the requested color, depth and stencil sizes, plus an OpenGL ES 2 requirement, into an EGL
 * attribute list, then returns the display's first matching config.
 */
package com.mirage.livewallpaper.glLibrary;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;

public class ConfigChooser {
	private final int[] attributes;

	public ConfigChooser(int r, int g, int b, int a, int depth, int stencil) {
		attributes = new int[] { EGL14.EGL_RED_SIZE, r, EGL14.EGL_GREEN_SIZE, g,
				EGL14.EGL_BLUE_SIZE, b, EGL14.EGL_ALPHA_SIZE, a, EGL14.EGL_DEPTH_SIZE, depth,
				EGL14.EGL_STENCIL_SIZE, stencil, EGL14.EGL_RENDERABLE_TYPE,
				EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE };
	}

	public EGLConfig chooseConfig(EGLDisplay display) {
		EGLConfig[] configs = new EGLConfig[1];
		// Only one config slot is requested; with no match it stays null and null is returned.
		EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, new int[1], 0);
		return configs[0];
	}
}
