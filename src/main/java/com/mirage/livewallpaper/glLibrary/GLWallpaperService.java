/*
 * Runs a GLSurfaceView.Renderer inside a wallpaper engine that manages EGL itself. The factory,
 * config chooser and renderer must be set before the surface is created. Creation then sets up the
 * display, context and window surface and makes them current, and a size change resizes and draws
 * once. In continuous mode, frames repost every 16 ms on the engine's handler while visible.
 * Destroying the surface stops the loop and releases EGL, and the null surface marks drawing as
 * off.
 */
package com.mirage.livewallpaper.glLibrary;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class GLWallpaperService extends WallpaperService {

	public static class GLEngine extends WallpaperService.Engine {
		private final Handler handler = new Handler();
		private final Runnable frame = this::drawFrame;
		private ContextFactory contextFactory;
		private ConfigChooser configChooser;
		private GLSurfaceView.Renderer renderer;
		private int renderMode;
		private EGLDisplay display;
		private EGLContext context;
		private EGLSurface surface;

		public GLEngine(GLWallpaperService service) {
			// Engine is an inner class of WallpaperService, so it needs an enclosing service
			// instance, given here through the qualified super call.
			service.super();
		}

		public void setEGLContextFactory(ContextFactory contextFactory) {
			this.contextFactory = contextFactory;
		}

		public void setEGLConfigChooser(ConfigChooser configChooser) {
			this.configChooser = configChooser;
		}

		public void setRenderer(GLSurfaceView.Renderer renderer) {
			this.renderer = renderer;
		}

		public void setRenderMode(int renderMode) {
			this.renderMode = renderMode;
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
			EGL14.eglInitialize(display, new int[1], 0, new int[1], 0);
			EGLConfig config = configChooser.chooseConfig(display);
			context = contextFactory.createContext(display, config);
			surface = EGL14.eglCreateWindowSurface(display, config, holder.getSurface(),
					new int[] { EGL14.EGL_NONE }, 0);
			EGL14.eglMakeCurrent(display, surface, surface, context);
			// Null goes in for the GL10 and config that GLSurfaceView would pass, so renderers
			// used here must not rely on them.
			renderer.onSurfaceCreated(null, null);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			renderer.onSurfaceChanged(null, width, height);
			drawFrame();
		}

		private void drawFrame() {
			// Dropping any pending post first keeps at most one frame queued, even when drawFrame
			// is called directly from a size or visibility change.
			handler.removeCallbacks(frame);
			if (surface == null)
				return;
			renderer.onDrawFrame(null);
			EGL14.eglSwapBuffers(display, surface);
			if (renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY && isVisible())
				handler.postDelayed(frame, 16);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible)
				drawFrame();
			else
				handler.removeCallbacks(frame);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			handler.removeCallbacks(frame);
			EGL14.eglDestroySurface(display, surface);
			contextFactory.destroyContext(display, context);
			EGL14.eglTerminate(display);
			// With the surface cleared, any later drawFrame returns before touching the released
			// EGL objects.
			surface = null;
		}
	}
}
