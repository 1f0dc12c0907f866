/*
 * Drives the artist screen under Robolectric against a mock server, opened for artist 4 titled
 * Starlight, and checks its type tabs, paging, empty state and drawer. Each test first sets the
 * server's replies, either by a dispatcher keyed on the type query parameter or by a queue, then
 * opens the activity and pumps the main looper until the selected tab's views reflect them. Drawer
 * clicks are checked through the next intent the application recorded.
 */
package com.torbelor.kpopmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.snappydb.DBFactory;
import com.torbelor.kpopmv.entities.Artist;
import com.torbelor.kpopmv.ui.activities.ArtistActivity;
import com.torbelor.kpopmv.ui.activities.ArtistsActivity;
import com.torbelor.kpopmv.ui.activities.GroupsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class ArtistScreenTest extends MockServerBase {
    /** The video type of each tab, in the tabs' order. */
    private static final int[] TYPES = {1, 2, 3, 5, 6, 7, 4};

    /**
     * Runs the activity through create, start and resume with the extras the screen reads: artist
     * id 4 and the title that the first test expects in the action bar.
     */
    private ArtistActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArtistActivity.class)
                .putExtra("artist", 4).putExtra("title", "Starlight");
        return Robolectric.buildActivity(ArtistActivity.class, intent).setup().get();
    }

    /**
     * Takes the first fragment whose menu is visible as the selected tab's page and returns its
     * view, or null when none is so marked, which is why the waits below test for null first.
     */
    private static View shownTab(ArtistActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isMenuVisible()) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void eachTabListsTheArtistsVideosOfItsType() throws Exception {
        // Synchronized because the dispatcher runs on the server's threads while the test reads
        // the set; repeated requests for one type collapse into one entry.
        final Set<String> asked = Collections.synchronizedSet(new HashSet<>());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Each reply is one video of the asked type titled by it, so tab i shows Type
                // TYPES[i]; parseInt needs every request to carry a numeric type.
                String type = request.getRequestUrl().queryParameter("type");
                asked.add(request.getRequestUrl().encodedPath() + " type=" + type
                        + " artist=" + request.getRequestUrl().queryParameter("artist"));
                return new MockResponse().setBody("[" + video(100, Integer.parseInt(type), "Starlight", "Type " + type) + "]");
            }
        });
        ArtistActivity activity = open();
        assertEquals("Starlight", ((TextView) activity.getSupportActionBar().getCustomView()).getText().toString());

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(7, tabs.getTabCount());
        for (int i = 0; i < TYPES.length; i++) {
            tabs.getTabAt(i).select();
            String title = "Type " + TYPES[i];
            // For i = 3 this waits for Type 5; waitFor returns quietly after 5 s, so the assert
            // names the tab that failed.
            waitFor(() -> shownTab(activity) != null && texts(shownTab(activity)).contains(title));
            assertTrue(title, texts(shownTab(activity)).contains(title));
        }
        Set<String> expected = new HashSet<>();
        for (int type : TYPES) {
            expected.add("/artist/videos type=" + type + " artist=4");
        }
        // Set equality means every type was asked for artist 4 on /artist/videos, and no request
        // went to another path, type or artist.
        assertEquals(expected, asked);
    }

    @Test
    public void aTabLoadsTheNextPageAfterItsLastRowWhenScrolledToTheEnd() throws Exception {
        final List<String> lastIds = Collections.synchronizedList(new ArrayList<>());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only type 1, the first tab, pages here; the other tabs get an empty list.
                if (!"1".equals(request.getRequestUrl().queryParameter("type"))) {
                    return new MockResponse().setBody("[]");
                }
                String lastId = request.getHeader("tmc-paging-last-id");
                lastIds.add(lastId);
                // The second type 1 request fails with 500, whatever its header.
                if (lastIds.size() == 2) {
                    return new MockResponse().setResponseCode(500);
                }
                StringBuilder page = new StringBuilder("[");
                // The start id follows the header: 0 gives 30, counting down while id exceeds 20,
                // so ids 30 to 21; 21 gives the single id 5; any other header starts at 0, fails
                // the test at once and leaves an empty page.
                for (int id = "0".equals(lastId) ? 30 : "21".equals(lastId) ? 5 : 0; id > 20 || id == 5; id--) {
                    page.append(page.length() > 1 ? "," : "").append(video(id, 1, "Starlight", "Video " + id));
                }
                return new MockResponse().setBody(page.append("]").toString());
            }
        });
        ArtistActivity activity = open();
        waitFor(() -> shownTab(activity) != null && find(shownTab(activity), RecyclerView.class).getChildCount() > 0);
        RecyclerView list = find(shownTab(activity), RecyclerView.class);
        // Ten rows, ids 30 down to 21, so the next page asks after id 21.
        assertEquals(10, list.getAdapter().getItemCount());

        // The failed next page hides the footer, and a later scroll asks for it again.
        list.scrollToPosition(9);
        View footer = shownTab(activity).findViewById(R.id.progressBar1);
        waitFor(() -> lastIds.size() == 2 && footer.getVisibility() == View.GONE);
        assertEquals(View.GONE, footer.getVisibility());
        // Going back to the top first makes the next scroll to the end a real move, so the end is
        // reached again and the page is asked for anew.
        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // The retry repeats last id 21 and its reply, video 5, makes eleven rows; later requests
        // fall outside the checked sublist.
        assertEquals(Arrays.asList("0", "21", "21"), lastIds.subList(0, 3));
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyOrFailedReplyShowsTheEmptyStateText() throws Exception {
        for (MockResponse reply : Arrays.asList(new MockResponse().setBody("[]"), new MockResponse().setResponseCode(500))) {
            // Queued twice so the screen's first two requests both get this reply.
            server.enqueue(reply);
            server.enqueue(reply);
            ArtistActivity activity = open();
            // textView3 in the shown tab is the empty-state text; find below takes the first
            // ProgressBar in depth-first order.
            waitFor(() -> shownTab(activity).findViewById(R.id.textView3).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, shownTab(activity).findViewById(R.id.textView3).getVisibility());
            assertEquals(View.GONE, find(shownTab(activity), ProgressBar.class).getVisibility());
        }
    }

    /**
     * Clicks the row, passing its position as the id too, and returns the next intent recorded as
     * started, or null if none was.
     */
    private static Intent click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void drawerOpensSingersGroupsAndAStoredFavourite() throws Exception {
        ArrayList<Artist> favourites = new ArrayList<>();
        favourites.add(new Gson().fromJson("{\"ART_ID\":5,\"ART_NAME\":\"Nova Nine\",\"ART_ISGROUP\":1}", Artist.class));
        // The favourite is stored before the screen opens, and the favourite list below shows it.
        DBFactory.open(RuntimeEnvironment.getApplication()).put("favourites", favourites);
        server.enqueue(new MockResponse().setBody("[]"));
        server.enqueue(new MockResponse().setBody("[]"));
        ArtistActivity activity = open();

        ListView favouriteList = activity.findViewById(R.id.favourite_list);
        assertEquals("Nova Nine", ((TextView) favouriteList.getAdapter().getView(0, null, favouriteList)).getText().toString());
        // Clicking it reopens the artist screen for artist 5 with its name as title.
        Intent intent = click(favouriteList, 0);
        assertEquals(ArtistActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("artist", 0));
        assertEquals("Nova Nine", intent.getStringExtra("title"));

        ListView drawer = activity.findViewById(R.id.left_drawer1);
        // Each click is read right after it, so intents pair with their rows: 0 opens the singers,
        // 1 the groups.
        assertEquals(ArtistsActivity.class.getName(), click(drawer, 0).getComponent().getClassName());
        assertEquals(GroupsActivity.class.getName(), click(drawer, 1).getComponent().getClassName());
    }
}
