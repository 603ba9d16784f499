/*
 * Stand-in for the device's EGL (the GPU's interface), for the start host: Robolectric has no EGL
 * library, and javax.microedition.khronos.egl.EGLContext, which makes this class, is loaded outside
 * Robolectric's sandbox, so no shadow reaches it. It is the EGL of a device without a GPU: no display,
 * no configurations; every call fails (EGLContextImpl beside it has no GL). The image cropper asks it
 * for the largest texture size.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Every method answers as a failed call would, with false or one of the EGL10 NO_ constants, so a
 * caller that checks results stops before it draws anything.
 */
public class EGLImpl implements EGL10 {

    /**
     * Neither configs nor count is written to, so a caller that reads count after the false result
     * reads the value it put there itself.
     */
    public boolean eglChooseConfig(EGLDisplay display, int[] attributes, EGLConfig[] configs, int size, int[] count) {
        return false;
    }

    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object target) {
        return false;
    }

    /**
     * Always EGL_NO_CONTEXT, whatever is passed in, so a later getGL on the result gives null.
     */
    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shared, int[] attributes) {
        return EGL_NO_CONTEXT;
    }

    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attributes) {
        return EGL_NO_SURFACE;
    }

    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attributes) {
        return EGL_NO_SURFACE;
    }

    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attributes) {
        return EGL_NO_SURFACE;
    }

    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return false;
    }

    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return false;
    }

    /**
     * The value array is left as the caller filled it, so a size read after the false result is
     * the caller's own starting value and not a device limit.
     */
    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        return false;
    }

    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) {
        return false;
    }

    public EGLContext eglGetCurrentContext() {
        return EGL_NO_CONTEXT;
    }

    public EGLDisplay eglGetCurrentDisplay() {
        return EGL_NO_DISPLAY;
    }

    public EGLSurface eglGetCurrentSurface(int which) {
        return EGL_NO_SURFACE;
    }

    /**
     * There is never a display, and eglInitialize, eglChooseConfig and the rest also fail on the
     * EGL_NO_DISPLAY returned here.
     */
    public EGLDisplay eglGetDisplay(Object display) {
        return EGL_NO_DISPLAY;
    }

    /**
     * Reports that nothing was initialised, which agrees with the false that eglInitialize and the
     * other calls return.
     */
    public int eglGetError() {
        return EGL_NOT_INITIALIZED;
    }

    public boolean eglInitialize(EGLDisplay display, int[] version) {
        return false;
    }

    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        return false;
    }

    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        return false;
    }

    /**
     * Returns null rather than a string, so a caller that splits the vendor or extension list must
     * check for null first.
     */
    public String eglQueryString(EGLDisplay display, int name) {
        return null;
    }

    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        return false;
    }

    /**
     * This is the only call that reports success; there is no thread state to release, so true is
     * returned without doing anything.
     */
    public boolean eglReleaseThread() {
        return true;
    }

    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return false;
    }

    public boolean eglTerminate(EGLDisplay display) {
        return false;
    }

    /**
     * Nothing is ever pending, yet both wait calls still report failure like the rest of the
     * interface.
     */
    public boolean eglWaitGL() {
        return false;
    }

    public boolean eglWaitNative(int engine, Object bindTarget) {
        return false;
    }
}
