/*
 * Stand-in for the device's EGL, for tests and the example only (a test source root ahead of
 * android-all, whose EGL reaches GL natives). getEGL() hands out an EGL10 with one display, one
 * config, contexts whose GL10 does nothing, and window surfaces; eglSwapBuffers waits 16 ms like
 * a display's vsync.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public abstract class EGLContext {
    private static final GL GL = (GL) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] { GL10.class }, (proxy, method, args) -> null);
    private static final EGLDisplay DISPLAY = new EGLDisplay() { };
    private static final EGLConfig CONFIG = new EGLConfig() { };
    private static final EGL EGL = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[] { EGL10.class }, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "eglGetDisplay":
                        return DISPLAY;
                    case "eglChooseConfig":
                        if (args[2] != null) ((EGLConfig[]) args[2])[0] = CONFIG;
                        ((int[]) args[4])[0] = 1;
                        return true;
                    case "eglCreateContext":
                        return new EGLContext() {
                            public GL getGL() { return GL; }
                        };
                    case "eglCreateWindowSurface":
                        return new EGLSurface() { };
                    case "eglSwapBuffers":
                        Thread.sleep(16);
                        return true;
                    default:
                        return method.getReturnType() == boolean.class ? true : null;
                }
            });

    public static EGL getEGL() {
        return EGL;
    }

    public abstract GL getGL();
}
