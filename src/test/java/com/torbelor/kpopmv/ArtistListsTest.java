/*
 * Robolectric tests for the singers and groups screens against the mock server that MockServerBase
 * provides. Each opening of a screen queues one canned body of two artists and waits until two
 * rows are bound. The tests then check the request path, the row names, the intent that a row tap
 * starts and the favourite star. The star tests read the stored "favourites" list straight from
 * SnappyDB to confirm what a tap saved. The last test creates a plain file where the store would
 * live and checks that the star then stays unchanged.
 */
package com.torbelor.kpopmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.snappydb.DBFactory;
import com.torbelor.kpopmv.entities.Artist;
import com.torbelor.kpopmv.ui.activities.ArtistActivity;
import com.torbelor.kpopmv.ui.activities.ArtistsActivity;
import com.torbelor.kpopmv.ui.activities.GroupsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;

public class ArtistListsTest extends MockServerBase {
    /**
     * Two non-group artists, Mina with id 1 and Jun with id 2. Both screens receive this same
     * body, since the mock server answers from its queue whatever the path.
     */
    private static final String ARTISTS = "[{\"ART_ID\":1,\"ART_NAME\":\"Mina\",\"ART_ISGROUP\":0},"
            + "{\"ART_ID\":2,\"ART_NAME\":\"Jun\",\"ART_ISGROUP\":0}]";

    private RecyclerView open(Class<? extends Activity> screen) throws InterruptedException {
        // Queued before the activity is built, because the request is sent during the activity's
        // creation, and each opening consumes one queued response.
        server.enqueue(new MockResponse().setBody(ARTISTS));
        RecyclerView list = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.list);
        // Waits for the asynchronous response to be bound as two rows before the list is read.
        waitFor(() -> list.getChildCount() == 2);
        return list;
    }

    private void assertListsAndOpens(Class<? extends Activity> screen, String path) throws Exception {
        RecyclerView list = open(screen);
        // takeRequest returns the request the screen sent, and its path tells the singers request
        // from the groups one.
        assertEquals(path, server.takeRequest().getPath());
        assertEquals(Arrays.asList("Mina", "Jun"), texts(list));

        // Taps the second row, Jun, so the expected extras are 2 and "Jun". The 0 default passed
        // to getIntExtra would show up if the extra were missing.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArtistActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("artist", 0));
        assertEquals("Jun", intent.getStringExtra("title"));
    }

    @Test
    public void singersScreenListsTheSingersAndOpensTheTappedOne() throws Exception {
        assertListsAndOpens(ArtistsActivity.class, "/artist/singers");
    }

    @Test
    public void groupsScreenListsTheGroupsAndOpensTheTappedOne() throws Exception {
        assertListsAndOpens(GroupsActivity.class, "/artist/groups");
    }

    /**
     * Star image in the first row, which is Mina's.
     */
    private ImageView star(RecyclerView list) {
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.makeFavourite);
    }

    private ArrayList<Artist> stored() throws Exception {
        return DBFactory.open(RuntimeEnvironment.getApplication()).getObject("favourites", ArrayList.class);
    }

    @Test
    public void starStoresTheArtistAndATapOnTheReopenedScreenRemovesIt() throws Exception {
        for (Class<? extends Activity> screen : Arrays.asList(ArtistsActivity.class, GroupsActivity.class)) {
            ImageView star = star(open(screen));
            star.performClick();
            // The icon switches to the remove drawable as soon as the artist is stored.
            assertEquals(R.drawable.remove, shadowOf(star.getDrawable()).getCreatedFromResId());
            assertEquals(1, stored().size());
            assertEquals("Mina", stored().get(0).Name());

            // A fresh opening re-reads the store, so the star must still show remove there.
            // Tapping it then empties the stored list.
            star = star(open(screen));
            assertEquals(R.drawable.remove, shadowOf(star.getDrawable()).getCreatedFromResId());
            star.performClick();
            assertEquals(R.drawable.make_favourite, shadowOf(star.getDrawable()).getCreatedFromResId());
            assertTrue(stored().isEmpty());
        }
    }

    @Test
    public void starChangesNothingWhenTheStoreCannotBeOpened() throws Exception {
        // A plain file named snappydb is created in the app's files directory before any screen
        // opens. This is the state in which the test expects the store to fail to open.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "snappydb").createNewFile());
        for (Class<? extends Activity> screen : Arrays.asList(ArtistsActivity.class, GroupsActivity.class)) {
            ImageView star = star(open(screen));
            star.performClick();
            // The star keeps the make_favourite icon because nothing could be stored.
            assertEquals(R.drawable.make_favourite, shadowOf(star.getDrawable()).getCreatedFromResId());
        }
    }
}
