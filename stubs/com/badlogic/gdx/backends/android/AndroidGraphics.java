package com.badlogic.gdx.backends.android;

// Stands in for com.badlogic.gdx.backends.android.AndroidGraphics of libGDX 1.11.0 and its GLSurfaceView20:
// the View is a plain android.view.View, and instead of a GL render thread the frames run on the main
// looper, one every FRAME_MS of looper time, so a Robolectric test advances the game by idling the looper.
// The Graphics members nothing here calls are gdx-backend-headless's MockGraphics.

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

public class AndroidGraphics extends MockGraphics implements Runnable {
    static final long FRAME_MS = 16;
    final AndroidApplication app;
    final View view;
    final GL20 gl = AndroidGL20.create();
    final Handler handler = new Handler(Looper.getMainLooper());
    boolean created, paused;
    int width, height;
    long lastFrameTime, frameStart;
    float deltaTime;
    int frames, fps;

    AndroidGraphics(AndroidApplication app) {
        this.app = app;
        view = new View(app) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                handler.removeCallbacks(AndroidGraphics.this);
                handler.post(AndroidGraphics.this);
            }

            @Override
            protected void onDetachedFromWindow() {
                handler.removeCallbacks(AndroidGraphics.this);
                super.onDetachedFromWindow();
            }
        };
    }

    /** One frame: create() and resize() once the View has a size, then the posted runnables and render(). */
    @Override
    public void run() {
        if (paused || !view.isAttachedToWindow()) return;
        ApplicationListener listener = app.getApplicationListener();
        long time = SystemClock.uptimeMillis();
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            if (!created || view.getWidth() != width || view.getHeight() != height) {
                width = view.getWidth();
                height = view.getHeight();
                gl.glViewport(0, 0, width, height);
                if (!created) {
                    listener.create();
                    created = true;
                    lastFrameTime = frameStart = time;
                }
                listener.resize(width, height);
            }
            deltaTime = (time - lastFrameTime) / 1000f;
            lastFrameTime = time;
            if (time - frameStart >= 1000) {
                fps = frames;
                frames = 0;
                frameStart = time;
            }
            frames++;
            app.runRunnables();
            listener.render();
        }
        if (!paused && view.isAttachedToWindow()) handler.postAtTime(this, time + FRAME_MS);
    }

    void pause() {
        if (paused) return;
        paused = true;
        handler.removeCallbacks(this);
        if (created) app.getApplicationListener().pause();
    }

    void resume() {
        if (!paused) return;
        paused = false;
        if (created) app.getApplicationListener().resume();
        lastFrameTime = SystemClock.uptimeMillis();
        if (view.isAttachedToWindow()) handler.post(this);
    }

    void destroy() {
        handler.removeCallbacks(this);
        paused = true;
        if (created) app.getApplicationListener().dispose();
        created = false;
    }

    @Override public GL20 getGL20() { return gl; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public int getBackBufferWidth() { return width; }
    @Override public int getBackBufferHeight() { return height; }
    @Override public float getDeltaTime() { return deltaTime; }
    @Override public int getFramesPerSecond() { return fps; }
    @Override public GraphicsType getType() { return GraphicsType.AndroidGL; }
}
