/*
 * Abstracts creating an EGL context from a display and config, and destroying a context on that
 * display.
 */
package com.lge.lgfirework2;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

interface EGLContextFactory{
    EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config);
    void destroyContext(EGL10 egl, EGLDisplay display,EGLContext context);
}
