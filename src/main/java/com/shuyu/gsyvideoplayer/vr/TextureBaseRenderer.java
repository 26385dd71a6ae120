/*
 * Drives OpenGL ES 2 drawing into a SurfaceTexture through EGL on a thread of its own, which the
 * constructor starts at once. run sets up EGL and calls initGLComponents, then loops calling draw
 * about every 16 ms and swaps buffers when draw returns true. After onPause or finalize clears
 * running, the thread calls deinitGLComponents and then tears EGL down. All three abstract hooks
 * therefore run on the render thread with the context current.
 */
package com.shuyu.gsyvideoplayer.vr;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public abstract class TextureBaseRenderer implements Runnable{
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final String TAG = "TextureBaseRenderer";

    protected final SurfaceTexture texture;
    /**
     * onPause or finalize write this from the caller's thread and the render loop reads it, so
     * volatile makes the stop visible across threads.
     */
    private volatile boolean running;
    private EGL10 egl;
    private EGLDisplay eglDisplay;
    private EGLContext eglContext;
    private EGLSurface eglSurface;

    private int frames;
    private long lastFpsOutput = 0;


    /**
     * The new thread may reach run and initGLComponents before a subclass constructor body has
     * finished, so those hooks must not rely on fields the subclass sets after super returns.
     */
    public TextureBaseRenderer(SurfaceTexture texture) {
        this.texture = texture;
        this.running = true;
        new Thread(this).start();
    }

    /**
     * 获取渲染的宽度
     */
    public int getEglSurfaceWidth() {
        // Gives 0 if the query fails. egl and the surface are assigned only in initGL on the
        // render thread, so this works only after that setup has run.
        int width[] = new int[1];
        if (!egl.eglQuerySurface(eglDisplay, eglSurface, EGL10.EGL_WIDTH, width)) {
            return 0;
        } else {
            return width[0];
        }
    }

    /**
     * 获取渲染的高度
     */
    public int getEglSurfaceHeight() {
        int height[] = new int[1];
        if (!egl.eglQuerySurface(eglDisplay, eglSurface, EGL10.EGL_HEIGHT, height)) {
            return 0;
        } else {
            return height[0];
        }
    }

    @Override
    public void run() {
        initGL();
        initGLComponents();
        Log.d(TAG, "OpenGL init OK.");

        GLES20.glClearColor(0, 0, 0, 0);

        while (running) {
            long start = System.currentTimeMillis();
            pingFps();

            synchronized (this) {
            }
            // When draw returns false no swap happens, and the last presented frame stays on
            // screen.
            if (draw()) {
                egl.eglSwapBuffers(eglDisplay, eglSurface);
            }
            long end = System.currentTimeMillis();

            // 60 fps 这边是1000 / 60 ，每秒绘制60次
            long delta = 16 - (end - start);
            if (delta > 0) {
                try {
                    Thread.sleep(delta);
                } catch (InterruptedException e) {

                }
            }
        }

        deinitGLComponents();
        deinitGL();
    }


    /**
     * The first call sets the start time. After that, frames counts up and is reset to 0 each time
     * more than 1000 ms have passed.
     */
    private void pingFps() {
        if (lastFpsOutput == 0) {
            lastFpsOutput = System.currentTimeMillis();
        }

        frames++;

        long delta = System.currentTimeMillis() - lastFpsOutput;
        if (delta > 1000) {
            lastFpsOutput = System.currentTimeMillis();
            frames = 0;
        }
    }


    /**
     * Only clears the flag. The loop exits after its current pass and cleanup happens on the
     * render thread; nothing sets running back to true, so a stopped renderer cannot resume.
     */
    public void onPause() {
        running = false;
    }


    private void initGL() {
        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int version[] = new int[2];
        egl.eglInitialize(eglDisplay, version);
        EGLConfig eglConfig = chooseEglConfig();
        eglContext = createContext(egl, eglDisplay, eglConfig);

        // 创建OpenGL渲染的表面
        eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, texture, null);

        // These exceptions are thrown on the render thread and end it before initGLComponents or
        // the loop runs.
        if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
            throw new RuntimeException("GL Error: " + GLUtils.getEGLErrorString(egl.eglGetError()));
        }

        if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            throw new RuntimeException("GL Make current error: " + GLUtils.getEGLErrorString(egl.eglGetError()));
        }
    }


    private void deinitGL() {
        egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(eglDisplay, eglSurface);
        egl.eglDestroyContext(eglDisplay, eglContext);
        egl.eglTerminate(eglDisplay);

        Log.d(TAG, "OpenGL deinit OK.");
    }

    private EGLContext createContext(EGL10 egl, EGLDisplay eglDisplay, EGLConfig eglConfig) {
        int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION,
                2,
                EGL10.EGL_NONE};

        return egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
    }

    private EGLConfig chooseEglConfig() {
        int[] configsNum = new int[1];
        EGLConfig[] configs = new EGLConfig[1];
        int[] configSpec = getConfig();
        if (!egl.eglChooseConfig(eglDisplay, configSpec, configs, 1, configsNum)) {
            throw new IllegalArgumentException("Failed to choose config: " + GLUtils.getEGLErrorString(egl.eglGetError()));
        }

        // Only one config is requested. When none match, null is returned and passed on to
        // createContext and eglCreateWindowSurface.
        if (configsNum[0] > 0) {
            return configs[0];
        }

        return null;
    }

    private int[] getConfig() {
        return new int[]{
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_NONE
        };
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        this.running = false;
    }

    /**
     * Called on the render thread once per loop pass; it returns whether a new frame was drawn and
     * should be swapped.
     */
    protected abstract boolean draw();

    protected abstract void initGLComponents();

    protected abstract void deinitGLComponents();
}
