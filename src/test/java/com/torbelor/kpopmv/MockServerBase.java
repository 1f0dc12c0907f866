/*
 * Gives each screen test a fresh MockWebServer, whose base URL goes into the kpoprocks.url system
 * property before any activity opens, and shuts it down afterwards. Its static helpers pump the
 * main looper until a view condition holds, collect shown texts, find a view by class and build
 * one video's JSON.
 */
package com.torbelor.kpopmv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

/** Runs the app's API client against a MockWebServer, as kpoprocks.url points it there. */
@RunWith(RobolectricTestRunner.class)
public abstract class MockServerBase {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server and reply queue.
     */
    protected final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        // url needs the started server for its port, and the property must be set before the app
        // reads it.
        System.setProperty("kpoprocks.url", server.url("/").toString());
        Robolectric.setupContentProvider(PicassoProvider.class, "com.torbelor.kpopmv.com.squareup.picasso");
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper, frames included, until the condition holds or 5 s have passed. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The body runs at least once even if the condition already holds; on timeout it returns
        // quietly and the caller's assert reports the failure.
        long deadline = System.currentTimeMillis() + 5000;
        do {
            // Advancing the paused looper by 20 ms runs posted tasks and frame callbacks; the
            // sleep gives server and client threads time to deliver replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        } while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline);
    }

    /** The texts of the shown TextViews under view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // An invisible or gone subtree gives no texts at all.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first view of that class under view, depth first. */
    public static <T extends View> T find(View view, Class<T> type) {
        // The view itself is checked before its children; null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * video(19, 2, "Artist 1", "Video 1") gives the 19.mp4 address, thumbnail 19.jpg and notice
     * (c) Artist 1.
     */
    protected static String video(int id, int type, String artist, String title) {
        return "{\"ARTV_ID\":" + id + ",\"ARTV_TYPE\":" + type + ",\"ART_NAME\":\"" + artist
                + "\",\"ARTV_TITLE\":\"" + title + "\",\"ARTV_ADDRESS\":\"https://videos.example.com/" + id
                + ".mp4\",\"ARTV_THUMBNAIL\":\"" + id + ".jpg\",\"ARTV_COPYRIGHT_NOTICE\":\"(c) " + artist
                + "\",\"ARTV_SOURCE_DESC\":\"Official channel\"}";
    }
}
