/*
 * Shared base for the Robolectric tests. It starts ApiServer before each test class and stops it
 * after. Its static helpers wait on the main looper, read texts and follow the screens an activity
 * starts. Tests call rows or waitFor after an action whose result arrives from a background
 * request, and then call next to build the screen that was started.
 */
package com.miteren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Runs the stand-in API server for a test class, and helpers to wait and to follow the app.
 */
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /** Moves the main looper's clock until done holds; background requests and images arrive meanwhile. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 150 rounds of 100 ms of looper time plus a 20 ms real sleep. That is about
        // 3 s of sleep and 15 s of simulated time before the final assertion fails.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives background threads time to finish, which moving the looper
            // clock alone does not do.
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The list of the shown tab, once it shows count rows. */
    static ListView rows(Activity activity, int count) throws InterruptedException {
        // Runs pending main-thread work first, so the selected tab's fragment and its list are
        // attached before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.lstVideo);
        waitFor(() -> list.getChildCount() == count);
        return list;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    /** Opens the screen that the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the queue. Calling next twice for one
        // start therefore reaches a null intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the new activity from that intent, with its extras, and takes it through create,
        // start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
