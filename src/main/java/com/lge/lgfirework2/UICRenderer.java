/*
 * Bridges the Renderer callbacks to a native library, which is loaded when the class initializes,
 * and tracks portrait or landscape as 0 or 1. Creation initializes the native side with the
 * orientation and size, and each frame is rendered natively. A later size change triggers a native
 * rotation only when the orientation flips. Touch and offset events are passed straight through.
 */
package com.lge.lgfirework2;

import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class UICRenderer implements Renderer{
	private int mScreenMode; /* 0 is portrait, 1 is landscape */ 
	/**
	 * Set on surface creation, because nativeInit has already received the size and orientation
	 * that the next onSurfaceChanged would report.
	 */
	private boolean mCreatedSurface = false;

	static
	{
		System.loadLibrary("lgfirework2");
	}

	public UICRenderer()
	{
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config, String loaderClassName, int width, int height)
	{
                mCreatedSurface = true;
		mScreenMode = 0;
		// Width above height means landscape: 1280x720 gives 1, while a square surface stays 0.
		if ( width > height )
		{
			mScreenMode = 1;
		}
		Log.w("PrimitiveModule", "+++++++++++++++++++++ onSurfaceCreated call nativeInit:" + loaderClassName);
		nativeInit(mScreenMode,loaderClassName,width,height);
	}

	public void onDrawFrame(GL10 gl)
	{
            nativeRender();
	}
        /*
         * The first call after onSurfaceCreated is skipped; later calls
         * rotate the screen when the orientation changes.
         */
        public void onSurfaceChanged(GL10 gl, int width, int height)
        {
                if ( mCreatedSurface )
                {
                    mCreatedSurface = false;
                }
                else
                {
                    // A zero-sized surface is ignored and keeps the current mode.
                    if ( width == 0 || height == 0 )
                            return;
                    int mode = 0;
                    if ( width > height )
                            mode = 1;
                    
                    // Example: with mode 1, a 720x1280 size makes the mode 0 and calls
                    // nativeRotateScreen(0, 720, 1280); an unchanged mode skips the native call.
                    if ( mScreenMode != mode )
                    {
                            mScreenMode = mode;
                            nativeRotateScreen(mScreenMode, width, height);
                    }
                }
        }
	public void onSurfaceDestroyed()
	{
		nativeDeInit();
	}
	public void TiltChanged(float xAngle, float yAngle)
	{
	}
	public void TouchEvent(int event,float x, float y)
	{
		nativeEvent(event,x,y);
	}
	public void OffsetsChanged( float xOffset,	float yOffset, float xOffsetStep, float yOffsetStep,int xPixelOffsets,int yPixelOffsets)
	{
		nativeOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffsets,yPixelOffsets);
	}
    private static native void nativeInit(int orientation, String loaderClassName, int width,int height);
    private static native void nativeDeInit();
    private static native void nativeRender();
    private static native void nativeRotateScreen(int orientation, int width,int height);
    private static native void nativeEvent(int event, float x, float y);
    private static native void nativeOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,int xPixelOffsets,int yPixelOffsets);
}
