/*
 * Creates EGL contexts for the client API version given at construction, sharing no objects with
 * any other context, and destroys them on the same display.
 */
package com.mirage.livewallpaper.glLibrary;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

public class ContextFactory {
	private final int glesVersion;

	public ContextFactory(int glesVersion) {
		this.glesVersion = glesVersion;
	}

	public EGLContext createContext(EGLDisplay display, EGLConfig config) {
		return EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, new int[] {
				EGL14.EGL_CONTEXT_CLIENT_VERSION, glesVersion, EGL14.EGL_NONE }, 0);
	}

	public void destroyContext(EGLDisplay display, EGLContext context) {
		EGL14.eglDestroyContext(display, context);
	}
}
