/*
 * Serves the live wallpaper. Each engine starts a GLThread in onCreate, forwards surface,
 * visibility, offset and touch callbacks to it, and stops it in onDestroy. Offset and touch values
 * are captured in Runnables, so the renderer receives them on the GL thread, in order with
 * drawing.
 */
package com.lge.lgfirework2;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * The live wallpaper: each engine draws through its own GLThread and a new UICRenderer.
 */
public class LGUWallpaper extends WallpaperService {
	@Override
	public void onCreate()
	{
		super.onCreate();
		// Set once when the service is created, before any engine or renderer exists.
		new TextureLoader().setAssetManager(getAssets());
	}

	@Override
	public Engine onCreateEngine()
	{
		return new GLEngine();
	}

	class GLEngine extends Engine {
		private final Renderer mRenderer = new UICRenderer();
		private GLThread mGLThread;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			// This loader class path is handed on to the renderer in onSurfaceCreated.
			mGLThread = new GLThread(surfaceHolder, mRenderer, "com/lge/lgfirework2/TextureLoader");
			mGLThread.start();
		}

		@Override
		public void onDestroy()
		{
			super.onDestroy();
			// Blocks until the GL thread has ended, having released any context it held.
			mGLThread.requestExitAndWait();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
			super.onSurfaceChanged(holder, format, width, height);
			mGLThread.onWindowResize(width, height);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder)
		{
			super.onSurfaceDestroyed(holder);
			mGLThread.surfaceDestroyed();
		}

		@Override
		public void onVisibilityChanged(boolean visible)
		{
			mGLThread.onVisibilityChanged(visible);
		}

		@Override
		public void onOffsetsChanged(final float xOffset, final float yOffset, final float xOffsetStep, final float yOffsetStep, final int xPixelOffset, final int yPixelOffset)
		{
			mGLThread.queueEvent(new Runnable() {
				public void run()
				{
					mRenderer.OffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
				}
			});
		}

		@Override
		public void onTouchEvent(MotionEvent event)
		{
			// Read now on the caller's thread, because the Runnable runs later on the GL thread.
			final int action = event.getAction();
			final float x = event.getX();
			final float y = event.getY();
			mGLThread.queueEvent(new Runnable() {
				public void run()
				{
					mRenderer.TouchEvent(action, x, y);
				}
			});
		}
	}
}
