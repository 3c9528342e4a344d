/*
 * Drives LGUWallpaper under Robolectric in the order the system would, then checks the messages
 * logged under the "renderer" tag. The tests cover start, scrolling, touch, rotation, removal, two
 * engines taking turns on the surface, asset loading, and which size changes count as a rotation.
 * Engines run real GLThreads, so the tests poll the log with await() rather than assume any
 * timing.
 */
package com.lge.lgfirework2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LGUWallpaperTest {
	/**
	 * Filled with a number and a WxH size; the rest of the message must match exactly.
	 */
	private static final String INIT = "nativeInit %d com/lge/lgfirework2/TextureLoader %s texture 4x2 ffff8000 file 76";

	private static List<String> log()
	{
		return ShadowLog.getLogsForTag("renderer").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	private static void await(int count) throws InterruptedException
	{
		// Polls every 10 ms for up to about 5 s and never fails by itself, leaving any shortfall
		// to the count check in assertLog.
		for (int i = 0; i < 500 && log().size() < count; i++)
			Thread.sleep(10);
	}

	/* Checks the whole renderer log, message by message, by its start. */
	private static void assertLog(String... starts)
	{
		List<String> messages = log();
		// The count must match exactly, so unexpected extra messages also fail the test.
		assertEquals(messages.toString(), starts.length, messages.size());
		for (int i = 0; i < starts.length; i++)
			assertTrue(messages.toString(), messages.get(i).startsWith(starts[i]));
	}

	private static WallpaperService.Engine engine(int width, int height)
	{
		// The engine is created, gets its surface and a first size, and stays hidden, so nothing
		// is drawn yet.
		WallpaperService.Engine engine = Robolectric.setupService(LGUWallpaper.class).onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, width, height);
		return engine;
	}

	private static void remove(WallpaperService.Engine engine)
	{
		// Hides the engine, drops its surface, then destroys it, which ends its GL thread.
		engine.onVisibilityChanged(false);
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		engine.onDestroy();
	}

	@Test
	public void offeredAsLiveWallpaper() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		PackageManager pm = context.getPackageManager();
		WallpaperInfo info = new WallpaperInfo(context, pm.queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0));
		assertEquals(context.getString(R.string.STR_FireWork_APPNAME_NORMAL), info.loadLabel(pm).toString());
		assertEquals(context.getString(R.string.STR_FireWork_DESCRIPTION_NORMAL), info.loadDescription(pm).toString());
		assertNotNull(info.loadThumbnail(pm));
	}

	@Test
	public void shownScrolledTouchedRotatedAndRemoved() throws Exception
	{
		WallpaperService.Engine engine = engine(480, 800);
		// While hidden, no renderer start appears even after 100 ms.
		Thread.sleep(100);
		assertLog();
		engine.onVisibilityChanged(true);
		await(1);
		// Hiding and showing again keeps the context, so only one nativeInit appears.
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		engine.onOffsetsChanged(0.5f, 0.25f, 0.5f, 0.25f, -240, -10);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 20, 0));
		// A real flip from 480x800 to 800x480, logged as one rotation.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 800, 480);
		await(4);
		remove(engine);
		assertLog(String.format(INIT, 0, "480x800"), "nativeOffsetsChanged 0.50 0.25 0.50 0.25 -240 -10",
				"nativeEvent 2 10.0 20.0", "nativeRotateScreen 1 800x480", "nativeDeInit frames ");
		// The frame count at removal must not be zero, since frames were drawn while the engine
		// was visible.
		assertFalse(log().get(4).endsWith(" 0"));
	}

	@Test
	public void oneEngineOwnsTheSurface() throws Exception
	{
		WallpaperService.Engine first = engine(480, 800);
		first.onVisibilityChanged(true);
		await(1);
		// When the second engine takes the surface, the first is released (nativeDeInit) before
		// the second starts.
		WallpaperService.Engine second = engine(800, 480);
		second.onVisibilityChanged(true);
		await(3);
		remove(second);
		// The first engine was released for the second, so it needs a fresh show to draw again and
		// then builds a new context.
		first.onVisibilityChanged(true);
		await(5);
		first.onSurfaceChanged(first.getSurfaceHolder(), 0, 800, 480);
		await(6);
		remove(first);
		assertLog("nativeInit 0", "nativeDeInit", "nativeInit 1", "nativeDeInit", "nativeInit 0", "nativeRotateScreen 1", "nativeDeInit");

		// Checks the manager directly: a repeat call for the holder returns false, a newer thread
		// takes over, and destroying a thread that no longer holds the surface leaves the newer
		// one as holder.
		GLSurfaceManager manager = new GLSurfaceManager();
		GLThread older = new GLThread(null, null, null), newer = new GLThread(null, null, null);
		assertTrue(manager.GLSurfaceCreated(older));
		assertFalse(manager.GLSurfaceCreated(older));
		assertTrue(manager.GLSurfaceCreated(newer));
		manager.GLSurfaceDestroyed(older);
		assertFalse(manager.GLSurfaceCreated(newer));
	}

	@Test
	public void texturesAndFilesForTheRenderer() throws Exception
	{
		Object assets = Robolectric.setupService(LGUWallpaper.class).getAssets();
		// The asset reference count before loading, to show that loadTexture leaves the count as
		// it was.
		int streams = ReflectionHelpers.getField(assets, "mNumRefs");
		TextureLoader loader = new TextureLoader();
		TextureLoader.RawTexture texture = loader.loadTexture("firework.png");
		assertEquals(streams, (int) ReflectionHelpers.getField(assets, "mNumRefs"));
		assertEquals(4 * 2, texture.width * texture.height);
		// Pixels are stored row by row, 4 per row, so index 1*4+1 is column 1 of row 1, and its
		// right neighbour must be 0.
		assertEquals(0xffff8000, texture.data[1 * 4 + 1]);
		assertEquals(0, texture.data[1 * 4 + 2]);
		assertEquals(new File("src/main/assets/firework.png").length(), loader.loadFile("firework.png").length);
		// A missing asset gives a texture with null data and an empty byte array rather than an
		// exception.
		assertEquals(null, loader.loadTexture("missing.png").data);
		assertEquals(0, loader.loadFile("missing.png").length);
	}

	@Test
	public void rendererRotatesOnARealFlipOnly() throws Exception
	{
		Robolectric.setupService(LGUWallpaper.class);
		UICRenderer renderer = new UICRenderer();
		// The renderer is used on its own, without a GL thread; every GL argument is null.
		renderer.onSurfaceCreated(null, null, "com/lge/lgfirework2/TextureLoader", 480, 480);
		// Only this first change is logged; 480x854, the repeated 800x480 and the zero width add
		// no rotation message.
		renderer.onSurfaceChanged(null, 800, 480);
		renderer.onSurfaceChanged(null, 480, 854);
		renderer.onSurfaceChanged(null, 800, 480);
		renderer.onSurfaceChanged(null, 0, 480);
		renderer.onSurfaceDestroyed();
		assertLog(String.format(INIT, 0, "480x480"), "nativeRotateScreen 1 800x480", "nativeDeInit frames 0");
	}
}
