/*
 * Starts one wallpaper the way the system would, then shows, scrolls, touches and rotates it
 * before hiding and removing it. Pauses let the GL thread draw between these steps. It asserts
 * nothing.
 */
package com.lge.lgfirework2;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/* The example: plays the system's part for one wallpaper; run by name (see README). */
@RunWith(RobolectricTestRunner.class)
public class StartWallpaper {
	@Test
	public void start() throws Exception
	{
		WallpaperService.Engine engine = Robolectric.setupService(LGUWallpaper.class).onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 480, 800);
		engine.onVisibilityChanged(true);
		// Gives the GL thread time to start the renderer and draw frames.
		Thread.sleep(300);
		engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, -240, 0);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 800, 480);
		Thread.sleep(300);
		engine.onVisibilityChanged(false);
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		// Ends the GL thread; no renderer call is made after this returns.
		engine.onDestroy();
	}
}
