/*
 * Runs one wallpaper engine's drawing loop on its own thread. Engine callbacks (visibility,
 * resize, surface loss, queued input, exit) only set flags or enqueue work under the shared
 * GLSurfaceManager lock and then notify. run() wakes, builds or releases the EGL context as the
 * flags require, runs one queued event or draws one frame, and repeats. Events and frames run
 * outside the lock. surfaceDestroyed() blocks until this thread has released its context or
 * exited, and requestExitAndWait() blocks until the thread has ended.
 */
package com.lge.lgfirework2;

import android.view.SurfaceHolder;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * The render thread of one engine: it owns EGL and makes every Renderer call. All GL threads
 * share one GLSurfaceManager, which is also the lock and monitor of their state. A thread
 * registers each time it (re)starts drawing; surfaceDestroyed() releases until it is visible again.
 */
class GLThread extends Thread {
	private static final GLSurfaceManager sGLSurfaceManager = new GLSurfaceManager();
	/**
	 * Asks for a config with a depth buffer of at least 16 bits and takes the first match.
	 */
	private final EGLConfigChooser mEGLConfigChooser = new EGLConfigChooser() {
		public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display)
		{
			EGLConfig[] configs = new EGLConfig[1];
			egl.eglChooseConfig(display, new int[] { EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE }, configs, 1, new int[1]);
			return configs[0];
		}
	};
	private final EGLContextFactory mEGLContextFactory = new EGLContextFactory() {
		public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config)
		{
			// No attributes: a GLES 1 context, for the GL10 that the Renderer gets.
			return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, null);
		}
		public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context)
		{
			egl.eglDestroyContext(display, context);
		}
	};
	private final SurfaceHolder mHolder;
	private final Renderer mRenderer;
	private final String mLoaderClassName;
	private final ArrayList<Runnable> mEventQueue = new ArrayList<Runnable>();
	/**
	 * Read and written only under the sGLSurfaceManager lock. mOwner is true while this thread
	 * holds a live context and surface, mDrawing while it wants to draw, and mReleased from
	 * surfaceDestroyed() until the engine is shown again.
	 */
	private boolean mDone, mExited, mVisible, mReleased, mDrawing, mOwner, mSizeChanged;
	private int mWidth, mHeight;
	private EGL10 mEgl;
	private EGLDisplay mEglDisplay;
	private EGLConfig mEglConfig;
	private EGLContext mEglContext;
	private EGLSurface mEglSurface;
	private GL10 mGL;

	public GLThread(SurfaceHolder holder, Renderer renderer, String loaderClassName)
	{
		mHolder = holder;
		mRenderer = renderer;
		mLoaderClassName = loaderClassName;
	}

	public void run()
	{
		// EGL setup happens on this thread, but the context itself is only made in create(), once
		// drawing starts.
		mEgl = (EGL10) EGLContext.getEGL();
		mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		mEgl.eglInitialize(mEglDisplay, new int[2]);
		mEglConfig = mEGLConfigChooser.chooseConfig(mEgl, mEglDisplay);
		try {
			while (true)
			{
				Runnable event = null;
				boolean sizeChanged = false;
				int width = 0, height = 0;
				synchronized (sGLSurfaceManager)
				{
					while (true)
					{
						if (mOwner && mReleased)
							release();
						if (mDone)
							return;
						// When hidden or released, drawing stops but the context is kept, so
						// queued events can still run while the engine is only hidden.
						if (!mVisible || mReleased)
							mDrawing = false;
						else if (!mDrawing)
						{
							mDrawing = true;
							// A true result means this thread should build its context; the
							// continue then re-checks every flag against the new state.
							if (sGLSurfaceManager.GLSurfaceCreated(this))
								create();
							continue;
						}
						// Queued events run before the next frame, one per pass and in arrival
						// order, and only while this thread owns a context.
						if (mOwner && !mEventQueue.isEmpty())
						{
							event = mEventQueue.remove(0);
							break;
						}
						if (mDrawing)
						{
							// Copied and cleared under the lock, so a resize that arrives during a
							// frame sets the flag again and is picked up by the next frame.
							sizeChanged = mSizeChanged;
							mSizeChanged = false;
							width = mWidth;
							height = mHeight;
							break;
						}
						// With nothing to do, sleeps until a caller or another GL thread calls
						// notifyAll on the manager.
						sGLSurfaceManager.wait();
					}
				}
				if (event != null)
				{
					// Runs outside the lock, so engine callbacks can keep queueing in the
					// meantime.
					event.run();
					continue;
				}
				if (sizeChanged)
					mRenderer.onSurfaceChanged(mGL, width, height);
				mRenderer.onDrawFrame(mGL);
				// The swap is the only thing that paces the loop between frames.
				mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);
			}
		} catch (InterruptedException e) {
		} finally {
			// Runs on a normal return and on interrupt alike: it gives up any context and sets
			// mExited, so a waiting surfaceDestroyed() caller returns.
			synchronized (sGLSurfaceManager)
			{
				if (mOwner)
					release();
				mExited = true;
				sGLSurfaceManager.notifyAll();
			}
			mEgl.eglTerminate(mEglDisplay);
		}
	}

	private void create()
	{
		mEglContext = mEGLContextFactory.createContext(mEgl, mEglDisplay, mEglConfig);
		mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, mEglConfig, mHolder, null);
		mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext);
		mGL = (GL10) mEglContext.getGL();
		mOwner = true;
		mRenderer.onSurfaceCreated(mGL, mEglConfig, mLoaderClassName, mWidth, mHeight);
		// Forces onSurfaceChanged before the first frame drawn with the new context.
		mSizeChanged = true;
	}

	private void release()
	{
		// The renderer is told while its context is still current, before that context is unbound
		// and destroyed.
		mRenderer.onSurfaceDestroyed();
		mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
		mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
		mEGLContextFactory.destroyContext(mEgl, mEglDisplay, mEglContext);
		mOwner = false;
		mDrawing = false;
		sGLSurfaceManager.GLSurfaceDestroyed(this);
		// Wakes surfaceDestroyed() callers that are waiting for mOwner to drop.
		sGLSurfaceManager.notifyAll();
	}

	/* Called by the engine and, from another GL thread, by GLSurfaceManager; waits for the release. */
	public void surfaceDestroyed()
	{
		synchronized (sGLSurfaceManager)
		{
			mReleased = true;
			sGLSurfaceManager.notifyAll();
			try {
				// Returns at once if this thread holds no context. Otherwise it waits until run()
				// releases the context or ends. An interrupt ends the wait silently.
				while (mOwner && !mExited)
					sGLSurfaceManager.wait();
			} catch (InterruptedException e) {
			}
		}
	}

	public void onWindowResize(int width, int height)
	{
		synchronized (sGLSurfaceManager)
		{
			mWidth = width;
			mHeight = height;
			mSizeChanged = true;
			sGLSurfaceManager.notifyAll();
		}
	}

	public void onVisibilityChanged(boolean visible)
	{
		synchronized (sGLSurfaceManager)
		{
			mVisible = visible;
			// Only becoming visible again undoes surfaceDestroyed(); hiding alone keeps the
			// context.
			if (visible)
				mReleased = false;
			sGLSurfaceManager.notifyAll();
		}
	}

	public void queueEvent(Runnable r)
	{
		synchronized (sGLSurfaceManager)
		{
			mEventQueue.add(r);
			sGLSurfaceManager.notifyAll();
		}
	}

	public void requestExitAndWait()
	{
		synchronized (sGLSurfaceManager)
		{
			mDone = true;
			sGLSurfaceManager.notifyAll();
		}
		// Joins outside the lock, because the finally block in run() needs that lock to finish.
		try {
			join();
		} catch (InterruptedException e) {
		}
	}
}
