package com.lge.lgfirework2;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Extends the usual GL renderer callbacks with the surface size at creation, an explicit teardown
 * callback, and wallpaper input: offsets, tilt and touch. onSurfaceCreated carries width and
 * height so an implementation can fix its orientation before any onSurfaceChanged arrives.
 * UICRenderer relies on this and skips the first onSurfaceChanged after creation. OffsetsChanged
 * passes the fractional offsets, their steps and the pixel offsets side by side. TouchEvent's
 * event code is an opaque int that UICRenderer forwards unchanged. onSurfaceDestroyed is where
 * UICRenderer releases its native state, so resources created in onSurfaceCreated should be
 * released there.
 */
public interface Renderer {
    /**
     * Called when the surface is created or recreated.
     * Called when the rendering thread
     * starts and whenever the EGL context is lost. The EGL context will typically
     * be lost when the Android device awakes after going to sleep.
     * <p>
     * Since this method is called at the beginning of rendering, as well as
     * every time the EGL context is lost, this method is a convenient place to put
     * code to create resources that need to be created when the rendering
     * starts, and that need to be recreated when the EGL context is lost.
     * Textures are an example of a resource that you might want to create
     * here.
     * <p>
     * Note that when the EGL context is lost, all OpenGL resources associated
     * with that context will be automatically deleted. You do not need to call
     * the corresponding "glDelete" methods such as glDeleteTextures to
     * manually delete these lost resources.
     * <p>
     * @param gl the GL interface. Use <code>instanceof</code> to
     * test if the interface supports GL11 or higher interfaces.
     * @param config the EGLConfig of the created surface. Can be used
     * to create matching pbuffers.
     * @param loaderClassName name of the loader class handed to the renderer.
     * @param width LGUWallpaper Surface width. 
     * @param height LGUWallpaper Surface height.
     */
    void onSurfaceCreated( GL10 gl  , EGLConfig config, String loaderClassName,int width,int height );

    /**
     * Called when the surface changed size.
     * <p>
     * Called after the surface is created and whenever
     * the OpenGL ES surface size changes.
     * <p>
     * Typically you will set your viewport here. If your camera
     * is fixed then you could also set your projection matrix here:
     * <pre class="prettyprint">
     * void onSurfaceChanged(GL10 gl, int width, int height) {
     *     gl.glViewport(0, 0, width, height);
     *     // for a fixed camera, set the projection too
     *     float ratio = (float) width / height;
     *     gl.glMatrixMode(GL10.GL_PROJECTION);
     *     gl.glLoadIdentity();
     *     gl.glFrustumf(-ratio, ratio, -1, 1, 1, 10);
     * }
     * </pre>
     * @param gl the GL interface. Use <code>instanceof</code> to
     * test if the interface supports GL11 or higher interfaces.
     * @param width
     * @param height
     */
    void onSurfaceChanged( GL10 gl, int width, int height );

    /**
     * Called when surface was destroyed. 
     */
    void onSurfaceDestroyed();
    /**
     * Called to draw the current frame.
     * <p>
     * This method is responsible for drawing the current frame.
     * <p>
     * The implementation of this method typically looks like this:
     * <pre class="prettyprint">
     * void onDrawFrame(GL10 gl) {
     *     gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
     *     //... other gl calls to render the scene ...
     * }
     * </pre>
     * @param gl the GL interface. Use <code>instanceof</code> to
     * test if the interface supports GL11 or higher interfaces.
     */
    void onDrawFrame( GL10 gl );
    
    
    
    /**
     * Called when the wallpaper offsets change.
     * @param xOffset x axis offset
     * @param yOffset y axis offset 
     */
    void OffsetsChanged( float xOffset,	float yOffset, float xOffsetStep, float yOffsetStep,int xPixelOffsets,int yPixelOffsets );

    /**
     * Called when the tilt changes. 
     * @param xAngle x angle of sensor 
     * @param yAngle y angle of sensor
     */
    void TiltChanged(float xAngle, float yAngle);

    /**
     * Called on a touch event. 
     * @param x x position of touch
     * @param y y position of touch
     */
    void TouchEvent(int event,float x, float y);
}
