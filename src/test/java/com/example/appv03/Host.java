/*
 * Helpers that act as the device around the screens: a login that writes the user id into the
 * config preferences, a wait loop that runs the main looper in small steps while background
 * threads answer, and a text collector that walks a view tree, reading even text that a custom
 * view only draws on a canvas.
 */
package com.example.appv03;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Plays the part of the Android host for the tests and the start example. */
class Host {

    /** Stores the user id as the app's login would. */
    static void login(String userId) {
        // Same file and key that SPUtil reads; commit writes at once, so the screen sees the id
        // when it loads.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0)
                .edit().putString("USERID", userId).commit();
    }

    /** Runs the main looper until the condition holds: server answers come from other threads. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Gives up after 10 s of real time; each pass sleeps 20 ms so other threads can run, then
        // runs 10 ms of looper time to deliver their posted callbacks.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle(10);
        }
    }

    /** Lets the clock run on by ms, frame by frame. */
    static void idle(long ms) {
        // Runs in 10 ms slices so timed messages fire in order; 20 gives two slices, and anything
        // from 1 to 10 gives one.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The texts a view and its shown children draw. */
    static String texts(View view) {
        // Hidden or gone views add nothing, and neither do their children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        if (view instanceof ViewGroup) {
            String all = "";
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all += texts(((ViewGroup) view).getChildAt(i));
            }
            return all;
        }
        // Any other view, such as the score arc, is drawn onto a Robolectric canvas that records
        // each drawText, and those texts are collected in order.
        Canvas canvas = new Canvas();
        view.draw(canvas);
        String drawn = "";
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            drawn += shadowOf(canvas).getDrawnTextEvent(i).text + " ";
        }
        return drawn;
    }
}
