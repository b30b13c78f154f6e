/*
 * Shows a SplashView in a Robolectric activity, taps near its bottom-left corner, then alternately
 * advances the main looper by 85 ms and draws until the sound listener gets an answer. The two
 * tests differ only in how many draws follow each tick, so a redraw with no time passed must not
 * stall the animation.
 */
package cn.telvebex.gamebilling.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The splash: the sound question, the logo animation, then the answer reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class SplashViewTest {

    @Test
    public void soundAnswerReachesTheListenerAfterTheAnimation() {
        assertEquals(Boolean.TRUE, answerAfterTheAnimation(1));
    }

    @Test
    public void anExtraRedrawBetweenTicksStillEndsTheAnimation() {
        assertEquals(Boolean.TRUE, answerAfterTheAnimation(2));
    }

    private static Boolean answerAfterTheAnimation(int drawsPerTick) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda store the answer; null means the listener has not
        // been called yet.
        final Boolean[] answer = { null };
        // The flag is static, so it is reset here and one run cannot carry its value into the
        // next.
        SplashView.soundEnabled = false;
        SplashView splash = new SplashView(activity, sound -> answer[0] = sound);
        activity.setContentView(splash);
        assertNull("the manifest answers the operator-game intent", ShadowDialog.getLatestDialog());
        Canvas canvas = new Canvas(Bitmap.createBitmap(splash.getScreenWidth(), splash.getScreenHeight(), Bitmap.Config.ARGB_8888));
        splash.draw(canvas); // the menu: the question and the yes/no buttons
        int y = splash.getScreenHeight() - 20;
        long now = SystemClock.uptimeMillis();
        splash.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, y, 0));
        splash.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, y, 0));
        // At most 200 ticks of 85 ms, which is 17 s of simulated time; the loop ends as soon as an
        // answer arrives.
        for (int frame = 0; frame < 200 && answer[0] == null; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(85));
            for (int draw = 0; draw < drawsPerTick; draw++) {
                splash.draw(canvas);
            }
        }
        // Stays null if the animation never finished, which fails the caller's assertEquals.
        return answer[0];
    }
}
