/*
 * Stand-in for the device's EGL context (see EGLImpl here): on a device without a GPU a context has
 * no GL behind it. EGL10.EGL_NO_CONTEXT is one of these.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Every context of this class has no GL behind it, so code that asks one for its GL gets null and
 * must not draw.
 */
public class EGLContextImpl extends EGLContext {

    /**
     * The handle is ignored and nothing is stored, so every instance behaves the same.
     */
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
