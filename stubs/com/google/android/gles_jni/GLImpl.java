/* Stand-in for the device's GL, for tests only: EGL10's constants construct one; it does nothing. */
package com.google.android.gles_jni;

public class GLImpl {
}
