package com.badlogic.gdx.backends.android;

// Stands in for com.badlogic.gdx.backends.android.AndroidApplication of libGDX 1.11.0 (gdx-backend-android),
// which needs a device's OpenGL ES and EGL. An Activity that is the Gdx Application: initializeForView sets
// Gdx.app/graphics/input/files/audio/gl and returns the View the game is shown in; AndroidGraphics runs the
// listener from the main looper once that View is attached to a window.

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;

public class AndroidApplication extends Activity implements Application {
    protected AndroidGraphics graphics;
    protected AndroidInput input;
    protected AndroidAudio audio;
    protected AndroidFiles files;
    protected ApplicationListener listener;
    protected final Array<Runnable> runnables = new Array<Runnable>();
    protected int logLevel = LOG_INFO;
    private boolean firstResume = true;

    public View initializeForView(ApplicationListener listener) {
        GdxNativesLoader.load();
        this.listener = listener;
        graphics = new AndroidGraphics(this);
        input = new AndroidInput(graphics.view);
        audio = new AndroidAudio();
        files = new AndroidFiles(getAssets(), getExternalFilesDir(null), getFilesDir());
        setGdx();
        return graphics.view;
    }

    private void setGdx() {
        Gdx.app = this;
        Gdx.graphics = graphics;
        Gdx.input = input;
        Gdx.files = files;
        Gdx.audio = audio;
        Gdx.gl = Gdx.gl20 = graphics.getGL20();
    }

    @Override
    protected void onPause() {
        if (graphics != null) graphics.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (graphics != null) {
            setGdx();
            if (!firstResume) graphics.resume();
        }
        firstResume = false;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (graphics != null) graphics.destroy();
        super.onDestroy();
    }

    /** Runs the runnables posted since the last frame (AndroidGraphics calls it before render()). */
    void runRunnables() {
        Array<Runnable> posted;
        synchronized (runnables) {
            posted = new Array<Runnable>(runnables);
            runnables.clear();
        }
        for (Runnable r : posted) r.run();
    }

    @Override public ApplicationListener getApplicationListener() { return listener; }
    @Override public Graphics getGraphics() { return graphics; }
    @Override public Audio getAudio() { return audio; }
    @Override public Input getInput() { return input; }
    @Override public Files getFiles() { return files; }
    /**
     * Always null in this stub, while libGDX's AndroidApplication gives an AndroidNet.
     */
    @Override public Net getNet() { return null; }

    @Override public void log(String tag, String message) { if (logLevel >= LOG_INFO) Log.i(tag, message); }
    @Override public void log(String tag, String message, Throwable exception) { if (logLevel >= LOG_INFO) Log.i(tag, message, exception); }
    @Override public void error(String tag, String message) { if (logLevel >= LOG_ERROR) Log.e(tag, message); }
    @Override public void error(String tag, String message, Throwable exception) { if (logLevel >= LOG_ERROR) Log.e(tag, message, exception); }
    @Override public void debug(String tag, String message) { if (logLevel >= LOG_DEBUG) Log.d(tag, message); }
    @Override public void debug(String tag, String message, Throwable exception) { if (logLevel >= LOG_DEBUG) Log.d(tag, message, exception); }
    @Override public void setLogLevel(int logLevel) { this.logLevel = logLevel; }
    @Override public int getLogLevel() { return logLevel; }
    /**
     * The logger passed in is ignored here and getApplicationLogger gives null; libGDX keeps the
     * logger and sends log, error and debug calls through it.
     */
    @Override public void setApplicationLogger(ApplicationLogger applicationLogger) { }
    @Override public ApplicationLogger getApplicationLogger() { return null; }

    @Override public ApplicationType getType() { return ApplicationType.Android; }
    @Override public int getVersion() { return Build.VERSION.SDK_INT; }
    /**
     * Fixed at 0 here; libGDX reports the Java heap in use (total minus free memory) and the
     * native heap's allocated size.
     */
    @Override public long getJavaHeap() { return 0; }
    @Override public long getNativeHeap() { return 0; }
    /**
     * Null here, unlike libGDX, which hands out Android-backed preferences and a clipboard.
     */
    @Override public Preferences getPreferences(String name) { return null; }
    @Override public Clipboard getClipboard() { return null; }

    @Override
    public void postRunnable(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
        }
    }

    @Override
    public void exit() {
        new Handler(Looper.getMainLooper()).post(this::finish);
    }

    /**
     * Lifecycle listeners are dropped here; libGDX keeps them and calls their pause, resume and
     * dispose.
     */
    @Override public void addLifecycleListener(LifecycleListener listener) { }
    @Override public void removeLifecycleListener(LifecycleListener listener) { }
}
