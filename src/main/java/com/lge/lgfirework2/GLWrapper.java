package com.lge.lgfirework2;

import javax.microedition.khronos.opengles.GL;

/**
 * A generic GL Logging interface. Implementers can add their own
 * tracing and error checking.
 */
interface GLWrapper {
    /**
     * Wraps a gl interface in another gl interface.
     * @param gl a GL interface that is to be wrapped.
     * @return either the input argument or another GL object that wraps the input argument.
     */
    GL wrap(GL gl);
}
