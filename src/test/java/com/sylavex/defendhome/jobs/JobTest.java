/*
 * Runs the real DefendHomeActivity under Robolectric and feeds it the input a player would give,
 * for the tests built on top of it. start clears the static game flags and can mark the network as
 * down. It then builds the activity, answers the splash by tapping a corner, and redraws the
 * splash until it is detached and the game world exists. menu and level build on start to reach
 * the main menu or a running level. Time moves only when the main looper is idled, and until polls
 * a condition one 16 ms frame at a time. Touch, key and dialog helpers send events to gameView or
 * walk a dialog's view tree, and reflection reads the private ColoredRect arrays that hold button
 * positions.
 */
package com.sylavex.defendhome.jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.anim.ColoredRect;
import app.view.BaseScreen;
import cn.telvebex.gamebilling.flow.GameBillingManager;
import com.sylavex.defendhome.DefendHomeActivity;
import com.sylavex.defendhome.GameScreen;
import com.sylavex.defendhome.LevelScreen;
import com.sylavex.defendhome.MenuScreen;
import com.sylavex.defendhome.GameState;
import com.sylavex.defendhome.GameStats;
import game.sprite.Role;
import game2.GameMain;

/**
 * Drives DefendHomeActivity the way a player does: the splash's yes/no, taps on the game view at the
 * buttons' sprite points (800x480 view = the game's logical pixels), keys, and dialog buttons. The
 * backend stand-in renders one frame per 16 ms of main-looper time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class JobTest {
    /**
     * Assigned by start; all later helpers rely on it, so start must run before any of them.
     */
    protected DefendHomeActivity activity;
    protected ViewGroup layout;
    protected View gameView;
    /** Start with no network (the SDK checks it at start-up). */
    protected boolean offline;

    /** Starts the app and answers the splash's sound question; returns once the game has been created. */
    protected void start(boolean sound) {
        // Static fields keep the values an earlier test left while the classes stay loaded, so
        // every start puts them back before the activity is built.
        GameState.readyToAdvance = GameState.gameOver = GameState.bonusPending = GameState.bonusReady = false;
        LevelScreen.paused = LevelScreen.buyAnimating = false;
        GameStats.pay1Paid = GameStats.pay2Paid = false;
        DefendHomeActivity.gameState = 0;
        if (offline) {
            // Marking both Wi-Fi and mobile as disconnected and clearing the active network means
            // every kind of connectivity lookup reports no connection.
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE })
                shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        // setup() takes the activity through create, start, resume and visible before the views
        // are read.
        activity = Robolectric.buildActivity(DefendHomeActivity.class).setup().get();
        layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // At this point child 0 is still the splash, so gameView briefly points at it too and is
        // set again once the splash has gone.
        View splash = layout.getChildAt(0);
        gameView = layout.getChildAt(0);
        // An off-screen 800x480 bitmap, the game's logical size; drawing the splash into it by
        // hand runs its draw code, since no real display pass happens.
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
        idle(100);
        splash.draw(canvas);
        // The answer is chosen by where the tap lands near the bottom edge: x 20 on the left for
        // sound on, x 780 on the right for sound off, both at y 460.
        touch(splash, MotionEvent.ACTION_DOWN, sound ? 20 : 780, 460);
        touch(splash, MotionEvent.ACTION_UP, sound ? 20 : 780, 460);
        // At most 200 passes of 85 ms, about 17 s of looper time, ending as soon as the splash is
        // detached from the layout.
        for (int i = 0; i < 200 && splash.getParent() != null; i++) {
            idle(85);
            splash.draw(canvas);
        }
        // With the splash removed, child 0 is the game view that every touch and key helper
        // targets.
        gameView = layout.getChildAt(0);
        // Allows 20 frames, 320 ms of looper time, for the screen and its world to exist.
        until(() -> GameScreen.current != null && GameScreen.current.world != null, 20);
        // the frame limiter sleeps in real time; the looper clock paces the frames here
        GameScreen.current.setFrameRate(0);
    }

    /** Start, then wait through the loading screen to the main menu. */
    protected MenuScreen menu() {
        start(true);
        // Waits for state 1, the main menu, past the loading state.
        until(() -> menuState() == 1, 60);
        return MenuScreen.instance;
    }

    /** From the menu: play, difficulty button 5/6/7, start (the wheel's front level, 3), past the help overlay. */
    protected LevelScreen level(int difficultyButton) {
        MenuScreen menu = menu();
        // menuButtons 0 opens level select, the given select button sets the difficulty, and
        // select button 1 starts the level.
        tap(menu, "menuButtons", 0);
        tap(menu, "selectButtons", difficultyButton);
        tap(menu, "selectButtons", 1);
        // Up to 400 frames, 6.4 s of looper time, for loading to reach 100 and the level to show
        // state 12, the help overlay.
        until(() -> GameMain.instance.currentState == LevelScreen.instance && GameMain.progress >= 100
                && LevelScreen.instance.gameState == 12, 400);
        // A tap on the left middle of the screen dismisses the overlay so the level is playable
        // when this returns.
        tap(100, 240);
        return LevelScreen.instance;
    }

    protected static int menuState() {
        // -1 means the menu has not been created yet, which is never equal to a real state.
        return MenuScreen.instance == null ? -1 : MenuScreen.instance.state;
    }

    @After
    public void stopSdk() {
        // Runs after every test, so the next start meets the billing SDK shut down.
        GameBillingManager.shutdown();
    }

    protected static void idle(long ms) {
        // idleFor moves the looper clock forward and runs every task that falls due in that span.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static void frames(int n) {
        // 16 ms per frame, so frames(5) advances 80 ms.
        idle(16L * n);
    }

    /** Runs frames until done, failing after max frames. */
    protected static void until(BooleanSupplier done, int max) {
        // The condition is checked before each frame, so one already true costs no frames; the
        // last assert checks it again once the frame budget runs out.
        for (int i = 0; i < max && !done.getAsBoolean(); i++)
            frames(1);
        assertTrue("not reached in " + max + " frames", done.getAsBoolean());
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event whose down time and event time are both the current looper time,
        // with no meta state.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        // Dispatch is synchronous, so the event can go back to the pool right away.
        e.recycle();
    }

    protected void down(float x, float y) {
        touch(gameView, MotionEvent.ACTION_DOWN, x, y);
    }

    protected void move(float x, float y) {
        touch(gameView, MotionEvent.ACTION_MOVE, x, y);
    }

    protected void up(float x, float y) {
        touch(gameView, MotionEvent.ACTION_UP, x, y);
        // Two frames after the release let the game handle the gesture before the caller asserts.
        frames(2);
    }

    protected void tap(float x, float y) {
        // One frame between down and up, so the game sees the press and the release in separate
        // frames.
        down(x, y);
        frames(1);
        up(x, y);
    }

    /** Taps the centre of the i-th sprite point the screen keeps in the given field. */
    protected void tap(Object screen, String field, int i) {
        ColoredRect r = rect(screen, field, i);
        tap(r.centerX(), r.centerY());
    }

    protected static ColoredRect rect(Object screen, String field, int i) {
        // The field must hold a ColoredRect array; a wrong type throws ClassCastException and a
        // bad index throws ArrayIndexOutOfBoundsException.
        return ((ColoredRect[]) get(screen, field))[i];
    }

    protected static Object get(Object owner, String name) {
        try {
            // getDeclaredField searches only the runtime class itself, so a field declared in a
            // superclass is not found.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field becomes a test failure, not a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Screen pixel of a map point (game coordinates, y down), through the world stage's camera. */
    protected static float[] screenOf(float x, float y) {
        BaseScreen s = BaseScreen.instance;
        // The camera is centred on screen point (400,240), map y is flipped against the 480 px
        // height, and offsets are divided by zoom. With the camera at (400,240) and zoom 2, map
        // (100,100) gives x = 400 + (100-400)/2 = 250 and y = 240 - (380-240)/2 = 170.
        return new float[] { 400 + (x - s.camera.position.x) / s.camera.zoom,
                240 - (480 - y - s.camera.position.y) / s.camera.zoom };
    }

    protected void tapMap(float x, float y) {
        float[] p = screenOf(x, y);
        tap(p[0], p[1]);
    }

    /** Drags tower type i from the turret bar onto map tile (col,row): the cursor sits 1.5 tiles above the finger. */
    protected void build(LevelScreen level, int type, int col, int row) {
        int t = app.render.MapView.tileSize;
        ColoredRect b = rect(level, "turretButtons", type);
        down(b.centerX(), b.centerY());
        frames(1);
        // The target is the tile centre moved 1.5 tiles further down in map y, so the cursor drawn
        // above the finger lands on the tile.
        float[] p = screenOf(col * t + t / 2f, row * t + t / 2f + t * 3 / 2f);
        // A move to the midpoint comes before the final move, so the drag passes through an
        // intermediate position.
        move((b.centerX() + p[0]) / 2, (b.centerY() + p[1]) / 2);
        move(p[0], p[1]);
        frames(1);
        up(p[0], p[1]);
    }

    protected static <T extends Role> T first(Role head, Class<T> type) {
        // Walks the singly linked list through nextInList and returns the first instance of the
        // type, or null when there is none.
        for (Role r = head; r != null; r = r.nextInList)
            if (type.isInstance(r))
                return type.cast(r);
        return null;
    }

    protected static <T extends Role> int count(Role head, Class<T> type) {
        int n = 0;
        for (Role r = head; r != null; r = r.nextInList)
            if (type.isInstance(r))
                n++;
        return n;
    }

    protected void key(int keyCode) {
        // Down then up, then 50 ms of looper time for the game to react.
        gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(50);
    }

    /** The latest dialog if it is showing. */
    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog that was already dismissed, hence the isShowing
        // check.
        return d != null && d.isShowing() ? d : null;
    }

    protected static String texts(Dialog d) {
        StringBuilder out = new StringBuilder();
        // Collects the text of shown TextViews in tree order, each followed by '|'; buttons are
        // TextViews, so their labels are included.
        for (View v : views(d.getWindow().getDecorView(), new ArrayList<View>()))
            if (v instanceof TextView && v.isShown())
                out.append(((TextView) v).getText()).append('|');
        return out.toString();
    }

    /** Clicks the shown button whose text contains the given text (AlertDialog buttons or the SDK's own). */
    protected static void click(Dialog d, String text) {
        for (View v : views(d.getWindow().getDecorView(), new ArrayList<View>()))
            if (v instanceof Button && v.isShown() && ((Button) v).getText().toString().contains(text)) {
                v.performClick();
                // Runs the tasks the click posted, such as dismissing this dialog or showing the
                // next one, before the caller looks again.
                shadowOf(getMainLooper()).idle();
                return;
            }
        throw new AssertionError("no button " + text + " in " + texts(d));
    }

    private static List<View> views(View v, List<View> all) {
        // Pre-order: each view comes before its children, which is the order the find and click
        // helpers search in.
        all.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                views(((ViewGroup) v).getChildAt(i), all);
        return all;
    }

    /** Closes an SDK dialog with its close image (the SDK's own CloseClickListener). */
    protected static void clickClose(Dialog d) {
        for (View v : views(d.getWindow().getDecorView(), new ArrayList<View>()))
            if (v.isShown() && shadowOf(v).getOnClickListener() != null
                    && shadowOf(v).getOnClickListener().getClass().getSimpleName().equals("CloseClickListener")) {
                v.performClick();
                shadowOf(getMainLooper()).idle();
                return;
            }
        throw new AssertionError("no close in " + texts(d));
    }

    protected static <T extends View> T find(Dialog d, Class<T> type) {
        // Returns the first shown view of the type in tree order; no match fails with the dialog's
        // texts.
        for (View v : views(d.getWindow().getDecorView(), new ArrayList<View>()))
            if (type.isInstance(v) && v.isShown())
                return type.cast(v);
        throw new AssertionError("no " + type.getSimpleName() + " in " + texts(d));
    }

    /** Two fingers on the line y = 240 going from (a0, a1) to (b0, b1); returns while both are still down. */
    protected void pinch(float a0, float a1, float b0, float b1) {
        // Finger 0 goes down at a0, finger 1 joins at a1, then both move to b0 and b1.
        // pinch(300,500,200,600) widens the gap between the fingers from 200 to 400 px.
        send(MotionEvent.ACTION_DOWN, a0);
        // The pointer index is packed into the action bits, so this event reports pointer 1 going
        // down.
        send(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), a0, a1);
        send(MotionEvent.ACTION_MOVE, b0, b1);
        frames(1);
    }

    protected void release(float b0, float b1) {
        // Pointer 1 lifts first, then the single remaining pointer ends the gesture at b0.
        send(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), b0, b1);
        send(MotionEvent.ACTION_UP, b0);
        frames(1);
    }

    private void send(int action, float... xs) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids run 0 to n-1 in argument order, and every pointer sits at y 240.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 240;
        }
        long now = SystemClock.uptimeMillis();
        // The arguments after the coordinates are meta state 0, button state 0, x and y precision
        // 1, then device id, edge flags, source and flags all 0.
        MotionEvent e = MotionEvent.obtain(now, now, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        gameView.dispatchTouchEvent(e);
        e.recycle();
    }

    protected static AlertDialog alert() {
        Dialog d = dialog();
        // Null when no dialog is showing or the showing one is not an AlertDialog.
        return d instanceof AlertDialog ? (AlertDialog) d : null;
    }
}
