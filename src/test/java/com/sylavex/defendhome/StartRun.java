/*
 * Starts DefendHomeActivity under Robolectric in an 800x480 landscape configuration and advances
 * the main looper in 100 ms steps, printing one line describing the screen whenever it changes.
 * describe gathers the visible views' text and class names, any dialog that is showing, and the
 * game's current screen and state; views walks the view tree for it.
 */
package com.sylavex.defendhome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import game2.GameMain;

/**
 * The start command (README): runs DefendHomeActivity under Robolectric for -Dseconds of game time and prints
 * what is on screen whenever it changes. It stops when nothing is left to run but the player's answer, or when
 * the time is up. Left out of the normal test run (the pom's "run" profile selects it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartRun {

    @Test
    public void run() {
        // Read from the system property "seconds", with 20 when it is unset.
        int seconds = Integer.getInteger("seconds", 20);
        DefendHomeActivity activity = Robolectric.buildActivity(DefendHomeActivity.class).setup().get();
        String shown = null;
        for (int ms = 0; ms <= seconds * 1000; ms += 100) {
            String now = describe(activity);
            // Printed only on change, with the simulated time in seconds.
            if (!now.equals(shown)) {
                System.out.printf("[%5.1f s] %s%n", ms / 1000f, now);
                shown = now;
            }
            // A next-task time of zero means the main looper has nothing scheduled, so only user
            // input could move the game on.
            if (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().equals(Duration.ZERO)) {
                System.out.println("Waiting for the player.");
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("Time is up.");
    }

    private static String describe(DefendHomeActivity activity) {
        StringBuilder out = new StringBuilder("views:");
        views(activity.layout, out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append(" | dialog:");
            views(dialog.getWindow().getDecorView(), out);
        }
        GameMain world = GameMain.instance;
        if (world != null) {
            // GameMain.instance is null until the game has started; once it is set, the current
            // screen's class name is added, plus its state for the menu or a level.
            out.append(" | game: ").append(world.currentState.getClass().getSimpleName());
            if (world.currentState instanceof MenuScreen) {
                out.append(" state ").append(((MenuScreen) world.currentState).state);
            } else if (world.currentState instanceof LevelScreen) {
                out.append(" state ").append(((LevelScreen) world.currentState).gameState)
                        .append(", score ").append(LevelScreen.score).append(", lives ").append(LevelScreen.lives);
            }
        }
        return out.toString();
    }

    private static void views(View view, StringBuilder out) {
        // A hidden view hides its whole subtree, so the walk stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), out);
            }
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty text adds nothing; other leaf views appear by their simple class name.
            if (text.length() > 0) {
                out.append(" \"").append(text).append('"');
            }
        } else {
            out.append(' ').append(view.getClass().getSimpleName());
        }
    }
}
